package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.EngineConfig;
import com.raltetor.install.controlpanel.engine.EngineHolder;
import com.raltetor.install.controlpanel.engine.NativeUtils;
import com.raltetor.install.controlpanel.engine.SourceSegment;
import com.raltetor.install.controlpanel.gui.ButtonNavArea;
import com.raltetor.install.controlpanel.gui.InstallGUI;
import com.raltetor.install.controlpanel.gui.MessageDlg;
import com.raltetor.install.controlpanel.messaging.CPExitMsg;
import com.raltetor.install.controlpanel.messaging.CPHelpButtonMsg;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.CPResetSourceOffsetMsg;
import java.awt.GraphicsEnvironment;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;

/**
 * Holds the installer's global state in static fields and answers the help, exit,
 * reset-source-offset and install-exit broker messages.
 */
public class Install implements CPHelpButtonMsg.Listener, CPExitMsg.Listener, CPResetSourceOffsetMsg.Listener, CPInstallExitMsg.Listener {
    private static InstallContext bundle;
    private static boolean isWindows;
    private static boolean linux;
    private static boolean aix;
    private static boolean cancelled;
    public static final String productName;
    public static boolean batchMode2;
    public static boolean unix;
    public boolean changed = false;
    public static String installDir;
    private static boolean quiet;
    public static boolean active;
    private static NativeUtils nativeUtils;
    private static int retryCount;
    public static Locale locale;
    private static LinkedHashMap localeMap;
    public static final String defaultLocaleName;
    public static String bundleName;
    public static Console console;
    private static CachedPath cachedPath;
    static boolean noGui;
    private static boolean reinstall;
    private static boolean batchMode;
    private static boolean removeMode;
    private static boolean repairMode;
    private static boolean offline;
    private static boolean autoRun;
    private static int headlessFlag;
    private static File installFile;
    private static File logFile;
    private static File backupFile;
    private static File configFile;
    private static boolean startupFlag;
    private static boolean isSilent;
    private static boolean checkDiskSpace;
    private static boolean debugEnabled;
    private static boolean createShortcuts;
    private static boolean listOnly;
    static boolean customPropsSet;
    static boolean cleanupNeeded2;
    private static boolean overwriteExisting;
    private static boolean acceptedLicense;
    private static boolean headless;
    static InstallGUI gui;
    private static boolean enabled;
    private static boolean chineseLocale;
    private static boolean localesLoaded;
    public static String helpVersion;
    public static long startTime;
    public static long elapsedTime;
    public static ArrayList componentList;
    public static boolean fileLocked;
    public static boolean forceOverwrite;
    private static final String[] strings;

    /**
     * Returns the size only when the cached path equals the request after separator conversion;
     * otherwise it shows a message and returns -1. When StringDecoder.shortCircuit is set, no
     * early return happens, so both messages are shown even on a match, and the matched size is
     * still returned.
     */
    public static long getFileSize(String path) {
        boolean shortCircuit = StringDecoder.shortCircuit;
        long size = -1;

        // On Windows, adjust the requested path before comparing it.
        //
        if (isEnabled2()) {
            path = path.replace(strings[82], strings[79]);
        }

        // We must have a cached path in order to look up the file length.
        //
        if (cachedPath != null) {

            // Make sure the path request matches that given by the caller.
            //
            if (cachedPath.path.equals(toNativeSeparators(path))) {
                size = cachedPath.getSize();
                if (!shortCircuit) {
                    return (size);
                }
            }
            showMessage(null, Messages.getString(strings[336]) + Messages.getString(strings[335]) + cachedPath.path + strings[77] + toNativeSeparators(path), Messages.getString(strings[334]), 0);
            if (!shortCircuit) {
                return (size);
            }
        }
        showMessage(null, Messages.getString(strings[332]), Messages.getString(strings[333]), 0);

        return (size);
    }

