package com.raltetor.install.controlpanel.gui;
import com.raltetor.install.controlpanel.Messages;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.LIWInstallLicensingMsg;
import com.raltetor.install.controlpanel.messaging.LIWInstallLicensingResultsMsg;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 *	Content area for displaying results from running the License Install
 *	Wizard.
 */
public class LIWResultsCA extends ContentArea
	implements LIWInstallLicensingResultsMsg.Listener {

	public static String emptyValue =
		decodeChars(toChars(""));
	private static final String[] strings =
		new String[] {
				decodeChars(toChars("")), // 0
				decodeChars(toChars("")), // 1
				decodeChars(toChars("")), // 2
				decodeChars(toChars("")), // 3
				decodeChars(toChars("")), // 4
				decodeChars(toChars("")), // 5
				decodeChars(toChars("")), // 6
				decodeChars(toChars("")), // 7
				decodeChars(toChars("")), // 8
				decodeChars(toChars("")), // 9
				decodeChars(toChars("")), // 10
				decodeChars(toChars("")), // 11
				decodeChars(toChars("")), // 12
				decodeChars(toChars("")), // 13
				decodeChars(toChars("")),	// 14
				decodeChars(toChars("")),	// 15
				decodeChars(toChars(""))	// 16
		};
	public static String screenTitle = Messages.getString(strings[9]);
	
	public static String fallbackTitle = Messages.getString(strings[9]);

	// this content area's QA locator
	private static String qaLocator = InstallGUI.appTitle + 
		HomeContentArea.qaRoot + InstallGUI.appTitle + HomeContentArea.qaSection + 
		InstallGUI.appTitle + VTResultsCA.qaSuffix;
    
	// The save button to save all results
    private static CPPushButton saveButton = null;
    private static ExecuteLicInstallThread installThread = null;
    
	// the editor pane for displaying results
	private FocusJEditorPane resultsPane = null;
	private JScrollPane scrollPane = null;		
    private HTMLDocument document = null;
    private Element bodyElement = null;
	private JPanel editorPanel = null;
    
    
    // Default constructor
    // The content area requires the Tools page as its parent.
    public LIWResultsCA() {
        super(screenTitle, null, 
			new ButtonNavArea.Configuration(
				4, ButtonNavArea.DEFAULT_STYLE));

		// refresh the titles each time the content area is created
		screenTitle = Messages.getString(strings[9]);
		title = screenTitle;
		fallbackTitle = Messages.getString(strings[9]);

		// register this content area as a listener for messages from the
		// core code that include licensing results
		CPMessageBroker.addMsgListener(
			LIWInstallLicensingResultsMsg.getInstance(), this);

		setLayout(new BorderLayout());
        
		// container panel for the entire interface
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setDoubleBuffered(true);
		mainPanel.setOpaque(true);
		mainPanel.setBackground(Color.white);
		mainPanel.setBorder(new EmptyBorder(10, 15, 0, 20));
    
		// set up the contents of the scrolling text area for showing license install
		// info
		resultsPane = new FocusJEditorPane();
		resultsPane.setBorder(new EmptyBorder(0, 0, 0, 30));
		resultsPane.setDoubleBuffered(true);
		resultsPane.setContentType(strings[5]);
		resultsPane.setOpaque(true);
		resultsPane.setBackground(Color.white);
		resultsPane.setEditable(false);
        
		// create a scroll pane for the text area
		scrollPane = new JScrollPane(resultsPane);
		scrollPane.setDoubleBuffered(true);
		scrollPane.setOpaque(true);
		scrollPane.setBackground(Color.white);
		scrollPane.setBorder(null);
		scrollPane.getViewport().setOpaque(true);
		scrollPane.getViewport().setBackground(Color.white);
		scrollPane.getHorizontalScrollBar().setName(new String(strings[10]));
		scrollPane.getVerticalScrollBar().setName(new String(strings[11]));
	
		// create a panel to hold the scroll area
		editorPanel = new JPanel(new BorderLayout());
		editorPanel.setDoubleBuffered(true);
		editorPanel.setOpaque(true);
		editorPanel.setBackground(Color.white);
		// the focus border takes this border's insets
		editorPanel.setBorder(new EmptyBorder(1, 1, 1, 1));
	
		editorPanel.add(scrollPane, strings[4]);
	
		// add the editor panel to the main panel
		mainPanel.add(editorPanel, strings[4]);
        
		saveButton = new CPPushButton(strings[8], new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				((JButton)e.getSource()).getModel().setRollover(false);
				saveButtonClicked();
			}
		});
		saveButton.setToolTipText(Messages.getString(strings[12]));
		saveButton.setMnemonic('S');
		saveButton.setEnabled(false);
		saveButton.setName(strings[7]);
    
		// create a panel to hold the save button
		JPanel buttonPanel = new JPanel(new BorderLayout());
		buttonPanel.setDoubleBuffered(true);
		buttonPanel.setOpaque(true);
		buttonPanel.setBackground(Color.white);
		buttonPanel.setBorder(new EmptyBorder(10, 0, 0, 0));
		buttonPanel.add(saveButton, strings[6]);
    
		// place the button panel below the text area in the main panel
		mainPanel.add(buttonPanel, strings[3]);

		// add the main panel to the content area
		add(mainPanel, strings[4]);
    }
            
    // Called when an event is sent which causes the content area to
	// display new information.
	public void LIWInstallLicensingResultsMsgSent(
		LIWInstallLicensingResultsMsg msg) {

		String output = msg.getResults();
        if(output != null) {
        
			// check whether the license installation should
            // continue
            if(!Settings.getInstance().isCancelled()) {
            
				// either replace the whole document with the received
				// text or append the text to the current document
				boolean insertText = true;
				if(msg.isDocumentBody()) {
	
					// clear out the current document, reset the
					// bodyElement, and set the text pane to display the text
                	document = (HTMLDocument) (new HTMLEditorKit().createDefaultDocument());
					resultsPane.setDocument(document);
	                resultsPane.setText(output);
    	            bodyElement = document.getElement(strings[0]);
    	    		insertText = insertAfterReset;
				}
            
				if(insertText) {
					try {
    					document.insertBeforeEnd(bodyElement, output);
                	}
					catch(BadLocationException ble) {
    					ble.printStackTrace();
                	}
					catch(IOException ioe) {
                    	ioe.printStackTrace();
					}
				}
    	
                // make sure the last line of output is visible in the scroll pane
                try {
    				SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							Point position = scrollPane.getViewport().getViewPosition();	
    	                    position.y = resultsPane.getHeight() - 1;
							scrollPane.getViewport().setViewPosition(position);
							scrollPane.revalidate();
                                    
							// make sure the viewport is actually updated
							scrollPane.paintImmediately(scrollPane.getBounds());
                   		}
					});
    			}
				catch (InvocationTargetException ite) {
    				ite.printStackTrace();
                }
				catch (InterruptedException ie) {
    				ie.printStackTrace();
                }
            }
        }
    }
	
	public void startLicensingInstall(String serialNumber){
        if (!Settings.getInstance().isCancelled()) {
    
			// check if the thread for running the licensing install is 
			// currently active; if it is, do not allow another thread to 
			// be created
            if(installThread != null && installThread.isAlive()) {
				StringBuffer message =
    		        new StringBuffer(Messages.getString(strings[14]));
        		ErrorDetail help = 
		        	new ErrorDetail(
					Messages.getString(strings[15]));

				Install.showDialog(
					6, strings[13],
					new StringBuffer(Messages.getString(strings[16])),
					message, help);
    	    	return;
    		}
        
			// execute the licensing install
			installThread = new ExecuteLicInstallThread(serialNumber);
			installThread.start();
        }
    }
        
    public void saveButtonClicked() {
		CPSaveFileChooser saveFileChooser = new CPSaveFileChooser();
        
		// check that the file chooser was created
        if(saveFileChooser != null) {
           
			// set the description of new files that will be allowed
            saveFileChooser.setFileDescription(strings[1]);
			      
    		// create a list for filename extensions
            ArrayList extensions = new ArrayList();
            extensions.add(strings[1]);
                
            // set all of the possible filename extensions
            saveFileChooser.setExtensions(extensions);
                
            // set the String to use as a suggestion 
            saveFileChooser.setSuggestedFileName(strings[2]);
                
            // set the String to use as an extension for the new filename (if
            // a new filename is entered, instead of the user selecting an
            // existing file to be overwritten)
            saveFileChooser.enforceExtension(strings[1]);
                
            // show the dialog for saving the licensing results; the
            // value returned represents the final choice made by the user
            if(saveFileChooser.showSaveDialog(this) == 0) {
                    
				// save the selected file
                saveFileChooser.saveFile(
					saveFileChooser.getSelectedFile(), resultsPane.getText(), true, true);
			}

			// clear out the extensions list
            if(extensions != null) {
	            extensions.clear();
		        extensions = null;
            }
	        
			// free the save file chooser
    	    saveFileChooser.freeResources();
	        saveFileChooser = null;
        }
    }

	// the content area may only be left once the install thread has finished
    public boolean isValidExitState() {
   	    return ((installThread == null || 
			!installThread.isAlive()) ? true : false);
    }
    
	// Returns the title of this ContentArea to be displayed at the top of 
	// the ToolsPageArea.
	public String getScreenTitle() {
		return screenTitle;
	}
	
	// Provides a text locator for QA automation
	public String getQALocator() {
		return qaLocator.intern();
	}

	// remove this as a listener for all messages extending CPMsg
	public void removeMsgListeners() {
		CPMessageBroker.removeMsgListener(
			LIWInstallLicensingResultsMsg.getInstance(), this);
	}
    
	public void freeResources() {
        
		// remove this content area as a listener for all messages extending
		// CPMsg
		removeMsgListeners();
        
		saveButton.freeResources();
		saveButton = null;
	
		resultsPane.freeResources();
		editorPanel = null;
            
		installThread = null;
	}
	
	// returns the text of the results pane, or null if there is no pane
	public String getText() {
		if (resultsPane == null) {
			return null;
		}
	
		String text = resultsPane.getText();
		return text;
	}

	// prepares a stored string for decoding; a single character is flipped
	private static char[] toChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x51;
		}
		return chars;
	}

	// decodes the characters with a repeating five-value XOR key
	private static String decodeChars(char[] chars) {
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 102;
					break;
				case 1:
					key = 107;
					break;
				case 2:
					key = 74;
					break;
				case 3:
					key = 43;
					break;
				default:
					key = 81;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
    
	// thread for running the licensing install 
	// (to avoid blocking the dispatch thread)
	private class ExecuteLicInstallThread extends Thread {    
            
        // argument passed with the licensing install message
        String licenseArg = null;
            
        // Constructor
        public ExecuteLicInstallThread(String licenseArg) {
            
            // run this thread at the lowest priority possible
            setPriority(Thread.MIN_PRIORITY);
                
			// store the values passed in for later use
			this.licenseArg = licenseArg;
		}
            
		public void run() {
            
			// send the licensing install message to the core code
			CPMessageBroker.sendMessage(new LIWInstallLicensingMsg(licenseArg));

			// the following runnable is added to the event queue after the
			// message has been sent; it enables the save button
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					saveButton.setEnabled(true);
					((ToolsPageArea)getParent()).
						changeNavArea(new ButtonNavArea.Configuration(
							4, ButtonNavArea.DEFAULT_STYLE));
				}
			});
		}
	}

	// editor pane that gives its surrounding panel a different border
	// while it has the focus
	public class FocusJEditorPane extends JEditorPane implements FocusListener {
            
		private Border savedBorder = null;
		private Border focusBorder = null;
            
		public FocusJEditorPane() {
			setFont(new Font(Install.fontFamily, Font.BOLD, 12));
			addFocusListener(this);
		}
            
		// tab key events are not processed by the pane
        protected void processKeyEvent(KeyEvent e) {   
			if (e.getKeyCode() != KeyEvent.VK_TAB) {
				super.processKeyEvent(e);
			}
        }

		public void focusGained(FocusEvent e) {
			if (savedBorder == null) {
    	        savedBorder = editorPanel.getBorder();	
				focusBorder = new MatteBorder(
					savedBorder.getBorderInsets(editorPanel), Color.darkGray);
			}
            
			editorPanel.setBorder(focusBorder);
		}
            
		public void focusLost(FocusEvent e) {
			editorPanel.setBorder(savedBorder);
		}
                
		public void freeResources() {        
			removeFocusListener(this);
            
			savedBorder = null;
			focusBorder = null;
		}
	}		
}
