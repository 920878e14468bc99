/*
 * Holds the program's shared state in one lazily created instance: the scene list model and two
 * Properties tables, one for UI labels and one for settings. The constructor loads the labels
 * first, then the settings. Each table is read from a file in the working directory, and the file
 * is written out when it does not exist yet. Scene edits go through index-based methods that
 * change the DefaultListModel in place, and the model notifies its listeners of each change.
 */
package se.telvovex.swingprojekt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

public class MyFilmProject {

	/**
	 * Created on the first getInstance call; every later call returns that same object.
	 */
	private static MyFilmProject instance = null;
	private DefaultListModel<MusicVideoScene> model;
	public Properties properties;
	public Properties language;
	private final String ENGLISH = "en-us";
	private final String SWEDISH = "sv-se";
	
	private MyFilmProject(){
		this.model = new DefaultListModel<MusicVideoScene>();
		// SWEDISH only selects the file name sv-se.properties; when that file is absent, it is
		// created holding the English texts set in loadLanguage.
		loadLanguage(SWEDISH);
		loadProperties();
	}
	public static MyFilmProject getInstance(){
		if(instance==null){
			instance = new MyFilmProject();
		}
		return instance;
	}
	
	public DefaultListModel<MusicVideoScene> getModel() {
		return model;
	}
	public void setModel(DefaultListModel<MusicVideoScene> model) {
		this.model = model;
	}
	
	public boolean addScene(MusicVideoScene scene){
		// isEmpty checks only length, so a name of "" is rejected with an error dialog and false,
		// while a name of "  " is accepted.
		if(!scene.getName().isEmpty() && !scene.getLocation().isEmpty()){
			model.addElement(scene);
			return true;
		}
		else{
			JOptionPane.showMessageDialog(null, "Error! You must define a name and a location for your scene!", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
	
	public MusicVideoScene getSceneAt(int index){
		// DefaultListModel throws ArrayIndexOutOfBoundsException for an index outside 0..size-1;
		// updateScene and deleteScene do the same.
		return model.get(index);
	}
	
	public void updateScene(int index, MusicVideoScene scene){
		model.set(index, scene);
	}
	
	public void deleteScene(int index){
		// Later scenes shift down by one: removing index 2 from five scenes moves the scene at
		// index 3 to index 2.
		model.remove(index);
	}
	
	private void loadLanguage(final String selectedLanguage){
		
		Properties defaultProperties = new Properties();
		defaultProperties.setProperty("add-scene", "Add Scene");
		defaultProperties.setProperty("delete-scene", "Delete Scene");
		defaultProperties.setProperty("edit-scene", "Edit Scene");
		defaultProperties.setProperty("show-details", "Show Scene's Details");
		defaultProperties.setProperty("back", "Back");
		defaultProperties.setProperty("scene-menu", "Scene Menu");
		defaultProperties.setProperty("open-scene-menu", "Open Scene Menu");
		defaultProperties.setProperty("help", "Help");
		defaultProperties.setProperty("about", "About");
		defaultProperties.setProperty("instructions", "Instructions");
		defaultProperties.setProperty("project-options", "Project Options");
		defaultProperties.setProperty("save-project", "Save Project");
		defaultProperties.setProperty("load-project", "Load Project");
		defaultProperties.setProperty("show-budget", "Show Budget");
		defaultProperties.setProperty("exit", "Exit");
		defaultProperties.setProperty("welcome", "\t    Welcome to Filmmaker's Virtual Assistant");
		
		// getProperty falls back to this defaults table only for keys that are absent from
		// language itself.
		language = new Properties(defaultProperties);
		
		language.setProperty("add-scene", "Add Scene");
		language.setProperty("delete-scene", "Delete Scene");
		language.setProperty("edit-scene", "Edit Scene");
		language.setProperty("show-details", "Show Scene's Details");
		language.setProperty("back", "Back");
		language.setProperty("scene-menu", "Scene Menu");
		language.setProperty("open-scene-menu", "Open Scene Menu");
		language.setProperty("help", "Help");
		language.setProperty("about", "About");
		language.setProperty("instructions", "Instructions");
		language.setProperty("project-options", "Project Options");
		language.setProperty("save-project", "Save Project");
		language.setProperty("load-project", "Load Project");
		language.setProperty("show-budget", "Show Budget");
		language.setProperty("exit", "Exit");
		language.setProperty("welcome", "       Welcome to Filmmaker's Virtual Assistant");
		
		File propertiesFile = new File(selectedLanguage + ".properties");
		if(propertiesFile.exists()){
			// Loaded keys override those already set.
			try (FileReader reader = new FileReader(propertiesFile)) {
				language.load(reader);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else{
			try(FileWriter writer = new FileWriter(propertiesFile)){
				// store writes only entries set directly on language, not its defaults, so the new
				// file holds the sixteen keys set above.
				language.store(writer, "Language File");
			}
			catch(IOException e){
				e.printStackTrace();
			}
		}
	}
	
	private void loadProperties(){
		Properties defaultProperties = new Properties();
		defaultProperties.setProperty("resize-image", "true");
		defaultProperties.setProperty("resize-size", "150");
		
		// resize-image and resize-size exist only in the defaults table, so
		// getProperty("resize-size") gives "150" unless the config file sets it.
		properties = new Properties(defaultProperties);
		
		File propertiesFile = new File("config.properties");
		if(propertiesFile.exists()){
			try (FileReader reader = new FileReader(propertiesFile)) {
				properties.load(reader);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else{
			try(FileWriter writer = new FileWriter(propertiesFile)){
				// Because store skips the defaults table, a newly created config.properties holds
				// only its comment header and no keys.
				properties.store(writer, "Property file for Filmmaker's Virtual Assistant");
			}
			catch(IOException e){
				e.printStackTrace();
			}
		}
	}
}
