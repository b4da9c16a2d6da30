/*
 * Collects and checks the path of the tool the selected releases are installed with. setSelection
 * rebuilds the panel on each call: a text pane listing the release codes, a text field prefilled
 * from Install.getAccessPath(), and a browse button that opens a file chooser at the field's text.
 * isValidExitState reads the field, or the stored path if the panel was never built. It rejects an
 * empty path and, outside batch mode, a path missing on this machine. On success it stores the
 * path with Install.setAccessPath, so the next setSelection shows it again.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.ProductSelection;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Screen shown for the access path install option: the path of the
 * accessibility tool the selected releases are installed with.
 */
public class IPWAccessPathCA extends ContentArea
{
	public static String screenTitle;
	public static String stepTitle;
	private static String qaLocator;

	/**
	 * When true, isValidExitState accepts any non-empty path without checking that it exists on
	 * the local file system.
	 */
	private boolean batchToolMode = false;
	private JTextField pathField = null;

	/**
	 * Filled once by the static block; index 0 and 1 give the titles and index 11 ends the QA
	 * locator, while the rest are message keys and labels used by the screen.
	 */
	private static final String[] strings = new String[12];

	static
	{
		for(int i = 0; i < strings.length; i++)
		{
			strings[i] = decode("");
		}
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
		// Built once at class load, so later changes to InstallGUI.appTitle or the HomeContentArea
		// parts do not reach this locator.
		qaLocator = InstallGUI.appTitle + HomeContentArea.qaRoot + InstallGUI.appTitle + HomeContentArea.qaSection + InstallGUI.appTitle + strings[11];
	}

	// strings are kept XOR-masked with a five-value key
	private static String decode(String masked)
	{
		char[] chars = masked.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			// The key follows the character index modulo 5, so characters 0, 5, 10 and so on share
			// the first key.
			switch(i % 5)
			{
				case 0: key = 27; break;
				case 1: key = 68; break;
				case 2: key = 93; break;
				case 3: key = 12; break;
				default: key = 115; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public IPWAccessPathCA()
	{
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(10, 15, 10, 20));
	}

	public void setBatchToolMode(boolean batchToolMode)
	{
		this.batchToolMode = batchToolMode;
	}

	/**
	 * Builds the screen for the selected releases, showing the access path
	 * chosen so far.
	 */
	public void setSelection(ArrayList releases)
	{
		// Clearing first makes repeated calls replace the components rather than add to them; the
		// new text field drops any typed text that isValidExitState did not store.
		removeAll();
		StringBuffer names = new StringBuffer();
		// A null list gives no codes; each code is appended after strings[2].
		for(int i = 0; releases != null && i < releases.size(); i++)
		{
			names.append(strings[2]).append(((ProductSelection)releases.get(i)).getCode());
		}
		add(new InstallGUI.MIPTextPane(Messages.getString(strings[3]) + names), BorderLayout.NORTH);

		// A null stored path shows as an empty field instead of failing.
		pathField = new JTextField(Install.getAccessPath() != null ? Install.getAccessPath() : "");
		pathField.setFont(new Font(Install.fontFamily, Font.PLAIN, 12));
		CPPushButton browse = new CPPushButton(strings[4], new AbstractAction() {
			public void actionPerformed(ActionEvent e)
			{
				((JButton)e.getSource()).getModel().setRollover(false);
				JFileChooser chooser = new JFileChooser(pathField.getText());
				// Both files and folders can be picked, since the tool path may be either.
				chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				if(chooser.showDialog(IPWAccessPathCA.this, Messages.getString(strings[5])) == JFileChooser.APPROVE_OPTION)
					pathField.setText(chooser.getSelectedFile().getPath());
			}
		});
		JPanel row = new JPanel(new BorderLayout(20, 0));
		row.setOpaque(false);
		row.setBorder(new EmptyBorder(10, 0, 0, 0));
		row.add(new JLabel(Messages.getString(strings[6])), BorderLayout.NORTH);
		row.add(pathField, BorderLayout.CENTER);
		row.add(browse, BorderLayout.EAST);
		JPanel holder = new JPanel(new BorderLayout());
		holder.setOpaque(false);
		holder.add(row, BorderLayout.NORTH);
		add(holder, BorderLayout.CENTER);
	}

	/**
	 * The path must be given; outside the batch tool it must exist here.
	 */
	public boolean isValidExitState()
	{
		// Only text from the field is trimmed; the stored path is checked as it is.
		String path = (pathField != null) ? pathField.getText().trim() : Install.getAccessPath();
		// For example, a field holding only spaces trims to "" and is rejected, while "/opt/tool"
		// passes in batch mode even if it does not exist here.
		if(path == null || path.length() == 0 || (!batchToolMode && !new File(path).exists()))
		{
			Install.showDialog(6, strings[7], new StringBuffer(Messages.getString(strings[8])),
				new StringBuffer(Messages.getString(strings[9])), new ErrorDetail(Messages.getString(strings[10]) + path), 10);
			return false;
		}
		// The path is stored only after it passes, so a rejected value never replaces the earlier
		// one.
		Install.setAccessPath(path);
		return true;
	}

	public String getScreenTitle()
	{
		return screenTitle;
	}

	public String getQALocator()
	{
		return qaLocator.intern();
	}
}
