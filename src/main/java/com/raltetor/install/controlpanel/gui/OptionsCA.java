/*
 * Shows the stored control panel options as three check boxes and a language combo box, and stores
 * them again when the screen is left. The constructor sends the options message and sets each box
 * from its getters. isValidExitState sends one message per option and switches the locale. The two
 * legacy script flags are read at construction and passed on unchanged.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.messaging.CPGetMSIOptionsMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.CPSetAllUsersMsg;
import com.raltetor.install.controlpanel.messaging.CPSetCheckConflictsMsg;
import com.raltetor.install.controlpanel.messaging.CPSetIgnoreTargetScriptsMsg;
import com.raltetor.install.controlpanel.messaging.CPSetLanguageMsg;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.border.EmptyBorder;

/**
 * <code>OptionsCA</code> is the home page's Options screen: the stored
 * options of the control panel (conflict check, target scripts, all users,
 * language). OK stores them through their messages.
 */
public class OptionsCA extends ContentArea
{
	/**
	 * Six lookup keys: 0 to 3 are message keys for the title and the three boxes, 4 is the help id
	 * and 5 is the locator suffix.
	 */
	private static final String[] strings = { "", "", "", "", "", "" };

	/**
	 * Set once when the class loads, so every instance shares the same title.
	 */
	public static String screenTitle = Messages.getString(strings[0]);
	public static String currentStep = screenTitle;

	/**
	 * The same message serves both reading the options here and supplying the legacy flags in
	 * isValidExitState.
	 */
	private final CPGetMSIOptionsMsg options = CPGetMSIOptionsMsg.getInstance();
	private final JCheckBox checkConflicts = new JCheckBox(Messages.getString(strings[1]));
	private final JCheckBox ignoreTargetScripts = new JCheckBox(Messages.getString(strings[2]));
	private final JCheckBox allUsers = new JCheckBox(Messages.getString(strings[3]));
	private final JComboBox language = new JComboBox(Install.listAvailableLocales());

	public OptionsCA()
	{
		super(screenTitle, null, new ButtonNavArea.Configuration(7, 10, ButtonNavArea.DEFAULT_STYLE));
		// One column with any number of rows and 5 pixels between them, so each control takes a
		// row of equal height.
		setLayout(new GridLayout(0, 1, 0, 5));
		setBorder(new EmptyBorder(10, 15, 10, 15));
		setBackground(Color.WHITE);

		// The message is sent before its getters are read, and the controls take their starting
		// state from it.
		CPMessageBroker.sendMessage(options);
		checkConflicts.setSelected(options.getCheckConflicts());
		ignoreTargetScripts.setSelected(options.ignoreTargetScripts());
		allUsers.setSelected(options.getAllUsers());
		// JComboBox leaves the selection unchanged when no item equals this name.
		language.setSelectedItem(Install.getLocale().getDisplayName(Install.getLocale()));

		JCheckBox[] boxes = { checkConflicts, ignoreTargetScripts, allUsers };
		for(int i=0; i<boxes.length; i++) {
			// Transparent, so the white background of the screen shows behind the boxes.
			boxes[i].setOpaque(false);
			add(boxes[i]);
		}
		add(language);
	}

	/** Stores the options shown; the screen can always be left. */
	public boolean isValidExitState()
	{
		// Each option is sent as its own message. Sending happens on every exit, even when nothing
		// changed.
		CPMessageBroker.sendMessage(new CPSetCheckConflictsMsg(checkConflicts.isSelected()));
		CPMessageBroker.sendMessage(new CPSetIgnoreTargetScriptsMsg(ignoreTargetScripts.isSelected(),
			options.win10LegacyScripts(), options.is32BitLegacyScripts()));
		CPMessageBroker.sendMessage(new CPSetAllUsersMsg(allUsers.isSelected()));
		// The combo items must be Strings, or this cast throws.
		String name = (String)language.getSelectedItem();
		// The locale is set before the message is built, so the message carries the new locale as
		// Locale.toString gives it, such as "de_DE".
		Install.setLocaleByName(name);
		CPMessageBroker.sendMessage(new CPSetLanguageMsg(Install.getLocale().toString()));
		return true;
	}

	/** @return the help id of this screen */
	public String getTabHelp()
	{
		return strings[4];
	}

	public String getScreenTitle()
	{
		return screenTitle;
	}

	public String getQALocator()
	{
		// The locator is made by joining the app title, the home root and this screen's suffix.
		return InstallGUI.appTitle + HomeContentArea.qaRoot + InstallGUI.appTitle + strings[5];
	}
}
