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
 * Licence configuration wizard step 2: the licence server this machine takes
 * its licences from; Next writes it to the licence server variable of the
 * user's shell environment (Windows only, through the native library).
 */
public class LCWAddServerCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private JTextField serverField = null;

	public LCWAddServerCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	public void setSelection() {
		removeAll();
		serverField = new JTextField(Install.getEnvOrDefault(strings[8], ""));
		serverField.setToolTipText(Messages.getString(strings[3]));
		JPanel panel = addStepPanel(new GridLayout(2, 1), BorderLayout.NORTH);
		panel.add(new JLabel(Messages.getString(strings[2])));
		panel.add(serverField);
	}

	/** A server must be given and written to the shell environment. */
	@Override
	public boolean isValidExitState() {
		String server = serverField.getText().trim();
		if (server.length() == 0) {
			Install.showDialog(6, strings[4], new StringBuffer(Messages.getString(strings[5])),
				new StringBuffer(Messages.getString(strings[6])));
			return false;
		}
		if (!Install.isEnabled2() || !new NativeUtils().setShellEnv(strings[8] + strings[9] + server)) {
			Install.showDialog(6, strings[4], new StringBuffer(Messages.getString(strings[5])),
				new StringBuffer(Messages.getString(strings[7]) + server));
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
		return InstallGUI.appTitle + strings[10];
	}
}
