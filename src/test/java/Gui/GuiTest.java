/*
 * Tests the timetable window end to end by starting it through App, finding components by type and
 * visible text across all showing windows, and driving them with doClick, setText and dispatched
 * events on the event thread. Each test starts from empty user preferences and closes every window
 * afterwards, so the helpers can expect exactly one main window. Results are checked as the exact
 * text of the single text area. The three fields are filled by position: start date, timetable
 * length, then frequency or vehicle count. Ending the program is checked in a child JVM that runs
 * this class's own main.
 */
package Gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the main window as App starts it (under Xvfb where there is no display); the desktop's
 * mail client and browser are the stand-in in stubs/, which writes to stubs/opened.txt.
 */
public class GuiTest {

	/**
	 * Resolved against the working directory; start deletes it so opened only sees a file written
	 * during the current test.
	 */
	private static final File OPENED = new File("stubs/opened.txt");
	private static final String SCHEDULE = "1. vehicle starts on 2014/3/15.\n2. vehicle starts on 2014/3/18.\n"
			+ "3. vehicle starts on 2014/3/21.\n4. vehicle starts on 2014/3/24.";
	/**
	 * Expected output for length 10 and frequency 3: the length is raised to 12, the next multiple
	 * of 3, which gives 4 vehicles.
	 */
	private static final String BY_FREQUENCY = "Increase vehicle timetable to 12 days.\n\nYou will need 4 vehicles.\n\n"
			+ SCHEDULE + "\n";
	private static final String INVALID = "\n\nEnter valid data\n";
	/**
	 * Whatever the program printed to standard error while starting; startsWithTheFormShown
	 * expects it to be empty.
	 */
	private String startErrors;

