/*
 * Works out a rotation plan for a set of vehicles that share one timetable, and passes the plan as
 * text to TextPanel.appendText. Each public method first resets the shared static state with
 * clearVariables. It then stretches the timetable length up to a whole multiple of the given
 * divisor and derives the missing quantity. Finally it lists one start date per vehicle by
 * stepping the caller's calendar forward. Messages come from two-entry arrays indexed by
 * Gui_2.lang.
 */
package Gui;

import java.util.Calendar;

public class Count {
	
	/**
	 * Both methods share these static fields. Each run must start with clearVariables, or the text
	 * from the previous run would prefix the result (on the very first call, null would).
	 */
	private static boolean longerTimetable =false;
	private static String textToAppend;
	private static int numberVehicles;
	private static int frequency;
	
	
	private static String[] stringIncreaseVehicleTimetable = {"Increase vehicle timetable to ", "Prodluž jízdní řád vozidla na "};
	private static String[] stringDays = {" days"," dnů"};
	private static String[] stringYouWillNeed = {"You will need ", "Budeš potřebovat "};
	private static String[] stringVehicles = {" vehicles.\n", " vozidel.\n"};
	private static String[] stringVehicleStartsOn = {". vehicle starts on ",". vozidlo vyjíždí "};
	private static String[] stringFrequencyWillBe = {"Frequency will be ","Takt bude "};
	
	
	
	/**
	 * The frequency parameter shadows the static field of the same name, so the static frequency
	 * is never read here. The value must be nonzero, because it is used with % and /; FormPanel
	 * refuses zero before calling.
	 */
	public static void countFrequency(Calendar calendar, String dateFormat, int rawTimetableLength, int frequency) {
		
		clearVariables();
		
		// Rounds the length up to the next multiple of frequency. For example, length 50 with
		// frequency 7 steps up to 56, which gives 56 / 7 = 8 vehicles.
		while (rawTimetableLength % frequency != 0) {
			rawTimetableLength++;
			longerTimetable = true;
		}
		
		if (longerTimetable) {
			textToAppend = 	stringIncreaseVehicleTimetable[Gui_2.lang] 
							+ rawTimetableLength 
							+ stringDays[Gui_2.lang]
							+ "." + "\n\n";
		}
		
		numberVehicles = rawTimetableLength / frequency;
		
		textToAppend = textToAppend
						+ stringYouWillNeed[Gui_2.lang] 
						+ numberVehicles 
						+ stringVehicles[Gui_2.lang];
		
		// A "/" or "-" separator gives year-first dates and "." gives day-first dates; the
		// separator itself is placed between the fields. The month gets +1 because Calendar counts
		// months from zero.
		if(dateFormat.contains("/") || dateFormat.contains("-")) {
			for (int i = 1; i <= numberVehicles; i++) {
			textToAppend = textToAppend
							+ "\n" 
							+ i
							+ stringVehicleStartsOn[Gui_2.lang]
							+ calendar.get(Calendar.YEAR)
							+ dateFormat 
							+ (calendar.get(Calendar.MONTH) + 1)
							+ dateFormat
							+ calendar.get(Calendar.DAY_OF_MONTH) 
							+ ".";
			// This mutates the caller's calendar. After the loop it sits numberVehicles times
			// frequency days past the start, so the caller must reset it before the next run.
			calendar.add(Calendar.DAY_OF_MONTH, frequency);
			}
		}
		if(dateFormat.contains(".")) {
			for (int i = 1; i <= numberVehicles; i++) {
			textToAppend = textToAppend
							+ "\n" 
							+ i
							+ stringVehicleStartsOn[Gui_2.lang]
							+ calendar.get(Calendar.DAY_OF_MONTH)
							+ dateFormat 
							+ (calendar.get(Calendar.MONTH) + 1)
							+ dateFormat
							+ calendar.get(Calendar.YEAR)
							+ ".";
			calendar.add(Calendar.DAY_OF_MONTH, frequency);
			}
		}
			
		TextPanel.appendText(textToAppend + "\n");
		
		}
	
	
		
	/**
	 * Mirrors countFrequency with the roles swapped: the vehicle count is given and must be
	 * nonzero, and the frequency is derived from it. The parameter shadows the static
	 * numberVehicles, which is left untouched here.
	 */
	public static void countVehicles(Calendar calendar, String dateFormat, int rawTimetableLength, int numberVehicles) {
		
		clearVariables();
		
		// For example, length 50 with 4 vehicles steps up to 52, so the frequency is 13 days and
		// the starts fall 13 days apart.
		while (rawTimetableLength % numberVehicles != 0) {
			rawTimetableLength++;
			longerTimetable = true;
		}
		
		if (longerTimetable) {
			textToAppend = 	stringIncreaseVehicleTimetable[Gui_2.lang] 
							+ rawTimetableLength 
							+ stringDays[Gui_2.lang]
							+ "." + "\n\n";
		}
		
		frequency = rawTimetableLength / numberVehicles;
		
		textToAppend = textToAppend
						+ stringFrequencyWillBe[Gui_2.lang]
						+ frequency
						+ stringDays[Gui_2.lang]
						+ ".\n";
		
		if(dateFormat.contains("/") || dateFormat.contains("-")) {
			for (int i = 1; i <= numberVehicles; i++) {
			textToAppend = textToAppend
							+ "\n" 
							+ i
							+ stringVehicleStartsOn[Gui_2.lang]
							+ calendar.get(Calendar.YEAR)
							+ dateFormat 
							+ (calendar.get(Calendar.MONTH) + 1)
							+ dateFormat
							+ calendar.get(Calendar.DAY_OF_MONTH) 
							+ ".";
			calendar.add(Calendar.DAY_OF_MONTH, frequency);
			}
		}
		if(dateFormat.contains(".")) {
			for (int i = 1; i <= numberVehicles; i++) {
			textToAppend = textToAppend
							+ "\n" 
							+ i
							+ stringVehicleStartsOn[Gui_2.lang]
							+ calendar.get(Calendar.DAY_OF_MONTH)
							+ dateFormat 
							+ (calendar.get(Calendar.MONTH) + 1)
							+ dateFormat
							+ calendar.get(Calendar.YEAR)
							+ ".";
			calendar.add(Calendar.DAY_OF_MONTH, frequency);
			}
		}
		TextPanel.appendText(textToAppend);
		
		}
	
	/**
	 * Must run before any text is built; both count methods call it first.
	 */
	public static void clearVariables(){
		longerTimetable = false;
		textToAppend = "";
	}
	
	
	}
