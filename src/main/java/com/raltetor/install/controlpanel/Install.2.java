package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.NativeUtils;
import com.raltetor.install.controlpanel.messaging.CPExitMsg;
import com.raltetor.install.controlpanel.messaging.CPHelpButtonMsg;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPResetSourceOffsetMsg;
import com.raltetor.install.toolkit.MSITK_installSet;
import com.raltetor.licensing.LicenseInfo;
import com.raltetor.licensing.LicenseRecord;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;
import javax.swing.JFrame;

public class Install implements CPHelpButtonMsg.Listener, CPExitMsg.Listener, CPResetSourceOffsetMsg.Listener, CPInstallExitMsg.Listener
{
  /**
   * Pointer to the state that supports this application.
   */
  private static InstallContext bundle;

  private static boolean isWindows;

  private static boolean initialized;

  private static boolean debugMode2;

  public static final String productName;

  public static String statusMessage;

  public static boolean exitRequested;

  public static boolean batchMode2;

  public static boolean forceInstall;

  public static boolean javaVersionFlag;

  public static final String LOCK_PREFIX;

  public static final String MARKER_FILE;

  public boolean active = false;

  public static String tempFileName;

  private static boolean createLock;

  public static boolean silentMode;

  private static NativeUtils nativeUtils;

  private static int clickCount;

  public static ConsoleLog console;

  public static String configPath;

  public static String dataPath;

  public static final String PROPS_FILE;

  public static final String TEMP_DIR;

  private static LicenseInstallInfo status;

  private static LicenseRecord engineLicense;

  private static LicenseInfo licenseInfo;

  private static boolean queued;

  private static boolean elevated;

  public static String helpVersion;

  public static String buildVersion;

  public static String helpUrlText;

  public static boolean forceOverwrite;

  public static MSITK_installSet installSet;

  public static boolean guiReady;

  public static boolean debugMode;

  public static boolean adlEnabled;

  public static String docTarget;

  public static String accessPath;

  /**
   * String table used throughout the class.
   */
  private static final String[] strings;

  /**
   * Constructor.
   */
  public Install()
  {
    // Each property read here must be set: getProperty returns null otherwise, and the call on
    // that null throws.
    if (System.getProperty(strings[88]).indexOf(strings[89]) != -1)
      exitRequested = true;

    // Set the batch mode flag, if appropriate
    if (System.getProperty(strings[11]).toLowerCase(Locale.ENGLISH).indexOf(strings[85]) != -1)
      batchMode2 = true;

    // ..is Java version too old ?
    if(System.getProperty(strings[86]).indexOf(strings[87]) != -1)
      javaVersionFlag = true;

    // ..force install ?
    if(System.getProperty(strings[11]).toUpperCase(Locale.ENGLISH).indexOf(strings[91]) != -1)
      forceInstall = true;

    // The context is static, so each construction replaces the one every caller of getState sees.
    bundle = new InstallContext(strings[90]);
  }

  public Install(MSITK_installSet installSet)
  {
    loadFromInstallSet(installSet);

    // The nested construction runs the property checks and creates the shared context. The object
    // itself is discarded, and all the state it sets is static.
    new Install();
  }

  public Install(MSITK_installSet installSet, JFrame splashWindow2)
  {
    loadFromInstallSet(installSet);

    new Install(splashWindow2);
  }

  /**
   * Extract some fields from the referenced install set.
   * @param  installSet
   */
  private void loadFromInstallSet(MSITK_installSet installSet)
  {
    // These fields are static, so each call overwrites the values of any earlier install set.
    // forceOverwrite is always true afterwards.
    helpVersion     = installSet.getSource();
    buildVersion    = installSet.getTarget();
    docTarget       = installSet.getDocTarget();
    helpUrlText     = installSet.getVCO();
    forceOverwrite  = true;
    guiReady        = installSet.hasRelease();
    debugMode       = installSet.hasProducts();
    Install.installSet   = installSet;
    adlEnabled      = installSet.ok2useADL();
    accessPath      = installSet.getAccessPath();
  }

  /**
   * @return true if running in debug mode
   */
  public static boolean isEnabled() { return (!isEnabled2()) ? false : Install.debugMode2; }


  /**
   * @return  a reference to the bundle state.
   */
  public static InstallContext getState() { return bundle; }

