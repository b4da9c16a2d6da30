package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.engine.SelectionLabel;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.Session;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.engine.InstallContext;
import com.raltetor.install.controlpanel.engine.InstallEngine;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.engine.SettingsGroup;
import com.raltetor.install.controlpanel.gui.treetable.CheckTreeNode;
import com.raltetor.install.controlpanel.gui.treetable.ProductTargetTree;
import com.raltetor.install.controlpanel.gui.treetable.ProductTargetTreeModel;
import com.raltetor.install.controlpanel.gui.treetable.ProductTargetTreeNode;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.RPWSetProductsMsg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class RPWRemoveSelectCA extends ContentArea {

    public static String rootName;
    public static String screenTitle;
    public static String description;
    private static String qaLocatorPrefix;
    public static String targetName;

    private FocusProductTargetTree productTree = null;
    private ProductTargetTreeModel treeModel = null;
    private JPanel mainPanel = null;
    private JScrollPane treeScrollPane = null;
    private ArrayList checkedProducts = null;
    private Vector comboItems = null;
    private JComboBox modeCombo = null;
    private String firstOptionLabel = new String(Messages.getString(RPWRemoveSelectCA.strings[8]));
    private String secondOptionLabel = new String(Messages.getString(RPWRemoveSelectCA.strings[9]));
    protected int selectionMode;
    private JPanel treeContainer = null;

    private IPWProductSelectCA.DetailsDialog detailsDialog = null;
    private IPWProductSelectCA.CPToggleButton detailToggle = null;
    private JPanel bottomPanel = null;

    private JEditorPane detailEditor = null;
    private JPanel detailPanel = null;
    private JScrollPane detailScrollPane = null;

    private static final String[] strings;

    /*
     * Decodes the string table; the last four entries hold rootName,
     * screenTitle, description and targetName
     */
    static {
        int[] key = { 85, 111, 21, 61, 6 };
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            while (position < chars.length) {
                chars[position] = (char) (chars[position] ^ key[position % 5]);
                position++;
            }
            decoded[index] = new String(chars).intern();
        }

        String[] table = new String[53];
        System.arraycopy(decoded, 0, table, 0, 53);
        strings = table;

        rootName = decoded[53];
        screenTitle = Messages.getString(decoded[54]);
        description = Messages.getString(decoded[55]);
        qaLocatorPrefix = InstallGUI.appTitle + HomeContentArea.qaRoot + InstallGUI.appTitle
                + HomeContentArea.qaSection + InstallGUI.appTitle + rootName;
        targetName = Messages.getString(decoded[56]);
    }

    public RPWRemoveSelectCA() {
        super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));

        screenTitle = Messages.getString(strings[10]);
        title = screenTitle;
        description = Messages.getString(strings[11]);

        if (Install.isSilent()) {
            buttonConfig = new ButtonNavArea.Configuration(6, 2, ButtonNavArea.DEFAULT_STYLE);

        }

        this.setLayout(new BorderLayout());
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.setOpaque(false);
        mainPanel.setBorder(new EmptyBorder(10, 15, 0, 20));

        initMainPanel();
    }

    public void initMainPanel() {
        resetScreen();

        /*
         * First add the combobox for product selection
         */
        comboItems = new Vector();

        comboItems.add(firstOptionLabel);
        comboItems.add(secondOptionLabel);

        modeCombo = new JComboBox(comboItems);
        modeCombo.addActionListener(new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                comboBoxSelected();

            }

        });

        modeCombo.setFont(new Font(Install.fontFamily, Font.PLAIN, modeCombo.getFont()
                .getSize()));
        modeCombo.setBackground(Color.white);
        modeCombo.setName(strings[36]);

        JPanel comboPanel = new JPanel(new BorderLayout());
        comboPanel.setOpaque(false);
        comboPanel.setBorder(new EmptyBorder(0, 0, 10, 0));
        comboPanel.add(modeCombo, strings[50]);
        mainPanel.add(comboPanel, strings[46]);

        /*
         * Create the tree selection components for this screen
         */
        ProductTargetTreeNode rootNode;

        rootNode = new ProductTargetTreeNode(targetName, CheckTreeNode.defaultType);
        selectionMode = 1;

        if (treeModel != null) {
            treeModel.freeResources();
            treeModel = null;
        }
        treeModel = new ProductTargetTreeModel(rootNode);
        treeModel.buildModel(rootNode, selectionMode);
        productTree = new FocusProductTargetTree(treeModel);
        productTree.addTreeSelectionListener(new MyTreeSelectionListener());
        ToolTipManager.sharedInstance().registerComponent(productTree);

        /*
         * Add the tree components to the scrollpane and scrollpane to the panel
         */
        treeScrollPane = new JScrollPane(productTree);
        treeScrollPane.setFocusable(false);
        treeScrollPane.setBorder(null);
        treeScrollPane.getHorizontalScrollBar().setFocusable(false);
        treeScrollPane.getVerticalScrollBar().setFocusable(false);
        treeScrollPane.getHorizontalScrollBar().setName(new String(strings[43]));
        treeScrollPane.getVerticalScrollBar().setName(new String(strings[42]));

        detailEditor = new JEditorPane();
        detailEditor.setContentType(strings[31]);
        detailEditor.setOpaque(true);
        detailEditor.setEditable(false);
        detailEditor.setText(strings[39] + Messages.getString(strings[47]));

        detailScrollPane = new JScrollPane(detailEditor);
        detailScrollPane.setBorder(null);
        detailScrollPane.setFocusable(false);
        detailScrollPane.getHorizontalScrollBar().setFocusable(false);
        detailScrollPane.getVerticalScrollBar().setFocusable(false);
        detailScrollPane.getHorizontalScrollBar().setName(new String(strings[52]));
        detailScrollPane.getVerticalScrollBar().setName(new String(strings[28]));
        detailScrollPane.setName(strings[34]);

        detailScrollPane.getViewport().setOpaque(false);
        detailScrollPane.setOpaque(false);

        detailPanel = new JPanel(new BorderLayout());
        detailPanel.setOpaque(false);
        detailPanel.add(detailScrollPane, strings[29]);

        if (!Install.isDetailsDialogDisabled()) {
            detailsDialog = new IPWProductSelectCA.DetailsDialog(detailPanel);
            detailsDialog.addWindowListener(new WindowAdapter() {

                public void windowClosing(WindowEvent e) {
                    closeDetailWindow();
                }

            });
        }

        /*
         * Details button
         */
        bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.setBackground(Color.WHITE);
        bottomPanel.setOpaque(false);
        bottomPanel.setBorder(new EmptyBorder(0, 0, 20, 0));

        detailToggle = new IPWProductSelectCA.CPToggleButton(new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                detailButtonClicked();
            }

        });

        JLabel buttonSpacer = new JLabel(" ");
        buttonSpacer.setBorder(new EmptyBorder(11, 0, 10, 0));
        bottomPanel.add(buttonSpacer, strings[49]);
        bottomPanel.add(detailToggle, strings[38]);

        treeContainer = new JPanel(new BorderLayout());
        treeContainer.setBackground(Color.WHITE);
        treeContainer.add(treeScrollPane, strings[35]);
        treeContainer.add(bottomPanel, strings[48]);

        mainPanel.add(treeContainer, strings[33]);

        /*
         * Add the 'select all' button below the tree
         */
        CPPushButton sendPb = new CPPushButton(strings[45], new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                ((JButton) e.getSource()).getModel().setRollover(false);
                selectAllButtonClicked();
            }

        });

        sendPb.setToolTipText(Messages.getString(strings[32]));
        sendPb.setMnemonic('A');
        sendPb.setName(strings[51]);

        JPanel checkAndBottomPanel = new JPanel(new BorderLayout());
        checkAndBottomPanel.setOpaque(false);
        checkAndBottomPanel.setBorder(new EmptyBorder(10, 0, 0, 0));

        checkAndBottomPanel.add(sendPb, strings[41]);

        /*
         * Add the extra label when the session has an application
         */
        if (Install.getInstallSet() != null) {
            if (Install.getInstallSet().prodSelEvent != null) {
                JLabel appLabel = new JLabel(Messages.getString(strings[37]));

                JPanel labelPanel = new JPanel(new BorderLayout());
                labelPanel.setOpaque(false);
                labelPanel.setBorder(new EmptyBorder(0, 0, 10, 0));
                labelPanel.add(appLabel, strings[30]);

                checkAndBottomPanel.add(labelPanel, strings[44]);
            }
        }

        mainPanel.add(checkAndBottomPanel, strings[40]);

        /*
         * Add the components we created to this panel
         */
        this.add(mainPanel, strings[27]);

        /*
         * Expand the first row
         */
        if (productTree.getRowCount() > 0) {
            TreePath parentPath;

            parentPath = productTree.getPathForRow(0);
            productTree.expandPath(parentPath);
        }
    }

    public void doRowSelect(String text) {
        detailEditor.setText(text);
        detailEditor.setCaretPosition(0);
    }

    /**
     * Closes the details window
     */
    public void removeDetailsDlg() {
        closeDetailWindow();
    }

    private void closeDetailWindow() {

        detailToggle.setSelected(false);
        detailButtonClicked();
    }

    private void detailButtonClicked() {
        if (detailsDialog == null) {
            return;
        }
        if (detailToggle.isSelected()) {
            detailsDialog.setVisible(true);
            detailToggle.setToolTipText(Messages.getString(strings[1]));
            if (!ContentArea.flowFlag) {
                return;
            }
        }
        detailsDialog.setVisible(false);
        detailToggle.setToolTipText(Messages.getString(strings[0]));
    }

    public void resetScreen() {

        mainPanel.removeAll();

        productTree = null;
        treeScrollPane = null;
        checkedProducts = null;

        comboItems = null;
        modeCombo = null;

        treeContainer = null;

        super.resetScreen();
    }

    /*
     * Event handler for the combo box. Rebuilds the tree for the selected mode
     */
    private void comboBoxSelected() {
        ProductTargetTreeNode rootNode;

        /*
         * Create a new model and refresh the tree
         */
        rootNode = new ProductTargetTreeNode(targetName, CheckTreeNode.defaultType);

        if (treeModel != null) {
            treeModel.freeResources();
            treeModel = null;
        }

        /*
         * First find out what has been selected in the combo box
         */
        if (firstOptionLabel.compareTo((String) modeCombo.getSelectedItem()) == 0) {
            selectionMode = 1;


            if (ContentArea.flowFlag) {
                selectionMode = 2;
            }
        }
        else {
            selectionMode = 2;
        }

        treeModel = new ProductTargetTreeModel(rootNode);
        treeModel.buildModel(rootNode, selectionMode);
        productTree = new FocusProductTargetTree(treeModel);

        productTree.addTreeSelectionListener(new MyTreeSelectionListener());

        treeScrollPane = new JScrollPane(productTree);
        treeScrollPane.setFocusable(false);
        treeScrollPane.getHorizontalScrollBar().setFocusable(false);
        treeScrollPane.getVerticalScrollBar().setFocusable(false);
        treeScrollPane.getHorizontalScrollBar().setName(new String(strings[14]));
        treeScrollPane.getVerticalScrollBar().setName(new String(strings[13]));
        treeScrollPane.setBorder(null);

        treeContainer.removeAll();
        treeContainer.add(treeScrollPane, strings[12]);
        treeContainer.add(bottomPanel, strings[15]);

        if (productTree.getRowCount() > 0) {
            TreePath treeRoot;

            treeRoot = productTree.getPathForRow(0);
            productTree.expandPath(treeRoot);
        }
        InstallGUI.repaintGUI();
    }

    /*
     * Function to get the root node of the tree
     */
    protected CheckTreeNode getTreeRoot() {
        CheckTreeNode rootNode, installNode;
        TreePath treeRoot;
        StringBuffer message;

        /*
         * Only do it if the tree is not empty
         */
        if (productTree.getRowCount() > 0) {
            /*
             * See if we can get a path
             */
            treeRoot = productTree.getPathForRow(0);
            if (treeRoot == null) {
                message = new StringBuffer(Messages.getString(strings[2]));
                Install.showDialog(
                        6,
                        strings[6],
                        new StringBuffer(Messages.getString(strings[3])),
                        message, null,
                        10);

                return null;
            }

            /*
             * Make sure the parent has the correct name
             */
            rootNode = (CheckTreeNode) treeRoot.getLastPathComponent();
            installNode = (CheckTreeNode) rootNode.getParent();

            if (targetName.compareTo(installNode.toString()) != 0) {
                message = new StringBuffer(Messages.getString(strings[5]));
                Install.showDialog(
                        6,
                        strings[7],
                        new StringBuffer(Messages.getString(strings[4])),
                        message, null,
                        10);
                return null;
            }

            return installNode;
        }
        return null;
    }

    private void selectAllButtonClicked() {

        CheckTreeNode rootNode;
        boolean selectAll = false;

        rootNode = getTreeRoot();
        if (rootNode != null) {
            if (!rootNode.getCheck().isEnabled()) {
                selectAll = true;
            }
            else {
                selectAll = rootNode.isSelected() ? false : true;
            }

            rootNode.setSelected(selectAll, SelectionLabel.PRESET);
            productTree.repaint();
        }
    }

    public boolean selectTarget(File target) {
        String rootProduct = Settings.getInstance().getRootProduct(target);
        if (!rootProduct.isEmpty()) {
            String strPath = target.getPath();
            String installDir = strPath.substring(0, strPath.lastIndexOf(rootProduct));
            return selectRootProducts(new File(installDir), rootProduct);
        }
        return selectTargetNoRoot(target);
    }

    private boolean selectTargetNoRoot(File target) {
        CheckTreeNode rootNode = getTreeRoot();
        boolean found = false;

        if (rootNode != null) {
            ProductTargetTreeNode subChild;
            ProductTargetTreeModel.ProductTargetLabelNode labelNode;

            Enumeration children = rootNode.children();
            while (children.hasMoreElements()) {
                subChild = (ProductTargetTreeNode) children.nextElement();

                if (subChild.getUserObject() instanceof ProductTargetTreeModel.ProductTargetDataNode) {
                    continue;
                }
                else {
                    labelNode = (ProductTargetTreeModel.ProductTargetLabelNode) subChild.getUserObject();
                    if (labelNode.toString().equals(target.getPath())) {
                        subChild.setSelected(true, SelectionLabel.PRESET);
                        found = true;
                        Settings.getInstance().addTarget(labelNode.toString());
                    }
                }

                if (ContentArea.flowFlag) {
                    return found;
                }
            }
        }
        return found;
    }

    /**
     * See if an installed product with matching details can be found in tree
     */
    public boolean selectProducts(File target, ArrayList paths) {
        boolean found = false;
        CheckTreeNode rootNode = getTreeRoot();
        if (rootNode != null) {
            ProductTargetTreeNode subChild;
            ProductTargetTreeModel.ProductTargetLabelNode labelNode;

            Enumeration children = rootNode.children();
            while (children.hasMoreElements()) {
                subChild = (ProductTargetTreeNode) children.nextElement();

                if (subChild.getUserObject() instanceof ProductTargetTreeModel.ProductTargetLabelNode) {
                    labelNode = (ProductTargetTreeModel.ProductTargetLabelNode) subChild.getUserObject();
                    /*
                     * Check for dir match
                     */
                    if (!(labelNode.toString().equals(target.getPath()))) {
                        if (!ContentArea.flowFlag) {
                            continue;
                        }
                    }
                }

                found = found || recurseProductTargetNodes(subChild, paths);

                if (ContentArea.flowFlag) {
                    break;
                }
            }
        }
        return found;
    }

    private boolean recurseProductTargetNodes(ProductTargetTreeNode parentNode, ArrayList compareSettings) {
        boolean found = false;
        Enumeration children = parentNode.children();

        while (children.hasMoreElements()) {
            ProductTargetTreeNode subChild = (ProductTargetTreeNode) children.nextElement();
            /*
             * First see if we are at a data node
             */
            if (subChild.getUserObject() instanceof ProductTargetTreeModel.ProductTargetDataNode) {
                ProductTargetTreeModel.ProductTargetDataNode labelNode;
                labelNode = (ProductTargetTreeModel.ProductTargetDataNode) subChild.getUserObject();

                int settingsCount = compareSettings.size();
                for (int settings = 0; settings < settingsCount; ++settings) {
                    SettingsGroup compareGroup;
                    ArrayList updateList;
                    compareGroup = (SettingsGroup) compareSettings.get(settings);
                    updateList = compareGroup.getContexts();
                    int updateCount = updateList.size();

                    /*
                     * See if we can find a completely identical match
                     */
                    boolean match = false;

                    for (int update = 0; update < updateCount && !match; ++update) {
                        InstallContext compareCtx = (InstallContext) updateList.get(update);
                        if (compareCtx.equals(labelNode.getProduct().getConfig())) {
                            match = true;
                            subChild.setSelected(true, SelectionLabel.PRESET);
                            found = true;
                        }

                        if (ContentArea.flowFlag) {
                            break;
                        }
                    }

                    if (ContentArea.flowFlag) {
                        break;
                    }
                }

                /*
                 * Data nodes are not recursed into
                 */
                if (!ContentArea.flowFlag) {
                    continue;
                }

            }
            /*
             * otherwise keep recursing
             */
            found = recurseProductTargetNodes(subChild, compareSettings) || found;
            if (ContentArea.flowFlag) {
                break;

            }
        }
        return found;
    }

    /**
     * See if an installed root product with matching details can be found in
     * tree
     */
    public boolean selectRootProducts(File target, String rootProduct) {
        boolean found = false;
        CheckTreeNode rootNode = getTreeRoot();
        if (rootNode != null) {
            ProductTargetTreeNode subChild;
            ProductTargetTreeModel.ProductTargetLabelNode labelNode;

            Enumeration children = rootNode.children();
            while (children.hasMoreElements()) {
                subChild = (ProductTargetTreeNode) children.nextElement();

                if (subChild.getUserObject() instanceof ProductTargetTreeModel.ProductTargetLabelNode) {
                    labelNode = (ProductTargetTreeModel.ProductTargetLabelNode) subChild.getUserObject();
                    /*
                     * Check for dir match
                     */
                    if (!(labelNode.toString().equals(target.getPath()))) {
                        if (!ContentArea.flowFlag) {
                            continue;
                        }
                    }
                }

                found = found || recurseRootProductTargetNodes(subChild, rootProduct);

                if (ContentArea.flowFlag) {
                    break;
                }
            }
        }
        return found;
    }

    private boolean recurseRootProductTargetNodes(ProductTargetTreeNode parentNode, String rootProduct) {
        boolean found = false;
        Enumeration children = parentNode.children();

        while (children.hasMoreElements()) {
            ProductTargetTreeNode subChild = (ProductTargetTreeNode) children.nextElement();
            /*
             * First see if we are at a product node
             */
            if (subChild.getUserObject() instanceof ProductTargetTreeModel.ProductTargetDataNode) {
                ProductTargetTreeModel.ProductTargetDataNode labelNode;
                labelNode = (ProductTargetTreeModel.ProductTargetDataNode) subChild.getUserObject();
                if (rootProduct.equals(labelNode.getProduct().getConfig().getName())) {
                    subChild.setSelected(true, SelectionLabel.PRESET);
                    found = true;
                }
                if (!ContentArea.flowFlag) {
                    continue;
                }
            }
            /*
             * otherwise keep recursing
             */
            found = recurseRootProductTargetNodes(subChild, rootProduct) || found;
            if (ContentArea.flowFlag) {
                break;

            }
        }
        return found;
    }

    /**
     * Exit state
     */
    public boolean isValidExitState() {
        CheckTreeNode rootNode;
        rootNode = getTreeRoot();
        if (rootNode == null) {
            Install.closeSplash();
            Install.showDialog(
                    6,
                    strings[20],
                    new StringBuffer(Messages.getString(strings[16])),
                    new StringBuffer(Messages.getString(strings[26])),
                    new ErrorDetail(Messages.getString(strings[23])),
                    10);
            return false;
        }

        /*
         * Collect the checked nodes
         */
        checkedProducts = new ArrayList();
        rootNode.getCheckedList(checkedProducts, false);

        /* Send a message updating the engine on the selection changes made */
        CPMessageBroker.sendMessage(new RPWSetProductsMsg(this.checkedProducts, selectionMode));

        /*
         * Are there any changes ?
         */
        if (checkedProducts.size() > 0) {
            for (int cIdx = 0; cIdx < checkedProducts.size(); ++cIdx) {
                Object rObj = checkedProducts.get(cIdx);

                if (rObj instanceof ProductTargetTreeModel.ProductTargetDataNode) {
                    ProductTargetTreeModel.ProductTargetDataNode uObj;
                    /*
                     * Stop if the installer's version is below the
                     * repository's
                     */
                    uObj = (ProductTargetTreeModel.ProductTargetDataNode) rObj;
                    String repoVersion;

                    repoVersion = uObj.getRepository().getVersion();
                    if (repoVersion != null && (new Session(Install.getState().getVersion()).compareTo(repoVersion) < 0)) {
                        StringBuffer wMess = new StringBuffer(Messages.getString(strings[25]));
                        ErrorDetail errorDlg = new ErrorDetail(
                                MessageFormat.format(
                                Messages.getString(strings[21]),
                                Install.getState().getVersion(),
                                repoVersion));

                        int action = Install.showDialog(
                                3,
                                strings[24],
                                new StringBuffer(Messages.getString(strings[18])),
                                wMess,
                                errorDlg,
                                -1);
                        if (action == 13) {
                            Install.exitInstaller(0);
                        }

                        return false;
                    }
                }
                if (ContentArea.flowFlag) {
                    break;
                }

            }

            if (!Settings.getInstance().isBatchMode() && !Install.isSilent()
                    && !Settings.getInstance().isConsoleMode()) {
                closeDetailWindow();
            }
            return true;
        }
        else {
            Install.showDialog(
                    6,
                    strings[22],
                    new StringBuffer(Messages.getString(strings[19])),
                    new StringBuffer(Messages.getString(strings[17])), null,
                    10);
            return false;
        }
    }

    public String getScreenTitle() {
        return screenTitle;
    }

    public String getQALocator() {
        return qaLocatorPrefix;
    }

    public void freeResources() {
        if (treeModel != null) {
            treeModel.freeResources();
            treeModel = null;
        }
        productTree = null;
    }

    public class MyTreeSelectionListener implements TreeSelectionListener {

        private static final String[] strings;

        /*
         * Decodes the listener's string table
         */
        static {
            int[] key = { 113, 22, 106, 100, 114 };
            String[] encoded = { "", "" };
            String[] decoded = new String[encoded.length];
            for (int index = 0; index < encoded.length; index++) {
                char[] chars = encoded[index].toCharArray();
                int position = 0;
                while (position < chars.length) {
                    chars[position] = (char) (chars[position] ^ key[position % 5]);
                    position++;
                }
                decoded[index] = new String(chars).intern();
            }
            strings = decoded;
        }

        public void valueChanged(TreeSelectionEvent e) {
            TreePath currentTreePath;

            FocusProductTargetTree currentTree = (FocusProductTargetTree) e.getSource();
            currentTreePath = currentTree.getSelectionPath();

            if (null == currentTreePath) {
                return;
            }

            ProductTargetTreeNode currentNode = (ProductTargetTreeNode) currentTreePath.getLastPathComponent();
            Object uObj = currentNode.getUserObject();

            if (uObj instanceof ProductTargetTreeModel.ProductTargetDataNode) {
                String labelText = ((ProductTargetTreeModel.ProductTargetDataNode) uObj).getProduct().getOutput().getDetails().toString();
                doRowSelect(labelText);
                if (!ContentArea.flowFlag) {
                    return;
                }
            }
            doRowSelect(strings[1] + Messages.getString(strings[0]));
        }
    }

    public class FocusProductTargetTree extends ProductTargetTree implements FocusListener {

        private int lastSelectedRow = 0;
        private Border focusBorder = null;
        private Border unfocusBorder = null;
        private static final String unselectableTipKey;

        /*
         * Decodes the tooltip key for unselectable nodes
         */
        static {
            int[] key = { 65, 106, 75, 82, 79 };
            char[] chars = "".toCharArray();
            int position = 0;
            while (position < chars.length) {
                chars[position] = (char) (chars[position] ^ key[position % 5]);
                position++;
            }
            unselectableTipKey = new String(chars).intern();
        }

        public FocusProductTargetTree(ProductTargetTreeModel model) {
            super(model);

            addFocusListener(this);
        }

        protected void processKeyEvent(KeyEvent e) {
            /*
             * Swallow the TAB key.
             */
            if (e.getKeyCode() != KeyEvent.VK_TAB) {
                super.processKeyEvent(e);
            }
        }

        @Override
        public void focusGained(FocusEvent e) {
            Component comp = e.getComponent();
            if (comp != null && comp instanceof ProductTargetTree) {
                ProductTargetTree theTree = (ProductTargetTree) comp;
                if (theTree.getSelectionCount() <= 0) {
                    theTree.setSelectionRow(lastSelectedRow);
                    if (!ContentArea.flowFlag) {
                        return;
                    }
                }
                int[] selRows = theTree.getSelectionRows();
                lastSelectedRow = selRows[0];
            }
        }

        @Override
        public void focusLost(FocusEvent e) {
            Component comp = e.getComponent();
            if (comp != null && comp instanceof ProductTargetTree) {
                ProductTargetTree theTree = (ProductTargetTree) comp;
                int[] selRows = theTree.getSelectionRows();
                // with no row selected there is nothing to remember
                if (selRows != null && selRows.length > 0) {
                    lastSelectedRow = selRows[0];
                    theTree.removeSelectionRow(lastSelectedRow);
                }
            }
        }

        /**
         * This is overridden in order to take over the tooltip text if the node
         * is
         * currently unselectable.
         *
         * @param theEvent The mouse event.
         * @return The tooltip text.
         */
        @Override
        public String getToolTipText(MouseEvent theEvent) {
            String toolTip = null;
            int selRow = this.getRowForLocation(theEvent.getX(),
                    theEvent.getY());
            TreePath path = this.getPathForRow(selRow);

            if (null != path) {
                TreeNode node = (TreeNode) path.getLastPathComponent();

                if (null != node && node instanceof ProductTargetTreeNode) {
                    ProductTargetTreeNode prodNode = (ProductTargetTreeNode) node;

                    if (prodNode.isUnselectable()) {
                        return Messages.getString(unselectableTipKey);
                    }
                }
            }

            toolTip = super.getToolTipText(theEvent);
            return toolTip;
        }

        /**
         * This is called by the QA test script to request selection of the
         * specified
         * node.
         *
         * @param select Boolean which represents whether to select or
         * deselect this node.
         *
         * @param instance The instance of the label for cases where
         * there
         * are more than one; 0 selects every match.
         *
         * @param nodeLabel The label of the node to be selected.
         *
         * @return Boolean value indicating success or failure.
         */
        public boolean qaProdSel(boolean select, int instance, String nodeLabel) {
            boolean isSelectSet = false;
            int instanceCnt = 0;

            if (null != productTree) {
                expandAllRows(true /* expand */);

                int numRows = productTree.getRowCount();

                for (int rowCnt = 0; rowCnt < numRows; rowCnt++) {
                    TreePath tp = productTree.getPathForRow(rowCnt);
                    TreeNode node = (TreeNode) tp.getLastPathComponent();

                    if (node instanceof ProductTargetTreeNode) {
                        ProductTargetTreeNode prodNode = (ProductTargetTreeNode) node;
                        JLabel prodLabel = prodNode.getLabel();

                        if (null != prodLabel
                                && prodLabel.getText().compareToIgnoreCase(nodeLabel) == 0) {
                            instanceCnt++;

                            /*
                             * Instance 0 selects every match.
                             */
                            if (0 == instance) {
                                prodNode.setSelected(select,
                                        SelectionLabel.QA);
                                productTree.setSelectionPath(tp);

                                isSelectSet = true;
                                if (!ContentArea.flowFlag) {
                                    continue;
                                }
                            }

                            if (instance == instanceCnt) {
                                prodNode.setSelected(select,
                                        SelectionLabel.QA);
                                productTree.setSelectionPath(tp);

                                isSelectSet = true;
                                break;
                            }
                        }
                    }

                    if (ContentArea.flowFlag) {
                        break;
                    }
                }
            }

            return isSelectSet;
        }

        /**
         * This is called by the QA test script to request the expand all
         * and collapse all functions.
         *
         * @param isExpand Expand all rows if true, else collapse them.
         * @return Boolean value indicating success or failure.
         */
        public boolean qaExpandAll(boolean isExpand) {
            boolean successFlag = false;

            if (null != productTree) {
                this.expandAllRows(isExpand);
                successFlag = true;
            }
            return successFlag;
        }

        private void expandAllRows(boolean isExpand) {
            if (!isExpand) {
                for (int rowCnt = productTree.getRowCount() - 1; rowCnt >= 0; rowCnt--) {
                    productTree.collapseRow(rowCnt);

                    if (ContentArea.flowFlag) {
                        break;
                    }
                }

                if (!ContentArea.flowFlag) {
                    return;
                }
            }

            for (int rowCnt = 0; rowCnt < productTree.getRowCount(); rowCnt++) {
                productTree.expandRow(rowCnt);

                if (ContentArea.flowFlag) {
                    break;
                }
            }
        }
    }
}
