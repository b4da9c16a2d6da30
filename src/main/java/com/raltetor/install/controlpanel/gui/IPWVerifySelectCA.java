package com.raltetor.install.controlpanel.gui;
import com.raltetor.install.controlpanel.Messages;

import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.StringDecoder;
import com.raltetor.install.controlpanel.PersistentSettingsListener;
import com.raltetor.install.controlpanel.engine.EngineInfo;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.engine.PackageFile;
import com.raltetor.install.controlpanel.engine.ProductInfo;
import com.raltetor.install.controlpanel.engine.ProductSelection;
import com.raltetor.install.controlpanel.engine.ReleaseNote;
import com.raltetor.install.controlpanel.engine.VerifyItem;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.ENGPreLoadPackagesMsg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class IPWVerifySelectCA
    extends ContentArea
{
  private static final String[] strings =
      new String [] {
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar("")),
      unmask(maskFirstChar(""))
      };

  public static String qaSuffix = new String(strings[85]);
  public static String screenTitle = Messages.getString(strings[76]);
  public static String description = Messages.getString(strings[75]);
  private static String qaLocator = InstallGUI.appTitle+HomeContentArea.qaRoot+InstallGUI.appTitle+HomeContentArea.qaSection+InstallGUI.appTitle+qaSuffix;
  private static String sizeUnit = unmask(maskFirstChar(""));
  
  private JLabel firstIconLabel = null;
  private JLabel secondIconLabel = null; 
  private JLabel sourcePathLabel = null;
  private JLabel targetPathLabel = null;
  private JLabel requiredTextLabel = null;
  private JLabel requiredSizeLabel = null;
  private JLabel availableTextLabel = null;
  private JLabel availableSizeLabel = null;
  private JLabel errorLabel = null;
  private DiskSpaceTableModel diskSpaceModel = null;
  private boolean needsCheckBox = false;
  private JCheckBox checkBox  = null;
  private FocusJEditorPane htmlPane = null;
  private JPanel scrollPanel = null;
  private JScrollBar verticalScrollBar = null;
  private ArrayList selectedPackages = null;

  class DiskSpaceTableModel
      extends AbstractTableModel
  {
    private String[] columnNames = { Messages.getString(strings[1]),
                                     Messages.getString(strings[0]) }; 
      private int rowCount;
    
    
  public DiskSpaceTableModel(int rowCount)
  {
    this.rowCount = rowCount;
    return;
  }

  public int getColumnCount()
  {
    return columnNames.length;
  }

  public int getRowCount()
  {
    return rowCount;
  }

  public String getColumnName(int column)
  {
    return columnNames[column];
  }

  public Class getColumnClass(int column)
  {
    return getValueAt(0,column).getClass();
  }

  public boolean isCellEditable(int row, int column)
  {
    return false;
  }

  public Object getValueAt(int row, int column)
  {
    if (column == 0)
    {
      return (row == 0) ? requiredTextLabel : availableTextLabel;
    }
    else
    {
      return (row == 0) ? requiredSizeLabel : availableSizeLabel;
    }
  }
  
  private static final String[] strings =
    new String [] {
    unmaskColumnName(""),
    unmaskColumnName(""),
  }
  ;

  // Decodes the column name table of this model.
  private static String unmaskColumnName(String value)
  {
    char[] chars = value.toCharArray();
    int index = 0;
    while (index < chars.length)
    {
      int key;
      switch (index % 5)
      {
        case 0:
          key = 78;
          break;
        case 1:
          key = 29;
          break;
        case 2:
          key = 84;
          break;
        case 3:
          key = 97;
          break;
        default:
          key = 12;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }
    return new String(chars).intern();
  }

  }

  public class LabelRenderer
      extends    JLabel
      implements TableCellRenderer
  {
    public LabelRenderer()
    {
    super();
    setOpaque(true);
  }

    public Component getTableCellRendererComponent( JTable table,
                                                    Object value,
                                                    boolean isSelected,
                                                    boolean hasFocus,
                                                    int row,
                                                    int column )
    {
      return (JLabel)value;
    }

  }
  
  public class FocusJEditorPane  extends JEditorPane implements FocusListener
  {
  private Border originalBorder = null;
  private Border focusBorder = null;
  public FocusJEditorPane()
  {
    super();
    setFont(new Font(Install.fontFamily, Font.PLAIN, 12));
    addFocusListener(this);
    this.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
        {
        if (e.getKeyCode() == KeyEvent.VK_DOWN)
          {
          verticalScrollBar.setValue(verticalScrollBar.getValue() + verticalScrollBar.getBlockIncrement() );

          }
        if (e.getKeyCode() == KeyEvent.VK_UP)
          {
          verticalScrollBar.setValue(verticalScrollBar.getValue() - verticalScrollBar.getBlockIncrement() );

          }
        }
      });
  }
  protected void processKeyEvent(KeyEvent e)
  {
    if (e.getKeyCode() != KeyEvent.VK_TAB)
    {
      super.processKeyEvent(e);
    }
    return;
  }
  
  public void focusGained(FocusEvent e)
  {
    if (originalBorder == null)
    {
      originalBorder = scrollPanel.getBorder();
      focusBorder = new MatteBorder( originalBorder.getBorderInsets(scrollPanel), Color.darkGray);
    }
    scrollPanel.setBorder(focusBorder);
    return;
  }
  public void focusLost(FocusEvent e)
  {
    scrollPanel.setBorder(originalBorder);
    return;
  }
  
  
  }
  
  public IPWVerifySelectCA()
  {
    super(screenTitle, null,
          new ButtonNavArea.Configuration(3,
                                          8,
                                          ButtonNavArea.DEFAULT_STYLE));

    screenTitle = Messages.getString(this.strings[76]);

    title = screenTitle;

    description = Messages.getString(this.strings[75]);

    setLayout(new BorderLayout());
    return;
  }
  
  
  public void resetScreen()
  {
    if (htmlPane != null )
    {
      htmlPane.removeAll();
      htmlPane = null;
    }
    if (scrollPanel != null)
    {
      scrollPanel.removeAll();
      scrollPanel = null;
    }
    verticalScrollBar = null;
    removeAll();
    super.resetScreen();
    return;
  }



