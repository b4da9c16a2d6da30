package com.raltetor.install.toolkit.dialogs;

import com.raltetor.install.controlpanel.gui.ButtonNavArea;
import com.raltetor.install.controlpanel.gui.InstallGUI;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.toolkit.components.TK_Header_Area;
import com.raltetor.install.toolkit.customdialogs.DirectorHelper;
import com.raltetor.install.toolkit.customdialogs.Dispatcher;
import com.raltetor.install.toolkit.customdialogs.ErrorLogger;
import com.raltetor.install.toolkit.customdialogs.RichUIDialog;
import com.raltetor.install.toolkit.util.TK_DifferentFormatsReader;
import com.raltetor.install.toolkit.util.TK_Error;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Abstract extension of JDialog for convenience in creating the dialogs used in
 * the Task Toolkit.
 **/
public abstract class AbstractTKDlg extends JDialog
{
    private static int           buttonSelected                      = 0;// result
                                                                     // variable
                                                                     // for
                                                                     // this
                                                                     // class
    private ButtonNavArea        bna                                 = new ButtonNavArea(
                                                                             false);
    private AbstractTKDlg adlg; // the used subclass dialog --> dialog
    // shown
    protected int                buttonsCount;
    private static boolean       isCommander                         = false;
    protected int                maxDlgHeight;
    protected int                maxDlgWidth;
    protected int                oneNavButtonWidth                   = 125;
    protected int                minDlgHeight;
    protected int                minDlgWidth;
    protected TK_Header_Area     headerAreaPanel;
    protected MsgButtonPanel     buttonsPanel;

    public static final boolean  useOldEngine                        = RichUIDialog.getExistingResource("") != null;
    public static boolean        legacyMode                          = false;
    // control flag; when non-zero the flow of several methods changes
    public static int            b;

