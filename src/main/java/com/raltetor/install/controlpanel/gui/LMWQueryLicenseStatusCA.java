/*
 * Shows a screen that queries a license server by running an external command, or by reading a
 * test log file when one is present, and displays the parsed output filtered by feature, user,
 * host, version and user/host pair. initializeScreen gathers the server list from environment
 * variables and picks the command path, and setSelection then builds the panels around that list.
 * The Run button posts runQueryTask through CPMessageBroker; it calls runQueryButtonClicked, which
 * chains buildQuery, processInitialQuery and doFiltering, then fills the filter combos from name
 * lists collected during parsing. Apply re-filters the cached ConfigFile without running the
 * command again, and falls back to a full run when nothing is cached. All worker loops poll the
 * static cancelRequested flag, which the wait dialog's button sets.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.ConfigFile;
import com.raltetor.ConfigGroup;
import com.raltetor.ConfigOption;
import com.raltetor.ConfigSection;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.AppPaths;
import com.raltetor.licensing.LicenseRecord;
import com.raltetor.install.controlpanel.engine.NativeUtils;
import com.raltetor.install.controlpanel.messaging.CPExecuteBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Screen state is kept in instance fields shared by the UI builder, the query worker and the
 * filter code. Cached query results and name lists persist between Run and Apply until clearData
 * drops them.
 */
public class LMWQueryLicenseStatusCA extends ContentArea
{
	public static String qaLocator;
	/**
	 * Static, so every instance shares it; the constructor overwrites it, and getScreenTitle
	 * returns whatever the last constructed instance stored.
	 */
	public static String screenTitle;
	public static String queryTitle;
    /**
     * One cached parse result per mode; a result stays null until its mode has been queried, and
     * clearData resets all three to null.
     */
    ConfigFile basicQueryResult = null;
    ConfigFile advancedQueryResult = null;
    ConfigFile secondQueryResult = null;
	JScrollPane resultScroll = null;
	JTextPane resultPane = new JTextPane();
	/**
	 * Raw list produced by findVisibleServers; when no server is configured it holds the single
	 * entry noServersText, which setSelection checks to disable the query controls.
	 */
	ArrayList servers = new ArrayList();
	JComboBox serverCombo = null;
	/**
	 * List order defines the mode indices: position 0 must stay the MODE_BASIC entry, 1
	 * MODE_ADVANCED and 2 MODE_FULL, because every handler compares modeCombo.getSelectedIndex()
	 * with those constants.
	 */
	List<String>queryModes = Arrays.asList(Messages.getString(STRINGS[2]), Messages.getString(STRINGS[4]), Messages.getString(STRINGS[3]));
	JComboBox modeCombo = new JComboBox(queryModes.toArray());
	/**
	 * Index 0 is the empty entry, meaning no feature filter; the listeners treat only an index
	 * above 0 as a real selection. clearData never empties this list or its combo, so feature
	 * entries survive a server change.
	 */
	ArrayList<String>featureNames =  new ArrayList<String>(Arrays.asList("", STRINGS[1]));
	AdvancedFilteringCombos featureCombo = new AdvancedFilteringCombos(featureNames.toArray());
	/**
	 * Seeded with one empty entry so that index 0 of the combo means no filter;
	 * parseAdvancedQueryOutput appends group names without duplicates.
	 */
	ArrayList<String>userNames =  new ArrayList<String>(Arrays.asList(""));
	AdvancedFilteringCombos userCombo = new AdvancedFilteringCombos(userNames.toArray());
	ArrayList<String>hostNames =  new ArrayList<String>(Arrays.asList(""));
	AdvancedFilteringCombos hostCombo = new AdvancedFilteringCombos(hostNames.toArray());
	ArrayList<String>versionNames =  new ArrayList<String>(Arrays.asList(""));
	AdvancedFilteringCombos versionCombo = new AdvancedFilteringCombos(versionNames.toArray());
	private static String noSelectionText;
	/**
	 * noSelectionText is static and is assigned in the static block, which runs before any
	 * instance initializer, so the first entry holds the message text rather than null.
	 */
	ArrayList<String>userHostNames =  new ArrayList<String>(Arrays.asList(noSelectionText, ""));
	AdvancedFilteringCombos userHostCombo = new AdvancedFilteringCombos(userHostNames.toArray());
	JButton runQueryButton = null;
	JButton clearButton = null;
	JButton applyButton = null;
	CPPushButton exportButton = null;
	/**
	 * Static, so one flag serves every instance and every wait dialog. The dialog sets it from the
	 * event thread; the parse and filter loops read it on the worker, and the Run and Apply
	 * actions clear it before posting a new task.
	 */
	static AtomicBoolean cancelRequested = new AtomicBoolean(false);
	/**
	 * Holds only the listener installed by the most recently constructed wait dialog;
	 * FloatingPleaseWaitDlg.freeResources removes whichever listener is stored here at that
	 * moment.
	 */
	static WindowAdapter dialogWindowListener = null;
	/**
	 * True at start and after each server change. runQueryButtonClicked preselects a host only
	 * while it is true, and then resets it so later queries keep the user's host choice.
	 */
	static boolean selectionChanged = true;
	
	/**
	 * Index constants for modeCombo; buildQuery, processInitialQuery and the apply path choose
	 * prefixes and cache fields by them.
	 */
	public static final int MODE_BASIC = 0;
	public static final int MODE_ADVANCED = 1;
	public static final int MODE_FULL = 2;
	private static String cancelledText;
	private static String errorText;
	public static final String FILTER_TEXT;
	public static final String FILTER_HINT_TEXT;
	public static final String noServersText;
	/**
	 * Starts with the STRINGS[6] value; initializeScreen replaces it with the path chosen by
	 * getNewestLmutil, and buildQuery puts it in front of every query.
	 */
	String lmutilPath = STRINGS[6];

	/**
	 * Lookup table of 119 entries (17 rows of 7, indices 0 to 118) referenced by index throughout
	 * the class; the indices are positional, so inserting an entry shifts every later reference.
	 */
	private static final String[] STRINGS;

	/**
	 * Order matters here: STRINGS must be filled before noSelectionText reads STRINGS[118], and
	 * each static final field must be assigned exactly once in this block.
	 */
	static
	{
		FILTER_TEXT = decode("");
		FILTER_HINT_TEXT = decode("");
		STRINGS = new String[]
		{
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
		};
		qaLocator = decode("");
		screenTitle = Messages.getString(decode(""));
		queryTitle = Messages.getString(decode(""));
		noSelectionText = new String(Messages.getString(STRINGS[118]));
		cancelledText = Messages.getString(decode(""));
		errorText = Messages.getString(decode(""));
		noServersText = Messages.getString(decode(""));
	}

