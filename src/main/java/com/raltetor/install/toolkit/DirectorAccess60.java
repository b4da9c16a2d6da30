package com.raltetor.install.toolkit;

import javax.swing.JFrame;

/**
 * This is a "protocol" interface, it means that other part of installer have
 * access only to defined methods. This interface includes methods that has
 * changed in this revision or they are new.
 */
public interface DirectorAccess60 extends DirectorAccess59 {

    /**
     * Sets the company logo that is displayed at the top.
     */
    public void setNorthStar(int idx);

    /**
     * applies GUI changes for the license configuration and starts execution of the application
     */
    public void startLicConfig(JFrame frame);

    /**
     * restarts the license configuration with current values
     */
    public void restartLicConfig();

    /**
     * returns true if &lt;Back&gt; button should be active, false otherwise
     */
    public boolean isLicConfigBackButton();

}
