package com.raltetor.install.toolkit;

import com.raltetor.install.controlpanel.gui.ContentArea;

/**
 * Callbacks of the installer into the director that runs it.
 */
public interface DirectorCallback33 {

    /**
     * Lets the director show its own product selection.
     */
    public interface ShowProductSelectionEvent {

        public void showProductSelection(ContentArea area);
    }
}
