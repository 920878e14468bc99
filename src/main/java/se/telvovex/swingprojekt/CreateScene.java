/*
 * Builds a dialog that collects a name, location, status, price and image file, then turns them
 * into a MusicVideoScene and adds it to the shared MyFilmProject instance. Each text field's
 * listener calls checkForInput, which enables the create button only when all four text fields
 * hold some text. The image path is filled only through the file chooser in LoadImageAction. The
 * create button starts a CreateSceneWorker, which reads and scales the image, publishes progress
 * steps that process shows on the bar, parses the price and calls addScene. Cancel, a successful
 * add and a price error close the dialog, while an unreadable image leaves it open.
 */
package se.telvovex.swingprojekt;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.imgscalr.Scalr;

public class CreateScene extends JDialog {

	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();
	private JTextField txtName;
	private JTextField txtLocation;
	private JTextField txtPrice;

	/**
	 * Filled with the Status constants, so the worker can cast the selected item straight back to
	 * Status.
	 */
	private JComboBox comboStatus;
	private DefaultListModel<MusicVideoScene> listModel;

	private final Action cancelAction = new CancelAction();
	private final Action createNewSceneAction = new CreateNewSceneAction();

	private JTextField txtImageLocation;
	private final Action loadImageAction = new LoadImageAction();

	private JProgressBar progressBar;

	/**
	 * Kept as a field so that checkForInput can switch it on and off after construction.
	 */
	private JButton createNewSceneButton;