/**
   * Takes the verified list of packages and displays it for user verification.
   * @param source File path of the source
   * @param target File path of the target
   * @param downloaded <code>ArrayList</code> of <code>ProductSelection</code> objects
   */
  public void setSelection(String source,  String target, ArrayList downloaded,
      String sourceSize, long totalSourceUsage, String targetSize, long maxDriveSpace, int mode)
  {
    removeAll();
    selectedPackages = downloaded;

    htmlPane = new FocusJEditorPane();
    htmlPane.setBorder(new EmptyBorder(10, 10 ,10, 10));
  //set the html content type and make the pane non-editable
  htmlPane.setContentType(strings[10]);
  htmlPane.setEditable(false);
  htmlPane.setOpaque(true);
  htmlPane.setEditable(false);
  if (Settings.getInstance().getInstallOption().contentEquals(PersistentSettingsListener.softwareOnlyOption))
  {
    htmlPane.setText(buildHTML(target, downloaded, targetSize, totalSourceUsage, mode));
    if (ContentArea.flowFlag)
    {
        htmlPane.setText(buildHTML(target, downloaded, sourceSize, totalSourceUsage, mode));
    }
  }
  else
  {
    htmlPane.setText(buildHTML(target, downloaded, sourceSize, totalSourceUsage, mode));
  }
    
  //position the html contents at upper left-hand corner
  htmlPane.setCaretPosition(0);
  //create scroll bar attached to html contents
  JScrollPane scrollPane = new JScrollPane(htmlPane);
  scrollPane.setFocusable(false);
  scrollPane.getHorizontalScrollBar().setFocusable(false);
  scrollPane.getVerticalScrollBar().setFocusable(false);
  scrollPane.getHorizontalScrollBar().setName(new String(strings[7]));
  scrollPane.getVerticalScrollBar().setName(new String(strings[9]));
  verticalScrollBar = scrollPane.getVerticalScrollBar();
  scrollPane.getViewport().setBackground(Color.white);
  scrollPane.setBorder(null);
  scrollPanel = new JPanel(new BorderLayout());
  scrollPanel.setOpaque(false);
  // the focus border takes this border's insets
  scrollPanel.setBorder(new EmptyBorder(1, 1, 1, 1));
  scrollPanel.add(scrollPane, strings[6]);
  //add scroll bar to larger panel and set margins
  JPanel topPanel = new JPanel(new BorderLayout());
  topPanel.setBorder(new EmptyBorder(0, 5, 10, 20));
  topPanel.setBackground(Color.white);
  topPanel.add(scrollPanel, strings[6]);

  //layout the disk space table with error messages
  JPanel centerPanel = new JPanel(new BorderLayout());
  centerPanel.setOpaque(false);
  centerPanel.add(buildDiskSpacePanel(sourceSize, totalSourceUsage,
                                      targetSize, maxDriveSpace, mode), strings[5]);
  //bottom panel holds the optional checkbox and the error label
  JPanel bottomPanel = new JPanel(new BorderLayout());
  bottomPanel.setOpaque(false);
  bottomPanel.setBorder(new EmptyBorder(0, 10, 0, 0));
  bottomPanel.setBackground(Color.white);
  
  //If elements of a group have a checkbox( = PackageFile.hasCheckBox() ) add checkbox on bottom
  if (needsCheckBox)
  {
    checkBox = new JCheckBox(Messages.getString(strings[11]));
    checkBox.setSelected(Settings.getInstance().isOptionSelected());
    checkBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        Settings.getInstance().setOptionSelected(checkBox.isSelected());
      }
    });
    bottomPanel.add(checkBox, strings[12]);
    
     if(ContentArea.flowFlag)
       Settings.getInstance().setOptionSelected(false);
      
  }
  else
  {
    //checkbox should be deselected if no items should have one
    Settings.getInstance().setOptionSelected(false);
  }
  bottomPanel.add(centerPanel, strings[6]);
  bottomPanel.add(errorLabel, strings[8]);
  topPanel.add(bottomPanel, strings[8]);
  //add the larger panel to the screen
  add(topPanel, strings[6]);
  return;
  }




  /**
   * Builds the panel containing the required and available sizes.
   * If a size check failed, the affected information is shown in red.
   * @return JPanel
   */
  private JPanel buildDiskSpacePanel(String source,  long sourceSize,
      String target, long targetSize, int mode)
  {
    DecimalFormatSymbols decimalStyleSeparators = new DecimalFormatSymbols(Install.locale);

    firstIconLabel = new JLabel(InstallGUI.getImageIcon(strings[80]));
    firstIconLabel.setToolTipText(Messages.getString(strings[78]));
    secondIconLabel = new JLabel(InstallGUI.getImageIcon(strings[79]));
    secondIconLabel.setToolTipText(Messages.getString(strings[77]));
    
    sourcePathLabel = new JLabel(Settings.getInstance().getSourcePath());
    sourcePathLabel.setToolTipText(sourcePathLabel.getText());
    sourcePathLabel.setFont(new Font(Install.fontFamily, Font.PLAIN, sourcePathLabel.getFont().getSize()));
    targetPathLabel = new JLabel(Settings.getInstance().getTargetPath());
    targetPathLabel.setToolTipText(targetPathLabel.getText());
    targetPathLabel.setFont(new Font(Install.fontFamily, Font.PLAIN, targetPathLabel.getFont().getSize()));
    requiredTextLabel = new JLabel(source);
    requiredTextLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    requiredTextLabel.setFont(new Font(Install.fontFamily, Font.PLAIN, requiredTextLabel.getFont().getSize()));
    availableTextLabel = new JLabel(target);
    availableTextLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    availableTextLabel.setFont(new Font(Install.fontFamily, Font.PLAIN, availableTextLabel.getFont().getSize()));
    requiredSizeLabel = new JLabel(Long.toString(sourceSize) +
            decimalStyleSeparators.getDecimalSeparator() + "" + sizeUnit);
    requiredSizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    requiredSizeLabel.setFont(new Font(Install.fontFamily, Font.PLAIN, requiredSizeLabel.getFont().getSize()));
    availableSizeLabel = new JLabel(Long.toString(targetSize) +
          decimalStyleSeparators.getDecimalSeparator() + "" + sizeUnit);
    availableSizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    availableSizeLabel.setFont(new Font(Install.fontFamily, Font.PLAIN, availableSizeLabel.getFont().getSize()));
    errorLabel = new JLabel("");
    errorLabel.setFont(new Font(Install.fontFamily, Font.BOLD, errorLabel.getFont().getSize()));
    if (mode != 0)
    {
      if ((mode == 4) || (mode == 2))
      {
        requiredTextLabel.setForeground(Color.red);
        requiredSizeLabel.setForeground(Color.red);
        sourcePathLabel.setForeground(Color.red);
      }
      if ((mode == 4) || (mode == 1))
      {
        availableTextLabel.setForeground(Color.red);
        availableSizeLabel.setForeground(Color.red);
        targetPathLabel.setForeground(Color.red);
      }
      errorLabel.setForeground(Color.red);
      errorLabel.setText(IPWProductSelectCA.diskSpaceWarningText);
    }
    //Use a single table row when there is no target path or when source and
    //target are the same path on the same drive; otherwise use two rows
    if (Settings.getInstance().hasTargetPath())
    {
      if (sameDrive(sourceSize, targetSize))
      {
        if (new File(Settings.getInstance().getSourcePath()).getAbsoluteFile().equals(new File(Settings.getInstance().getTargetPath()).getAbsoluteFile()))
        {
          diskSpaceModel = new DiskSpaceTableModel(1);
        }
        else
        {
          diskSpaceModel = new DiskSpaceTableModel(2);          
        }
      }
      
      else
      {
        diskSpaceModel = new DiskSpaceTableModel(2);
      }
    }
    else
    {
      diskSpaceModel = new DiskSpaceTableModel(1);
    }
    JTable diskSpaceTable = new JTable(diskSpaceModel);

    //set the renderer to JLabel type
    diskSpaceTable.setDefaultRenderer(JLabel.class, new LabelRenderer());
    diskSpaceTable.setShowVerticalLines(false);
    diskSpaceTable.setShowHorizontalLines(false);
    diskSpaceTable.setBackground(InstallGUI.backgroundColor);
    diskSpaceTable.setOpaque(true);
    diskSpaceTable.setCellSelectionEnabled(false);
    diskSpaceTable.getTableHeader().setReorderingAllowed(false);
    diskSpaceTable.getColumnModel().getColumn(0).setMinWidth(110);
    diskSpaceTable.getColumnModel().getColumn(0).setMaxWidth(110);
    diskSpaceTable.getColumnModel().getColumn(1).setMinWidth(112);
    diskSpaceTable.getColumnModel().getColumn(1).setMaxWidth(112);
    JPanel layoutPanel = new JPanel(new BorderLayout());
    layoutPanel.setOpaque(false);
    layoutPanel.add(diskSpaceTable.getTableHeader(), strings[12]);
    layoutPanel.add(diskSpaceTable, strings[6]);

    //add error message to panel
    layoutPanel.add(errorLabel, strings[8]);
    return layoutPanel;
  }
  /**
   * Creates HTML String for displaying list of packages, files,
   * path information and feedback
   * @param source The path shown in the header
   * @param downloaded ArrayList of ProductSelection objects
   * @return A string of HTML content, or an empty string if there is no list
   */
  private String buildHTML(String source, ArrayList downloaded, String target,
                           long maxUsableDriveSpace, int mode)
  {
    StringBuffer html = new StringBuffer();
    StringBuffer pkgHtml = new StringBuffer();
    boolean cored = false;
    needsCheckBox = false;
    DecimalFormatSymbols decimalStyleSeparators = new DecimalFormatSymbols(Install.locale);
    URL url = ClassLoader.getSystemResource(strings[31]);
    Settings.getInstance().clearRegistered();
    //clear list of session files to display at userends
    if (Install.messages != null)
    {
      Install.messages.clear();
      Install.bundleName = null;
    }
    html.append(strings[22]);
    html.append(strings[25] + Messages.getString(strings[34]) + strings[40]);
  if (Settings.getInstance().getInstallOption().contentEquals(PersistentSettingsListener.documentationOnlyOption))
  {
    html.append(strings[30] + Messages.getString(strings[23]) + strings[46]);
    html.append(source);
    html.append(strings[30] + Messages.getString(strings[52]) + strings[46]);
    html.append(Settings.getInstance().getDocTargetPath());
  }
  else if (Settings.getInstance().getInstallOption().contentEquals(PersistentSettingsListener.softwareOnlyOption))
  {
    if (Settings.getInstance().hasTargetPath())
    {
       html.append(strings[30] + Messages.getString(strings[54]) + strings[46]);
       html.append(Settings.getInstance().getTargetPath());
    }
    else
    {
       html.append(strings[30] + Messages.getString(strings[21]) + strings[46]);
       html.append(source);
    }
  }
  else
  {  
    html.append(strings[30] + Messages.getString(strings[43]) + strings[46]);
    html.append(source);
    if (Settings.getInstance().hasTargetPath())
    {
      html.append(strings[30] + Messages.getString(strings[24]) + strings[46]);
      html.append(Settings.getInstance().getTargetPath());
      html.append(strings[30] + Messages.getString(strings[53]) + strings[46]);
      html.append(Settings.getInstance().getDocTargetPath());
    }
  } 
    html.append(strings[30] + Messages.getString(strings[50]) + strings[46]);
    html.append(target);
    html.append(strings[30] + Messages.getString(strings[26]) + strings[46]);
    html.append(new Long(maxUsableDriveSpace).toString() +
                      decimalStyleSeparators.getDecimalSeparator() + "" +
                      sizeUnit);
    html.append(strings[32]);
  
  //Without a package list there is nothing to display
  if (null == downloaded)
  {
    return "";
  }
  else
  {
    boolean firstSplit = false;
    for (int x = 0; x < downloaded.size(); x++)
    {
      ArrayList messages = new ArrayList();
      if (Install.messages == null)
        Install.messages = new ArrayList();
      ProductSelection pkg = (ProductSelection)downloaded.get(x);
      if (firstSplit)
      {
        pkgHtml.append(strings[37]);
      }
      firstSplit = true;
      pkgHtml.append(strings[25] + Messages.getString(strings[38]) + strings[46]);
      pkgHtml.append(RPWVerifyRemoveCA.escapeHtml(pkg.getName()) + strings[42]);
      pkgHtml.append(strings[29] + Messages.getString(strings[39]) + strings[46]);
      pkgHtml.append(strings[32]);
      Settings.getInstance().registerPackage(pkg.getName());
      PackageFile[] files = pkg.getFiles();
      boolean showReleaseNotes = false;

      String filename = null;
      if (files != null)
      {
        Arrays.sort(files);
        pkgHtml.append(strings[20]);
        for (int i = 0; i < files.length; i++)
        {
          PackageFile file = files[i];


          boolean enabled = file.isEnabled();

          filename = files[i].getName();
          if (enabled)
          {
            if (!messages.contains(filename))
            {
              messages.add(filename);
              if (files[i].isCore())
              {
                cored = true;
                pkgHtml.append( strings[36] + url +
                              strings[49] + files[i].getName() + strings[35]);
              }
              else
              {
                pkgHtml.append(strings[44] + files[i].getName() + strings[35]);
              }
            }
            showReleaseNotes = true;
            Settings.getInstance().registerFile(files[i].getName(), files[i].getLocation(),
                                files[i].getSize());
            //If the package has silent install mode enable silentInstallMode
            if (pkg.isSilentInstall())
            {
              Install.setSilent(true);
            }
            //If checkbox is not already needed check to see if this file needs one
            needsCheckBox = (needsCheckBox ? true : (file.hasCheckBox()));
          }
          if (ContentArea.flowFlag)
             break;
        }
        pkgHtml.append(strings[51]);
      }
      
      //If no enabled file was found in the package show the empty package note
      if (!showReleaseNotes)
      {
        pkgHtml.append(strings[27] + Messages.getString(strings[19]) + strings[41]);
      }
      //add the session files to list of items to display info for at user ends
      Install.messages.addAll(messages);
      Install.pendingFiles = new ArrayList(buildReleaseNoteList(EngineInfo.products.getItems(true)));
      if (ContentArea.flowFlag)
         break;
    }
    if (cored)
    {
      html.append(strings[20]);
      html.append(strings[47] + url + strings[33]
                  + Messages.getString(strings[28]) + strings[45]);
      html.append(strings[51]);
    }
    html.append(pkgHtml);
    html.append(strings[48]);
  }
  return html.toString();
  }

  /**
   * Collects the release notes of the selected items, prefixing each
   * with the name of its product.
   * @return ArrayList of release notes
   */
  private ArrayList buildReleaseNoteList(ArrayList files)
  {
    ArrayList notes = new ArrayList();
    for (int i = 0; i < files.size(); i++)
    {
      VerifyItem verifyFile = (VerifyItem)files.get(i);
      if (verifyFile.isSelected())
      {
        ArrayList list = verifyFile.getReleaseInfo().getNotes();
        for (int j = 0; j < list.size(); j++)
        {
          ReleaseNote note = (ReleaseNote)list.get(j);
          if (!notes.contains(note))
          {
            File n = new File(note.getPath());
            note.setPath(verifyFile.getProduct().getName() +
                                       strings[56] + n.getName());
            notes.add(note);
          }
          else
          {
            note = (ReleaseNote)notes.get(notes.indexOf(note));
            note.setPath(verifyFile.getProduct().getName() +
                                        strings[55] + note.getDisplayName());
          }
          if (ContentArea.flowFlag)
             break;
        }
      }
      if (ContentArea.flowFlag)
         break;
    }
    return notes;
  }

  /**
   * Saves the session to the given file without showing a file chooser.
   * @param file The session file name
   */
  public void QAsaveButtonClicked(String file)
  {
    File f = new File(file);
    if (isValidSessionFile(f) && !Settings.getInstance().saveSession(f))
    {
      Install.showDialog(6, strings[2],
                         new StringBuffer(Messages.getString(strings[1])),
                         new StringBuffer(Messages.getString(strings[4])),
                         new ErrorDetail(Messages.getString(strings[0]) +
                                           Messages.getString(strings[3]) + file));
    }
    return;
  }
  
  
  /**
   * Save the session to file.
   */
  public void saveButtonClicked()
  {
    CPSaveFileChooser saveP = new CPSaveFileChooser();
      if (saveP != null)
    {
      saveP.setFileDescription(Messages.getString(strings[15]));
      if (saveP.showSaveDialog(this) == 0)
      {
        File sessionFile = saveP.getSelectedFile();

        if (isValidSessionFile(sessionFile))
          if (!Settings.getInstance().saveSession(sessionFile))
        {
          ErrorDetail dm = new ErrorDetail(Messages.getString(strings[13]) +
              Messages.getString(strings[17]) +
                                               saveP.getSelectedFile().getPath());

          Install.showDialog(6,  //Dialog Type
                                     strings[14],//Title Resource Locator
                                     new StringBuffer(Messages.getString(strings[16])),
                                     //Simple Message
                                      new StringBuffer(Messages.getString(strings[18])),
                                      dm); //Elaboration Message
        }
      }
      saveP.freeResources();
      saveP = null;
    }
  }

  private boolean isValidSessionFile(File sessionFile)
  {
    if ( (sessionFile != null) && (!sessionFile.equals(null)))
    {
      try
      {
        //see if parent directory of the specified session file exists;
        //if not try to create it.  If it can't be created return as error
        File parentDir = sessionFile.getAbsoluteFile().getParentFile();
        if (parentDir.exists())
        {
          if (!parentDir.isDirectory() )
                {
                  Install.showDialog(6, strings[69],
                              new StringBuffer(Messages.getString(strings[70])),
                              new StringBuffer(MessageFormat.format(Messages.getString(strings[67]), new Object[]{parentDir.toString()})),
                              new ErrorDetail(Messages.getString(strings[64])));
                  return false;
                }
        }
        else if (!parentDir.mkdirs())
        {
              Install.showDialog(6, strings[71],
                              new StringBuffer(Messages.getString(strings[66])),
                              new StringBuffer(MessageFormat.format(Messages.getString(strings[59]), new Object[]{parentDir.toString()})),
                              new ErrorDetail(Messages.getString(strings[57])));
              return false;
        }
        if (!sessionFile.createNewFile() && !sessionFile.canWrite())
        {
          boolean fileNotCreated = true;
          int rc = 0;
          //ask the user to retry until the file becomes writable
          while (fileNotCreated)
          {
            fileNotCreated = false;
            rc = Install.showDialog(12, strings[63],
                                    new StringBuffer(Messages.getString(strings[74])),
                                    new StringBuffer(Messages.getString(strings[73])),
                                    new ErrorDetail(Messages.getString(strings[65])+
                                    Messages.getString(strings[72])+sessionFile.getPath()+
                                    Messages.getString(strings[68])));
            if (rc == 18) fileNotCreated = !(sessionFile.canWrite());
            else return false;
            if(ContentArea.flowFlag)
              return false;
          }
        }
        //If all these tests are passed return as valid file for write.
        return true;
      }
      catch (IOException e)
      {
          ErrorDetail im = new ErrorDetail(Messages.getString(strings[62])+
                                               e.getMessage());
          String simpleMessage = Messages.getString(strings[58]);
          Install.showDialog(6, strings[60], //Title Resource Locator
                       new StringBuffer(Messages.getString(strings[61])), new StringBuffer(simpleMessage),
                       //Simple Message
                       im); //Elaboration Message
          return true;
      }
    }
    else
    {
      return false;
    }
  }
  /**
 * Uses pop-up dialog to confirm whether exit is desired
 */
