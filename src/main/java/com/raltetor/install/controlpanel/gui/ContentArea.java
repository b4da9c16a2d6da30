package com.raltetor.install.controlpanel.gui;

import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * <code>ContentArea</code> is the base of every screen a page area shows in
 * its content slot. It keeps the screen's title (major instruction), its
 * minor instruction and the navigation buttons the screen wants.
 */
public abstract class ContentArea extends JPanel
{
	/** Guards the screens read; always false, their branches are not taken. */
	public static boolean fastPath = false;
	public static boolean fallThrough = false;
	public static boolean flowGuard = false;
	public static boolean flowFlag = false;
	public static boolean debugFlag = false;
	public static boolean debugMode = false;
	public static boolean insertAfterReset = false;

	/** Title of this screen, shown as its major instruction. */
	protected String title = null;

	/** Minor instruction of this screen. */
	protected String minorInst = null;

	/** Navigation buttons shown with this screen. */
	protected ButtonNavArea.Configuration buttonConfig = null;

	/**
	 * @param majorInst title of this screen
	 * @param minorInst minor instruction, may be null
	 * @param buttonConfig navigation buttons shown with this screen
	 */
	public ContentArea(String majorInst, String minorInst, ButtonNavArea.Configuration buttonConfig)
	{
		this.title = majorInst;
		this.minorInst = minorInst;
		this.buttonConfig = buttonConfig;
	}

	public String getMajorInst()
	{
		return title;
	}

	public String getMinorInst()
	{
		return minorInst;
	}

	public ButtonNavArea.Configuration getNavButtons()
	{
		return buttonConfig;
	}

	/** @return the QA locator of this screen */
	public abstract String getQALocator();

	/** @return the title the step panel shows for this screen */
	public abstract String getScreenTitle();

	/** @return true when the user may leave this screen forward */
	public abstract boolean isValidExitState();

	/** Brings the screen back to its first state. */
	public void resetScreen()
	{
	}

	/** Frees what the screen holds when its wizard is left. */
	public void freeResources()
	{
	}

	/** Removes the message listeners this screen registered. */
	public void removeMsgListeners()
	{
	}

	public void removeAllMsgListeners()
	{
		removeMsgListeners();
	}

	/** Adds the white, bordered panel that holds a step screen's fields at the given place. */
	protected JPanel addStepPanel(LayoutManager layout, Object constraints)
	{
		JPanel panel = new JPanel(layout);
		panel.setBackground(Color.white);
		panel.setBorder(new EmptyBorder(10, 15, 0, 20));
		add(panel, constraints);
		return panel;
	}
}