	/**
	 * Create the dialog.
	 */
	public CreateScene() {
		setTitle("Create New Scene");
		setBounds(100, 100, 436, 274);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Four columns (gap, labels, gap, fields that grow) and rows alternating gap and content,
		// so the components sit at even row numbers 2, 4, 6, and so on; the image row (10) is the
		// one that grows.
		contentPanel.setLayout(new FormLayout(new ColumnSpec[] {
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("default:grow"), }, new RowSpec[] {
				FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				RowSpec.decode("default:grow"),
				FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, }));
		{
			JLabel lblNameOfThe = new JLabel("Name of the Scene:");
			contentPanel.add(lblNameOfThe, "2, 2, right, default");
		}
		{
			txtName = new JTextField();
			// Insert and remove cover typing, pasting and deleting, so the button state follows
			// every text edit in this field.
			txtName.getDocument().addDocumentListener(
					new DocumentListener() {
						public void removeUpdate(DocumentEvent e) {
							checkForInput();
						}

						public void insertUpdate(DocumentEvent e) {
							checkForInput();
						}

						// This reports attribute changes rather than text edits, so it does
						// nothing here and in the other fields.
						public void changedUpdate(DocumentEvent e) {
						}
					});
			contentPanel.add(txtName, "4, 2, fill, default");
			txtName.setColumns(10);
		}
		{
			JLabel lblLocationOfThe = new JLabel("Location of the Scene:");
			contentPanel.add(lblLocationOfThe, "2, 4, right, default");
		}
		{
			txtLocation = new JTextField();
			txtLocation.getDocument().addDocumentListener(
					new DocumentListener() {
						public void removeUpdate(DocumentEvent e) {
							checkForInput();
						}

						public void insertUpdate(DocumentEvent e) {
							checkForInput();
						}

						public void changedUpdate(DocumentEvent e) {
						}
					});
			contentPanel.add(txtLocation, "4, 4, fill, default");
			txtLocation.setColumns(10);
		}
		{
			JLabel lblStatusOfThe = new JLabel("Status of the Scene:");
			contentPanel.add(lblStatusOfThe, "2, 6, right, default");
		}
		{
			comboStatus = new JComboBox();
			contentPanel.add(comboStatus, "4, 6, fill, default");
			// The constants are added in declaration order, and the first one added becomes the
			// selection, so a status is always chosen.
			for (Status status : Status.values()) {
				comboStatus.addItem(status);
			}
		}

		{
			JLabel lblPriceOfThe = new JLabel("Price of the Scene:");
			contentPanel.add(lblPriceOfThe, "2, 8, right, default");
		}
		{
			txtPrice = new JTextField();
			txtPrice.getDocument().addDocumentListener(
					new DocumentListener() {
						public void removeUpdate(DocumentEvent e) {
							checkForInput();
						}

						public void insertUpdate(DocumentEvent e) {
							checkForInput();
						}

						public void changedUpdate(DocumentEvent e) {
						}
					});
			contentPanel.add(txtPrice, "4, 8, fill, default");
			txtPrice.setColumns(10);
		}
		{
			JLabel lblImage = new JLabel("Image:");
			lblImage.setHorizontalAlignment(SwingConstants.RIGHT);
			contentPanel.add(lblImage, "2, 10, right, default");
		}

		{
			JPanel panel = new JPanel();
			contentPanel.add(panel, "4, 10, fill, default");
			panel.setLayout(new BorderLayout(0, 0));
			{
				txtImageLocation = new JTextField();
				// setText from the file chooser fires insertUpdate here, so picking a file can
				// enable the create button even though the field cannot be typed into.
				txtImageLocation.getDocument().addDocumentListener(
						new DocumentListener() {
							public void removeUpdate(DocumentEvent e) {
								checkForInput();
							}

							public void insertUpdate(DocumentEvent e) {
								checkForInput();
							}

							public void changedUpdate(DocumentEvent e) {
							}
						});
				// Not editable, so the only way to fill the path is LoadImageAction.
				txtImageLocation.setEditable(false);
				panel.add(txtImageLocation, BorderLayout.CENTER);
				txtImageLocation.setColumns(10);
			}
			{
				JButton btnLoadImage = new JButton("Load Image");
				btnLoadImage.setAction(loadImageAction);
				panel.add(btnLoadImage, BorderLayout.EAST);
			}
		}

		// Progress Bar
		{
			progressBar = new JProgressBar();
			// Uses the default range of 0 to 100, which matches the 30, 50, 70 and 100 steps the
			// worker publishes.
			contentPanel.add(progressBar, "4, 12");
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				createNewSceneButton = new JButton("Create New Scene");
				createNewSceneButton.setAction(createNewSceneAction);
				createNewSceneButton.setActionCommand("OK");
				buttonPane.add(createNewSceneButton);
				// Enter triggers this button, but only while checkForInput has it enabled.
				getRootPane().setDefaultButton(createNewSceneButton);
				// Starts disabled because every field is empty when the dialog opens.
				createNewSceneButton.setEnabled(false);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.setAction(cancelAction);
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}

	private class CancelAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public CancelAction() {
			putValue(NAME, "Cancel");
			putValue(SHORT_DESCRIPTION, "Abort creating a new scene");
		}

		public void actionPerformed(ActionEvent e) {
			CreateScene.this.setVisible(false);
			CreateScene.this.dispose();
		}
	}

	private class LoadImageAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public LoadImageAction() {
			putValue(NAME, "Load Image");
			putValue(SHORT_DESCRIPTION, "Some short description");
		}

