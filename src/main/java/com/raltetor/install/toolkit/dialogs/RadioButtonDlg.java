package com.raltetor.install.toolkit.dialogs;

import com.raltetor.install.controlpanel.gui.ButtonNavArea;
import com.raltetor.install.toolkit.components.TK_Header_Area;
import com.raltetor.install.toolkit.components.TK_ScrollPane;
import com.raltetor.install.toolkit.dataStructure.RadioButtonDlgReturn;
import com.raltetor.install.toolkit.util.TK_Error;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * This class contains all API functionalities that are related to GUI, where multiple radio buttons dialog is 
 * provided. User can choose only one option in the choices provided.
 */
public class RadioButtonDlg extends AbstractTKDlg {

    /** Indicates the index of selected radio button */
    private static int selectedRadioButtonIndex;
    
    /**
     * Constructor for RadioButton Dialog GUI
     * @param dialogText
     *            Main text of panel, can be displayed on the top of
     *            RadioButtons panel.
     * @param buttonTexts
     *            Array of RadioButton display text.
     * @param buttonHelpFile
     *            Array of RadioButton help text.
     * @param imageFilenames
     *            Array of image files for the radio button.
     * @param selectedButton
     *            sets the selected radio button.
     * @param navbuttons
     *            navigation button specified (NEXT BACK FINISH CANCEL)
     * @param msiButtonPos
     *            navigation buttons position
     * @param dlgSize
     *            initial size of the dialog
     * @param dlgCaption
     *            specifies the dialog caption.
     * @param iconImagePath
     *            text passed to the base dialog and shown in the header area.
     * @param isCommanderCall
     *            whether the dialog is invoked from the command line.
     */
    private RadioButtonDlg(String dialogText,
	    String[] buttonTexts, String[] buttonHelpFile, String[] imageFilenames, 
	    int selectedButton, int navbuttons, int msiButtonPos, 
	    Dimension dlgSize, String dlgCaption, String iconImagePath, boolean isCommanderCall) {
	super(navbuttons, msiButtonPos, dlgCaption, iconImagePath, isCommanderCall);
	setDlg(this);

	guiComponentsIntialization(dialogText, buttonTexts, buttonHelpFile, imageFilenames, selectedButton, 
		navbuttons, msiButtonPos, dlgSize, iconImagePath);
    }

    void calculateDefaultSize() {
	Dimension currentSize = new Dimension();
	currentSize = this.getSize();

	int preffered_length = currentSize.width - 500;
	int preffered_height = currentSize.height;

	this.setSize(preffered_length, preffered_height);
    }

    void setMinMaxSize() {
	maxDlgHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 75;
	maxDlgWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 75;

	minDlgHeight = 210;

	if ((oneNavButtonWidth * buttonsCount) >= headerAreaPanel.getHeaderMinWidth())
	    minDlgWidth = oneNavButtonWidth * buttonsCount;
	else
	    minDlgWidth = headerAreaPanel.getHeaderMinWidth();
    }

    private void guiComponentsIntialization(String dialogText,
	    String[] buttonTexts, String[] buttonHelpFile, String[] iconImagePath, 
	    int selectedButton, int navbuttons, int msiNavpos, Dimension initSizeFlag, String title) {

	// Initialize main panel (border layout)
	BorderLayout borderLayout = new BorderLayout();
	JPanel mainPanel = new JPanel(borderLayout);
	mainPanel.setBackground(Color.white);

	// Initialize MSI buttons' navigation panel
	msiNavpos = ButtonNavArea.getCorspondingMSI_buttonCode(msiNavpos);
	buttonsPanel = intializeNavButtonsPanel(navbuttons, msiNavpos,
		false);

	// Create header panel
	headerAreaPanel = new TK_Header_Area(title);

	// Create radio buttons panel
	JPanel radioButtonsAreaPanel = new JPanel();
	radioButtonsAreaPanel.setBackground(Color.white);
	radioButtonsAreaPanel.setLayout(new BorderLayout());

	// dynamic text panel
	Insets defaultPadding = new Insets(10, 0, 10, 0);
	JTextArea dynamicTextArea = new JTextArea(dialogText);
	dynamicTextArea.setFont(new Font(strings[3], Font.PLAIN,
		14));
	dynamicTextArea.setForeground(Color.black);
	dynamicTextArea.setEditable(false);
	dynamicTextArea.setBorder(new EmptyBorder(defaultPadding));
	radioButtonsAreaPanel.add(dynamicTextArea, strings[4]);

	// Initialize Radio buttons panel, with the text of the buttons
	RadioButtonsPanel radioButtonsPanel = new RadioButtonsPanel(buttonTexts, buttonHelpFile, iconImagePath, this, selectedButton);
	TK_ScrollPane radioButtonsAreaScrollPane = new TK_ScrollPane(radioButtonsPanel);
	radioButtonsAreaPanel.setBorder(new EmptyBorder(new Insets(0, 20, 0, 20)));
	radioButtonsAreaPanel.add(radioButtonsAreaScrollPane, strings[0]);

	// Add all the components to mainPanel
	mainPanel.add(headerAreaPanel, strings[5]);
	mainPanel.add(radioButtonsAreaPanel, strings[2]);
	mainPanel.add(buttonsPanel, strings[1]);

	getContentPane().add(mainPanel);

	this.setBackground(Color.white);

	this.pack();

	// Set Max./Min. ScreenDimension
	setMinMaxSize();

	// Use the requested size, or compute a default one
	if (initSizeFlag == null) {
	    calculateDefaultSize();
	} else {
	    this.setSize(initSizeFlag);
	}

	adjustDialogSize();

	centerOnScreen(this.getSize());

	// Listen to resizing of the panel and take appropriate action
	this.addComponentListener(new PanelResizingListener(this));
    }

