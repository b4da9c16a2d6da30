/*
 * Builds the installer screen where the user checks product releases in a checkbox tree table. The
 * screen also shows required disk space against available disk space, and a floating details
 * dialog follows the highlighted row. setTable rebuilds the whole screen only when the table key,
 * product list, source id or repository names have changed. After building the tree, the disk
 * space table and the details dialog, it expands the first rows and either reapplies earlier
 * selections or auto-selects products. Disk sizes and source info arrive through broker listeners
 * registered in the constructor, and adjustTable recolors the labels from diskSpaceWarning.
 * isValidExitState checks the checked releases for licenses, dependencies, provisioning and
 * conflicts before the wizard may move on, and stores them for getSelectedReleases.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.engine.SelectionLabel;
import com.raltetor.install.controlpanel.AppPaths;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.PersistentSettingsListener;
import com.raltetor.install.controlpanel.engine.InstallEngine;
import com.raltetor.install.controlpanel.engine.ProductInfo;
import com.raltetor.install.controlpanel.engine.ProductSelection;
import com.raltetor.install.controlpanel.engine.SourceInfo;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.gui.treetable.CheckTreeNode;
import com.raltetor.install.controlpanel.gui.treetable.IPWTree;
import com.raltetor.install.controlpanel.gui.treetable.IPWTreeModel;
import com.raltetor.install.controlpanel.gui.treetable.IPWTreeNode;
import com.raltetor.install.controlpanel.gui.treetable.OOBETreeTable;
import com.raltetor.install.controlpanel.messaging.CPBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPExitMsg;
import com.raltetor.install.controlpanel.messaging.CPGetMSIOptionsMsg;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.IPWCheckProductSelectionMsg;
import com.raltetor.install.controlpanel.messaging.IPWDiskSpaceRequiredMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetDiskSpaceAvailableMsg;
import com.raltetor.install.controlpanel.messaging.IPWProductSelectMsg;
import com.raltetor.install.controlpanel.messaging.IPWSelectProdUpdatesMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetDiskSpaceAvailableMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetSourceRepoInfoMsg;
import com.raltetor.LicenseEntry;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 *  IPWProductSelectCA screen class to handle the display of the release
 *  tree with the disk space info and a details dialog for the selected row.
 */
