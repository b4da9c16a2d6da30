/*
 * Shows the last batch tool step: setSelection reads the whole batch file named in the shared
 * BatchToolPojo and puts its text in a read-only, scrollable area under a label with the file
 * name. setBTData must run first, and the name read is the path BTSaveCA stores after a successful
 * write.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Batch tool step 15: shows the batch file that was written.
 */
public class BTFinishedCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private BatchToolPojo batchData = null;

	public BTFinishedCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(4, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	public void setBTData(BatchToolPojo data) {
		batchData = data;
	}

	public void setSelection() {
		removeAll();
		JTextArea contents = new JTextArea();
		contents.setEditable(false);
		// When reading fails, the exception text is shown in place of the contents so the step
		// still opens.
		try {
			contents.setText(new String(Files.readAllBytes(new File(batchData.getFilename()).toPath())));
		} catch (IOException e) {
			contents.setText(e.toString());
		}
		JPanel panel = addStepPanel(new BorderLayout(), BorderLayout.CENTER);
		panel.add(new JLabel(Messages.getString(strings[2]) + batchData.getFilename()), BorderLayout.NORTH);
		panel.add(new JScrollPane(contents), BorderLayout.CENTER);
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
		return InstallGUI.appTitle + strings[3];
	}
}
