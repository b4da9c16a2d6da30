package com.raltetor.install.controlpanel.gui;
import com.raltetor.install.controlpanel.Messages;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.gui.treetable.ProductTargetTreeModel;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.VTVerifyProductsMsg;
import com.raltetor.install.controlpanel.messaging.VTVerifyResultsMsg;
import com.raltetor.install.controlpanel.messaging.VTVerifyingProductMsg;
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

public class VTResultsCA extends ContentArea implements VTVerifyResultsMsg.Listener, VTVerifyingProductMsg.Listener
{
	//results area components
	private FocusJEditorPane resultsPane = null;
	private JScrollPane resultsScrollPane = null;		

	// We use an HTMLDocument to contain the content of the resultsPane.  In order to append HTML content
	// to it, we insert it before the end of a stored element of the document, so we need to
	// hold that element.
	private HTMLDocument resultsDocument = null;
	private Element appendElement = null;	
	
	private JPanel scrollWrapper = null;	

	//buttons
	private static CPPushButton saveButton = null;	

	private static ExecuteVerifyThread verifyThread = null;	
	private ArrayList verifyInfos = null;
	
	private static int lastPercent = 0;

	//inner class to execute the verify thread
	private class ExecuteVerifyThread extends Thread
	{
		ArrayList repositories = null;
		ArrayList productInfos = null;
		int mode = 0;
		
		public ExecuteVerifyThread(ArrayList a_repositories, ArrayList a_productInfos, int a_mode)
		{
			setPriority(Thread.MIN_PRIORITY);
			repositories = a_repositories;
			productInfos = a_productInfos;
			mode = a_mode;
		}
		
		public void run()
		{
			//send verify products message
			CPMessageBroker.sendMessage(new VTVerifyProductsMsg(repositories, productInfos, mode));
			
			//enable save button
			SwingUtilities.invokeLater(
					new Runnable()
					{
						public void run()
						{
							saveButton.setEnabled(true);
							
							//change the right panel's nav area to allow for navigation
							((ToolsPageArea)(VTResultsCA.this.getParent())).changeNavArea(new ButtonNavArea.Configuration(4, ButtonNavArea.DEFAULT_STYLE));
						}
					});
		}
	}

	// strings are stored masked and unmasked when the class is loaded
	private static final String[] stringTable = {
		unmask(toMaskedChars("")),
		unmask(toMaskedChars("")),
		unmask(toMaskedChars("")),
		unmask(toMaskedChars("")),
		unmask(toMaskedChars("")),
		unmask(toMaskedChars("")),
		unmask(toMaskedChars("")),
		unmask(toMaskedChars("")),
		unmask(toMaskedChars("")),
		unmask(toMaskedChars("")),
		unmask(toMaskedChars("")),
		unmask(toMaskedChars("")),
		unmask(toMaskedChars("")),
		unmask(toMaskedChars("")),
		unmask(toMaskedChars("")),
		unmask(toMaskedChars("")),
		unmask(toMaskedChars(""))
	};

	public static String qaSuffix = unmask(toMaskedChars(""));
	public static String screenTitle = Messages.getString(stringTable[9]);
	public static String defaultTitle = Messages.getString(stringTable[9]);
	private static String qaLocator = 
		InstallGUI.appTitle + HomeContentArea.qaRoot + InstallGUI.appTitle + HomeContentArea.qaSection + InstallGUI.appTitle + qaSuffix;

