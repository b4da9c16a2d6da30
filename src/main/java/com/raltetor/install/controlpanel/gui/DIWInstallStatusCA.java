package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Hardware key wizard status page (also licence configuration wizard step
 * 5): installs the hardware key drivers with the dongle tool, for the types
 * named in a licence file or for the types picked, and shows the progress.
 */
public class DIWInstallStatusCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private final boolean contentOnly;
	private final JTextArea statusArea = new JTextArea();
	private Thread installThread = null;
	private volatile boolean cancelled = false;

	/**
	 * @param contentOnly true in the hardware key wizard, false in the licence configuration wizard
	 */
	public DIWInstallStatusCA(boolean contentOnly) {
		super(screenTitle, null, new ButtonNavArea.Configuration(6, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		this.contentOnly = contentOnly;
		setLayout(new BorderLayout());
		statusArea.setEditable(false);
		statusArea.setBorder(new EmptyBorder(10, 15, 0, 20));
	}

	@Override
	public void resetScreen() {
		removeAll();
		statusArea.setText("");
		cancelled = false;
		add(new JScrollPane(statusArea), BorderLayout.CENTER);
		super.resetScreen();
	}

	/**
	 * Runs the dongle tool on a thread: with the licence file when one is
	 * given, else once for each hardware key type.
	 */
	public void installProducts(final String licenseFile, final ArrayList types) {
		if (installThread != null && installThread.isAlive()) {
			return;
		}
		installThread = new Thread() {
			@Override
			public void run() {
				if (licenseFile != null) {
					report(Messages.getString(strings[2]) + licenseFile);
					DIWdongleSelectionCA.launchDIPwithLicenseFile(licenseFile);
				}
				for (int i = 0; licenseFile == null && types != null && i < types.size() && !cancelled; i++) {
					report(Messages.getString(strings[3]) + types.get(i));
					DIWdongleSelectionCA.launchDIPwithTypeOption(((Integer) types.get(i)).intValue());
				}
				report(Messages.getString(strings[cancelled ? 5 : 4]));
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (getParent() instanceof ToolsPageArea) {
							((ToolsPageArea) getParent()).changeNavArea(new ButtonNavArea.Configuration(
								contentOnly ? 4 : 2, ButtonNavArea.DEFAULT_STYLE));
						}
					}
				});
			}
		};
		installThread.setPriority(Thread.MIN_PRIORITY);
		installThread.start();
	}

	private void report(final String line) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				statusArea.append(line + "\n");
			}
		});
	}

	/** Stops before the next hardware key type. */
	public void cancel() {
		cancelled = true;
	}

	/** The page is left once the dongle tool has finished. */
	@Override
	public boolean isValidExitState() {
		return installThread == null || !installThread.isAlive();
	}

	@Override
	public String getScreenTitle() {
		return screenTitle;
	}

	@Override
	public String getQALocator() {
		return InstallGUI.appTitle + strings[6];
	}
}
