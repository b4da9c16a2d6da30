package com.raltetor.install.controlpanel.engine;

/**
 * A source location the releases are loaded from (ENGLoadReleasesMsg): the path
 * as given and its canonical form.
 */
public class SourceLocation
{
  private String path;
  private String canonicalPath;

  public SourceLocation( String path )
  {
    this( path, path );
  }

  public SourceLocation( String path, String canonicalPath )
  {
    this.path = path;
    this.canonicalPath = canonicalPath;
  }

  public String getPath() { return path; }
}
