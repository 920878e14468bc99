package se.telvovex.swingprojekt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shows the total budget of the project, the sum of all scenes' prices.
 */
public class ShowBudgetDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private final Action cancelAction = new CancelAction();

	/**
	 * Create the dialog. Budget.getBudget() is static, so the total is computed from the current
	 * model whatever budget is passed in.
	 */
	public ShowBudgetDialog(Budget budget) {
		setTitle("Budget");
		setBounds(100, 100, 400, 150);
		getContentPane().setLayout(new BorderLayout());

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		{
			JButton cancelButton = new JButton("Cancel");
			// The action sets the button's text to OK, which is the label the user sees and
			// clicks.
			cancelButton.setAction(cancelAction);
			buttonPane.add(cancelButton);
		}

		// The total is read once, when the dialog is built. Scenes added or changed while it is
		// open do not update the label.
		JLabel lblBudget = new JLabel("The total budget of your project is: " + Budget.getBudget());
		lblBudget.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(lblBudget, BorderLayout.CENTER);
	}

	private class CancelAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public CancelAction() {
			putValue(NAME, "OK");
			putValue(SHORT_DESCRIPTION, "Close the window");
		}

		public void actionPerformed(ActionEvent e) {
			// The dialog is hidden, then disposed to free its native window resources.
			ShowBudgetDialog.this.setVisible(false);
			ShowBudgetDialog.this.dispose();
		}
	}
}
