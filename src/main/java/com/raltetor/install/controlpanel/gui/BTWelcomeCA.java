package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.border.EmptyBorder;

/**
 * Batch tool step 0: tells what the batch tool does; Next starts the
 * wizard, Advanced (11) switches to the advanced page.
 */
public class BTWelcomeCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	public BTWelcomeCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 11, 2, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	public void setSelection() {
		removeAll();
		InstallGUI.MIPTextPane text = new InstallGUI.MIPTextPane(Messages.getString(strings[2]));
		text.setBorder(new EmptyBorder(10, 15, 0, 20));
		setBackground(Color.white);
		add(text, BorderLayout.CENTER);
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
