package com.raltetor.install.controlpanel.gui;
import com.raltetor.install.controlpanel.Messages;

import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.LicenseInstallInfo;
import com.raltetor.install.controlpanel.StringDecoder;
import com.raltetor.install.controlpanel.messaging.CPExecuteBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.LIWInstallLicensingMsg;
import com.raltetor.install.controlpanel.messaging.LIWInstallLicensingResultsMsg;
import com.raltetor.install.controlpanel.messaging.LIWUpdateLicenseSoftwareMsg;
import com.raltetor.licensing.LicenseStatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileFilter;

/**
 *  LIWInstallLicensingCA shows the license install screen.
 */
public class LIWInstallLicensingCA extends ContentArea implements LIWInstallLicensingMsg.Listener {

    public static String m_sectionTitle;
    public static String m_screenTitle;
    public static String m_helpTitle;
    private static String qaLocator;
    public static int navButtonsIndex;
    private ButtonNavArea.Configuration m_configEnableDisable = null;
    private JTextField m_tfldLicTarget = null;
    private JTextField m_tfldExistingPath = null;
    private JButton m_bLicTarget = null;
    private JFileChooser m_fcLicTarget = null;
    private JLabel m_lblDialogTitle = null;
    private JLabel m_lblLicenseHeader = null;
    private JLabel m_lblLicenseStatusInfo = null;
    private JLabel m_lblLicenseStatus = null;
    private JLabel m_lblLicenseSummaryPath = null;
    private JLabel m_lblLicenseDetailInfo = null;
    private JLabel m_lblLicenseDetailInstruction = null;
    private JLabel m_lblResults = new JLabel();
    private boolean m_showResults = false;
    private boolean m_StartConfigWizard = false;
    private final InstallGUI.BusyUIRunnable m_BusyUIRunnableLicTarget = new InstallGUI.BusyUIRunnable() {

        @Override
        protected void codeBlock() {
            licTargetButtonClicked();
        }
    };

    public ButtonNavArea.Configuration getNavButtons(int selectedIndex) {
        if (selectedIndex == navButtonsIndex) {
            if (m_configEnableDisable == null) {
                m_configEnableDisable = new ButtonNavArea.Configuration(3, 29, ButtonNavArea.DEFAULT_STYLE);
            }
            return m_configEnableDisable;
        }
        return super.getNavButtons();
    }

    /**
     * Creates base content area without selection and installs as an
     * observer to expected messages.
     *
     */
    public LIWInstallLicensingCA() {
        super(m_screenTitle, null, new ButtonNavArea.Configuration(3, 8, ButtonNavArea.DEFAULT_STYLE));
        m_screenTitle = Messages.getString(stringTable[71]);
        title = m_screenTitle;
        m_helpTitle = Messages.getString(stringTable[70]);

        CPMessageBroker.addMsgListener(LIWInstallLicensingMsg.getInstance(), this);

        setLayout(new BorderLayout());
    }