    /**
     * sets the latest selected radio button index 
     * @param gettingIndex
     */
    void setSelectedRadioIndex(int gettingIndex) {
	selectedRadioButtonIndex = gettingIndex;
    }

    /**
     * @return the index of the selected radio button 
     */
    @Override
    String getLastOutput() {
	return (new Integer(selectedRadioButtonIndex)).toString();
    }

    /**
     * Invoke the RadioButton Panel dialog (File contains instructions).
     * @param dialogText
     *            Main text of panel, can be displayed on the top of
     *            RadioButtons panel.
     * @param buttonTexts
     *            Array of RadioButton display text.
     * @param help_file_path
     *            Path to help file containing dialog instruction. Contains
     *            help text arranged in the following form
     * <pre>
     *    &lt;help_text&gt;		text
     *    &lt;/help_text&gt;
     * 
     *    &lt;help_text&gt;		text
     *    &lt;/help_text&gt;
     *
     * </pre>
     * 
     * The help for the different buttons are appended in order. i.e. the help for
     * buttonTexts[i] is the ith block of text in help file.
     * @param imageFilenames the image associated with the radio button.
     * @param default_button
     *            Sets the selected button from top of the product.
     * @param navbuttons
     *            navigation button specified (NEXT BACK FINISH CANCEL)
     * @param msiNavpos
     *            navigation buttons position
     * @param dlgSize 
     * 				initial dialog size.
     * @param dlgCaption
     *            specifies the caption
     * @return an object containing the number from the button pressed and
     *         the number of the selected radio button.
     */
    public static RadioButtonDlgReturn MSITK_RadioButtonDlg(String dialogText, String[] buttonTexts,
	    String help_file_path, String[] imageFilenames, int default_button,
	    int navbuttons, int msiNavpos, Dimension dlgSize, String dlgCaption, String iconImageFilesPath) {

	// holds the data from the file
	String[] helpTexts = instructionsFileParser(help_file_path);

	return MSITK_RadioButtonDlg(dialogText, buttonTexts, helpTexts,
		imageFilenames, default_button, navbuttons, msiNavpos, dlgSize, dlgCaption, iconImageFilesPath);
    }

    /**
     * Invoke the RadioButton Panel Dialog.
     * @param dialogText
     *            Main text of panel, can be displayed on the top of
     *            RadioButtons panel.
     * @param buttonTexts
     *            Array of RadioButton display text.
     * @param buttonHelpTexts
     *            Array of RadioButton help texts.
     * @param imageFilenames the image associated with the radio button.
     * @param selectedButton
     *            Sets the selected button from top of the product.
     * @param navbuttons
     *            navigation button specified (NEXT BACK FINISH CANCEL)
     * @param msiNavpos
     *            navigation buttons position
     * @param dlgSize 
     * 				specifies the initial dialog size.
     * @param dlgCaption
     *            specifies the caption
     * @return an object return containing the number from the button pressed and
     *         the number of the selected radio button.
     * 
     */
    public static RadioButtonDlgReturn MSITK_RadioButtonDlg(String dialogText, String[] buttonTexts,
	    String[] buttonHelpTexts, String[] imageFilenames,
	    int selectedButton, int navbuttons, int msiNavpos, Dimension dlgSize, String dlgCaption, String iconImageFilesPath) {
	try {
	    // build a dialog and display ..
	    RadioButtonDlg radioButtonDlg = new RadioButtonDlg(dialogText,
		    buttonTexts, buttonHelpTexts, imageFilenames, selectedButton, navbuttons, msiNavpos, dlgSize, dlgCaption, iconImageFilesPath, false);
	    radioButtonDlg.setVisible(true);
	    return new RadioButtonDlgReturn(AbstractTKDlg.getResult(),
		    selectedRadioButtonIndex);
	} catch (Exception e) {
	    return new RadioButtonDlgReturn(-1, -1);
	}
    }

