/*
 * Runs the install of the selected products through the message broker and mirrors its progress on
 * screen. The constructor registers for IPWInstallingProductMsg and builds the widgets with
 * resetScreen. installProducts sends an IPWInstallProductMsg from a low-priority thread when
 * Install.isInteractive(), and on the calling thread otherwise. Progress reports arrive in
 * installingProductMsgSent, and they and the final result line are applied to Swing on the event
 * thread through invokeLater. The two flags, set after resetScreen and before the run, choose the
 * result text and the final navigation buttons.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.ReleaseNote;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.IPWInstallProductMsg;
import com.raltetor.install.controlpanel.messaging.IPWInstallingProductMsg;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Last screen of the install products wizard: runs the install of the
 * selected products and shows its progress. Cancel is handled by the page
 * area (pause, confirm, cancel messages to the engine).
 */
public class IPWInstallStatusCA extends ContentArea implements IPWInstallingProductMsg.Listener
{
	public static String screenTitle;
	public static String stepTitle;
	private static String qaLocator;

	private JProgressBar progressBar = null;
	private JLabel productLabel = null;
	private JLabel fileLabel = null;
	private JTextArea statusArea = null;

	/**
	 * Adds a different success text; cleared by resetScreen, so set it after the reset.
	 */
	private boolean adlSoftwareOnly = false;
	/**
	 * Adds an extra note to the success text and switches the final buttons to the (28, 4)
	 * configuration; cleared by resetScreen.
	 */
	private boolean licAuthcodesMissing = false;
	/**
	 * Saved by installProducts for UpdateReleaseNoteDisplayInfo; while it is null, that method
	 * changes nothing.
	 */
	private String installTarget = null;
	/**
	 * Set only on the interactive path; a live thread blocks a second start and blocks leaving the
	 * screen.
	 */
	private Thread installThread = null;

	private static final String[] strings = new String[8];

	static
	{
		for(int i = 0; i < strings.length; i++)
		{
			strings[i] = decode("");
		}
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
		qaLocator = InstallGUI.appTitle + HomeContentArea.qaRoot + InstallGUI.appTitle + HomeContentArea.qaSection + InstallGUI.appTitle + strings[7];
	}

