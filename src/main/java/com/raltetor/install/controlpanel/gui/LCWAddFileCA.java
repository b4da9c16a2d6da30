/*
 * Collects the path of a licence file in one text field and, when the user leaves the screen,
 * checks that the path names a readable regular file, showing an error dialog if it does not.
 * setSelection rebuilds the panel on each call and keeps the earlier text. getSelectedFile and
 * isValidExitState both read that field, so setSelection must run before either of them.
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
 * Licence configuration wizard step 1: the licence file to configure this
 * machine with.
 */
public class LCWAddFileCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private JTextField fileField = null;

	public LCWAddFileCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	public void setSelection() {
		removeAll();
		// The new field copies the old field's text, so going back to this step keeps what the
		// user typed; after freeResources the field is null, and the next build starts empty.
		fileField = new JTextField(fileField == null ? "" : fileField.getText());
		fileField.setToolTipText(Messages.getString(strings[3]));
		JPanel panel = addStepPanel(new GridLayout(2, 1), BorderLayout.NORTH);
		panel.add(new JLabel(Messages.getString(strings[2])));
		panel.add(fileField);
	}

	/** @return the path of the licence file chosen */
	public String getSelectedFile() {
		return Install.toNativeSeparators(fileField.getText().trim());
	}

	/** The licence file must be a readable file. */
	@Override
	public boolean isValidExitState() {
		File file = new File(getSelectedFile());
		if (!file.isFile() || !file.canRead()) {
			Install.showDialog(6, strings[4], new StringBuffer(Messages.getString(strings[5])),
				new StringBuffer(Messages.getString(strings[6]) + file.getPath()));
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
		return InstallGUI.appTitle + strings[7];
	}

	@Override
	public void freeResources() {
		removeAll();
		fileField = null;
	}
}