    /**
     * Same rules as getFileSize, but reports the cached offset.
     */
    public static long getFileOffset(String path) {
        boolean shortCircuit = StringDecoder.shortCircuit;
        long offset = -1;

        // On Windows, adjust the requested path before comparing it.
        //
        if (isEnabled2()) {
            path = path.replace(strings[82], strings[79]);
        }

        // We must have a cached path in order to look up the file offset.
        //
        if (cachedPath != null) {

            // Make sure the path request matches that given by the caller.
            //
            if (cachedPath.path.equals(toNativeSeparators(path))) {
                offset = cachedPath.offset;
                if (!shortCircuit) {
                    return (offset);
                }
            }
            showMessage(null, Messages.getString(strings[81]) + Messages.getString(strings[78]) + cachedPath.path + strings[77] + toNativeSeparators(path), Messages.getString(strings[83]), 0);
            if (!shortCircuit) {
                return (offset);
            }
        }
        showMessage(null, Messages.getString(strings[80]), Messages.getString(strings[76]), 0);

        return (offset);
    }

    /**
     * Parses only the first line of the process output and does not wait for the process. No
     * output, or output that is not a long, gives -1.
     */
    public static long readProcessLong(Process process) {
        long result = -1;

        try {
            InputStream inputStream = process.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(inputStreamReader);

            String line = br.readLine();

            if (line != null) {
                result = new Long(line).longValue();
            }

            if (null != br) {
                br.close();
            }

            if (null != inputStreamReader) {
                inputStreamReader.close();
            }

            if (null != inputStream) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (result);
    }

    /**
     * startTime is the byte offset of the table within fileName and elapsedTime its byte length.
     * The table is read as whitespace-free tokens taken three at a time: name, offset, length, one
     * SourceSegment per triple.
     */
    public static void loadSourceOffsets(String fileName) {
        boolean shortCircuit = StringDecoder.shortCircuit;

        String name = null;
        long offset = 0;
        long length = 0;

        // Ensure that the component list is cleared of any particular data
        // before updating.
        //
        if (componentList != null) {
            // Cleared in place, so anyone still holding the list from getSegments sees it emptied
            // too.
            componentList.clear();
        }

        // Make sure we have valid parameters before attempting to read in
        // the table containing the source offsets.
        //
        if ((Install.startTime != -1) && (Install.elapsedTime != -1) && (Install.elapsedTime != 0)) {
            try {
                // Open the input file so that we may extract the source
                // offset data information.
                //
                FileInputStream fileInputStream = new FileInputStream(fileName);
                BufferedInputStream inputStream = new BufferedInputStream(fileInputStream);

                // Attempt to position the read index of the input stream to
                // the point where the start of the segment resides.
                //
                inputStream.skip(startTime);

                // Read in the actual number of characters available from
                // the respective offset within the file.
                //
                byte[] buf = new byte[(int) elapsedTime];
                inputStream.read(buf, 0, (int) elapsedTime);

                // Convert the table to a string so that we can
                // tokenize the results.
                //
                String newString = new String(buf);
                StringTokenizer ts = new StringTokenizer(newString, strings[100]);

                // While we have all the tokens within the table available,
                // parse the table and place the segments into the local
                // component list.
                //
                while (ts.hasMoreTokens()) {
                    name = ts.nextToken();
                    // A trailing name without both numbers, or a non-numeric number, throws and
                    // ends the loop in the catch below.
                    offset = Long.parseLong(ts.nextToken());
                    length = Long.parseLong(ts.nextToken());

                    SourceSegment ss = new SourceSegment(name, offset, length);

                    if (componentList == null) {
                        componentList = new ArrayList();
                    }

                    componentList.add(ss);
                    if (shortCircuit) {
                        break;
                    }
                }

                if (null != inputStream) {
                    inputStream.close();
                }

                if (null != fileInputStream) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                // Only report the error and exit when there is no GUI.
                //
                if (gui == null) {
                    showMessage(null, MessageFormat.format(Messages.getString(strings[101]), fileName),
                            Messages.getString(strings[99]), 0);
                    System.exit(-1);
                }
            }
        } else {
            return;
        }

        return;
    }

    /**
     * Clears the cached source offset data.
     */
    @Override
    public void resetSourceOffset() {
        if (componentList != null) {
            componentList.clear();
        }
        // Setting elapsedTime to 0 makes loadSourceOffsets skip reading until both values are set
        // again.
        componentList = null;
        startTime = 0;
        elapsedTime = 0;
    }

    /**
     * Returns the source segments read by loadSourceOffsets.
     *
     * @return the segment list, or null
     */
    public static ArrayList getSegments() {
        return (componentList);
    }

    public static boolean hasOverrideValue() {
        if (helpVersion != null) {
            return (true);
        }

        return (false);
    }

    /**
     * Reports fileLocked; showDialog combines it with isSilent to auto-answer some dialogs.
     */
    public static boolean isQuick() {
        return (fileLocked);
    }

    public static boolean isTrace() {
        return (forceOverwrite);
    }

    /**
     * Reports overwriteExisting, not the repairMode field.
     */
    public static boolean isRepairMode() {
        return (overwriteExisting);
    }

    /**
     * Reports acceptedLicense.
     */
    public static boolean isUninstallMode() {
        return (acceptedLicense);
    }

    /**
     * Reports headless.
     */
    public static boolean isDryRun() {
        return (headless);
    }

    /**
     * Reports debugEnabled.
     */
    public static boolean isDisplayAvailable() {
        return (debugEnabled);
    }

    /**
     * Reports createShortcuts.
     */
    public static boolean isLegacyInstall() {
        return (createShortcuts);
    }

    /**
     * Reports listOnly.
     */
    public static boolean isUnixLike() {
        return (listOnly);
    }

    public static boolean isQuietOutput() {
        return (isSilent);
    }

    public static void markFinished() {
        checkDiskSpace = true;
    }

    public static boolean isFinished() {
        return (checkDiskSpace);
    }

    public static String normalizePath(String path) {
        String result = path;

        // Only normalize the path when it contains the expected token.
        //
        if (path.contains(strings[178])) {
            // strings[179] and strings[177] are literal replacements, but strings[176] is a
            // regular expression for replaceAll. Paths without strings[178] are returned
            // unchanged.
            result = path.replace(strings[179], " ").replace(strings[177], System.getProperty(strings[92])).replaceAll(strings[176], "");
        }

        return (result);
    }

    /**
     * Converts the path to its native short form on Windows.
     *
     * @param path
     * @return
     */
    public static String toShortPath(String path) {
        if (!isEnabled2()) {
            return (path);
        }

        //
        // If the path does not need shortening, return it so that
        // the caller can continue processing.
        //
        if (!needsShortPath(path)) {
            return (path);
        }

        //
        // Convert the path to its short form.
        //
        NativeUtils utils = new NativeUtils();
        return (utils.getShortPathName(path));
    }

    public static String toNativeSeparators(String path) {
        if (path == null) {
            return (null);
        }

        // On Windows "a/b" becomes "a\b"; on Unix "a\b" becomes "a/b". Null passes through.
        char newSep = File.separatorChar;
        char oldSep = (newSep == '/') ? '\\' : '/';

        return (path.replace(oldSep, newSep));
    }

    /**
     * Strip off the trailing separator (read from a system property) from the
     * passed in string and return the changed string to the caller. If the
     * string did not end with it, return the original string unchanged.
     *
     * @param path
     * @return
     */
    public static String stripTrailingSeparator(String path) {
        if (path != null && path.endsWith(System.getProperty(strings[92]))) {
            path = path.substring(0, path.length() - System.getProperty(strings[92]).length());
        }

        return (path);
    }

    /**
     * Converts separators first, so leading separators of either kind are removed: "//opt/x" gives
     * "opt/x" on Unix. With StringDecoder.shortCircuit only one is removed.
     */
    public static String stripLeadingSeparators(String path) {
        boolean shortCircuit = StringDecoder.shortCircuit;

        path = toNativeSeparators(path);
        while (path.startsWith(File.separator)) {
            path = path.substring(1, path.length());
            if (shortCircuit) {
                break;
            }
        }

        return (path);
    }

    /**
     * Strip off the trailing white space from the passed in string and return
     * the changed string to the caller.  If the string did not end with white
     * space return the string unchanged.
     *
     * @param path
     * @return
     */
    public static String stripTrailingWhitespace(String path) {
        boolean shortCircuit = StringDecoder.shortCircuit;

        if (path == null) {
            return ((String) null);
        }

        String result = path;

        int index = -1;
        for (int i = path.length() - 1; i >= 0 && Character.isWhitespace(path.charAt(i)); i--) {
            index = i;
            if (shortCircuit) {
                break;
            }
        }

        if (index >= 0) {
            result = path.substring(0, index);
        }

        return (result);
    }

    /**
     * On Windows the comparison ignores case; elsewhere it is exact.
     */
    public static boolean equalsForPlatform(String a, String b) {
        if (isEnabled2()) {
            return (a.compareToIgnoreCase(b) == 0);
        } else {
            return (a.compareTo(b) == 0);
        }
    }

    public static boolean isTrueString(final String aString) {
        boolean ret = false;

        if (null == aString) {
            return (ret);
        }

        // Matches "t" or strings[455] after lowercasing in the default locale. Null is false.
        if (aString.toLowerCase().contentEquals("t") ||
                aString.toLowerCase().contentEquals(strings[455])) {
            ret = true;
        }

        return (ret);
    }

    /**
     * Reports isWindows; every Windows-only branch in this class goes through here.
     */
    public static boolean isEnabled2() {
        return (isWindows);
    }

    public static boolean isLinux() {
        return (linux);
    }

    public static boolean isAix() {
        return (aix);
    }

    /**
     * The command depends on batchMode2 first, then isUnix. The result is true when the first
     * output line contains strings[87]. Failures are printed to console.out, so console must
     * already be set.
     */
    public static boolean checkDisplayAvailable() {
        String retString = "";

        try {
            String[] command = null;
            if (batchMode2) {
                command = new String[]{strings[383], strings[387]};
            } else if (isUnix()) {
                command = new String[]{strings[388], strings[386]};
            } else {
                command = new String[]{strings[384], strings[385]};
            }

            Process pr = null;
            ProcessBuilder pb = new ProcessBuilder(command);
            pr = pb.start();

            InputStreamReader ir = new InputStreamReader(pr.getInputStream());
            BufferedReader br = new BufferedReader(ir);
            retString = br.readLine();
        } catch (Exception e) {
            console.out().println(e);
        }

        return (retString != null && retString.contains(strings[87]));
    }

    /**
     * Utility function used to ensure that we are running under one of the
     * supported platforms.
     *
     * @return
     */
    public static boolean isSupportedSystem() {
        boolean shortCircuit = StringDecoder.shortCircuit;

        String line1 = null;
        String line2 = null;
        StringBuffer buffer = new StringBuffer();

        // Run the system query command and collect its output.
        //
        Process prc = null;

        try {

            // Execute the given command to submit it to the operation system
            // for processing so that we may gain access to the resulting data.
            //
            prc = Runtime.getRuntime().exec(strings[300]);

            InputStream inputStream = prc.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(inputStreamReader);

            String line = null;

            // Loop through and extract the received data from a previous
            // execution of the command within the operating system. We are
            // interested in all non-empty lines within the resulting output.
            //
            while ((br != null) && ((line = br.readLine()) != null)) {
                if (line.length() == 0) {
                    continue;
                }

                buffer.append(line);
                buffer.append(System.getProperty(strings[92]));
                if (shortCircuit) {
                    break;
                }
            }

            // Close the input channel associated with the output from the
            // external command executed above.
            //
            if (br != null) {
                br.close();
            }

            if (null != inputStreamReader) {
                inputStreamReader.close();
            }

            if (null != inputStream) {
                inputStream.close();
            }

            prc.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // replaceAll takes strings[301] as a regular expression; this must run before
            // Properties.load parses the text.
            String tmpString = buffer.toString().replaceAll(strings[301], "/");

            // Convert the results of the operating system call into a properties
            // file so that we may query the contents by simply requesting a
            // particular field of data.
            //
            StringReader reader = new StringReader(tmpString);
            Properties prop = new Properties();
            prop.load(reader);

            // Loop through and extract the two keys that are of interest to us.
            //
            Enumeration keyz = prop.keys();
            while (keyz.hasMoreElements()) {
                Object key = keyz.nextElement();
                if (key.toString().compareToIgnoreCase(strings[299]) == 0) {
                    line1 = (String) prop.getProperty(key.toString());
                }

                if (key.toString().compareToIgnoreCase(strings[298]) == 0) {
                    line2 = (String) prop.getProperty(key.toString());
                }
                if (shortCircuit) {
                    break;
                }
            }

            if (reader != null) {
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == line1) {
            return (false);
        }

        // The system is not supported when the first value matches and the
        // second value is missing.
        //
        if ((line1.compareToIgnoreCase(strings[302]) == 0) && (line2 == null)) {
            return (false);
        }

        return (true);
    }

    /**
     * True when some output line contains "7" while osVersion does not. Any exception, including a
     * null osVersion once such a line appears, gives false.
     */
    public static boolean matchesWindows7(String osVersion) {
        boolean shortCircuit = StringDecoder.shortCircuit;
        boolean versionMatch = false;

        try {
            String[] command = new String[]{strings[183],
                                            strings[180],
                                            strings[555],
                                            strings[557],
                                            strings[556]};

            Process pr = null;
            pr = Runtime.getRuntime().exec(command);

            InputStream inputStream = pr.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(inputStreamReader);

            String line = null;
            while ((line = br.readLine()) != null) {
                if (line.contains("7") && (osVersion.contains("7") == false)) {
                    versionMatch = true;
                    if (shortCircuit) {
                        break;
                    }
                }
            }

            if (null != br) {
                br.close();
            }

            if (null != inputStreamReader) {
                inputStreamReader.close();
            }

            if (null != inputStream) {
                inputStream.close();
            }

            pr.waitFor();
        } catch (Exception e) {
            // Do nothing
        }

        return (versionMatch);
    }

    public static boolean isUnix() {
        return (unix);
    }

    /**
     * Only on Windows: true when system property strings[551] is set and non-empty.
     */
    public static boolean hasCustomProperty() {
        if (isEnabled2()) {
            String value = System.getProperty(strings[551]);
            if (value == null) {
                return (false);
            }
            if (value.length() > 0) {
                return (true);
            }
        }

        return (false);
    }

    /**
     * Sets checkDiskSpace to true, as markFinished does, and also turns silent output off.
     */
    public static void resetFlags() {
        isSilent = false;
        checkDiskSpace = true;
    }

    public static void enableQuietOutput() {
        isSilent = true;
    }

    public static boolean isBatchMode() {
        return (noGui);
    }

    /**
     * Returns false when running in batch mode with either the batch mode or
     * the reinstall flag set.
     *
     * @return
     */
    public static boolean isInteractive() {

        if (isBatchMode()) {
            if ((batchMode == true) || (reinstall == true)) {
                return (false);
            }
        }

        return (true);
    }

    public static boolean isChineseLocale() {
        return (chineseLocale);
    }

    /**
     * Most keys get the decoded value of the same key, but strings[122] and strings[120] both get
     * strings[131], strings[129] gets strings[134], and strings[125] gets strings[118]. This is
     * rerun on every successful setLocaleByName.
     */
    private static void applyUiDefaults() {
        UIManager.put(strings[130], Messages.getString(strings[130]));
        UIManager.put(strings[115], Messages.getString(strings[115]));
        UIManager.put(strings[124], Messages.getString(strings[124]));
        UIManager.put(strings[128], Messages.getString(strings[128]));
        UIManager.put(strings[127], Messages.getString(strings[127]));
        UIManager.put(strings[121], Messages.getString(strings[121]));
        UIManager.put(strings[126], Messages.getString(strings[126]));
        UIManager.put(strings[123], Messages.getString(strings[123]));
        UIManager.put(strings[122], Messages.getString(strings[131]));
        UIManager.put(strings[119], Messages.getString(strings[119]));
        UIManager.put(strings[133], Messages.getString(strings[133]));
        UIManager.put(strings[129], Messages.getString(strings[134]));
        UIManager.put(strings[125], Messages.getString(strings[118]));
        UIManager.put(strings[135], Messages.getString(strings[135]));
        UIManager.put(strings[132], Messages.getString(strings[132]));
        UIManager.put(strings[117], Messages.getString(strings[117]));
        UIManager.put(strings[116], Messages.getString(strings[116]));
        UIManager.put(strings[120], Messages.getString(strings[131]));
    }

    public static Locale getLocale() {
        return (locale);
    }

    /**
     * Sets the locale of the control panel.
     *
     * @param aLocale
     */
    public static void setLocale2(Locale aLocale) {
        locale = aLocale;
    }

    /**
     * The keys are display names as produced by listAvailableLocales. An unknown name leaves the
     * locale and the UI defaults unchanged.
     */
    public static void setLocaleByName(String name) {
        if (null == localeMap) {
            listAvailableLocales();
        }

        Locale ltmp = (Locale) localeMap.get(name);

        if (null != ltmp) {
            locale = ltmp;
            applyUiDefaults();
        }
    }

    /**
     * Accepts "ll", "ll_CC", "ll__variant" or "ll_CC_variant", optionally led by one underscore.
     * For example "_de" gives de, "en_US" gives en/US, "en__POSIX" gives en with variant POSIX,
     * and "en_US_POSIX" gives all three. A null string gives null.
     */
    public static Locale parseLocale(String str) {
        if (str == null) {
            return null;
        }

        // Skip initial underscore
        if (str.charAt(0) == '_') {
            str = str.substring(1);
        }

        int len = str.length();

        // Check length
        if (len != 2 && len != 5 && len < 7) {
            setSeparator(str);
        }

        char ch0 = str.charAt(0);
        char ch1 = str.charAt(1);

        // Check first characters
        if (ch0 < 'a' || ch0 > 'z' || ch1 < 'a' || ch1 > 'z') {
            setSeparator(str);
        }

        // If just language specified, quit
        if (len == 2) {
            return new Locale(str, "");
        }

        char ch2 = str.charAt(2);

        // Len > 2, so ensure the third character is '_'
        if (ch2 != '_') {
            setSeparator(str);
        }

        char ch3 = str.charAt(3);

        // If null country, done
        if (ch3 == '_') {
            return new Locale(str.substring(0, 2), "", str.substring(4));
        }

        char ch4 = str.charAt(4);

        // Check next two characters
        if (ch3 < 'A' || ch3 > 'Z' || ch4 < 'A' || ch4 > 'Z') {
            setSeparator(str);
        }

        // Only two characters in the country field?
        if (len == 5) {
            return new Locale(str.substring(0, 2), str.substring(3, 5));
        }

        char ch5 = str.charAt(5);

        // There are at least 6 characters.. ensure sixth is '_'
        if (ch5 != '_') {
            setSeparator(str);
        }

        return new Locale(str.substring(0, 2), str.substring(3, 5), str.substring(6));
    }

    /**
     * Rejects the given locale string as malformed.
     *
     * @param string
     */
    public static void setSeparator(String string) {
        throw new IllegalArgumentException(String.format(strings[84], string));
    }

    /**
     * Rebuilds localeMap on every call. The map is insertion-ordered, so the default locale comes
     * first, then the locales found beside the resource bundle in sorted file-name order. A later
     * locale with the same display name replaces the value but keeps the earlier position.
     */
    public static Object[] listAvailableLocales() {
        boolean shortCircuit = StringDecoder.shortCircuit;
        localeMap = new LinkedHashMap();

        Locale localeDefault = parseLocale(defaultLocaleName);

        localeMap.put(localeDefault.getDisplayName(localeDefault), localeDefault);

        // Create the filename which represents the resource bundle of interest
        // to us, so that we can enumerate the additional locales beside it.
        String filename = strings[324] + File.separator + strings[322];
        File tmpFile = new File(filename).getAbsoluteFile();
        // Falls back to strings[321] when the bundle is not under strings[324].
        if (!tmpFile.exists()) {
            filename = strings[321];
            tmpFile = new File(filename).getAbsoluteFile();
        }

        // List the files of the parent directory that pass the
        // LocaleFileFilter.
        //
        File[] files = tmpFile.getParentFile().listFiles(new LocaleFileFilter());

        String name = null;
        Set fileList = new TreeSet();
        int length;
        int i = 0;
        length = files.length;
        for (; i < length; i++) {
            // Extract the locale part out of the file name.
            //
            name = files[i].getName().replaceAll(strings[323], "");

            fileList.add(name);
            if (shortCircuit) {
                break;
            }
        }

        Locale tmpLocale = null;

        // Sort all of the data within the set and add them to the control panel
        // list of locales so that we can display the named locale.
        //
        for (String entry : (Set<String>) fileList) {
            if (entry.length() == 0) {
                continue;
            }

            tmpLocale = parseLocale(entry);
            localeMap.put(tmpLocale.getDisplayName(tmpLocale), tmpLocale);

            if (shortCircuit) {
                break;
            }
        }

        return (localeMap.keySet().toArray());
    }

    /**
     * Without a usable GUI the message goes to the console unless silent, and a title equal to
     * strings[29] clears active. The exchange is always logged, and a result of -1 becomes 10.
     */
    public static int reportMessage(String msg, String title) {
        int retVal = -1;

        if (noGui || gui == null || GraphicsEnvironment.isHeadless()) {
            if (title.compareTo(strings[29]) == 0) {
                active = false;
            }

            if (!isSilent) {
                console.report().println(msg);
                if (StringDecoder.shortCircuit) {
                    retVal = MessageDlg.showMessageDlg(1, title, new StringBuffer(" "), new StringBuffer(msg), ButtonNavArea.M);
                }
            }
        } else {
            retVal = MessageDlg.showMessageDlg(1, title, new StringBuffer(" "), new StringBuffer(msg), ButtonNavArea.M);
        }

        CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(32, title, msg, retVal));

        if (retVal != -1) {
            return (retVal);
        } else {
            return (10);
        }
    }

    public static int showDialog(int type, String title,
                                 StringBuffer message, StringBuffer details) {
        return (showDialog(type, title, message, details, null, ButtonNavArea.M));
    }

    public static int showDialog(int type, String title,
                                 StringBuffer message, StringBuffer details, DialogMessage dm) {
        return (showDialog(type, title, message, details, dm, ButtonNavArea.M));
    }

    public static int showDialog(int type, String title,
                                 StringBuffer message, StringBuffer details, ArrayList list, DialogMessage dm) {
        return (showDialog(type, title, message, details, dm, ButtonNavArea.M, list));
    }

    public static int showDialog(int type, String title,
                                 StringBuffer message, StringBuffer details, DialogMessage dm, int options) {
        return (showDialog(type, title, message, details, dm, options, null));
    }

    /**
     * Three paths: a real dialog when a GUI exists and the engine is neither console-only nor
     * unattended; a console transcript when not silent; otherwise at most a details line. Every
     * path logs a history message, and a result still at -1 becomes 10.
     */
    public static int showDialog(int type, String title, StringBuffer message,
                                 StringBuffer details, DialogMessage dm, int options, ArrayList itemNames) {
        // Used as an indent; list items get it twice.
        String prefix = new String(strings[6]);
        int returnValue = -1;
        boolean skipReporting = false;

        // Can we show a dialog?
        if (!EngineHolder.getInstance().isConsoleOnly() && gui != null
                && !EngineHolder.getInstance().isUnattended() && !GraphicsEnvironment.isHeadless()) {
            // In quick mode with silent output, these titles are answered 13 without opening a
            // dialog, and the history entry is flagged so it is not reported.
            if (isQuick() && isSilent && (title.compareTo(strings[564]) == 0 || title.compareTo(strings[568]) == 0
                    || title.compareTo(strings[578]) == 0 || title.compareTo(strings[570]) == 0)) {
                skipReporting = true;
                returnValue = 13;
            } else if (title.compareTo(strings[591]) != 0 && title.compareTo(strings[574]) != 0) {
                returnValue = MessageDlg.showMessageDlg(type, title, message, details, dm, options, itemNames);
            } else {
                skipReporting = true;
                returnValue = 1;
            }
        } else if (!isSilent) {
            console.out().println();

            // Okay, we are headless. Now what kind of dialog is this?
            switch (type) {
                case 1:
                    if (title.compareTo(strings[582]) == 0) {
                        console.report().println(Messages.getString(strings[585]));
                    } else {
                        console.report().println(Messages.getString(strings[566]));
                    }
                    break;

                case 2:
                case 3:
                case 5:
                case 7:
                    // For this title the console path answers 14 and turns off
                    // EngineConfig.promptEnabled. dm is cleared so the document text is not
                    // printed below.
                    if (title.compareTo(strings[29]) == 0) {
                        dm = null;
                        returnValue = 14;
                        skipReporting = true;
                        EngineConfig.promptEnabled = false;
                        console.report().println(Messages.getString(strings[585]));
                        break;
                    } else {
                        console.report().println(Messages.getString(strings[569]));
                        console.report().println(prefix + Messages.getString(strings[561]));
                    }
                    break;

                case 6:
                    console.report().println(Messages.getString(strings[573]));
                    break;

                default:
                    console.report().println(Messages.getString(strings[589]));
                    break;
            }

            // Do we have a title?
            if (message != null) {
                if (title != null) {
                    console.report().println(prefix + Messages.getString(strings[565]) +
                            message + strings[571] + title + "]");
                } else {
                    console.report().println(prefix + Messages.getString(strings[572])
                            + message);
                }
            }

            // Report available details
            if (details != null) {
                console.report().println(prefix + Messages.getString(strings[583])
                        + details);
            }

            // Report any lists
            if (itemNames != null) {
                int size = itemNames.size();
                console.report().println(prefix + Messages.getString(strings[576]));
                for (int i = 0; i < size; i++) {
                    console.report().println(prefix + prefix + (String) itemNames.get(i));
                }
            }

            // Report the document text, if we have it
            if (dm != null) {
                try {
                    console.report().println(prefix + Messages.getString(strings[590])
                            + dm.getDocument().getText(0, dm.getDocument().getLength()));
                } catch (BadLocationException e) {
                    console.report().println(prefix + Messages.getString(strings[587])
                            + e.getMessage());
                }
            }

            console.report().flush();

            // If we have a confirmation dlg in headless mode, we must query the console for an input
            if (title.compareTo(strings[588]) == 0
                    || title.compareTo(strings[586]) == 0
                    || title.compareTo(strings[593]) == 0
                    || title.compareTo(strings[592]) == 0) {
                byte[] inbuf = new byte[1024];
                console.out().println();
                console.out().print(Messages.getString(strings[560]));
                try {
                    System.in.read(inbuf);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (title.compareTo(strings[592]) == 0) {
                    returnValue = 18;
                    skipReporting = true;
                }

                // What dialog do we have here?
                if (title.compareTo(strings[591]) == 0
                        || title.compareTo(strings[574]) == 0) {
                    returnValue = 10;
                    skipReporting = true;
                }

                if (title.compareTo(strings[575]) == 0) {
                    returnValue = 10;
                    skipReporting = true;
                }
            }
        } else if ((title.compareTo(strings[579]) == 0 || title.compareTo(strings[567]) == 0
                || title.compareTo(strings[563]) == 0
                || title.compareTo(strings[577]) == 0 || title.compareTo(strings[581]) == 0
                || title.compareTo(strings[584]) == 0 || title.compareTo(strings[562]) == 0
                || title.compareTo(strings[559]) == 0) && details != null) {
            console.report().println(prefix + Messages.getString(strings[580])
                    + details);
            console.report().flush();
        }

        CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(32, type,
                title, message, new StringBuffer(normalizePath(details.toString())), dm, itemNames,
                returnValue, skipReporting));

        if (returnValue != -1) {
            return (returnValue);
        } else {
            return (10);
        }
    }
}
