package com.raltetor.install.toolkit.dialogs;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 *
 * Panel designed to hold the CheckBoxs objects.
 *
 */
class CheckBoxsPanel extends JPanel{

	private CheckBoxDlg checkBoxDlg;

	/**
	 * Constructo for the Check Box panel.
	 *
	 * @param CheckBoxsText A string array of the text of the Check Boxs.
	 * @param checkBoxDialog A pointer to the original checkBox dialog.
	 */
	public CheckBoxsPanel(String[] CheckBoxsText, String[] CheckBoxsDescription, String[] checkBoxsIcons, 
		CheckBoxDlg checkBoxDialog, int[] startingCheckBoxsStates){
		super(new GridBagLayout());
		this.checkBoxDlg = checkBoxDialog;
		this.setBackground(Color.WHITE);
		constructRadioPanels(CheckBoxsText, CheckBoxsDescription, checkBoxsIcons, startingCheckBoxsStates);
	}


	/**
	 * The code that creates the Check Boxs JPanel
	 *
	 * @param checkBoxTexts
	 */
	private void constructRadioPanels(String[] checkBoxTexts, String[] description, 
	String[] checkBoxsIcons, int[] startingCheckBoxsStates){
		int flag = AbstractTKDlg.b;
		JCheckBox[] checkBoxs;

		//Creating the check boxes to be in the dialog Panel
		checkBoxs = new JCheckBox[checkBoxTexts.length];
		
		for (int i=0; i<checkBoxTexts.length; i++){//check text for null value
			String tempCheckBoxText = checkBoxTexts[i];
			JLabel label = null;
			
			int checkBoxIsSelected = startingCheckBoxsStates[i];
			String tempDescp = null;
			
			try{
				if(description[i] != null) tempDescp = description[i];
			}
			catch(Exception e){
				tempDescp = null;
			}
			
			boolean isSelected = false;
						
			if(checkBoxIsSelected == 1) isSelected = true;
			ImageIcon tempIcon = null;
			
			try{
				tempIcon = checkBoxDlg.fetchImageIcon(checkBoxsIcons[i]);
			}
			catch(Exception e){
				tempIcon = null;
			}
			if(tempIcon != null){
				GridBagConstraints c1 = new GridBagConstraints();
				c1.fill = GridBagConstraints.BOTH;
			
				JLabel Icon = new JLabel(tempIcon);
			
				c1.gridx = 0;
				c1.gridy = (2*i);
				c1.gridheight = 2;
				c1.weightx= 1;
			
				//Left,Up,Right,Down
				c1.insets  = new Insets(5,0,5,0);
				this.add(Icon, c1);
			}
			
			if(tempCheckBoxText != null){
				GridBagConstraints c1 = new GridBagConstraints();
				c1.fill = GridBagConstraints.BOTH;
				
				checkBoxs[i] = new JCheckBox(tempCheckBoxText);
				checkBoxs[i].setSelected(isSelected);
				checkBoxs[i].addActionListener (new CheckBoxAbstractAction(startingCheckBoxsStates, checkBoxDlg, i));
				checkBoxs[i].setBackground(Color.WHITE);

				c1.gridx = 1;
				c1.gridy = (2*i);
				c1.gridwidth = 2;
				c1.weightx= 1;
				
				//Left,Up,Right,Down
				c1.insets  = new Insets(5,0,0,0);
				this.add (checkBoxs[i], c1);
			}  
			if(tempDescp != null){
				GridBagConstraints c2 = new GridBagConstraints();
				c2.fill = GridBagConstraints.BOTH;

				JTextArea tempTextArea = new JTextArea(tempDescp);
				tempTextArea.setWrapStyleWord(true);
				tempTextArea.setLineWrap(true);
				tempTextArea.setEditable(false);

				c2.gridx = 1;
				c2.gridy = (2*i)+1;
				c2.weightx= 1;

				//Left,Up,Right,Down
				c2.insets  = new Insets(0,20,5,0);
				this.add (tempTextArea, c2);
			}
			if (flag != 0){
				break;
			}
		}

	}

}
