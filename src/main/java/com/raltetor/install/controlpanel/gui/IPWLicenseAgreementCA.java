package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.TeeInputStream;
import com.raltetor.install.controlpanel.EulaPrinter;
import com.raltetor.install.controlpanel.engine.SourceSegment;
import com.raltetor.install.controlpanel.engine.DependencyEntry;
import com.raltetor.install.controlpanel.engine.InstallEngine;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.CPExitMsg;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.LicenseChecker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class IPWLicenseAgreementCA extends ContentArea
{

  /**
   * Editor Pane for displaying the EULA.
   */
  private FocusJEditorPane eulaEditor = null;
  public static String productName;
  public static String screenTitle;
  public static String defaultTitle;


  static public String extractProductEula (String p_licenseFileName)
  {
      String l_eulaContents = null;
      String l_installDir = Settings.getInstance().getSourcePath();

      int l_numSubdirs = 0, l_subdirCount = 0;
      String[] l_subdirs = Settings.getInstance().getSubdirectories();
      String l_eulaPath = null;

      if (null != l_subdirs && (l_numSubdirs = l_subdirs.length) > 0) {
          do {
              l_eulaPath = findProductEula (l_installDir + File.separator + Settings.getInstance().getSubdirectories()[l_subdirCount++],
                                            p_licenseFileName);
              // If the EULA has been found, return the content.
              if (null != l_eulaPath)
                  return l_eulaPath;
          } while (l_subdirCount < l_numSubdirs);
      }
      else {
          l_eulaContents = findProductEula (l_installDir, p_licenseFileName);
      }

    return l_eulaContents;
  }

  private static String findProductEula (String p_installDir, String p_licenseFileName) 
  { 
      String l_licenseFile = strings[48];
      boolean l_isZip = false;
      boolean l_isDir = false;
      int l_maxCount = 3;
      int l_count = l_maxCount;
      boolean l_continue = true;
      InputStream l_in = null;
      ZipInputStream l_zis = null;

      if (Install.checkName(p_installDir)) { l_isZip = true; }
      if (Install.isArchive(new File(p_installDir))) { l_isDir = true; }

      while(l_continue) {

        l_continue = false;
        try {
          File l_file = new File(p_installDir, strings[60]+l_licenseFile);

          if (l_file.exists()) {
              if (!l_file.isFile())
                  return null;

              l_in = new FileInputStream(l_file);

          } else if (l_isZip) {
              ZipFile l_zipFile = new ZipFile(p_installDir);

              // Get all the jar entries.
              String l_zipEntryName = null;
              Enumeration l_zipEntries = l_zipFile.entries();
              while(l_zipEntries.hasMoreElements()) {

                  String l_thisZipEntry = l_zipEntries.nextElement().toString();

                  if (l_thisZipEntry.endsWith(l_licenseFile)) {
                      l_zipEntryName = l_thisZipEntry;
                      break;
                  }
              }

              if (l_zipEntryName == null) 
                  return null;

              l_in = l_zipFile.getInputStream(l_zipFile.getEntry(l_zipEntryName));
          }
          else if (l_isDir) {

            long l_chunkSize = 0;
            SourceSegment l_resourceInfo = null;
            l_resourceInfo = SourceSegment.getSegment(l_licenseFile);
            if (l_resourceInfo == null) {
              return null;
            }
            else {
              l_chunkSize = l_resourceInfo.getOffset();
            }
            l_in = new FileInputStream(new File(p_installDir));

            // Skip forward to the offset of the resource inside the file.
            long l_remaining = l_chunkSize;
            long l_skipped = 0;
            do {
              l_skipped = l_in.skip(l_remaining);
              if (l_skipped <= 0)
                break;
              l_remaining -= l_skipped;
            } while (l_remaining != 0);
          }
          else {
            if (!Settings.networkInstall) return null; 

            try {
              StringBuilder l_licenseUrlString = new StringBuilder();

              if (Settings.webInstall)
              {
                  l_licenseUrlString.append("");
              }
              else
              {
                  l_licenseUrlString.append(strings[57]);
              }

              l_licenseUrlString.append(p_installDir);
              l_licenseUrlString.append(File.separator);
              l_licenseUrlString.append(strings[52]);
              l_licenseUrlString.append(File.separator);
              l_licenseUrlString.append(l_licenseFile);

              l_licenseUrlString = new StringBuilder(LicenseChecker.buildUrlForHost(l_licenseUrlString.toString().replace('\\', '/')));

              URL l_url = new URL(l_licenseUrlString.toString()); 
              URLConnection l_urlConn = null;

              FileOutputStream l_fos = null;
              String l_cacheFileName = null;
              if(Settings.cacheDownloads) {
                l_cacheFileName = Settings.getInstance().getCacheDir() + File.separator + strings[50] + File.separator + l_licenseFile;
                File l_cacheFile = new File(l_cacheFileName);

                // Ensure the parent directories of the cache file exist.
                l_cacheFile.getParentFile().mkdirs();

                l_fos = new FileOutputStream(l_cacheFile);
              }

              InputStream l_internalStream = null;

              if(LicenseChecker.isInternalHost(l_url.toString())) {
                l_internalStream = l_url.openStream();
              } else {
                l_urlConn = l_url.openConnection();
                l_urlConn.setRequestProperty(strings[53], LicenseChecker.getAuthHeader());

                l_internalStream = l_urlConn.getInputStream();
              }

              if(Settings.cacheDownloads) {

                ByteArrayOutputStream l_baos = new ByteArrayOutputStream();

                BufferedInputStream l_stream = new BufferedInputStream(new TeeInputStream(l_internalStream, l_fos));
                int l_length = 0;
                byte[] l_bytes = new byte[4096];
                while( (l_length = l_stream.read(l_bytes)) != -1) {
                  l_baos.write(l_bytes,0,l_length);
                }

                l_in = new ByteArrayInputStream(l_baos.toByteArray());

                l_stream.close();
              } else {
                l_in = new TeeInputStream(l_internalStream, l_fos);
              }

            } catch (Exception ex) {
                return null;
            }
          }

          l_zis = new ZipInputStream(new BufferedInputStream(l_in, 65536));

          // Get zip entry
          ZipEntry l_ze = null;
          if ((l_ze = l_zis.getNextEntry()) != null) {

            while(l_ze != null) {

              String l_entryName = l_ze.toString();

              if (l_entryName.endsWith(p_licenseFileName)) {

                // Found file - break out.
                break;
              }
              else {
                if (Settings.networkInstall) {
                  // This block for calling any Crc,CompressedSize,getName routines
                  long crc = l_ze.getCrc();
                  long cSize = l_ze.getCompressedSize();
                  String lName = l_ze.getName();
                }
              }

              l_ze = l_zis.getNextEntry();
            }
          }
          else {
            return null;
          }

          if (null == l_ze) {
              return null;
          }

          InputStreamReader l_isr = new InputStreamReader(l_zis, strings[55]); 
          BufferedReader l_br = new BufferedReader(l_isr);

          StringBuffer l_sb = new StringBuffer();

          char[] l_buf = new char[2048];
          int l_numChars = 0;
          while ((l_numChars = l_br.read(l_buf, 0, 2048)) != -1) 
            l_sb.append(l_buf, 0, l_numChars);

          return l_sb.toString();

        }
        catch (Exception ex) {

          ex.printStackTrace();

          if (Settings.networkInstall) {
            l_count--;
            String customMessage = Messages.getString(strings[49])+strings[54]+ex.toString();
            CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(8, strings[59], customMessage));

            if(l_count < 0) {
              String customTitle = strings[51];
              Install.showDialog(1, customTitle,
                        new StringBuffer(Messages.getString(strings[58])), 
                        new StringBuffer(Messages.getString(strings[56])), null, 
                        10);
              return null;
            }
            else { 
              try {
                long lBackoffSecs = 10*(l_maxCount-l_count);
                long backoffMillis = lBackoffSecs * 1000;
                Thread.sleep(backoffMillis);
              }
              catch (InterruptedException ignore) {}
              l_continue = true;
            }
          }
          continue;

        }
        finally {

          try {
            if (null != l_zis) l_zis.close();
            if (null != l_in) l_in.close();
          }
          catch(Exception closeEx) {
            closeEx.printStackTrace();
          }

        }
      }
    return null;
    }

  private boolean batchToolMode = false;

  public void setBatchToolMode(boolean batchToolMode) {
    this.batchToolMode = batchToolMode;

    if (batchToolMode) {
      messagePane.setText(Messages.getString(strings[24]));
    } else {
      messagePane.setText(Messages.getString(strings[26]));
    }

    screenTitle = Messages.getString(strings[25]);
    title = screenTitle;
  }

  public void enableBTButtons() {
    buttonConfig = new ButtonNavArea.Configuration(3, 0, ButtonNavArea.DEFAULT_STYLE);
  }

  public IPWLicenseAgreementCA()
  {

    super(screenTitle, null, new ButtonNavArea.Configuration(1, 
	  0, ButtonNavArea.DEFAULT_STYLE));

    screenTitle = Messages.getString(strings[31]);
    title      = screenTitle;
    defaultTitle = Messages.getString(strings[38]);

    this.setLayout(new BorderLayout());

    JPanel l_eulaPanel = new JPanel(new BorderLayout());
    l_eulaPanel.setOpaque(false);

    eulaEditor = new FocusJEditorPane();
    eulaEditor.setName(strings[37]);

    eulaEditor.setContentType(strings[46]);
    eulaEditor.setEditable(false);

    loadEula();

    scrollPane = new JScrollPane(eulaEditor);
    scrollPane.setFocusable(false);
    scrollPane.getHorizontalScrollBar().setFocusable(false);
    scrollPane.getVerticalScrollBar().setFocusable(false);

    scrollPane.getHorizontalScrollBar().setName( new String(strings[40]) );
    scrollPane.getVerticalScrollBar().setName( new String(strings[42]) );
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scrollBar = scrollPane.getVerticalScrollBar();

    // Set background color to the same as the text area.
    scrollPane.getViewport().setBackground(eulaEditor.getBackground());

    scrollPane.setBorder(new EmptyBorder(-1, -1, 0, 0));

    borderPanel = new JPanel(new BorderLayout());
    borderPanel.setOpaque(false);

    borderPanel.add(scrollPane, strings[36]);
    borderPanel.setBorder(new CompoundBorder(new LineBorder(Color.WHITE, 1, true), new EmptyBorder(5, 5, 5, 5)));

    JPanel l_eulaTopPanel = new JPanel(new BorderLayout(0, 20));

    l_eulaTopPanel.setOpaque(false);
    l_eulaTopPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    l_eulaTopPanel.add(borderPanel, strings[32]);

    l_eulaPanel.add(l_eulaTopPanel, strings[29]);


    // Add this message pane / text label
    messagePane = new InstallGUI.MIPTextPane(Messages.getString(strings[39]));

    messagePane.setDoubleBuffered(true);
    messagePane.setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
    messagePane.setBorder(new EmptyBorder(10, 60, 10, 60));

    l_eulaPanel.add(messagePane, strings[41]);


    add(l_eulaPanel, strings[47]);

    saveButton = new CPPushButton(strings[30],
        new AbstractAction() {
          @Override
          public void actionPerformed(ActionEvent actionEvent) {
            ((JButton) actionEvent.getSource()).getModel().setRollover(false);
            saveButton.ignoreEnterUpOnce();
            saveButtonClicked();
          }});

    saveButton.setMargin(new Insets(-2, -2, -2, -2));
    saveButton.setToolTipText(Messages.getString(strings[45]));
    saveButton.setMnemonic('S');
    saveButton.setName(strings[34]);
    saveButton.setEnabled(true);

    CPPushButton printButton = new CPPushButton(strings[44],
        new AbstractAction() {
          @Override
          public void actionPerformed(ActionEvent actionEvent) {
            ((JButton) actionEvent.getSource()).getModel().setRollover(false);
            printButtonClicked();
          }});

    printButton.setMargin(new Insets(-2, -2, -2, -2));
    printButton.setToolTipText(Messages.getString(strings[33]));
    printButton.setMnemonic('P');
    printButton.setName(strings[35]);
    printButton.setEnabled(true);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));

    buttonPanel.setBorder(new EmptyBorder(20, 0, 20, 20));
    buttonPanel.setDoubleBuffered(true);
    buttonPanel.setOpaque(true);
    buttonPanel.setBackground(Color.white);

    buttonPanel.add(saveButton);
    buttonPanel.add(new JLabel(" "));
    buttonPanel.add(printButton);

    add(buttonPanel, strings[43]);
  }

      InstallGUI.MIPTextPane messagePane = null;
    
  private void loadEula() {
    try 
    {
      // Open url
       URL l_url = Install.getHelpUrl();
        if (l_url == null)
        {    
            StringBuffer l_msg    = new StringBuffer(Messages.getString(strings[8]));
            ErrorDetail l_dmsg    = new ErrorDetail(Messages.getString(strings[5]));
      
            if(Install.isSplashShowing())
                Install.closeSplash();
                    
      Install.showDialog(6, strings[6],
        new StringBuffer(Messages.getString(strings[7])), l_msg, l_dmsg, 
        10);

      // send a CPExitMsg.
      CPMessageBroker.sendMessage(CPExitMsg.getInstance());
      CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
        }

      eulaEditor.setContentType(strings[2]);
      eulaEditor.setPage(l_url);

    } catch(Exception ex) {
      StringBuffer l_msg    = new StringBuffer(Messages.getString(strings[10]));
      ErrorDetail l_dmsg    = new ErrorDetail(Messages.getString(strings[3]));
      
      if(Install.isSplashShowing())
          Install.closeSplash();
              
      Install.showDialog(6, strings[4],
        new StringBuffer(Messages.getString(strings[9])), l_msg, l_dmsg, 
        10);

      // send a CPExitMsg.
      CPMessageBroker.sendMessage(CPExitMsg.getInstance());
      CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
    }
  }

  /**
  * Constructor that takes a title that is
  * drawn as this content area's panel.
  */
  public IPWLicenseAgreementCA(String title) {

    super(new String(""), new String(""), new ButtonNavArea.Configuration(1, 
	  0, ButtonNavArea.DEFAULT_STYLE));


    this.setLayout(new BorderLayout());

    JPanel dummyPanel = new JPanel(new BorderLayout());

    dummyPanel.setOpaque(false);
    this.setLayout(new BorderLayout());

    titleLabel = new JLabel(title);
    titleLabel.setHorizontalAlignment(SwingConstants.CENTER);

    titleLabel.setFont(new Font(Install.fontFamily, Font.BOLD, Install.scaledSize(20)));

    dummyPanel.add(titleLabel, strings[0]); 
    add(dummyPanel, strings[1]);
  }


  public class FocusJEditorPane extends JEditorPane implements FocusListener, HyperlinkListener{

    private Border    savedBorder   = null;
    private Border    focusBorder   = null;

    public FocusJEditorPane() {
      this.addFocusListener(this);
      this.addHyperlinkListener(this);
      this.setFont(new Font(Install.fontFamily, Font.PLAIN, Install.fontSize));
    }

    @Override
    protected void processKeyEvent(KeyEvent e) {
      switch (e.getKeyCode()) {
      case KeyEvent.VK_DOWN:
        scrollBar.setValue(scrollBar.getValue()+scrollBar.getBlockIncrement());
        break;
      case KeyEvent.VK_UP: {
        scrollBar.setValue(scrollBar.getValue()-scrollBar.getBlockIncrement());
        break;
      }
      case KeyEvent.VK_PAGE_DOWN:
        if (e.getID() != KeyEvent.KEY_RELEASED)
          return;

        {
          Rectangle l_rect = scrollPane.getViewport().getViewRect();
          Point l_pt = scrollPane.getViewport().getViewPosition();

          l_pt.y = l_pt.y + l_rect.height - 20;

          int l_maxPoint = getHeight() - 1;
          if (l_pt.y + l_rect.height - 20 >= l_maxPoint)
            l_pt.y = l_maxPoint;

          scrollPane.getViewport().setViewPosition(l_pt);
          scrollPane.revalidate();
        }
        break;

      case KeyEvent.VK_PAGE_UP:
        if (e.getID() != KeyEvent.KEY_RELEASED)
          return;

        {
          Rectangle l_rect = scrollPane.getViewport().getViewRect();
          Point l_pt = scrollPane.getViewport().getViewPosition();

          l_pt.y = l_pt.y - l_rect.height + 20;

          if (l_pt.y < 0) {
            l_pt.y = 0;
          }

          scrollPane.getViewport().setViewPosition(l_pt);
          scrollPane.revalidate();

        }
        break;  

      case KeyEvent.VK_HOME:
        {
          Point l_pt = scrollPane.getViewport().getViewPosition();
          l_pt.y = 0;

          scrollPane.getViewport().setViewPosition(l_pt);
          scrollPane.revalidate();
        }
        break;

      case KeyEvent.VK_END:
        {
          Point l_pt = scrollPane.getViewport().getViewPosition();
          l_pt.y = getHeight()-1;

          scrollPane.getViewport().setViewPosition(l_pt);
          scrollPane.revalidate();
        }
        break;

      default:
        if(e.getKeyCode() != KeyEvent.VK_TAB) {
          super.processKeyEvent(e); 
        }
        break;
      }
    }

    /**
     * When the EULA Editor gets focus, change the border of the panel printing it.
     */
    @Override
    public void focusGained(FocusEvent evt) {
      if (savedBorder == null) {
        savedBorder = borderPanel.getBorder();
        focusBorder = new CompoundBorder(new LineBorder(InstallGUI.accentColor, 1, true), new EmptyBorder(5, 5, 5, 5));

      }

      borderPanel.setBorder(focusBorder);
    }

    /**
     * When the EULA editor loses focus, reset the panel's old border.
     */
    @Override
    public void focusLost(FocusEvent evt) {
      borderPanel.setBorder(savedBorder);
    }

    /**
     * Make hyperlink clickable by invoking browser.
     */
    @Override
    public void hyperlinkUpdate(HyperlinkEvent hle) {

      if (hle.getEventType() == HyperlinkEvent.EventType.ACTIVATED) { 
        try {
          Install.openBrowser(hle.getDescription());
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }

    @Override
    protected void paintComponent(Graphics g) {

      // This is done if the environment is headless
      try {
        super.paintComponent(g);
      } catch (SecurityException se) {}

    }

    /**
     * Print this component
     */
    @Override
    protected void printComponent(Graphics g) {

      // This is done if the environment is headless
      try {
        super.printComponent(g);
      } catch (SecurityException se) {}

    }

  }

  private JPanel    borderPanel   = null;

  private JLabel titleLabel   = null;

  private int  eulaCount = 1; // 1 is the lowest valid count.

        public int getEulaCount() { return eulaCount; }

  JScrollPane scrollPane = null;
  private JScrollBar scrollBar = null;

  //Need to override this to allow panel to do anything special
  @Override
  public void resetScreen()
  {
    if (scrollPane != null) {
      scrollPane.getViewport().setViewPosition(new Point(0, 0));
    }
  }


  /**
   * Override parent method to ensure that the screen cycles through all available EULA's to be shown.
   */
  @Override
  public boolean isValidExitState() {
    if (hasMoreEulas)
      showNextEula();

    return !hasMoreEulas;
  }

  public boolean hasMoreThan1Eula() { return hasMoreEulas; }

  private boolean hasMoreEulas = false;
  private Iterator eulaIterator = null;

  @Override
  public String getScreenTitle()
  {
    return screenTitle;
  }

  private static String qaLocatorBase ;

  @Override
  public String getQALocator()
  {
    if (batchToolMode)
      return InstallGUI.appTitle + strings[62] + InstallGUI.appTitle + strings[61]+ InstallGUI.appTitle + productName;
    return qaLocatorBase.intern() ; //String is interned for tooling

  }


  public void saveButtonClicked() {
    CPSaveFileChooser fileChooser = new CPSaveFileChooser();

    if (fileChooser == null)
      return;

    fileChooser.setFileDescription(Messages.getString(strings[67]));

    fileChooser.setSelectedFile(new File(strings[66]));

    if (fileChooser.showSaveDialog(this) == 0) {

      if (eulaEditor != null) {
        fileChooser.saveFile(fileChooser.getSelectedFile(), eulaEditor.getText(), true, true );
      } else {
        String custMsg = Messages.getString(strings[64]);
        StringBuffer l_dmsg  = new StringBuffer(Messages.getString(strings[68]));
        String custTitle =  strings[65];
        int custStyle  = 6;
        int timeout  = 10;
        Install.showDialog(custStyle, custTitle, new StringBuffer(custMsg), l_dmsg
              , new ErrorDetail(Messages.getString(strings[63])
              +  fileChooser.getSelectedFile().getPath()), timeout);
      }
    }

    fileChooser.freeResources();
    fileChooser = null;

  }

  public void printButtonClicked() {

    EulaPrinter.print(eulaEditor);
    InstallGUI.repaintGUI();
  }

  private void showNextEula() {

    if (eulaIterator == null || !eulaIterator.hasNext()) {
      eulaIterator = null;
      hasMoreEulas = false;
      return;
    }

    if (!eulaIterator.hasNext()) {
        return;
    }
    
    eulaCount++;

    DependencyEntry l_dep = (DependencyEntry)eulaIterator.next();

    String l_content = extractProductEula(l_dep.getName());
    String l_contentType = l_dep.getVersion();

    title = l_dep.getTitle();
    screenTitle = l_dep.getTitle();

    if (null == l_content) {
      l_contentType = strings[12];
      l_content = Messages.getString(strings[11]);

      buttonConfig = new ButtonNavArea.Configuration(3, 6, 7, ButtonNavArea.DEFAULT_STYLE);
    }

    updateEulaText (l_content, l_contentType);
  }

  private void updateEulaText(String p_content, String p_contentType) {

    if (p_contentType.equalsIgnoreCase(strings[17])) {
      eulaEditor.setContentType(strings[18]);
    } else {
      eulaEditor.setContentType(strings[20]);
    }

    eulaEditor.getDocument().putProperty(strings[21], null);
    eulaEditor.getDocument().putProperty(strings[23], Boolean.TRUE);

    // Set the text of the EULA.
    eulaEditor.setText(p_content);

    if (Settings.webInstall || Settings.networkInstall) {
      String eulaText = eulaEditor.getText();

      if (p_contentType.equalsIgnoreCase(strings[19])) {
        eulaText = eulaText.replaceAll(strings[16], "");
        eulaText = eulaText.replaceAll(strings[22], "");
      }

      if (!Install.isAllowed(eulaText, title)) {
        CPMessageBroker.sendMessage(CPExitMsg.getInstance());
        CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
      }
    }
  }

  // For Automation.  Returns null if there is no editor.
  public String getText()
  {
      if(eulaEditor == null)
        return null;
      return eulaEditor.getText();
  }

  /**
   * Builds the list of EULA's for the selected products and reloads
   * the default EULA.
   */
    public void setSelectedProducts (ArrayList p_selectedProducts)
    {
        eulaCount = 1;
        ArrayList l_eulaList = buildEulaList(p_selectedProducts);

        hasMoreEulas = !l_eulaList.isEmpty();
        eulaIterator = l_eulaList.iterator();

    if (batchToolMode) {
      enableBTButtons();

      // Make sure we clear out any content that was previously set for this component
      eulaEditor.getDocument().putProperty(strings[28], null);

      // Reset the editor kit.
      eulaEditor.setContentType(strings[27]);
      loadEula();

      return;
    }

    buttonConfig = new ButtonNavArea.Configuration(1, 
          0, ButtonNavArea.DEFAULT_STYLE);

    // Make sure we clear out any content that was previously set for this component
    eulaEditor.getDocument().putProperty(strings[28], null);

    // Reset the editor kit.
    eulaEditor.setContentType(strings[27]);
    loadEula();


    }

  private ArrayList buildEulaList(ArrayList p_productList) {
    ArrayList eulalist = new ArrayList();

    for(int i = 0; i < p_productList.size(); i++) {
      InstallEngine l_engine = (InstallEngine)p_productList.get(i);
      if (!l_engine.hasPrimaryList()) {
        continue;
      }

        // We have custom products that should skip custom eula
        if (Install.isTrace() && Install.installSet != null && Install.installSet.skipCustomEulaProducts != null && Install.installSet.skipCustomEulaProducts.contains(l_engine.getConfig().getName()))
            continue;

      ArrayList l_deps = l_engine.getCurrentPackage().getValidators();
      for (int j = 0; j < l_deps.size(); j++) {

        DependencyEntry l_entry = (DependencyEntry)l_deps.get(j);

        if (!eulalist.contains(l_entry)) {

            // Need to modify the product title to eula.
            if (l_entry.getTitle().equalsIgnoreCase(Messages.getString(strings[14])))
                l_entry.setTitle(Messages.getString(strings[13])+l_engine.getOutput().getName());

          eulalist.add(l_entry);
        } else {

          int l_index = eulalist.indexOf(l_entry);
          if (l_index >= 0) {
            DependencyEntry existingEntry = (DependencyEntry)eulalist.get(l_index);
            if (!l_entry.getTitle().equalsIgnoreCase(existingEntry.getTitle())) {
              existingEntry.setTitle(Messages.getString(strings[15]));
            }
          }
        }
      }
    }
    return eulalist;
  }

  private CPPushButton saveButton = null;

            private static final String[] strings;

  static
  {
    String[] l_encoded = {
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", ""
    };
    String[] l_decoded = new String[70];
    for (int l_index = 0; l_index < l_decoded.length; l_index++) {
      l_decoded[l_index] = decode(l_encoded[l_index]);
    }
    strings = l_decoded;
    productName = new String(strings[69]);
    screenTitle = Messages.getString(decode(""));
    defaultTitle = Messages.getString(decode(""));
    qaLocatorBase = InstallGUI.appTitle + HomeContentArea.qaRoot + InstallGUI.appTitle + HomeContentArea.qaSection + InstallGUI.appTitle + productName;
  }

  // Reverses the XOR scrambling of the string table.
  private static String decode(String p_encoded)
  {
    char[] l_chars = p_encoded.toCharArray();
    int l_index = 0;
    while (l_index < l_chars.length) {
      int l_key;
      switch (l_index % 5) {
      case 0:
        l_key = 107;
        break;
      case 1:
        l_key = 45;
        break;
      case 2:
        l_key = 25;
        break;
      case 3:
        l_key = 55;
        break;
      default:
        l_key = 46;
        break;
      }
      l_chars[l_index] = (char) (l_chars[l_index] ^ l_key);
      l_index++;
    }
    return new String(l_chars).intern();
  }

} // IPWLicenseAgreementCA