  /**
   * @return the parsed date in display format, or an empty string
   */
  public static String getFormattedDate()
  {
    String buildDate = "";
    // Parsing starts at character 17 of the source text. On failure parse returns null instead of
    // throwing, which leaves the result empty.
    Date date = new SimpleDateFormat(strings[46]).parse(strings[48], new ParsePosition(17));

    if (null != date)
    {
      buildDate = new SimpleDateFormat(strings[47]).format(date);
    }
    return buildDate;
  }

  /**
   * @return the directory of the application resource, ending in a file separator
   */
  public static String getRootPath()
  {
    String currentWorkingDirectory = "";
    // If the resource is missing, "." is returned at once, with no trailing separator, unlike
    // every other path out of this method.
    URL currentWorkingDirectoryURL = ClassLoader.getSystemResource(strings[34]);
    if (currentWorkingDirectoryURL == null)
    {
      return new File(".").toString();
    }
    else
    {
      try
      {
        currentWorkingDirectory = new URL(currentWorkingDirectoryURL, strings[35]).getFile();
        currentWorkingDirectory = currentWorkingDirectory.replaceAll(strings[36], " ");
        // Leading slashes are stripped only when isEnabled2() holds: "//a/b/" becomes "a/b/".
        while ((currentWorkingDirectory.length() > 0) && (currentWorkingDirectory.charAt(0) == '/') && isEnabled2())
        {
          currentWorkingDirectory = currentWorkingDirectory.substring(1);
        }
      }
      catch (Exception e)
      {
        // On failure the path ends up as just the separator, because of the normalization below.
        currentWorkingDirectory = "";
      }
    }

    // Normalize the path
    currentWorkingDirectory = currentWorkingDirectory.replace('/',File.separatorChar);
    if (!currentWorkingDirectory.endsWith(File.separator))
    {
      currentWorkingDirectory += File.separatorChar;
    }

    return currentWorkingDirectory;
  }

  /**
   * @return an object containing the install status fields
   */
  public static LicenseInstallInfo getStatusRecord() { return status; }

  /**
   * @return true if the install marker file exists
   */
  public static boolean hasInstallMarker()
  {
    // An unset property becomes the text "null" in the concatenation, so the check then looks
    // under a relative path.
    String portableDir = System.getProperty(strings[45]);
    return new File(portableDir + File.separator + strings[44] + File.separator + Install.PROPS_FILE + strings[21]).exists();
  }

  /**
   * Load the install status record.
   */
  public static void loadStatus()
  {
    // When the marker exists, no command is run and the default record is used.
    boolean isInstalled = Install.hasInstallMarker();
    if(isInstalled)
    {
      Install.resetStatus();
      return;
    }

    String[] command = {strings[183], strings[180], strings[182]};
    String[] commadn2 = {strings[183], strings[180], strings[184]};
    BufferedReader input = null;

    Runtime runtime = Runtime.getRuntime();
    Process process = null;

    try
    {
      // Fall back to the first command when the second one fails
      process = runtime.exec(commadn2);
      process.waitFor();
      int exitValue = process.exitValue();
      if(exitValue == 0)
      {
        input = new BufferedReader(new InputStreamReader(process.getInputStream()));
      }
      else
      {
        process = runtime.exec(command);
        input = new BufferedReader(new InputStreamReader(process.getInputStream()));
      }

      // Read in the status record that we've found
      ArrayList<String> entries = new ArrayList<String>();
      String line;
      while(null != input && (line = input.readLine()) != null)
      {
        entries.add(line);
      }
      if(null != input)
        input.close();
      status = new LicenseInstallInfo(entries);

      // Verify that this status is actually valid
      boolean valid = (null != status && new File(status.rootDir + File.separator+ strings[181]).exists());
      if(!valid)
        status = null;
    }
    catch (Exception e)
    {
      // A failure is only printed. Status keeps its earlier value, or the new record if it was
      // already built.
      e.printStackTrace();
    }

  }


  /**
   * @return the license file record
   */
  public static LicenseRecord getLicenseRecord() { return engineLicense; }


  public static void loadLicense()
  {
    engineLicense = new LicenseRecord();
    // A record whose contents are null is discarded, so callers see null.
    if (engineLicense != null && engineLicense.getContents() == null)
    {
      engineLicense = null;
    }
  }

