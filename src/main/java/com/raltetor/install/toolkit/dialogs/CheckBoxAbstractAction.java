package com.raltetor.install.toolkit.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * The action listener class for the Check Boxs of the CheckBox dialog.
 *
 */
class CheckBoxAbstractAction implements ActionListener{

	private int[] currentCheckBoxsState;
	private int index;
	private CheckBoxDlg checkBoxDlg;

	/**
	 * Constructor
	 *
	 * @param currentCheckBoxsState The shared array of the CheckBoxs states.
	 * @param checkBoxDlg The dialog to notify of state changes.
	 * @param index The index of the CheckBox this listener belongs to.
	 */
	public CheckBoxAbstractAction(int[] currentCheckBoxsState, CheckBoxDlg checkBoxDlg, int index){
		this.currentCheckBoxsState = currentCheckBoxsState;
		this.index = index;
		this.checkBoxDlg = checkBoxDlg;
	}

	public void actionPerformed(ActionEvent e) {

		if (currentCheckBoxsState[index] == 0){
			currentCheckBoxsState[index] = 1;
			
			if (AbstractTKDlg.b != 0){
				currentCheckBoxsState[index] = 0;
			}
		}
		else currentCheckBoxsState[index] = 0;
		
			
		checkBoxDlg.updateCheckBoxsState(currentCheckBoxsState);
	}
}