	// strings are kept XOR-masked with a five-value key
	private static String decode(String masked)
	{
		char[] chars = masked.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			switch(i % 5)
			{
				case 0: key = 95; break;
				case 1: key = 38; break;
				case 2: key = 71; break;
				case 3: key = 14; break;
				default: key = 104; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public IPWInstallStatusCA()
	{
		super(screenTitle, null, new ButtonNavArea.Configuration(6, ButtonNavArea.DEFAULT_STYLE));
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(10, 15, 10, 20));
		// The listener stays registered with the shared broker until removeMsgListeners is called.
		CPMessageBroker.addMsgListener(IPWInstallingProductMsg.getInstance(), this);
		resetScreen();
	}

	/** Empties the progress display and forgets the flags of the last run. */
	public void resetScreen()
	{
		// All widgets are rebuilt, so references kept from before the reset no longer point at
		// what is shown.
		removeAll();
		adlSoftwareOnly = false;
		licAuthcodesMissing = false;
		// Puts back the navigation configuration that runInstall replaces when a run ends.
		buttonConfig = new ButtonNavArea.Configuration(6, ButtonNavArea.DEFAULT_STYLE);
		productLabel = new JLabel(" ");
		productLabel.setFont(new Font(Install.fontFamily, Font.BOLD, 12));
		fileLabel = new JLabel(" ");
		fileLabel.setFont(new Font(Install.fontFamily, Font.PLAIN, 12));
		progressBar = new JProgressBar(0, 100);
		progressBar.setStringPainted(true);
		JPanel top = new JPanel(new GridLayout(0, 1, 0, 5));
		top.setOpaque(false);
		top.add(productLabel);
		top.add(progressBar);
		top.add(fileLabel);
		statusArea = new JTextArea();
		statusArea.setEditable(false);
		statusArea.setFont(new Font(Install.fontFamily, Font.PLAIN, 12));
		JScrollPane scroll = new JScrollPane(statusArea);
		scroll.setBorder(new EmptyBorder(10, 0, 0, 0));
		add(top, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
		// The superclass reset runs after the new widgets are in place.
		super.resetScreen();
	}

	public void setADLSoftwareOnly(boolean adlSoftwareOnly)
	{
		this.adlSoftwareOnly = adlSoftwareOnly;
	}

	public void setLicAuthcodesMissing(boolean licAuthcodesMissing)
	{
		this.licAuthcodesMissing = licAuthcodesMissing;
	}

	/**
	 * Asks the engine to install the selected products from source to target:
	 * in a thread of its own when a user watches, else at once.
	 */
	public void installProducts(final String source, final String target)
	{
		installTarget = target;
		// Without a watching user the install runs on this thread and returns once the result
		// update is queued.
		if(!Install.isInteractive())
		{
			runInstall(source, target);
			return;
		}
		// A call while an earlier install thread is still alive returns without starting another
		// run.
		if(installThread != null && installThread.isAlive())
			return;
		installThread = new Thread() {
			public void run()
			{
				runInstall(source, target);
			}
		};
		installThread.setPriority(Thread.MIN_PRIORITY);
		installThread.start();
	}

	private void runInstall(String source, String target)
	{
		IPWInstallProductMsg msg = new IPWInstallProductMsg(source, target);
		// Error status is cleared before sending, so isSuccess and getErrorMsg describe this send
		// only.
		msg.resetErrorStatus();
		CPMessageBroker.sendMessage(msg);
		// Example: success with adlSoftwareOnly false and licAuthcodesMissing true gives the
		// strings[2] text followed by the strings[4] text; failure gives the strings[5] text
		// followed by the engine's error message.
		final String result = msg.isSuccess()
			? Messages.getString(adlSoftwareOnly ? strings[3] : strings[2])
				+ (licAuthcodesMissing ? Messages.getString(strings[4]) : "")
			: Messages.getString(strings[5]) + msg.getErrorMsg();
		buttonConfig = licAuthcodesMissing
			? new ButtonNavArea.Configuration(28, 4, ButtonNavArea.DEFAULT_STYLE)
			: new ButtonNavArea.Configuration(4, ButtonNavArea.DEFAULT_STYLE);
		// Swing components are changed only on the event thread, so the text and the button swap
		// are queued there.
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				statusArea.append(result + "\n");
				// The navigation area is swapped only when this screen sits inside a
				// ProductsPageArea.
				if(getParent() instanceof ProductsPageArea)
					((ProductsPageArea)getParent()).changeNavArea(buttonConfig);
			}
		});
	}

	/** Shows the progress the engine reports. */
	public void installingProductMsgSent(IPWInstallingProductMsg msg)
	{
		// All values are read from the message before queueing, so the Runnable shows them as they
		// were when the message arrived.
		final String text = msg.getMsg();
		final String packageName = msg.getPackageName();
		// The label is taken only when the message marks it as changed; otherwise the product
		// label keeps its text.
		final String label = msg.labelChanged ? msg.getLabel() : null;
		final String fileName = msg.getFileName();
		final int percent = msg.getPercentComplete();
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				if(text != null)
					statusArea.append(text + "\n");
				if(packageName != null)
					fileLabel.setText(packageName);
				// A message carrying text or a package name counts as a status line only; for
				// example, text with 40 percent appends the line and leaves the bar and product
				// label as they were.
				if(text != null || packageName != null)
					return;
				if(label != null)
					productLabel.setText(label);
				if(fileName != null)
					fileLabel.setText(fileName);
				progressBar.setValue(percent);
			}
		});
	}

	/**
	 * Points the release notes of the installed products, known by product and
	 * file name, at their place under the install target.
	 */
	public void UpdateReleaseNoteDisplayInfo()
	{
		ArrayList notes = Install.getItems();
		// Items that are not ReleaseNote objects are skipped.
		for(int i = 0; installTarget != null && i < notes.size(); i++)
		{
			if(!(notes.get(i) instanceof ReleaseNote))
				continue;
			ReleaseNote note = (ReleaseNote)notes.get(i);
			// Relative note paths are resolved against the target; for example, target "/opt/app"
			// and "docs/notes.html" become "/opt/app/docs/notes.html", and absolute paths stay
			// unchanged.
			if(!new File(note.getPath()).isAbsolute())
				note.setPath(new File(installTarget, note.getPath()).getPath());
		}
	}

	/** Not while the install runs. */
	public boolean isValidExitState()
	{
		// True before any interactive install and after its thread ends; the non-interactive path
		// never sets the thread.
		return installThread == null || !installThread.isAlive();
	}

	public String getScreenTitle()
	{
		return screenTitle;
	}

	public String getQALocator()
	{
		return qaLocator.intern();
	}

	public void removeMsgListeners()
	{
		CPMessageBroker.removeMsgListener(IPWInstallingProductMsg.getInstance(), this);
	}
}
