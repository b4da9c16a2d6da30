package com.raltetor.install.toolkit.dataStructure;

import com.raltetor.install.toolkit.customdialogs.RichUIDialog;

public class InputDlgReturn {

	//Members
	private String inputString;
	private int pressedButton;
	private static final String[] LABELS = { decode(""), decode("") };

	//Constructor
	public InputDlgReturn(String inputString, int pressedButton){
		this.inputString = inputString;
		this.pressedButton = pressedButton;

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
					key = 85;
					break;
				case 1:
					key = 51;
					break;
				case 2:
					key = 88;
					break;
				case 3:
					key = 122;
					break;
				default:
					key = 72;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Method to get the chosen text by the user in the dialog.
	 *
	 * @return String - The chosen text by the user.
	 */
	public String getInputString(){
		return this.inputString;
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
	 * Method to set the input text of the return object.
	 *
	 * @param inputString The input text
	 */
	public void setinputString(String inputString){
		this.inputString = inputString;
	}


	/**
	 * Method to set the pressed button of the return object.
	 *
	 * @param pressedButton Button pressed button
	 */
	public void setPressedButton(int pressedButton){
		this.pressedButton = pressedButton;
	}


	public String toString(){
		int flag = RadioButtonDlgReturn.flag;
		String text = LABELS[1] + getInputString() + LABELS[0] + getPressedButton();
		if (RichUIDialog.b != 0){
			RadioButtonDlgReturn.flag = flag + 1;
		}
		return text;
	}

}
