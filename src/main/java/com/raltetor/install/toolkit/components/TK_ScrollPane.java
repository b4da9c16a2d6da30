package com.raltetor.install.toolkit.components;

import java.awt.Component;

import javax.swing.JScrollPane;

/*
 * Scroll pane of the toolkit dialogs
 */
public class TK_ScrollPane extends JScrollPane
{
	public TK_ScrollPane(Component view)
	{
		super(view);
	}
}
