/*
 * Drives the control panel's tool wizards inside one page area: verify, target tool, licensing
 * install, license configuration, hardware key, license management and batch tool. A start method
 * builds the flow's pages, sets stepIndex, stepLimit and flowType, and shows the first page.
 * navButtonSelected turns button clicks into CPExecuteBusyMsg messages carrying nextAction or
 * backAction; their doNextSelected and doBackSelected move stepIndex, prepare or skip pages, and
 * call setPageArea to display the result. The navigation methods share those three fields, the
 * contentAreas array and the nav area, so a start method must run before any navigation, and
 * freeResources clears the flow when it ends. Most methods copy ContentArea.fallThrough into fwd:
 * when it is false each branch stops at its own break, and when it is true control runs on into
 * the following branches. The nested FloatLicDlg lets the license-configuration flow pick a dongle
 * id.
 */
package com.raltetor.install.controlpanel.gui;
import com.raltetor.install.controlpanel.Messages;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.engine.EngineInfo;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.engine.ProductSelection;
import com.raltetor.install.controlpanel.PersistentSettingsListener;
import com.raltetor.install.controlpanel.messaging.CPBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPEnableHeaderMsg;
import com.raltetor.install.controlpanel.messaging.CPExecuteBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPExitMsg;
import com.raltetor.install.controlpanel.messaging.CPHelpButtonMsg;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.ENGClearReposMsg;
import com.raltetor.install.controlpanel.messaging.LIWInstallLicensingMsg;
import com.raltetor.install.controlpanel.messaging.VTCancelVerifyProductMsg;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.StringDecoder;
import com.raltetor.licensing.LicenseFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class ToolsPageArea extends PageArea {
	/**
	 * Shared by every flow. Start methods create it on first use and afterwards only swap its
	 * button configuration. setPageArea, changeNavArea and the validation-failure paths use it
	 * without a null check, so a start method has to run before any navigation.
	 */
	private ButtonNavArea buttonNavArea = null;
	/**
	 * Obtained only when InstallGUI has an application frame. The batch flow's product step polls
	 * it to wait for its license check before filling the product table.
	 */
	private SBLFDlg sblfDialog = null;
	
	
	/**
	 * Pages of the running flow, indexed by stepIndex. Each start method replaces the whole array,
	 * and freeResources sets it to null when a flow ends, so navigating after that needs a new
	 * start call.
	 */
	private ContentArea [] contentAreas = null;
	/**
	 * Kept across calls, so startTargetTool reuses one page and only resets its screen instead of
	 * building a new one.
	 */
	TargetToolCA targetToolArea = null;
	public static final int PAGE_LIMIT = 8;
	/**
	 * Current page index; -1 means no flow is running. Several branches move it by more than one,
	 * or set it one past a target before calling doBackSelected, so it does not always match the
	 * page on screen.
	 */
	private int stepIndex = -1;
	/**
	 * Exclusive upper bound: doNextSelected ends the flow once stepIndex reaches it. The batch
	 * flow uses 16 for its normal path and 17 to mark the advanced path, which also makes index 16
	 * reachable as a page.
	 */
	private int stepLimit = -1;
	/**
	 * Flow selector set by the start methods: 1 verify, 4 batch tool, 5 licensing install, 8
	 * license configuration, 16 hardware key, 19 license management, and -1 for the target tool or
	 * no flow. Every navigation and help method switches on it.
	 */
	private int flowType = -1;
	   
    	/**
    	 * One instance is reused for every forward request. navButtonSelected wraps it in a
    	 * CPExecuteBusyMsg, so doNextSelected runs as the codeBlock of a BusyUIRunnable with the
    	 * message's busy text rather than directly in the button handler.
    	 */
    	private final InstallGUI.BusyUIRunnable nextAction =
		new InstallGUI.BusyUIRunnable() {
		    @Override
		    protected void codeBlock() {
			doNextSelected();
		    }
		};

	    /**
	     * Backward counterpart of nextAction. The back buttons post it the same way, so
	     * doBackSelected runs as a busy block.
	     */
	    private final InstallGUI.BusyUIRunnable backAction =
		new InstallGUI.BusyUIRunnable() {
		    @Override
		    protected void codeBlock() {
			doBackSelected();
		    }
		};

	/**
	 * Decoded once in the static block below. Entries serve as keys for Messages.getString and, in
	 * places, are passed on directly as dialog identifiers, help topics or layout constraints.
	 * Lookups use fixed positions in this table, so reordering the source array changes every
	 * lookup.
	 */
	private static final String[] localizedStrings;

	static {
		String[] masked = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", ""
		};
		// The decoded table has exactly the source array's length, and each entry goes through
		// unmask with the same five mask values, so index n here always corresponds to entry n of
		// the source.
		localizedStrings = new String[masked.length];
		for (int index = 0; index < masked.length; index++) {
			localizedStrings[index] = unmask(masked[index], 47, 103, 30, 122, 48);
		}
	}

	/**
	 * XORs each character with a repeating five-step mask and interns the result.
	 */
	private static String unmask(String text, int mask0, int mask1, int mask2, int mask3, int mask4) {
		char[] chars = text.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int mask;
			// The position modulo 5 picks one of the five masks, so the masks repeat every five
			// characters. For example, position 7 gives 7 % 5 = 2 and uses mask2, and position 10
			// starts again at mask0.
			switch (pos % 5) {
			case 0:
				mask = mask0;
				break;
			case 1:
				mask = mask1;
				break;
			case 2:
				mask = mask2;
				break;
			case 3:
				mask = mask3;
				break;
			default:
				mask = mask4;
				break;
			}
			// XOR is its own inverse, so running the output through unmask again with the same
			// masks gives back the input.
			chars[pos] = (char) (chars[pos] ^ mask);
		}
		// intern returns the pooled instance, so equal decoded strings from both tables in this
		// file share one object.
		return new String(chars).intern();
	}
			
	/**
	 * Returns null until one of the start methods has run, because the nav area is created lazily
	 * there.
	 */
	public ButtonNavArea getButtonNavArea() {
		return buttonNavArea;
	}

	/**
	 * The superclass keeps appArea, which every flow uses for help listeners, QA locators and the
	 * return to the homepage.
	 */
	public ToolsPageArea(AppArea appArea) {
		super(appArea);
		// Without an application frame the SBLF dialog is not fetched and the field stays null.
		if(null != InstallGUI.getApp())
			sblfDialog = SBLFDlg.getInstance();
	}
	
	

	/**
	 * Perform product configuration verification functions, including
	 * user selection options as to what to verify
	 */
	public void startVerifyInstallation() {
		MessageDlg.initNags();
		
		// clean instance
		if (Install.getDataDir() == null) {
			// Without a data directory, the interactive run starts from reset Settings. With one,
			// the settings are kept because driveVerify reads their source path and selected
			// items.
			Settings.getInstance().reset();
		}
		// The header is disabled while a tool runs; every start method sends the same message.
		CPMessageBroker.sendMessage(CPEnableHeaderMsg.getInstance(false));
		
		contentAreas = new ContentArea[2];
		contentAreas[0] = new VTProductSelectCA();
		contentAreas[1] = new VTResultsCA();
		// Two pages with stepLimit 2: Next on the results page (index 1) raises stepIndex to 2,
		// which ends the flow in doNextSelected.
		stepIndex = 0;
		stepLimit = 2;
		flowType = 1;
		
		// initialize the first content area
		setContentArea(contentAreas[stepIndex]);

		// Instructions, step panel, help listener, nav buttons and QA locator are set up by hand
		// here for the first page; later pages get the same treatment from setPageArea.
		setInstructArea(new InstructArea(
			contentAreas[stepIndex].getMajorInst(),
			contentAreas[stepIndex].getMinorInst()));

		setStepPanel(contentAreas[stepIndex].getMajorInst(),
			InstallGUI.getVTWStepsPanel(
			    contentAreas[stepIndex].getMajorInst()));
		
		appArea.setHelpButtonListener(
			new AbstractAction() {
			    @Override
			    public void actionPerformed(ActionEvent actionEvent) {
				doHelpSelected();
			    }
			});

		// The nav area is created once and shared by all flows; later start calls only give it new
		// buttons.
		if (buttonNavArea == null) {
				buttonNavArea = new ButtonNavArea();
		}
		buttonNavArea.setButtons(
			contentAreas[stepIndex].getNavButtons());
		setNavArea(buttonNavArea);
		
		appArea.setQALocator(contentAreas[stepIndex].getQALocator());
		
		// With a data directory, driveVerify runs both pages without user input, and its
		// doNextSelected calls do their own repaint. So the method returns early unless
		// fallThrough is set.
		if (Install.getDataDir() != null) {			
			driveVerify();
			if (!ContentArea.fallThrough) {
				return;
			}
		} 
		InstallGUI.repaintGUI();
	}

	/** 
	 * Perform an emulation of automated selection in the Verify
	 * flow.
	 */
	private void driveVerify() {
		// Starts from the data directory. When that path is not a directory, products are chosen
		// from the settings' source path and selected items instead, and success there skips
		// target selection.
		File sDir = Install.getDataDir();
		// do { } while (false) runs once and serves as a block that break can leave, jumping
		// straight to the two doNextSelected calls.
		do{
			if (!sDir.isDirectory()) {			
				sDir = new File(Settings.getInstance()
						.getSourcePath());
				boolean ret = ((VTProductSelectCA)
						contentAreas[0]).selectProducts(sDir,
						Settings.getInstance().getSelectedItems());
				if (ret) {
					break;
				}
				// On failure the console gets four message lines plus the source path, and both
				// exit messages are sent. The flush pushes the text out before the exit is
				// requested.
				Install.console.out().println();
				Install.console.out().println(Messages.getString(localizedStrings[112]));
				Install.console.out().println(Messages.getString(localizedStrings[108]));
				Install.console.out().println(Messages.getString(localizedStrings[111]));
				Install.console.out().println(Messages.getString(localizedStrings[107]) + sDir.getPath());
				Install.console.out().flush();		
				CPMessageBroker.sendMessage(CPExitMsg.getInstance());
				CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
				if (!ContentArea.fallThrough) {
					break;
				}
			}
			// Reached when the data directory is a directory, or after a failed product selection
			// when fallThrough is set. A failed target selection shows an error dialog and
			// requests exit.
			if (!((VTProductSelectCA)
					contentAreas[0]).selectTarget(sDir)) {
				if(Install.isQuietOutput())
					Install.resetFlags();
				
				Install.showDialog(6,localizedStrings[110],
						new StringBuffer(Messages.getString(localizedStrings[109])),
						new StringBuffer(Messages.getString(localizedStrings[106])),
						new ErrorDetail((Messages.getString(localizedStrings[113])+ sDir.getPath())));
				CPMessageBroker.sendMessage(CPExitMsg.getInstance());
				CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
			}
		} while(false);
		
		// The first call validates the selection page and moves from 0 to 1, where the results
		// page runs verifyProducts. The second call, made only while a data directory is still
		// set, validates the results page and raises stepIndex to 2, which ends the flow through
		// freeResources.
		doNextSelected();

		if (Install.getDataDir() != null) {
			doNextSelected();
		}
	}


	/**
	 * Start the target tool.
	 */
	public void startTargetTool() {
		CPMessageBroker.sendMessage(CPEnableHeaderMsg.getInstance(false));
		// The target tool keeps one page. A reused page is reset so a second opening starts from a
		// fresh screen, while a new page is reset only when fallThrough is set.
		if (targetToolArea == null) {
			targetToolArea = new TargetToolCA();
			if (ContentArea.fallThrough)
			{
				targetToolArea.resetScreen();
			}
		} else {
			targetToolArea.resetScreen();			
		}
		
		// stepIndex 3 with flowType -1 matches the first check in doNextSelected, so Next returns
		// to the homepage. doHelpSelected's default branch also picks its topic from stepIndex 3.
		// stepLimit is never consulted on that path.
		stepIndex = 3;
		stepLimit = 1;
		flowType = -1;
		
		// Unlike the other flows, this one sets no step panel and no help listener.
		setContentArea(targetToolArea);
		setInstructArea(new InstructArea(
			targetToolArea.getMajorInst(),
			targetToolArea.getMinorInst()));

		if (buttonNavArea == null) {
				buttonNavArea = new ButtonNavArea();
		}
		buttonNavArea.setButtons(
			targetToolArea.getNavButtons());
		setNavArea(buttonNavArea);

		appArea.setQALocator(targetToolArea.getQALocator());
		InstallGUI.repaintGUI();
	}


	/**
	 * Perform Installing Licensing Tool function
	 */
	public void startLicensingInstallTool() {
		CPMessageBroker.sendMessage(CPEnableHeaderMsg.getInstance(false));
		// Two pages with stepLimit 2: install licensing at 0 and results at 1. Flow type 5 selects
		// the licensing branches of the navigation methods.
		stepIndex = 0;
		stepLimit = 2;
		flowType = 5;
		contentAreas = new ContentArea[2];
		contentAreas[0] = new LIWInstallLicensingCA();
		contentAreas[1] = new LIWResultsCA();
		setContentArea(contentAreas[stepIndex]);
		setInstructArea(new InstructArea(
				contentAreas[stepIndex].getMajorInst(),
				contentAreas[stepIndex].getMinorInst()));
		setStepPanel(contentAreas[stepIndex].getMajorInst(),
				InstallGUI.getLIWStepsPanel(
				    contentAreas[stepIndex].getMajorInst()));
		appArea.setHelpButtonListener(
				new AbstractAction() {
				    @Override
				    public void actionPerformed(ActionEvent actionEvent) {
					doHelpSelected();
				    }
				});
		if (buttonNavArea == null) {
			buttonNavArea = new ButtonNavArea();
		}
		// When a status record exists with a license path and reports ready, the first page
		// supplies its alternative button set, chosen by LIWInstallLicensingCA.navButtonsIndex.
		// Otherwise its regular buttons are used.
		if (Install.getStatusRecord() != null &&
				Install.getStatusRecord().getLicensePath() != null &&
				Install.getStatusRecord().isReady()) {
			buttonNavArea.setButtons(
					((LIWInstallLicensingCA)
							contentAreas[stepIndex]).getNavButtons(
							LIWInstallLicensingCA.navButtonsIndex));
			if(ContentArea.fallThrough)
			{
				buttonNavArea.setButtons(contentAreas[stepIndex].getNavButtons());
			}
		} else {
			buttonNavArea.setButtons(contentAreas[stepIndex].getNavButtons());
		}
		setNavArea(buttonNavArea);
		appArea.setQALocator(contentAreas[stepIndex].getQALocator());
		((LIWInstallLicensingCA) contentAreas[stepIndex]).setSelection();
		InstallGUI.repaintGUI();
	}


	/**
	 * Perform Licensing Configuration Tool function
	 */
	public void startLicensingConfigurationTool() {
		CPMessageBroker.sendMessage(CPEnableHeaderMsg.getInstance(false));
		// initialize new License Configuration Content area
		stepIndex = 0;
		// Ten slots are allocated and indexes 0 to 8 are filled. stepLimit 10 lets doNextSelected
		// reach step 9, whose branch only shows a server-list dialog and never displays slot 9.
		stepLimit = 10;
		flowType = 8;
		contentAreas = new ContentArea[10];
		// Pages in step order: scheme choice, license file, license server, server admin, dongle
		// selection, dongle install status, common license, import status and server setup
		// results. doNextSelected skips the ones that do not match the chosen scheme.
		contentAreas[0] = new LCWPickSchemeCA();
		contentAreas[1] = new LCWAddFileCA();
		contentAreas[2] = new LCWAddServerCA();
		contentAreas[3] = new LCWServerAdminCA();
		contentAreas[4] = new DIWdongleSelectionCA();
		contentAreas[5] = new DIWInstallStatusCA(false);
		contentAreas[6] = new LCWCommonLicenseCA();
		contentAreas[7] = new LCWImportLicenseStatusCA();
		contentAreas[8] = new LCWServerSetupResultsCA();
		setContentArea(contentAreas[stepIndex]);
		setInstructArea(new InstructArea(
				contentAreas[stepIndex].getMajorInst(),
				contentAreas[stepIndex].getMinorInst()));
		setStepPanel(contentAreas[stepIndex].getMajorInst(),
			InstallGUI.getLCWStepsPanel(
			    contentAreas[stepIndex].getMajorInst()));
		appArea.setHelpButtonListener(
				new AbstractAction() {
				    @Override
				    public void actionPerformed(ActionEvent actionEvent) {
					doHelpSelected();
				    }
				});
		if (buttonNavArea == null) {
			buttonNavArea = new ButtonNavArea();
		}
		
		buttonNavArea.setButtons(
				contentAreas[stepIndex].getNavButtons());
		setNavArea(buttonNavArea);
		appArea.setQALocator(contentAreas[stepIndex].getQALocator());
		((LCWPickSchemeCA) contentAreas[stepIndex]).setSelection();
		InstallGUI.repaintGUI();
	}
	
	
	/**
	 * Perform Hardware Key Wizard functions
	 */
	public void startHardwareKeyTool() {
		CPMessageBroker.sendMessage(CPEnableHeaderMsg.getInstance(false));
		// Two pages with stepLimit 2: dongle selection at 0 and install status at 1. Both are
		// built with the true flag, whereas the license-configuration flow builds its status page
		// with false.
		stepIndex = 0;
		stepLimit = 2;
		flowType = 16;
		contentAreas = new ContentArea[2];
		contentAreas[0] = new DIWdongleSelectionCA(true);
		contentAreas[1] = new DIWInstallStatusCA(true);
		setContentArea(contentAreas[stepIndex]);
		setInstructArea(new InstructArea(
				contentAreas[stepIndex].getMajorInst(),
				contentAreas[stepIndex].getMinorInst()));
		setStepPanel(contentAreas[stepIndex].getMajorInst(),
				InstallGUI.getDIWStepsPanel(
				    contentAreas[stepIndex].getMajorInst()));
		appArea.setHelpButtonListener(
				new AbstractAction() {
				    @Override
				    public void actionPerformed(ActionEvent actionEvent) {
					doHelpSelected();
				    }
				});
		if (buttonNavArea == null) {
			buttonNavArea = new ButtonNavArea();
		}

		buttonNavArea.setButtons(
			contentAreas[stepIndex].getNavButtons());
		setNavArea(buttonNavArea);
		// The cast on the following setSelection call picks the overload that takes a File,
		// passing null as the license file.
		appArea.setQALocator(contentAreas[stepIndex].getQALocator());
		((DIWdongleSelectionCA) contentAreas[stepIndex]).setSelection((File) null);
		InstallGUI.repaintGUI();
	}


	/**
	 * Perform License Management Tool function
	 */
	public void startLicenseManagement() {
		CPMessageBroker.sendMessage(CPEnableHeaderMsg.getInstance(false));
		// Five pages with stepLimit 5: utility choice, environment editor, license split, split
		// status and license query. Which of them appear depends on the tool chosen, as handled in
		// doNextSelected.
		stepIndex = 0;
		stepLimit = 5;
		flowType = 19;
		contentAreas = new ContentArea[5];
		contentAreas[0] = new LMWSelectUtilityCA();
		contentAreas[1] = new LMWEnvEditorCA();
		contentAreas[2] = new LMWSplitLicenseCA();
		contentAreas[3] = new LMWSplitLicenseStatusCA();
		contentAreas[4] = new LMWQueryLicenseStatusCA();
		setContentArea(contentAreas[stepIndex]);
		setInstructArea(new InstructArea(
			contentAreas[stepIndex].getMajorInst(),
			contentAreas[stepIndex].getMinorInst()));
		setStepPanel(contentAreas[stepIndex].getMajorInst(),
			InstallGUI.getLMWStepsPanel(
			    contentAreas[stepIndex].getMajorInst()));
		appArea.setHelpButtonListener(
			new AbstractAction() {
			    @Override
			    public void actionPerformed(ActionEvent actionEvent) {
				doHelpSelected();
			    }
			});
		if (buttonNavArea == null) {
			buttonNavArea = new ButtonNavArea();
		}
		buttonNavArea.setButtons(
			contentAreas[stepIndex].getNavButtons());
		setNavArea(buttonNavArea);
		appArea.setQALocator(contentAreas[stepIndex].getQALocator());
		((LMWSelectUtilityCA) contentAreas[stepIndex]).setSelection();
		InstallGUI.repaintGUI();
	}

	/**
	 * Perform Batch Tool functions
	 */
	public void startBatchTool() {

		CPMessageBroker.sendMessage(CPEnableHeaderMsg.getInstance(false));
		// Repositories are cleared and Settings reset before batch mode is set, so the flow starts
		// from empty selections.
		CPMessageBroker.sendMessage(ENGClearReposMsg.getInstance());
		Settings.getInstance().reset();
			
		Settings.getInstance().setBatchMode(true);
		// Seventeen pages: indexes 0 to 15 make up the normal path and 16 is the advanced page.
		// Slot 8 is filled before slot 7, so the access-path page is constructed before the
		// install-options page.
		contentAreas = new ContentArea[17];
		contentAreas[0] = new BTWelcomeCA();
		contentAreas[1] = new BTPart1ServerCA();
		contentAreas[2] = new BTInstallerPathCA();
		contentAreas[3] = new IPWSourceTargetCA();
		contentAreas[4] = new BTPart2ClientCA();
		contentAreas[5] = new BTTargetCA();
		contentAreas[6] = new IPWReleaseCA();
		contentAreas[8] = new IPWAccessPathCA();
		contentAreas[7] = new IPWInstallOptionsCA();
		contentAreas[9] = new IPWPlatformSelectionCA();	
		contentAreas[10] = new IPWProductSelectCA();
		contentAreas[11] = new BTEulaCA();
		contentAreas[12] = new IPWLicenseAgreementCA();
		contentAreas[13] = new BTOptionsCA();
		contentAreas[14] = new BTSaveCA();
		contentAreas[15] = new BTFinishedCA();
		contentAreas[16] = new BTAdvancedCA();
		stepIndex = 0;
		// stepLimit 16 keeps the advanced page out of reach on the normal path, because Next from
		// step 15 raises stepIndex to 16 and ends the flow. Button 11 and the back paths switch to
		// 17.
		stepLimit = 16;
		// After flowType is set, the license-agreement page is switched to batch-tool mode with
		// its batch buttons, and the source-target page is flagged as batch flow, all before the
		// first page is displayed.
		flowType = 4;
		((IPWLicenseAgreementCA)contentAreas[12]).setBatchToolMode(true);
		((IPWLicenseAgreementCA)contentAreas[12]).enableBTButtons();
		((IPWSourceTargetCA)contentAreas[3]).batchFlow = true;
		setContentArea(contentAreas[stepIndex]);
		setInstructArea(new InstructArea(
				contentAreas[stepIndex].getMajorInst(),
				contentAreas[stepIndex].getMinorInst()));
		setStepPanel(contentAreas[stepIndex].getMajorInst(),
				InstallGUI.getBTWStepsPanel(
				    contentAreas[stepIndex].getMajorInst()));
		appArea.setHelpButtonListener(
				new AbstractAction() {
				    @Override
				    public void actionPerformed(ActionEvent actionEvent) {
					doHelpSelected();
				    }
				});
		if (buttonNavArea == null) {
			buttonNavArea = new ButtonNavArea();
		}
		buttonNavArea.setButtons(
				contentAreas[stepIndex].getNavButtons());
		setNavArea(buttonNavArea);
		appArea.setQALocator(contentAreas[stepIndex].getQALocator());
		((BTWelcomeCA) contentAreas[stepIndex]).setSelection();
		InstallGUI.repaintGUI();
	}

	@Override
	public void navButtonSelected(int navButtonType) {
		// 0, 2, 10 and 15 post a forward step, 1 and 3 a backward step, 6 cancels, 7 opens help,
		// and a type with no case is reported. With fallThrough false each case stops at its own
		// break; when it is true, control runs on into every later case down to the report.
		boolean fwd = ContentArea.fallThrough;
		switch  (navButtonType)
		 { 
		    // Type 11 switches the batch flow onto the advanced path. The advanced page's data is
		    // copied into the EULA page, and stepIndex 11 with stepLimit 17 is set. The case then
		    // falls into the forward handling, so nextAction moves on to step 12.
		    case 11: {
				// switch the batch flow to the advanced pages
				((BTAdvancedCA) contentAreas[16]).setSelection();
				BatchToolPojo bt = ((BTAdvancedCA)
					contentAreas[16]).getBTData();
				((BTEulaCA) contentAreas[11]).setBTData(bt);
				((BTEulaCA) contentAreas[11]).setSelection();
				stepIndex = 11;
				stepLimit = 17;
		    }
		    	// fall through
		    case 0:
		    case 2:
		    case 10:
		    case 15:
				// Each non-batch flow posts nextAction with its own busy text. The
				// licensing-install flow (5) has no branch here, so with fallThrough false these
				// buttons do nothing for it; its forward step comes from types 4, 5, 21, 8 and 29.
				if (flowType == 1) {
					//if it is verify
					CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
				    		Messages.getString(localizedStrings[61]), nextAction));
					if (!fwd) {
						break;
					}
				} 
				if (flowType == 8) {
					//if it is license configuration
					CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
				    		Messages.getString(localizedStrings[57]), nextAction));
					if (!fwd) {
						break;
					}
				} 
				if (flowType == 16) {
					CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
				    		Messages.getString(localizedStrings[51]), nextAction));
					if (!fwd) {
						break;
					}
				}
				
				if (flowType == 19) {
					//if it is LMW
					CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
				    		Messages.getString(localizedStrings[62]), nextAction));
					if (!fwd) {
						break;
					}
				}
				// Only the batch flow continues. Its stepIndex is adjusted before nextAction runs,
				// because doNextSelected always adds one to it.
				if (flowType != 4) {
					break;
				}
				// On the advanced page (16), the index drops to 5 and crankRepositories pushes the
				// advanced data into the target and source pages. The next step is therefore 6,
				// the release page.
				batchNext: {
					// check if it is BatchAdvance flow
					if (stepIndex == 16) {
						// do crank
						stepIndex = 5;
						crankRepositories();
						if (!fwd) {
							break batchNext;
						}
					}
					// On the advanced path, step 10 (products) is validated here. If it is valid,
					// the index jumps to 15, so the next step shows the advanced page at 16; an
					// invalid page keeps focus and posts nothing.
					if (stepIndex == 10  && stepLimit == 17){
						if (!contentAreas[stepIndex].isValidExitState()) {
							buttonNavArea.setFocusDefault();
							return;
						}
						stepIndex = 15;
						if (!fwd) {
							break batchNext;
						}
					}
					// Step 12 on the advanced path also jumps to 15, so the following step is
					// again the advanced page.
					if (stepIndex == 12  && stepLimit == 17){
						stepIndex = 15;
					}
				}
				CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
				    Messages.getString(localizedStrings[49]), nextAction));
				if (!fwd) {
					break;
				}
		    // Type 17 saves the settings of the environment editor held in slot 1 of the
		    // license-management flow, then returns focus to the default button.
		    case 17:
				((LMWEnvEditorCA)
						contentAreas[1]).saveEnvSettings();
				buttonNavArea.setFocusDefault();
				if (!fwd) {
					break;
				}
		    // Types 4, 5 and 21: the licensing-install flow may hand over to the configuration
		    // wizard, and the batch advanced page and the server-admin page cancel the tool. Every
		    // other case posts nextAction.
		    case 4:
		    case 5:
		    case 21:
		    	if (flowType == 5 && ((LIWInstallLicensingCA)
						contentAreas[0]).shouldStartConfigWizard()) {
					startLicensingConfigurationTool();
					if (!fwd) {
						break;
					}
				}
		    	if (flowType == 4 && stepIndex == 16) {
		    		doCancelSelected();
		    		if (!fwd) {
		    			break;
		    		}
		    	}
		    	if (flowType == 8 && stepIndex == 3) {
		    		doCancelSelected();
		    		if (!fwd) {
		    			break;
		    		}
		    	}
				CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
				    Messages.getString(localizedStrings[63]), nextAction));
				if (!fwd) {
					break;
				}
		    // Each non-batch flow posts backAction with its own busy text. The batch flow first
		    // adjusts stepIndex, since doBackSelected always subtracts one.
		    case 1:
		    case 3:
		    	if (flowType == 1) {
				CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
				    Messages.getString(localizedStrings[53]), backAction));
				if (!fwd) {
					break;
				}
		    	}
		    	if (flowType == 8) {
				CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
				    Messages.getString(localizedStrings[54]), backAction));
				if (!fwd) {
					break;
				}
		    	}
		    	if (flowType == 16) {
				CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
				    localizedStrings[55], backAction));
				if (!fwd) {
					break;
				}
		    	}
		    	if (flowType == 5) {
		    		CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
		    				Messages.getString(localizedStrings[47]), backAction));
		    		if (!fwd) {
		    			break;
		    		}
		    	}
		    	if (flowType == 19) {
		    		CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
		    				Messages.getString(localizedStrings[46]), backAction));
		    		if (!fwd) {
		    			break;
		    		}
		    	}
				if(flowType != 4 ) {
					break;
				}
				// From the release page (6) on the advanced path, the index goes to 17, so
				// doBackSelected lands on 16, the advanced page.
				batchBack: {
					// check if it is BatchAdvance flow
					if (stepIndex == 6 && stepLimit == 17) {
						stepIndex = 17;
						if (!fwd) {
							break batchBack;
						}
					}
					// From step 12 on the advanced path, the index becomes 1 and stepLimit returns
					// to 16. Back then leads to the welcome page at 0, and the flow is again on
					// the normal path.
					if (stepIndex == 12  && stepLimit == 17){
						stepIndex = 1;
						stepLimit = 16;
					}
				}
				CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
			    		Messages.getString(localizedStrings[56]), backAction));
				if (!fwd) {
					break;
				}
		    // Type 6 cancels through doCancelSelected, which may ask for confirmation.
		    case 6:
		    	doCancelSelected();
				if (!fwd) {
					break;
				}
		    // Type 16 acts only on the license-configuration dongle page (step 4). The extra
		    // increment makes doNextSelected validate the install-status page and move to step 6,
		    // which skips the dongle install.
		    case 16:
		    	if (flowType != 8 || stepIndex != 4) {
		    		break;
		    	}
		    	stepIndex++;
		    	doNextSelected();
		    	if (!fwd) {
		    		break;
		    	}
		    case 7:
		    	doHelpSelected();
		    	if (!fwd) {
		    		break;
		    	}
		    // Type 22 saves. The batch save page sets save from its result, and the advanced page
		    // saves without setting it. The license-management flow saves the editor on step 1 and
		    // posts its own forward step. Only a true save posts the further forward step below.
		    case 22: {
				boolean save = false;
				saveCheck: {
					if (flowType == 4 && stepIndex == 14) {
						save = ((BTSaveCA)
								contentAreas[stepIndex]).saveButtonClicked();
						if (!fwd) {
							break saveCheck;
						}
					}
					if (flowType == 4 && stepIndex == 16) {
						((BTAdvancedCA)
								contentAreas[stepIndex]).saveButtonClicked();
						if (!fwd) {
							break saveCheck;
						}
					}
					if (flowType == 19) {
						if (stepIndex == 1) {
							((LMWEnvEditorCA)
								contentAreas[1]).saveEnvSettings();	
						}
						CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
					    		Messages.getString(localizedStrings[62]), nextAction));
					    	save = false;
					}
				}
				if (!save) {
					break;
				} 
				CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
				    Messages.getString(localizedStrings[50]), nextAction));
				if (!fwd) {
					break;
				}
		    }
		    // Type 26 loads batch data, but only on the advanced page and only when its browse
		    // handler reports success. loadBatchAdvanced then rebuilds the release and product
		    // data.
		    case 26:
				if (flowType != 4 || stepIndex != 16 || !((BTAdvancedCA)
						contentAreas[16]).loadBrowseButtonClicked()) {
					break;
				}
				loadBatchAdvanced();
				if (!fwd) {
					break;
				}
		    // Types 8 and 29 post a forward step for three specific pages: licensing install step
		    // 0, license configuration step 4 and hardware key step 0.
		    case 8:
		    case 29:		 
		    	if (flowType == 5 && stepIndex == 0) {
		    		CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
		    				Messages.getString(localizedStrings[59]), nextAction));
		    	}
		    	if (flowType == 8 && stepIndex == 4) {
		    		CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
		    				Messages.getString(localizedStrings[60]), nextAction));
		    	}
		    	if (flowType != 16 || stepIndex != 0) {
		    		break;
		    	}
		    	CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
		    			Messages.getString(localizedStrings[58]), nextAction));
		    	if (!fwd) {
		    		break;
		    	}
		    // The button type is passed as the MessageFormat argument of the reported message.
		    default:
				Install.reportMessage(MessageFormat.format(
					Messages.getString(localizedStrings[48]), navButtonType),
					localizedStrings[52]);
				break;
		 }
	}
		

	
	/**
	 * Copies the advanced page's batch data into the target page, puts the product page in view
	 * mode 1, and sets the source page's source from the batch server source. The source page's
	 * isValidExitState result is not used.
	 */
	private void crankRepositories() {
		BatchToolPojo bt = ((BTAdvancedCA)
			contentAreas[16]).getBTData();
		((BTTargetCA) contentAreas[5]).setBTData(bt);	
		((BTTargetCA) contentAreas[5]).setSelection();
		((IPWProductSelectCA) contentAreas[10]).viewMode = 1;
		((IPWSourceTargetCA)
		contentAreas[3]).setSource(bt.getBatchServerSource());
		((IPWSourceTargetCA)
		contentAreas[3]).isValidExitState();
	}

	/**
	 * Rebuilds the release and product pages from the loaded data. After crankRepositories, the
	 * release page is reset and given its source again, and products switch to view mode 2.
	 */
	private void loadBatchAdvanced() {
		crankRepositories();
		((IPWReleaseCA) contentAreas[6]).resetScreen();
		((IPWReleaseCA)
			contentAreas[6]).setSource();

		((IPWProductSelectCA) contentAreas[10]).viewMode = 2;
		// isValidExitState is evaluated only when preselectReleases returns true, because of the
		// short-circuit ||. On either failure, selections are cleared, the release page is rebuilt
		// in view mode 1 and the current page is redisplayed. The advanced page then gets whatever
		// the product page already holds.
		if (!((IPWReleaseCA)
			contentAreas[6]).preselectReleases() || !contentAreas[6].isValidExitState()) {
			Settings.getInstance().clearSelections();
			((IPWProductSelectCA) contentAreas[10]).viewMode = 1;
			((IPWReleaseCA) contentAreas[6]).resetScreen();
			((IPWReleaseCA)
					contentAreas[6]).setSource();
			buttonNavArea.setFocusDefault();
			setPageArea();
			if(!ContentArea.fallThrough)
			{
				((BTAdvancedCA)
						contentAreas[16]).setSelectedReleases
						(((IPWProductSelectCA) contentAreas[10]).getSelectedReleases());
				((BTAdvancedCA)
						contentAreas[16]).populateProductDetails();
				return;
			}
		} 
		((IPWProductSelectCA) contentAreas[10]).diskSpaceDisabled = true;
		// On success the disk-space check is switched off and the product table is filled from the
		// release page's chosen releases. The advanced page is then refreshed with the product
		// page's selection.
		ArrayList selectedReleases = ((IPWReleaseCA)
		contentAreas[6]).getSelectedReleases();
		((IPWProductSelectCA) contentAreas[10]).setTable(selectedReleases);		
		((IPWProductSelectCA) contentAreas[10]).isValidExitState();
		((BTAdvancedCA) contentAreas[16]).setSelectedReleases(
		((IPWProductSelectCA) contentAreas[10]).getSelectedReleases());
		((BTAdvancedCA) contentAreas[16]).populateProductDetails();
	}
	
	/**
	 * Forward step with validation of the current page; used by nextAction and by most automatic
	 * advances.
	 */
	private void doNextSelected() {
		doNextSelected(true);
	}

	/**
	 * The order matters: exit checks, then validation of the current page, then the increment and
	 * the end-of-flow test, and only then the per-flow preparation of the new page. Calls with
	 * validate false come from branches that skip a page, so the skipped page's state is never
	 * checked.
	 */
	private void doNextSelected(boolean validate) {
		boolean fwd = ContentArea.fallThrough;
		// For verify, hardware key and the target tool, being on step 2 or 3 returns to the
		// homepage. The target tool sits on step 3, so its Next always ends here.
		if ((stepIndex == 2 || stepIndex == 3) &&
				flowType != 4 && flowType != 8
				&& flowType != 5 && flowType != 19) {
			appArea.showCurrentHomepage(false, null);
			InstallGUI.repaintGUI();
			return;
		}
		
		// On the standalone hardware-key status page, and on the last license-configuration or
		// license-management step in uninstall mode, an exit message is sent. The method does not
		// return after sending it, so the rest still runs.
		if (flowType == 16 && stepIndex == 1 &&
			Settings.standalone) {
			//this is on install finished screen for standalone hardware key wizard
			CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
		}
		if (((flowType == 8 && stepIndex == 9)||(flowType == 19 && stepIndex == 4)) &&
				Install.isUninstallMode()) {
			CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
		}
		
		//make sure current page is valid
		if (validate && !(contentAreas[stepIndex].isValidExitState())) {
			// A page that fails validation keeps the flow on its step and gives focus to the
			// default button. In the batch flow, failing on the source page (3) also resets the
			// release page.
			if (flowType == 4) {
				// if it is targetSelectCA  adjust ReleaseCA's state
				if (3 == stepIndex)
					((IPWReleaseCA)
							contentAreas[6]).resetScreen();
				// if it is eula cancel next
				if (12 == stepIndex) {
					// On the license-agreement step, when the EULA data reports isEula outside the
					// advanced path, the forward step is entered again before the current page is
					// redisplayed.
					if (((BTEulaCA)
						contentAreas[11]).getBTData().isEula()
						&& stepLimit != 17) {
						doNextSelected();

					}
					setPageArea();
				}
			}
			buttonNavArea.setFocusDefault();
			return;
		}
		
		// acquire next page
		stepIndex++;
		// Reaching stepLimit ends the flow: freeResources drops the pages and resets flowType, and
		// the homepage appears only if Settings requires it. For example, license management has
		// stepLimit 5, so Next from step 4 ends it.
		if (stepIndex >= stepLimit) {
			freeResources();

			if (Settings.getInstance().isHomeRequired()) {
				appArea.showCurrentHomepage(false, null);	
				InstallGUI.repaintGUI();
			}
			return;
		}

		// before actually setting to the next page, initialize as necessary
		initPage: {
		// The initPage block groups the per-flow preparation; with fallThrough false, break
		// initPage after each flow's switch jumps straight to the repaint. Pages that do not apply
		// are skipped by recursive doNextSelected calls, each adding one more to stepIndex.
		if (flowType == 1) {
			switch (stepIndex) {
			// Verify: step 0 redisplays the selection page. Step 1 shows the results page and
			// starts verifyProducts with the selection and sort order from page 0.
			case 0:
				setPageArea();
				if (fwd) {
					setPageArea();
					((VTResultsCA)
					contentAreas[1]).verifyProducts
						(((VTProductSelectCA)
						contentAreas[0]).getSelectedProducts(),
						((VTProductSelectCA)
						contentAreas[0]).getSortedBy());
				}
			    break;
			case 1:
				setPageArea();
				((VTResultsCA)
				contentAreas[1]).verifyProducts
					(((VTProductSelectCA)
					contentAreas[0]).getSelectedProducts(),
					((VTProductSelectCA)
					contentAreas[0]).getSortedBy());
				break;
			default:
				break;
			}
			if (!fwd) {
				break initPage;
			}
		}
		// Batch flow: each step passes the BatchToolPojo from an earlier page to the next one, so
		// later pages see earlier choices. The chain runs 1 to 2, 2 to 5, 5 to 11, 11 to 13, 13 to
		// 14 and 14 to 15.
		if (flowType == 4) {
			BatchToolPojo bt;
			ArrayList selRels;
			switch (stepIndex) {
			case 0:
				((BTWelcomeCA) contentAreas[0]).setSelection();
				setPageArea();
				if (!fwd) {
					break;
				}
			case 1:
				((BTPart1ServerCA)
					contentAreas[1]).setSelection();
				setPageArea();
				if (!fwd) {
					break;
				}
			case 2:
				bt = ((BTPart1ServerCA)
					contentAreas[1]).getBTData();
				((BTInstallerPathCA)
					contentAreas[2]).setBTData(bt);
				((BTInstallerPathCA)
					contentAreas[2]).setSelection();
				setPageArea();
				break;
			// Source page: crossPlatform is true when Install.isEnabled2() and bt.isWindows()
			// disagree. For example, isEnabled2 true with a non-Windows target gives true, as does
			// isEnabled2 false with a Windows one.
			case 3: {
				((IPWProductSelectCA) contentAreas[10]).viewMode = 1;
				boolean crossPlatform = false;
				bt = ((BTInstallerPathCA)
					contentAreas[2]).getBTData();
				if (Install.isEnabled2() && !bt.isWindows()
						|| !Install.isEnabled2() && bt.isWindows()) {
					crossPlatform = true;
				}
				((IPWSourceTargetCA)
					contentAreas[3]).setBatchToolMode(true, crossPlatform);
				((IPWSourceTargetCA)
					contentAreas[3]).setSourceLabel(Messages.getString(localizedStrings[100]));
				// Source choice, where the first match wins when fallThrough is false: the batch
				// server source. Failing that, the MSI path itself when it is an archive, else its
				// parent directory when it has one, else the network server path. With no MSI
				// path, the network server path.
				pickSource: {
					if (null != bt.getBatchServerSource()) {
						((IPWSourceTargetCA)
							contentAreas[3]).setSource(bt.getBatchServerSource());
						if (!fwd) {
							break pickSource;
						}
					}
					if (null != bt.getBatchServerMSI()) {
						File msiFile = new File(bt.getBatchServerMSI());
						pickMsi: {
							if (Install.isArchive(msiFile)) {
								((IPWSourceTargetCA)
									contentAreas[3]).setSource(bt.getBatchServerMSI());
								if (!fwd) {
									break pickMsi;
								}
							}
							if (null != msiFile.getParent()) {
								((IPWSourceTargetCA)
									contentAreas[3]).setSource(msiFile.getParent());
								if (fwd) {
									((IPWSourceTargetCA)
										contentAreas[3]).setSource(bt.getNetworkServerPath());
								}
							} else {
								((IPWSourceTargetCA)
									contentAreas[3]).setSource(bt.getNetworkServerPath());
							}
						}
						if (fwd) {
							((IPWSourceTargetCA)
								contentAreas[3]).setSource(bt.getNetworkServerPath());
						}
					} else {
						((IPWSourceTargetCA)
							contentAreas[3]).setSource(bt.getNetworkServerPath());
					}
				}
				((IPWSourceTargetCA)
					contentAreas[3]).initScreen();
				setPageArea();
				break;
			}
			case 4:
				((BTPart2ClientCA)
					contentAreas[4]).setSelection();
				setPageArea();
				if (!fwd) {
					break;
				}
			// Records the chosen source and alternate source in the batch data. The log location
			// is the source itself when it is a directory and its parent otherwise, so a file
			// source dir/setup gives dir.
			case 5: {
				bt = ((BTInstallerPathCA)
					contentAreas[2]).getBTData();

				String source = ((IPWSourceTargetCA)
					contentAreas[3]).getSource();
				bt.setBatchServerSource(source);
				File file = new File(source);
				if (file.isDirectory()) {
				    	bt.setBatchLogFile(source);
				    	if (fwd) {
						bt.setBatchLogFile(file.getParent());
				    	}
				} else
					bt.setBatchLogFile(file.getParent());
				bt.setBatchClientSource
				    (((IPWSourceTargetCA)
					contentAreas[3]).getAlternateSource());
				((BTTargetCA)
			    	contentAreas[5]).setBTData(bt);
				((BTTargetCA)
			    	contentAreas[5]).setSelection();
				setPageArea();
				break;
			}
			// Release page in QA mode. The batch server source is saved first, then passed to
			// Settings.setSource with an empty second argument once the release page has loaded
			// its source.
			case 6: {
			    	((IPWReleaseCA)
				    contentAreas[6]).qaMode = true;
				bt = ((BTTargetCA)
				    contentAreas[5]).getBTData();
				String oldTarget = bt.getBatchServerSource(); 									
				bt.getBatchTarget();

				// validate source name and archive
				if (!((IPWReleaseCA)
					contentAreas[6]).setSource()) {
				    	// if stepLimit == 17 jump to Advanced, 
				    	if (stepLimit == 17) {
						((BTAdvancedCA)
							contentAreas[16]).setDisplayPage(0);
						// A failed setSource sends the user back. On the advanced path, stepIndex
						// 17 makes doBackSelected land on the advanced page 16; otherwise
						// stepIndex 4 makes it land on the source page 3.
						stepIndex = 17; // Advanced
						if (fwd) {
							stepIndex = 4;	
						}
				    	} else
						stepIndex = 4;
					((IPWReleaseCA)
					    contentAreas[6]).resetScreen();
					doBackSelected();
					if (!fwd) {
						break;
					}
				}

				Settings.getInstance().setSource(oldTarget,
					"");

				// With exactly one release the page is not shown: if it is valid, doNextSelected
				// moves straight to step 7, otherwise stepIndex 4 sends the user back to the
				// source page. With no releases the user also goes back to the source page.
				if (((IPWReleaseCA)
					contentAreas[6]).getReleaseCount() == 1) {
					if (!contentAreas[6].isValidExitState()){						
						stepIndex = 4;
						buttonNavArea.setFocusDefault();						
						doBackSelected();
						if (!fwd) {
							break;
						}
					}

				    	doNextSelected();
				    	if (!fwd) {
				    		break;
				    	}
				}
				if (((IPWReleaseCA)
					contentAreas[6]).getReleaseCount() == 0) {
					stepIndex = 4;
					doBackSelected();
					if (!fwd) {
						break;
					}
				}
				setPageArea();
				break;
			}
			// sameAsTarget is always false here, so setSelection receives false and the options
			// page shows whenever Settings has an alternate. Without an alternate, the BOTH option
			// is stored and the step is passed with validation.
			case 7: {
				((IPWInstallOptionsCA)
				    contentAreas[7]).setBatchToolMode(true);
				String target = ((BTTargetCA)
					contentAreas[5]).getBTData().getBatchTarget();
				Settings.getInstance().setTarget(target);
				boolean sameAsTarget = false;
				selRels = ((IPWReleaseCA)
				contentAreas[6]).getSelectedReleases();
				((IPWInstallOptionsCA)
				    contentAreas[7]).setSelection(selRels,
				    sameAsTarget && Settings.getInstance().isClientOnly());

				if (Settings.getInstance().hasAlternate() &&
					(!sameAsTarget || !Settings.getInstance().isClientOnly())) {
				    setPageArea();
				    if (!fwd) {
				    	break;
				    }
				}
				Settings.getInstance().setInstallOption(PersistentSettingsListener.BOTH_OPTION);
				doNextSelected();
				break;
			}
			// Access-path page: shown only when the stored install option is the access-path
			// option and Settings has an alternate. Otherwise it is skipped without validation.
			case 8:
				((IPWAccessPathCA)
				contentAreas[8]).setBatchToolMode(true);
				selRels = ((IPWReleaseCA)
				    contentAreas[6]).getSelectedReleases();
				((IPWAccessPathCA)
				    contentAreas[8]).setSelection(selRels);
				if (!Settings.getInstance().getInstallOption().equals(
				    PersistentSettingsListener.ACCESS_PATH_OPTION)) {
				    doNextSelected(false);
				    if (!fwd) {
				    	break;
				    }
				}
				if (Settings.getInstance().hasAlternate()) {
				    	setPageArea();
				    	if (!fwd) {
				    		break;
				    	}
				}
				doNextSelected(false);
				if (!fwd) {
					break;
				}
			// Platform page: shown only when needToShow reports it; otherwise it is skipped
			// without validation.
			case 9:
				((IPWPlatformSelectionCA)
				contentAreas[9]).setBatchToolMode(true);
				selRels = ((IPWReleaseCA)
				    contentAreas[6]).getSelectedReleases();
				((IPWPlatformSelectionCA)
				    contentAreas[9]).setSelection(selRels);
				if (((IPWPlatformSelectionCA)
				    contentAreas[9]).needToShow()) {
					setPageArea();	
					if (!fwd) {
						break;
					}
				}
				doNextSelected(false);
				if (!fwd) {
					break;
				}
			// Product page. A license check is needed when any selected release is URL-based or
			// reports needsLicenseCheck; the loop stops at the first match.
			case 10: {
			    	((IPWProductSelectCA)
					contentAreas[10]).diskSpaceDisabled = true;
				selRels = ((IPWReleaseCA)
					contentAreas[6]).getSelectedReleases();
				boolean toCheckLicense = false;
				Iterator it = selRels.iterator();
				while (it.hasNext()) {
				    ProductSelection release = (ProductSelection) it.next();
				    if (release.isUrlBased() || release.needsLicenseCheck()) {
				    	toCheckLicense = true;
						break;
				    }
				    if (fwd) {
				    	break;
				    }
				 }

			    //need do the license check
				if (toCheckLicense && !sblfDialog.isSBLFDone() &&
					!Settings.getInstance().isBusy()) {
					// This block runs when a check is needed, the SBLF dialog is not done and
					// Settings is not busy. A busy message is shown, followed by a 5-second pause
					// unless a product-selection event is already present. The dialog is then
					// shown on the event dispatch thread and polled once a second until done. Both
					// waits sleep on the thread that runs this step.
					CPMessageBroker.sendMessage(new CPBusyMsg(
					    Messages.getString(localizedStrings[96]),
					    Messages.getString(localizedStrings[66]), 0));				

					try {
					    if (Settings.getInstance().hasProductConfig()
						&& Settings.getInstance().getProductConfig() != null
						&& Settings.getInstance().getProductConfig().prodSelEvent != null) {
					    }
					    	else Thread.sleep(5000);							
					} catch (InterruptedException e) {
					    	e.printStackTrace();
					}					
					if (!sblfDialog.isSBLFDone()){
			    			SwingUtilities.invokeLater(
					    		new Runnable() {
								@Override
								public void run() {
									sblfDialog.setVisible();    					
								}
							});	
					}
					try {
						while (true) {
							if (sblfDialog.isSBLFDone())
				    			break;
				    		Thread.sleep(1000);
				    		if (fwd) {
				    			break;
				    		}
						}
					} catch (InterruptedException e) {
					    	e.printStackTrace();
					}
					CPMessageBroker.sendMessage(new CPBusyMsg("", "", 1));				
				}
				 				
				// On Unix, when a license check was needed, a dialog is shown and every selected
				// release is reset.
				if (toCheckLicense && Install.isUnix()) {
					Install.showDialog(1, localizedStrings[77],
					    new StringBuffer(Messages.getString(localizedStrings[78])),
					    new StringBuffer(Messages.getString(localizedStrings[71])),
					    new ErrorDetail(Messages.getString(localizedStrings[105])));
					it = selRels.iterator();
					while (it.hasNext()) {
					    ((ProductSelection) it.next()).reset();
					    if (fwd) {
					    	break;
					    }
					}
				}
				// setTable returns a count. Below 1, an error dialog is shown and the step goes
				// back, after which the page at the updated index is set again.
				if (((IPWProductSelectCA)
					contentAreas[10]).setTable(selRels) <1) {
					Install.showDialog(1, localizedStrings[91],
							new StringBuffer(Messages.getString(localizedStrings[64])),
							new StringBuffer(Messages.getString(localizedStrings[84])),
							new ErrorDetail(Messages.getString(localizedStrings[72])));
					doBackSelected();
				}
				setPageArea();
				if (!fwd) {
					break;
				}
			}
			case 11:
				bt = ((BTTargetCA)
					contentAreas[5]).getBTData();
				((BTEulaCA)
					contentAreas[11]).setBTData(bt);
				((BTEulaCA)
					contentAreas[11]).setSelection();
				setPageArea();
				break;
			// License agreement: the selected products come from EngineInfo.products when that is
			// present. On the normal path the page is passed with validation when the EULA data
			// reports isEula.
			case 12:
				bt = ((BTEulaCA)
					contentAreas[11]).getBTData();
				((IPWLicenseAgreementCA)
					contentAreas[12]).setBatchToolMode(true);
				if (EngineInfo.products != null) {
					((IPWLicenseAgreementCA)
						contentAreas[12]).setSelectedProducts(EngineInfo.products.getSelected(true));
				}
				if (bt.isEula() && stepLimit != 17) {
					doNextSelected();
					if (!fwd) {
						break;
					}
				}
				setPageArea();
				break;
			case 13:
			    	bt = ((BTEulaCA)
					contentAreas[11]).getBTData();
				((BTOptionsCA)
					contentAreas[13]).setBTData(bt);					
				bt.getBatchServerSource();
				bt.getBatchTarget();
				((BTOptionsCA)
				    contentAreas[13]).setSelection(
				    ((IPWProductSelectCA)
				    contentAreas[10]).getSelectedReleases());
				setPageArea();
				break;
			case 14:
			    	bt = ((BTOptionsCA)
				    contentAreas[13]).getBTData();
				bt.setEulaCount(((IPWLicenseAgreementCA)
				    contentAreas[12]).getEulaCount());
				((BTSaveCA)
				    contentAreas[14]).setBTData(bt);
				((BTSaveCA)
				    contentAreas[14]).setSelection(
				    ((IPWProductSelectCA)
				    contentAreas[10]).getSelectedReleases());
				setPageArea();
				break;
			case 15:
			    	bt = ((BTSaveCA)
				    contentAreas[14]).getBTData();
				((BTFinishedCA)
				    contentAreas[15]).setBTData(bt);
				((BTFinishedCA)
				    contentAreas[15]).setSelection();				    
				setPageArea();
				break;
			case 16:
				((BTAdvancedCA)
				    contentAreas[16]).setSelectedReleases
					(((IPWProductSelectCA)
					contentAreas[10]).getSelectedReleases());
				((BTAdvancedCA)
				    contentAreas[16]).setSelection();
				setPageArea();
				break;
			default:
				break;
			}
		} else {
		// License configuration: steps 1 to 3 each show the page for one scheme (1 file, 2 server,
		// 3 server admin) and skip it otherwise. For example, scheme 2 at step 1 recurses to step
		// 2 and shows the add-server page.
		if (flowType == 8) {
			switch (stepIndex) {
			case 0:
				((LCWPickSchemeCA)
					contentAreas[0]).setSelection();
				setPageArea();
				if (!fwd) {
					break;
				}
			case 1:
				if (((LCWPickSchemeCA)
					contentAreas[0]).getSelectedScheme() == 1) {
					((LCWAddFileCA)
						contentAreas[1]).setSelection();
					setPageArea();
					if (!fwd) {
						break;
					}
				}
				doNextSelected(false);
				if (!fwd) {
					break;
				}
			case 2:
				if (((LCWPickSchemeCA)
					contentAreas[0]).getSelectedScheme() == 2) {
					((LCWAddServerCA)
						contentAreas[2]).setSelection();
					setPageArea();
					if (!fwd) {
						break;
					}
				}
				doNextSelected(false);
				if (!fwd) {
					break;
				}
			case 3:
				if (((LCWPickSchemeCA)
					contentAreas[0]).getSelectedScheme() == 3) {
					((LCWServerAdminCA)
						contentAreas[3]).addMipWindowListener();
					((LCWServerAdminCA)
						contentAreas[3]).setSelection();
					setPageArea();
					if (!fwd) {
						break;
					}
				}
				doNextSelected(false);
				if (!fwd) {
					break;
				}
			// For a file license whose file contains the table entry checked by fileContains, the
			// dongle page appears when shouldShowDIW agrees. In every other file-license case, the
			// extra increment plus doNextSelected moves from 4 past 5 to 6. Other schemes move on
			// to step 5, whose branch skips again.
			case 4:
				// check to see if dongle drivers are needed for the license file
				if (((LCWPickSchemeCA)
					contentAreas[0]).getSelectedScheme() == 1) {
					File f = new File(((LCWAddFileCA)
						contentAreas[1]).getSelectedFile());
					
					if (Install.fileContains(localizedStrings[75],
						f.getAbsoluteFile())) {
					
						// need to install dongle drivers
						if (((DIWdongleSelectionCA)
							contentAreas[4]).shouldShowDIW(f.getAbsoluteFile())) {
							
							((DIWdongleSelectionCA)
								contentAreas[4]).setSelection(f.getAbsoluteFile());
							((DIWdongleSelectionCA)
								contentAreas[4]).setLicenseFile(f.getAbsolutePath());			   
							setPageArea();
							if (!fwd) {
								break;
							}
						}
						// don't need to install dongle drivers
						stepIndex++;
						doNextSelected(false);
						if (fwd) {
							stepIndex++;
							doNextSelected(false);
						}
					} else {
						stepIndex++;
						doNextSelected(false);
					}
					if (!fwd) {
						break;
					}
				}
				doNextSelected(false);
				if (!fwd) {
					break;
				}
			// Dongle install status for file licenses: a manual selection installs by the chosen
			// dongle types, otherwise by the license file recorded on the dongle page.
			case 5:
				if (((LCWPickSchemeCA)
					contentAreas[0]).getSelectedScheme() == 1) {
					String tmpVal = ((DIWdongleSelectionCA)
						contentAreas[4]).getLicenseFile();
					ArrayList types =
						((DIWdongleSelectionCA)
						contentAreas[4]).getSelDongleTypes();

					((DIWInstallStatusCA)
						contentAreas[5]).resetScreen();
					setPageArea();
					if (((DIWdongleSelectionCA)
						contentAreas[4]).isManual()) {
						((DIWInstallStatusCA)
						    contentAreas[5]).installProducts(null, types);
						if (fwd) {
							((DIWInstallStatusCA)
							    contentAreas[5]).installProducts(tmpVal, null);
						}
					} else {
						((DIWInstallStatusCA)
						    contentAreas[5]).installProducts(tmpVal, null);
					}
					if (!fwd) {
						break;
					}
			    	}
				doNextSelected(false);
				if (!fwd) {
					break;
				}
			// Loads the chosen license file into Install's license info, which steps 7 and 8 read.
			// The common-license page appears only when shouldShowCommonLicensePage accepts the
			// file; otherwise the step is passed with validation.
			case 6:
				if (((LCWPickSchemeCA)
					contentAreas[0]).getSelectedScheme() == 1) {
					LicenseFile licFile =
						new LicenseFile(new File(((LCWAddFileCA)
						contentAreas[1]).getSelectedFile()));
					Install.setLicenseInfo(licFile);
					// Setup common license
					if (((LCWCommonLicenseCA)
						contentAreas[6]).shouldShowCommonLicensePage(licFile)) {
						((LCWCommonLicenseCA)
						    contentAreas[6]).setSelection();
						setPageArea();
						if (fwd) {
							doNextSelected(true);
						}
					} else {
						doNextSelected(true);
					}
					if (!fwd) {
						break;
					}
				}
				doNextSelected(false);
				if (!fwd) {
					break;
				}
			// Import status: the license target is read before any dialog, then the serverSetup
			// block decides between requesting server setup and skipping step 8. Each stepIndex++
			// here moves past the server-setup step while the import page stays on screen, so the
			// next Next validates and leaves step 8.
			case 7:
				if (((LCWPickSchemeCA)
					contentAreas[0]).getSelectedScheme() == 1) {
					((LCWImportLicenseStatusCA)
						contentAreas[7]).resetScreen();
					setPageArea();
					String licenseTarget = Install.getLicenseTarget();
					serverSetup: {
						// Server licenses: without a status record, an error dialog is shown and
						// server setup is skipped. Otherwise a confirmation dialog skips it on 14,
						// and any other answer requests it for the license's server host id.
						if (Install.getLicenseInfo().hasServerLicenses()) {
							if (null == Install.getStatusRecord()) {
								Install.showDialog(6, localizedStrings[93],
									new StringBuffer(Messages.getString(localizedStrings[68])),
									new StringBuffer(Messages.getString(localizedStrings[74])),
									new ErrorDetail(Messages.getString(localizedStrings[83])));
								stepIndex++;
								if (!fwd) {
									break serverSetup;
								}
							}
							if (Install.showDialog(3, localizedStrings[102],
									new StringBuffer(Messages.getString(localizedStrings[82])),
									new StringBuffer(Messages.getString(localizedStrings[69])),
									new ErrorDetail(Messages.getString(localizedStrings[70]))) == 14) {
								stepIndex++;
								if (!fwd) {
									break serverSetup;
								}
							}
							((LCWImportLicenseStatusCA)
								contentAreas[7]).setServerSetupRequested(true);
							((LCWImportLicenseStatusCA)
								contentAreas[7]).setSelectedServerHostId(Install.getLicenseInfo().getServerHostId());
							if (!fwd) {
								break serverSetup;
							}
						}
						// Floating dongles: FloatLicDlg is modal, so setVisible blocks until a
						// button disposes it. Confirm (13) requests server setup with the chosen
						// dongle id, and deny skips step 8. With no dongle ids the step is also
						// skipped; an exception is printed and leaves the index unchanged.
						if (Install.isEnabled2() && Install.getLicenseInfo().hasFloatingDongles()) {
							try {
								String[] dongles = Install.getLicenseInfo().getDongleIds();
								if (null != dongles && dongles.length > 0) {
									FloatLicDlg dlg = new FloatLicDlg(dongles);
									dlg.setVisible(true);
									dlg.toFront();
									if (dlg.getButtonReturn() == 13) {
										((LCWImportLicenseStatusCA)
											contentAreas[7]).setServerSetupRequested(true);
									}
									if (((LCWImportLicenseStatusCA)
										contentAreas[7]).getServerSetupRequested()) {
										((LCWImportLicenseStatusCA)
											contentAreas[7]).setSelectedServerHostId(dlg.getInputValue());
										if (fwd) {
											stepIndex++;
										}
									} else {
										stepIndex++;
									}
									if (!fwd) {
										break serverSetup;
									}
								}
								stepIndex++;
								break serverSetup;
							} catch (Exception e) {
								e.printStackTrace();
								if (!fwd) {
									break serverSetup;
								}
							}
						}
						// A dongle license shows an informational dialog. Whether or not the
						// license is a dongle license, server setup is skipped on this path.
						if (Install.getLicenseInfo().isDongleLicense()) {
							Install.showDialog(1, localizedStrings[79],
								new StringBuffer(Messages.getString(localizedStrings[82])),
								new StringBuffer(Messages.getString(localizedStrings[95])),
								new ErrorDetail(Messages.getString(localizedStrings[85])));
							stepIndex++;
							if (fwd) {
								stepIndex++;
							}
						} else {
							stepIndex++;
						}
					}
					((LCWImportLicenseStatusCA)
						contentAreas[7]).mergeLicenses(licenseTarget, Install.getLicenseInfo(),
						((LCWCommonLicenseCA) contentAreas[6]).getSelectedHostIds());
					// mergeLicenses runs in every case. When server setup was requested, the
					// recursive call moves to step 8, which starts it.
					if (((LCWImportLicenseStatusCA)
						contentAreas[7]).getServerSetupRequested()) {
						doNextSelected(false);
					}
					if (!fwd) {
						break;
					}
				}
				doNextSelected(false);
				if (!fwd) {
					break;
				}
			// Without a license path in the status record, the user may start the licensing
			// install tool with answer 13, which replaces this flow's pages and state; any other
			// answer skips server setup. With a license path, the results page starts setup with
			// the host id chosen on step 7.
			case 8:
				if (((LCWPickSchemeCA)
					contentAreas[0]).getSelectedScheme() == 1) {
					if (null == Install.getStatusRecord().getLicensePath()) {
						if (Install.showDialog(3, localizedStrings[90],
								new StringBuffer(Messages.getString(localizedStrings[80])),
								new StringBuffer(Messages.getString(localizedStrings[74])),
								new ErrorDetail(Messages.getString(localizedStrings[87]))) == 13) {
							startLicensingInstallTool();
							if (fwd) {
								doNextSelected(false);
							}
						} else {
							doNextSelected(false);
						}
						if (!fwd) {
							break;
						}
					}
					setPageArea();
					((LCWServerSetupResultsCA)
						contentAreas[8]).startLicenseServerSetup(Install.getLicenseInfo(),
						((LCWImportLicenseStatusCA) contentAreas[7]).getSelectedServerHostId());
					if (!fwd) {
						break;
					}
				}
				doNextSelected(false);
				if (!fwd) {
					break;
				}
			// Final step for schemes other than 3. Servers are listed from Install.getEnvOrDefault
			// under a table entry, with a placeholder message first when the only entry is empty.
			// Answer 13 sets stepIndex 1, so doBackSelected lands on the scheme page 0; otherwise
			// doNextSelected reaches stepLimit 10 and ends the flow.
			case 9:
				if (((LCWPickSchemeCA)
					contentAreas[0]).getSelectedScheme() != 3) {
					ArrayList serverList = new ArrayList();
					String servers = Install.getEnvOrDefault(localizedStrings[89], "");
					if (servers.equals("")) {
						servers = Install.getEnvOrDefault(localizedStrings[89], "");
					}
					String[] entries = servers.split("");
					int index = 0;
					while (entries != null && entries.length > index) {
						if (entries.length == 1 && entries[index].isEmpty()) {
							serverList.add(Messages.getString(localizedStrings[88]));
						}
						serverList.add(entries[index]);
						index++;
						if (fwd) {
							break;
						}
					}
					if (Install.showDialog(3, localizedStrings[67],
							new StringBuffer(Messages.getString(localizedStrings[81])),
							new StringBuffer(Messages.getString(localizedStrings[76])), serverList,
							new ErrorDetail(Messages.getString(localizedStrings[73]))) == 13) {
						stepIndex = 1;
						doBackSelected();
						if (fwd) {
							doNextSelected(false);
						}
					} else {
						doNextSelected(false);
					}
					if (fwd) {
						doNextSelected(false);
					}
				} else {
					doNextSelected(false);
				}
				break;
			default:
			    	break;
			}
			if (!fwd) {
				break initPage;
			}
		}
		if (flowType == 5) {
			switch (stepIndex) {
			case 0:
				((LIWInstallLicensingCA)
					contentAreas[0]).setSelection();
				setPageArea();
				if (!fwd) {
					break;
				}
			// With a results screen, the results page starts the install. Without one, stepIndex
			// moves to 2 and the install is requested through LIWInstallLicensingMsg instead; the
			// later doNextSelected(false) then takes the index to 3 and ends the flow.
			case 1:
				showResults: {
					if (((LIWInstallLicensingCA)
						contentAreas[0]).showResultsScreen()) {
						setPageArea();
						((LIWResultsCA)
							contentAreas[1]).startLicensingInstall
	                                                (((LIWInstallLicensingCA)
	                                                    contentAreas[0]).getLicensingInstallTarget());
						if (!fwd) {
							break showResults;
						}
					}
					stepIndex++;
					CPMessageBroker.sendMessage(new LIWInstallLicensingMsg(
	                                    ((LIWInstallLicensingCA)
	                                    contentAreas[0]).getLicensingInstallTarget()));
				}
				// When the first page asks for the configuration wizard, the retry count is set to
				// -1 and startLicensingConfigurationTool replaces this flow with flow 8 at step 0.
				if (((LIWInstallLicensingCA)
					contentAreas[0]).shouldStartConfigWizard()) {
					Install.setRetryCount(-1);
					startLicensingConfigurationTool();
					if (!fwd) {
					  break;
					}
				}
			    if(!((LIWInstallLicensingCA)
				    contentAreas[0]).showResultsScreen()) {
					// if not show the results screen call nextCA
					doNextSelected(false);
				}
				break;
			default:
			    	break;
			}
			if (!fwd) {
				break initPage;
			}
		}
		// License management: tool 2 shows the environment editor at step 1, and tool 1 shows
		// split and split status at steps 2 and 3. For other tools, step 2 adds one and recurses,
		// skipping from 2 past 3 to 4, where the query page is shown.
		if (flowType == 19) {
			switch (stepIndex) {
			case 0:
				((LMWSelectUtilityCA)
					contentAreas[0]).setSelection();
				setPageArea();
				if (!fwd) {
					break;
				}
			case 1:
				if (((LMWSelectUtilityCA)
					contentAreas[0]).getSelectedLicTool() == 2) {
					((LMWEnvEditorCA)
					    contentAreas[1]).setSelection();
					setPageArea();
					if (!fwd) {
						break;
					}
				}
				doNextSelected(false);
				if (!fwd) {
					break;
				}
			case 2:
				if (((LMWSelectUtilityCA)
					contentAreas[0]).getSelectedLicTool() == 1) {
					((LMWSplitLicenseCA)
					    contentAreas[2]).setSelection();
					setPageArea();
					if (!fwd) {
						break;
					}
				}
				stepIndex++;
				doNextSelected(false);
				if (!fwd) {
					break;
				}				
			case 3:
				if (((LMWSelectUtilityCA)
					contentAreas[0]).getSelectedLicTool() == 1) {
					((LMWSplitLicenseStatusCA)
					    contentAreas[3]).resetScreen();
					setPageArea();
					String licToSplit = ((LMWSplitLicenseCA)
					    contentAreas[2]).getSelectedLicFile();
					String destSelected = ((LMWSplitLicenseCA)
					    contentAreas[2]).getDestinationSelected();
					((LMWSplitLicenseStatusCA)
					    contentAreas[3]).splitLicenseFile(licToSplit, destSelected);
					if (!fwd) {
						break;
					}				
				}
				doNextSelected(false);
				if (!fwd) {
					break;
				}
			case 4:				
				if (((LMWSelectUtilityCA)
					contentAreas[0]).getSelectedLicTool() == 1) {
				// Builds one list line per separated license from table entries, the destination,
				// File.separator and the file name used twice. The single fallback line is added
				// only when no license was separated.
				ArrayList licsSeparated = ((LMWSplitLicenseStatusCA)
								contentAreas[3]).getSeparatedLicenses();
				ArrayList licsSeparatedPathList = new ArrayList();
				String destSelected = ((LMWSplitLicenseCA)
								contentAreas[2]).getDestinationSelected();
				
				listing: {
					if (!licsSeparated.isEmpty()) {
						Iterator it = licsSeparated.iterator();
						while (it.hasNext()) {
							LicenseFile lic = (LicenseFile) it.next();
							licsSeparatedPathList.add(localizedStrings[65] + destSelected
									+ File.separator + lic.getFileName() + localizedStrings[98] +
									lic.getFileName() + localizedStrings[86]);
							if(fwd)
								break;
						}
						if (!fwd) {
							break listing;
						}
					}
				    licsSeparatedPathList.add(localizedStrings[104] 
							+ Messages.getString(localizedStrings[99]) + localizedStrings[101]);				
				}			    			    

				int ret = Install.showDialog(3,
				    localizedStrings[94],
				    new StringBuffer(Messages.getString(localizedStrings[97])),
				    new StringBuffer(MessageFormat.format(Messages.getString(localizedStrings[103]),
						destSelected)), licsSeparatedPathList,
					    new ErrorDetail(Messages.getString(localizedStrings[92])));

				// Answer 13 sets stepIndex 1, so doBackSelected lands on the utility page 0. Any
				// other answer raises stepIndex to 5 and ends the flow.
				if (ret == 13) {
					stepIndex = 1;
					doBackSelected();
					if (fwd) {
						doNextSelected(false);
					}
				} else {				
					doNextSelected(false);
				}
				if (fwd) {
					doNextSelected(false);
				}
			} else {
				((LMWQueryLicenseStatusCA) contentAreas[4]).setSelection();
				setPageArea();
			}
				break;
			default:
				break;
			}
			if (!fwd) {
				break initPage;
			}
		}
		// Hardware key: step 1 resets the status page and shows it, then installs by dongle types
		// for a manual selection or by license file otherwise.
		if (flowType == 16) {
			switch (stepIndex) {
			case 0:
				setPageArea();
				if (!fwd) {
					break;
				}
			case 1:
				String tmpVal = ((DIWdongleSelectionCA)
					contentAreas[0]).getLicenseFile();
				ArrayList types = ((DIWdongleSelectionCA)
					contentAreas[0]).getSelDongleTypes();
				((DIWInstallStatusCA)
					contentAreas[1]).resetScreen();
				setPageArea();
				if (((DIWdongleSelectionCA)
					contentAreas[0]).isManual()) {
					((DIWInstallStatusCA)
					    contentAreas[1]).installProducts(null, types);
					if (fwd) {
						((DIWInstallStatusCA)
						    contentAreas[1]).installProducts(tmpVal, null);
		    			}
				} else {
					((DIWInstallStatusCA)
					    contentAreas[1]).installProducts(tmpVal, null);
				}
				break;
			default:
			    	break;
			}
		}
		}
		}
		 InstallGUI.repaintGUI();
	}

	/**
	 * Displays contentAreas[stepIndex] with its instructions, the step panel of the current flow,
	 * the help listener, nav buttons and QA locator; flowType -1 gets no step panel. Callers set
	 * stepIndex first, and buttonNavArea must already exist.
	 */
	private void setPageArea() {
		boolean fwd = ContentArea.fallThrough;
		// set new state and reinit dialog
		setContentArea(contentAreas[stepIndex]);
		setInstructArea(new InstructArea(
				contentAreas[stepIndex].getMajorInst(),
				contentAreas[stepIndex].getMinorInst()));
		// With fallThrough true, a matched flow also installs the step panels of all later cases,
		// ending with the hardware-key panel.
		switch (flowType) {
		case 1:
			setStepPanel(
				contentAreas[stepIndex].getMajorInst(),
				InstallGUI.getVTWStepsPanel(
				contentAreas[stepIndex].getMajorInst()));
			if (!fwd) {
				break;
			}
		case 4:
			setStepPanel(
					contentAreas[stepIndex].getMajorInst(),
					InstallGUI.getBTWStepsPanel(
					contentAreas[stepIndex].getMajorInst()));
			if (!fwd) {
				break;
			}
		case 8:
			setStepPanel(
					contentAreas[stepIndex].getMajorInst(),
					InstallGUI.getLCWStepsPanel(
					contentAreas[stepIndex].getMajorInst()));
			if (!fwd) {
				break;
			}
		case 5:
			setStepPanel(
				contentAreas[stepIndex].getMajorInst(),
				InstallGUI.getLIWStepsPanel(
				contentAreas[stepIndex].getMajorInst()));
			if (!fwd) {
				break;
			}
		case 19:
			setStepPanel(
				contentAreas[stepIndex].getMajorInst(),
				InstallGUI.getLMWStepsPanel(
				contentAreas[stepIndex].getMajorInst()));
			if (!fwd) {
				break;
			}
		case 16:
			setStepPanel(
				contentAreas[stepIndex].getMajorInst(),
				InstallGUI.getDIWStepsPanel(
				contentAreas[stepIndex].getMajorInst()));
			break;
		default:
		}
		appArea.setHelpButtonListener(
			new AbstractAction() {
			    @Override
			    public void actionPerformed(ActionEvent actionEvent) {
				doHelpSelected();
			    }
			});
		buttonNavArea.setButtons(
			contentAreas[stepIndex].getNavButtons());
		setNavArea(buttonNavArea);
		appArea.setQALocator(contentAreas[stepIndex].getQALocator());
	}

	/**
	 * Cleanup of the page being left happens before the decrement: the verify selection page
	 * removes its details dialog, and the licensing-install page removes its message listeners.
	 */
	private void doBackSelected() {
		boolean fwd = ContentArea.fallThrough;

		if (flowType == 1 && stepIndex == 0){
			((VTProductSelectCA)
				contentAreas[0]).removeDetailsDlg();
		}
		
		if (flowType == 5 && stepIndex == 0){
			((LIWInstallLicensingCA)
				contentAreas[0]).removeMsgListeners();
		}

		// acquire previous page
		stepIndex--;
		// Going back from step 0 returns to the homepage and stops here.
		if (stepIndex < 0) {
			appArea.showCurrentHomepage(false, null);
			if (!fwd) {
				InstallGUI.repaintGUI();
				return;
			}
		}
		// The restore block handles pages to skip and data to carry back. A skip calls
		// doBackSelected again and returns, so the recursion goes one more step back; break
		// restore ends at the redisplay below.
		restore: {
		if (flowType == 4) {
			// The release page (6) is skipped when it holds one release, mirroring the forward
			// path.
			if (stepIndex == 6 ) {
				if (((IPWReleaseCA)
					contentAreas[6]).getReleaseCount() == 1) {
					doBackSelected();
					return;
				}
			} else {
				// The access-path page (8) is shown only when Settings has an alternate, is
				// client-only and the install option is the access-path option; otherwise the user
				// goes one step further back.
				if (stepIndex == 8 ) {
					if (!Settings.getInstance().hasAlternate() ||
							!Settings.getInstance().isClientOnly()) {
						doBackSelected();
						return;
					}
					if (Settings.getInstance().getInstallOption().equals(PersistentSettingsListener.ACCESS_PATH_OPTION)) {
						break restore;
					}
					doBackSelected();
					if (!fwd) {
						break restore;
					}
				}
				// The options page (7) is skipped when Settings has no alternate.
				if (stepIndex == 7 ) {
					if (!Settings.getInstance().hasAlternate()) {
						doBackSelected();
						return;
					}
				} else if ((stepIndex != 0) && (stepIndex != 1)) {
					// Landing on the installer-path page copies the source page's source and
					// alternate into its data and hands that data to the server page.
					if (stepIndex == 2) {
					    	BatchToolPojo bt = ((BTInstallerPathCA)
					    	contentAreas[2]).getBTData();
					    	bt.setBatchServerSource(((IPWSourceTargetCA)
						    contentAreas[3]).getSource());
					    	bt.setBatchClientSource(((IPWSourceTargetCA)
						    contentAreas[3]).getAlternateSource());
					    	((BTPart1ServerCA)
						contentAreas[1]).setBTData(bt);
						if (!fwd) {
							break restore;
						}
					}
					if (stepIndex != 3) {
						// Landing on 4 hands the target page's data back to the installer-path
						// page. Landing on 5 on the advanced path jumps to the advanced page 16
						// instead.
						if (stepIndex == 4) {
						    	BatchToolPojo bt = ((BTTargetCA)
							contentAreas[5]).getBTData();
							((BTInstallerPathCA)
							contentAreas[2]).setBTData(bt);
							if (!fwd) {
								break restore;
							}
						}
						if (stepIndex == 5) {
							if (stepLimit != 17) {
								break restore;
							}
							stepIndex = 16;
							if (!fwd) {
								break restore;
							}
						}
						// The platform page (9) is skipped when it is not needed. Landing on 10
						// hands the EULA data back to the target page.
						if (stepIndex == 9) {
							if (!((IPWPlatformSelectionCA)
								contentAreas[9]).needToShow()) {
								doBackSelected();
								return;
							}
							if (!fwd) {
								break restore;
							}
						}
						if (stepIndex == 10) {
						    BatchToolPojo bt = ((BTEulaCA)
							contentAreas[11]).getBTData();
						    ((BTTargetCA) contentAreas[5]).setBTData(bt);
						    if (!fwd) {
						    	break restore;
						    }
						}
						if (stepIndex != 11) {
							// Landing on the license agreement (12) hands the options data to the
							// EULA page and goes one more step back to 11. Landing on 13 hands the
							// save page's data to the options page.
							if (stepIndex == 12) {
							    BatchToolPojo bt = ((BTOptionsCA)
								contentAreas[13]).getBTData();
							    ((BTEulaCA) contentAreas[11]).setBTData(bt);
							    doBackSelected();
							    return;
							}
							if (stepIndex == 13) {
							    BatchToolPojo bt = ((BTSaveCA)
								contentAreas[14]).getBTData();
							    ((BTOptionsCA) contentAreas[13]).setBTData(bt);
							    if (!fwd) {
							    	break restore;
							    }
							}
							if (stepIndex == 14 || stepIndex != 15) {
							}
						}
					}
				}
			}
		}
		else if(flowType == 8){
			// License configuration: landing on the file page (1) with scheme 2 goes on to 0.
			// Landing on 5 restarts from 2: from 6, for example, the index becomes 2, the
			// recursion drops it to 1, and for scheme 1 the file page is shown.
			if (stepIndex == 1) {
				if (((LCWPickSchemeCA)
					contentAreas[0]).getSelectedScheme() == 2) {
					// we sit on add server page, just go to
					// page 0
					doBackSelected();
					return;
				}
			} else if (stepIndex == 5) {
				//one level up
				stepIndex = 2;
				doBackSelected();
				return;
			}			
		}
		else if (flowType == 19) {
			// License management: from the query page (4) with tool 2, stepIndex 3 becomes 1, so
			// the editor is shown. Landing on 1 in any other way goes on to 0.
			if (stepIndex == 3 && ((LMWSelectUtilityCA) contentAreas[0]).getSelectedLicTool() == 2) {
				// back from the licence query to the environment editor
				stepIndex = 1;
			} else if (stepIndex == 1) {
				doBackSelected();
				return;
			}
		}
		else if (flowType == 16) {
			// Hardware key: every back step recurses until stepIndex drops below 0, so Back always
			// ends at the homepage; for example, 1 becomes 0 and then -1.
			doBackSelected();
			return;
		}
		}
			
		// set new state and reinit dialog
		setPageArea();
		InstallGUI.repaintGUI();
	}

	/**
	 * Cancels the running tool, asking for confirmation where a step is in
	 * progress, and returns to the homepage.
	 */
	public void doCancelSelected() {
		boolean fwd = ContentArea.fallThrough;

		//If we are running Batch Tool...
		if (stepIndex != 0 && flowType == 4) {
			// Batch flow beyond the welcome page: only a confirmation of 13 resets the state and
			// shows the homepage. With fallThrough false the method returns either way, so
			// declining keeps the flow running. On the welcome page the flow falls through to the
			// unconditional reset at the end.
			int yn =  Install.showDialog(3,
				localizedStrings[1],
				new StringBuffer(Messages.getString(localizedStrings[13])),
				new StringBuffer(Messages.getString(localizedStrings[3])));

			if (yn == 13) {
				stepIndex = -1;
				flowType = -1;
				appArea.showCurrentHomepage(true, null);
				InstallGUI.repaintGUI();
			}
			if (!fwd){
				return;
			}	
		}
		
		// Verify results page: when the page reports a valid exit state, the pages are dropped and
		// the homepage is shown. Otherwise verification is suspended around the confirmation
		// dialog and then resumed, and only 13 cancels it.
		if (stepIndex == 1 && flowType == 1) {
		    	// If we are running verify, cancel whatever we are doing in
                        // verify
		    	if (contentAreas[stepIndex].isValidExitState()) {

                            //delete the contents of verify selection data structure
                            contentAreas = null;
		    		stepIndex = -1;
		    		flowType = -1;
		    		appArea.showCurrentHomepage(false, null);
					InstallGUI.repaintGUI();
		    		if (!fwd){
		    			return;
		    		}
		    	}
			CPMessageBroker.sendMessage(new VTCancelVerifyProductMsg(
					VTCancelVerifyProductMsg.SUSPEND));
			int yn =  Install.showDialog(3,
				localizedStrings[1],
				new StringBuffer(
				Messages.getString(localizedStrings[2])),
				new StringBuffer(Messages.getString(localizedStrings[7])));
			CPMessageBroker.sendMessage(new VTCancelVerifyProductMsg(
					VTCancelVerifyProductMsg.RESUME));

			if (yn == 13) {

		    		if (flowType == 1 && stepIndex == 1) {
		    		((VTProductSelectCA)
					    contentAreas[0]).removeDetailsDlg();					
					}
					CPMessageBroker.sendMessage(new VTCancelVerifyProductMsg(
							VTCancelVerifyProductMsg.CANCEL));
			}
			if (!fwd){
				return;
			}	
		}
		// License configuration on the dongle install page: confirmation cancels the running
		// install before returning home.
		if (stepIndex == 5 && flowType == 8) {
		    // we are running LCW on the Install Dongle/Status page
			int yn =  Install.showDialog(3,
				localizedStrings[1],
				new StringBuffer(
				Messages.getString(localizedStrings[11])),
				new StringBuffer(Messages.getString(localizedStrings[10])),
				new ErrorDetail
				(Messages.getString(localizedStrings[0])));

			if (yn == 13) {
			    ((DIWInstallStatusCA)
				contentAreas[5]).cancel();
			    stepIndex = -1;
			    flowType = -1;
			    appArea.showCurrentHomepage(true, null);
				InstallGUI.repaintGUI();
			}
			if (!fwd){
				return;
			}	
		}
		// Hardware key on the status page: confirmation cancels the install. In standalone mode an
		// exit message is sent instead of showing the homepage.
		if (stepIndex == 1 && flowType == 16) {
		    // we are running HWK on the Install Status page
			int yn =  Install.showDialog(3,
				localizedStrings[1],
				new StringBuffer(
				Messages.getString(localizedStrings[4])),
				new StringBuffer(Messages.getString(localizedStrings[9])),
				new ErrorDetail(Messages.getString(localizedStrings[6])));

			if (yn == 13) {
			    ((DIWInstallStatusCA)
				contentAreas[1]).cancel();
			    stepIndex = -1;
			    flowType = -1;
			    if (Settings.standalone){
				CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));					
				if (fwd) {
					appArea.showCurrentHomepage(true, null);
					InstallGUI.repaintGUI();
				}
			    }else {
				appArea.showCurrentHomepage(true, null);
				InstallGUI.repaintGUI();
			    }
			}
			if (!fwd){
				return;
			}	
		}		
		//if it is hardware key tool
		if (flowType == 16 && stepIndex == 0 &&
			Settings.standalone) {
			// A standalone hardware key on its first page sends an install-exit message instead of
			// returning home.
			CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
			if (!fwd){
				return;
			}	
		}		
		//if it is LMW
		if (flowType == 19 &&
			((LMWEnvEditorCA) contentAreas[1]).isChangesMade()) {
			// License management with unsaved editor changes shows a notice before returning home.
			// Without changes it reaches the default reset at the end.
			Install.showDialog(1,
			    localizedStrings[8],
			    new StringBuffer(Messages.getString(localizedStrings[12])),
			    new StringBuffer(Messages.getString(localizedStrings[5])));

		    	stepIndex = -1;
			flowType = -1;
			appArea.showCurrentHomepage(true, null);	
			InstallGUI.repaintGUI();
			if (!fwd){
				return;
			}
		}		
		// License configuration in uninstall mode sends the exit message first. On the
		// server-admin page (3), its resources are freed after the homepage is shown.
		if (flowType == 8 && Install.isUninstallMode()) {
			CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
			if (!fwd){
				return;
			}	
		}		
		if (flowType == 8 && stepIndex == 3) {
			// we are on the server admin page
			stepIndex = -1;
			flowType = -1;
			appArea.showCurrentHomepage(true, null);
			InstallGUI.repaintGUI();
			((LCWServerAdminCA)
				contentAreas[3]).freeResources();
			if (!fwd){
				return;
		    	}
		}
	
		// Default path: clears the step and the flow and shows the homepage, while the pages
		// themselves stay in contentAreas.
		stepIndex = -1;
		flowType = -1;
		appArea.showCurrentHomepage(true, null);
		InstallGUI.repaintGUI();
	}

	/**
	 * Sends the help topic for the current flow and step.
	 */
	public void doHelpSelected() {
		// Each flow maps its stepIndex to one help topic from the table and sends it with
		// CPHelpButtonMsg. With fallThrough false exactly one message goes out, or none for a step
		// without a topic.
		boolean fwd = ContentArea.fallThrough;

		switch(flowType){ 
    	case 1:
    		switch(stepIndex){ 
        	case 0: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(
				    localizedStrings[15], true));
    			if (!fwd) {
    				break;
    			}
        	case 1: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(
				localizedStrings[43], true));
        		break;
        	default:
        			break;
        	}
			if (!fwd){
				return;
			}
    	case 4:
    		switch(stepIndex){ 
        	case 0: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[24], true));
        		if (!fwd) {
        			break;
        		}
        	case 1: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[25], true));
        		if (!fwd) {
        			break;
        		}
        	case 2: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[14], true));
        		if (!fwd) {
        			break;
        		}
        	case 3: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[36], true));
        		if (!fwd) {
        			break;
        		}
        	case 4: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[32], true));
        		if (!fwd) {
        			break;
        		}
        	case 5: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[42], true));
        		if (!fwd) {
        			break;
        		}
        	case 6: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[37], true));
        		if (!fwd) {
        			break;
        		}
        	case 8: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[23], true));
        		if (!fwd) {
        			break;
        		}
        	// Batch options page: the topic depends on the source type, checking doc-only first,
        	// then software-only, and otherwise using the general topic.
        	case 7: 
        		if (((IPWInstallOptionsCA) contentAreas[7]).isDocOnlySource()) {
        			CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[21], true));
        			if (!fwd) {
        				break;
        			}
        		}
        		if (((IPWInstallOptionsCA) contentAreas[7]).isSwOnlySource()) {
        			CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[17], true));
        			if (!fwd) {
        				break;
        			}
        		}
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[45], true));
        		if (!fwd) {
        			break;
        		}
        	case 9: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[20], true));
        		if (!fwd) {
        			break;
        		}
        	case 10: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[28], true));
        		if (!fwd) {
        			break;
        		}
        	case 11: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[19], true));
        		if (!fwd) {
        			break;
        		}
        	case 12: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[18], true));
        		if (!fwd) {
        			break;
        		}
        	case 13: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[27], true));
        		if (!fwd) {
        			break;
        		}
        	case 14: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[22], true));
        		if (!fwd) {
        			break;
        		}
        	case 15: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[29], true));
        		if (!fwd) {
        			break;
        		}
        	case 16: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[41], true));
        		break;
        	default:
        		break;
        	}
			if (!fwd){
				return;
			}
    	// Several license-configuration steps share a topic: steps 4 and 5 use one, and steps 1
    	// and 6 to 8 use another.
    	case 8:
    		switch(stepIndex){ 
        	case 0: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[26], true));
        		if (!fwd) {
        			break;
        		}
        	case 1: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[31], true));
        		if (!fwd) {
        			break;
        		}
        	case 2: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[33], true));
        		if (!fwd) {
        			break;
        		}
        	case 3: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[40], true));
        		if (!fwd) {
        			break;
        		}
        	case 4: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[39], true));
        		if (!fwd) {
        			break;
        		}
        	case 5: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[39], true));
        		if (!fwd) {
        			break;
        		}
        	case 6: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[31], true));
        		if (!fwd) {
        			break;
        		}
        	case 7: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[31], true));
        		if (!fwd) {
        			break;
        		}
        	case 8: 
        		CPMessageBroker.sendMessage(new CPHelpButtonMsg(localizedStrings[31], true));
        		break;
        	default:
        		break;
        	}
			if (!fwd){
				return;
			}
		case 5:
		switch(stepIndex){
		case 0:
			CPMessageBroker.sendMessage(new CPHelpButtonMsg(
			localizedStrings[38], true));
			if (!fwd) {
				break;
			}
		case 1:
			CPMessageBroker.sendMessage(new CPHelpButtonMsg(
			localizedStrings[38], true));
			break;
		default:
			break;
		}
		if (!fwd){
			return;
		}
		// License management has topics only for steps 0 to 2. The case order 0, 2, 1 matters only
		// when fallThrough is set.
		case 19:
		switch(stepIndex){
		case 0:
			CPMessageBroker.sendMessage(new CPHelpButtonMsg(
			localizedStrings[35], true));
			if (!fwd) {
				break;
			}
		case 2:
			CPMessageBroker.sendMessage(new CPHelpButtonMsg(
			localizedStrings[16], true));
			if (!fwd) {
				break;
			}
		case 1:
			CPMessageBroker.sendMessage(new CPHelpButtonMsg(
			localizedStrings[44], true));
			break;
		default:
			break;
		}
		if (!fwd){
			return;
		}
		case 16:
		switch(stepIndex){
		case 0:
			CPMessageBroker.sendMessage(new CPHelpButtonMsg(
			localizedStrings[30], true));
			if (!fwd) {
				break;
			}
		case 1:
			CPMessageBroker.sendMessage(new CPHelpButtonMsg(
			localizedStrings[39], true));
			break;
		default:
			break;
		}
		if (!fwd){
			return;
		}
		// Flows without a case, including the target tool (-1), send a null topic on step 2 and
		// the target tool's topic on step 3.
		default:
		switch(stepIndex){
		case 2:
			CPMessageBroker.sendMessage(new CPHelpButtonMsg(null, true));
			if (!fwd) {
				return;
			}
		case 3: 
	    		CPMessageBroker.sendMessage(new CPHelpButtonMsg(
		    	localizedStrings[34], true));
			break;
		default:
			break;
		}
	}
	}

	@Override
	public boolean okToExit() {
		// Exit is allowed only while the homepage content is shown. Otherwise the running tool is
		// cancelled and false is returned, so exiting succeeds on a later call once the homepage
		// is back.
		if( this.shownContentArea instanceof HomeContentArea)
		{
			return true;
		}
		doCancelSelected();
		return false;
	}

	

	/**
	 * Get or create the ButtonNavArea, set it with the passed ButtonNavArea
	 * configuration, and display it.
	 */
	public void changeNavArea(ButtonNavArea.Configuration buttonNavConfig) {
		// Relies on buttonNavArea having been created by a start method; it only swaps the
		// configuration and redisplays.
		buttonNavArea.setButtons(buttonNavConfig);
		setNavArea(buttonNavArea);
		InstallGUI.repaintGUI();
	}
	
	/**
	 * Use this to free any resources ContentAreas may be holding onto.
	 */
	public void freeResources() {
		// Pages with resources of their own release them before their slot is nulled, while batch
		// pages other than products and platform are only nulled. contentAreas and flowType are
		// then cleared but stepIndex keeps its value, so a start method must run before the next
		// navigation.
		if (flowType == 1) {
		    if (contentAreas[0] != null) {
			((VTProductSelectCA)
				contentAreas[0]).freeResources();
			contentAreas[0] = null;
		    }
		    if (contentAreas[1] != null) {
			((VTResultsCA)
			contentAreas[1]).freeResources();
			contentAreas[1] = null;
		    }
		}
		if (flowType == 8) {
		    if (contentAreas[1] != null) {
			((LCWAddFileCA)
			contentAreas[1]).freeResources();
			contentAreas[1] = null;
		    }
		    // free hangers on
		    if (contentAreas[8] != null) {
			((LCWServerSetupResultsCA)
			contentAreas[8]).freeResources();
			contentAreas[8] = null;
		    }
		    if (contentAreas[3] != null) {
			((LCWServerAdminCA)
			contentAreas[3]).freeResources();
			contentAreas[3] = null;
		    }
		}
		if (flowType == 5) {
		    if (contentAreas[0] != null) {
			((LIWInstallLicensingCA)
			contentAreas[0]).freeResources();
				contentAreas[0] = null;
		    }
		    if (contentAreas[1] != null) {
			((LIWResultsCA)
			contentAreas[1]).freeResources();
			contentAreas[1] = null;
		    }
		}
		if (flowType == 4) {
		    if (contentAreas[12] != null) {
			contentAreas[12] = null;
		    }
		    if (contentAreas[3] != null) {
			contentAreas[3] = null;
		    }
		    if (contentAreas[6] != null) {
			contentAreas[6] = null;
		    }
		    if (contentAreas[8] != null) {
			contentAreas[8] = null;
		    }
		    if (contentAreas[7] != null) {
			contentAreas[7] = null;
		    }
		    if (contentAreas[10] != null) {
			((IPWProductSelectCA)
			    contentAreas[10]).freeResources();
			contentAreas[10] = null;
		    }		   
		    if (contentAreas[9] != null) {
			((IPWPlatformSelectionCA)
			contentAreas[9]).freeResources();
			contentAreas[9] = null;
		    }

		    if (contentAreas[13] != null) {
			contentAreas[13] = null;
		    }
		}
		
		
		contentAreas = null;
		flowType = -1;
	}


	/**
	 * Modal dialog that lists dongle ids in a combo box. The confirm button records 13 and the
	 * deny button 14 before disposing, and the caller reads getButtonReturn and getInputValue once
	 * setVisible returns.
	 */
	public static class FloatLicDlg extends JDialog {
 		/**
 		 * Stays -1 until a button is pressed. The close box does nothing, so only the two buttons
 		 * end the dialog.
 		 */
 		private int buttonResult = -1;
 		/**
 		 * Starts as the first dongle and then follows the combo box's selection.
 		 */
 		private String selectedDongle = null;
 		private CPPushButton defaultButton = null;
 		/**
 		 * A separate table decoded with its own masks. Inside this class the name hides the outer
 		 * table, so indexes here refer to this nine-entry array.
 		 */
 		private static final String[] localizedStrings;

		static {
			String[] masked = {
				"", "", "", "", "", "", "", "", ""
			};
			localizedStrings = new String[masked.length];
			for (int index = 0; index < masked.length; index++) {
				localizedStrings[index] = unmask(masked[index], 55, 89, 66, 10, 85);
			}
		}
		
	public FloatLicDlg(String[] dongles) {
		// The third constructor argument makes the dialog modal over the application frame.
		super(InstallGUI.getApp(), Messages.getString(localizedStrings[0]), true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setIconImage((InstallGUI.getImageIcon(localizedStrings[1])).getImage());

		getContentPane().add(buildDlg(dongles));
		pack();
		Rectangle frameBounds = InstallGUI.getApp().getBounds();
		Point startPoint = new Point();
		// Centers on the frame and clamps at 0. A frame at x 100 with width 800 and a dialog of
		// width 300 give 100 + 400 - 150 = 350; a dialog wider than a frame at x 0 would give a
		// negative value and is pinned to 0.
		startPoint.x = frameBounds.x + (frameBounds.width/2)
			- (getSize().width/2);
		if (startPoint.x < 0) {
			startPoint.x = 0;
		}
		startPoint.y = frameBounds.y + (frameBounds.height/2)
			- (getSize().height/2);
		if (startPoint.y < 0) {
			startPoint.y = 0;
		}
		setLocation(startPoint);
		// defaultButton is set in buildDlg to the deny button, so buildDlg must run before this
		// call.
		defaultButton.requestFocus();
	}

	/** Assemble panel components. */
	private JPanel buildDlg(String[] dongles) {
		// Builds nested BorderLayout panels: text and combo box in the upper area, the icon to one
		// side and the buttons below, with the BorderLayout constraints taken from the table.
		JPanel mainArea = new JPanel(new BorderLayout());
			mainArea.setBackground(java.awt.Color.WHITE);
			mainArea.setOpaque(true);
			mainArea.setBorder(new EmptyBorder(20, 20, 10, 20));

		JPanel enhancedArea = new JPanel(new BorderLayout());
			enhancedArea.setBackground(java.awt.Color.WHITE);
			enhancedArea.setOpaque(true);
			enhancedArea.setBorder(new EmptyBorder(0, 0, 20, 0));

		JTextArea bodyText = new JTextArea(
			Messages.getString(localizedStrings[5]));
		bodyText.setBorder(new EmptyBorder(0, 0, 10, 10));
		enhancedArea.add(bodyText, localizedStrings[6]);

		

		JPanel lightTextArea = new JPanel(new BorderLayout());
		lightTextArea.setOpaque(true);
			lightTextArea.setBackground(java.awt.Color.WHITE);
			lightTextArea.setBorder(new EmptyBorder(0, 10, 0, 80));
		final JComboBox dongleList = 
			new JComboBox(dongles);
			dongleList.setOpaque(true);
			dongleList.setBackground(java.awt.Color.WHITE);
			// Index 0 requires at least one dongle id; the caller builds this dialog only for a
			// non-empty array.
			dongleList.setSelectedIndex(0);
			selectedDongle = (String)dongleList.getSelectedItem();
			dongleList.addActionListener(new ActionListener() {
				// The listener updates selectedDongle only for events whose action command matches
				// this constant, which is decoded with its own masks.
				private final String actionCommand = unmask("", 44, 98, 99, 2, 83);

				@Override
				public void actionPerformed(ActionEvent e) {
					if (e.getActionCommand().equals(actionCommand)) {
						selectedDongle = 
							(String)dongleList.getSelectedItem();
					}
				}
			});
		lightTextArea.add(dongleList, localizedStrings[6]);
		
			enhancedArea.add(lightTextArea, localizedStrings[8]);
			mainArea.add(enhancedArea, localizedStrings[6]);



		ImageIcon image = InstallGUI.getImageIcon(localizedStrings[7]);
		JLabel appIconLabel = new JLabel();
			appIconLabel.setBackground(java.awt.Color.WHITE);
			appIconLabel.setOpaque(true);
			appIconLabel.setVerticalAlignment(SwingConstants.TOP);
			appIconLabel.setIcon(image);
			appIconLabel.setBorder(new EmptyBorder(0, 0, 0, 20));
			mainArea.add(appIconLabel, localizedStrings[3]);


		
		
		JPanel south = new JPanel();
			south.setBackground(java.awt.Color.WHITE);
			south.setOpaque(true);

		CPPushButton confirmSetup = new CPPushButton(
			localizedStrings[4],
			new AbstractAction() {
				    @Override
				    public void actionPerformed(ActionEvent actionEvent) {
						((CPPushButton)actionEvent.getSource()).
							getModel().setRollover(false); 
                        // Confirm records 13, which the license-configuration step treats as a
                        // request for server setup.
                        buttonResult = 13;
				        dispose();
					}
		    });

		   CPPushButton	denySetup = new CPPushButton(
				localizedStrings[2],
				new AbstractAction() {
				    @Override
				    public void actionPerformed(ActionEvent actionEvent) {
						((CPPushButton)actionEvent.getSource()).
							getModel().setRollover(false); 
                        // Deny records 14.
                        buttonResult = 14;
						dispose();
					}
			});
		   
		south.add(confirmSetup);
		south.add(denySetup);
		// The deny button gets the initial focus in the constructor.
		defaultButton = denySetup;

		mainArea.add(south, localizedStrings[8]);

		return mainArea;
	}

	public int getButtonReturn() {
		return buttonResult;
	}
	
	public String getInputValue() {
		return selectedDongle;
	}

	public void freeResources() {
		removeAll();
	}
	}
}
