package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.licensing.LicenseFile;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Licence configuration wizard step 6: a licence file common to several
 * licence servers; the user picks the servers (host ids) whose licences
 * this machine takes.
 */
public class LCWCommonLicenseCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	private final ArrayList<String> hostIds = new ArrayList<String>();
	private final ArrayList<JCheckBox> hostChecks = new ArrayList<JCheckBox>();

	public LCWCommonLicenseCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	/**
	 * Collects the server host ids of the licence file.
	 * @return true when the file holds the licences of more than one server
	 */
	public boolean shouldShowCommonLicensePage(LicenseFile license) {
		hostIds.clear();
		hostChecks.clear();
		for (LicenseFile sub : license.getSubLicenses()) {
			hostIds.add(sub.getServerHostId());
		}
		if (hostIds.isEmpty() && license.getServerHostId() != null) {
			hostIds.add(license.getServerHostId());
		}
		return hostIds.size() > 1;
	}

	public void setSelection() {
		removeAll();
		hostChecks.clear();
		JPanel panel = addStepPanel(new GridLayout(hostIds.size() + 1, 1), BorderLayout.NORTH);
		panel.add(new InstallGUI.MIPTextPane(Messages.getString(strings[2])));
		for (String hostId : hostIds) {
			JCheckBox check = new JCheckBox(hostId, true);
			hostChecks.add(check);
			panel.add(check);
		}
	}

	/** @return the host ids picked, all of them when the page was not shown */
	public ArrayList<String> getSelectedHostIds() {
		if (hostChecks.isEmpty()) {
			return new ArrayList<String>(hostIds);
		}
		ArrayList<String> selected = new ArrayList<String>();
		for (JCheckBox check : hostChecks) {
			if (check.isSelected())
				selected.add(check.getText());
		}
		return selected;
	}

	/** At least one server must be picked. */
	@Override
	public boolean isValidExitState() {
		if (!hostChecks.isEmpty() && getSelectedHostIds().isEmpty()) {
			Install.showDialog(6, strings[3], new StringBuffer(Messages.getString(strings[4])),
				new StringBuffer(Messages.getString(strings[5])));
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
		return InstallGUI.appTitle + strings[6];
	}
}
