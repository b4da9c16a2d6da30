package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.licensing.LicenseServerManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * Licence configuration wizard step 3: the state of the licence server of
 * this machine, asked again each time the main window becomes active.
 */
public class LCWServerAdminCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private final JLabel statusLabel = new JLabel();
	private final WindowAdapter mipWindowListener = new WindowAdapter() {
		@Override
		public void windowActivated(WindowEvent e) {
			showServerStatus();
		}
	};

	public LCWServerAdminCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 4, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
		setBackground(Color.white);
		statusLabel.setBorder(new EmptyBorder(10, 15, 0, 20));
	}

	public void setSelection() {
		removeAll();
		add(new JLabel(Messages.getString(strings[2])), BorderLayout.NORTH);
		add(statusLabel, BorderLayout.CENTER);
		showServerStatus();
	}

	/** Refreshes the server state when the main window is activated again. */
	public void addMipWindowListener() {
		if (InstallGUI.getApp() != null) {
			InstallGUI.getApp().removeWindowListener(mipWindowListener);
			InstallGUI.getApp().addWindowListener(mipWindowListener);
		}
	}

	/** Asks the licence server manager of this machine for the server state. */
	private void showServerStatus() {
		LicenseServerManager manager = Install.getLicenseServerManager();
		if (manager == null) {
			manager = new LicenseServerManager();
		}
		int status = manager.getStatus();
		statusLabel.setText(Messages.getString(strings[status > 1 ? 4 : 3]));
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

	@Override
	public void freeResources() {
		if (InstallGUI.getApp() != null) {
			InstallGUI.getApp().removeWindowListener(mipWindowListener);
		}
		removeAll();
	}
}