		public void actionPerformed(ActionEvent e) {
			JFileChooser openImageDialog = new JFileChooser();
			// A chooser with no parent is centred on the screen. A cancelled chooser leaves any
			// earlier path in place.
			int result = openImageDialog.showOpenDialog(null);

			// Check if user has pressed Open, then extract the path to the
			// loaded image and show it in txtImageLocation
			if (result == JFileChooser.APPROVE_OPTION) {
				getTxtImageLocation().setText(
						openImageDialog.getSelectedFile().getAbsolutePath());
			}
		}
	}

	private void checkForInput() {
		// Only checks for non-empty text, so a price like "abc" still enables the button and is
		// rejected later by parseInt in the worker. For example, name "Intro", location "Beach", a
		// chosen image and an empty price keep the button disabled until one digit is typed.
		createNewSceneButton.setEnabled(txtName.getText().length() > 0
				&& txtLocation.getText().length() > 0
				&& txtPrice.getText().length() > 0
				&& txtImageLocation.getText().length() > 0);
	}

	private class CreateNewSceneAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public CreateNewSceneAction() {
			putValue(NAME, "Create New Scene");
			putValue(SHORT_DESCRIPTION, "Some short description");
		}

		public void actionPerformed(ActionEvent e) throws NumberFormatException {
			// Execute Background Worker; a SwingWorker runs only once, so each click takes a new one
			new CreateSceneWorker().execute();
		}

		/**
		 * Produces a MusicVideoScene and publishes Integer progress values, which process receives
		 * in batches.
		 */
		private class CreateSceneWorker extends SwingWorker<MusicVideoScene, Integer> {

			@Override
			protected MusicVideoScene doInBackground() throws Exception {

				MusicVideoScene newScene = null;
				BufferedImage importedImage = null;
				// Shows the bar at 30 before the slow disk read begins.
				publish(30);

				// Try to load image from disk
				try {
					importedImage = ImageIO.read(new File(
							getTxtImageLocation().getText()));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// ImageIO.read gives null for a file that is not an image, and the image stays null
				// when the file cannot be read; the dialog stays open so that another can be chosen.
				if (importedImage == null) {
					publish(0);
					JOptionPane.showMessageDialog(null,
							"Error, you didn't choose a readable image for this scene. Try again!",
							"Error", JOptionPane.ERROR_MESSAGE);
					return null;
				}

				// Scalr fits the image into 200 pixels on its longer side and keeps the aspect
				// ratio, so 800x600 becomes 200x150.
				BufferedImage resizedImage = Scalr.resize(importedImage, 200, null);
				publish(50);
				ImageIcon image = new ImageIcon(resizedImage);
				publish(70);

				try {
					// parseInt throws for an empty string, non-digits such as "12a" or values
					// beyond the int range. Control then jumps to the catch before anything is
					// added to the project.
					newScene = new MusicVideoScene(txtName.getText(),
							txtLocation.getText(),
							Integer.parseInt(txtPrice.getText()),
							(Status) comboStatus.getSelectedItem(), image);

					// The price is parsed a second time here. Zero passes, while "-5" shows the
					// message and closes the dialog without adding the scene.
					if (Integer.parseInt(txtPrice.getText()) >= 0) {
						// Only a true result closes the dialog. On false the dialog stays open
						// with the bar at 70.
						if (MyFilmProject.getInstance().addScene(newScene)) {
							publish(100);
							CreateScene.this.setVisible(false);
							CreateScene.this.dispose();

						}
					} else {
						JOptionPane
								.showMessageDialog(
										null,
										"Error, you entered a negative price for this scene. Try again!",
										"Error", JOptionPane.ERROR_MESSAGE);

						CreateScene.this.setVisible(false);
						CreateScene.this.dispose();
					}
				} catch (NumberFormatException ex) {
					JOptionPane.showMessageDialog(null,
							"Error, you didn't enter a valid price for this scene. Try again!",
							"Error", JOptionPane.ERROR_MESSAGE);

					CreateScene.this.setVisible(false);
					CreateScene.this.dispose();
				}

				// No done() is defined, so this result is not read back by this class.
				return newScene;
			}

			protected void process(List<Integer> chunks) {
				// Several published values can arrive in one batch. Only the newest is shown, so
				// [30, 50] sets the bar to 50.
				progressBar.setValue(chunks.get(chunks.size() - 1));
			}
		}

	}

	/**
	 * Used by LoadImageAction to write the chosen path and by the worker to read it.
	 */
	public JTextField getTxtImageLocation() {
		return txtImageLocation;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	public JButton getCreateNewSceneButton() {
		return createNewSceneButton;
	}
}
