package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.EngineHolder;
import com.raltetor.install.controlpanel.engine.EngineLoader;
import com.raltetor.install.controlpanel.engine.EngineRegistry;
import com.raltetor.install.controlpanel.engine.NativeUtils;
import com.raltetor.install.controlpanel.gui.InstallGUI;
import com.raltetor.install.controlpanel.gui.InstallSplash;
import com.raltetor.install.controlpanel.messaging.CPExitMsg;
import com.raltetor.install.controlpanel.messaging.CPHelpButtonMsg;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.CPResetSourceOffsetMsg;
import com.raltetor.install.toolkit.MSITK_installSet;
import com.raltetor.licensing.EngineLicense;
import com.raltetor.licensing.LicenseInfo;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.nio.channels.FileLock;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.zip.ZipFile;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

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
public class Install implements 
CPHelpButtonMsg.Listener, CPExitMsg.Listener, CPResetSourceOffsetMsg.Listener, CPInstallExitMsg.Listener
{
	private static InstallContext bundle;
	private static boolean isWindows;
	private static boolean cancelled;
	public static final String productName;
	public static String fontFamily;
	public static boolean exitRequested;
	public static boolean forceInstall;
	public static boolean javaVersionFlag;
	public static final String MARKER_FILE;
	public static final String helpUrl;
	public static final String LOG_FILE;
	public boolean changed;
	public static String installDir;
	private static boolean quiet;
	public static ArrayList pendingFiles;
	public static boolean active;
	private static NativeUtils nativeUtils;
	private static int retryCount;
	private static LinkedHashMap localeMap;
	public static ArrayList messages;
	public static String itemSeparator;
	public static Console console;
	public static String configPath;
	public static String dataPath;
	public static final String PROPS_FILE;
	public static final String TEMP_DIR;
	private static LicenseInstallInfo status;
	private static EngineLicense engineLicense;
	private static LicenseInfo licenseInfo;
	public static String classPathSeparator;
	static InstallSplash splash;
	private static String hostName;
	private static String installFileName;
	private static String language;
	private static String dataDirOption;
	private static CachedPath cachedPath;
	private static boolean queued;
	static boolean fileInstall;
	private static boolean reinstall;
	private static boolean batchMode;
	private static boolean removeMode;
	private static boolean repairMode;
	private static boolean offline;
	private static boolean autoRun;
	private static File installFile;
	private static boolean checkOnly;
	private static File configFile;
	private static boolean requireConfig;
	private static boolean batchSilent;
	private static boolean listOnly;
	static boolean customPropsSet;
	static boolean cleanupPending;
	private static boolean overwriteExisting;
	private static boolean acceptedLicense;
	private static boolean headless;
	static InstallGUI gui;
	private static boolean enabled;
	static boolean quickRequested;
	private static int inputCount;
	public static String helpVersion;
	public static String buildVersion;
	public static String helpText;
	public static String helpUrlText;
	public static long startTime;
	public static long elapsedTime;
	public static boolean fileLocked;
	public static boolean forceOverwrite;
	public static MSITK_installSet installSet;
	public static boolean guiReady;
	public static boolean debugMode;
	public static JFrame mainFrame;
	public static boolean useSystemLocale;
	public static String docTarget;
	public static String accessPath;
	private static String defaultTheme;
	private static ArchiveStream archiveReader;
	private static ArchiveStream archiveWriter;
	private static ArchiveStream checksumCalc;
	private static final String[] strings;
	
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
		fileInstall = true;
		batchSilent = silent;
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
		if (Install.itemSeparator == null)
			return "@";
		else
			return Install.itemSeparator;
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
    		Install.itemSeparator = "@";
    		if (!b)
    			return;
    	}
    	
		// Takes the lowest code no item uses, e.g. '!' (33) when some item contains '@'. If the
		// items use every code from 33 to 127, temp is empty and get(0) throws
		// IndexOutOfBoundsException.
		Install.itemSeparator = Character.toString((char)Integer.parseInt(temp.get(0).toString()));
    }
	
	public static void runFileHandler(File target)
	{
		if (isWindowsOs())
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
			
			Runtime.getRuntime().exec(strings[51]+batch.getAbsolutePath()).waitFor();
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
		if (isWindowsOs())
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
			bos.write(new String(MessageFormat.format(Messages.getString(strings[17]), getBundle().getVersion(), System.getProperty(strings[11]), System.getProperty(strings[7]))).getBytes());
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
		// This is always set to true here, and runInstall may replace it with docOnly or
		// softwareOnly. Only flags that are set are passed on, so a false value is never sent.
		EngineHolder.getInstance().setInstallOption(true);
		if (debugMode)
		{
			EngineHolder.getInstance().setDebugMode(true);
		}
		if (guiReady)
		{
			EngineHolder.getInstance().setGuiReady(true);
		}
		if (helpUrlText != null)
		{
			EngineHolder.getInstance().setHelpUrlText(helpUrlText);
		}
		if (installSet != null)
		{
			EngineHolder.getInstance().setInstallSet(installSet);
			if (installSet.getReleases() != null)
				EngineHolder.getInstance().setReleases(installSet.getReleases());
		}
	}
	
	public void runInstall()
	{
		boolean b = StringDecoder.breakFlag;
		
		initPid();
		detectHostName();
		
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
		if (!fileInstall && !customPropsSet && !cleanupPending && enabled && !quickRequested && !forceOverwrite)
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
		
		EngineHolder.getInstance().setModes(fileInstall, removeMode, repairMode, batchMode);
		// quickRequested is passed on only when this is not a file install.
		if (!fileInstall)
		{
			EngineHolder.getInstance().setQuickRequested(quickRequested);
		}
		EngineHolder.getInstance().setCustomPropsSet(customPropsSet);
		EngineHolder.getInstance().setCleanupPending(cleanupPending);
		EngineHolder.getInstance().setFileLocked(fileLocked);
		EngineHolder.getInstance().setOverwriteExisting(overwriteExisting);
		EngineHolder.getInstance().setAcceptedLicense(acceptedLicense);
		EngineHolder.getInstance().setHeadless(headless);
		EngineHolder.getInstance().setAutoRun(autoRun);
		
		if (helpUrlText != null)
		{
			EngineHolder.getInstance().setHelpUrlText(helpUrlText);
		}		
		if (getBuildVersion() != null)
		{
			EngineHolder.getInstance().setBuildVersion(getBuildVersion());
		}
		if (getSetupVersion() != null)
		{
			EngineHolder.getInstance().setSetupVersion(getSetupVersion());
		}

		if (installSet != null)
		{
			if (installSet.getDocOnlyOption())
			{
				// Both options are checked, and softwareOnly is applied after docOnly.
				EngineHolder.getInstance().setInstallOption(ThemeConfig.docOnly);
			}
			if (installSet.getSWOnlyOption())
			{
				EngineHolder.getInstance().setInstallOption(ThemeConfig.softwareOnly);
			}
		}
		
		Preparer.prepare();
		
		// Only the first matching mode is announced; the archive streams are
		// created only when none of these modes applies.
		announce:
		{
			if (fileInstall && !reinstall && !batchMode && !offline)
			{
				// A failed batch preparation sends both exit messages with status 1 and returns
				// before the engine and GUI are started.
				if (!prepareBatch())
				{
					CPMessageBroker.sendMessage(CPExitMsg.getInstance());
					CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
					return;
				}
				EngineHolder.getInstance().setInstallFile(installFile);
				console.getOut().println();	
				showNotice(JOptionPane.INFORMATION_MESSAGE, 
						strings[579], 
						null, 
						new StringBuffer(Messages.getString(strings[613])));
				if (!b)
					break announce;
			}
			if (reinstall)
			{
				console.getOut().println();
				showNotice(JOptionPane.INFORMATION_MESSAGE, 
						strings[567], 
						null, 
						new StringBuffer(Messages.getString(strings[601])));
				if (!b)
					break announce;
			}
			if (batchMode)
			{
				console.getOut().println();
				showNotice(JOptionPane.INFORMATION_MESSAGE, 
						strings[563], 
						null, 
						new StringBuffer(Messages.getString(strings[597])));
				if (!b)
					break announce;
			}
			if (quickRequested)
			{
				console.getOut().println();
				showNotice(JOptionPane.INFORMATION_MESSAGE, 
						strings[577], 
						null, 
						new StringBuffer(Messages.getString(strings[604])));
				if (!b)
					break announce;
			}
			if (offline)
			{
				console.getOut().println();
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
		if (isWindowsOs())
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
			gui = new InstallGUI((Install.customPropsSet || Install.cleanupPending || Install.fileInstall || Install.quickRequested), mainFrame);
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
        			new DialogMessage(MessageFormat.format(Messages.getString(strings[607]), expiryNotice.getDetail(), installFileName)));
        	expiryNotice.acknowledge();
        }
		
        if (gui != null)
        {
        	// Only the first matching mode is run.
        	modeSelection:
        	{
        		if (fileInstall && !reinstall && !batchMode && !offline)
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
        		if (customPropsSet || cleanupPending)
        		{
        			gui.runReboot();
        			if (!b)
        				break modeSelection;
        		}
        		// Quick mode also runs when the engine itself reports a quick install.
        		if (isQuick() || quickRequested || EngineHolder.getInstance().hasQuickInstall())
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
		
		if (requireConfig)
		{
			String key = strings[611];
			if (configFile == null)
			{
				int choice = showDialog(3, 
							strings[620], 
							new StringBuffer(Messages.getString(strings[618])), 
							new StringBuffer(MessageFormat.format(Messages.getString(strings[610]), installFileName)), 
							new DialogMessage(Messages.getString(strings[603]) + Messages.getString(key)));
				// A choice of 14 sends the exit messages with status 1. Any other choice
				// continues.
				if (choice == 14)
				{
					CPMessageBroker.sendMessage(CPExitMsg.getInstance());
					CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
				}
			}
		}
		
		if (!fileInstall && !customPropsSet && !cleanupPending && !quickRequested && !forceOverwrite)
		{
			if (isWindowsOs())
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
								new DialogMessage(Messages.getString(strings[612])));
					}
					// A choice of 13 runs the action with val and then exits with status 0.
					if (choice == 13)
					{
						this.runAction(strings[615], val, "P");
						showNotice(6, 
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
	
	public static void setStatusCode(int statCode)
	{
		inputCount = statCode;
	}
	
	public void unregisterMessages()
	{
		removeMsgListeners();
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
				console.getErr().println(Messages.getString(strings[627]));
				if (b)
					console.getErr().println(Messages.getString(strings[624]));
			}
			else
				console.getErr().println(Messages.getString(strings[624]));
			if (title != null)
				console.getErr().println(titleString+Messages.getString(strings[626])+title);
			if (message != null)
				console.getErr().println(titleString+Messages.getString(strings[625])+message.toString());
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
			startTime = getFileSize(f.getPath());
			elapsedTime = getFileOffset(f.getPath());
			// A -1 from either the size or the offset marks the archive as unusable.
			if (startTime == -1L || elapsedTime == -1L)
			{
				showMessage(null,
						MessageFormat.format(Messages.getString(strings[189]), path), 
						Messages.getString(strings[191]), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// Source offsets are loaded only when the archive reports a nonzero offset.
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
}