	// XOR-decodes a string with a five-value rotating key
	private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4)
	{
		char[] chars = encoded.toCharArray();
		for(int index = 0; index < chars.length; index++)
		{
			int key;
			switch(index % 5)
			{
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
			chars[index] = (char)(chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Class-wide key set used by the constants in the static block; the anonymous listeners and
	 * the dialog pass their own key sets to the five-key overload.
	 */
	private static String decode(String encoded)
	{
		return decode(encoded, 76, 108, 18, 78, 26);
	}

	/**
	 * super must be called first, so it receives the static screenTitle as it stood before this
	 * constructor runs: the value set by the static block or by an earlier instance. The lines
	 * after the call then replace both the static value and the inherited title field.
	 */
	public LMWQueryLicenseStatusCA()
	{
		super(screenTitle, null, 
					new ButtonNavArea.Configuration(3, 
					4, ButtonNavArea.DEFAULT_STYLE));
		screenTitle = Messages.getString(STRINGS[0]);
		title = screenTitle;
		queryTitle = Messages.getString(STRINGS[5]);
        setLayout(new BorderLayout());
	}	

	/**
	 * Rebuilds the whole screen on each call: removeAll drops the old panels, and initializeScreen
	 * refreshes servers and lmutilPath before serverCombo is built from them. The field combos and
	 * resultPane are created once per instance and are only re-added here.
	 */
	public void setSelection()
	{
		removeAll();
		initializeScreen();
		JPanel itsGuts = new JPanel(new BorderLayout());
		itsGuts.setOpaque(true);
		itsGuts.setBackground(Color.white);
		itsGuts.setBorder(new EmptyBorder(0,0,0,0));

		JPanel selectionsPanel = new JPanel(new BorderLayout());
		selectionsPanel.setOpaque(true);
		selectionsPanel.setBackground(Color.white);
		selectionsPanel.setBorder(new EmptyBorder(0,0,0,20));

//	Create selection panel
		JPanel queryPanel = new JPanel();
		queryPanel.setOpaque(true);
		queryPanel.setBackground(Color.white);
		queryPanel.setLayout(new BoxLayout(queryPanel, BoxLayout.Y_AXIS));
		queryPanel.setBorder(new EmptyBorder(0,0,60,10));

//	Create License Server Panel
		JLabel serverLabel = new JLabel();
		serverLabel.setBackground(Color.white);
        serverLabel.setBorder(new EmptyBorder(10,15,0,0));
        serverLabel.setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
        serverLabel.setText(Messages.getString(STRINGS[56]));
		serverLabel.setToolTipText(Messages.getString(STRINGS[87]));

		// A new combo is built from the current server list on each rebuild; it is editable, so a
		// server not in the list can be typed in. The tooltip starts as the first entry.
		serverCombo = new JComboBox(servers.toArray());
		serverCombo.setOpaque(false);
		serverCombo.setEditable(true);
		serverCombo.setBackground(Color.white);
		serverCombo.setFont(new Font(Install.fontFamily, Font.PLAIN, Install.fontSize));
		serverCombo.setName(STRINGS[36]);
		serverCombo.setToolTipText((String)serverCombo.getItemAt(0));
		serverCombo.setPrototypeDisplayValue(Messages.getString(STRINGS[27]) + STRINGS[76]);
		// Only events whose action command equals the decoded constant are handled. A server
		// change discards cached results and filter lists, marks selectionChanged so the next run
		// preselects a host, and sets the filter controls to match the current mode.
		serverCombo.addActionListener(new ActionListener()
		{
			private static final String actionCommand = decode("", 3, 27, 33, 24, 124);

			public void actionPerformed(ActionEvent actionEvent) 
			{
				if (actionEvent.getActionCommand().equals(actionCommand))
				{
					serverCombo.setToolTipText((String)serverCombo.getSelectedItem());
					clearData();
					selectionChanged = true;
					if(modeCombo.getSelectedIndex() == MODE_BASIC)
					{
						enableAdvancedFiltering(false);
						return;
					}
					enableAdvancedFiltering(true);
				}
			}
		});

		JPanel serverBox = new JPanel(new BorderLayout());
		serverBox.setOpaque(true);
		serverBox.setBackground(Color.white);
		serverBox.setBorder(new EmptyBorder(10,40,0,0));
		serverBox.add(serverCombo, STRINGS[64]);

		JPanel serverPanel = new JPanel(new BorderLayout());
		serverPanel.setOpaque(true);
		serverPanel.setBackground(Color.white);
		serverPanel.setBorder(new EmptyBorder(0,0,0,0));
		serverPanel.add(serverLabel, STRINGS[60]);
		serverPanel.add(serverBox, STRINGS[46]);

//	Create Query Mode Panel
		JLabel queryLabel = new JLabel();
		queryLabel.setBackground(Color.white);
        queryLabel.setBorder(new EmptyBorder(10,15,0,0));
        queryLabel.setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
        queryLabel.setText(Messages.getString(STRINGS[55]));

		modeCombo.setOpaque(false);
		modeCombo.setBackground(Color.white);
		modeCombo.setFont(new Font(Install.fontFamily, Font.PLAIN, Install.fontSize));
		modeCombo.setName(STRINGS[28]);
		modeCombo.setToolTipText(Messages.getString(STRINGS[78]));
		// Switching to basic mode disables every filter control and both filter buttons; any other
		// mode enables them again through enableAdvancedFiltering.
		modeCombo.addActionListener(new ActionListener()
		{
			private static final String actionCommand = decode("", 43, 96, 77, 100, 72);

			public void actionPerformed(ActionEvent actionEvent) 
			{
				if (actionEvent.getActionCommand().equals(actionCommand))
				{
					if(modeCombo.getSelectedIndex() == MODE_BASIC)
					{
						enableAdvancedFiltering(false);
						return;
					}
					enableAdvancedFiltering(true);
				}
			}
		});

		JPanel modeBox = new JPanel(new BorderLayout());
		modeBox.setOpaque(true);
		modeBox.setBackground(Color.white);
		modeBox.setBorder(new EmptyBorder(10,40,0,0));
		modeBox.add(modeCombo, STRINGS[49]);

		// Runs through CPExecuteBusyMsg rather than directly in the listener, so the broker runs
		// runQueryTask with the busy message built from actionCommand. A cancel left over from a
		// previous run is cleared first, and in non-basic modes the filters are re-enabled because
		// the cancel path disabled them.
		runQueryButton = new CPPushButton(STRINGS[34], 
				new AbstractAction()
		{
			private static final String actionCommand = decode("", 26, 54, 124, 56, 39);

			public void actionPerformed(ActionEvent actionEvent)
			{
				((CPPushButton)actionEvent.getSource()).getModel().setRollover(false);
				if(cancelRequested.get())
				{
					cancelRequested.set(false);
					if(modeCombo.getSelectedIndex() != MODE_BASIC)
						enableAdvancedFiltering(true);
				}
				CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
										Messages.getString(actionCommand), runQueryTask));
			}
		});

		runQueryButton.setMargin(new Insets(-2,-2,-2,-2));
		runQueryButton.setToolTipText(Messages.getString(STRINGS[61]));
        runQueryButton.setMnemonic('R');
        runQueryButton.setName(STRINGS[22]);

		// With no server, or only the noServersText sentinel, there is nothing to query, so both
		// the mode choice and Run stay disabled.
		if(servers.size() == 0 || (servers.size() == 1 && servers.get(0).equals(noServersText)))
		{
			modeCombo.setEnabled(false);
			runQueryButton.setEnabled(false);
		}

		JPanel runQueryBox = new JPanel(new BorderLayout());
		runQueryBox.setOpaque(false);
		runQueryBox.setBorder(new EmptyBorder(40,0,20,0));
		runQueryBox.add(runQueryButton, STRINGS[84]);

//	Add server and query mode panels to queryPanel 
		JPanel queryBox = new JPanel(new BorderLayout());
		queryBox.setOpaque(true);
		queryBox.setBackground(Color.white);
		queryBox.setBorder(new EmptyBorder(0,0,0,0));
		queryBox.add(queryLabel, STRINGS[47]);
		queryBox.add(modeBox, STRINGS[29]);
		queryBox.add(runQueryBox, STRINGS[89]);
		queryPanel.add(serverPanel);
		queryPanel.add(queryBox);

//	Create advanced query panel
		JPanel advancedPanel = new JPanel(new GridLayout(5, 1, 5, 0));
		advancedPanel.setOpaque(true);
		advancedPanel.setBackground(Color.white);
		advancedPanel.setBorder(new EmptyBorder(0,0,0,0));

		JLabel serverFeatureLabel = new JLabel();
		serverFeatureLabel.setBackground(Color.white);
        serverFeatureLabel.setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
        serverFeatureLabel.setText(Messages.getString(STRINGS[32]));
		serverFeatureLabel.setToolTipText(Messages.getString(STRINGS[30]));
		serverFeatureLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		featureCombo.setFont(new Font(Install.fontFamily, Font.PLAIN, Install.fontSize));
		featureCombo.setName(STRINGS[86]);
		featureCombo.setEnabled(false);
		featureCombo.setSelectedItem(STRINGS[20]);
		// Index 0 restores the default tooltip; a positive index shows the chosen feature and
		// enables Clear. Typed text that is not in the list gives index -1, which matches neither
		// branch, but Apply is still enabled so the typed text can be applied.
		featureCombo.addActionListener(new ActionListener()
		{
			private static final String actionCommand = decode("", 23, 52, 20, 19, 60);
			private static final String defaultToolTip = decode("", 23, 52, 20, 19, 60);

			public void actionPerformed(ActionEvent actionEvent) 
			{
				if (actionEvent.getActionCommand().equals(actionCommand))
				{
					if(featureCombo.getSelectedIndex() == 0)
						featureCombo.setToolTipText(Messages.getString(defaultToolTip));
					else if(featureCombo.getSelectedIndex() > 0)
					{
						featureCombo.setToolTipText((String)featureCombo.getSelectedItem());
						clearButton.setEnabled(true);
					}
					applyButton.setEnabled(true);
				}
			}
		});      

		JPanel serverFeatureBox = new JPanel(new BorderLayout(5, 0));
		serverFeatureBox.setOpaque(true);
		serverFeatureBox.setBackground(Color.white);
		serverFeatureBox.setBorder(new EmptyBorder(0,0,6,0));
		serverFeatureBox.setAlignmentX(1.0F);
		serverFeatureBox.add(serverFeatureLabel, STRINGS[21]);
		serverFeatureBox.add(featureCombo, STRINGS[33]);

		JLabel serverUserLabel = new JLabel();
		serverUserLabel.setBackground(Color.white);
        serverUserLabel.setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
        serverUserLabel.setText(Messages.getString(STRINGS[68]));
		serverUserLabel.setToolTipText(Messages.getString(STRINGS[37]));
		serverUserLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		userCombo.setFont(new Font(Install.fontFamily, Font.PLAIN, Install.fontSize));
		userCombo.setName(STRINGS[80]);
		userCombo.setEnabled(false);
		userCombo.setToolTipText(Messages.getString(STRINGS[57]));
		// Same pattern as the feature combo without the index-0 tooltip reset: a listed choice
		// updates the tooltip and enables Clear, and any handled event enables Apply.
		userCombo.addActionListener(new ActionListener()
		{
			private static final String actionCommand = decode("", 26, 103, 28, 65, 32);

			public void actionPerformed(ActionEvent actionEvent) 
			{
				if (actionEvent.getActionCommand().equals(actionCommand))
				{
					if(userCombo.getSelectedIndex() > 0)
					{
						userCombo.setToolTipText((String)userCombo.getSelectedItem());
						clearButton.setEnabled(true);
					}
					applyButton.setEnabled(true);
				}
			}
		});

		JPanel userNameBox = new JPanel(new BorderLayout(5, 0));
		userNameBox.setOpaque(true);
		userNameBox.setBackground(Color.white);
		userNameBox.setBorder(new EmptyBorder(0,0,6,0));
		userNameBox.setAlignmentX(1.0F);
		userNameBox.add(serverUserLabel, STRINGS[44]);
		userNameBox.add(userCombo, STRINGS[62]);

		JLabel serverHostLabel = new JLabel();
		serverHostLabel.setBackground(Color.white);
        serverHostLabel.setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
        serverHostLabel.setText(Messages.getString(STRINGS[91]));
		serverHostLabel.setToolTipText(Messages.getString(STRINGS[85]));
		serverHostLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		hostCombo.setFont(new Font(Install.fontFamily, Font.PLAIN, Install.fontSize));
		hostCombo.setName(STRINGS[79]);
		hostCombo.setEnabled(false);
		hostCombo.setToolTipText(Messages.getString(STRINGS[53]));
		hostCombo.addActionListener(new ActionListener()
		{
			private static final String actionCommand = decode("", 1, 17, 86, 74, 109);

			public void actionPerformed(ActionEvent actionEvent) 
			{
				if (actionEvent.getActionCommand().equals(actionCommand))
				{
					if(hostCombo.getSelectedIndex() > 0)
					{
						hostCombo.setToolTipText((String)hostCombo.getSelectedItem());
						clearButton.setEnabled(true);
					}
					applyButton.setEnabled(true);
				}
			}
		});
		
		JPanel hostNameBox = new JPanel(new BorderLayout(5, 0));
		hostNameBox.setOpaque(true);
		hostNameBox.setBackground(Color.white);
		hostNameBox.setBorder(new EmptyBorder(0,0,6,0));
		hostNameBox.setAlignmentX(1.0F);
		hostNameBox.add(serverHostLabel, STRINGS[74]);
		hostNameBox.add(hostCombo, STRINGS[24]);
		
		JLabel serverVersionLabel = new JLabel();
		serverVersionLabel.setBackground(Color.white);
        serverVersionLabel.setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
        serverVersionLabel.setText(Messages.getString(STRINGS[38]));
		serverVersionLabel.setToolTipText(Messages.getString(STRINGS[35]));
		serverVersionLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		versionCombo.setFont(new Font(Install.fontFamily, Font.PLAIN, Install.fontSize));
		versionCombo.setName(STRINGS[59]);
		versionCombo.setEnabled(false);
		versionCombo.setToolTipText(Messages.getString(STRINGS[83]));
		versionCombo.addActionListener(new ActionListener()
		{
			private static final String actionCommand = decode("", 31, 11, 6, 64, 20);

			public void actionPerformed(ActionEvent actionEvent) 
			{
				if (actionEvent.getActionCommand().equals(actionCommand))
				{
					if(versionCombo.getSelectedIndex() > 0)
					{
						versionCombo.setToolTipText((String)versionCombo.getSelectedItem());
						clearButton.setEnabled(true);
					}
					applyButton.setEnabled(true);
				}
			}
		});
		
		JPanel versionBox = new JPanel(new BorderLayout(5, 0));
		versionBox.setOpaque(true);
		versionBox.setBackground(Color.white);
		versionBox.setBorder(new EmptyBorder(0,0,6,0));
		versionBox.setAlignmentX(1.0F);
		versionBox.add(serverVersionLabel, STRINGS[90]);
		versionBox.add(versionCombo, STRINGS[48]);
		
		JLabel serverPairLabel = new JLabel();
		serverPairLabel.setBackground(Color.white);
        serverPairLabel.setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
        serverPairLabel.setText(Messages.getString(STRINGS[42]));
		serverPairLabel.setToolTipText(Messages.getString(STRINGS[66]));
		serverPairLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		userHostCombo.setFont(new Font(Install.fontFamily, Font.PLAIN, Install.fontSize));
		userHostCombo.setName(STRINGS[70]);
		userHostCombo.setEnabled(false);
		userHostCombo.setToolTipText(Messages.getString(STRINGS[52]));
		userHostCombo.addActionListener(new ActionListener()
		{
			private static final String actionCommand = decode("", 22, 83, 108, 56, 16);

			public void actionPerformed(ActionEvent actionEvent) 
			{
				if (actionEvent.getActionCommand().equals(actionCommand))
				{
					if(userHostCombo.getSelectedIndex() > 0)
					{
						userHostCombo.setToolTipText((String)userHostCombo.getSelectedItem());
						clearButton.setEnabled(true);
					}
					applyButton.setEnabled(true);
				}
			}
		});
		// Before a key reaches the editor, a selection that is the placeholder text or empty is
		// switched to the entry at index 1, so typing does not start from the placeholder.
		userHostCombo.getEditor().getEditorComponent().addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e) 
			{
				String selectionString = (String)userHostCombo.getSelectedItem();
				if(null != selectionString && (selectionString.compareTo(noSelectionText) == 0 ||
					selectionString.isEmpty()))
				{
					userHostCombo.setSelectedIndex(1);
				}
			}
		});
		
		JPanel serverPairBox = new JPanel(new BorderLayout(5, 0));
		serverPairBox.setOpaque(true);
		serverPairBox.setBackground(Color.white);
		serverPairBox.setBorder(new EmptyBorder(0,0,6,0));
		serverPairBox.setAlignmentX(1.0F);
		serverPairBox.add(serverPairLabel, STRINGS[69]);
		serverPairBox.add(userHostCombo, STRINGS[39]);

		//	Give all filter labels the same size
		int maxLabelHt = 0;
		maxLabelHt = 	(maxLabelHt >= serverFeatureLabel.getPreferredSize().height) 
							? 	maxLabelHt 
							: 	serverFeatureLabel.getPreferredSize().height;
		maxLabelHt = 	(maxLabelHt >= serverUserLabel.getPreferredSize().height) 
							? 	maxLabelHt 
							: 	serverUserLabel.getPreferredSize().height;
		maxLabelHt = 	(maxLabelHt >= serverHostLabel.getPreferredSize().height) 
							? 	maxLabelHt 
							: 	serverHostLabel.getPreferredSize().height;
		maxLabelHt = 	(maxLabelHt >= serverVersionLabel.getPreferredSize().height) 
							? 	maxLabelHt 
							: 	serverVersionLabel.getPreferredSize().height;
		maxLabelHt = 	(maxLabelHt >= serverPairLabel.getPreferredSize().height) 
							? 	maxLabelHt 
							: 	serverPairLabel.getPreferredSize().height;

		int maxLabelWd = 0;
		maxLabelWd = 	(maxLabelWd >= serverFeatureLabel.getPreferredSize().width) 
							? 	maxLabelWd 
							: 	serverFeatureLabel.getPreferredSize().width;
		maxLabelWd = 	(maxLabelWd >= serverUserLabel.getPreferredSize().width) 
							? 	maxLabelWd 
							: 	serverUserLabel.getPreferredSize().width;
		maxLabelWd = 	(maxLabelWd >= serverHostLabel.getPreferredSize().width) 
							? 	maxLabelWd 
							: 	serverHostLabel.getPreferredSize().width;
		maxLabelWd = 	(maxLabelWd >= serverVersionLabel.getPreferredSize().width) 
							? 	maxLabelWd 
							: 	serverVersionLabel.getPreferredSize().width;
		maxLabelWd = 	(maxLabelWd >= serverPairLabel.getPreferredSize().width) 
							? 	maxLabelWd 
							: 	serverPairLabel.getPreferredSize().width;

		Dimension  maxLabelSize = new Dimension(maxLabelWd, maxLabelHt); 	
		serverFeatureLabel.setPreferredSize(maxLabelSize);
		serverUserLabel.setPreferredSize(maxLabelSize);
		serverHostLabel.setPreferredSize(maxLabelSize);
		serverVersionLabel.setPreferredSize(maxLabelSize);
		serverPairLabel.setPreferredSize(maxLabelSize);
		
		// Clear disables and restyles itself before blanking the five filter combos; the results
		// are re-filtered only when Apply is pressed.
		clearButton = new CPPushButton(STRINGS[23], 
				new AbstractAction()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				((CPPushButton)actionEvent.getSource()).getModel().setRollover(false);
				clearButton.setEnabled(false);
				resetButton(clearButton);
				clearButtonClicked();
			}
		});

		clearButton.setMargin(new Insets(-2,-2,-2,2));
		clearButton.setToolTipText(Messages.getString(STRINGS[41]));
        clearButton.setMnemonic('C');
        clearButton.setName(STRINGS[31]);
        clearButton.setEnabled(false);

		// Apply disables itself so it cannot be posted twice, clears any earlier cancel and hands
		// applyTask to the broker, which runs applyButtonClicked.
		applyButton = new CPPushButton(STRINGS[25], 
				new AbstractAction()
		{
			private static final String actionCommand = decode("", 75, 106, 77, 29, 15);

			public void actionPerformed(ActionEvent actionEvent)
			{
				((CPPushButton)actionEvent.getSource()).getModel().setRollover(false);
				applyButton.setEnabled(false);
				resetButton(applyButton);
				if(cancelRequested.get())
				{
					cancelRequested.set(false);
				}
				CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
										Messages.getString(actionCommand), applyTask));
			}
		});

		applyButton.setMargin(new Insets(-2,-2,-2,-2));
		applyButton.setToolTipText(Messages.getString(STRINGS[43]));
        applyButton.setMnemonic('A');
        applyButton.setName(STRINGS[58]);
        applyButton.setEnabled(false);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setOpaque(true);
		buttonPanel.setBackground(Color.white);
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.setBorder(new EmptyBorder(0,0,0,0));
		buttonPanel.add(clearButton);
		buttonPanel.add(applyButton);

		advancedPanel.add(serverFeatureBox);
		advancedPanel.add(userNameBox);
		advancedPanel.add(hostNameBox);
		advancedPanel.add(versionBox);
		advancedPanel.add(serverPairBox);

		JPanel advancedBox = new JPanel(new BorderLayout());
		advancedBox.setOpaque(true);
		advancedBox.setBackground(Color.white);
		advancedBox.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10,0,0,0),
			BorderFactory.createTitledBorder(Messages.getString(STRINGS[40]))));
		// Fixes the filter box width at 320 while keeping the height the layout computed.
		advancedBox.setPreferredSize(new Dimension(320, advancedBox.getPreferredSize().height));
		advancedBox.add(advancedPanel, STRINGS[51]);
		advancedBox.add(buttonPanel, STRINGS[67]);

		selectionsPanel.add(queryPanel, STRINGS[65]);
		selectionsPanel.add(advancedBox, STRINGS[88]);

