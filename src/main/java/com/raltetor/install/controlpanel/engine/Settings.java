/*
 * Holds, as a lazily created singleton, the run-wide state that Install, the screens and the
 * engine read and write: start modes, page flags, source and target paths, recorded selections and
 * registered files. The static fields live outside the instance. reset() clears only the choices
 * of one run, and shutdown() also drops the instance so that the next getInstance() builds a new
 * one. Batch and session files are written through BatchScriptWriter, and readBatchFile reads a
 * batch file back into the paths, options and variable groups and sets batchValid.
 */
package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.BatchScriptWriter;
import com.raltetor.install.controlpanel.PersistentSettingsListener;
import com.raltetor.install.controlpanel.gui.BatchToolPojo;
import com.raltetor.install.toolkit.MSITK_installSet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The one settings object the screens, the page areas and the engine share:
 * modes handed over by Install, paths and flags set on one page and read on
 * another, the selections of a batch run, and the batch and session files.
 */
public class Settings
{
  /**
   * These are static, so neither reset() nor shutdown() changes them and they keep their values
   * across instances.
   */
  public static int mode = 0;
  public static boolean hostedMode, briefDetails, standalone, downloadOnly, hasPrimarySource, multiSelectMode, onHomepage, scriptedMode,
      networkInstall, webInstall, cacheDownloads, licenseOverride, expanded, singlePass, skipSourceHistory;

  /**
   * Created by getInstance() and set back to null by shutdown().
   */
  private static Settings instance = null;

  private boolean directBatch, removeMode, updateMode, batchMode, startBatchMode, quickBatch, automated, headless, consoleMode;
  private boolean customPropsSet, cleanupPending, fileLocked, overwriteExisting, acceptedLicense, debugMode, guiReady;
  private boolean batchValid, optionSelected, optionEnabled, installPending, modifyPending, targetCreated;
  private boolean detailsColumn, dependencyCheckDisabled, restrictedMode, overrideMode, selectAllMode, pushPullMode;
  private boolean filtering, licensedSelection, needsMsiUpdate, dependencyWarning, busy, cancelled;
  private boolean fullInstall, skipPrompts, submitted, lastStep, legacyTarget, adlEnabled, error, reinstall, upgrade;
  private boolean forced, expert, locked, keepSettings, multiSelectBlocked, modifyMode, patchMode, separateDocPath;
  private boolean skipValidation, strictMode, autoSelectDisabled, docTargetSupported, skipInstallChecks, docInstall;
  private boolean managedInstall, safeMode, sblfAllowed, sbtAllowed, secondaryTargetEnabled, enabled, engineReady;
  private boolean keepingSharedFiles, matchingByResourceId, forceUpdate, productNote, homeRequired, clientOnly;
  private String sourcePath, alternateSourcePath, targetPath, docTargetPath, workPath, backupPath, downloadDir;
  private String cacheDir, defaultDirectory, alternateDirectory, defaultTarget;
  /** Install both software and documentation until a screen or the install set chooses otherwise. */
  private String installOption = PersistentSettingsListener.BOTH_OPTION;
  /** No target restriction until one is chosen. */
  private String selectionMode = "";
  private String localProfile, secondaryTarget;
  private String repoNames, preferredPlatform, completionDetail, currentRelease;
  private String buildVersion, setupVersion;
  private String[] subdirectories;
  private File settingsFile;
  private MSITK_installSet installSet;
  private ArrayList releases, variables, licenses;
  /**
   * Each row holds release, path, version and features, added by addSelection and matched by
   * isPreselected.
   */
  private ArrayList<String[]> selections = new ArrayList<String[]>();
  private ArrayList<String> targets = new ArrayList<String>();
  private ArrayList<String> registered = new ArrayList<String>();
  /**
   * Keys added by recordSelection; both clearHistory and reset empty this set.
   */
  private HashSet<String> selectedKeys = new HashSet<String>();

  private Settings() {}

  /**
   * Synchronized so that concurrent first calls still create just one instance.
   */
  public static synchronized Settings getInstance()
  {
    if( instance == null )
    {
      instance = new Settings();
    }
    return instance;
  }

