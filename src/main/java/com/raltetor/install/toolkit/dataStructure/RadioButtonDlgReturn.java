package com.raltetor.install.toolkit.dataStructure;

/**
 *
 * The RadioButtonDialog class returns a RadioButtonDlgReturn Object. The 
 * RadioButtonDlgReturn object contains the pressed button and the radio button chosen.
 */
public class RadioButtonDlgReturn {

	private int pressedButton;
	private int chosenRadioButtonIndex;
	private static final String[] LABELS = { decode(""), decode("") };

	//Constructor
	public RadioButtonDlgReturn(int pressedButton, int chosenRadioButtonIndex){
		this.pressedButton = pressedButton;
		this.chosenRadioButtonIndex = chosenRadioButtonIndex;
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
					key = 98;
					break;
				case 1:
					key = 15;
					break;
				case 2:
					key = 60;
					break;
				case 3:
					key = 74;
					break;
				default:
					key = 77;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}


	/**
	 * Method to get the radio button chosen by the user.
	 *
	 * @return int The int representing the radio button chosen.
	 */
	public int getChosenRadioButtonIndex(){
		return this.chosenRadioButtonIndex;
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
	 * Method to set the chosen radio button of the return object.
	 *
	 * @param chosenRadioButtonIndex The index of the chosen radio button
	 */
	public void setChosenRadioButtonIndex(int chosenRadioButtonIndex){
		this.chosenRadioButtonIndex = chosenRadioButtonIndex;
	}


	/**
	 * Method to set the pressed button of the return object.
	 *
	 * @param pressedButton Button pressed button
	 */
	public void setPressedButton(int pressedButton){
		this.pressedButton = pressedButton;
	}
	
	
	public static int flag;
	public String toString(){
		return LABELS[0] + getChosenRadioButtonIndex() + LABELS[1] + getPressedButton();
	}
}