//	Create license server query result window
		resultPane.setDoubleBuffered(true);
		resultPane.setContentType(STRINGS[81]);
		resultPane.setFont(new Font(Install.fontFamily, Font.PLAIN, Install.fontSize));
		resultPane.setBackground(Color.white);
		resultPane.setEditable(false);
		resultPane.setFocusable(false);
		resultPane.setBorder(new EmptyBorder(0,0,0,0));
		resultPane.setText(Messages.getString(STRINGS[71]));

		JPanel pane = new JPanel(new BorderLayout());
		pane.add(resultPane);

		resultScroll = new JScrollPane(pane);
		resultScroll.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(Messages.getString(STRINGS[63])),
			BorderFactory.createEmptyBorder(0, 0, 0, 0)));
		resultScroll.scrollRectToVisible(resultScroll.getViewportBorderBounds());
		resultScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		resultScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		JPanel resultScrollPanel = new JPanel(new BorderLayout());
		resultScrollPanel.setOpaque(false);
		resultScrollPanel.setBorder(new EmptyBorder(0,0,0,20));
		resultScrollPanel.add(resultScroll, STRINGS[50]);

		// Export stays disabled until a query or filter run has put results in resultPane;
		// ignoreEnterUpOnce is called before the save dialog opens.
		exportButton = new CPPushButton(STRINGS[82], 
				new AbstractAction()
		{
	          public void actionPerformed(ActionEvent actionEvent)
	          {
				((JButton)actionEvent.getSource()).getModel().setRollover(false);
				exportButton.ignoreEnterUpOnce();
	            exportButtonClicked();
	          }
		});

		exportButton.setMargin(new Insets(-2,-2,-2,-2));
		exportButton.setToolTipText(Messages.getString(STRINGS[54]));
        exportButton.setMnemonic('E');
        exportButton.setName(STRINGS[75]);
        exportButton.setEnabled(false);

		JPanel exportButtonPanel = new JPanel(new BorderLayout());
		exportButtonPanel.setOpaque(false);
		exportButtonPanel.setBorder(new EmptyBorder(0,0,0,0));
		exportButtonPanel.add(exportButton, STRINGS[73]);

		JPanel displayPanel = new JPanel(new BorderLayout());
		displayPanel.setOpaque(false);
		displayPanel.setBorder(new EmptyBorder(0,0,0,0));
		displayPanel.add(resultScrollPanel, STRINGS[72]);
		displayPanel.add(exportButtonPanel, STRINGS[77]);