  //---------------------------------------------------------------------------
  // modes handed over by Install
  public void setModes( boolean directBatch, boolean removeMode, boolean updateMode, boolean batchMode )
  {
    this.directBatch = directBatch;
    // the remove run's option (batchMode, with its folder) drives the remove wizard too
    this.removeMode = removeMode || batchMode;
    this.updateMode = updateMode;
    // startBatchMode keeps the batch mode handed over at start, so reset() can restore it after
    // setBatchMode has changed batchMode.
    this.batchMode = startBatchMode = batchMode;
  }
  public void setQuickRequested( boolean b ) { quickBatch = b; }
  public void setAutoRun( boolean b ) { automated = b; }
  public void setHeadless( boolean b ) { headless = b; }
  public void setConsoleMode( boolean b ) { consoleMode = b; }
  public void setCustomPropsSet( boolean b ) { customPropsSet = b; }
  public void setCleanupPending( boolean b ) { cleanupPending = b; }
  public void setFileLocked( boolean b ) { fileLocked = b; }
  public void setOverwriteExisting( boolean b ) { overwriteExisting = b; }
  public void setAcceptedLicense( boolean b ) { acceptedLicense = b; }
  public void setDebugMode( boolean b ) { debugMode = b; }
  public void setGuiReady( boolean b ) { guiReady = b; }
  /** Install hands over the install set's platform code (VCO): the platform the releases page prefers. */
  public void setHelpUrlText( String s ) { preferredPlatform = s; }
  public void setBuildVersion( String s ) { buildVersion = s; }
  public void setSetupVersion( String s ) { setupVersion = s; }
  public void setInstallSet( MSITK_installSet set ) { installSet = set; }
  public void setReleases( ArrayList list ) { releases = list; }

  /** The batch file Install was started with: it is read at once. */
  public void setInstallFile( File f )
  {
    // Reading happens right here, so the paths, options and variables from the file are in place
    // before any screen reads them.
    readBatchFile( f );
  }

  public boolean isDirectBatch() { return directBatch; }
  public boolean isRemoveMode() { return removeMode; }
  public boolean isUpdateMode() { return updateMode; }
  public boolean isBatchMode() { return batchMode; }
  public void setBatchMode( boolean b ) { batchMode = b; }
  public boolean isQuickBatch() { return quickBatch; }
  public boolean isAutomated() { return automated; }
  public boolean isHeadless() { return headless; }
  public boolean isConsoleMode() { return consoleMode; }
  public boolean isGuiMode() { return !consoleMode; }
  public boolean isBusy() { return busy; }
  public boolean isCancelled() { return cancelled; }
  public boolean isHomeRequired() { return homeRequired; }
  public boolean isClientOnly() { return clientOnly; }
  /**
   * Never returns null: an unset detail reads as an empty string.
   */
  public String getCompletionDetail() { return completionDetail == null ? "" : completionDetail; }

  /** The install set (product configuration) Install was given. */
  public MSITK_installSet getProductConfig() { return installSet; }
  public boolean hasProductConfig() { return installSet != null; }
  public boolean hasQuickInstall() { return installSet != null && installSet.isQuickInstall(); }
  public ArrayList getPreselectedReleases() { return releases; }
  public boolean hasPendingReleases() { return releases != null && releases.size() > 0; }

