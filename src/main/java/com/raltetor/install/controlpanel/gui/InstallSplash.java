package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * <code>InstallSplash</code> is the window shown, at once, while the control
 * panel starts; Install closes it once the main window stands.
 */
public class InstallSplash extends JWindow
{
	private static final String[] strings = { "" };

	public InstallSplash()
	{
		JLabel label = new JLabel(Messages.getString(strings[0]), JLabel.CENTER);
		label.setBorder(BorderFactory.createEmptyBorder(20, 40, 10, 40));
		JProgressBar progress = new JProgressBar();
		progress.setIndeterminate(true);
		getContentPane().setBackground(Color.WHITE);
		getContentPane().add(label, BorderLayout.CENTER);
		getContentPane().add(progress, BorderLayout.SOUTH);
		getRootPane().setBorder(BorderFactory.createLineBorder(InstallGUI.accentColor));
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
