package com.raltetor.install.toolkit.customdialogs;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * Static text of a template that keeps its preferred size in the layout.
 */
public class TK_NonStretchingStaticText extends JLabel {

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }
}
