/*
 * Asks for the installer the batch file runs on the server: setSelection fills a text field from
 * the shared BatchToolPojo, isValidExitState checks the entry, and getBTData stores it. setBTData
 * must come before setSelection, and setSelection before isValidExitState, which reads the field.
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
 * Batch tool step 2: the installer the batch file runs on the server.
 */
public class BTInstallerPathCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private BatchToolPojo batchData = null;
	private JTextField installerField = null;

	public BTInstallerPathCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	public void setSelection() {
		removeAll();
		String installer = batchData.getBatchServerMSI();
		// A null installer shows as an empty field rather than the text null.
		installerField = new JTextField(installer == null ? "" : installer);
		installerField.setToolTipText(Messages.getString(strings[3]));
		JPanel panel = addStepPanel(new GridLayout(2, 1), BorderLayout.NORTH);
		panel.add(new JLabel(Messages.getString(strings[2])));
		panel.add(installerField);
	}

	public void setBTData(BatchToolPojo data) {
		batchData = data;
	}

	public BatchToolPojo getBTData() {
		if (installerField != null) {
			// Surrounding blanks are trimmed and the separators converted to the native form
			// before the path is stored.
			batchData.setBatchServerMSI(Install.toNativeSeparators(installerField.getText().trim()));
		}
		return batchData;
	}

	/** The installer must be an existing file. */
	@Override
	public boolean isValidExitState() {
		// The check uses the trimmed text; an empty entry or a directory is not a file, so either
		// one shows the dialog and keeps the user on this step.
		if (!new File(installerField.getText().trim()).isFile()) {
			Install.showDialog(6, strings[6], new StringBuffer(Messages.getString(strings[4])),
				new StringBuffer(Messages.getString(strings[5]) + installerField.getText()));
			return false;
		}
		getBTData();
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
