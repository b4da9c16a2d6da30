package com.raltetor.install.controlpanel.engine;

/**
 * How a product or release came to be selected or cleared: the mode passed
 * with setSelected(boolean, int) and read back as its selection label.
 */
public class SelectionLabel
{
  public static final int CLEARED = 0;
  public static final int BY_USER = 1;
  public static final int BY_DEFAULT = 2;
  public static final int PRESET = 3;
  public static final int INHERITED = 4;
  public static final int MANDATORY = 5;
  public static final int FROM_SELECTION_FILE = 6;
  public static final int DEPENDENCY = 7;
  public static final int UPDATES = 8;
  public static final int LATEST = 9;
  public static final int UNSAVED = 10;
  public static final int QA = 11;
  public static final int BY_LINK = 12;
}
