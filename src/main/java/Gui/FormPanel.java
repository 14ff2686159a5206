/*
 * Collects the timetable start date, the vehicle timetable length and either a frequency or a
 * vehicle count, validates them and hands them to Count. The Count button and Enter in the third
 * field both run startCount. startCount parses the date into a shared Calendar through setDate,
 * then parses the two numbers, and calls countFrequency or countVehicles depending on the selected
 * radio button. refresh re-reads Gui_2's separator and language and relabels the start field.
 * Every rejected input appends the same localized message to the output panel.
 */
package Gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class FormPanel extends JPanel {

	/**
	 * Static so that the static refresh can relabel it. A FormPanel must be constructed before
	 * refresh runs, or this is still null.
	 */
	private static JLabel timetableStartLabel;
	private JTextField timetableStartTextField;
	private JLabel timetableLengthLabel;
	private JTextField timetableLengthTextField;
	private ButtonGroup radioGroup;
	private JRadioButton frequencyRadio;
	private JRadioButton numberOfVehiclesRadio;
	private JLabel frequencyOrNumberLabel;
	private JTextField frequencyOrNumberTextField;
	private JButton countButton;
	private JButton clearButton;
	public static String[] stringTimetableStartLabel = {"Enter timetable start date ","Zadej začátek jízdního řádu "};

	private Calendar calendar;
	/**
	 * The format hint shown in the start label, set by checkDateFormat from the separator and the
	 * language.
	 */
	public static String calendarDisplayed;
	
	/**
	 * Initialized when FormPanel is first used. Gui_2 reads the separator from preferences before
	 * constructing the panel, so the value is already set by then; refresh copies it again after
	 * it changes.
	 */
	private static String dateFormat = Gui_2.dateFormat;
	
	private int rawTimetableLength;
	private int frequency;
	private int vehicles;
	private static final String[] validData = {"\nEnter valid data","\nVlož platná data"};

	public FormPanel() {

		setLayout(new GridBagLayout());
		
		checkDateFormat();
		
		timetableStartLabel = new JLabel(stringTimetableStartLabel[Gui_2.lang] + calendarDisplayed + " : ");
		timetableStartTextField = new JTextField(10);

		String[] stringTimetableLengthLabel = {"Enter vehicle timetable length: ","Zadej délku jízdního řádu: "};
		timetableLengthLabel = new JLabel(stringTimetableLengthLabel[Gui_2.lang]);
		timetableLengthTextField = new JTextField(10);
		
		
		
		radioGroup = new ButtonGroup();

		String[] stringFrequencyRadio = {"Enter Frequency","Vlož takt"};
		frequencyRadio = new JRadioButton(stringFrequencyRadio[Gui_2.lang]);
		String[] stringNumberofVehiclesRadio = {"Enter number of vehicles","Vlož množství vozidel"};
		numberOfVehiclesRadio = new JRadioButton(stringNumberofVehiclesRadio[Gui_2.lang]);
		// Frequency mode is the default, so the third field is read as a frequency unless the
		// other radio button is chosen.
		frequencyRadio.setSelected(true);

		radioGroup.add(frequencyRadio);
		radioGroup.add(numberOfVehiclesRadio);

		frequencyOrNumberLabel = new JLabel("");
		frequencyOrNumberTextField = new JTextField(10);
		// keyPressed catches Enter in the last field and runs the same count as the button.
		frequencyOrNumberTextField.addKeyListener(new KeyListener() {
			
			public void keyTyped(KeyEvent e) {
				
			}
			
			public void keyReleased(KeyEvent e) {
				
			}
			
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					startCount();
				}
				
			}
		}); 
		// One calendar is reused across runs. setDate overwrites it each time, which matters
		// because Count advances it while listing start dates.
		calendar = new GregorianCalendar();

		String[] stringClearButton = {"Clear","Vymazat"};
		clearButton = new JButton(stringClearButton[Gui_2.lang]);
		String[] stringCountButton = {"Count","Počítej"};
		countButton = new JButton(stringCountButton[Gui_2.lang]);
		countButton.setBackground(new Color(214,101,45));
		countButton.setPreferredSize(new Dimension(120,26));


		// A single constraints object is reused for every cell. GridBagLayout copies the current
		// values at each add, so cells differ only in the fields changed before their own add.
		GridBagConstraints gc = new GridBagConstraints();

		// -------------------------------------- START DATE ---------------------------------------------

		gc.weightx = 1;
		gc.weighty = 1;

		gc.gridx = 0;
		gc.gridy = 0;

		gc.anchor = GridBagConstraints.LINE_END;
		gc.insets = new Insets(0, 0, 0, 5);
		add(timetableStartLabel, gc);

		gc.anchor = GridBagConstraints.LINE_START;
		gc.insets = new Insets(0, 0, 0, 0);
		gc.gridx = 1;
		add(timetableStartTextField, gc);

		// -------------------------------------- TIMETABLE LENGTH ---------------------------------------------

		gc.weightx = 1;
		gc.weighty = 1;

		gc.gridy++;

		gc.gridx = 0;

		gc.anchor = GridBagConstraints.LINE_END;
		gc.insets = new Insets(0, 0, 0, 5);
		add(timetableLengthLabel, gc);

		gc.anchor = GridBagConstraints.LINE_START;
		gc.insets = new Insets(0, 0, 0, 0);
		gc.gridx = 1;
		add(timetableLengthTextField, gc);

		// -------------------------------------- FREQUENCY & VEHICLES ---------------------------------------------
		
		gc.weightx = 1;
		gc.weighty = 1;

		gc.gridy++;

		gc.gridx = 0;

		gc.anchor = GridBagConstraints.LINE_START;
		gc.insets = new Insets(0, 30, 0, 0);
		// Both radios are first placed in this row, then numberOfVehiclesRadio is re-added one row
		// down; Swing moves it, leaving only frequencyRadio here.
		add(frequencyRadio, gc);
		add(numberOfVehiclesRadio, gc);

		gc.weightx = 1;
		gc.weighty = 1;

		gc.gridy++;

		gc.gridx = 0;

		gc.anchor = GridBagConstraints.LINE_START;
		gc.insets = new Insets(0, 30, 0, 5);
		add(numberOfVehiclesRadio, gc);

		gc.anchor = GridBagConstraints.LINE_START;
		gc.insets = new Insets(0, 0, 0, 5);
		gc.gridx = 1;
		add(frequencyOrNumberTextField, gc);

		// -------------------------------------- BUTTONS ---------------------------------------------

		gc.weightx = 1;
		gc.weighty = 1;

		gc.gridy++;

		gc.gridx = 0;

		gc.anchor = GridBagConstraints.LINE_END;
		gc.insets = new Insets(20, 0, 0, 5);
		add(clearButton, gc);

		gc.anchor = GridBagConstraints.LINE_START;
		gc.insets = new Insets(20, 0, 0, 0);
		gc.gridx = 1;
		add(countButton, gc);

		// ------------------------------------- LISTENERS ------------------------------------------

		clearButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {

				TextPanel.clear();
			}
		});

		countButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				startCount();
			

			}
		});

		setVisible(true);

	}

	/**
	 * Picks the hint by exact match on the separator and the language. With any other separator or
	 * language index, calendarDisplayed keeps its previous value.
	 */
	public static void checkDateFormat(){
		if(Gui_2.dateFormat.equals("/")) {
			if (Gui_2.lang == 0) {
				calendarDisplayed = "(yyyy/mm/dd)";
			} 
			if (Gui_2.lang == 1) {
				calendarDisplayed = "(rrrr/mm/dd)";
			}

		} else if (Gui_2.dateFormat.equals("-")) {
			if (Gui_2.lang == 0) {
				calendarDisplayed = "(yyyy-mm-dd)";
			}
			if (Gui_2.lang == 1) {
				calendarDisplayed = "(rrrr-mm-dd)";
			}
		} else if (Gui_2.dateFormat.equals(".")) {
			if (Gui_2.lang == 0) {
				calendarDisplayed = "(dd.mm.yyyy)";
			}
			if (Gui_2.lang == 1) {
				calendarDisplayed = "(dd.mm.rrrr)";
			}
		}
	}
	
	public void startCount() {
		// At least 8 characters fits the shortest dates the parser accepts, such as "2014/3/1" or
		// "5.3.2014". The other two fields only need to be non-empty here.
		if (timetableStartTextField.getText().length() >= 8 
				&& timetableLengthTextField.getText().length() > 0 
				&& frequencyOrNumberTextField.getText().length() > 0) {
		// setDate writes the calendar and reports its own errors, so nothing more is appended here
		// when it returns false.
		if(setDate()){
			
			try {
				rawTimetableLength = Integer.parseInt(timetableLengthTextField.getText());
				frequency = Integer.parseInt(frequencyOrNumberTextField.getText());
				// The same field is parsed into both variables so that either mode can use it;
				// only the selected radio button decides which value Count receives.
				vehicles = Integer.parseInt(frequencyOrNumberTextField.getText());
			} catch (NumberFormatException ex) {
				TextPanel.appendText(validData[Gui_2.lang]);
				return;
			}
			// frequency and vehicles hold the same number, and Count divides by it: zero is refused.
			if (frequency == 0) {
				TextPanel.appendText(validData[Gui_2.lang]);
				return;
			}

			if (frequencyRadio.isSelected()) {
				System.out.println("Vybrana frekvence");
				Count.countFrequency(calendar, dateFormat, rawTimetableLength, frequency);
			} else if (numberOfVehiclesRadio.isSelected()) {
				System.out.println("Vybrano mnozstvi vozidel");
				Count.countVehicles(calendar, dateFormat, rawTimetableLength, vehicles);
			}
		}
		}else {
			TextPanel.appendText(validData[Gui_2.lang]);
		}
	
	}

	private boolean setDate(){
	
		String date = timetableStartTextField.getText();
		

		// The separator is searched as a plain substring, so a date typed with a different
		// separator is rejected here.
		if (date.indexOf(dateFormat) != -1) {
			try {
				if (dateFormat.contains("/") || dateFormat.contains("-")) {
					int firstSeparator = date.indexOf(dateFormat);
					// The second separator is searched after the first. It is -1 when absent,
					// which the range checks below reject.
					int secondSeparator = date.indexOf(dateFormat, firstSeparator + 1);
					// Year must be exactly four digits and month one or two, e.g. "2014/3/15"
					// gives firstSeparator 4, secondSeparator 6.
					if (firstSeparator == 4 && secondSeparator >= 6 && secondSeparator < 8 && date.length() < 11) {
						int year = Integer.parseInt(date.substring(0, firstSeparator));
						// Subtracting 1 converts the typed month to Calendar's zero-based month.
						int month = Integer.parseInt(date.substring(firstSeparator + 1, secondSeparator)) - 1;
						int day = Integer.parseInt(date.substring(secondSeparator + 1, date.length()));
						calendar.set(year, month, day);
						return true;
					}
				} if(dateFormat.contains(".")){
					int firstSeparator = date.indexOf(dateFormat);
					int secondSeparator = date.indexOf(dateFormat, firstSeparator + 1);
					// Day and month each one or two digits, e.g. "5.3.2014" gives firstSeparator 1, secondSeparator 3.
					if (firstSeparator >= 1 && secondSeparator >= 3 && secondSeparator < 6 && date.length() < 11) {
						int day = Integer.parseInt(date.substring(0, firstSeparator));
						int month = Integer.parseInt(date.substring(firstSeparator+1, secondSeparator))-1;
						int year = Integer.parseInt(date.substring(secondSeparator+1, date.length()));
						calendar.set(year, month, day);
						return true;
					}
					
				} else {
					TextPanel.appendText(validData[Gui_2.lang]);
					return false;
				}
			} catch (NumberFormatException ex) {
				TextPanel.appendText(validData[Gui_2.lang]);
				return false;
			}

		} else {
			TextPanel.appendText(validData[Gui_2.lang]);
			return false;
		}
		// Reached only when the day-first position checks fail.
		TextPanel.appendText(validData[Gui_2.lang]);
		return false;
	}
	
	/**
	 * Meant to run after the separator or language changes. It re-reads the separator, rebuilds
	 * the hint and relabels the start field in place; the other labels keep their text.
	 */
	public static void refresh(){
		dateFormat = Gui_2.dateFormat;
		checkDateFormat();
		timetableStartLabel.setText(stringTimetableStartLabel[Gui_2.lang] + calendarDisplayed+ " : ");
		}
}
