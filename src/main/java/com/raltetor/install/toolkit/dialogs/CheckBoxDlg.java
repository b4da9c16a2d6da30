package com.raltetor.install.toolkit.dialogs;

import com.raltetor.install.controlpanel.gui.ButtonNavArea;
import com.raltetor.install.toolkit.components.TK_Header_Area;
import com.raltetor.install.toolkit.components.TK_ScrollPane;
import com.raltetor.install.toolkit.dataStructure.CheckBoxDlgReturn;
import com.raltetor.install.toolkit.util.TK_DifferentFormatsReader;
import com.raltetor.install.toolkit.util.TK_Error;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class CheckBoxDlg extends AbstractTKDlg {
	private static int checkBoxsState[];
	private static final String[] strings;

	static {
		// Encoded string table, every entry is decoded once when the class is loaded
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", ""
		};
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	/**
	 * Decode one entry of the string table with the rotating XOR key.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int position = 0; position < chars.length; position++) {
			int key;
			switch (position % 5) {
				case 0:
					key = 112;
					break;
				case 1:
					key = 97;
					break;
				case 2:
					key = 46;
					break;
				case 3:
					key = 121;
					break;
				default:
					key = 93;
					break;
			}
			chars[position] = (char) (chars[position] ^ key);
		}
		return new String(chars).intern();
	}

	private CheckBoxDlg(String message, String checkBoxPropertyNames[], String checkBoxStoredVariable[] ,String checkBoxValueWhenChecked[] ,int checkBoxesState[], int navigationMode,int checkWhere, Dimension size, String title,String helpText, boolean mode){
		super(navigationMode,checkWhere,title,helpText,mode);
		setDlg(this);		
		// without a given state only the first check box is checked
		if (checkBoxesState==null ){
			checkBoxesState =new int[checkBoxPropertyNames.length];
			checkBoxesState[0]=1;
			for(int i=1;i<checkBoxPropertyNames.length;i++){
				checkBoxesState[i]=0;
			} 
		}	
		checkBoxsState=	checkBoxesState;		
		guiComponentsIntialization( message,  checkBoxPropertyNames,checkBoxStoredVariable ,checkBoxValueWhenChecked, checkBoxesState,navigationMode, checkWhere, size, helpText);
	}
	
	/**
     * Set the dialog size to a defualt value.
     */	
    void calculateDefaultSize(){
		Dimension defaultSize=new Dimension();
		defaultSize=this.getSize();
		this.setSize(defaultSize.width-500, defaultSize.height);
	}

    void setMinMaxSize(){
        int y= Toolkit.getDefaultToolkit().getScreenSize().height-75;
        maxDlgHeight=y; 
        int x= Toolkit.getDefaultToolkit().getScreenSize().width-75;
        maxDlgWidth=x;
        minDlgHeight=210;
        if(oneNavButtonWidth*buttonsCount>=headerAreaPanel.getHeaderMinWidth()){	

            minDlgWidth=oneNavButtonWidth*buttonsCount;
        } 
        else{
            minDlgWidth=headerAreaPanel.getHeaderMinWidth();
        }

    }	


	/**
     * Get the last returned String from the dialog.
     * 
     * @return last returned String
     */
	@Override
	String getLastOutput(){
		String finalString=new String();
		for(int i=0;i<checkBoxsState.length;i++){
			finalString=finalString+checkBoxsState[i];
		}
		return finalString;
	}
	
	/**
     * Initialize the GUI of the dialog.
     */
	private void guiComponentsIntialization(String message, String checkBoxMessageStrings[],String checkBoxStoredVariable[],String checkBoxValueWhenChecked[] ,int checkBoxesState[],int navigationMode,int checkWhere,Dimension size,String helpText){
		BorderLayout panelLayout =new BorderLayout();
		JPanel mainPanel=new JPanel(panelLayout);//header on top, message and scrolled check boxes in the middle, buttons at the bottom
		mainPanel.setBackground(Color.white);

		
		buttonsPanel=intializeNavButtonsPanel(navigationMode,ButtonNavArea.getCorspondingMSI_buttonCode(checkWhere),false);

		headerAreaPanel=new TK_Header_Area(helpText);
		
		JPanel upperPanel=new JPanel();
		upperPanel.setBackground(Color.white);
		upperPanel.setLayout( new BorderLayout());
		Insets emptyInsets= new Insets(10,0,10,0);//controls spaced with in the white area
		JTextArea textDlgMessage=new JTextArea(message);
		textDlgMessage.setFont(new Font(strings[13],0,14));
		textDlgMessage.setForeground(Color.black);
		textDlgMessage.setEditable(false);
		textDlgMessage.setBorder(new EmptyBorder(emptyInsets));
		upperPanel.add(textDlgMessage,strings[17]);
		
		CheckBoxsPanel checkBoxesPanel=new CheckBoxsPanel(checkBoxMessageStrings,checkBoxStoredVariable ,checkBoxValueWhenChecked,this, checkBoxesState);
		TK_ScrollPane scrollPanel=new TK_ScrollPane(checkBoxesPanel);
		
		upperPanel.setBorder(new EmptyBorder(new Insets(0,20,0,20)));
		upperPanel.add(scrollPanel,strings[16]);
		
		
		mainPanel.add(headerAreaPanel,strings[15]);
		mainPanel.add(upperPanel,strings[18]);	
		mainPanel.add(buttonsPanel,strings[14]); 
		
		getContentPane().add(mainPanel);
		
	    setBackground( Color.white );
		pack();
    	setMinMaxSize();

    	if (size==null){
    		calculateDefaultSize();//Setting the default size
    	}
    	else{
    		setSize(size);//setting to the size that came from the user
    	}
    	
    	adjustDialogSize();
		centerOnScreen(this.getSize());
		addComponentListener(new PanelResizingListener(this));
	}

	
	void updateCheckBoxsState(int checkBoxsState[]){
		CheckBoxDlg.checkBoxsState=checkBoxsState;
	}
	
	/**
     * Invoke the check boxes dialog, show it and return the result together with the check boxes state.
     * @param message Text to be displayed as a message in the body of the dialog.
     * @param checkBoxPropertyNames Captions of the check boxes.
     * @param checkBoxStoredVariable Variables stored for the check boxes.
     * @param checkBoxValueWhenChecked Values used when the check boxes are checked.
     * @param checkBoxesState Initial state of the check boxes (1 checked, 0 unchecked), or null.
     * @return the pressed action and the state of the check boxes, or -1 and null if the dialog failed.
     */
	public static CheckBoxDlgReturn MSITK_CheckBoxDlg(String message,String checkBoxPropertyNames[],String checkBoxStoredVariable[],String checkBoxValueWhenChecked[],int checkBoxesState[],int navigationMode,int checkWhere, Dimension size, String title, String helpText){
			int result=-1;	
			try{
				CheckBoxDlg checkBoxDlg;
				checkBoxDlg=new CheckBoxDlg(message,checkBoxPropertyNames, checkBoxStoredVariable , checkBoxValueWhenChecked,checkBoxesState,navigationMode, checkWhere, size,title, helpText,false);
				checkBoxDlg.setVisible(true);
				result=getResult();
				return new CheckBoxDlgReturn(result,checkBoxsState);
			}
			catch (Exception exception){
				return new CheckBoxDlgReturn(-1,null);
			}
	}	
	
	/**
     * Invoke the check boxes dialog with the last column of its settings taken from an instructions file.
     */
	public static CheckBoxDlgReturn MSITK_CheckBoxDlg(String message,String checkBoxMessages[],String instructionsFile,String checkBoxesInstructionString[],int checkBoxesState[],int navigationMode,int checkWhere, Dimension size, String title, String helpText){
		 return 	MSITK_CheckBoxDlg( message,	checkBoxMessages, checkBoxesInstructionString ,instructionsFileParser(instructionsFile),checkBoxesState, navigationMode, checkWhere,size, title,helpText);

	}

	/**
     * OLD TOOL KIT.
	 * This method is the OLD main for using the Toolkit through Commander with the arguments transferred by Commander.
     */	
	public static void oldMain(String[] args) {
		if (args[0].equalsIgnoreCase(strings[22])){
			try
			{	
			Dimension dialogSize=new Dimension();
			String message=args[1];
			String checkBoxMessageStrings=args[2];
			String checkBoxIdenticationStrings=args[3];
			String checkBoxValuesWhenChecked=args[4];
			String checkBoxsDefaultState=args[5];
			int navigationMode=getNumberFromStringAfterRemovingQuotes(""+args[6]+"");
			int checkWhere=getNumberFromStringAfterRemovingQuotes(""+args[7]+"");
			dialogSize=getDimensionFromString(args[8]);
			String title=args[9];
			String helpText=args[10];
				if (title.equalsIgnoreCase("")){ 
					title= null;
				}
				if (helpText.equalsIgnoreCase("")){
					helpText=null;
				}
				int[] checkBoxesDefaultStates =parseIntFromMask(checkBoxsDefaultState);
				String[] checkBoxesMessages =parseStringFromUpArrows(checkBoxMessageStrings);
				String[] checkBoxesValuesWhenChecked =parseStringFromUpArrows(checkBoxValuesWhenChecked);
				String[] checkBoxesIdenticationStrings =returnStringFromUpArrowsOrFilePath(checkBoxIdenticationStrings);
				message=AbstractTKDlg.returnCleanStringFromDoubleSlashsOrDoubleTabs(message);
				String dimension=" ";
					if (dialogSize!=null){
						dimension=dialogSize.toString();
					}
				TK_Error.dialogAPI=strings[31]+message+strings[39]+checkBoxMessageStrings+strings[44]+checkBoxIdenticationStrings+strings[45]+checkBoxValuesWhenChecked+strings[19]+Arrays.toString(checkBoxesDefaultStates)+strings[27]+navigationMode+""+checkWhere+strings[24]+dimension+strings[32]+title+strings[25]+helpText+strings[30];
				CheckBoxDlg dlg=new CheckBoxDlg(message,checkBoxesMessages,checkBoxesIdenticationStrings,checkBoxesValuesWhenChecked, checkBoxesDefaultStates,navigationMode,checkWhere, dialogSize, title, helpText,true);
				dlg.setVisible(true);
				System.exit(0);
			}
			catch (Exception exception){
				TK_Error.throughError(TK_Error.ERR_INVALID_ARG_COMMANDER_CALL);
				System.exit(-1);
			}
		}
		else{
			if (args[0].equalsIgnoreCase(strings[35])){
				try{
					int selectChosen;
					if(args[1].equalsIgnoreCase(strings[20])){ 
						String checkBoxesInstuctionString=args[2];
						String instructionsFile=TK_DifferentFormatsReader.getTextFileContents(new File(strings[21]));
						int[]  userOptionArray=parseIntFromUpArrow(checkBoxesInstuctionString);
						int[] availableOptionArray=parseIntFromMask(instructionsFile);
						boolean onStateFound=false;
						for (int i=0;i<userOptionArray.length;i++){
							if (availableOptionArray[userOptionArray[i]]==0){
								onStateFound=true;
							}
						}
						if(onStateFound){
							selectChosen=0;
						}
						else{
							selectChosen=1;
						}
					}
					else{
						if(args[1].equalsIgnoreCase(strings[38])){
							String checkBoxesInstuctionString=args[2];
							String instructionsFile=TK_DifferentFormatsReader.getTextFileContents(new File(strings[26]));
							int[] userOptionArray=parseIntFromUpArrow(checkBoxesInstuctionString);
							int[] availableOptionArray=parseIntFromMask(instructionsFile);
							int offStatesFound=0;
							for (int i=0;i<userOptionArray.length;i++){
								if (availableOptionArray[userOptionArray[i]]==1){
									offStatesFound++;
								}
							}
							if(offStatesFound>0){ 
								selectChosen=1;
							}
							else{
								selectChosen=0;
							}
						}
						else{
							// any other option is read as an index into the stored state mask
							int index=0;
							boolean isANumber;
							try{
								index=Integer.parseInt(args[1]);
								isANumber=true;
							}catch (Exception ecx1){
								isANumber=false;
							}
							if (isANumber){
								int[] state=parseIntFromMask(TK_DifferentFormatsReader.getTextFileContents(new File(strings[36])));
								if (state.length>index){
									selectChosen=state[index];
								} 
								else{
									selectChosen=-1;
								}
							}
							else{
								selectChosen=-1;
							}
						}							
					} 
					TK_DifferentFormatsReader.writeTempLogFile(strings[34],new Integer(selectChosen).toString());	
					System.exit(0);
				}
				catch (Exception exp1){
					TK_DifferentFormatsReader.writeTempLogFile(strings[40],strings[42]);
					System.exit(-1);
				}

			} else{
				if (args[0].equalsIgnoreCase(strings[29])){
					try{
						int selectChosen;
						if (args[1].equalsIgnoreCase(strings[28])){
							String checkBoxesInstuctionString=args[2];
							String instructionsFile=TK_DifferentFormatsReader.getTextFileContents(new File(strings[41]));
							int[] userOptionArray=parseIntFromUpArrow(checkBoxesInstuctionString);
							int[] availableOptionArray=parseIntFromMask(instructionsFile);
							boolean onStateFound=false;
							for (int i=0;i<userOptionArray.length;i++){
								if (availableOptionArray[userOptionArray[i]]==1){
									onStateFound=true;
								}
							}
							if(onStateFound){
								selectChosen=0;
							}
							else{
								selectChosen=1;
							}
						}
						else{
							if (args[1].equalsIgnoreCase(strings[43])){
								String checkBoxesInstuctionString=args[2];
								String instructionsFile=TK_DifferentFormatsReader.getTextFileContents(new File(strings[23]));
								int[] userOptionArray=parseIntFromUpArrow(checkBoxesInstuctionString);
								int[] availableOptionArray=parseIntFromMask(instructionsFile);
								int offStatesFound=0;
								for (int i=0;i<userOptionArray.length;i++){
									if (availableOptionArray[userOptionArray[i]]==0){
										offStatesFound++;
									}
								}
								if(offStatesFound>0){ 
									selectChosen=1;
								}
								else{
									selectChosen=0;
								}
							}
							else{
								// any other option is read as an index into the stored state mask, reported inverted
								int index=0;
								boolean isANumber;
								try{
									index=Integer.parseInt(args[1]);
									isANumber=true;
								}catch (Exception ecx1){
									isANumber=false;
								}
								if (isANumber){
									int[] state=parseIntFromMask(TK_DifferentFormatsReader.getTextFileContents(new File(strings[33])));
									if (state.length>index){
										if (state[index]==0){
											selectChosen=1;
										}
										else if (state[index]==1){
											selectChosen=0;
										}
										else{
											selectChosen=-1;
										}
									}
									else{
										selectChosen=-1;
									}
								}
								else{
									selectChosen=-1;
								}
							}
						}
						TK_DifferentFormatsReader.writeTempLogFile(strings[37],new Integer(selectChosen).toString());
						System.exit(0);
					}
					catch(Exception e1){
						TK_DifferentFormatsReader.writeTempLogFile(strings[40],strings[42]);
						System.exit(-1);
					}
				}
			}
		}				
	}	
	
	/**
     * Command line entry point; delegates to the old engine unless the new engine is used for this call.
     */	
	public static void main(String[] args) {
		if (useOldEngine || !args[0].equalsIgnoreCase(strings[2])){
			oldMain(args);
			return;
		} 

		processArgs(args);
		AbstractTKDlg.showDialog(args,new String[]{strings[6],strings[7],strings[1],strings[8],strings[0],strings[9],strings[11],strings[4], strings[5],strings[12]},strings[3],strings[10]);
	}

	/**
     * Mask parser, collects every digit of the mask into an array of integers.
     * @param mask 	Mask String obtained.
     * @return Array of the digits of the mask, or null for an empty mask.
     */
	private static int[] parseIntFromMask(String mask){
		if (!mask.equals("")){
			ArrayList arrayList=new ArrayList();
			for(int i=0;i<mask.length();i++){
				String tempStr=String.valueOf(mask.charAt(i));
				boolean isANumber;
				try{
					Integer.parseInt(tempStr);
					isANumber=true;
				}
				catch(Exception exception){
					isANumber=false;
				}
					if (isANumber){
					arrayList.add(tempStr);
				}
			}
			int[] checkIntegerBox=new int[arrayList.size()];
			for(int i=0;i<arrayList.size();i++){
				checkIntegerBox[i]=Integer.parseInt(arrayList.get(i).toString());
			}
			return checkIntegerBox;
		}
		else{
			return null;
		}
	}

    /**
     * Parse a '^' separated list of numbers into an array of integers.
     * @param mask 	'^' separated String obtained.
     * @return Array of the parsed integers, or null for an empty String.
     */
	private static int[] parseIntFromUpArrow(String mask){
		int[] checkIntegerBox;
		if (!mask.equals("")){
			ArrayList arrayList=new ArrayList();
			int index=mask.indexOf('^');
			if (index==-1){
				boolean isANumber;
				try{
					Integer.parseInt(mask);
					isANumber=true;
				}
				catch(Exception exception){
					isANumber=false;
				}
				if (isANumber){
					arrayList.add(mask);
				}
				
			}
			while(index!=-1 && mask.length()>1){
				arrayList.add(mask.substring(0, index));
				mask=mask.substring(index);
				if (mask.length()>1){
					mask=mask.substring(1);
				}
				index=mask.indexOf('^');
			}
			arrayList.add(mask);
			checkIntegerBox=new int[arrayList.size()];
			for(int i=0;i<arrayList.size();i++){
				checkIntegerBox[i]=Integer.parseInt(arrayList.get(i).toString());
			}
			return checkIntegerBox;
		} else{
			return null;
		}
	}
	
	
}
