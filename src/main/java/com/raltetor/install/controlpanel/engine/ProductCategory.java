package com.raltetor.install.controlpanel.engine;

/**
 * The category the products are installed under; its root is the target folder of the
 * current run (the install's target, or the removed record's folder).
 */
public class ProductCategory {

    public static String getInstallRoot() {
        return EngineInfo.targetSession.getPath();
    }
}
