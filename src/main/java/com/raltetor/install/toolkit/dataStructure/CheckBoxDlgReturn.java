package com.raltetor.install.toolkit.dataStructure;

import com.raltetor.install.toolkit.customdialogs.RichUIDialog;

/**
 *
 * The CheckBoxDialog class returns a CheckBoxDlgReturn Object. The CheckBoxDlgReturn
 * object contains the pressed button and an integer Array of the CheckBoxs states.
 *
 *
 */
public class CheckBoxDlgReturn {

	private int pressedButton;
	private int[] checkBoxsStates;
	private static final String[] LABELS = { decode(""), decode("") };

	//Constructor
	public CheckBoxDlgReturn(int pressedButton, int[] checkBoxsStates){
		this.pressedButton = pressedButton;
		this.checkBoxsStates = checkBoxsStates;
	}

	/**
	 * Decodes a label text stored in XOR-encoded form.
	 *
	 * @param encoded The encoded text.
	 * @return String The decoded, interned text.
	 */
	private static String decode(String encoded){
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++){
			int key;
			switch (i % 5){
				case 0:
					key = 39;
					break;
				case 1:
					key = 3;
					break;
				case 2:
					key = 103;
					break;
				case 3:
					key = 41;
					break;
				default:
					key = 88;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Method to set the pressed button of the return object.
	 *
	 * @param pressedButton Button pressed button.
	 */
	public void setPressedButton(int pressedButton){
		this.pressedButton = pressedButton;
	}


	/**
	 * Method to set the CheckBox states of the return object.
	 *
	 * @param checkBoxsStates An integer array containing the states of the
	 * CheckBoxs. (1 checked, 0 unchecked) for each element in the array.
	 */
	public void setCheckBoxsStates(int[] checkBoxsStates){
		this.checkBoxsStates = checkBoxsStates;
	}


	/**
	 * Method to get the pressed Button.
	 *
	 * @return int The int representing the pressed button
	 */
	public int getPressedButton(){
		return this.pressedButton;
	}


	/**
	 * Method to check if the CheckBox with this index is checked.
	 *
	 * @param index The specified index of the CheckBox chosen.
	 * @return boolean True if CheckBox is checked.
	 */
	public boolean isCheckBoxChecked(int index){
		if(checkBoxsStates.length > index){
			if(checkBoxsStates[index] == 0){
				return false;
			}
			else if (checkBoxsStates[index] == 1){
				return true;
			}
		}
		return false;
	}


	/**
	 * Method to check if the CheckBox with this index is unchecked.
	 *
	 * @param index The specified index of the CheckBox chosen.
	 * @return boolean True if CheckBox is unchecked.
	 */
	public boolean isCheckBoxUnchecked(int index){
		if(checkBoxsStates.length > index){
			if(checkBoxsStates[index] == 0){
				return true;
			}
			else if (checkBoxsStates[index] == 1){
				return false;
			}
			else{
				return true;
			}
		}
		return false;
	}


	/**
	 * Method to get a specific index from the CheckBoxsStates array.
	 *
	 * @param index The specified index in the array.
	 * @return int The state at this index, or -1 if the index is out of range.
	 */
	public int getThisIndexFromIntegerArray(int index){
		if(checkBoxsStates.length > index){
			return checkBoxsStates[index];
		}
		else{
			return -1;
		}
	}


	/**
	 * Method to get the array of the CheckBoxs states.
	 *
	 * @return int[] An integer array containing the states of the CheckBoxs.
	 */
	public int[] getCheckBoxsStates(){
		return checkBoxsStates;
	}


	public String toString(){
		int flag = RadioButtonDlgReturn.flag;
		String text = LABELS[1] + getPressedButton() + LABELS[0]
		+ java.util.Arrays.toString(getCheckBoxsStates());
		if (flag != 0){
			RichUIDialog.b++;
		}
		return text;
	}
}
