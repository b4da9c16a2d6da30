package com.raltetor.install.toolkit.customdialogs;

import java.util.Map;

/**
 * A codelet that does nothing; codelets extend it and override what they need.
 */
public class TK_CodeletAdapter implements TK_Codelet {

    public TK_CodeletAdapter() {
    }

    public void preLoad() {
    }

    public void preBind() {
    }

    public void postBind() {
    }

    public boolean doDismiss(int buttonSelected, Map propertiesMap, Map updatedProperties) {
        return true;
    }
}
