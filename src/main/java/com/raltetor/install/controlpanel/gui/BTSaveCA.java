/*
 * Writes the batch file from the data the earlier batch tool steps collected. setSelection keeps
 * the selected releases and shows a file name field; saveButtonClicked checks the name, registers
 * each selected product with the engine's Settings and passes the BatchToolPojo's values to
 * writeBatchFile. The saved flag ties them together: setSelection clears it, only a successful
 * write sets it, and isValidExitState returns it, so the wizard goes past this step only after a
 * save since the step was last shown.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.ProductInfo;
import com.raltetor.install.controlpanel.engine.ProductSelection;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.BTBatchFileSavedMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Batch tool step 14: Save (22) writes the batch file through the engine's
 * batch file writer, as the advanced page's save does.
 */
public class BTSaveCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "", "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private BatchToolPojo batchData = null;
	private ArrayList releases = null;
	private JTextField fileField = null;
	private boolean saved = false;

	public BTSaveCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 22, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	/**
	 * @param releases the selected releases whose selected products the batch file installs
	 */
	public void setSelection(ArrayList releases) {
		removeAll();
		this.releases = releases;
		saved = false;
		String name = batchData.getFilename();
		fileField = new JTextField(name == null ? "" : name);
		fileField.setToolTipText(Messages.getString(strings[3]));
		JPanel panel = addStepPanel(new GridLayout(2, 1), BorderLayout.NORTH);
		panel.add(new JLabel(Messages.getString(strings[2])));
		panel.add(fileField);
	}

	public void setBTData(BatchToolPojo data) {
		batchData = data;
	}

	public BatchToolPojo getBTData() {
		return batchData;
	}

	/**
	 * Writes the batch file named in the field.
	 * @return true when the file was written
	 */
	public boolean saveButtonClicked() {
		File batchFile = new File(Install.toNativeSeparators(fileField.getText().trim()));
		// An empty name or an existing directory is refused with a dialog before anything is
		// written.
		if (fileField.getText().trim().length() == 0 || batchFile.isDirectory()) {
			Install.showDialog(6, strings[4], new StringBuffer(Messages.getString(strings[5])),
				new StringBuffer(Messages.getString(strings[6])));
			return false;
		}
		// An existing file is overwritten only when the confirmation dialog returns 13; any other
		// result stops the save.
		if (batchFile.exists() && Install.showDialog(3, strings[7], new StringBuffer(Messages.getString(strings[8])),
				new StringBuffer(Messages.getString(strings[9]) + batchFile.getPath())) != 13) {
			return false;
		}
		// Missing parent folders are made so the write can create the file; a bare name has no
		// parent and resolves against the working directory.
		if (batchFile.getParentFile() != null) {
			batchFile.getParentFile().mkdirs();
		}

		// register the selected products with the engine, as the advanced page does
		Settings.getInstance().clearSelections();
		// The earlier selections are cleared first so only this wizard's products go into the
		// file; each release is made current before its own selected products are added.
		for (int i = 0; releases != null && i < releases.size(); i++) {
			ProductSelection release = (ProductSelection) releases.get(i);
			Settings.getInstance().setCurrentRelease(release.getName());
			ProductInfo[] infos = release.getOutputs();
			for (int k = 0; infos != null && k < infos.length; k++) {
				if (infos[k].isSelected())
					Settings.getInstance().addSelection(infos[k].getName(), infos[k].getContext().getVersion(), infos[k].getPlatform());
			}
		}

		// a batch file for the other platform installs the client side
		boolean client = Install.isEnabled2() != batchData.isWindows();
		// For example, when isEnabled2 is true and the data is not for Windows, the two differ, so
		// the client source and client installer are used; when both match, the server ones are.
		// The licence choice is passed negated, so an accepted licence sends false for that
		// argument.
		saved = Settings.getInstance().writeBatchFile(batchFile,
			client ? batchData.getBatchClientSource() : batchData.getBatchServerSource(),
			batchData.getBatchTarget(),
			client ? batchData.getBatchClientMSI() : batchData.getBatchServerMSI(),
			batchData.isVerify(),
			batchData.isSilent(),
			!batchData.isEula(),
			batchData.isWindows(),
			batchData.isCopyLog(),
			batchData.getEulaCount(),
			batchData.getBatchLogFile(), batchData);
		if (!saved) {
			Install.showDialog(6, strings[10], new StringBuffer(Messages.getString(strings[5])),
				new StringBuffer(Messages.getString(strings[6])),
				new ErrorDetail(Messages.getString(strings[11]) + batchFile.getPath()));
			return false;
		}
		// The written path is stored so the finished step can read the file back.
		batchData.setFilename(batchFile.getPath());
		CPMessageBroker.sendMessage(new BTBatchFileSavedMsg(batchData.getBatchServerMSI(),
			batchFile.getPath(), batchData.getNetworkServerPath()));
		return true;
	}

	/** The wizard goes on once the batch file is written. */
	@Override
	public boolean isValidExitState() {
		return saved;
	}

	@Override
	public String getScreenTitle() {
		return screenTitle;
	}

	@Override
	public String getQALocator() {
		return InstallGUI.appTitle + strings[10];
	}
}
