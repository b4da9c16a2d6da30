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

public class Install implements CPHelpButtonMsg.Listener, CPExitMsg.Listener, CPResetSourceOffsetMsg.Listener, CPInstallExitMsg.Listener {
   private static InstallContext bundle;
   private static boolean isWindows;
   private static boolean cancelled;
   private static boolean aix;
   private static boolean debugMode2;
   public static String productName;
   public static String fontFamily;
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
   private static com.raltetor.licensing.LicenseEngine engineLicense;
   private static com.raltetor.licensing.LicenseInfo licenseInfo;
   public static String classPathSeparator;
   static InstallSplash splash;
   private static String hostName;
   private static String installFileName;
   private static String language;
   private static String dataDirOption;
   private static CachedPath cachedPath;
   private static boolean queued;
   static boolean enabledFlag;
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
   private static final String[] strings;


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
                  hostName = null;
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
}
