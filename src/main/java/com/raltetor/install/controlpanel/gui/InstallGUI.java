package com.raltetor.install.controlpanel.gui;
import com.raltetor.install.controlpanel.Messages;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.CPBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPExecuteBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPExitMsg;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.StringDecoder;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Primary container for the installer's Java Swing GUI.
 *
 */
public class InstallGUI implements CPBusyMsg.Listener, CPExecuteBusyMsg.Listener
{
	private final static String[] strings = {
	/*    0 */	decodeString(""),
	/*    1 */	decodeString(""),
	/*    2 */	decodeString(""),
	/*    3 */	decodeString(""),
	/*    4 */	decodeString(""),
	/*    5 */	decodeString(""),
	/*    6 */	decodeString(""),
	/*    7 */	decodeString(""),
	/*    8 */	decodeString(""),
	/*    9 */	decodeString(""),
	/*   10 */	decodeString(""),
	/*   11 */	decodeString(""),
	/*   12 */	decodeString(""),
	/*   13 */	decodeString(""),
	/*   14 */	decodeString(""),
	/*   15 */	decodeString(""),
	/*   16 */	decodeString(""),
	/*   17 */	decodeString(""),
	/*   18 */	decodeString(""),
	/*   19 */	decodeString(""),
	/*   20 */	decodeString(""),
	/*   21 */	decodeString(""),
	/*   22 */	decodeString(""),
	/*   23 */	decodeString(""),
	/*   24 */	decodeString(""),
	/*   25 */	decodeString(""),
	/*   26 */	decodeString(""),
	/*   27 */	decodeString(""),
	/*   28 */	decodeString(""),
	/*   29 */	decodeString(""),
	/*   30 */	decodeString(""),
	/*   31 */	decodeString(""),
	/*   32 */	decodeString(""),
	/*   33 */	decodeString(""),
	/*   34 */	decodeString(""),
	/*   35 */	decodeString(""),
	/*   36 */	decodeString(""),
	/*   37 */	decodeString(""),
	/*   38 */	decodeString(""),
	/*   39 */	decodeString(""),
	/*   40 */	decodeString(""),
	/*   41 */	decodeString(""),
	/*   42 */	decodeString(""),
	};
	public static String appTitle=decodeString("");
	private static JFrame frame=null;
    private static  boolean stepMatched=false;
    private static AppArea appArea = null;
    private static Component busyFocus = null;
	public static boolean initialized = false;
	public static boolean windowActive = true;
	private static Component savedFocus = null;
	public static Color backgroundColor = new Color(245,248,250);
	public static Color foregroundColor = new Color(88,88,88);
	public static Color accentColor = new Color(184, 207, 229);
	/** true: a push button takes the focus when the mouse enters it */
	public static boolean focusOnHover = false;

	public final static int minWidth = 765;
	public final static int minHeight = 555;
	private static int busyCount=0;
	private static Object busyLock = new Object();

	// visibility of the optional entries in the wizard step panels
	private static boolean showPlatformStep = false;
	private static boolean showReleaseStep = false;
	private static boolean showInstallOptionsStep = false;
	private static boolean showAccessPathStep = false;
	private static boolean showLicenseStep = false;
	private static boolean showWelcomeStep = false;
	private static boolean showPart2Step = false;
	private static boolean showResultsStep = false;
	private static boolean showServerResultsStep = false;
	private static boolean showAddFileStep = false;
	private static boolean showAddServerStep = false;
	private static boolean showServerAdminStep = false;
	private static boolean showSplitLicenseStep = false;
	private static boolean showEnvEditorStep = false;


	/**
	 * Set the component to return focus to when the busy indicator goes away.
	 *
	 * @param focus the component to refocus.
	 */
	public static void setBusyFocus(Component focus) {
		busyFocus = focus;
	}

	/**
	 *
	 * @param hidden true to keep the interface hidden after construction
	 * @param app preset JFrame, or null to create one
	 */
	public InstallGUI(boolean hidden, JFrame app) {

		if(!GraphicsEnvironment.isHeadless()) {
			if (app != null){
				frame = app;
			} else {
				frame = new JFrame();
			}

			frame.setGlassPane(new BusyGlassPane());
			frame.setMinimumSize(new Dimension(minWidth, minHeight));

			//set the application frame title and icons
	        java.util.List<Image> images = new ArrayList<Image>();
			images.add(getImageIcon(strings[28]).getImage());
			images.add(getImageIcon(strings[26]).getImage());
			images.add(getImageIcon(strings[25]).getImage());
			images.add(getImageIcon(strings[30]).getImage());
			images.add(getImageIcon(strings[31]).getImage());
			images.add(getImageIcon(strings[27]).getImage());
	        frame.setIconImages(images);
			frame.setTitle(Messages.getString(strings[24]));
			frame.setName(strings[29]);

			//setup window cursory controls
			frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

			frame.addWindowListener(new WindowAdapter() {
		        public void windowClosing(WindowEvent e){
		            exitGracefully();
		        }
		    });

	        frame.addWindowListener(new WindowAdapter(){
	        	public void windowDeactivated(WindowEvent e) {
	        		windowActive = false;
	        	}
	        	public void windowActivated(WindowEvent e) {
	        		windowActive = true;
	        	}
	        });

			frame.addComponentListener(new ComponentAdapter() {
		        public void componentResized(ComponentEvent e) {
		        	resized();
		        }
			});
		}
		CPMessageBroker.addMsgListener(CPBusyMsg.getInstance(), this);
		CPMessageBroker.addMsgListener(CPExecuteBusyMsg.getInstance(), this);

		appArea = new AppArea();

		if(!GraphicsEnvironment.isHeadless()) {
			Dimension maxScreenBounds = Toolkit.getDefaultToolkit().getScreenSize();
			appArea.setPreferredSize(new Dimension(minWidth, minHeight));
			frame.getContentPane().add(appArea);
			SwingUtilities.updateComponentTreeUI(SwingUtilities.getRoot(frame));

			// Don't repack or re-center if we're overwriting the frame and it's already sized
			if(!(Install.forceOverwrite && appArea.getWidth() >= minWidth && appArea.getHeight() >= minHeight)) {
				frame.pack();
				Point centerPoint = new Point(0, 0);
				centerPoint.x = (maxScreenBounds.width - frame.getSize().width) / 2;
				if(centerPoint.x < 0) {
					centerPoint.x = 0;
				}
				centerPoint.y = (maxScreenBounds.height - frame.getSize().height) / 2;
				if(centerPoint.y < 0) {
					centerPoint.y = 0;
				}
				// For screens 600 pixels high or less, top align the frame
				if (maxScreenBounds.height <= 600 ) {
					// top align for small screens
					frame.setLocation(0, 0);
				} else {
					frame.setLocation(centerPoint);
				}
			}

			// Don't show GUI if we're overwriting the frame contents
			if(!hidden && !Install.forceOverwrite) {
				frame.setVisible(true);
			}
		}
		initialized = true;
	}

