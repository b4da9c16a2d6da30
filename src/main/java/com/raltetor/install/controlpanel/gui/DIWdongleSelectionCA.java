package com.raltetor.install.controlpanel.gui;
import com.raltetor.install.controlpanel.Messages;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.StringDecoder;
import com.raltetor.install.controlpanel.messaging.CPExecuteBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class DIWdongleSelectionCA extends ContentArea implements ActionListener {

    public static String qaLocatorSuffix;
    public static String screenTitle;
    public static String subTitle;
    private static String homeQALocator;

    private JButton browseButton = null;
    private JRadioButton manualRadio = null;

    private JRadioButton autoRadio = null;
    JTextField licenseFileField;

    ArrayList dongleEntries= new ArrayList();
    ArrayList dongleImageNames= new ArrayList();
    ArrayList selectedDongleTypes= new ArrayList();
     
    JCheckBox [] dongleCheckBoxes= null;

    private final InstallGUI.BusyUIRunnable browseRunnable = new InstallGUI.BusyUIRunnable() {
	protected void codeBlock() {
	    loadBrowseButtonClicked();
	}
    };

    /**
     * Constructor.
     */
    public DIWdongleSelectionCA() {
        super(screenTitle, null, new ButtonNavArea.Configuration(16,
            8, ButtonNavArea.DEFAULT_STYLE));

        screenTitle=Messages.getString(strings[45]);
        title = screenTitle;
        subTitle=Messages.getString(strings[44]);

        // Set the content layout manager to some default.
        setLayout(new BorderLayout());
        
        getDongleInfo();
	   
     }
     
    public DIWdongleSelectionCA(boolean contentOnly) {
        // Call the base class constructor.
        super(screenTitle, null, new ButtonNavArea.Configuration(3, 8,
            ButtonNavArea.DEFAULT_STYLE));

        screenTitle=Messages.getString(strings[45]);
        title = screenTitle;
        subTitle=Messages.getString(strings[44]);

        // Set the content layout manager to some default.
        setLayout(new BorderLayout());
	
	
	String dongleInfo = getDongleInfo();
		
	if(dongleInfo.contains(Messages.getString(strings[50]))) {
		Object[] params = {dongleInfo};
		String compose = MessageFormat.format(Messages.getString(strings[51]), params);
    		Install.showDialog(6,strings[52],new StringBuffer (Messages.getString(strings[53])),new StringBuffer(compose));
	}
     }
  
     /**
        Clear out this ContentArea.
     */
     public void resetScreen()
     {
 	removeAll();
	if(selectedDongleTypes!=null)
	    selectedDongleTypes.clear();
	super.resetScreen();
    }


    /**
     * Handle Browse button clicks.
     */
    public void loadBrowseButtonClicked()
    {
	    // Open a FileChooser to let the user select a license file.
	    JFileChooser fc = new JFileChooser();
	    fc.setFont(new Font(Install.fontFamily,Font.BOLD,12)); 
	    Component [] comps=fc.getComponents(); 
	    for(int i=0;i<comps.length;i++) comps[i].setFont(new Font(Install.fontFamily,Font.BOLD,12)); 
	    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    fc.setApproveButtonText(Messages.getString(strings[41]));
	    fc.setApproveButtonMnemonic('S');
	    fc.setApproveButtonToolTipText(Messages.getString(strings[39]));
	    fc.setDialogTitle(Messages.getString(strings[40]));

	    String labelText=licenseFileField.getText(); 
	    if(null ==labelText || labelText.length()==0)  labelText="";
 	    else {
		    File labelLocation= new File(labelText);
		    if(labelLocation.exists()) {
			if(labelLocation.isDirectory()) fc.setCurrentDirectory(new File(Install.toNativeSeparators(labelText)));
			else fc.setCurrentDirectory((new File(Install.toNativeSeparators(labelText))).getParentFile()); 
		    }
	    }


	    if (JFileChooser.APPROVE_OPTION == fc.showDialog(this, null)) {
		    setLicenseFile(fc.getSelectedFile().toString());		    
	    }
    }
    
     
    public void setLicenseFile(String newVal) {  
	    newVal=Install.toNativeSeparators(newVal);
	    licenseFileField.setText(newVal);
	    licenseFileField.setToolTipText(newVal);
     }
     
    
    public String getDongleInfo() {
        
        dongleEntries.clear();
        dongleImageNames.clear();
        	
	String dongleInfo="";
	    
        File diwpbinDir= new File(strings[1]);
        
        String[] diwArgs = 
        {
            diwpbinDir.getAbsolutePath(),
            strings[0]   
        };
	try {
		// Get dongle/FLEXID information
		Process proc = Runtime.getRuntime().exec(diwArgs, Install.getEnvArray());
		InputStream procInput = proc.getInputStream();
		InputStreamReader procInputReader = new InputStreamReader(procInput);
		BufferedReader procInputLines = new BufferedReader(procInputReader);

		// Collect the full output of the process
		String procOutputLine = null;
		while ((procOutputLine = procInputLines.readLine()) != null) 
		    dongleInfo += procOutputLine;
		
		int diwResult = proc.waitFor();
	    
	    	// return the error message
	    	if (0 != diwResult)  return dongleInfo;    	
	    		  

		StringTokenizer st =
		    new StringTokenizer(dongleInfo, "");
		while(st.hasMoreTokens()){
		      String line = st.nextToken();
		      StringTokenizer st2 =
		        new StringTokenizer(line, "");
		      while(st2.hasMoreTokens()){
			          String tok=st2.nextToken();
				  dongleEntries.add(strings[2]+tok+"");
				  dongleImageNames.add(st2.nextToken());
		    }
		}	
            
            
        } catch (Exception x) {
	}

            
        return dongleInfo;   
    }
    
    
   public void setSelection(File labelContent) {
	
	removeAll();
	if(selectedDongleTypes!=null)
	    selectedDongleTypes.clear();
	
	
	// create browse button
	browseButton = new CPPushButton(strings[32],
	new AbstractAction()
	{	    
	    // encoded busy message text
	    private final String busyMessage = decodeString("".toCharArray(), new int[] {31, 123, 66, 70, 62});

	    public void actionPerformed(ActionEvent e)
	    {
		((JButton) e.getSource()).getModel().setRollover(false);
		InstallGUI.setBusyFocus(browseButton);
		CPMessageBroker.sendMessage(
			new CPExecuteBusyMsg(Messages.getString(busyMessage), browseRunnable));
	    }
	});
	
	browseButton.setMargin(new Insets(-2,-2,-2,-2));
	browseButton.setToolTipText(Messages.getString(strings[29]));
	
	
	// create text field
	licenseFileField=new JTextField();
	licenseFileField.setOpaque(false);
	licenseFileField.setEditable(true);
	licenseFileField.setFont(new Font(Install.fontFamily,Font.PLAIN,12));
	licenseFileField.addActionListener(this);
	
 	// create panel
	JPanel licenseFileFieldPanel= new JPanel(new BorderLayout());
        licenseFileFieldPanel.setOpaque(false);
        licenseFileFieldPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
        licenseFileFieldPanel.add(licenseFileField, strings[37]);
	
	// create parent panel
	JPanel licenseFileFull= new JPanel(new BorderLayout(20,0));
        licenseFileFull.setBorder(new EmptyBorder(5, 40, 0, 0));
        licenseFileFull.setOpaque(false);
	licenseFileFull.add(licenseFileFieldPanel, strings[30]); 
	licenseFileFull.add(browseButton, strings[38]); 
        
	
	// create manual selection radio button
	manualRadio = new JRadioButton(Messages.getString(strings[27]));
	manualRadio.setOpaque(false);
	manualRadio.setBackground(Color.white);
	
	// heading label of the selection area
	JLabel diwRequiredLbl= new JLabel(Messages.getString(strings[31]));
	diwRequiredLbl.setFont(new Font(Install.fontFamily,Font.BOLD,12));
	JPanel grpView= new JPanel(new BorderLayout(20,0));
	grpView.setBorder(new EmptyBorder(0, 0, 0, 70));
	grpView.setOpaque(false);
	grpView.add(diwRequiredLbl, strings[37]);
	
	// this panel creates a margin around the white selection area
	JPanel mainPanel= new JPanel(new BorderLayout());
	mainPanel.setBorder(new EmptyBorder(10, 15, 20, 70));
        mainPanel.setOpaque(true);
	mainPanel.setBackground(Color.WHITE);	
	mainPanel.add(grpView, strings[37]);
	
	// initialize checkboxes
	int dipCnt=dongleEntries.size();
	dongleCheckBoxes=new JCheckBox[dipCnt];
	CPPushButton [] comboCBs=new CPPushButton[dipCnt];
	JPanel [] exitCombo=new JPanel[dipCnt];
	Box vb= new Box(BoxLayout.Y_AXIS);
	
        vb.setBorder(new EmptyBorder(20, 0, 0, 0));
        vb.setOpaque(true);
	vb.setBackground(Color.WHITE);	
	
	
	for(int i1=0;i1<dipCnt;i1++) {

		exitCombo[i1]= new JPanel();
        	exitCombo[i1].setBackground(Color.WHITE);
	        exitCombo[i1].setOpaque(true);
		
		dongleCheckBoxes[i1]=new JCheckBox(((String)dongleEntries.get(i1)).toUpperCase());
        	dongleCheckBoxes[i1].setBackground(Color.WHITE);
	        dongleCheckBoxes[i1].setOpaque(true);
		dongleCheckBoxes[i1].setName(((String)dongleEntries.get(i1)).toUpperCase());
		dongleCheckBoxes[i1].addItemListener( new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
			    JCheckBox chkBox= (JCheckBox) e.getSource();
			    
			    if(chkBox.isSelected()){
				selectedDongleTypes.add(getIDfromFLEXIDString(chkBox.getText()));
				return;
			    }
			
			    if(selectedDongleTypes.contains(getIDfromFLEXIDString(chkBox.getText()))) {
				int ttypeI=selectedDongleTypes.indexOf(getIDfromFLEXIDString(chkBox.getText()));
				selectedDongleTypes.remove(ttypeI);
			    }
			}
		    });
		   
		JPanel dongleCBPanel= new JPanel(new BorderLayout());
		dongleCBPanel.setOpaque(true);
		dongleCBPanel.setBackground(Color.WHITE);
		dongleCBPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		dongleCBPanel.add(dongleCheckBoxes[i1], strings[30]);
		 		   
		comboCBs[i1] = new CPPushButton(strings[33], new AbstractAction() {	    
		    
		    // encoded directory of the example images
		    private final String imageDir = decodeString("".toCharArray(), new int[] {30, 57, 121, 60, 4});

		    public void actionPerformed(ActionEvent e) {
			((JButton) e.getSource()).getModel().setRollover(false);
			JButton pBtn = (JButton) e.getSource();
			File pngFile = new File(imageDir, pBtn.getName());
			showExampleImage(pngFile);
		    }
		    
		});
			   
		comboCBs[i1].setName((String)dongleImageNames.get(i1));
	
		JPanel dPanel= new JPanel(new BorderLayout());
        	dPanel.setOpaque(true);
		dPanel.setBackground(Color.WHITE);
	        dPanel.setBorder(new EmptyBorder(0,0,0,120));
		dPanel.add(comboCBs[i1], strings[37]);
		
		
		exitCombo[i1].setLayout(new BorderLayout());
		exitCombo[i1].add(dongleCBPanel, strings[28]);
		exitCombo[i1].add(dPanel, strings[38]);
			   
		JPanel dongleFinPanel= new JPanel(new BorderLayout());
        	dongleFinPanel.setOpaque(true);
		dongleFinPanel.setBackground(Color.WHITE);
	        dongleFinPanel.setBorder(new EmptyBorder(0, 0, 20,0));
		dongleFinPanel.add(exitCombo[i1], strings[37]);
		
        	vb.add(dongleFinPanel);
	   }   
	
	JPanel fullVBpanel= new JPanel(new BorderLayout());
        fullVBpanel.setOpaque(true);
	fullVBpanel.setBackground(Color.WHITE);
        fullVBpanel.setBorder(new EmptyBorder(0, 0, 0,0));
	fullVBpanel.add(vb, strings[37]);
	
	JScrollPane JSP = new JScrollPane(fullVBpanel);
	JSP.setOpaque(true);
	JSP.setBackground(Color.WHITE);
	JSP.setBorder(new EmptyBorder(10, 40, 10,20)); 
	
	// add scroll pane containing checkboxes
	mainPanel.add(JSP, strings[30]);
	
	
	// create license file selection radio button
	JPanel autoPanel= new JPanel(new BorderLayout());
	autoPanel.setOpaque(false);
        autoPanel.setBorder(new EmptyBorder(5, 40, 0, 70));
	
	licenseFileField.setEnabled(true);
	browseButton.setEnabled(true);
	
	
	autoRadio = new JRadioButton(Messages.getString(strings[36]));
	autoRadio.setOpaque(false);
	autoRadio.setBackground(Color.white);
	autoRadio.setSelected(true);
		
	enableCheckBoxes(false);

        ButtonGroup selectionGroup = new ButtonGroup();
	selectionGroup.add(manualRadio);
	selectionGroup.add(autoRadio);
	
	manualRadio.addActionListener(this);
	autoRadio.addActionListener(this);
	
	// subpanel for text field and left/right margins
	JPanel autoLicenseSource= new JPanel(new BorderLayout(20,0));
        autoLicenseSource.setBorder(new EmptyBorder(5, 40, 0, 0));
        autoLicenseSource.setOpaque(false);
	autoLicenseSource.add(autoRadio, strings[37]);
	
	JLabel licenseFileLbl= new JLabel(Messages.getString(strings[34]));
	licenseFileLbl.setFont(new Font(Install.fontFamily,Font.PLAIN,12));
        licenseFileLbl.setBorder(new EmptyBorder(5, 30, 0, 0));
	autoLicenseSource.add(licenseFileLbl, strings[30]);
	autoLicenseSource.add(licenseFileFull, strings[35]);
	

	
	
	autoPanel.add(autoLicenseSource, strings[35]);
	manualRadio.setSelected(true);
	enableCheckBoxes(true);
	
	
	add(mainPanel, strings[30]);
	
		
	if(labelContent != null) {
	    ArrayList matches = Install.readMatchingNames(labelContent);
	    ArrayList dongList=Install.listTokens();
 	    Iterator lt=matches.iterator();
	    while (lt.hasNext()) {
		String label=(String)lt.next() ;
		for(int i1=0;i1<dipCnt;i1++) {
		    if(!dongList.toString().contains(label))
			if(!((label.equalsIgnoreCase(strings[10]) && dongList.toString().contains(strings[17]))
				|| (label.equalsIgnoreCase(strings[17]) && (dongList.toString().contains(strings[10])))))

			    if(dongleCheckBoxes[i1].getText().contains(label)) { 
				dongleCheckBoxes[i1].setSelected(true);
				break;
			    }
		}
	    }    
	}
	
	
    }


    /**
     * Displays selected example image
     * @param imgFile image to be displayed
     */
    private void showExampleImage(File imgFile) 
    {
	ImageIcon icon;
	    
	// Create icon image
	try {
	    icon = new ImageIcon(imgFile.getAbsolutePath());
	    Image i = icon.getImage();
	    float scaleW=0;
	    float scaleH=0;
	    
	    //this is a really simple scaling algorithm. In the real world
	    //you may want to do something a little better.
	    scaleH = icon.getIconHeight();
	    scaleW = icon.getIconWidth();
	    
	    if(scaleH>600){
		float scaleFactor = 600/scaleH;
		scaleH = scaleH*scaleFactor;
		scaleW = scaleW*scaleFactor;
	    }
	    
	    if(scaleW>600){
		float scaleFactor = 600/scaleW;
		scaleW = scaleW*scaleFactor;
		scaleH = scaleH*scaleFactor;
	    }
	    
	    int w = (int) scaleW;
	    if(w>600) w=600;
	    int h = (int) scaleH;
	    if(h>600) h=600;
	    ImageIcon smallIcon = new ImageIcon(i.getScaledInstance( w, h, Image.SCALE_SMOOTH ));
	    
	    JOptionPane.showMessageDialog(null, 
		new JLabel(smallIcon, SwingConstants.CENTER), 
		Messages.getString(strings[4]), 
		JOptionPane.PLAIN_MESSAGE);
	    
	    i.flush();
	} 
	catch(Exception ex) {
	    Install.console.out().println( ex.getMessage() );
	}	    
    }
    
    
    public void actionPerformed(ActionEvent ae) {
	                
                if(manualRadio.isSelected()) {
                    licenseFileField.setEnabled(false);
                    browseButton.setEnabled(false);
                    enableCheckBoxes(true);
                } 
   
               else {
                    licenseFileField.setEnabled(true);
                    browseButton.setEnabled(true);
                    enableCheckBoxes(false);
	       }

    }
    
   public void enableCheckBoxes(boolean selState) {
       for(int i1=0;i1<dongleCheckBoxes.length;i1++) dongleCheckBoxes[i1].setEnabled(selState);
   }
    
   
   int getIDfromFLEXIDString(String dongle) { 
       String id=null;
       
       if(dongle.startsWith(strings[46])){
	   int curIndex=dongle.indexOf("");
	   int endIndex=dongle.indexOf("");
	   id=dongle.substring(curIndex+1, endIndex );
       }

        return Integer.parseInt(id);
    }
   
   
   public String getLicenseFile() {
       return licenseFileField.getText();
   }

   public ArrayList getSelDongleTypes(){
       return selectedDongleTypes;
   }
   
   public boolean isManual() { 
       return manualRadio.isSelected();
   }

   public static void launchDIPwithLicenseFile(String licenseFile) {
       File diwpbinDir= new File(strings[1]);
       String[] diwArgs2 = 
       {
	    diwpbinDir.getAbsolutePath(),
	    strings[3],  
            licenseFile  
       };
        
       try 
        { 
            Process proc = Runtime.getRuntime().exec(diwArgs2, Install.getEnvArray());
            proc.waitFor();
        }
	catch (Exception e2){
	}	
   		
   }
   
   
   public static void launchDIPwithTypeOption(int currentSelectedType){
        File diwpbinDir= new File(strings[1]);
        String[] diwArgs2 = 
        {
            diwpbinDir.getAbsolutePath(),
            strings[26],  
            Integer.toString(currentSelectedType)
            
        };
        
        try 
        {	
            Process proc = Runtime.getRuntime().exec(diwArgs2, Install.getEnvArray());
            proc.waitFor();
        }
        catch (Exception e2){}
   }

    public boolean shouldShowDIW(File labelContent) {
        String diwFileName=strings[7];
	File diwpbinDir= new File(strings[1]);
	boolean hasDIP=diwpbinDir.exists();
	boolean checkExit=true;
	int currentSelectedType=0;
	String dongleInfo="";
	
	dongleInfo = this.getDongleInfo();
		
	if(dongleInfo.contains(strings[11])) {
		Object[] params = {dongleInfo};
		String compose = MessageFormat.format(Messages.getString(strings[5]), params);
    		Install.showDialog(1,strings[14],new StringBuffer (Messages.getString(strings[13])),new StringBuffer(compose));

		return false;
	}
		
	   
	while(checkExit) {
		checkExit=false;
		

		    String testlabel=new String();
		    ArrayList dongList=Install.listTokens();
		    ArrayList matches = Install.readMatchingNames(labelContent);
		    Iterator value = matches.iterator();
		    while (value.hasNext()) {
			String label=(String)value.next() ;
		    
			if(label.equalsIgnoreCase(strings[10]) && dongList.toString().contains(strings[17]))
			    continue;

			if(label.equalsIgnoreCase(strings[20]) && dongList.toString().contains(strings[21]))
			    continue;
			
			if(hasDIP)
			    if(!dongleEntries.contains(label+""))
				continue;		
			
			
			
			if(!dongList.toString().contains(label)) {
			    if(testlabel.contains(label)) continue;
			    if(testlabel.length()>0) testlabel+="";
			    testlabel+=label;
			}
		    }
		
		
		if(testlabel.length()==0) return false;
		
		if(dongList.toString().contains(strings[25]) && !hasDIP) {
		    Install.showDialog(1, strings[6],new StringBuffer (Messages.getString(strings[8])),new StringBuffer (Messages.getString(strings[22])));
		    return false;
		}
	
		int selectedButton;
	
		if(hasDIP) {	 
		    if(currentSelectedType==1) 
			return true;	    
		    selectedButton=13;

		} else {
				
		    if(currentSelectedType==1) {
				Install.showDialog(1,strings[9], new StringBuffer(Messages.getString(strings[15])),
					new StringBuffer(Messages.getString(strings[19])+diwFileName+Messages.getString(strings[18])+testlabel+Messages.getString(strings[16])));
		        return false;
		    }
				Object[] params = {diwFileName,testlabel};
				String compose = MessageFormat.format(Messages.getString(strings[23]), params);
								
				selectedButton= Install.showDialog(19, strings[12], new StringBuffer(Messages.getString(strings[24])),new StringBuffer(compose));
	}


	// a result of 13 accepts, 18 checks the dongles once more
	if(selectedButton==13) 
		return true;
	if(selectedButton==18){
		checkExit=true;
		currentSelectedType++;
	}
	
    }
    return false;
        
    }

   public boolean isValidExitState() {
       if(autoRadio.isSelected()) {
           
           Install.console.out().print(getLicenseFile());

           return true;
          
       } else {
           int numChoices = getSelDongleTypes().size();
           if (manualRadio.isSelected() && numChoices == 0){
	      Install.showDialog(6,strings[49],
			      new StringBuffer (Messages.getString(strings[48])), 
			      new StringBuffer(Messages.getString(strings[47])));
               return false;
	   } else
		return true;
       }
   }
   
	public String getScreenTitle(){
		return screenTitle;
	}

	public String getQALocator() { 
        	return InstallGUI.appTitle+strings[42]+
		    	InstallGUI.appTitle+strings[43]+
		    	InstallGUI.appTitle+qaLocatorSuffix;
	}
	  
    /**
     * Encoded string table, decoded when the class is loaded.
     */
    private static final String[] strings;
    static {
	int i = 0;
		strings= new String[54];
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));
		strings[i++] = decodeString(toXorChars(""));

	qaLocatorSuffix=decodeString(toXorChars(""));
	screenTitle=Messages.getString(strings[45]);
	subTitle=Messages.getString(strings[44]);
	homeQALocator=InstallGUI.appTitle+HomeContentArea.qaRoot+
		InstallGUI.appTitle+HomeContentArea.qaSection+
		InstallGUI.appTitle+qaLocatorSuffix;
    }
  
    /**
     * Initializes the XOR'd characters of a string so they get decoded.
     */
    private static char[] toXorChars(final String value) {
        final char[] chars = value.toCharArray();
        if (chars.length < 2) {
            if (chars.length == 1) {
                chars[0] ^= 0x5a;
            }
            return chars;
        }
        return chars;
    }

    /**
     * Decodes the XOR encoded characters of a string.
     */
    private static String decodeString(final char[] chars) {
        for (int i = 0, next = chars.length; i < next; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 0x0f;
                    break;
                case 1:
                    chars[i] ^= 0x4e;
                    break;
                case 2:
                    chars[i] ^= 0x42;
                    break;
                case 3:
                    chars[i] ^= 0x65;
                    break;
                default:
                    chars[i] ^= 0x5a;
            }
        }
        return new String(chars).intern();
    }

    /**
     * Decodes XOR encoded characters with the given cycle of five keys.
     */
    private static String decodeString(final char[] chars, final int[] keys) {
        for (int i = 0, next = chars.length; i < next; i++) {
            chars[i] ^= keys[i % 5];
        }
        return new String(chars).intern();
    }
}
