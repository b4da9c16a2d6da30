/*
 * Lets the user pick one platform among those that the engine lists and the selected releases hold
 * packages for, then shares the choice over the broker. setSelection gathers the releases'
 * platform codes into keySet. It asks the engine for its platform list with IPWGetPlatformListMsg
 * and adds one radio button per listed platform whose code is in keySet. needToShow then tells
 * whether there is a choice to make. isValidExitState records the chosen code and broadcasts it
 * with keySet in an IPWSetSelectedOSMsg. The same message from elsewhere updates the stored
 * choice, and an IPWGetSelectedOSMsg makes this screen broadcast it again.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.FilePath;
import com.raltetor.install.controlpanel.engine.ProductSelection;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.IPWGetPlatformListMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetSelectedOSMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetSelectedOSMsg;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

/**
 * Screen: choose the platform (VCO) to install when the selected releases
 * hold packages for more than one platform. It keeps the chosen platform
 * and tells it to whoever asks.
 */
public class IPWPlatformSelectionCA extends ContentArea implements IPWSetSelectedOSMsg.Listener, IPWGetSelectedOSMsg.Listener
{
	public static String screenTitle;
	public static String stepTitle;
	private static String qaLocator;

	/**
	 * Only picks which introduction text the screen shows.
	 */
	private boolean batchToolMode = false;
	/**
	 * Survives repeated setSelection calls and preselects the matching radio; it is null until a
	 * choice is recorded or received.
	 */
	private String selectedVco = null;
	/**
	 * Platform codes that the selected releases have packages for; replaced by setSelection or by
	 * an incoming message that carries a set.
	 */
	private HashSet keySet = new HashSet();
	private ArrayList platforms = new ArrayList();     // FilePath entries offered
	/**
	 * Parallel to platforms: the radio at index i stands for the FilePath at index i.
	 */
	private ArrayList radios = new ArrayList();

	private static final String[] strings = new String[6];

	static
	{
		for(int i = 0; i < strings.length; i++)
		{
			strings[i] = decode("");
		}
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
		qaLocator = InstallGUI.appTitle + HomeContentArea.qaRoot + InstallGUI.appTitle + HomeContentArea.qaSection + InstallGUI.appTitle + strings[5];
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
				case 0: key = 114; break;
				case 1: key = 7; break;
				case 2: key = 48; break;
				case 3: key = 89; break;
				default: key = 22; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public IPWPlatformSelectionCA()
	{
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(10, 15, 10, 20));
		CPMessageBroker.addMsgListener(IPWSetSelectedOSMsg.getInstance(), this);
		CPMessageBroker.addMsgListener(IPWGetSelectedOSMsg.getInstance(), this);
	}

	public void setBatchToolMode(boolean batchToolMode)
	{
		this.batchToolMode = batchToolMode;
	}

	/**
	 * Offers the known platforms that the selected releases have packages for.
	 */
	public void setSelection(ArrayList releases)
	{
		removeAll();
		// A fresh set per call; each collectPlatforms call gets the set built so far and returns
		// the set passed on to the next release.
		keySet = new HashSet();
		for(int i = 0; releases != null && i < releases.size(); i++)
		{
			keySet = ((ProductSelection)releases.get(i)).collectPlatforms(keySet);
		}
		// The shared message instance is filled by sendMessage and read right after.
		IPWGetPlatformListMsg pm = IPWGetPlatformListMsg.getInstance();
		CPMessageBroker.sendMessage(pm);
		platforms = new ArrayList();
		radios = new ArrayList();
		ButtonGroup group = new ButtonGroup();
		Box box = Box.createVerticalBox();
		for(Iterator it = pm.getPlatformList().iterator(); it.hasNext();)
		{
			FilePath platform = (FilePath)it.next();
			// Engine platforms that no selected release has packages for are left out; the buttons
			// follow the engine's order.
			if(!keySet.contains(platform.getCode()))
				continue;
			JRadioButton radio = new JRadioButton(platform.getName());
			radio.setOpaque(false);
			radio.setFont(new Font(Install.fontFamily, Font.BOLD, 12));
			// Each button is named by the strings[4] prefix plus its platform code.
			radio.setName(strings[4] + platform.getCode());
			// With no earlier choice, equalsIgnoreCase(null) is false, so nothing is preselected
			// here; a match ignores case, so "linux" and "LINUX" are the same.
			radio.setSelected(platform.getCode().equalsIgnoreCase(selectedVco));
			group.add(radio);
			box.add(radio);
			platforms.add(platform);
			radios.add(radio);
		}
		// without a platform chosen before, or with one not offered here, the first one offered is taken
		if(group.getSelection() == null && !radios.isEmpty())
			((JRadioButton)radios.get(0)).setSelected(true);
		add(new InstallGUI.MIPTextPane(Messages.getString(batchToolMode ? strings[3] : strings[2])), BorderLayout.NORTH);
		add(box, BorderLayout.CENTER);
	}

	/** @return true when there is more than one platform to choose from */
	public boolean needToShow()
	{
		// Zero or one offered platform means nothing to choose, so the screen can be skipped.
		return platforms.size() > 1;
	}

	/**
	 * Tells the chosen platform to everyone listening.
	 */
	public boolean isValidExitState()
	{
		// The button group allows at most one selected radio; if none is selected, the earlier
		// choice stays in selectedVco.
		for(int i = 0; i < radios.size(); i++)
		{
			if(((JRadioButton)radios.get(i)).isSelected())
				selectedVco = ((FilePath)platforms.get(i)).getCode();
		}
		// With no choice at all, leaving is allowed only when no platform was offered.
		if(selectedVco == null)
			return radios.isEmpty();
		CPMessageBroker.sendMessage(new IPWSetSelectedOSMsg(selectedVco, keySet));
		return true;
	}

	public void setSelectedOSMsgSent(IPWSetSelectedOSMsg msg)
	{
		selectedVco = msg.getVCO();
		// A message without a set keeps the current keySet.
		if(msg.getVCOSet() != null)
			keySet = msg.getVCOSet();
	}

	public void getSelectedOSMsgSent()
	{
		// Before any choice is known, the request gets no answer from this screen.
		if(selectedVco != null)
			CPMessageBroker.sendMessage(new IPWSetSelectedOSMsg(selectedVco, keySet));
	}

	public String getScreenTitle()
	{
		return screenTitle;
	}

	public String getQALocator()
	{
		return qaLocator.intern();
	}

	public void removeMsgListeners()
	{
		CPMessageBroker.removeMsgListener(IPWSetSelectedOSMsg.getInstance(), this);
		CPMessageBroker.removeMsgListener(IPWGetSelectedOSMsg.getInstance(), this);
	}

	/**
	 * Detaches from the broker and empties both lists, so needToShow returns false afterwards.
	 */
	public void freeResources()
	{
		removeMsgListeners();
		removeAll();
		platforms.clear();
		radios.clear();
	}
}
