package com.raltetor.install.controlpanel.gui;
import com.raltetor.install.controlpanel.Messages;

import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.StringDecoder;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.LCWSetupServerResultsMsg;
import com.raltetor.licensing.LicenseFile;
import com.raltetor.licensing.LicenseServerManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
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

public class LCWServerSetupResultsCA extends ContentArea implements LCWSetupServerResultsMsg.Listener {
  
  private FocusJEditorPane editorPane = null;
  private JScrollPane scrollPane = null;
  private HTMLDocument document = null;
  private Element insertionPoint = null;
  private JPanel editorWrapper = null;
  private static CPPushButton saveButton = null;
  private static ExecuteServerSetupThread setupThread = null;
  private LicenseServerManager licenseState = null;
  private static final String[] strings;
  public static String baseName;
  public static String screenTitle;
  public static String helpTitle;
  private static String qaLocator;

  static {
    String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    strings = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
      strings[index] = decode(toChars(encoded[index]));
    baseName = decode(toChars(""));
    screenTitle = Messages.getString(strings[7]);
    helpTitle = Messages.getString(strings[9]);
    qaLocator = InstallGUI.appTitle + HomeContentArea.qaRoot +
                InstallGUI.appTitle + HomeContentArea.qaSection +
                InstallGUI.appTitle + VTResultsCA.qaSuffix;
  }
  
  public LCWServerSetupResultsCA() {
    super(screenTitle, null, new ButtonNavArea.Configuration(6, ButtonNavArea.DEFAULT_STYLE));
    screenTitle = Messages.getString(strings[7]);
    title = screenTitle;
    helpTitle = Messages.getString(strings[9]);
    
    CPMessageBroker.addMsgListener(LCWSetupServerResultsMsg.getInstance(), this);
    
    setLayout(new BorderLayout());
    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.setDoubleBuffered(true);
    mainPanel.setOpaque(true);
    mainPanel.setBackground(Color.white);
    mainPanel.setBorder(new EmptyBorder(10, 15, 0, 20));
    
    editorPane = new FocusJEditorPane();    
    editorPane.setBorder(new EmptyBorder(0, 0, 0, 30));
    editorPane.setDoubleBuffered(true);
    editorPane.setContentType(strings[11]);
    editorPane.setOpaque(true);
    editorPane.setBackground(Color.white);
    editorPane.setEditable(false);
    
    scrollPane = new JScrollPane(editorPane);
    scrollPane.setDoubleBuffered(true);
    scrollPane.setOpaque(true);
    scrollPane.setBackground(Color.white);
    scrollPane.setBorder(null);
    scrollPane.getViewport().setOpaque(true);
    scrollPane.getViewport().setBackground(Color.white);
    scrollPane.getHorizontalScrollBar().setName(new String(strings[10]));
    scrollPane.getVerticalScrollBar().setName(new String(strings[12]));
    
    editorWrapper = new JPanel(new BorderLayout());
    editorWrapper.setDoubleBuffered(true);
    editorWrapper.setOpaque(true);
    editorWrapper.setBackground(Color.white);
    // the focus border takes this border's insets
    editorWrapper.setBorder(new EmptyBorder(1, 1, 1, 1));
    editorWrapper.add(scrollPane, strings[4]);
    mainPanel.add(editorWrapper, strings[4]);
    
    saveButton = new CPPushButton(strings[13], new AbstractAction() {
      public void actionPerformed(ActionEvent ae) {
        ((JButton)ae.getSource()).getModel().setRollover(false);
        saveButtonClicked();
      }
    });
    
    saveButton.setToolTipText(Messages.getString(strings[6]));
    saveButton.setMnemonic('S');
    saveButton.setEnabled(false);
    saveButton.setName(strings[14]);
    
    JPanel saveButtonPanel = new JPanel(new BorderLayout());
    saveButtonPanel.setDoubleBuffered(true);
    saveButtonPanel.setOpaque(true);
    saveButtonPanel.setBackground(Color.white);
    saveButtonPanel.setBorder(new EmptyBorder(10, 0, 0, 0));
    saveButtonPanel.add(saveButton, strings[5]);
    
    mainPanel.add(saveButtonPanel, strings[8]);
    
    add(mainPanel, strings[4]);
  }
  
