/*
 * Sets the silent and verify run options of the batch file and lists what it will install:
 * setSelection builds two check boxes from the shared BatchToolPojo beside a read-only text area,
 * and getBTData copies the boxes back. Leaving the step through isValidExitState commits them, and
 * setBTData must run before setSelection.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.ProductInfo;
import com.raltetor.install.controlpanel.engine.ProductSelection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Batch tool step 13: the run options of the batch file (silent, verify)
 * beside the products it installs.
 */
public class BTOptionsCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private BatchToolPojo batchData = null;
	private JCheckBox silentCheck = null;
	private JCheckBox verifyCheck = null;

	public BTOptionsCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	/**
	 * @param releases the selected releases; their selected products are listed
	 */
	public void setSelection(ArrayList releases) {
		// Rebuilds the step from scratch so each visit shows the current data and release list
		// exactly once.
		removeAll();
		silentCheck = new JCheckBox(Messages.getString(strings[2]), batchData.isSilent());
		verifyCheck = new JCheckBox(Messages.getString(strings[3]), batchData.isVerify());
		JPanel options = new JPanel(new GridLayout(2, 1));
		options.setBackground(Color.white);
		options.add(silentCheck);
		options.add(verifyCheck);

		JTextArea products = new JTextArea();
		products.setEditable(false);
		// Each release name is followed by its selected products, one per line; for example a
		// release with three products of which two are selected adds three lines. A null list or a
		// null output array adds nothing.
		for (int i = 0; releases != null && i < releases.size(); i++) {
			ProductSelection release = (ProductSelection) releases.get(i);
			products.append(release.getName() + "\n");
			ProductInfo[] infos = release.getOutputs();
			for (int k = 0; infos != null && k < infos.length; k++) {
				if (infos[k].isSelected())
					products.append(infos[k].getName() + "\n");
			}
		}
		JPanel panel = addStepPanel(new BorderLayout(), BorderLayout.CENTER);
		panel.add(options, BorderLayout.NORTH);
		panel.add(new JScrollPane(products), BorderLayout.CENTER);
	}

	public void setBTData(BatchToolPojo data) {
		batchData = data;
	}

	public BatchToolPojo getBTData() {
		// Both boxes are made together in setSelection, so testing one covers the other; before
		// that the data stays as it was.
		if (silentCheck != null) {
			batchData.setSilent(silentCheck.isSelected());
			batchData.setVerify(verifyCheck.isSelected());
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
		return InstallGUI.appTitle + strings[4];
	}
}