	@Before
	public void start() throws Exception {
		// Removing every child node of the user root resets settings such as language, date format
		// and clear-before-count to their defaults.
		Preferences root = Preferences.userRoot();
		for (String child : root.childrenNames()) {
			root.node(child).removeNode();
		}
		OPENED.delete();
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured, true));
		try {
			// App.main only queues the window's construction, and the edt call below is queued
			// after it, so the window exists once that call returns.
			App.main(new String[0]);
			// FormPanel keeps the separator of an earlier test until refreshed.
			edt(FormPanel::refresh);
		} finally {
			// Restored in finally so that a failing startup does not leave later error output
			// captured.
			System.setErr(err);
		}
		startErrors = captured.toString();
	}

	@After
	public void close() throws Exception {
		edt(() -> {
			// Disposing every window, dialogs included, keeps frame() from finding a window left
			// by an earlier test.
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	@Test
	public void startsWithTheFormShown() throws Exception {
		assertEquals("", startErrors);
		assertTrue(frame().isShowing());
		assertEquals(3, all(JTextField.class).size());
		for (JTextField field : all(JTextField.class)) {
			// A field narrower than its preferred width fails, with its actual width as the
			// message.
			assertTrue(field.getWidth() + " px", field.getWidth() >= field.getPreferredSize().width);
		}
		assertEquals(1, all(JTextArea.class).size());
		for (String menu : new String[] { "File", "Settings", "Help" }) {
			assertTrue(button(menu) instanceof JMenu);
		}
	}

	@Test
	public void countsByFrequencyFromButtonAndEnter() throws Exception {
		fill("2014/3/15", "10", "3");
		click("Count");
		// While clear-before-count is off, each Count appends the result between a leading and a
		// trailing newline.
		assertEquals("\n" + BY_FREQUENCY + "\n", text());
		edt(() -> {
			JTextField frequency = all(JTextField.class).get(2);
			// Enter in the third field counts again, so the same result is appended a second time.
			frequency.dispatchEvent(new KeyEvent(frequency, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		assertEquals("\n" + BY_FREQUENCY + "\n\n" + BY_FREQUENCY + "\n", text());
	}

	@Test
	public void countsByNumberOfVehicles() throws Exception {
		click("Enter number of vehicles");
		fill("2014/3/15", "12", "4");
		click("Count");
		// A length of 12 shared by 4 vehicles gives a frequency of 3 days and the same four
		// starts.
		assertEquals("\nFrequency will be 3 days.\n\n" + SCHEDULE + "\n", text());
	}

	@Test
	public void invalidInputPrintsNoSchedule() throws Exception {
		// Each row must be rejected: an empty count, a non-numeric length, a date without
		// separators, a day-first date under the default format, and a frequency of zero.
		String[][] inputs = { { "2014/3/15", "10", "" }, { "2014/3/15", "1a", "3" }, { "20140315", "10", "3" },
				{ "15/3/2014", "10", "3" }, { "2014/3/15", "10", "0" } };
		for (String[] input : inputs) {
			click("Clear");
			fill(input[0], input[1], input[2]);
			click("Count");
			assertEquals(String.join(" ", input), INVALID, text());
		}
		click("Enter number of vehicles");
		click("Clear");
		click("Count");
		// After Clear in vehicle-count mode, all three fields are empty.
		assertEquals("0 vehicles", INVALID, text());
	}

	@Test
	public void clearEmptiesTheText() throws Exception {
		fill("2014/3/15", "10", "3");
		click("Count");
		click("Clear");
		assertEquals("", text());
	}

	@Test
	public void clearBeforeCountingReplacesTheText() throws Exception {
		fill("2014/3/15", "10", "3");
		click("Count");
		click("Clear text before counting");
		// The default passed is the opposite of the expected value, so the assertion only holds if
		// the setting was really stored; the same holds for the LANGUAGE and DATEFORMAT checks.
		assertTrue(Gui_2.prefs.getBoolean("CLEARBEFORECOUNT", false));
		click("Count");
		// With the setting on, the text area holds only the latest result, without the surrounding
		// newlines.
		assertEquals(BY_FREQUENCY, text());
	}

	@Test
	public void languageRebuildsTheWindow() throws Exception {
		// Switching language replaces the window, so frame() must still find exactly one
		// displayable main window.
		click("Čeština");
		assertEquals(1, Gui_2.prefs.getInt("LANGUAGE", 0));
		assertTrue(frame().isShowing());
		for (String menu : new String[] { "Soubor", "Nastavení", "Nápověda" }) {
			assertTrue(button(menu) instanceof JMenu);
		}
		assertEquals("Zadej začátek jízdního řádu (rrrr/mm/dd) : ", all(JLabel.class).get(0).getText());
		fill("2014/3/15", "12", "3");
		click("Počítej");
		// A length of 12 is already a multiple of 3, so no increase line appears.
		assertEquals("\nBudeš potřebovat 4 vozidel.\n\n" + SCHEDULE.replace(". vehicle starts on ", ". vozidlo vyjíždí ")
				+ "\n\n", text());
		click("English");
		assertEquals(0, Gui_2.prefs.getInt("LANGUAGE", 1));
		assertTrue(frame().isShowing());
		assertTrue(button("File") instanceof JMenu);
		assertEquals("Enter timetable start date (yyyy/mm/dd) : ", all(JLabel.class).get(0).getText());
	}

	@Test
	public void dateFormatChangesHintAndParsing() throws Exception {
		click("Change date format");
		click("Day.Month.Year");
		click("Ok");
		// The dot separator also brings day-first order, so the year-first dotted date below is
		// rejected.
		assertEquals(".", Gui_2.prefs.get("DATEFORMAT", "/"));
		assertEquals("Enter timetable start date (dd.mm.yyyy) : ", all(JLabel.class).get(0).getText());
		fill("15.3.2014", "10", "3");
		click("Count");
		assertEquals("\nIncrease vehicle timetable to 12 days.\n\nYou will need 4 vehicles.\n\n"
				+ "1. vehicle starts on 15.3.2014.\n2. vehicle starts on 18.3.2014.\n"
				+ "3. vehicle starts on 21.3.2014.\n4. vehicle starts on 24.3.2014.\n\n", text());
		click("Clear");
		fill("2014.3.15", "10", "3");
		click("Count");
		assertEquals(INVALID, text());
	}

	@Test
	public void aboutShowsVersionAndCloses() throws Exception {
		JDialog about = openAbout();
		List<String> lines = new ArrayList<>();
		for (JLabel label : all(JLabel.class)) {
			lines.add(label.getText());
		}
		assertTrue(lines.toString(), lines.contains("Version 1") && lines.contains("Copyright 2014"));
		click("Close");
		assertFalse(about.isShowing());
	}

	@Test
	public void aboutLinkOpensTheBrowser() throws Exception {
		openAbout();
		edt(() -> {
			for (JLabel label : all(JLabel.class)) {
				if (label.getText().startsWith("<html>")) {
					// Only the label with HTML text is given a single click.
					label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
				}
			}
		});
		assertEquals("http://author-site.example/apps", opened());
		click("Close");
	}

	@Test
	public void sendMeAnEmailOpensTheMailClient() throws Exception {
		click("Send me an email");
		String mail = opened();
		// Spaces in the subject arrive encoded as %20.
		assertTrue(mail, mail.startsWith("mailto:feedback@author-site.example?subject=")
				&& mail.endsWith("%20Timetable%20Tools%20for%20PC:"));
	}

	@Test
	public void exitAndClosingTheWindowEndTheProgram() throws Exception {
		for (String way : new String[] { "exit", "close" }) {
			// The child JVM runs this class's main with the same class path and preferences root
			// as the test.
			Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
					System.getProperty("java.class.path"),
					"-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"),
					GuiTest.class.getName(), way).inheritIO().start();
			boolean ended = child.waitFor(30, TimeUnit.SECONDS);
			// Kills a child that did not end in time; the assertion on ended comes before
			// exitValue, which would throw for a process still running.
			child.destroyForcibly();
			assertTrue(way, ended);
			assertEquals(way, 0, child.exitValue());
		}
	}

	/** The child program of exitAndClosingTheWindowEndTheProgram. */
	public static void main(String[] args) throws Exception {
		App.main(args);
		edt(() -> {
			// args[0] picks the way: the Exit menu item, or a WINDOW_CLOSING event like the one
			// the window's close button sends.
			if (args[0].equals("exit")) {
				button("Exit").doClick();
			} else {
				frame().dispatchEvent(new WindowEvent(frame(), WindowEvent.WINDOW_CLOSING));
			}
		});
	}

	private static void edt(Runnable action) throws Exception {
		// Blocks until the action has run on the event thread; anything it throws comes back
		// wrapped, failing the test.
		SwingUtilities.invokeAndWait(action);
	}

	/** The one main window still displayable. */
	private static Gui_2 frame() {
		List<Gui_2> frames = new ArrayList<>();
		for (Frame frame : Frame.getFrames()) {
			// Frame.getFrames still lists a replaced window after disposal, so only displayable
			// ones count.
			if (frame instanceof Gui_2 && frame.isDisplayable()) {
				frames.add((Gui_2) frame);
			}
		}
		assertEquals(1, frames.size());
		return frames.get(0);
	}

	/** Components of a type in the showing windows, menus included, in the order they were added. */
	private static <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Window window : Window.getWindows()) {
			// Hidden and disposed windows are skipped, so positions come only from what is on
			// screen.
			if (window.isShowing()) {
				collect(window, type, found);
			}
		}
		return found;
	}

	private static <T> void collect(Component component, Class<T> type, List<T> found) {
		if (type.isInstance(component)) {
			found.add(type.cast(component));
		}
		// A JMenu holds its items in a popup rather than as children, so getMenuComponents is
		// needed to reach menu items.
		Component[] children = component instanceof JMenu ? ((JMenu) component).getMenuComponents()
				: component instanceof Container ? ((Container) component).getComponents() : new Component[0];
		for (Component child : children) {
			collect(child, type, found);
		}
	}

	private static AbstractButton button(String text) {
		for (AbstractButton button : all(AbstractButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		// A missing button fails the test with its text instead of a null pointer.
		throw new AssertionError("no button " + text);
	}

	private static void click(String text) throws Exception {
		edt(() -> button(text).doClick());
	}

	private static void fill(String start, String length, String frequencyOrNumber) throws Exception {
		edt(() -> {
			// Fields are taken by position, which follows the order they were added to the form.
			List<JTextField> fields = all(JTextField.class);
			fields.get(0).setText(start);
			fields.get(1).setText(length);
			fields.get(2).setText(frequencyOrNumber);
		});
	}

	private static String text() {
		return all(JTextArea.class).get(0).getText();
	}

	private static JDialog openAbout() throws Exception {
		// The click is queued rather than awaited, so the test thread can keep polling for the
		// dialog even if opening it holds the event thread.
		SwingUtilities.invokeLater(() -> button("About").doClick());
		// Polls for about five seconds: 100 tries, 50 ms apart.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof JDialog && "About".equals(((JDialog) window).getTitle())) {
					return (JDialog) window;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("About did not open");
	}

	/** The address the stand-in was handed, waiting a moment for it. */
	private static String opened() throws Exception {
		// Waits up to about ten seconds for the file to appear, then 200 ms more so its writer can
		// finish; trim drops the trailing line break.
		for (int i = 0; i < 100 && !OPENED.exists(); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(200);
		// If the file never appeared, reading it throws and the test fails.
		return new String(Files.readAllBytes(OPENED.toPath())).trim();
	}
}