  public void LCWSetupServerResultsMsgSent(LCWSetupServerResultsMsg msg) {
    final String text = msg.getResults();
    
    if (text != null && !Settings.getInstance().isBusy()) {
      boolean documentBody = msg.isDocumentBody();
      if (documentBody) {
        document = (HTMLDocument)new HTMLEditorKit().createDefaultDocument();        
        editorPane.setDocument(document);
        editorPane.setText(text);
        insertionPoint = document.getElement(strings[15]);
      }
      
      if (!documentBody || ContentArea.debugMode) {
        try {
          document.insertBeforeEnd(insertionPoint, text);
        } catch (BadLocationException ble) {
          ble.printStackTrace();
        } catch (IOException ioe) {
          ioe.printStackTrace();
        }
      }

      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            Point viewPosition = scrollPane.getViewport().getViewPosition();
            viewPosition.y = editorPane.getHeight() - 1;
            scrollPane.getViewport().setViewPosition(viewPosition);
            scrollPane.revalidate();
            scrollPane.paintImmediately(scrollPane.getBounds());
          }
        });
      } catch (InvocationTargetException ite) {
        ite.printStackTrace();
      } catch (InterruptedException ie) {
        ie.printStackTrace();
      }
    }
  }
  
  public void startLicenseServerSetup(LicenseFile license, String featureName) {
    if (!Settings.getInstance().isBusy()) {
      if (setupThread == null || !setupThread.isAlive()) {
        setupThread = new ExecuteServerSetupThread(license, featureName);
        setupThread.start();
      } else {
        StringBuffer title = new StringBuffer(Messages.getString(strings[3]));
        StringBuffer info = new StringBuffer(Messages.getString(strings[2]));
        ErrorDetail msg = new ErrorDetail(Messages.getString(strings[0]));
        Install.showDialog(6, strings[1], info, title, msg);
        return;
      }
    }
  }
  
  public void saveButtonClicked() {
    CPSaveFileChooser chooser = new CPSaveFileChooser();

    if(chooser != null) {
      chooser.setFileDescription(strings[17]);

      ArrayList types = new ArrayList();
      types.add(strings[17]);
      chooser.setExtensions(types);
      chooser.setSuggestedFileName(strings[16]);
      chooser.enforceExtension(strings[17]);

      int returnVal = chooser.showSaveDialog(this);
      if(returnVal == JFileChooser.APPROVE_OPTION) {
        chooser.saveFile(chooser.getSelectedFile(), editorPane.getText(), true, true);
      }

      if(types != null) {
        types.clear();
        types = null;
      }
      chooser.freeResources();
      chooser = null;
    }
  }
  
  public boolean isValidExitState() {
    if ( setupThread != null && setupThread.isAlive() ) {
      return false;
    } else
      return true;
  }
  
  public String getScreenTitle() {
    return(screenTitle);
  }
  
  public String getQALocator() {
    return(qaLocator.intern());
  }
  
  public void removeMsgListeners() {
    CPMessageBroker.removeMsgListener(LCWSetupServerResultsMsg.getInstance(), this);
  }
  
  public void freeResources() {
    removeMsgListeners();
    saveButton.freeResources();
    saveButton = null;
    editorPane.freeResources();
    editorWrapper = null;
    setupThread = null;
  }

  // Prepares an encoded string: a single character is flipped in its lowest bit.
  private static char[] toChars(String value) {
    char[] chars = value.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 1;
    return chars;
  }

  // XORs the characters with a five-value repeating key.
  private static String decode(char[] chars) {
    for (int index = 0; index < chars.length; index++) {
      int key;
      switch (index % 5) {
        case 0:
          key = 66;
          break;
        case 1:
          key = 21;
          break;
        case 2:
          key = 55;
          break;
        case 3:
          key = 95;
          break;
        default:
          key = 1;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    return new String(chars).intern();
  }
  
  public class FocusJEditorPane extends JEditorPane implements FocusListener {
    private Border normalBorder = null;
    private Border focusBorder = null;
    
    public FocusJEditorPane() {
      super();
      this.setFont(new Font(Install.fontFamily, Font.BOLD, 12));
      this.addFocusListener(this);
    }
    
    protected void processKeyEvent(KeyEvent ke) {
      // Ignore TAB key events.
      if (ke.getKeyCode() != KeyEvent.VK_TAB)
        super.processKeyEvent(ke);
    }
    
    public void focusGained(FocusEvent fe) {
      if (normalBorder == null) {
        normalBorder = editorWrapper.getBorder();
        focusBorder = new MatteBorder(normalBorder.getBorderInsets(editorWrapper), Color.darkGray);
      }
      editorWrapper.setBorder(focusBorder);
    }
    
    public void focusLost(FocusEvent fe) {
      editorWrapper.setBorder(normalBorder);
    }
    
    public void freeResources() {
      this.removeFocusListener(this);
      normalBorder = null;
      focusBorder = null;
    }
  }
  
  private class ExecuteServerSetupThread extends Thread {
    LicenseFile license = null;
    String featureName = null;
    private static final String[] threadStrings;

    static {
      String[] encoded = { "", "", "", "", "", "", "", "" };
      threadStrings = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
        char[] chars = encoded[index].toCharArray();
        // XOR with a five-value repeating key
        for (int pos = 0; pos < chars.length; pos++) {
          int key;
          switch (pos % 5) {
            case 0:
              key = 2;
              break;
            case 1:
              key = 64;
              break;
            case 2:
              key = 107;
              break;
            case 3:
              key = 114;
              break;
            default:
              key = 76;
              break;
          }
          chars[pos] = (char) (chars[pos] ^ key);
        }
        threadStrings[index] = new String(chars).intern();
      }
    }
    
    public ExecuteServerSetupThread(LicenseFile license, String featureName) {
      this.setPriority(Thread.MIN_PRIORITY);
      this.license = license;
      this.featureName = featureName;
    }
    
    public void run() {
      boolean debugMode = ContentArea.debugMode;
      StringBuffer body = new StringBuffer();
      StringBuffer header = new StringBuffer();
      
      body.append(threadStrings[6]);
      header.append(threadStrings[7]);
      body.append(threadStrings[5]);
      
      StringBuffer content = new StringBuffer();
      content.append(body);
      content.append(header);
      
      CPMessageBroker.sendMessage(new LCWSetupServerResultsMsg(content.toString(), true));
      
      licenseState = Install.getLicenseServerManager();
      
      if (!Install.isEnabled()) {
        CPMessageBroker.sendMessage(new LCWSetupServerResultsMsg(Messages.getString(threadStrings[2]), false));
        return;
      }
      boolean checkStatus = true;
      if (licenseState == null) {
        CPMessageBroker.sendMessage(new LCWSetupServerResultsMsg(Messages.getString(threadStrings[1]), false));
        licenseState = new LicenseServerManager();
        if (featureName != null) {
          CPMessageBroker.sendMessage(new LCWSetupServerResultsMsg(Messages.getString(threadStrings[4]), false));
          File tempFile = new File(Install.getConfigPath());
          boolean checkSubLicenses = true;
          if (license.getFileName().contains(featureName)) {
            license.setFilePath(tempFile.getParent() + File.separator + license.getFileName());
            licenseState.addLicense(license.getPath());
            license.apply();
            license.setDirty(false);
            checkSubLicenses = debugMode;
          }
          if (checkSubLicenses && !license.getSubLicenses().isEmpty()) {
            Iterator rLicenseIter = license.getSubLicenses().iterator();
            LicenseFile thisLicense = null;
            while (rLicenseIter.hasNext()) {
              thisLicense = (LicenseFile)rLicenseIter.next();
              if (thisLicense.getFileName().contains(featureName)) {
                thisLicense.setFilePath(tempFile.getParent() + File.separator + thisLicense.getFileName());
                licenseState.addLicense(thisLicense.getPath());
                thisLicense.apply();
                thisLicense.setDirty(false);
              }
              if (debugMode)
                break;
            }
          }
        }
        licenseState.configure();
        checkStatus = debugMode;
      }
      if (checkStatus) {
        boolean checkCount = true;
        if (licenseState.getStatus() == 1) {
          CPMessageBroker.sendMessage(new LCWSetupServerResultsMsg(Messages.getString(threadStrings[0]), false));
          licenseState.setupServer(license, featureName);
          checkCount = debugMode;
        }
        if (checkCount && licenseState.getStatus() > 1) {
          CPMessageBroker.sendMessage(new LCWSetupServerResultsMsg(Messages.getString(threadStrings[3]), false));
          return;
        }
      }
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          saveButton.setEnabled(true);
          ((ToolsPageArea)getParent()).changeNavArea(new ButtonNavArea.Configuration(4,
                                                                                    ButtonNavArea.DEFAULT_STYLE));
        }
      });
    }
  }
}
