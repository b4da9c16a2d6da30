package com.raltetor.install.toolkit.customdialogs;

import java.util.Map;

/**
 * Code run with a template dialog; the class is named by a template property.
 */
public interface TK_Codelet {

    // before the template is rendered
    public void preLoad();

    // before the views are bound to the properties
    public void preBind();

    // after the views are bound to the properties
    public void postBind();

    /**
     * Called when a button is pressed; false keeps the dialog open.
     * @param buttonSelected code of the button
     * @param propertiesMap the properties before the change
     * @param updatedProperties the values the dialog is about to store
     */
    public boolean doDismiss(int buttonSelected, Map propertiesMap, Map updatedProperties);
}