	//constructor
	public VTResultsCA()
	{
		super(screenTitle, null, new ButtonNavArea.Configuration(
				6, ButtonNavArea.DEFAULT_STYLE));
		
		screenTitle = Messages.getString(stringTable[9]);
		title = screenTitle;
		defaultTitle = Messages.getString(stringTable[9]);
		
		CPMessageBroker.addMsgListener(VTVerifyResultsMsg.getInstance(), this);
		CPMessageBroker.addMsgListener(VTVerifyingProductMsg.getInstance(), this);
		
		this.setLayout(new BorderLayout());
		
		//results area
		JPanel resultsArea = new JPanel(new BorderLayout());
		resultsArea.setDoubleBuffered(true);
		resultsArea.setOpaque(true);
		resultsArea.setBackground(Color.white);						
		resultsArea.setBorder(new EmptyBorder(10, 15, 0, 20));						

		//create the editor pane
		resultsPane = new FocusJEditorPane();
		resultsPane.setBorder(new EmptyBorder(0, 0, 0, 30));
		resultsPane.setDoubleBuffered(true);
		resultsPane.setContentType(stringTable[5]);
		resultsPane.setOpaque(true);
		resultsPane.setBackground(Color.white);						
		resultsPane.setEditable(false);						
		
		//scroll pane to contain the editor pane
		resultsScrollPane = new JScrollPane(resultsPane);

		resultsScrollPane.setDoubleBuffered(true);
		resultsScrollPane.setOpaque(true);
		resultsScrollPane.setBackground(Color.white);
		resultsScrollPane.setBorder(null);
		resultsScrollPane.getViewport().setOpaque(true);		
		resultsScrollPane.getViewport().setBackground(Color.white);
		resultsScrollPane.getHorizontalScrollBar().setName(new String(stringTable[4]));
		resultsScrollPane.getVerticalScrollBar().setName(new String(stringTable[6]));

		//scroll wrapper
		scrollWrapper = new JPanel(new BorderLayout());
		scrollWrapper.setDoubleBuffered(true);
		scrollWrapper.setOpaque(true);
		scrollWrapper.setBackground(Color.white);
		// the focus border takes this border's insets
		scrollWrapper.setBorder(new EmptyBorder(1, 1, 1, 1));
		scrollWrapper.add(resultsScrollPane, stringTable[12]);
		resultsArea.add(scrollWrapper, stringTable[12]);								
		
		//save results button
		saveButton = new CPPushButton(
				stringTable[8],
				new AbstractAction()
				{
					public void actionPerformed(ActionEvent ae)
					{
						// rolling over the nav button commands has an anomalous result when button
						// is activated. Reset the rollover state so it is correct.
						((JButton)ae.getSource()).getModel().setRollover(false);
						saveButtonClicked();
					}
				});								
								
		saveButton.setToolTipText(Messages.getString(stringTable[7]));
		saveButton.setMnemonic('S');
		saveButton.setEnabled(false);
		saveButton.setName(stringTable[10]);
		
		//panel for save button
		JPanel savePanel = new JPanel(new BorderLayout());
		savePanel.setDoubleBuffered(true);
		savePanel.setOpaque(true);
		savePanel.setBackground(Color.white);						
		savePanel.setBorder(new EmptyBorder(10, 0, 0, 0));						
		savePanel.add(saveButton, stringTable[3]);								
		
		resultsArea.add(savePanel, stringTable[11]);								
		
		this.add(resultsArea, stringTable[12]);		
	}
	
