/*
 * Lists the project's scenes in a single-selection list with buttons to add, delete, edit, view
 * and go back. The list shows the model object obtained from the MyFilmProject singleton, and
 * every scene operation goes through that singleton by list index. Selection changes drive
 * activateButtons, which enables edit, delete and view only while a scene is selected; add and
 * back stay enabled. Add, view and edit open application-modal dialogs.
 */
package se.telvovex.swingprojekt;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ScenesList extends JDialog {
	/**
	 * Displays the list of scenes in the list of scenes title screen
	 * 
	 */
	private static final long serialVersionUID = 1L;
	private final Action showSceneDetailsAction = new ShowSceneDetailsAction();
	/**
	 * Holds the project's scenes; the actions use its selected index as the position they pass to
	 * the project.
	 */
	private JList list;
	private final Action goBackAction = new GoBackAction();
	private final Action editSceneAction = new EditSceneAction();
	private final Action addSceneAction = new AddSceneAction();
	private final Action deleteSceneAction = new DeleteSceneAction();

	protected ScenesList(MusicVideoScene scene) {

		setTitle("List of Scenes");
		setBounds(100, 100, 700, 412);
		getContentPane().setLayout(new BorderLayout());
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		JButton addSceneButton = new JButton("Add Scene");
		addSceneButton.setAction(addSceneAction);
		buttonPane.add(addSceneButton);

		JButton deleteSceneButton = new JButton("Delete Scene");
		deleteSceneButton.setAction(deleteSceneAction);
		buttonPane.add(deleteSceneButton);

		JButton editSceneButton = new JButton("Edit Scene");
		editSceneButton.setAction(editSceneAction);
		buttonPane.add(editSceneButton);

		JButton showSceneDetailsButton = new JButton("Cancel");
		// setAction replaces the "Cancel" text with the action's "show-details" name, and the
		// action command set next is "Cancel" regardless.
		showSceneDetailsButton.setAction(showSceneDetailsAction);
		showSceneDetailsButton.setActionCommand("Cancel");
		buttonPane.add(showSceneDetailsButton);

		JButton btnBack = new JButton("Back");
		btnBack.setAction(goBackAction);
		buttonPane.add(btnBack);

		list = new JList<>();
		list.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Ignores intermediate events while the selection is still changing, so the
				// buttons follow each finished selection and are disabled when none is left.
				if (!e.getValueIsAdjusting()) {
					activateButtons(!list.isSelectionEmpty());
				}
			}
		});

		// The list displays the object returned by getModel, so changes made to that model object
		// show up here without rebuilding the list.
		DefaultListModel<MusicVideoScene> scenes = MyFilmProject.getInstance().getModel();
		list.setModel(scenes);
		// Single selection means getSelectedIndex names the one scene the actions work on.
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getContentPane().add(list, BorderLayout.CENTER);
		// Nothing is selected at first, so the selection-dependent actions begin disabled.
		activateButtons(false);
	}

	/**
	 * Disabling an action disables every button bound to it through setAction, so this switches
	 * the edit, delete and show-details buttons together.
	 */
	private void activateButtons(boolean activate) {
		editSceneAction.setEnabled(activate);
		deleteSceneAction.setEnabled(activate);
		showSceneDetailsAction.setEnabled(activate);
	}

	private class ShowSceneDetailsAction extends AbstractAction {
		/**
		 * Show details for the selected scene in the list of scenes. If no
		 * selection has been made in the jList, an error message will appear.
		 * 
		 */
		private static final long serialVersionUID = 1L;

		public ShowSceneDetailsAction() {
			// Button labels come from the project's language properties under the keys
			// "show-details", "back", "edit-scene", "add-scene" and "delete-scene".
			putValue(NAME, MyFilmProject.getInstance().language.getProperty("show-details"));
			putValue(SHORT_DESCRIPTION, "Show details");
		}

		public void actionPerformed(ActionEvent e) {
			// -1 means no row is selected; in that case this branch shows an error instead of
			// opening a dialog.
			int selectedIndex = getList().getSelectedIndex();
			if (selectedIndex == -1) {
				JOptionPane.showMessageDialog(null,
						"Error! You must select a scene first!", "Error",
						JOptionPane.ERROR_MESSAGE);
			} else {

				MusicVideoScene selectedScene = MyFilmProject.getInstance().getSceneAt(selectedIndex);

				// Opens read-only with editMode false; because the dialog is application-modal,
				// setVisible blocks until it is closed.
				SceneDetailsDialog sdd = new SceneDetailsDialog(selectedScene, false,
						selectedIndex);
				sdd.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
				sdd.setVisible(true);
			}
		}
	}

	public JList<MusicVideoScene> getList() {
		return list;
	}

	private class GoBackAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public GoBackAction() {
			putValue(NAME, MyFilmProject.getInstance().language.getProperty("back"));
			putValue(SHORT_DESCRIPTION, "Go back");
		}

		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dispose();
		}
	}

	private class EditSceneAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public EditSceneAction() {
			putValue(NAME, MyFilmProject.getInstance().language.getProperty("edit-scene"));
			putValue(SHORT_DESCRIPTION, "Edit scene");
		}

		public void actionPerformed(ActionEvent e) {
			// No -1 check here: this action is enabled only after a finished selection leaves a
			// row selected, and delete disables it again.
			int selectedIndex = getList().getSelectedIndex();
			MusicVideoScene selectedScene = MyFilmProject.getInstance().getSceneAt(selectedIndex);
			// The same dialog class opens in edit mode; its save writes back through updateScene
			// with this index.
			SceneDetailsDialog sdd = new SceneDetailsDialog(selectedScene,
					true, selectedIndex);
			sdd.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			sdd.setVisible(true);
		}
	}

	private class AddSceneAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public AddSceneAction() {
			putValue(NAME, MyFilmProject.getInstance().language.getProperty("add-scene"));
			putValue(SHORT_DESCRIPTION, "Add scene");
		}

		public void actionPerformed(ActionEvent e) {
			CreateScene cs = new CreateScene();
			// The new window asks for focus only when this list window is currently active.
			cs.setAutoRequestFocus(isActive());
			cs.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			cs.setVisible(true);
		}
	}

	private class DeleteSceneAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public DeleteSceneAction() {
			putValue(NAME, MyFilmProject.getInstance().language.getProperty("delete-scene"));
			putValue(SHORT_DESCRIPTION, "Delete scene");
		}

		public void actionPerformed(ActionEvent e) {
			// Removes the scene at the selected index through the project, then disables the
			// selection-dependent buttons until another scene is chosen.
			MyFilmProject.getInstance().deleteScene(list.getSelectedIndex());
			activateButtons(false);
		}
	}
}
