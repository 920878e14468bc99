package se.telvovex.swingprojekt;

import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * One scene of the film project: its name, location, price, status and image. Serializable, since
 * the whole scene model is written to FilmProject.sav when the project is saved.
 */
public class MusicVideoScene implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String location;
	/**
	 * This is a plain int, and the budget total is the sum of these values.
	 */
	private int value;
	private Status status;
	/**
	 * ImageIcon is Serializable, so the picture is saved with the scene. It has no setter and is
	 * set only when the scene is made.
	 */
	private ImageIcon image;

	public MusicVideoScene(String name, String location, int value,
			Status status, ImageIcon image) {
		this.name = name;
		this.location = location;
		this.value = value;
		this.status = status;
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * The price of the scene, which Budget sums up.
	 */
	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public ImageIcon getImage() {
		return image;
	}

	/**
	 * The list of scenes shows each scene by what this returns, its name.
	 */
	@Override
	public String toString() {
		return name;
	}
}
