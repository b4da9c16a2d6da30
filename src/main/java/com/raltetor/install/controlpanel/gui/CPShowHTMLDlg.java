package com.raltetor.install.controlpanel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * <code>CPShowHTMLDlg</code> is a modal dialog showing an HTML document (a
 * licence agreement, a help page) below an instruction, with an OK button.
 */
public class CPShowHTMLDlg extends JDialog
{
	private JEditorPane htmlPane = new JEditorPane();
	private ButtonNavArea navArea = new ButtonNavArea(false);
	private ButtonNavArea.Configuration navConfig = new ButtonNavArea.Configuration(10, ButtonNavArea.DEFAULT_STYLE);

	/**
	 * @param title title of the dialog
	 * @param instruction text shown above the document
	 * @param url the document
	 */
	public CPShowHTMLDlg(String title, String instruction, URL url)
	{
		super(InstallGUI.getApp(), title, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		htmlPane.setEditable(false);
		try {
			htmlPane.setPage(url);
		} catch(IOException e) {
			htmlPane.setText(e.getMessage());
		}
		JScrollPane scroll = new JScrollPane(htmlPane);
		scroll.setPreferredSize(new Dimension(600, 400));

		ButtonPanel buttonPanel = new ButtonPanel();
		buttonPanel.setBackground(Color.WHITE);
		navArea.setButtons(navConfig);
		buttonPanel.add(navArea);

		getContentPane().add(new InstructArea(instruction, null, false, false), BorderLayout.NORTH);
		getContentPane().add(scroll, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		setLocationRelativeTo(InstallGUI.getApp());
	}

	public void freeResources()
	{
		navArea.freeResources(navConfig);
		htmlPane.setDocument(htmlPane.getEditorKit().createDefaultDocument());
	}

	/** Any button closes the dialog. */
	class ButtonPanel extends JPanel implements ButtonNavArea.Listener
	{
		public void navButtonSelected(int id)
		{
			CPShowHTMLDlg.this.setVisible(false);
		}
	}
}
