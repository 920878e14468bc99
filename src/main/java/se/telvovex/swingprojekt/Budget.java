package se.telvovex.swingprojekt;

public class Budget {
	private static int Sum;
	
	/**
	 * Recomputes the total from scratch on every call, so the result always reflects the current
	 * model; an empty model gives 0.
	 */
	public static int getBudget() {
		Sum = 0;	//Set initial value of sum to 0
		
		//For every element in the model
		for (int i = 0; i < MyFilmProject.getInstance().getModel().getSize(); i++) {
			//Sum up each scene's value
			Sum += MyFilmProject.getInstance().getModel().getElementAt(i)
					.getValue();
		}
		
		return Sum;
	}
}
