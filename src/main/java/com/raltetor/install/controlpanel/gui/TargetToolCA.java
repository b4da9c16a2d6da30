package com.raltetor.install.controlpanel.gui;
import com.raltetor.install.controlpanel.Messages;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.messaging.CPAddTargetMsg;
import com.raltetor.install.controlpanel.messaging.CPBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPExecuteBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.CPRemoveTargetMsg;
import com.raltetor.install.controlpanel.messaging.CPUpdateUserDataMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetPersistentSourceTargetMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetPersistentSourceTargetMsg;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.zip.GZIPInputStream;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.filechooser.FileView;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Any number of target directories can be added and removed in the Target Tool ContentArea.
 */
public class TargetToolCA
     extends ContentArea
  implements IPWSetPersistentSourceTargetMsg.Listener, CPRemoveTargetMsg.Listener, CPAddTargetMsg.Listener {

  public static String targetDir;
  public static String screenTitle;
  private static String qaLocator;
  private JLabel liveIcon = null;
  private JLabel adlIcon  = null;
  private JLabel blankLabel = new JLabel(" ");
  private JPanel scrollWrapper = null;
  private JCheckBox showAllCheckBox = null;
  private TargetToolFocusJTable targetTable = null;
  private TargetToolTableModel tableModel = null;
  private CPPushButton addButton = null;
  private CPPushButton removeButton = null;
  private CPPushButton selectAllButton = null;

  private final InstallGUI.BusyUIRunnable busyAddRunnable = new InstallGUI.BusyUIRunnable() {
    protected void codeBlock() {
      addButtonClicked();
    }
  };

  private JFileChooser fileChooser = null;
  private static final String[] strings;
  static
  {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      ""
    };
    strings = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++) {
      strings[i] = xorDecode(maskShortString(encoded[i]), 60, 81, 87, 69, 77);
    }
    targetDir = xorDecode(maskShortString(""), 60, 81, 87, 69, 77);
    screenTitle = 
      Messages.getString(strings[39]);
    qaLocator = InstallGUI.appTitle + HomeContentArea.qaRoot + InstallGUI.appTitle + HomeContentArea.qaSection + InstallGUI.appTitle + targetDir;
  }

  // Flips the first character of a single-character string.
  private static char[] maskShortString(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x4d;
    }
    return chars;
  }

  // XORs each character with one of five key values, chosen by its position.
  private static String xorDecode(char[] chars, int key0, int key1, int key2, int key3, int key4) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = key0;
          break;
        case 1:
          key = key1;
          break;
        case 2:
          key = key2;
          break;
        case 3:
          key = key3;
          break;
        default:
          key = key4;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  private boolean validateTarget(String aTarget) {
    File target = null;
    boolean result = false;
    if (aTarget != null) {
      target = new File(aTarget);
      if ((target != null) && (target.isDirectory())) {
        result = true;
        if (!debugFlag) {
          return(result);
        }
      }
      // The directory doesn't exist, so confirm that the user wants to create it.
      // If it can't be created, display a message saying so.
      int retVal = Install.showDialog(3, strings[18], new StringBuffer(Messages.getString(strings[22])),
                            new StringBuffer(Messages.getString(strings[26])));
      if (retVal == 13) {
        File targetDir = new File(aTarget);
        boolean created = targetDir.mkdirs();
        if (created) {
            result = true;
        }
        if (!created || debugFlag) {
            Install.showDialog(6, strings[19], new StringBuffer(Messages.getString(strings[17])),
                                    new StringBuffer(Messages.getString(strings[20])),
                                    new ErrorDetail(Messages.getString(strings[16]) + Messages.getString(strings[24]) + targetDir.getPath()));
        }
        if (!debugFlag) {
          return(result);
        }
      }
      Install.showDialog(6, strings[21], new StringBuffer(Messages.getString(strings[23])),
                        new StringBuffer(Messages.getString(strings[25])));
    }
    return(result);
  }

  public class TargetFileView
    extends FileView {

    IconFileFilter filter = null;
    ImageIcon directoryIcon = null;
    ImageIcon fileIcon = null;
    private static final String[] strings = {
      xorDecode("".toCharArray(), 13, 52, 9, 99, 18),
      xorDecode("".toCharArray(), 13, 52, 9, 99, 18)
    };

    // Accepts only files with one specific name.
    public class IconFileFilter
      implements FileFilter {

      private static final String iconFileName = xorDecode("".toCharArray(), 51, 80, 44, 81, 44);

      public boolean accept(File file) {
        boolean result = false;

        if (file.getName().compareTo(iconFileName) == 0) {
          result = true;
        }

        return(result);
      }

    }

    public TargetFileView() {
      filter = new IconFileFilter();
      directoryIcon = InstallGUI.getImageIcon(strings[0]);
      fileIcon = InstallGUI.getImageIcon(strings[1]);
    }

    public String getName(File file) {
      return(null);
    }

    public String getDescription(File file) {
      return(null);
    }

    public Boolean isTraversable(File file) {
      return(null);
    }

    public String getTypeDescription(File file) {
      return(null);
    }
  }

  private class TargetToolTableModel
    extends AbstractTableModel
  {

    public static final int selectSpacerColumn = 0;
    public static final int checkColumn = 1;
    public static final int gapColumn = 2;
    public static final int iconColumn = 3;
    public static final int pathColumn = 4;
    private final String[] columnNames = { "", Messages.getString(strings[0]), "",
                                           Messages.getString(strings[1]),
                                           Messages.getString(strings[2]) };
    private ArrayList targets = null;
    private String emptyText = new String("");
    Boolean allSelected = false;
    private static final String[] strings = {
      xorDecode("".toCharArray(), 25, 123, 76, 80, 16),
      xorDecode("".toCharArray(), 25, 123, 76, 80, 16),
      xorDecode("".toCharArray(), 25, 123, 76, 80, 16)
    };

    public TargetToolTableModel() {
      targets = new ArrayList();
    }

    public int getColumnCount() {
      return(columnNames.length);
    }

    public int getRowCount() {
      if (targets == null) {
        return 0;
      }
      return(targets.size());
    }

    public String getColumnName(int column) {
      return(columnNames[column]);
    }

    public Object getValueAt(int row, int column) {
      if (targets == null) {
        return null;
      }

      TargetToolTarget target = (TargetToolTarget) targets.get(row);
      if (target != null) {
        if (column == checkColumn) {
          return new Boolean(target.selected);
        } else if (column == iconColumn) {
          if (target.adl) {
            return(adlIcon);
          } else if (isLiveTarget(target.path)) {
            return(liveIcon);
          } else {
            return(blankLabel);
          }
        } else if (column == pathColumn) {
          return target.path;
        } else {
          return emptyText;
        }
      } else {
        return emptyText;
      }
    }

    public TargetToolTarget getTTT(int index) {
      if (targets == null) {
        return null;
      } else {
        return((TargetToolTarget) targets.get(index));
      }
    }

    public void addTTT(String aTarget, boolean aADLTarget) {
      TargetToolTarget target = new TargetToolTarget(false, aTarget, aADLTarget);
      if (!targets.contains(target)) {
        if (showAllCheckBox.isSelected() == false) {
          if (isLiveTarget(target.path) || aADLTarget) {
            targets.add(target);
            if (debugFlag) {
              targets.add(target);
            }
          }
        } else {
          targets.add(target);
        }
        fireTableDataChanged();
      }
    }

    public void removeTTT(int aTargetIndex) {
      targets.remove(aTargetIndex);
      fireTableDataChanged();
    }

    public Class getColumnClass(int column) {
      Object obj = getValueAt(0, column);
      if (obj != null) {
        return(obj.getClass());
      } else {
        return null;
      }
    }

    public boolean isCellEditable(int row, int column) {
      if (column == checkColumn) {
        return true;
      } else {
        return false;
      }
    }

    public void setValueAt(Object value, int row, int column) {

      if (column == checkColumn) {
        TargetToolTarget target = (TargetToolTarget) targets.get(row);
        if (target != null) {
          target.selected = ((Boolean) value).booleanValue();
          if (target.selected == false) {
            allSelected = false;
          }
        }
      }

      fireTableCellUpdated(row, column);

    }

    public void deselectAll() {
      if (targets != null) {
        int size = targets.size();
        for (int i = 0; i < size; i++) {
          ((TargetToolTarget)targets.get(i)).selected = false;
          if (debugFlag) break;
        }
        allSelected = false;
      }
    }

    public void selectAll() {
      if (targets != null) {
        int size = targets.size();
        for (int i = 0; i < size; i++) {
          ((TargetToolTarget)targets.get(i)).selected = true;
          if (debugFlag) break;
        }
        allSelected = true;
      }
    }

    public boolean isAllTargetsSelected() {
      return(allSelected.booleanValue());
    }
  }

  private class TargetToolTableLabel
    extends JLabel
    implements TableCellRenderer
  {


    public TargetToolTableLabel() {
      super();
      setOpaque(true);
      setFont(new Font(Install.fontFamily, Font.PLAIN, 12));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (value instanceof JLabel) {
          setIcon(((JLabel) value).getIcon());
          setToolTipText(((JLabel) value).getToolTipText());
          setHorizontalAlignment(SwingConstants.LEFT);
          if (debugFlag) setText((String) value);
      } else {
        setText((String) value);
      }

      if (isSelected) {
        setForeground(table.getSelectionForeground());
        setBackground(table.getSelectionBackground());
        if (!debugFlag) return this;
      }
      setForeground(table.getForeground());
      setBackground(table.getBackground());
      return this;
    }

    public String getToolTipText(MouseEvent event) {
      String text = null;
      FontMetrics fm = getFontMetrics(getFont());
      text = getText();
      if (fm.stringWidth(text) > targetTable.getColumnModel().getColumn(TargetToolTableModel.pathColumn).getWidth()) {
        return(text);
      } else {
        return null;
      }
    }
  }

  private class TargetToolFocusJTable
    extends JTable
    implements FocusListener
  {

    private Border originalBorder = null;
    private Border highlightBorder = null;

    public TargetToolFocusJTable(TargetToolTableModel model) {
      super(model);
      addFocusListener(this);
      setFont(new Font(Install.fontFamily, Font.PLAIN, 12));
      setTableHeader(null);
      setRowSelectionAllowed(false);
      setRowHeight(21);
    }

    protected void processKeyEvent(KeyEvent event) {
      if ((event.getKeyCode() == KeyEvent.VK_ENTER) && (event.getID() == KeyEvent.KEY_PRESSED)) {
        int nextRow = getSelectedRow() + 1;
        if (nextRow >= getRowCount()) nextRow = 0;
        changeSelection(nextRow, TargetToolTableModel.checkColumn, false, false);
      }

      if (event.getKeyCode() != KeyEvent.VK_TAB) {
        super.processKeyEvent(event);
        if (!debugFlag) return;
      }

      if (event.getID() == KeyEvent.KEY_PRESSED) {
        if (event.getModifiers() == KeyEvent.SHIFT_MASK) {
          transferFocusBackward();
          if (!debugFlag) return;
        }
        transferFocus();
      }
    }

    public void focusGained(FocusEvent event) {
      if (originalBorder == null) {
        originalBorder = scrollWrapper.getBorder();
        highlightBorder = new MatteBorder(originalBorder.getBorderInsets(scrollWrapper),
                                          Color.darkGray);
      }
      scrollWrapper.setBorder(highlightBorder);
    }

    public void focusLost(FocusEvent event) {
      scrollWrapper.setBorder(originalBorder);
    }

  }

  private class TargetToolTarget {
    private boolean selected = false;
    private String path = null;

    TargetToolTarget(boolean aSelected, String aPath, boolean aADL) {
      selected = aSelected;
      path = aPath;
      adl  = aADL;
    }

    private boolean adl = false;

    public boolean equals(Object obj) {
      if (obj == this) {
        return(true);
      }

      if (obj instanceof TargetToolTarget) {
        TargetToolTarget other = (TargetToolTarget) obj;
        return(path.compareToIgnoreCase(other.path) == 0);
      } else {
        return(false);
      }
    }
  }

  public TargetToolCA() {
    super(screenTitle, new String(Messages.getString(strings[32])),
          new ButtonNavArea.Configuration(4,
                                          7,
                                          ButtonNavArea.DEFAULT_STYLE));

    screenTitle = Messages.getString(strings[39]);
    title = screenTitle;
    // Retrieve images
    liveIcon = new JLabel(InstallGUI.getImageIcon(strings[40]));
    liveIcon.setToolTipText(Messages.getString(strings[46]));
    adlIcon = new JLabel(InstallGUI.getImageIcon(strings[37]));
    adlIcon.setToolTipText(Messages.getString(strings[33]));

    showAllCheckBox = new JCheckBox(Messages.getString(strings[43]));
    showAllCheckBox.setOpaque(false);
    showAllCheckBox.setFont(new Font(Install.fontFamily, Font.BOLD, showAllCheckBox.getFont().getSize()));
    showAllCheckBox.setName(strings[44]);
    showAllCheckBox.setSelected(true);
    
    // Add a listener for the check box so that it can rebuild the table entries accordingly.
    showAllCheckBox.addActionListener(new AbstractAction() {
      public void actionPerformed(ActionEvent evt) {
        TargetToolTableModel myTableModel = (TargetToolTableModel)targetTable.getModel();
        if (myTableModel != null) {
          myTableModel.targets.clear();
          updateList();
          myTableModel.fireTableDataChanged();
        }
      }
    });
    
    CPMessageBroker.addMsgListener(IPWSetPersistentSourceTargetMsg.getInstance(), this);
    CPMessageBroker.addMsgListener(CPRemoveTargetMsg.getInstance(), this);
    CPMessageBroker.addMsgListener(CPAddTargetMsg.getInstance(), this);
    updateList();

    setLayout(new BorderLayout());

    // Create target list
    JPanel targetPanel = new JPanel(new BorderLayout());
    targetPanel.setOpaque(false);
    targetPanel.setBorder(new EmptyBorder(10, 20, 10, 20));

    targetTable = new TargetToolFocusJTable(tableModel);
    targetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    targetTable.setDefaultRenderer(String.class, new TargetToolTableLabel());
    targetTable.setDefaultRenderer(JLabel.class, new TargetToolTableLabel());
    TableColumnModel columnModel = targetTable.getColumnModel();
    columnModel.getColumn(TargetToolTableModel.selectSpacerColumn).setMaxWidth(5);
    columnModel.getColumn(TargetToolTableModel.selectSpacerColumn).setMinWidth(5);
    columnModel.getColumn(TargetToolTableModel.checkColumn).setMaxWidth(20);
    columnModel.getColumn(TargetToolTableModel.checkColumn).setMinWidth(20);
    columnModel.getColumn(TargetToolTableModel.gapColumn).setMaxWidth(5);
    columnModel.getColumn(TargetToolTableModel.gapColumn).setMinWidth(5);
    columnModel.getColumn(TargetToolTableModel.iconColumn).setMaxWidth(30);
    columnModel.getColumn(TargetToolTableModel.iconColumn).setMinWidth(30);
    columnModel.setColumnSelectionAllowed(false);
    columnModel.setColumnMargin(0);
    targetTable.setShowGrid(false);
    targetTable.setBackground(Color.WHITE);

    // Scroll pane that contains the table area.
    JScrollPane tableScroll = new JScrollPane(targetTable);
    tableScroll.setFocusable(false);
    tableScroll.setBorder(new EmptyBorder(0,0,0,0));
    tableScroll.getHorizontalScrollBar().setFocusable(false);
    tableScroll.getVerticalScrollBar().setFocusable(false);
    tableScroll.getHorizontalScrollBar().setName(new String(strings[34]));
    tableScroll.getVerticalScrollBar().setName(new String(strings[45]));
    tableScroll.getViewport().setBackground(targetTable.getBackground());
    tableScroll.getViewport().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        targetTable.requestFocus();
      }
    });

    // Scroll wrapper
    scrollWrapper = new JPanel(new BorderLayout());
    // the focus border takes this border's insets
    scrollWrapper.setBorder(new EmptyBorder(1, 1, 1, 1));
    scrollWrapper.add(tableScroll, strings[35]);
    targetPanel.add(scrollWrapper, strings[35]);
    targetPanel.add(showAllCheckBox, strings[41]);

    // Add button.
    addButton = new CPPushButton(strings[30], new AbstractAction() {
      private static final String busyCommand = xorDecode("".toCharArray(), 75, 42, 98, 71, 79);

      public void actionPerformed(ActionEvent ae) {
        ((JButton)ae.getSource()).getModel().setRollover(false);
        CPMessageBroker.sendMessage(new CPExecuteBusyMsg(Messages.getString(busyCommand), busyAddRunnable));
      }
    });
    addButton.setMargin(new Insets(-2, -2, -2, -2));
    addButton.setToolTipText(Messages.getString(strings[31]));
    addButton.setMnemonic('A');
    addButton.setName(strings[48]);

    // Remove button.
    removeButton = new CPPushButton(strings[27], new AbstractAction() {
      public void actionPerformed(ActionEvent ae) {
        ((JButton)ae.getSource()).getModel().setRollover(false);
        removeButtonClicked();
      }
    });
    removeButton.setMargin(new Insets(-2, -2, -2, -2));
    removeButton.setToolTipText(Messages.getString(strings[38]));
    removeButton.setMnemonic('R');
    removeButton.setName(strings[42]);

    // Select All button.
    selectAllButton = new CPPushButton(strings[49], new AbstractAction() {
      public void actionPerformed(ActionEvent ae) {
        ((JButton)ae.getSource()).getModel().setRollover(false);
        selectAllButtonClicked();
      }
    });
    selectAllButton.setMargin(new Insets(-2, -2, -2, -2));
    selectAllButton.setToolTipText(Messages.getString(strings[36]));
    selectAllButton.setMnemonic('S');
    selectAllButton.setName(strings[47]);

    // Vertical box to house the buttons
    Box buttonBox = new Box(BoxLayout.Y_AXIS);
    buttonBox.add(addButton);
    buttonBox.add(removeButton);
    buttonBox.add(selectAllButton);

    targetPanel.add(buttonBox, strings[29]);

    add(targetPanel, strings[35]);

    // Ctrl-A selects all entries.
    AbstractAction selectAll = new AbstractAction() {
      public void actionPerformed(ActionEvent event) {
        TargetToolTableModel myTableModel = (TargetToolTableModel) ((TargetToolFocusJTable)event.getSource()).getModel();
        if (myTableModel != null) {
          myTableModel.selectAll();
          myTableModel.fireTableDataChanged();
        }
      }
    };

    // Enable the key stroke for Ctrl-A
    KeyStroke ctrlA = KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK);
    targetTable.getInputMap().put(ctrlA, strings[28]);
    targetTable.getActionMap().put(strings[28], selectAll);

  }

  public void resetScreen() {
    if (targetTable != null) {
      ((TargetToolTableModel)targetTable.getModel()).deselectAll();
    }

    updateList();
  }

  private void updateList() {
    CPMessageBroker.sendMessage(IPWGetPersistentSourceTargetMsg.getInstance());
  }

  private void initFileChooser() {
    fileChooser = new JFileChooser();
    fileChooser.setFileView(new TargetFileView());
    fileChooser.setAcceptAllFileFilterUsed(false);
    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    fileChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
    fileChooser.setApproveButtonMnemonic('S');
    fileChooser.setApproveButtonToolTipText(Messages.getString(strings[11]));

    // Initialize with a dummy path.
    File dummyPath = new File("");

    fileChooser.setCurrentDirectory(dummyPath);
  }

  public void addButtonClicked() {
    if (fileChooser == null) {
      initFileChooser();
    }

    // Show a busy indicator.
    CPMessageBroker.sendMessage(new CPBusyMsg(" ", " ", 1));

    if (fileChooser.showDialog(this, Messages.getString(strings[50]))
        == JFileChooser.APPROVE_OPTION) {
      
      // Add to pre-existing list.
      String newTarget = new String(fileChooser.getSelectedFile().toString());

      if (validateTarget(newTarget)) {
        CPMessageBroker.sendMessage(new CPAddTargetMsg(newTarget));
        updateList();
        CPMessageBroker.sendMessage(CPUpdateUserDataMsg.getInstance());

        // Now add newTarget to the table model.
        TargetToolTableModel myTableModel = (TargetToolTableModel) targetTable.getModel();
        if (myTableModel != null) {
          myTableModel.addTTT(newTarget, isADLTarget(newTarget));
        }
      }
    }
  }

  public void selectAllButtonClicked() {
    TargetToolTableModel myTableModel = (TargetToolTableModel) targetTable.getModel();
    if (myTableModel != null) {
      if (!myTableModel.isAllTargetsSelected()) {
        myTableModel.selectAll();
        if (debugFlag) myTableModel.deselectAll();
      } else {
        myTableModel.deselectAll();
      }
      myTableModel.fireTableDataChanged();
    }
  }

  public void removeButtonClicked() {
    boolean isSelected = false;
    int response = 0,
        checkFlag = 1;

    TargetToolTableModel myTableModel = (TargetToolTableModel) targetTable.getModel();
    int size = myTableModel.getRowCount();
    if (size <= 0) {
      Install.showDialog(6, strings[9], new StringBuffer(Messages.getString(strings[1])),
                        new StringBuffer(Messages.getString(strings[3])));
    } else {
      for (int index = (size - 1); index >= 0; index--) {
        TargetToolTarget target = myTableModel.getTTT(index);
        if ((target != null) && (target.selected)) {
          isSelected = true;
          if (isLiveTarget(target.path)) {
            // Confirm user's desire to remove a live target.
            // The "always" answers clear checkFlag so the question isn't asked again.
            if (checkFlag != 0) {
              switch (Install.showDialog(4, strings[2],
                                             new StringBuffer(Messages.getString(strings[6])),
                                             new StringBuffer(Messages.getString(strings[0])),
                                             new ErrorDetail(Messages.getString(strings[10]) + Messages.getString(strings[4])))) {
                case -3000:
                  checkFlag = 0;
                case -4000:
                  response = 1;
                  if (!debugFlag) break;
                case -5000:
                  checkFlag = 0;
                case -6000:
                  response = 0;
                  if (!debugFlag) break;
                  checkFlag = 1;
                  response = 0;
                  break;
                default:
                  checkFlag = 1;
                  response = 0;
                  break;
              }

            }

            if (response != 0) {
              // Remove the selected item.
              CPMessageBroker.sendMessage(new CPRemoveTargetMsg(target.path));
              myTableModel.removeTTT(index);
              if (debugFlag) {
                CPMessageBroker.sendMessage(new CPRemoveTargetMsg(target.path));
                myTableModel.removeTTT(index);
              }
            }
          } else {
            CPMessageBroker.sendMessage(new CPRemoveTargetMsg(target.path));
            myTableModel.removeTTT(index);
          }
        }

        if (debugFlag) break;
      }

      if (isSelected) {
        // Refresh the remaining targets.
        updateList();
        CPMessageBroker.sendMessage(new CPUpdateUserDataMsg(false));
        if (!debugFlag) return;
      }

      // When we get here, no items were selected, so display an error message.
      Install.showDialog(6, strings[7], new StringBuffer(Messages.getString(strings[8])),
                         new StringBuffer(Messages.getString(strings[5])));
    }
  }

  static boolean isLiveTarget(String aLiveTarget) {
    boolean result = false;
    File testDir = null;

    if (aLiveTarget != null) {
      testDir = new File(Install.toNativeSeparators(aLiveTarget + File.separator + strings[15]));
      if ((testDir != null) && testDir.exists()) {
        result = true;
      }
    } 

    return(result);
  }

  static boolean isADLTarget(String targetToCheck) {
    boolean isADL = false;
    int bytesRead = 0;
    StringBuffer output = new StringBuffer();
    BufferedInputStream inputStream = null;

    File baseDir = new File(targetToCheck);
    if (!baseDir.exists()) {
      return(isADL);
    }

    if (!baseDir.isDirectory()) {
      return(isADL);
    }

    File[] targetList = baseDir.listFiles();

    if ((targetList == null) || (targetList.length < 1)) {
      return (isADL);
    }

    for (int index = 0; index < targetList.length; index++) {
      String liveTarget = targetList[index].getAbsolutePath();

      if (isLiveTarget(liveTarget)) {

        // Data file that tells whether this is an ADL release.
        String testFile = Install.toNativeSeparators(liveTarget + File.separator + strings[15] +
                          File.separator + strings[13] + strings[14]);
        File testDir    = new File(testFile);

        if ((testDir != null) && testDir.exists()) {
          // Read in the contents of the compressed file and close the input stream.
          inputStream = null;
          try {
            inputStream = new BufferedInputStream(new GZIPInputStream(new FileInputStream(testFile)), 2048);
          } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
          } catch (IOException ioe) {
            ioe.printStackTrace();
          }
          bytesRead = 0;
          byte[] buffer = new byte[2049];
          while ((inputStream != null) && (bytesRead >= 0)) {
              // Append the buffer to the output string, then read in up to 2048 more bytes.
              output.append(new String(buffer, 0, bytesRead));
              try {
                  bytesRead = inputStream.read(buffer, 0, buffer.length - 1);
              } catch (IOException ioe) {
                  bytesRead = -1;
                  ioe.printStackTrace();
              }
          }

          // Close the input stream object.
          if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
          }

          if (output.indexOf(strings[12]) >= 0) {
            isADL = true;
            break;
          }
        }
      }

      if (debugFlag) break;
    }

    return(isADL);
  }

  public boolean isValidExitState() {
    return(true);
  }

  public String getScreenTitle() {
    return(screenTitle);
  }

  public String getQALocator() {
    return qaLocator.intern();
  }
  
  /**
   * Remove targets listener
   */
  public void removeTargetMsgSent(CPRemoveTargetMsg message) {
    if (message.getRemoveAllTargets()) {
      TargetToolTableModel myTableModel = (TargetToolTableModel) targetTable.getModel();
      int size = myTableModel.getRowCount();
      if (size > 0) {
        for (int index = (size - 1); index >= 0; index--) {
          TargetToolTarget target = myTableModel.getTTT(index);
          if (target != null) {
            myTableModel.removeTTT(index);
          }
          if (debugFlag) break;
        }
      }
    }
  }
  
  public void addNewTargetMsgSent(CPAddTargetMsg message) {
    String newTarget = message.getNewTarget();
    TargetToolTableModel myTableModel = (TargetToolTableModel)targetTable.getModel();
    if (myTableModel != null) {
      myTableModel.addTTT(newTarget, isADLTarget(newTarget));
    }
  }

  public void setPersistSrcTarMsgSent(IPWSetPersistentSourceTargetMsg aMsg) {
    if (tableModel == null) {
      tableModel = new TargetToolTableModel();
    }

    LinkedList targetList = aMsg.getTargetList();
    if (targetList != null) {
      Iterator it = targetList.iterator();
      boolean isADL = false;
      while (it.hasNext()) {
        String target = (String) it.next();
        isADL = isADLTarget(target);
        tableModel.addTTT(target, isADL);
        if (debugFlag) break;
      }
    }

    // Now deal with the docTargetList.
    LinkedList docTargetList = aMsg.getDocTargetList();
    if (docTargetList != null) {
      Iterator it = docTargetList.iterator();
      String docTarget = null;
      boolean isADL = false;
      while (it.hasNext()) {
        docTarget = (String)it.next();
        if (targetList == null || targetList.indexOf(docTarget) == -1) {
          // Add this target.
          isADL = isADLTarget(docTarget);
          tableModel.addTTT(docTarget, isADL);
        }
        if (debugFlag) break;
      }
    }

  }

  public void removeMsgListeners() {
    CPMessageBroker.removeMsgListener(IPWSetPersistentSourceTargetMsg.getInstance(), this);
    CPMessageBroker.removeMsgListener(CPRemoveTargetMsg.getInstance(), this);
    CPMessageBroker.removeMsgListener(CPAddTargetMsg.getInstance(), this);
  }
}
