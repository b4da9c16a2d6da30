package com.raltetor.install.controlpanel.gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

/**
 * <code>NavArea</code> is the bottom slot of a page area: the panel that
 * holds the navigation of the page shown (buttons or links).
 */
public class NavArea extends JPanel
{
	public NavArea()
	{
		super(new BorderLayout());
		setBackground(Color.WHITE);
	}
}
