package com.raltetor.install.controlpanel;
import com.raltetor.install.controlpanel.engine.InstallEngine;
import com.raltetor.install.controlpanel.gui.InstallGUI;
import com.raltetor.install.controlpanel.gui.InstallSplash;
import com.raltetor.install.controlpanel.gui.MessageDlg;
import com.raltetor.install.controlpanel.messaging.CPExecuteBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPExitMsg;
import com.raltetor.install.controlpanel.messaging.CPHelpButtonMsg;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.CPResetSourceOffsetMsg;
import com.raltetor.licensing.License;
import com.raltetor.licensing.LicenseManager;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Robot;
import java.awt.Window;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import javax.help.DefaultHelpBroker;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Entry-point class for the installer that answers help, exit, source-offset and install-exit
 * messages; almost all of its state is static and shared across the process.
 */
public class Install
implements CPHelpButtonMsg.Listener, CPExitMsg.Listener, CPResetSourceOffsetMsg.Listener, CPInstallExitMsg.Listener {
	private static InstallerServices services;
	private static boolean initialized;
	private static boolean cancelled;
	public static final String INSTALL_ID;
	public static String installDir;
	public static boolean batchMode2;
	public static final String MARKER_FILE;
	public static final String LOG_FILE;
	private static boolean verbose;
	static JDialog dialog;
	public static Locale locale;
	public static ConsoleStreams console;
	public static String productName;
	public static String productVersion;
	public static final String CONFIG_FILE;
	public static final String STATUS_FILE;
	private static InstallState state;
	private static LicenseManager licenseManager;
	private static License license;
	public static String sourceDir;
	static InstallSplash splash;
	static boolean noGui;
	private static File workingDir;
	private static boolean localeOutput;
	static boolean licenseChecked;
	private static boolean batch;
	private static boolean silent;
	static InstallGUI gui;
	private static boolean restart;
	static boolean exitRequested2;
	private static int exitStatus;
	public static String targetDir;
	public static String sourcePath;
	private static boolean debugMode2;
	private static ArchiveStream archiveReader;
	private static ArchiveStream archiveWriter;
	private static ArchiveStream checksumCalc;
	private static int startAt;
	private static int filesCopied;
	private static int stopAt;
	private static byte[] byteBuffer;
	private static final String[] strings;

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
					new DialogMessage("\n" + file));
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
					new DialogMessage("\n" + file));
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
							new DialogMessage(Messages.getString(strings[685])));
					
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
						new DialogMessage(Messages.getString(strings[658])));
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
					new DialogMessage(Messages.getString(strings[665])));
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
			console.getOut().println(Messages.getString(strings[594]) + strings[595] + milliSecs + "]");
			console.getOut().flush();
			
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
		if (noGui || gui == null) return;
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
	
	private void showHelp(CPHelpButtonMsg msg) {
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
					new DialogMessage(Messages.getString(strings[108]) + x.getMessage()));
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
				console.getOut().println(strings[54]);
				console.getOut().flush();
			}
		}
		BufferedOutputStream logFile = null;
		try {
			logFile = new BufferedOutputStream(new FileOutputStream(inFlight));
		} catch (FileNotFoundException fnfx) {
			console.getOut().println(strings[59]);
			console.getOut().flush();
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
				console.getOut().println(strings[61]);
				console.getOut().flush();
				iox.printStackTrace();
			}
			try {
				logFile.flush();
				logFile.close();
			} catch (IOException iox) {
				console.getOut().println(strings[60]);
				console.getOut().flush();
				iox.printStackTrace();
			}
		}
		console.getOut().println(strings[55]);
		console.getOut().flush();
		System.exit(exitCode);
	}

	public static boolean runCheck() {
		return isAllowed(null,null);
	}


	public static boolean isAllowed(String source, String option) {
		boolean odd = StringDecoder.flag;
		InstallEngine srcEngine = InstallEngine.getEngine();
		// A ready engine skips the whole console dialogue.
		if (srcEngine.isReady()) return true;

		PrintStream out = null;
		//Japanese locales may use a dedicated output stream
		if (Locale.JAPANESE.getLanguage().equals(locale.getLanguage()) && isEnabled2())
			out = console.getOut(true, strings[365]);
		else out = console.getOut();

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

		// byteBuffer holds the last console read: stopAt is the count of valid bytes, startAt the
		// first non-blank byte of the pending line, and filesCopied the index of its CR or LF.
		// Input left over from an earlier prompt is consumed before System.in is read again.
		startAt = filesCopied;
		boolean ignoring = true;
		while(ignoring && startAt < stopAt) {
			if (Character.isWhitespace((char) byteBuffer[startAt])) startAt++;
			else ignoring = false;
			if (odd) {
				break;
			}
		}
		ignoring = true;
		for (int i=startAt; i<stopAt && ignoring; i++) {
			if ((byteBuffer[i] == '\r') || ((byteBuffer[i] == '\n'))) {
				filesCopied = i;
				ignoring = false;
			}
			if (odd) {
				break;
			}
		}
		// No complete non-blank line is left in the buffer, so stopAt 0 forces a fresh read.
		if (startAt >= filesCopied) stopAt=0;
		try {
			if (0 == stopAt) {
				int attempts = 0;
				// Allows at most 10 reads. A read with no CR/LF or with only blanks counts as
				// empty and prompts again.
				while (stopAt == 0 && attempts < 10) {
					attempts++;
					out.print(strings[347] + Messages.getString(strings[355]));
					out.flush();
					// When exit has been requested, the canned two-byte reply in strings[364]
					// stands in for console input.
					if (exitRequested2) {
						byteBuffer = strings[364].getBytes();
						stopAt = 2;
						if (odd) {
							stopAt = System.in.read(byteBuffer);
						}					
					} else {
						stopAt = System.in.read(byteBuffer);
					}
					ignoring = true;
					startAt=filesCopied=0;
					while(ignoring && startAt < stopAt) {
						if (Character.isWhitespace((char) byteBuffer[startAt])) startAt++;
						else ignoring = false;
						if (odd) {
							break;
						}
					}
					ignoring = true;
					for (int i=startAt; i<stopAt && ignoring; i++) {
						if ((byteBuffer[i] == '\r') ||((byteBuffer[i] == '\n'))) {
							filesCopied = i;
							ignoring = false;
						}
						if (odd) {
							break;
						}
					}
					if (startAt>=filesCopied) {
						stopAt = 0;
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
					new DialogMessage(Messages.getString(strings[380]) + x.getMessage()));
			x.printStackTrace();
			return false;
		}
		String msgStr = new String(byteBuffer);
		msgStr.trim();
		String choice = msgStr.substring(startAt, filesCopied);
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
		startAt = filesCopied;
		while(ignoring && startAt < stopAt) {
			if (Character.isWhitespace((char) byteBuffer[startAt])) startAt++;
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
				if(startAt < stopAt) {
					filesCopied = startAt;
					ignoring = true;
					for (int i=startAt; i<stopAt && ignoring; i++) {
						if ((byteBuffer[i] == '\r') || ((byteBuffer[i] == '\n'))) {
							filesCopied = i;
							ignoring=false;
						}
						if (odd) {
							break;
						}
					}
					reply = msgStr.substring(startAt,filesCopied);
				} else {
					startAt=filesCopied=stopAt=0;
					while(stopAt == 0 && attempts < 10) {
						// When exit has been requested, the canned four-byte reply in strings[373]
						// replaces reading System.in.
						if (exitRequested2) {
							byteBuffer = strings[373].getBytes();
							stopAt = 4;
							if (odd) {
								stopAt = System.in.read(byteBuffer);
							}						
						} else {
							stopAt = System.in.read(byteBuffer);
						}					
						ignoring = true;
						for (int i=0; i<stopAt && ignoring; i++) {
							if ((byteBuffer[i] == '\r') || ((byteBuffer[i] == '\n'))) {
								filesCopied = i;
								ignoring=false;
							}
							if (odd) {
								break;
							}
						}
						if (startAt >= filesCopied) {
							stopAt = 0;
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
					String line = new String(byteBuffer);
					line.trim();
					reply = line.substring(startAt,filesCopied);
				}
			} catch (IOException x) {
				// Terse mode?
				if (isQuietOutput()) resetFlags();
				showDialog(6,
						strings[357], 
						new StringBuffer(Messages.getString(strings[363])),
						new StringBuffer(Messages.getString(strings[371])),
						new DialogMessage(Messages.getString(strings[362]) + x.getMessage()));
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
						console.getErr().println();
						console.getErr().println(strings[6] + 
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
			startAt=filesCopied=stopAt=0;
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
}
