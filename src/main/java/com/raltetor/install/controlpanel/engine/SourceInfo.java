package com.raltetor.install.controlpanel.engine;

import java.util.HashSet;

/**
 * What the engine reports about a loaded source or target repository
 * (IPWSetSourceRepoInfoMsg, IPWSetTargetRepoInfoMsg): read from its top node.
 */
public class SourceInfo
{
  private InstallNode node;

  public SourceInfo( InstallNode node )
  {
    this.node = node;
  }

  public String getId() { return node.getFullPath(); }

  public String getKey() { return node.getPath(); }

  public String getTargetPath() { return node.getPath(); }

  /** The releases of the repository. */
  public ProductSelection[] getReleases()
  {
    ProductSelection[] releases = new ProductSelection[node.getChildCount()];
    for( int i = 0; i < releases.length; i++ )
    {
      releases[i] = node.getChild( i ).getContentHolder();
    }
    return releases;
  }

  /** The platform code when a release of the repository offers it, else null. */
  public String lookupCode( String code )
  {
    HashSet names = new HashSet();
    for( ProductSelection release : getReleases() )
    {
      names = release.collectPlatforms( names );
    }
    return names.contains( code ) ? code : null;
  }
}
