/*
 * Shows a non-modal dialog for choosing one of three date separators, and applies the choice when
 * OK is pressed. Each caption comes from a two-entry array indexed by Gui_2.lang. The radio button
 * whose separator matches the current Gui_2.dateFormat starts selected. The OK handler writes the
 * chosen separator to Gui_2.dateFormat and to the stored preferences under DATEFORMAT, then calls
 * FormPanel.refresh and hides the dialog.
 */
package Gui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

public class PrefsDialog extends JDialog {

    private JLabel selectDateFormat;
    private ButtonGroup radioDate;
    private JRadioButton format1, format2, format3;
    private String[] format1Lab = {"Year/Month/Day", "Rok/Měsíc/Den"};
    private String[] format2Lab = {"Year-Month-Day", "Rok-Měsíc-Den"};
    private String[] format3Lab = {"Day.Month.Year", "Den.Měsíc.Rok"};
    private JButton okButton;

    public PrefsDialog(JFrame parent) {

        // Passing false makes the dialog non-modal, so the parent window stays usable while it is
        // open.
        super(parent, false);
        String[] stringChangeDateFormat = {"Change Date Format", "Změnit formát datumu"};
        setTitle(stringChangeDateFormat[Gui_2.lang]);
        Border b = BorderFactory.createEmptyBorder (5,5,5,5);
        JPanel content = (JPanel)getContentPane();
        content.setBorder(b);
        // Five rows hold the label, the three radio buttons and the OK button, one per row in the
        // order they are added.
        setLayout(new GridLayout(5, 1));

        String[] stringSelectDateFormat = {"Select date format", "Vyber formát datumu"};
        selectDateFormat = new JLabel(stringSelectDateFormat[Gui_2.lang]);
        radioDate = new ButtonGroup();
        // A button starts checked only if its separator equals Gui_2.dateFormat; if the format is
        // none of "/", "-" or ".", no button is selected.
        format1 = new JRadioButton(format1Lab[Gui_2.lang], Gui_2.dateFormat.equals("/"));
        format2 = new JRadioButton(format2Lab[Gui_2.lang], Gui_2.dateFormat.equals("-"));
        format3 = new JRadioButton(format3Lab[Gui_2.lang], Gui_2.dateFormat.equals("."));
        radioDate.add(format1);
        radioDate.add(format2);
        radioDate.add(format3);
        okButton = new JButton("Ok");
        add(selectDateFormat);
        add(format1);
        add(format2);
        add(format3);
        add(okButton);
        setSize(200, 200);

        setLocationRelativeTo(parent);

        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {

                // If no button is selected, no branch runs and the stored format is unchanged, but
                // the refresh and hide below still happen.
                if (format1.isSelected()) {
                    Gui_2.dateFormat = "/";
                    Gui_2.prefs.put("DATEFORMAT", "/");
                } else if (format2.isSelected()) {
                    Gui_2.dateFormat = "-";
                    Gui_2.prefs.put("DATEFORMAT", "-");
                } else if (format3.isSelected()) {
                    Gui_2.dateFormat = ".";
                    Gui_2.prefs.put("DATEFORMAT", ".");
                }
                FormPanel.refresh();
                // The dialog is only hidden, not disposed, so it can be shown again with its
                // current selection.
                setVisible(false);
            } // end actionPerformed
        }); // end listener
    }
}