  /**
   * @return true if the marker file exists
   */
  public static boolean hasMarkerFile()
  {
    String portableDir = System.getProperty(strings[45]);
    // Same directory as hasInstallMarker, but the TEMP_DIR name is checked with no suffix.
    return new File(portableDir + File.separator + strings[44] + File.separator + Install.TEMP_DIR).exists();
  }

  /**
   * @return the license info
   */
  public static LicenseInfo getLicenseInfo() { return licenseInfo; }

  public static void setLicenseInfo(LicenseInfo li) { licenseInfo = li; }

  /**
   * @return whether or not the current license job is queued.
   */
  public static boolean isQueued() { return queued; }

  /**
   * Reset the status record; clear its fields if the install is not found.
   */
  public static void resetStatus()
  {
    // Verify that this status is actually valid
    status = new LicenseInstallInfo();
    // Unlike loadStatus, this always leaves status non-null and clears its fields instead. Callers
    // must test rootDir, not the reference.
    boolean valid = (null != status && new File(status.rootDir + File.separator + strings[181]).exists());
    if(!valid)
    {
      status.rootDir = null;
      status.version = null;
      status.build = null;
    }
  }

  public static String getHomeDir()
  {
    return Install.dataPath;
  }

  public static String getConfigPath()
  {
    File parentArea = new File(getRootPath());
    if(null != parentArea && parentArea.exists())
    {
      // The config area sits beside the root directory: a root of "/opt/app/" gives "/opt"
      // followed by the two fixed parts. If the root does not exist, the path is anchored at the
      // filesystem root.
      Install.configPath = parentArea.getParent() + File.separator + strings[409] + File.separator + strings[410];
    }
    else
    {
      Install.configPath = File.separator + strings[409] + File.separator + strings[410];
    }

    return Install.configPath;
  }

