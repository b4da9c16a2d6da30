package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * <code>InstructArea</code> shows above a screen its major instruction (the
 * screen's title) and, below it, its minor instruction.
 */
public class InstructArea extends JPanel
{
	public InstructArea(String majorInst, String minorInst)
	{
		this(majorInst, minorInst, true, true);
	}

	/**
	 * @param majorInst the major instruction
	 * @param minorInst the minor instruction, may be null
	 * @param boldTitle true to show the major instruction in bold
	 * @param separator true to draw a line below the area
	 */
	public InstructArea(String majorInst, String minorInst, boolean boldTitle, boolean separator)
	{
		super(new BorderLayout());
		setBackground(Color.WHITE);

		JLabel major = new JLabel(majorInst);
		major.setFont(new Font(Install.fontFamily, boldTitle ? Font.BOLD : Font.PLAIN, Install.fontSize + 2));
		major.setForeground(InstallGUI.foregroundColor);
		add(major, BorderLayout.NORTH);

		if(null != minorInst && 0 != minorInst.length()) {
			JLabel minor = new JLabel(minorInst);
			minor.setFont(new Font(Install.fontFamily, Font.PLAIN, Install.fontSize));
			minor.setForeground(InstallGUI.foregroundColor);
			add(minor, BorderLayout.CENTER);
		}

		EmptyBorder margin = new EmptyBorder(10, 15, 10, 10);
		setBorder(separator
			? BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, InstallGUI.accentColor), margin)
			: margin);
	}
}
