/*
 * Shows one MusicVideoScene in a form dialog, either read-only or editable depending on editMode,
 * and writes edits back to the project. The constructor builds the fields, then fillSceneDetails
 * copies the scene into them, and each text change runs checkInput to enable or disable Save. Save
 * copies the fields into the scene, validates the price and passes the scene with its list index
 * to MyFilmProject.updateScene before closing. Cancel closes without calling the project.
 */
package se.telvovex.swingprojekt;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SceneDetailsDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();
	private JTextField textName;
	private JTextField textLocation;
	private JTextField textPrice;
	private boolean editMode;
	/**
	 * Position of the scene in the project's list, passed unchanged to updateScene on save.
	 */
	private int index;
	private final Action okDialogAction = new OkDialogAction();
	/**
	 * Static, so every dialog instance shares it; the constructor and setScene both overwrite it,
	 * and fillSceneDetails and the save action read it.
	 */
	public static MusicVideoScene scene;
	private JComboBox<Status> comboStatus;
	private final Action saveSceneDetailsAction = new SaveSceneDetailsAction();
	private JLabel lblMyImage;
	private JButton saveButton;

	protected MusicVideoScene getScene() {
		return scene;
	}

	public void setScene(MusicVideoScene s) {
		scene = s;
	}

	/**
	 * Creates a new JDialog filled with the scene's details
	 */
	public SceneDetailsDialog(MusicVideoScene scene, boolean editMode,
			int index) {
		this.index = index;
		this.editMode = editMode;
		this.scene = scene;

		setTitle("Scene's Details");
		setBounds(100, 100, 435, 377);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Four columns (gap, label, gap, growing field) and seven gap/row pairs; constraint
		// strings such as "4, 2" name the column and then the row, so odd rows are gaps and even
		// rows hold content.
		contentPanel.setLayout(new FormLayout(new ColumnSpec[] {
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("default:grow"), },
				new RowSpec[] { FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC, }));
		JLabel lblNameOfThe = new JLabel("Name of the Scene:");
		contentPanel.add(lblNameOfThe, "2, 2, right, default");
		textName = new JTextField();

		// Insert and remove both re-run checkInput so Save follows whether the field is empty;
		// changedUpdate reports attribute changes, which do not alter a plain text field's text,
		// so it does nothing.
		textName.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent arg0) {
				checkInput();
			}

			@Override
			public void insertUpdate(DocumentEvent arg0) {
				checkInput();
			}

			@Override
			public void changedUpdate(DocumentEvent arg0) {
			}
		});

		// Every input is enabled only in edit mode, so the same dialog also serves as a read-only
		// view.
		textName.setEnabled(editMode);
		contentPanel.add(textName, "4, 2, fill, default");
		textName.setColumns(10);

		JLabel lblLocationOfThe = new JLabel("Location of the Scene:");
		contentPanel.add(lblLocationOfThe, "2, 4, right, default");
		textLocation = new JTextField();

		textLocation.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent arg0) {
				checkInput();
			}

			@Override
			public void insertUpdate(DocumentEvent arg0) {
				checkInput();
			}

			@Override
			public void changedUpdate(DocumentEvent arg0) {
			}
		});
		textLocation.setEnabled(editMode);
		contentPanel.add(textLocation, "4, 4, fill, default");
		textLocation.setColumns(10);

		JLabel lblStatusOfThe = new JLabel("Status of the Scene:");
		contentPanel.add(lblStatusOfThe, "2, 6, right, default");
		comboStatus = new JComboBox<>();
		comboStatus.setEnabled(editMode);
		contentPanel.add(comboStatus, "4, 6, fill, default");

		JLabel lblCostOfThe = new JLabel("Cost of the Scene");
		contentPanel.add(lblCostOfThe, "2, 8, right, default");
		textPrice = new JTextField();

		textPrice.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent arg0) {
				checkInput();
			}

			@Override
			public void insertUpdate(DocumentEvent arg0) {
				checkInput();
			}

			@Override
			public void changedUpdate(DocumentEvent arg0) {
			}
		});

		textPrice.setEnabled(editMode);
		contentPanel.add(textPrice, "4, 8, fill, default");
		textPrice.setColumns(10);

		JLabel lblImage = new JLabel("Image:");
		lblImage.setHorizontalAlignment(SwingConstants.RIGHT);
		contentPanel.add(lblImage, "2, 10");
		lblMyImage = new JLabel("");
		contentPanel.add(lblMyImage, "4, 10");

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		saveButton = new JButton("Save");
		saveButton.setAction(saveSceneDetailsAction);
		// Initial state only; once fillSceneDetails sets the texts, checkInput recomputes it from
		// editMode and the field contents.
		saveButton.setEnabled(editMode);
		buttonPane.add(saveButton);
		JButton okButton = new JButton("Cancel");
		okButton.setAction(okDialogAction);
		okButton.setActionCommand("OK");
		buttonPane.add(okButton);
		// Pressing Enter triggers Cancel rather than Save.
		getRootPane().setDefaultButton(okButton);

		// Must run after saveButton is assigned, because setText fires the document listeners and
		// checkInput dereferences saveButton.
		fillSceneDetails();
	}

	/**
	 * Example: in edit mode with name "Intro", location "" and price "10", Save stays disabled
	 * until a location is typed.
	 */
	private void checkInput() {
		// Save stays disabled in view-only mode or while any field is empty
		if (!editMode
				|| textName.getText().length() == 0
				|| textLocation.getText().length() == 0
				|| textPrice.getText().length() == 0) {
			saveButton.setEnabled(false);
		} else {
			saveButton.setEnabled(true);
		}
	}

	private void fillSceneDetails() {
		textName.setText(scene.getName());
		textLocation.setText(scene.getLocation());
		// The int value is shown as decimal text, so 250 becomes "250", which the save action
		// parses back.
		textPrice.setText(Integer.toString(scene.getValue()));
		// Each dialog fills its own combo box with every Status once, then selects the scene's
		// current one.
		for (Status status : Status.values()) {
			comboStatus.addItem(status);
		}
		comboStatus.setSelectedItem(scene.getStatus());
		lblMyImage.setIcon(scene.getImage());
	}

	private class OkDialogAction extends AbstractAction {
		/**
		 * Cancel the dialog window without saving the changes
		 */
		private static final long serialVersionUID = 1L;

		public OkDialogAction() {
			putValue(NAME, "Cancel");
			putValue(SHORT_DESCRIPTION, "Close this window");
		}

		/**
		 * Closes the dialog without calling the project.
		 */
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dispose();
		}
	}

	private class SaveSceneDetailsAction extends AbstractAction {
		/**
		 * Save changes to a scene
		 * 
		 */
		private static final long serialVersionUID = 1L;

		public SaveSceneDetailsAction() {
			putValue(NAME, "Save");
			putValue(SHORT_DESCRIPTION, "Save");
		}

		public void actionPerformed(ActionEvent e) throws NumberFormatException {
			// Name, location and status are written to the shared scene before the price is
			// checked, so they stay applied to it even when the price is rejected and the dialog
			// remains open.
			scene.setName(textName.getText());
			scene.setLocation(textLocation.getText());
			scene.setStatus((Status) comboStatus.getSelectedItem());
			try {
				// Examples: "120" is stored and the scene is passed to updateScene at index before
				// the dialog closes; "0" is accepted; "-5" parses but shows the negative-price
				// error; "12a" or an empty string throws NumberFormatException and shows the
				// second message. In both error cases the dialog stays open.
				if (Integer.parseInt(textPrice.getText()) >= 0) {
					scene.setValue(Integer.parseInt(textPrice.getText()));

					MyFilmProject.getInstance().updateScene(index, scene);
					setVisible(false);
					dispose();
				} else {
					JOptionPane.showMessageDialog(null,
							"Error! You can't enter a negative number for the price of a scene!",
							"Error!",
							JOptionPane.ERROR_MESSAGE);
				}
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(null,
						"Error, this is not a positive number!", "Error!",
						JOptionPane.ERROR_MESSAGE);
			}
		}

		public JLabel getLblMyImage() {
			return lblMyImage;
		}

		public JButton getSaveButton() {
			return saveButton;
		}
	}
}
