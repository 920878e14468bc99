/*
 * Drives the whole program through its real windows with AssertJ Swing. Before each test, a fresh
 * robot is made, the singleton project is emptied, MainWindow.main is run and the startup Caution!
 * pane is dismissed. Each test then clicks menus and dialog buttons and checks both what the
 * windows show and what MyFilmProject holds. Helpers either put scenes straight into the model or
 * walk the dialogs: opening the scene list, selecting a row, filling Create New Scene and picking
 * images from a temporary folder. Every dialog lookup goes through dialogTitled and waits up to 10
 * seconds. After each test, the robot's cleanup closes the windows.
 */
package se.telvovex.swingprojekt;

import static org.assertj.swing.core.matcher.JButtonMatcher.withText;
import static org.assertj.swing.finder.JFileChooserFinder.findFileChooser;
import static org.assertj.swing.finder.JOptionPaneFinder.findOptionPane;
import static org.assertj.swing.finder.WindowFinder.findDialog;
import static org.assertj.swing.finder.WindowFinder.findFrame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.Robot;
import org.assertj.swing.core.TypeMatcher;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JTextComponentFixture;
import org.assertj.swing.timing.Condition;
import org.assertj.swing.timing.Pause;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the jobs of the program from its start, MainWindow.main, through its own windows. The
 * program's files are written in the working folder, which the build sets to target/.
 */
public class MainWindowTest {

