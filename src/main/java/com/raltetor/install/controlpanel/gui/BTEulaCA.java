/*
 * Builds the licence step of the batch tool: setBTData hands in the shared BatchToolPojo,
 * setSelection rebuilds two radio buttons from its eula flag, and getBTData writes the choice
 * back. setBTData must come before setSelection, which reads the data, and isValidExitState
 * commits the choice whenever the step is left.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Batch tool step 11: whether the batch file accepts the licence agreements
 * of the products it installs or declines them.
 */
public class BTEulaCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private BatchToolPojo batchData = null;
	private JRadioButton acceptRadio = null;
	private JRadioButton declineRadio = null;

	public BTEulaCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	/**
	 * Clears the step first so a revisit does not stack a second set of controls; the button group
	 * keeps exactly one of accept and decline selected.
	 */
	public void setSelection() {
		removeAll();
		acceptRadio = new JRadioButton(Messages.getString(strings[3]), batchData.isEula());
		declineRadio = new JRadioButton(Messages.getString(strings[4]), !batchData.isEula());
		ButtonGroup group = new ButtonGroup();
		group.add(acceptRadio);
		group.add(declineRadio);
		JPanel panel = addStepPanel(new GridLayout(3, 1), BorderLayout.NORTH);
		panel.add(new InstallGUI.MIPTextPane(Messages.getString(strings[2])));
		panel.add(acceptRadio);
		panel.add(declineRadio);
	}

	public void setBTData(BatchToolPojo data) {
		batchData = data;
	}

	public BatchToolPojo getBTData() {
		// Until setSelection has built the buttons, the data is returned unchanged.
		if (acceptRadio != null) {
			batchData.setEula(acceptRadio.isSelected());
		}
		return batchData;
	}

	@Override
	public boolean isValidExitState() {
		getBTData();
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
