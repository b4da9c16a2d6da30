package com.raltetor.install.toolkit.components;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.gui.InstallGUI;
import com.raltetor.install.toolkit.customdialogs.RichUIDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/*
 * Component class for header of pages
 */
public class TK_Header_Area extends JPanel
{
	private Dimension spacerDimension; // Dimension of the spacer, needed because spacer is a JLabel without an icon.
	private JLabel spacer; // Spacer JLabel sized to the height of the logo
	private JPanel locatorPanel; // Panel for locator label 
	private JLabel locatorLabel; // JLabel for locator heading
	private ImageIcon mentorlogo; // image icon for mentor logo
	private Font font = new Font(Install.fontFamily,Font.BOLD, 24); // Font for locator heading.
	private String header; // Text value for locator heading. Needed so it can be counted when calculating min width
	public static int headerCount = 0;
	private static final String[] strings;
	static
	{
		// Decode the string table
		String[] encoded = {"", "", "", ""};
		strings = new String[encoded.length];
		for(int j=0; encoded.length>j; j++)
		{
			char[] _t = encoded[j].toCharArray();
			for(int i=0; _t.length>i; i++)
			{
				switch (i%5) {
					case 0:
						_t[i] ^= 111;
						break;
					case 1:
						_t[i] ^= 47;
						break;
					case 2:
						_t[i] ^= 62;
						break;
					case 3:
						_t[i] ^= 113;
						break;
					default:
						_t[i] ^= 74;
						break;
				}
			}
			strings[j] = new String(_t).intern();
		}
	}

	public TK_Header_Area(String header)
	{
		this (header, strings[3]);
	}
	public TK_Header_Area(String header, String panelConstraints)
	{
		super(); // Call super class constructor (JPanel)
		this.setLayout(new OverlayLayout(this));
		this.header = header;

		// Create panel for logo
		JPanel logoPanel = new JPanel(new BorderLayout());
		logoPanel.setBackground(Color.white);
		logoPanel.setOpaque(true);

		// Create Mentor logo
		mentorlogo = InstallGUI.getImageIcon(this.strings[2]); // Get icon for mentor logo

		// Add mentor logo to label and add it to panel.
		JLabel mentorlogoLabel = new JLabel(mentorlogo);
		mentorlogoLabel.setOpaque(false);
		logoPanel.add(mentorlogoLabel, strings[1]);

		locatorPanel = new JPanel(new BorderLayout());
		locatorPanel.setBackground(Color.white);
		locatorPanel.setOpaque(false);
		
		// Create locator heading
		locatorLabel = new JLabel();
		locatorLabel.setFont(font);
		locatorLabel.setForeground(Color.white);
		locatorLabel.setText(header);
		locatorLabel.setOpaque(false);

		JPanel p1 = new JPanel(new BorderLayout());
		p1.setOpaque(false);
		p1.add(locatorLabel, panelConstraints);
		locatorPanel.add(p1, strings[0]); // Add locator heading to panel

		spacer = new JLabel();
		spacerDimension = new Dimension(30, mentorlogo.getIconHeight());
		spacer.setPreferredSize(spacerDimension);
		locatorPanel.add(spacer, panelConstraints);

		add(locatorPanel); // Add locator panel to panel
		add(logoPanel); // Add logo panel to panel
		
		if (headerCount != 0) 
		{
			RichUIDialog.b++;
		}

	} // end constructor

	/*
   * Return minimum width of the header, 0 if there is no header
   */
	public int getHeaderMinWidth()
	{
		if (this.header == null)
		{
			return 0; 
		}
		return locatorLabel.getFontMetrics(font).stringWidth(header) + 200;
	} // end getHeaderMinWidth()
	
	/*
	 * Change title of heading
	 */
	public void setHeader(String strHeader)
	{
		header = strHeader;
		locatorLabel.setText(strHeader);
	} // end setHeader(String strHeader)

	/*
	 * Change color of heading from string
	 */
	public void setHeaderColor(String color)
	{
		try
		{
			locatorLabel.setForeground(Color.decode(color));
		} 
		catch (NumberFormatException e)
		{
			locatorLabel.setForeground(Color.WHITE); // Set to white if user input bad string.
		}
	} // end setHeaderColor(String color)
	
	/*
	 * Gets panel's preferred size as in JPanel's method, but makes the width equal to the preferred width of the locator panel
	 */
	@Override
	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize(); // Get the preferred dimensions like before.
		d.width = locatorPanel.getPreferredSize().width; 
		return d;
	} // end getPreferredSize()
} // end class