  //---------------------------------------------------------------------------
  // flags the screens read
  public boolean isFullInstall() { return fullInstall; }
  public boolean isSkipPrompts() { return skipPrompts; }
  public boolean isSubmitted() { return submitted; }
  public boolean isLastStep() { return lastStep; }
  public boolean isLegacyTarget() { return legacyTarget; }
  public boolean isAdlEnabled() { return adlEnabled; }
  public boolean hasError() { return error; }
  public boolean isReinstall() { return reinstall; }
  public boolean isUpgrade() { return upgrade; }
  public boolean isForced() { return forced; }
  public boolean isExpert() { return expert; }
  public boolean isLocked() { return locked; }
  public boolean isKeepSettings() { return keepSettings; }
  public boolean isMultiSelectBlocked() { return multiSelectBlocked; }
  public boolean isModifyMode() { return modifyMode; }
  public boolean isPatchMode() { return patchMode; }
  public boolean isSeparateDocPath() { return separateDocPath; }
  public boolean isSkipValidation() { return skipValidation; }
  public boolean isStrictMode() { return strictMode; }
  public boolean isAutoSelectDisabled() { return autoSelectDisabled; }
  public boolean isDocTargetSupported() { return docTargetSupported; }
  public boolean skipInstallChecks() { return skipInstallChecks; }
  public boolean isDocInstall() { return docInstall; }
  public boolean isManagedInstall() { return managedInstall; }
  public boolean isSafeMode() { return safeMode; }
  public boolean isFiltering() { return filtering; }
  public boolean isSblfAllowed() { return sblfAllowed; }
  public boolean isSbtAllowed() { return sbtAllowed; }
  public boolean isSecondaryTargetEnabled() { return secondaryTargetEnabled; }
  public boolean isEnabled() { return enabled; }
  public boolean isEngineReady() { return engineReady; }
  public void setEngineReady( boolean b ) { engineReady = b; }
  public boolean showDetailsColumn() { return detailsColumn; }
  public boolean isDependencyCheckDisabled() { return dependencyCheckDisabled; }
  public boolean isRestrictedMode() { return restrictedMode; }
  public boolean isOverrideMode() { return overrideMode; }
  public boolean isSelectAllMode() { return selectAllMode; }
  public boolean isPushPullMode() { return pushPullMode; }
  public ArrayList getLicenses() { return licenses; }
  public boolean isKeepingSharedFiles() { return keepingSharedFiles; }
  public boolean isMatchingByResourceId() { return matchingByResourceId; }
  public boolean isForceUpdate() { return forceUpdate; }
  public boolean usesProductNote() { return productNote; }
  public boolean usesAlternateDirectory() { return alternateDirectory != null; }
  /**
   * An empty alternate source path counts the same as none.
   */
  public boolean hasAlternate() { return alternateSourcePath != null && alternateSourcePath.length() > 0; }
  public boolean needsMsiUpdate() { return needsMsiUpdate; }
  public void setNeedsMsiUpdate( boolean b ) { needsMsiUpdate = b; }
  public void setInstallPending( boolean b ) { installPending = b; }
  public void setModifyPending( boolean b ) { modifyPending = b; }
  public void setOptionEnabled( boolean b ) { optionEnabled = b; }
  public boolean isOptionSelected() { return optionSelected; }
  public void setOptionSelected( boolean b ) { optionSelected = b; }
  public void setTargetCreated( boolean b ) { targetCreated = b; }
  public boolean hasTargetChanges() { return targetCreated; }
  public void setLicensedSelection( boolean b ) { licensedSelection = b; }
  public void setDependencyWarning( boolean b ) { dependencyWarning = b; }
  public void setCurrentRelease( String s ) { currentRelease = s; }

