package com.raltetor.install.controlpanel.engine;

/**
 * The category the products are installed under; its root is the install directory of the
 * current session.
 */
public class ProductCategory {

    public static String getInstallRoot() {
        return Settings.getInstance().getInstallDir();
    }
}