public boolean isValidExitState()
    {
    if (!Install.isInteractive())
        {
        return true;
        }

    if( errorLabel != null && errorLabel.getText().length() > 1 )
      if( Install.showDialog( 3,
                              strings[82],
                              new StringBuffer( Messages.getString( strings[84] ) ),
                              new StringBuffer( Messages.getString( strings[81] ) ),
                              new ErrorDetail( Messages.getString( strings[83] ) ) ) == 14 )
        {
        return false;
        }

    CPMessageBroker.sendMessage(new ENGPreLoadPackagesMsg());

    return true;
    }

  /**
   * Shows Cancel instead of Back, for runs whose earlier screens were not shown
   */
  public void adjustButtons()
  {
    buttonConfig = new ButtonNavArea.Configuration(6, 8, ButtonNavArea.DEFAULT_STYLE);
  }

  /**
   * @return true if a checked product needs a license and has neither features nor a license file
   */
  public boolean hasMissingAuthcodes()
  {
    if (selectedPackages == null)
      return false;
    for (int x = 0; x < selectedPackages.size(); x++)
    {
      ProductInfo[] items = ((ProductSelection)selectedPackages.get(x)).getOutputs();
      for (int i = 0; i < items.length; i++)
      {
        if (items[i].isChecked() && !items[i].isComponent() && items[i].getLicenseData().isRequired()
            && (items[i].getLicenseData().getFeatures() == null || items[i].getLicenseData().getFeatures().isEmpty())
            && items[i].getLicenseData().getLicenseFile() == null)
          return true;
      }
    }
    return false;
  }
  
  
  public String getScreenTitle()
  {
    return screenTitle;
  }
  
  public String getQALocator()  {
    return qaLocator.intern();
  }
  
  private boolean sameDrive(long  sourceSize, long targetSize)
  {
    if (!Settings.getInstance().hasTargetPath())
    {
      return false;
    }
    if (Install.isEnabled2())
    {
      File sourceTopFile = new File(Settings.getInstance().getSourcePath()).getAbsoluteFile();
      File targetTopFile = new File(Settings.getInstance().getTargetPath()).getAbsoluteFile();
      if (!TreeDirChooser.isRoot(sourceTopFile))
      {
        do
        {
          if (sourceTopFile.getParent() == null)
              break;
          sourceTopFile = sourceTopFile.getParentFile();
        }
        while (!TreeDirChooser.isRoot(sourceTopFile));
      }
      if (!TreeDirChooser.isRoot(targetTopFile))
      {
        do
        {
          if (targetTopFile.getParent() == null)
              break;
          targetTopFile = targetTopFile.getParentFile();
        }
        while (!TreeDirChooser.isRoot(targetTopFile));
      }
      return sourceTopFile.equals(targetTopFile);
    }
    else
    //Otherwise compare the given values directly
      return (sourceSize == targetSize);
   
  }
  
/**
 * Accesses the html contents of this page for testing
 * @return the html text, or null if the page has not been built
 */
  public String getText()
  {
    if( htmlPane == null )
      return null;
    return htmlPane.getText();
  }

  // Applies the single-character mask of the string table.
  private static char[] maskFirstChar(String value)
  {
    char[] chars = value.toCharArray();
    if (chars.length == 1)
    {
      chars[0] ^= 0x39;
    }
    return chars;
  }

  // Decodes an entry of the string table.
  private static String unmask(char[] chars)
  {
    int index = 0;
    while (index < chars.length)
    {
      int key;
      switch (index % 5)
      {
        case 0:
          key = 14;
          break;
        case 1:
          key = 120;
          break;
        case 2:
          key = 9;
          break;
        case 3:
          key = 52;
          break;
        default:
          key = 57;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }
    return new String(chars).intern();
  }
}
