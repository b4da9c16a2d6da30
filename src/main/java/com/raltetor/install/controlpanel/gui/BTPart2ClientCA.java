/*
 * Shows one explanatory text that opens the client part of the batch tool; it has no inputs and
 * reads or writes no batch data, so leaving it is always allowed.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.border.EmptyBorder;

/**
 * Batch tool step 4: opens part 2, the settings of the client machines the
 * batch file installs on.
 */
public class BTPart2ClientCA extends ContentArea {

	public static String screenTitle;
	public static String stepTitle;

	// hidden texts of this screen
	private static final String[] strings = { "", "", "", "" };

	static {
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
	}

	public BTPart2ClientCA() {
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
		title = screenTitle;
		setLayout(new BorderLayout());
	}

	public void setSelection() {
		removeAll();
		InstallGUI.MIPTextPane text = new InstallGUI.MIPTextPane(Messages.getString(strings[2]));
		// The empty border insets the text from the edges, and the white background is set on the
		// step itself, since the text is added directly instead of inside a step panel.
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
