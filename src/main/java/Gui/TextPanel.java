/*
 * Wraps a scrolling text area used for output. The area is static, so the static clear and
 * appendText act on the area of the TextPanel built last, and one must be constructed before
 * either is called.
 */
package Gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextPanel extends JPanel {

    private static JTextArea textArea;
    private JScrollPane scrollPane;

    public TextPanel() {

        textArea = new JTextArea();
        textArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setLayout(new BorderLayout());
        scrollPane = new JScrollPane(textArea);
        add(scrollPane, BorderLayout.CENTER);
    }

    public static void clear() {
        textArea.setText("");
    }

    public static void appendText(String str) {

        // When Gui_2.clearTextItem is checked, the new text replaces everything and the caret goes
        // to the start. Otherwise the text is appended between newlines and the caret is set two
        // past the old end; for example, an old length of 3 gives caret position 5.
        if (Gui_2.clearTextItem.isSelected()) {
            textArea.setText(str);
            textArea.setSelectionStart(0);
            textArea.setSelectionEnd(0);
        } else {
            int pos = textArea.getText().length();
            textArea.append("\n" + str + "\n");
            textArea.setSelectionStart(pos + 2);
            textArea.setSelectionEnd(pos + 2);
        }
    }
}
