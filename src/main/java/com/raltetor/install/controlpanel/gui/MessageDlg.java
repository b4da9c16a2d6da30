package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * <code>MessageDlg</code> is the modal message dialog of the control panel.
 * The dialog type decides its buttons; a dialog that may be silenced has a
 * check box ("do not show again" / "for all"). The answer is the navigation
 * id of the button pressed, or one of the codes below 0 when the box is set
 * (type 8: -1000; type 4: -3000 yes to all, -4000 yes, -5000 no to all,
 * -6000 no).
 */
public class MessageDlg extends JDialog
{
	/** Nag warnings still shown; initNags turns them all on at a wizard's start. */
	public static boolean showOsWarnings = true;
	public static boolean showPackageWarnings = true;
	public static boolean logErrorDialogsEnabled = true;
	public static boolean mw = true;

	/** Buttons of each dialog type (navigation ids, left to right). */
	private static final int[][] typeButtons = {
		{ 10 }, { 10 }, { 6, 10 }, { 13, 14 }, { 13, 14 }, { 10 }, { 10 }, { 16, 18 }, { 10 },
		{ 10 }, { 10 }, { 16, 18 }, { 6, 18 }, { 10 }, { 10 }, { 10 }, { 10 }, { 10 }, { 10 },
		{ 6, 18, 13 }
	};

	private static final String[] strings = { "", "" };

	private int answer = -1;

	private MessageDlg(int type, String title, StringBuffer message, StringBuffer details,
			ErrorDetail dm, int options, ArrayList items)
	{
		super(InstallGUI.getApp(), Messages.getString(title), true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel body = new JPanel();
		body.setLayout(new BoxLayout(body, BoxLayout.Y_AXIS));
		body.setBorder(new EmptyBorder(10, 10, 0, 10));
		body.setBackground(Color.WHITE);
		addText(body, message);
		addText(body, details);
		if(null != dm) {
			body.add(new JScrollPane(dm));
		}
		if(null != items && !items.isEmpty()) {
			body.add(new JScrollPane(new JList(items.toArray())));
		}
		final JCheckBox check = (4 == type || 8 == type) ? new JCheckBox(Messages.getString(strings[8 == type ? 1 : 0])) : null;
		if(null != check) {
			check.setOpaque(false);
			body.add(check);
		}

		final int[] ids = typeButtons[(type >= 0 && type < typeButtons.length) ? type : 1];
		int[] args = new int[ids.length + 1];
		System.arraycopy(ids, 0, args, 0, ids.length);
		args[ids.length] = ButtonNavArea.DEFAULT_STYLE;
		for(int i=0; i<ids.length; i++) {
			if(ids[i] == options) {
				args[ids.length] = ids.length - i;
			}
		}
		final ButtonNavArea nav = new ButtonNavArea(false);
		nav.setButtons(new ButtonNavArea.Configuration(args));

		class ButtonPanel extends JPanel implements ButtonNavArea.Listener
		{
			public void navButtonSelected(int id)
			{
				answer = id;
				if(4 == type) {
					answer = (13 == id ? -4000 : -6000) + (check.isSelected() ? 1000 : 0);
				} else if(null != check && check.isSelected()) {
					answer = -1000;
				}
				dispose();
			}
		}
		ButtonPanel buttons = new ButtonPanel();
		buttons.setBackground(Color.WHITE);
		buttons.add(nav);

		getContentPane().add(body, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setMinimumSize(new Dimension(400, getHeight()));
		setLocationRelativeTo(InstallGUI.getApp());
		nav.setFocusDefault();
	}

	private static void addText(JPanel body, StringBuffer text)
	{
		if(null != text && 0 != text.toString().trim().length()) {
			JTextArea area = new JTextArea(text.toString());
			area.setEditable(false);
			area.setLineWrap(true);
			area.setWrapStyleWord(true);
			area.setColumns(40);
			body.add(area);
		}
	}

	/** Turns the nag warnings on again (at the start of each wizard). */
	public static void initNags()
	{
		showOsWarnings = true;
		showPackageWarnings = true;
		logErrorDialogsEnabled = true;
		mw = true;
	}

	public static int showMessageDlg(int type, String title, StringBuffer message, StringBuffer details,
			int options)
	{
		return showMessageDlg(type, title, message, details, null, options, null);
	}

	/**
	 * Shows the dialog and waits for the answer.
	 * @param options navigation id of the default button; -1 (ButtonNavArea.M) the type's last one
	 * @return the answer (see the class comment)
	 */
	public static int showMessageDlg(int type, String title, StringBuffer message, StringBuffer details,
			ErrorDetail dm, int options, ArrayList items)
	{
		MessageDlg dlg = new MessageDlg(type, title, message, details, dm, options, items);
		dlg.setVisible(true);
		return dlg.answer;
	}

	/** @return a wait dialog with the message, not yet shown and not modal */
	public static JDialog showWaitDlg(StringBuffer title, StringBuffer message)
	{
		JDialog dlg = new JDialog(InstallGUI.getApp(), title.toString(), false);
		JPanel body = new JPanel(new BorderLayout());
		body.setBorder(new EmptyBorder(10, 10, 10, 10));
		addText(body, message);
		dlg.getContentPane().add(body);
		dlg.pack();
		dlg.setLocationRelativeTo(InstallGUI.getApp());
		return dlg;
	}
}