public class IPWProductSelectCA extends ContentArea
                                implements IPWDiskSpaceRequiredMsg.Listener,
                                           IPWSetSourceRepoInfoMsg.Listener,
                                           IPWSetDiskSpaceAvailableMsg.Listener {

    /* warning text shown when the disk space is insufficient */
    public static final String diskSpaceWarningText;
    /**
     * Last segment of the QA locator. It is set in the static block from the final entry of
     * STRINGS, before qaLocatorBase is built from it, and both branches of getQALocator end with
     * it.
     */
    public static String qaTag;
    /**
     * Screen title. It is first loaded in the static block so that the super constructor has a
     * value, then loaded again in the constructor and copied into super.title.
     */
    public static String title;
    /**
     * Screen description text, loaded in the static block and loaded again from its message key in
     * the constructor.
     */
    public static String description;

    /* private members */
    private FocusJEditorPane detailsPane = null;
    /**
     * Locator returned by getQALocator in MODE_NORMAL. It is assembled once in the static block by
     * placing the application title before each of three parts: the home screen's root, its
     * section, and this screen's qaTag.
     */
    private static String qaLocatorBase;
    /**
     * Text of the tree's root node, set in buildTable. isValidExitState compares the root reached
     * from row 0 against it and refuses to continue if they differ.
     */
    private static String rootLabel;
    /**
     * Caption and value cells of the disk space table. DiskSpaceTableModel returns these very
     * components and LabelRenderer paints them unchanged, so any text or color set on them in
     * adjustTable is what the table shows.
     */
    private JLabel swSpaceLabel = null;
    private JLabel availableSpaceLabel = null;
    private JLabel swRequiredValue = null;
    private JLabel availableValue = null;
    private JLabel docRequiredValue = null;
    private JLabel warningLabel = null;
    /**
     * Foreground that adjustTable gives the disk space labels when diskSpaceWarning reports no
     * shortage; resetScreen sets it back to null.
     */
    private Color defaultForeground;
    /**
     * Free space from IPWSetDiskSpaceAvailableMsg for the software and documentation targets. Both
     * figures are zeroed by every rebuild in setTable and by resetScreen until the broker replies
     * again.
     */
    private long availableSpace = 0;
    /**
     * Raw software and documentation sizes from IPWDiskSpaceRequiredMsg. getSWSpaceRequired and
     * getDocSpaceRequired adjust them for the install option, and buildTable zeroes both when the
     * source changes.
     */
    private long requiredSpace = 0;
    private long availableDocSpace = 0;
    private long requiredDocSpace = 0;
    /**
     * Model of the two-row disk space table. adjustTable fires a data change on it so that the
     * table repaints the relabeled cells.
     */
    private DiskSpaceTableModel diskSpaceModel = null;
    
    /**
     * Row whose details the details pane currently holds, or -1 for none. doTreeTableSelection
     * compares new rows against it so that the pane is rebuilt only for a different row.
     */
    private int lastSelectedRow = -1;
    
    /* the product list the tree was built from */
    private ArrayList<ProductSelection> productList = null;
    
    /* the number of releases shown in the tree */    
    private int releaseCount = 0;
    
    /* the table containing the tree of releases */
    private FocusOOBETreeTable treeTable = null;
    
    /* the tree of releases */
    private IPWTree tree = null;
    /**
     * Tree from the prior build of the same source. expandFirstRow copies its expanded rows and
     * its selection into the new tree, and while it is non-null autoSelectProducts reapplies saved
     * selections instead of asking the MSI options. freeTrees sets it to null, and so does a
     * change of source.
     */
    private IPWTree previousTree = null;
    
    /* the data model for the tree */
    private IPWTreeNode rootNode = null;
    /**
     * Model built from productList in buildTable. Its resources are freed before each rebuild
     * replaces it.
     */
    private IPWTreeModel treeModel = null;
    
    /* the container for the treeTable */
    private JPanel treePanel = null;
    
    /**
     * Button that shows or hides the details dialog. Its selected state is the only thing
     * detailButtonClicked reads to decide the dialog's visibility.
     */
    private CPToggleButton detailsToggle = null;
    /**
     * Scroll pane around the tree table. FocusOOBETreeTable moves this pane's viewport directly
     * for the paging, Home, End and arrow keys.
     */
    JScrollPane treeScrollPane = null;

    /* the source repository info */
    private SourceInfo sourceInfo;
    /**
     * Id of sourceInfo captured by the last buildTable; differentSource compares it with the
     * latest source message, and while it is null setTable always rebuilds.
     */
    private String sourceId = null;    
    /**
     * Repository names from Settings at the last rebuild; setTable rebuilds when the current names
     * differ as a whole string.
     */
    private String lastRepoInfo = null; 
    
    /* the unique key of the table */
    private String tableKey = null;

    /**
    *   This flag is used to determine if the disk space check is disabled
    */
    public boolean diskSpaceDisabled = false;
    
    /**
     * One of the three MODE constants below. MODE_NO_AUTO_SELECT stops autoSelectProducts and is
     * also passed to IPWTreeModel. Any mode other than MODE_NORMAL switches the QA locator and
     * skips the not-selected error handling in isValidExitState.
     */
    public int viewMode = MODE_NORMAL;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ALTERNATE = 1;
    public static final int MODE_NO_AUTO_SELECT = 2;

    /* the details for the release */
    private DetailsDialog detailsDialog = null;
    /**
     * Panel in the dialog's scroll pane. h_switchDetails empties it and adds a fresh editor pane
     * each time a different row is chosen.
     */
    private JPanel detailsPanel = null;
    
    /* note the list of selected releases */
    private ArrayList selectedReleases = null;
           
    /* Non-scrollable wrapper for the text pane details scroll pane */
    private JPanel detailsWrapper = null;
    
    /* Scroll pane for details */
    private JScrollPane detailsScrollPane = null;   
    
    /* Private member for vertical scroll bar on the details pane */
    private JScrollBar detailsScrollBar = null;  

    /**
     * Message keys, BorderLayout constraints, format patterns and component names used by the
     * outer class, each looked up by its fixed index. All 99 slots are filled by the static block
     * through decode, so adding a use means choosing an index that holds the intended text.
     */
    private static final String[] STRINGS;

    static {
        // Runs once when the class loads, before any instance exists, so that the constructor can
        // pass title to super. qaTag must be assigned before qaLocatorBase because the locator
        // concatenates it.
        String[] strings = new String[99];
        for (int index = 0; index < strings.length; index++) {
            strings[index] = decode("", 55, 66, 22, 87, 112);
        }
        STRINGS = strings;
        // Warning shown by adjustTable on any shortage: a decoded prefix followed by a localized
        // message.
        diskSpaceWarningText = decode("", 55, 66, 22, 87, 112)
                + Messages.getString(decode("", 55, 66, 22, 87, 112));
        qaTag = new String(STRINGS[98]);
        title = Messages.getString(decode("", 55, 66, 22, 87, 112));
        description = Messages.getString(decode("", 55, 66, 22, 87, 112));
        // Interleaves the application title before each part: title, root, title, section, title,
        // tag.
        qaLocatorBase = InstallGUI.appTitle + HomeContentArea.qaRoot
                + InstallGUI.appTitle + HomeContentArea.qaSection
                + InstallGUI.appTitle + qaTag;
        rootLabel = Messages.getString(decode("", 55, 66, 22, 87, 112));
    }

    /**
    *   Decodes an obfuscated string using a repeating five value XOR pattern.
    */
    private static String decode(String text, int first, int second,
                                 int third, int fourth, int fifth) {
        // Works on a copy of the characters, so the text argument is not changed.
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            // The mask cycles every five characters by position. Index 0 uses first, 1 uses second
            // and 4 uses fifth; index 7 gives 7 % 5 = 2 and therefore uses third.
            switch (index % 5) {
                case 0:
                    mask = first;
                    break;
                case 1:
                    mask = second;
                    break;
                case 2:
                    mask = third;
                    break;
                case 3:
                    mask = fourth;
                    break;
                default:
                    mask = fifth;
                    break;
            }
            // XOR is its own inverse, so running decode again with the same five masks returns the
            // input text.
            chars[index] = (char) (chars[index] ^ mask);
        }
        // Interning makes equal results share one canonical String instance.
        return new String(chars).intern();
    }

    /**
     * Registers for broker messages, so disk space and source info can be received before or after
     * setTable has built the screen. The registrations stay until removeAllMsgListeners or
     * freeResources removes them.
     */
    public IPWProductSelectCA() {
        // The super call receives button configuration (3, 2). The automated branch below replaces
        // it with (3, 8) when the run is automated and Install has at least one item.
        super(title, null, new ButtonNavArea.Configuration(3,
                                                    2,
                                                    ButtonNavArea.DEFAULT_STYLE));
        // Set the screen title
        title = Messages.getString(STRINGS[0]);
        // Replaces the title from the static block with one freshly loaded from its message key,
        // and keeps the superclass field in step with it.
        super.title = title;

        // Set the screen description
        description = Messages.getString(STRINGS[1]);
        
        // Only an automated run with at least one install item gets the alternate button
        // configuration.
        if (Install.getItems().size() > 0 &&
                (Settings.getInstance().isAutomated())) {
            buttonConfig = new ButtonNavArea.Configuration(3,
                                            8,
                                            ButtonNavArea.DEFAULT_STYLE);
        }
        
        // Create the UI elements of the screen
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(0, 15, 0, 10));
        setBackground(Color.WHITE);
        setOpaque(true);
                
        // Listen for the available disk space message
        if (!diskSpaceDisabled) {
            // Registered only when disk space checking is enabled at construction time.
            // setDiskSpaceAvailableMsgSent then receives the free space figures.
            CPMessageBroker.addMsgListener(IPWSetDiskSpaceAvailableMsg.getInstance(),
                                            this);
        }
        
        // Listen for the new sw/doc disk space required message
        CPMessageBroker.addMsgListener(IPWDiskSpaceRequiredMsg.getInstance(),
                                            this);
        
        // Listen for a new source repo info
        CPMessageBroker.addMsgListener(IPWSetSourceRepoInfoMsg.getInstance(),
                                            this);
    }
    
    /**
    *   This method is used to reset the screen.
    */
    @Override
    public void resetScreen() {
        
        // Releases the built components, zeroes the disk figures and row state, frees the trees
        // and removes all children. productList, tableKey, sourceId and lastRepoInfo are left as
        // they are, and setTable compares its new input against them.
        if(detailsPane != null) {
            detailsPane.removeAll();
            detailsPane = null;
        }
        if(swRequiredValue != null) {
            swRequiredValue.removeAll();
            swRequiredValue = null;
        }
        if(docRequiredValue != null) {
            docRequiredValue.removeAll();
            docRequiredValue = null;
        }
        if(warningLabel != null) {
            warningLabel.removeAll();
            warningLabel = null;
        }
        
        // With the sizes zeroed, any label built before the next broker messages shows zero.
        defaultForeground = null;
        availableSpace = 0;
        requiredSpace = 0;
        availableDocSpace = 0;
        requiredDocSpace = 0;
       
        // A reset selection means the next doTreeTableSelection always rebuilds the details pane.
        lastSelectedRow = -1;
        
        releaseCount = 0;
       
        /* free tree resources before releasing references */
        freeTrees();
        
        if(treePanel != null) {
            treePanel.removeAll();
            treePanel = null;
        }
        
        if(detailsPanel != null) {
            detailsPanel.removeAll();
            detailsPanel = null;
        }
        if(selectedReleases != null) {
            selectedReleases.clear();
            selectedReleases = null;
        }
        
        if(detailsWrapper != null) {
            detailsWrapper.removeAll();
            detailsWrapper = null;
        }
        
        detailsScrollBar = null;

        // Children are removed before the superclass reset runs.
        this.removeAll();
        super.resetScreen();
    }
    
    /**
    *   Sets the ArrayList which contain the product info to display in the
    *   table.
    *
    *   @param arrayList - the info to construct the table
    *   @return the release count
    */
    public int setTable(ArrayList arrayList) {
        // A null key keeps setT at 1 in the two-argument method, so every call through this
        // overload rebuilds the screen.
        return setTable(arrayList, null);
    }

    /**
    *   Sets the ArrayList which contain the product info to display in the
    *   table.
    *
    *   @param arrayList - the info to construct the table
    *   @param key - the unique key for the table
    *   @return the release count
    */
    public int setTable(ArrayList arrayList, String key) {
        // Each flag is 1 when its input differs from the last build, and any flag at 1 forces a
        // rebuild. setT can become 0 only when both keys are non-null and equal. On the first call
        // tableKey is null, so setT stays 1.
        int setT = 1;
        int setPL = 1;
        
        if (null != key && null != tableKey) {         
            /* check against the key we already have */            
            setT = tableKey.equals(key) ? 0 : 1;            
        }

        // ArrayList.equals compares elements in order with equals, so a new list holding equal
        // ProductSelection objects in the same order counts as unchanged (setPL 0).
        if (null != productList) {    
            /* check against the list we already have */              
            setPL = productList.equals(arrayList)? 0 : 1;
        }

        int setRP = 1;
        // Repository names are compared as one string. On the first call lastRepoInfo is null, so
        // setRP stays 1.
        String repoNames = Settings.getInstance().getRepoNames();        
        if (null != lastRepoInfo) {            
            setRP = lastRepoInfo.equals(repoNames) ? 0 : 1;                
        }

        /*
        *   Only create the tree if it hasn't been created or the product list
        *   has changed.
        */
        if (setT == 1 ||
            setPL == 1 ||
            null == sourceId || 
            differentSource() || /* new source we haven't seen, need to rebuild data*/
            setRP == 1) {   /* new repo names, need to rebuild data */

            /* save key */
            tableKey = key;
            
            /* clone arrayList so we can compare it to see if its changed */
            productList = (ArrayList)arrayList.clone();
            
            /* Save repo names to determine if they have changed */
            lastRepoInfo = repoNames;
            
            /* Reset the available disk space */
            availableSpace = 0;
            availableDocSpace = 0;
            
            // Reset the release count
            releaseCount = 0;
            
            /* Reset the current selected row */
            lastSelectedRow = -1;
            
            /* Get the available disk space */
            if (!diskSpaceDisabled) {
                // Asks for fresh free space. The reply is handled in setDiskSpaceAvailableMsgSent,
                // which updates availableValue only if that label already exists.
                CPMessageBroker.sendMessage(IPWGetDiskSpaceAvailableMsg.getInstance());
            }
            
            // Remove (dispose of) any existing components
            this.removeAll();
        
            // See if all of the selections for the available releases are
            // unselectable.            
            boolean unSelectable = true;
            // ANDs together the unselectable state of every product. An empty list leaves it true,
            // and a single selectable product makes it false.
            for(int i = 0; i < arrayList.size(); i++) {
                unSelectable =
                    (unSelectable && ((ProductSelection)arrayList.get(i)).isUnselectable());
            }

            // Holds all available product releases along with their details
            JPanel leftSidePanel = new JPanel(new BorderLayout());
            leftSidePanel.setBackground(Color.WHITE);
            leftSidePanel.setOpaque(false);
            leftSidePanel.setBorder(new EmptyBorder(0, 0, 0, 5));
            // buildLeftSide must run before buildDetails, because buildDetails attaches its
            // selection listener to the treeTable that buildTable creates inside buildLeftSide.
            leftSidePanel.add(buildLeftSide(), STRINGS[69]);

            // Holds the disk space details
            JPanel rightBottomPanel = new JPanel(new BorderLayout());
            rightBottomPanel.setBackground(Color.WHITE);
            rightBottomPanel.setOpaque(false);
            // Builds the disk labels from the current required sizes and from the available space
            // that was just zeroed; the broker replies and adjustTable fill in real values later.
            rightBottomPanel.add(buildDiskSpace(), STRINGS[66]);
            leftSidePanel.add(rightBottomPanel, STRINGS[70]);

            // Only interactive runs get a details dialog. Batch, silent and automated runs skip
            // creating it.
            if(!Settings.getInstance().isBatchMode() &&
                !Install.isSilent() &&
                !Settings.getInstance().isAutomated()) {

                detailsDialog = new DetailsDialog(buildDetails());

                // Because the dialog does nothing on close by itself, this listener handles the
                // frame's close button through closeDetailWindow, which also unselects the toggle.
                detailsDialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        closeDetailWindow();
                    }

                });
            }

            // Holds the details button
            JPanel detailsPanel = new JPanel(new BorderLayout());
            detailsPanel.setBackground(Color.WHITE);
            detailsPanel.setOpaque(false);
            detailsPanel.setBorder(new EmptyBorder(0, 0, 20, 0));

            // The toggle's action only calls detailButtonClicked, which reads the toggle's
            // selected state after the click has flipped it.
            detailsToggle = 
                new CPToggleButton(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        detailButtonClicked();
                    }
                });

            // A blank label with 11 and 10 pixels of vertical padding sits beside the toggle and
            // sets the height of the button strip.
            JLabel lDummy = new JLabel(" ");
            lDummy.setBorder(new EmptyBorder(11, 0, 10, 0));
            detailsPanel.add(lDummy, STRINGS[65]);
            detailsPanel.add(detailsToggle, STRINGS[67]);

            leftSidePanel.add(detailsPanel, STRINGS[68]);

            add(leftSidePanel, STRINGS[71]);
        
            /* Expand the first row */
            expandFirstRow();
            
            /* Call to select products while honoring the user application
             * default selection for Documentation and updating component
             * versions. */
            autoSelectProducts(true);
            
            // Refreshes the disk labels and the warning with whatever required and available sizes
            // are known at this moment.
            adjustTable();
        }
        
        // When nothing changed, the count from the last build is returned, because releaseCount is
        // reset and recomputed only inside the rebuild branch.
        return releaseCount;
    }
    
    /**
    *   Expand the first row of the table.
    */
    private void expandFirstRow() {

        /* If there is a tree... */
        if(tree.getRowCount() > 0) {

            /* ...expand the Releases row */
            TreePath rootPath = tree.getPathForRow(0);
            // Row 0 holds the releases node, a child of the root, which is the same layout
            // isValidExitState relies on. Expanding row 0 reveals the releases under it.
            tree.expandPath(rootPath);                    

            /* Restore the expansion and selection of the previous tree. */
            if(previousTree != null) {
                                 
                // Mark that these nodes may be removed.
                IPWTreeModel previousTreeModel = (IPWTreeModel)
                previousTree.getModel();
                // The old tree's top-level nodes stop listening to broker messages, so that only
                // the rebuilt nodes react to selection messages from now on.
                int count = previousTreeModel.getChildCount(previousTreeModel.getRoot());
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        IPWTreeNode tn = (IPWTreeNode)(previousTreeModel.getChild(previousTreeModel.getRoot(),i));
                        tn.removeAllMsgListeners();
                    }
                }
                
                // Expansion is copied by row index, not by node, so it matches only while both
                // trees list the same rows in the same order. The row count is read again on each
                // pass, so rows uncovered by an expansion are visited too.
                for(int index = 0;
                    (index < tree.getRowCount());
                    index++) {
                    if(previousTree.isExpanded(index)){
                        tree.expandRow(index);
                    }
                }
                // Only the first selected row of the old tree is carried over. When the old tree
                // had no selection, row 0 is selected.
                int[] selectedRows = previousTree.getSelectionRows();
                if (null != selectedRows &&
                    selectedRows.length > 0) {
                    tree.setSelectionRow(selectedRows[0]);
                } else {
                    tree.setSelectionRow(0);
                }
                // Returning here skips the default expansion below, so a rebuilt tree keeps the
                // user's view.
                return;
            }

            /* Otherwise choose the root row to be selected */                                            
            IPWTreeModel treeModel = (IPWTreeModel)tree.getModel();
            // With no previous tree, the first child of the root decides. If any release under it
            // is a leaf, row 0 is selected; otherwise findFirstProduct walks down from the root
            // expanding the first branch.
            if(treeModel.getChildCount(treeModel.getRoot()) > 0) {
                            
            /* ... find the first release node, and expand it too */
                IPWTreeNode releasesNode = (IPWTreeNode)treeModel
                    .getChild(treeModel.getRoot(), 0);
                int childCount = releasesNode.getChildCount();

                if(childCount > 0) {

                    // One leaf among the releases is enough to choose the root row. If no child is
                    // a leaf, the loop ends and the walk below runs.
                    for(int index = 0; index < childCount; index++) {                    

                        /* at least one product independent release */
                        if(((IPWTreeNode)(treeModel.getChild(releasesNode, index))).isLeaf()) {                            
                            /* select the root */
                            rootPath = tree.getPathForRow(0);
                            tree.expandPath(rootPath);                    
                            // Leaves the releases row expanded and highlighted, which also fires
                            // doTreeTableSelection through the table's selection listener once
                            // buildDetails has attached it.
                            tree.setSelectionPath(rootPath);
                            return;
                        }
                    }
                    
                    /* each product has a release node */
                    findFirstProduct((IPWTreeNode)treeModel.getRoot());
                }
            }
        }
    }
        
    /**
    *   Expand the row supplied if it has children. Repeat for the first child.
    *
    *   @param node - the row to expand
    */
    private void findFirstProduct(IPWTreeNode node) {

        // Walks children in order. A child that has children is expanded, selected and searched
        // recursively; the first childless child ends the walk at that level. The loop goes on
        // after each recursive call, so every sibling with children before the first leaf is
        // expanded and selected in turn, and the selection ends on the last of them reached.
        Enumeration ech = node.children();

        IPWTreeNode childNode = null;

        while(ech.hasMoreElements()) {

            childNode = (IPWTreeNode)ech.nextElement();

            // For example, under root A(P1, P2) B(Q1): A is expanded, P1 ends A's walk, then B is
            // expanded and selected and Q1 ends B's, so B stays selected.
            if(childNode.getChildCount() > 0) {

                TreePath path = new TreePath(childNode.getPath());

                tree.expandPath(path);

                tree.setSelectionPath(path);

                findFirstProduct(childNode);

            } else {
                /* nothing left to do */
                return;
            }            

        }
        
    }

    /**
    *   Called to select the products updates and docs based on the users
    *   systems default settings.
    */
    private void autoSelectProducts(boolean skipLogCheck) {
        // Auto-selection is skipped entirely when Settings disables it or the view mode forbids
        // it.
        if (Settings.getInstance().isAutoSelectDisabled() || viewMode == MODE_NO_AUTO_SELECT) {
            return;
        }

        // A product configuration whose own setting turns auto-selection off also stops it.
        // hasProductConfig and a non-null getProductConfig are checked before the flag is read.
        if (Settings.getInstance().hasProductConfig() &&
            Settings.getInstance().getProductConfig() != null &&
                !Settings.getInstance().getProductConfig().isAutoSelectProducts()) {
            
            return;
        }

        // On a first build, or after a source change that freed the trees, the MSI options decide.
        // On a rebuild of the same source, the saved selections are reapplied instead.
        if(previousTree == null) { /* nothing to restore */
                        
            // The option getters are read after sendMessage has delivered this shared message
            // instance, so they reflect the reply.
            CPGetMSIOptionsMsg getMSIOpts = CPGetMSIOptionsMsg.getInstance();
            CPMessageBroker.sendMessage(getMSIOpts);

            /* Only send the trigger based on user default settings if 
             * either top or bottom are true.
             */
            if (getMSIOpts.getSBT() ||
                getMSIOpts.getSBLF()) {
            
                // A selection request is sent only when at least one of the two options is set.
                // skipLogCheck is passed along, and setTable always calls with true.
                CPMessageBroker.sendMessage(
                    new IPWSelectProdUpdatesMsg(skipLogCheck,
                        getMSIOpts.getSBT(),
                        getMSIOpts.getSBLF()));        
            }
            return;
        }
        
        /* Reapply the selections to the rebuilt tree */
        refreshSelectedProducts();                
    }
        
    /**
    *   Compare existing source id with an incoming one.
    *
    *   @return boolean - true if the sources differ, otherwise false.
    */
    private boolean differentSource() {
        
        // Reports a change only when a stored id and a current sourceInfo both exist and their ids
        // differ. Before the first build sourceId is null and this returns false, which is why
        // setTable also tests for a null id separately.
        boolean different = false;
        
        if((sourceId != null) &&
            (sourceInfo != null) &&
                !(sourceId.equals(sourceInfo.getId()))) {
                                                           
           different = true;
        }
        
        return different;
    }
    
    /**
    *   Build the left side panel with the product release tree table.
    *
    *   @return The left side panel.
    */
    private JPanel buildLeftSide() {
    
        // Main panel that holds the left side
        JPanel leftSidePanel = new JPanel(new BorderLayout(0,0));
        leftSidePanel.setBackground(Color.WHITE);
        leftSidePanel.setOpaque(false);
        
            // Panel to hold the table
            leftSidePanel.add(buildTable(), STRINGS[2]);
        
        return leftSidePanel;
    }
    
    /**
    *   Build the table of products with the releases and a checkbox next to
    *   their names for selection.
    *
    *   @return The table of products.
    */
    private JPanel buildTable() {
        
        /* See if we've seen a different source since the last update */
        boolean diffSource = differentSource();
        
        /* Build the tree for display */
        
        if(null != treeModel) {
            // The old model and root node release their resources before new ones replace them.
            treeModel.freeResources();
        }
        
        if(null != rootNode) {
            rootNode.freeResources();
        }
        
        rootNode = new IPWTreeNode(
                                         rootLabel);
        
        // The model is built from the cloned productList, and is told whether the view is in
        // MODE_NO_AUTO_SELECT.
        treeModel = new IPWTreeModel(rootNode, productList, viewMode == MODE_NO_AUTO_SELECT);
                
        // The model counts the releases, and setTable returns this count.
        releaseCount = treeModel.getReleaseCount();
        
        /* Take a snap shot of the current source */       
        if(sourceInfo != null) {
           // differentSource is evaluated at the top of this method, before sourceId is refreshed
           // here. Evaluated after this line, it would compare the new id with itself.
           sourceId = sourceInfo.getId(); 
        }
        
        // For a new source both trees are freed, so nothing is restored, and the required sizes
        // are zeroed until a new required-space message arrives. Otherwise the current tree
        // becomes previousTree for expandFirstRow and autoSelectProducts.
        if(diffSource) {
            /* Free any existing tree resources */
            freeTrees();
            
            /* New source, reset the required sizes */
            requiredSpace = 0;
            requiredDocSpace = 0;
        } else { 
            /* keep the current tree to restore its state */
            previousTree = tree;
        }
        
        // A new tree and table are created on every rebuild. Clicks on the table's buttons are
        // routed to doTableButtonClicked.
        tree = new IPWTree(treeModel);
        treeTable = new FocusOOBETreeTable(tree, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                doTableButtonClicked();
            }                    
        });
        
        // The tree receives the table's mouse events as well.
        treeTable.addMouseListener(tree);

        // Only under the look and feel named by this STRINGS entry is the table background forced
        // to white.
        if(UIManager.getLookAndFeel().getName().equals(STRINGS[77])) { 
            treeTable.setBackground(Color.WHITE);
        }
        
        treeScrollPane = new JScrollPane(treeTable);         
        
        treeScrollPane.setBorder(null);
        treeScrollPane.setFocusable(false);
        treeScrollPane.setOpaque(false);
        treeScrollPane.getHorizontalScrollBar().setFocusable(false);
        treeScrollPane.getVerticalScrollBar().setFocusable(false);
        
        treeScrollPane.getHorizontalScrollBar().setName(new String(
                                                         STRINGS[72]));
                
        treeScrollPane.getVerticalScrollBar().setName(new String(
                                                         STRINGS[74]));
        
        // The viewport, panel and border all take the table's background, so the space below the
        // last row matches the rows.
        treeScrollPane.getViewport().setBackground(treeTable.getBackground());
        
        // A click in the empty viewport area below the rows gives the table the focus.
        treeScrollPane.getViewport().addMouseListener(new MouseAdapter() {                        
           @Override
           public void mouseClicked(MouseEvent se) {
                treeTable.requestFocus();                              
           }            
        });       
        
        treeTable.setName(STRINGS[75]);

        treeScrollPane.setName(STRINGS[76]);
        
        treePanel = new JPanel(new BorderLayout());
        treePanel.setOpaque(false);    
        treePanel.setBackground(treeTable.getBackground());
        treePanel.setBorder(new LineBorder(treeTable.getBackground()));
        treePanel.add(treeScrollPane, STRINGS[73]);
        
        return treePanel;
    }
    
    /**
    *   Builds the details panel that is placed into the details dialog.
    */
    @SuppressWarnings("serial")
    private JPanel buildDetails() {

        /* keep the width to the viewport so it is not too wide */
        detailsPanel = new JPanel(new BorderLayout()) {
                @Override
                public Dimension getPreferredSize() {
                // The preferred width follows the viewport width, so the details fit the dialog
                // instead of scrolling sideways; the computed height is kept.
                Dimension size = super.getPreferredSize();
                if(getParent() instanceof JViewport) {
                        size.width = ((JViewport)getParent()).getWidth();
                }
                return size;
                }
                };                               
                        
        detailsPanel.setOpaque(false);
        detailsPanel.setBorder(null);
        
        detailsScrollPane = new JScrollPane(detailsPanel);
        detailsScrollPane.getHorizontalScrollBar().setFocusable(false);
        detailsScrollPane.getVerticalScrollBar().setFocusable(false);
        // Both scroll bars move 20 pixels per unit step.
        detailsScrollPane.getVerticalScrollBar().setUnitIncrement(20);
        detailsScrollPane.getHorizontalScrollBar().setUnitIncrement(20);
        detailsScrollPane.getHorizontalScrollBar().setName(new String(
                                                         STRINGS[95]));
                
        detailsScrollPane.getVerticalScrollBar().setName(new String(
                                                         STRINGS[92]));
        // Kept in a field so that FocusJEditorPane's Up and Down keys can move this scroll bar
        // directly.
        detailsScrollBar = detailsScrollPane.getVerticalScrollBar();
        
        detailsScrollPane.setName(STRINGS[94]);
        detailsScrollPane.getViewport().setOpaque(false);
        detailsScrollPane.setOpaque(false);        
        detailsScrollPane.setBorder(null);
        
        /*
         * Select a row in the table.
         */
        treeTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {

                    @Override
                    public void valueChanged(ListSelectionEvent e) {

                        // Only the lowest selected index is used. An empty selection leaves the
                        // details unchanged.
                        ListSelectionModel lsm = (ListSelectionModel)e.getSource();

                        if (!lsm.isSelectionEmpty()) {
                            int selectedRow = lsm.getMinSelectionIndex();
                            doTreeTableSelection(selectedRow);
                        }
                    }
                });
     
        detailsWrapper = new JPanel(new BorderLayout());
        detailsWrapper.setOpaque(false);
        detailsWrapper.add(detailsScrollPane, STRINGS[93]);   
        // The dialog content asks for 300 by 300 pixels; DetailsDialog's minimum size can enlarge
        // it.
        detailsWrapper.setPreferredSize(new Dimension(300, 300));
        detailsWrapper.setBorder(new LineBorder(Color.WHITE));
        
        return detailsWrapper;
    }
    
    /**
    *   Builds the unscrollable portion of the disk space region.
    *
    *   @return The disk space panel.
    */
    private JPanel buildDiskSpace() {
    
        // The decimal separator follows Install.locale.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Install.locale);
                
        swSpaceLabel = new JLabel(Messages.getString(
                                       STRINGS[84]) + STRINGS[81]);
        swSpaceLabel.setFocusable(false);        
        swSpaceLabel.setFont(new Font(Install.fontFamily, Font.BOLD,
                swSpaceLabel.getFont().getSize()));
        
        // Value labels start from the current required sizes, formatted by formatSpaceRequired.
        swRequiredValue = new JLabel(formatSpaceRequired(requiredSpace),
                SwingConstants.RIGHT);
        swRequiredValue.setFocusable(false);
        swRequiredValue.setHorizontalAlignment(SwingConstants.RIGHT);
        swRequiredValue.setFont(new Font(Install.fontFamily, Font.PLAIN,
                swRequiredValue.getFont().getSize()));
        
        docRequiredValue = new JLabel(formatSpaceRequired(requiredDocSpace));
        docRequiredValue.setFocusable(false);
        docRequiredValue.setHorizontalAlignment(SwingConstants.RIGHT);
        docRequiredValue.setFont(new Font(Install.fontFamily, Font.PLAIN,
                docRequiredValue.getFont().getSize()));

        // With disk space checking disabled, the available row holds empty labels, which also
        // measure zero in getLongerWidth.
        if (!diskSpaceDisabled) {
            availableSpaceLabel = new JLabel(Messages.getString(
                                        STRINGS[82]) + STRINGS[83]);
            // Text is the whole number, then the locale's decimal separator, then a localized
            // suffix. For example, 120 with a comma separator gives "120," followed by the suffix.
            availableValue = new JLabel((Long.toString(availableSpace)
                                    + dfs.getDecimalSeparator()
                                    + "" + Messages.getString(
                                       STRINGS[78])),
                    SwingConstants.RIGHT);
        } else {
            availableSpaceLabel = new JLabel("");
            availableValue = new JLabel("",
                    SwingConstants.RIGHT);
        }

        availableSpaceLabel.setFocusable(false);               
        availableSpaceLabel.setFont(new Font(Install.fontFamily, Font.BOLD,
                availableSpaceLabel.getFont().getSize()));
        
        availableValue.setFocusable(false);
        availableValue.setHorizontalAlignment(SwingConstants.RIGHT);        
        availableValue.setFont(new Font(Install.fontFamily, Font.PLAIN,
                availableValue.getFont().getSize()));
        
        // The warning label starts empty; adjustTable fills it with diskSpaceWarningText when
        // there is a shortage.
        warningLabel = new JLabel("");
        warningLabel.setFocusable(false);        
        warningLabel.setFont(new Font(Install.fontFamily, Font.BOLD,
                warningLabel.getFont().getSize()));
        
        diskSpaceModel = new DiskSpaceTableModel();
        final JTable diskSpaceTable = new JTable(diskSpaceModel);
        diskSpaceTable.setFocusable(false);        
        // Every cell value is a JLabel, so getColumnClass reports JLabel and this renderer paints
        // the model's own labels.
        diskSpaceTable.setDefaultRenderer(JLabel.class, new LabelRenderer());
        diskSpaceTable.setBackground(Color.WHITE);
        diskSpaceTable.setOpaque(true);
        diskSpaceTable.setCellSelectionEnabled(false);
        /* hide the table header */
        diskSpaceTable.setTableHeader(null);
        
        // Each column is pinned to the text width of the wider of its two labels, measured now.
        // Text set later does not change the width.
        int longerWidth = getLongerWidth(swSpaceLabel,
                availableSpaceLabel);
        diskSpaceTable.getColumnModel().getColumn(0).setMinWidth(longerWidth);
        diskSpaceTable.getColumnModel().getColumn(0).setMaxWidth(longerWidth);
        
        longerWidth = getLongerWidth(swRequiredValue,
                availableValue);
        diskSpaceTable.getColumnModel().getColumn(1).setMinWidth(longerWidth);
        diskSpaceTable.getColumnModel().getColumn(1).setMaxWidth(longerWidth);
   
        //Panel to hold table and warning label
        JPanel tableAndWarningPanel = new JPanel(new BorderLayout());
        tableAndWarningPanel.setFocusable(false);        
        tableAndWarningPanel.setOpaque(false);
        // The table and the warning label go into separate BorderLayout regions given by STRINGS.
        tableAndWarningPanel.add(diskSpaceTable, STRINGS[80]);
        tableAndWarningPanel.add(warningLabel, STRINGS[79]);
        tableAndWarningPanel.setBorder(new EmptyBorder(10,0,0,0));
        
        return tableAndWarningPanel;
    }
    
    /**
    *   Utility to get the width of the wider of the two label texts.
    */
    private int getLongerWidth(JLabel label1, JLabel label2) {

        // Each label is measured with its own font metrics over its full text, so bold captions
        // and plain values are measured correctly. Empty text measures 0.
        String str = label1.getText();
        int len = str.length();
        FontMetrics fm = label1.getFontMetrics(label1.getFont());
        int label1Width = fm.charsWidth(str.toCharArray(), 0, len);

        str = label2.getText();
        len = str.length();
        fm = label2.getFontMetrics(label2.getFont());
        int label2Width = fm.charsWidth(str.toCharArray(), 0, len);

        // On a tie label2's width is returned, which equals label1's.
        return label1Width > label2Width ? label1Width : label2Width;        
    }
    
    /**
    *   A utility method to format the required space, with a minimum
    *   of 0.1 shown for any non-zero value.
    *
    *   @param requiredSpace
    *   @return formatted space as string
    */
    public String formatSpaceRequired(long requiredSpace) {
    
        // Divides by 1000.0, then raises any non-zero result below 0.1 to 0.1 so that a small size
        // never shows as zero. For example 42 gives 0.042 and then 0.1, 2500 gives 2.5, and 0
        // stays 0.
        double space = requiredSpace/1000.0;
        
        if(space != 0 && space < 0.100) {
           space = 0.100; 
        }
                
        // The pattern from STRINGS is applied with Install.locale, so the decimal separator is
        // localized, and a localized unit text is appended.
        String requiredSize = String.format(Install.locale, STRINGS[86], Double.valueOf(space));

        return requiredSize + Messages.getString(
                    STRINGS[85]) ;
    }
    
    /**
    *   Returns an int value indicating if a warning and if red colored
    * numbers should be used.
    *
    *   @return Returns an integer value indicating what kind of warning
    * should be shown.
    */
    public int diskSpaceWarning() {
        
        /* Don't bother with calculation if disk space disabled */
        if (diskSpaceDisabled) {
            // 0 means no warning. The other results are 4 (software and documentation both
            // flagged), 2 (software only) and 1 (documentation only), and adjustTable colors
            // labels from these.
            return 0;
        }
        
        // Required sizes are divided by 1000.0 before being compared with the available figures.
        double requiredSWSpace = getSWSpaceRequired()/1000.0;
        double requiredDocSpace = getDocSpaceRequired()/1000.0;         
        
        // Check if SW and DOC fit together on the same drive.
        if (Settings.getInstance().isSeparateDocPath() &&
            sameDrive() &&
            (requiredSWSpace + requiredDocSpace) > availableSpace) {
            // With documentation on a separate path but on the same drive, the combined need must
            // fit the software drive. For example 3.0 + 2.5 against 5 gives 4.
            return 4;   
        }

        // Check if neither SW nor DOC fit on their available space.
        if ((requiredSWSpace) > availableSpace &&
            Settings.getInstance().isSeparateDocPath() &&
            (requiredDocSpace) > availableDocSpace) {
            // On separate drives, code 4 is also returned when neither the software nor the
            // documentation fits its own free space.
            return 4;
        }

        // Check if SW does not fit on available space
        if ((requiredSWSpace) > availableSpace) {
            // Otherwise a software shortage alone gives 2. This also covers documentation sharing
            // the software path, because getSWSpaceRequired has already added the documentation
            // size.
            return 2;
        }
            
        // Check if DOC does not fit on available space.
        if (Settings.getInstance().isSeparateDocPath() &&
            (requiredDocSpace) > availableDocSpace) {
            // The documentation size is checked on its own only with a separate documentation
            // path, and gives 1.
            return 1;
        }

        // No warning.
        return 0;
    }
    
    /**
    *   Determines if the software and documentation paths are on the
    *   same drive.
    *
    *   @return true if on the same drive
    */
    private boolean sameDrive() {
        
        /* Don't bother if DiskSpaceDisabled or not installing doc to a
           different path */
           
        if(diskSpaceDisabled || 
            !Settings.getInstance().isSeparateDocPath()) {
            // Without a separate documentation path there is no second drive to compare, so the
            // answer is false.
            return false;
        } else if(Install.isEnabled2()) {
           
            // When Install.isEnabled2 holds, both target paths are made absolute and each is
            // climbed to a root. Otherwise the final line treats equal available figures for both
            // targets as the same drive.
            File selectedPath = new File(Settings.getInstance().getTargetPath());
            selectedPath = selectedPath.getAbsoluteFile();
            
            File docsSelectedPath = new File(Settings.getInstance().getDocTargetPath());
            docsSelectedPath = docsSelectedPath.getAbsoluteFile();

            /* Drill down selectedPath */
            if( !TreeDirChooser.isRoot(selectedPath) ) {
                // Climbs parent by parent until TreeDirChooser.isRoot accepts a directory or no
                // parent is left, then the two roots are compared with File.equals.
                while( (selectedPath.getParent() != null) ) {
                    selectedPath = selectedPath.getParentFile();
                    if( TreeDirChooser.isRoot(selectedPath) ) break;
                }
            }
            
            /* Drill down docsSelectedPath */
            if( !TreeDirChooser.isRoot(docsSelectedPath) ) {
                while( (docsSelectedPath.getParent() != null) ) {
                    docsSelectedPath = docsSelectedPath.getParentFile();
                    if( TreeDirChooser.isRoot(docsSelectedPath) ) break;
                }
            }
            
            /* compare roots */
            return selectedPath.equals(docsSelectedPath);
            
        }
        
        /* was evaluated based on the space available numbers */
        return (availableSpace == availableDocSpace);        
    
    }
            
    /**
    *   This is the listener method for setting available disk space.
    *
    *   @param msg the disk space message
    */
    @Override
    public void setDiskSpaceAvailableMsgSent(IPWSetDiskSpaceAvailableMsg msg) {
        
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Install.locale);
        
        // Both figures are stored even before the labels exist; buildDiskSpace reads
        // availableSpace when it builds them.
        availableSpace = msg.getSize();

        availableDocSpace = msg.getDocSize();

        // availableValue is null before the first build.
        if (null != availableValue) {
            // Same format as in buildDiskSpace, but the suffix comes from a different key. The
            // warning is recomputed on the next adjustTable call.
            availableValue.setText(Long.toString(availableSpace)
                                            + dfs.getDecimalSeparator()
                                            + "" + Messages.getString(STRINGS[91]));
        }
    }
    
    /**
    *    This is the listener method for setting disk space required.
    */
    @Override
    public void diskSpaceRequiredMsgSent(IPWDiskSpaceRequiredMsg msg) {
        
        // Stores the raw sizes; adjustTable then applies the install option and redraws the values
        // and the warning.
        requiredSpace = msg.getSize();

        requiredDocSpace = msg.getDocSize();
        
        adjustTable();
    }
    
    /**
    *   Returns the total SW space required.
    *
    *   @return the total SW space required
    */
    private long getSWSpaceRequired() {
    
        // Documentation-only installs need no software space, and when documentation shares the
        // software path its size is added. For example, with 3000 and 1500 and no separate path,
        // the result is 4500; for documentation-only it is 1500.
        long totalSpace = requiredSpace;
        
        if( (Settings.getInstance().getInstallOption().equals(
                    PersistentSettingsListener.documentationOnlyOption)) ) {
            totalSpace = 0;
        } 
        
        if( !Settings.getInstance().isSeparateDocPath() ) {
            totalSpace += getDocSpaceRequired();
        }

        return totalSpace;
    }
    
    /**
    *   Returns the total doc space required.
    *
    *   @return the total doc space required
    */
    private long getDocSpaceRequired() {

        // Software-only installs need no documentation space; otherwise the raw documentation size
        // is returned unchanged.
        long totalDocSpace = requiredDocSpace;
        
        if( (Settings.getInstance().getInstallOption().equals(
                    PersistentSettingsListener.softwareOnlyOption)) ) {
            totalDocSpace = 0;
        }
        
        return totalDocSpace;
    }
    
    /**
    *   Fires when the disk space or requirements are changed.
    */
    public void adjustTable() {
                
        // Both texts are formatted from the option-adjusted sizes, even if the labels do not exist
        // yet.
        String lSreq = formatSpaceRequired(getSWSpaceRequired());
        String lDreq = formatSpaceRequired(getDocSpaceRequired());

        // Nothing is updated until buildDiskSpace has created the labels.
        if (null != swRequiredValue && null != warningLabel) {

            int warning = diskSpaceWarning();

            if (warning != 0) {

                // Codes 4 and 2 color the software required and available values red; codes 4 and
                // 1 color the documentation value red. The warning label turns red with the fixed
                // warning text.
                if (warning == 4 || warning == 2) {
                    swRequiredValue.setForeground(Color.red);
                    availableValue.setForeground(Color.red);
                }
                swRequiredValue.setText(lSreq);

                if (warning == 4 || warning == 1) {
                    docRequiredValue.setForeground(Color.red);
                }
                docRequiredValue.setText(lDreq);

                warningLabel.setForeground(Color.red);
                warningLabel.setText(
                                    diskSpaceWarningText);

            } else {
                // With no warning, every label takes defaultForeground and the warning text is
                // cleared.
                swRequiredValue.setForeground(defaultForeground);
                swRequiredValue.setText(lSreq);

                availableValue.setForeground(defaultForeground);

                docRequiredValue.setForeground(defaultForeground);
                docRequiredValue.setText(lDreq);

                warningLabel.setForeground(defaultForeground);
                warningLabel.setText("");

            }
            
            // The table paints its cells from the model's labels, so a data change makes it
            // repaint with the new text and colors.
            if(null != diskSpaceModel) {
                diskSpaceModel.fireTableDataChanged();
            }
        }
    }
    
    /**
    *   Called when a selection is made in the table.
    *
    *   @param row - the selected row
    */
    public void doTreeTableSelection(int row) {
                
        /* Switch out to more detailed columns */
        IPWTreeModel treeModel = (IPWTreeModel)tree.getModel();
        
        // The previous row is first passed to showMoreDetails with 0, before the new row gets 9 or
        // 10 below. On the first call lastSelectedRow is -1.
        treeModel.showMoreDetails(tree, lastSelectedRow, 0);
        
        /* Only switch detail row if we just chose a new one */
        if (row != lastSelectedRow) {
            // Rebuilding the pane only for a new row keeps the current pane when the same row
            // comes back, as it does when detailButtonClicked calls with lastSelectedRow.
            h_switchDetails(row);
        }
        
        /* Show more details columns in dialog */
        if (detailsDialog.isVisible()) {                           
            // The new row gets 9 while the dialog is showing and 10 while it is hidden.
            treeModel.showMoreDetails(tree, row, 9);
        } else {
            treeModel.showMoreDetails(tree, row, 10);
        }
        
        tree.validate();
        tree.repaint();
        InstallGUI.repaintGUI();
    }
    
    /**
    *   Switches to the details of another row.
    *
    *   @param row - the row representing the release selected and the
    * details to show.
    */
    private void h_switchDetails(int row) {
                
        // Records the row first, so a repeat call from doTreeTableSelection skips the rebuild.
        lastSelectedRow = row;
        detailsPanel.removeAll();
        
        IPWTreeModel treeModel = (IPWTreeModel)tree.getModel();

        // A new FocusJEditorPane replaces the detailsPane field on every switch.
        detailsPane = new FocusJEditorPane();

        // The content type comes from STRINGS, and the text is column 5 of the row in the tree
        // model.
        detailsPane.setContentType(STRINGS[96]);
        detailsPane.setOpaque(true);
        detailsPane.setEditable(false);
        detailsPane.setText(treeModel.getValueAt(tree,
                row, 5).toString());
        // Putting the caret at 0 keeps the view at the top of the new document.
        detailsPane.setCaretPosition(0);
        detailsPane.setBorder(new LineBorder(Color.WHITE));

        JScrollPane detailsScrollPane = new JScrollPane(detailsPane);

        detailsScrollPane.setAutoscrolls(true);
        
        detailsPanel.add(detailsScrollPane, STRINGS[97]);

        // When the panel sits in the dialog's scroll pane, that pane also scrolls back to its
        // top-left corner.
        if(detailsPanel.getParent() instanceof JViewport) {
            ((JViewport)detailsPanel.getParent()).setViewPosition(
                    new Point(0, 0));
        }
        
        detailsPanel.validate();
        
    }
    
    /**
    *   Called when a button in the table is clicked: opens the details
    * dialog or scrolls the details to the matching section.
    */
    public void doTableButtonClicked() {

        /* If the details editor pane exists... */
        if (detailsPane instanceof FocusJEditorPane) {

            FocusJEditorPane detailsPane =
                    (FocusJEditorPane) this.detailsPane;
                                    
            // The editing column tells which table button was pressed. Column 1 toggles the
            // details dialog, and columns 2 and 3 scroll to the notes and operating system section
            // anchors named by InstallEngine. Nothing happens before a row has created a
            // detailsPane.
            switch (treeTable.getEditingColumn()) {
                case 1:
                    // doClick flips the toggle and runs its action, so the button state and the
                    // dialog stay in step.
                    detailsToggle.doClick();
                    break;
                case 2:
                    detailsPane.scrollToTag(InstallEngine.notesSectionText);
                    break;
                case 3:
                    detailsPane.scrollToTag(InstallEngine.osSectionText);
                    break;
                default:
                    break;
            }
        }
    }    
    
    /**
     * Reapplies the product selections to the rows of the tree and
     * selects updates and documentation based on the MSI options.
     */
     private void refreshSelectedProducts() {
               
        ProductInfo[] prInfo = null; 
         
        // For each product selection the current checks are saved, all are cleared, and then they
        // are reapplied against the rebuilt tree. Null selections and null outputs are skipped.
        for (Iterator iterator = productList.iterator();
             iterator.hasNext();) {
             
            ProductSelection ps = (ProductSelection) iterator.next();
            if (null == ps) {
                continue;
            }

            prInfo = ps.getOutputs();
            if (null == prInfo) {
                continue;
            }

            for (int x = 0; x < prInfo.length; x++) {
                // Saving runs before the deselect loop, which clears the live selection, so
                // wasSelected below still reports the earlier state.
                prInfo[x].saveSelection();
            }
            
            /* deselect the previously selected products */            
            for (int x = 0; x < prInfo.length; x++) {
                if( prInfo[x].wasSelected() ) {                                        
                    prInfo[x].setSelected(false, prInfo[ x ].getSelectionLabel() );                                                         
                    // Each change is also broadcast, so listeners update together with the tree.
                    CPMessageBroker.sendMessage(new IPWProductSelectMsg(false,
                                                prInfo[x]));                    
                }
            }
            
            // haveMSI is true when a product configuration lists products. The second and third
            // cases below apply only when it is false.
            boolean haveMSI = (null != Settings.getInstance().getProductConfig() &&
                    Settings.getInstance().getProductConfig().hasProducts());
        
            /* go back and select the products again */
            for (int x = 0; x < prInfo.length; x++) {

                // hadMSI is true for non-optional products.
                boolean hadMSI = !prInfo[x].isOptional();
                
                // Case 1: previously selected and still available. Without a configuration, a
                // non-component labeled UPDATES is only relabeled BY_DEFAULT and not reselected;
                // anything else is reselected with its own label.
                if (prInfo[x].wasSelected() &&
                    prInfo[x].isAvailable()) {

                    if (!haveMSI &&
                        prInfo[x].getSelectionLabel() == SelectionLabel.UPDATES &&
                        !prInfo[x].isComponent()) {

                        prInfo[x].setSelectionLabel(SelectionLabel.BY_DEFAULT);
                    } else {
                        prInfo[x].setSelected(true, prInfo[x].getSelectionLabel());
                        CPMessageBroker.sendMessage(new IPWProductSelectMsg(true,
                                                    prInfo[x]));
                    }
                } else if (!haveMSI &&
                    (prInfo[x].getSelectionLabel() == SelectionLabel.BY_DEFAULT
                        || prInfo[x].getSelectionLabel() == SelectionLabel.DEPENDENCY) &&
                     prInfo[x].isComponent() &&
                     prInfo[x].isAvailable()) {

                    // Case 2: an available component labeled BY_DEFAULT or DEPENDENCY is selected
                    // as UPDATES when the SBT option is set. The options are requested again for
                    // each such product.
                    CPGetMSIOptionsMsg getMSIOpts = CPGetMSIOptionsMsg.getInstance();
                    CPMessageBroker.sendMessage(getMSIOpts);
                    if (getMSIOpts.getSBT()) {
                        prInfo[x].setSelected(true, SelectionLabel.UPDATES);                    
                        CPMessageBroker.sendMessage(new IPWProductSelectMsg(true,
                                                    prInfo[ x ]));
                    }
                } else if (!haveMSI &&
                    !hadMSI &&
                    (prInfo[x].getSelectionLabel() == SelectionLabel.BY_DEFAULT
                        || prInfo[x].getSelectionLabel() == SelectionLabel.DEPENDENCY) &&
                    prInfo[x].getLevel() == 1 &&
                    prInfo[x].isAvailable()) {

                    // Case 3: an available optional product at level 1 with those labels is
                    // selected as LATEST when the SBLF option is set.
                    CPGetMSIOptionsMsg getMSIOpts = CPGetMSIOptionsMsg.getInstance();
                    CPMessageBroker.sendMessage(getMSIOpts);
                    if (getMSIOpts.getSBLF()) {
                        prInfo[x].setSelected(true, SelectionLabel.LATEST);
                        CPMessageBroker.sendMessage(new IPWProductSelectMsg(true,
                                                                            prInfo[ x ]));
                    }
                }
        
            }
        
        }
        // One repaint covers all changes made across every product selection.
        InstallGUI.repaintGUI();
    }
    
    /**
    *   Expand or collapse all product rows in the tree.
    * 
    *   @param expand - true if all rows should be expanded, false if all
    *  rows should be collapsed.
    */
    private void expandAllProducts(boolean expand) {
        
        //not expand, collapse all
        if(!expand) {
            // Collapses from the last row upward, so the indexes of rows not yet visited stay
            // valid as rows disappear.
            for(int index = tree.getRowCount() - 1; index >= 0; index--){
                tree.collapseRow(index);
            }
            return;
        }
        
        // Expands downward and reads the row count again on each pass, so rows uncovered by one
        // expansion are expanded later in the same loop and the whole tree opens in one call.
        for(int index = 0; index < tree.getRowCount(); index++) {
            tree.expandRow(index);
        }
        
    }
                        
    /**
    *   Is the current state of the tree in a valid state to allow
    * moving past this point.
    *
    * @return boolean
    */
    @Override
    public boolean isValidExitState() {
        
        // notSelected gathers the names of checked non-component products whose license is
        // required, notSaved gathers names whose license save failed, and toList gathers license
        // files that match installed entries.
        StringBuffer notSelected = new StringBuffer();
        StringBuffer notSaved = new StringBuffer();
        ArrayList toList = new ArrayList();
        ArrayList licenseEntries = null;
        
        TreePath rootPath = null;
        IPWTreeNode rootObj = null;
        IPWTreeNode releasesNode = null;
                            
        /* keep track of licenses that could not be saved */
        boolean productsNotSaved = false;
        /* keep track of release not selected */
        boolean notSelectedFound = false;
        /* true flag when all releases are unselectable for the patch */
        boolean patchfoc = false;
        
        // The skip-validation setting bypasses every check below.
        if(Settings.getInstance().isSkipValidation()) {
            return true;
        } 
                             
        // Cannot move on if no tree table created
        if(tree.getRowCount() <= 0) {
            // An empty tree blocks the move without showing a dialog.
            return false;
        } else {
            // Row 0 is taken as the releases node and its parent as the root; a missing path shows
            // an error and blocks the move.
            rootPath = tree.getPathForRow(0);
            
            // Cannot move on if no tree available
            if(rootPath == null) {
                // Show failure message
                StringBuffer em = new StringBuffer(Messages.getString(
                                        STRINGS[6]));

                // Dialogs in this method pass 6 or 1 as the first argument and 10 as the
                // timeout-style last argument; each blocking case returns false after its dialog.
                Install.showDialog(6,
                                STRINGS[49],
                                new StringBuffer(Messages.getString(
                                        STRINGS[20])),
                                em, null, 10);

                return false;
            } else {
                releasesNode = (IPWTreeNode)rootPath.getLastPathComponent();
                rootObj = (IPWTreeNode)releasesNode.getParent();
            }
        }        
        
        /* should always be true */
        if(rootLabel.compareTo(rootObj.toString()) 
            != 0) {
                
           // If the root reached from row 0 does not carry rootLabel, an error dialog is shown and
           // the move is refused.
           StringBuffer em = new StringBuffer(Messages.getString(
                                      STRINGS[18]));

            Install.showDialog(6,
                STRINGS[35],
                new StringBuffer(Messages.getString(
                        STRINGS[42])),
                em, null, 10);

            return false;
           
        } 
            
        /* obtain the selected releases */ 
        selectedReleases = new ArrayList();
        // Fills selectedReleases with the checked release selections; getSelectedReleases returns
        // this same list later.
        rootObj.getCheckedList(selectedReleases, false);
                
        // With nothing checked and every release unselectable for the patch, the patch message is
        // recorded and the not-selected path at the end is taken instead of the dialogs below.
        if(selectedReleases.size() <= 0 && rootObj.isAllReleaseUnselectableForPatch()) {

            notSelected.append(
                    Messages.getString(STRINGS[27]));
            
            patchfoc = true;
            notSelectedFound = true;
        }        
        
        // With nothing checked for any other reason, one dialog is chosen by precedence:
        // dependency check disabled, then modify mode, then patch mode, then a general message.
        // Each refuses the move.
        if(selectedReleases.size() <= 0 && !notSelectedFound) {
            
            /* display the message appropriate for the install mode */
            if(Settings.getInstance().isDependencyCheckDisabled()) {
                Install.showDialog(
                        6,
                        STRINGS[7],
                        new StringBuffer(Messages.getString(
                                        STRINGS[55])),
                        new StringBuffer(Messages.getString(
                        STRINGS[45])), null, 10);
                
                return false;
            }
            if (Settings.getInstance().isModifyMode()) {
                Install.showDialog(
                        6,
                        STRINGS[28],
                        new StringBuffer(Messages.getString(
                                        STRINGS[56])),
                        new StringBuffer(Messages.getString(
                                        STRINGS[13])), null, 10);
                
                return false;
            }
            if ( Settings.getInstance().isPatchMode() ) {
                Install.showDialog(
                        6,
                        STRINGS[39],
                        new StringBuffer(Messages.getString(
                                        STRINGS[46])),
                        new StringBuffer(Messages.getString(
                                        STRINGS[29])), null, 10);
                
                return false;
            }
            
            Install.showDialog(6,
                STRINGS[40],
                new StringBuffer(Messages.getString(
                                    STRINGS[4])),
                    new StringBuffer(Messages.getString(
                                    STRINGS[23])), null, 10);            
                      
            return false;
            
        }
           
        /* the license entries are read once */
        int cnt = 0;
        
        ArrayList dependent = null;
        
        // Walks every product of every checked release. cnt ensures that Install.getLicenseEntries
        // is read at most once across the whole loop.
        Iterator selectIterator = selectedReleases.iterator();
        
        while(selectIterator.hasNext()) {
                                
            ProductSelection next = (ProductSelection)selectIterator.next();
            ProductInfo[] items = next.getOutputs();
            
            //for each selected product info, check the license info.                 
            if(items.length > 0) {                    
                
                for(int i = 0; i < items.length; i++) {
                           
                    boolean hasSelectedAncestor = false;
                    
                    // hasSelectedAncestor just mirrors isChecked for this product.
                    if(items[i].isChecked()) {
                        hasSelectedAncestor = true;
                    }
                    
                    // A checked non-component product whose license is required is listed as not
                    // selected, unless Settings.licenseOverride is set.
                    if(hasSelectedAncestor &&
                        !items[i].isComponent() &&
                        items[i].getLicenseData().isRequired()) { 

                        if(!Settings.licenseOverride) {
                            notSelectedFound = true;
                            notSelected.append("\t" + items[i].getName() + "\n");
                        }
                    } 
                    
                    // For a checked product, each product of the same release whose name is in its
                    // dependency list is counted. One that is not yet checked is checked with the
                    // DEPENDENCY label and an information dialog names it.
                    if (!Settings.getInstance().isDependencyCheckDisabled() && hasSelectedAncestor) {
                       
                        dependent = items[i].getDependencies();            

                        if(null != dependent) {                                                                    

                            int matchFound = 0;
                            
                            int dependentSize = dependent.size();

                            for (int j = 0; j < items.length; j++) {
                            
                                // Only products of the same release are searched for dependencies.
                                if (dependent.contains(items[j].getName())) {                                    
                                
                                    /* select the dependencies not yet selected */                                    
                                    if( !items[j].isChecked() ) {
                                        items[j].setSelected(true, SelectionLabel.DEPENDENCY);
                                                                                    
                                        Install.showDialog(
                                                1,
                                                STRINGS[41],
                                                new StringBuffer(Messages.getString(
                                                STRINGS[14])),
                                                new StringBuffer( 
                                                    MessageFormat.format(Messages.getString(
                                                STRINGS[10]),
                                                        items[j].getName(),
                                                        items[ i ].getName())), null,
                                                10);
                                    }
                                
                                    matchFound++;
                                }
                            }
                            
                            // Fewer matches than listed names, for example 3 listed and 2 present,
                            // shows an error dialog. Validation still continues, and this check by
                            // itself does not refuse the move.
                            if(matchFound != dependentSize) {
                                Install.showDialog(
                                        6,
                                        STRINGS[11],
                                        new StringBuffer(Messages.getString(
                                                            STRINGS[54])),
                                        new StringBuffer(
                                                MessageFormat.format(Messages.getString(
                                               STRINGS[63]),
                                                items[i].getName(),
                                                    items[i].getName())), null,
                                        10);                                                                                                                                             
                            }
                        }
                    }
                                            
                    // In batch mode, a checked product that needs provisioning shows an error
                    // dialog naming it; validation continues.
                    if(Settings.getInstance().isBatchMode() &&
                        items[i].needsProvisioning() && 
                        items[i].isChecked()) {
                        
                        Install.showDialog(6,
                            STRINGS[52],
                            new StringBuffer(Messages.getString(
                                            STRINGS[8])),
                                new StringBuffer(Messages.getString(
                                            STRINGS[9])),
                                new ErrorDetail(Messages.getString(
                                 STRINGS[37]) + items[i].getName()), 10);
                        
                    }
                    
                    /* if selected and licensed, check the license data */
                    if(items[i].isChecked() &&
                        (((items[i].getLicenseData().getFeatures() != null 
                    && !items[i].getLicenseData().getFeatures().isEmpty()))
                        || items[i].getLicenseData().getLicenseFile() != null)) {                                                                                                        

                        // License handling applies to checked products with license features or a
                        // license file. Only modified license data, or products flagged needsSave,
                        // are saved.
                        if(items[i].getLicenseData().isModified() ||
                            items[i].needsSave()) {

                            // The busy message sent with 0 is undone by the message sent with 1 at
                            // the end of this block.
                            CPMessageBroker.sendMessage(new CPBusyMsg(Messages.getString(
                                            STRINGS[58]), Messages.getString(
                                                STRINGS[53]), 
                                                    0));

                            boolean saved = true;
                            
                            // A required license under licenseOverride counts as saved without
                            // calling saveLicense.
                            if (items[ i ].getLicenseData().isRequired() && Settings.licenseOverride) {                            
                                saved = true;
                            } else {                                    
                                saved = items[i].saveLicense();
                            }
                                                        
                            // A failed save records the name and any save error, unchecks the
                            // product with the UNSAVED label, and broadcasts the change.
                            if(!saved) {
                                                
                                productsNotSaved = true;
                                notSaved.append(items[i].getName() + "\n");
                                if(!items[i].getSaveError().isEmpty()) {
                                    notSaved.append(items[i].getSaveError());
                                }
                                            
                                items[i].setSelected(false, 
                                    SelectionLabel.UNSAVED);
                                /* uncheck the product whose license was not saved */       
                                CPMessageBroker.sendMessage(new IPWProductSelectMsg(false,
                                            items[i]));
                            }
                        } 
                                
                        // The installed-license comparison runs only when Install.isEnabled2 holds
                        // and there is no license override.
                        if( Install.isEnabled2() &&                                   
                            !Settings.licenseOverride ) {

                            boolean matchFound = false;
                            
                            if(items[i].isChecked()) {
                                // Any checked licensed product here sets the licensed-selection
                                // flag in Settings.
                                Settings.getInstance().setLicensedSelection(true);
                            }
                                
                            // The match search skips strict, automated and product-config runs,
                            // and needs a license file.
                            if(!Settings.getInstance().isStrictMode() &&
                                !Settings.getInstance().isAutomated() &&
                                !Settings.getInstance().hasProductConfig() &&
                                items[i].isChecked() && items[i].getLicenseData().getLicenseFile() != null) {
                        
                                // see if the license matches any installed license entry
                                if(cnt == 0) {
                                    // The first product to reach here loads the installed entries;
                                    // later products reuse the same list.
                                    licenseEntries = Install.getLicenseEntries(true);
                                    cnt++;
                                } 
                                
                                AppPaths appPaths = new AppPaths(items[i].getLicenseData()
                                    .getLicenseFile()); 
                                String names = "";
                                                                         
                                if(!licenseEntries.isEmpty()) {
                                            
                                    Iterator iterator = licenseEntries.iterator();
                                                
                                    while(iterator.hasNext()) {

                                        LicenseEntry entry = 
                                                (LicenseEntry) iterator.next();

                                        // For each installed entry, a path from this product's
                                        // license file is chosen: its primary path when the
                                        // entry's own primary and secondary agree, otherwise its
                                        // secondary path. Any positive matchCount against the
                                        // entry's path counts as a match.
                                        AppPaths lePath = new AppPaths(entry.getPath());                                                                                
                                        String path = "";
                                        
                                        if(lePath.getPrimary().equals(lePath.getSecondary())) {
                                            path = (appPaths.getPrimary());
                                        } else {
                                            path = appPaths.getSecondary();
                                        }
                                        
                                        int areEqual = (new AppPaths(path)).matchCount(entry.getPath());                                                      
                                        
                                        if(areEqual > 0) {
                                            matchFound = true;
                                            if(!names.isEmpty()) {
                                            // Names of matching entries are joined with a
                                            // separator from STRINGS.
                                            names += STRINGS[30] + entry.getName();
                                            } else {
                                            names = entry.getName();
                                            }
                                        }
                                    }                                        
                                }
                                
                                // A match adds one line to toList: the product name, a label, the
                                // license file and a suffix. Batch mode uses a shorter suffix
                                // built from a different key.
                                if(matchFound) {
                                    String se = Messages.getString(STRINGS[5])
                                        + names + 
                                        STRINGS[21];
                                     
                                    if(Settings.getInstance().isBatchMode()) {
                                        se = Messages.getString(STRINGS[33]) + names;
                                    }
                                             
                                    toList.add(items[i].getName()
                                        + Messages.getString(
                                                STRINGS[26]) + items[i].getLicenseData().getLicenseFile()
                                            + se);
                                }
                            }                                                                                              
                        }

                        // Reset so progress will display
                        CPMessageBroker.sendMessage(new CPBusyMsg("", "", 1));                        
                    }
                }
            }
        } 
        
        // Any listed product blocks the move in MODE_NORMAL; other view modes skip this whole
        // block.
        if (notSelectedFound && viewMode == MODE_NORMAL) {

            /* Back-end error, simply exit */
            if (Settings.getInstance().isBatchMode()
                    && Install.showDialog(6, STRINGS[12],
                            new StringBuffer(Messages.getString(STRINGS[47])),
                            new StringBuffer(Messages.getString(STRINGS[44])),
                            new ErrorDetail(Messages.getString(STRINGS[59]) + notSelected), 10) == 10) {

                // In batch mode, exit messages are sent only if the dialog returns 10. Execution
                // then reaches the automated check below.
                CPMessageBroker.sendMessage(CPExitMsg.getInstance());
                CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
            }

            /* attach error details to message and exit */
            if (Settings.getInstance().isAutomated()) {

                // Automated runs show the error with its details and send the exit messages. They
                // then leave this block without returning and continue to the remaining checks.
                Install.showDialog(6, STRINGS[38], new StringBuffer(
                        Messages.getString(STRINGS[25])), new StringBuffer(
                        Messages.getString(STRINGS[15])), new ErrorDetail(
                        Messages.getString(STRINGS[43]) + notSelected), 10);

                CPMessageBroker.sendMessage(CPExitMsg.getInstance());
                CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
            } else {

                /* patch scenario, no release can be selected */
                if (patchfoc) {
                    // The patch case shows its own message without the list of names.
                    Install.showDialog(6, STRINGS[51], new StringBuffer(
                            Messages.getString(STRINGS[36])), new StringBuffer(
                            Messages.getString(STRINGS[57])), new ErrorDetail(
                            Messages.getString(STRINGS[61])), 10);
                    return false;
                }

                // The general case lists the collected names in the error details.
                Install.showDialog(6, STRINGS[62], new StringBuffer(
                        Messages.getString(STRINGS[64])), new StringBuffer(
                        Messages.getString(STRINGS[48])), new ErrorDetail(
                        Messages.getString(STRINGS[17]) + notSelected), 10);
                return false;
            }
        }

        //notify user if any of the licenses could not be saved
        if(productsNotSaved) {
            
            // A help locator is placed before the details when help is available.
            String locator = "";

            if(Install.hasHelp()) {
                locator = Messages.getString(STRINGS[60]);
            }

            // Unsaved licenses are reported except in automated runs, and they block the move only
            // in strict mode.
            if (!Settings.getInstance().isAutomated()) {
                Install.showDialog(6,
                    STRINGS[16],
                    new StringBuffer(Messages.getString(
                                    STRINGS[22])),
                    new StringBuffer(Messages.getString(
                               STRINGS[31])),
                    new ErrorDetail(locator +
                                   Messages.getString(
                         STRINGS[32]) + notSaved), 10);
            }
            if(Settings.getInstance().isStrictMode()) {
                return false;
            }
        }
        
        boolean checkConflicts = false;
       
        /* request the MSI options */
        CPGetMSIOptionsMsg getMSIOpts = CPGetMSIOptionsMsg.getInstance();
        // Conflict checking runs only when the MSI options ask for it, and a failed
        // IPWCheckProductSelectionMsg refuses the move.
        CPMessageBroker.sendMessage(getMSIOpts);
        checkConflicts = getMSIOpts.getCheckConflicts();
                                      
        if(checkConflicts) {

            /* check the product selection for conflicts */
            IPWCheckProductSelectionMsg valMsg = new IPWCheckProductSelectionMsg();
            CPMessageBroker.sendMessage(valMsg);
            if(!valMsg.isSuccess()) {
                return false;
            }
        }

        // Matching installed licenses are reported in an informational dialog with the list, and
        // do not block the move.
        if (toList.size() > 0) {
            Install.showDialog(1, 
                    STRINGS[19],
                    new StringBuffer(Messages.getString(
                                            STRINGS[34])),
                    new StringBuffer(Messages.getString(
                                           STRINGS[50])),
                    new ErrorDetail(Messages.getString(
                          STRINGS[24])),
                    10,
                    toList);
                                                        
        }
        
        // Interactive runs close the details dialog once the move is allowed.
        if(!Settings.getInstance().isBatchMode() && !Install.isSilent()
                && !Settings.getInstance().isAutomated()) {
            this.closeDetailWindow();
        }
        
        return true;
    }
    
    /**
    *   Call this on cleanup of the CA (Content Area) object.
    */
    public void removeDetailsDlg() {
        // Hides the dialog and unselects the toggle; the dialog object itself is kept.
        closeDetailWindow();
    }
    
    /**
    *   Deselects the details button and hides the details dialog.
    */
    private void closeDetailWindow() {
        // Unselecting the toggle first makes detailButtonClicked take its hide branch.
        if(null != detailsToggle) {
            this.detailsToggle.setSelected(false);
        }
        
        // Skipped when no dialog exists, as in batch, silent or automated runs.
        if(null != detailsDialog) {
             this.detailButtonClicked();
        }
    }
    
    /**
     * Shows or hides the dialog to match the toggle and swaps the tooltip. It then calls
     * doTreeTableSelection again, so the row's detail setting follows the dialog's visibility.
     */
    private void detailButtonClicked() {
        
        if(null != detailsPane)
            detailsPane.requestFocusInWindow();
            
        if (detailsToggle.isSelected()) {
            detailsPane.requestFocusInWindow();
            detailsDialog.setVisible(true);        
            detailsToggle.
                setToolTipText(Messages.getString(
                     STRINGS[89]));
            // toFront after setVisible keeps the dialog above the main window.
            detailsDialog.toFront();
        } else {
            detailsDialog.setVisible(false);           
            detailsToggle.setToolTipText(Messages.getString(
                                                        STRINGS[90]));
        }
        
        // With the same row, doTreeTableSelection skips h_switchDetails and only reapplies
        // showMoreDetails with the value for the new visibility.
        doTreeTableSelection(lastSelectedRow);
    }
    
    /**
    *   Called from outside of this class to obtain release info for
    * installation.
    *
    *   @return the selected releases for install.
    */
    public ArrayList getSelectedReleases() {
        // Null until isValidExitState has passed its early checks; resetScreen sets it to null
        // again.
        return selectedReleases;
    }

    /**
    *   Called to obtain disk space requirements.
    *
    *   @return the required disk space.
    */
    public long getRequiredDiskSpace() {
        // Returns the option-adjusted software figure, which includes documentation when it shares
        // the software path.
        return getSWSpaceRequired();
    }

    /**
    *   Called to obtain doc disk space requirements.
    *
    *   @return the doc part of required disk space.
    */
    public long getRequiredDocDiskSpace() {
        return getDocSpaceRequired();
    }
    
    /**
    *   Called to obtain available disk space.
    *
    *   @return the available disk space.
    */
    public long getAvailableDiskSpace() {
        // Raw value from the last available-space message, or 0 after a rebuild or reset.
        return availableSpace;
    }
    
    /**
    *   Called to obtain doc available disk space.
    *
    *   @return the available doc part of disk space.
    */
    public long getAvailableDocDiskSpace() {
        return availableDocSpace;
    }    
    
    /**
    *   This method is used to retrieve the screen's title.
    *
    *   @return String that is the title of this screen
    */
    @Override
    public String getScreenTitle() {
        return title;
    }

    /**
    *   This is the QA locator used for QA automation.
    *
    *   @return locator
    */
    @Override
    public String getQALocator() {
        
        // Other view modes build the locator from different root and section parts but end with
        // the same qaTag.
        if (viewMode != MODE_NORMAL) { 
            return InstallGUI.appTitle + STRINGS[88] +
                InstallGUI.appTitle + STRINGS[87] +
                InstallGUI.appTitle + qaTag;
        }
            
        // intern returns the canonical instance for this text.
        return qaLocatorBase.intern();
    }
    
    /**
    *   This method is the listener for the source repository info of a
    * new source.
    */
    @Override
    public void setSourceRepoInfoMsgSent(IPWSetSourceRepoInfoMsg msg) {
        // Only stored here; the next setTable compares its id through differentSource, and
        // buildTable copies it into sourceId.
        sourceInfo = msg.getGUIInfo();
    }
    
    /**
    *   This method is used to remove any listeners when Control Panel
    *   is backing out of installation.
    */
    @Override
    public void removeAllMsgListeners() {
        removeMsgListenersHelper();
    }

    /**
    *   This is the helper method of removeAllMsgListeners().
    */
    private void removeMsgListenersHelper() {
        // Removes each registration the constructor can make, including the available-space
        // listener.
        CPMessageBroker.removeMsgListener(IPWSetDiskSpaceAvailableMsg.getInstance(), this);
        CPMessageBroker.removeMsgListener(IPWDiskSpaceRequiredMsg.getInstance(), this);
        CPMessageBroker.removeMsgListener(IPWSetSourceRepoInfoMsg.getInstance(), this);
    }
    
    /**
    *   Frees the tree resources prior to releasing the references.
    */
    private void freeTrees() {
        
        // Frees and nulls the current tree, the kept previous tree and the table, so
        // expandFirstRow then has no previous tree to restore.
        if(tree != null) {
            tree.freeResources();
            tree.removeAll();
            tree = null;
        }
        if(previousTree != null) {
            previousTree.freeResources();
            previousTree.removeAll();
            previousTree = null;
        }
        if(treeTable != null) {
            treeTable.freeResources();
            treeTable = null;
        }
        
    }
    
    /**
    *   This method is used to free up UI resources
    */
    @Override
    public void freeResources() {
        
        /* Remove any of the listeners for this screen */
        removeMsgListenersHelper();
        
        /* free tree resources before releasing references */
        freeTrees();
    }
    
    /**
     * Returns the current details pane's text in the form its content type produces, or null
     * before any row has been shown.
     */
    public String getText() {
        if (detailsPane == null) {
            return null;
        }
        return detailsPane.getText();
    }
    
    /**
    *   This method returns the plain text of the details document.
    */
    public String getTextFromHTML() {
        // Reads the document model rather than getText, so only the plain text is returned. On
        // BadLocationException the stack trace is printed and a localized prefix plus the
        // exception message is returned.
        Document doc = detailsPane.getDocument();
        String text = null;
        int length = doc.getLength();
        try {
            text = doc.getText(0, length);
        } catch (BadLocationException e) {
            e.printStackTrace();
            text = Messages.getString(STRINGS[3]) + e.getMessage();
        }
        return text;
    }

    /**
     * The table is replaced on each rebuild and is null after freeTrees, so callers should not
     * keep it across setTable calls.
     */
    public FocusOOBETreeTable getTable() {
        return this.treeTable;
    }

    
    /**
    * Tree table of the releases with helper methods for the tree rows.
    */
    @SuppressWarnings({
        "unchecked"
    })
    public class FocusOOBETreeTable extends OOBETreeTable 
                        implements FocusListener {
        
        // Shadows the outer tree field: it holds the tree given at construction, and this table
        // keeps using it even if the outer class builds a new one.
        private IPWTree tree = null;
        
        private Border originalBorder = null;
        private Border focusedBorder = null;

        // This class's own message keys, shadowing the outer STRINGS inside it.
        private static final String[] STRINGS;

        static {
            String[] strings = new String[9];
            for (int index = 0; index < strings.length; index++) {
                strings[index] = decode("", 30, 72, 75, 16, 10);
            }
            STRINGS = strings;
        }
                                        
        // Passes the tree and the button action listener to OOBETreeTable, listens to its own
        // focus, and installs the plain header renderer.
        public FocusOOBETreeTable(IPWTree tree, 
                                  ActionListener button) {
        
            super(tree, button);                                          
            
            this.tree = tree; 

            /* Add focus listener */
            this.addFocusListener(this);
            
            this.getTableHeader().setDefaultRenderer(new PlainTableHeaderRenderer());
        }

        /**
        *   Shows a tooltip over the first column of unselectable rows.
        */
        @Override
        public String getToolTipText(MouseEvent e) {
            // Column 0 over an unselectable IPWTreeNode gets a fixed message. Any other cell, or a
            // row without a path, falls through to the table's default tooltip.
            int row = rowAtPoint(e.getPoint());
            if (0 == columnAtPoint(e.getPoint())) {
                TreePath path = tree.getPathForRow(row);
                if (null != path) {
                    TreeNode node = (TreeNode)path.getLastPathComponent();
                    if (null != node && node instanceof IPWTreeNode
                            && ((IPWTreeNode)node).isUnselectable()) {
                        return Messages.getString(STRINGS[0]);
                    }
                }
            }
            return super.getToolTipText(e);
        }
        
        /**
        *   Get If the row is expandable... aka has children
        *
        *   @param row - the row to test
        *   @exception Exception - if the row selected by the user is invalid.
        */
        public boolean isExpandable(int row) throws Exception {
            
            // Throws with a localized message when there is no tree, no path for the row, or a
            // null last node; otherwise returns whether the node has children. The catch blocks
            // rethrow the same exception.
            if(tree != null) {
                
                TreePath path = tree.getPathForRow(row);
                
                try {
                    if(path == null) {
                        throw new Exception(
                                                        Messages.getString(
                                                        STRINGS[6]));
                    }
                } catch (Exception e) {
                    throw e;
                }
                
                TreeNode node = (TreeNode)path.getLastPathComponent();
                
                try {
                    if(node == null) {
                        throw new Exception(
                                                Messages.getString(
                                                STRINGS[7]));                    
                    }
                } catch (Exception e) {
                    throw e;
                }
                    
                try {
                    return node.getChildCount() > 0;
                } catch (Exception e) {
                    throw e;
                }
            } else {
                throw new Exception(
                                                Messages.getString(
                                                STRINGS[8]));
            }
        }
            
            /**
             *   Get If the row is expanded... open to children.
             *
             *   @param row - the row to test
             *   @exception Exception - if the row selected by the user is invalid.
             */
            public boolean isExpanded(int row) throws Exception {
                // Delegates to the tree's own expansion state; only a missing tree throws.
                try {
                    if(this.tree != null) {
                        return this.tree.isExpanded(row);
                    }
                } catch (Exception e) {
                    throw e;
                }
                
                throw new Exception(
                                                Messages.getString(
                                                STRINGS[1]));
            }
            
            /**
             *   Get the selected row's checkbox rect.
             *
             *   @param row - the row to test
             *   @return the row checkbox rect
             *   @exception Exception - if the row selected by the user is invalid.
             */
            public Rectangle getRowCheckBoxRect(int row) throws Exception {
                    
            // Only CheckTreeNode rows have a box: a 12 by 12 rectangle at the row's x with a fixed
            // y of 4, whatever the row's y. For a row starting at x 40 the result is (40, 4, 12,
            // 12). Other rows throw.
            if(tree != null) {
                        
                TreePath path = tree.getPathForRow(row);
                        
                try {
                    if(path == null) {
                        throw new Exception(
                                Messages.getString(
                                    STRINGS[3]));
                    }
                } catch (Exception e) {
                    throw e;
                }
                
                TreeNode node = (TreeNode)path.getLastPathComponent();
                        
                try {
                    if(node == null) {
                        throw new Exception(
                                Messages.getString(
                                        STRINGS[4]));        
                    }
                } catch (Exception e) {
                    throw e;
                }
                            
                if(node instanceof CheckTreeNode) {
                                                            
                    Rectangle rowBounds = tree.getRowBounds(row);
                                                                   
                    // y stays 4 for every row, so the result is relative to the row's top, not to
                    // the tree.
                    return new Rectangle(rowBounds.x,
                            4,
                        12, 12);
                } else {
                    throw new Exception(
                                Messages.getString(
                                STRINGS[2]));
                }
        
            } else {
                throw new Exception(
                            Messages.getString(
                            STRINGS[5]));
            }
        }
            
        /**
        *   Collapses all subelements from the parent.                      
        */
        public void collapseAll() {
             // These three delegate straight to the tree this table was built with.
             tree.collapseAll();
        }
        
        /**
        *   Collapses the row.
        *
        *   @param row - the row to collapse
        */
        public void collapseRow(int row) {
             tree.collapseRow(row);
        }
        
        /**
        *   Expand the row.
        *
        *   @param row - the row to expand
        */
        public void expandRow(int row) {
             tree.expandRow(row);
        }

        /**
        *   Determine if the row is visible or not.
        *
        *   @param row - the row to examine
        *   @return boolean - if true the row is visible
        */
        public boolean isRowVisible(int row) {
            
            // A row counts as visible when its top edge lies inside the view rectangle, both ends
            // included. With view y 100 and height 200, tops from 100 to 300 pass, so a row
            // starting exactly at 300 counts. The parent must be a JViewport.
            Rectangle bounds = tree.getRowBounds(row);
            JViewport tp = ((JViewport)getParent());
            Rectangle r = tp.getViewRect();
            int tpTopY = r.y;
            int tpBottomY = r.y + r.height;        
            
            if(bounds.y >= tpTopY && bounds.y <= tpBottomY) {                
                return true;
            }
            
            return false;
        }
        
        /**
        *   This method tests if the row has been checked.
        *    
        *   @param row - the row to test
        *   @return boolean - true if the CA node has been checked
        */
        public boolean isRowChecked(int row) {
            
            // Casts the row's last path node to CheckTreeNode; these row helpers expect a valid
            // row that holds such a node.
            CheckTreeNode node = (CheckTreeNode)tree.getPathForRow(row)
                                                      .getLastPathComponent();
            
            return node.isSelected();            
        }
        
        /**
        *   This method tests if the row is unselectable.
        *    
        *   @param row - the row to test
        *   @return boolean - true if the CA node is unselectable
        */
        public boolean isUnselectable(int row) {
            
            CheckTreeNode node = (CheckTreeNode)tree.getPathForRow(row)
                                                      .getLastPathComponent();
            
            return node.isUnselectable();            
        }
        
        /**
        *   Is the row a radio button.
        *    
        *   @param row - the row to test
        *   @return boolean - true if the CA node uses a radio button
        */
        public boolean isRadioButton(int row) {
            
            CheckTreeNode node = (CheckTreeNode)tree.getPathForRow(row)
                                                      .getLastPathComponent();
            
            // Radio rows are the ones whose check component is a CheckTreeNode.TreeRadioButton.
            return (node.getCheck() instanceof CheckTreeNode.TreeRadioButton);         
        }
        
        /**
        *   Uncheck the checkbox nodes.
        */
        public void uncheckAll() {
            uncheckAll(false);
        }
        
        /**
        *   Uncheck the checkbox nodes.
        *    
        *   @param clearSelection - if true, also clears the highlight.
        */
        public void uncheckAll(boolean clearSelection) {
            
            // Takes the parent of row 0's node, which is the root, and sets it unselected with the
            // BY_USER label.
            CheckTreeNode node = (CheckTreeNode)((CheckTreeNode)tree.getPathForRow(0)
                                                      .getLastPathComponent()).getParent();
            
            node.setSelected(false, SelectionLabel.BY_USER);
            
            // With clearSelection the row highlight is cleared as well. The table repaints in both
            // cases.
            if(clearSelection) {
                
                clearSelection();
            }
            
            repaint();
        }
                               
        /*
         * Start of QA automation methods.
         */
        
        /**
         *   It expands or collapses all products, per param boolean.
         *
         */
        public boolean qaExpandAll(boolean expand) {

             // Returns false only when the outer class has no tree; it expands or collapses the
             // outer tree, not this table's field.
             if (null != IPWProductSelectCA.this.tree) {
                       
                IPWProductSelectCA.this.expandAllProducts(expand);
                 return true;
             }
             
             return false;
        }
        
              
        /**
        *   It selects a product by its node name and occurrence.
        * An occurrence of 0 selects every matching node, otherwise
        * only the given occurrence is selected.
        *
        */
        public boolean qaProdSel(boolean select, int prodOccurs, 
                           String prodName) {
            // Matches labels ignoring case. With prodOccurs 0, every match is set and highlighted,
            // so the highlight ends on the last one. Otherwise only the nth match, counted from 1,
            // is set: prodOccurs 2 skips the first match and stops at the second. Returns whether
            // any node was set.
            boolean result = false;
            
            if(tree == null) {
                return result;
            }
            
            /* force all visible */
            IPWProductSelectCA.this.expandAllProducts(true);
            
            // The row count is read after everything is expanded, so hidden products are counted
            // too.
            int rowCount = tree.getRowCount();
            int nodeNameMatches = 0;
            
            for (int i = 0; i < rowCount; i++) {
            
                TreePath path = tree.getPathForRow(i);

                /* the tree node */
                TreeNode node = (TreeNode)path.getLastPathComponent();
                                
                if(node instanceof IPWTreeNode) {
                                    
                    IPWTreeNode ipwNode = (IPWTreeNode)node;

                    // Nodes without a label are skipped and do not count as matches.
                    JLabel nLabel = ipwNode.getLabel();
                 
                    if (null != nLabel) {
                        
                        /* the node label */
                        String label = nLabel.getText();
                        
                        if (label.compareToIgnoreCase(prodName) == 0) {
                            nodeNameMatches++;
                            
                            /* occurrence 0 matches every node */
                            if (prodOccurs == 0) {
                                ipwNode.setSelected(select, SelectionLabel.BY_USER);
                                tree.setSelectionPath(path);
                                result = true;
                                continue;
                            }
                            
                            /* matching the requested occurrence */
                            if (prodOccurs == nodeNameMatches) {
                                ipwNode.setSelected(select, SelectionLabel.BY_USER);
                                tree.setSelectionPath(path);                                
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }
            
            return result;
        }
        
        /**
        *   It selects a product by the row number.
        *
        */
        public boolean qaProdRowSel(boolean select, boolean expandFirst,
                           int rowNum) {
            
            boolean result = false;
            
            if (null == tree) {
                return result;
            }
            
            /* force all visible */
            if (expandFirst) {
                IPWProductSelectCA.this.expandAllProducts(true);
            }
            
            int rowCount = tree.getRowCount();
            
            /* row numbers are one based */
            rowNum--;
            // Row numbers are one based, so 1 maps to row 0 and rowCount to the last row; 0,
            // negative numbers and values past the end return false.
            if (rowNum < 0 ||
                rowNum >= rowCount) {
                return result;
            }        
            
            TreePath path = tree.getPathForRow(rowNum);

            /* the tree node */
            TreeNode node = (TreeNode)path.getLastPathComponent();
                                
            // Only IPWTreeNode rows can be set; any other node returns false.
            if (node instanceof IPWTreeNode) {
                                    
                IPWTreeNode ipwNode = (IPWTreeNode)node;
                ipwNode.setSelected(select, SelectionLabel.BY_USER);
                tree.setSelectionPath(path);                                
                result = true;                                
            }
            
            return result;
        }
        
        /**
        *   It highlights a product by the row number.
        *
        */
        public boolean qaProdRowHighlight(boolean expandFirst, int rowNum) {
            
            boolean result = false;
            
            if (null == tree) {
                return result;
            }
            
            /* force all visible */
            if (expandFirst) {
                IPWProductSelectCA.this.expandAllProducts(true);
            }
            
            int rowCount = tree.getRowCount();
            
            /* row numbers are one based */
            rowNum--;
            if (rowNum < 0 ||
                rowNum >= rowCount) {
                return result;
            }        
            
            // Only highlights the row; its check state is left untouched.
            tree.setSelectionRow(rowNum);
            result = true;
                        
            return result;
        }
        
        /**
        *   It highlights the given occurrence of a product by its node name.
        *
        */
        public boolean qaProdHighlight(int prodOccurs, String prodName) {
            // Like qaProdSel, but only highlights the nth case-insensitive label match. prodOccurs
            // 0 never matches here, because the count starts at 1.
            boolean result = false;
            
            if(tree == null) {
                return result;
            }
            
            /* force all visible */
            IPWProductSelectCA.this.expandAllProducts(true);
            
            int rowCount = tree.getRowCount();
            int nodeNameMatches = 0;
            
            for (int i = 0; i < rowCount; i++) {
            
                TreePath path = tree.getPathForRow(i);

                /* the tree node */
                TreeNode node = (TreeNode)path.getLastPathComponent();
                                
                if(node instanceof IPWTreeNode) {
                                    
                    IPWTreeNode ipwNode = (IPWTreeNode)node;

                    JLabel nLabel = ipwNode.getLabel();
                 
                    if (null != nLabel) {
                        
                        /* the node label */
                        String label = nLabel.getText();
                        
                        if (label.compareToIgnoreCase(prodName) == 0) {
                            // Counting continues across the whole expanded tree until the
                            // requested occurrence is found.
                            nodeNameMatches++;
                            
                            /* matching the requested occurrence */
                            if (prodOccurs == nodeNameMatches) {
                                tree.setSelectionRow(i);
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }
            
            return result;
        }
        
        /**
         *   Scrolls the view for the navigation keys and moves the focus
         *   on the Tab key.
         */
        @Override
        protected void processKeyEvent(KeyEvent e) {

            // Add custom KeyListeners
            if(tree != null) {
                // The tree's key handling runs first for every key. This method then moves the
                // viewport, and JTable processing follows for any key except Tab.
                tree.publicProcessKeyEvent(e);
            }
            
            Rectangle rect = null;
            Point pos = null;
            int row = -1;
            switch(e.getKeyCode()) {
            
                case KeyEvent.VK_PAGE_UP:
                    // Page Up acts on key release. The view moves up by its height less one row,
                    // clamped at 0, then snaps to the top of the row found there and selects it.
                    // At y 500 with height 200 and rows of 20, the target is 500 - 200 + 20 = 320.
                    if (e.getID() == KeyEvent.KEY_RELEASED) {
                        Rectangle r = IPWProductSelectCA.this.treeScrollPane.getViewport().getViewRect();
                        Point p = IPWProductSelectCA.this.treeScrollPane.getViewport().getViewPosition();
                        p.y = p.y - r.height + getRowHeight();        
                        if (p.y < 0) {
                            p.y = 0;
                        }  
                        row = rowAtPoint(p);
                        if (row < 0) row = 0;
                        rect = getCellRect(row, 0, true);
                        p.y = rect.y;
                        IPWProductSelectCA.this.treeScrollPane.getViewport().setViewPosition(p);
                        tree.setSelectionInterval(row, row);
                    }
                    
                    break;
                case KeyEvent.VK_PAGE_DOWN:
                    // Page Down, on release, targets the row one view height lower, or the last
                    // row when the point lies past the end. Near the bottom that row is scrolled
                    // into view instead of being placed at the top.
                    if (e.getID() == KeyEvent.KEY_RELEASED) {
                        Rectangle r = IPWProductSelectCA.this.treeScrollPane.getViewport().getViewRect();
                        Point p = IPWProductSelectCA.this.treeScrollPane.getViewport().getViewPosition();
                        p.y = p.y + r.height;
                        row = rowAtPoint(p);                                                
                        if (row < 0) row = getRowCount() - 1;
                        rect = getCellRect(row, 0, true);                        
                        p.y = rect.y;
                        
                        Rectangle lastRect = getCellRect(getRowCount() - 1, 0, true);
                        // bottomY is the highest view position that still fills the viewport: the
                        // bottom of the last row minus the view height.
                        int bottomY = lastRect.y + lastRect.height - r.height;
                        
                        /* At the bottom of the tree simply scroll to the row. */
                        if (p.y >= bottomY) {
                            IPWProductSelectCA.this.treeScrollPane.getViewport().
                                scrollRectToVisible(rect);
                        } else {
                            IPWProductSelectCA.this.treeScrollPane.getViewport().setViewPosition(p);
                        }                                                                                           
                        tree.setSelectionInterval(row, row);
                    }                         
                                                    
                    break;
                case KeyEvent.VK_END:
                    // End and Home only scroll the view; they do not change the selection.
                    rect = getCellRect(getRowCount() - 1, 0, true);  
                    IPWProductSelectCA.this.treeScrollPane.getViewport().scrollRectToVisible(rect);
                    break;
                case KeyEvent.VK_HOME:
                    
                    pos = IPWProductSelectCA.this.treeScrollPane.getViewport().getViewPosition();
                    pos.y = 0;
                    IPWProductSelectCA.this.treeScrollPane.getViewport().setViewPosition(pos);
                    break;
                case KeyEvent.VK_UP:
                    // When the selected row lies above the view, the view moves up by one row
                    // height, clamped at 0.
                    rect = getCellRect(getSelectedRow(), 0, true);
                    Rectangle v = IPWProductSelectCA.this.treeScrollPane.getViewport().getViewRect();
                    
                    if (rect.y < v.y) {
                        pos = IPWProductSelectCA.this.treeScrollPane.getViewport().getViewPosition();
                        pos.y -= rect.height;
                        if (pos.y < 0) {
                            pos.y = 0;
                        }
                        IPWProductSelectCA.this.treeScrollPane.getViewport().setViewPosition(pos);
                    }
                    
                    break;
                case KeyEvent.VK_DOWN:
                    rect = getCellRect(getSelectedRow(), 0, true);   
                    v = IPWProductSelectCA.this.treeScrollPane.getViewport().getViewRect();
            
                    // When the selected row extends below the view, the view moves down by one row
                    // height.
                    if (rect.y + rect.height > v.y + v.height) {
                        pos = IPWProductSelectCA.this.treeScrollPane.getViewport().getViewPosition();
                        pos.y += rect.height;
                        IPWProductSelectCA.this.treeScrollPane.getViewport().setViewPosition(pos);
                    }
                    break;
                default:
                    break;
            }
            
            // Any key except Tab goes on to normal JTable handling; Tab never does.
            if (e.getKeyCode() != KeyEvent.VK_TAB) {                
                super.processKeyEvent(e);
                return;
            }

            /* Tab moves the focus, Shift+Tab moves it backwards */
            if (e.getID() == KeyEvent.KEY_PRESSED) {
                // Only KEY_PRESSED moves the focus. Shift as the only modifier goes backward, and
                // any other Tab goes forward.
                if (e.getModifiers() == InputEvent.SHIFT_MASK) {
                    transferFocusBackward();
                    return;
                }
                transferFocus();
            }
        }

        @Override
        public void focusGained(FocusEvent e) {}
        @Override
        public void focusLost(FocusEvent e) {}
        
    }

    /**
    * Custom editor pane for the details
    */
    public class FocusJEditorPane extends JEditorPane
                                    implements FocusListener,
                                        HyperlinkListener {        
        /**
         * originalBorder captures the wrapper's border on the first focus gain. focusedBorder is
         * created only if that border exists.
         */
        private Border originalBorder = null;
        private Border focusedBorder = null;
        
        // Constructor
        public FocusJEditorPane() {
            
            super();
            
            // The pane's font follows Install.fontFamily and Install.fontSize.
            this.setFont(new Font(Install.fontFamily, Font.PLAIN,
                            Install.fontSize));   
            
            /* Add focus listener */
            this.addFocusListener(this);
        
            /* Add the hyperlink listener */
            this.addHyperlinkListener(this);
            
        }
                
        // Scroll the details for the navigation keys
        @Override
        protected void processKeyEvent(KeyEvent e) {

            Point pos = null;
            Rectangle r = null;

            switch(e.getKeyCode()) {
                case KeyEvent.VK_UP:                    
                    // Up and Down move the dialog's vertical scroll bar by one block increment and
                    // return at once, so JEditorPane never handles them.
                    detailsScrollBar.setValue(detailsScrollBar.getValue() -
                        detailsScrollBar.getBlockIncrement());
                    return;
                case KeyEvent.VK_DOWN:
                    detailsScrollBar.setValue(detailsScrollBar.getValue() + 
                        detailsScrollBar.getBlockIncrement());
                    return;
                case KeyEvent.VK_HOME:

                    // Home scrolls the dialog's pane to y 0 and revalidates.
                    pos = detailsScrollPane.getViewport().getViewPosition();

                    pos.y = 0;

                    detailsScrollPane.getViewport().setViewPosition(pos);

                    detailsScrollPane.revalidate();
                    return;
                case KeyEvent.VK_END:                                        
                    pos = detailsScrollPane.getViewport().getViewPosition();
                    // End sets the view position to this pane's height minus one.
                    pos.y = getHeight() - 1;
                    detailsScrollPane.getViewport().setViewPosition(pos);
                    detailsScrollPane.revalidate();
                    return;
                case KeyEvent.VK_PAGE_DOWN:
                    // Page Down acts on release only and moves by the view height minus a 20 pixel
                    // overlap. If the next step would reach the end, it jumps to height minus one.
                    // With a view height of 300 at y 0, the new y is 280.
                    if (e.getID() != KeyEvent.KEY_RELEASED) {
                        return;
                    }
                    r = detailsScrollPane.getViewport().getViewRect();

                    pos = detailsScrollPane.getViewport().getViewPosition();
                    pos.y = pos.y + r.height - 20;

                    int maxY = getHeight() - 1;
                    if (pos.y + r.height - 20 >= maxY) {
                        pos.y = maxY;
                    }

                    detailsScrollPane.getViewport().setViewPosition(pos);
                    detailsScrollPane.revalidate();
                    return;
                case KeyEvent.VK_PAGE_UP:
                    // Page Up mirrors Page Down, with the same 20 pixel overlap, and clamps at 0.
                    if (e.getID() != KeyEvent.KEY_RELEASED) {
                        return;
                    }
                    
                    r = detailsScrollPane.getViewport().getViewRect();

                    pos = detailsScrollPane.getViewport().getViewPosition();
                    pos.y = pos.y - r.height + 20;

                    if (pos.y < 0) {
                        pos.y = 0;
                    }

                    detailsScrollPane.getViewport().setViewPosition(pos);
                    detailsScrollPane.revalidate();
                    return;
                default:
                    break;
            }
            
            /* The Tab key is not passed on */
            if (e.getKeyCode() != KeyEvent.VK_TAB) {
                super.processKeyEvent(e);
            }
        }
        
        /**
        *   Highlights the details border on focus.
        */
        @Override
        public void focusGained(FocusEvent event) {
            
            // The wrapper's border is captured once, on the first focus gain. While the pane is
            // focused, a LineBorder in the accent color replaces it, provided an original border
            // exists.
            if(originalBorder == null) {
                originalBorder = detailsWrapper
                                                .getBorder();
                
                if(originalBorder != null) {
                            
                    focusedBorder = 
                        new LineBorder(InstallGUI.accentColor);
                    
                }
            }
                                                      
            if(focusedBorder != null) {
                        
                detailsWrapper.
                    setBorder(focusedBorder);        
            }                
        }
        
        /**
        *   Restores the details border.
        */
        @Override
        public void focusLost(FocusEvent e) {
            
            // Restores the border captured on the first focus gain.
            detailsWrapper.setBorder(originalBorder);
        }
        
        /**
        *   This is a wrapper for scrollToReference().
        * 
        * @param ref - the reference html tag to scroll to.
        */
        public void scrollToTag(String ref) {
           // scrollToReference scrolls to the named anchor in the HTML document;
           // doTableButtonClicked passes the section anchor names.
           this.scrollToReference(ref);
        }
        
        @Override
        public void hyperlinkUpdate( HyperlinkEvent e ) {
            // Only activated links are opened, and the link description is passed to
            // Install.openBrowser. Any exception is printed and not rethrown.
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {                                                                        
                try {
                    Install.openBrowser( e.getDescription() );
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        
    } /* End inner class */
    
    /**
    *   Static class to implement a details dialog.
    *
    *   @see JDialog
    */    
    @SuppressWarnings("serial")
    public static class DetailsDialog extends JDialog {
        
        /**
         * Combined width of all screens; setVisible uses it to decide on which side of the
         * application the dialog is placed.
         */
        private int totalScreenWidth = 0;

        private static final String[] STRINGS;

        static {
            String[] strings = new String[2];
            for (int index = 0; index < strings.length; index++) {
                strings[index] = decode("", 6, 104, 82, 47, 92);
            }
            STRINGS = strings;
        }
        
        /**
        *   Constructor, lays out the supplied panel in the dialog.
        */
        public DetailsDialog(JPanel panel) {
            
            // The dialog is owned by the application frame.
            super(InstallGUI.getApp());
            
            // Close clicks do nothing by themselves; the window listener added in setTable handles
            // them.
            setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            
            setAutoRequestFocus(true);
            
            JPanel toolTipPanel = new JPanel(
                    new BorderLayout());
            
            toolTipPanel.add(panel, STRINGS[1]);

            // A focusable empty label brings the main window to the front whenever it gains focus.
            JLabel toFrontLabel = new JLabel();
            toFrontLabel.setFocusable(true);
            toFrontLabel.addFocusListener(new FocusListener() {
              @Override
              public void focusGained(FocusEvent e) {
                  InstallGUI.getApp().toFront();
              }
              @Override
              public void focusLost(FocusEvent e) {
              }
            });
            toolTipPanel.add(toFrontLabel, STRINGS[0]);
            
            this.getContentPane().add(toolTipPanel);
            
            Rectangle r = InstallGUI.getApp().getBounds();
            
            // The minimum size is 400 pixels wide and as tall as the application window was at
            // construction.
            setMinimumSize(new Dimension(400, r.height));
                        
            GraphicsDevice[] devices = GraphicsEnvironment.
                                    getLocalGraphicsEnvironment().getScreenDevices();
            
            // Screens without a display mode add nothing to the total width.
            for(int index = 0; index < devices.length; index ++) {

                DisplayMode dispMode = devices[index].getDisplayMode();
                
                if(null != dispMode) {
                    totalScreenWidth += dispMode.getWidth();
                }
            }
            
            pack();
        }
        
        /**
        *   Removes the contents of the dialog.
        */
        public void freeResources() {
            this.removeAll();
        }
        
        /**
        *   Sets the location for the details window relative to the
        *   main application window.
        */
        @Override
        public void setVisible(boolean show) {
            
            // Before showing, the dialog is placed level with the application's top. It goes to
            // the right of the application when the combined screen width leaves room for 400
            // pixels, otherwise over the application's right edge. With x 100 and width 1200, a
            // 1920 total fits 1700, so x is 1300; a 1600 total does not, so x is 900.
            if(show) {
                Rectangle r = InstallGUI.getApp().getBounds();
                Point p = new Point();        
                
                /*
                 * If the dialog would go off the screens, place it over
                 * the right edge of the app, otherwise next to it.
                 */
                if( totalScreenWidth < r.x + r.width + 400 ) {
                    
                    p.x = r.x + r.width - 400;
                    p.y = r.y;
                    
                } else {
                    p.x = r.x + r.width;
                    p.y = r.y;
                }

                setLocation(p);
            }
            
            super.setVisible(show);
            
            // toFront is called after hiding as well as after showing.
            toFront();
        }
    }    
    
    /**
    *   Combo box used as a table cell editor.
    */
    public static class ComboBoxEditor extends JComboBox implements
            TableCellEditor {

        /**
         * CellEditorListeners registered by the table; the fire methods notify them from last to
         * first.
         */
        protected transient Vector listeners;

        protected ActionListener actionListener = null;

        private static final String tooltipText = decode("", 31, 79, 14, 89, 61);

        /**
         * The given action listener is registered on the combo and kept, so that freeResources can
         * remove it.
         */
        public ComboBoxEditor(ActionListener actionListener) {

            super();
            this.setOpaque(true);
            this.setToolTipText(tooltipText);
            listeners = new Vector();
            this.actionListener = actionListener;

            this.addActionListener(this.actionListener);
        }

        @Override
        public Component getTableCellEditorComponent(
                                                     JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     int row,
                                                     int column) {

            // The same combo is returned for every cell, and the value argument is ignored.
            return this;
        }

        /**
         *  The following series of methods implements the TableCellEditor
         *  interface.  They register and deregister CellEditorListeners,
         *  return the editor itself as the value, and implement the semantics
         *  of a TableCellEditor concerning when editing should be cancelled or
         *  stopped.
         */

        @Override
        public void cancelCellEditing() {
            fireEditingCanceled();
        }

        @Override
        public Object getCellEditorValue() {
            // The editor value is the combo itself, not its selected item.
            return this;
        }

        @Override
        public boolean isCellEditable(EventObject anEvent) {
            return true;
        }

        @Override
        public boolean shouldSelectCell(EventObject anEvent) {
            // Returning false keeps a click that starts editing from changing the table's row
            // selection.
            return false;
        }

        @Override
        public boolean stopCellEditing() {
            // Stopping always succeeds after the listeners are notified.
            fireEditingStopped();
            return true;
        }

        @Override
        public void addCellEditorListener(CellEditorListener l) {
            listeners.addElement(l);
        }

        @Override
        public void removeCellEditorListener(CellEditorListener l) {
            listeners.removeElement(l);
        }

        // Notify all listeners that the editor has been canceled.
        protected void fireEditingCanceled() {
            ChangeEvent e = new ChangeEvent(this);

            // Walks the Vector backward by index, so a listener that removes itself during the
            // callback does not shift entries that have not been visited yet.
            for(int i = listeners.size() - 1; i >= 0; i--)
             ((CellEditorListener)listeners.elementAt(i)).editingCanceled(e);

        }

        // Notify all listeners that editing has stopped.
        protected void fireEditingStopped() {

            ChangeEvent e = new ChangeEvent(this);

            for(int i = listeners.size() - 1; i >= 0; i--)
             ((CellEditorListener)listeners.elementAt(i)).editingStopped(e);

        }

        /**
         * Must be the last call on the editor: it sets the listener list to null and detaches the
         * action listener.
         */
        public void freeResources() {
            listeners.removeAllElements();
            listeners = null;
            this.removeActionListener(actionListener);
            actionListener = null;
            this.removeAll();
        }

        
    } // End ComboBoxEditor

    /**
     * Renderer for the combo box in the table cell
     */
    public class ComboBoxRenderer extends JComboBox implements
            TableCellRenderer {

        public ComboBoxRenderer() {
            super();
            this.setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(
                                                                JTable table,
                                                                Object value,
                                                                boolean isSelected,
                                                                boolean hasFocus,
                                                                int row,
                                                                int column) {

            // Expects each cell value to be a JComboBox and returns that value as the rendered
            // component.
            JComboBox combo = (JComboBox)value;
            return combo;
        }
        
    } // End ComboBoxRenderer
    
    /**
    *   This is the data model of the small disk space table.
    */
    class DiskSpaceTableModel extends AbstractTableModel {
    
        /**
         * Two fixed rows: row 0 for required space and row 1 for available space.
         */
        private int rowCount = 2;        
        /**
         * Column names come from this class's STRINGS. buildDiskSpace removes the header, so they
         * are not displayed.
         */
        private String[] columnNames = { 
                                        STRINGS[0], 
                                        STRINGS[1]
                                       };

        private static final String[] STRINGS;

        static {
            String[] strings = new String[2];
            for (int index = 0; index < strings.length; index++) {
                strings[index] = decode("", 73, 39, 23, 93, 79);
            }
            STRINGS = strings;
        }

        public DiskSpaceTableModel() {
            super();
            
        }
                       
        @Override
        public int getColumnCount() {
            return columnNames.length;
        }
        
        @Override
        public int getRowCount() {
            return rowCount;
        }
        
        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }
        
        @Override
        public Class getColumnClass(int columnIndex) { 
             // The column class is taken from the row 0 value, a JLabel, which selects the
             // LabelRenderer registered for JLabel.
             return getValueAt(0, columnIndex).getClass();

        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        
        @Override
        public Object getValueAt(int row, int col) {

            // Column 0 holds the captions and column 1 the values. For documentation-only
            // installs, row 0 shows the documentation figure instead of the software figure.
            if (col == 0) {
                if (row == 0) {
                    return swSpaceLabel;

                } else {
                    return availableSpaceLabel;
                }
            } else {
                if (row == 0) {
                    if( (Settings.getInstance().getInstallOption().equals(
                        PersistentSettingsListener.documentationOnlyOption)) )
                    {
                        return docRequiredValue;
                    } else {
                        return swRequiredValue;
                    }
                } else {
                    return availableValue;
                }
            }
        }
    }
    
    /**
    *   Plain renderer for the tree table header.
    */
    class PlainTableHeaderRenderer extends JLabel implements 
            TableCellRenderer {
    
        public PlainTableHeaderRenderer() {
            super();
            // Adds 10 pixels of space above and below the header text.
            this.setBorder(new EmptyBorder(10,0,10,0));
        }                               
    
        @Override
        public Component getTableCellRendererComponent(

                            JTable table, Object value,
                            boolean isSelected, boolean hasFocus,
                            int row, int column) {

            this.setText(value.toString());
            
            this.setBackground(Color.WHITE);
            this.setOpaque(true);
            
            return this;
        }
    
    }
    
    /**
    * Renderer for the label cells of the disk space table
    */
    public class LabelRenderer extends JLabel implements TableCellRenderer {

        public LabelRenderer() {
            super();
            this.setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(
                                                                JTable table,
                                                                Object value,
                                                                boolean isSelected,
                                                                boolean hasFocus,
                                                                int row,
                                                                int col) {
            // Returns the model's own JLabel, so the text and colors set in adjustTable are
            // painted as they are; selection and focus are ignored.
            JLabel label = (JLabel)value;

            return label;
        }
    }

    /**
    *   Toggle button that swaps its icons on focus
    * gained and lost.
    */
    @SuppressWarnings("serial")
    public static class CPToggleButton extends JToggleButton {

        private static final String[] STRINGS;

        static {
            String[] strings = new String[3];
            for (int index = 0; index < strings.length; index++) {
                strings[index] = decode("", 124, 113, 94, 10, 94);
            }
            STRINGS = strings;
        }
        
        public CPToggleButton(Action a) {
            super(a);
            
            // Only the icon is drawn, with no content fill and no border.
            this.setContentAreaFilled(false);
            this.setBorderPainted(false);                        
            this.setBackground(Color.WHITE);
            this.setToolTipText(Messages.getString(STRINGS[0]));            
            
            // The plain icon is the normal face and the rollover icon shows on hover. The
            // rollover-selected icon starts as the plain one.
            final ImageIcon uiPanelIcon = 
                InstallGUI.getImageIcon(STRINGS[1]);            
            
            final ImageIcon rolloverIcon = 
                    InstallGUI.getImageIcon(STRINGS[2]);
            
            this.setIcon(uiPanelIcon);
            this.setRolloverEnabled(true);
            this.setRolloverIcon(rolloverIcon);
            this.setRolloverSelectedIcon(uiPanelIcon);
            
            this.addFocusListener(new FocusListener() {
                                                        
                @Override
                public void focusGained(FocusEvent e) {

                    // On focus gain the roles swap: the rollover icon becomes the face, and
                    // hovering in the current selected state shows the plain icon.
                    JToggleButton button = (JToggleButton)e.getComponent();
                    
                    if (!button.isSelected()) {
                        CPToggleButton.this.setRolloverIcon(uiPanelIcon);
                    } else {
                        CPToggleButton.this.setRolloverSelectedIcon(uiPanelIcon);
                    }
                    
                    button.setIcon(rolloverIcon);                    
                 }
                    
                @Override
                public void focusLost(FocusEvent e) {                   

                    // On focus loss the roles swap back: the plain face returns, and hovering in
                    // the current selected state shows the rollover icon.
                    JToggleButton button = (JToggleButton)e.getComponent();
                    
                    if (button.isSelected()) {                       
                        CPToggleButton.this.setRolloverSelectedIcon(rolloverIcon);
                    } else {
                        CPToggleButton.this.setRolloverIcon(rolloverIcon);
                    }
                    
                    button.setIcon(uiPanelIcon);
                 }
                
            });
                
            // Preferred, maximum and minimum sizes are fixed at the icon width plus 5 by the icon
            // height, with a right margin of -5.
            this.setPreferredSize(new Dimension(
                    uiPanelIcon.getIconWidth() + 5, uiPanelIcon.getIconHeight()));
            this.setMaximumSize(new Dimension(
                    uiPanelIcon.getIconWidth() + 5, uiPanelIcon.getIconHeight()));
            this.setMinimumSize(new Dimension(
                    uiPanelIcon.getIconWidth() + 5, uiPanelIcon.getIconHeight()));
            
            this.setMargin(new Insets(0, 0, 0, -5));
        }

        @Override
        public void paint(Graphics g) {
            Graphics2D g2d = (Graphics2D)g;
            // Bilinear interpolation is added to the graphics hints before normal painting, which
            // smooths scaled icons.
            RenderingHints invVis =
                new RenderingHints(RenderingHints.KEY_INTERPOLATION,
                                   RenderingHints.VALUE_INTERPOLATION_BILINEAR );
            g2d.addRenderingHints(invVis);
            super.paint(g);
        }
            
    }
    
} /* End IPWProductSelectCA */
