package com.raltetor.install.toolkit;

import java.awt.Color;

/**
 * This is a "protocol" interface, it means that other part of installer have
 * access only to defined methods. This interface includes methods that has
 * changed in this revision or they are new.
 */
public interface DirectorAccess59 extends DirectorAccess58 {

    /**
     * Sets the header background.
     *
     * @param newColor color of the header background
     */
    public void setHeaderColor(Color newColor);

    /**
     * Sets the default layout.
     *
     * @param defaultLayout default layout string
     */
    public void setHeaderLayout(String defaultLayout);

    /**
     * Sets whether or not the header screen is visible.
     */
    public void setNorthStar(boolean northStarVisible);

}
