package com.raltetor.install.controlpanel.gui;
import com.raltetor.install.controlpanel.Messages;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.engine.SourceLocation;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.engine.ProductInfo;
import com.raltetor.install.controlpanel.engine.ProductSelection;
import com.raltetor.install.controlpanel.messaging.BTBatchFileSavedMsg;
import com.raltetor.install.controlpanel.messaging.BTGetPersistentInstallerBatchMsg;
import com.raltetor.install.controlpanel.messaging.BTSetPersistentInstallerBatchMsg;
import com.raltetor.install.controlpanel.messaging.CPExecuteBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.ENGClearReposMsg;
import com.raltetor.install.controlpanel.messaging.ENGLoadReleasesMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetPersistentSourceTargetMsg;
import com.raltetor.install.controlpanel.messaging.IPWInstallProductMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetPersistentSourceTargetMsg;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.zip.ZipFile;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicFileChooserUI;

/**
 * 
 * Class Description:
 * Batch Tool Advanced Content Area 
 *
 */
public class BTAdvancedCA extends ContentArea implements 
                                                         PropertyChangeListener,
                                                         BTSetPersistentInstallerBatchMsg.Listener,
                                                         IPWSetPersistentSourceTargetMsg.Listener
                                                         {
  /*
   *  QA locator tag of this screen, set up in the static block below.
   */
  public static String qaTag;
  
  private static String qaLocatorPrefix;
  /**
   * Selects one of the two tab pages.
   * 
   * @param pageIndex One of the following values, any other value keeps
   * the current page:<br>
   * <ul>
   *   <li>0</li>
   *   <li>1</li>
   * </ul>
   */
  public void setDisplayPage(int pageIndex) {
    if(pageIndex == 0 || pageIndex == 1)
      this.selectedPage=pageIndex;
    tabbedPane.setSelectedIndex( this.selectedPage );
  }
  
  /*
   * Selected Page of TabbedPane is initialized to the first page 
   */
  private JTabbedPane tabbedPane = null;
  private int selectedPage = 0;
  
  /*
   * Batch data object - encapsulates data on UI
   */
  private BatchToolPojo batchData = null;
  ArrayList selectedReleases = null;
  
  /*
   * Batch file list from msg
   */
  private LinkedList batchList = null;
  
  public BatchToolPojo getBTData() {
    batchData.setVerify(verifyCheck.isSelected());
    batchData.setSilent(silentCheck.isSelected());

    batchData.setBatchTarget((String)targetCombo.getSelectedItem());
    
    batchData.setBatchServerSource(getSource());
    batchData.setBatchClientSource(
        (String)alternateSourceCombo.getSelectedItem());

    batchData.setBatchServerMSI((String)serverMsiCombo.getSelectedItem());
    batchData.setBatchClientMSI((String)unixInstallerCombo.getSelectedItem());
    
    batchData.setEula(eulaAcceptRadio.isSelected());
    return batchData;
  }
  
  public void setBTData(BatchToolPojo pData) {
    batchData = pData;
  }
    
  /**
   * Copies the values of batchData onto the screen widgets, loading
   * defaults first when no batchData has been set.
   */
  private void populateFields() {
    if(null == batchData) {
      loadDefaults();
    }
    
    silentCheck.setSelected(batchData.isSilent());
    verifyCheck.setSelected(batchData.isVerify());

    setComboBoxPath(sourceCombo,
        batchData.getBatchServerSource(),true);

    /*
     * targetCombo initialized here from batchData
     */
    setComboBoxPath(targetCombo,
        batchData.getBatchTarget(),false);

    setComboBoxPath(alternateSourceCombo,
        batchData.getBatchClientSource(),false);

    setComboBoxPath(serverMsiCombo,
        batchData.getBatchServerMSI(), false);

    setComboBoxPath(unixInstallerCombo,
        batchData.getBatchClientMSI(), false);

    if(batchData.isEula()) {
      eulaAcceptRadio.setSelected(true);
    } else {
      eulaDeclineRadio.setSelected(true);
    }
  }
  
  /**
   * Set up valid values for options.
   */
  private final void loadDefaults() {
    
    batchData = new BatchToolPojo();
    
    this.getBTData();
    
    /*
     * User should never be allowed to save or install with 
     * null values
     */
    if(null == batchData.getBatchTarget()) {
      batchData.setBatchTarget("");//$NON-NLS-1$
    }
    
    batchData.setEula(true);
    batchData.setSilent(true);
    batchData.setVerify(false);
    batchData.setWindows(Install.isEnabled2());
    
    /*
     * Set the 'filename' from the source first; if there is no
     * source use the native OS specific default. This value is
     * used to reset the fileChooser default directory.
     */
    String potentialFile = batchData.getBatchServerSource();
    
    if(null != potentialFile) {
      File f = new File(potentialFile);
      if(null != f ) {
        if(!f.isDirectory()) {
          f = f.getParentFile();
        }
      }
      if(null != f) {
        batchData.setFilename(f.getPath());   
      } else {
        batchData.setFilename(batchData.getBatchServerSource());
      }
      if(null == batchData.getBatchServerMSI()) {
        batchData.setBatchServerMSI(
            batchData.getFilename() + File.separator + (batchData.isWindows() ? 
                                                         strings[27]  : 
                                                         strings[31] ));//$NON-NLS-1$ //$NON-NLS-1$
      }
      return;
    }
     
    if (batchData.isWindows()) {
      batchData.setFilename(strings[43]);//$NON-NLS-1$
      return;
    }
    batchData.setFilename(strings[42]);    //$NON-NLS-1$

    return;
  }

  /*
   *  Title of this screen, set up in the static block below.
   */
  public static String screenTitle;
    
  /**
   * Creates an AdvancedCA object without parameters.
   */
  public BTAdvancedCA()
  {
    super(screenTitle, null,
        new ButtonNavArea.Configuration(26, 22, 5, ButtonNavArea.DEFAULT_STYLE)
    );
    screenTitle = Messages.getString(strings[69]);
    title = screenTitle;
    
    if(Install.isEnabled2()) {
      installerFileName = strings[72];//$NON-NLS-1$
    } else {
      installerFileName = strings[71];//$NON-NLS-1$
    }
    
    CPMessageBroker.addMsgListener(
        IPWSetPersistentSourceTargetMsg.getInstance(),this);
    CPMessageBroker.sendMessage(
        IPWGetPersistentSourceTargetMsg.getInstance());
    
    CPMessageBroker.addMsgListener(
        BTSetPersistentInstallerBatchMsg.getInstance(),this);
    CPMessageBroker.sendMessage(
        BTGetPersistentInstallerBatchMsg.getInstance());
    
    this.setLayout(new BorderLayout());
  }
  
  /**
   * Remove all components and reset the screen.
   */
  @Override
  public void resetScreen() {
    this.removeAll();
    
    super.resetScreen();
  }
  
  public void setSelectedReleases(ArrayList releases) {
    selectedReleases = releases;
  }
  
  /*
   * Silent Install combo field for server from msg
   */
  private JComboBox serverMsiCombo = null;
  private LinkedList installList = null;
  
  /*
   * Silent Install combo field for client from msg
   */
  private JButton installerBrowseButton = null;
  private JComboBox unixInstallerCombo = null;
  
  @Override
  public void setPersistInstBatMsgSent(
      BTSetPersistentInstallerBatchMsg message) {
    
    installList = message.getInstallList();
    batchList = message.getBatchList();
  }
  
  /*
   * Source list source combo from msg
   * Target list target combo from msg
   */
  private LinkedList sourceList = null;
  private LinkedList targetList= null;
  private JComboBox sourceCombo = null;
  private JComboBox targetCombo = null;

  @Override
  public void setPersistSrcTarMsgSent(
      IPWSetPersistentSourceTargetMsg message) {
    sourceList = message.getSourceList();
    targetList = message.getTargetList();
  }
  
  @Override
  public void removeMsgListeners() {
    CPMessageBroker.removeMsgListener(
        BTSetPersistentInstallerBatchMsg.getInstance(), this);
    
    CPMessageBroker.removeMsgListener(
        IPWSetPersistentSourceTargetMsg.getInstance(), this);
  }
  
  /*
   * Add tab panes to the tabbedPane here and
   * add buttons.
   */
  public void setSelection()
  {
    // When set, the EULA and option panels get a tab of their own
    boolean separateOptionsTab = false;
   
	//Set up Tab page order and roll-over text
	if (tabbedPane != null)
      selectedPage=tabbedPane.getSelectedIndex();
    
    // Build the tabbed Pane panel
    this.removeAll();
    
    Icon icon1 = null;
    tabbedPane = new JTabbedPane();
    
    JPanel panel = new JPanel(new BorderLayout(15,15));
    panel.setBackground(Color.white);
    tabbedPane.addTab(Messages.getString(strings[56]), icon1, panel, //$NON-NLS-1$
        Messages.getString(strings[59]));   //$NON-NLS-1$
    tabbedPane.setMnemonicAt(0, KeyEvent.VK_1);
    
    JPanel panel2 = new JPanel(new BorderLayout(15,15));
    panel2.setBackground(Color.white);
    tabbedPane.addTab(Messages.getString(strings[58]), icon1, panel2, //$NON-NLS-1$
        Messages.getString(strings[61]));//$NON-NLS-1$
    tabbedPane.setMnemonicAt(1, KeyEvent.VK_2); 

    
    /*
     *  Here are the individual panels going on each tab, by level on the page.
     */
    JPanel setupPanel = new JPanel();
    setupPanel.setLayout(new BoxLayout(setupPanel,BoxLayout.Y_AXIS));
    setupPanel.setOpaque(false);
    
    setupPanel.add(new JLabel(" ")); //$NON-NLS-1$
    
    setupPanel.add(makeSourcePanel());
    
    setupPanel.add(CreateAlternateSourcePanel());
    setupPanel.add(makeInstallerPath());
    setupPanel.add(makeUnixInstallerPath());
    
    JPanel optionsPanel = new JPanel();
    optionsPanel.setLayout(new BoxLayout(optionsPanel,BoxLayout.Y_AXIS));
    optionsPanel.setOpaque(false);
    
    if(separateOptionsTab) {
      optionsPanel.add(new JLabel(" ")); //$NON-NLS-1$
      optionsPanel.add(new JLabel(" ")); //$NON-NLS-1$
    }
    
    optionsPanel.add(makeTargetPanel());
    
    if(separateOptionsTab) {
      optionsPanel.add(new JLabel(" ")); //$NON-NLS-1$
      optionsPanel.add(new JLabel(" ")); //$NON-NLS-1$
    }
    
   
    optionsPanel.add(makeProductsPanel(selectedReleases));
        
    // EULA and options stay on the second tab
    if (!separateOptionsTab){
    optionsPanel.add(makeEulaPanel());
    optionsPanel.add(makeOptionsPanel());
    }
   
    // EULA and options get a third tab
    if(separateOptionsTab) {
      JPanel optionsPanel2 = new JPanel(new BorderLayout(15,15));
      optionsPanel2.setBackground(Color.white);
      tabbedPane.addTab(Messages.getString(strings[60]), icon1, optionsPanel2,//$NON-NLS-1$
          Messages.getString(strings[57]));//$NON-NLS-1$
      tabbedPane.setMnemonicAt(2, KeyEvent.VK_O);
      
      JPanel optionsPanel3 = new JPanel();
      optionsPanel3.setLayout(new BoxLayout(optionsPanel3,BoxLayout.Y_AXIS));
      optionsPanel3.setOpaque(false);
      
      optionsPanel3.add(new JLabel(" ")); //$NON-NLS-1$
      optionsPanel3.add(new JLabel(" ")); //$NON-NLS-1$
      optionsPanel3.add(makeEulaPanel());
      optionsPanel3.add(new JLabel(" ")); //$NON-NLS-1$
      optionsPanel3.add(new JLabel(" ")); //$NON-NLS-1$
      optionsPanel3.add(makeOptionsPanel());
      optionsPanel2.add(optionsPanel3, strings[4]);
    }
    
    panel.add(setupPanel, strings[4]);
    panel2.add(optionsPanel, strings[4]);
    
    this.add(tabbedPane, strings[3]);
        
    populateFields();
    
    tabbedPane.setSelectedIndex(selectedPage);
    
    /*
     * Refresh the release display for the current source.
     */
    loadReleases(new File(getSource()));
             
  } // end setSelection
  
  //**********************
  //   Common Navigation
  //**********************

  /**
   * Check to see if AdvancedCA should be allowed to progress to the next
   * ControlPanel.
   * 
   * @return boolean
   */
  @Override
  public boolean isValidExitState()
  {
    return true;
  }
  
  @Override
  public String getScreenTitle()
  {
    return screenTitle;
  }
  
  /**
   * Return the QA Test locator for this screen
   * @return The unique String. 
   */
  @Override
  public String getQALocator()
  {
    return InstallGUI.appTitle + 
                strings[146] + 
                InstallGUI.appTitle + 
                strings[145] + 
                InstallGUI.appTitle + 
                qaTag;
  }
  
  /**
   * Lets the user choose a batch file and saves the current settings to it.
   */
  public boolean saveButtonClicked()
  {
    boolean returnVal = false;
    
    if ((null != selectedReleases) && (selectedReleases.size() > 0))
    {
      if(eulaDeclineRadio.isSelected()) {
      }
      
      // Set up the JFileChooser
      JFileChooser pChooseFile = new JFileChooser();
      
      pChooseFile.setFont(new Font(Install.fontFamily, Font.BOLD ,12));   
      Component[] allComponents = pChooseFile.getComponents();  
      for (int i = 0; i < allComponents.length; i++)  
      {
        allComponents[i].setFont(new Font(Install.fontFamily, Font.BOLD,12));
      }
      
      pChooseFile.setFileSelectionMode(JFileChooser.FILES_ONLY);
      pChooseFile.setApproveButtonText(Messages.getString(strings[65]));//$NON-NLS-1$
      pChooseFile.setApproveButtonMnemonic( 'S' );
      pChooseFile.setApproveButtonToolTipText(Messages.getString(strings[63]));   //$NON-NLS-1$
      pChooseFile.setAcceptAllFileFilterUsed(false);
      pChooseFile.setDialogTitle(
          Messages.getString(strings[64]));//$NON-NLS-1$
      
      // Show dialog
      if( null != pChooseFile )
      {
        if(batchData.isWindows()) {
          ((BasicFileChooserUI) pChooseFile.getUI()).setFileName(
              strings[43]);//$NON-NLS-1$
        } else {
          ((BasicFileChooserUI) pChooseFile.getUI()).setFileName(
              strings[42]);//$NON-NLS-1$
        }
        
        String fName = batchData.getFilename();
        if(null != fName) {
          File f = new File(fName);
          if(null != f) {
            if(!f.isDirectory()) {
              f = f.getParentFile();
            }
          }
          if(null != f) {
            pChooseFile.setCurrentDirectory(f);
          } else {
            pChooseFile.setCurrentDirectory(new File(batchData.getBatchServerSource()));
          }
        } else {
          pChooseFile.setCurrentDirectory(new File(batchData.getBatchServerSource()));
        }

        if(JFileChooser.APPROVE_OPTION == pChooseFile.showDialog(this, null) ) {
          File selectedFile = pChooseFile.getSelectedFile();
          
          /*
           * Refresh the current values of batchData before saving
           */
          this.getBTData();
          returnVal = saveBatchFile(selectedFile.getPath());
        }
        pChooseFile = null;
      }
    }
    else
    {
      Install.showDialog(  6,
                           strings[67],
                           new StringBuffer(Messages.getString(strings[62])),//$NON-NLS-1$
                           new StringBuffer(Messages.getString(strings[66])));//$NON-NLS-1$
      
      setDisplayPage(1);
      return false;
    }
    
    
    return returnVal;
  }

  /**
   * Performs the actual writing of the Silent Installation File
   * on behalf of saveButtonClicked 
   * @param fileName
   */
  private boolean saveBatchFile(String fileName)
  {
    boolean returnBool = false;
    File batchFile = new File(fileName);
    if(isValidSessionFile(batchFile)) {
      
      //Ship the selected package files if there is extraction to perform
      CPMessageBroker.sendMessage(
          new IPWInstallProductMsg(batchData.getBatchServerSource(),
          batchData.getBatchTarget()));
          CPMessageBroker.sendMessage(
          new IPWInstallProductMsg(batchData.getBatchClientSource(),
          batchData.getBatchTarget()));
      CPMessageBroker.sendMessage(
          new BTBatchFileSavedMsg(batchData.getBatchServerMSI(), 
              batchFile.getPath(),
              batchData.getNetworkServerPath()));
          CPMessageBroker.sendMessage(
          new BTBatchFileSavedMsg(batchData.getBatchClientMSI(), 
              batchFile.getPath(),
              batchData.getNetworkClientPath()));
      
      batchData.setFilename(
          batchFile.getPath());      
      
      if( (Install.isEnabled2() && !batchData.isWindows() ) ||
          ( !Install.isEnabled2() && batchData.isWindows() ) ) {

        returnBool = Settings.getInstance().writeBatchFile( batchFile, 
            batchData.getBatchClientSource(),
            batchData.getBatchTarget(),
            batchData.getBatchClientMSI(),
            batchData.isVerify(),
            batchData.isSilent(),
            !batchData.isEula(),
            batchData.isWindows(),
            batchData.isCopyLog(),
            batchData.getEulaCount(),
            batchData.getBatchLogFile(), batchData);
        
      } else {
        
        returnBool = Settings.getInstance().writeBatchFile( batchFile, 
                   batchData.getBatchServerSource(),
                   batchData.getBatchTarget(),
                   batchData.getBatchServerMSI(),
                   batchData.isVerify(),
                   batchData.isSilent(),
                   !batchData.isEula(),
                   batchData.isWindows(),
                   batchData.isCopyLog(),
                   batchData.getEulaCount(),
                   batchData.getBatchLogFile(), batchData);
      }
      if(!returnBool) {
        Install.showDialog(  6,
                             strings[116],
                             new StringBuffer(Messages.getString(strings[114])),//$NON-NLS-1$
                             new StringBuffer(Messages.getString(strings[115])),//$NON-NLS-1$
                             new ErrorDetail(Messages.getString(strings[113]) +//$NON-NLS-1$
                                                                       batchFile.getPath()));
        return returnBool;
      }
      
      batchData.setFilename(fileName);
    }
    
    return returnBool;
  }

  /**
   * Determines whether or not the passed in file could be used
   * as the location for a new batch file. 
   * @param batchFile
   * @return True if the batch file has passed validation.
   */
  private boolean isValidSessionFile( File batchFile )
  {
    if( batchFile == null || batchFile.equals( null ) )
      return false;
    
    // Create the directory structure to contain this file 
    // if it doesn't already exist.
    try
    {
      File dirTree = batchFile.getParentFile();
      if( dirTree != null && dirTree.exists() )
      {
        if( !dirTree.isDirectory() )
        {
          Install.showDialog(  6,
              strings[164],//$NON-NLS-1$
              new StringBuffer(Messages.getString(strings[151])),//$NON-NLS-1$
              new StringBuffer(MessageFormat.format(
                Messages.getString(strings[156]), new Object[]{dirTree.toString()})),//$NON-NLS-1$
              new ErrorDetail(Messages.getString(strings[159])));//$NON-NLS-1$
          return false;
        }
      }
      else
      {
        if( dirTree != null && !dirTree.mkdirs() )
        {
          Install.showDialog(  6,
              strings[147],//$NON-NLS-1$
              new StringBuffer(Messages.getString(strings[153])),//$NON-NLS-1$
              new StringBuffer(MessageFormat.format(
                  Messages.getString(strings[166]), new Object[]{dirTree.toString()})),//$NON-NLS-1$
                  new ErrorDetail(Messages.getString(strings[157])));//$NON-NLS-1$
          return false;
        }
      }
      
      boolean exists = !batchFile.createNewFile();
      if( exists )
      {
        if( batchFile.exists() &&
            Install.showDialog(  3,
                                 strings[163],//$NON-NLS-1$
                                 new StringBuffer(Messages.getString(strings[161])),//$NON-NLS-1$
                                 new StringBuffer(MessageFormat.format(
                                  Messages.getString(strings[162]), new Object[]{batchFile.toString()}))) != 13)//$NON-NLS-1$
          return false;
        
        //Ensure that the file can be written to.
        if( !batchFile.canWrite() )
        {
          boolean success = false;
          do{
            if(Install.showDialog(  12,
                strings[150],//$NON-NLS-1$
                new StringBuffer(Messages.getString(strings[149])),//$NON-NLS-1$
                new StringBuffer(Messages.getString(strings[148])),//$NON-NLS-1$
                new ErrorDetail(Messages.getString(strings[165]) + batchFile.getPath() + Messages.getString(strings[160])))//$NON-NLS-1$
                !=  18)
              return false;
            
            success = batchFile.canWrite();
          }while( !success );
        }
      }
    }
    catch( IOException ox )
    {
      StringBuffer message = new StringBuffer(Messages.getString(strings[152]));//$NON-NLS-1$
      ErrorDetail extMsg = new ErrorDetail(Messages.getString(strings[158]) +//$NON-NLS-1$
                                                                       ox.getMessage());
      Install.showDialog(  6,
                           strings[154],//$NON-NLS-1$
                           new StringBuffer(Messages.getString(strings[155])),//$NON-NLS-1$
                           message,
                           extMsg);
      return false;
    }
    
    return true;
  }
  
  /**
   *  This method runs when the load button is clicked to bring up the file chooser.
   *  Add the batch file filter to the choose dialog here.
   */
  public boolean loadBrowseButtonClicked()
  {
    boolean returnValue = false;
    
    // Set up the JFileChooser
    CPLoadFileChooser pChooseFile = new CPLoadFileChooser();
    
    pChooseFile.setFont(new Font( Install.fontFamily, Font.BOLD ,12));   
    Component[] allComponents = pChooseFile.getComponents();  
    for (int i = 0; i < allComponents.length; i++)  
    {
      allComponents[i].setFont(new Font(Install.fontFamily, Font.BOLD,12));
    }  
    if(null != batchList) {
      ((CPLoadFileChooser.CPLoadFileChooserUI) pChooseFile.getUI()).setFileNameList(batchList.toArray());
    }
    pChooseFile.setFileSelectionMode(JFileChooser.FILES_ONLY);
    pChooseFile.setApproveButtonText(Messages.getString(strings[143]));//$NON-NLS-1$
    pChooseFile.setApproveButtonMnemonic( 'S' );
    pChooseFile.setApproveButtonToolTipText(Messages.getString(strings[144]));   //$NON-NLS-1$
    pChooseFile.setAcceptAllFileFilterUsed(false);
    pChooseFile.setDialogTitle( Messages.getString(strings[142]) );//$NON-NLS-1$
    
    String filterExtension = strings[42];    //$NON-NLS-1$
    if(Install.isEnabled2()) {
      filterExtension = strings[43];    //$NON-NLS-1$
    }
    ((BasicFileChooserUI) pChooseFile.getUI()).setFileName(filterExtension);
    
    pChooseFile.setFileFilter(new BatchFileFilter());
    pChooseFile.setCurrentDirectory(
        new File(Install.toNativeSeparators(batchData.getFilename())));
    
    if(JFileChooser.APPROVE_OPTION == pChooseFile.showDialog( this, null )) {
      String selection = pChooseFile.getSelectedFile().toString();
      returnValue = loadBatchFile(selection);
    }
    
    return returnValue;
  }

  /**
   * This method modifies everything that loading a Batch File
   * is supposed to modify.
   * @param selection The path to the Batch File to load.
   * @return true if the file was loaded
   */
  private boolean loadBatchFile(String selection)
  {

    File batchFile = new File(selection);
    
    //Verify that the file to load exists
    if (!(batchFile.exists()))
    {
      Install.showDialog(   6,
                            strings[134],//$NON-NLS-1$
                            new StringBuffer(Messages.getString(strings[140])),//$NON-NLS-1$
                            new StringBuffer(Messages.getString(strings[135])),//$NON-NLS-1$
                            new ErrorDetail(Messages.getString(strings[137]) +//$NON-NLS-1$
                                                                      batchFile.getPath()));
      return false;
    }
    
    CPMessageBroker.sendMessage(ENGClearReposMsg.getInstance());
    Settings.getInstance().reset();
    Settings.getInstance().setBatchMode(true);
    
    Settings.getInstance().readBatchFile(batchFile);
    if (!Settings.getInstance().isBatchValid())
    {
      Install.showDialog(  6,
                            strings[138],//$NON-NLS-1$
                            new StringBuffer(Messages.getString(strings[139])),//$NON-NLS-1$
                            new StringBuffer(Messages.getString(strings[133])),//$NON-NLS-1$
                            new ErrorDetail(Messages.getString(strings[136]) +//$NON-NLS-1$
                                                                      batchFile.getPath()));
      return false;
    }
    
    //Always reset the file name after reading the batch file.
    batchData.setFilename(selection);
    
    /*
    *  Populate fields based on just read batch file
    */
    setComboBoxPath(sourceCombo,
                            Settings.getInstance().getSourcePath(),true);
    
    setComboBoxPath(targetCombo,
        Settings.getInstance().getTargetPath(),true);
    
    populateFromFile(new File(selection));
    
    /*
     * Refresh batchData from the widgets populated above.
     */
    this.getBTData();
    
    return true;
  }
  
  /**
   * Sets variables in the GUI based on the contents of the Batch file.
   * @param f
   */
  private void populateFromFile(File f) {
    try {
      FileInputStream fStream = new FileInputStream(f);
      BufferedInputStream bStream = new BufferedInputStream(fStream);

      byte[] mainStore = new byte[(int) f.length() + 1];

      bStream.read(mainStore);
      String controlMsg = new String(mainStore);

      /*
       * Pick the delimiter that ends the installer path; files
       * that don't match the current platform are not parsed.
       */
      String replaceStr = "\n";//$NON-NLS-1$
      
      if (controlMsg.indexOf(strings[53])!=-1&& Install.isEnabled2()) { //$NON-NLS-1$
        replaceStr=strings[45]; //$NON-NLS-1$
      } else if(controlMsg.indexOf(strings[44])!=-1&&!Install.isEnabled2()){
        replaceStr="\n"; //$NON-NLS-1$
      } else {
        return;
      }
      
      /*
       * Parse the installer path out of the file.
       */
      String msiStr = "";//$NON-NLS-1$
      
      int startIndex = controlMsg.indexOf(strings[47]);//$NON-NLS-1$
      if(startIndex < 0) {
        startIndex = controlMsg.indexOf(strings[46]);//$NON-NLS-1$
      }
      
      if(startIndex >= 0) {
        msiStr = controlMsg.substring(startIndex + 8,
            controlMsg.indexOf(replaceStr,startIndex));
        msiStr = msiStr.replace('"',' ');
        msiStr = msiStr.trim();
      }
      setComboBoxPath(
          serverMsiCombo, msiStr, false);
 
      
      if (controlMsg.indexOf(strings[55]) != -1) {
        silentCheck.setSelected(true);
      } else {
        silentCheck.setSelected(false);
      }

      if (controlMsg.indexOf(strings[50]) != -1) {
        verifyCheck.setSelected(true);
      } else {
        verifyCheck.setSelected(false);
      }

      if (controlMsg.indexOf(strings[49]) != -1) {
        eulaDeclineRadio.setSelected(true);
      } else {
        eulaAcceptRadio.setSelected(true);
      }
      
      fStream.close();
      bStream.close();
    } catch (IOException i) {
      Install.showDialog(  6,
                            strings[54],//$NON-NLS-1$
                            new StringBuffer(Messages.getString(strings[52])),//$NON-NLS-1$
                            new StringBuffer(Messages.getString(strings[51])),//$NON-NLS-1$
                            new ErrorDetail(Messages.getString(strings[48]) +//$NON-NLS-1$
                                                                      i.getMessage()));
    }
  }
  
  /**
   * Rebuild the html that displays the Package information.
   */
  public void populateProductDetails()
  {
    productDetails.setText(buildHTML(selectedReleases));
  }
  
  /**
   * Creates the panel that contains the 2 check boxes for the options panel.
   * @return JPanel The reference to the <code>Panel</code> that has been 
   * created.
   */
  public JPanel makeOptionsPanel()
  {
    silentCheck = new JCheckBox(Messages.getString(strings[39]));//$NON-NLS-1$
    silentCheck.setOpaque(false);
    silentCheck.setFont(new Font(Install.fontFamily, Font.PLAIN ,12));
    silentCheck.setBackground( Color.white );
    
    JPanel innerPanel = new JPanel( new BorderLayout(20,0) );
    innerPanel.setBorder( new EmptyBorder(0, 40, 0, 70) );
    innerPanel.setOpaque(false);
    innerPanel.add( silentCheck, strings[4]);

    JPanel panel1 = new JPanel( new BorderLayout() );
    panel1.setOpaque(false);
    panel1.setBorder( new EmptyBorder( 0, 50, 0, 70) );
    
    //Here is JLabel for Options
    panel1.add( new JLabel( Messages.getString(strings[40])), strings[8]);//$NON-NLS-1$
    panel1.add( innerPanel, strings[3] );
    
    verifyCheck = new JCheckBox(Messages.getString(strings[38]));//$NON-NLS-1$
    verifyCheck.setOpaque(false);
    verifyCheck.setFont(new Font( Install.fontFamily, Font.PLAIN ,12));
    verifyCheck.setBackground( Color.white );

    JPanel innerPanel2 = new JPanel( new BorderLayout(20,0) );
    innerPanel2.setBorder( new EmptyBorder(0, 40, 0, 50) );
    innerPanel2.setOpaque(false);
    innerPanel2.add( verifyCheck, strings[4]);

    JPanel panel2 = new JPanel( new BorderLayout() );
    panel2.setOpaque(false);
    panel2.setBorder( new EmptyBorder( 0, 50, 0, 50) );
    
    //Here is JLabel for Options
    panel2.add( new JLabel( Messages.getString(strings[37]) ), strings[8] );//$NON-NLS-1$
    panel2.add( innerPanel2, strings[3] );
    
    JPanel panel = new JPanel( new BorderLayout() );
    panel.setOpaque(false);
    panel.add( panel1, strings[4] );
    panel.add( panel2, strings[7] );
    return panel;
  }

  /**
   *  Creates the panel that will contain the target components.
   * @return JPanel The reference to the <code>JPanel</code> that has been 
   * created.
   */
  public JPanel makeTargetPanel()
  {
    JPanel targetPanel = new JPanel( new BorderLayout() );
    targetPanel.setOpaque(false);
    targetPanel.setBorder( new EmptyBorder( 5, 50, 0, 20) );
    
    /*
     * targetPanel rows
     */ //Target Panel add row 1 : target field and target button
    JPanel targetPaneRow1= new JPanel( new BorderLayout(20, 0) );
    targetPaneRow1.setBorder( new EmptyBorder( 5, 40, 0, 20) );
    targetPaneRow1.setOpaque(false);
    
    if(targetList != null) {
      targetCombo = new JComboBox(targetList.toArray());
    } else {
      targetCombo = new JComboBox();
    }
    if(Install.getBuildVersion() != null) {
      targetCombo.insertItemAt(Install.getBuildVersion(),0);
      targetCombo.setSelectedIndex(0);
    } else if(Settings.getInstance().getTargetPath() != null) {
      targetCombo.insertItemAt(Settings.getInstance().getTargetPath(),0);
      targetCombo.setSelectedIndex(0);
    }
    targetCombo.setEditable( true );
    targetCombo.setBackground( Color.white );
    targetCombo.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        targetCombo.setToolTipText( 
            (String) targetCombo.getSelectedItem() );
      }
    });
    targetCombo.setFont( new Font( Install.fontFamily, 
        Font.PLAIN ,12));
    
    JPanel panel2 = new JPanel( new BorderLayout() );
    panel2.setOpaque(false);
    panel2.setBorder( new EmptyBorder( 6, 0, 0, 0 ) );
    panel2.add( targetCombo, strings[4] );
  
    targetPaneRow1.add( panel2, strings[3] );
    
    targetButton = new CPPushButton(strings[5],//$NON-NLS-1$
               new AbstractAction()
               {
                 private final String actionCommand = decodeWithKey("", 29, 5, 61, 37, 82); //$NON-NLS-1$
                 @Override
                 public void actionPerformed(ActionEvent event)
                 {
                   
                   ((JButton) event.getSource()).getModel().setRollover(false);
                   InstallGUI.setBusyFocus(targetButton);
                   CPMessageBroker.sendMessage(
                       new CPExecuteBusyMsg(Messages.getString(actionCommand), targetRunnable));
                 }
                  });
    
    targetButton.setMargin( new Insets( -2, -2, -2, -2 ) );
    targetButton.setToolTipText( Messages.getString(strings[125]) );//$NON-NLS-1$
    targetPaneRow1.add( targetButton, strings[0] );
    
    targetLabel = 
      new JLabel( Messages.getString(strings[124] ));//$NON-NLS-1$

    targetPanel.add( targetLabel, strings[8] );
    targetPanel.add( targetPaneRow1, strings[3] );
    
    return targetPanel;
  }

  /**
   * Encapsulation of Busy UI runnable for target browse button  
   */
  private final InstallGUI.BusyUIRunnable targetRunnable =
    new InstallGUI.BusyUIRunnable()
  {
    @Override
    protected void codeBlock()
    {
      targetButtonClicked();
    }
  };
  
  /**
   * Set up all the variables and labels in the jfilechooser
   */
  private void targetButtonClicked() {

    targetChooser = new JFileChooser();
    
    targetChooser.setFont(new Font(Install.fontFamily, Font.BOLD ,12));   

    Component[] allComponents = targetChooser.getComponents();  
    
    for (int i = 0; i < allComponents.length; i++)  
    {
      allComponents[i].setFont(new Font(Install.fontFamily, Font.BOLD,12));
    }    
    
    targetChooser.addPropertyChangeListener(this);
    
    targetChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    targetChooser.setApproveButtonText(Messages.getString(strings[20]));//$NON-NLS-1$
    targetChooser.setApproveButtonMnemonic( 'S' );
    targetChooser.setApproveButtonToolTipText(Messages.getString(strings[21]) );   //$NON-NLS-1$
    targetChooser.setAcceptAllFileFilterUsed(false);
    targetChooser.setDialogTitle(Messages.getString(strings[22]));//$NON-NLS-1$
    
    //Construct Directories Only File Filter here
    targetChooser.setFileFilter(new TargetFileFilter());
    
    targetChooser.setCurrentDirectory(new File(getTarget()));
    
    if( JFileChooser.APPROVE_OPTION == targetChooser.showDialog(this, null) )
    {
      setComboBoxPath( targetCombo, targetChooser.getSelectedFile().toString(), true );
    }

 }

  /**
   * An inner class which defines the filter for selecting directories.
   *
   */
  private class TargetFileFilter extends FileFilter
  {
    
    static private final String targetDescription = decodeWithKey("", 44, 63, 17, 25, 90);//$NON-NLS-1$
    
    public TargetFileFilter() {}
    
    /**
     * Returns the description of this filter.
     */
    @Override
    public String getDescription()
    {
      return Messages.getString(targetDescription);
    }
    
    @Override
    public boolean accept(File test)
    {
       if (test.isDirectory()) return true;
       return false;
    }
  }
  /**
   * This method returns the current user textfield value.
   * If the user has chosen a directory from the file chooser, 
   * it will be in the textfield.
   * @return The path currently held in the text field.
   */
  public String getTarget()
  {
    /*
     * Because the targetCombo is getting edited and loaded
     * and some other things too, it is a good idea
     * to clean up the textbox here.
     */   
    String tempTargetField = Install.toNativeSeparators((String)targetCombo.getEditor().getItem());
    
    if (tempTargetField.equals(""))      //$NON-NLS-1$
      return tempTargetField;

    if ((tempTargetField.length() < 3) && (!tempTargetField.endsWith(new String() + File.separatorChar))) //$NON-NLS-1$
      tempTargetField = tempTargetField + File.separatorChar;      
    
    if(targetList != null) {
      int len = targetList.size();
      for (int i = 0; i < len; i++)
      {
        if(Install.equalsForPlatform(tempTargetField,(String)targetList.get(i))) {
          targetCombo.setSelectedItem((String)targetList.get(i));
          return (String)targetCombo.getSelectedItem(); 
        }
      }
    }
    
    return tempTargetField;
  }
  
  /**
   * Keeps the file name field of the target chooser on the current directory.
   */
  @Override
  public void propertyChange(PropertyChangeEvent e)
  {
    String prop = e.getPropertyName();
    
    if (strings[141].equals(prop) && (targetChooser != null))  //$NON-NLS-1$
    {
      BasicFileChooserUI ui = (BasicFileChooserUI)targetChooser.getUI();
        
      File oldDir   = targetChooser.getCurrentDirectory();
      File aNewFile = targetChooser.getSelectedFile(); 
      
      if (oldDir != null)
      {
        if (aNewFile == null) {
          ui.setFileName(oldDir.getPath());
          return;
        }
        if(Install.equalsForPlatform(oldDir.getPath(), aNewFile.getPath())) {
          ui.setFileName(oldDir.getPath());
        }
      }
    }
  }
   
  /**
   *  Container for the source combo, the release display and the source
   *  browse button. This Panel is part of the content area of the first tab.
   * @return
   */
  public JPanel makeSourcePanel()
  {
    JPanel sourcePanel = new JPanel( new BorderLayout() );
    sourcePanel.setOpaque(false);
    sourcePanel.setBorder( new EmptyBorder( 5, 50, 0, 14) );
    
    JPanel sourcePanelRow1 = new JPanel( new BorderLayout(20, 0) );
    sourcePanelRow1.setBorder( new EmptyBorder( 5, 40, 0, 20) );
    sourcePanelRow1.setOpaque(false);
    
    if ( sourceList != null )
    {
      sourceCombo = new JComboBox( sourceList.toArray());
      String item = (String)sourceList.getFirst();
      if( null != item ) { 
        File f = new File(item);  
        if( null != f && !f.exists() )
        {
          sourceCombo.setSelectedIndex(-1);
        }
      }
    }
    else
      sourceCombo = new JComboBox();
    
    if((Install.getSetupVersion() != null)) {
      if(Install.isArchive(
          new File(Install.getSetupVersion()))) {
        if(Install.getFileOffset(Install.getSetupVersion()) == 0) {
          String version = new File(Install.getSetupVersion()).getParent();
          sourceCombo.insertItemAt(version,0);
        } else {
          sourceCombo.insertItemAt(Install.getSetupVersion(),0);
        }
      } else {
        sourceCombo.insertItemAt(Install.getSetupVersion(),0);
      }
      sourceCombo.setSelectedIndex(0);
    }
    sourceCombo.setEditable( true );
    sourceCombo.setBackground( Color.white );
     
    sourceCombo.addActionListener(new ActionListener() {
      private final String actionCommand = decodeWithKey("", 14, 115, 76, 77, 123);//$NON-NLS-1$
      @Override
      public void actionPerformed(ActionEvent event) {
        if(event.getActionCommand().equals(actionCommand)) {
          sourceCombo.setToolTipText( 
              (String)sourceCombo.getSelectedItem() );
          loadReleases( new File( (String)sourceCombo.getSelectedItem() ) );
        }
      }
       });
    
    sourceCombo.setFont( new Font( Install.fontFamily, 
        Font.PLAIN ,12));


    JPanel panel2 = new JPanel( new BorderLayout() );
    panel2.setOpaque(false);
    panel2.setBorder( new EmptyBorder( 6, 0, 0, 0 ) );
    panel2.add( sourceCombo, strings[4] );
    
    /*
     * This is where the ReleaseDisplay JEditorPanel is created
     */
    releaseDisplay = new JEditorPane();
    releaseDisplay.setContentType( strings[19] );//$NON-NLS-1$
    releaseDisplay.setOpaque( true );
    releaseDisplay.setEditable( false );
    releaseDisplay.setText(strings[132] + Messages.getString(strings[130]) + strings[108]);    //$NON-NLS-1$
    releaseDisplay.setToolTipText(Messages.getString(strings[128]));
    releaseDisplay.setBackground( InstallGUI.backgroundColor );
    releaseDisplay.setMargin( new Insets( 10, 10, 10, 10 ) );

    // Insure that Tab Traversal does not occur for the source selector
    JScrollPane pane = new JScrollPane( releaseDisplay );
    pane.setFocusable(false);
    pane.getHorizontalScrollBar().setFocusable(false);
    pane.getVerticalScrollBar().setFocusable(false);
    pane.getHorizontalScrollBar().setName( new String(strings[15]) );//$NON-NLS-1$
    pane.getVerticalScrollBar().setName( new String(strings[17]) );//$NON-NLS-1$
    pane.getViewport().setOpaque( false );
    pane.setOpaque( false );
    pane.setPreferredSize( new Dimension( 200, 100 ) );
    
    JPanel panel3 = new JPanel( new BorderLayout() );
    panel3.setOpaque(false);
    panel3.setBorder( new EmptyBorder( 6, 0, 0, 0 ) );
    panel3.add( new JLabel(Messages.getString(strings[126])), strings[4] );//$NON-NLS-1$
    panel3.add( pane, strings[3] );
    
    //source browse (Source Select Pane)
    panel2.add( panel3, strings[3] );

    sourceButton = new CPPushButton(strings[129],//$NON-NLS-1$
                       new AbstractAction() 
                       {  
                         private final String[] browseStrings =
                         {  
                          decodeWithKey("", 85, 81, 103, 64, 9),//$NON-NLS-1$
                          decodeWithKey("", 85, 81, 103, 64, 9), //$NON-NLS-1$
                          decodeWithKey("", 85, 81, 103, 64, 9),//$NON-NLS-1$
                          decodeWithKey("", 85, 81, 103, 64, 9)//$NON-NLS-1$
                         };                         
                         @Override
                         public void actionPerformed( ActionEvent event )
                         {
                           ((JButton) event.getSource()).getModel().setRollover(false);
                           InstallGUI.setBusyFocus( sourceButton );  
                           
                           String path = getSource();

                           if (!(new File(path).exists()))
                           {
                             Install.showDialog(  6,
                                           browseStrings[3],
                                                  new StringBuffer(Messages.getString(browseStrings[0])),//$NON-NLS-1$
                                                  new StringBuffer(Messages.getString(browseStrings[2])));//$NON-NLS-1$
                             path = System.getProperty(browseStrings[1]);//$NON-NLS-1$ 
                           }
                           
                           setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                           CPSourceBrowserChooser.createChooser(path);
                           setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                           CPSourceBrowserChooser.showChooser();  
                           
                           if (CPSourceBrowserChooser.selectedFile != null)
                           {
                               setComboBoxPath(sourceCombo,
                                       CPSourceBrowserChooser.selectedFile.getPath(),true);
                           } 
                         }
                       });
    sourceButton.setMargin( new Insets( -2, -2, -2, -2 ) );
    sourceButton.setToolTipText( Messages.getString(strings[131]) );//$NON-NLS-1$

    
    //Source browse
    JPanel panel4 = new JPanel( new BorderLayout() );
    panel4.setOpaque(false);
    panel4.add( sourceButton, strings[4] );
  
    // Source textbox/Source Label/source browse button
    sourcePanelRow1.add( panel4, strings[0] );    
    sourcePanelRow1.add( panel2, strings[3] );
    
    // Source Label
    sourceLabel = 
      new JLabel( Messages.getString(strings[127]) );//$NON-NLS-1$
    
    sourcePanel.add( sourceLabel, strings[4] );
    sourcePanel.add( sourcePanelRow1, strings[3] );
    
     return sourcePanel;
  }
  
  /**
   * This method returns the current user textField value.
   * If the user has chosen a directory from the file chooser, 
   * it will be in the textField.
   * @return The path currently held in the text field.
   */
  public String getSource()
  {
    String tempSourceField = Install.stripTrailingSeparator( 
        Install.stripTrailingWhitespace(
        Install.toNativeSeparators((String)sourceCombo.getEditor().getItem())));
    
    if(null != tempSourceField) {
      if(tempSourceField.endsWith(strings[88])   || //$NON-NLS-1$
         tempSourceField.endsWith(strings[88] + File.separatorChar)  )//$NON-NLS-1$
        tempSourceField = tempSourceField.substring(0,tempSourceField.lastIndexOf(strings[88]));//$NON-NLS-1$
    }
    
    //Set current folder RelSource to have it load from
    //the new source directory.
    if ( Install.isArchive(new File(tempSourceField)) )
    {
      if ( Install.cachedPath == null )
      {
        Install.startTime = Install.getFileOffset(tempSourceField);
        Install.elapsedTime = Install.getFileSize(tempSourceField);
        Install.loadSourceOffsets(tempSourceField);
        
        if(Install.elapsedTime == 0L) {
          lastSource = new File(tempSourceField).getParent();
        } else {
          lastSource = tempSourceField;
        }
      }
      else
      {
        if (lastSource == null && Install.hasOverrideValue())
          lastSource = Install.helpVersion;

        if( (lastSource == null) || 
            (lastSource.compareTo(tempSourceField) != 0))
        {
          Install.startTime = Install.getFileOffset(tempSourceField);
          Install.elapsedTime = Install.getFileSize(tempSourceField);
          Install.loadSourceOffsets(tempSourceField);
          
          if(Install.elapsedTime == 0L) {
            lastSource = new File(tempSourceField).getParent();
          } else {
            lastSource = tempSourceField;
          }
        }
      }
    }
    
    if ((tempSourceField.length() < 3) && (!tempSourceField.endsWith(new String() + File.separatorChar))) //$NON-NLS-1$
      tempSourceField = tempSourceField + File.separatorChar;
    
    return tempSourceField;
  }

  
  /**
   * Loads the releases represented in the selected source.
   * @param selectedFile The release source selected by the user.
   */
  private void loadReleases( File selectedFile )
  {
    try
    {
      //Verify that the archive is valid.
      if( Install.checkName(selectedFile.getPath()) )
      {
        new ZipFile( selectedFile.getPath() );
      }
      
      if( Install.isArchive(selectedFile) )
      {
        /*
         * Read the cached values only
         */
        Install.startTime = Install.getFileOffset(selectedFile.getPath());
        Install.elapsedTime = Install.getFileSize(selectedFile.getPath());
        
        if( (Install.startTime == -1L) || (Install.elapsedTime == -1L) )
        {
          releaseDisplay.setText( strings[85] + Messages.getString(strings[73]) + strings[83] + Messages.getString(strings[76]));//$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
          return;
        }

        if( Install.elapsedTime != 0L )
        {
          Install.loadSourceOffsets(selectedFile.getPath());
        }
      }
      
      //Hand off the release file to the proper code so
      //that it may be read.
      SourceLocation file = null;
      file = new SourceLocation( selectedFile.getPath(), selectedFile.getCanonicalPath() );
      
      ENGLoadReleasesMsg msg = new ENGLoadReleasesMsg( file, true );
      CPMessageBroker.sendMessage( msg );
      
      if( !msg.isSuccess() )
      {
        releaseDisplay.setText( strings[81] + Messages.getString(strings[86]) + strings[83] + Messages.getString(strings[84]) + strings[80] + Messages.getString(strings[74]) + msg.getErrorMsg() );//$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
      }
      else
      {
        //Success!!  Display the Releases loaded.
        int numReleases = msg.getRepository().getChildCount();      
        StringBuffer messages = new StringBuffer();
        
        if( numReleases > 1 )
        {
          messages.append( MessageFormat.format( Messages.getString(strings[87]),
                           new Object[]{ Integer.valueOf( numReleases ) } ));//$NON-NLS-1$
        }
        
        for( int i = 0; i < numReleases; ++i )
        {
          messages.append( msg.getRepository().getChild(i).getContentHolder().buildReport(true, false) );
          
          if( i < numReleases - 1 )
            messages.append( strings[77] );//$NON-NLS-1$
        }
        
        releaseDisplay.setText( messages.toString().replaceAll(strings[75], ""));//$NON-NLS-1$ //$NON-NLS-1$
        releaseDisplay.setCaretPosition(0);
      }
      
      msg.getRepository().releaseResources();
    }
    catch( Exception e )
    {
      releaseDisplay.setText( strings[81] + Messages.getString(strings[78]) + strings[83] + Messages.getString(strings[79]) + strings[80] + Messages.getString(strings[82]) + e.getMessage() );//$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
    }
  }
  
  /**
   * Creates the hidden panel holding the alternate source combo.
   */
  private JPanel CreateAlternateSourcePanel()
  {
    if(sourceList != null) {
      alternateSourceCombo = new JComboBox(sourceList.toArray());
    } else {
      alternateSourceCombo = new JComboBox();
    }
    alternateSourceCombo.setOpaque(false);
    alternateSourceCombo.setEditable( true );
    alternateSourceCombo.setBackground( Color.white );
    alternateSourceCombo.setFont( new Font( Install.fontFamily, Font.PLAIN ,12));
    alternateSourceCombo.addActionListener(new ActionListener() {
      private final String actionCommand = decodeWithKey("", 7, 12, 111, 47, 82);//$NON-NLS-1$
      @Override
      public void actionPerformed(ActionEvent event) {
        if(event.getActionCommand().equals(actionCommand)) {
          alternateSourceCombo.setToolTipText(
              (String)alternateSourceCombo.getSelectedItem() );
        }
      }
    });
    
    JPanel panel = new JPanel( new BorderLayout() );
    panel.setOpaque(false);
    panel.setBorder( new EmptyBorder( 5, 0, 0, 0 ) );
    panel.add( alternateSourceCombo, strings[4] );
    
    JPanel panel1 = new JPanel( new BorderLayout(20, 0) );
    panel1.setBorder( new EmptyBorder( 5, 40, 0, 70) );
    panel1.setOpaque(false);
    panel1.add( panel, strings[3] );
    
    alternateSourcePanel = new JPanel( new BorderLayout() );
    alternateSourcePanel.setOpaque(false);
    alternateSourcePanel.setBorder( new EmptyBorder( 5, 50, 0, 70) );
    alternateSourcePanel.add( new JLabel( Messages.getString(strings[41]) + installerFileName + "" ), strings[8] );//$NON-NLS-1$
    alternateSourcePanel.add( panel1, strings[3] );
    alternateSourcePanel.setVisible(false);
    return alternateSourcePanel;
  }
  
  /**
   * Creates the panel with the server installer combo and its browse button.
   */
  private JPanel makeInstallerPath()
  {
    installerBrowseButton = new CPPushButton(strings[5],//$NON-NLS-1$
               new AbstractAction()
               {
                 private final String actionCommand = decodeWithKey("", 116, 79, 118, 77, 78); //$NON-NLS-1$
                 @Override
                 public void actionPerformed(ActionEvent event)
                 {
                   ((JButton) event.getSource()).getModel().setRollover(false);
                   InstallGUI.setBusyFocus(installerBrowseButton);
                   CPMessageBroker.sendMessage(
                       new CPExecuteBusyMsg(Messages.getString(actionCommand), batchBrowseRunnable));
                 }
               });
    installerBrowseButton.setMargin( new Insets( -2, -2, -2, -2 ) );
    installerBrowseButton.setToolTipText( Messages.getString(strings[1]) );//$NON-NLS-1$
    
    if(installList != null) {
      serverMsiCombo = new JComboBox(installList.toArray());
    } else {
      serverMsiCombo = new JComboBox();
    }
    serverMsiCombo.setOpaque(false);
    serverMsiCombo.setEditable( true );
    serverMsiCombo.setBackground( Color.white );
    serverMsiCombo.setFont( new Font( Install.fontFamily, Font.PLAIN ,12));
    serverMsiCombo.addActionListener(new ActionListener() {
      private final String actionCommand = decodeWithKey("", 29, 123, 62, 72, 60);//$NON-NLS-1$
      @Override
      public void actionPerformed(ActionEvent event) {
        if(event.getActionCommand().equals(actionCommand)) {
          serverMsiCombo.setToolTipText(
              (String)serverMsiCombo.getSelectedItem() );
        }
      }
    });
    
    JPanel panel = new JPanel( new BorderLayout() );
    panel.setOpaque(false);
    panel.setBorder( new EmptyBorder( 5, 0, 0, 0 ) );
    panel.add( serverMsiCombo, strings[4] );
    
    JPanel panel1 = new JPanel( new BorderLayout(20, 0) );
    panel1.setBorder( new EmptyBorder( 5, 40, 0, 14) );
    panel1.setOpaque(false);
    panel1.add( panel, strings[3] );
    panel1.add( installerBrowseButton, strings[0] );
    
    JPanel panel2 = new JPanel( new BorderLayout() );
    panel2.setOpaque(false);
    panel2.setBorder( new EmptyBorder( 25, 50, 0, 20) );
    panel2.add( new JLabel( Messages.getString(strings[2]) ), strings[4] );//$NON-NLS-1$
    panel2.add( panel1, strings[3] );
    return panel2;
  }
  
  /**
   * Creates the hidden panel holding the client installer combo.
   */
  private JPanel makeUnixInstallerPath()
  {
    if(installList != null) {
      unixInstallerCombo = new JComboBox(installList.toArray());
    } else {
      unixInstallerCombo = new JComboBox();
    }
    unixInstallerCombo.setOpaque(false);
    unixInstallerCombo.setEditable( true );
    unixInstallerCombo.setBackground( Color.white );
    unixInstallerCombo.setFont( new Font( Install.fontFamily, Font.PLAIN ,12));
    unixInstallerCombo.addActionListener(new ActionListener() {
      private final String actionCommand = decodeWithKey("", 38, 26, 68, 72, 48);//$NON-NLS-1$
      @Override
      public void actionPerformed(ActionEvent event) {
        if(event.getActionCommand().equals(actionCommand)) {
          unixInstallerCombo.setToolTipText(
              (String)unixInstallerCombo.getSelectedItem() );
        }
      }
    });
    
    JPanel panel = new JPanel( new BorderLayout() );
    panel.setOpaque(false);
    panel.setBorder( new EmptyBorder( 5, 0, 0, 0 ) );
    panel.add( unixInstallerCombo, strings[4] );
    
    JPanel panel1 = new JPanel( new BorderLayout(20, 0) );
    panel1.setBorder( new EmptyBorder( 5, 40, 0, 70) );
    panel1.setOpaque(false);
    panel1.add( panel, strings[3] );
    
    unixInstallerPanel = new JPanel( new BorderLayout() );
    unixInstallerPanel.setOpaque(false);
    unixInstallerPanel.setBorder( new EmptyBorder( 5, 50, 0, 70) );
    unixInstallerPanel.add( new JLabel( MessageFormat.format(
        Messages.getString(strings[68]), installerFileName) ), strings[8] );//$NON-NLS-1$
    unixInstallerPanel.add( panel1, strings[3] );
    unixInstallerPanel.setVisible(false);
    return unixInstallerPanel;
  }
   
  /*
   * JFileChooser targetChooser
   */
  private JFileChooser targetChooser = null;
  
  /* Common UI elements */
  private JEditorPane releaseDisplay = null;
  public String lastSource = null;//Cached source path used for file parsing
  private JPanel alternateSourcePanel = null;
  JPanel unixInstallerPanel = null;
  private JComboBox alternateSourceCombo = null;
  private JCheckBox silentCheck = null;
  private JCheckBox verifyCheck = null;
  private JButton targetButton = null;

  
  /**
   * The label of the target field
   */
  private JLabel  targetLabel = null;
  
  private JLabel sourceLabel = null;
  private JButton sourceButton = null;
  
  /**
   * Selects the given item in the combo, inserting it at the top
   * when it is not in the list yet.
   * @param combo
   * @param item
   * @param isFileName
   */
  public void setComboBoxPath(JComboBox combo,
      String item, boolean isFileName) {
    
    //If we are given a path such as a FileName, we do a simple
    //conversion to the NativeSeparator form.
    String itemValue = item;
    if(isFileName) itemValue = Install.toNativeSeparators(item);
    
    boolean found = false;
    int pos = 0;
    int count = combo.getItemCount();
    while(pos < count) {
        String comboItem = (String)combo.getItemAt(pos);
        if(null != comboItem) {
          if(comboItem.compareTo(itemValue) == 0) {
              found = true;
              combo.setSelectedIndex(pos);
              pos = count;
          }
        }
        pos++;
    }
    if(!found) {
        combo.insertItemAt(itemValue,0);
        combo.setSelectedIndex(0);
    }
    combo.setToolTipText(itemValue);
  }
  
  /*
   * EULA radio buttons
   */
  private JRadioButton eulaAcceptRadio = null;
  private JRadioButton eulaDeclineRadio = null;
  
  public JPanel makeEulaPanel() {
    /*
     * Accept / decline choice for the License Agreement.
     */
    eulaAcceptRadio =new JRadioButton(Messages.getString(strings[123]));//$NON-NLS-1$
    eulaAcceptRadio.setOpaque(false);
    eulaAcceptRadio.setBackground(Color.white);
    eulaAcceptRadio.setFont(new Font( Install.fontFamily, 
        Font.PLAIN ,12));
    
    eulaDeclineRadio = new JRadioButton(new AbstractAction(Messages.getString(strings[121])) {//$NON-NLS-1$
      @Override
      public void actionPerformed(ActionEvent event) {
      }
    });
    
    eulaDeclineRadio.setOpaque(false);
    eulaDeclineRadio.setBackground(Color.white);
    eulaDeclineRadio.setFont(new Font(Install.fontFamily, 
        Font.PLAIN ,12));
    
    ButtonGroup eulaGroup = new ButtonGroup();
    eulaGroup.add(eulaAcceptRadio);
    eulaGroup.add(eulaDeclineRadio);
    
    JPanel buttonPanel = new JPanel( new BorderLayout(20,0) );
    buttonPanel.setBorder( new EmptyBorder(0, 50, 0, 70) );
    buttonPanel.setOpaque(false);
    buttonPanel.add( eulaAcceptRadio, strings[4] );
    buttonPanel.add( eulaDeclineRadio, strings[7] );
    
    JPanel panel = new JPanel( new BorderLayout() );
    panel.setOpaque(false);
    panel.setBorder( new EmptyBorder( 5, 50, 0, 5 ) );
    panel.add( new JLabel(Messages.getString(strings[122])), strings[4]);//$NON-NLS-1$
    panel.add( buttonPanel, strings[3] );
    
    return panel;
  }
  
  /*
   * Busy UI runnable that displays the license agreement
   */
  private final InstallGUI.BusyUIRunnable licenseRunnable =
    new InstallGUI.BusyUIRunnable()
  {
    @Override
    protected void codeBlock()
    {
      t_displayLicenseAgreement();
    }
  };
  
  /**
   * Displays a dialog with the license agreement information contained in
   * an HTML file, or reports a message when no license URL is available.
   */
  private final void t_displayLicenseAgreement()
  {
    URL helpUrl = Install.getHelpUrl();
    if (helpUrl != null)
    {
      CPShowHTMLDlg dlgHTML = new CPShowHTMLDlg(Messages.getString(strings[118]),//$NON-NLS-1$
                                                 Messages.getString(strings[117]),//$NON-NLS-1$
                                                 helpUrl);
      dlgHTML.pack();
      dlgHTML.setVisible(true);
      dlgHTML.freeResources();
      dlgHTML.dispose(); dlgHTML = null;
    }
    else
    {
      Install.reportMessage(Messages.getString(strings[120]),//$NON-NLS-1$
                            strings[119]);//$NON-NLS-1$
    }
  }
  
  /*
   * Silent Install browse button runnable
   */
  private final InstallGUI.BusyUIRunnable batchBrowseRunnable =
    new InstallGUI.BusyUIRunnable()
    {
      @Override
      protected void codeBlock()
      {
        batchBrowseButtonClicked();
      }
  };

  /**
   * Customizes the JFileChooser dialog to look like the CP
   * and sets the installer file filter.  After the 
   * selection is accepted, it sets the serverMsiCombo text field
   * to the returned path.
   */
  private void batchBrowseButtonClicked() {
     
    JFileChooser pChooseFile = new JFileChooser();
    
    pChooseFile.setFont(new Font( Install.fontFamily, Font.BOLD ,12));   
    Component[] allComponents = pChooseFile.getComponents();  
    for (int i = 0; i < allComponents.length; i++)  
    {
      allComponents[i].setFont(new Font(Install.fontFamily, Font.BOLD,12));
    }  

    pChooseFile.setFileSelectionMode(JFileChooser.FILES_ONLY);
    pChooseFile.setApproveButtonText(Messages.getString(strings[25]));//$NON-NLS-1$
    pChooseFile.setApproveButtonMnemonic( 'S' );
    pChooseFile.setApproveButtonToolTipText(Messages.getString(strings[30]) );   //$NON-NLS-1$
    pChooseFile.setAcceptAllFileFilterUsed(false);
    pChooseFile.setDialogTitle(Messages.getString(strings[29]));//$NON-NLS-1$
    
    String filterExtension = batchData.isWindows() ? 
         strings[27] : strings[31]; //$NON-NLS-1$
    /*
     *  Non-Windows batch files use a default name based on the OS.
     */
    String os = System.getProperty(strings[36]).toUpperCase(Locale.ENGLISH);//$NON-NLS-1$
    if(os.indexOf(strings[35]) != -1 && !batchData.isWindows()) //$NON-NLS-1$
     filterExtension = strings[33]; //$NON-NLS-1$
    if(os.indexOf(strings[24]) != -1 && !batchData.isWindows()) //$NON-NLS-1$
      filterExtension = strings[32];//$NON-NLS-1$
    
    if(os.indexOf(strings[23]) != -1 && !batchData.isWindows()) //$NON-NLS-1$
      filterExtension = strings[34];//$NON-NLS-1$
    if(os.indexOf(strings[26]) != -1 && !batchData.isWindows()) //$NON-NLS-1$      
      filterExtension = strings[28];//$NON-NLS-1$
    
    ((BasicFileChooserUI) pChooseFile.getUI()).setFileName(filterExtension);
    
    pChooseFile.setFileFilter( new MSIFileFilter() );
    String fName = (String)serverMsiCombo.getSelectedItem();
    if(null != fName) {
      File f = new File(fName);
      if(null != f) {
        if(!f.isDirectory()) {
          f = f.getParentFile();
        }
      }
      if(null != f) {
        pChooseFile.setCurrentDirectory(f);
      } else {
        pChooseFile.setCurrentDirectory(new File(batchData.getBatchServerSource()));
      }
    } else {
      pChooseFile.setCurrentDirectory(new File(batchData.getBatchServerSource()));
    }
    if(JFileChooser.APPROVE_OPTION == pChooseFile.showDialog( this, null )) {
      setComboBoxPath(serverMsiCombo,
          pChooseFile.getSelectedFile().toString(),true);
    }    
  }
  
  /**
   * An inner class which defines the filter for selecting installer files.
   *
   */
  private class MSIFileFilter extends FileFilter
  {
    
    static private final String[] msiExtensions = new String[] 
     {
      decodeWithKey("", 71, 65, 32, 45, 107),//$NON-NLS-1$
      decodeWithKey("", 71, 65, 32, 45, 107),//$NON-NLS-1$
      decodeWithKey("", 71, 65, 32, 45, 107),//$NON-NLS-1$
      decodeWithKey("", 71, 65, 32, 45, 107),//$NON-NLS-1$
      decodeWithKey("", 71, 65, 32, 45, 107),//$NON-NLS-1$
      decodeWithKey("", 71, 65, 32, 45, 107),//$NON-NLS-1$
      decodeWithKey("", 71, 65, 32, 45, 107),//$NON-NLS-1$
      decodeWithKey("", 71, 65, 32, 45, 107)//$NON-NLS-1$
     };
    
    public MSIFileFilter() {}
    
    /**
     * Returns the description of this filter.
     */
    @Override
    public String getDescription()
    {
      return Messages.getString(msiExtensions[7]);
    }
    
    @Override
    public boolean accept(File test)
    {
       String checkFileName = test.getName().toUpperCase(Locale.ENGLISH);

       if (test.isDirectory()) return true;
       
       if( checkFileName.endsWith( msiExtensions[5] )
          || checkFileName.endsWith(msiExtensions[2]) 
          || checkFileName.endsWith(msiExtensions[6]) 
          || checkFileName.endsWith(msiExtensions[4])
          || checkFileName.endsWith(msiExtensions[1])
          || checkFileName.endsWith(msiExtensions[0])
          || checkFileName.endsWith(msiExtensions[3]))
       {
         return true;
       }
       else
       {
         return false;
       }
    }
  }
  
  /**
   * An inner class which defines the filter for selecting batch files.
   *
   */
  private class BatchFileFilter extends FileFilter
  {
    
    static private final String[] batchExtensions = new String[] 
     {
      decodeWithKey("", 18, 85, 31, 36, 7),//$NON-NLS-1$
      decodeWithKey("", 18, 85, 31, 36, 7),//$NON-NLS-1$
      decodeWithKey("", 18, 85, 31, 36, 7)//$NON-NLS-1$
     };
    
    public BatchFileFilter() {}
    
    /**
     * Returns the description of this filter.
     */
    @Override
    public String getDescription()
    {
      return Messages.getString(batchExtensions[0]);
    }
    
    @Override
    public boolean accept(File test)
    {
       String checkFileName = test.getName().toUpperCase(Locale.ENGLISH);

       if (test.isDirectory()) return true;
       if (checkFileName.endsWith(batchExtensions[2]) && Install.isEnabled2()) return true;
       if (checkFileName.endsWith(batchExtensions[1]) && !Install.isEnabled2()) return true;
       return false;
    }
  }
  
  /*
   * Source platform listener
   */
  private PlatformRadioListener platformListener = null;
  
  class PlatformRadioListener implements ActionListener {
    private final String[] actionCommands = 
    {
        decodeWithKey("", 23, 46, 107, 49, 42),//$NON-NLS-1$
        decodeWithKey("", 23, 46, 107, 49, 42)//$NON-NLS-1$
    };
    @Override
    public void actionPerformed(ActionEvent e) {
      
      if(e.getActionCommand().equals(selectedPlatform)) {
        return;
      } else if (e.getActionCommand() == actionCommands[1]) {
          selectedPlatform = actionCommands[1];
          alternateSourcePanel.setVisible(!Install.isEnabled2());
          unixInstallerPanel.setVisible(!Install.isEnabled2());
          return;
      } else if (e.getActionCommand() == actionCommands[0]) {
          selectedPlatform = actionCommands[0];
          alternateSourcePanel.setVisible(Install.isEnabled2());
          unixInstallerPanel.setVisible(Install.isEnabled2());
      }
    }
  }
  
  private JRadioButton windowsRadio = null;
  private JRadioButton unixRadio = null;
  
  private String selectedPlatform = strings[70];
  
  private final String windowsCommand = strings[11];
  private final String unixCommand = strings[10];
  
  private String installerFileName = null;
  
  public JPanel makePickOSPanel()
  {
    windowsRadio = new JRadioButton(Messages.getString(strings[6]));//$NON-NLS-1$
    windowsRadio.setOpaque(false);
    windowsRadio.setBackground(Color.white);
    windowsRadio.setFont(new Font(Install.fontFamily, 
        Font.PLAIN ,12));
    windowsRadio.setActionCommand(windowsCommand);

    unixRadio = new JRadioButton(Messages.getString(strings[12]));//$NON-NLS-1$
    unixRadio.setOpaque(false);
    unixRadio.setBackground(Color.white);
    unixRadio.setFont(new Font(Install.fontFamily, Font.PLAIN ,12));
    unixRadio.setActionCommand(unixCommand);  
    
    ButtonGroup heartyGroup = new ButtonGroup();
    heartyGroup.add(windowsRadio);
    heartyGroup.add(unixRadio);
    
    platformListener = new PlatformRadioListener();
    windowsRadio.addActionListener(platformListener);
    unixRadio.addActionListener(platformListener);
    
    JPanel buttonPanel = new JPanel( new BorderLayout(20,0) );
    buttonPanel.setBorder( new EmptyBorder(15, 40, 20, 5) );
    buttonPanel.setOpaque(false);
    buttonPanel.add( windowsRadio, strings[4]);
    buttonPanel.add( unixRadio, strings[7]);
    
    JPanel panel2 = new JPanel( new BorderLayout() );
    panel2.setOpaque(false);
    panel2.setBorder( new EmptyBorder( 5, 50, 0, 5 ) );
    
    //This is the level above the OS radio button panel
    panel2.add( new JLabel(Messages.getString(strings[9])), strings[8]);//$NON-NLS-1$
    panel2.add(buttonPanel, strings[3]);
    
    return panel2;
  }
  
  private CPPushButton productsNextButton = null;
  
  private JPanel makeProductsPanel( ArrayList selection )
  {
    productDetails = new JEditorPane();
    productDetails.setContentType( strings[19] );//$NON-NLS-1$
    productDetails.setOpaque( true );
    productDetails.setEditable( false );
    productDetails.setText( buildHTML( selection) );
    productDetails.setToolTipText(Messages.getString(strings[14]));
    productDetails.setBackground( InstallGUI.backgroundColor );
    productDetails.setMargin( new Insets( 10, 10, 10, 10 ) );

    // Insure that Tab Traversal does not occur for the product details
    JScrollPane pane = new JScrollPane( productDetails );
    pane.setFocusable(false);
    pane.getHorizontalScrollBar().setFocusable(false);
    pane.getVerticalScrollBar().setFocusable(false);
    pane.getHorizontalScrollBar().setName( new String(strings[15]) );//$NON-NLS-1$
    pane.getVerticalScrollBar().setName( new String(strings[17]) );//$NON-NLS-1$
    pane.getViewport().setOpaque( false );
    pane.setOpaque( false );
    pane.setPreferredSize( new Dimension( 200, 100 ) );
    JPanel panel = new JPanel( new BorderLayout() );
    panel.setOpaque(false);
    panel.setBorder( new EmptyBorder( 0, 20, 5, 10 ) );
    panel.add( new JLabel(Messages.getString(strings[16])), strings[4] );//$NON-NLS-1$
    panel.add( pane, strings[3] );
    
    productsNextButton = new CPPushButton(strings[18], 
          new AbstractAction()
          { 
            @Override
            public void actionPerformed(ActionEvent event)
            {
              ((JButton) event.getSource()).getModel().setRollover(false);   
              ((ButtonNavArea.Listener)getParent()).navButtonSelected(2);
            }
          }); 
    
    productsNextButton.setMargin( new Insets( -2, -2, -2, -2 ) );
    productsNextButton.setToolTipText(Messages.getString(strings[13]));
    productsNextButton.setMnemonic( 'P' );
    JPanel panel2 = new JPanel( new BorderLayout(5,0) );
    panel2.setBorder( new EmptyBorder(0, 30, 0, 40) );
    panel2.setOpaque(false);
    panel2.add( panel, strings[3] );
    panel2.add( productsNextButton, strings[0] );
    
    return panel2;
  }
  
  /**
   * Creates the HTML contents used to describe the selected releases for 
   * installation, and registers the selected products with the engine.
   * @param selection The selected releases.
   * @return String The HTML contents.
   */
  private String buildHTML(ArrayList selection)
  {
    boolean displayCheck = false;
    
    StringBuffer message = new StringBuffer();
    StringBuffer innerText = new StringBuffer();

    URL feature_required_url = ClassLoader.getSystemResource(strings[110]);//$NON-NLS-1$
    Settings.getInstance().clearSelections();

    message.append(strings[92]); //$NON-NLS-1$

    boolean releaseDelimit = false;
    
    //j indexes through each selected release
    int releaseCount = 0;
    if(null != selection) {
      releaseCount = selection.size();
    }

    for (int j = 0; j < releaseCount; j++)
    {
      ArrayList vAllProducts = new ArrayList();

      ProductSelection aRelease = (ProductSelection)selection.get(j);   
      // Add release delimiter
      if(releaseDelimit)
      {
          innerText.append(strings[112]);
      }
      releaseDelimit = true;
      //Beginning of release table definition
      innerText.append(strings[95] + Messages.getString(strings[104]) + strings[93]); //$NON-NLS-1$
      // Display release name
      innerText.append( aRelease.getName() + strings[98]); //$NON-NLS-1$
      innerText.append(strings[102] + Messages.getString(strings[101]) + strings[93]);//$NON-NLS-1$
      innerText.append(strings[89]);//$NON-NLS-1$
      
      Settings.getInstance().setCurrentRelease(aRelease.getName());
      
      ProductInfo[] obs = aRelease.getOutputs();

      //k indexes through each product in a release
      boolean displayProductTitle = false;
      if (obs != null)
      {
        innerText.append(strings[107]);//$NON-NLS-1$
        for (int k = 0; k < obs.length; k++)
        {
          ProductInfo innerObs = obs[k];
          String productPath = obs[k].getName();
          
          if (innerObs.isSelected())
          {
            if (!vAllProducts.contains(productPath))
            {
              
              // Add this product to the list that has been displayed
              vAllProducts.add(productPath);

              if (obs[k].isRequired())
              {
                displayCheck = true;
                innerText.append(strings[103] + feature_required_url + strings[109] + obs[k].getName() + strings[91]);//$NON-NLS-1$
              } 
              else 
              {
                innerText.append(strings[94] + obs[k].getName() + strings[91]);//$NON-NLS-1$
              }
            }
            displayProductTitle = true;
            
            // Register the product selected to install for this release
            Settings.getInstance().addSelection(obs[k].getName(),obs[k].getContext().getVersion(),obs[k].getPlatform());
          }
        } 
        
        innerText.append(strings[111]);//$NON-NLS-1$
      } 

      if (!displayProductTitle)
      { // No products were selected to be installed for this release, so add a message to that effect
        innerText.append( strings[90] + Messages.getString(strings[99]) + strings[108]);//$NON-NLS-1$ //$NON-NLS-1$
      }
    } // close for(j)
    if(displayCheck)
    { // a required product is listed; add the legend
      message.append(strings[107]);//$NON-NLS-1$
      message.append(strings[100] + feature_required_url + strings[97] + Messages.getString(strings[105]) + strings[96]);  //$NON-NLS-1$
      message.append(strings[111]);//$NON-NLS-1$
    } 
    message.append(innerText);
    message.append(strings[106]);//$NON-NLS-1$
    return message.toString();
  }
  
  /*
   *  This is the html viewer of the selected products.
   */
  private JEditorPane productDetails = null;

  /*
   * String constants
   */  
  private static final String[] strings;
  
  static {
    String[] temp = new String[167];
    temp[0] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[1] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[2] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[3] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[4] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[5] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[6] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[7] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[8] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[9] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[10] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[11] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[12] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[13] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[14] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[15] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[16] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[17] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[18] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[19] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[20] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[21] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[22] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[23] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[24] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[25] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[26] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[27] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[28] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[29] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[30] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[31] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[32] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[33] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[34] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[35] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[36] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[37] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[38] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[39] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[40] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[41] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[42] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[43] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[44] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[45] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[46] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[47] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[48] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[49] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[50] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[51] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[52] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[53] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[54] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[55] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[56] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[57] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[58] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[59] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[60] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[61] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[62] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[63] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[64] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[65] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[66] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[67] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[68] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[69] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[70] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[71] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[72] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[73] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[74] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[75] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[76] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[77] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[78] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[79] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[80] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[81] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[82] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[83] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[84] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[85] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[86] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[87] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[88] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[89] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[90] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[91] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[92] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[93] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[94] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[95] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[96] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[97] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[98] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[99] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[100] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[101] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[102] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[103] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[104] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[105] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[106] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[107] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[108] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[109] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[110] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[111] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[112] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[113] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[114] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[115] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[116] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[117] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[118] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[119] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[120] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[121] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[122] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[123] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[124] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[125] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[126] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[127] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[128] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[129] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[130] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[131] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[132] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[133] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[134] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[135] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[136] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[137] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[138] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[139] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[140] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[141] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[142] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[143] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[144] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[145] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[146] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[147] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[148] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[149] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[150] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[151] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[152] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[153] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[154] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[155] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[156] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[157] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[158] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[159] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[160] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[161] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[162] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[163] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[164] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[165] = decodeString(toXorChars(""));//$NON-NLS-1$
    temp[166] = decodeString(toXorChars(""));//$NON-NLS-1$

    strings = temp;
    qaTag = decodeString(toXorChars(""));//$NON-NLS-1$
    screenTitle = Messages.getString(strings[69]);
    qaLocatorPrefix = InstallGUI.appTitle + HomeContentArea.qaRoot + 
                      InstallGUI.appTitle + HomeContentArea.qaSection + 
                      InstallGUI.appTitle + qaTag;
  }
  
  private static String decodeString(char[] array) {
    int length = array.length;
    for(int i = 0; length != 0; i++,length--) {
      switch (i % 5) {
      case 0:
        array[i] = (char)(array[i] ^ 77);
        break;
      case 1:
        array[i] = (char)(array[i] ^ 36);
        break;
      case 2:
        array[i] = (char)(array[i] ^ 94);
        break;
      case 3:
        array[i] = (char)(array[i] ^ 48);
        break;
      default:
        array[i] = (char)(array[i] ^ 9);
        break;
     }
    }
    return new String(array).intern();
  }
  
  private static char[] toXorChars(String val) {
    char[] x = val.toCharArray();
    int len = x.length;
    if(len == 1) {
      x[0] = (char)(x[0] ^ 9);
    }
    return x;
  }
  
  /*
   * Decodes the strings of the inner classes, each of which uses its own key.
   */
  private static String decodeWithKey(String val, int... key) {
    char[] array = val.toCharArray();
    for(int i = 0; i < array.length; i++) {
      array[i] = (char)(array[i] ^ key[i % 5]);
    }
    return new String(array).intern();
  }
}
