package com.raltetor.install.toolkit.customdialogs;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * Test hooks: reads what the current dialog shows.
 */
public class TestHooksServer {

    // text of the named view of the current dialog, or null
    public static String getViewText(String viewName) {
        Component c = RichUIDialog.getComponent(viewName, Component.class);
        if (c instanceof JTextComponent) {
            return ((JTextComponent) c).getText();
        }
        if (c instanceof JLabel) {
            return ((JLabel) c).getText();
        }
        if (c instanceof AbstractButton) {
            return ((AbstractButton) c).getText();
        }
        return null;
    }
}
