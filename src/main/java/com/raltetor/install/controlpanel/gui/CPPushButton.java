package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * <code>CPPushButton</code> functionality in addition to JButton:
 * -- Loads its label from a Messages translation of a prefixed key
 * -- Adds a focus listener to keep track of when this is the
 *    focus component and sets the font color to focusColor
 * -- Adds a mouse listener to capture onMouseEnter and call
 *    requestFocus if focusOnHover is enabled.
 *
 */
public class CPPushButton extends JButton implements FocusListener, MouseListener
{
	/** Determines if the next Enter Up event should be ignored */
	private static boolean ignoreEnterUp = false;

	/**
	 * Constructor that uses a name for the button; the label is the Messages
	 * translation of a prefixed form of that name.
	 * @param name <code>String</code> used for the name and label of this button.
	 */
	public CPPushButton(String name)
	{
		this(name, (Action)null);
	}

	/**
	 * Constructor that uses a name for the button; the label is the Messages
	 * translation of a prefixed form of that name.
	 * @param name <code>String</code> used for the name and label of this button.
	 * @param action <code>Action</code> for this button.
	 */
	public CPPushButton(String name, Action action)
	{
		super(action);

		initButton();

		if(null != name) {
			setName(name);
			setText(Messages.getString(prefixes[2]+name));
		}
	}

	/**
	 * Constructor that uses a Name (for this button instance) and a Text (for
	 * lookup in Messages which returns the text for this button).
	 * @param name <code>String</code> used for the name of this button instance.
	 * @param text <code>String</code> used for the label of this button.
	 */
	public CPPushButton(String text, String name)
	{
		initButton();

		setName(name);
		setText(Messages.getString(prefixes[1]+text));
	}

	/**
	 * Constructor which uses a Name, a Text for a lookup of the translation
	 * from Messages, and an Action.
	 * @param name <code>String</code> used for the name of this button instance.
	 * @param text <code>String</code> used for the label of this button.
	 * @param action <code>Action</code> for this button.
	 */
	public CPPushButton(String text, String name, Action action)
	{
		super(action);

		initButton();

		setName(name);
		setText(Messages.getString(prefixes[0]+text));
	}

	/**
	 * Initializes all the button painting artifacts so they can be overridden
	 * if necessary.
	 */
	private void initButton()
	{
		/* Set the look of all my buttons */
		setForeground(InstallGUI.foregroundColor);
		setBackground(Color.WHITE);
		setFont(new Font(Install.fontFamily, Font.BOLD, Install.scaledSize(16)));
		setContentAreaFilled(false);
		setBorderPainted(false);
		setFocusPainted(false);
	}

	/**
	 * Overrides setEnabled in order to deregister the focus and mouse
	 * listeners and gray the text when disabled, or to restore the text
	 * color and register the listeners when enabled.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);

		if(!enabled) {
			/* Disable - gray text, no focus or mouse listeners */
			setForeground(Color.LIGHT_GRAY);
			removeFocusListener(this);
			removeMouseListener(this);
			return;
		}
		setForeground(InstallGUI.foregroundColor);	/* Else...set normal text */

		/* See if listener is already set */
		boolean isAlreadyListener = false;
		FocusListener listener[] = getFocusListeners();
		for(int i=0; false == isAlreadyListener && i<listener.length; i++) {
			if(listener[i].equals(this)) {
				isAlreadyListener = true;
			}
		}
		if(false == isAlreadyListener) {
			// Add listeners if not already registered
			addFocusListener(this);
			addMouseListener(this);
		}
	}

	/**
	 * Changes the name of this button and repaints the main GUI.
	 * @param name <code>String</code> used for the name of this button.
	 */
	public void changeButton(String name)
	{
		this.setName(name);	/* Set the new name */
		InstallGUI.repaintGUI();
	}

	/**
	 * Implements FocusListener interface.  Changes the color of the font when
	 * this button receives focus and highlight the background.
	 * @param focusEvent <code>FocusEvent</code>.
	 */
	public void focusGained(FocusEvent focusEvent)
	{
		JButton button = (JButton) focusEvent.getComponent();
		button.setSelected(true);
		button.setForeground(InstallGUI.accentColor);
		button.setContentAreaFilled(true);
	}

	/**
	 * Implements FocusListener interface.  Changes the color of the font when
	 * this button looses focus and does not highlight the background.
	 * @param focusEvent <code>FocusEvent</code>.
	 */
	public void focusLost(FocusEvent focusEvent)
	{
		JButton button = (JButton) focusEvent.getComponent();
		button.setSelected(false);
		button.setForeground(InstallGUI.foregroundColor);
		button.setContentAreaFilled(false);
	}

	/**
	 * Allows anyone to set the ignoreEnterUp flag so that the next Enter Up
	 * key press can be consumed/ignored.
	 */
	public void ignoreEnterUpOnce()
	{
		ignoreEnterUp = true;
	}

	/**
	 * Overrides KeyEvent and traps Enter presses so that when this button
	 * recieves an Enter key release it will initiate a click.  Enter events
	 * are never passed on to the parent.
	 */
	@Override
	protected void processKeyEvent(KeyEvent keyEvent)
	{
		/* Capture/eat enter and enter_up here */
		if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
			if(keyEvent.getID() == KeyEvent.KEY_RELEASED) {
				if(ignoreEnterUp) {
					ignoreEnterUp = false;	/* skip this key up only once */
					keyEvent.consume();
				} else {
					// Start the click of this GUI button
					doClick();
				}
				return;
			}
			/* Now, eat the key press, too. */
			if(keyEvent.getID() == KeyEvent.KEY_PRESSED) {
				ignoreEnterUp = false;
			}
			return; /* skip the call to possibly execute parent keypress */
		}
		if(keyEvent.getID() == KeyEvent.KEY_RELEASED) {
			ignoreEnterUp = false;
		}
		super.processKeyEvent(keyEvent);
	}

	/**
	 * Frees the listeners attached to this button
	 */
	public void freeResources()
	{
		removeFocusListener(this);
	}

	/**
	 * @return a String containing the process ID of the running process.
	 */
	public String qaGetPID()
	{
		return Install.getPid();
	}

	/**
	 * Implements MouseListener interface.  ON mouse entering a button on the
	 * GUI, request focus manually.
	 * @param mouseEnteredEvent <code>MouseEvent</code>.
	 */
	public void mouseEntered(MouseEvent mouseEnteredEvent) {
		if(InstallGUI.focusOnHover)	{ /* If option is set, set focus */
			 requestFocus();
		}
	}
	public void mouseClicked(MouseEvent mouseEvent) { }
	public void mousePressed(MouseEvent mouseEvent) { }
	public void mouseReleased(MouseEvent mouseEvent) { }
	public void mouseExited(MouseEvent mouseEvent) { }

	/** Decodes an obfuscated string literal. */
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for(int n = 0; n < chars.length; n++) {
			int mask;
			switch(n % 5) {
				case 0: mask = 9; break;
				case 1: mask = 91; break;
				case 2: mask = 51; break;
				case 3: mask = 35; break;
				default: mask = 110; break;
			}
			chars[n] = (char)(chars[n] ^ mask);
		}
		return new String(chars).intern();
	}

	// Prefixes used to build the translation keys for the labels
	private static final String[] prefixes =
	{
		decode(""),
		decode(""),
		decode(""),
	};
}