    /**
	 * @param args
	 * <pre>
	 * 		args[1] -> Dialog Text
	 * 		args[2] -> Radio Button Headers, in case multiple buttons then separated by ^ sign
	 * 		args[3] -> Help text for the Radio Buttons, separated by ^, or a file path
	 * 		args[4] -> Icon images for each button, in case multiple buttons exist, then separated by sign ^
	 * 		args[5] -> selected Button
	 * 		args[6] -> Navigation Buttons, @see ButtonNavArea class
	 * 		args[7] -> MSI Nav position, expected values @see ButtonNavArea navigation positions
	 * 		args[8] -> Dimension of the dialog
	 * 		args[9] -> Dialog caption
	 * 		args[10] -> Header Text
	 * </pre>
	 */
	public static void oldMain(String[] args) {
		try {
			String dialogText = "";
			String buttonTexts = "";
			String buttonHelpTexts = "";
			String imageFilenames = "";
			int default_button = 0;
			int navbuttons = 0;
			int msiNavpos = 0;
			Dimension dlgSize = new Dimension();
			String dlgCaption = "";
			String headerText = "";
			
			dialogText = args[1];
			buttonTexts = args[2];
			buttonHelpTexts = args[3];
			imageFilenames = args[4];
			default_button = getNumberFromStringAfterRemovingQuotes("" + args[5] + "");
			navbuttons = getNumberFromStringAfterRemovingQuotes("" + args[6] + "");
			msiNavpos = getNumberFromStringAfterRemovingQuotes("" + args[7] + "");
			dlgSize = getDimensionFromString(args[8]);
			dlgCaption = args[9];
			headerText = args[10];
			
			if (dlgCaption.equalsIgnoreCase(""))
				dlgCaption = null;
			if (headerText.equalsIgnoreCase(""))
				headerText = null;
			
			String[] buttonTexts_f = parseStringFromUpArrows(buttonTexts);
			String[] imageFilenames_f = parseStringFromUpArrows(imageFilenames);
			String[] buttonHelpTexts_f = returnStringFromUpArrowsOrFilePath(buttonHelpTexts);

			String _dialogText = returnCleanStringFromDoubleSlashsOrDoubleTabs(dialogText);

			// Describe the call for error reporting
			String dimensionString = " ";
			if (dlgSize != null)
				dimensionString = dlgSize.toString();
			
			TK_Error.dialogAPI = strings[24] + _dialogText + strings[25] + buttonTexts + strings[21] + buttonHelpTexts + strings[23] + imageFilenames + strings[26] + default_button + strings[22] + navbuttons + "" + msiNavpos + strings[18] + dimensionString + strings[19] + dlgCaption + strings[20] + headerText + strings[27];
			
			RadioButtonDlg radioButtonDlg = new RadioButtonDlg(_dialogText,
					buttonTexts_f, buttonHelpTexts_f, imageFilenames_f, default_button, navbuttons, msiNavpos, dlgSize, dlgCaption, headerText, true);
			radioButtonDlg.setVisible(true);
		} catch (Exception e) {
			TK_Error.throughError(TK_Error.ERR_INVALID_ARG_COMMANDER_CALL);
		}
		finally {
			System.exit(0);
		}
	}
	
    /**
	 * Command line entry point. Uses the old engine when configured,
	 * otherwise processes the arguments and shows the dialog.
	 */
    public static void main(String[] args) {
    	if(useOldEngine)
    	{
    		oldMain(args);
    		return;
    	}
		processArgs( args );
		
		String[] params = { 
				strings[9],
				strings[11],
				strings[8],
				strings[10],
				strings[16],
				strings[12],
				strings[14],
				strings[17],
				strings[13],
				strings[6] };
		
		showDialog( args, params, strings[15],
				strings[7] );
    }

    // Decodes the XOR-obfuscated string constants
    private static String[] decodeStrings(String[] encoded) {
    	int[] mask = {126, 106, 8, 45, 21};
    	String[] decoded = new String[encoded.length];
    	for (int index = 0; index < encoded.length; index++) {
    		char[] chars = encoded[index].toCharArray();
    		for (int pos = 0; pos < chars.length; pos++) {
    			chars[pos] = (char) (chars[pos] ^ mask[pos % 5]);
    		}
    		decoded[index] = new String(chars).intern();
    	}
    	return decoded;
    }

    private static final String strings[]=decodeStrings(
    		new String[]{"", "", "", "", "", "", "", "", "", "",
    		  "", "", "", "", "", "", "", "", "", "",
    		  "", "", "", "", "", "", "", ""});
	
}
