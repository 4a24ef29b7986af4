/* Stand-in for the handset's overlay edit field, which no registry serves: a Swing window. */
package com.samsung.util;

import java.awt.BorderLayout;
import java.awt.event.*;
import javax.swing.*;
import javax.swing.text.*;

public class OverlayEditField {
    public static final int LSK_PRESSED = 1;
    public static final int RSK_PRESSED = 2;
    public static final int INPUT_COMPLETED = 3;

    private static final OverlayEditField instance = new OverlayEditField();
    private OverlayEditFieldListener listener;
    private final JFrame frame = new JFrame("OverlayEditField");
    private final JTextField field = new JTextField(16);
    private final JButton leftButton = new JButton();
    private final JButton rightButton = new JButton();
    private int maxSize;

    private OverlayEditField() {
        field.setDocument(new PlainDocument() {
            public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
                super.insertString(offset, str.substring(0, Math.min(str.length(), maxSize - getLength())), a);
            }
        });
        field.addActionListener(notifier(INPUT_COMPLETED));
        leftButton.addActionListener(notifier(LSK_PRESSED));
        rightButton.addActionListener(notifier(RSK_PRESSED));
        frame.getContentPane().add(leftButton, BorderLayout.WEST);
        frame.getContentPane().add(field, BorderLayout.CENTER);
        frame.getContentPane().add(rightButton, BorderLayout.EAST);
    }

    public static OverlayEditField getInstance() {
        return instance;
    }

    private ActionListener notifier(final int actionType) {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.notifyEditFieldEvent(actionType);
            }
        };
    }

    public void setListener(OverlayEditFieldListener listener) {
        this.listener = listener;
    }

    public void launchOverlayEditField(String text, int maxSize, int constraints, String leftLabel, String rightLabel) {
        this.maxSize = maxSize;
        setString(text);
        leftButton.setText(leftLabel);
        rightButton.setText(rightLabel);
        frame.pack();
        frame.setVisible(true);
    }

    public void close() {
        frame.setVisible(false);
    }

    public String getString() {
        return field.getText();
    }

    public void setString(String text) {
        field.setText(text);
    }
}
