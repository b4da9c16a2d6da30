/*
 * Merges the licences of a parsed licence file into a target licence file and reports each step as
 * a line in a read-only text area. resetScreen clears the area, the server set-up flag and the
 * host id, which other steps set and read through the accessors. mergeLicenses then appends its
 * lines to the cleared area.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Messages;
import com.raltetor.licensing.LicenseFile;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Licence configuration wizard step 7: merges the licence file into the
 * licence target and shows what was merged; keeps whether a licence server
 * set-up was asked for, and for which host.
 */
public class LCWImportLicenseStatusCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private final JTextArea statusArea = new JTextArea();
	private boolean serverSetupRequested = false;
	private String selectedServerHostId = null;

	public LCWImportLicenseStatusCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(2, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
		statusArea.setEditable(false);
		statusArea.setBorder(new EmptyBorder(10, 15, 0, 20));
	}

	@Override
	public void resetScreen() {
		removeAll();
		statusArea.setText("");
		serverSetupRequested = false;
		selectedServerHostId = null;
		add(new JScrollPane(statusArea), BorderLayout.CENTER);
		super.resetScreen();
	}

	public void setServerSetupRequested(boolean requested) {
		serverSetupRequested = requested;
	}

	public boolean getServerSetupRequested() {
		return serverSetupRequested;
	}

	public void setSelectedServerHostId(String hostId) {
		selectedServerHostId = hostId;
	}

	public String getSelectedServerHostId() {
		return selectedServerHostId;
	}

	/**
	 * Adds the licences of the servers picked to the licence file of the
	 * licence target (a folder, or the licence file itself).
	 */
	public void mergeLicenses(String licenseTarget, LicenseFile license, ArrayList hostIds) {
		if (licenseTarget == null) {
			statusArea.append(Messages.getString(strings[2]) + "\n");
			return;
		}
		File target = new File(licenseTarget);
		// A folder target gets the merged file inside it, under the incoming licence's own file
		// name; any other path is taken as the file itself.
		if (target.isDirectory()) {
			target = new File(target, license.getFileName());
		}
		LicenseFile merged = new LicenseFile(target);
		Collection<LicenseFile> parts = license.getSubLicenses();
		// A licence with no sub-licences is treated as one part: the licence itself.
		if (parts.isEmpty()) {
			parts = Collections.singletonList(license);
		}
		for (LicenseFile part : parts) {
			// A part is merged when no host filter is given, when it is the only part, or when its
			// server host id is in hostIds. With parts A, B and C and only B's id in hostIds, only
			// B is merged; a single part is merged even if hostIds leaves it out.
			if (hostIds == null || parts.size() == 1 || hostIds.contains(part.getServerHostId())) {
				merged.add(part);
				statusArea.append(Messages.getString(strings[3]) + part.getFileName() + "\n");
			}
		}
		merged.setFilePath(target.getPath());
		// The result of apply picks the success or the failure text, and the target path follows
		// it.
		statusArea.append(Messages.getString(strings[merged.apply() ? 4 : 5]) + target.getPath() + "\n");
	}

	@Override
	public boolean isValidExitState() {
		return true;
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