	//method to handle verify results message
	public void verfiyResultsMsgSent(VTVerifyResultsMsg msg)
	{
		//get the string
		String results = msg.getResults();
		
		//if we get results
		if((null != results) && (Settings.getInstance().isConsoleMode() == false))
		{
			if(msg.isDocumentBody())
			{
				// Create the new document and give it to the resultPane...
				resultsDocument = (HTMLDocument)(new HTMLEditorKit()).createDefaultDocument();
				resultsPane.setDocument(resultsDocument);
				
				// ...and set the content. (This will take the new content type because we already set
				// the content type for the resultPane.)
				resultsPane.setText(results);
				
				// Keep a reference to the element for future calls to append content
				appendElement = resultsDocument.getElement(stringTable[0]);
			}
			else
			{
				// The new content is appended to the existing document.
				try
				{
					resultsDocument.insertBeforeEnd(appendElement, results);
				}
				catch (BadLocationException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
				
			//force scrolling to bottom of pane.
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						Point vp = resultsScrollPane.getViewport().getViewPosition();
						vp.y = resultsPane.getHeight() - 1;
						resultsScrollPane.getViewport().setViewPosition(vp);
						resultsScrollPane.revalidate();
						resultsScrollPane.paintImmediately(resultsScrollPane.getBounds());
					}
				});
			}
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}										
		}
	}
	
	public void verifyProducts(ArrayList products, int mode)
	{
		ArrayList repositories = new ArrayList();
		verifyInfos = new ArrayList(); // create verify infos for all the products
				
		//loop through the product target tree model data nodes and make a list
		//of all repositories for which products should be verified, and unique products to verify 
		for(int i=0; i<products.size(); i++)
		{
			Object dataNode = products.get(i); 
			if(dataNode instanceof ProductTargetTreeModel.ProductTargetDataNode)
			{
				ProductTargetTreeModel.ProductTargetDataNode node = (ProductTargetTreeModel.ProductTargetDataNode)dataNode;
				VTVerifyProductsMsg.VerifyProductInfo verifyProductInfo = new VTVerifyProductsMsg.VerifyProductInfo(node.getRepository(), node.getProduct());
				//add unique one from actual parameter to what is owned
				if(!verifyInfos.contains(verifyProductInfo))
				{
					verifyInfos.add(verifyProductInfo);
				}
				if(!repositories.contains(node.getRepository()))
				{
					repositories.add(node.getRepository());								
				}
			}
		}
		
		//if we are at the command line
		if(Settings.getInstance().isConsoleMode())
		{
			//send verify products message
			CPMessageBroker.sendMessage(new VTVerifyProductsMsg(repositories, verifyInfos, mode));
		}
		else
		{
			//if verifyThread is not null, that means we are currently executing a verification and if is alive...
			if(verifyThread != null && verifyThread.isAlive())
			{
		 		//display message that we can't take any products for verification right now
				StringBuffer question = new StringBuffer(Messages.getString(stringTable[14]));

				ErrorDetail stopToolsQuestion = new ErrorDetail(Messages.getString(stringTable[15]));
				Install.showDialog(6, stringTable[13], 
									new StringBuffer(Messages.getString(stringTable[16])), question, stopToolsQuestion);
				
				//no change in screen
			}
			else
			{						
				//start the verification
				verifyThread = new ExecuteVerifyThread(repositories, verifyInfos, mode);			
				verifyThread.start();
			}
		}
	}
	
	//method to handle verifyingProductMsgSent and publish percent messages to console
	public void verifyingProductMsgSent(VTVerifyingProductMsg msg)
	{
		if(Settings.getInstance().isConsoleMode() && Install.isQuietOutput() == false)
		{
			//print out the percent in differences of 2
			//get the percent
			int percentComplete = msg.getPercentComplete();
						
			if(-1 == percentComplete)
			{
				lastPercent = 0;
				return;
			}
		
			//make the percentComplete the next multiple of 2 up
			if(percentComplete % 2 != 0)
			{
				percentComplete++;						
			}
		
			if(percentComplete % 2 == 0)
			{
				//get percent multiple of 2 up
				int percentToPrint = percentComplete/2;

				//max print is 100%
				if(percentComplete > 100)
					percentToPrint = 50;
			
				//if percent greater than last percent printed
				if(percentToPrint > lastPercent)
				{
					//get difference, and print remainder times
					int remainder = percentToPrint - lastPercent;
					for(int i=0; i<remainder; i++)
					{
						Install.console.out().print("");
						Install.console.out().flush();
					}
					lastPercent = percentToPrint;
				}
			}
		}
	}
	
	//method to handle save button click events
	public void saveButtonClicked()
	{
		//use file chooser for saving results file
		CPSaveFileChooser saveFileChooser = new CPSaveFileChooser();
		
		//we got one
		if(saveFileChooser !=  null)
		{
			saveFileChooser.setFileDescription(stringTable[2]);			

			ArrayList filterArray = new ArrayList();
			filterArray.add(stringTable[2]);
			saveFileChooser.setExtensions(filterArray);			
			saveFileChooser.setSuggestedFileName(stringTable[1]);
			saveFileChooser.enforceExtension(stringTable[2]);
			
			int option = saveFileChooser.showSaveDialog(this);
			if(option == 0)
			{
				saveFileChooser.saveFile(saveFileChooser.getSelectedFile(), resultsPane.getText(), true, true);				
			}					

			if(filterArray!=  null)
			{
				filterArray.clear();
				filterArray = null;
			}

			saveFileChooser.freeResources();
			saveFileChooser = null;
		}
	}

	public boolean isValidExitState()
	{
		//if we are verifying right now, than we can't do the exit
		if(verifyThread != null && verifyThread.isAlive())
			return false;
		
		return true;
	}

	public String getScreenTitle()
	{
		 return screenTitle;
	}

	public String getQALocator()
	{
		return qaLocator.intern();
	}

	public void removeMsgListeners()
	{
		CPMessageBroker.removeMsgListener(VTVerifyResultsMsg.getInstance(), this);
		CPMessageBroker.removeMsgListener(VTVerifyingProductMsg.getInstance(), this);
	}

	public void freeResources()
	{
		removeMsgListeners();		

		//free save button
		saveButton.freeResources();
		saveButton = null;				
		
		if(verifyInfos != null)
		{
			verifyInfos.clear();
			verifyInfos = null;
		}
		
		//results...
		resultsPane.freeResources();

		scrollWrapper = null;	
        verifyThread = null;
	}
	
	/**
	 * Returns the resultsPane content
	 * @return content of resultsPane. Returns <b>null</b> if there is no resultsPane.
	 */
	public String getText()
	{
		if(resultsPane == null)
			return null;
		return resultsPane.getText();
	}

	private static char[] toMaskedChars(String text)
	{
		char[] chars = text.toCharArray();
		if(chars.length == 1)
			chars[0] ^= 0x6c;
		return chars;
	}

	private static String unmask(char[] chars)
	{
		for(int i=0; i<chars.length; i++)
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 49;
					break;
				case 1:
					key = 52;
					break;
				case 2:
					key = 37;
					break;
				case 3:
					key = 37;
					break;
				default:
					key = 108;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/** 
	 * This sub-class is a wrapper for JEditorPane that ignores Tab key events
	 * and highlights the border of the scroll wrapper while it has focus.
	 */		   
	public class FocusJEditorPane extends JEditorPane implements FocusListener
	{
		// Tab key events are not passed on to the editor pane.
		protected void processKeyEvent(KeyEvent e)
      	{
      		if (e.getKeyCode() != KeyEvent.VK_TAB)
				super.processKeyEvent(e);
      	}	
      	
	    private Border originalBorder = null;	// the other border types we need, in order to do focus properly
	    private Border focusBorder = null;		
		
      	public FocusJEditorPane()
      	{
      		super();
      		setFont(new Font(Install.fontFamily, Font.BOLD, 12));      		
      		addFocusListener(this);
      	}
      	
		public void focusGained(FocusEvent fe)
		{
			if(originalBorder == null)
			{
				//save the original border
				originalBorder = scrollWrapper.getBorder();

				focusBorder = new MatteBorder(originalBorder.getBorderInsets(scrollWrapper),
											Color.darkGray);
			}
			scrollWrapper.setBorder(focusBorder);
		}
	
		public void focusLost(FocusEvent fe)
		{
			scrollWrapper.setBorder(originalBorder);
		}		
		
		public void freeResources()
		{
			removeFocusListener(this);
			originalBorder = null;			
			focusBorder = null;						
		}
   };		

}
