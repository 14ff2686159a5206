/*
 * Starts the program by building the Gui_2 window on the Swing event thread.
 */
package Gui;

import javax.swing.SwingUtilities;

public class App {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new Gui_2();
			}
		});
	}
}