//	Add selectionsPanel and license server query result panel to itsGuts
		itsGuts.add(selectionsPanel, STRINGS[26]);
		itsGuts.add(displayPanel, STRINGS[45]);
		
		add(itsGuts);
	}
    
	/**
	 * Enabling turns on the five combos and Apply, and turns on Clear only when some combo already
	 * has a listed selection. Disabling turns everything off and restores the idle look of both
	 * buttons; for example, entering basic mode with a host chosen still leaves Clear disabled.
	 */
	private void enableAdvancedFiltering(boolean flag)
	{
        featureCombo.setEnabled(flag);
        userCombo.setEnabled(flag);
        hostCombo.setEnabled(flag);
        versionCombo.setEnabled(flag);
        userHostCombo.setEnabled(flag);
        if(flag)
        {
        	applyButton.setEnabled(flag);
            if(isAdvancedFilterSet())
            {
            	clearButton.setEnabled(flag);
            }
            return;
        }
        clearButton.setEnabled(false);
        resetButton(clearButton);
        applyButton.setEnabled(false);
        resetButton(applyButton);
	}

    /**
     * Returns a button to its unselected, unpainted look with light gray text; the buttons call it
     * after disabling themselves.
     */
    public void resetButton(JButton b)
    {
        b.setSelected(false);
        b.setForeground(Color.LIGHT_GRAY);
        b.setBackground(Color.WHITE);
        b.setContentAreaFilled(false);
        b.setBorderPainted(false);
        b.setFocusPainted(false);
    }

    /**
     * True when any of the five combos has a selection above index 0. Null checks allow calls
     * before the combos exist, and typed text outside the list (index -1) counts as no filter.
     */
    public boolean isAdvancedFilterSet()
    {
    	boolean returnVal = false;
    	if(null != featureCombo && featureCombo.getSelectedIndex() > 0)
    	{
    		returnVal = true;
    	}
    	if(!returnVal && null != userCombo && userCombo.getSelectedIndex() > 0)
    	{
    		returnVal = true;
    	}
    	if(!returnVal && null != hostCombo && hostCombo.getSelectedIndex() > 0)
    	{
    		returnVal = true;
    	}
    	if(!returnVal && null != versionCombo && versionCombo.getSelectedIndex() > 0)
    	{
    		returnVal = true;
    	}
    	if(!returnVal && null != userHostCombo && userHostCombo.getSelectedIndex() > 0)
    	{
    		returnVal = true;
    	}
		return returnVal;
    }
    
	/**
	 * Must run before the server combo is built, because setSelection reads servers right after
	 * calling it.
	 */
	public void initializeScreen()
	{
		servers = findVisibleServers();
		lmutilPath = getNewestLmutil();
	}

	/**
	 * Reads six environment values, two of them only as fallbacks: STRINGS[101] only when
	 * STRINGS[98] is empty, and STRINGS[99] only when STRINGS[96] is empty. Non-empty values are
	 * joined in a fixed order and then split on File.pathSeparator. The local list shadows the
	 * field, which initializeScreen assigns from the return value.
	 */
	private ArrayList findVisibleServers()
	{
		String serverToken = "";
		String serverStrLong = "";
		String serverStrShort = "";
		String serverStrExtra = "";
		String serverStrExtraShort = "";
		String serverStrOther = "";
		String serverStrOtherShort = "";
		String serverStrLast = "";
		ArrayList servers = new ArrayList();
		serverStrLong = Install.getEnvOrDefault(STRINGS[98], "");
		if(serverStrLong.isEmpty())
		{
			serverStrShort = Install.getEnvOrDefault(STRINGS[101], "");
		}
		serverStrExtra = Install.getEnvOrDefault(STRINGS[100], "");
		serverStrOther = Install.getEnvOrDefault(STRINGS[96], "");
		if(serverStrOther.isEmpty())
		{
			serverStrOtherShort = Install.getEnvOrDefault(STRINGS[99], "");
		}
		serverStrLast = Install.getEnvOrDefault(STRINGS[97], "");

		String serverStr = "";
		if(!serverStrLong.isEmpty())
		{
			serverStr = serverStrLong;
		}
		else if(!serverStrShort.isEmpty())
		{
			serverStr = serverStrShort;
		}
		if(!serverStrExtra.isEmpty())
		{
			if(serverStr.isEmpty())
			{
				serverStr = serverStrExtra;
			}
			else
			{
				serverStr += "" + serverStrExtra;			
			}
		}
		if(!serverStrOther.isEmpty())
		{
			if(serverStr.isEmpty())
			{
				serverStr = serverStrOther;
			}
			else
			{
				serverStr += "" + serverStrOther;			
			}
		}
		else if(!serverStrOtherShort.isEmpty())
		{
			if(serverStr.isEmpty())
			{
				serverStr = serverStrOtherShort;
			}
			else
			{
				serverStr += "" + serverStrOtherShort;			
			}
		}
		if(!serverStrLast.isEmpty())
		{
			if(serverStr.isEmpty())
			{
				serverStr = serverStrLast;
			}
			else
			{
				serverStr += "" + serverStrLast;			
			}
		}

		if(!serverStr.isEmpty())
		{
			// Keeps first-seen order and drops repeats; for example, if the split gives a, b, a
			// and each entry passes the contains test, the result is a, b.
			String[] sourceStrings = serverStr.split(File.pathSeparator);

			for(String str : sourceStrings)
			{
				if(str.contains("") && !servers.contains(str)) 
				{
					servers.add(str);
				}

			}
			return servers;
		}
		// With nothing configured, the list holds only the sentinel, which setSelection checks to
		// disable the Run button.
		servers.add(noServersText);
		return servers;
	}

	/**
	 * Asks NativeUtils only when Install.isEnabled2() is true, otherwise the result stays empty; a
	 * version containing STRINGS[17] is replaced by STRINGS[18] before it is compared.
	 */
	private String getFileVersion(String filePath)
	{
		String fileVersionStr = "";
		if(Install.isEnabled2())
		{
			NativeUtils nativeUtils = new NativeUtils();
			fileVersionStr = nativeUtils.getFileVersion(filePath);
		}
		if(fileVersionStr.contains(STRINGS[17]))
		{
			fileVersionStr = STRINGS[18];
		}
		return fileVersionStr;
	}

	/**
	 * Defaults to the copy under the install directory, whose file name depends on isEnabled2. The
	 * copy under the license record's directory is chosen only when it exists and its version
	 * compares strictly greater, so an equal or older version keeps the default.
	 */
	private String getNewestLmutil()
	{
		String newestLmutilPath = "";
		File stdLmutil = new File(Install.getInstallDir() + File.separatorChar + STRINGS[105] + 
				File.separatorChar + (Install.isEnabled2() ? STRINGS[103] : STRINGS[104]));
		newestLmutilPath = stdLmutil.getPath();
		LicenseRecord licenseRecord =	Install.getLicenseRecord();
		if(null != licenseRecord)
		{
			String installedAppDir = licenseRecord.getDirectory();
			if(null != installedAppDir)
			{
				File installedLmutil = new File(installedAppDir + "" + STRINGS[106]);
				if(installedLmutil.exists())
				{
					String installedLmutilVerStr = getFileVersion(installedLmutil.getPath());
					AppPaths installedLmutilVersion = new AppPaths(installedLmutilVerStr);
					String stdLmutilVerStr = getFileVersion(stdLmutil.getPath());
					int lmutilCompare = installedLmutilVersion.compareTo(stdLmutilVerStr);
					if(lmutilCompare > 0)
					{
						newestLmutilPath = installedLmutil.getPath();
					}
				}		
			}		
		}
		return newestLmutilPath;
	}

	/**
	 * Empties the user, host, version and user/host combos and their lists, and drops all three
	 * cached results, so the next Apply finds nothing cached and runs a full query. The feature
	 * combo and featureNames are left as they are.
	 */
	private void clearData()
	{
		if(null != userCombo)
		{
			userCombo.removeAllItems();
			userCombo.setSelectedItem("");
		}
		if(null != hostCombo)
		{
			hostCombo.removeAllItems();
			hostCombo.setSelectedItem("");
		}
		if(null != versionCombo)
		{
			versionCombo.removeAllItems();
			versionCombo.setSelectedItem("");
		}
		if(null != userHostCombo)
		{
			userHostCombo.removeAllItems();
			userHostCombo.setSelectedItem("");
		}
		if(null != userNames)
		{
			userNames.clear();
		}
		if(null != hostNames)
		{
			hostNames.clear();
		}
		if(null != versionNames)
		{
			versionNames.clear();
		}
		if(null != userHostNames)
		{
			userHostNames.clear();
		}
		basicQueryResult = null;
		advancedQueryResult = null;
		secondQueryResult = null;
	}

	/**
	 * Appends each array item that is not already in the combo, compared exactly; existing items
	 * keep their place. For example, combo [bob] and sorted list [alice, bob] give [bob, alice].
	 * The item count is read once, so items added during this call are not rechecked, and the
	 * lists never hold duplicates because they are filled with contains checks.
	 */
	private void updateComboBox(JComboBox aBox, ArrayList<String> anArray)
	{
		boolean itemExists;	
		int comboCount = aBox.getItemCount();
		for(String anItem : anArray)
		{
			itemExists = false;
			for(int arrayPtr = 0; !itemExists && arrayPtr < comboCount; arrayPtr++)
			{
				String boxItem = (String)aBox.getItemAt(arrayPtr);
				if(null != boxItem && boxItem.compareTo(anItem) == 0)
				{
					itemExists = true;
				}
			}
			if(!itemExists)
			{
				aBox.addItem(anItem);
			}
		}
	}

	/**
	 * Picks the argument prefix by mode, appends the selected server and puts lmutilPath in front;
	 * for example, MODE_FULL yields lmutilPath + STRINGS[10] + server. Any index other than 1 or
	 * 2, including -1, uses the basic prefix.
	 */
	private String buildQuery()
	{
		String queryStr = "";
		if(modeCombo.getSelectedIndex() == MODE_ADVANCED)
		{
			queryStr = STRINGS[12] + (String)serverCombo.getSelectedItem();
		}
		else if(modeCombo.getSelectedIndex() == MODE_FULL)
		{
			queryStr = STRINGS[10] + (String)serverCombo.getSelectedItem();
		}
		else
		{
			queryStr = STRINGS[11] + (String)serverCombo.getSelectedItem();
		}
		queryStr = lmutilPath + queryStr;
		return queryStr;
	}

	/**
	 * Line-by-line state machine with three open pointers nested as section, group and option.
	 * Each line is tested against the patterns in a fixed order, and the first match decides its
	 * role. An open object is committed to its parent only when a sibling or parent starts, or
	 * after the loop, which also runs when the cancel flag stops reading early. Group names,
	 * hosts, versions and user/host pairs are collected into the filter lists along the way.
	 */
	private void parseAdvancedQueryOutput(BufferedReader reader, ConfigFile configFile) 
	throws IOException
	{
		ConfigSection configSection = null;
		ConfigGroup configGroup = null;
		ConfigOption configOption = null;
		while(!cancelRequested.get())
		{
			String line = reader.readLine();
			if(null == line)
			{
				break;
			}
			//	Check for section begin
			if(line.matches(STRINGS[117]))
			{
				// get section name
				String sectionName = line.substring(0, line.indexOf("")).trim();
				// if we are ending one section and starting another
				if(null != configSection)
				{
					// add the pending group before losing the pointers
					if(null != configGroup)
					{
						 configSection.addGroup(configGroup);
						if(null != configOption)
						{ 
							configGroup.addOption(configOption);
							configOption = null;
						}
						configGroup = null;
					}
					configFile.addSection(configSection);
					configSection = null;
				}
				// An existing section with the same name is reused, so repeated headings gather
				// their groups in one section.
				configSection = configFile.findSection(sectionName);
				if(null == configSection)
				{
					configSection = new ConfigSection(sectionName, line);
				}
			}
			// else if a group begins
			else if(line.matches(STRINGS[107]))
			{
				// get group name
				String groupName = line.substring(STRINGS[116].length(), line.indexOf(""));
				// Each group name is recorded for the user filter even when no section is open; in
				// that case no ConfigGroup is created.
				if(!userNames.contains(groupName))
				{
					userNames.add(groupName);				
				}
				// if we are ending one group and starting another
				if(null != configSection)
				{
					if(null != configGroup)
					{
						// add the pending group and option before losing the pointers
						configSection.addGroup(configGroup);
						if(null != configOption)
						{ 
							configGroup.addOption(configOption);
							configOption = null;
						}
						configGroup = null;
					}
					configGroup = configSection.findGroup(groupName);
					if(null == configGroup)
					{
						configGroup = new ConfigGroup(groupName, line);
					}
				}
			}
			// else if an option begins
			else if(line.matches(STRINGS[111]))
			{
				// if there is an active group
				if(null != configGroup)
				{
					// if we are ending one option and starting another
					if(null != configOption)
					{ 
						configGroup.addOption(configOption);
						configOption = null;
					}
					// Options are opened only inside an open group; option lines outside a group
					// are dropped.
					configOption = configGroup.findOption(line);
					if(null == configOption)
					{
						configOption = new ConfigOption(configGroup, line);
					}
				}
			}
			// line belonging to the current option
			else if(line.matches(STRINGS[110]))
			{
				if(null != configOption)
				{
					configOption.addLine(line);
				}
			}
			// value of the current option
			else if(line.matches(STRINGS[114]) || 
						line.toLowerCase().contains(ConfigFile.hMarker))
			{
				if(null != configOption)
				{
					configOption.setValue(line);
				}
			}
			// option line that also feeds the host, version and user/host lists
			else if(line.matches(STRINGS[108]))
			{
				if(null != configOption)
				{
					// The line is stored wrapped in lMarker and appendSuffix, then split on single
					// spaces to feed the lists: token 0 is the host and token 1 the version. For
					// example, "  h1 v2 x" trims to h1, v2, x. Two spaces in a row give an empty
					// token, so "h1  v2" yields version "".
					configOption.getLines().add(ConfigFile.lMarker + line + ConfigFile.appendSuffix);
					String[] parsedLine = line.trim().split(" ");
					if(parsedLine.length > 1)
					{
						if(!hostNames.contains(parsedLine[0]))
						{
							hostNames.add(parsedLine[0]);
						}
						if(!versionNames.contains(parsedLine[1]))
						{
							versionNames.add(parsedLine[1]);
						}
						// For lines containing STRINGS[115], the tokens after the STRINGS[112]
						// position are read and stored reversed with an optional prefix; tokens
						// [x, y] give the entry "y x". doFiltering swaps them back before
						// matching.
						if(line.contains(STRINGS[115]))
						{
							int posMonth = line.indexOf(STRINGS[112]);
							parsedLine = line.substring(posMonth + STRINGS[109].length()).trim().split(" ");
							if(parsedLine.length> 1)
							{
								String userHost = "";
								if(parsedLine[1].indexOf("") < 2) 
								{
									userHost = "";
								}
								userHost += parsedLine[1] + " " + parsedLine[0];
								if(!userHostNames.contains(userHost))
								{
									userHostNames.add(userHost);
								}
							}
						}									
					}
				}
			}
			else if(line.isEmpty() || line.contains(STRINGS[113]))
			{
				continue;
			}
			else
			{
				configFile.parseLine(line);
			}
		}
		//	Be sure to add a section and group if we had one before the stream ended
		if(null != configSection)
		{
			// add the pending group before losing the pointers
			if(null != configGroup)
			{
				 configSection.addGroup(configGroup);
				if(null != configOption)
				{ 
					configGroup.addOption(configOption);
					configOption = null;
				}
				configGroup = null;
			}
			configFile.addSection(configSection);
			configSection = null;
		}
		return;
	}

	/**
	 * Fills the cached result for the current mode from either a test log file, when one exists
	 * under the install directory, or the output of the query command. Any exception is printed
	 * and swallowed, so the caller continues with whatever was cached.
	 */
	private void processInitialQuery(String queryStr)
	{
		String output = "";
		File testLogFile = new File(Install.getInstallDir() + STRINGS[9]);
		try 
		{
			String line = null;
			Process child = null;
			InputStream istream = null;
			InputStreamReader iStreamReader = null;
			BufferedReader reader = null;
			// A query no longer than STRINGS[7] returns early without running anything, leaving
			// the cached results as they were.
			if(queryStr.length() <= STRINGS[7].length())
			{
				return;
			}
			if(testLogFile.exists())
			{ 
				reader = new BufferedReader(new FileReader(testLogFile.getAbsolutePath()));
			}
			else
			{
				child = 	Runtime.getRuntime().exec(queryStr);
				istream = child.getInputStream();
				iStreamReader = new InputStreamReader(istream);
				reader = new BufferedReader(iStreamReader);
			}
			switch(modeCombo.getSelectedIndex())
			{
				case MODE_BASIC:
				{
//	create a ConfigFile structure to accept query result output
					basicQueryResult = new ConfigFile(0, 
										(String)serverCombo.getSelectedItem());
					// Basic mode renders while it reads: a section heading is added and echoed
					// with insertPrefix only the first time its name appears, and every other line
					// is parsed and echoed. The text is shown only if no cancel arrived.
					while(!cancelRequested.get())
					{
						line = reader.readLine();
						if(null == line)
						{
							break;
						}
						//	check for section definition
						if(line.matches(STRINGS[8]))
						{
							// get section name
							String sectionName = line.substring(0, line.indexOf("")).trim();
							// The section exists then don't create one
							if(null == basicQueryResult.findSection(sectionName))
							{
								// else it's a new section we need to create
								ConfigSection configSection = new ConfigSection(sectionName, line);
								basicQueryResult.addSection(configSection);
								output += ConfigFile.insertPrefix + line + ConfigFile.appendSuffix;
							}
						}
						else
						{
							basicQueryResult.parseLine(line);
							output += line + ConfigFile.appendSuffix;
						}
					}
					if(!cancelRequested.get())
					{
						resultPane.setText(output);
						exportButton.setEnabled(true);
					}
					break;
				}
				case MODE_ADVANCED:
				case MODE_FULL:
				{
//	create a ConfigFile structure to accept query result output
					if(modeCombo.getSelectedIndex() == MODE_ADVANCED)
					{
						// The mode number passed to ConfigFile matches the mode constant: 1 for
						// advanced and 2 for full, as basic passes 0.
						advancedQueryResult = new ConfigFile(1, 
											(String)serverCombo.getSelectedItem());
						if(advancedQueryResult != null)
						{
							parseAdvancedQueryOutput(reader, advancedQueryResult);
						}
					}
					else 
					{
						secondQueryResult =  new ConfigFile(2,
														(String)serverCombo.getSelectedItem());
						if(secondQueryResult != null)
						{
							parseAdvancedQueryOutput(reader, secondQueryResult);
						}
					}
					break;
				}
			}
	    	// The output stream is read to the end, or until a cancel, and closed before waitFor,
	    	// so the child can finish writing before the wait begins.
	    	if(null != reader)
	    	{
	    		reader.close();
	    	}
	    	if(null != iStreamReader)
	    	{
	    		iStreamReader.close();
	    	}
	    	if(null != istream)
	    	{
	    		istream.close();
	    	}
	    	if(null != child)
	    	{
	    		child.waitFor();
	     	}
     	}
	    catch(Exception eexception)
    	{
		    eexception.printStackTrace();
    	}
	}

	/**
	 * Runs on the broker's busy task. The modal dialog is shown through invokeLater, so its
	 * setVisible blocks only that event-thread task until the dialog closes, through its button or
	 * through the dispose in finally. Once the query finishes uncancelled, non-basic modes are
	 * filtered and displayed and the combos refreshed; a cancel shows errorText and resets the
	 * filters.
	 */
	private void runQueryButtonClicked()
	{
		final FloatingPleaseWaitDlg waitDlg = new FloatingPleaseWaitDlg(Messages.getString(STRINGS[92]));
		SwingUtilities.invokeLater(
			new Runnable() 
			{
				public void run() 
				{
            		waitDlg.setVisible(true);
            		// the dialog's cancel button returns 6
            		if(6 == waitDlg.getButtonReturn())
            		{
            			cancelRequested.set(true);
            			waitDlg.freeResources();
             		}
				}
			});

        try
        {
			processInitialQuery(buildQuery()); 
			if(!cancelRequested.get())
			{
				if(modeCombo.getSelectedIndex() != MODE_BASIC)
				{
					ConfigFile configFile;
					if(modeCombo.getSelectedIndex() == MODE_ADVANCED)
					{
						configFile = advancedQueryResult;
					}
					else // MODE_FULL
					{
						configFile = secondQueryResult;
					}
						
					String text = doFiltering(configFile.getSections());			
					resultPane.setText(text);
					
					exportButton.setEnabled(true);
					
					if(!cancelRequested.get())
					{
						applyButton.setEnabled(false);
						resetButton(applyButton);
			// Combo boxes are not dynamically updated within a query.
			// The update is delayed until the query is complete
						StringComparator comparator = new StringComparator();
						Collections.sort(userNames, comparator);
						updateComboBox(userCombo, userNames);
						Collections.sort(hostNames, comparator);
						updateComboBox(hostCombo, hostNames);
						// Only on the first run after a server change: the host from system
						// property STRINGS[94] is preselected if it was seen; otherwise
						// STRINGS[95] is selected when STRINGS[93] was seen.
						if(selectionChanged)
						{
							String propertyValue = System.getProperty(STRINGS[94]);
							if(hostNames.contains(propertyValue))
							{
								hostCombo.setSelectedItem(propertyValue);
							}
							else if(hostNames.contains(STRINGS[93]))
							{
								hostCombo.setSelectedItem(STRINGS[95]);							
							}
							selectionChanged = false;
						}
						Collections.sort(versionNames, comparator);
						updateComboBox(versionCombo, versionNames);
						Collections.sort(userHostNames, comparator);
						updateComboBox(userHostCombo, userHostNames);
					}
				}
				// The feature combo is merged in every mode, including basic, whenever the run was
				// not cancelled.
				updateComboBox(featureCombo, featureNames);
			}
			else
			{
				resultPane.setText(errorText);
				clearData();
				enableAdvancedFiltering(false);
			}
	  	}
      	catch(Exception eexception)
    	{
           eexception.printStackTrace();
    	}
	    finally
	    {
			if(null != waitDlg)
			{
				waitDlg.dispose();
				waitDlg.freeResources();
			}
   		}
	}

	/**
	 * Orders names without regard to case; for example, bob sorts before Carl, whereas
	 * String.compareTo puts Carl first because uppercase letters have lower codes.
	 */
	class StringComparator implements Comparator<String>
	{
	  @Override
	  public int compare(String o1, String o2) 
	  {
	  	return o1.compareToIgnoreCase(o2);
	  }
	}

	/**
	 * Walks the parsed objects and builds the display text. Sections are kept when the feature
	 * filter is empty or equals the section name ignoring case, and groups are kept the same way
	 * by the user filter. An option line is kept only when every non-empty host, version and
	 * user/host filter appears in it as a space-delimited token, ignoring case. Objects that are
	 * not sections are appended by toString.
	 */
	private String doFiltering(ArrayList fileObjects)
	{
		String returnString = "";
		String configAttribute = "";

		String featureFilter = (String)featureCombo.getSelectedItem();
		String userFilter = (String)userCombo.getSelectedItem();
		String hostFilter = (String)hostCombo.getSelectedItem();
		String versionFilter = (String)versionCombo.getSelectedItem();
		String userHostFilter = (String)userHostCombo.getSelectedItem();
		// Set when a host, version or user/host filter is present; groups without options then
		// emit no header, because they cannot match a line filter.
		Boolean anyfilter = false;
		
		if(!hostFilter.isEmpty() ||
			!versionFilter.isEmpty() ||
			!userHostFilter.isEmpty())
		{
			anyfilter = true;
		}

		// The placeholder entry means no user/host filter. Any other value has its first two
		// tokens swapped back, undoing the reversal made when the entry was built in
		// parseAdvancedQueryOutput, so it matches the order on the output lines.
		if(userHostFilter.compareTo(noSelectionText) == 0)
		{
			userHostFilter = "";
		}
		else if(null != userHostFilter && !userHostFilter.isEmpty())
		{
			String userHostText = userHostFilter;
			if(userHostFilter.startsWith(""))
			{
				userHostText = userHostFilter.substring(1);
			}
			String[] parsedLine = userHostText.trim().split(" ");

			if(parsedLine.length> 1)
			{
				String userHost = "";
				userHost += parsedLine[1] + " " + parsedLine[0];
				userHostFilter = userHost;
			}
		}

		if(null != fileObjects)
		{
			Object  nextObject;
			for (Iterator iterator = fileObjects.iterator(); iterator.hasNext();) 
			{
				nextObject = iterator.next();
			    if(nextObject.getClass().equals(ConfigSection.class))
				{
					if(!featureFilter.isEmpty() && 
						!((ConfigSection)nextObject).getName().equalsIgnoreCase(featureFilter))
					{
						continue;
					}
					returnString += ((ConfigSection)nextObject).getValue() + STRINGS[102] + ConfigFile.appendSuffix;
					ArrayList groups = ((ConfigSection)nextObject).getGroups();
					String section = "";
					String group = "";
					if(null != groups)
					{
						// The cancel flag is checked once per section and once per option; on a
						// cancel the partial text is discarded and cancelledText is returned.
						if(cancelRequested.get())
						{
							return cancelledText;
						}
						for (Iterator iterate = groups.iterator(); iterate.hasNext();) 
						{
							group = "";
							ConfigGroup configGroup = (com.raltetor.ConfigGroup)iterate.next();
							if(!userFilter.isEmpty() && 
								!configGroup.getName().equalsIgnoreCase(userFilter))
							{
								continue;
							}
							ArrayList options = configGroup.getOptions();
							if(null != options && !options.isEmpty())
							{
								for (Iterator it = options.iterator(); it.hasNext();) 
								{
									ConfigOption configOption = (com.raltetor.ConfigOption)it.next();
									if(null == configOption.getName())
									{
										continue;
									}
									String line = "";

									ArrayList configLines = configOption.getLines();
									if(null != configLines)
									{
										if(cancelRequested.get())
										{
											return cancelledText;
										}
										for (Iterator itr = configLines.iterator(); itr.hasNext();) 
										{
											String text = (String)itr.next();
																		
											if(hostFilter.isEmpty() && versionFilter.isEmpty() &&
												userHostFilter.isEmpty())
											{
													line += text;
													continue;
											}
											// Every branch below keeps a line only when all set
											// filters match; for example, with host h1 and version
											// v2 set, a line containing " h1 " and " v9 " is
											// dropped because the version token is missing.
											if(!hostFilter.isEmpty() && !versionFilter.isEmpty() &&
												!userHostFilter.isEmpty())
											{
												if(text.toLowerCase().contains(
													" " + hostFilter.toLowerCase() + " ") &&
													text.toLowerCase().contains(
													" " + versionFilter.toLowerCase() + " ") &&
													text.toLowerCase().contains(
													" " + userHostFilter.toLowerCase() + " "))
												{
													line += text;
												}
												continue;
											}
											if(!hostFilter.isEmpty())
											{
												if(text.toLowerCase().contains(
													" " + hostFilter.toLowerCase() + " "))
												{
													if(versionFilter.isEmpty() && userHostFilter.isEmpty())
													{
														line += text;
														continue;
													}
													if(!versionFilter.isEmpty() && 
														text.toLowerCase().contains(
															" " + versionFilter.toLowerCase() + " "))
													{ 
														line += text;
														continue;
													}
													if(!userHostFilter.isEmpty() && 
														text.toLowerCase().contains(
															" " + userHostFilter.toLowerCase() + " "))
													{ 
														line += text;
														continue;
													}
												}
												continue;
											}
											if(!versionFilter.isEmpty())
											{
												if(text.toLowerCase().contains(
													" " + versionFilter.toLowerCase() + " "))
												{
													if(hostFilter.isEmpty() && userHostFilter.isEmpty())
													{
														line += text;
														continue;
													}
													if(!userHostFilter.isEmpty() && 
														text.toLowerCase().contains(
															" " + userHostFilter.toLowerCase() + " "))
													{ 
														line += text;
														continue;
													}
												}
												continue;
											}
											if(!userHostFilter.isEmpty())
											{
												if(text.toLowerCase().contains(
													" " + userHostFilter.toLowerCase() + " "))
												{ 
													if(hostFilter.isEmpty() && versionFilter.isEmpty())
													{
														line += text;
														continue;
													}
												}
												
											}
																						
										}
										// The group header is emitted once, before the first
										// option that kept lines. group then grows with each
										// option's name, value, suffix and kept lines, and the
										// accumulated text is added to the section after all
										// options are checked.
										if(!line.isEmpty())
										{
								
											if(group.isEmpty())
											{
												group = ConfigFile.appendSuffix + configGroup.getValue();
											}
								
											configAttribute = group;

											configAttribute += configOption.getName();
																						
											if(null != configOption.getValue())
											{
												configAttribute += configOption.getValue();
											}
											configAttribute += configOption.getSuffix();

											group = configAttribute + line;
										}
									}															
								}
							}
							else if(!anyfilter)
							{
								section += ConfigFile.appendSuffix + configGroup.getValue();
							}
							section += group;
						}
					}

					returnString += section;
				}
				else
				{
					returnString += nextObject.toString();
				}
			}
		}
		return returnString;
	}

    /**
     * Blanks the text of all five filter combos; the results pane is unchanged until Apply
     * re-filters.
     */
    private void clearButtonClicked() 
    {
		featureCombo.setSelectedItem("");
		userCombo.setSelectedItem("");
		hostCombo.setSelectedItem("");
		versionCombo.setSelectedItem("");
		userHostCombo.setSelectedItem("");
	}

	/**
	 * Re-filters the cached result without running the command. ADVANCED reads advancedQueryResult
	 * and every other mode reads secondQueryResult. When that cache is null, as after clearData, a
	 * full query runs instead.
	 */
	private void applyButtonClicked()
	{
		ConfigFile configFile;
		if(modeCombo.getSelectedIndex() == MODE_ADVANCED)
		{
			configFile = advancedQueryResult;
		}
		else
		{
			configFile = secondQueryResult;
		}
		if(null != configFile)
		{
			FloatingPleaseWaitDlg waitDlg = 
				new FloatingPleaseWaitDlg(Messages.getString(STRINGS[19]));
			SwingUtilities.invokeLater(
				new Runnable() 
				{
					public void run() 
					{
	            		waitDlg.setVisible(true);
	            		// the dialog's cancel button returns 6
	            		if(6 == waitDlg.getButtonReturn())
	            		{
	            			cancelRequested.set(true);
	            			waitDlg.freeResources();
	            		}
					}
				});
	
			// The flag was cleared before applyTask was posted, so only a cancel from this
			// dialog's button can be seen here.
			if(!cancelRequested.get())
			{
			    try
			    {
			    	String text = doFiltering(configFile.getSections());
					resultPane.setText(text);
					exportButton.setEnabled(true);
				}
		      	catch(Exception eexception)
		    	{
		           eexception.printStackTrace();
		    	}
			    finally
			    {
					if(null != waitDlg)
					{
						waitDlg.dispose();
						waitDlg.freeResources();
					}
		   		}

				applyButton.setEnabled(false);
				resetButton(applyButton);
			}
			else
			{
				resultPane.setText(cancelledText);
			}
		}
		else
		{
			runQueryButtonClicked();
		}

	}

	/**
	 * Offers a save dialog preset with one extension, a suggested name and the install directory,
	 * and writes the pane's current text only when the user approves. The chooser's resources are
	 * freed in either case.
	 */
	private void exportButtonClicked()
	{
		CPSaveFileChooser chooser = new CPSaveFileChooser();
		if(chooser != null)
		{
			chooser.setFileDescription(STRINGS[15]);
			ArrayList extensions = new ArrayList();
			extensions.add(STRINGS[13]);
			chooser.setExtensions(extensions);
			chooser.setSuggestedFileName(STRINGS[14]);
			chooser.enforceExtension(STRINGS[16]);
			String currentDir = Install.getInstallDir();
			File parentDirFile = new File(currentDir); 
			chooser.setCurrentDirectory(parentDirFile);	
            if(chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				chooser.saveFile(chooser.getSelectedFile(), resultPane.getText(), true, true);
			}
			if(null != extensions)
			{
				extensions.clear();
				extensions = null;
			}
			chooser.freeResources();
			chooser = null;
		}
	}

	/**
	 * Leaving this screen is never blocked.
	 */
	@Override
	public boolean isValidExitState()
	{
		return true;	
	}

	@Override
	public String getScreenTitle()
	{
		return screenTitle;
	}

	@Override
	public String getQALocator()
	{
		return qaLocator;
	}

	/**
	 * Removes only the message listeners; the combos and cached results stay with the instance.
	 */
	@Override
	public void freeResources()
	{
		removeAllMsgListeners();
	}

	/**
	 * Editable combo used for every filter. Enter is consumed in keyPressed, so the editor's Enter
	 * key binding does not run. Each typed key enables Apply and Clear; the buttons are looked up
	 * when the key arrives, so setSelection must have created them before the user types.
	 */
	public class AdvancedFilteringCombos extends JComboBox
	{
		private AdvancedFilteringCombos(Object[] objectArray)
		{
			super(objectArray);
			setOpaque(false);
			setEditable(true);
			setBackground(Color.white);
			getEditor().getEditorComponent().addKeyListener(new KeyListener()
			{
				// consume the ENTER key
				public void keyPressed(KeyEvent keyEvent)
				{
					if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
					{
						keyEvent.consume();
					}
				}

				public void keyReleased(KeyEvent keyEvent)
				{
				}

				public void keyTyped(KeyEvent keyEvent) 
				{
					applyButton.setEnabled(true);
					clearButton.setEnabled(true);
				}
			});
		}
	}

	/**
	 * Wrapper that CPMessageBroker runs for the Run button; it must be an instance field because
	 * runQueryButtonClicked uses this screen's state.
	 */
	private final InstallGUI.BusyUIRunnable runQueryTask = new InstallGUI.BusyUIRunnable()
	{
		@Override
		protected void codeBlock()
		{
        	runQueryButtonClicked();
		}
	};

	private final InstallGUI.BusyUIRunnable applyTask = new InstallGUI.BusyUIRunnable()
	{
		@Override
		protected void codeBlock()
		{
        	applyButtonClicked();
		}
	};

	/**
	 * Modal wait dialog centered on the application frame, with a message, an indeterminate
	 * progress bar and one button. The button sets buttonReturn to 6 before disposing, so callers
	 * compare getButtonReturn with 6 after setVisible returns; a dialog closed by dispose alone
	 * keeps -1.
	 */
	public static class FloatingPleaseWaitDlg extends JDialog
	{
		private int buttonReturn = -1;
		private CPPushButton dismissButton = null;
		private InstructArea instructArea = null;
		private static final String[] DIALOG_STRINGS =
		{
			decode("", 84, 33, 114, 58, 103), decode("", 84, 33, 114, 58, 103), decode("", 84, 33, 114, 58, 103),
			decode("", 84, 33, 114, 58, 103), decode("", 84, 33, 114, 58, 103), decode("", 84, 33, 114, 58, 103),
			decode("", 84, 33, 114, 58, 103), decode("", 84, 33, 114, 58, 103), decode("", 84, 33, 114, 58, 103)
		};

		public FloatingPleaseWaitDlg(String text)
		{
			super(InstallGUI.getApp(),
				Messages.getString(DIALOG_STRINGS[7]),
				true);
			getContentPane().setLayout(new BorderLayout());
			setResizable(false);

			// Replaces the shared static listener with a new one that clears
			// InstallGUI.windowActive whenever the app frame is deactivated; freeResources removes
			// it again.
			dialogWindowListener = new WindowAdapter()
			{
				@Override
				public void windowDeactivated(WindowEvent event)
				{
	                InstallGUI.windowActive = false;
				}
			};

		   	InstallGUI.getApp().addWindowListener(dialogWindowListener);

			instructArea = new InstructArea(Messages.getString(DIALOG_STRINGS[6]), null, false, false);
			getContentPane().add(instructArea, DIALOG_STRINGS[5]);
			getContentPane().add(buildDlg(text), DIALOG_STRINGS[8]);
		    pack();
		    
	        Rectangle appRect = InstallGUI.getApp().getBounds();
	        Point location = new Point();

	        // Centers on the app frame and clamps to the screen edge. For example, a frame at x
	        // 100 and width 800 with a 500-wide dialog gives 100 + (400 - 250) = 250; a frame at x
	        // -50 and width 300 gives -150, which is clamped to 0.
	        location.x = appRect.x + (appRect.width  / 2 - getSize().width  / 2);
	        if(location.x < 0){ location.x = 0; }
	        
	        location.y = appRect.y + (appRect.height / 2 - getSize().height / 2);
	        if(location.y < 0){ location.y = 0; }        
	        
	        setLocation(location);
			// Focus goes to the dismiss button so the keyboard acts on it as soon as the dialog
			// appears.
			dismissButton.requestFocus();
		}

		private JPanel buildDlg(String text)
		{
			JPanel itsGuts = new JPanel(new BorderLayout());
			itsGuts.setBackground(Color.white);
			itsGuts.setOpaque(true);
			itsGuts.setBorder(new EmptyBorder(20,20,10,20));

			JPanel itsTextPanel = new JPanel(new BorderLayout());
			itsTextPanel.setBackground(Color.white);
			itsTextPanel.setOpaque(true);
			itsTextPanel.setBorder(new EmptyBorder(10,50,20,50));

			JPanel itsButtonPanel = new JPanel();
			itsButtonPanel.setBackground(Color.white);
			itsButtonPanel.setOpaque(true);
			
			JButton button = new CPPushButton(DIALOG_STRINGS[0],
				new AbstractAction()
			{
				public void actionPerformed(ActionEvent actionEvent)
				{
					((CPPushButton)actionEvent.getSource()).getModel().setRollover(false);
					buttonReturn = 6;
					dispose();
				}
			});
			itsButtonPanel.add( button);
			dismissButton = (CPPushButton)button;
			
			JLabel itsLabel = new JLabel(text);
			itsLabel.setFont(new Font(Install.fontFamily, Font.BOLD, Install.scaledSize(14)));
			itsTextPanel.add( itsLabel, DIALOG_STRINGS[2]);

			JProgressBar itsProgressBar = new JProgressBar();
			itsProgressBar.setIndeterminate( true);
			itsProgressBar.setPreferredSize( new Dimension( 400, 20));
			itsTextPanel.add( itsProgressBar);
			
			JPanel itsButtonBar = new JPanel(new BorderLayout());
			itsButtonBar.setBackground(Color.white);
			itsButtonBar.setOpaque(true);
			itsButtonBar.add( itsButtonPanel, DIALOG_STRINGS[3]);

			itsGuts.add( itsTextPanel, DIALOG_STRINGS[1]);
			itsGuts.add( itsButtonBar, DIALOG_STRINGS[4]);
			return itsGuts;
		}

		public int getButtonReturn()
		{
			return buttonReturn;
		}

		public void freeResources()
		{
			// Detaches the listener currently held in the static field; it must be called after
			// the dialog is done, or the app frame keeps the listener.
			InstallGUI.getApp().removeWindowListener(dialogWindowListener);
			removeAll();
		}
	}
}
