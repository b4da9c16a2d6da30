package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.NativeUtils;
import com.raltetor.install.controlpanel.messaging.CPExitMsg;
import com.raltetor.install.controlpanel.messaging.CPHelpButtonMsg;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPResetSourceOffsetMsg;
import java.awt.HeadlessException;
import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class Install implements CPHelpButtonMsg.Listener, CPExitMsg.Listener, CPResetSourceOffsetMsg.Listener, CPInstallExitMsg.Listener {
   private static InstallContext bundle;
   private static boolean isWindows;
   private static boolean debugMode2;
   public static final String productName;
   public static boolean      exitRequested;
   public static boolean      forceInstall;
   private static NativeUtils nativeUtils;
   public static Locale       locale;
   public  static Console     console;
   public  static final String PROPS_FILE;
   public  static final String TEMP_DIR;
   public         static String classPathSeparator;
   private static String  installFileName;
   private static String  language;
   private static String  dataDirOption;
   private static CachedPath cachedPath;
   private static boolean queued;
   static boolean         modeSelected;
   private static boolean reinstall;
   private static boolean         batchMode;
   private static boolean         removeMode;
   private static boolean         repairMode;
   private static boolean offline;
   private static boolean         autoRun;
   private static int             headlessFlag;   // -1: not decided yet, 0: off, 1: on
   private static File            installFile;
   private static File            logFile;
   private static File            backupFile;
   private static boolean         checkOnly;
   private static File            configFile;
   private static boolean configSpecified;
   private static boolean         isSilent;
   private static boolean         debugEnabled;
   private static boolean         createShortcuts;
   private static boolean         listOnly;
   static boolean               customPropsSet;
   static boolean               cleanupNeeded2;
   private static boolean         overwriteExisting;
   private static boolean acceptedLicense;
   private static boolean headless;
   private static boolean enabled;
   private static boolean         chineseLocale;
   private static boolean         localesLoaded;
   static boolean               exitRequested2;
   public  static String                     helpVersion;
   public static String                      buildVersion;
   public         static long   startTime;
   public static boolean lockFileExists;
   public static boolean forceOverwrite;
   public static boolean javaInitialized;
   private static boolean cleanupNeeded;
   /**
    * String table used throughout the class.
    */
   private static final String[] strings;

  /**
   * Entry point for entire application
   * @param args command-line arguments
   */
  public static void main(String args[]) {
    boolean keepGoing = StringDecoder.active;
	  loadEnvironment();
	  prepareStartup();
	  if(isNativePlatform()) {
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
            modeSelected = true;
            // Mode options turn the flag on only while it is still -1, so the explicit off option
            // wins wherever it appears on the command line.
            if (-1 == headlessFlag) {
            	headlessFlag = 1;
            }
            if (lockFileExists) {
              showMessage(null, Messages.getString(strings[495]), Messages.getString(strings[440]), 0);
              System.exit(-1);
            }
            // Mode options take the next argument as their file. If none is left, usage is printed
            // and main returns without starting the install.
            ++i;
            if (i >= args.length) {
            	console.output().println(Messages.getString(strings[444]));
            	console.output().println(strings[411] + Messages.getString(strings[413]) + strings[479]);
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
            modeSelected = true;
            reinstall = true;
            if (-1 == headlessFlag) {
            	headlessFlag = 1;
            }
            ++i;
            if (i >= args.length) {
            	console.output().println(Messages.getString(strings[483]));
            	console.output().println(strings[411]+ Messages.getString(strings[520]) + strings[429]);
            	promptToViewLog(true);
               return;
            }
            logFile = resolveFile(getEnvOrDefault(strings[510],args[i]));
            if (null == logFile) {
               promptToViewLog(true);
               return;
            }
        } else if(args[i].equalsIgnoreCase(strings[439]) || args[i].equalsIgnoreCase(strings[502])) {
        	modeSelected = true;
        	batchMode = true;
            if (-1 == headlessFlag) {
            	headlessFlag = 1;
            }
	        ++i;
	        if (i >= args.length) {
	        	console.output().println(Messages.getString(strings[517]));
	        	console.output().println(strings[411]+ Messages.getString(strings[506]) + strings[428]);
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
        		console.output().println(Messages.getString(strings[482]));
            	console.output().println(strings[411]+ Messages.getString(strings[506]) + strings[423]);
        		promptToViewLog(true);
        		return;
        	}
        	chineseLocale = true;
        } else if(args[i].equalsIgnoreCase(strings[490]) || args[i].equalsIgnoreCase(strings[467])) {
        	modeSelected = true;
        	removeMode = true;
            if (-1 == headlessFlag) {
            	headlessFlag = 1;
            }
        	if( lockFileExists ) {
        		showMessage(null, Messages.getString(strings[431]), Messages.getString(strings[440]), 0);
        		System.exit(-1);
        	}
        } else if(args[i].equalsIgnoreCase(strings[448]) || args[i].equalsIgnoreCase(strings[496])) {
        	modeSelected = true;
        	repairMode = true;
            if (-1 == headlessFlag) {
            	headlessFlag = 1;
            }
        	if( lockFileExists ) {
        		showMessage(null, Messages.getString(strings[422]), Messages.getString(strings[440]), 0);
        		System.exit(-1);
        	}
        } else if(args[i].equalsIgnoreCase(strings[508])) {
            modeSelected       = true;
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
        	configSpecified = true;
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
        	if( !isNativePlatform() ) continue;
        	if( !hasInstallMarker() ) {
        		showMessage(null, MessageFormat.format(Messages.getString(strings[469]),getRootPath() + strings[44] + File.separator + PROPS_FILE + strings[21]), Messages.getString(strings[432]), 0);
        		System.exit(-1);
        		return;
        	}
        	overwriteExisting = true;
        } else if(args[i].equalsIgnoreCase(strings[438])) {
        	if( !isNativePlatform() ) continue;
        	acceptedLicense = true;
    	} else if(args[i].equalsIgnoreCase(strings[457])) {
        	if( !isNativePlatform() ) continue;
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
				console.output().println(Messages.getString(strings[435]));
			}
        } else if(args[i].equalsIgnoreCase(strings[437])) {
			try {
				UIManager.setLookAndFeel(strings[493]);
			}catch(Exception ex) {
				console.output().println(Messages.getString(strings[463]));
			}							
       } else if(args[i].equalsIgnoreCase(strings[424])) {
			try {
				UIManager.setLookAndFeel(strings[486]);
			}catch(Exception ex) {
				console.output().println(Messages.getString(strings[527]));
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
        	if (lockFileExists) {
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
           // the install, remove, repair and helpVersion branches test lockFileExists to catch
           // them when they come later.
           lockFileExists = true;
           if (null != helpVersion) {
        	   showMessage(null, Messages.getString(strings[446]), Messages.getString(strings[465]), 0);
        	   System.exit(-1);
           }
           if (modeSelected) {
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
      if (exitRequested2 && (null == getBuildVersion() || !lockFileExists) && !modeSelected) {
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

}