  //---------------------------------------------------------------------------
  // paths and options
  public String getSourcePath() { return sourcePath; }
  public String getAlternateSourcePath() { return alternateSourcePath; }
  public void setSource( String s ) { sourcePath = s; }
  public void setSource( String s, String alternate ) { sourcePath = s; alternateSourcePath = alternate; }
  public String getTargetPath() { return targetPath; }
  public boolean hasTargetPath() { return targetPath != null && targetPath.length() > 0; }
  public void setTarget( String s ) { targetPath = s; }
  public void setSourceAndTarget( String source, String target ) { sourcePath = source; targetPath = target; }
  /**
   * Fills targetPath only when no target was set yet, so a target chosen earlier is kept.
   */
  public void setDefaultTarget( String s ) { defaultTarget = s; if( targetPath == null ) targetPath = s; }
  public String getDocTargetPath() { return docTargetPath; }
  public void setDocTargetPath( String s ) { docTargetPath = s; }
  public String getWorkPath() { return workPath; }
  public void setWorkPath( String s ) { workPath = s; }
  public String getBackupPath() { return backupPath; }
  public String getDownloadDir() { return downloadDir; }
  public void setDownloadDir( String s ) { downloadDir = s; }
  public String getCacheDir() { return cacheDir; }
  public String[] getSubdirectories() { return subdirectories; }
  public String getDefaultDirectory() { return defaultDirectory; }
  public String getAlternateDirectory() { return alternateDirectory; }
  public String getInstallOption() { return installOption; }
  public void setInstallOption( String s ) { installOption = s; }
  public String getSelectionMode() { return selectionMode; }
  public String getLocalProfile() { return localProfile; }
  public String getSecondaryTarget() { return secondaryTarget; }
  public ArrayList getVariables() { return variables; }
  public String getRepoNames() { return repoNames; }
  public String getPreferredPlatform() { return preferredPlatform; }
  public File getSettingsFile() { return settingsFile; }

  //---------------------------------------------------------------------------
  // selections
  public void recordSelection( String key ) { selectedKeys.add( key ); }
  public boolean isSelectedKey( String key ) { return selectedKeys.contains( key ); }
  public void clearHistory() { selectedKeys.clear(); }

  public void addSelection( String path, String version, Object features )
  {
    // A missing current release or a null features value is stored as an empty string, so
    // isPreselected can compare every field without null checks.
    selections.add( new String[] { currentRelease == null ? "" : currentRelease, path, version, features == null ? "" : features.toString() } );
  }
  public void clearSelections() { selections.clear(); }

  /** True when a selection was recorded for that release, product, version and platform. */
  public boolean isPreselected( String release, String name, String version, String platform )
  {
    // A null query part is compared as an empty string. The platform is compared with the fourth
    // stored field, which addSelection fills from features.
    String[] wanted = { release, name, version, platform };
    for( String[] s : selections )
    {
      int i = 0;
      while( i < 4 && ( wanted[i] == null ? "" : wanted[i] ).equals( s[i] ) ) i++;
      if( i == 4 ) return true;
    }
    return false;
  }
  public ArrayList<String[]> getSelectedItems() { return selections; }

  /**
   * Duplicates are ignored, and getRootProduct tries targets in the order they were added.
   */
  public void addTarget( String target ) { if( !targets.contains( target ) ) targets.add( target ); }

  /** The part of a target below an added target folder, or "" when none holds it. */
  public String getRootProduct( File target )
  {
    String path = target.getPath();
    for( String t : targets )
    {
      // A separator must follow the target, so the target /opt/a matches /opt/a/b/c but not
      // /opt/ab. The length check keeps the target folder itself from matching.
      if( path.startsWith( t ) && path.length() > t.length()
          && ( t.endsWith( "/" ) || t.endsWith( "\\" ) || path.charAt( t.length() ) == '/' || path.charAt( t.length() ) == '\\' ) )
      {
        // Strips every leading separator, so the target /opt/a/ with the path /opt/a//b/c gives
        // b/c.
        return path.substring( t.length() ).replaceFirst( "^[/\\\\]+", "" );
      }
    }
    return "";
  }

  public void registerPackage( String name ) { registered.add( name ); }
  /**
   * Files go into the same list as package names, as name|location|size.
   */
  public void registerFile( String name, String location, long size ) { registered.add( name + '|' + location + '|' + size ); }
  public void clearRegistered() { registered.clear(); }

  /** Clears what one run chose (the batch tool's batch mode too); the modes handed over by Install stay. */
  public void reset()
  {
    // Restores the batch mode Install handed over, undoing any setBatchMode call made during the
    // run.
    batchMode = startBatchMode;
    sourcePath = alternateSourcePath = targetPath = docTargetPath = workPath = backupPath = null;
    installOption = PersistentSettingsListener.BOTH_OPTION;
    currentRelease = null;
    batchValid = false;
    // Selections, recorded keys and registered entries are emptied. Variables, the settings file,
    // the other flags and the static fields keep their values.
    selections.clear();
    selectedKeys.clear();
    registered.clear();
  }

