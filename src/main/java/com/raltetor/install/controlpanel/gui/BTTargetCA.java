/*
 * Screen where the user types the folder the batch file installs into on the client machines.
 * setBTData must come before setSelection, because setSelection reads the shared BatchToolPojo to
 * fill the field. getBTData copies the trimmed text back with native separators. isValidExitState
 * needs the field that setSelection builds; it refuses a blank folder and otherwise stores the
 * folder.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Batch tool step 5: the target folder the batch file installs into on the
 * client machines.
 */
public class BTTargetCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private BatchToolPojo batchData = null;
	private JTextField targetField = null;

	public BTTargetCA() {
		// Navigation ids 3 and 2, left to right; style 1 gives the focus to the last button, id 2.
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	public void setSelection() {
		removeAll();
		String target = batchData.getBatchTarget();
		// A null target is shown as an empty field.
		targetField = new JTextField(target == null ? "" : target);
		targetField.setToolTipText(Messages.getString(strings[3]));
		JPanel panel = addStepPanel(new GridLayout(2, 1), BorderLayout.NORTH);
		panel.add(new JLabel(Messages.getString(strings[2])));
		panel.add(targetField);
	}

	public void setBTData(BatchToolPojo data) {
		batchData = data;
	}

	public BatchToolPojo getBTData() {
		if (targetField != null) {
			// Skipped until setSelection has built the field, so the data is then returned
			// unchanged.
			batchData.setBatchTarget(Install.toNativeSeparators(targetField.getText().trim()));
		}
		return batchData;
	}

	/** A target folder must be given. */
	@Override
	public boolean isValidExitState() {
		// A field holding only spaces counts as empty, and returning false keeps the user on this
		// screen.
		if (targetField.getText().trim().length() == 0) {
			Install.showDialog(6, strings[6], new StringBuffer(Messages.getString(strings[4])),
				new StringBuffer(Messages.getString(strings[5])));
			return false;
		}
		// Stores the accepted folder before the screen is left.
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
