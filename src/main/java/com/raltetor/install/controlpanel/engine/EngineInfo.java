package com.raltetor.install.controlpanel.engine;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * State of the running install: the source and target sessions, progress
 * counters, the reboot flag, locked folders, the loaded repository and its
 * products, and the files, folders and components one run touches.
 */
public class EngineInfo
{
  public static Session sourceSession = null;
  public static Session targetSession = null;
  public static long processedSize = 0L;
  public static long totalSize = 0L;
  public static boolean rebootRequired = false;
  /** Turned off when the console answered a prompt for the user. */
  public static boolean promptEnabled = true;
  public static Collection<File> lockedDirectories = new HashSet<File>();
  public static String installPath = null;
  public static RepoInfo repository = null;
  public static Component3 current = null;
  public static ArrayList<InstallNode> releases = new ArrayList<InstallNode>();
  public static Products products = new Products();

  private ArrayList<String> files = new ArrayList<String>();
  private ArrayList<String> directories = new ArrayList<String>();
  private HashSet<ComponentItem> scheduledRemovals = new HashSet<ComponentItem>();

  /** The products of the loaded releases. */
  public static class Products extends ArrayList<InstallEngine>
  {
    public ArrayList<InstallEngine> getSelected( boolean selected )
    {
      ArrayList<InstallEngine> list = new ArrayList<InstallEngine>();
      for( InstallEngine product : this )
      {
        if( product.getOutput().isSelected() == selected )
        {
          list.add( product );
        }
      }
      return list;
    }

    public ArrayList<VerifyItem> getItems( boolean selected )
    {
      ArrayList<VerifyItem> list = new ArrayList<VerifyItem>();
      for( InstallEngine product : getSelected( selected ) )
      {
        list.add( new VerifyItem( product ) );
      }
      return list;
    }
  }

  public void addFile( String path ) { files.add( path ); }

  public void addDirectory( String path ) { directories.add( path ); }

  public void scheduleRemoval( ComponentItem item ) { scheduledRemovals.add( item ); }

  public HashSet<ComponentItem> getScheduledRemovals() { return scheduledRemovals; }
}
