package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.PersistentSettingsListener;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.engine.ProductSelection;
import com.raltetor.install.controlpanel.engine.SourceLocation;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.CPAddTargetMsg;
import com.raltetor.install.controlpanel.messaging.CPBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.ENGLoadReleasesMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetPersistentSourceTargetMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetInstallOptionsMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetPersistentSourceTargetMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetSourceTargetMsg;
import com.raltetor.install.controlpanel.AppPaths;
import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class IPWInstallOptionsCA extends ContentArea implements IPWSetPersistentSourceTargetMsg.Listener {

    public static String qaLocatorPart;
    public static String screenTitle;
    public static String instructionsText;
    private static String qaLocator;

    private JRadioButton bothRadio = null;
    private JRadioButton swRadio = null;
    private JRadioButton docRadio = null;

    //  A list of all the available target directories that contain
    //  documentation.
    private LinkedList docTargetList = null;

    //  Batch tool flags
    public boolean batchToolMode = false;

    // Does this source have doc only or SW only available? Default to yes.
    private boolean docOnlySource = true;
    private boolean swOnlySource = true;

    private String adlSubdir = null;

    private String docTarget = null;

    private boolean newInstall = true;

    private static final String[] strings;

    //  Decode the XOR-encoded string table.
    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        strings = new String[encoded.length];
        for (int idx = 0; idx < encoded.length; idx++) {
            strings[idx] = decode(encoded[idx]);
        }
        qaLocatorPart = new String(strings[103]);
        screenTitle = Messages.getString(decode(""));
        instructionsText = Messages.getString(decode(""));
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int idx = 0; idx < chars.length; idx++) {
            int mask;
            switch (idx % 5) {
                case 0:
                    mask = 109;
                    break;
                case 1:
                    mask = 30;
                    break;
                case 2:
                    mask = 28;
                    break;
                case 3:
                    mask = 7;
                    break;
                default:
                    mask = 83;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ mask);
        }
        return new String(chars).intern();
    }

    private static String decodeSuffix(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int idx = 0; idx < chars.length; idx++) {
            int mask;
            switch (idx % 5) {
                case 0:
                    mask = 78;
                    break;
                case 1:
                    mask = 78;
                    break;
                case 2:
                    mask = 75;
                    break;
                case 3:
                    mask = 54;
                    break;
                default:
                    mask = 87;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ mask);
        }
        return new String(chars).intern();
    }

    public IPWInstallOptionsCA() {
        //  Call our superclass constructor and set the Button Navigation Area
        //  configuration options.
        super(screenTitle, null, new ButtonNavArea.Configuration(
                3, 2,
                ButtonNavArea.DEFAULT_STYLE));

        screenTitle = Messages.getString(strings[62]);
        title = screenTitle;
        instructionsText = Messages.getString(strings[61]);

        //  Initialize the GUI elements.
        setLayout(new BorderLayout());

        //  Register to listen for a SetPersistentSourceTarget message and
        //  request it, so that we get the list of the available doc target
        //  directories.
        CPMessageBroker.addMsgListener(
                IPWSetPersistentSourceTargetMsg.getInstance(),
                this);

        CPMessageBroker.sendMessage(IPWGetPersistentSourceTargetMsg.getInstance());

        // GUI build up will occur in setSelection
    }

    @Override
    public void resetScreen() {

        //  Remove all of the GUI elements from this ContentArea so we
        //  can redraw it from scratch.
        this.removeAll();

        //  Make sure our superclass has done whatever it needs to do
        //  when this is called.
        super.resetScreen();

    } // end - resetScreen()


    @Override
    public void setPersistSrcTarMsgSent(IPWSetPersistentSourceTargetMsg msg) {

        docTargetList = msg.getDocTargetList();

    } // end - setPersistSrcTarMsgSent

    @Override
    public void removeAllMsgListeners() {
        //  Remove listener for messages that this content area sends.
        CPMessageBroker.removeMsgListener(
                IPWSetPersistentSourceTargetMsg.getInstance(),
                this);

        //  We will no longer listen for 'install options' messages.
        CPMessageBroker.removeMsgListener(
                IPWSetInstallOptionsMsg.getInstance(),
                this);

    } // removeAllMsgListeners

    public String getADLSubdir() {
        return null != adlSubdir ? adlSubdir : "";
    }

    public void setBothSelected() {
        bothRadio.setSelected(true);
    }

    public void setTargetPath(JComboBox pathComboBox, String targetPath) {

        //  The default is that we do not yet know about the path in question
        boolean targetPathKnown = false;

        targetPath = Install.normalizePath(targetPath);

        //  Is the specified path already expressed in the pulldown box?
        int itemCount = pathComboBox.getItemCount();
        boolean flowGuard = ContentArea.flowGuard;

        for (int i = 0; i < itemCount; i++) {

            String pathName = (String) pathComboBox.getItemAt(i);

            if (pathName.compareTo(targetPath) == 0) {
                //  Set this as the selected one in the list.
                pathComboBox.setSelectedIndex(i);
                targetPathKnown = true;
                break;

            }

            if (flowGuard) {
                break;
            }
        }

        //  If the path was not known add it to the pulldown as a path
        //  selected by the User.
        if (!targetPathKnown) {
            pathComboBox.insertItemAt(targetPath, 0);
            pathComboBox.setSelectedIndex(0);
        }

        //  Make sure the tool tip text is up to date.
        pathComboBox.setToolTipText(targetPath);

        return;

    } // end - setTargetPath

    public void setSelection(ArrayList selection, boolean newInstall) {

        boolean flowGuard = ContentArea.flowGuard;
        boolean docOnly = this.isDocOnly();
        boolean swOnly = this.isSWOnly();

        JPanel installOptionsPanel,
                radioButtonPanel,
                swPanel,
                docPanel,
                hPanel;

        InstallGUI.MIPTextPane messagePanel_SW,
                messagePanel_Both,
                messagePanel_Docs;

        JLabel imageLabel;

        //  Keep the current doc target if the doc only option was selected.
        boolean docWasSelected = false;
        if (docRadio != null) {
            docWasSelected = docRadio.isSelected();
        }
        if (docWasSelected) {
            docTarget = Settings.getInstance().getDocTargetPath();
        }

        // Remove all previously existing content before creating new content

        removeAll();

        this.newInstall = newInstall;

        adlSubdir = ((ProductSelection) selection.get(0)).getAdlSubdir();

        //  Determine whether the selected sources are all doc only or all
        //  software only.
        docOnlySource = true;
        swOnlySource = true;
        for (int i = 0; i < selection.size(); i++) {
            docOnlySource = docOnlySource && ((ProductSelection) selection.get(i)).isDocOnly();
            swOnlySource = swOnlySource && !((ProductSelection) selection.get(i)).hasDocs();

            if (flowGuard) {
                break;
            }
        }

        //  Set up the radio buttons as a button group so that they are
        //  mutually exclusive
        bothRadio = new JRadioButton(Messages.getString(strings[73]));
        bothRadio.setName(strings[96]);
        bothRadio.setOpaque(false);
        bothRadio.setBackground(Color.white);
        bothRadio.setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));

        swRadio = new JRadioButton(Messages.getString(strings[71]));
        swRadio.setVerticalTextPosition(SwingConstants.TOP);
        swRadio.setOpaque(false);

        if (swOnly) {
            bothRadio.setSelected(false);
            swRadio.setSelected(true);
        }

        swRadio.setBackground(Color.white);
        swRadio.setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
        swRadio.setName(strings[82]);

        docRadio = new JRadioButton(Messages.getString(strings[83]));
        docRadio.setOpaque(false);
        docRadio.setBackground(Color.white);
        docRadio.setVerticalTextPosition(SwingConstants.TOP);
        docRadio.setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
        docRadio.setName(strings[85]);

        if (docOnly) {
            bothRadio.setSelected(false);
            docRadio.setSelected(true);
        }

        //  Pack the radio buttons into a button group to keep them mutually
        //  exclusive.
        ButtonGroup bg = new ButtonGroup();
        bg.add(bothRadio);
        bg.add(swRadio);
        bg.add(docRadio);

        //  Build the message panel that explains how each radio button works
        //  if the user selects it.
        messagePanel_Both = new InstallGUI.MIPTextPane(Messages.getString(strings[78]));

        //  Create a container for the message area so that the text appears
        //  indented in its panel.
        hPanel = new JPanel(new BorderLayout());
        hPanel.setBorder(new EmptyBorder(5, 40, 0, 0));
        hPanel.setOpaque(false);
        hPanel.add(messagePanel_Both, strings[79]);

        //  Now create a panel to put the radio button and its message into.
        radioButtonPanel = new JPanel(new BorderLayout());
        radioButtonPanel.setBorder(
                new EmptyBorder(30, 30, 30, 70));
        radioButtonPanel.setOpaque(false);
        radioButtonPanel.add(bothRadio, strings[87]);
        radioButtonPanel.add(hPanel, strings[98]);

        // Repeat for the SW only section
        messagePanel_SW = new InstallGUI.MIPTextPane(Messages.getString(strings[84]));

        hPanel = new JPanel(new BorderLayout());
        hPanel.setBorder(new EmptyBorder(5, 40, 0, 0));
        hPanel.setOpaque(false);
        hPanel.add(messagePanel_SW, strings[74]);

        swPanel = new JPanel(new BorderLayout());
        swPanel.setBorder(new EmptyBorder(5, 30, 0, 70));
        swPanel.setOpaque(false);
        swPanel.add(swRadio, strings[95]);
        swPanel.add(hPanel, strings[89]);

        // Repeat for the DocOnly option
        docPanel = new JPanel(new BorderLayout());
        docPanel.setOpaque(false);
        docPanel.setBorder(
                new EmptyBorder(5, 30, 0, 70));
        docPanel.add(docRadio, strings[69]);

        messagePanel_Docs = new InstallGUI.MIPTextPane(Messages.getString(strings[90]));

        hPanel = new JPanel(new BorderLayout());
        hPanel.setBorder(new EmptyBorder(5, 40, 0, 0));
        hPanel.setOpaque(false);
        hPanel.add(messagePanel_Docs, strings[88]);

        //  Show the source path below the doc only explanation
        imageLabel = new JLabel();
        imageLabel.setBackground(Color.white);
        imageLabel.setFont(new Font(Install.fontFamily, Font.PLAIN, Install.fontSize));
        imageLabel.setText(Settings.getInstance().getSourcePath());
        imageLabel.setBorder(new EmptyBorder(5, 40, 30, 70));

        hPanel.add(imageLabel, strings[93]);

        docPanel.add(hPanel, strings[91]);

        //  This message is only shown in batch tool mode.
        hPanel = new JPanel(new BorderLayout());
        hPanel.setBorder(new EmptyBorder(10, 15, 10, 20));
        hPanel.setOpaque(false);
        hPanel.add(new InstallGUI.MIPTextPane(Messages.getString(strings[92])), strings[75]);

        //  Add the panels that contain the radio button and explanations to
        //  the components that control the installation options.
        installOptionsPanel = new JPanel();

        installOptionsPanel.setLayout(new BoxLayout(installOptionsPanel,
                BoxLayout.Y_AXIS));
        installOptionsPanel.setOpaque(false);

        if (batchToolMode) {
            installOptionsPanel.add(hPanel);
        }

        if (Settings.getInstance().isDocTargetSupported()) {
            installOptionsPanel.add(radioButtonPanel);
            installOptionsPanel.add(docPanel);
            installOptionsPanel.add(swPanel);
        } else {
            //  Otherwise show only the bare radio buttons with alternate labels.
            bothRadio.setText(Messages.getString(strings[70]));
            installOptionsPanel.add(bothRadio);

            swRadio.setText(Messages.getString(strings[94]));
            installOptionsPanel.add(swRadio);

            docRadio.setText(Messages.getString(strings[77]));
            installOptionsPanel.add(docRadio);

            bothRadio.setSelected(true);
        }

        JPanel p2 = new JPanel(new BorderLayout());
        p2.setOpaque(false);

        p2.add(installOptionsPanel, strings[72]);

        this.add(p2, strings[76]);

        if (Install.getDocTarget() != null) {
            docTarget = Install.normalizePath(Install.getDocTarget());

            if (flowGuard) {
                docTarget = Install.normalizePath(Settings.getInstance().getSourcePath());
            }
        } else {
            docTarget = Install.normalizePath(Settings.getInstance().getSourcePath());
        }

        // Set up the default buttons from the stored install option
        if (Settings.getInstance().getInstallOption().equals(
                PersistentSettingsListener.documentationOnlyOption) &&
                !swOnlySource) {
            docRadio.doClick();
        } else if (Settings.getInstance().getInstallOption().equals(
                PersistentSettingsListener.softwareOnlyOption) &&
                !docOnlySource) {
            swRadio.doClick();

            if (flowGuard) {
                bothRadio.doClick();
            }
        } else {
            bothRadio.doClick();
        }

        if (docOnlySource) {
            swRadio.setEnabled(false);
            swPanel.setVisible(false);

            // Now modify texts to match the doc-only
            bothRadio.setText(Messages.getString(strings[97]));
            docRadio.setText(Messages.getString(strings[68]));

            messagePanel_Both.setText(Messages.getString(strings[99]));
        }
        if (swOnlySource) {
            docRadio.setEnabled(false);
            docPanel.setVisible(false);

            // Now modify texts to match the sw-only
            bothRadio.setText(Messages.getString(strings[86]));
            swRadio.setText(Messages.getString(strings[100]));

            messagePanel_Both.setText(Messages.getString(strings[80]));
            messagePanel_SW.setText(Messages.getString(strings[81]));
        }

    }//end setSelection

    public boolean isDocOnly() {
        if (docRadio != null) {
            return docRadio.isSelected();
        }
        return false;
    }

    public boolean isSWOnly() {
        if (swRadio != null) {
            return swRadio.isSelected();
        }
        return false;
    }

    public void setDocOnly() {
        docRadio.doClick();
    }

    public void setSWOnly() {
        swRadio.doClick();
    }

    public void setDocTarget(String tgt) {
        docTarget = Install.normalizePath(tgt);
    }

    public boolean allOptionsDefined() {

        boolean flowGuard = ContentArea.flowGuard;

        if (Install.installSet != null) {
            if (Install.installSet.getSWOnlyOption()) {
                setSWOnly();
                return true;
            } else if (Install.installSet.getDocOnlyOption()) {
                setDocOnly();

                // If a doc target is supported, it must be given and exist
                if (Settings.getInstance().isDocTargetSupported()) {
                    if (Install.installSet.getDocTarget() == null) {
                        return false;
                    }

                    setDocTarget(Install.installSet.getDocTarget());

                    if (!(new File(Install.installSet.getDocTarget()).exists())) {
                        if (!flowGuard) {
                            return false;
                        }
                    }
                }
                return true;
            } else if (Install.installSet.getTypicalOption()) {
                return true;
            }
        }
        return false;
    }//end allOptionsDefined

    @Override
    public boolean isValidExitState() {
        boolean flowGuard = ContentArea.flowGuard;

        String docTargetPath;

        if (Settings.getInstance().skipInstallChecks()) {
            String tgt = null;
            if (null != Settings.getInstance().getDocTargetPath()) {
                tgt = Settings.getInstance().getDocTargetPath() + File.separatorChar + adlSubdir;
            }

            CPMessageBroker.sendMessage(
                    new IPWSetSourceTargetMsg(
                            null,
                            null,
                            Settings.getInstance().getSourcePath(),
                            tgt));
            return true;
        }

        if (!batchToolMode && !Settings.scriptedMode) {

            String sourePath = Settings.getInstance().getSourcePath();
            String docsPath = Settings.getInstance().getDocTargetPath();

            Settings.getInstance().setDocTargetPath((String) null);

            //  Load the releases found in the source location.
            SourceLocation repositoryLoc =
                    new SourceLocation(sourePath);
            ENGLoadReleasesMsg engLoadMsg =
                    new ENGLoadReleasesMsg(repositoryLoc, true);

            CPMessageBroker.sendMessage(engLoadMsg);

            boolean allProjectsCoveredBySel = false;

            if (engLoadMsg.isSuccess()) {
                allProjectsCoveredBySel =
                        engLoadMsg.getRepository().getChild(0).allProjectsCovered();

                if (allProjectsCoveredBySel) {
                    File tempFile = new File(sourePath);
                    int returnCode;

                    CPMessageBroker.sendMessage(new CPBusyMsg(" ", " ", 1));
                    returnCode =
                            Install.showDialog(
                                    1,
                                    strings[52],
                                    new StringBuffer(
                                            Messages.getString(strings[4])),
                                    new StringBuffer(
                                            MessageFormat.format(
                                                    Messages.getString(strings[32]),
                                                    tempFile.getParent())), null,
                                    10);
                    CPMessageBroker.sendMessage(new CPBusyMsg(" ", " ", 0));

                    if (returnCode != 13) {
                        engLoadMsg.getRepository().releaseResources();
                        Settings.getInstance().setDocTargetPath(docsPath);
                        return false;
                    }
                } else if (docRadio.isSelected()) {
                    CPMessageBroker.sendMessage(new CPBusyMsg(" ", " ", 1));
                    int returnCode =
                            Install.showDialog(
                                    1,
                                    strings[8],
                                    new StringBuffer(
                                            Messages.getString(strings[9])),
                                    new StringBuffer(
                                            Messages.getString(strings[49])), null,
                                    10);
                    CPMessageBroker.sendMessage(new CPBusyMsg(" ", " ", 0));

                    if (returnCode != 13) {
                        engLoadMsg.getRepository().releaseResources();
                        Settings.getInstance().setDocTargetPath(docsPath);
                        return false;
                    }
                }
            }

            engLoadMsg.getRepository().releaseResources();

            //  Repeat for the ADL subdirectory of the source location.
            repositoryLoc = new SourceLocation(sourePath + File.separatorChar + adlSubdir);
            engLoadMsg = new ENGLoadReleasesMsg(repositoryLoc, true);

            CPMessageBroker.sendMessage(engLoadMsg);

            allProjectsCoveredBySel = false;

            if (engLoadMsg.isSuccess()) {
                allProjectsCoveredBySel =
                        engLoadMsg.getRepository().getChild(0).allProjectsCovered();

                if (allProjectsCoveredBySel && !docRadio.isSelected()) {
                    CPMessageBroker.sendMessage(new CPBusyMsg(" ", " ", 1));
                    int returnCode =
                            Install.showDialog(
                                    1,
                                    strings[25],
                                    new StringBuffer(
                                            Messages.getString(strings[34])),
                                    new StringBuffer(
                                            Messages.getString(strings[21])), null,
                                    10);
                    CPMessageBroker.sendMessage(new CPBusyMsg(" ", " ", 0));

                    if (returnCode != 13) {
                        engLoadMsg.getRepository().releaseResources();
                        Settings.getInstance().setDocTargetPath(docsPath);
                        return false;
                    }
                }
            }
            engLoadMsg.getRepository().releaseResources();

            Settings.getInstance().setDocTargetPath(docsPath);
        }

        // --------------------------------------------------------
        // Check that the docs-only target can be used
        // --------------------------------------------------------
        docTargetPath = getDocTarget();

        if (!batchToolMode && (docTargetPath != null)) {
            if ((docTargetPath == null) || (docTargetPath.length() < 1)) {
                Install.showDialog(6,
                        strings[3],
                        new StringBuffer(
                                Messages.getString(strings[35])),
                        new StringBuffer(
                                Messages.getString(strings[22])), null,
                        10);
                return false;
            }

            if (docTargetPath.startsWith("") || docTargetPath.startsWith("")
                    || docTargetPath.startsWith("")) {
                Install.showDialog(1,
                        strings[58],
                        new StringBuffer(
                                Messages.getString(strings[41])),
                        new StringBuffer(
                                Messages.getString(strings[60])), null,
                        10);
                CPMessageBroker.setErrorID(strings[42]);
                return false;
            }

            File docTargetDir = new File(docTargetPath + File.separatorChar + adlSubdir);
            if (docTargetDir != null && (!docTargetDir.exists() || docTargetDir.isDirectory())) {
                if (!docTargetDir.isDirectory()) {
                    int answer = 14;
                    boolean isInstallable = true;

                    if (!Settings.getInstance().isReinstall()
                            && !Settings.getInstance().isUpgrade()
                            && !Settings.getInstance().isForced()) {
                        isInstallable = false;
                        answer = 13;
                    }

                    if (isInstallable || answer == 13) {
                        File breadCrumb;
                        breadCrumb = new File(docTargetDir, strings[28]);

                        boolean breadCrumbDirCreated = mkdirsWithBreadcrumbs(breadCrumb);

                        if (!breadCrumbDirCreated) {
                            Install.showDialog(6,
                                    strings[11],
                                    new StringBuffer(
                                            Messages.getString(strings[16])),
                                    new StringBuffer(
                                            Messages.getString(strings[2])),
                                    new ErrorDetail(
                                            Messages.getString(strings[46]) + Messages.getString(strings[23]) + breadCrumb.getPath()), 10);
                            return false;
                        }

                        breadCrumb.setWritable(true, false);
                        Settings.getInstance().setTargetCreated(true);
                    } else {
                        CPMessageBroker.setErrorID(strings[18]);
                        return false;
                    }
                } else {
                    Settings.getInstance().setTargetCreated(false);
                }

                //  Make sure we can write to the target directory
                try {
                    File tempFile = new File(docTargetDir.getAbsolutePath()
                            + File.separatorChar + strings[33]);

                    tempFile.createNewFile();
                    tempFile.delete();
                } catch (IOException iox) {
                    Install.showDialog(6,
                            strings[1],
                            new StringBuffer(
                                    Messages.getString(strings[57])),
                            new StringBuffer(
                                    Messages.getString(strings[14])),
                            new ErrorDetail(
                                    Messages.getString(strings[15]) + Messages.getString(strings[50]) + docTargetDir.getPath()), 10);
                    return false;
                }
            } else {
                Install.showDialog(6,
                        strings[56],
                        new StringBuffer(
                                Messages.getString(strings[43])),
                        new StringBuffer(
                                Messages.getString(strings[36])), null,
                        10);
                return false;
            }
        }

        Settings.getInstance().setDocTargetPath(docTargetPath);

        if (getDocTarget() != null && !batchToolMode && Settings.getInstance().isDocTargetSupported()
                && Settings.getInstance().getDocTargetPath() != null) {
            SourceLocation repositoryLoc =
                    new SourceLocation(Settings.getInstance().getDocTargetPath() + File.separatorChar + adlSubdir);

            ENGLoadReleasesMsg engLoadMsg =
                    new ENGLoadReleasesMsg(repositoryLoc, true);

            CPMessageBroker.sendMessage(engLoadMsg);

            if (engLoadMsg.isSuccess() && !engLoadMsg.getRepository().getChild(0).allProjectsCovered()) {
                CPMessageBroker.sendMessage(new CPBusyMsg(" ", " ", 1));
                int returnCode =
                        Install.showDialog(
                                3,
                                strings[12],
                                new StringBuffer(
                                        Messages.getString(strings[59])),
                                new StringBuffer(
                                        Messages.getString(strings[48])),
                                new ErrorDetail(Messages.getString(strings[29])), -1);
                CPMessageBroker.sendMessage(new CPBusyMsg(" ", " ", 0));

                if (returnCode != 13) {
                    engLoadMsg.getRepository().releaseResources();
                    return false;
                }

            }
            engLoadMsg.getRepository().releaseResources();

            File tempFile = new File(Settings.getInstance().getDocTargetPath());

            if (tempFile != null) {
                //  Matches files with the given suffix, except the marker file
                FilenameFilter fnf = new FilenameFilter() {
                    private final String suffix = decodeSuffix("");

                    @Override
                    public boolean accept(File d, String name) {
                        return name.endsWith(suffix) && !name.equals(Install.MARKER_FILE);
                    }
                };

                if (tempFile.getAbsoluteFile().listFiles(fnf) != null
                        && tempFile.getAbsoluteFile().listFiles(fnf).length > 0) {
                    if (!Settings.getInstance().isUpgrade()) {
                        if (!Settings.getInstance().isReinstall()) {
                            int returnCode =
                                    Install.showDialog(
                                            3,
                                            strings[26],
                                            new StringBuffer(Messages.getString(strings[24])),
                                            new StringBuffer(Messages.getString(strings[55])), null,
                                            14);
                            if (returnCode == 13) {
                                File[] matchingFiles = tempFile.getAbsoluteFile().listFiles(fnf);

                                for (int i = 0; i < matchingFiles.length; ++i) {
                                    matchingFiles[i].delete();

                                    if (flowGuard) {
                                        break;
                                    }
                                }
                                if (flowGuard) {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            Install.showDialog(
                                    6,
                                    strings[27],
                                    new StringBuffer(Messages.getString(strings[20])),
                                    new StringBuffer(Messages.getString(strings[51])),
                                    new ErrorDetail(Messages.getString(strings[17]) + Messages.getString(strings[7]) + tempFile.getAbsoluteFile()), 10);
                            return false;
                        }
                    }
                }
                try {
                    File versionDetailFile = new File(tempFile.getAbsolutePath(), Install.MARKER_FILE);
                    if (!versionDetailFile.exists()) {
                        if (!versionDetailFile.getParentFile().exists()) {
                            versionDetailFile.getParentFile().mkdirs();
                        }
                        versionDetailFile.createNewFile();
                        versionDetailFile.deleteOnExit();
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }

        //  And update the install option stored as a user preference so that
        //  it can be reused later on by this user.
        if (swRadio.isSelected() && !this.newInstall) {
            Settings.getInstance().setInstallOption(PersistentSettingsListener.softwareOnlyOption);
        } else if (docRadio.isSelected() && !this.newInstall) {
            Settings.getInstance().setInstallOption(PersistentSettingsListener.documentationOnlyOption);
        } else {
            Settings.getInstance().setInstallOption(strings[0]);
        }

        if (Settings.getInstance().getDocTargetPath() != null) {
            CPAddTargetMsg addTargetMsg = new CPAddTargetMsg(Settings.getInstance().getDocTargetPath());
            addTargetMsg.setAsDocTarget();

            CPMessageBroker.sendMessage(addTargetMsg);
        }

        String srcPath = Settings.getInstance().getSourcePath();

        if (Settings.scriptedMode) {
            srcPath = Settings.getInstance().getAlternateSourcePath();
        }

        String docPath = null;

        if (null != Settings.getInstance().getDocTargetPath()) {
            docPath = Settings.getInstance().getDocTargetPath() + File.separatorChar + adlSubdir;
        }

        IPWSetSourceTargetMsg msg =
                new IPWSetSourceTargetMsg(
                        null,
                        null,
                        srcPath,
                        docPath);

        CPMessageBroker.sendMessage(msg);

        if (Settings.scriptedMode && !msg.isSuccess()) {
            if (!(Settings.getInstance().isReinstall() ||
                    Settings.getInstance().isUpgrade() ||
                    Settings.getInstance().isForced())) {
                Install.showDialog(
                        6,
                        strings[53],
                        new StringBuffer(Messages.getString(strings[38])),
                        new StringBuffer(strings[10]
                        + msg.getErrorMsg()
                        + strings[31]
                        + srcPath
                        + Messages.getString(strings[47])), null,
                        10);
            }
            CPMessageBroker.setErrorID(strings[30]);

            return false;
        }

        //  Warn if the installed tools are older than the minimum version
        //  required by the sources.
        if (!Settings.getInstance().skipInstallChecks()) {

            String minTarVer = msg.getMinTarVer();

            if (new AppPaths(Install.getState().getVersion()).compareTo(minTarVer) < 0) {
                String reason = "";
                File MIPDir;

                if (null != msg.getMIPUsedForInstall()) {
                    MIPDir = new File(msg.getMIPUsedForInstall());

                    if (MIPDir.exists() && new AppPaths(minTarVer).compareTo(Install.getMipVersion(MIPDir.getPath())) <= 0) {
                        reason = Messages.getString(strings[39])
                                + MIPDir.getPath();
                    }
                }
                String instMeth = Messages.getString(strings[19]);
                AppPaths appPaths = new AppPaths(minTarVer);

                String usrAddenda = Messages.getString(strings[44]) + Install.getState().getVersion()
                        + Messages.getString(strings[5]) + appPaths.describe();

                if (!reason.isEmpty()) {
                    instMeth = reason;
                } else {
                    StringBuffer mismatchText = new StringBuffer(Messages.getString(strings[54]));
                    ErrorDetail mismatchDetail = new ErrorDetail(usrAddenda);
                    int returnCode =
                            Install.showDialog(
                                    3,
                                    strings[45],
                                    new StringBuffer(Messages.getString(strings[40])),
                                    mismatchText,
                                    mismatchDetail,
                                    14);

                    if (returnCode == 13) {
                        Install.exitInstaller(0);
                    }

                    usrAddenda = "";
                }

                StringBuffer continueText = new StringBuffer(Messages.getString(strings[6]));
                ErrorDetail detail = new ErrorDetail(usrAddenda + instMeth);
                return Install.showDialog(3,
                        strings[13],
                        new StringBuffer(Messages.getString(strings[37])),
                        continueText, detail, 14) == 13;
            }
        }

        return true;

    }//end isValidExitState

    public boolean mkdirsWithBreadcrumbs(File dir) {

        boolean rTV = true;

        if (dir.exists()) {
            return false;
        }

        if (dir.mkdir()) {
            File bc = new File(dir, strings[66]);

            try {
                bc.createNewFile();

                if (Install.isEnabled2()) {
                    Files.setAttribute(
                            bc.toPath(),
                            strings[67],
                            Boolean.TRUE,
                            LinkOption.NOFOLLOW_LINKS);
                }

                rTV = true;
            }
            catch (IOException iox) {
                rTV = false;
            }

            return rTV;
        }

        //  Otherwise create the missing parents first, working on the
        //  canonical form of the path.
        File dirCanonical;

        try {
            dirCanonical = dir.getCanonicalFile();
        } catch (IOException iox) {
            return false;
        }

        File parent = dirCanonical.getParentFile();

        if (parent == null) {
            return false;
        }

        rTV = mkdirsWithBreadcrumbs(parent);

        if (rTV) {
            if (!parent.exists()) {
                return false;
            }

            rTV = dirCanonical.mkdir();

            if (rTV) {
                if (!dirCanonical.getName().equals(strings[63])) {
                    File bc = new File(dirCanonical, strings[65]);
                    try {
                        bc.createNewFile();

                        if (Install.isEnabled2()) {
                            Files.setAttribute(
                                    bc.toPath(),
                                    strings[64],
                                    Boolean.TRUE,
                                    LinkOption.NOFOLLOW_LINKS);
                        }

                        rTV = true;
                    }
                    catch (IOException iox) {
                        rTV = false;
                    }
                }
            }
        }
        return rTV;

    }//end mkdirs with breadcrumbs

    public String getDocTarget() {
        if ((bothRadio.isSelected() || swRadio.isSelected()) || !(Settings.getInstance().isDocTargetSupported())) {
            return null;
        }

        String ret = Install.normalizePath(docTarget);
        if (ret.startsWith("") && ret.endsWith("")) {
            ret = ret.substring(1, (ret.length() - 1));
        }
        String current = Install.toAbsolutePath(ret);
        if (current.equals("")) {
            return current; // leave as-is
        }
        return (new File(current)).getAbsolutePath();
    }

    public boolean isDocOnlySource() {
        return docOnlySource;
    }

    public boolean isSwOnlySource() {
        return swOnlySource;
    }

    public boolean isBatchToolMode() {
        return batchToolMode;
    }

    public void setBatchToolMode(boolean batchToolMode) {
        this.batchToolMode = batchToolMode;
    }

    @Override
    public String getScreenTitle() {
        return screenTitle;
    }

    @Override
    public String getQALocator() {
        if (batchToolMode) {
            return (InstallGUI.appTitle + strings[102] + InstallGUI.appTitle + strings[101]
                    + InstallGUI.appTitle + qaLocatorPart);
        }

        return qaLocator.intern();
    }

    static {
        qaLocator =
                InstallGUI.appTitle + HomeContentArea.qaRoot + InstallGUI.appTitle + HomeContentArea.qaSection
                        + InstallGUI.appTitle + qaLocatorPart;
     }
}
