package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;

import javax.swing.border.EmptyBorder;

/**
 * First screen of the install products wizard: tells what the wizard will
 * do, either install products or only download them.
 */
public class IPWDownloadWelcomeCA extends ContentArea
{
	public static String screenTitle;
	private static String qaLocator;

	private InstallGUI.MIPTextPane messagePane = null;

	private static final String[] strings = {
		decode(""), decode(""), decode(""), decode(""), decode("")
	};

	static
	{
		screenTitle = Messages.getString(strings[0]);
		qaLocator = InstallGUI.appTitle + HomeContentArea.qaRoot + InstallGUI.appTitle + HomeContentArea.qaSection + InstallGUI.appTitle + strings[4];
	}

	// strings are kept XOR-masked with a five-value key
	private static String decode(String masked)
	{
		char[] chars = masked.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			switch(i % 5)
			{
				case 0: key = 41; break;
				case 1: key = 92; break;
				case 2: key = 17; break;
				case 3: key = 66; break;
				default: key = 108; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public IPWDownloadWelcomeCA()
	{
		super(screenTitle, null, new ButtonNavArea.Configuration(6, 2, ButtonNavArea.DEFAULT_STYLE));
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(10, 15, 10, 20));
		messagePane = new InstallGUI.MIPTextPane(null);
		add(messagePane, BorderLayout.CENTER);
	}

	/**
	 * Shows the welcome text of an install (true) or of a download only (false).
	 */
	public void setSelection(boolean install)
	{
		screenTitle = Messages.getString(install ? strings[0] : strings[1]);
		title = screenTitle;
		messagePane.setText(Messages.getString(install ? strings[2] : strings[3]));
	}

	public boolean isValidExitState()
	{
		return true;
	}

	public String getScreenTitle()
	{
		return screenTitle;
	}

	public String getQALocator()
	{
		return qaLocator.intern();
	}
}
