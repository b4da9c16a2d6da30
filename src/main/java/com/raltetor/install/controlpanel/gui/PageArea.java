package com.raltetor.install.controlpanel.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * <code>PageArea</code> is the base of the pages the AppArea switches between.
 * A page has four slots: the step panel on the left, and on its right the
 * instruction area, the content area (the screen) and the nav area. The
 * pressed navigation buttons arrive in <code>navButtonSelected</code>.
 */
public abstract class PageArea extends JPanel implements ButtonNavArea.Listener
{
	/** The application area holding this page */
	protected AppArea appArea = null;

	/** The screen shown */
	protected ContentArea shownContentArea = null;

	private JPanel stepPanel = null;
	private InstructArea instructArea = null;
	private NavArea navArea = null;

	public PageArea(AppArea appArea)
	{
		super(new GridBagLayout());
		this.appArea = appArea;
		setBackground(Color.WHITE);
	}

	/** Shows the screen in the content slot. */
	public void setContentArea(ContentArea contentArea)
	{
		replace(shownContentArea, contentArea, 1, 1, 1.0);
		shownContentArea = contentArea;
	}

	/** Shows the instruction area above the screen. */
	public void setInstructArea(InstructArea instruct)
	{
		replace(instructArea, instruct, 1, 0, 0.0);
		instructArea = instruct;
	}

	/** Shows the nav area below the screen. */
	public void setNavArea(NavArea nav)
	{
		replace(navArea, nav, 1, 2, 0.0);
		navArea = nav;
	}

	/**
	 * Shows the step panel of the wizard on the left.
	 * @param currentStep the step shown
	 * @param panel the step panel, null for none
	 */
	public void setStepPanel(String currentStep, JPanel panel)
	{
		if(null != panel) {
			panel.setName(currentStep);
		}
		replace(stepPanel, panel, 0, 0, 0.0);
		stepPanel = panel;
	}

	/** Removes the step panel. */
	public void removeStepPanel()
	{
		setStepPanel(null, null);
	}

	/** Puts the component in the place of the old one, in column x and row y. */
	private void replace(Component old, Component c, int x, int y, double weighty)
	{
		if(null != old) {
			remove(old);
		}
		if(null != c) {
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = x;
			gbc.gridy = y;
			gbc.gridheight = (0 == x) ? 3 : 1;
			gbc.weightx = (0 == x) ? 0.0 : 1.0;
			gbc.weighty = (0 == x) ? 1.0 : weighty;
			gbc.fill = GridBagConstraints.BOTH;
			add(c, gbc);
		}
		revalidate();
		repaint();
	}

	/** Called with the id of the navigation button pressed. */
	public abstract void navButtonSelected(int id);

	/** @return true when the application may exit from the page shown */
	public abstract boolean okToExit();
}
