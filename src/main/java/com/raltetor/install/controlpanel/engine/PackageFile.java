/*
 * Describes one file of a downloaded package for the verify summary: name, location, size and
 * whether it is enabled, sorted by name.
 */
package com.raltetor.install.controlpanel.engine;

/**
 * A file of a downloaded package as the verify summary lists it; sorted by name.
 */
public class PackageFile implements Comparable
{
  private String name;
  private String location;
  private long size;
  private boolean core;
  private boolean enabled;
  /**
   * No member of this class sets core or checkBox, so both read false.
   */
  private boolean checkBox;

  public PackageFile( String name, String location, long size, boolean enabled )
  {
    this.name = name;
    this.location = location;
    this.size = size;
    this.enabled = enabled;
  }

  public String getName() { return name; }

  public String getLocation() { return location; }

  public long getSize() { return size; }

  public boolean isCore() { return core; }

  public boolean isEnabled() { return enabled; }

  public boolean hasCheckBox() { return checkBox; }

  /**
   * Ignores case, so "Readme.txt" and "README.TXT" compare as 0.
   */
  public int compareTo( Object o )
  {
    return name.compareToIgnoreCase( ((PackageFile) o).name );
  }
}
