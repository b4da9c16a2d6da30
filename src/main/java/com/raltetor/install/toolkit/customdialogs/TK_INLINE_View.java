package com.raltetor.install.toolkit.customdialogs;

import java.awt.Component;

import javax.swing.JEditorPane;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;

/**
 * View of an inline tag of a template: shows the HTML bound to it.
 */
public class TK_INLINE_View extends ComponentView {

    private final JEditorPane pane;

    public TK_INLINE_View(Element elem) {
        super(elem);
        pane = new JEditorPane("text/html", "");
        pane.setEditable(false);
        pane.setOpaque(false);
    }

    protected Component createComponent() {
        return pane;
    }

    public void setHTML(String html) {
        pane.setText(html);
    }
}
