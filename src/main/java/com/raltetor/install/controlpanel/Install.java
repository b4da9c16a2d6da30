package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.NativeUtils;
import com.raltetor.install.controlpanel.gui.InstallGUI;
import com.raltetor.install.controlpanel.gui.InstallSplash;
import com.raltetor.install.controlpanel.messaging.CPExitMsg;
import com.raltetor.install.controlpanel.messaging.CPHelpButtonMsg;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPResetSourceOffsetMsg;
import com.raltetor.install.toolkit.MSITK_installSet;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import javax.swing.JDialog;
import javax.swing.JFrame;
import com.raltetor.licensing.LicenseFile;
import com.raltetor.licensing.LicenseServerManager;
import com.raltetor.licensing.LicenseStatus;
import com.raltetor.licensing.LicenseRecord;
import com.raltetor.LicenseList;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.engine.EngineLoader;
import com.raltetor.install.controlpanel.engine.EngineRegistry;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.nio.channels.FileLock;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.zip.ZipFile;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import com.raltetor.install.controlpanel.engine.EngineInfo;
import com.raltetor.install.controlpanel.engine.SourceSegment;
import com.raltetor.install.controlpanel.gui.ButtonNavArea;
import com.raltetor.install.controlpanel.gui.MessageDlg;
import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import com.raltetor.install.controlpanel.messaging.CPExecuteBusyMsg;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Robot;
import java.awt.Window;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Vector;
import javax.help.DefaultHelpBroker;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;
import javax.swing.JEditorPane;
import java.awt.HeadlessException;
import javax.swing.UIDefaults;
import com.raltetor.install.controlpanel.messaging.CPMessage;
import java.awt.Font;
import java.io.UnsupportedEncodingException;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

/**
 * Base control panel class.
 * 
 * <p>
 * Establishes various defaults and then launches and supports the control
 * panel engine, either interactively or in one of its batch, verify, remove,
 * reboot, quick or report modes.
 * 
 * <p>
 * Other methods support path resolution and file system operations.
 */
public class Install implements CPHelpButtonMsg.Listener, CPExitMsg.Listener, CPResetSourceOffsetMsg.Listener, CPInstallExitMsg.Listener {
   private static InstallContext bundle;
   private static boolean isWindows;
   private static boolean cancelled;
   private static boolean aix;
   private static boolean debugMode2;
   public static String productName;
   public static String fontFamily;
   public static int fontSize = 12;
   public static boolean exitRequested;
   public static boolean batchMode2;
   public static boolean forceInstall;
   public static boolean javaVersionFlag;
   public static String MARKER_FILE;
   public static String helpUrl;
   public static String LOG_FILE;
   public boolean changed = false;
   public static String installDir;
   private static boolean quiet;
   static JDialog dialog;
   public static ArrayList pendingFiles;
   public static boolean active;
   private static NativeUtils nativeUtils;
   private static int retryCount;
   public static Locale locale;
   private static LinkedHashMap localeMap;
   public static String defaultLocaleName;
   public static ArrayList messages;
   public static String bundleName;
   public static Console console;
   public static String configPath;
   public static String dataPath;
   public static String PROPS_FILE;
   public static String TEMP_DIR;
   private static LicenseInstallInfo status;
   private static LicenseRecord engineLicense;
   private static LicenseFile licenseInfo;
   private static LicenseServerManager serverManager;
   private static LicenseList licenseList;
   public static String classPathSeparator;
   static InstallSplash splash;
   private static String currentDir;
   private static String installFileName;
   private static String language;
   private static String dataDirOption;
   public static CachedPath cachedPath;
   private static boolean queued;
   static boolean enabledFlag;
   private static boolean reinstall;
   public static boolean batchMode;
   private static boolean removeMode;
   private static boolean repairMode;
   private static boolean offline;
   private static boolean autoRun;
   private static int headlessFlag;
   private static File installFile;
   private static File logFile;
   private static File backupFile;
   private static boolean checkOnly;
   private static File configFile;
   private static boolean keepTempFiles;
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
   static boolean exitRequested2;
   private static int inputCount;
   public static String helpVersion;
   public static String buildVersion;
   public static String helpText;
   public static String helpUrlText;
   public static long startTime;
   public static long elapsedTime;
   public static ArrayList componentList;
   public static boolean fileLocked;
   public static boolean forceOverwrite;
   public static MSITK_installSet installSet;
   public static boolean guiReady;
   public static boolean debugMode;
   public static boolean adlEnabled;
   public static JFrame mainFrame;
   public static String statusText;
   public static boolean useSystemLocale;
   public static String docTarget;
   public static String accessPath;
   private static String defaultTheme;
   private static boolean cleanupNeeded;
   private static ArchiveStream archiveReader;
   private static ArchiveStream archiveWriter;
   private static ArchiveStream checksumCalc;
   private static int bytesCopied;
   private static int filesCopied;
   private static int errorCount;
   private static byte[] copyBuffer;
   private static String lastFileName;
   public static ArrayList<String> envList;
   private static boolean linux;
   public static boolean unix;
   /** The second layout of the licensing files (InstallEngine.checksumMatches, LicenseList). */
   public static boolean altLayout;
   // platform aliases (Component3 entry names, preferred platform)
   private static boolean aliases, aliasPreferred;
   // the digest check of InstallEngine.checksumMatches is on
   private static boolean checksumCheck = true;
   // products page state
   public static boolean showVersionSuffix;
   private static boolean releaseNotesPending = true, authcodesMissing, checkedOut;
   private static int mode;
   /** getMode(): the licence page is passed unchecked / checked in an unattended run (ProductsPageArea step 7) */
   public static final int MODE_SOURCE_FIRST = 1, MODE_TARGET_FIRST = 2;
   static final String[] strings;


