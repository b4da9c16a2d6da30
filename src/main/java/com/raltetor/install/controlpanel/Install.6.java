package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.EngineHolder;
import com.raltetor.install.controlpanel.engine.NativeUtils;
import com.raltetor.install.controlpanel.gui.InstallSplash;
import com.raltetor.install.controlpanel.messaging.CPExitMsg;
import com.raltetor.install.controlpanel.messaging.CPHelpButtonMsg;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.CPResetSourceOffsetMsg;
import com.raltetor.install.toolkit.MSITK_installSet;
import com.raltetor.licensing.LicenseHandle;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import javax.swing.JEditorPane;

public class Install implements CPHelpButtonMsg.Listener, CPExitMsg.Listener, CPResetSourceOffsetMsg.Listener, CPInstallExitMsg.Listener
{
    private static InstallContext bundle;
    private static boolean shellVariant;
    private static boolean cancelled;
    private static boolean aix;
    private static boolean debugMode2;
    public static final String productName;
    public static String fontFamily;
    public static boolean exitRequested;
    public static boolean forceInstall;
    public static boolean active;
    private static NativeUtils nativeUtils;
    public static Locale locale;
    public static Console console;
    private static LicenseHandle engineLicense;
    static InstallSplash splash;
    private static String currentDir;
    private static String installFileName;
    private static String language;
    private static String dataDirOption;
    private static CachedPath cachedPath;
    static boolean exitPending;
    private static boolean batchMode;
    private static boolean offline;
    private static File backupFile;
    private static boolean extraOptionEnabled;
    private static boolean isSilent;
    private static boolean checkDiskSpace;
    private static boolean debugEnabled;
    private static boolean createShortcuts;
    static boolean cleanupNeeded2;
    private static boolean headless;
    static boolean exitRequested2;
    public static String helpText;
    public static String helpUrlText;
    public static long startTime;
    public static long elapsedTime;
    public static ArrayList componentList;
    public static boolean fileLocked;
    public static boolean forceOverwrite;
    public static MSITK_installSet installSet;
    private static String lastFileName;
    public static ArrayList<String> envList;
    private static final String[] strings;
    