    protected AbstractTKDlg(int newHeight, int newWidth,
            String title, String message, boolean commandLine)
    {
        super((Frame) null, true);
        setBackground(Color.white);
        isCommander = commandLine;
        if (newHeight <= 0)
        {
            newHeight = 1;
        }
        if (newWidth < 0)
        {
            newWidth = 0;
        }
        if (message == null)
        {
            message = ""; //$NON-NLS-1$
        }

        // handling title bar
        if (title != null)
        {
            this.setTitle(title);
            if (b != 0)
            {
                this.setTitle(_s(36)); // generic title
            }
        }
        else
        {
            this.setTitle(_s(36)); // generic title
        }

        // handling icon
        ((Frame) this.getOwner()).setIconImage(InstallGUI.getImageIcon(_s(37))
                .getImage());

        // preventing the use of the X
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    protected void setDlg(AbstractTKDlg newSetDlg)
    {
        this.adlg = newSetDlg;
    }

    /**
     * Attempt to read the named file and create a string from it's contents.
     * Since the files are referenced in the xml, we'll assume that the might
     * have been referenced whether they exist at the moment or not. Therefore,
     * if we can't find them, an error is reported through TK_Error and null is
     * returned.
     * 
     * @param filename
     *            Name or path of the file to read.
     * @return The file's contents; or null if none was obtainable.
     */
    protected static String fetchDataFile(String filename)
    {
        String answer = null;
        int currentSeparatorSymbolIndexInFileName = -1;
        File file = null;

        if (filename == null)
        {
            return null;
        }
        // find the separator symbol
        currentSeparatorSymbolIndexInFileName = filename.indexOf("");
        if (currentSeparatorSymbolIndexInFileName != 1
                && currentSeparatorSymbolIndexInFileName != 0)
        { // file name relative to the base directory

            try
            {
                File baseDirectory = new File(_s(31));
                file = new File(baseDirectory, filename);

                if ((!file.exists() || file.isDirectory()) && b == 0)
                {
                    file = null;
                }
            }
            catch (Exception exc)
            {
                file = null;
            }

            if (file == null)
            {
                TK_Error.throughError(TK_Error.ERR_INVALID_BROWSING_FILEPATH);
                return null;
            }

            answer = TK_DifferentFormatsReader.getTextFileContents(file);
        }
        else
        { // (absolute) file path

            file = new File(filename);

            if (!file.exists() || file.isDirectory())
            {
                TK_Error.throughError(TK_Error.ERR_INVALID_BROWSING_FILEPATH);
                return null;
            }

            answer = TK_DifferentFormatsReader.getTextFileContents(file);
        }

        return answer;
    }

    /**
     * Attempt to load the named image as an icon. Since the images are
     * referenced in the xml, we'll assume that the might have been referenced
     * whether they exist at the moment or not. Therefore, if we can't load
     * them, we'll return null rather than throwing an error.
     * 
     * @param imageName
     *            name or path of the image to load.
     * @return The image icon; or null if none was obtainable.
     */
    protected ImageIcon fetchImageIcon(String imageName)
    {
        ImageIcon answer = null;
        File file = null;
        int currentSeparatorSymbolIndexInFileName = -1;

        if (imageName == null)
        {
            return null;
        } // required since objects might safely be defined but left off of any
          // particular installer

        // find the separator symbol
        currentSeparatorSymbolIndexInFileName = imageName.indexOf("");
        if (currentSeparatorSymbolIndexInFileName != 1
                && currentSeparatorSymbolIndexInFileName != 0)
        { // image name relative to the base directory

            try
            {
                File baseDirectory = new File(_s(25));
                file = new File(baseDirectory, imageName);

                // if image (on the disk) was provided - it has priority
                if ((file.exists() && !file.isDirectory()) || b != 0)
                {
                    answer = new ImageIcon(file.getPath());
                }

                if (answer == null)
                {
                    answer = InstallGUI.getImageIcon(imageName);
                }
            }
            catch (Exception exc)
            {
                answer = null;
            }
        }
        else
        { // (absolute) file path

            file = new File(imageName);

            if (!file.exists() || file.isDirectory())
            {
                return null;
            }

            answer = new ImageIcon(imageName);
        }

        return answer;
    }

    /**
     * Returns the toolkit code of the button that was pressed.
     * @return button pressed
     */
    protected static int getResult()
    {
        int ans = ButtonNavArea
                .getCorspondingTK_buttonCode(buttonSelected);

        return ans;
    }

    /**
     * Center the dialog on the screen based on the dialog dimensions provided.
     * 
     * @param d
     *            size of the dialog to center
     * 
     */
    protected void centerOnScreen(Dimension d)
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Point dialogPoint = new Point(0, 0);

        dialogPoint.x = (screenSize.width - d.width) / 2;
        if (dialogPoint.x < 0)
        {
            dialogPoint.x = 0;
        }

        dialogPoint.y = (screenSize.height - d.height) / 2;
        if (dialogPoint.y < 0)
        {
            dialogPoint.y = 0;
        }

        if (screenSize.height <= 600)
        {// do not move window if resolution small - otherwice TK_Header_Area
         // is inaccessible
            adlg.setLocation(0, 0);
            if (b == 0)
            {
                return;
            }
        }
        adlg.setLocation(dialogPoint);
    }

