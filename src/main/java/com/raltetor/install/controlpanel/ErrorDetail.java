package com.raltetor.install.controlpanel;

import javax.swing.JTextPane;

/**
 * The detail text handed to the dialog calls and to the log history: a text pane whose
 * document the dialog shows and the log writes.
 */
public class ErrorDetail extends JTextPane {

    public ErrorDetail(String text) {
        setEditable(false);
        setText(text);
    }
}
