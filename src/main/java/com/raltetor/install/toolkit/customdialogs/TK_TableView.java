package com.raltetor.install.toolkit.customdialogs;

import javax.swing.text.Element;
import javax.swing.text.TableView;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * Table of a template; its rows and cells are made by the editor kit's factory.
 */
public class TK_TableView extends TableView {

    private final ViewFactory factory;

    public TK_TableView(Element elem, ViewFactory factory) {
        super(elem);
        this.factory = factory;
    }

    // one row for each child element of the table
    protected void loadChildren(ViewFactory f) {
        Element elem = getElement();
        View[] rows = new View[elem.getElementCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = createTableRow(elem.getElement(i));
        }
        replace(0, 0, rows);
    }

    public ViewFactory getViewFactory() {
        return factory;
    }
}
