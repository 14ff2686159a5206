package Gui;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class AboutDialog extends JDialog  {
	private JLabel name;
	private JLabel version;
	private JLabel copyright;
	private JLabel authorName;
	private JLabel url;
	private JButton okButton;



	public AboutDialog(Window parent) {
		// APPLICATION_MODAL blocks input to every other window of the application while the dialog
		// is shown.
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);

		String[] stringAbout = {"About","O programu"};
		
		setTitle(stringAbout[Gui_2.lang]);
		// The six rows match the six components added below, one component per row.
		setLayout(new GridLayout(6, 1));

		Border empty = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		JPanel contentPanel = (JPanel) getContentPane();
		contentPanel.setBorder(empty);
		
		String[] appName = {"OpenTTD Timetable Tools","OpenTTD Jízdní řád - pomůcky"};
		
		
		name = new JLabel(appName[Gui_2.lang]);
		name.setHorizontalAlignment(SwingConstants.CENTER);
		name.setFont(new Font("SansSerif", Font.BOLD, 16));

		
		String[] appVersion = {"Version 1","Verze 1"};
		version = new JLabel(appVersion[Gui_2.lang]);
		version.setHorizontalAlignment(SwingConstants.CENTER);

		copyright = new JLabel("Copyright 2014");
		copyright.setHorizontalAlignment(SwingConstants.CENTER);
		copyright.setFont(new Font("SansSerif", Font.BOLD, 12));

		authorName = new JLabel("Jan Novák");
		authorName.setHorizontalAlignment(SwingConstants.CENTER);
		authorName.setFont(new Font("SansSerif", Font.BOLD, 12));

		url = new JLabel("<html><u>http://www.author-site.example/apps</u></html>");
		url.setHorizontalAlignment(SwingConstants.CENTER);
		url.setForeground(Color.BLUE);
		
		
		okButton = new JButton("Close");
		okButton.setHorizontalAlignment(SwingConstants.CENTER);

		

		add(name);
		add(version);
		add(copyright);
		add(authorName);
		add(url);
		add(okButton);

		// ADD LISTENERS

		url.addMouseListener(new MouseAdapter() {
			// Clicking the link label opens the page in the default browser. Any failure is
			// swallowed and nothing happens, including on a platform without Desktop support.
			public void mouseClicked(MouseEvent event) {
				try {
					Desktop.getDesktop().browse(
							new URL("http://author-site.example/apps").toURI());
				} catch (Exception ex) {
				}
			}
		});

		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				// This only hides the dialog and does not dispose it, so the same instance can be
				// shown again from the Help menu.
				setVisible(false);
			}

		});

		// pack runs first so the dialog has its final size before it is centred over the parent.
		pack();
		setLocationRelativeTo(parent);
	}

}