	/**
	 * Each test gets a new folder for the image files it writes, and the folder is removed after
	 * the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Robot robot;
	private FrameFixture window;

	@Before
	public void startProgram() {
		// A robot with a new AWT hierarchy only sees windows opened after it is made, so frames
		// left by earlier tests are not matched.
		robot = BasicRobot.robotWithNewAwtHierarchy();
		// The last test's windows close now; the shared owner frame of the option panes closes
		// with them, and the robot would ignore the Caution message if it were already shown then
		robot.waitForIdle();
		// MyFilmProject is one for the whole test JVM, so every test starts from no scenes
		MyFilmProject.getInstance().setModel(new DefaultListModel<MusicVideoScene>());
		// No arguments are passed, and the next two lookups wait up to 10 seconds each for the
		// startup pane and the main frame to show.
		MainWindow.main(new String[0]);
		// The test fails here unless the first option pane found is titled Caution!; clicking its
		// OK clears it before any menu is used.
		findOptionPane().withTimeout(10000).using(robot).requireTitle("Caution!").okButton().click();
		window = findFrame(JFrame.class).withTimeout(10000).using(robot);
	}

	@After
	public void closeWindows() {
		// cleanUp disposes the windows this robot knows and releases the mouse and keyboard, so
		// the next test's startProgram begins without them.
		robot.cleanUp();
	}

	@Test
	public void startShowsMainWindowWithMenusAndWritesLanguageFile() throws IOException {
		window.requireTitle("Filmmaker's Virtual Assistant");
		window.menuItemWithPath("Project Options").requireVisible();
		window.menuItemWithPath("Scene Menu").requireVisible();
		window.menuItemWithPath("Help").requireVisible();
		Properties language = new Properties();
		// The relative path resolves against the working folder, where the program wrote the file
		// while starting.
		try (FileReader reader = new FileReader("sv-se.properties")) {
			language.load(reader);
		}
		assertEquals("Project Options", language.getProperty("project-options"));
		assertEquals("Help", language.getProperty("help"));
		assertTrue(new File("config.properties").exists());
	}

	@Test
	public void closingAsksAndOnlyYesClosesTheWindow() {
		// Each close request raises a confirm pane: No must leave the frame showing, and only Yes
		// may hide it.
		window.close();
		findOptionPane().using(robot).noButton().click();
		window.requireVisible();
		window.close();
		findOptionPane().using(robot).yesButton().click();
		window.requireNotVisible();
	}

	@Test
	public void saveThenLoadBringsTheScenesBack() throws IOException {
		// Removing any save left by an earlier test forces the no-project message; delete just
		// returns false when there is no file.
		new File("FilmProject.sav").delete();
		window.menuItemWithPath("Project Options", "Load Project").click();
		findOptionPane().using(robot)
				.requireMessage("You don't have a project saved. You can start a new project by adding a new scene.")
				.okButton().click();

		addScene("Opening", 1200);
		addScene("Finale", 800);
		window.menuItemWithPath("Project Options", "Save Project").click();
		findOptionPane().using(robot).requireMessage("Your project is now saved!").okButton().click();
		// Emptying the model before loading shows that the scenes come back from FilmProject.sav
		// and not from memory.
		MyFilmProject.getInstance().setModel(new DefaultListModel<MusicVideoScene>());
		window.menuItemWithPath("Project Options", "Load Project").click();
		findOptionPane().using(robot).requireMessage("Your project is now loaded!").okButton().click();

		DefaultListModel<MusicVideoScene> loaded = MyFilmProject.getInstance().getModel();
		assertEquals(800, loaded.get(1).getValue());
		// Row 1 is Finale, and its 20-pixel-wide icon proves the image survived being written and
		// read back.
		assertEquals(20, loaded.get(1).getImage().getIconWidth());
		assertArrayEquals(new String[] { "Opening", "Finale" }, openSceneList().list().contents());
	}

	@Test
	public void budgetIsTheSumOfThePrices() {
		// With no scenes the sum is 0, and after the two additions it is 1200 + 800 = 2000.
		assertEquals("The total budget of your project is: 0", showBudget());
		addScene("Opening", 1200);
		addScene("Finale", 800);
		assertEquals("The total budget of your project is: 2000", showBudget());
	}

	@Test
	public void sceneListEnablesItsButtonsOnlyWithASelectionAndBackCloses() {
		addScene("Opening", 1200);
		addScene("Finale", 800);
		DialogFixture list = openSceneList();
		assertArrayEquals(new String[] { "Opening", "Finale" }, list.list().contents());
		// Before any selection, Edit is checked as disabled.
		list.button(withText("Edit Scene")).requireDisabled();
		list.list().selectItem(1);
		list.button(withText("Edit Scene")).requireEnabled();
		list.button(withText("Delete Scene")).requireEnabled();
		list.button(withText("Show Scene's Details")).requireEnabled();
		// A ctrl-click on the selected row leaves no selection
		list.list().pressKey(KeyEvent.VK_CONTROL).clickItem(1).releaseKey(KeyEvent.VK_CONTROL);
		list.button(withText("Edit Scene")).requireDisabled();
		list.button(withText("Delete Scene")).requireDisabled();
		list.button(withText("Back")).click();
		list.requireNotVisible();
	}

	@Test
	public void createdSceneAppearsWithItsImageScaled() throws IOException {
		DialogFixture list = openSceneList();
		DialogFixture create = fillNewScene(list, "Opening", "Beach", "1200");
		create.button(withText("Create New Scene")).click();
		// Create hands the work to a background worker, so the dialog is only checked once the
		// scene is in the model.
		waitForOneScene();
		create.requireNotVisible();
		assertArrayEquals(new String[] { "Opening" }, list.list().contents());
		// The 400-pixel-wide picture written by fillNewScene comes back 200 wide, so creating a
		// scene scales the image.
		assertEquals(200, MyFilmProject.getInstance().getSceneAt(0).getImage().getIconWidth());
	}

	@Test
	public void newSceneWithBadPriceEmptiedNameOrNoImageIsRejected() throws IOException {
		DialogFixture list = openSceneList();
		// A negative price and a non-numeric price give different messages; each fillNewScene call
		// clicks Add Scene again and fills the showing Create dialog.
		fillNewScene(list, "Opening", "Beach", "-5").button(withText("Create New Scene")).click();
		findOptionPane().using(robot)
				.requireMessage("Error, you entered a negative price for this scene. Try again!").okButton().click();
		fillNewScene(list, "Opening", "Beach", "12a").button(withText("Create New Scene")).click();
		findOptionPane().using(robot)
				.requireMessage("Error, you didn't enter a valid price for this scene. Try again!").okButton().click();
		DialogFixture create = fillNewScene(list, "Opening", "Beach", "1200");
		// Emptying the name disables Create, and typing it back must re-enable it for the clicks
		// below.
		type(create, 0, "");
		create.button(withText("Create New Scene")).requireDisabled();
		type(create, 0, "Opening");
		// Field 3 holds the path of the valid image just picked, kept so it can be loaded again
		// later.
		File image = new File(field(create, 3).text());
		// newFile makes an empty file, which cannot be read as an image.
		loadImage(create, folder.newFile());
		create.button(withText("Create New Scene")).click();
		findOptionPane().using(robot)
				.requireMessage("Error, you didn't choose a readable image for this scene. Try again!").okButton().click();
		// The rejected image must leave the project with no scene.
		assertEquals(0, MyFilmProject.getInstance().getModel().size());
		// The dialog stays open, and the same Create takes another image
		loadImage(create, image);
		create.button(withText("Create New Scene")).click();
		waitForOneScene();
	}

	@Test
	public void detailsShowTheSelectedSceneDisabled() {
		addScene("Opening", 1200);
		final MusicVideoScene finale = addScene("Finale", 800);
		// Row 1 is Finale, which was added with price 800 and status PLANNED.
		DialogFixture details = openSceneDetails(1, "Show Scene's Details");
		field(details, 0).requireText("Finale").requireDisabled();
		field(details, 2).requireText("800").requireDisabled();
		details.comboBox().requireSelection("PLANNED").requireDisabled();
		// find throws unless some label holds the very icon object stored in the scene, compared
		// by identity.
		robot.finder().find(details.target(), new GenericTypeMatcher<JLabel>(JLabel.class) {
			protected boolean isMatching(JLabel label) {
				return label.getIcon() == finale.getImage();
			}
		});
		details.button(withText("Cancel")).click();
		details.requireNotVisible();
	}

	@Test
	public void editSavesTheSceneAtItsRowAndRefusesBadPrices() {
		addScene("Opening", 1200);
		addScene("Finale", 800);
		DialogFixture edit = openSceneDetails(1, "Edit Scene");
		type(edit, 0, "Last shot");
		// The edit dialog's messages differ from Create's: a negative price and a non-numeric one
		// each get their own text.
		type(edit, 2, "-5");
		edit.button(withText("Save")).click();
		findOptionPane().using(robot)
				.requireMessage("Error! You can't enter a negative number for the price of a scene!").okButton().click();
		type(edit, 2, "12a");
		edit.button(withText("Save")).click();
		findOptionPane().using(robot).requireMessage("Error, this is not a positive number!").okButton().click();
		// After both refusals the dialog must still be open for another try.
		edit.requireVisible();
		type(edit, 2, "950");
		edit.button(withText("Save")).click();
		edit.requireNotVisible();
		// Save must write to the selected row 1 and leave row 0 at 1200.
		assertEquals("Last shot", MyFilmProject.getInstance().getSceneAt(1).getName());
		assertEquals(950, MyFilmProject.getInstance().getSceneAt(1).getValue());
		assertEquals(1200, MyFilmProject.getInstance().getSceneAt(0).getValue());
	}

	@Test
	public void deleteRemovesTheSelectedScene() {
		addScene("Opening", 1200);
		addScene("Finale", 800);
		DialogFixture list = openSceneList();
		// Deleting row 0 must remove Opening from both the shown list and the model.
		list.list().selectItem(0);
		list.button(withText("Delete Scene")).click();
		assertArrayEquals(new String[] { "Finale" }, list.list().contents());
		assertEquals(1, MyFilmProject.getInstance().getModel().size());
	}

	@Test
	public void instructionsShowTheHelpText() {
		window.menuItemWithPath("Help", "Instructions").click();
		DialogFixture help = dialogTitled("Instructions");
		// findByType fails unless exactly one JTextArea is in the dialog.
		assertTrue(robot.finder().findByType(help.target(), JTextArea.class).getText()
				.startsWith("Filmmaker's Virtual Assistant (FVA) is an utility programme"));
		help.button(withText("OK")).click();
		help.requireNotVisible();
	}

	@Test
	public void aboutTellsNameAndVersion() {
		window.menuItemWithPath("Help", "About").click();
		DialogFixture about = dialogTitled("About");
		assertTrue(robot.finder().findByType(about.target(), JLabel.class).getText()
				.matches("Filmmaker's Virtual Assistant, version \\d.*"));
		about.button(withText("OK")).click();
		about.requireNotVisible();
	}

	/**
	 * Adds a scene to the project as CreateScene does, with a 20 by 10 pixel image.
	 */
	private MusicVideoScene addScene(String name, int price) {
		// Building the scene directly skips the dialogs and the background worker, so the scene is
		// in the model as soon as the method returns.
		MusicVideoScene scene = new MusicVideoScene(name, "Studio", price, Status.PLANNED,
				new ImageIcon(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB)));
		// The test fails if the project refuses the scene.
		assertTrue(MyFilmProject.getInstance().addScene(scene));
		return scene;
	}

	private String showBudget() {
		window.menuItemWithPath("Project Options", "Show Budget").click();
		DialogFixture budget = dialogTitled("Budget");
		// The budget dialog's only JLabel carries the total, so the lookup by type finds exactly
		// it.
		String shown = robot.finder().findByType(budget.target(), JLabel.class).getText();
		budget.button(withText("OK")).click();
		budget.requireNotVisible();
		return shown;
	}

	private DialogFixture openSceneList() {
		window.menuItemWithPath("Scene Menu", "Open Scene Menu").click();
		return dialogTitled("List of Scenes");
	}

	private DialogFixture openSceneDetails(int row, String button) {
		DialogFixture list = openSceneList();
		// The row is selected first because the list's buttons are enabled only while a row is
		// selected.
		list.list().selectItem(row);
		list.button(withText(button)).click();
		return dialogTitled("Scene's Details");
	}

	/**
	 * Opens Create New Scene from the list and fills it in, with a 400 by 100 pixel image picked
	 * through Load Image.
	 */
	private DialogFixture fillNewScene(DialogFixture list, String name, String location, String price)
			throws IOException {
		File image = folder.newFile();
		// ImageIO writes PNG data into the file whatever its name, giving a readable image for
		// Load Image.
		ImageIO.write(new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB), "png", image);
		list.button(withText("Add Scene")).click();
		DialogFixture create = dialogTitled("Create New Scene");
		type(create, 0, name);
		type(create, 1, location);
		type(create, 2, price);
		loadImage(create, image);
		// Create is only enabled once the fields and the image are filled in, so this check
		// catches a fill that did not take.
		create.button(withText("Create New Scene")).requireEnabled();
		return create;
	}

	private void loadImage(DialogFixture create, File image) {
		create.button(withText("Load Image")).click();
		// Choosing the file and approving stands for the user pressing the chooser's open button.
		findFileChooser().using(robot).selectFile(image).approve();
	}

	/**
	 * The scene is added by a background worker.
	 */
	private void waitForOneScene() {
		// Pause polls the condition until it holds and fails the test after 10 seconds.
		Pause.pause(new Condition("the scene to be added") {
			public boolean test() {
				return MyFilmProject.getInstance().getModel().size() == 1;
			}
		}, 10000);
	}

	/**
	 * The text fields of a scene dialog in their order: name, location, price and, in Create New
	 * Scene, the image's path.
	 */
	private JTextComponentFixture field(DialogFixture dialog, int index) {
		// The true flag restricts matches to showing fields; the result is copied into a list so
		// it can be indexed.
		List<Component> fields = new ArrayList<>(
				robot.finder().findAll(dialog.target(), new TypeMatcher(JTextField.class, true)));
		// The cast holds because the matcher accepts only JTextField components.
		return new JTextComponentFixture(robot, (JTextField) fields.get(index));
	}

	/**
	 * Sets the text on the event thread, which fires the field's document listeners as typing
	 * does, so that no test hangs on where the keyboard focus is.
	 */
	private void type(DialogFixture dialog, int index, String text) {
		JTextComponent field = field(dialog, index).target();
		// execute runs the change on the event thread and waits for it, so the field's listeners
		// have run before the next step.
		GuiActionRunner.execute(() -> field.setText(text));
	}

	private DialogFixture dialogTitled(final String title) {
		return findDialog(new GenericTypeMatcher<JDialog>(JDialog.class) {
			protected boolean isMatching(JDialog dialog) {
				// Requiring isShowing skips dialogs with the same title that an earlier step
				// closed.
				return title.equals(dialog.getTitle()) && dialog.isShowing();
			}
		}).withTimeout(10000).using(robot);
	}
}
