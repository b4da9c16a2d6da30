package com.raltetor.install.controlpanel.engine;

/**
 * Run-wide switches of the engine.
 */
public class Engine {

    /** Left false: only a test run sends the downloads to the test host (LicenseChecker.buildUrlForHost). */
    public static boolean testMode = false;
}
