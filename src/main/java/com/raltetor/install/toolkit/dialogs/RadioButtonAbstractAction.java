package com.raltetor.install.toolkit.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * The action listener class for the Radio Buttons of the RadioButton dialog.
 *
 */
class RadioButtonAbstractAction implements ActionListener{

	private int index;
	private RadioButtonDlg radioButtonDlg;

	/**
	 * Constructor
	 *
	 * @param index The index of the Radio Button this listener belongs to.
	 * @param radioButtonDlg The dialog to notify of the selection.
	 */
	public RadioButtonAbstractAction(int index, RadioButtonDlg radioButtonDlg){
		this.index = index;
		this.radioButtonDlg = radioButtonDlg;
	}

	public void actionPerformed(ActionEvent e) {
		radioButtonDlg.setSelectedRadioIndex(index);
	}
}
