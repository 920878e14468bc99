/*
 * Shows a fixed block of help text in a read-only text area inside a scroll pane, with one button
 * that closes the window. The no-argument JDialog constructor makes it modeless, so the main
 * window stays usable while it is open.
 */
package se.telvovex.swingprojekt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InstructionsDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * Despite its name, this action labels its button "OK".
	 */
	private final Action cancelAction = new CancelAction();

	/**
	 * Create the dialog.
	 */
	public InstructionsDialog() {
		setTitle("Instructions");
		setBounds(100, 100, 561, 390);
		getContentPane().setLayout(new BorderLayout());
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		{
			JButton cancelButton = new JButton("Cancel");
			// setAction replaces the "Cancel" text given above with the action's NAME, so the
			// button reads "OK".
			cancelButton.setAction(cancelAction);
			cancelButton.setActionCommand("Cancel");
			buttonPane.add(cancelButton);
		}
		
		JScrollPane scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		
		JTextArea txtrHelp = new JTextArea();
		txtrHelp.setEditable(false);
		// Word wrapping only applies once line wrap is turned on, which is not done here. Lines
		// therefore break only at the \r\n sequences in the text, and wider lines scroll sideways.
		txtrHelp.setWrapStyleWord(true);
		txtrHelp.setText("Filmmaker's Virtual Assistant (FVA) is an utility programme designed to help you keep\r\ntrack of your film projects.\r\n\r\nEvery film project is in fact a sequence of scenes. By entering every scene of your film \r\nproject in FVA you have an organised list of everything you need to do in order to finish \r\nyour project. FVA is a powerful software which allows you to modify the status of a scene \r\n(f ex from planned to finished) so it's easier than ever to have an evidence of your project. \r\n\r\nEvery scene has a price, which is the cost to film that scene. When you write the\r\nprice don't forget you have to write a whole positive number. You can\r\nfind out in any moment which is the total cost of your project by selecting \"Show\r\nBudget\" option. \r\n\r\nThere are three menus in this programme. The first one, called \"Project Options\", \r\nwill allow you to save a project, load a project and to find out the total budget of \r\nyour project. The second one, \"Scene Menu\", manage your scenes. It shows you a list\r\nwith all your scenes and lets you create a new scene, delete one, edit a scene.\r\nThe last one is the Help menu which gives you this page with instructions and info about \r\nthe version of this programme.\r\n");
		// Placing the text area as the viewport view is what lets the scroll pane add scrollbars
		// when the text outgrows the 561x390 window.
		scrollPane.setViewportView(txtrHelp);
		
	}

	private class CancelAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public CancelAction() {
			putValue(NAME, "OK");
			putValue(SHORT_DESCRIPTION, "Close the window");
		}

		public void actionPerformed(ActionEvent e) {
			// Hides the window first, then releases its native resources.
			InstructionsDialog.this.setVisible(false);
			InstructionsDialog.this.dispose();
		}
	}
}
