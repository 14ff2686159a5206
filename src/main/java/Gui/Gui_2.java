/*
 * The main window. It reads the saved separator, language and clear-text setting from user
 * preferences into static fields, then builds the about dialog, the settings dialog, the input
 * form and the output panel, which read those fields while being constructed. The menu bar opens
 * the dialogs, starts an email, exits, and writes setting changes back to preferences. A language
 * change rebuilds the whole window, because every label's text is chosen once from the current
 * lang.
 */
package Gui;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.net.URI;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

public class Gui_2 extends JFrame {

	private FormPanel formPanel;
	private TextPanel textPanel;
	public static JCheckBoxMenuItem clearTextItem;
	private PrefsDialog prefsDialog;
	/**
	 * The shared preferences node. Other classes reach it, and the static settings below, through
	 * this class.
	 */
	public static Preferences prefs;
	private AboutDialog aboutDialog;
	/**
	 * Index into every two-entry string array in the program: 0 selects the English text, 1 the
	 * Czech text.
	 */
	public static int lang;
	public static String dateFormat;
	public static boolean clearBeforeCount;

	private String[] appName = { "OpenTTD Timetable Tools",
			"OpenTTD Jízdní řád - pomůcky" };

	public Gui_2() {

		try {
			// Set before any component is created so that all of them take the Nimbus look. If
			// Nimbus is unavailable, the stack trace is printed and the default look stays.
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception ex) {
			ex.printStackTrace();

		}

		setIconImage(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("/images/icon.png")));
		setLayout(new BorderLayout());
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		// These reads must come before the constructors below, which use lang and dateFormat. The
		// defaults are the "/" separator, index 0 and no clearing.
		prefs = Preferences.userRoot().node("OpenTTDTimetableTools");

		dateFormat = prefs.get("DATEFORMAT", "/");

		lang = prefs.getInt("LANGUAGE", 0);
		
		setTitle(appName[lang]);
		
		clearBeforeCount = prefs.getBoolean("CLEARBEFORECOUNT", false);
		
		// Both dialogs are built once and are only shown or hidden afterwards.
		aboutDialog = new AboutDialog(this);
		prefsDialog = new PrefsDialog(this);
		formPanel = new FormPanel();
		formPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		textPanel = new TextPanel();
		

		add(formPanel, BorderLayout.NORTH);
		add(textPanel, BorderLayout.CENTER);

		setJMenuBar(createMenuBar());

		pack();
		
		// Overrides the packed size with a fixed 420 by 400 window.
		setSize(420, 400);
		setVisible(true);
	}

	private JMenuBar createMenuBar() {

		JMenuBar menuBar = new JMenuBar();
		
		String[] stringFile = {"File","Soubor"};
		JMenu fileMenu = new JMenu(stringFile[lang]);
		String[] stringSettings = {"Settings","Nastavení"};
		JMenu settingsMenu = new JMenu(stringSettings[lang]);
		String[] stringHelp = {"Help","Nápověda"};
		JMenu helpMenu = new JMenu(stringHelp[lang]);
		
		String[] stringExit = {"Exit","Konec"};
		JMenuItem exitItem = new JMenuItem(stringExit[lang]);
		String[] stringAbout = {"About","O programu"};
		JMenuItem aboutItem = new JMenuItem(stringAbout[lang]);
		String[] stringSendMeAnEmail = {"Send me an email","Pošlete mi email"};
		JMenuItem sendEmailItem = new JMenuItem(stringSendMeAnEmail[lang]);
		
		String[] changeLanguage = {"Language","Jazyk"};
		JMenu languageItem = new JMenu(changeLanguage[lang]);
		String[] stringChangeDateFormat = {"Change date format","Změnit formát datumu"};
		JMenuItem settingsItem = new JMenuItem(stringChangeDateFormat[lang]);
		
		// The initial selection follows lang, so the checked item matches the running language.
		final JRadioButtonMenuItem langEnglish = new JRadioButtonMenuItem("English", lang == 0);
		final JRadioButtonMenuItem langCestina = new JRadioButtonMenuItem(
				"Čeština", lang == 1);
		ButtonGroup bg = new ButtonGroup();
		bg.add(langEnglish);
		bg.add(langCestina);
		languageItem.add(langEnglish);
		languageItem.add(langCestina);

		// Only this item has a listener. Choosing the other item deselects this one through the
		// ButtonGroup, which fires the same listener, so both choices arrive here.
		langEnglish.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent arg0) {

				if (langEnglish.isSelected()) {
					lang = 0;
				} else {
					lang = 1;
				}
				prefs.putInt("LANGUAGE", lang);
				
				// Disposes this frame and builds a fresh one, which reads the saved language again
				// and builds every label with it.
				dispose();
				new Gui_2();
			}
		});
		String[] stringClearBeforeCounting = {"Clear text before counting","Před počítáním smazat text"};
		// Static so that the anonymous listener can read its state through the class.
		clearTextItem = new JCheckBoxMenuItem(stringClearBeforeCounting[lang], clearBeforeCount);
		clearTextItem.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				// Only the preference is written here. The static clearBeforeCount is loaded from
				// preferences in the constructor and is not updated by this listener.
				Gui_2.prefs.putBoolean("CLEARBEFORECOUNT", Gui_2.clearTextItem.isSelected());
				
			}
		});
		
		

		fileMenu.add(exitItem);
		settingsMenu.add(clearTextItem);
		settingsMenu.add(languageItem);
		settingsMenu.add(settingsItem);
		
		helpMenu.add(sendEmailItem);
		helpMenu.add(aboutItem);
		
		menuBar.add(fileMenu);
		menuBar.add(settingsMenu);
		menuBar.add(helpMenu);

		// ------------------------------------- LISTENER ------------------------------------------------
		exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
				ActionEvent.ALT_MASK));
		// System.exit ends the JVM at once, whatever other windows are open; Alt+X reaches the
		// same listener.
		exitItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				System.exit(0);
			}
		});

		settingsItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				prefsDialog.setVisible(true);
			}
		});

		aboutItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				aboutDialog.setVisible(true);
			}
		});
		
		// Alt+R toggles the clear-text checkbox, which fires its item listener just as a click
		// would.
		aboutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
				ActionEvent.ALT_MASK));
		
		clearTextItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.ALT_MASK));
		settingsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.ALT_MASK));
		sendEmailItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The mail client opens only when the platform supports both Desktop and its mail
				// action. Otherwise the click does nothing, and any failure is printed.
				if (Desktop.isDesktopSupported()) {
					Desktop desktop = Desktop.getDesktop();

					if (desktop
							.isSupported(java.awt.Desktop.Action.MAIL)) {

						try {
							URI mailto = new URI(
									"mailto:feedback@author-site.example?subject=OpenTTD%20Timetable%20Tools%20for%20PC:");
							desktop.mail(mailto);
						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				}
			
			}			
		});
		
		return menuBar;
	}

}
