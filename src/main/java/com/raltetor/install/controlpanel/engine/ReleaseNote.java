package com.raltetor.install.controlpanel.engine;

/**
 * A release note file of a release; two notes are the same note when they
 * have the same display name, the file name of the path first set.
 */
public class ReleaseNote
{
  private String path;
  private String displayName;

  public String getPath() { return path; }

  public void setPath( String path )
  {
    this.path = path;
    if( displayName == null && path != null ) displayName = new java.io.File( path ).getName();
  }

  public String getDisplayName() { return displayName; }

  public boolean equals( Object o )
  {
    return o instanceof ReleaseNote && String.valueOf( displayName ).equals( String.valueOf( ((ReleaseNote) o).displayName ) );
  }

  public int hashCode() { return String.valueOf( displayName ).hashCode(); }
}
