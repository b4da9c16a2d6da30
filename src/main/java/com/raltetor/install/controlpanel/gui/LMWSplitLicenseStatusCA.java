package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Messages;
import com.raltetor.licensing.LicenseFile;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Licence management wizard step 3: splits the licence file into one file
 * per licence server in the destination folder and shows the files written.
 */
public class LMWSplitLicenseStatusCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private final JTextArea statusArea = new JTextArea();
	private final ArrayList<LicenseFile> separatedLicenses = new ArrayList<LicenseFile>();

	public LMWSplitLicenseStatusCA() {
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
		separatedLicenses.clear();
		add(new JScrollPane(statusArea), BorderLayout.CENTER);
		super.resetScreen();
	}

	/**
	 * Writes each server's licence of the file into the destination folder.
	 */
	public void splitLicenseFile(String licenseFile, String destination) {
		separatedLicenses.clear();
		LicenseFile license = new LicenseFile(new File(licenseFile));
		if (license.getSubLicenses().isEmpty()) {
			statusArea.append(Messages.getString(strings[2]) + licenseFile + "\n");
			return;
		}
		for (LicenseFile part : license.getSubLicenses()) {
			part.setFilePath(new File(destination, part.getFileName()).getPath());
			if (part.apply()) {
				separatedLicenses.add(part);
				statusArea.append(Messages.getString(strings[3]) + part.getPath() + "\n");
			} else {
				statusArea.append(Messages.getString(strings[4]) + part.getPath() + "\n");
			}
		}
	}

	/** @return the licence files written by the last split */
	public ArrayList<LicenseFile> getSeparatedLicenses() {
		return separatedLicenses;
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
		return InstallGUI.appTitle + strings[5];
	}
}
