/*
 * Builds the About window, which shows the programme's name with the version read from a bundled
 * version.properties resource, and an OK button at the bottom that hides and disposes the dialog.
 */
package se.telvovex.swingprojekt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Tells the name of the programme and its version.
 */
public class AboutDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private final Action cancelAction = new CancelAction();

	/**
	 * Create the dialog. The version is read from version.properties, which the build fills in
	 * with the project's version.
	 */
	public AboutDialog() {
		setTitle("About");
		setBounds(100, 100, 400, 150);
		getContentPane().setLayout(new BorderLayout());

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		{
			JButton cancelButton = new JButton("Cancel");
			// setAction takes the button's text from the action's NAME, so the button shows OK
			// rather than Cancel, and OK is the label the tests click.
			cancelButton.setAction(cancelAction);
			buttonPane.add(cancelButton);
		}

		Properties version = new Properties();
		// The resource name has no leading slash, so it is looked up in this class's own package
		// on the classpath.
		try (InputStream in = AboutDialog.class.getResourceAsStream("version.properties")) {
			version.load(in);
		} catch (IOException e) {
			// A failed read only prints the trace, and the label is still built from the
			// properties.
			e.printStackTrace();
		}
		JLabel lblAbout = new JLabel("Filmmaker's Virtual Assistant, version " + version.getProperty("version"));
		lblAbout.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(lblAbout, BorderLayout.CENTER);
	}

	private class CancelAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public CancelAction() {
			putValue(NAME, "OK");
			putValue(SHORT_DESCRIPTION, "Close the window");
		}

		public void actionPerformed(ActionEvent e) {
			// Hiding and then disposing releases the window's native resources.
			AboutDialog.this.setVisible(false);
			AboutDialog.this.dispose();
		}
	}
}