  /**
   * Run the specified command; return the output as a temporary file.
   * @param command  the command to run
   * @return  a pointer to the temporary file
   */
  public static File runToTempFile(String command)
  {
    // The temp file is removed when the JVM exits. Output is copied into it before waiting on the
    // process. On failure the file may be partial, or null if it was never created.
    String[] cplx = {strings[31], strings[33], strings[32], command};
    File result = null;
    Runtime runtime = Runtime.getRuntime();
    try
    {
      result = File.createTempFile(strings[33], strings[30]);
      result.deleteOnExit();
      Process process = runtime.exec(cplx);
      ProcessOutput.readToFile(process,result.getAbsoluteFile());
      process.waitFor();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Run the specified tool.
   * @param command  the command to run
   */
  public static void runTool(String command)
  {
    // Mode "A" is chosen when the command contains '@', otherwise "P". The caller's command goes
    // in the icon slot, behind a fixed command.
    String cmd_ = "P";
    if(command.contains("@"))
      cmd_ = "A";

    runAction(strings[205], command, cmd_);
  }

  /**
   * Run the specified command through the product executable.
   * @param command  the command to run
   * @param iconName the name of the icon (if any)
   * @param category the category the icon belongs to (if any)
   */
  public static void runAction(String command, String iconName, String category)
  {
    runProcess(command, iconName, category, "");
  }

  /**
   * Run the specified command through the product executable.
   * @param command  the command to run
   * @param iconName the name of the icon (if any)
   * @param category the category the icon belongs to (if any)
   * @param reg      the registration mode (if any)
   */
  public static void runProcess(String command, String iconName, String category, String reg)
  {
    File exe = null;
    // The executable gets the suffix only when isEnabled2() holds.
    if(isEnabled2())
      exe = new File(strings[94] + File.separator + Install.productName + strings[21]);
    else
      exe = new File(strings[94] + File.separator + Install.productName);

    String  execPath = exe.getAbsolutePath();
    String  descr   = strings[199];
    String  exec    = command;
    String  icon    = iconName;
    String  cat     = category;
    String  args    = reg;
    String  subcat  = "";
    String  mode    = "";

    // Covers the case of no icon, category "R" and a registration mode other than "R".
    // Description, category and arguments are replaced.
    if (iconName.equals("") && category.equalsIgnoreCase("R") && !reg.equalsIgnoreCase("R"))
    {
      if(reg.equalsIgnoreCase("U") && isEnabled2())
      {
        descr   = strings[202];
        exec    = strings[206];
        icon    = command;
        cat     = strings[208];
        args    = "";
      }
      else
      {
        descr   = strings[204];
        cat     = "";
        args    = "";
      }
    }
    // This branch needs reg to be "R", and the branch above needs it not to be, so at most one of
    // them ever applies.
    if(reg.equalsIgnoreCase("R") && isEnabled2())
    {
      if(command.equalsIgnoreCase(strings[205]))
      {
        exec = strings[203];
        icon = command;
      }
      else
      {
        exec = strings[201];
        icon = command;
      }

      // With an icon, the icon name moves into the arguments slot and mode "R" is set. Without
      // one, subcategory and mode stay empty.
      if(iconName.equals(""))
      {
        descr   = strings[202];
        cat     = strings[207];
        args    = "";
        subcat  = "";
        mode    = "";
      }
      else
      {
        descr   = strings[209];
        cat     = strings[200];
        args    = iconName;
        subcat  = strings[207];
        mode    = "R";
      }
    }

    // The executable reads these eight values by position, so their order must not change. Unused
    // slots are passed as empty strings, not left out.
    String[] cplx = {execPath, descr, exec, icon, cat, args, subcat, mode};
    try
    {
      // The process is started and never waited on or read, and any failure is only printed.
      Runtime.getRuntime().exec(cplx, getEnvArray());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Remove the specified path from the environment variable.
   * @param   property  the name of the environment variable
   * @param theNewPath the product path
   * @return the newly defined path
   */
  public static String removeFromPath(String property, String theNewPath)
  {
    // The argument is treated as the path list text itself. Every entry equal to theNewPath,
    // ignoring case, is dropped and one copy is put at the end: "a:B:c" with "b" gives "a:c:b".
    // Empty input gives just theNewPath.
    String result = "";
    String[] entries = splitPath(property);
    for(int i=0; i<entries.length; i++)
    {
      if(!entries[i].equalsIgnoreCase(theNewPath))
        result += entries[i] + File.pathSeparator;
    }

    // Re-add the new path at the end of all paths
    result += theNewPath;

    return result;
  }


  /**
   *
   * @param entry  the name of the entry to look up in the installer output
   * @return       the value that was set
   */
  public static String readEntry(String entry)
  {
    String result = "";
    StringBuffer output = new StringBuffer();
    captureInstallerOutput(output);

    int beginIndex = output.indexOf(entry);
    if(beginIndex >= 0)
    {
      int endIndex = output.indexOf(System.getProperty(strings[92]), beginIndex);
      // The value runs from one character past the entry to the next line separator. With output
      // "key=val" and entry "key" the result is "val". The first occurrence of the entry is used,
      // and absence gives "".
      result = output.substring(beginIndex + entry.length() + 1, endIndex);
    }

    return result;
  }

  /**
   * Query the value of the specified entry.
   * @param entry  the name of the entry
   * @param which  the kind of entry to query
   * @return       the value that was set
   */
  public static String queryValue(String entry, String which)
  {
    String result = "";
    File exe = null;
    // Without isEnabled2() no process is run: "R" queries give "" and the rest are read from
    // installer output.
    if(isEnabled2())
      exe = new File(strings[94] + File.separator + Install.productName + strings[21]);
    else
    {
      if(which.equalsIgnoreCase("R"))
        return "";

      return readEntry(entry);
    }

    String  execPath = exe.getAbsolutePath();
    String  descr   = strings[641];
    String exec    = "";
    String icon    = "";
    if(which.equalsIgnoreCase("R"))
    {
      icon = strings[207];
      if(entry.equalsIgnoreCase(strings[205]))
        exec = strings[203];
      else
        exec = strings[201];
    }
    else if(which.equalsIgnoreCase("U"))
    {
      icon = strings[208];
      exec = strings[206];
    }
    else
    {
      icon = strings[207];
      exec = strings[642];
    }

    String[] cplxx = {execPath, descr, exec, entry, icon};
    try
    {
      Process process = Runtime.getRuntime().exec(cplxx, getEnvArray());
      InputStream stdin = process.getInputStream();
      InputStreamReader isr = new InputStreamReader(stdin);
      BufferedReader br = new BufferedReader(isr);
      String line = null;
      String temp = "";
      // The last matching line wins
      while ( (line = br.readLine()) != null)
      {
        if(line.length() == 0)
          continue;

        if(line.startsWith(strings[643]))
        {
          temp = line.substring(6);
          result = temp;
        }
      }
      if(null != br)
        br.close();
      if(null != isr)
        isr.close();
      if(null != stdin)
        stdin.close();
      // Waits only after all output has been read.
      process.waitFor();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Return an array of the specified environment variable.
   * @param property  the property to expand
   * @return array of components
   */
  public static String[] splitPath(String property)
  {
    // Entries are split on ";" when isEnabled2() holds and on ":" otherwise. Empty input gives an
    // empty array. Repeats are dropped, and a trailing separator adds nothing: "a;b;a;" gives [a,
    // b]. Adjacent separators keep one empty entry: "a;;b" gives [a, "", b].
    ArrayList<String> al = new ArrayList<String>();

    String pathSeparator = ";";
    if(!isEnabled2())
      pathSeparator = ":";

    property = Install.toNativeSeparators(property);

    if(!property.equals(""))
    {
      int begin = 0;
      int i = property.indexOf(pathSeparator);
      // With no separator at all, the whole text is the only entry.
      if(i == -1)
      {
        al.add(property);
        String[] result = new String[al.size()];
        al.toArray(result);
        return result;
      }

      while(i != -1)
      {
        // prevent adding duplicate entries
        if(!al.contains(property.substring(begin, i)))
          al.add(property.substring(begin, i));

        begin = i+1;
        if(begin < property.length())
          i = property.indexOf(pathSeparator, begin);
        else
          i = -1;
      }
      if(begin < property.length())
      {
        // prevent adding duplicate entries
        if(!al.contains(property.substring(begin)))
          al.add(property.substring(begin));
      }
    }
    String[] result = new String[al.size()];
    al.toArray(result);
    return result;
  }

  /**
   * @return true if the first output line of the platform check starts with the expected text
   */
  public static boolean isPlatformOk()
  {
    boolean result = false;
    String[] cplx = new String[3];
    BufferedReader reader = null;
    String line;

    String OS = System.getProperty(strings[11]);
    if(Install.isWindows)
    {
      if(OS.equals(strings[326]) || OS.equals(strings[328]))
      {
        cplx[0] = strings[330];
        cplx[1] = strings[325];
        cplx[2] = strings[327];
      }
      else
      {
        cplx[0] = strings[331];
        cplx[1] = strings[325];
        cplx[2] = strings[327];
      }
    }

    try
    {
      Process process = Runtime.getRuntime().exec(cplx);
      // Only the first output line is tested, upper-cased with the default locale. Exceptions are
      // written to console, which must be set, and give false.
      if(null != process)
        reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

      if(null != reader)
      {
        line = reader.readLine();
        if(line != null && line.toUpperCase().startsWith(strings[329]))
          result = true;
        reader.close();
      }
    }
    catch(Exception e)
    {
      console.getStream().println(e);
      result = false;
    }
    return result;
  }

  /**
   * @param procName  the name to search for
   * @param compare   the argument passed to the listing command (if any)
   * @return true if a matching line was found
   */
  public static boolean containsLine(String procName, String compare)
  {
    boolean isRunning = false;
    BufferedReader reader = null;
    String ver = "";

    String line;
    try
    {
      ProcessBuilder probuilder;
      // The listing runs with or without the extra argument. A match needs procName and one of two
      // markers on the same line, and the scan stops at the first match.
      if(compare.isEmpty())
      {
        probuilder = new ProcessBuilder(strings[629], strings[632]);
      }
      else
      {
        probuilder = new ProcessBuilder(strings[629], strings[633], compare);
      }
      Process process = probuilder.start();
      if(null != process)
        reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

      if(null != reader)
      {
        while((line = reader.readLine()) != null && !isRunning)
        {
          if(line.trim().equals("")) continue;
          // Each line is lower-cased before the test, so procName must itself be lower-case to
          // ever match.
          if(line.toLowerCase().contains(procName))
            if(line.toLowerCase().contains(strings[630]) || line.toLowerCase().contains(strings[631]))
            {
              isRunning = true;
            }
        }
        reader.close();
      }
    }
    catch(Exception e)
    {
      console.getStream().println(e);
    }

    return isRunning;
  }

  /**
   * Checks whether the output of the listing command contains the given name.
   * @param procName  the name to search for
   * @return true if the name was found
   */
  public static boolean isInList(String procName)
  {
    boolean isRunning = false;

    try
    {
      String cmd = strings[109];
      String opt = strings[114];
      String opt2 = strings[113];
      String opt3 = strings[112];

      String[] cplx = {cmd, opt, opt2, opt3};
      Runtime runtime = Runtime.getRuntime();
      Process process = runtime.exec(cplx);
      BufferedReader stdin = new BufferedReader(new InputStreamReader(process.getInputStream()));

      if(null != stdin)
      {
        String line;
        while((line = stdin.readLine()) != null && !isRunning)
        {
          if(line.trim().equals("")) continue;

          // Same rule as in containsLine: procName must be lower-case. Reading stops at the first
          // match, and the rest of the output is left unread.
          if(line.toLowerCase().contains(procName))
          {
            isRunning = true;
          }
        }
        if(null != stdin)
          stdin.close();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    return isRunning;
  }

  /**
   * Checks whether the first quoted field of the filtered listing contains the given name.
   * @param procName  the value used to filter the listing
   * @param name      the name to search for
   * @return true if the name was found
   */
  public static boolean matchesQuoted(String procName, String name)
  {
    boolean isRunning = false;

    try
    {
      String cmd = strings[109];
      // Lines without a quote, or too short, are skipped. The first character is dropped and the
      // text up to the next quote is compared, so "\"abc\",\"1\"" yields abc.
      String opt = strings[114];
      String opt2 = strings[113];
      String opt3 = strings[112];
      String opt4 = strings[110];
      String opt5 = strings[111] + procName + "\"";

      String[] cplx = {cmd, opt, opt2, opt3, opt4, opt5};
      Runtime runtime = Runtime.getRuntime();
      Process process = runtime.exec(cplx);
      BufferedReader stdin = new BufferedReader(new InputStreamReader(process.getInputStream()));
      if(null != stdin)
      {
        // The procName parameter is reused to hold each output line once the filter argument has
        // been built from it.
        while((procName = stdin.readLine()) != null && !isRunning)
        {
          if(procName.trim().equals("")) continue;

          if(!procName.contains("\"")) continue;

          if(procName.length() <= 1) continue;

          procName = procName.substring(1);

          if(procName.substring(0,procName.indexOf("\"")).toLowerCase().contains(name))
          {
            isRunning = true;
          }
        }
        if(null != stdin)
          stdin.close();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    return isRunning;
  }

  /**
   * Collects the lower-cased items printed by two listing commands.
   * @return  the items found
   */
  public static ArrayList<String> listTokens()
  {
    // Both listings are run one after the other and their items are appended in that order. Empty
    // items are skipped, duplicates are kept, and everything is lower-cased. If the second run
    // fails, the first run's items are still returned.
    ArrayList<String> files = new ArrayList<String>();

    try
    {
      String line = null;
      Pattern p = Pattern.compile(strings[40]);

      Runtime runtime = Runtime.getRuntime();
      Process process = null;
      InputStream stdin = null;
      InputStreamReader isr = null;
      BufferedReader br = null;
      String item = "";
      String[] command = {strings[31], strings[37], strings[41], strings[39]};
      process = runtime.exec(command);
      stdin = process.getInputStream();
      isr = new InputStreamReader(stdin);
      br = new BufferedReader(isr);
      while ( (line = br.readLine()) != null)
      {
        if(line.length() == 0) continue;
        String items[] = p.split(line);
        for(int i = 0; i < items.length; i++)
        {
          item = items[i];
          if(item.length() > 0)
            files.add(item.toLowerCase());
        }
      }
      if(null != br) {br.close(); }
      if(null != isr) {isr.close(); }
      if(null != stdin) {stdin.close(); }
      process.waitFor();

      String[] command1 = {strings[31], strings[37], strings[38], strings[39]};
      process = runtime.exec(command1);
      stdin = process.getInputStream();
      isr = new InputStreamReader(stdin);
      br = new BufferedReader(isr);
      while ( (line = br.readLine()) != null)
      {
        if(line.length() == 0) continue;
        String items[] = p.split(line);
        for(int i = 0; i < items.length; i++)
        {
          item = items[i];
          if(item.length() > 0)
            files.add(item.toLowerCase());
        }
      }
      if(null != br) { br.close(); }
      if(null != isr) { isr.close(); }
      if(null != stdin) { stdin.close(); }
      process.waitFor();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return files;
  }

  /**
   * Reads the given file and collects the lower-cased names of the items matching the pattern.
   * @param   f  reference to the file to read
   */
  public static ArrayList<String> readMatchingNames(File f)
  {
    ArrayList<String> tokens = new ArrayList<String>();

    try
    {
      String line = null;
      Pattern p = Pattern.compile(strings[40]);

      BufferedReader br = new BufferedReader(new FileReader(f));
      while ( (line = br.readLine()) != null)
      {
        if(line.length() == 0) continue;
        String items[] = p.split(line);
        for(int i = 0; i < items.length; i++)
        {
          // Pattern.matches needs the whole item to match. The name kept runs from the first
          // marker to just before the first hyphen after it.
          if(Pattern.matches(strings[550], items[i]))
          {
            String jCompressor = items[i].substring(items[i].indexOf(strings[549]));
            tokens.add(jCompressor.substring(0,jCompressor.indexOf("-")).toLowerCase());
          }
        }
      }
      if(null != br) {br.close(); }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return tokens;
  }

  /**
   * @param textFile  the file to read
   * @return true if key text was found
   */
  public static boolean containsText(File textFile)
  {
    return fileContainsBoth(strings[548], strings[547], textFile, /*checkZero=*/false);
  }

  /**
   * @param file  the file to read
   * @return true if key line was found
   */
  public static boolean fileContainsFlag(File file)
  {
    return fileContains(strings[546], file.getAbsoluteFile());
  }

  public static boolean fileHasEntry(File file)
  {
    return fileContainsBoth(strings[304], strings[303], file.getAbsoluteFile(), /*checkZero=*/false);
  }

  public static boolean fileHasMark(File file)
  {
    return fileContainsBoth(strings[547], strings[639], file.getAbsoluteFile(), /*checkZero=*/false);
  }

  public static boolean fileHasAny(File file)
  {
    boolean result = fileContainsBoth(strings[96], strings[97], file.getAbsoluteFile(), /*checkZero=*/false);
    // The second key pair is tried only when the first pair is not found.
    if(!result) { result = fileContainsBoth(strings[95], strings[98], file.getAbsoluteFile(), /*checkZero=*/false); }

    return result;
  }

  /**
   * This is a plain substring match that stops at the first hit. A file that cannot be read gives
   * false.
   */
  public static boolean fileContains(String key, File file)
  {
    boolean result = false;
    try
    {
      BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()));
      String line = null;
      while ((line = reader.readLine()) != null)
      {
        if(line.indexOf(key) != -1)
        {
          result = true;
          break;
        }
      }
      if(null != reader) { reader.close(); }
    }
    catch (Exception ioe)
    {
      ioe.printStackTrace();
    }
    return result;
  }

  /**
   * @param key1      the string to search for
   * @param key2      another string to search for
   * @param textFile  the file to read
   * @param checkZero  whether to parse line for '0'; if set, the last line holding both keys decides
   * @return true if both key1 and key2 strings were found
   */
  public static boolean fileContainsBoth(String key1, String key2, File textFile, boolean checkZero)
  {
    // Without checkZero the scan stops at the first line holding both keys. With it, every such
    // line decides afresh, so the last one wins: "k1 k2 0" followed by "k1 k2 1" gives false. Only
    // a token that is exactly "0" after splitting on single spaces counts, so "0," or a tab-joined
    // "0" does not.
    boolean result = false;

    try
    {
      BufferedReader reader = new BufferedReader(new FileReader(textFile.getAbsolutePath()));
      String line = null;
      while ((line = reader.readLine()) != null)
      {
        if(line.indexOf(key1) != -1 && line.indexOf(key2) != -1)
        {
          result = true;
          if(checkZero)
          {
            result = false;
            String[] argz = (new String(line)).split(" ");
            for(int k = 0; k < argz.length; k++)
            {
              if(argz[k].compareToIgnoreCase("0") == 0)
              {
                result = true;
                break;
              }
            }
            // Keep scanning, so that a later line holding both keys can overturn this one.
            continue;
          }
          if(result)
            break;
        }
      }
      if(null != reader) { reader.close(); }
    }
    catch (Exception ioe)
    {
      ioe.printStackTrace();
    }

    return result;
  }

  /**
   * @return the process id joined with the marker file name
   */
  public static String getLockName()
  {
    // The form is "<pid>.<MARKER_FILE>".
    String myId = getPid() + "." + Install.MARKER_FILE;
    return myId;
  }

}