    /**
     * Places all components of the screen.
     *
     */
    public void setSelection() {
        //Add Licensing target area.
        JPanel panelLicTarget = new JPanel(new BorderLayout());
        panelLicTarget.setOpaque(false);
        panelLicTarget.setBorder(new EmptyBorder(10, 15, 40, 20));
        JPanel panelLicTargetSource = new JPanel(new BorderLayout(20, 0));
        panelLicTargetSource.setBorder(new EmptyBorder(10, 40, 0, 20));
        panelLicTargetSource.setOpaque(false);
        if (null == Install.getStatusRecord() || Install.getStatusRecord().getLicensePath() == null)
            m_tfldLicTarget = new JTextField(Install.getLicenseTarget(), 0);
        else
            m_tfldLicTarget = new JTextField(Install.getStatusRecord().getLicensePath(), 0);
        m_tfldLicTarget.setEditable(true);
        m_tfldLicTarget.setBackground(Color.white);
        m_tfldLicTarget.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                m_tfldLicTarget.setToolTipText(m_tfldLicTarget.getText());
            }
        });
        m_tfldLicTarget.setPreferredSize(new Dimension(500, 25));
        m_tfldLicTarget.setMinimumSize(new Dimension(500, 25));
        m_tfldLicTarget.setMaximumSize(new Dimension(500, 25));
        m_tfldLicTarget.setFont(new Font(Install.fontFamily, Font.PLAIN, 12));
        m_tfldLicTarget.setName(stringTable[62]);
        final JPanel panelWrapper = new JPanel(new BorderLayout());
        panelWrapper.setOpaque(false);
        panelWrapper.setBorder(new EmptyBorder(6, 0, 0, 0));
        panelWrapper.add(m_tfldLicTarget, stringTable[54]);
        panelLicTargetSource.add(panelWrapper, stringTable[56]);
        m_bLicTarget = new CPPushButton(stringTable[50], new AbstractAction() {

            private static final String busyMessageKey = unmask("".toCharArray(), 29, 101, 83, 70, 95);

            @Override
            public void actionPerformed(ActionEvent evt) {
                ((JButton) evt.getSource()).getModel().setRollover(false);
                InstallGUI.setBusyFocus(m_bLicTarget);
                CPMessageBroker.sendMessage(new CPExecuteBusyMsg(Messages.getString(busyMessageKey), m_BusyUIRunnableLicTarget));
            }
        });

        m_bLicTarget.setMargin(new Insets(-2, -2, -2, -2));
        m_bLicTarget.setToolTipText(Messages.getString(stringTable[61]));
        m_bLicTarget.setName(stringTable[43]);
        panelLicTargetSource.add(m_bLicTarget, stringTable[51]);

        m_lblDialogTitle = new JLabel(Messages.getString(stringTable[55]));
        panelLicTarget.add(m_lblDialogTitle, stringTable[54]);
        panelLicTarget.add(panelLicTargetSource, stringTable[49]);


        // Add license file installation information.
        JPanel panelLicInfo = new JPanel(new BorderLayout());
        panelLicInfo.setOpaque(false);
        panelLicInfo.setBorder(new EmptyBorder(0, 15, 40, 20));
        JPanel panelLicInfoSource = new JPanel(new BorderLayout());
        panelLicInfoSource.setBorder(new EmptyBorder(10, 40, 70, 50));
        panelLicInfoSource.setOpaque(false);
        String indent = stringTable[57];
        if (Install.getStatusRecord() == null || Install.getStatusRecord().getLicensePath() == null) {
            m_tfldExistingPath = new JTextField(Messages.getString(stringTable[59]));
            m_lblLicenseStatusInfo = new JLabel(stringTable[69] + indent + Messages.getString(stringTable[59]) + stringTable[60]);
        } else {
            m_tfldExistingPath = new JTextField(Install.getStatusRecord().getLicensePath());
            m_lblLicenseStatusInfo = new JLabel(stringTable[69] + indent + Install.getStatusRecord().getPrimaryName() + stringTable[53] + Install.getStatusRecord().getPrimaryValue() + stringTable[68]);
        }
        if (null == Install.getStatusRecord() || !Install.hasLicenseDetails()) {
            m_lblLicenseDetailInfo = new JLabel(stringTable[69] + indent + Messages.getString(stringTable[48]) + stringTable[60]);
        } else if (!Install.getStatusRecord().isOwned()) {
            m_lblLicenseDetailInfo = new JLabel(stringTable[41] + Messages.getString(stringTable[67]) + stringTable[47]);
        } else {
            m_lblLicenseDetailInfo = new JLabel(stringTable[69] + indent + Install.getStatusRecord().getSecondaryName() + stringTable[53] + Install.getStatusRecord().getSecondaryValue() + "" + indent + indent + stringTable[52] + Messages.getString(stringTable[64]) + stringTable[47]);
            LicenseStatus licStatus = Install.getLicenseStatus();
            if (licStatus != null && Install.getStatusRecord().getLicensePath() != null && Install.getStatusRecord().getLicensePath().toLowerCase().contains(licStatus.getLocation().toLowerCase()) && Install.matchesQuoted(licStatus.getType(), stringTable[13])) {
                if (Install.getStatusRecord().hasState()) m_lblResults.setText(MessageFormat.format(Messages.getString(stringTable[46]), Install.getLicenseStatus().getDisplayName(), Install.getStatusRecord().getStatusKey()));
                else if (Install.getStatusRecord().getStatusKey().contentEquals(stringTable[66])) m_lblResults.setText(MessageFormat.format(Messages.getString(stringTable[42]), Install.getLicenseStatus().getDisplayName()));
            }
        }
        m_tfldExistingPath.setEditable(false);
        m_tfldExistingPath.setBackground(Color.white);
        m_tfldExistingPath.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.white, Color.white));
        m_tfldExistingPath.setFont(new Font(Install.fontFamily, Font.PLAIN, 12));
        m_lblLicenseStatusInfo.setOpaque(false);
        m_lblLicenseStatusInfo.setBorder(new EmptyBorder(0, 0, 0, 0));
        m_lblLicenseStatusInfo.setFont(new Font(Install.fontFamily, Font.PLAIN, 12));
        m_lblLicenseStatusInfo.setBackground(InstallGUI.backgroundColor);
        m_lblLicenseDetailInfo.setOpaque(false);
        m_lblLicenseDetailInfo.setBorder(new EmptyBorder(0, 0, 0, 0));
        m_lblLicenseDetailInfo.setFont(new Font(Install.fontFamily, Font.PLAIN, 12));
        m_lblLicenseDetailInfo.setBackground(InstallGUI.backgroundColor);

        JPanel labelPanel = new JPanel(new BorderLayout(40, 0));
        labelPanel.setOpaque(false);
        labelPanel.setBorder(new EmptyBorder(0, 0, 5, 0));
        labelPanel.add(m_tfldExistingPath, stringTable[56]);
        m_lblLicenseSummaryPath = new JLabel(Messages.getString(stringTable[45]));
        labelPanel.add(m_lblLicenseSummaryPath, stringTable[63]);
        panelLicInfoSource.add(labelPanel, stringTable[54]);

        JPanel statusPanel = new JPanel(new GridLayout(4, 1, 0, 10));
        statusPanel.setOpaque(true);
        statusPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(5, 10, 5, 10)));
        statusPanel.setBackground(InstallGUI.backgroundColor);
        m_lblLicenseStatus = new JLabel(Messages.getString(stringTable[65]));
        statusPanel.add(m_lblLicenseStatus);
        statusPanel.add(m_lblLicenseStatusInfo);
        if (null == Install.getStatusRecord() || Install.getStatusRecord().isOwned()) {
            m_lblLicenseDetailInstruction = new JLabel(Messages.getString(stringTable[44]));
            statusPanel.add(m_lblLicenseDetailInstruction);
        } else {
            m_lblLicenseDetailInstruction = new JLabel(" ");
            statusPanel.add(m_lblLicenseDetailInstruction);
        }
        statusPanel.add(m_lblLicenseDetailInfo);

        JPanel panelWrapper2 = new JPanel(new BorderLayout());
        panelWrapper2.setOpaque(false);
        panelWrapper2.add(statusPanel, stringTable[54]);
        panelWrapper2.add(m_lblResults, stringTable[49]);

        JPanel panelLicInfoSourceAndStatus = new JPanel(new BorderLayout());
        panelLicInfoSourceAndStatus.setOpaque(false);
        panelLicInfoSourceAndStatus.add(panelWrapper2, stringTable[54]);
        panelLicInfoSource.add(panelLicInfoSourceAndStatus, stringTable[56]);

        m_lblLicenseHeader = new JLabel(Messages.getString(stringTable[58]));
        panelLicInfo.add(m_lblLicenseHeader, stringTable[54]);
        panelLicInfo.add(panelLicInfoSource, stringTable[56]);


        // Finally add panel components
        add(panelLicTarget, stringTable[54]);
        add(panelLicInfo, stringTable[56]);

    }

    /**
     * Displays a JFileChooser for selecting the 
     * license installation directory.
     */
    private void licTargetButtonClicked() {
        m_fcLicTarget = new JFileChooser();
        //Set all fonts to bold 12
        m_fcLicTarget.setFont(new Font(Install.fontFamily, Font.BOLD, 12));
        Component[] fileChooserComps = m_fcLicTarget.getComponents();
        for (int currComponentIndex = 0; currComponentIndex < fileChooserComps.length; currComponentIndex++) {
            fileChooserComps[currComponentIndex].setFont(new Font(Install.fontFamily, Font.BOLD, 12));
        }
        m_fcLicTarget.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        m_fcLicTarget.setApproveButtonText(Messages.getString(stringTable[0]));
        m_fcLicTarget.setApproveButtonMnemonic('S');
        m_fcLicTarget.setApproveButtonToolTipText(Messages.getString(stringTable[2]));
        m_fcLicTarget.setAcceptAllFileFilterUsed(false);
        m_fcLicTarget.setDialogTitle(Messages.getString(stringTable[1]));
        m_fcLicTarget.setFileFilter(new LicTargetFileFilter());
        m_fcLicTarget.setCurrentDirectory(new File(getLicensingInstallTarget()));
        if (m_fcLicTarget.showDialog(LIWInstallLicensingCA.this, null) == JFileChooser.APPROVE_OPTION) {
            setLicInstallTarget(m_fcLicTarget.getSelectedFile().toString());
        }

    }

    /**
     * Filters FileChooser to show just directories.
     */
    private class LicTargetFileFilter extends FileFilter {

        private static final String descriptionKey = unmask("".toCharArray(), 117, 75, 78, 57, 99);

        public LicTargetFileFilter() {
        }

        @Override
        public String getDescription() {
            return Messages.getString(descriptionKey);
        }

        @Override
        public boolean accept(File pathname) {
            if (pathname.isDirectory()) {
                return true;
            }

            return false;
        }
    }

    /**
     * Sets the target string for licensing install.
     *
     * @param targetString
     *   Pathname of license installation target directory.
     */
    public void setLicInstallTarget(String targetString) {

        targetString = Install.toNativeSeparators(targetString);
        m_tfldLicTarget.setText(targetString);
        m_tfldLicTarget.setToolTipText(targetString);

    }

    /*
     * Returns the target string for licensing install.
     *
     * @return 
     *   String containing target pathname.
     */

    public String getLicensingInstallTarget() {
        // Remove the enclosing characters
        String licInstallTargetWithQuotes = Install.toNativeSeparators(m_tfldLicTarget.getText());
        String licInstallTarget = licInstallTargetWithQuotes;
        if (licInstallTargetWithQuotes.startsWith("") && licInstallTargetWithQuotes.endsWith("")) {
            licInstallTarget = licInstallTargetWithQuotes.substring(1, licInstallTargetWithQuotes.length() - 1);
        }

        // Remove any trailing slashes
        String licInstallTargetWithoutTrailingSlashes = Install.stripTrailingSeparator(Install.stripTrailingWhitespace(licInstallTarget));

        if ((licInstallTargetWithoutTrailingSlashes.length() < 3) && (licInstallTargetWithoutTrailingSlashes.length() > 1)) {
            if (licInstallTargetWithoutTrailingSlashes.charAt(1) == ':' && !licInstallTargetWithoutTrailingSlashes.endsWith(new String() + File.separatorChar)) {
                licInstallTargetWithoutTrailingSlashes += File.separatorChar;
            }
        }


        return licInstallTargetWithoutTrailingSlashes;
    }

    /*
     * True if we should show a results summary screen.
     * 
     * @return 
     *   true if the results screen should be displayed
     */
    public boolean showResultsScreen() {

    return m_showResults;
    }

    /*
     * True if the license configuration wizard should start.
     * 
     * @return 
     *   true if the config utility should start
     */
    public boolean shouldStartConfigWizard() {

    return m_StartConfigWizard;

    }


    /**
     * Respond to message.
     */
    @Override
    public void LIWInstallLicensingMsgSent(LIWInstallLicensingMsg msg) {
        LicenseInstallInfo lic = Install.getStatusRecord();
        LicenseStatus licstatus = Install.getLicenseStatus();


        //Before validating the new license, if requested, show the current license state
        if (m_showResults && licstatus!=null) {
            StringBuffer m_srTitle = new StringBuffer();
            StringBuffer m_srMessage = new StringBuffer();

            m_srTitle.append(stringTable[73]);
            m_srMessage.append(stringTable[95]);
            m_srTitle.append(stringTable[97]);

            //Show the license status
            CPMessageBroker.sendMessage(new LIWInstallLicensingResultsMsg(m_srTitle.toString() + m_srMessage.toString(), true));

            //Show what will happen next
            CPMessageBroker.sendMessage(new LIWInstallLicensingResultsMsg(stringTable[106] + Messages.getString(stringTable[115]) + stringTable[91], false));


            licstatus.refresh();

        }

        if (lic != null) {
            //If details were requested
            if (m_showResults) {
                CPMessageBroker.sendMessage(new LIWInstallLicensingResultsMsg(stringTable[106] + Messages.getString(stringTable[109]) + stringTable[91], false));
            }
            ArrayList passwdfiles = lic.checkTarget(getLicensingInstallTarget());
            if (null != passwdfiles) {
                String ptsrval = "";
                String ulfval = "";
                String oldptsrvallocal = "";
                File flexlogfile = new File(stringTable[74] + File.separator + Install.getPid() + stringTable[101]);

                try {
                    for (Iterator it = passwdfiles.iterator(); it.hasNext();) {
                        String liveLine = (String) it.next();
                        if (liveLine.contains(stringTable[107])) {
                            ptsrval = liveLine;
                            continue;
                        }
                        if (liveLine.contains(stringTable[78])) {
                            ulfval = liveLine;
                            continue;
                        }
                        if (!ptsrval.isEmpty()) {
                            if (liveLine.contentEquals("")) {
                                ptsrval = ptsrval + stringTable[85];
                            } else {
                                ptsrval = ptsrval + stringTable[85] + liveLine;
                            }
                            continue;
                        }
                        if (!ulfval.isEmpty()) {
                            if (liveLine.contentEquals("")) {
                                break;
                            }
                            ulfval += liveLine;
                            continue;
                        }
                        oldptsrvallocal += ("\n" + liveLine);
                    }
                } catch (Exception e) {
                    CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(128, stringTable[77], e.toString()));
                }
                if (passwdfiles.contains(stringTable[86])) {
                    if (!ulfval.equals("")) {
                        Install.showDialog(1, stringTable[89], new StringBuffer(Messages.getString(stringTable[93])),
                                new StringBuffer(stringTable[114] + ulfval + stringTable[80]));
                    }

                    //Show the results page if requested
                    if (m_showResults) {
                        if (licstatus != null && licstatus.isPreEnabled()) {
                            CPMessageBroker.sendMessage(new LIWInstallLicensingResultsMsg(stringTable[106] + Messages.getString(stringTable[72]) + stringTable[91], false));

                            if (licstatus.getStateText().contains(stringTable[104])) {
                                CPMessageBroker.sendMessage(new LIWInstallLicensingResultsMsg(stringTable[106] + Messages.getString(stringTable[111]) + stringTable[91], false));
                            }
                        }

                        if (Install.isUninstallMode()) {
                            m_StartConfigWizard = true;
                        }

                        String indent = "";
                        if (licstatus != null && new File(licstatus.getLogPath()).exists()) {
                            indent = indent + licstatus.getLogText();
                        }

                        //Now that we're all done, close out the results page
                        CPMessageBroker.sendMessage(new LIWInstallLicensingResultsMsg(stringTable[113], false));
                        CPMessageBroker.sendMessage(new LIWInstallLicensingResultsMsg(stringTable[81], false));
                        CPMessageBroker.sendMessage(new LIWInstallLicensingResultsMsg(stringTable[105] + Messages.getString(stringTable[103]) + stringTable[110], false));
                        CPMessageBroker.sendMessage(new LIWInstallLicensingResultsMsg(stringTable[108] + indent + stringTable[79], false));

                        Install.hideProgress();
                    } else {
                        //Ask what to do next; the install type 8 only gets informed
                        int rspdialog;
                        if (!Install.isUninstallMode()) {
                            rspdialog = Install.showDialog(3, stringTable[92], new StringBuffer(Messages.getString(stringTable[90])),
                                    new StringBuffer(Messages.getString(stringTable[98])));
                        } else {
                            Install.showDialog(1, stringTable[83], new StringBuffer(Messages.getString(stringTable[90])),
                                    new StringBuffer(Messages.getString(stringTable[87])));
                            rspdialog = 13;
                        }
                        if (rspdialog == 13) {
                            m_StartConfigWizard = true;
                        } else {
                            Install.setStatusCode(-1);
                        }
                    }

                    CPMessageBroker.sendMessage(LIWUpdateLicenseSoftwareMsg.getInstance());

                } 
                else {

                  int m_rspmtxtype;
                    //If there were problems reading the actual license file, let
                    // them know, but we need to move on
                    if (ptsrval.equals("")) {
                        ptsrval = Messages.getString(stringTable[84]) + flexlogfile.getAbsolutePath();

                        m_rspmtxtype = Install.showDialog(7, stringTable[112], new StringBuffer(Messages.getString(stringTable[75])), new StringBuffer(Messages.getString(stringTable[76])), new ErrorDetail(ptsrval + Messages.getString(stringTable[102])));
                        CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(128, stringTable[112], oldptsrvallocal));
                    } else {
                        ArrayList list = new ArrayList<>();
                        list.add(ptsrval);

                        m_rspmtxtype = Install.showDialog(11, stringTable[96], new StringBuffer(Messages.getString(stringTable[88])), new StringBuffer(Messages.getString(stringTable[100])), list, new ErrorDetail(Messages.getString(stringTable[82])));
                    }

                    if (m_rspmtxtype == 16) {
                        m_StartConfigWizard = true;
                    } else if (m_rspmtxtype == 18) {
                        CPMessageBroker.sendMessage(new LIWInstallLicensingMsg(msg.getLicensingInstallTarget()));
                    } else if ((m_rspmtxtype != 6) && m_showResults) {
                        String indent = "";
                        if (licstatus != null && new File(licstatus.getLogPath()).exists()) {
                            indent = indent + licstatus.getLogText();
                        }
                        CPMessageBroker.sendMessage(new LIWInstallLicensingResultsMsg(Messages.getString(stringTable[94]) + indent + stringTable[99], false));
                    }
                }

                removeMsgListeners();
            }            
        }
    }

    /**
     * Get whether the CA is a valid state to exit.
     *
     * @return <code>boolean</code> - True if valid Exit State, false otherwise.
     */
    @Override
    public boolean isValidExitState() {
        String errorString = getLicensingInstallTarget();

        StringBuffer dialogTitle;
        StringBuffer infoMsgBuf;

        // Check for an empty string
        if (errorString == null || errorString.length() <= 0) {

            dialogTitle = new StringBuffer(Messages.getString(stringTable[11]));
            infoMsgBuf = new StringBuffer(Messages.getString(stringTable[9]));
            Install.showDialog(6, stringTable[30], dialogTitle, infoMsgBuf);
            return false;
        }

        if (errorString.startsWith("") || errorString.startsWith("") ||
                errorString.startsWith("")) {
            dialogTitle = new StringBuffer(Messages.getString(stringTable[19]));
            infoMsgBuf = new StringBuffer(Messages.getString(stringTable[6]));
            Install.showDialog(1, stringTable[31], dialogTitle, infoMsgBuf);
            return false;
        }

        if (Install.isProtectedLocation(errorString)) {
            dialogTitle = new StringBuffer(Messages.getString(stringTable[33]));
            infoMsgBuf = new StringBuffer(Messages.getString(stringTable[25]));
            Install.showDialog(1, stringTable[37], dialogTitle, infoMsgBuf);
            return false;
        }

        errorString = errorString.replace(stringTable[32], "");

        File ft = new File(errorString);

        //Reject an existing path that is not a directory
        if (ft == null || (ft.exists() && !ft.isDirectory())) {

            dialogTitle = new StringBuffer(Messages.getString(stringTable[20]));
            infoMsgBuf = new StringBuffer(Messages.getString(stringTable[29]));
            Install.showDialog(6, stringTable[16], dialogTitle, infoMsgBuf);
            return false;
        }

        try {
            errorString = ft.getCanonicalPath();
        } catch (IOException ioe) {
            infoMsgBuf = new StringBuffer(Messages.getString(stringTable[18]));
            Install.showDialog(6, stringTable[22], new StringBuffer(Messages.getString(stringTable[4])), infoMsgBuf, new ErrorDetail(stringTable[17] + errorString + stringTable[24] + ioe.getMessage()));
            return false;
        }
        setLicInstallTarget(errorString);

        LicenseInstallInfo lic = Install.getStatusRecord();

        if (null != lic && lic.getLicensePath() != null) {
            //validate the file name with the original file name
            String origpath = lic.getLicensePath();


            //Match the trailing separator of the original path
            if (origpath.endsWith(new String() + File.separatorChar) && !errorString.endsWith(new String() + File.separatorChar)) {
                errorString += new String() + File.separatorChar;
            }
            else if (!origpath.endsWith(new String() + File.separatorChar) && errorString.endsWith(new String() + File.separatorChar)) {
                errorString = errorString.substring(0, errorString.length() - 1);
            }
            if (!lic.isOwned()) {
                dialogTitle = new StringBuffer(Messages.getString(stringTable[40]));
                infoMsgBuf = new StringBuffer(Messages.getString(stringTable[35]));
                Install.showDialog(1, stringTable[5], dialogTitle, infoMsgBuf, new ErrorDetail(MessageFormat.format(Messages.getString(stringTable[15]), lic.getPrimaryName(), origpath, lic.getSecondaryName())));
                return false;
            } //If not matching, give them a good error that it isn't matching
            else if (origpath.compareToIgnoreCase(errorString) != 0) {

                dialogTitle = new StringBuffer(Messages.getString(stringTable[10]));
                infoMsgBuf = new StringBuffer(Messages.getString(stringTable[20]));
                Install.showDialog(1, stringTable[14], dialogTitle, infoMsgBuf, new ErrorDetail(MessageFormat.format(Messages.getString(stringTable[15]), lic.getPrimaryName(), origpath, lic.getSecondaryName())));
                return false;
            }



        }
        LicenseStatus licstate = Install.getLicenseStatus();

        if (licstate != null && licstate.getLocation().toLowerCase().contains(getLicensingInstallTarget().toLowerCase()) && Install.matchesQuoted(licstate.getType(), stringTable[13])) {
            if (Install.isEnabled()) {
                if (null == lic || lic.getLicensePath() == null) {
                    dialogTitle = new StringBuffer(Messages.getString(stringTable[38]));
                    infoMsgBuf = new StringBuffer(Messages.getString(stringTable[34]));
                    Install.showDialog(1, stringTable[3], dialogTitle, infoMsgBuf, new ErrorDetail(MessageFormat.format(Messages.getString(stringTable[36]), getLicensingInstallTarget(), licstate.getType())));
                    return false;
                }
                if (licstate.canEnable() != true) {

                    dialogTitle = new StringBuffer(Messages.getString(stringTable[38]));
                    infoMsgBuf = new StringBuffer(Messages.getString(stringTable[34]));
                    Install.showDialog(1, stringTable[39], dialogTitle, infoMsgBuf, new ErrorDetail(MessageFormat.format(Messages.getString(stringTable[8]), getLicensingInstallTarget(), licstate.getType())));
                    return false;
                }

                //Tell them they're enabling a new license
                licstate.prepareEnable();

                ArrayList<String> liccurr = new ArrayList<String>();
                liccurr.add(MessageFormat.format(Messages.getString(stringTable[12]), licstate.getCurrentLicense()));
                int rspenableexisting = Install.showDialog(2, stringTable[28], new StringBuffer(Messages.getString(stringTable[21])), new StringBuffer(Messages.getString(stringTable[26])), liccurr, new ErrorDetail(Messages.getString(stringTable[7])));

                if (rspenableexisting != 10) {
                    return false;
                }

                //Show the detailed results afterwards
                m_showResults = true;
                return true;
            } else {
                //Tell them this is installed and enabled

                dialogTitle = new StringBuffer(Messages.getString(stringTable[38]));
                infoMsgBuf = new StringBuffer(Messages.getString(stringTable[34]));
                Install.showDialog(1, stringTable[27], dialogTitle, infoMsgBuf, new ErrorDetail(MessageFormat.format(Messages.getString(stringTable[23]), getLicensingInstallTarget(), licstate.getType())));
                return false;
            }
        }

        //Here, we should be valid now.
        return true;
    }

    @Override
    public String getScreenTitle() {
        return m_screenTitle;
    }

    @Override
    public String getQALocator() {
        return qaLocator.intern();
    }

    @Override
    public void removeMsgListeners() {
        CPMessageBroker.removeMsgListener(LIWInstallLicensingMsg.getInstance(), this);
    }

    @Override
    public void freeResources() {
        removeMsgListeners();
    }

    private static final String[] stringTable;

    static {
        String[] strings = new String[116];
        for (int tableIndex = 0; tableIndex < strings.length; tableIndex++) {
            strings[tableIndex] = unmask(prepareChars(""), 5, 54, 76, 7, 28);
        }
        stringTable = strings;
        m_sectionTitle = unmask(prepareChars(""), 5, 54, 76, 7, 28);
        m_screenTitle = Messages.getString(stringTable[71]);
        m_helpTitle = Messages.getString(stringTable[70]);
        qaLocator = InstallGUI.appTitle + HomeContentArea.qaRoot + InstallGUI.appTitle + HomeContentArea.qaSection
                + InstallGUI.appTitle + m_sectionTitle;
        navButtonsIndex = 0;
    }

    /**
     * Converts an encoded string to characters; a single character gets an
     * extra mask.
     */
    private static char[] prepareChars(String encoded) {
        char[] encodedChars = encoded.toCharArray();
        if (encodedChars.length < 2) {
            if (encodedChars.length == 1) {
                encodedChars[0] ^= 0x1c;
                return encodedChars;
            }
        }
        return encodedChars;
    }

    /**
     * XOR-decodes the characters with a repeating five-value key.
     */
    private static String unmask(char[] encodedChars, int key0, int key1, int key2, int key3, int key4) {
        int currCharOffset = 0;
        while (currCharOffset < encodedChars.length) {
            int key;
            switch (currCharOffset % 5) {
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
            encodedChars[currCharOffset] = (char) (encodedChars[currCharOffset] ^ key);
            currCharOffset++;
        }
        return new String(encodedChars).intern();
    }
}
