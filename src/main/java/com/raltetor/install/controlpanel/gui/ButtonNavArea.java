package com.raltetor.install.controlpanel.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * <code>ButtonNavArea</code> shows a row of navigation buttons, each with a
 * navigation id. A pressed button hands its id to the nearest parent that is
 * a <code>ButtonNavArea.Listener</code>.
 */
public class ButtonNavArea extends NavArea
{
	/** Style of a Configuration: the last button takes the focus. */
	public static final int DEFAULT_STYLE = 1;

	/** Button set of a message dialog left to the dialog's type. */
	public static final int M = -1;

	/** Highest navigation id. */
	private static final int LAST_ID = 30;

	/** Key a button name is built on (name = key + id). */
	private static final String NAME_KEY = "navButton.";

	/** Toolkit button codes (bits) and the navigation ids they stand for. */
	private static final int[] tkCodes = { 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384, 32768 };
	private static final int[] msiCodes = { 10, 3, 2, 13, 14, 8, 6, 4, 21, 0, 1, 5, 7, 9, 11, 12 };

	private final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private CPPushButton[] buttons = new CPPushButton[0];
	private Configuration config = null;

	public ButtonNavArea()
	{
		this(true);
	}

	/**
	 * @param pageStyle true for the nav area of a page, false in a dialog
	 */
	public ButtonNavArea(boolean pageStyle)
	{
		super();
		buttonPanel.setOpaque(false);
		if(pageStyle) {
			setBorder(new EmptyBorder(5, 10, 10, 10));
		}
		add(buttonPanel, BorderLayout.CENTER);
	}

	/**
	 * Replaces the buttons shown by those of the configuration.
	 */
	public void setButtons(Configuration configuration)
	{
		freeResources(config);
		buttonPanel.removeAll();
		config = configuration;
		buttons = new CPPushButton[configuration.ids.length];
		for(int i=0; i<buttons.length; i++) {
			final int id = configuration.ids[i];
			buttons[i] = new CPPushButton(getButtonName(id), new AbstractAction() {
				public void actionPerformed(ActionEvent e) { buttonPressed(id); }
			});
			buttons[i].setEnabled(true);
			buttons[i].setFocusTraversalKeysEnabled(configuration.tabNavigation);
			buttonPanel.add(buttons[i]);
		}
		revalidate();
		repaint();
	}

	/** Hands the id to the nearest parent that is a Listener. */
	private void buttonPressed(int id)
	{
		for(Container c = getParent(); c != null; c = c.getParent()) {
			if(c instanceof Listener) {
				((Listener)c).navButtonSelected(id);
				return;
			}
		}
	}

	/** Gives the focus to the button the configuration's style names. */
	public void setFocusDefault()
	{
		if(null != config && config.style > 0 && config.style <= buttons.length) {
			buttons[buttons.length - config.style].requestFocusInWindow();
		}
	}

	/** Frees the buttons shown for the configuration. */
	public void freeResources(Configuration configuration)
	{
		if(null != configuration && configuration == config) {
			for(int i=0; i<buttons.length; i++) {
				buttons[i].freeResources();
			}
		}
	}

	/** @return the name of the button with this navigation id, null if none */
	public static String getButtonName(int id)
	{
		return (id < 0 || id > LAST_ID) ? null : NAME_KEY + id;
	}

	/** @return the navigation id of the button with this name, -1 if none */
	public static int getButtonValue(String name)
	{
		for(int id=0; id<=LAST_ID; id++) {
			if(getButtonName(id).equalsIgnoreCase(name)) {
				return id;
			}
		}
		return -1;
	}

	/** @return the navigation id of a toolkit button code, -1 if none */
	public static int getCorspondingMSI_buttonCode(int tkCode)
	{
		for(int i=0; i<tkCodes.length; i++) {
			if(tkCodes[i] == tkCode) {
				return msiCodes[i];
			}
		}
		return -1;
	}

	/** @return the toolkit button code of a navigation id, -1 if none */
	public static int getCorspondingTK_buttonCode(int msiCode)
	{
		for(int i=0; i<msiCodes.length; i++) {
			if(msiCodes[i] == msiCode) {
				return tkCodes[i];
			}
		}
		return -1;
	}

	/**
	 * @param buttonCodes navigation ids (Integer), left to right
	 * @param defaultButton navigation id of the button that takes the focus
	 * @param allowTabNavigation false keeps Tab from moving between the buttons
	 */
	public static Configuration returnConfigurationfromArrayListOfButtonsInt(ArrayList buttonCodes,
			int defaultButton, boolean allowTabNavigation)
	{
		int[] args = new int[buttonCodes.size() + 1];
		for(int i=0; i<buttonCodes.size(); i++) {
			args[i] = ((Integer)buttonCodes.get(i)).intValue();
			if(args[i] == defaultButton) {
				args[args.length - 1] = buttonCodes.size() - i;
			}
		}
		Configuration configuration = new Configuration(args);
		configuration.tabNavigation = allowTabNavigation;
		return configuration;
	}

	/**
	 * The buttons of a nav area: their navigation ids, left to right, then a
	 * style, the position counted from the right (1 = last) of the button that
	 * takes the focus; below 1 none does.
	 */
	public static class Configuration
	{
		private final int[] ids;
		private final int style;
		private boolean tabNavigation = true;

		public Configuration(int... args)
		{
			ids = Arrays.copyOf(args, args.length - 1);
			style = args[args.length - 1];
		}

		public int getButtonCount()
		{
			return ids.length;
		}
	}

	/** Parent of a ButtonNavArea that is told of the button pressed. */
	public interface Listener
	{
		void navButtonSelected(int id);
	}
}
