/*
 * Builds the main frame and wires its menu items to actions that save or load the scene list, and
 * open the budget, instructions, about and scene list dialogs. All menu and action labels come
 * from the language table of the MyFilmProject singleton. That singleton is first created while
 * the action fields are initialized, before initialize() runs. Saving and loading use Java object
 * serialization of the singleton's DefaultListModel, stored in one file in the working directory.
 * Closing the window goes through a confirmation prompt instead of closing directly.
 */
package se.telvovex.swingprojekt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog.ModalityType;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class MainWindow {

	private JFrame frmFilmmakersVirtualAssistant;
	private Budget budget;
	
	/**
	 * These field initializers run before the constructor body, and each action constructor calls
	 * MyFilmProject.getInstance(), so the language and config files are read or created here,
	 * before any window exists.
	 */
	private final Action saveAction = new SaveAction();
	private final Action loadAction = new LoadAction();
	private final Action showBudgetAction = new ShowBudgetAction();
	private final Action getInstructionsAction = new GetInstructionsAction();
	private final Action aboutAction = new AboutAction();
	private final Action openSceneMenuAction = new ViewSceneListAction();
	public Properties myProperties = new Properties();
	
	public static void main(String[] args) {
		// The frame is built on the event dispatch thread, where Swing components belong; an
		// exception during construction is only printed and no usable window is left.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					MainWindow window = new MainWindow();
					window.frmFilmmakersVirtualAssistant.setVisible(true);
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public MainWindow() {
		initialize();
		// initialize() has already made the frame visible; this dialog has a null parent and
		// blocks until dismissed, so the constructor, and the setVisible call in main, wait for
		// it.
		JOptionPane.showMessageDialog(null, "You should start working by importing your project. If you do not do that then when you will save your current project the old one will be gone!", "Caution!", JOptionPane.INFORMATION_MESSAGE);
	}

	private void initialize() {
		frmFilmmakersVirtualAssistant = new JFrame();
		frmFilmmakersVirtualAssistant.setTitle("Filmmaker's Virtual Assistant");
		frmFilmmakersVirtualAssistant.setBounds(100, 100, 658, 516);
		// DO_NOTHING_ON_CLOSE leaves closing entirely to windowClosing below; with the default
		// HIDE_ON_CLOSE the frame would hide whatever the user answered.
		frmFilmmakersVirtualAssistant.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frmFilmmakersVirtualAssistant.addWindowListener(new WindowListener() {
			
			@Override
			public void windowOpened(WindowEvent e) {
			}
			
			@Override
			public void windowIconified(WindowEvent e) {
			}
			
			@Override
			public void windowDeiconified(WindowEvent e) {
			}
			
			@Override
			public void windowDeactivated(WindowEvent e) {
			}
			
			@Override
			public void windowClosing(WindowEvent e) {
				int confirm = JOptionPane.showConfirmDialog(frmFilmmakersVirtualAssistant, "Are you sure you want to exit? Select no if you want to save your project first, select yes to exit!", "Caution!", JOptionPane.YES_NO_OPTION);
				// "No" or closing the prompt leaves the window open.
				if(confirm == JOptionPane.YES_OPTION){
					frmFilmmakersVirtualAssistant.setVisible(false);
					// dispose releases the frame's native resources; no System.exit call is made
					// here.
					frmFilmmakersVirtualAssistant.dispose();
				}
			}
			
			@Override
			public void windowClosed(WindowEvent e) {
			}
			
			@Override
			public void windowActivated(WindowEvent e) {
			}
		});
		frmFilmmakersVirtualAssistant.setVisible(true);
		JMenuBar menuBar = new JMenuBar();
		frmFilmmakersVirtualAssistant.setJMenuBar(menuBar);
		
		// getProperty returns null for a key found neither in the table nor in its defaults; every
		// key read in this class is set in MyFilmProject.loadLanguage.
		JMenu mnFile = new JMenu(MyFilmProject.getInstance().language.getProperty("project-options"));
		menuBar.add(mnFile);
		
		JMenuItem mntmSave = new JMenuItem("Save");
		// setAction replaces the text given to the JMenuItem constructor with the action's NAME,
		// so the label shown comes from the language table, not from the literal "Save", "Load" or
		// "Open Scene Menu".
		mntmSave.setAction(saveAction);
		mnFile.add(mntmSave);
		
		JMenuItem mntmLoad = new JMenuItem("Load");
		mntmLoad.setAction(loadAction);
		mnFile.add(mntmLoad);
		
		
		JMenuItem mntmShowBudget = new JMenuItem(MyFilmProject.getInstance().language.getProperty("show-budget"));
		mntmShowBudget.setAction(showBudgetAction);
		mnFile.add(mntmShowBudget);
		
		JMenu mnSceneMenu = new JMenu(MyFilmProject.getInstance().language.getProperty("scene-menu"));
		menuBar.add(mnSceneMenu);
		
		JMenuItem mntmOpenSceneMenu = new JMenuItem("Open Scene Menu");
		mntmOpenSceneMenu.setAction(openSceneMenuAction);
		mnSceneMenu.add(mntmOpenSceneMenu);
		
		JMenu mnHelp = new JMenu(MyFilmProject.getInstance().language.getProperty("help"));
		menuBar.add(mnHelp);
		
		JMenuItem mntmInstructions = new JMenuItem(MyFilmProject.getInstance().language.getProperty("instructions"));
		mntmInstructions.setAction(getInstructionsAction);
		mnHelp.add(mntmInstructions);
		
		JMenuItem mntmAbout = new JMenuItem(MyFilmProject.getInstance().language.getProperty("about"));
		mntmAbout.setAction(aboutAction);
		mnHelp.add(mntmAbout);	
		
		frmFilmmakersVirtualAssistant.getContentPane().setLayout(new BorderLayout(0, 0));
		
		JLabel lblNewLabel = new JLabel("");
		lblNewLabel.setBackground(Color.WHITE);
		lblNewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// The leading slash resolves the path from the classpath root; if the image is missing,
		// getResource returns null and ImageIcon throws, which stops the rest of initialize().
		lblNewLabel.setIcon(new ImageIcon(MainWindow.class.getResource("/se/telvovex/swingprojekt/assets/filmcamera1.png")));
		frmFilmmakersVirtualAssistant.getContentPane().add(lblNewLabel, BorderLayout.NORTH);
		
		JLabel lblWelcomeTo = new JLabel(MyFilmProject.getInstance().language.getProperty("welcome"));
		lblWelcomeTo.setHorizontalAlignment(SwingConstants.CENTER);
		lblWelcomeTo.setBackground(Color.WHITE);
		lblWelcomeTo.setFont(new Font("Chaparral Pro Light", Font.PLAIN, 35));
		// In BorderLayout the CENTER component takes all space left under the NORTH image, and the
		// centered alignment keeps the text in the middle as the frame resizes.
		frmFilmmakersVirtualAssistant.getContentPane().add(lblWelcomeTo, BorderLayout.CENTER);
	}
	
	private class SaveAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		
		public SaveAction(){
			putValue(NAME, MyFilmProject.getInstance().language.getProperty("save-project"));
			putValue(SHORT_DESCRIPTION, "Save current project");
		}
		
		public void actionPerformed(ActionEvent e){
			ObjectOutputStream oos = null;
			try{
				// FileOutputStream truncates an existing FilmProject.sav, which is why the
				// constructor warns to load before saving; the relative path resolves against the
				// working directory.
				oos = new ObjectOutputStream(new FileOutputStream("FilmProject.sav"));
				// The whole DefaultListModel is serialized, so every MusicVideoScene it holds must
				// be Serializable or writeObject throws and the save fails.
				oos.writeObject(MyFilmProject.getInstance().getModel());
				JOptionPane.showMessageDialog(null, "Your project is now saved!", "Confirmation", JOptionPane.INFORMATION_MESSAGE);
			}
			catch(IOException ex){
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, "Error! Your project could not be saved.", "Error", JOptionPane.ERROR_MESSAGE);
			}
			
			finally{
				try{
					// the stream stays null if the file could not be opened
					if(oos != null){
						oos.close();
					}
				}
				catch(IOException ex){
					ex.printStackTrace();
				}
			}
		}
	}
	private class LoadAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public LoadAction(){
			putValue(NAME, MyFilmProject.getInstance().language.getProperty("load-project"));
			putValue(SHORT_DESCRIPTION, "Load a saved project");
		}
		
		public void actionPerformed(ActionEvent e){
			ObjectInputStream ois = null;
			try{
				// Reads the same relative path that SaveAction writes, so starting the program
				// from another working directory finds no save file.
				ois = new ObjectInputStream(new FileInputStream("FilmProject.sav"));
				@SuppressWarnings("unchecked") 
				DefaultListModel<MusicVideoScene> model = (DefaultListModel<MusicVideoScene>)ois.readObject();
				// The singleton's model reference is replaced, not refilled, so anything still
				// holding the old model object keeps the old scenes.
				MyFilmProject.getInstance().setModel(model);
				JOptionPane.showMessageDialog(null, "Your project is now loaded!", "Confirmation", JOptionPane.INFORMATION_MESSAGE);
			}
			catch(FileNotFoundException ex){
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, "You don't have a project saved. You can start a new project by adding a new scene.");
			}
			catch(IOException | ClassNotFoundException ex){
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, "Error! Your saved project could not be loaded.", "Error", JOptionPane.ERROR_MESSAGE);
			}
			finally{
				try{
					// the stream stays null if the file could not be opened
					if(ois != null){
						ois.close();
					}
				}
				catch(IOException ex){
					ex.printStackTrace();
				}
			}
		}
	}
	private class ShowBudgetAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		
		public ShowBudgetAction(){
			putValue(NAME, MyFilmProject.getInstance().language.getProperty("show-budget"));
			putValue(SHORT_DESCRIPTION, "Shows an estimation of your budget so far");
		}
		
		public void actionPerformed(ActionEvent e){
			ShowBudgetDialog sbd = new ShowBudgetDialog(budget);
			// APPLICATION_MODAL makes setVisible block until the dialog closes and blocks input to
			// the main frame meanwhile; the same applies to the other dialogs below.
			sbd.setModalityType(ModalityType.APPLICATION_MODAL);
			sbd.setVisible(true);
		}
	}
	private class GetInstructionsAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		
		public GetInstructionsAction(){
			putValue(NAME, MyFilmProject.getInstance().language.getProperty("instructions"));
			putValue(SHORT_DESCRIPTION, "Get Instructions");
		}
		
		public void actionPerformed(ActionEvent e){
			InstructionsDialog id = new InstructionsDialog();
			id.setModalityType(ModalityType.APPLICATION_MODAL);
			id.setVisible(true);
		}
	}
	private class AboutAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public AboutAction(){
			putValue(NAME, MyFilmProject.getInstance().language.getProperty("about"));
			putValue(SHORT_DESCRIPTION, "Get info about current version");
		}
		
		public void actionPerformed(ActionEvent e){
			AboutDialog aboutDialog = new AboutDialog();
			aboutDialog.setModalityType(ModalityType.APPLICATION_MODAL);
			aboutDialog.setVisible(true);
		}
	}
	private class ViewSceneListAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public ViewSceneListAction(){
			putValue(NAME, MyFilmProject.getInstance().language.getProperty("open-scene-menu"));
			putValue(SHORT_DESCRIPTION, "Open scene menu");
		}
		
		public void actionPerformed(ActionEvent e){
			ScenesList sl = new ScenesList(SceneDetailsDialog.scene);
			sl.setModalityType(ModalityType.APPLICATION_MODAL);
			sl.setVisible(true);
		}
	}
}