  public void shutdown()
  {
    reset();
    // The next getInstance() builds a fresh object, while any caller still holding the old
    // reference keeps using the reset one.
    instance = null;
  }

  //---------------------------------------------------------------------------
  // batch and session files, written by BatchScriptWriter; true when the file is there
  public boolean writeBatchFile( File f, String source, String target, String installer, boolean verify,
      boolean silent, boolean declineEula, boolean windows, boolean copyLog, int eulaCount, String logFile, BatchToolPojo data )
  {
    new BatchScriptWriter().writeBatchFile( f, source, target, installer, verify, silent, declineEula, windows, copyLog, eulaCount, logFile, data );
    // The result only reports whether f is a file afterwards, so a file that was already there
    // before the write also yields true.
    return f.isFile();
  }

  public boolean saveSession( File f )
  {
    new BatchScriptWriter().writeSettings( f );
    return f.isFile();
  }

  /**
   * Reads the server section as BatchScriptWriter.writeServerSection writes it (in a batch file
   * after the script): the last element at depth 0, then at depth 1 source, target, the secondary
   * target (when enabled), the install type (written when the option is that type), install option,
   * local profile and the variable groups, their values (value, expression) at depth 2.
   */
  public void readBatchFile( File f )
  {
    // The file is recorded and batchValid is cleared before reading, so a read error leaves the
    // batch invalid and the earlier paths and variables unchanged.
    settingsFile = f;
    batchValid = false;
    ArrayList els;
    try
    {
      els = EngineLoader.readElements( f );
    }
    catch( IOException e )
    {
      return;
    }
    // Walks back to the last depth-0 element, because the server section is the elements that
    // follow it.
    int e = els.size() - 1;
    while( e >= 0 && ( (EngineLoader.Element) els.get( e ) ).depth > 0 ) e--;
    int slot = 0;
    variables = new ArrayList();
    // If no depth-0 element exists, e ends at -1 and becomes 0 here, so the loop does not run,
    // slot stays 0 and the batch stays invalid.
    for( e++; e > 0 && e < els.size(); e++ )
    {
      EngineLoader.Element el = (EngineLoader.Element) els.get( e );
      // A depth-2 element is added as a value of the newest group only once groups are being read
      // (slot 6). Values that come earlier are dropped.
      if( el.depth == 2 && slot == 6 && variables.size() > 0 )
        ( (SettingsGroup) variables.get( variables.size() - 1 ) ).getValues().add( new SettingsValue( el.get( 0 ), el.get( 1 ) ) );
      if( el.depth != 1 || el.size() == 0 ) continue;
      // Without an enabled secondary target, the element is read into the next slot instead.
      if( slot == 2 && !secondaryTargetEnabled ) slot++;
      // Slot 3 only takes an element whose first value names the install type, and no case stores
      // it. Any other element falls through to the install option. For example, with the secondary
      // target off, the elements source, target, install type, option and profile fill slots 0, 1,
      // 3, 4 and 5.
      if( slot == 3 && !PersistentSettingsListener.OPTION_INSTALL_TYPE.equalsIgnoreCase( el.get( 0 ) ) ) slot++;
      switch( slot )
      {
        case 0: sourcePath = el.get( 0 ); break;
        case 1: targetPath = el.get( 0 ); break;
        case 2: secondaryTarget = el.get( 0 ); break;
        case 4: installOption = el.get( 0 ); break;
        case 5: localProfile = el.get( 0 ); break;
        case 6: variables.add( new SettingsGroup( el.get( 0 ) ) ); break;
      }
      // Capped at 6, so every further depth-1 element starts a new variable group.
      slot = Math.min( slot + 1, 6 );
    }
    // Valid only when at least the source element was read and it is non-empty. slot > 0 means
    // sourcePath was assigned in this read, since slot 0 is always taken first.
    batchValid = slot > 0 && sourcePath.length() > 0;
  }

  public boolean isBatchValid() { return batchValid; }
}
