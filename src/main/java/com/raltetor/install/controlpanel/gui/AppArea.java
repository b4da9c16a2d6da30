package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.CPEnableHeaderMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

/**
 * <code>AppArea</code> is the content pane of the main window: the header
 * with the help button, the page shown (home, products or tools page) and
 * the status area. It switches between the pages and starts their jobs.
 */
public class AppArea extends JPanel implements CPEnableHeaderMsg.Listener
{
	private final JPanel header = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private final CPPushButton helpButton;
	private Action helpAction = null;

	private final HomePageArea homePageArea;
	private final ProductsPageArea productsPageArea;
	private final ToolsPageArea toolsPageArea;
	private final StatusArea statusArea = new StatusArea();
	private PageArea shownPage = null;

	public AppArea()
	{
		super(new BorderLayout());
		setBackground(Color.WHITE);

		helpButton = new CPPushButton(ButtonNavArea.getButtonName(7), new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				if(null != helpAction) {
					helpAction.actionPerformed(ae);
				}
			}
		});
		helpButton.setEnabled(true);
		header.setBackground(Color.WHITE);
		header.add(helpButton);
		add(header, BorderLayout.NORTH);
		add(statusArea, BorderLayout.SOUTH);

		homePageArea = new HomePageArea(this);
		productsPageArea = new ProductsPageArea(this);
		toolsPageArea = new ToolsPageArea(this);

		CPMessageBroker.addMsgListener(CPEnableHeaderMsg.getInstance(), this);
		showCurrentHomepage(true, null);
	}

	/** Puts the page in the middle of the area. */
	private void showPage(PageArea page)
	{
		if(page != shownPage) {
			if(null != shownPage) {
				remove(shownPage);
			}
			shownPage = page;
			add(page, BorderLayout.CENTER);
			revalidate();
			repaint();
		}
	}

	/**
	 * Shows the home page.
	 * @param resetStatus true to clear the status panes first
	 * @param status text for the first status pane, or null
	 */
	public void showCurrentHomepage(boolean resetStatus, String status)
	{
		if(resetStatus) {
			resetStatusArea();
		}
		if(null != status) {
			setStatusArea(StatusArea.PANE_ONE, status);
		}
		Settings.onHomepage = true;
		showPage(homePageArea);
		homePageArea.showHomeHomepage();
	}

	/** The header shows the help button on the pages that have help (header disabled). */
	public void enableHeaderMsgSent(CPEnableHeaderMsg msg)
	{
		helpButton.setVisible(!msg.isEnable());
		if(msg.isEnable()) {
			helpAction = null;
		}
	}

	public void removeAllMsgListeners()
	{
		CPMessageBroker.removeMsgListener(CPEnableHeaderMsg.getInstance(), this);
	}

	public void setHelpButtonListener(Action action)
	{
		helpAction = action;
	}

	public void setQALocator(String locator)
	{
		setName(locator);
	}

	public void setInitialFocus()
	{
		homePageArea.setInitialFocus();
	}

	/** Makes the main window visible. */
	public void ShowGUI()
	{
		InstallGUI.showFrame(true);
	}

	public void setStatusArea(int pane, String text)
	{
		statusArea.setStatusPane(pane, text);
	}

	public void resetStatusArea()
	{
		statusArea.setStatusPane(StatusArea.PANE_ONE, " ");
		statusArea.setStatusPane(StatusArea.PANE_TWO, " ");
		statusArea.setStatusPane(StatusArea.PANE_THREE, " ");
		statusArea.setBusyIcon(false);
	}

	public void setBusyIcon()
	{
		statusArea.setBusyIcon(true);
	}

	/** @return true when the page shown lets the application exit */
	public boolean okToExit()
	{
		return null == shownPage || shownPage.okToExit();
	}

	// the unattended runs: the page starts drive the wizards by the engine's settings

	public void batchInstallProducts()
	{
		t_doInstallProducts();
	}

	public void quickInstallProducts()
	{
		t_doInstallProducts();
	}

	public void batchVerifyProducts()
	{
		t_doVerifyInstallation();
	}

	public void batchRemoveProducts()
	{
		t_doRemoveProducts();
	}

	/** Replays the install wizard with a new target. */
	public void doTargetChange(String newTarget)
	{
		showPage(productsPageArea);
		productsPageArea.driveTargetChange(newTarget);
	}

	/** Writes the system information report to the console. */
	public void doReport()
	{
		Install.console.out().println(new SystemInfoCA().getReport());
		Install.console.out().flush();
	}

	// the jobs, as started from the home page or the command line

	public void t_doInstallProducts()
	{
		showPage(productsPageArea);
		productsPageArea.startInstallProducts();
	}

	public void t_doRemoveProducts()
	{
		showPage(productsPageArea);
		productsPageArea.startRemoveProducts();
	}

	public void t_doVerifyInstallation()
	{
		showPage(toolsPageArea);
		toolsPageArea.startVerifyInstallation();
	}

	public void t_doTargetTool()
	{
		showPage(toolsPageArea);
		toolsPageArea.startTargetTool();
	}

	public void t_doBatchTool()
	{
		showPage(toolsPageArea);
		toolsPageArea.startBatchTool();
	}

	public void t_doLicInstallTool()
	{
		showPage(toolsPageArea);
		toolsPageArea.startLicensingInstallTool();
	}

	public void t_doLicConfigTool()
	{
		showPage(toolsPageArea);
		toolsPageArea.startLicensingConfigurationTool();
	}

	public void t_doHWKeyTool()
	{
		showPage(toolsPageArea);
		toolsPageArea.startHardwareKeyTool();
	}

	public void t_doLicManagementTool()
	{
		showPage(toolsPageArea);
		toolsPageArea.startLicenseManagement();
	}

	public void t_doOptions()
	{
		showPage(homePageArea);
		homePageArea.startOptions();
	}

	public void t_doSystemInfo()
	{
		showPage(homePageArea);
		homePageArea.startSystemInfo();
	}
}
