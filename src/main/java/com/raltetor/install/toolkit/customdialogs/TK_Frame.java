package com.raltetor.install.toolkit.customdialogs;

import javax.swing.JFrame;

/**
 * The frame of the template dialogs.
 */
public class TK_Frame extends JFrame {

    public TK_Frame() {
        super();
    }
}
