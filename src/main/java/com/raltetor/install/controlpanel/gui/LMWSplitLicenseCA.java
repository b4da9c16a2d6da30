/*
 * Collects two paths, a licence file to split and a destination, and validates them before the
 * wizard moves on. setSelection rebuilds both fields on each call and carries over their earlier
 * text. The getters trim the text and pass it through Install.toNativeSeparators. isValidExitState
 * uses those getters, so setSelection must have run first.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Licence management wizard step 2: the licence file to split into one file
 * per licence server, and the folder the files go to.
 */
public class LMWSplitLicenseCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private JTextField licenseField = null;
	private JTextField destinationField = null;

	public LMWSplitLicenseCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	public void setSelection() {
		removeAll();
		// The new fields keep the text of the old ones, so stepping back into this screen does not
		// lose the user's input.
		licenseField = new JTextField(licenseField == null ? "" : licenseField.getText());
		destinationField = new JTextField(destinationField == null ? "" : destinationField.getText());
		JPanel panel = addStepPanel(new GridLayout(4, 1), BorderLayout.NORTH);
		panel.add(new JLabel(Messages.getString(strings[2])));
		panel.add(licenseField);
		panel.add(new JLabel(Messages.getString(strings[3])));
		panel.add(destinationField);
	}

	public String getSelectedLicFile() {
		return Install.toNativeSeparators(licenseField.getText().trim());
	}

	public String getDestinationSelected() {
		return Install.toNativeSeparators(destinationField.getText().trim());
	}

	/** The licence file must be readable; the destination a folder or a new path. */
	@Override
	public boolean isValidExitState() {
		File license = new File(getSelectedLicFile());
		File destination = new File(getDestinationSelected());
		// A missing path, a folder or an unreadable file is rejected first, so the destination is
		// checked only once the licence file passes.
		if (!license.isFile() || !license.canRead()) {
			Install.showDialog(6, strings[4], new StringBuffer(Messages.getString(strings[5])),
				new StringBuffer(Messages.getString(strings[6]) + license.getPath()));
			return false;
		}
		// The destination is rejected when it is blank or names an existing file. An existing
		// folder passes, and so does a path that does not exist yet, such as a new folder name.
		if (getDestinationSelected().length() == 0 || destination.isFile()) {
			Install.showDialog(6, strings[4], new StringBuffer(Messages.getString(strings[5])),
				new StringBuffer(Messages.getString(strings[7]) + destination.getPath()));
			return false;
		}
		return true;
	}

	@Override
	public String getScreenTitle() {
		return screenTitle;
	}

	@Override
	public String getQALocator() {
		return InstallGUI.appTitle + strings[8];
	}
}
