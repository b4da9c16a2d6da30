package com.raltetor.install.controlpanel.engine;

import java.util.ArrayList;

public class TaskRegistry
{
  public ArrayList entries = new ArrayList();

  public TaskRegistry() {}

  //---------------------------------------------------------------------------
  public RepoEntry getOrCreate( RepoInfo theRepoToCheck )
  {
    RepoEntry newRepoEntry = new RepoEntry( theRepoToCheck );
    int indexFound = entries.indexOf(newRepoEntry);
    if( indexFound < 0 )
    {
      entries.add( newRepoEntry );
      if( Settings.mode != 0)
      {
      }
      else
      {
        return newRepoEntry;
      }
    }
    newRepoEntry = (RepoEntry)entries.get( indexFound );
    return newRepoEntry;
  }

  //---------------------------------------------------------------------------
  public void disposeAll()
  {
    for( RepoEntry curEntry : (ArrayList<RepoEntry>) entries )
    {
      if( curEntry != null )
      {
        curEntry.dispose();
      }
      if( Settings.mode != 0 )
      {
        break;
      }
    }
    entries.clear();
  }
}
