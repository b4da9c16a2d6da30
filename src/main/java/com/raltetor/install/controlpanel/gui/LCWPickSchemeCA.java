/*
 * Shows three mutually exclusive radio buttons under an introductory text and reports the chosen
 * one as a number from 1 to 3. setSelection rebuilds the buttons on each call and keeps the
 * earlier selection; getSelectedScheme reads them.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Licence configuration wizard step 0: how this machine gets its licence,
 * from a licence file (1), from a licence server (2), or administering the
 * licence servers (3).
 */
public class LCWPickSchemeCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private final JRadioButton[] schemeRadios = new JRadioButton[3];

	public LCWPickSchemeCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	public void setSelection() {
		removeAll();
		JPanel panel = addStepPanel(new GridLayout(4, 1), BorderLayout.NORTH);
		panel.add(new InstallGUI.MIPTextPane(Messages.getString(strings[2])));
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < schemeRadios.length; i++) {
			// On the first build no button exists yet, so the first one is selected. Later builds
			// copy each old button's state, so returning to this step keeps the user's choice.
			boolean selected = (schemeRadios[i] == null) ? i == 0 : schemeRadios[i].isSelected();
			schemeRadios[i] = new JRadioButton(Messages.getString(strings[3 + i]), selected);
			group.add(schemeRadios[i]);
			panel.add(schemeRadios[i]);
		}
	}

	/** @return 1 licence file, 2 licence server, 3 server administration */
	public int getSelectedScheme() {
		for (int i = 0; i < schemeRadios.length; i++) {
			if (schemeRadios[i] != null && schemeRadios[i].isSelected())
				return i + 1;
		}
		// Falls back to 1, the same as the first button's default, for example when setSelection
		// has not run yet.
		return 1;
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
		return InstallGUI.appTitle + strings[6];
	}
}