	public void initFocus() {
		appArea.setInitialFocus();
		frame.toFront();
	}

	public void runReboot() {
		appArea.ShowGUI();
		appArea.batchInstallProducts();

        frame.setVisible( true );
        repaintGUI();
	}

	public void runBatch() {
		appArea.batchInstallProducts();
		Install.console.out().println();
		Install.showDialog(1, strings[13], null, new StringBuffer(Messages.getString(strings[12])));
		CPMessageBroker.sendMessage(CPExitMsg.getInstance());
		CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
	}

	public void runInstallOnly() {
		appArea.quickInstallProducts();
	}

	public void runQuick() {
		appArea.quickInstallProducts();

		if(Settings.getInstance().isBatchMode()) {
			Install.showDialog(1, strings[22], null, new StringBuffer(Messages.getString(strings[20])+Settings.getInstance().getCompletionDetail()));
			if(Install.active)
				Install.showDialog(1,strings[23], new StringBuffer(Messages.getString(strings[19])), new StringBuffer(Messages.getString(strings[21])));

			CPMessageBroker.sendMessage(CPExitMsg.getInstance());
			CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0)); //EXITGUI
		}
	}

	public void runVerify() {
		appArea.batchVerifyProducts();
		Install.console.out().println();
		Install.showDialog(1, strings[11], null, new StringBuffer(Messages.getString(strings[10])));
		CPMessageBroker.sendMessage(CPExitMsg.getInstance());
		CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
	}

	public void runRemove() {
		appArea.batchRemoveProducts();
		Install.console.out().println();
		Install.showDialog(1, strings[36], null, new StringBuffer(Messages.getString(strings[35])));
		CPMessageBroker.sendMessage(CPExitMsg.getInstance());
		CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
	}

	public void runTargetChange(String newDest) {
		appArea.doTargetChange(newDest);
	}

	public void runReport() {
		appArea.doReport();
		CPMessageBroker.sendMessage(CPExitMsg.getInstance());
		CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0)); //EXITGUI
	}

	/**
	 * Force a redraw of the UI.
	 */
	public static void repaintGUI() {
		if(!Settings.getInstance().isConsoleMode() && !Settings.getInstance().isBatchMode()) {
			if(SwingUtilities.isEventDispatchThread()) {
				frame.validate();
				frame.repaint();
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.validate();
						frame.repaint();
					}
				});
			}
		}
	}

	/*
	 * @see com.raltetor.install.controlpanel.messaging.CPExecuteBusyMsg.Listener#executeBusyMsgSent(com.raltetor.install.controlpanel.messaging.CPExecuteBusyMsg)
	 */
	@Override
	public void executeBusyMsgSent(CPExecuteBusyMsg msg) {
		if(Settings.getInstance().isGuiMode()) {
			setBusy(true,Messages.getString(strings[9]), msg.getMsg());
			//start the thread
			new Thread(msg.getBusyUIRunnable(),strings[8]).start();
		} else {
			//no GUI: run the task on the calling thread
			msg.getBusyUIRunnable().run();
		}
	}

	/*
	 * @see com.raltetor.install.controlpanel.messaging.CPBusyMsg.Listener#busyMsgSent(com.raltetor.install.controlpanel.messaging.CPBusyMsg)
	 */
	@Override
	public void busyMsgSent(CPBusyMsg msg) {
		String paneOne = msg.getPaneOne();
		try {
			if(paneOne != null)
				paneOne = Messages.getString(strings[7]+paneOne);
		} catch (Exception e) {
		}
		String paneTwo = msg.getPaneTwo();
		String paneThree = msg.getPaneThree();

		if(Settings.getInstance().isConsoleMode() || Settings.getInstance().isBatchMode()) {
			if(Install.isQuietOutput() || msg.getState() != 0) {
				return; //no output
			}
			Install.console.out().print(paneOne!=null ? paneOne : " ");
			Install.console.out().print(strings[6]);
			Install.console.out().print(paneTwo!=null ? paneTwo : " ");
			Install.console.out().print(strings[6]);
			Install.console.out().print(paneThree!=null ? paneThree : " ");
			Install.console.out().println();
			Install.console.out().flush();
			return; //method end for console mode gui messages
		}
		if(Settings.getInstance().isGuiMode()) {
			if(msg.getState() == 0) {
				//update the status information
				appArea.setStatusArea(1, paneOne!=null ? paneOne : " ");
				appArea.setStatusArea(2, paneTwo!=null ? paneTwo : " ");
				appArea.setStatusArea(3, paneThree!=null ? paneThree : " ");
				//update the statusArea to display busy status
				setCursorLater(Cursor.WAIT_CURSOR);
				savedFocus = busyFocus;
				return;
			}
			if(paneOne == null && paneTwo == null) {
				//send in message to clear the status bar
				appArea.resetStatusArea();
			} else {
				//update the status information
				appArea.setStatusArea(1, paneOne!=null ? paneOne : " ");
				appArea.setStatusArea(2, paneTwo!=null ? paneTwo : " ");
			}
			setCursorLater(Cursor.DEFAULT_CURSOR ); //switch out of busy icon
			busyFocus = savedFocus;
		}
	}

	/*
	 * @param cursor predefined cursor type
	 */
	private static void setCursorLater(final int cursor) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.setCursor( Cursor.getPredefinedCursor( cursor ));
			}
		});
	}


	/**
	 * @param start <code>true</code> if a new busy state
	 * @param paneOne first status line
	 * @param paneTwo second status line
	 */
	private static void setBusy(final boolean start, String paneOne, String paneTwo) {
		final String originalPaneOne = paneOne;
		try {
			if(paneOne != null)
				paneOne = Messages.getString(strings[7]+paneOne);
		} catch (Exception e) {
		}

		if(Settings.getInstance().isGuiMode()) {
			int currentCount = 0;
			synchronized (busyLock) {
				if(start) {
					busyCount++;
				} else {
					busyCount--;
					if(busyCount < 0) {
						busyCount = 0;
					}
				}
				currentCount = busyCount;
			}

			if(start) {
				//update the status information
				appArea.setStatusArea(1, paneOne!=null ? paneOne : " ");
				appArea.setStatusArea(2, paneTwo!=null ? paneTwo : " ");
				if(currentCount==1) {
					//update the statusArea to display busy status
					setCursorLater(Cursor.WAIT_CURSOR);
					appArea.setBusyIcon();
				}
			} else {
				//send in message to clear the status bar
				appArea.resetStatusArea();
				if(currentCount==0) {
					setCursorLater(Cursor.DEFAULT_CURSOR ); //switch out of busy icon
				}
			}
			if(currentCount==0 || currentCount==1) {
				//update the glass pane
				frame.getGlassPane().setVisible(start);
			}
		}
	}
	public static JFrame getApp() { return frame; }
	public static void showFrame(boolean b) { if(null!=frame) frame.setVisible(b); }

	/**
	 * Utility routine for resource retrieval within this package.
	 *
	 * @param imageName - the resource name within the image package
	 * @return The image icon object
	 */
	public static ImageIcon getImageIcon(String imageName) {
		URL imageURL = ClassLoader.getSystemResource(strings[42]+imageName);
		ImageIcon icon = null;
		if(imageURL != null) {
			icon = new ImageIcon(imageURL);
			// Check to see if the image failed to load
			if(icon != null && icon.getIconWidth()==-1) {
				icon = null;
			}
		}
    	if(icon == null) {
			StringBuffer msgBuff = new StringBuffer(Messages.getString(strings[38]));
			msgBuff.append(imageName);
			msgBuff.append(Messages.getString(strings[41]));
			ErrorDetail reason = new ErrorDetail(Messages.getString(strings[40]));
			if(Install.isQuietOutput()) {
				Install.resetFlags();
			}
			Install.showDialog(6, strings[39], new StringBuffer(Messages.getString(strings[37])), msgBuff, reason);
			CPMessageBroker.sendMessage(CPExitMsg.getInstance());
			CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
        }
        return icon;
    }

	/**
	 * Keeps the frame at least at its minimum size.
	 */
	private void resized() {
		boolean doSet = false;
		int currentWidth = frame.getWidth();
		int currentHeight = frame.getHeight();

		if(currentWidth < minWidth) {
			currentWidth = minWidth;
			doSet = true;
		}

		if(currentHeight < minHeight) {
			currentHeight = minHeight;
			doSet = true;
		}

		if(doSet) {
			frame.setSize(currentWidth,currentHeight);
		}
	}

	/**
	 * Sends the exit messages from a busy task if the application area allows exiting.
	 */
	private void exitGracefully() {
		if(appArea.okToExit()) {
			CPMessageBroker.sendMessage(new CPExecuteBusyMsg(Messages.getString(strings[17]), new BusyUIRunnable() {
				protected void codeBlock() {
					CPMessageBroker.sendMessage(CPExitMsg.getInstance());
					CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0)); //EXITGUI
				}
			}));
		}
	}

	/**
	 * Drop the user directly into the Remove Product wizard.
	 */
	public void startRemoveProducts()
	{
		if(appArea!=null)
			appArea.t_doRemoveProducts();
	}

	/**
	 * Drop the user directly into the Batch Tool wizard.
	 */
	public void startBatchTool()
	{
		if(appArea!=null)
			appArea.t_doBatchTool();
	}

	/**
	 * Drop the user directly into the license install tool.
	 */
	public void startLicenseInstallTool()
	{
		if(appArea!=null)
			appArea.t_doLicInstallTool();
	}

	/**
	 * Drop the user directly into the license configuration tool.
	 */
	public void startLicenseConfigurationTool()
	{
		if(appArea!=null)
			appArea.t_doLicConfigTool();
	}

	/**
	 * Drop the user directly into the hardware key tool.
	 */
	public void startHardwareKeyTool()
	{
		if(appArea!=null)
			appArea.t_doHWKeyTool();
	}

	/**
	 * Called to clean up the listeners that were turned on in the constructor.
	 */
	public void removeAllMsgListeners() {
		CPMessageBroker.removeMsgListener(CPBusyMsg.getInstance(), this);
		CPMessageBroker.removeMsgListener(CPExecuteBusyMsg.getInstance(), this);
	}


	/**
	 * Empty steps panel for the options screen
	 *
	 * @param currentStep Current step name
	 * @return JPanel without step entries
	 */
	public static JPanel getOptionsStepsPanel(String currentStep)
	{
		StepsPanel panel = new StepsPanel();
		panel.setOpaque(true);
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(0, 10, 0, 0));
		panel.setBackground(Color.WHITE);
		return panel;
	}

	/**
	 * UI step panel for product verification
	 *
	 * @param currentStep Current step name
	 * @return JPanel of an panel image that has steps names overlayed on top
	 */
	public static JPanel getVTWStepsPanel(String currentStep)
	{
		// no step has been matched yet
		stepMatched = false;

		StepsPanel panel = new StepsPanel();
		panel.setOpaque(true);
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(0, 10, 0, 0));
		panel.setBackground(Color.WHITE);

		Box items = Box.createVerticalBox();
		items.add(Box.createVerticalStrut(4));
		items.add(buildStepTitle(Messages.getString(strings[5])));
		items.add(Box.createVerticalStrut(10));
		items.add(buildStepEntry(VTProductSelectCA.screenTitle, currentStep, VTProductSelectCA.stepTitle));
		items.add(buildStepEntry(VTResultsCA.screenTitle, currentStep, VTResultsCA.defaultTitle));
		items.add(Box.createGlue());
		panel.add(items, strings[4]);
		return panel;
	}

	/**
	 * UI step panel for Product removal
	 *
	 * @param currentStep Current step name
	 * @return JPanel step panel for product removal
	 */
	public static JPanel getRPWStepsPanel(String currentStep)
	{
		// no step has been matched yet
		stepMatched = false;

		StepsPanel panel = new StepsPanel();
		panel.setOpaque(true);
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(0, 10, 0, 0));
		panel.setBackground(Color.WHITE);

		Box items = Box.createVerticalBox();
		items.add(Box.createVerticalStrut(4));
		items.add(buildStepTitle(Messages.getString(strings[33])));
		items.add(Box.createVerticalStrut(10));
		items.add(buildStepEntry(RPWRemoveSelectCA.screenTitle, currentStep, RPWRemoveSelectCA.description));
		items.add(buildStepEntry(RPWVerifyRemoveCA.screenTitle, currentStep, RPWVerifyRemoveCA.stepTitle));
		items.add(buildStepEntry(RPWRemoveStatusCA.screenTitle, currentStep, RPWRemoveStatusCA.stepTitle));
		items.add(Box.createGlue());
		panel.add(items, strings[4]);
		return panel;
	}

	/**
	 * UI step panel for Dongle Install
	 *
	 * @param currentStep Current step name
	 * @return JPanel step panel for Dongle Install
	 */
	public static JPanel getDIWStepsPanel(String currentStep)
	{
		// no step has been matched yet
		stepMatched = false;

		StepsPanel panel = new StepsPanel();
		panel.setOpaque(true);
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(0, 10, 0, 0));
		panel.setBackground(Color.WHITE);

		Box items = Box.createVerticalBox();
		items.add(Box.createVerticalStrut(4));
		items.add(buildStepTitle(Messages.getString(strings[16])));
		items.add(Box.createVerticalStrut(10));
		items.add(buildStepEntry(DIWdongleSelectionCA.screenTitle, 		currentStep, DIWdongleSelectionCA.subTitle));
		items.add(buildStepEntry(DIWInstallStatusCA.screenTitle, 	currentStep, DIWInstallStatusCA.stepTitle));
		items.add(Box.createGlue());
		panel.add(items, strings[4]);
		return panel;
	}

	/**
	 * UI step panel for the batch tool
	 *
	 * @param currentStep Current step name
	 * @return JPanel of an panel image that has steps names overlayed on top
	 */
	public static JPanel getBTWStepsPanel(String currentStep) {
		// no step has been matched yet
		stepMatched = false;

		if(BTAdvancedCA.screenTitle.compareTo(currentStep)==0) {
			return null;
		}

		StepsPanel panel = new StepsPanel();
		panel.setOpaque(true);
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(0, 10, 0, 0));
		panel.setBackground(Color.WHITE);

		Box items = Box.createVerticalBox();
		items.add(Box.createVerticalStrut(4));
		items.add(buildStepTitle(Messages.getString(strings[34])));
		items.add(Box.createVerticalStrut(10));

		if(IPWSourceTargetCA.screenTitle.compareTo(currentStep) == 0) {
			showReleaseStep = false;
			showInstallOptionsStep = false;
			showAccessPathStep = false;
			showLicenseStep = false;
			showWelcomeStep = true;
			showPart2Step = false;
			showPlatformStep = false;
		}

		else if(IPWReleaseCA.screenTitle.compareTo(currentStep) == 0) {
			showReleaseStep = true;
			showInstallOptionsStep = false;
			showAccessPathStep = false;
			showPlatformStep = false;
		}

		else if(IPWInstallOptionsCA.screenTitle.compareTo(currentStep) == 0) {
			showInstallOptionsStep = true;
			showAccessPathStep = false;
		}

		else if(IPWAccessPathCA.screenTitle.compareTo(currentStep) == 0) {
			showAccessPathStep = true;
		}

		else if(BTEulaCA.screenTitle.compareTo(currentStep) == 0) {
			showLicenseStep = false;
		}

		else if(IPWLicenseAgreementCA.screenTitle.compareTo(currentStep) == 0) {
			showLicenseStep = true;
		}

		else if(BTWelcomeCA.screenTitle.compareTo(currentStep) == 0) {
			showWelcomeStep = true;
			showPart2Step = false;
		}

		else if(BTPart2ClientCA.screenTitle.compareTo(currentStep) == 0) {
			showWelcomeStep = false;
			showPart2Step = true;
		}

		else if(IPWPlatformSelectionCA.screenTitle.compareTo(currentStep) == 0) {
			showPlatformStep = true;
		}

		if(showWelcomeStep) {
			items.add(buildStepEntry(BTWelcomeCA.screenTitle, currentStep, BTWelcomeCA.stepTitle));
			items.add(buildStepEntry(BTPart1ServerCA.screenTitle, currentStep, BTPart1ServerCA.stepTitle));
			items.add(buildStepEntry(BTInstallerPathCA.screenTitle, currentStep, BTInstallerPathCA.stepTitle));
			items.add(buildStepEntry(IPWSourceTargetCA.screenTitle, currentStep, IPWSourceTargetCA.batchToolStepTitle));
			items.add(buildStepEntry(BTPart2ClientCA.screenTitle, currentStep, BTPart2ClientCA.stepTitle));
		}
		if(showPart2Step) {
			int saveSpot = items.getComponentCount();
			items.add(buildStepEntry(BTPart2ClientCA.screenTitle, currentStep, BTPart2ClientCA.stepTitle));
			items.add(buildStepEntry(BTTargetCA.screenTitle, currentStep, BTTargetCA.stepTitle));
			if(showReleaseStep) items.add(buildStepEntry(IPWReleaseCA.screenTitle, currentStep, IPWReleaseCA.screenDescription));
			if(showInstallOptionsStep) items.add(buildStepEntry(IPWInstallOptionsCA.screenTitle, currentStep, IPWInstallOptionsCA.instructionsText));
			if(showAccessPathStep) items.add(buildStepEntry(IPWAccessPathCA.screenTitle, currentStep, IPWAccessPathCA.stepTitle));
			if(showPlatformStep) items.add(buildStepEntry(IPWPlatformSelectionCA.screenTitle, currentStep, IPWPlatformSelectionCA.stepTitle));
			items.add(buildStepEntry(IPWProductSelectCA.title, currentStep, IPWProductSelectCA.description));
			if(!showLicenseStep) {
				items.add(buildStepEntry(BTEulaCA.screenTitle, currentStep, BTEulaCA.stepTitle));
			} else {
				items.add(buildStepEntry(IPWLicenseAgreementCA.screenTitle, currentStep, IPWLicenseAgreementCA.defaultTitle));
			}
			items.add(buildStepEntry(BTOptionsCA.screenTitle, currentStep, BTOptionsCA.stepTitle));
			items.add(buildStepEntry(BTSaveCA.screenTitle, currentStep, BTSaveCA.stepTitle));
			items.add(buildStepEntry(BTFinishedCA.screenTitle, currentStep, BTFinishedCA.stepTitle));
			if(items.getComponentCount() >= 13) items.remove(saveSpot);
		}

		items.add(Box.createGlue());
		panel.add(items, strings[4]);
		return panel;
	}

	/**
	 * UI step panel for the license install wizard
	 *
	 * @param currentStep Current step name
	 * @return JPanel step panel for the license install wizard
	 */
	public static JPanel getLIWStepsPanel(String currentStep)
	{
		// no step has been matched yet
		stepMatched = false;

		StepsPanel panel = new StepsPanel();
		panel.setOpaque(true);
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(0, 10, 0, 0));
		panel.setBackground(Color.WHITE);

		Box items = Box.createVerticalBox();
		items.add(Box.createVerticalStrut(4));
		items.add(buildStepTitle(Messages.getString(strings[15])));
		items.add(Box.createVerticalStrut(10));
		if(LIWResultsCA.screenTitle.compareTo(currentStep)==0) {
			showResultsStep = true;
		}
		items.add(buildStepEntry(LIWInstallLicensingCA.m_screenTitle, currentStep, LIWInstallLicensingCA.m_helpTitle));
		if(showResultsStep) {
			items.add(buildStepEntry(LIWResultsCA.screenTitle, currentStep, LIWResultsCA.fallbackTitle));
		}
		items.add(Box.createGlue());
		panel.add(items, strings[4]);
		return panel;
	}

	/**
	 * UI step panel for the license configuration wizard
	 *
	 * @param currentStep Current step name
	 * @return JPanel step panel for the license configuration wizard
	 */
	public static JPanel getLCWStepsPanel(String currentStep)
	{
		// no step has been matched yet
		stepMatched = false;

		StepsPanel panel = new StepsPanel();
		panel.setOpaque(true);
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(0, 10, 0, 0));
		panel.setBackground(Color.WHITE);

        Box items = Box.createVerticalBox();
		items.add(Box.createVerticalStrut(4));
		items.add(buildStepTitle(Messages.getString(strings[14])));
		items.add(Box.createVerticalStrut(10));
		if(LCWPickSchemeCA.screenTitle.compareTo(currentStep)==0) {
			showAddFileStep = false;
			showAddServerStep = false;
			showServerAdminStep = false;
			showServerResultsStep = false;
		}
		else if(LCWAddFileCA.screenTitle.compareTo(currentStep)==0) {
			showAddFileStep = true;
			showAddServerStep = false;
			showServerAdminStep = false;
		}
		else if(LCWAddServerCA.screenTitle.compareTo(currentStep)==0) {
			showAddServerStep = true;
			showAddFileStep = false;
			showServerAdminStep = false;
			showServerResultsStep = false;
		}
		else if(LCWServerAdminCA.screenTitle.compareTo(currentStep)==0) {
			showAddServerStep = false;
			showAddFileStep = false;
			showServerAdminStep = true;
			showServerResultsStep = false;
		}

		if(LCWServerSetupResultsCA.screenTitle.compareTo(currentStep)==0) {
			showServerResultsStep = true;
		}

		items.add(buildStepEntry(LCWPickSchemeCA.screenTitle, currentStep, LCWPickSchemeCA.stepTitle));
		if(showAddFileStep) {
			items.add(buildStepEntry(LCWAddFileCA.screenTitle, currentStep, LCWAddFileCA.stepTitle));
			items.add(buildStepEntry(DIWdongleSelectionCA.screenTitle, 		currentStep, DIWdongleSelectionCA.subTitle));
			items.add(buildStepEntry(DIWInstallStatusCA.screenTitle, 	currentStep, DIWInstallStatusCA.stepTitle));
			items.add(buildStepEntry(LCWCommonLicenseCA.screenTitle, 	currentStep, LCWCommonLicenseCA.stepTitle));
			items.add(buildStepEntry(LCWImportLicenseStatusCA.screenTitle, 	currentStep, LCWImportLicenseStatusCA.stepTitle));
		}
		if(showAddServerStep)
			items.add(buildStepEntry(LCWAddServerCA.screenTitle, currentStep, LCWAddServerCA.stepTitle));
		if(showServerAdminStep)
			items.add(buildStepEntry(LCWServerAdminCA.screenTitle, currentStep, LCWServerAdminCA.stepTitle));
		if(showServerResultsStep)
			items.add(buildStepEntry(LCWServerSetupResultsCA.screenTitle, currentStep, LCWServerSetupResultsCA.helpTitle));
		items.add(Box.createGlue());
		panel.add(items, strings[4]);
		return panel;
	}

	/**
	 * UI step panel for License management utilities
	 *
	 * @param currentStep Current step name
	 * @return JPanel step panel for License Management
	 */
	public static JPanel getLMWStepsPanel(String currentStep)
	{
		// no step has been matched yet
		stepMatched = false;

		StepsPanel panel = new StepsPanel();
		panel.setOpaque(true);
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(0, 10, 0, 0));
		panel.setBackground(Color.WHITE);

		Box items = Box.createVerticalBox();
		items.add(Box.createVerticalStrut(4));
		items.add(buildStepTitle(Messages.getString(strings[18])));
		items.add(Box.createVerticalStrut(10));
		if(LMWSelectUtilityCA.screenTitle.compareTo(currentStep)==0) {
			showSplitLicenseStep = false;
			showEnvEditorStep = false;
		}
		else if(LMWSplitLicenseCA.screenTitle.compareTo(currentStep)==0) {
			showSplitLicenseStep = true;
			showEnvEditorStep = false;
		}
		else if(LMWEnvEditorCA.screenTitle.compareTo(currentStep)==0) {
			showEnvEditorStep = true;
			showSplitLicenseStep = false;
		}

		items.add(buildStepEntry(LMWSelectUtilityCA.screenTitle, currentStep, LMWSelectUtilityCA.stepTitle));
		if(showSplitLicenseStep) {
			items.add(buildStepEntry(LMWSplitLicenseCA.screenTitle, currentStep, LMWSplitLicenseCA.stepTitle));
			items.add(buildStepEntry(LMWSplitLicenseStatusCA.screenTitle, currentStep, LMWSplitLicenseStatusCA.stepTitle));
		}
		if(showEnvEditorStep) {
			items.add(buildStepEntry(LMWEnvEditorCA.screenTitle, currentStep, LMWEnvEditorCA.stepTitle));
			items.add(buildStepEntry(LMWQueryLicenseStatusCA.screenTitle, currentStep, LMWQueryLicenseStatusCA.queryTitle));
		}
		items.add(Box.createGlue());
		panel.add(items, strings[4]);
		return panel;
	}

	/**
	 * UI step panel for installation
	 *
	 * @param currentStep Current step name
	 * @return JPanel of an panel image that has steps names overlayed on top
	 */
	public static JPanel getIPWStepsPanel(String currentStep) {
		// no step has been matched yet
		stepMatched = false;

		if(OptionsCA.screenTitle.compareTo(currentStep)==0) {
			return null;
		}

		if(Install.isTrace()) {
			return null;
		}

		StepsPanel panel = new StepsPanel();
		panel.setOpaque(true);
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(0, 10, 0, 0));
		panel.setBackground(Color.WHITE);

		Box items = Box.createVerticalBox();
		items.add(Box.createVerticalStrut(4));
		items.add(buildStepTitle(Messages.getString(strings[32])));
		items.add(Box.createVerticalStrut(10));

		if(IPWSourceTargetCA.screenTitle.compareTo(currentStep) == 0) {
			showReleaseStep = false;
			showInstallOptionsStep = false;
			showAccessPathStep = false;
			showPlatformStep = false;
		}

		else if(IPWReleaseCA.screenTitle.compareTo(currentStep) == 0) {
			showReleaseStep = true;
			showInstallOptionsStep = false;
			showAccessPathStep = false;
			showPlatformStep = false;
		}

		else if(IPWInstallOptionsCA.screenTitle.compareTo(currentStep) == 0) {
			showInstallOptionsStep = true;
			showAccessPathStep = false;
		}

		else if(IPWAccessPathCA.screenTitle.compareTo(currentStep) == 0) {
			showAccessPathStep = true;
		}

		else if(IPWPlatformSelectionCA.screenTitle.compareTo(currentStep) == 0) {
			showPlatformStep = true;
		}

		items.add(buildStepEntry(IPWSourceTargetCA.screenTitle, currentStep, IPWSourceTargetCA.stepTitle));
		if(showReleaseStep)
			items.add(buildStepEntry(IPWReleaseCA.screenTitle, currentStep, IPWReleaseCA.screenDescription));
		if(showInstallOptionsStep)
			items.add(buildStepEntry(IPWInstallOptionsCA.screenTitle, currentStep, IPWInstallOptionsCA.instructionsText));
		if(showAccessPathStep)
			items.add(buildStepEntry(IPWAccessPathCA.screenTitle, currentStep, IPWAccessPathCA.stepTitle));
		if(showPlatformStep)
			items.add(buildStepEntry(IPWPlatformSelectionCA.screenTitle, currentStep, IPWPlatformSelectionCA.stepTitle));
		if(!Install.isQuick())
			items.add(buildStepEntry(IPWProductSelectCA.title, 		currentStep, IPWProductSelectCA.description));
		items.add(buildStepEntry(IPWLicenseAgreementCA.screenTitle, 	currentStep, IPWLicenseAgreementCA.defaultTitle));
		if(!Install.isQuick())
			items.add(buildStepEntry(IPWVerifySelectCA.screenTitle, 		currentStep, IPWVerifySelectCA.description));
		items.add(buildStepEntry(IPWInstallStatusCA.screenTitle, 	currentStep, IPWInstallStatusCA.stepTitle));
		items.add(Box.createGlue());
		panel.add(items, strings[4]);
		return panel;
	}

	/**
	 * Utility method for aligning the step panel's labels
	 *
	 * @param label step name
	 * @param currentStep current step name
	 * @param modLabel displayed text
	 * @return box
	 */
	private static Box buildStepEntry(String label, String currentStep,String modLabel)
	{
		JLabel stepIcon=null;
		JLabel stepLabel=null;

		if(currentStep.startsWith(label)) {
			stepIcon = new JLabel(InstallGUI.getImageIcon(strings[0]));
			stepLabel = new JLabel(modLabel+" ", JLabel.LEFT);
			stepLabel.setForeground(new Color(57, 105, 138));
			stepLabel.setFont(new Font(Install.fontFamily, Font.BOLD, 12));
			stepMatched = true;
		} else {
			if(stepMatched) {
				stepLabel = new JLabel(modLabel+" ", JLabel.LEFT);
				stepIcon = new JLabel(InstallGUI.getImageIcon(strings[2]));
			} else {
				stepLabel = new JLabel(modLabel+" ", JLabel.LEFT);
				stepIcon = new JLabel(InstallGUI.getImageIcon(strings[2]));
			}
			stepLabel.setFont(new Font(Install.fontFamily, Font.ITALIC, 12));
		}

        Box left = Box.createVerticalBox();
        left.add(stepIcon);
        String label12 = stepLabel.getText();
        if(null!=label12 && label12.toLowerCase().contains(strings[1]) && label12.toLowerCase().contains(strings[3])) {
	        // Add an extra line at the bottom to push this icon up center
	        left.add(new JLabel(" "));
        }

        Box row = Box.createHorizontalBox();
        row.add(Box.createRigidArea(new Dimension(0,40)));
        row.add(left);
        row.add(stepLabel);
        row.add(Box.createHorizontalGlue());
        return row;
	}

	/**
	 * Utility method for building the step panel's title
	 *
	 * @param label title text
	 * @return box
	 */
	private static Box buildStepTitle(String label)
	{
		JLabel title = new JLabel(label);
		title.setOpaque(false);
		title.setForeground(Color.DARK_GRAY);
		title.setFont(new Font(Install.fontFamily, Font.BOLD, 14));
		Box row = Box.createHorizontalBox();
        row.add(Box.createRigidArea(new Dimension(0,20)));
	    row.add(title);
        row.add(Box.createHorizontalGlue());
		return row;
	}

	// decodes an obfuscated string constant of this class
	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		if(chars.length == 1) {
			chars[0] ^= 0x10;
		}
		for(int index = 0; index < chars.length; index++) {
			int mask;
			switch(index % 5) {
				case 0: mask = 71; break;
				case 1: mask = 4; break;
				case 2: mask = 72; break;
				case 3: mask = 99; break;
				default: mask = 16; break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}


    /**
    	JPanel that you can draw components onto for the left side
    	of every wizard window.
     */
    public static class StepsPanel extends JPanel
    {	final private static String imageResource = decodeResource("");
    	Image image = null;
    	public StepsPanel()
    	{
    		ImageIcon image = getImageIcon(imageResource);
   			this.image = image.getImage();
    		setMinimumSize(new Dimension(image.getIconWidth(),0));
    		setPreferredSize(new Dimension(image.getIconWidth(),100));
    	}

    	protected void paintComponent(Graphics g)
    	{
    		super.paintComponent(g);
    		g.drawImage(image, 0, 0, null);
    	}

    	// decodes the obfuscated background image name
    	private static String decodeResource(String encoded) {
    		char[] chars = encoded.toCharArray();
    		for(int index = 0; index < chars.length; index++) {
    			int mask;
    			switch(index % 5) {
    				case 0: mask = 89; break;
    				case 1: mask = 25; break;
    				case 2: mask = 62; break;
    				case 3: mask = 119; break;
    				default: mask = 43; break;
    			}
    			chars[index] = (char) (chars[index] ^ mask);
    		}
    		return new String(chars).intern();
    	}
    }


   /**
    *  GlassPane for the busy indicator.
    */
   private static class BusyGlassPane extends JComponent implements MouseListener, AWTEventListener {

       private Window ownerWindow = null;
       private BufferedImage glassImage = null;

       public BusyGlassPane() {
    	   super.setVisible(false);
       }

       public boolean isOpaque() {
           return false;
       }

       /*
        *
        * @see java.awt.Component#setVisible(boolean)
        */
       public void setVisible(boolean visible) {
           if (isVisible() == visible) {
			   return;
		   }

           setRequestFocusEnabled(visible);
           if(visible) {
               addMouseListener(this);
               setCursorLater(Cursor.WAIT_CURSOR);
               if(ownerWindow == null) {
				   ownerWindow = SwingUtilities.windowForComponent(this);
			   }
               Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);
               requestFocus();
           } else {
               removeMouseListener(this);
               Toolkit.getDefaultToolkit().removeAWTEventListener(this);
			   //be sure we dont dispatch the focus back to a JComponent that is non existent
		   	   if(busyFocus!=null) {
				   busyFocus.requestFocus();
			   }
               setCursorLater(Cursor.DEFAULT_CURSOR);
               //synthetic mouse move on the frame
               frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_MOVED, 0, 0, 0, 0, 1, false));
           }
           super.setVisible(visible);
       }

       /*
        * @param cursor predefined cursor type
        */
       private void setCursorLater(final int cursor) {
    	   SwingUtilities.invokeLater(new Runnable() {
    		   public void run() {
    			  setCursor(Cursor.getPredefinedCursor(cursor));
    		   }
    	   });
       }

    public void mouseReleased(java.awt.event.MouseEvent e) { e.consume();  }

    public void mouseClicked(java.awt.event.MouseEvent e)  { e.consume(); }

	public void mouseExited(java.awt.event.MouseEvent e) { e.consume(); }

	public void mouseEntered(java.awt.event.MouseEvent e) { e.consume(); }

	public void mousePressed(java.awt.event.MouseEvent e)
	{
		Toolkit.getDefaultToolkit().beep();
		e.consume();
	}

       /**
        * Swallows key events aimed at the owner window while busy.
        *
        *  @param event
        */
       public void eventDispatched(AWTEvent event)
       {if (event instanceof KeyEvent) {
           Object source = event.getSource();
           if((source instanceof Component) && SwingUtilities.windowForComponent(
               (Component) source) == ownerWindow ) {
			   KeyEvent ke = (KeyEvent) event;
			   ke.consume();
		   }
       }
       }

       protected void paintComponent(Graphics g)
       {
           if (glassImage == null)
           {
               return;
           }
           //copy state of g
           Graphics2D g2 = (Graphics2D) g.create();
           g2.drawImage(glassImage,0,0,null);
           g2.dispose();
       }
   }

   public abstract static class BusyUIRunnable implements Runnable {
	   public void run() {
		   try {
			   codeBlock();
		   } finally {
			   InstallGUI.setBusy(false,null,null);
		   }
	   }

	   protected abstract void codeBlock();
   }

   /**
    * Read-only, transparent text pane.
    *
    */
   public static class MIPTextPane extends JTextPane {
	   private static final String contentType=decodeContentType("");
	   public MIPTextPane(String resourceName) {
		   super();

           this.setDoubleBuffered(true);
           this.setContentType(contentType);

           this.setFont(new Font(Install.fontFamily, Font.PLAIN, 12));
           this.setEditable(false);
           this.setBorder(new EmptyBorder(0,0,0,0));
           this.setBackground(Color.WHITE);
           this.setOpaque(false);
           this.setFocusable(false);

           if(resourceName != null) {
		       this.setText(resourceName);
		   }

	   }

	   // decodes the obfuscated content type
	   private static String decodeContentType(String encoded) {
		   char[] chars = encoded.toCharArray();
		   for(int index = 0; index < chars.length; index++) {
			   int mask;
			   switch(index % 5) {
				   case 0: mask = 66; break;
				   case 1: mask = 32; break;
				   case 2: mask = 40; break;
				   case 3: mask = 77; break;
				   default: mask = 39; break;
			   }
			   chars[index] = (char) (chars[index] ^ mask);
		   }
		   return new String(chars).intern();
	   }

   }
}
