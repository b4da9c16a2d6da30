package com.raltetor.install.toolkit.dialogs;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/*
 * Concrete Jpanel contains radio buttons, it has radio button main text and
 * radio button help text. Main Features Containing Jradio buttons Alignment
 * with top JPanel depending on the arguments. Setting the selected button
 * depending on arguments. Capturing the selected Button and set it to the result
 * container of parent RadioButtonDialog. OnClick response for a specific
 * Radiobutton If a selected button has a default setting
 */
class RadioButtonsPanel extends JPanel
{

	private ButtonGroup radioButtonsGroup = new ButtonGroup();

	private RadioButtonDlg radioButtonDlg;

	/*
	 * Constructor
	 */
	public RadioButtonsPanel(
		String[] buttonTexts,
		String[] buttonHelpTexts,
		String[] imageFilenames,
		RadioButtonDlg radioButtonDlg,
		int selectedButton)
	{
		super(new GridBagLayout());

		this.radioButtonDlg = radioButtonDlg;
		this.setBackground(Color.white);
		constructRadioPanels(buttonTexts, buttonHelpTexts, imageFilenames, selectedButton);
		return;
	}

	/*
	 * Constructing the radio panel.
	 */
	private void constructRadioPanels(String[] buttonTexts, String[] buttonHelpTexts, String[] iconImagePath, int selectedButton)
	{
		GridBagConstraints gridbagwindow;
		JRadioButton[] radioButton = new JRadioButton[buttonTexts.length];
		int index;
		for (index = 0; index < buttonTexts.length; index++)
		{
			String radioTextString = buttonTexts[index]; // the string to be
														// inserted
			String radioHelpTextString = null;
			try
			{
				if (buttonHelpTexts[index] == null)
					radioHelpTextString = null;
				else
					radioHelpTextString = buttonHelpTexts[index];
			}
			catch (Exception e)
			{
				radioHelpTextString = null;
			}
			
			ImageIcon imageIcon = null;
			try {
				imageIcon = radioButtonDlg.fetchImageIcon(iconImagePath[index]);
			} catch (Exception e) {
				imageIcon = null;
			}
			
			if (imageIcon != null)
			{
				gridbagwindow = new GridBagConstraints();
				gridbagwindow.fill = GridBagConstraints.BOTH;

				JLabel imageLabel = new JLabel(imageIcon);
				gridbagwindow.gridx = 0;
				gridbagwindow.gridy = 2 * index;
				gridbagwindow.gridheight = 2;
				gridbagwindow.weightx = 1.0;
				gridbagwindow.insets = new Insets(5, 0, 5, 0);
				add(imageLabel, gridbagwindow);
			}
			
			if (radioTextString != null)
			{
				gridbagwindow = new GridBagConstraints();
				gridbagwindow.fill = GridBagConstraints.BOTH;

				radioButton[index] = new JRadioButton(radioTextString);
				radioButton[index].addActionListener(new RadioButtonAbstractAction(index, radioButtonDlg));
				radioButtonsGroup.add(radioButton[index]);

				radioButton[index].setBackground(Color.white);
				gridbagwindow.gridx = 1;
				gridbagwindow.gridy = 2 * index;
				gridbagwindow.gridwidth = 2;
				gridbagwindow.weightx = 1.0;
				gridbagwindow.insets = new Insets(5, 0, 0, 0);
				add(radioButton[index], gridbagwindow);
			}

			if (radioHelpTextString != null)
			{
				gridbagwindow = new GridBagConstraints();
				gridbagwindow.fill = GridBagConstraints.BOTH;

				JTextArea radioHelpText = new JTextArea(radioHelpTextString);
				radioHelpText.setWrapStyleWord(true);
				radioHelpText.setLineWrap(true);
				radioHelpText.setEditable(false);
				
				gridbagwindow.gridx = 1;
				gridbagwindow.gridy = 2 * index + 1;
				gridbagwindow.weightx = 1.0;
				gridbagwindow.insets = new Insets(0, 20, 5, 0);
				add(radioHelpText, gridbagwindow);
			}
		}
		if (selectedButton < radioButton.length && selectedButton > -1)
		{ // Within length of radio buttons
			radioButton[selectedButton].setSelected(true);
			radioButtonDlg.setSelectedRadioIndex(selectedButton);
		}
		else if (radioButton[0] != null)
		{ // if argument passed by user is wrong,
												// default the first
												// radio button.
			radioButton[0].setSelected(true);
			radioButtonDlg.setSelectedRadioIndex(0);
		}

		return;
	}
}