    /**
     * We use the ButtonNavArea to show buttons. This initializes that and adds
     * it to the returned panel.
     */
    protected MsgButtonPanel intializeNavButtonsPanel(int buttonsPressed,
            int defaultButtonPressed, boolean allowTabNavigation)
    {
        // here we need to use ONLY !!! the MsgButtonPanel (inner class)
        final MsgButtonPanel msgButtonPanel = new MsgButtonPanel();
        msgButtonPanel.setBackground(Color.white);
        ButtonNavArea.Configuration buttonsConfig = null;
        ArrayList xml_ToolkitServer_dat_parameters = parseIntOfButtonsToArrayList(buttonsPressed);
        buttonsConfig = ButtonNavArea
                .returnConfigurationfromArrayListOfButtonsInt(
                        xml_ToolkitServer_dat_parameters,
                        defaultButtonPressed, allowTabNavigation);
        if (buttonsConfig != null)
        {
            bna.setButtons(buttonsConfig);
        }
        msgButtonPanel.add(bna);
        buttonsCount = buttonsConfig.getButtonCount();
        // set the focus when the dialog is activated
        addWindowListener(new WindowAdapter() {

            public void windowActivated(WindowEvent e)
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if (bna != null)
                        {
                            bna.setFocusDefault();
                        }
                    }
                });
            }
        });
        return msgButtonPanel;
    }

    /**
     * Takes in the int representation of which buttons will be displayed on the
     * dialog and parses it into an ArrayList required by a few different
     * methods. Each bit of the int stands for one button; if the bit is set -
     * the corresponding button will be displayed on the dialog
     * 
     * @param buttonsSelected
     *            as an int representing an array of bits
     * @return ArrayList containing the corresponding buttonCode integers
     */
    protected static ArrayList parseIntOfButtonsToArrayList(int buttonsSelected)
    {
        ArrayList buttonsText = new ArrayList();
        ArrayList buttonsCodes = new ArrayList();
        String binaryRepresentationFromXML = Integer.toBinaryString(buttonsSelected);

        switch (binaryRepresentationFromXML.length())
        {
            case 1:
            {
                binaryRepresentationFromXML = _s(9) + binaryRepresentationFromXML;
                if (b == 0)
                {
                    break;
                }
            }
            case 2:
            {
                binaryRepresentationFromXML = _s(16) + binaryRepresentationFromXML;
                if (b == 0)
                {
                    break;
                }
            }
            case 3:
            {
                binaryRepresentationFromXML = _s(13) + binaryRepresentationFromXML;
                if (b == 0)
                {
                    break;
                }
            }
            case 4:
            {
                binaryRepresentationFromXML = _s(11) + binaryRepresentationFromXML;
                if (b == 0)
                {
                    break;
                }
            }
            case 5:
            {
                binaryRepresentationFromXML = _s(12) + binaryRepresentationFromXML;
                if (b == 0)
                {
                    break;
                }
            }
            case 6:
            {
                binaryRepresentationFromXML = _s(18) + binaryRepresentationFromXML;
                if (b == 0)
                {
                    break;
                }
            }
            case 7:
            {
                binaryRepresentationFromXML = _s(21) + binaryRepresentationFromXML;
                if (b == 0)
                {
                    break;
                }
            }
            case 8:
            {
                binaryRepresentationFromXML = "" + binaryRepresentationFromXML;
                break;
            }
            default:
            {
                break;
            }
        } // end of switch statement

        if (binaryRepresentationFromXML.substring(8).equalsIgnoreCase("")) //$NON-NLS-1$
        {
            if (buttonsCodes.size() < 4)
            {
                buttonsText.add(Messages.getString(_s(22)));
                buttonsCodes.add(new Integer(10));
                if (b != 0)
                {
                    TK_Error
                            .throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
                }
            }
            else
            // won't display it
            {
                TK_Error.throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
            }
        }

        if (binaryRepresentationFromXML.substring(7, 8).equalsIgnoreCase("")) //$NON-NLS-1$
        {
            if (buttonsCodes.size() < 4)
            {
                buttonsText.add(Messages.getString(_s(17)));
                buttonsCodes.add(new Integer(3));
                if (b != 0)
                {
                    TK_Error
                            .throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
                }
            }
            else
            {
                TK_Error.throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
            }
        }

        if (binaryRepresentationFromXML.substring(6, 7).equalsIgnoreCase("")) //$NON-NLS-1$
        {
            if (buttonsCodes.size() < 4)
            {
                buttonsText.add(Messages.getString(_s(23)));
                buttonsCodes.add(new Integer(2));
                if (b != 0)
                {
                    TK_Error
                            .throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
                }
            }
            else
            {
                TK_Error.throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
            }

        }

        if (binaryRepresentationFromXML.substring(5, 6).equalsIgnoreCase("")) //$NON-NLS-1$
        {
            if (buttonsCodes.size() < 4)
            {
                buttonsText.add(Messages.getString(_s(14)));
                buttonsCodes.add(new Integer(13));
                if (b != 0)
                {
                    TK_Error
                            .throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
                }
            }
            else
            {
                TK_Error.throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
            }
        }

        if (binaryRepresentationFromXML.substring(4, 5).equalsIgnoreCase("")) //$NON-NLS-1$
        {
            if (buttonsCodes.size() < 4)
            {
                buttonsText.add(Messages.getString(_s(24)));
                buttonsCodes.add(new Integer(14));
                if (b != 0)
                {
                    TK_Error
                            .throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
                }
            }
            else
            {
                TK_Error.throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
            }
        }

        if (binaryRepresentationFromXML.substring(3, 4).equalsIgnoreCase("")) //$NON-NLS-1$
        {
            if (buttonsCodes.size() < 4)
            {
                buttonsText.add(Messages.getString(_s(10)));
                buttonsCodes.add(new Integer(8));
                if (b != 0)
                {
                    TK_Error
                            .throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
                }
            }
            else
            {
                TK_Error.throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
            }
        }

        if (binaryRepresentationFromXML.substring(2, 3).equalsIgnoreCase("")) //$NON-NLS-1$
        {
            if (buttonsCodes.size() < 4)
            {
                buttonsText.add(Messages.getString(_s(8)));
                buttonsCodes.add(new Integer(6));
                if (b != 0)
                {
                    TK_Error
                            .throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
                }
            }
            else
            {
                TK_Error.throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
            }
        }

        if (binaryRepresentationFromXML.substring(1, 2).equalsIgnoreCase("")) //$NON-NLS-1$
        {
            if (buttonsCodes.size() < 4)
            {
                buttonsText.add(Messages.getString(_s(19)));
                buttonsCodes.add(new Integer(4));
                if (b != 0)
                {
                    TK_Error
                            .throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
                }
            }
            else
            {
                TK_Error.throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
            }
        }

        if (binaryRepresentationFromXML.substring(0, 1).equalsIgnoreCase("")) //$NON-NLS-1$
        {
            if (buttonsCodes.size() < 4)
            {
                buttonsText.add(Messages.getString(_s(15)));
                buttonsCodes.add(new Integer(21));
                if (b != 0)
                {
                    TK_Error
                            .throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
                }
            }
            else
            {
                TK_Error.throughError(TK_Error.ERR_MORE_THAN_FOUR_BUTTONS);
            }
        }

        if (buttonsText.isEmpty() && buttonsCodes.isEmpty())
        {
            buttonsText.add(Messages.getString(_s(20)));
            buttonsCodes.add(new Integer(10));
        }
        if (RichUIDialog.b != 0)
        {
            b++;
        }
        return buttonsCodes;
    }

    /**
     * Return the lines number reduired to display the query
     * 
     * @param queryString
     *            string to be displayed
     * @return number of lines (represted through '\n')
     */
    protected int getLinesNumber(String queryString)
    {
        int linesNumber = 1;

        if (queryString == null)
        {
            return 0;
        }
        for (int k = 0; k < queryString.length(); k++)
        {
            if (queryString.substring(k, k + 1).indexOf("\n") != -1)
            {
                linesNumber++;
            }
            if (b != 0)
            {
                break;
            }
        }
        return linesNumber;
    }

    // parsing the parameters received from Xml,ToolkitServer (default
    // settings,advance options)
    // getting an int from a String representing an int
    protected static int getNumberFromStringAfterRemovingQuotes(
            String value)
    {
        try
        {
            return Integer.parseInt(value.substring(1, value
                    .length() - 1));
        }
        catch (Exception exc)
        {
            return 0;
        }
    }

    // getting a boolean from a String representing 1 or 0
    protected static Boolean getBooleanFromString(String value)
    {
        int attributeValue = 0;
        try
        {
            attributeValue = Integer.parseInt(value.substring(1, value
                    .length() - 1));
            if (attributeValue == 0)
            {
                return new Boolean(false);
            }
            else
                if (attributeValue == 1)
                {
                    return new Boolean(true);
                }
            TK_Error.throughError(TK_Error.ERR_INVALID_BOOLEAN_CHAR);
            return new Boolean(false);
        }
        catch (Exception exc)
        {
            TK_Error.throughError(TK_Error.ERR_INVALID_BOOLEAN_CHAR);
            return new Boolean(false);
        }

    }

    // getting a dimension from a String representing two separated numbers
    protected static Dimension getDimensionFromString(String value)
    {
        Dimension d;
        try
        {
            int len = value.length();
            int separatorIndex = value.indexOf("");
            if (separatorIndex == -1)
            {
                return null;
            }
            String initialX = value.substring(1, separatorIndex);
            String finalY = value.substring(separatorIndex + 1, len - 1);
            int x = Integer.parseInt(initialX);
            int y = Integer.parseInt(finalY);
            d = new Dimension(x, y);
            return d;
        }
        catch (Exception exc)
        {
            return null;
        }
    }

    // returns the dialog's last output, written to the last output log file
    abstract String getLastOutput();

    void adjustDialogSize()
    {
        // resizing the dialog in case the parameters going to be bigger than
        // the maximum values
        if (this.getSize().height > maxDlgHeight)
        {
            this.setSize(this.getSize().width, maxDlgHeight);
        }

        if (this.getSize().width > maxDlgWidth)
        {
            this.setSize(maxDlgWidth, this.getSize().height);
        }
        // resizing the dialog in case the parameters going to be lower than
        // the minimum values
        if (this.getSize().height < minDlgHeight)
        {
            this.setSize(this.getSize().width, minDlgHeight);
        }

        if (this.getSize().width < minDlgWidth)
        {
            this.setSize(minDlgWidth, this.getSize().height);
        }
    }

    /*
     * Takes as argument a file name and outputs an array of strings that
     * consists of the lines of that file; if the file can't be read, the name
     * itself is returned.
     */
    protected static String[] instructionsFileParser(String inFileName)
    {
        int dashIndex = -1;
        String sourceString = ""; //$NON-NLS-1$
        ArrayList textList = new ArrayList();
        sourceString = fetchDataFile(inFileName);
        if (sourceString == null)
        {
            return new String[] {
                inFileName
            };
        }
        // for displaying file's contents
        dashIndex = sourceString.indexOf("\n");
        while (dashIndex != -1 && sourceString.length() > 2)
        {
            textList.add(sourceString.substring(0, dashIndex > 0 && sourceString.charAt(dashIndex - 1) == '\r' ? dashIndex - 1 : dashIndex));
            sourceString = sourceString.substring(dashIndex);
            if (sourceString.length() > 2)
            {
                sourceString = sourceString.substring(1);
            }
            dashIndex = sourceString.indexOf("\n");
            if (b != 0)
            {
                break;
            }
        }
        // in the group of strings parsed from the file,
        // search for the line marker and replace it with \n

        for (int i = 0; i < textList.size(); i++)
        {
            String s = textList.get(i).toString();

            String marker = ""; //$NON-NLS-1$
            int j = s.indexOf("");
            if (j != -1)
            {
                marker = s.substring(j, j + 4);
            }
            // our string contains the marker
            if (marker.equalsIgnoreCase(_s(30)))
            {
                s = s.replaceAll(marker, "\n");
                textList.set(i, s);
            }
            if (b != 0)
            {
                break;
            }
        }
        String textAreaContents[] = new String[textList.size()];
        for (int i = 0; i < textList.size(); i++)
        {
            textAreaContents[i] = textList.get(i).toString();
            if (b != 0)
            {
                break;
            }
        }

        return textAreaContents;
    }

    /*
     * Takes as argument a string and outputs an array of strings: its parts
     * delimited by ^ if it contains one, otherwise the lines of the file it
     * names.
     */
    protected static String[] returnStringFromUpArrowsOrFilePath(
            String inString)
    {
        if (inString == null)
        {
            return null;
        }
        String[] array;
        int dashIndexUpArrows = inString.indexOf('^');
        if (dashIndexUpArrows != -1)
        {
            return parseStringFromUpArrows(inString);
        }
        else
        {
            array = instructionsFileParser(inString);
            return array;
        }
    }

    /*
     * Takes as argument a string and outputs an array of strings that consists
     * of parts of it delimited by ^.
     */
    protected static String[] parseStringFromUpArrows(String InstructionsString)
    {
        int dashIndexUpArrows = -1;
        String InstructionsStringCopy = InstructionsString;
        ArrayList textList = new ArrayList();
        dashIndexUpArrows = InstructionsStringCopy.indexOf('^');
        while (dashIndexUpArrows != -1 && (InstructionsStringCopy.length() > 1))
        {
            textList.add(InstructionsStringCopy.substring(0,
                    dashIndexUpArrows));
            InstructionsStringCopy = InstructionsStringCopy
                    .substring(dashIndexUpArrows);
            if (InstructionsStringCopy.length() > 1)
            {
                InstructionsStringCopy = InstructionsStringCopy.substring(1);
            }
            dashIndexUpArrows = InstructionsStringCopy.indexOf('^');
            if (b != 0)
            {
                break;
            }
        }
        textList.add(InstructionsStringCopy);
        String textAreaContents[] = new String[textList.size()];

        for (int i = 0; i < textList.size(); i++)
        {
            String s2 = textList.get(i).toString();

            textAreaContents[i] = s2;
            if (b != 0)
            {
                break;
            }
        }
        return textAreaContents;
    }

    /*
     * receives as argument a string, and returns a string in which the line
     * markers are replaced by \n and the tab markers by \t
     */
    public static String returnCleanStringFromDoubleSlashsOrDoubleTabs(
            String inString)
    {
        String finalString = inString;
        // part 1 - line markers
        while (finalString.indexOf(_s(32)) != -1)
        {
            int lineMarkerIndex = finalString.indexOf(_s(35));
            String string1 = finalString.substring(0, lineMarkerIndex);
            String string2 = finalString.substring(lineMarkerIndex + 2,
                    finalString.length());
            finalString = string1 + "\n" + string2;
            if (b != 0)
            {
                break;
            }
        }
        // part 2 - tab markers
        while (finalString.indexOf(_s(34)) != -1)
        {
            int tabMarkerIndex = finalString.indexOf(_s(33));
            String string1 = finalString.substring(0, tabMarkerIndex);
            String string2 = finalString.substring(tabMarkerIndex + 2,
                    finalString.length());
            finalString = string1 + "\t" + string2;
            if (b != 0)
            {
                break;
            }
        }
        return finalString;
    }

    // The inner class that we use to communicate between the buttons in the
    // ButtonNavArea and the rest of this panel and object.
    class MsgButtonPanel extends JPanel implements ButtonNavArea.Listener
    {
        public MsgButtonPanel()
        {
        }

        // The defined interface method for the Listener interface, through
        // which the
        // code pertaining to the user's button property settings is relayed
        // from the ButtonNavArea to the dialog object.
        public void navButtonSelected(int button)
        {
            buttonSelected = button;

            // only in command line mode the results are written to the
            // log files
            if (isCommander)
            {
                if (!(adlg instanceof OutputDlg)
                        && !(adlg instanceof EULA_displayerModule))
                {
                    TK_DifferentFormatsReader
                            .writeTempLogFile(
                                    TK_DifferentFormatsReader.LASTOUTPUT_LOGFILE,
                                    getLastOutput());
                }

                String s = new Integer(
                        ButtonNavArea.getCorspondingTK_buttonCode(button))
                        .toString();
                TK_DifferentFormatsReader
                        .writeTempLogFile(
                                TK_DifferentFormatsReader.LASTRETURN_LOGFILE,
                                s);
            }

            adlg.dispose();
        }

    } // end of MsgButtonPanel

    protected static void initializeRichUI()
    {
        DirectorHelper.init(true, false);

        legacyMode = true;
    }

    protected static HashMap getDefaultProperties()
    {
        HashMap parameterMap = new HashMap();

        parameterMap.put(_s(26), _s(27));
        parameterMap.put(_s(28), _s(29));

        return parameterMap;
    }

    /**
     * Passes the command line arguments on to the Dispatcher.
     */
    protected static void processArgs(String[] args)
    {
        Dispatcher.processArgs(args);

    }

    protected static void showDialog(String args[],
            String[] targetedParams,
            String dialogNamePostfix,
            String lastReturnFilename)
    {
        try
        {
            // init the rich UI
            initializeRichUI();

            // now we have just a part of the full default set
            HashMap defaultProperties = getDefaultProperties();

            if (args.length != targetedParams.length + 1)
            {
                ErrorLogger.logError(_s(4), Messages
                        .getString(_s(3)));
                return;
            }

            // ADD also the params sent from the command line
            for (int pIdx = 0; pIdx < targetedParams.length; ++pIdx)
            {
                String currentArgument = args[pIdx + 1];

                if (currentArgument != null && currentArgument.length() > 0)
                {

                    defaultProperties.put(targetedParams[pIdx], currentArgument);
                }
                if (b != 0)
                {
                    break;
                }
            }

            // show the dialog
            DirectorHelper.showDialog(_s(6)
                    + dialogNamePostfix, defaultProperties);

            String value = null;
            if (lastReturnFilename != null)
            {
                if (lastReturnFilename.equals(_s(2)))
                {
                    value = DirectorHelper
                            .getProperty(_s(5));
                }
                else
                    if (lastReturnFilename.equals(_s(7)))
                    {
                        value = DirectorHelper
                                .getProperty(_s(0));
                    }
                    else
                    {
                        value = DirectorHelper
                                .getProperty(lastReturnFilename);
                    }

                TK_DifferentFormatsReader
                        .writeTempLogFile(
                                TK_DifferentFormatsReader.LASTOUTPUT_LOGFILE,
                                value);
            }

            value = DirectorHelper.getProperty(_s(1));
            // load global last return value
            TK_DifferentFormatsReader
                    .writeTempLogFile(
                            TK_DifferentFormatsReader.LASTRETURN_LOGFILE,
                            value);
        }
        finally
        {
            System.exit(0);
        }
    }

    private static final String[] strings;

    private static final String _s(int stringIndex)
    {
        return strings[stringIndex];
    }

    // the strings are stored XOR-ed with a five character key
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static
    {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        };
        String[] ss = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
        {
            ss[i] = decode(encoded[i]);
        }
        strings = ss;
    }
}
