package com.raltetor.install.controlpanel.engine;

/**
 * A release note file of a release; two notes are the same note when they
 * have the same display name.
 */
public class ReleaseNote
{
  private String path;
  private String displayName;

  public String getPath() { return path; }

  public void setPath( String path ) { this.path = path; }

  public String getDisplayName() { return displayName; }

  public boolean equals( Object o )
  {
    return o instanceof ReleaseNote && String.valueOf( displayName ).equals( String.valueOf( ((ReleaseNote) o).displayName ) );
  }

  public int hashCode() { return String.valueOf( displayName ).hashCode(); }
}