   // Builds the string table, then initializes the remaining static state.
   static {
      String[] strings3 = new String[691];
      String[] strings2 = strings3;
      int i = 0;
      String s = "";
      int m = 690;

      decodeLoop:
      while(true) {
         String decoded = decodeString(xorToChars(s));
         switch(m) {
         case 0:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 2;
            s = "";
            m = 1;
            break;
         case 1:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 3;
            s = "";
            m = 2;
            break;
         case 2:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 4;
            s = "";
            m = 3;
            break;
         case 3:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 5;
            s = "";
            m = 4;
            break;
         case 4:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 6;
            s = "";
            m = 5;
            break;
         case 5:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 7;
            s = "";
            m = 6;
            break;
         case 6:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 8;
            s = "";
            m = 7;
            break;
         case 7:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 9;
            s = "";
            m = 8;
            break;
         case 8:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 10;
            s = "";
            m = 9;
            break;
         case 9:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 11;
            s = "";
            m = 10;
            break;
         case 10:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 12;
            s = "";
            m = 11;
            break;
         case 11:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 13;
            s = "";
            m = 12;
            break;
         case 12:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 14;
            s = "";
            m = 13;
            break;
         case 13:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 15;
            s = "";
            m = 14;
            break;
         case 14:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 16;
            s = "";
            m = 15;
            break;
         case 15:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 17;
            s = "";
            m = 16;
            break;
         case 16:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 18;
            s = "";
            m = 17;
            break;
         case 17:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 19;
            s = "";
            m = 18;
            break;
         case 18:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 20;
            s = "";
            m = 19;
            break;
         case 19:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 21;
            s = "";
            m = 20;
            break;
         case 20:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 22;
            s = "";
            m = 21;
            break;
         case 21:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 23;
            s = "";
            m = 22;
            break;
         case 22:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 24;
            s = "";
            m = 23;
            break;
         case 23:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 25;
            s = "";
            m = 24;
            break;
         case 24:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 26;
            s = "";
            m = 25;
            break;
         case 25:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 27;
            s = "";
            m = 26;
            break;
         case 26:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 28;
            s = "";
            m = 27;
            break;
         case 27:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 29;
            s = "";
            m = 28;
            break;
         case 28:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 30;
            s = "";
            m = 29;
            break;
         case 29:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 31;
            s = "";
            m = 30;
            break;
         case 30:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 32;
            s = "";
            m = 31;
            break;
         case 31:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 33;
            s = "";
            m = 32;
            break;
         case 32:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 34;
            s = "";
            m = 33;
            break;
         case 33:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 35;
            s = "";
            m = 34;
            break;
         case 34:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 36;
            s = "";
            m = 35;
            break;
         case 35:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 37;
            s = "";
            m = 36;
            break;
         case 36:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 38;
            s = "";
            m = 37;
            break;
         case 37:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 39;
            s = "";
            m = 38;
            break;
         case 38:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 40;
            s = "";
            m = 39;
            break;
         case 39:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 41;
            s = "";
            m = 40;
            break;
         case 40:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 42;
            s = "";
            m = 41;
            break;
         case 41:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 43;
            s = "";
            m = 42;
            break;
         case 42:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 44;
            s = "";
            m = 43;
            break;
         case 43:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 45;
            s = "";
            m = 44;
            break;
         case 44:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 46;
            s = "";
            m = 45;
            break;
         case 45:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 47;
            s = "";
            m = 46;
            break;
         case 46:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 48;
            s = "";
            m = 47;
            break;
         case 47:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 49;
            s = "";
            m = 48;
            break;
         case 48:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 50;
            s = "";
            m = 49;
            break;
         case 49:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 51;
            s = "";
            m = 50;
            break;
         case 50:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 52;
            s = "";
            m = 51;
            break;
         case 51:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 53;
            s = "";
            m = 52;
            break;
         case 52:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 54;
            s = "";
            m = 53;
            break;
         case 53:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 55;
            s = "";
            m = 54;
            break;
         case 54:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 56;
            s = "";
            m = 55;
            break;
         case 55:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 57;
            s = "";
            m = 56;
            break;
         case 56:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 58;
            s = "";
            m = 57;
            break;
         case 57:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 59;
            s = "";
            m = 58;
            break;
         case 58:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 60;
            s = "";
            m = 59;
            break;
         case 59:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 61;
            s = "";
            m = 60;
            break;
         case 60:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 62;
            s = "";
            m = 61;
            break;
         case 61:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 63;
            s = "";
            m = 62;
            break;
         case 62:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 64;
            s = "";
            m = 63;
            break;
         case 63:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 65;
            s = "";
            m = 64;
            break;
         case 64:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 66;
            s = "";
            m = 65;
            break;
         case 65:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 67;
            s = "";
            m = 66;
            break;
         case 66:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 68;
            s = "";
            m = 67;
            break;
         case 67:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 69;
            s = "";
            m = 68;
            break;
         case 68:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 70;
            s = "";
            m = 69;
            break;
         case 69:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 71;
            s = "";
            m = 70;
            break;
         case 70:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 72;
            s = "";
            m = 71;
            break;
         case 71:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 73;
            s = "";
            m = 72;
            break;
         case 72:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 74;
            s = "";
            m = 73;
            break;
         case 73:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 75;
            s = "";
            m = 74;
            break;
         case 74:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 76;
            s = "";
            m = 75;
            break;
         case 75:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 77;
            s = "";
            m = 76;
            break;
         case 76:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 78;
            s = "";
            m = 77;
            break;
         case 77:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 79;
            s = "";
            m = 78;
            break;
         case 78:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 80;
            s = "";
            m = 79;
            break;
         case 79:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 81;
            s = "";
            m = 80;
            break;
         case 80:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 82;
            s = "";
            m = 81;
            break;
         case 81:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 83;
            s = "";
            m = 82;
            break;
         case 82:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 84;
            s = "";
            m = 83;
            break;
         case 83:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 85;
            s = "";
            m = 84;
            break;
         case 84:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 86;
            s = "";
            m = 85;
            break;
         case 85:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 87;
            s = "";
            m = 86;
            break;
         case 86:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 88;
            s = "";
            m = 87;
            break;
         case 87:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 89;
            s = "";
            m = 88;
            break;
         case 88:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 90;
            s = "";
            m = 89;
            break;
         case 89:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 91;
            s = "";
            m = 90;
            break;
         case 90:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 92;
            s = "";
            m = 91;
            break;
         case 91:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 93;
            s = "";
            m = 92;
            break;
         case 92:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 94;
            s = "";
            m = 93;
            break;
         case 93:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 95;
            s = "";
            m = 94;
            break;
         case 94:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 96;
            s = "";
            m = 95;
            break;
         case 95:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 97;
            s = "";
            m = 96;
            break;
         case 96:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 98;
            s = "";
            m = 97;
            break;
         case 97:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 99;
            s = "";
            m = 98;
            break;
         case 98:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 100;
            s = "";
            m = 99;
            break;
         case 99:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 101;
            s = "";
            m = 100;
            break;
         case 100:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 102;
            s = "";
            m = 101;
            break;
         case 101:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 103;
            s = "";
            m = 102;
            break;
         case 102:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 104;
            s = "";
            m = 103;
            break;
         case 103:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 105;
            s = "";
            m = 104;
            break;
         case 104:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 106;
            s = "";
            m = 105;
            break;
         case 105:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 107;
            s = "";
            m = 106;
            break;
         case 106:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 108;
            s = "";
            m = 107;
            break;
         case 107:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 109;
            s = "";
            m = 108;
            break;
         case 108:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 110;
            s = "";
            m = 109;
            break;
         case 109:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 111;
            s = "";
            m = 110;
            break;
         case 110:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 112;
            s = "";
            m = 111;
            break;
         case 111:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 113;
            s = "";
            m = 112;
            break;
         case 112:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 114;
            s = "";
            m = 113;
            break;
         case 113:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 115;
            s = "";
            m = 114;
            break;
         case 114:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 116;
            s = "";
            m = 115;
            break;
         case 115:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 117;
            s = "";
            m = 116;
            break;
         case 116:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 118;
            s = "";
            m = 117;
            break;
         case 117:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 119;
            s = "";
            m = 118;
            break;
         case 118:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 120;
            s = "";
            m = 119;
            break;
         case 119:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 121;
            s = "";
            m = 120;
            break;
         case 120:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 122;
            s = "";
            m = 121;
            break;
         case 121:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 123;
            s = "";
            m = 122;
            break;
         case 122:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 124;
            s = "";
            m = 123;
            break;
         case 123:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 125;
            s = "";
            m = 124;
            break;
         case 124:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 126;
            s = "";
            m = 125;
            break;
         case 125:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 127;
            s = "";
            m = 126;
            break;
         case 126:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 128;
            s = "";
            m = 127;
            break;
         case 127:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 129;
            s = "";
            m = 128;
            break;
         case 128:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 130;
            s = "";
            m = 129;
            break;
         case 129:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 131;
            s = "";
            m = 130;
            break;
         case 130:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 132;
            s = "";
            m = 131;
            break;
         case 131:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 133;
            s = "";
            m = 132;
            break;
         case 132:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 134;
            s = "";
            m = 133;
            break;
         case 133:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 135;
            s = "";
            m = 134;
            break;
         case 134:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 136;
            s = "";
            m = 135;
            break;
         case 135:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 137;
            s = "";
            m = 136;
            break;
         case 136:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 138;
            s = "";
            m = 137;
            break;
         case 137:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 139;
            s = "";
            m = 138;
            break;
         case 138:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 140;
            s = "";
            m = 139;
            break;
         case 139:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 141;
            s = "";
            m = 140;
            break;
         case 140:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 142;
            s = "";
            m = 141;
            break;
         case 141:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 143;
            s = "";
            m = 142;
            break;
         case 142:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 144;
            s = "";
            m = 143;
            break;
         case 143:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 145;
            s = "";
            m = 144;
            break;
         case 144:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 146;
            s = "";
            m = 145;
            break;
         case 145:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 147;
            s = "";
            m = 146;
            break;
         case 146:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 148;
            s = "";
            m = 147;
            break;
         case 147:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 149;
            s = "";
            m = 148;
            break;
         case 148:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 150;
            s = "";
            m = 149;
            break;
         case 149:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 151;
            s = "";
            m = 150;
            break;
         case 150:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 152;
            s = "";
            m = 151;
            break;
         case 151:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 153;
            s = "";
            m = 152;
            break;
         case 152:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 154;
            s = "";
            m = 153;
            break;
         case 153:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 155;
            s = "";
            m = 154;
            break;
         case 154:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 156;
            s = "";
            m = 155;
            break;
         case 155:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 157;
            s = "";
            m = 156;
            break;
         case 156:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 158;
            s = "";
            m = 157;
            break;
         case 157:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 159;
            s = "";
            m = 158;
            break;
         case 158:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 160;
            s = "";
            m = 159;
            break;
         case 159:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 161;
            s = "";
            m = 160;
            break;
         case 160:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 162;
            s = "";
            m = 161;
            break;
         case 161:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 163;
            s = "";
            m = 162;
            break;
         case 162:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 164;
            s = "";
            m = 163;
            break;
         case 163:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 165;
            s = "";
            m = 164;
            break;
         case 164:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 166;
            s = "";
            m = 165;
            break;
         case 165:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 167;
            s = "";
            m = 166;
            break;
         case 166:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 168;
            s = "";
            m = 167;
            break;
         case 167:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 169;
            s = "";
            m = 168;
            break;
         case 168:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 170;
            s = "";
            m = 169;
            break;
         case 169:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 171;
            s = "";
            m = 170;
            break;
         case 170:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 172;
            s = "";
            m = 171;
            break;
         case 171:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 173;
            s = "";
            m = 172;
            break;
         case 172:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 174;
            s = "";
            m = 173;
            break;
         case 173:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 175;
            s = "";
            m = 174;
            break;
         case 174:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 176;
            s = "";
            m = 175;
            break;
         case 175:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 177;
            s = "";
            m = 176;
            break;
         case 176:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 178;
            s = "";
            m = 177;
            break;
         case 177:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 179;
            s = "";
            m = 178;
            break;
         case 178:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 180;
            s = "";
            m = 179;
            break;
         case 179:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 181;
            s = "";
            m = 180;
            break;
         case 180:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 182;
            s = "";
            m = 181;
            break;
         case 181:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 183;
            s = "";
            m = 182;
            break;
         case 182:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 184;
            s = "";
            m = 183;
            break;
         case 183:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 185;
            s = "";
            m = 184;
            break;
         case 184:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 186;
            s = "";
            m = 185;
            break;
         case 185:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 187;
            s = "";
            m = 186;
            break;
         case 186:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 188;
            s = "";
            m = 187;
            break;
         case 187:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 189;
            s = "";
            m = 188;
            break;
         case 188:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 190;
            s = "";
            m = 189;
            break;
         case 189:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 191;
            s = "";
            m = 190;
            break;
         case 190:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 192;
            s = "";
            m = 191;
            break;
         case 191:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 193;
            s = "";
            m = 192;
            break;
         case 192:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 194;
            s = "";
            m = 193;
            break;
         case 193:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 195;
            s = "";
            m = 194;
            break;
         case 194:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 196;
            s = "";
            m = 195;
            break;
         case 195:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 197;
            s = "";
            m = 196;
            break;
         case 196:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 198;
            s = "";
            m = 197;
            break;
         case 197:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 199;
            s = "";
            m = 198;
            break;
         case 198:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 200;
            s = "";
            m = 199;
            break;
         case 199:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 201;
            s = "";
            m = 200;
            break;
         case 200:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 202;
            s = "";
            m = 201;
            break;
         case 201:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 203;
            s = "";
            m = 202;
            break;
         case 202:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 204;
            s = "";
            m = 203;
            break;
         case 203:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 205;
            s = "";
            m = 204;
            break;
         case 204:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 206;
            s = "";
            m = 205;
            break;
         case 205:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 207;
            s = "";
            m = 206;
            break;
         case 206:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 208;
            s = "";
            m = 207;
            break;
         case 207:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 209;
            s = "";
            m = 208;
            break;
         case 208:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 210;
            s = "";
            m = 209;
            break;
         case 209:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 211;
            s = "";
            m = 210;
            break;
         case 210:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 212;
            s = "";
            m = 211;
            break;
         case 211:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 213;
            s = "";
            m = 212;
            break;
         case 212:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 214;
            s = "";
            m = 213;
            break;
         case 213:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 215;
            s = "";
            m = 214;
            break;
         case 214:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 216;
            s = "";
            m = 215;
            break;
         case 215:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 217;
            s = "";
            m = 216;
            break;
         case 216:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 218;
            s = "";
            m = 217;
            break;
         case 217:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 219;
            s = "";
            m = 218;
            break;
         case 218:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 220;
            s = "";
            m = 219;
            break;
         case 219:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 221;
            s = "";
            m = 220;
            break;
         case 220:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 222;
            s = "";
            m = 221;
            break;
         case 221:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 223;
            s = "";
            m = 222;
            break;
         case 222:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 224;
            s = "";
            m = 223;
            break;
         case 223:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 225;
            s = "";
            m = 224;
            break;
         case 224:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 226;
            s = "";
            m = 225;
            break;
         case 225:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 227;
            s = "";
            m = 226;
            break;
         case 226:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 228;
            s = "";
            m = 227;
            break;
         case 227:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 229;
            s = "";
            m = 228;
            break;
         case 228:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 230;
            s = "";
            m = 229;
            break;
         case 229:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 231;
            s = "";
            m = 230;
            break;
         case 230:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 232;
            s = "";
            m = 231;
            break;
         case 231:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 233;
            s = "";
            m = 232;
            break;
         case 232:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 234;
            s = "";
            m = 233;
            break;
         case 233:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 235;
            s = "";
            m = 234;
            break;
         case 234:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 236;
            s = "";
            m = 235;
            break;
         case 235:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 237;
            s = "";
            m = 236;
            break;
         case 236:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 238;
            s = "";
            m = 237;
            break;
         case 237:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 239;
            s = "";
            m = 238;
            break;
         case 238:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 240;
            s = "";
            m = 239;
            break;
         case 239:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 241;
            s = "";
            m = 240;
            break;
         case 240:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 242;
            s = "";
            m = 241;
            break;
         case 241:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 243;
            s = "";
            m = 242;
            break;
         case 242:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 244;
            s = "";
            m = 243;
            break;
         case 243:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 245;
            s = "";
            m = 244;
            break;
         case 244:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 246;
            s = "";
            m = 245;
            break;
         case 245:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 247;
            s = "";
            m = 246;
            break;
         case 246:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 248;
            s = "";
            m = 247;
            break;
         case 247:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 249;
            s = "";
            m = 248;
            break;
         case 248:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 250;
            s = "";
            m = 249;
            break;
         case 249:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 251;
            s = "";
            m = 250;
            break;
         case 250:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 252;
            s = "";
            m = 251;
            break;
         case 251:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 253;
            s = "";
            m = 252;
            break;
         case 252:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 254;
            s = "";
            m = 253;
            break;
         case 253:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 255;
            s = "";
            m = 254;
            break;
         case 254:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 256;
            s = "";
            m = 255;
            break;
         case 255:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 257;
            s = "";
            m = 256;
            break;
         case 256:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 258;
            s = "";
            m = 257;
            break;
         case 257:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 259;
            s = "";
            m = 258;
            break;
         case 258:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 260;
            s = "";
            m = 259;
            break;
         case 259:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 261;
            s = "";
            m = 260;
            break;
         case 260:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 262;
            s = "";
            m = 261;
            break;
         case 261:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 263;
            s = "";
            m = 262;
            break;
         case 262:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 264;
            s = "";
            m = 263;
            break;
         case 263:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 265;
            s = "";
            m = 264;
            break;
         case 264:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 266;
            s = "";
            m = 265;
            break;
         case 265:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 267;
            s = "";
            m = 266;
            break;
         case 266:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 268;
            s = "";
            m = 267;
            break;
         case 267:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 269;
            s = "";
            m = 268;
            break;
         case 268:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 270;
            s = "";
            m = 269;
            break;
         case 269:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 271;
            s = "";
            m = 270;
            break;
         case 270:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 272;
            s = "";
            m = 271;
            break;
         case 271:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 273;
            s = "";
            m = 272;
            break;
         case 272:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 274;
            s = "";
            m = 273;
            break;
         case 273:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 275;
            s = "";
            m = 274;
            break;
         case 274:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 276;
            s = "";
            m = 275;
            break;
         case 275:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 277;
            s = "";
            m = 276;
            break;
         case 276:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 278;
            s = "";
            m = 277;
            break;
         case 277:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 279;
            s = "";
            m = 278;
            break;
         case 278:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 280;
            s = "";
            m = 279;
            break;
         case 279:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 281;
            s = "";
            m = 280;
            break;
         case 280:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 282;
            s = "";
            m = 281;
            break;
         case 281:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 283;
            s = "";
            m = 282;
            break;
         case 282:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 284;
            s = "";
            m = 283;
            break;
         case 283:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 285;
            s = "";
            m = 284;
            break;
         case 284:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 286;
            s = "";
            m = 285;
            break;
         case 285:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 287;
            s = "";
            m = 286;
            break;
         case 286:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 288;
            s = "";
            m = 287;
            break;
         case 287:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 289;
            s = "";
            m = 288;
            break;
         case 288:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 290;
            s = "";
            m = 289;
            break;
         case 289:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 291;
            s = "";
            m = 290;
            break;
         case 290:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 292;
            s = "";
            m = 291;
            break;
         case 291:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 293;
            s = "";
            m = 292;
            break;
         case 292:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 294;
            s = "";
            m = 293;
            break;
         case 293:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 295;
            s = "";
            m = 294;
            break;
         case 294:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 296;
            s = "";
            m = 295;
            break;
         case 295:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 297;
            s = "";
            m = 296;
            break;
         case 296:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 298;
            s = "";
            m = 297;
            break;
         case 297:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 299;
            s = "";
            m = 298;
            break;
         case 298:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 300;
            s = "";
            m = 299;
            break;
         case 299:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 301;
            s = "";
            m = 300;
            break;
         case 300:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 302;
            s = "";
            m = 301;
            break;
         case 301:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 303;
            s = "";
            m = 302;
            break;
         case 302:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 304;
            s = "";
            m = 303;
            break;
         case 303:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 305;
            s = "";
            m = 304;
            break;
         case 304:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 306;
            s = "";
            m = 305;
            break;
         case 305:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 307;
            s = "";
            m = 306;
            break;
         case 306:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 308;
            s = "";
            m = 307;
            break;
         case 307:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 309;
            s = "";
            m = 308;
            break;
         case 308:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 310;
            s = "";
            m = 309;
            break;
         case 309:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 311;
            s = "";
            m = 310;
            break;
         case 310:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 312;
            s = "";
            m = 311;
            break;
         case 311:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 313;
            s = "";
            m = 312;
            break;
         case 312:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 314;
            s = "";
            m = 313;
            break;
         case 313:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 315;
            s = "";
            m = 314;
            break;
         case 314:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 316;
            s = "";
            m = 315;
            break;
         case 315:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 317;
            s = "";
            m = 316;
            break;
         case 316:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 318;
            s = "";
            m = 317;
            break;
         case 317:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 319;
            s = "";
            m = 318;
            break;
         case 318:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 320;
            s = "";
            m = 319;
            break;
         case 319:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 321;
            s = "";
            m = 320;
            break;
         case 320:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 322;
            s = "";
            m = 321;
            break;
         case 321:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 323;
            s = "";
            m = 322;
            break;
         case 322:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 324;
            s = "";
            m = 323;
            break;
         case 323:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 325;
            s = "";
            m = 324;
            break;
         case 324:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 326;
            s = "";
            m = 325;
            break;
         case 325:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 327;
            s = "";
            m = 326;
            break;
         case 326:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 328;
            s = "";
            m = 327;
            break;
         case 327:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 329;
            s = "";
            m = 328;
            break;
         case 328:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 330;
            s = "";
            m = 329;
            break;
         case 329:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 331;
            s = "";
            m = 330;
            break;
         case 330:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 332;
            s = "";
            m = 331;
            break;
         case 331:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 333;
            s = "";
            m = 332;
            break;
         case 332:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 334;
            s = "";
            m = 333;
            break;
         case 333:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 335;
            s = "";
            m = 334;
            break;
         case 334:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 336;
            s = "";
            m = 335;
            break;
         case 335:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 337;
            s = "";
            m = 336;
            break;
         case 336:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 338;
            s = "";
            m = 337;
            break;
         case 337:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 339;
            s = "";
            m = 338;
            break;
         case 338:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 340;
            s = "";
            m = 339;
            break;
         case 339:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 341;
            s = "";
            m = 340;
            break;
         case 340:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 342;
            s = "";
            m = 341;
            break;
         case 341:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 343;
            s = "";
            m = 342;
            break;
         case 342:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 344;
            s = "";
            m = 343;
            break;
         case 343:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 345;
            s = "";
            m = 344;
            break;
         case 344:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 346;
            s = "";
            m = 345;
            break;
         case 345:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 347;
            s = "";
            m = 346;
            break;
         case 346:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 348;
            s = "";
            m = 347;
            break;
         case 347:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 349;
            s = "";
            m = 348;
            break;
         case 348:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 350;
            s = "";
            m = 349;
            break;
         case 349:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 351;
            s = "";
            m = 350;
            break;
         case 350:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 352;
            s = "";
            m = 351;
            break;
         case 351:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 353;
            s = "";
            m = 352;
            break;
         case 352:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 354;
            s = "";
            m = 353;
            break;
         case 353:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 355;
            s = "";
            m = 354;
            break;
         case 354:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 356;
            s = "";
            m = 355;
            break;
         case 355:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 357;
            s = "";
            m = 356;
            break;
         case 356:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 358;
            s = "";
            m = 357;
            break;
         case 357:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 359;
            s = "";
            m = 358;
            break;
         case 358:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 360;
            s = "";
            m = 359;
            break;
         case 359:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 361;
            s = "";
            m = 360;
            break;
         case 360:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 362;
            s = "";
            m = 361;
            break;
         case 361:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 363;
            s = "";
            m = 362;
            break;
         case 362:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 364;
            s = "";
            m = 363;
            break;
         case 363:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 365;
            s = "";
            m = 364;
            break;
         case 364:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 366;
            s = "";
            m = 365;
            break;
         case 365:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 367;
            s = "";
            m = 366;
            break;
         case 366:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 368;
            s = "";
            m = 367;
            break;
         case 367:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 369;
            s = "";
            m = 368;
            break;
         case 368:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 370;
            s = "";
            m = 369;
            break;
         case 369:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 371;
            s = "";
            m = 370;
            break;
         case 370:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 372;
            s = "";
            m = 371;
            break;
         case 371:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 373;
            s = "";
            m = 372;
            break;
         case 372:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 374;
            s = "";
            m = 373;
            break;
         case 373:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 375;
            s = "";
            m = 374;
            break;
         case 374:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 376;
            s = "";
            m = 375;
            break;
         case 375:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 377;
            s = "";
            m = 376;
            break;
         case 376:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 378;
            s = "";
            m = 377;
            break;
         case 377:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 379;
            s = "";
            m = 378;
            break;
         case 378:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 380;
            s = "";
            m = 379;
            break;
         case 379:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 381;
            s = "";
            m = 380;
            break;
         case 380:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 382;
            s = "";
            m = 381;
            break;
         case 381:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 383;
            s = "";
            m = 382;
            break;
         case 382:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 384;
            s = "";
            m = 383;
            break;
         case 383:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 385;
            s = "";
            m = 384;
            break;
         case 384:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 386;
            s = "";
            m = 385;
            break;
         case 385:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 387;
            s = "";
            m = 386;
            break;
         case 386:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 388;
            s = "";
            m = 387;
            break;
         case 387:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 389;
            s = "";
            m = 388;
            break;
         case 388:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 390;
            s = "";
            m = 389;
            break;
         case 389:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 391;
            s = "";
            m = 390;
            break;
         case 390:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 392;
            s = "";
            m = 391;
            break;
         case 391:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 393;
            s = "";
            m = 392;
            break;
         case 392:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 394;
            s = "";
            m = 393;
            break;
         case 393:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 395;
            s = "";
            m = 394;
            break;
         case 394:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 396;
            s = "";
            m = 395;
            break;
         case 395:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 397;
            s = "";
            m = 396;
            break;
         case 396:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 398;
            s = "";
            m = 397;
            break;
         case 397:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 399;
            s = "";
            m = 398;
            break;
         case 398:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 400;
            s = "";
            m = 399;
            break;
         case 399:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 401;
            s = "";
            m = 400;
            break;
         case 400:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 402;
            s = "";
            m = 401;
            break;
         case 401:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 403;
            s = "";
            m = 402;
            break;
         case 402:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 404;
            s = "";
            m = 403;
            break;
         case 403:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 405;
            s = "";
            m = 404;
            break;
         case 404:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 406;
            s = "";
            m = 405;
            break;
         case 405:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 407;
            s = "";
            m = 406;
            break;
         case 406:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 408;
            s = "";
            m = 407;
            break;
         case 407:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 409;
            s = "";
            m = 408;
            break;
         case 408:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 410;
            s = "";
            m = 409;
            break;
         case 409:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 411;
            s = "";
            m = 410;
            break;
         case 410:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 412;
            s = "";
            m = 411;
            break;
         case 411:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 413;
            s = "";
            m = 412;
            break;
         case 412:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 414;
            s = "";
            m = 413;
            break;
         case 413:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 415;
            s = "";
            m = 414;
            break;
         case 414:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 416;
            s = "";
            m = 415;
            break;
         case 415:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 417;
            s = "";
            m = 416;
            break;
         case 416:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 418;
            s = "";
            m = 417;
            break;
         case 417:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 419;
            s = "";
            m = 418;
            break;
         case 418:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 420;
            s = "";
            m = 419;
            break;
         case 419:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 421;
            s = "";
            m = 420;
            break;
         case 420:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 422;
            s = "";
            m = 421;
            break;
         case 421:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 423;
            s = "";
            m = 422;
            break;
         case 422:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 424;
            s = "";
            m = 423;
            break;
         case 423:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 425;
            s = "";
            m = 424;
            break;
         case 424:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 426;
            s = "";
            m = 425;
            break;
         case 425:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 427;
            s = "";
            m = 426;
            break;
         case 426:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 428;
            s = "";
            m = 427;
            break;
         case 427:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 429;
            s = "";
            m = 428;
            break;
         case 428:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 430;
            s = "";
            m = 429;
            break;
         case 429:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 431;
            s = "";
            m = 430;
            break;
         case 430:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 432;
            s = "";
            m = 431;
            break;
         case 431:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 433;
            s = "";
            m = 432;
            break;
         case 432:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 434;
            s = "";
            m = 433;
            break;
         case 433:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 435;
            s = "";
            m = 434;
            break;
         case 434:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 436;
            s = "";
            m = 435;
            break;
         case 435:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 437;
            s = "";
            m = 436;
            break;
         case 436:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 438;
            s = "";
            m = 437;
            break;
         case 437:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 439;
            s = "";
            m = 438;
            break;
         case 438:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 440;
            s = "";
            m = 439;
            break;
         case 439:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 441;
            s = "";
            m = 440;
            break;
         case 440:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 442;
            s = "";
            m = 441;
            break;
         case 441:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 443;
            s = "";
            m = 442;
            break;
         case 442:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 444;
            s = "";
            m = 443;
            break;
         case 443:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 445;
            s = "";
            m = 444;
            break;
         case 444:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 446;
            s = "";
            m = 445;
            break;
         case 445:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 447;
            s = "";
            m = 446;
            break;
         case 446:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 448;
            s = "";
            m = 447;
            break;
         case 447:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 449;
            s = "";
            m = 448;
            break;
         case 448:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 450;
            s = "";
            m = 449;
            break;
         case 449:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 451;
            s = "";
            m = 450;
            break;
         case 450:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 452;
            s = "";
            m = 451;
            break;
         case 451:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 453;
            s = "";
            m = 452;
            break;
         case 452:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 454;
            s = "";
            m = 453;
            break;
         case 453:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 455;
            s = "";
            m = 454;
            break;
         case 454:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 456;
            s = "";
            m = 455;
            break;
         case 455:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 457;
            s = "";
            m = 456;
            break;
         case 456:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 458;
            s = "";
            m = 457;
            break;
         case 457:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 459;
            s = "";
            m = 458;
            break;
         case 458:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 460;
            s = "";
            m = 459;
            break;
         case 459:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 461;
            s = "";
            m = 460;
            break;
         case 460:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 462;
            s = "";
            m = 461;
            break;
         case 461:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 463;
            s = "";
            m = 462;
            break;
         case 462:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 464;
            s = "";
            m = 463;
            break;
         case 463:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 465;
            s = "";
            m = 464;
            break;
         case 464:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 466;
            s = "";
            m = 465;
            break;
         case 465:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 467;
            s = "";
            m = 466;
            break;
         case 466:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 468;
            s = "";
            m = 467;
            break;
         case 467:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 469;
            s = "";
            m = 468;
            break;
         case 468:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 470;
            s = "";
            m = 469;
            break;
         case 469:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 471;
            s = "";
            m = 470;
            break;
         case 470:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 472;
            s = "";
            m = 471;
            break;
         case 471:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 473;
            s = "";
            m = 472;
            break;
         case 472:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 474;
            s = "";
            m = 473;
            break;
         case 473:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 475;
            s = "";
            m = 474;
            break;
         case 474:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 476;
            s = "";
            m = 475;
            break;
         case 475:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 477;
            s = "";
            m = 476;
            break;
         case 476:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 478;
            s = "";
            m = 477;
            break;
         case 477:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 479;
            s = "";
            m = 478;
            break;
         case 478:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 480;
            s = "";
            m = 479;
            break;
         case 479:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 481;
            s = "";
            m = 480;
            break;
         case 480:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 482;
            s = "";
            m = 481;
            break;
         case 481:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 483;
            s = "";
            m = 482;
            break;
         case 482:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 484;
            s = "";
            m = 483;
            break;
         case 483:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 485;
            s = "";
            m = 484;
            break;
         case 484:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 486;
            s = "";
            m = 485;
            break;
         case 485:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 487;
            s = "";
            m = 486;
            break;
         case 486:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 488;
            s = "";
            m = 487;
            break;
         case 487:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 489;
            s = "";
            m = 488;
            break;
         case 488:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 490;
            s = "";
            m = 489;
            break;
         case 489:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 491;
            s = "";
            m = 490;
            break;
         case 490:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 492;
            s = "";
            m = 491;
            break;
         case 491:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 493;
            s = "";
            m = 492;
            break;
         case 492:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 494;
            s = "";
            m = 493;
            break;
         case 493:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 495;
            s = "";
            m = 494;
            break;
         case 494:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 496;
            s = "";
            m = 495;
            break;
         case 495:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 497;
            s = "";
            m = 496;
            break;
         case 496:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 498;
            s = "";
            m = 497;
            break;
         case 497:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 499;
            s = "";
            m = 498;
            break;
         case 498:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 500;
            s = "";
            m = 499;
            break;
         case 499:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 501;
            s = "";
            m = 500;
            break;
         case 500:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 502;
            s = "";
            m = 501;
            break;
         case 501:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 503;
            s = "";
            m = 502;
            break;
         case 502:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 504;
            s = "";
            m = 503;
            break;
         case 503:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 505;
            s = "";
            m = 504;
            break;
         case 504:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 506;
            s = "";
            m = 505;
            break;
         case 505:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 507;
            s = "";
            m = 506;
            break;
         case 506:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 508;
            s = "";
            m = 507;
            break;
         case 507:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 509;
            s = "";
            m = 508;
            break;
         case 508:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 510;
            s = "";
            m = 509;
            break;
         case 509:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 511;
            s = "";
            m = 510;
            break;
         case 510:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 512;
            s = "";
            m = 511;
            break;
         case 511:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 513;
            s = "";
            m = 512;
            break;
         case 512:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 514;
            s = "";
            m = 513;
            break;
         case 513:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 515;
            s = "";
            m = 514;
            break;
         case 514:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 516;
            s = "";
            m = 515;
            break;
         case 515:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 517;
            s = "";
            m = 516;
            break;
         case 516:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 518;
            s = "";
            m = 517;
            break;
         case 517:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 519;
            s = "";
            m = 518;
            break;
         case 518:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 520;
            s = "";
            m = 519;
            break;
         case 519:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 521;
            s = "";
            m = 520;
            break;
         case 520:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 522;
            s = "";
            m = 521;
            break;
         case 521:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 523;
            s = "";
            m = 522;
            break;
         case 522:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 524;
            s = "";
            m = 523;
            break;
         case 523:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 525;
            s = "";
            m = 524;
            break;
         case 524:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 526;
            s = "";
            m = 525;
            break;
         case 525:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 527;
            s = "";
            m = 526;
            break;
         case 526:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 528;
            s = "";
            m = 527;
            break;
         case 527:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 529;
            s = "";
            m = 528;
            break;
         case 528:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 530;
            s = "";
            m = 529;
            break;
         case 529:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 531;
            s = "";
            m = 530;
            break;
         case 530:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 532;
            s = "";
            m = 531;
            break;
         case 531:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 533;
            s = "";
            m = 532;
            break;
         case 532:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 534;
            s = "";
            m = 533;
            break;
         case 533:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 535;
            s = "";
            m = 534;
            break;
         case 534:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 536;
            s = "";
            m = 535;
            break;
         case 535:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 537;
            s = "";
            m = 536;
            break;
         case 536:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 538;
            s = "";
            m = 537;
            break;
         case 537:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 539;
            s = "";
            m = 538;
            break;
         case 538:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 540;
            s = "";
            m = 539;
            break;
         case 539:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 541;
            s = "";
            m = 540;
            break;
         case 540:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 542;
            s = "";
            m = 541;
            break;
         case 541:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 543;
            s = "";
            m = 542;
            break;
         case 542:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 544;
            s = "";
            m = 543;
            break;
         case 543:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 545;
            s = "";
            m = 544;
            break;
         case 544:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 546;
            s = "";
            m = 545;
            break;
         case 545:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 547;
            s = "";
            m = 546;
            break;
         case 546:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 548;
            s = "";
            m = 547;
            break;
         case 547:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 549;
            s = "";
            m = 548;
            break;
         case 548:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 550;
            s = "";
            m = 549;
            break;
         case 549:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 551;
            s = "";
            m = 550;
            break;
         case 550:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 552;
            s = "";
            m = 551;
            break;
         case 551:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 553;
            s = "";
            m = 552;
            break;
         case 552:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 554;
            s = "";
            m = 553;
            break;
         case 553:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 555;
            s = "";
            m = 554;
            break;
         case 554:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 556;
            s = "";
            m = 555;
            break;
         case 555:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 557;
            s = "";
            m = 556;
            break;
         case 556:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 558;
            s = "";
            m = 557;
            break;
         case 557:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 559;
            s = "";
            m = 558;
            break;
         case 558:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 560;
            s = "";
            m = 559;
            break;
         case 559:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 561;
            s = "";
            m = 560;
            break;
         case 560:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 562;
            s = "";
            m = 561;
            break;
         case 561:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 563;
            s = "";
            m = 562;
            break;
         case 562:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 564;
            s = "";
            m = 563;
            break;
         case 563:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 565;
            s = "";
            m = 564;
            break;
         case 564:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 566;
            s = "";
            m = 565;
            break;
         case 565:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 567;
            s = "";
            m = 566;
            break;
         case 566:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 568;
            s = "";
            m = 567;
            break;
         case 567:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 569;
            s = "";
            m = 568;
            break;
         case 568:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 570;
            s = "";
            m = 569;
            break;
         case 569:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 571;
            s = "";
            m = 570;
            break;
         case 570:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 572;
            s = "";
            m = 571;
            break;
         case 571:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 573;
            s = "";
            m = 572;
            break;
         case 572:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 574;
            s = "";
            m = 573;
            break;
         case 573:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 575;
            s = "";
            m = 574;
            break;
         case 574:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 576;
            s = "";
            m = 575;
            break;
         case 575:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 577;
            s = "";
            m = 576;
            break;
         case 576:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 578;
            s = "";
            m = 577;
            break;
         case 577:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 579;
            s = "";
            m = 578;
            break;
         case 578:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 580;
            s = "";
            m = 579;
            break;
         case 579:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 581;
            s = "";
            m = 580;
            break;
         case 580:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 582;
            s = "";
            m = 581;
            break;
         case 581:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 583;
            s = "";
            m = 582;
            break;
         case 582:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 584;
            s = "";
            m = 583;
            break;
         case 583:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 585;
            s = "";
            m = 584;
            break;
         case 584:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 586;
            s = "";
            m = 585;
            break;
         case 585:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 587;
            s = "";
            m = 586;
            break;
         case 586:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 588;
            s = "";
            m = 587;
            break;
         case 587:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 589;
            s = "";
            m = 588;
            break;
         case 588:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 590;
            s = "";
            m = 589;
            break;
         case 589:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 591;
            s = "";
            m = 590;
            break;
         case 590:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 592;
            s = "";
            m = 591;
            break;
         case 591:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 593;
            s = "";
            m = 592;
            break;
         case 592:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 594;
            s = "";
            m = 593;
            break;
         case 593:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 595;
            s = "";
            m = 594;
            break;
         case 594:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 596;
            s = "";
            m = 595;
            break;
         case 595:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 597;
            s = "";
            m = 596;
            break;
         case 596:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 598;
            s = "";
            m = 597;
            break;
         case 597:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 599;
            s = "";
            m = 598;
            break;
         case 598:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 600;
            s = "";
            m = 599;
            break;
         case 599:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 601;
            s = "";
            m = 600;
            break;
         case 600:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 602;
            s = "";
            m = 601;
            break;
         case 601:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 603;
            s = "";
            m = 602;
            break;
         case 602:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 604;
            s = "";
            m = 603;
            break;
         case 603:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 605;
            s = "";
            m = 604;
            break;
         case 604:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 606;
            s = "";
            m = 605;
            break;
         case 605:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 607;
            s = "";
            m = 606;
            break;
         case 606:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 608;
            s = "";
            m = 607;
            break;
         case 607:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 609;
            s = "";
            m = 608;
            break;
         case 608:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 610;
            s = "";
            m = 609;
            break;
         case 609:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 611;
            s = "";
            m = 610;
            break;
         case 610:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 612;
            s = "";
            m = 611;
            break;
         case 611:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 613;
            s = "";
            m = 612;
            break;
         case 612:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 614;
            s = "";
            m = 613;
            break;
         case 613:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 615;
            s = "";
            m = 614;
            break;
         case 614:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 616;
            s = "";
            m = 615;
            break;
         case 615:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 617;
            s = "";
            m = 616;
            break;
         case 616:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 618;
            s = "";
            m = 617;
            break;
         case 617:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 619;
            s = "";
            m = 618;
            break;
         case 618:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 620;
            s = "";
            m = 619;
            break;
         case 619:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 621;
            s = "";
            m = 620;
            break;
         case 620:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 622;
            s = "";
            m = 621;
            break;
         case 621:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 623;
            s = "";
            m = 622;
            break;
         case 622:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 624;
            s = "";
            m = 623;
            break;
         case 623:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 625;
            s = "";
            m = 624;
            break;
         case 624:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 626;
            s = "";
            m = 625;
            break;
         case 625:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 627;
            s = "";
            m = 626;
            break;
         case 626:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 628;
            s = "";
            m = 627;
            break;
         case 627:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 629;
            s = "";
            m = 628;
            break;
         case 628:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 630;
            s = "";
            m = 629;
            break;
         case 629:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 631;
            s = "";
            m = 630;
            break;
         case 630:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 632;
            s = "";
            m = 631;
            break;
         case 631:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 633;
            s = "";
            m = 632;
            break;
         case 632:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 634;
            s = "";
            m = 633;
            break;
         case 633:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 635;
            s = "";
            m = 634;
            break;
         case 634:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 636;
            s = "";
            m = 635;
            break;
         case 635:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 637;
            s = "";
            m = 636;
            break;
         case 636:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 638;
            s = "";
            m = 637;
            break;
         case 637:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 639;
            s = "";
            m = 638;
            break;
         case 638:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 640;
            s = "";
            m = 639;
            break;
         case 639:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 641;
            s = "";
            m = 640;
            break;
         case 640:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 642;
            s = "";
            m = 641;
            break;
         case 641:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 643;
            s = "";
            m = 642;
            break;
         case 642:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 644;
            s = "";
            m = 643;
            break;
         case 643:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 645;
            s = "";
            m = 644;
            break;
         case 644:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 646;
            s = "";
            m = 645;
            break;
         case 645:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 647;
            s = "";
            m = 646;
            break;
         case 646:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 648;
            s = "";
            m = 647;
            break;
         case 647:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 649;
            s = "";
            m = 648;
            break;
         case 648:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 650;
            s = "";
            m = 649;
            break;
         case 649:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 651;
            s = "";
            m = 650;
            break;
         case 650:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 652;
            s = "";
            m = 651;
            break;
         case 651:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 653;
            s = "";
            m = 652;
            break;
         case 652:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 654;
            s = "";
            m = 653;
            break;
         case 653:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 655;
            s = "";
            m = 654;
            break;
         case 654:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 656;
            s = "";
            m = 655;
            break;
         case 655:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 657;
            s = "";
            m = 656;
            break;
         case 656:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 658;
            s = "";
            m = 657;
            break;
         case 657:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 659;
            s = "";
            m = 658;
            break;
         case 658:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 660;
            s = "";
            m = 659;
            break;
         case 659:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 661;
            s = "";
            m = 660;
            break;
         case 660:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 662;
            s = "";
            m = 661;
            break;
         case 661:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 663;
            s = "";
            m = 662;
            break;
         case 662:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 664;
            s = "";
            m = 663;
            break;
         case 663:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 665;
            s = "";
            m = 664;
            break;
         case 664:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 666;
            s = "";
            m = 665;
            break;
         case 665:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 667;
            s = "";
            m = 666;
            break;
         case 666:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 668;
            s = "";
            m = 667;
            break;
         case 667:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 669;
            s = "";
            m = 668;
            break;
         case 668:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 670;
            s = "";
            m = 669;
            break;
         case 669:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 671;
            s = "";
            m = 670;
            break;
         case 670:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 672;
            s = "";
            m = 671;
            break;
         case 671:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 673;
            s = "";
            m = 672;
            break;
         case 672:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 674;
            s = "";
            m = 673;
            break;
         case 673:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 675;
            s = "";
            m = 674;
            break;
         case 674:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 676;
            s = "";
            m = 675;
            break;
         case 675:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 677;
            s = "";
            m = 676;
            break;
         case 676:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 678;
            s = "";
            m = 677;
            break;
         case 677:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 679;
            s = "";
            m = 678;
            break;
         case 678:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 680;
            s = "";
            m = 679;
            break;
         case 679:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 681;
            s = "";
            m = 680;
            break;
         case 680:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 682;
            s = "";
            m = 681;
            break;
         case 681:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 683;
            s = "";
            m = 682;
            break;
         case 682:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 684;
            s = "";
            m = 683;
            break;
         case 683:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 685;
            s = "";
            m = 684;
            break;
         case 684:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 686;
            s = "";
            m = 685;
            break;
         case 685:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 687;
            s = "";
            m = 686;
            break;
         case 686:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 688;
            s = "";
            m = 687;
            break;
         case 687:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 689;
            s = "";
            m = 688;
            break;
         case 688:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 690;
            s = "";
            m = 689;
            break;
         case 689: {
            strings2[i] = decoded;
            strings = strings3;
            bundle = new InstallContext(Install.strings[90]);
            isWindows = true;
            cancelled = false;
            aix = false;
            debugMode2 = false;
            String s2 = "";
            int m2 = -1;

            while(true) {
               String decoded2 = decodeString(xorToChars(s2));
               switch(m2) {
               case 0:
                  dataPath = decoded2;
                  status = null;
                  engineLicense = null;
                  licenseInfo = null;
                  classPathSeparator = "\t";
                  splash = null;
                  currentDir = null;
                  installFileName = null;
                  language = null;
                  dataDirOption = null;
                  cachedPath = null;
                  queued = false;
                  enabledFlag = false;
                  reinstall = false;
                  batchMode = false;
                  removeMode = false;
                  repairMode = false;
                  offline = false;
                  autoRun = false;
                  headlessFlag = -1;
                  installFile = null;
                  logFile = null;
                  backupFile = null;
                  checkOnly = false;
                  configFile = null;
                  keepTempFiles = false;
                  isSilent = false;
                  checkDiskSpace = false;
                  debugEnabled = false;
                  createShortcuts = false;
                  listOnly = false;
                  customPropsSet = false;
                  cleanupNeeded2 = false;
                  overwriteExisting = false;
                  acceptedLicense = false;
                  headless = false;
                  gui = null;
                  enabled = true;
                  chineseLocale = false;
                  localesLoaded = false;
                  exitRequested2 = false;
                  inputCount = 2;
                  helpVersion = null;
                  buildVersion = null;
                  helpText = null;
                  helpUrlText = null;
                  startTime = 0L;
                  elapsedTime = 0L;
                  componentList = null;
                  fileLocked = false;
                  forceOverwrite = false;
                  installSet = null;
                  guiReady = false;
                  debugMode = true;
                  adlEnabled = false;
                  mainFrame = null;
                  statusText = null;
                  useSystemLocale = false;
                  docTarget = null;
                  accessPath = null;
                  defaultTheme = InstallDefaults.theme;
                  cleanupNeeded = false;
                  archiveReader = null;
                  archiveWriter = null;
                  checksumCalc = null;
                  bytesCopied = 0;
                  filesCopied = 0;
                  errorCount = 0;
                  copyBuffer = new byte[2048];
                  lastFileName = null;
                  envList = null;
                  break decodeLoop;
               default:
                  fontFamily = decoded2;
                  exitRequested = false;
                  batchMode2 = false;
                  forceInstall = false;
                  javaVersionFlag = false;
                  installDir = "";
                  quiet = false;
                  dialog = null;
                  pendingFiles = null;
                  active = false;
                  nativeUtils = null;
                  retryCount = -1;
                  locale = Locale.getDefault();
                  localeMap = null;
                  messages = null;
                  bundleName = null;
                  console = new Console();
                  configPath = "";
                  s2 = "";
                  m2 = 0;
               }
            }
         }
         case 690:
            defaultLocaleName = decoded;
            s = "";
            m = 691;
            break;
         case 691:
            LOG_FILE = decoded;
            s = "";
            m = 692;
            break;
         case 692:
            TEMP_DIR = decoded;
            s = "";
            m = 693;
            break;
         case 693:
            helpUrl = decoded;
            s = "";
            m = 694;
            break;
         case 694:
            PROPS_FILE = decoded;
            s = "";
            m = 695;
            break;
         case 695:
            MARKER_FILE = decoded;
            s = "";
            m = 696;
            break;
         case 696:
            productName = decoded;
            s = "";
            m = -1;
            break;
         default:
            strings2[i] = decoded;
            strings2 = strings3;
            i = 1;
            s = "";
            m = 0;
         }
      }
   }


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
   * @return the file version of the control panel at path (native only, as LMWQueryLicenseStatusCA
   *         reads lmutil's), "" elsewhere
   */
  public static String getMipVersion(String path) { return nativeUtils == null ? "" : nativeUtils.getFileVersion(path); }

  /**
   * @return true while the splash window is shown
   */
  public static boolean isSplashShowing() { return splash != null && splash.isVisible(); }

  public static void closeSplash()
  {
    if (splash != null)
    {
      splash.dispose();
      splash = null;
    }
  }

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
   * @return the given date text in display format, or the text itself when it does not parse
   */
  public static String formatDate(String text)
  {
    Date date = (null == text) ? null : new SimpleDateFormat(strings[46]).parse(text, new ParsePosition(0));
    return (null != date) ? new SimpleDateFormat(strings[47]).format(date) : text;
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

  /**
   * @return the licences the licence tool lists (LicenseList), read again when reload is set
   */
  public static ArrayList getLicenseEntries(boolean reload)
  {
    if (reload || null == licenseList)
      licenseList = new LicenseList();
    return licenseList.getEntries();
  }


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
  public static LicenseFile getLicenseInfo() { return licenseInfo; }

  public static void setLicenseInfo(LicenseFile li) { licenseInfo = li; }

  /**
   * @return the manager of the licence server set up in this run
   */
  public static LicenseServerManager getLicenseServerManager()
  {
    if (null == serverManager)
      serverManager = new LicenseServerManager();
    return serverManager;
  }

  /**
   * @return the status of the licensing service the status record points at, or null
   */
  public static LicenseStatus getLicenseStatus()
  {
    return (null == status || null == status.rootDir) ? null : new LicenseStatus(status.rootDir);
  }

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
   * @return true if the path value already holds the entries offered earlier (searchPath)
   */
  private boolean hasPathEntry(String path)
  {
    return path != null && ProcessOutput.searchPath != null && path.toLowerCase().contains(ProcessOutput.searchPath.toLowerCase());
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
      console.out().println(e);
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
      console.out().println(e);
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
	
	public Install(JFrame frame)
	{
		this.changed = false;
		mainFrame = frame;
		useSystemLocale = true;
		// The fields set above are static, so they are in place before the no-argument constructor
		// runs.
		new Install();
	}
	
	public Install(String path, boolean silent)
	{
		this.changed = false;
		enabledFlag = true;
		isSilent = silent;
		installFile = resolveFile(path);
		new Install();
	}
	
	public static MSITK_installSet getInstallSet()
	{
		return installSet;
	}
	
	@KeepName
	public static String getPid()
	{   
	    // Order of precedence: the environment value, then the cached value, then the value set by
	    // setPid or initPid, and finally the runtime process id.
	    String pid = System.getenv(strings[628]);
	    if (pid != null)
	    {
	        return pid;
	    }
	    if (language != null)
	    {
	        return language;
	    }
	    if (dataDirOption != null)
	    {
	        return dataDirOption;
	    }
	    
	    initPid();	    
	    return dataDirOption;
	}
	
	public static String getCachedPid()
	{
		return language;
	}
	
	public static String getRuntimePid()
	{
		String nameString = ManagementFactory.getRuntimeMXBean().getName();
		// Keeps the text before the first '@' of the runtime name, e.g. "12345@host" gives
		// "12345". A name without '@' makes substring throw StringIndexOutOfBoundsException.
		String pid = nameString.substring(0, nameString.indexOf("@"));
		return pid;
	}
	
	public static void initPid()
	{
	    String nameString = ManagementFactory.getRuntimeMXBean().getName();
	    dataDirOption = nameString.substring(0, nameString.indexOf("@"));
	}
	
	public static void setPid(String value)
	{
	    dataDirOption = value;
	}
	
	public static void setRootPath(String path)
	{
		// The result is a file path, not a directory, e.g. "/opt/x" gives "/opt/x/" followed by
		// LOG_FILE.
		installDir = path + "/" + LOG_FILE;
	}
	
	public static String getInstallDir()
	{
		return installDir;
	}
	
	public static void setSilent(boolean bool)
	{
		quiet = bool;
	}
	
	public static boolean isSilent()
	{
		return quiet;
	}
	
	/** The product details window is left out of batch, silent and console runs (RPWRemoveSelectCA closes it only outside them). */
	public static boolean isDetailsDialogDisabled()
	{
		return Settings.getInstance().isBatchMode() || isSilent() || Settings.getInstance().isConsoleMode();
	}
	
	public static ArrayList getItems()
	{
		// Created on first use, so callers never receive null.
		if (null == Install.pendingFiles)
			Install.pendingFiles = new ArrayList();
		return Install.pendingFiles;
	}
	
	public static String joinItems()
	{
    	// Joins the messages with a separator that no message contains, e.g. ["a","b"] gives
    	// "a@b". When StringDecoder.breakFlag is set, only the first message is appended.
    	boolean b = StringDecoder.breakFlag;
    	chooseSeparator();
    	StringBuffer tempBuffer = new StringBuffer();
    	if (Install.messages != null)
    	{
    		Iterator temp = Install.messages.iterator();
    		while (temp.hasNext())
    		{
    			String data = (String)temp.next();
    			if (tempBuffer.length() != 0)
    				tempBuffer.append(getSeparator());
    			tempBuffer.append(data);
    			if (b)
    				break;
    		}
    	}
    	return tempBuffer.toString();
	}
	
	public static String getSeparator()
	{
		// Stays "@" until chooseSeparator has run.
		if (Install.bundleName == null)
			return "@";
		else
			return Install.bundleName;
	}
	
	// Picks a printable ASCII character that no item contains, preferring '@'.
	public static void chooseSeparator()
	{
    	boolean b = StringDecoder.breakFlag;
    	ArrayList temp = new ArrayList();
    	// The candidates are codes 33 through 127 inclusive, in ascending order, which is why
    	// get(0) later gives the lowest free code.
    	for (int i = 33; i <= 127; i++)
    	{
    		temp.add(i);
    		if (b)
    			break;
    	}
    	
    	if (null != Install.messages)
    	{
	    	Iterator pkgs = Install.messages.iterator();
	    	while (pkgs.hasNext())
	    	{
	    		String str = (String)pkgs.next();
	    		for (int j=0; j<str.length(); j++)
	    		{
	    			// Integer.valueOf widens the char to its int code, so this calls
	    			// remove(Object) and drops that code from the candidates; passing a bare int
	    			// would call remove(int) and remove by index instead.
	    			temp.remove(Integer.valueOf(str.charAt(j)));
	    			if (b)
	    				break;
	    		}
	    		if (b)
	    			break;
	    	}
    	}
    	
    	// 64 is '@', so it stays the separator whenever no item contains it.
    	if (temp.contains(64))
    	{
    		Install.bundleName = "@";
    		if (!b)
    			return;
    	}
    	
		// Takes the lowest code no item uses, e.g. '!' (33) when some item contains '@'. If the
		// items use every code from 33 to 127, temp is empty and get(0) throws
		// IndexOutOfBoundsException.
		Install.bundleName = Character.toString((char)Integer.parseInt(temp.get(0).toString()));
    }
	
	public static void runFileHandler(File target)
	{
		if (isEnabled2())
			return;
		
		// Runs only on non-Windows systems. It writes a single line naming the target to a file
		// keyed by the pid, runs the command on that file and waits for it to finish.
		File batch = new File(getPid() + strings[49]);
		FileOutputStream fos = null;
		BufferedWriter bw = null;
		try
		{
			fos = new FileOutputStream(batch);
			bw = new BufferedWriter(new OutputStreamWriter(fos));
			String s = new String(target.getAbsolutePath()+"\t"+strings[50]+"\n");
			if (null != bw)
			{
				bw.write(s);
				bw.flush();
				bw.close();	
			}

			if (null != fos)
				fos.close();
			
			// the command's words, then the file's path as one argument, even with spaces in it
			final ArrayList<String> command = commandWords(strings[51]);
			command.add(batch.getAbsolutePath());
			Runtime.getRuntime().exec(command.toArray(new String[0])).waitFor();
			batch.delete();
		}
		catch (Exception e)
		{
			
		}
	}
	
	public void writeInstallLog()
	{
		String host = null;
		try
		{
			host = InetAddress.getLocalHost().getHostName();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		StringBuffer out = new StringBuffer();
		captureInstallerOutput(out);
		
		boolean win7 = false;
		if (isEnabled2())
			win7 = matchesWindows7(System.getProperty(strings[11]));	
		
		File log = new File(strings[5] + File.separator + getPid() + strings[2]);
		String logName = log.getPath();
		File outPath = new File(log.getAbsolutePath());
		// The parent directories are created before the handler runs on them.
		if (!outPath.getParentFile().exists())
			outPath.getParentFile().mkdirs();
		
		runFileHandler(outPath.getParentFile());
		
		Calendar timestamp = Calendar.getInstance();
		try
		{
			// The log is opened in append mode, so repeated runs add to the same file.
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(logName, true));
			bos.write(new String(Messages.getString(strings[13])+System.getProperty(strings[4])+strings[6]+
					timestamp.getTime()+strings[14]).getBytes());
			bos.write(new String(MessageFormat.format(Messages.getString(strings[17]), getState().getVersion(), System.getProperty(strings[11]), System.getProperty(strings[7]))).getBytes());
			if (win7)
				bos.write(new String(Messages.getString(strings[12])).getBytes());
			
			bos.write(new String(Messages.getString(strings[9])).getBytes());
			bos.write(out.toString().getBytes());
			bos.write(new String(Messages.getString(strings[3])).getBytes());
			bos.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
			
		try
		{
			File temp = new File(strings[2]);
			if (!temp.exists())
				temp.createNewFile();
			
			FileOutputStream fos = new FileOutputStream(temp.getAbsolutePath(), true);
			FileLock fl = fos.getChannel().lock();
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			// Appends one record ending in ';' to a shared file. If the host lookup failed, host
			// is null and is written as "null".
			bos.write(new String(strings[16]+System.getProperty(strings[4])+strings[8]+logName+strings[15]+
					getPid()+strings[10]+host+strings[1]+timestamp.getTime()+";").getBytes());
			fl.release();
			bos.close();
			runFileHandler(temp);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void startGui()
	{
		new CPMessageBroker();
		gui = new InstallGUI(true, mainFrame);
	}
	
	private void applyEngineOptions()
	{
		// This is always set to both here, and runInstall may replace it with docOnly or
		// softwareOnly. Only flags that are set are passed on, so a false value is never sent.
		Settings.getInstance().setInstallOption(PersistentSettingsListener.BOTH_OPTION);
		if (debugMode)
		{
			Settings.getInstance().setDebugMode(true);
		}
		if (guiReady)
		{
			Settings.getInstance().setGuiReady(true);
		}
		if (helpUrlText != null)
		{
			Settings.getInstance().setHelpUrlText(helpUrlText);
		}
		if (installSet != null)
		{
			Settings.getInstance().setInstallSet(installSet);
			if (installSet.getReleases() != null)
				Settings.getInstance().setReleases(installSet.getReleases());
		}
	}
	
	public void runInstall()
	{
		boolean b = StringDecoder.breakFlag;
		
		initPid();
		detectCurrentDir();
		
		writeInstallLog();
		
		File workDir = new File(strings[0]);
		if (!workDir.exists())
			workDir.mkdir();
		
		runFileHandler(workDir);
		
		new File(strings[0]+File.separator+getPid()).mkdir();
		// A second directory is made when getPid is overridden by the environment or a cached
		// value and so differs from the runtime process id.
		if (!getRuntimePid().contentEquals(getPid()))
			new File(strings[0]+File.separator+getRuntimePid()).mkdir();
		
		// The init task runs only for a plain interactive launch. invokeAndWait throws an Error
		// when called on the event dispatch thread, so runInstall must run on another thread.
		if (!enabledFlag && !customPropsSet && !cleanupNeeded2 && enabled && !exitRequested2 && !forceOverwrite)
		{
			try
			{
				SwingUtilities.invokeAndWait(new InitTask(this));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		new CPMessageBroker();
		new ListenerSetup();
		
		CPMessageBroker.addMsgListener(CPExitMsg.getInstance(), this);
		CPMessageBroker.addMsgListener(CPInstallExitMsg.getInstance(), this);
		CPMessageBroker.addMsgListener(CPResetSourceOffsetMsg.getInstance(), this);	
		
		// Only a deferred launch (setDeferred) pushes these options before the mode flags.
		// runInstallSet pushes them again.
		if (forceOverwrite)
			applyEngineOptions();
		
		Settings.getInstance().setModes(enabledFlag, removeMode, repairMode, batchMode);
		Settings.getInstance().setConsoleMode(1 == headlessFlag);
		// exitRequested2 is passed on only when this is not a file install.
		if (!enabledFlag)
		{
			Settings.getInstance().setQuickRequested(exitRequested2);
		}
		Settings.getInstance().setCustomPropsSet(customPropsSet);
		Settings.getInstance().setCleanupPending(cleanupNeeded2);
		Settings.getInstance().setFileLocked(fileLocked);
		Settings.getInstance().setOverwriteExisting(overwriteExisting);
		Settings.getInstance().setAcceptedLicense(acceptedLicense);
		Settings.getInstance().setHeadless(headless);
		Settings.getInstance().setAutoRun(autoRun);
		
		if (helpUrlText != null)
		{
			Settings.getInstance().setHelpUrlText(helpUrlText);
		}		
		if (getBuildVersion() != null)
		{
			Settings.getInstance().setBuildVersion(getBuildVersion());
		}
		if (getSetupVersion() != null)
		{
			Settings.getInstance().setSetupVersion(getSetupVersion());
		}

		if (installSet != null)
		{
			if (installSet.getDocOnlyOption())
			{
				// Both options are checked, and softwareOnly is applied after docOnly.
				Settings.getInstance().setInstallOption(PersistentSettingsListener.documentationOnlyOption);
			}
			if (installSet.getSWOnlyOption())
			{
				Settings.getInstance().setInstallOption(PersistentSettingsListener.softwareOnlyOption);
			}
		}
		
		Preparer.prepare();
		
		// Only the first matching mode is announced; the archive streams are
		// created only when none of these modes applies.
		announce:
		{
			if (enabledFlag && !reinstall && !batchMode && !offline)
			{
				// A failed batch preparation sends both exit messages with status 1 and returns
				// before the engine and GUI are started.
				if (!runCheck())
				{
					CPMessageBroker.sendMessage(CPExitMsg.getInstance());
					CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
					return;
				}
				Settings.getInstance().setInstallFile(installFile);
				console.out().println();	
				showDialog(JOptionPane.INFORMATION_MESSAGE, 
						strings[579], 
						null, 
						new StringBuffer(Messages.getString(strings[613])));
				if (!b)
					break announce;
			}
			if (reinstall)
			{
				console.out().println();
				showDialog(JOptionPane.INFORMATION_MESSAGE, 
						strings[567], 
						null, 
						new StringBuffer(Messages.getString(strings[601])));
				if (!b)
					break announce;
			}
			if (batchMode)
			{
				console.out().println();
				showDialog(JOptionPane.INFORMATION_MESSAGE, 
						strings[563], 
						null, 
						new StringBuffer(Messages.getString(strings[597])));
				if (!b)
					break announce;
			}
			if (exitRequested2)
			{
				console.out().println();
				showDialog(JOptionPane.INFORMATION_MESSAGE, 
						strings[577], 
						null, 
						new StringBuffer(Messages.getString(strings[604])));
				if (!b)
					break announce;
			}
			if (offline)
			{
				console.out().println();
				if (!b)
					break announce;
			}
			// The reader is created only when a display is available. The writer and checksum
			// streams are created whenever none of the modes above applied.
			if (!GraphicsEnvironment.isHeadless())
				archiveReader = new ArchiveStream(this);
			archiveWriter = new ArchiveStream(this, strings[622]);
			checksumCalc = new ArchiveStream(this, strings[623]);
		}
		
		new StartupChecks();
		ExpiryNotice expiryNotice = new ExpiryNotice(configFile);
		new EngineLoader();
		new EngineRegistry();	
		if (isEnabled2())
		{
			loadStatus();
			loadLicense();
		}
		
		if (fileLocked)
		{
			try
			{
				SwingUtilities.invokeAndWait(new SplashTask(this));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		try
		{
			SwingUtilities.invokeAndWait(new GuiStartTask(this));
		}
		catch (Exception e)
		{
			// If the GUI task fails, the GUI is built on this thread, with the first argument true
			// for any non-interactive mode.
			gui = new InstallGUI((Install.customPropsSet || Install.cleanupNeeded2 || Install.enabledFlag || Install.exitRequested2), mainFrame);
		}

		// These tools are not mutually exclusive, so each flag that is set starts its own tool.
		if (gui != null && listOnly)
			gui.startRemoveProducts();
		if (gui != null && checkOnly)
			gui.startBatchTool();
		if (gui != null && overwriteExisting)
			gui.startLicenseInstallTool();
		if (gui != null && acceptedLicense)
			gui.startLicenseConfigurationTool();
		if (gui != null && headless)
			gui.startHardwareKeyTool();
        
        CPMessageBroker.addMsgListener(CPHelpButtonMsg.getInstance(), this);
        
        if (splash != null)
        {
        	SwingUtilities.invokeLater(new LateStartTask(this));
        }
        
        if (expiryNotice.isPending())
        {
        	showDialog(6, strings[599], new StringBuffer(Messages.getString(strings[596])), 
        			new StringBuffer(MessageFormat.format(Messages.getString(strings[614]), installFileName)), 
        			new ErrorDetail(MessageFormat.format(Messages.getString(strings[607]), expiryNotice.getDetail(), installFileName)));
        	expiryNotice.acknowledge();
        }
		
        if (gui != null)
        {
        	// Only the first matching mode is run.
        	modeSelection:
        	{
        		if (enabledFlag && !reinstall && !batchMode && !offline)
        		{
        			gui.runBatch();
        			if (!b)
        				break modeSelection;
        		}
        		if (reinstall)
        		{
        			gui.runVerify();
        			if (!b)
        				break modeSelection;
        		}
        		if (batchMode)
        		{
        			gui.runRemove();
        			if (!b)
        				break modeSelection;
        		}
        		if (customPropsSet || cleanupNeeded2)
        		{
        			gui.runReboot();
        			if (!b)
        				break modeSelection;
        		}
        		// Quick mode also runs when the engine itself reports a quick install.
        		if (isQuick() || exitRequested2 || Settings.getInstance().hasQuickInstall())
        		{
        			gui.runQuick();
        			if (!b)
        				break modeSelection;
        		}
    			// initFocus is reached only when no earlier mode broke out of the block.
    			if (offline)
    			{
    				gui.runReport();
    				if (b)
    					gui.initFocus();
    			}
    			else
    				gui.initFocus();
        	}
    		InstallGUI.getApp().toFront();
    		InstallGUI.repaintGUI();
        }
        
		// In a deferred launch this thread blocks until releaseGui is called.
		if (forceOverwrite)
		{
			waitForGui();
		}
		
		if (keepTempFiles)
		{
			String key = strings[611];
			if (configFile == null)
			{
				int choice = showDialog(3, 
							strings[620], 
							new StringBuffer(Messages.getString(strings[618])), 
							new StringBuffer(MessageFormat.format(Messages.getString(strings[610]), installFileName)), 
							new ErrorDetail(Messages.getString(strings[603]) + Messages.getString(key)));
				// A choice of 14 sends the exit messages with status 1. Any other choice
				// continues.
				if (choice == 14)
				{
					CPMessageBroker.sendMessage(CPExitMsg.getInstance());
					CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
				}
			}
		}
		
		if (!enabledFlag && !customPropsSet && !cleanupNeeded2 && !exitRequested2 && !forceOverwrite)
		{
			if (isEnabled2())
			{
				String systemPath = this.queryValue(strings[616], "S");
				String userPath = this.queryValue(strings[616], "U");
				
				boolean found = false;
				boolean found2 = false;
				boolean found3 = false;
				String hi = System.getenv(strings[619]);
				String hi2 = hi + File.separator + strings[605];
				String hi3 = hi2 + File.separator + strings[609];
				// Built in the order hi2, hi, hi3 and joined with the platform path separator.
				String val = hi2 + File.pathSeparator + hi + File.pathSeparator + hi3;
				
				if (null != systemPath)
				{
					// Entries are split on ';' and compared ignoring case, each against either the
					// expanded location or its strings[617] form.
					String[] paths = systemPath.split(";");
					for (int i=0; i<paths.length; i++)
					{
						if (paths[i].equalsIgnoreCase(hi) || paths[i].equalsIgnoreCase(strings[617]))
							found = true;
						if (paths[i].equalsIgnoreCase(hi2) || paths[i].equalsIgnoreCase(strings[617]+File.separator+strings[605]))
							found2 = true;
						if (paths[i].equalsIgnoreCase(hi3) || paths[i].equalsIgnoreCase(strings[617]+File.separator+strings[605]+File.separator+strings[609]))
							found3 = true;
						if (b)
							break;
					}
				}

				// The user path is scanned only when the system path lacks at least one of the
				// three entries.
				if (null != userPath && (!found || !found2 || !found3))
				{
					String[] paths = userPath.split(";");
					for (int i=0; i<paths.length; i++)
					{
						if (paths[i].equalsIgnoreCase(hi) || paths[i].equalsIgnoreCase(strings[617]))
							found = true;
						if (paths[i].equalsIgnoreCase(hi2) || paths[i].equalsIgnoreCase(strings[617]+File.separator+strings[605]))
							found2 = true;
						if (paths[i].equalsIgnoreCase(hi3) || paths[i].equalsIgnoreCase(strings[617]+File.separator+strings[605]+File.separator+strings[609]))
							found3 = true;
						if (b)
							break;
					}
				}
				
				if (!found || !found2 || !found3)
				{
					int choice;
					
					// If either path already has the entry, choice is forced to 14. No dialog is
					// shown and no action is run; only searchPath is set.
					if ((this.hasPathEntry(systemPath)) 
							|| (this.hasPathEntry(userPath)))
					{
						choice = 14;
					}
					else
					{
						choice = showDialog(3, 
								strings[621], 
								new StringBuffer(Messages.getString(strings[598])), 
								new StringBuffer(MessageFormat.format(Messages.getString(strings[606]), val)), 
								new ErrorDetail(Messages.getString(strings[612])));
					}
					// A choice of 13 runs the action with val and then exits with status 0.
					if (choice == 13)
					{
						this.runAction(strings[615], val, "P");
						showDialog(6, 
								strings[602], 
								new StringBuffer(Messages.getString(strings[608])), 
								new StringBuffer(Messages.getString(strings[600])));
						CPMessageBroker.sendMessage(CPExitMsg.getInstance());
						CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
						if (!b)
							return;
					}
					
					// Reached whenever an entry is missing and no exit return was taken.
					ProcessOutput.searchPath = val;
				}
			}
		}
	}
	
	public void runInstallSet(MSITK_installSet installSet)
	{
		loadFromInstallSet(installSet);
		applyEngineOptions();
		
		// initialized is set before runQuick so that waitForGui blocks until releaseGui clears it.
		// gui must already exist here.
		InstallGUI.initialized = true;
		gui.runQuick();
		
		waitForGui();
	}
	
	public void changeTarget(String path)
	{
		gui.runTargetChange(path);
	}
	
	/**
	 * Loops rather than waiting once, so it returns only after releaseGui on this same instance
	 * clears InstallGUI.initialized. Interrupts are logged and the wait goes on.
	 */
	public synchronized void waitForGui()
	{
		boolean b = StringDecoder.breakFlag;
		while (InstallGUI.initialized)
		{
			try
			{
				this.wait();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				if (b)
					break;
			}
		}
	}
	
	/**
	 * Must be called on the instance that is waiting, since both methods use this object's
	 * monitor. The window is disposed only when the instance was not built around a caller's
	 * JFrame.
	 */
	public synchronized void releaseGui()
	{
		if (!Install.useSystemLocale)
		{
			InstallGUI.getApp().dispose();
		}
		InstallGUI.initialized = false;
		this.notifyAll();
	}
	
	public static int getStatusCode()
	{
		return inputCount;
	}
	
	/** Status codes FileSyncer sets: base directory not verified, a resource flagged or revoked. */
	public static final int STATUS_UNVERIFIED = 3, STATUS_RESOURCE_FLAGGED = 4, STATUS_RESOURCE_REVOKED = 5;
	
	public static void setStatusCode(int statCode)
	{
		inputCount = statCode;
	}
	
	public void unregisterMessages()
	{
		removeAllMsgListeners();
	}
	
	public static String getSetupVersion()
	{
		return helpVersion;
	}
	
	public void setSetupVersion(String version)
	{
		helpVersion = version;
	}
	
	public void setDeferred(boolean bool)
	{
		forceOverwrite = bool;
	}
	
	public void setCustomFlag(boolean bool)
	{
		fileLocked = bool;
	}
	
	public void setEnabled(boolean bool)
	{
		enabled = bool;
	}
	
	public static void setHelpText(String value)
	{
		helpText = value;
	}
	
	public static String getHelpText()
	{
		return helpText;
	}
	
	public static void showMessage(Component parentComponent, Object message, String title, int messageType)
	{
		boolean b = StringDecoder.breakFlag;
		try
		{
			// Without a display, the message goes to the console's error stream instead of a
			// dialog.
			if (!GraphicsEnvironment.isHeadless())
			{
				JOptionPane.showMessageDialog(parentComponent,message,title,messageType);
				if (!b)
					return;
			}
			String titleString = new String(strings[6]);
			if (messageType == JOptionPane.ERROR_MESSAGE)
			{
				console.err().println(Messages.getString(strings[627]));
				if (b)
					console.err().println(Messages.getString(strings[624]));
			}
			else
				console.err().println(Messages.getString(strings[624]));
			if (title != null)
				console.err().println(titleString+Messages.getString(strings[626])+title);
			if (message != null)
				console.err().println(titleString+Messages.getString(strings[625])+message.toString());
		}
		catch (NoClassDefFoundError e)
		{
			exitWithError(e.getMessage());
		}
	}
	
	public static String getBuildVersion()
	{
		return buildVersion;
	}
	
	public void setBuildVersion(String value)
	{
		buildVersion = value;
	}
	
	public static String getDocTarget()
	{
		return docTarget;
	}
	
	public static void setDocTarget(String path)
	{
		docTarget = path;
	}
	
	public static void setAccessPath(String url)
	{
		accessPath = url;
	}
	
	public static String getAccessPath()
	{
		return accessPath;
	}

	/** the location of a release no source named: the access path, "" (local) without one */
	public static String getDefaultLocation()
	{
		return accessPath == null ? "" : accessPath;
	}
	
	/** How the written batch scripts treat the EULA: 0 as the batch tool chose, fixed, or optional (accept later). */
	public static final int EULA_PREFERENCE_FIXED = 1, EULA_PREFERENCE_OPTIONAL = 2;
	private static int eulaPreference;
	
	public static int getEulaPreference()
	{
		return eulaPreference;
	}
	
	/** The product name of an installer package file: its name without the extension. */
	public static String toProductName(String packageName)
	{
		int dot = packageName.lastIndexOf('.');
		return (dot > 0) ? packageName.substring(0, dot) : packageName;
	}
	
	public static void setDefaultTheme(String theme)
	{
		// A null theme is ignored and the previous default is kept.
		if (theme != null)
			defaultTheme = theme;
	}
	
	public static String getDefaultTheme()
	{
		return defaultTheme;
	}
	
	public static void setRetryCount(int value)
	{
		retryCount = value;
	}
	
	public static int getRetryCount()
	{
		return retryCount;
	}
	
	public static int getMode() { return mode; }
	
	/** The release notes are offered once a run (ProductsPageArea at finish). */
	public static boolean shouldShowReleaseNotes() { return releaseNotesPending; }
	
	public static void setReleaseNotesPending(boolean pending) { releaseNotesPending = pending; }
	
	/** Set when products were installed without their licence authcodes. */
	public static void setAuthcodesMissing(boolean missing) { authcodesMissing = missing; }
	
	public static boolean isCheckedOut() { return checkedOut; }
	
	/** A language was picked from the locale list (setLocaleByName, the Options screen). */
	public static boolean isLanguageSet() { return localeMap != null; }
	
	/** Where licences are installed: the licence path of the status record, null without one. */
	public static String getLicenseTarget() { return status == null ? null : status.getLicensePath(); }
	
	/** The status record holds the detail lines (secondary name/value; isOwned: one is named). */
	public static boolean hasLicenseDetails() { return status != null && status.getSecondaryName() != null; }
	
	/** A system folder the licence must not go to: a file-system root or the folder of the running Java. */
	public static boolean isProtectedLocation(String path)
	{
		File f = new File(path).getAbsoluteFile(), home = new File(System.getProperty("java.home"));
		boolean in = f.getParentFile() == null;
		for (; f != null && !in; f = f.getParentFile()) in = f.equals(home);
		return in;
	}
	
	/** The product folders in dir holding the marker file (createMarkerFile); 0 without dir. */
	public static int countProducts(String dir)
	{
		File[] dirs = dir == null ? null : new File(dir).listFiles();
		int n = 0;
		for (int i = 0; dirs != null && i < dirs.length; i++)
			if (new File(dirs[i], MARKER_FILE).exists()) n++;
		return n;
	}
	
	/** Undoes a target folder the wizard made (Settings.hasTargetChanges): its lock goes, the folder while empty. */
	public static void restoreTarget(String path)
	{
		if (path != null) {
			new File(path, getLockName()).delete();
			new File(path).delete();
		}
		Settings.getInstance().setTargetCreated(false);
	}
	
	public static boolean validatePath(String path, boolean onlyDir)
	{
		File f = new File(path);
		if (!f.exists())
		{
			showMessage(null,
					MessageFormat.format(Messages.getString(strings[187]), path), 
					Messages.getString(strings[190]), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (!f.canRead())
		{
			showMessage(null,
					MessageFormat.format(Messages.getString(strings[193]), path), 
					Messages.getString(strings[195]), JOptionPane.ERROR_MESSAGE);				
			return false;
		}
		if (isArchive(f))
		{
			startTime = getFileOffset(f.getPath());
			elapsedTime = getFileSize(f.getPath());
			// A -1 from either the size or the offset marks the archive as unusable.
			if (startTime == -1L || elapsedTime == -1L)
			{
				showMessage(null,
						MessageFormat.format(Messages.getString(strings[189]), path), 
						Messages.getString(strings[191]), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// Source offsets are loaded only when the archive reports a nonzero table length.
			if (elapsedTime != 0L)
				loadSourceOffsets(f.getPath());
			
			return true;
		}
		if (f.isDirectory())
		{
			String s = f.getPath() + File.separatorChar + strings[198] + File.separatorChar + MARKER_FILE;
			File marker = new File(s);
			if (marker.exists())
			{
			}
			// With onlyDir false, any existing directory is accepted. Otherwise it needs at least
			// one entry accepted by DirectoryFilter.
			if (!onlyDir)
				return true;			
			File[] releases = f.listFiles(new DirectoryFilter());
			// A null from listFiles, which means an I/O error, is treated the same as an empty
			// directory.
			if (releases == null || releases.length <= 0)
			{
				showMessage(null,
						MessageFormat.format(Messages.getString(strings[188]), path), 
						Messages.getString(strings[197]), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			else
				return true;
		}
		else
		{
			// The English locale keeps the uppercase name match independent of the default locale.
			if (path.toUpperCase(Locale.ENGLISH).indexOf(strings[186]) != -1 && !f.isDirectory())
			{
				try
				{
					// Opening the file as a ZipFile is the readability test, and it is closed
					// again at once.
					ZipFile zip = new ZipFile(path);
					if (null != zip)
						zip.close();
					return true;
				}
				catch (Exception e)
				{
					showMessage(null,
							MessageFormat.format(Messages.getString(strings[192]), path), 
							Messages.getString(strings[185]), JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}
		// Anything that passed none of the checks above is rejected.
		showMessage(null,
				Messages.getString(strings[194]), 
				Messages.getString(strings[196]), JOptionPane.ERROR_MESSAGE);
		return false;
	}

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
                size = cachedPath.payloadLength;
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
                offset = cachedPath.payloadOffset;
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
        if (!isMultiByte(path)) {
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

    public static boolean isMac() {
        return System.getProperty("os.name").startsWith("Mac");
    }

    public static boolean useAliases() {
        return (aliases);
    }

    public static boolean preferAlias() {
        return (aliasPreferred);
    }

    public static boolean checksumEnabled() {
        return (checksumCheck);
    }

    /** a network share (\\host or //host) or a URL */
    public static boolean isRemotePath(String path) {
        return path != null && (path.startsWith("\\\\") || path.startsWith("//") || path.indexOf("://") > 0);
    }

    /** an existing location that cannot be written (CD, protected share) */
    public static boolean isReadOnlyLocation(File dir) {
        return dir.exists() && !dir.canWrite();
    }

    public static boolean isCancelled() {
        return (cancelled);
    }

    /** true when the cleanup of the last run is pending (cleanupNeeded2, Settings.setCleanupPending) */
    public static boolean isCleanupEnabled() {
        return (cleanupNeeded2);
    }

    /** the wait dialog stands for the progress display */
    public static boolean isProgressVisible() {
        return dialog != null && dialog.isVisible();
    }

    public static void hideProgress() {
        if (dialog != null) {
            dialog.setVisible(false);
        }
    }

    public static void showProgress() {
        if (dialog != null) {
            dialog.setVisible(true);
        }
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
        return (enabledFlag);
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

        if (enabledFlag || gui == null || GraphicsEnvironment.isHeadless()) {
            if (title.compareTo(strings[29]) == 0) {
                active = false;
            }

            if (!isSilent) {
                console.out().println(msg);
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
                                 StringBuffer message, StringBuffer details, ErrorDetail dm) {
        return (showDialog(type, title, message, details, dm, ButtonNavArea.M));
    }

    public static int showDialog(int type, String title,
                                 StringBuffer message, StringBuffer details, ArrayList list, ErrorDetail dm) {
        return (showDialog(type, title, message, details, dm, ButtonNavArea.M, list));
    }

    public static int showDialog(int type, String title,
                                 StringBuffer message, StringBuffer details, ErrorDetail dm, int options) {
        return (showDialog(type, title, message, details, dm, options, null));
    }

    /**
     * Three paths: a real dialog when a GUI exists and the engine is neither console-only nor
     * unattended; a console transcript when not silent; otherwise at most a details line. Every
     * path logs a history message, and a result still at -1 becomes 10.
     */
    public static int showDialog(int type, String title, StringBuffer message,
                                 StringBuffer details, ErrorDetail dm, int options, ArrayList itemNames) {
        // Used as an indent; list items get it twice.
        String prefix = new String(strings[6]);
        int returnValue = -1;
        boolean skipReporting = false;

        // Can we show a dialog?
        if (!Settings.getInstance().isConsoleMode() && gui != null
                && !Settings.getInstance().isAutomated() && !GraphicsEnvironment.isHeadless()) {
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
                        console.out().println(Messages.getString(strings[585]));
                    } else {
                        console.out().println(Messages.getString(strings[566]));
                    }
                    break;

                case 2:
                case 3:
                case 5:
                case 7:
                    // For this title the console path answers 14 and turns off
                    // EngineInfo.promptEnabled. dm is cleared so the document text is not
                    // printed below.
                    if (title.compareTo(strings[29]) == 0) {
                        dm = null;
                        returnValue = 14;
                        skipReporting = true;
                        EngineInfo.promptEnabled = false;
                        console.out().println(Messages.getString(strings[585]));
                        break;
                    } else {
                        console.out().println(Messages.getString(strings[569]));
                        console.out().println(prefix + Messages.getString(strings[561]));
                    }
                    break;

                case 6:
                    console.out().println(Messages.getString(strings[573]));
                    break;

                default:
                    console.out().println(Messages.getString(strings[589]));
                    break;
            }

            // Do we have a title?
            if (message != null) {
                if (title != null) {
                    console.out().println(prefix + Messages.getString(strings[565]) +
                            message + strings[571] + title + "]");
                } else {
                    console.out().println(prefix + Messages.getString(strings[572])
                            + message);
                }
            }

            // Report available details
            if (details != null) {
                console.out().println(prefix + Messages.getString(strings[583])
                        + details);
            }

            // Report any lists
            if (itemNames != null) {
                int size = itemNames.size();
                console.out().println(prefix + Messages.getString(strings[576]));
                for (int i = 0; i < size; i++) {
                    console.out().println(prefix + prefix + (String) itemNames.get(i));
                }
            }

            // Report the document text, if we have it
            if (dm != null) {
                try {
                    console.out().println(prefix + Messages.getString(strings[590])
                            + dm.getDocument().getText(0, dm.getDocument().getLength()));
                } catch (BadLocationException e) {
                    console.out().println(prefix + Messages.getString(strings[587])
                            + e.getMessage());
                }
            }

            console.out().flush();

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
            console.out().println(prefix + Messages.getString(strings[580])
                    + details);
            console.out().flush();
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

	/**
	 * Builds a fixed-width ten-digit stamp from the current local time: two digits each for year,
	 * month, day, 24-hour hour and minute. Values below 10 get a leading zero, so month 3 becomes
	 * "03" and every field keeps its width.
	 */
	public static String getDir()
	{
		Calendar now = Calendar.getInstance();
		StringBuffer timestamp = new StringBuffer();
		// Get the year and make it a 2-digit year
		timestamp.append(Integer.toString(now.get(Calendar.YEAR)).substring(2,4));
		// Get the month, pad with a "0" if month is single digit
		int month = now.get(Calendar.MONTH)+1;
		if (month < 10) timestamp.append("0");
		timestamp.append(Integer.toString(month));
		// Get the day pad with a "0" if day is a single digit
		int theDay = now.get(Calendar.DAY_OF_MONTH);
		if (theDay < 10) timestamp.append("0");
		timestamp.append(Integer.toString(theDay));
		// Get the hour, pad with a "0" if a single digit
		int timeStamp = now.get(Calendar.HOUR_OF_DAY);
		if (timeStamp < 10) timestamp.append("0");
		timestamp.append(Integer.toString(timeStamp));
		// Get the number of minutes, pad with a "0" if a single digit
		timeStamp = now.get(Calendar.MINUTE);
		if (timeStamp < 10) timestamp.append("0");
		timestamp.append(Integer.toString(timeStamp));
		
		return timestamp.toString();
	}	

	////////////////////////////////////////////////////////////
	public static int languageIndex(String lang)
	{
		// Unknown names fall back to 0, the same index as the first known name. Indexes here are
		// 0-based, while languageName is 1-based, so languageName(languageIndex(x) + 1) gives back
		// the stored name for x.
		int result = 0;
		
		if (lang.compareToIgnoreCase(strings[66]) == 0) {
			result = 0;
		} else if (lang.compareToIgnoreCase(strings[71]) == 0) {
			result = 1;
		} else if (lang.compareToIgnoreCase(strings[65]) == 0) {
			result = 2;
		} else if (lang.compareToIgnoreCase(strings[68]) == 0) {
			result = 3;
		} else if (lang.compareToIgnoreCase(strings[67]) == 0) {
			result = 4;
		} else if (lang.compareToIgnoreCase(strings[70]) == 0) {
			result = 5;
		} else if (lang.compareToIgnoreCase(strings[74]) == 0) {
			result = 6;
		} else if (lang.compareToIgnoreCase(strings[72]) == 0) {
			result = 7;
		} else if (lang.compareToIgnoreCase(strings[64]) == 0) {
			result = 8;
		} else if (lang.compareToIgnoreCase(strings[75]) == 0) {
			result = 9;
		} else if (lang.compareToIgnoreCase(strings[69]) == 0) {
			result = 10;
		} else if (lang.compareToIgnoreCase(strings[73]) == 0) {
			result = 11;
		} else {
			result = 0;

		}
		
		return result;
	}

	////////////////////////////////////////////////////////////
	public static String languageName(int i)
	{
		// Only 1 to 12 map to a name; any other value yields the empty string.
		String result = "";
		
		switch(i) {
		case 1:
			result = strings[66];
			break;
		case 2:
			result = strings[71];
			break;
		case 3:
			result = strings[65];
			break;
		case 4:
			result = strings[68];
			break;
		case 5:
			result = strings[67];
			break;
		case 6:
			result = strings[70];
			break;
		case 7:
			result = strings[74];
			break;
		case 8:
			result = strings[72];
			break;
		case 9:
			result = strings[64];
			break;
		case 10:
			result = strings[75];	
			break;
		case 11:
			result = strings[69];
			break;
		case 12:
			result = strings[73];
			break;
		}
		
		return result;
	}

	////////////////////////////////////////////////////////////
	public static String formatVersion(String mainpart) {	
		// mainpart needs at least six characters: 0-1 are the leading part, 2-3 a numeric language
		// code and 4-5 the revision. For "120304" the code "03" parses to 3, so languageName(3) is
		// used with revision "04" and leading part "12". A non-numeric code throws
		// NumberFormatException.
		String result = strings[43] 
		                        + mainpart.substring(0,2);
		String language = mainpart.substring(2,4);
		String langName = "";
		String revision = mainpart.substring(4,6);
		// Form the language name from the code
		langName = languageName(new Integer(language).intValue());
		result = langName + " " + revision + strings[42] + result;
		return result;
	}	

	/**
	 * Opens the link in the desktop's browser; a failure is printed to the console.
	 */
	public static void openBrowser(String url) {
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			console.err().println(e.getMessage());
		}
	}

	/**
	 * Names starting with the strings[675] prefix skip the local existence and readability checks,
	 * the wait dialog and the extension lookup, so their ext stays empty.
	 */
	public static void openFile(String file)
	{	
		boolean odd = StringDecoder.flag;
		String ext = "";
		String os = System.getProperty(strings[11]);
		StringBuffer msg = null;
		StringBuffer title = null;
		StringBuffer errTitle = null;
		StringBuffer errMsg0 = null;
		ArrayList files = new ArrayList();
		
		// A local file must exist and be readable
		if (!file.startsWith(strings[675]))
		{
		File myFile = new File(file);
		if (!myFile.exists() || !myFile.isFile())
		{
			errTitle = new StringBuffer(Messages.getString(strings[677]));
			errMsg0 = new StringBuffer(Messages.getString(strings[660]));
			showDialog(6,
					strings[688], 
					errTitle,
					errMsg0, 
					new ErrorDetail("\n" + file));
			return;
		}

		if (!myFile.canRead())
		{
			errTitle = new StringBuffer(Messages.getString(strings[661]));
			errMsg0 = new StringBuffer(Messages.getString(strings[667]));
			showDialog(6,
					strings[655], 
					errTitle,
					errMsg0, 
					new ErrorDetail("\n" + file));
			return;
		}
		
		// Select an extension
		ext = file.substring(file.lastIndexOf("."));
		
		// The wait dialog is built here but only made visible after a launch command has been
		// started.
		if (!isBatchMode())
		{
		// Set a frame busy indicator
		InstallGUI.getApp().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		// Localized strings for wait message
		title = new StringBuffer(Messages.getString(strings[672]));
		msg = new StringBuffer(Messages.getString(strings[674]));
		
		// Display a wait message
		dialog = MessageDlg.showWaitDlg(title, msg);
		
		// Add a window listener
		dialog.addWindowListener(new WaitDialogListener());
		}
		}
		files.add(file);
		try
		{
			String progName = null;
			Process process = null;
			Vector progs = new Vector();
			
			if (os != null && os.startsWith(strings[143])) {
				// On this OS branch the file is handed to a single fixed command. Only a negative
				// readProcessLong result counts as success; anything else is thrown into the catch
				// below and reported as a failure.
				process = Runtime.getRuntime().exec(new String[]
						{strings[331], strings[325], strings[666],  " ", file});
				if (!isBatchMode() && dialog != null) {
					dialog.setAlwaysOnTop(true);
					dialog.setVisible(true);				
					}
				if (process == null || readProcessLong(process) < 0)
					return;
				throw new Exception(Messages.getString(strings[679]) + file);
			}else {
			
				// Both inserts go at index 0, so strings[659] is tried before strings[663].
				if(ext.equalsIgnoreCase(strings[684])) 
			{
					progs.insertElementAt(strings[663], 0);
					progs.insertElementAt(strings[659], 0);	
			}
			if((odd || !ext.equalsIgnoreCase(strings[684])) &&
				!ext.equalsIgnoreCase(strings[668]) && 
				!ext.equalsIgnoreCase(strings[670]) &&
				(file.startsWith(strings[675]) || ext.equalsIgnoreCase(strings[673]) ||
					ext.equalsIgnoreCase(strings[535])))
			{
				progs.add(strings[678]);
				progs.add(strings[681]);
				progs.add(strings[680]);
				progs.add(strings[671]);
			}
		
			// Candidates are probed in order and the first whose probe exits with 0 becomes the
			// viewer. In batchMode2 the probe is the strings[662]/strings[690] command; otherwise
			// it is strings[669]. An empty candidate list leaves progName null.
			for(int i = 0; i < progs.size() && progName == null; i++)
			{
				boolean tryDefault = !batchMode2;
				if (batchMode2) {
					process = Runtime.getRuntime().exec(new String[]{strings[662], strings[690], (String)progs.get(i)});
					if (process.waitFor() == 0) {
						progName = (String) progs.get(i);
						tryDefault = odd;
					}
				}
				if (tryDefault) {
					// Create the separate process
					process = Runtime.getRuntime().exec(new String[]{strings[669], (String)progs.get(i)});
					// Wait for the process to complete
					if (process.waitFor() == 0)
						progName = (String) progs.get(i);
				}
				if (odd)
					break;
			}
	
			// Handle the case if the file is not known to the
			// host operating system
			if(progName == null)
			{
				if (ext.equalsIgnoreCase(strings[684]) ||
						ext.equalsIgnoreCase(strings[535]) || 
						ext.equalsIgnoreCase(strings[673]))
				{
					// Set a message dialog
					errTitle =  new StringBuffer(Messages.getString(strings[686]));
					errMsg0 =  new StringBuffer(MessageFormat.format(Messages.getString(strings[689]), progs.toString()));
					
					showDialog(6,
							strings[657], 
							errTitle, 
							errMsg0, 
							files,
							new ErrorDetail(Messages.getString(strings[685])));
					
					if(!odd)
						return;
				}

				// Set a message dialog
				errTitle =  new StringBuffer(Messages.getString(strings[656]));
				errMsg0 = new StringBuffer(Messages.getString(strings[676]));
				
				showDialog(6,
						strings[687], 
						errTitle, 
						errMsg0, 
						files,
						new ErrorDetail(Messages.getString(strings[658])));
				return;
			}
		
			// Create the separate process
			process = Runtime.getRuntime().exec(new String[]{progName, file});
			// The wait dialog is raised only after exec returns, so it covers the time the viewer
			// takes to appear.
			if (!isBatchMode() && dialog != null) {
				dialog.setAlwaysOnTop(true);
				dialog.setVisible(true);
			}

			return;
			}
		}
		catch(Exception e)
		{
			// Report that the file could not be opened
			errTitle = new StringBuffer(Messages.getString(strings[664]));
			errMsg0 = new StringBuffer(Messages.getString(strings[682]));
			showDialog(6,
					strings[683], 
					errTitle, 
					errMsg0,
					files,
					new ErrorDetail(Messages.getString(strings[665])));
		}
	}

	public static void pauseBriefly()
	{
		// Invoke the default wait period
		debugDelay(3000);
	}

	/**
	 * Does nothing unless debugMode2 is set. Robot creation fails where there is no display, in
	 * which case the delay is skipped instead of failing.
	 */
	public static void debugDelay(int milliSecs)
	{
		if (debugMode2) {
			// Report the delay
			console.out().println(Messages.getString(strings[594]) + strings[595] + milliSecs + "]");
			console.out().flush();
			
			Robot robo = null; 
			try {
				robo = new Robot();
			} catch (Exception e) {
			   // Just skip the delay
			}
			if (robo != null)
				robo.delay(milliSecs);
	    }
	}
	
	/**
	 * @return the current Help Archive Reader
	 */
	private ArchiveStream currentHelp() {
		// The help reader is chosen by locale language: Japanese uses archiveWriter, Chinese uses
		// checksumCalc, and all others use archiveReader. locale must be set before help is
		// requested.
		if (Locale.JAPANESE.getLanguage().equals(locale.getLanguage()))
			return archiveWriter;

		else if (Locale.CHINESE.getLanguage().equals(locale.getLanguage()))
				return checksumCalc;
		else
			return archiveReader;
	}	
	
	@Override
	public void helpButtonSelected(CPHelpButtonMsg msg) {
		if (enabledFlag || gui == null) return;
		// With launchInThread, ShowHelpTask shows the help behind a busy message, so this call
		// does not show it directly.
		if (msg.launchInThread()) {
			//Run the help request behind a busy message
			CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
				Messages.getString(strings[382]), new ShowHelpTask(this, msg)));
			if (!StringDecoder.flag) return;
		}
		showHelp(msg);
	}
	
	void showHelp(CPHelpButtonMsg msg) {
		boolean odd = StringDecoder.flag;
		
		String id = msg.getHelpId();
		if (id != null ) {
			try {
				if (currentHelp().getHelpReader()==null)
					throw new Exception(Messages.getString(strings[105]));
				
				//Service the request
				currentHelp().getHelpReader().setCurrentID(id);
				Window hw = ((DefaultHelpBroker) currentHelp().getHelpReader()).getWindowPresentation().getHelpWindow();
				hw.setAutoRequestFocus(true);
				// Exempting the help window from modality keeps it usable while installer dialogs
				// are modal.
				hw.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
				currentHelp().getHelpReader().setLocale(Install.getLocale());
				currentHelp().getHelpReader().setDisplayed(true);
				currentHelp().getHelpReader().setViewDisplayed(true);
				// Swing windows must be raised on the event dispatch thread: directly when already
				// on it, otherwise through invokeLater.
				if (SwingUtilities.isEventDispatchThread()) {
					hw.toFront();
					if(!odd) 
					return;
				}
				SwingUtilities.invokeLater(new HelpWindowRaiser(this, hw));
				return;
			} catch (Exception x) { 
				showDialog(6,
					strings[104], 
					new StringBuffer(Messages.getString(strings[107])), 
					new StringBuffer(Messages.getString(strings[103])),
					new ErrorDetail(Messages.getString(strings[108]) + x.getMessage()));
				if(!odd) 
					return;
			}
		}
		reportMessage(Messages.getString(strings[106]),strings[102]);
	}
	

	/**
	 * Removes only the strings[18] subdirectory and the entries directly inside it. A nested
	 * non-empty directory fails to delete, and then the directory itself stays too.
	 */
	public static void deleteDirectory(String directory) {
		boolean odd = StringDecoder.flag;
		File dirFile = new File(directory,strings[18]);
		if (dirFile.exists() && dirFile.isDirectory())
		{
			// get the list of files
			File[] files =  dirFile.listFiles();

			// Delete the files
			for(int i = 0; i < files.length; ++i)
			{
				files[i].delete();
				if(odd) 
				break;
			}
			
			// delete the directory itself
			dirFile.delete();
		}
	}

	public static void deleteLogFile(String productDir) {
		String log = new StringBuffer(productDir).append(File.separator).append(LOG_FILE).toString();
		File logFile = new File(log);
		if (logFile.exists()) logFile.delete();
	}
	
	public static void deleteMarkerFile(String productDir) {
		String marker = new StringBuffer(productDir).append(File.separator).append(MARKER_FILE).toString();
		File markerFile = new File(marker);
		if (markerFile.exists()) markerFile.delete();
	}

	/**
	 * An existing marker is left untouched, even with stale contents. Any failure to create or
	 * write it is silently ignored.
	 */
	public static void createMarkerFile(String productDir) {
		//Don't need to write if it already exists
		String marker = new StringBuffer(productDir).append(File.separator).append(MARKER_FILE).toString();
		File markerFile = new File(marker);
		if (markerFile.exists()) return;

		//If it doesn't yet exist must write it
		try {
			markerFile.getParentFile().mkdirs();
			markerFile.createNewFile();
		} catch (IOException x) { return; }
		if (!markerFile.canWrite()) return;
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new FileWriter(markerFile));
			if (null != out) {
				out.write(Messages.getString(strings[210]));
				out.write(Messages.getString(strings[212]));
				out.write(Messages.getString(strings[211]));
				out.flush();
				out.close();
			}
		} catch (IOException x) { }
	}


	/**
	 * Never returns. The dialog is shown first, the status file is rewritten, and then the JVM
	 * exits with exitCode.
	 */
	public static void exitInstaller(int exitCode)
	{
		showDialog(6,
				strings[53], 
				new StringBuffer(strings[52]),
				new StringBuffer(strings[58])); 
		    
		File inFlight = new File(strings[56]);
		if(inFlight.exists()) {
			if(!inFlight.delete()) {
				console.out().println(strings[54]);
				console.out().flush();
			}
		}
		BufferedOutputStream logFile = null;
		try {
			logFile = new BufferedOutputStream(new FileOutputStream(inFlight));
		} catch (FileNotFoundException fnfx) {
			console.out().println(strings[59]);
			console.out().flush();
			fnfx.printStackTrace();
		}
		if(null != logFile) {
			StringBuffer message = new StringBuffer(strings[57]);
			// Codes 1 and 2 append their own suffix to the status text; any other code writes only
			// strings[57].
			switch(exitCode) {
			case 1:
				message.append(strings[62]);
				if (StringDecoder.flag) message.append(strings[63]);
				break;
			case 2:
				message.append(strings[63]);
				break;
			default: break; 
			}
			try {
				logFile.write(message.toString().getBytes());
			} catch (IOException iox) { 
				console.out().println(strings[61]);
				console.out().flush();
				iox.printStackTrace();
			}
			try {
				logFile.flush();
				logFile.close();
			} catch (IOException iox) {
				console.out().println(strings[60]);
				console.out().flush();
				iox.printStackTrace();
			}
		}
		console.out().println(strings[55]);
		console.out().flush();
		System.exit(exitCode);
	}

	public static boolean runCheck() {
		return isAllowed(null,null);
	}


	public static boolean isAllowed(String source, String option) {
		boolean odd = StringDecoder.flag;
		Settings srcEngine = Settings.getInstance();
		// A ready engine skips the whole console dialogue.
		if (srcEngine.isEngineReady()) return true;

		PrintStream out = null;
		//Japanese locales may use a dedicated output stream
		if (Locale.JAPANESE.getLanguage().equals(locale.getLanguage()) && isEnabled2())
			out = console.openOut(true, strings[365]);
		else out = console.out();

		if (null == source) {
			out.println("");
			out.println(strings[367] + Messages.getString(strings[375]) + 
					strings[90]);
			out.println("");
			out.println(Messages.getString(strings[342]));
			out.println(strings[378] + Messages.getString(strings[346]));
		}
		if (null != source || odd) {
			out.println("");
			out.println(strings[367] + option);
		}

		out.println("");
		out.println(strings[347] + Messages.getString(strings[350]));
		out.println("");
		out.println(strings[344] + Messages.getString(strings[340]));
		out.println(strings[344] + Messages.getString(strings[343]));
		out.println(strings[344] + Messages.getString(strings[366])); 
		out.println(strings[344] + Messages.getString(strings[353]));
		out.println(""); 

		// copyBuffer holds the last console read: errorCount is the count of valid bytes, bytesCopied the
		// first non-blank byte of the pending line, and filesCopied the index of its CR or LF.
		// Input left over from an earlier prompt is consumed before System.in is read again.
		bytesCopied = filesCopied;
		boolean ignoring = true;
		while(ignoring && bytesCopied < errorCount) {
			if (Character.isWhitespace((char) copyBuffer[bytesCopied])) bytesCopied++;
			else ignoring = false;
			if (odd) {
				break;
			}
		}
		ignoring = true;
		for (int i=bytesCopied; i<errorCount && ignoring; i++) {
			if ((copyBuffer[i] == '\r') || ((copyBuffer[i] == '\n'))) {
				filesCopied = i;
				ignoring = false;
			}
			if (odd) {
				break;
			}
		}
		// No complete non-blank line is left in the buffer, so errorCount 0 forces a fresh read.
		if (bytesCopied >= filesCopied) errorCount=0;
		try {
			if (0 == errorCount) {
				int attempts = 0;
				// Allows at most 10 reads. A read with no CR/LF or with only blanks counts as
				// empty and prompts again.
				while (errorCount == 0 && attempts < 10) {
					attempts++;
					out.print(strings[347] + Messages.getString(strings[355]));
					out.flush();
					// When exit has been requested, the canned two-byte reply in strings[364]
					// stands in for console input.
					if (exitRequested2) {
						copyBuffer = strings[364].getBytes();
						errorCount = 2;
						if (odd) {
							errorCount = System.in.read(copyBuffer);
						}					
					} else {
						errorCount = System.in.read(copyBuffer);
					}
					ignoring = true;
					bytesCopied=filesCopied=0;
					while(ignoring && bytesCopied < errorCount) {
						if (Character.isWhitespace((char) copyBuffer[bytesCopied])) bytesCopied++;
						else ignoring = false;
						if (odd) {
							break;
						}
					}
					ignoring = true;
					for (int i=bytesCopied; i<errorCount && ignoring; i++) {
						if ((copyBuffer[i] == '\r') ||((copyBuffer[i] == '\n'))) {
							filesCopied = i;
							ignoring = false;
						}
						if (odd) {
							break;
						}
					}
					if (bytesCopied>=filesCopied) {
						errorCount = 0;
						if(odd) 
							break;
					}
				}
				if (attempts >= 10) {
					// Terse mode?
					if (isQuietOutput()) resetFlags();
					showDialog(6,
							strings[352], 
							new StringBuffer(Messages.getString(strings[341])), 
							new StringBuffer(Messages.getString(strings[337])));
					return false;
				}
			}
		} catch (IOException x) {
			// Terse mode?
			if (isQuietOutput()) resetFlags();
			showDialog(6,
					strings[351], 
					new StringBuffer(Messages.getString(strings[360])), 
					new StringBuffer(Messages.getString(strings[356])),
					new ErrorDetail(Messages.getString(strings[380]) + x.getMessage()));
			x.printStackTrace();
			return false;
		}
		String msgStr = new String(copyBuffer);
		msgStr.trim();
		String choice = msgStr.substring(bytesCopied, filesCopied);
		// Only the first character selects the action. A longer reply must equal the full word for
		// that letter or it is rejected through reportError. E and X decline.
		switch (choice.charAt(0)) {
		case 'E':
		case 'e':
			if (choice.length() > 1 && choice.compareToIgnoreCase(strings[368]) != 0)
				return reportError(choice);
			return false;
		case 'D':
		case 'd':
			if (choice.length() > 1 && choice.compareToIgnoreCase(strings[377]) != 0)
				return reportError(choice);
			printResource(1,source);
			if(!odd) 
				break;
			// falls through
		case 'P':
		case 'p':
			if (choice.length() > 1 && choice.compareToIgnoreCase(strings[358]) != 0)
				return reportError(choice);
			printResource(2,source);
			if(!odd) 
				break;
			// falls through
		case 'R':
		case 'r':
			if (choice.length() > 1 && choice.compareToIgnoreCase(strings[354]) != 0)
				return reportError(choice);
			showPage(source);
			if(odd) 
				return false;
			break;
		case 'X':
		case 'x':
			return false;
		default:
			return reportError(choice);
		}
		// D, P and R fall through to this confirmation prompt after showing their text.
		out.println("");
		out.println("");
		out.println(strings[359] + Messages.getString(strings[339])); 
		out.println(strings[359] + Messages.getString(strings[379])); 
		out.println("");
		out.println(strings[359] + Messages.getString(strings[376])); 
		ignoring = true;
		bytesCopied = filesCopied;
		while(ignoring && bytesCopied < errorCount) {
			if (Character.isWhitespace((char) copyBuffer[bytesCopied])) bytesCopied++;
			else ignoring = false;
			if (odd) {
				break;
			}
		}
		int attempts = 0;
		boolean dontWait = true;
		// The loop ends only through a return: a full-word yes or no, ten empty reads, or an I/O
		// error.
		while (dontWait) {
			String reply;
			try {
				out.println("");
				out.print(strings[359] + Messages.getString(strings[361])); 
				// Reuses any text still in the buffer after the first answer before reading the
				// console again.
				if(bytesCopied < errorCount) {
					filesCopied = bytesCopied;
					ignoring = true;
					for (int i=bytesCopied; i<errorCount && ignoring; i++) {
						if ((copyBuffer[i] == '\r') || ((copyBuffer[i] == '\n'))) {
							filesCopied = i;
							ignoring=false;
						}
						if (odd) {
							break;
						}
					}
					reply = msgStr.substring(bytesCopied,filesCopied);
				} else {
					bytesCopied=filesCopied=errorCount=0;
					while(errorCount == 0 && attempts < 10) {
						// When exit has been requested, the canned four-byte reply in strings[373]
						// replaces reading System.in.
						if (exitRequested2) {
							copyBuffer = strings[373].getBytes();
							errorCount = 4;
							if (odd) {
								errorCount = System.in.read(copyBuffer);
							}						
						} else {
							errorCount = System.in.read(copyBuffer);
						}					
						ignoring = true;
						for (int i=0; i<errorCount && ignoring; i++) {
							if ((copyBuffer[i] == '\r') || ((copyBuffer[i] == '\n'))) {
								filesCopied = i;
								ignoring=false;
							}
							if (odd) {
								break;
							}
						}
						if (bytesCopied >= filesCopied) {
							errorCount = 0;
							out.print(strings[359] + Messages.getString(strings[374])); 
							attempts++;
							if(odd) 
								break;
						}
					}
					if (attempts >= 10) {
						// Terse mode?				
						if (isQuietOutput()) resetFlags();
						showDialog(6,
								strings[349], 
								new StringBuffer(Messages.getString(strings[348])), 
								new StringBuffer(Messages.getString(strings[369])));
						return false;
					}
					String line = new String(copyBuffer);
					line.trim();
					reply = line.substring(bytesCopied,filesCopied);
				}
			} catch (IOException x) {
				// Terse mode?
				if (isQuietOutput()) resetFlags();
				showDialog(6,
						strings[357], 
						new StringBuffer(Messages.getString(strings[363])),
						new StringBuffer(Messages.getString(strings[371])),
						new ErrorDetail(Messages.getString(strings[362]) + x.getMessage()));
				x.printStackTrace();
				return false;
			}
			switch (reply.charAt(0)) {
			case 'N':
			case 'n':
				// A single letter is not enough here. Only the full word matching strings[372] or
				// strings[345] decides; anything shorter re-prompts.
				if (reply.length() > 1 && reply.compareToIgnoreCase(strings[372]) == 0)
					return false;
				break;
			case 'Y':
			case 'y':
				if (reply.length() > 1 && reply.compareToIgnoreCase(strings[345]) == 0) {
					if (null != source) {
						console.err().println();
						console.err().println(strings[6] + 
								Messages.getString(strings[381]));
					}
					return true;
				}
				break;
			default:
				attempts++;
			}
			out.println();
			out.println(strings[370] + Messages.getString(strings[338])); 
			// Clears the buffer cursors so the next pass reads a fresh line.
			bytesCopied=filesCopied=errorCount=0;
			if(odd) 
				break;
		}

		return false; 
	}

	
	/**
	 * Always returns false so callers can return its result directly as a refusal.
	 */
	private static boolean reportError(String msg) {
		if (isQuietOutput()) resetFlags();
		showDialog(6,
			strings[545],					
			new StringBuffer(Messages.getString(strings[543])), 
			new StringBuffer(MessageFormat.format(Messages.getString(strings[544]), msg)));
		return false;
	}
    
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
        if (language && isEnabled2()) {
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
            Install.showDialog(6, Install.strings[395], new StringBuffer(Messages.getString(Install.strings[407])), new StringBuffer(Messages.getString(Install.strings[399])), new ErrorDetail(Messages.getString(Install.strings[403]) + ex.getMessage()));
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
            Install.showDialog(6, Install.strings[402], new StringBuffer(Messages.getString(Install.strings[389])), new StringBuffer(Messages.getString(Install.strings[398])), new ErrorDetail(Messages.getString(Install.strings[390]) + ex2.getMessage()));
            ex2.printStackTrace();
            CPMessageBroker.sendMessage(CPExitMsg.getInstance());
            CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
            return;
        }
    }
    
    /** Help requests are served (helpButtonSelected): an interactive run with its GUI. */
    public static boolean hasHelp() {
        return !enabledFlag && gui != null;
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
        promptToViewLog(Install.enabledFlag || Install.exitRequested2);
    }
    
    @Override
    public void exitInstallMsgSent(final CPInstallExitMsg cpInstallExitMsg) {
        SessionGuard.getInstance().release();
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
            Install.nativeUtils.cleanupTempFiles();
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
            if (isEnabled2() && !Install.isSilent && (!Install.enabledFlag || !Install.exitRequested2) && !batchMode && !offline) {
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
        Install.isWindows = (property.indexOf(Install.strings[143]) > -1);
        selectCommand: {
            if (Install.isWindows) {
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
    public void removeAllMsgListeners() {
        CPMessageBroker.removeMsgListener(CPHelpButtonMsg.getInstance(), this);
        CPMessageBroker.removeMsgListener(CPResetSourceOffsetMsg.getInstance(), this);
        CPMessageBroker.removeMsgListener(CPExitMsg.getInstance(), this);
    }
    
    public void detachListeners() {
        this.removeAllMsgListeners();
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
        if (isEnabled2()) {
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
        if (!isEnabled2()) {
            return;
        }
        // Only dialog result 13 proceeds. Any other answer returns and the installer keeps
        // running.
        if (showDialog(3, Install.strings[308], new StringBuffer(Messages.getString(Install.strings[309])), new StringBuffer(Messages.getString(Install.strings[307]))) == 13) {
            Settings.getInstance().shutdown();
            // The engine is shut down before its tree under strings[0] is deleted.
            deleteRecursively(new File(Install.strings[0]));
            final Runtime runtime = Runtime.getRuntime();
            if (runtime != null) {
                try {
                    runtime.exec(Install.strings[310], getEnvArray());
                }
                catch (Exception ex) {
                    showDialog(6, Install.strings[306], new StringBuffer(Messages.getString(Install.strings[313])), new StringBuffer(Messages.getString(Install.strings[312])), new ErrorDetail(Messages.getString(Install.strings[311]) + ex.getMessage()));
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
            if (isEnabled2()) {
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
    
    /** The words of a command text, split as Runtime.exec splits a single command string. */
    public static ArrayList<String> commandWords(final String text) {
        final ArrayList<String> words = new ArrayList<String>();
        for (final StringTokenizer tokens = new StringTokenizer(text); tokens.hasMoreTokens();) {
            words.add(tokens.nextToken());
        }
        return words;
    }

    public static void captureInstallerOutput(final StringBuffer sb) {
        final boolean loopGuard = StringDecoder.loopGuard;
        File file;
        selectFile: {
            if (isEnabled2()) {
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
            // the program path as one argument, even with spaces in it, then the option's words
            final ArrayList<String> command = commandWords(Install.strings[93]);
            command.add(0, absolutePath);
            final Process exec = Runtime.getRuntime().exec(command.toArray(new String[0]), getEnvArray());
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

  /**
   * Entry point for entire application
   * @param args command-line arguments
   */
  public static void main(String args[]) {
    boolean keepGoing = StringDecoder.active;
	  loadEnvironment();
	  detectCurrentDir();
	  if(isEnabled2()) {
	  	nativeUtils = new NativeUtils();
	  	debugMode2 = nativeUtils.hasAdminPrivilege();
	  	String envLocale = System.getenv(strings[491]);
		if(null != envLocale) {
			// Only the first two parts are used, so "en_US_POSIX" gives language "en" and country
			// "US". A value with no underscore leaves locale unchanged.
			String localeParams[] = envLocale.split("_");
			if(2 <= localeParams.length) {
				locale = new Locale(localeParams[0], localeParams[1]);
			}
		}
    }
    // This is the fallback for buildVersion and helpVersion when their value is missing, starts
    // with "-", or is ".".
    String defaultDir = System.getProperty(strings[45]);
    if (args.length> 0) {
      for (int i=0;i<args.length;i++) {
      	if (args[i].equalsIgnoreCase(strings[418]) || args[i].equalsIgnoreCase(strings[481])) {
      		showMessage(null, strings[511], Messages.getString(strings[509]), 1);
        	System.exit(-1);
      		return;
      	}
        if (args[i].equalsIgnoreCase(strings[425]) || args[i].equalsIgnoreCase(strings[387])) {
            enabledFlag = true;
            // Mode options turn the flag on only while it is still -1, so the explicit off option
            // wins wherever it appears on the command line.
            if (-1 == headlessFlag) {
            	headlessFlag = 1;
            }
            if (fileLocked) {
              showMessage(null, Messages.getString(strings[495]), Messages.getString(strings[440]), 0);
              System.exit(-1);
            }
            // Mode options take the next argument as their file. If none is left, usage is printed
            // and main returns without starting the install.
            ++i;
            if (i >= args.length) {
            	console.out().println(Messages.getString(strings[444]));
            	console.out().println(strings[411] + Messages.getString(strings[413]) + strings[479]);
            	promptToViewLog(true);
            	return;
            }
            installFile = resolveFile(getEnvOrDefault(strings[510],args[i]));
            // A null from resolveFile also ends main after the log prompt.
            if (null == installFile) {
               promptToViewLog(true);
               return;
            }
        } else if (args[i].equalsIgnoreCase(strings[488]) || args[i].equalsIgnoreCase(strings[426])) {
            enabledFlag = true;
            reinstall = true;
            if (-1 == headlessFlag) {
            	headlessFlag = 1;
            }
            ++i;
            if (i >= args.length) {
            	console.out().println(Messages.getString(strings[483]));
            	console.out().println(strings[411]+ Messages.getString(strings[520]) + strings[429]);
            	promptToViewLog(true);
               return;
            }
            logFile = resolveFile(getEnvOrDefault(strings[510],args[i]));
            if (null == logFile) {
               promptToViewLog(true);
               return;
            }
        } else if(args[i].equalsIgnoreCase(strings[439]) || args[i].equalsIgnoreCase(strings[502])) {
        	enabledFlag = true;
        	batchMode = true;
            if (-1 == headlessFlag) {
            	headlessFlag = 1;
            }
	        ++i;
	        if (i >= args.length) {
	        	console.out().println(Messages.getString(strings[517]));
	        	console.out().println(strings[411]+ Messages.getString(strings[506]) + strings[428]);
	        	promptToViewLog(true);
	        	return;
	        } 
	        backupFile = resolveFile(getEnvOrDefault(strings[510],args[i]));
	        if(null == backupFile) {
	        	promptToViewLog(true);
	        	return;
	        }
        } else if (args[i].equalsIgnoreCase(strings[430])) {
        	// only valid together with the batch option
        	if(!batchMode) {
        		console.out().println(Messages.getString(strings[482]));
            	console.out().println(strings[411]+ Messages.getString(strings[506]) + strings[423]);
        		promptToViewLog(true);
        		return;
        	}
        	chineseLocale = true;
        } else if(args[i].equalsIgnoreCase(strings[490]) || args[i].equalsIgnoreCase(strings[467])) {
        	enabledFlag = true;
        	removeMode = true;
            if (-1 == headlessFlag) {
            	headlessFlag = 1;
            }
        	if( fileLocked ) {
        		showMessage(null, Messages.getString(strings[431]), Messages.getString(strings[440]), 0);
        		System.exit(-1);
        	}
        } else if(args[i].equalsIgnoreCase(strings[448]) || args[i].equalsIgnoreCase(strings[496])) {
        	enabledFlag = true;
        	repairMode = true;
            if (-1 == headlessFlag) {
            	headlessFlag = 1;
            }
        	if( fileLocked ) {
        		showMessage(null, Messages.getString(strings[422]), Messages.getString(strings[440]), 0);
        		System.exit(-1);
        	}
        } else if(args[i].equalsIgnoreCase(strings[508])) {
            enabledFlag       = true;
            offline            = true;
            if (-1 == headlessFlag) {
            	headlessFlag = 1;
            }
		} else if (args[i].equalsIgnoreCase(strings[516])) {
            // The following argument is always consumed, even when it does not match. Only a match
            // switches the separator to ";".
            if ((++i < args.length) && strings[113].equals(args[i].toLowerCase())) {
               classPathSeparator = ";";
            }
        } else if (args[i].equalsIgnoreCase(strings[478]) || args[i].equalsIgnoreCase(strings[492])){
        	keepTempFiles = true;
            // The value is mandatory here. If it is missing, an error dialog is shown and the
            // process exits instead of returning.
            if ((++i) == args.length){
               showMessage(null, Messages.getString(strings[470]) + Messages.getString(strings[441]) + strings[531] + " ", Messages.getString(strings[464]), 0);
               System.exit(-1);
               return;
            }
            configFile = resolveFile(getEnvOrDefault(strings[503],args[i]));
            installFileName = args[i];
        } else if(args[i].equalsIgnoreCase(strings[501]) || args[i].equalsIgnoreCase(strings[462])) {
        	checkOnly = true;
        } else if(args[i].equalsIgnoreCase(strings[442]) || args[i].equalsIgnoreCase(strings[433])) {
        	listOnly = true;
        } else if(args[i].equalsIgnoreCase(strings[419])) {
        	autoRun = true;
        } else if (args[i].equalsIgnoreCase(strings[453])) {
        	customPropsSet = true;
        } else if (args[i].equalsIgnoreCase(strings[485])) {
        	cleanupNeeded2 = true;
        } else if (args[i].equalsIgnoreCase(strings[475])) {
        	localesLoaded = true;
        } else if(args[i].equalsIgnoreCase(strings[528])) {
        	// On other platforms this option is skipped without any error.
        	if( !isEnabled2() ) continue;
        	if( !hasInstallMarker() ) {
        		showMessage(null, MessageFormat.format(Messages.getString(strings[469]),getRootPath() + strings[44] + File.separator + PROPS_FILE + strings[21]), Messages.getString(strings[432]), 0);
        		System.exit(-1);
        		return;
        	}
        	overwriteExisting = true;
        } else if(args[i].equalsIgnoreCase(strings[438])) {
        	if( !isEnabled2() ) continue;
        	acceptedLicense = true;
    	} else if(args[i].equalsIgnoreCase(strings[457])) {
        	if( !isEnabled2() ) continue;
        	if( !hasMarkerFile() ) {
	        	showMessage(null, MessageFormat.format(Messages.getString(strings[472]),getRootPath() + strings[44] + File.separator + TEMP_DIR), Messages.getString(strings[505]), 0);
	        	System.exit(-1);
	        	return;
        	}
        	headless = true;
        } else if(args[i].equalsIgnoreCase(strings[412])) { 
        	exitRequested2 = true;
            if (-1 == headlessFlag) {
            	headlessFlag = 1;
            }
        } else if(args[i].equalsIgnoreCase(strings[451]) || args[i].equalsIgnoreCase(strings[524])) { 
			showMessage(null, Messages.getString(strings[460]) + System.getProperty(strings[11]) + "\n" +
				Messages.getString(strings[471]) + System.getProperty(strings[7]) + "\n" +
				Messages.getString(strings[454]) + System.getProperty(strings[88]) + "\n", Messages.getString(strings[504]), 1);
			System.exit(-1);
			return;
        } else if(args[i].equalsIgnoreCase(strings[489])) {
			try{
				UIManager.setLookAndFeel(strings[436]);
			}catch(Exception ex) {
				console.out().println(Messages.getString(strings[435]));
			}
        } else if(args[i].equalsIgnoreCase(strings[437])) {
			try {
				UIManager.setLookAndFeel(strings[493]);
			}catch(Exception ex) {
				console.out().println(Messages.getString(strings[463]));
			}							
       } else if(args[i].equalsIgnoreCase(strings[424])) {
			try {
				UIManager.setLookAndFeel(strings[486]);
			}catch(Exception ex) {
				console.out().println(Messages.getString(strings[527]));
			}					
        } else if(args[i].equalsIgnoreCase(strings[499])) {
        	debugEnabled = true;
        } else if(args[i].equalsIgnoreCase(strings[461])) {
        	createShortcuts = true;
        } else if(args[i].equalsIgnoreCase(strings[473])) { 
    		cleanupNeeded = true;
        } else if(args[i].equalsIgnoreCase(strings[420])) {
    		queued = true;
        } else if(args[i].equalsIgnoreCase(strings[526])) {
        	continue;
        } else if(args[i].equalsIgnoreCase(strings[434])) {
    		isSilent = true;
        } else if(args[i].equalsIgnoreCase(strings[452])) {
        	forceOverwrite = true;
        } else if(args[i].equalsIgnoreCase(strings[514]) || args[i].equalsIgnoreCase(strings[417]) ||
        		args[i].equalsIgnoreCase(strings[525]) || args[i].equalsIgnoreCase(strings[523]) ||
        		args[i].equalsIgnoreCase(strings[456])) { // accepted and ignored
        	continue;
        } else if(args[i].equalsIgnoreCase(strings[512]) || args[i].equalsIgnoreCase(strings[39])) {
        	// Exits with status 0 at once, so any later arguments are never looked at.
        	System.exit(0);
        } else if(args[i].equalsIgnoreCase(strings[459])) {
        	continue;
        } else if (args[i].equalsIgnoreCase(strings[484]) || args[i].equalsIgnoreCase(strings[480])) {
        	if((++i) >= args.length) {
        		buildVersion = defaultDir;
        		continue;
        	}
        	// The value is optional. A following argument that starts with "-" is stepped back
        	// over so the next pass parses it as an option. For example, "opt -x" leaves
        	// buildVersion as defaultDir and still handles "-x".
        	if(args[i].startsWith("-")) {
        		buildVersion = defaultDir;
        		--i;
        		continue;
        	}
        	buildVersion = getEnvOrDefault(strings[477],args[i]);
        	// A lone "." also selects the default directory.
        	if(buildVersion.compareToIgnoreCase(".") == 0) {
        		buildVersion = defaultDir;
        	}
    	} else if(args[i].equalsIgnoreCase(strings[498])) {
        	if (fileLocked) {
        		showMessage(null, Messages.getString(strings[415]), Messages.getString(strings[530]), 0);
        		System.exit(-1);
        	}
        	if(++i >= args.length) {
        		helpVersion = defaultDir;
         	} else {
        		if(args[i].startsWith("-")) {
        			helpVersion = defaultDir;
        			--i;
        		} else {
        			helpVersion = getEnvOrDefault(strings[447],args[i]);
	        		if(helpVersion.compareToIgnoreCase(".") == 0) {
	        			helpVersion = defaultDir;
	        		}
	                if(helpVersion.contains(strings[458])) {
	                	helpVersion = helpVersion.replace(strings[458], "/");
	                }
	                if(helpVersion.contains(strings[500])) {
	                	helpVersion = helpVersion.replace(strings[500], "\\");
	                }
        		}
        	}
            // The same path check is used under the lock file option, but with true instead of
            // false.
            if(!validatePath(helpVersion,false)) {
            	System.exit(-1);
            }
        } else if(args[i].equalsIgnoreCase(strings[519])) {
           // This option conflicts with the option that sets helpVersion and with the mode
           // options, and the conflict is checked both ways. Here it catches those given earlier;
           // the install, remove, repair and helpVersion branches test fileLocked to catch
           // them when they come later.
           fileLocked = true;
           if (null != helpVersion) {
        	   showMessage(null, Messages.getString(strings[446]), Messages.getString(strings[465]), 0);
        	   System.exit(-1);
           }
           if (enabledFlag) {
         	  showMessage(null, Messages.getString(strings[449]), Messages.getString(strings[507]), 0);
         	  System.exit(-1);
           }
           if(++i >= args.length) {
          	 helpVersion = defaultDir;
           } else {
        	  if(args[i].startsWith("-")) {
        		 helpVersion = defaultDir;
        		 --i;
        	  } else {
          		 helpVersion = getEnvOrDefault(strings[447],args[i]);
         		 if(helpVersion.compareToIgnoreCase(".") == 0) {
         			helpVersion = defaultDir;
         		 }
        	  }
           }
           if(!validatePath(helpVersion,true)) {
           	  System.exit(-1);
           }
        } else if(args[i].equalsIgnoreCase(strings[515])) {
    		enabled = false;
         } else if(args[i].equalsIgnoreCase(strings[445])){
              headlessFlag = 0;
        } else if(args[i].equalsIgnoreCase(strings[494]) || args[i].equalsIgnoreCase(strings[414])) {
        	   showMessage(null, buildCommandLine(), Messages.getString(strings[522]), 1);
        	   System.exit(-1);
        	   return;
        } else if(args[i].equalsIgnoreCase(strings[529])) {
        	   language = args[++i];
        } else {
        	showMessage(null, Messages.getString(strings[427]) + strings[466] + args[i] + buildCommandLine(), Messages.getString(strings[468]), 0);
        	System.exit(-1);
        	return;
        }
      }
   }

   // This is set before the first UIManager call below, so the property is in place before any
   // look and feel work starts.
   if(1 == headlessFlag) {
	   System.setProperty(strings[421], strings[455]);
   }
   try {
         // If classes or native libraries are missing at this first Swing call, the run ends
         // through the two exit helpers.
         UIManager.getDefaults().put(strings[518],
      		 new UIDefaults.LazyInputMap(new Object[] {
	      		 strings[450], strings[497],
	      		 strings[476], strings[487],
	      		 strings[443], strings[521]}));
    } catch (NoClassDefFoundError e) {
      exitWithError(e.getMessage());
    } catch (UnsatisfiedLinkError e) {
        exitWithFailure(e.getMessage());
    } try {
      initLookAndFeel();
      // The exit request option on its own is refused. It needs a mode option, or both a non-null
      // build version and the lock file option.
      if (exitRequested2 && (null == getBuildVersion() || !fileLocked) && !enabledFlag) {
         showMessage(null, Messages.getString(strings[474]), Messages.getString(strings[416]), 0);
    	 System.exit(-1);
      }
      (new Install()).runInstall();
    } catch (InternalError e) {
        exitWithError(e.getMessage());
    } catch (HeadlessException e) {
        exitWithError(e.getMessage());
    } catch (NoClassDefFoundError e) {
    	// Rethrown only while enabled is true. The option that clears enabled lets main finish
    	// without the error propagating.
    	if(false != enabled) {
    		throw e;
        }
    } catch(ClassCastException e) {
        	// Only a ClassCastException whose message contains the expected text is swallowed. One
        	// with a null message is always rethrown.
        	if(null == e.getMessage() || !e.getMessage().contains(strings[513])) {
        		throw e;
        	}
    	}
   }

	/**
	 * Scales a size given for a 96 dpi screen to the screen in use; unchanged without a screen.
	 */
	public static int scaledSize(final int size) {
		if (GraphicsEnvironment.isHeadless()) {
			return size;
		}
		return size * Toolkit.getDefaultToolkit().getScreenResolution() / 96;
	}

	public static void initLookAndFeel() {
		// StringDecoder.active is read once at entry, and the counter step at the end depends on
		// that value.
		final boolean active = StringDecoder.active;
		final Font fl = new Font(strings[260], Font.BOLD, 12);

		// The family is adopted only when the JVM resolves the requested name itself. Otherwise
		// fontFamily keeps its prior value, which every font below is built from.
		if (null != fl && fl.getFamily().equals(strings[260])) {
			Install.fontFamily = strings[260];
		}

		// A Nimbus failure is only logged. The UIManager entries below are still applied, over
		// whatever look and feel is in place.
		try {
			final NimbusLookAndFeel mp = new NimbusLookAndFeel();
			UIManager.setLookAndFeel(mp);

			// These entries go into this Nimbus instance's own defaults, so they need the instance
			// installed just above.
			mp.getDefaults().put(strings[221], new Font(Install.fontFamily, Font.BOLD, 12));

			mp.getDefaults().put(strings[219], InstallGUI.backgroundColor);
			mp.getDefaults().put(strings[234], InstallGUI.accentColor);

			mp.getDefaults().put(strings[256], InstallGUI.accentColor);

			mp.getDefaults().put(strings[225], InstallGUI.accentColor);
			mp.getDefaults().put(strings[288], InstallGUI.accentColor);
			mp.getDefaults().put(strings[243], InstallGUI.accentColor);

			mp.getDefaults().put(strings[214], InstallGUI.accentColor);
			mp.getDefaults().put(strings[281], InstallGUI.accentColor);
			mp.getDefaults().put(strings[244], InstallGUI.accentColor);

		} catch (final Exception e) {
			Install.console.err().println(Messages.getString(strings[280]));
		}

		// UIManager.put values take precedence over look-and-feel defaults, so these apply
		// whichever look and feel was installed. Only components created after this call pick them
		// up.
		UIManager.put(strings[272], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[277], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[253], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[252], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[239], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[245], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[227], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[296], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[238], new Font(Install.fontFamily, Font.PLAIN, 12));
		UIManager.put(strings[268], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[241], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[287], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[233], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[273], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[283], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[284], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[267], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[218], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[275], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[254], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[251], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[222], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[216], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[229], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[231], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[295], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[294], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[235], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[250], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[232], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[276], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[223], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[261], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[262], new Font(Install.fontFamily, Font.BOLD, 12));

		UIManager.put(strings[226], InstallGUI.accentColor);
		UIManager.put(strings[215], InstallGUI.accentColor);
		UIManager.put(strings[292], InstallGUI.accentColor);
		UIManager.put(strings[279], InstallGUI.accentColor);
		UIManager.put(strings[248], InstallGUI.accentColor);
		UIManager.put(strings[247], InstallGUI.backgroundColor);
		UIManager.put(strings[258], InstallGUI.backgroundColor);
		UIManager.put(strings[278], InstallGUI.backgroundColor);
		UIManager.put(strings[274], InstallGUI.backgroundColor);
		UIManager.put(strings[290], InstallGUI.backgroundColor);
		UIManager.put(strings[242], InstallGUI.backgroundColor);
		UIManager.put(strings[269], InstallGUI.backgroundColor);
		UIManager.put(strings[236], InstallGUI.backgroundColor);
		UIManager.put(strings[237], InstallGUI.backgroundColor);
		UIManager.put(strings[282], InstallGUI.backgroundColor);
		UIManager.put(strings[230], InstallGUI.backgroundColor);
		UIManager.put(strings[297], InstallGUI.backgroundColor);
		UIManager.put(strings[263], InstallGUI.backgroundColor);
		UIManager.put(strings[220], InstallGUI.backgroundColor);
		UIManager.put(strings[246], InstallGUI.backgroundColor);
		UIManager.put(strings[270], InstallGUI.backgroundColor);
		UIManager.put(strings[289], InstallGUI.backgroundColor);
		UIManager.put(strings[266], InstallGUI.backgroundColor);
		UIManager.put(strings[291], InstallGUI.backgroundColor);
		UIManager.put(strings[228], InstallGUI.backgroundColor);
		UIManager.put(strings[264], InstallGUI.backgroundColor);
		UIManager.put(strings[285], InstallGUI.backgroundColor);
		UIManager.put(strings[249], InstallGUI.backgroundColor);
		UIManager.put(strings[271], InstallGUI.backgroundColor);
		UIManager.put(strings[265], InstallGUI.backgroundColor);
		UIManager.put(strings[259], InstallGUI.backgroundColor);
		UIManager.put(strings[286], InstallGUI.backgroundColor);
		UIManager.put(strings[213], InstallGUI.backgroundColor);
		UIManager.put(strings[240], InstallGUI.backgroundColor);
		UIManager.put(strings[257], InstallGUI.backgroundColor);
		UIManager.put(strings[293], InstallGUI.backgroundColor);
		UIManager.put(strings[255], InstallGUI.backgroundColor);
		UIManager.put(strings[217], InstallGUI.backgroundColor);
		UIManager.put(strings[224], InstallGUI.backgroundColor);

		if (active) {
			CPMessage.lastErrorCode++;
		}

	}

	/**
	 * Prints the message, with null shown as empty, then a fixed block, and ends the JVM with
	 * status -1 (255 on most shells). It never returns.
	 */
	static void exitWithError(final String msg) {
		// die cleanly
		Install.console.out().println("");

		Install.console.out().println(Messages.getString(strings[648]) + (msg != null ? msg : ""));
		Install.console.out().println(Messages.getString(strings[649]));
		// This entry is printed as stored, without StringDecoder.lookup.
		Install.console.out().println(strings[347]);
		Install.console.out().println(Messages.getString(strings[650]));
		Install.console.out().println(Messages.getString(strings[647]));
		Install.console.out().println(Messages.getString(strings[646]));

		Install.console.out().println("");
		Install.console.out().flush();

		System.exit(-1);
	}

	/**
	 * Same layout and exit status as exitWithError, with a different set of trailing lines.
	 */
	private static void exitWithFailure(final String msg) {
		// die cleanly
		Install.console.out().println("");

		Install.console.out().println(Messages.getString(strings[648]) + (msg != null ? msg : ""));
		Install.console.out().println(Messages.getString(strings[651]));
		Install.console.out().println(strings[347]);
		Install.console.out().println(Messages.getString(strings[654]));
		Install.console.out().println(Messages.getString(strings[652]));
		Install.console.out().println(Messages.getString(strings[653]));

		Install.console.out().println("");
		Install.console.out().flush();

		System.exit(-1);
	}

	/**
	 * Returns logFile as is, null until assigned.
	 */
	public static File getDataDir() {
		return Install.logFile;
	}

	/**
	 * Returns backupFile as is, null until assigned.
	 */
	public static File getTempDir() {
		return Install.backupFile;
	}

	/**
	 * Attempts to get the value from the environment.
	 *
	 * @param name The name of the variable
	 * @param def The default value to return if anything fails
	 */
	public static String getEnvOrDefault(final String name, final String def) {
		// Returns def when the environment is disabled or the variable is unset.
		if (!Install.hasCustomProperty()) {
			return def;
		}

		String ret = System.getenv(name);

		if (null == ret) {
			return def;
		}

		if (!Install.isMultiByte(ret)) {
			return def;
		}

		return ret;
	}

	/**
	 * Tells whether the encoded byte length of the string differs from its
	 * character count.
	 */
	public static boolean isMultiByte(final String str) {
		int byteLen = 0;

		// If the encoding is unsupported, byteLen stays 0, so any non-empty string counts as
		// multi-byte and the empty string does not. A null str throws NullPointerException.
		try {
			byteLen = str.getBytes(strings[558]).length;
		} catch (final UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}

		return byteLen != str.length();
	}

	/**
	 * Only a one-char string is changed, XORed with 0x46. Empty and longer strings come back as
	 * their chars unchanged. ch2 is the same array as ch1, not a copy.
	 */
	private static char[] xorToChars(String encoded) {
		char[] ch1 = encoded.toCharArray();
		char[] ch2 = ch1;

		if (ch1.length < 2) {
			if (ch1.length != 0) {
				ch2[0] = (char) ((ch1[0]) ^ 0x46);
			}
		}

		return ch2;
	}

	/**
	 * An empty array gives "" (the do-while runs only when n > 0).
	 * The array is overwritten in place, and
	 * the result is interned, so equal results share one instance.
	 */
	private static String decodeString(char[] encoded) {
		int j = 0;
		int n = encoded.length;
		char[] ch = encoded;

		if (n > 0) do {
			char c = ch[j];
			char x;

			// Each char is XORed with a key chosen by its index modulo 5; index 7 takes the case 2
			// key, index 4 the default. XOR is its own inverse, so running the same cycle twice
			// restores the input.
			switch (j % 5) {
			default:
				x = (char) 'F';
				break;

			case 0:
				x = (char) 44;
				break;

			case 1:
				x = (char) 84;
				break;

			case 2:
				x = (char) 37;
				break;

			case 3:
				x = (char) 48;
				break;
			}

			ch[j] = (char) (c ^ x);
			j++;
		} while (j < n);

		return new String(ch).intern();
	}
}
