package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * <code>SystemInfoCA</code> is the home page's System information screen:
 * one tab with the Java and system properties, one with the environment.
 * Its text is also the report of the report mode.
 */
public class SystemInfoCA extends ContentArea
{
	private static final String[] strings = { "", "", "", "", "", "" };

	public static String screenTitle = Messages.getString(strings[0]);
	public static String currentStep = screenTitle;

	private final JTabbedPane tabs = new JTabbedPane();
	private final JTextArea[] texts = { new JTextArea(), new JTextArea() };
	private WindowAdapter mipWindowListener = null;

	public SystemInfoCA()
	{
		super(screenTitle, null, new ButtonNavArea.Configuration(7, 6, 10, ButtonNavArea.DEFAULT_STYLE));
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(10, 15, 10, 15));
		setBackground(Color.WHITE);
		for(int i=0; i<texts.length; i++) {
			texts[i].setEditable(false);
			tabs.addTab(Messages.getString(strings[i + 1]), new JScrollPane(texts[i]));
		}
		add(tabs, BorderLayout.CENTER);
		refresh();
	}

	/** Reads the information again. */
	private void refresh()
	{
		texts[0].setText(lines(new TreeMap<Object, Object>(System.getProperties())));
		texts[1].setText(lines(new TreeMap<Object, Object>(System.getenv())));
	}

	private static String lines(Map<Object, Object> map)
	{
		StringBuilder sb = new StringBuilder();
		for(Map.Entry<Object, Object> e : map.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
		}
		return sb.toString();
	}

	/** @return the text of all tabs */
	public String getReport()
	{
		StringBuilder sb = new StringBuilder();
		for(int i=0; i<texts.length; i++) {
			sb.append(tabs.getTitleAt(i)).append('\n').append(texts[i].getText());
		}
		return sb.toString();
	}

	/** Shows the tab; a tab out of range leaves the first one. */
	public void setSelection(int tab)
	{
		if(tab >= 0 && tab < tabs.getTabCount()) {
			tabs.setSelectedIndex(tab);
		}
	}

	/** Reads the information again whenever the main window comes back to the front. */
	public void addMipWindowListener()
	{
		if(null != InstallGUI.getApp() && null == mipWindowListener) {
			mipWindowListener = new WindowAdapter() {
				public void windowActivated(WindowEvent e) { refresh(); }
			};
			InstallGUI.getApp().addWindowListener(mipWindowListener);
		}
	}

	public void freeResources()
	{
		if(null != mipWindowListener) {
			InstallGUI.getApp().removeWindowListener(mipWindowListener);
			mipWindowListener = null;
		}
	}

	/** @return the help id of the tab shown */
	public String getTabHelp()
	{
		return strings[3 + tabs.getSelectedIndex()];
	}

	public boolean isValidExitState()
	{
		return true;
	}

	public String getScreenTitle()
	{
		return screenTitle;
	}

	public String getQALocator()
	{
		return InstallGUI.appTitle + HomeContentArea.qaRoot + InstallGUI.appTitle + strings[5];
	}
}
