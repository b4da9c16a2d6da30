package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.NativeUtils;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Licence management wizard step 1: edits the licence server variables of
 * the user's shell environment; saving writes the changed ones (Windows
 * only, through the native library).
 */
public class LMWEnvEditorCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "", "" };

	// hidden names of the licence server variables
	private static final String[] variables = { "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private final JTextField[] valueFields = new JTextField[variables.length];
	private final String[] savedValues = new String[variables.length];

	public LMWEnvEditorCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 17, 22, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	public void setSelection() {
		removeAll();
		JPanel panel = addStepPanel(new GridLayout(variables.length, 2), BorderLayout.CENTER);
		for (int i = 0; i < variables.length; i++) {
			if (savedValues[i] == null) {
				savedValues[i] = Install.getEnvOrDefault(variables[i], "");
			}
			valueFields[i] = new JTextField(savedValues[i]);
			panel.add(new JLabel(variables[i]));
			panel.add(valueFields[i]);
		}
		add(new JLabel(Messages.getString(strings[2])), BorderLayout.NORTH);
	}

	/** @return true when a variable was edited and not saved */
	public boolean isChangesMade() {
		for (int i = 0; i < variables.length; i++) {
			if (valueFields[i] != null && !valueFields[i].getText().equals(savedValues[i]))
				return true;
		}
		return false;
	}

	/** Writes the edited variables to the user's shell environment. */
	public void saveEnvSettings() {
		for (int i = 0; i < variables.length; i++) {
			if (valueFields[i] == null || valueFields[i].getText().equals(savedValues[i]))
				continue;
			String value = valueFields[i].getText().trim();
			if (!Install.isEnabled2() || !new NativeUtils().setShellEnv(variables[i] + strings[6] + value)) {
				Install.showDialog(6, strings[3], new StringBuffer(Messages.getString(strings[4])),
					new StringBuffer(Messages.getString(strings[5]) + variables[i]));
				return;
			}
			savedValues[i] = valueFields[i].getText();
		}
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
