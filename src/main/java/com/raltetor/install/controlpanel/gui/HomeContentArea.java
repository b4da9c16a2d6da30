package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.messaging.CPExecuteBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.CPSetLanguageMsg;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * <code>HomeContentArea</code> is the home screen: one button for each job
 * of the control panel. A button runs its job as a busy task of the AppArea.
 */
public class HomeContentArea extends ContentArea
{
	/** Font size of the home page buttons, before scaling. */
	public static int buttonFontSize = 16;

	/** The first two parts of every screen's QA locator: the application and the page. */
	public static String qaRoot = Install.class.getSimpleName();
	public static String qaSection = HomeContentArea.class.getSimpleName();

	/** Key the names of the job buttons are built on (name = key + job). */
	private static final String JOB_KEY = "home.";

	/** Number of job buttons. */
	private static final int JOBS = 11;

	private final CPPushButton[] jobButtons = new CPPushButton[JOBS];
	private CPPushButton exitBtn = null;

	public HomeContentArea()
	{
		super(Messages.getString(JOB_KEY + JOBS), null, null);
		setLayout(new GridLayout(0, 2, 10, 5));
		setBorder(new EmptyBorder(10, 15, 10, 15));
		setBackground(java.awt.Color.WHITE);
		for(int i=0; i<JOBS; i++) {
			final int job = i;
			jobButtons[i] = new CPPushButton(JOB_KEY + i, new AbstractAction() {
				public void actionPerformed(ActionEvent ae) {
					CPMessageBroker.sendMessage(new CPExecuteBusyMsg(Messages.getString(JOB_KEY + job),
						new InstallGUI.BusyUIRunnable() {
							protected void codeBlock() { startJob(job); }
						}));
				}
			});
			jobButtons[i].setEnabled(true);
			jobButtons[i].setHorizontalAlignment(CPPushButton.LEFT);
			jobButtons[i].setFont(jobButtons[i].getFont().deriveFont(Font.PLAIN,
				(float)Install.scaledSize(buttonFontSize)));
			add(jobButtons[i]);
		}
	}

	/** Starts the job of the button pressed on the AppArea holding this screen. */
	private void startJob(int job)
	{
		AppArea app = (AppArea)SwingUtilities.getAncestorOfClass(AppArea.class, this);
		switch(job) {
			case 0: app.t_doInstallProducts(); break;
			case 1: app.t_doRemoveProducts(); break;
			case 2: app.t_doVerifyInstallation(); break;
			case 3: app.t_doTargetTool(); break;
			case 4: app.t_doBatchTool(); break;
			case 5: app.t_doLicInstallTool(); break;
			case 6: app.t_doLicConfigTool(); break;
			case 7: app.t_doHWKeyTool(); break;
			case 8: app.t_doLicManagementTool(); break;
			case 9: app.t_doOptions(); break;
			default: app.t_doSystemInfo(); break;
		}
		InstallGUI.repaintGUI();
	}

	/** No language was chosen: the one in use becomes the stored language. */
	public void setLanguage()
	{
		CPMessageBroker.sendMessage(new CPSetLanguageMsg(Install.getLocale().toString()));
	}

	/** The exit button of the nav area, last in the focus order. */
	public void setExitBtn(CPPushButton exitBtn)
	{
		this.exitBtn = exitBtn;
	}

	public void setInitialFocus()
	{
		if(!jobButtons[0].requestFocusInWindow() && null != exitBtn) {
			exitBtn.requestFocusInWindow();
		}
	}

	public String getQALocator()
	{
		return InstallGUI.appTitle + qaRoot + InstallGUI.appTitle + qaSection;
	}

	public String getScreenTitle()
	{
		return title;
	}

	public boolean isValidExitState()
	{
		return true;
	}
}
