/*
 * Scene states, listed in this order in the details dialog's combo box.
 */
package se.telvovex.swingprojekt;

public enum Status {
	FILMED("Filmed"),
	PLANNED("Planned");
	
	Status(String status) {
	}
}