    /**
     * Mode 2 pages the text and any other value prints it straight through. A null s loads the
     * bundled help resource, Japanese variant first, instead of printing s.
     */
    private static void printResource(int value, final String s) {
        final boolean loopGuard = StringDecoder.loopGuard;
        final boolean language = Locale.JAPANESE.getLanguage().equals(Install.locale.getLanguage());
        BufferedReader bufferedReader;
        if (null == s) {
            InputStream inputStream;
            if (language) {
                inputStream = ClassLoader.getSystemResourceAsStream(Install.strings[397]);
            }
            else {
                inputStream = ClassLoader.getSystemResourceAsStream(Install.strings[405]);
            }
            // Fallback order is strings[391] for Japanese and strings[392] otherwise. Each failure
            // path closes the splash before the modal dialog and ends with exit status 1.
            if (inputStream == null) {
                if (language) {
                    inputStream = ClassLoader.getSystemResourceAsStream(Install.strings[391]);
                    if (loopGuard) {
                        inputStream = ClassLoader.getSystemResourceAsStream(Install.strings[392]);
                    }
                }
                else {
                    inputStream = ClassLoader.getSystemResourceAsStream(Install.strings[392]);
                }
            }
            if (inputStream == null) {
                if (isSplashShowing()) {
                    closeSplash();
                }
                Install.showDialog(6, Install.strings[406], new StringBuffer(Messages.getString(Install.strings[393])), new StringBuffer(Messages.getString(Install.strings[404])));
                CPMessageBroker.sendMessage(CPExitMsg.getInstance());
                CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
                return;
            }
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Install.strings[394]));
            }
            catch (Exception ex5) {
                bufferedReader = null;
            }
            if (bufferedReader == null) {
                if (isSplashShowing()) {
                    closeSplash();
                }
                Install.showDialog(6, Install.strings[400], new StringBuffer(Messages.getString(Install.strings[396])), new StringBuffer(Messages.getString(Install.strings[408])));
                CPMessageBroker.sendMessage(CPExitMsg.getInstance());
                CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
                return;
            }
        }
        else {
            bufferedReader = new BufferedReader(new StringReader(s));
        }
        PrintStream printStream;
        // Japanese text on Windows goes to a separately opened console stream instead of the
        // default one.
        if (language && isWindows()) {
            printStream = Install.console.openOut(true, Install.strings[365]);
        }
        else {
            printStream = Install.console.out();
        }
        int n = 0;
        // This reader wraps System.in and is left open, because closing it would close standard
        // input for later prompts.
        final BufferedReader consoleReader = new BufferedReader(new InputStreamReader(System.in));
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                printStream.println(line);
                ++n;
                // Mode 2 pages the text; answering "q" prints the rest without pausing
                if (value == 2 && n > 15) {
                    printStream.println();
                    printStream.print(Messages.getString(Install.strings[401]));
                    printStream.flush();
                    if (consoleReader.readLine().toLowerCase(Locale.ENGLISH).equals("q")) {
                        value = 1;
                    }
                    printStream.println();
                    n = 0;
                    if (loopGuard) {
                        break;
                    }
                }
            }
        }
        catch (IOException ex) {
            if (isSplashShowing()) {
                closeSplash();
            }
            Install.showDialog(6, Install.strings[395], new StringBuffer(Messages.getString(Install.strings[407])), new StringBuffer(Messages.getString(Install.strings[399])), new DialogMessage(Messages.getString(Install.strings[403]) + ex.getMessage()));
            ex.printStackTrace();
            CPMessageBroker.sendMessage(CPExitMsg.getInstance());
            CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
            return;
        }
        try {
            bufferedReader.close();
            return;
        }
        catch (IOException ex2) {
            if (isSplashShowing()) {
                closeSplash();
            }
            Install.showDialog(6, Install.strings[402], new StringBuffer(Messages.getString(Install.strings[389])), new StringBuffer(Messages.getString(Install.strings[398])), new DialogMessage(Messages.getString(Install.strings[390]) + ex2.getMessage()));
            ex2.printStackTrace();
            CPMessageBroker.sendMessage(CPExitMsg.getInstance());
            CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
            return;
        }
    }
    
    /**
     * Uses the same resource order as printResource, so the console and GUI help show the same
     * file.
     */
    public static URL getHelpUrl() {
        final boolean language = Locale.JAPANESE.getLanguage().equals(Install.locale.getLanguage());
        URL systemResource;
        if (language) {
            systemResource = ClassLoader.getSystemResource(Install.strings[397]);
        }
        else {
            systemResource = ClassLoader.getSystemResource(Install.strings[405]);
        }
        if (systemResource == null) {
            if (language) {
                systemResource = ClassLoader.getSystemResource(Install.strings[391]);
                if (!StringDecoder.loopGuard) {
                    return systemResource;
                }
            }
            systemResource = ClassLoader.getSystemResource(Install.strings[392]);
        }
        return systemResource;
    }
    
    private static void showPage(final String s) {
        URL helpUrl = null;
        if (null == s) {
            helpUrl = getHelpUrl();
            if (helpUrl == null) {
                if (isSplashShowing()) {
                    closeSplash();
                }
                Install.showDialog(6, Install.strings[317], new StringBuffer(Messages.getString(Install.strings[320])), new StringBuffer(Messages.getString(Install.strings[316])));
                CPMessageBroker.sendMessage(CPExitMsg.getInstance());
                CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
                return;
            }
        }
        final JEditorPane editorPane = new JEditorPane();
        editorPane.setEditable(false);
        editorPane.setContentType(Install.strings[315]);
        try {
            if (null != s) {
                editorPane.setText(s);
            }
            else {
                editorPane.setPage(helpUrl);
                if (StringDecoder.loopGuard) {
                    editorPane.setText(s);
                }
            }
        }
        catch (IOException ex) {
            if (isSplashShowing()) {
                closeSplash();
            }
            Install.showDialog(6, Install.strings[314], new StringBuffer(Messages.getString(Install.strings[319])), new StringBuffer(Messages.getString(Install.strings[318])));
            CPMessageBroker.sendMessage(CPExitMsg.getInstance());
            CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
            return;
        }
        // The exit messages follow as soon as show returns, so a help-only run ends with status 0.
        PaneDisplay.show(editorPane);
        CPMessageBroker.sendMessage(CPExitMsg.getInstance());
        CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
    }
    
    @Override
    public void exitMsgSent() {
        promptToViewLog(Install.exitPending || Install.exitRequested2);
    }
    
    @Override
    public void exitInstallMsgSent(final CPInstallExitMsg cpInstallExitMsg) {
        StateManager.getInstance().stop();
        this.updateLogEntries();
        // The per-process directory under strings[0] is removed only when empty. Delete fails on a
        // non-empty directory anyway.
        final File file = new File(Install.strings[0] + File.separator + getPid());
        if (null != file) {
            if (file.exists()) {
                if (file.listFiles().length == 0) {
                    file.delete();
                }
            }
        }
        // The runtime pid directory is handled separately only when it differs from getPid().
        if (!getRuntimePid().contentEquals(getPid())) {
            final File runtimeDir = new File(Install.strings[0] + File.separator + getRuntimePid());
            if (null != runtimeDir) {
                if (runtimeDir.exists()) {
                    if (runtimeDir.listFiles().length == 0) {
                        runtimeDir.delete();
                    }
                }
            }
        }
        if (Install.nativeUtils != null) {
            Install.nativeUtils.dispose();
        }
        Install.nativeUtils = null;
        System.gc();
        // With forceOverwrite the GUI is released and the method returns without System.exit, so
        // the JVM stays up.
        if (Install.forceOverwrite) {
            releaseGui();
            if (!StringDecoder.loopGuard) {
                return;
            }
        }
        // Status comes from the message: 1 from the error paths here, 0 after the help page.
        System.exit(cpInstallExitMsg.getExitStatus());
    }
    
    public void updateLogEntries() {
        final boolean loopGuard = StringDecoder.loopGuard;
        String logLine = null;
        final ArrayList list = new ArrayList();
        final File file = new File(Install.strings[2]);
        runFileHandler(file);
        // renameTo can fail when the target exists, so any stale pid-prefixed copy is removed
        // first.
        final File pidFile = new File(getPid() + Install.strings[2]);
        if (pidFile.exists()) {
            pidFile.delete();
        }
        file.renameTo(pidFile);
        try {
            final BufferedReader bufferedReader = new BufferedReader(new FileReader(pidFile));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                final PidRecord pidRecord = new PidRecord(line);
                // Only the record for this process, with the pid compared case-insensitively, is
                // marked ended. Its log line is then appended to the per-process log.
                if (pidRecord.getPid().compareToIgnoreCase(getPid()) == 0) {
                    pidRecord.markEnded();
                    logLine = pidRecord.getLogLine();
                }
                list.add(pidRecord);
                if (loopGuard) {
                    break;
                }
            }
            bufferedReader.close();
            // Records are pruned only when more than 10 exist.
            if (PidRecord.recordCount() <= 10) {
                PidRecord.save(list);
                if (loopGuard) {
                    PidRecord.prune(list);
                    PidRecord.save(list);
                }
            }
            else {
                PidRecord.prune(list);
                PidRecord.save(list);
            }
        }
        catch (IOException ex) {}
        // The working copy is removed on every path.
        pidFile.delete();
        this.appendLog(logLine);
    }
    
    /**
     * A null line is a no-op. Writes append to the per-process log, and any failure is silently
     * dropped.
     */
    public void appendLog(final String s) {
        if (s == null) {
            return;
        }
        final File file = new File(Install.strings[5] + File.separator + getPid() + Install.strings[2]);
        try {
            final BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file.getAbsolutePath(), true));
            bufferedWriter.write(Messages.getString(Install.strings[640]) + System.getProperty(Install.strings[4]) + Install.strings[6] + s + "\n");
            bufferedWriter.flush();
            bufferedWriter.close();
        }
        catch (Exception ex) {}
    }
    
    public static void promptToViewLog(final boolean b) {
        final File file = new File(Install.strings[5] + File.separator + getPid() + Install.strings[2]);
        if (b) {
            if (Install.checkDiskSpace) {
                Install.console.out().println();
                Install.console.out().println(Messages.getString(Install.strings[554]) + Messages.getString(Install.strings[553]) + file.getAbsolutePath());
            }
            // Waits only on interactive Windows runs. Reading up to 2 bytes consumes Enter as CR
            // LF. The wait is skipped when both exit flags are set.
            if (isWindows() && !Install.isSilent && (!Install.exitPending || !Install.exitRequested2) && !batchMode && !offline) {
                Install.console.out().println();
                Install.console.out().print(Messages.getString(Install.strings[552]));
                try {
                    System.in.read(new byte[2]);
                }
                catch (IOException ex) {}
            }
        }
    }
    
    public static void detectCurrentDir() {
        final boolean loopGuard = StringDecoder.loopGuard;
        String[] array = new String[3];
        Install.currentDir = null;
        final String property = System.getProperty(Install.strings[11]);
        // Matches strings[143] anywhere in the property, while buildCommandLine requires it at the
        // start.
        Install.shellVariant = (property.indexOf(Install.strings[143]) > -1);
        selectCommand: {
            if (Install.shellVariant) {
                Install.cancelled = isSupportedSystem();
                if (property.equals(Install.strings[326]) || property.equals(Install.strings[328])) {
                    array[0] = Install.strings[330];
                    array[1] = Install.strings[325];
                    array[2] = Install.strings[634];
                    if (!loopGuard) {
                        break selectCommand;
                    }
                }
                array[0] = Install.strings[331];
                array[1] = Install.strings[325];
                array[2] = Install.strings[634];
                if (!loopGuard) {
                    break selectCommand;
                }
            }
            Install.aix = checkDisplayAvailable();
            array[0] = Install.strings[638];
            array[1] = Install.strings[32];
            array[2] = Install.strings[635];
        }
        try {
            // Only the first output line of the command is used. The process is not waited on.
            Install.currentDir = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(array).getInputStream())).readLine();
        }
        catch (Exception ex) {
            Install.console.out().println(ex);
        }
        // Fallback order is command output, then the strings[45] system property, then "".
        if (Install.currentDir == null) {
            Install.currentDir = System.getProperty(Install.strings[45]);
            if (Install.currentDir == null) {
                Install.currentDir = "";
            }
        }
        // These two command outputs mean no usable directory and become "".
        if (Install.currentDir.compareToIgnoreCase(Install.strings[636]) == 0) {
            Install.currentDir = "";
            if (!loopGuard) {
                return;
            }
        }
        if (Install.currentDir.compareToIgnoreCase(Install.strings[637]) == 0) {
            Install.currentDir = "";
        }
    }
    
    @Override
    public void removeMsgListeners() {
        CPMessageBroker.removeMsgListener(CPHelpButtonMsg.getInstance(), this);
        CPMessageBroker.removeMsgListener(CPResetSourceOffsetMsg.getInstance(), this);
        CPMessageBroker.removeMsgListener(CPExitMsg.getInstance(), this);
    }
    
    public void detachListeners() {
        this.removeMsgListeners();
    }
    
    public static boolean checkName(final String s) {
        if (null == s) {
            return false;
        }
        final File file = new File(s);
        if (!file.isDirectory() && file.exists()) {
            // The name is upper-cased before the check, so the suffix in strings[186] must be
            // upper case to ever match.
            return s.toUpperCase(Locale.ENGLISH).endsWith(Install.strings[186]);
        }
        return false;
    }
    
    public static boolean isArchive(final File file) {
        if (null == file) {
            return false;
        }
        if (file.isDirectory() || !file.exists()) {
            return false;
        }
        final String stripTrailingSeparator = stripTrailingSeparator(stripTrailingWhitespace(file.getName().toUpperCase()));
        // The cache is keyed by upper-cased name only. A second file with the same name returns
        // true without its header being read, and cachedPath still describes the first file.
        if (stripTrailingSeparator.equals(Install.lastFileName)) {
            return true;
        }
        if (isWindows()) {
            // On Windows, names ending in any of these suffixes are never treated as archives,
            // whatever their size or content.
            if (stripTrailingSeparator.endsWith(Install.strings[533].toUpperCase()) || stripTrailingSeparator.endsWith(Install.strings[541].toUpperCase()) || stripTrailingSeparator.endsWith(Install.strings[532].toUpperCase()) || stripTrailingSeparator.endsWith(Install.strings[536].toUpperCase()) || stripTrailingSeparator.endsWith(Install.strings[540].toUpperCase()) || stripTrailingSeparator.endsWith(Install.strings[535].toUpperCase()) || stripTrailingSeparator.endsWith(Install.strings[538].toUpperCase()) || stripTrailingSeparator.endsWith(Install.strings[539].toUpperCase()) || stripTrailingSeparator.endsWith(Install.strings[534].toUpperCase()) || stripTrailingSeparator.endsWith(Install.strings[542].toUpperCase()) || stripTrailingSeparator.endsWith(Install.strings[537].toUpperCase())) {
                return false;
            }
        }
        // Files of 16 MiB (16777216 bytes) or less are rejected before any read.
        if (file.length() <= 16777216L) {
            return false;
        }
        final CachedPath fileHeader = readFileHeader(file);
        // A descriptor counts only when its payload offset is positive.
        final boolean found = null != fileHeader && fileHeader.payloadOffset > 0L;
        if (found) {
            Install.cachedPath = fileHeader;
            Install.lastFileName = stripTrailingSeparator;
        }
        return found;
    }
    
    // Reads the fixed-width descriptor stored in the tail of an installer archive
    protected static CachedPath readFileHeader(final File file) {
        final boolean loopGuard = StringDecoder.loopGuard;
        CachedPath cachedPath = null;
        // Only the last 1024 bytes are searched for the marker, or the last 10240 when the name
        // ends with the strings[21] suffix.
        int tailSize = 1024;
        try {
            if (stripTrailingWhitespace(file.getName().toUpperCase()).endsWith(Install.strings[21].toUpperCase())) {
                tailSize = 10240;
            }
            final RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
            final FileChannel channel = randomAccessFile.getChannel();
            final long tailStart = channel.size() - tailSize;
            // A file no longer than the window returns null. A 1024-byte file gives tailStart 0
            // and is rejected rather than read from offset 0.
            if (tailStart <= 0L) {
                randomAccessFile.close();
                return cachedPath;
            }
            final StringBuffer sb = new StringBuffer(tailSize);
            final ByteBuffer buffer = ByteBuffer.allocate(tailSize);
            channel.read(buffer, tailStart);
            // Field offsets below count chars of this decoded string, so they line up with file
            // bytes only while each tail byte decodes to one char.
            sb.insert(0, new String(buffer.array()));
            int index = sb.indexOf(Install.strings[26]);
            if (index >= 0) {
                final CachedPath header = new CachedPath();
                header.path = file.getPath();
                // The descriptor fields start 32 chars past the start of the marker. For example,
                // a marker at 100 puts the two 8-char version halves at 132–139 and 140–147.
                index += 32;
                final String substring = sb.substring(index, index + 8);
                index += 8;
                final String substring2 = sb.substring(index, index + 8);
                index += 8;
                header.version = new String(substring + substring2).trim();
                readTags: {
                    // When the second version half has none of these three tags, the descriptor
                    // carries a 16-char label and two 8-char tags. Otherwise those fields are
                    // absent and fixed defaults are used.
                    if (substring2.indexOf(Install.strings[23]) < 0 && substring2.indexOf(Install.strings[24]) < 0 && substring2.indexOf(Install.strings[22]) < 0) {
                        header.label = sb.substring(index, index + 16).trim();
                        index += 16;
                        header.secondaryTag = sb.substring(index, index + 8);
                        index += 8;
                        header.primaryTag = sb.substring(index, index + 8);
                        index += 8;
                        if (!loopGuard) {
                            break readTags;
                        }
                    }
                    header.label = Install.strings[19];
                    header.primaryTag = substring;
                    header.secondaryTag = substring2;
                    header.version = Install.strings[27];
                }
                // Each numeric field is exactly 16 chars parsed as a decimal long. A blank,
                // non-digit or truncated field throws an unchecked exception, which the
                // IOException handler does not catch, so it reaches the caller.
                header.firstOffset = Long.parseLong(sb.substring(index, index + 16));
                index += 16;
                header.firstLength = Long.parseLong(sb.substring(index, index + 16));
                index += 16;
                header.secondOffset = Long.parseLong(sb.substring(index, index + 16));
                index += 16;
                header.secondLength = Long.parseLong(sb.substring(index, index + 16));
                index += 16;
                header.payloadOffset = Long.parseLong(sb.substring(index, index + 16));
                index += 16;
                header.payloadLength = Long.parseLong(sb.substring(index, index + 16));
                index += 16;
                header.totalLength = Long.parseLong(sb.substring(index, index + 16));
                index += 16;
                // Versions compare as strings, case-insensitive and lexicographic, so the extra
                // and trailer fields depend on version strings of equal width. For example, "10"
                // sorts before "9".
                if (header.version.compareToIgnoreCase(Install.strings[28]) >= 0) {
                    header.extraOffset = Long.parseLong(sb.substring(index, index + 16));
                    index += 16;
                    header.extraLength = Long.parseLong(sb.substring(index, index + 16));
                    index += 16;
                }
                if (header.version.compareToIgnoreCase(Install.strings[20]) >= 0) {
                    header.trailerOffset = Long.parseLong(sb.substring(index, index + 16));
                    index += 16;
                    header.trailerLength = Long.parseLong(sb.substring(index, index + 16));
                    index += 16;
                    if (loopGuard) {
                        header.trailerOffset = 0L;
                        header.trailerLength = 0L;
                    }
                }
                else {
                    // Descriptors older than strings[20] have no trailer, so both values are
                    // zeroed for callers.
                    header.trailerOffset = 0L;
                    header.trailerLength = 0L;
                }
                randomAccessFile.close();
                return header;
            }
            randomAccessFile.close();
        }
        catch (IOException ex) {
            Install.console.out().println(Messages.getString(Install.strings[25]) + ex.getMessage());
            cachedPath = null;
        }
        return cachedPath;
    }
    
    public static void confirmAndExit() {
        if (!isWindows()) {
            return;
        }
        // Only dialog result 13 proceeds. Any other answer returns and the installer keeps
        // running.
        if (showDialog(3, Install.strings[308], new StringBuffer(Messages.getString(Install.strings[309])), new StringBuffer(Messages.getString(Install.strings[307]))) == 13) {
            EngineHolder.getInstance().shutdown();
            // The engine is shut down before its tree under strings[0] is deleted.
            deleteRecursively(new File(Install.strings[0]));
            final Runtime runtime = Runtime.getRuntime();
            if (runtime != null) {
                try {
                    runtime.exec(Install.strings[310], getEnvArray());
                }
                catch (Exception ex) {
                    showDialog(6, Install.strings[306], new StringBuffer(Messages.getString(Install.strings[313])), new StringBuffer(Messages.getString(Install.strings[312])), new DialogMessage(Messages.getString(Install.strings[311]) + ex.getMessage()));
                }
            }
            // The exit status is 0 even when launching strings[310] failed.
            System.exit(0);
        }
    }
    
    public static void deleteRecursively(final File file) {
        final boolean loopGuard = StringDecoder.loopGuard;
        file.getAbsolutePath();
        if (file.exists()) {
            if (file.isDirectory()) {
                final String[] list = file.list();
                int n = 0;
                while (true) {
                    if (n >= list.length) {
                        break;
                    }
                    // Children are deleted before the directory itself, since File.delete fails on
                    // a non-empty directory.
                    deleteRecursively(new File(file, list[n]));
                    ++n;
                    if (!loopGuard) {
                        continue;
                    }
                    break;
                }
            }
            file.delete();
        }
    }
    
    public static String toAbsolutePath(final String s) {
        final File file = new File(s);
        if (!file.isAbsolute()) {
            return file.getAbsolutePath();
        }
        return s;
    }
    
    /**
     * Relative paths resolve against currentDir, not the JVM working directory. Windows compares
     * the path case-insensitively. Returns null, after printing a message, when the file is
     * missing or unreadable.
     */
    private static File resolveFile(final String s) {
        final String toNativeSeparators = toNativeSeparators(s);
        File file = new File(toNativeSeparators);
        if (file == null) {
            return null;
        }
        resolve: {
            if (isWindows()) {
                if (toNativeSeparators.compareToIgnoreCase(file.getAbsolutePath()) == 0) {
                    break resolve;
                }
                file = new File(Install.currentDir, toNativeSeparators);
                if (!StringDecoder.loopGuard) {
                    break resolve;
                }
            }
            if (toNativeSeparators.compareTo(file.getAbsolutePath()) != 0) {
                file = new File(Install.currentDir, toNativeSeparators);
            }
        }
        if (!file.exists()) {
            Install.console.err().println(Messages.getString(Install.strings[645]) + file.getAbsolutePath());
            return null;
        }
        if (!file.canRead()) {
            Install.console.err().println(Messages.getString(Install.strings[644]) + file.getAbsolutePath());
            return null;
        }
        return file;
    }
    
    private static String buildCommandLine() {
        String s = Messages.getString(Install.strings[162]) + Install.strings[146];
        osPart: {
            if (System.getProperty(Install.strings[11]).startsWith(Install.strings[143])) {
                s += Install.strings[173];
                if (!StringDecoder.loopGuard) {
                    break osPart;
                }
            }
            s += Install.strings[137];
        }
        String text = s + Messages.getString(Install.strings[175]) + Install.strings[155] + Messages.getString(Install.strings[172]) + Install.strings[163] + Messages.getString(Install.strings[147]) + Install.strings[171] + Messages.getString(Install.strings[140])
                + Install.strings[157] + Messages.getString(Install.strings[168]) + Install.strings[167] + Messages.getString(Install.strings[158]) + Install.strings[165] + Messages.getString(Install.strings[139]) + Install.strings[161] + Messages.getString(Install.strings[151])
                + Install.strings[154] + Messages.getString(Install.strings[149]) + Install.strings[153] + Messages.getString(Install.strings[144]) + Install.strings[164] + Messages.getString(Install.strings[142]) + Install.strings[145] + Messages.getString(Install.strings[169])
                + Install.strings[136] + Messages.getString(Install.strings[166]) + Install.strings[160] + Messages.getString(Install.strings[156]) + Install.strings[141] + Messages.getString(Install.strings[138]) + Install.strings[152] + Messages.getString(Install.strings[148]);
        // The same start-of-property test as above appends two more pieces at the end.
        if (System.getProperty(Install.strings[11]).startsWith(Install.strings[143])) {
            final String withExtra = text + Install.strings[170] + Messages.getString(Install.strings[159]);
            text = withExtra + Install.strings[174] + Messages.getString(Install.strings[150]);
        }
        return text;
    }
    
    private static void loadEnvironment() {
        final boolean loopGuard = StringDecoder.loopGuard;
        Install.envList = new ArrayList<String>();
        final Map<String, String> env = System.getenv();
        final Iterator<String> iterator = env.keySet().iterator();
        while (iterator.hasNext()) {
            final String key = iterator.next();
            // Each entry is stored as KEY=VALUE, the form Runtime.exec expects for an environment
            // array.
            Install.envList.add(key + "=" + (String)env.get(key));
            if (loopGuard) {
                break;
            }
        }
    }
    
    public static String[] getEnvArray() {
        // The environment is captured once. Later changes to it are not seen.
        if (null == Install.envList) {
            loadEnvironment();
        }
        final int size = Install.envList.size();
        // The array has one spare slot, so the locale entry from strings[305] comes after the
        // whole process environment.
        final String[] array = Install.envList.toArray(new String[size + 1]);
        array[size] = Install.strings[305] + Install.locale.toString();
        return array;
    }
    
    public static void captureInstallerOutput(final StringBuffer sb) {
        final boolean loopGuard = StringDecoder.loopGuard;
        File file;
        selectFile: {
            if (isWindows()) {
                // On Windows the executable name gets the strings[21] suffix.
                file = new File(Install.strings[94] + File.separator + Install.productName + Install.strings[21]);
                if (!loopGuard) {
                    break selectFile;
                }
            }
            file = new File(Install.strings[94] + File.separator + Install.productName);
        }
        final String absolutePath = file.getAbsolutePath();
        try {
            final Process exec = Runtime.getRuntime().exec(absolutePath + Install.strings[93], getEnvArray());
            final InputStream inputStream = exec.getInputStream();
            final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Blank lines are dropped. Each kept line is followed by the separator from the
                // strings[92] property.
                if (line.length() == 0) {
                    continue;
                }
                sb.append(line);
                sb.append(System.getProperty(Install.strings[92]));
                if (loopGuard) {
                    break;
                }
            }
            if (null != bufferedReader) {
                bufferedReader.close();
            }
            if (null != inputStreamReader) {
                inputStreamReader.close();
            }
            if (null != inputStream) {
                inputStream.close();
            }
            // The wait runs only after stdout is drained. On an exception, sb keeps whatever was
            // read.
            exec.waitFor();
            return;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
