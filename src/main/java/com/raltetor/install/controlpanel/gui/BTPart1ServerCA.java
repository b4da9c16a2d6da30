package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Batch tool step 1: opens part 1, the server side of the batch file, and
 * asks for the platform the batch file is written for. It starts the
 * BatchToolPojo the following steps fill.
 */
public class BTPart1ServerCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private BatchToolPojo batchData = null;
	private JRadioButton windowsRadio = null;
	private JRadioButton unixRadio = null;

	public BTPart1ServerCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	public void setSelection() {
		removeAll();
		windowsRadio = new JRadioButton(Messages.getString(strings[3]));
		unixRadio = new JRadioButton(Messages.getString(strings[4]));
		ButtonGroup group = new ButtonGroup();
		group.add(windowsRadio);
		group.add(unixRadio);
		boolean windows = (batchData == null) ? Install.isEnabled2() : batchData.isWindows();
		windowsRadio.setSelected(windows);
		unixRadio.setSelected(!windows);

		JPanel panel = addStepPanel(new GridLayout(3, 1), BorderLayout.NORTH);
		panel.add(new InstallGUI.MIPTextPane(Messages.getString(strings[2])));
		panel.add(windowsRadio);
		panel.add(unixRadio);
	}

	public void setBTData(BatchToolPojo data) {
		batchData = data;
	}

	/** @return the batch data, made with the defaults on first use */
	public BatchToolPojo getBTData() {
		if (batchData == null) {
			batchData = new BatchToolPojo();
			batchData.setBatchTarget("");
			batchData.setEula(true);
			batchData.setSilent(true);
			batchData.setVerify(false);
			batchData.setWindows(Install.isEnabled2());
		}
		if (windowsRadio != null) {
			batchData.setWindows(windowsRadio.isSelected());
		}
		return batchData;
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
