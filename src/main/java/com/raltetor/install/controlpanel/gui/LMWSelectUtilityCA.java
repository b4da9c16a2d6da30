/*
 * Offers two mutually exclusive radio buttons below an introductory text and reports the choice as
 * 1 or 2. setSelection rebuilds the buttons on each call and keeps the earlier choice;
 * getSelectedLicTool reads them.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Licence management wizard step 0: the utility to run, splitting a licence
 * file (1) or editing the licence environment (2).
 */
public class LMWSelectUtilityCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private final JRadioButton[] toolRadios = new JRadioButton[2];

	public LMWSelectUtilityCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	public void setSelection() {
		removeAll();
		// The grid has three rows: the text and the two buttons.
		JPanel panel = addStepPanel(new GridLayout(3, 1), BorderLayout.NORTH);
		panel.add(new InstallGUI.MIPTextPane(Messages.getString(strings[2])));
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < toolRadios.length; i++) {
			// The first build selects the first button, and each rebuild copies the old button's
			// state, so the choice survives moving back and forth between steps.
			boolean selected = (toolRadios[i] == null) ? i == 0 : toolRadios[i].isSelected();
			toolRadios[i] = new JRadioButton(Messages.getString(strings[3 + i]), selected);
			group.add(toolRadios[i]);
			panel.add(toolRadios[i]);
		}
	}

	/** @return 1 split a licence file, 2 edit the licence environment */
	public int getSelectedLicTool() {
		// Only the second button is checked; anything else, including buttons not built yet,
		// counts as 1.
		return (toolRadios[1] != null && toolRadios[1].isSelected()) ? 2 : 1;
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
