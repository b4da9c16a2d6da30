package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.ControlPanelState;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.Session;
import com.raltetor.install.controlpanel.engine.SourceLocation;
import com.raltetor.install.controlpanel.messaging.CPHelpButtonMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.ENGLoadReleaseContentMsg;
import com.raltetor.install.controlpanel.messaging.ENGLoadReleasesMsg;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.zip.ZipFile;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import sun.awt.shell.ShellFolder;

public class CPSourceBrowserChooser extends JDialog implements PropertyChangeListener,
		ActionListener, ItemListener, FindProgressCallback, PopupMenuListener {
	private static final String[] textKeys = decodeStrings(new String[] {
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
			"", "", "", "", "", "", "", ""
	}, 7, 60, 95, 84, 32);

	// Decodes string constants by XOR-ing each character with a five-value key.
	private static String[] decodeStrings(String[] encoded, int... key) {
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int i = 0;
			if (chars.length > 0) do {
				chars[i] = (char) (chars[i] ^ key[i % 5]);
				i++;
			} while (i < chars.length);
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}

	public static void createChooser(String s) {
		instance = new CPSourceBrowserChooser(InstallGUI.getApp());
		instance.setStartSource(new File(s));
		instance.dirChooser.addPropertyChangeListener(instance);
		instance.removeChooserComponents(instance.dirChooser.getComponents());
		instance.addWindowListener(
			new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					instance.doStop();
				}
			}
		);
	}

	public static synchronized void showChooser() {
		instance.searchCurrentDir(instance.dirChooser.getCurrentDirectory());
		instance.setVisible(true);
	}

	public void setStartSource(File source) {
		startFile = source;
		FindFilter f = new SourceFileFilter();
		boolean ok = false;
		try {
			ok = f.accept(source, null);
		} catch (InterruptedException e) {		}
		if (ok) {
			dirChooser.setCurrentDirectory(source.getParentFile());
			dirChooser.OpenDirectory(source, false);
		} else {
			dirChooser.setCurrentDirectory(source);
			if (source.isDirectory()) dirChooser.OpenDirectory(source, true);
			else dirChooser.OpenDirectory(source, false);
		}
	}

	private JFileChooser fileChooser = null;
	private TreeDirChooser dirChooser = null;
	private ValidSources validSources = null;
	private CPPushButton findButton = null;
	private CPPushButton stopButton = null;
	private CPPushButton selectButton = null;
	private JLabel countLabel = null;
	private JLabel progressLabel = null;
	private JLabel pathLabel = null;
	private JLabel selectedPathLabel = null;
	private JEditorPane infoPane = null;
	private JSplitPane topSplitPane = null;
	private JSplitPane mainSplitPane = null;
	public static File selectedFile = null; 
	private static CPSourceBrowserChooser instance = null;
	private File startFile = null;
	boolean popupCanceled = false;
	int popupWidth = 0;
	private boolean versionWarned = false;

	private static int minWidth = 640;
	private static int minHeight = 450;
	private boolean stopRequested = false;
	private boolean recursive = false;
	private Thread searchThread = null;

	private int scannedCount = 0;
	private int matchCount = 0;
	private int maxResults = 500;
	private String defaultInfoText = textKeys[19] + Messages.getString(textKeys[64])+textKeys[36];
	private String validSourcesHelpText = textKeys[72] + Messages.getString(textKeys[26])
	+textKeys[42] + Messages.getString(textKeys[32])
	+textKeys[12];
	private String initialProgressText = textKeys[63] + Messages.getString(textKeys[17]);
	private void resized() {
		int h = getHeight();
		int w = getWidth();

		boolean repack = false;
		if (w < minWidth) {
			w = minWidth;
			repack = true;
		}
		if (h < minHeight) {
			h = minHeight;
			repack = true;
		}

		if (repack) {
			setSize(w, h);
			// Set desired dimension of each component explicitly.
			topSplitPane.resetToPreferredSizes();
			mainSplitPane.resetToPreferredSizes();
			// set the divider locations explicitly
			topSplitPane.setDividerLocation(100);
			mainSplitPane.setDividerLocation(200);
		}

		// resize header column widths when the chooser is resized
		int tableWidth = validSources.tableScroller.getViewport().getWidth();
		int defaultWidth = validSources.table.getColumnModel().getColumn(0).getWidth(); 
		validSources.table.getColumnModel().getColumn(1).setPreferredWidth(tableWidth-defaultWidth);
		validSources.header.getColumnModel().getColumn(0).setWidth(defaultWidth);
		validSources.header.getColumnModel().getColumn(1).setWidth(tableWidth-defaultWidth);
	}


	private CPSourceBrowserChooser(Frame owner) {
		super(owner, Messages.getString(textKeys[15]), true);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				resized();
			}
		});

		// configure the directory chooser
		dirChooser = new TreeDirChooser();
		dirChooser.setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
		
		Component[] dirChoosercomponents = dirChooser.getComponents();
		for(int i=0;i<dirChoosercomponents.length;i++) {
					dirChoosercomponents[i].setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
				}
				
		dirChooser.tree.setToolTipText(Messages.getString(textKeys[23]));

		// build the panel around the directory chooser
		JPanel top = new JPanel(new BorderLayout());
		top.setBackground(Color.white);
		top.add(dirChooser, textKeys[57]);

		JLabel l = new JLabel(textKeys[39] + Messages.getString(textKeys[70]));
		l.setOpaque(false);
		l.setBorder(new EmptyBorder(5,10,5,0));

		JPanel p1 = new JPanel(new BorderLayout());
		p1.add(l, textKeys[59]);
		p1.add(top, textKeys[51]);

		// construct the search results panel
		validSources = new ValidSources();
		validSources.setDoubleBuffered(true);
		validSources.table.setToolTipText(Messages.getString(textKeys[43]));
		validSources.table.setCursor(Cursor.getDefaultCursor());

		// create the labels for the progress panel
		progressLabel = new JLabel("");
		progressLabel.setToolTipText(Messages.getString(textKeys[41]));

		countLabel = new JLabel("");
		countLabel.setToolTipText(Messages.getString(textKeys[21]));
		Font font = countLabel.getFont();
		countLabel.setFont(new Font(font.getFontName(), 0, font.getSize()));

		pathLabel = new JLabel("");
		pathLabel.setToolTipText(Messages.getString(textKeys[40]));
		font = pathLabel.getFont();
		pathLabel.setFont(new Font(font.getFontName(), 0, font.getSize()));

		// build the panel that displays progress information
		JPanel p3 = new JPanel(new BorderLayout());
		p3.setBackground(Color.white);
		p3.setBorder(new EmptyBorder(10,10,15,10));
		p3.add(new JLabel(" "), textKeys[35]);
		JPanel progressPanel = new JPanel(new BorderLayout());
		progressPanel.setBackground(Color.white);
		progressPanel.add(progressLabel, textKeys[50]);
		progressPanel.add(countLabel, textKeys[65]);
		p3.add(progressPanel, textKeys[30]);
		p3.add(pathLabel, textKeys[34]);

		// Configure the find button
		findButton = new CPPushButton(textKeys[53]);
		findButton.setOpaque(false);
		findButton.setMnemonic('F');
		findButton.setActionCommand(textKeys[48]);
		findButton.addActionListener(this);
		findButton.setToolTipText(Messages.getString(textKeys[27]));
		findButton.setEnabled(true);

		// Configure the stop button
		stopButton = new CPPushButton(textKeys[31]);
		stopButton.setMnemonic('T');
		stopButton.setActionCommand(textKeys[29]);
		stopButton.addActionListener(this);
		stopButton.setToolTipText(Messages.getString(textKeys[58]));
		stopButton.setCursor(Cursor.getDefaultCursor());
		stopButton.setEnabled(false);

		// add both the find and stop button to the button panel
		final JPanel buttonPanel = new JPanel(new FlowLayout());
				buttonPanel.setBackground(Color.white);
		buttonPanel.add(findButton);
		buttonPanel.add(stopButton);

		// build the panel that houses the find buttons
		JPanel getFilesPanel = new JPanel(new BorderLayout());
		getFilesPanel.setBorder(new EmptyBorder(0,0,10,0));
		getFilesPanel.setBackground(Color.white);
		getFilesPanel.add(buttonPanel, textKeys[18]);

		// configure the panel that displays the search results
		JPanel searchResultsPanel = new JPanel(new BorderLayout());
		searchResultsPanel.add(validSources, textKeys[60]);

		searchResultsPanel.setMinimumSize(new Dimension(200, 150));
		searchResultsPanel.add(p3, textKeys[9]);

		// build the main find panel
		top.add(getFilesPanel, textKeys[52]);
		// Set up the top split pane
		topSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, p1, searchResultsPanel);
		topSplitPane.setDividerLocation(375);
		topSplitPane.setPreferredSize(new Dimension(650, 300));
		searchResultsPanel.addComponentListener(
			new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					resized();
				}
			}
		);
		dirChooser.setMinimumSize(new Dimension(200, 150));
		/* Bottom portion of our window */
		// Add the select button
		selectButton = new CPPushButton(textKeys[33]);
		selectButton.setMnemonic('S');
		selectButton.setActionCommand(textKeys[67]);
		selectButton.addActionListener(this);
		selectButton.setToolTipText(Messages.getString(textKeys[49]));
		selectButton.setCursor(Cursor.getDefaultCursor());
		selectButton.setEnabled(false);

		// Create the cancel button
		CPPushButton cancelBtn = new CPPushButton(textKeys[55]);
		cancelBtn.setMnemonic('C');
		cancelBtn.setActionCommand(textKeys[28]);
		cancelBtn.addActionListener(this);
		cancelBtn.setToolTipText(Messages.getString(textKeys[37]));
		cancelBtn.setCursor(Cursor.getDefaultCursor());

		// Create the help button
		CPPushButton helpBtn = new CPPushButton(textKeys[45]);
		helpBtn.setMnemonic('H');
		helpBtn.setActionCommand(textKeys[10]);
		helpBtn.addActionListener(this);
		helpBtn.setToolTipText(Messages.getString(textKeys[46]));
		helpBtn.setCursor(Cursor.getDefaultCursor());

		// Create the panel for all buttons under the progress panel
		final JPanel bottomBtnPanel = new JPanel(new FlowLayout());
		bottomBtnPanel.setBackground(Color.white);
		bottomBtnPanel.add(selectButton);
		bottomBtnPanel.add(cancelBtn);
		bottomBtnPanel.add(helpBtn);

		// Create a panel to hold the button panel
		final JPanel btnPanel = new JPanel(new BorderLayout());
		btnPanel.setBackground(Color.white);
		btnPanel.add(bottomBtnPanel, textKeys[54]);

		// Setup a panel to contain the bottom buttons
		final JPanel bottomPanel = new JPanel(new BorderLayout());
		bottomPanel.setBorder(new EmptyBorder(10,0,0,0));
		bottomPanel.setBackground(Color.white);
		bottomPanel.add(btnPanel, textKeys[24]);

		// Set up the Browse Local Button
		CPPushButton browseLocalBtn = new CPPushButton(textKeys[66]);
		browseLocalBtn.setMnemonic('B');
		browseLocalBtn.setActionCommand(textKeys[47]);
		browseLocalBtn.addActionListener(this);
		browseLocalBtn.setToolTipText(Messages.getString(textKeys[22]));
		browseLocalBtn.setCursor(Cursor.getDefaultCursor());

		// Add the button panel to the bottom panel
		final JPanel lowerBtnPanel = new JPanel(new FlowLayout());
		lowerBtnPanel.setBackground(Color.white);
		lowerBtnPanel.add(browseLocalBtn);
		bottomPanel.add(lowerBtnPanel, textKeys[62]);

		// setup the layout for edit panel stuff
		JPanel editPanel = new JPanel(new BorderLayout());
		editPanel.setBackground(Color.white);
		editPanel.setBorder(new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED),
				new EmptyBorder(0, 0, 10, 0)));
		editPanel.add(bottomPanel, textKeys[68]);

		// place the selected file/directory label
		selectedPathLabel = new JLabel(Messages.getString(textKeys[69]));
		selectedPathLabel.setOpaque(true);
		selectedPathLabel.setBackground(Color.white);
		selectedPathLabel.setBorder(new CompoundBorder(
				new EtchedBorder(EtchedBorder.LOWERED), new EmptyBorder(10,10,10,0)));
		editPanel.add(selectedPathLabel, textKeys[16]);

		// Construct more html help and set the text
		infoPane = new JEditorPane();
		infoPane.setContentType(textKeys[38]);
		infoPane.setOpaque(true);
		infoPane.setEditable(false);
		infoPane.setText(defaultInfoText);
		infoPane.setToolTipText(Messages.getString(textKeys[44]));
		infoPane.setBackground(InstallGUI.backgroundColor);
		infoPane.setMargin(new Insets(10,10,10,10));
		infoPane.setCaretPosition(0);
		infoPane.setCursor(null);
		
		final JScrollPane jsp = new JScrollPane(infoPane);
		jsp.setFocusable(false);
		jsp.getHorizontalScrollBar().setFocusable(false);
		jsp.getVerticalScrollBar().setFocusable(false);
		jsp.getHorizontalScrollBar().setName(new String(textKeys[11]));
		jsp.getVerticalScrollBar().setName(new String(textKeys[71]));
		jsp.getViewport().setOpaque(false);
		jsp.setOpaque(false);
		
		// place the HTML help panel on the dialog box
		JLabel lblHTMLHelp = new JLabel(Messages.getString(textKeys[56]));
		lblHTMLHelp.setBorder(new EmptyBorder(5,10,5,0));

		JPanel htmlHelpContainer = new JPanel(new BorderLayout());
		htmlHelpContainer.setOpaque(false);
		htmlHelpContainer.setBackground(Color.white);
		htmlHelpContainer.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		htmlHelpContainer.add(lblHTMLHelp, textKeys[20]);
		htmlHelpContainer.add(jsp, textKeys[61]);

		// lay out the main find panel
		mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topSplitPane, htmlHelpContainer);
		mainSplitPane.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		mainSplitPane.setDividerLocation(300);
		mainSplitPane.setPreferredSize(new Dimension(750, 485));
		mainSplitPane.setOneTouchExpandable(true);


		// add the components to the dialog
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED),
				new EmptyBorder(4, 4, 4, 4)));
		mainPanel.add(mainSplitPane, textKeys[25]);
		mainPanel.add(editPanel, textKeys[13]);
		int i = 50;
		Rectangle bounds = InstallGUI.getApp().getBounds();
		getContentPane().add(mainPanel, textKeys[14]);
		setPreferredSize(new Dimension(bounds.width - i, bounds.height - i));
		pack();

		// position this dialog over the application
		Point p = new Point();
		p.x = bounds.x + (bounds.width / 2 - this.getSize().width / 2);
		if (p.x < 0)
			p.x = 0;
		p.y = bounds.y + (bounds.height / 2 - this.getSize().height / 2);
		if (p.y < 0)
			p.y = 0;
		this.setLocation(p);
	}

	private void removeChooserComponents(Component[] cmps) {
		for (int i = 0; i < cmps.length; i++) {
			if (cmps[i] instanceof JPanel) {
				JPanel jp = (JPanel) cmps[i];
				if (jp.getLayout() instanceof BoxLayout) {
					Container c = (Container) cmps[i];
					if (c.getComponentCount() < 4)
						cmps[i].setVisible(false);
				}
			}
			if (cmps[i] instanceof JComboBox) {
				JComboBox cb = (JComboBox)cmps[i];
				cb.addPopupMenuListener(this);
			}
			if (cmps[i] instanceof Container) {
				removeChooserComponents(((Container) cmps[i]).getComponents());
			}
		}
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		popupCanceled = false;
		popupWidth = 0;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		JComboBox cb = (JComboBox)e.getSource();

		// Get desired width
		if (popupWidth == 0) popupWidth = cb.getWidth();

		// Set a large width
		cb.setSize(450,cb.getHeight());

		// If not yet cancelled, cancel so the popup is shown again at the large width
		if (!popupCanceled) cb.firePopupMenuCanceled();

		// reset variables
		popupCanceled = false;
		cb.setSize(popupWidth,cb.getHeight());
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		JComboBox cb = (JComboBox)e.getSource();
		popupCanceled = true;
		cb.showPopup();
	}

	public void actionPerformed(ActionEvent evt) {
		if (evt.getActionCommand().equals(textKeys[6])) { // stop the search
			doStop();
		}
		else if (evt.getActionCommand().equals(textKeys[3])) { // search recursively
			recursive = true;
			startSearch();
		}
		else if (evt.getActionCommand().equals(textKeys[7])) { // cancel
			doStop();
			selectedFile = null;
			CPSourceBrowserChooser.this.setVisible(false);
		}
		else if (evt.getActionCommand().equals(textKeys[2])) { // select
			doSelect();
		}
		else if (evt.getActionCommand().equals(textKeys[1])) { // help
			CPHelpButtonMsg helpmsg = new CPHelpButtonMsg(textKeys[5], false);
			CPMessageBroker.sendMessage(helpmsg);
		}

		else if (evt.getActionCommand().equals(textKeys[4])) { // browse with the file chooser
			CPSourceBrowserChooser.this.setVisible(false);
			basicButtonClicked();
		}
		else if (evt.getActionCommand().equals(textKeys[0])) { // reopen the browser at the file chooser's location
			String currentString = System.getProperty(textKeys[8]);
			if (fileChooser != null) {
				File currentFile = fileChooser.getSelectedFile();
				File currentDirectory = fileChooser.getCurrentDirectory();
				if (null != currentFile) currentString = currentFile.getPath();
				else if (null != currentDirectory) currentString = currentDirectory.getPath();
				fileChooser.cancelSelection();
				fileChooser = null;
			}
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			CPSourceBrowserChooser.createChooser(currentString);
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			CPSourceBrowserChooser.showChooser();
		}
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			findButton.setEnabled(true);
			doStop();
			return;
		}
		restart(dirChooser.getCurrentDirectory());
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		if (textKeys[107].equals(prop)) {
			if (dirChooser == null) {
				return;
			}
			File currDir = dirChooser.getCurrentDirectory();
			File selFile = dirChooser.getSelectedCanonicalFile();
			if (currDir != null &&
					selFile != null &&
					(Install.equalsForPlatform(currDir.getPath(),selFile.getPath()))) {
				// the comparison result is not used
			}
			if(!isRunning())
				clearValidSrcPanelInEDT();
			restart(currDir);
			return;
		}
		if (textKeys[108].equals(prop)) {
			if (dirChooser == null) return;
			File selFile = dirChooser.getSelectedCanonicalFile();
			if (selFile != null) {
				validSources.setSelected(selFile);
			}
		}
	}

	private synchronized void restart(File d) {
		doStop();
		try {
			while (isRunning()) {
				Thread.sleep(500);
						}
			searchCurrentDir(d);
		} catch (InterruptedException ex) {
		}
	}

	private void searchCurrentDir(File currDir) {
		recursive = false;
		startSearch();
	}

	private void startSearch() {
		findButton.setEnabled(false);
		stopButton.setEnabled(true);
		start();
	}

	private synchronized void start() {
		stopRequested = false;
		if (searchThread == null) {
			searchThread = new Thread(searchTask);
			searchThread.setName(textKeys[117]);
				}
		if (searchThread != null) 
			searchThread.start();
		}

	public boolean isRunning() {
		if (searchThread == null) return false;
		return searchThread.isAlive();
	}

	private synchronized void doStop() {
		stopRequested = true;
	}

	private void doSelect() {
		doStop();
		selectedFile = dirChooser.getSelectedFile();
		this.setVisible(false);
	}

	private final Runnable searchTask = new Runnable() {
		private static final String[] textKeys = decodeStrings(new String[] { "", "" },
				94, 25, 35, 59, 33);

		@Override
		public void run() {
			try {
				clearValidSrcPanelInEDT();
				File currentDirectory = dirChooser.getCurrentDirectory();

				if (!(currentDirectory instanceof ShellFolder) || recursive) {
					FindFilter f = new SourceFileFilter();

					// Also check top-level
					scannedCount++;
					if (f.accept(currentDirectory, null)) {
						matchCount++;
						if (validSources != null)
							appendValidSrcPanelInEDT(currentDirectory);
					}
					findFiles(currentDirectory, f);
					updateProgressTextInEDT(textKeys[1]
							+ Messages.getString(textKeys[0]), currentDirectory
							.getPath());
				}
			} catch (InterruptedException ex) {
				// buttons are re-enabled in the finally block
			} finally {
				repaintValidSrcScrollerInEDT();
				enableBtnFindInEDT(true);
				recursive = false;
				searchThread = null;
			}
		}
	};

	private void findFiles(File currDir, FindFilter f) throws InterruptedException {
		File[] files = currDir.listFiles();
		if (files == null) {
			return;
		}

		for (int i = 0; i < files.length; i++) {
			try {
				scannedCount++;
				if (f.accept(files[i], this)) {
					matchCount++;
					if (validSources != null)
						appendValidSrcPanelInEDT(files[i]);
				}

				updateProgressTextInEDT(initialProgressText, currDir.getName());
				// check to see if we should interrupt search on stop
				if (stopRequested)
					break;

				// recursively walk the directory structure below us
				Thread.sleep(0);
				if (safeIsDirectory(files[i])
						&& recursive)
					findFiles(files[i], f);

				// Need to stop search if there have been
				// too many matches
				if (maxResults > 0 && matchCount >= maxResults)
					break;
			} catch (InterruptedException e) {
				throw(e);
			}
		}
	}

	// On Windows, entries with the given suffix are never treated as directories.
	private boolean safeIsDirectory(File f) {
		if (Install.isEnabled2()
				&& (f.getName().toUpperCase(Locale.ENGLISH)
						.endsWith(textKeys[109]))) {
			return false;
		}
		return f.isDirectory();
	}

	private void enableBtnFindInEDT(boolean bState) {
		final boolean state = bState;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				findButton.setEnabled(state);
				stopButton.setEnabled(!state);
				setCursor(Cursor.getDefaultCursor());
			}
		});
	}

	private void clearValidSrcPanelInEDT() {
		matchCount = 0;
		scannedCount = 0;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				selectButton.setEnabled(false);
				infoPane.setText(defaultInfoText);
				infoPane.setCaretPosition(0);
				selectedPathLabel
				.setText(dirChooser.getCurrentDirectory().getPath());
				progressLabel.setText(" ");
				countLabel.setText(" ");
				pathLabel.setText(" ");
				validSources.clear();
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
		});
	}

	private void appendValidSrcPanelInEDT(File fFile) {
		final File file = fFile;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				validSources.append(file);
				validSources.redrawTable();
				if (safeIsDirectory(file)) {
					dirChooser.goldenize(file);
				}
			}
		});
	}

	private void repaintValidSrcScrollerInEDT() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				validSources.redrawTable();
				validSources.invalidate();
				validSources.repaint();
				if (instance.startFile != null) {
					if (!validSources.setSelected(instance.startFile)) {
						validSources.highlightFirst();
					}
					instance.startFile = null;
				}
				else if (!validSources.setSelected(dirChooser.getCurrentDirectory())) {
					validSources.highlightFirst();
				}
			}
		});
	}

	private void updateProgressTextInEDT(String msg, String currDir) {
		final String mmsg = msg;
		final String cdir = currDir;
		SwingUtilities.invokeLater(new Runnable() {
			private static final String[] textKeys = decodeStrings(new String[] { "", "", "", "" },
					85, 103, 83, 118, 27);

			@Override
			public void run() {
				if (matchCount > 0 || mmsg.equals(initialProgressText)) {
					// match is found or first line of progress
					progressLabel.setText(mmsg);
					countLabel.setText("" + (matchCount) + ""	+(scannedCount)+textKeys[0]+Messages.getString(textKeys[3])+" ");
					pathLabel.setText(cdir);
				} else {
					progressLabel.setText(Messages.getString(textKeys[2]));
					countLabel.setText(" "+ Messages.getString(textKeys[1])+" ");
					pathLabel.setText((new File(cdir)).getName());
				}
			}
		});
	}

	/**
	 * Tells the filter to stop once a stop has been requested.
	 */
	public boolean reportProgress(FindFilter f, File currDir, long matchCount,
			long scannedCount) {
		return stopRequested;
	}

	private class SourceFileFilter implements FindFilter {
		private static final String[] textKeys = decodeStrings(new String[] { "", "", "", "", "" },
				67, 77, 79, 38, 37);

		public String getDescription() {
			return Messages.getString(textKeys[0]);
		}

		public boolean accept(File file, FindProgressCallback c)
		throws InterruptedException {
			String name = file.getName().toUpperCase(Locale.ENGLISH);
			if (safeIsDirectory(file)) {
				String relDir = file.getAbsolutePath() + File.separatorChar
				+ textKeys[4];
				if ((new File(relDir)).exists()) {
					String relFile = relDir + File.separatorChar
					+ textKeys[2];
					return !(new File(relFile)).exists();
				}
				// otherwise look for a matching file directly inside the directory
				File[] finners = file.listFiles();
				if (finners == null) {
					return false;
				}
				for (int i = 0; i < finners.length; i++) {
					try {
						if (c != null) {
							if (c.reportProgress(this, file, matchCount,
									scannedCount)) {
								// stop searching if search is canceled
								return false;
							}
						}
						Thread.sleep(0);
						if (safeIsDirectory(finners[i])) {
							continue;
						}
						name = finners[i].getName().toUpperCase(Locale.ENGLISH);
						if (name.endsWith(textKeys[1])) {
							return true;
						}
					} catch (InterruptedException e) {
						throw(e);
					}
				}
				return false;
			}
			if (name.endsWith(textKeys[3])) {
				return true;
			}
			return Install.isArchive(file);
		}
	}

	class ValidSources extends JPanel implements ListSelectionListener {
		protected SourcesTableModel tableModel = null;
		protected JTable table = null;
		protected JScrollPane tableScroller = null;
		protected JPanel cardPanel = null;
		protected JTableHeader header = null;

		protected int sortColumn = 0;
		protected boolean sortAscending = true;
		private static final String[] textKeys = decodeStrings(new String[] {
				"", "", "", "", "", "", "", "", "", "", "", ""
		}, 28, 46, 56, 115, 71);

		public void valueChanged(ListSelectionEvent evt) {
			if (!evt.getValueIsAdjusting()) {
				ListSelectionModel lsm = (ListSelectionModel) evt.getSource();
				if (!lsm.isSelectionEmpty()) {
					int minIndex = lsm.getMinSelectionIndex();
					displayFile(minIndex);
				}
			}
		}

		ValidSources() {
			this.setLayout(new BorderLayout());

			MouseAdapter ml = new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (table.rowAtPoint(e.getPoint()) < 0) {
						return;
					}

					if (e.getClickCount() == 2) {
						doSelect();
					}
				}
			};

			tableModel = new SourcesTableModel();
			table = new JTable(tableModel);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setRowSelectionAllowed(true);
			table.setDefaultRenderer(File.class, new FindResultsCellRenderer());
			table.setDefaultRenderer(String.class, new FindResultsCellRenderer());
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			table.getColumnModel().getColumn(0).setPreferredWidth(150);
			table.getColumnModel().getColumn(1).setPreferredWidth(100);
			table.setRowHeight(24);
			table.setGridColor(Color.lightGray);
			table.setDoubleBuffered(true);
			table.getSelectionModel().addListSelectionListener(this);
			table.addMouseListener(ml);

			// configure the table header
			JTableHeader tableHeader = table.getTableHeader();
			tableHeader.setDefaultRenderer(tableModel.new TableHeaderRenderer());
			((JLabel)tableHeader.getDefaultRenderer()).setPreferredSize(new Dimension(0,26));
			tableHeader.addMouseListener(tableModel.new ColumnListener(table));

			tableScroller = new JScrollPane(table);
			tableScroller.setDoubleBuffered(true);
			tableScroller.getViewport().setBackground(Color.WHITE);

			// Set up card panel to flip between tool tip and the
			// table with search results...
			cardPanel = new JPanel();
			cardPanel.setBackground(Color.white);
			cardPanel.setLayout(new CardLayout());

			// Set up the search results on a card
			cardPanel.add(tableScroller, textKeys[10]);

			//	 Construct more html help and set the text
			JEditorPane infoPane = new JEditorPane();
			infoPane.setContentType(textKeys[4]);
			infoPane.setOpaque(true);
			infoPane.setEditable(false);
			infoPane.setText(validSourcesHelpText);
			infoPane.setToolTipText(Messages.getString(textKeys[6]));
			infoPane.setMargin(new Insets(10,10,10,10));
			infoPane.setCaretPosition(0);

			// place the full static help panel itself on the dialog box
			JPanel infoContainer = new JPanel(new BorderLayout());
			infoContainer.setOpaque(false);
			infoContainer.add(infoPane, textKeys[7]);

			//	Now set up the tooltip panel in another card
			final JPanel tooltipPanel = new JPanel();
			tooltipPanel.setLayout(new BorderLayout());
			tooltipPanel.setBackground(Color.white);
			tooltipPanel.setBorder(new LineBorder(Color.black));

			// Add a header matching the results table
			SourcesTableModel model = new SourcesTableModel();
			JTable aTable = new JTable(model);
			aTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			aTable.getColumnModel().getColumn(0).setWidth(150);
			aTable.getColumnModel().getColumn(1).setWidth(100);
			aTable.setGridColor(Color.lightGray);
			aTable.setDoubleBuffered(true);

			/// Configure the table header
			header = aTable.getTableHeader();
			header.setReorderingAllowed(false);
			header.setResizingAllowed(false);
			((JLabel)header.getDefaultRenderer()).setPreferredSize(new Dimension(0,26));

			tooltipPanel.add(header, textKeys[8]);
			tooltipPanel.add(infoContainer, textKeys[5]);

			// add the tooltip panel to the card panel
			cardPanel.add(tooltipPanel, textKeys[11]);

			// Add the card panel
			this.add(cardPanel, textKeys[9]);
		}

		private void displayFile(int i) {
			selectButton.setEnabled(true);
			File currFile = (File) tableModel.files.get(i);
			loadReleases(currFile);

			selectedPathLabel.setText(currFile.getPath()
					.replaceFirst(textKeys[2], textKeys[1]));
			selectedPathLabel.setForeground(InstallGUI.foregroundColor);			
			dirChooser.removePropertyChangeListener(instance);   
			dirChooser.setSelectedFile(null);
			dirChooser.setSelectedFile(currFile);
			dirChooser.invalidate();
			dirChooser.repaint();
			dirChooser.addPropertyChangeListener(instance);
		}

		public void append(File file) {
			if (file == null) return;
			tableModel.setValueAt(file, tableModel.files.size(), 0);
		}

		public void clear() {
			if (tableModel != null) {
				tableModel.files.clear();
				((CardLayout) cardPanel.getLayout()).show(cardPanel,
						textKeys[0]);
				this.invalidate();
				this.repaint();
			}
		}

		public boolean setSelected(File file) {
			int index = tableModel.files.indexOf(file);
			if (index >= 0) {
				this.table.getSelectionModel().setSelectionInterval(index, index);
				Rectangle r = table.getCellRect(index, 0, true);
				table.scrollRectToVisible(r);
				return true;
			}
			return false;
		}

		public void highlightFirst() {
			if (tableModel.files.size() > 0) {
				this.table.getSelectionModel().setSelectionInterval(0, 0);
				return;
			}	

			// no results: show the help card with header columns matching the table
			validSources.header.getColumnModel().getColumn(0).setWidth(
					validSources.table.getColumnModel().getColumn(0).getWidth());        
			validSources.header.getColumnModel().getColumn(1).setWidth(
					validSources.table.getColumnModel().getColumn(1).getWidth());        
			((CardLayout) cardPanel.getLayout()).show(cardPanel,textKeys[3]);
		}

		public void redrawTable() {
			tableModel.fireTableDataChanged();
		}

		class FindResultsCellRenderer extends JLabel implements TableCellRenderer {
			private ImageIcon icon = null;
			private static final String iconPath = decodeStrings(new String[] { "" },
					65, 3, 119, 58, 124)[0];

			FindResultsCellRenderer() {
				super();
				setOpaque(true);
				icon = InstallGUI.getImageIcon(iconPath);
				this.setBorder(new EmptyBorder(1,10,1,2));
				this.setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
				this.setIcon(icon);
			}

			public Component getTableCellRendererComponent(
					JTable table,
					Object value,
					boolean isSelected,
					boolean hasFocus,
					int row,
					int column)
			{
				if (value instanceof File ) {
					String strName = (((File) value).getName());
					if (strName.equals("")) {
						setText(((File) value).getPath());
					}
					else if (strName.equals("")) {
						setText(((File) value).getPath());
					}
					else {
						setText(strName);
					}
				}
				if (value instanceof String) {
					setText((String) value);
					this.setToolTipText((String)value);
					this.setIcon(null);
				}
				if (isSelected) {
					this.setBackground(table.getSelectionBackground());
					this.setForeground(table.getSelectionForeground());
				} 
				else {
					this.setBackground(Color.white);
					this.setForeground(InstallGUI.foregroundColor);
				}
				return this;
			}
		} // FindResultsCellRenderer helper class.

		class FileCompare implements Comparator {
			protected int column = 0;
			protected boolean ascending = true;

			public FileCompare(int col, boolean ascend) {
				column = col;
				ascending = ascend;
			}

			public int compare(Object o1, Object o2) {
				int comparison = -1;
				if (o1 instanceof File && o2 instanceof File) {
					if (column == 0) {
						if (Install.isEnabled2()) {
							comparison = ((File) o1).getName()
							.toUpperCase().compareTo(
									((File) o2).getName().toUpperCase());
						} else {
							comparison = ((File) o1)
							.getName().compareTo(
									((File) o2).getName());
						}
					}
					if (column == 1) {
						if (Install.isEnabled2()) {
							comparison = ((File) o1).getParent().toUpperCase()
							.compareTo(((File) o2).getParent().toUpperCase());
						} else {
							comparison = ((File) o1).getParent().compareTo(((File) o2).getParent());
						}
					}
				}
				if (!ascending) {
					comparison = -comparison;
				}
				return comparison;
			}
		}

		class SourcesTableModel extends AbstractTableModel {
			private String[] columnNames = { Messages.getString(textKeys[0]),
					Messages.getString(textKeys[1])  };
			private ArrayList files = new ArrayList();
			private static final String[] textKeys = decodeStrings(new String[] { "", "" },
					56, 109, 63, 82, 14);

			public int getColumnCount() {
				return columnNames.length; 
			}

			public int getRowCount() { 
				return files.size();
			}

			public String getColumnName(int col) {
				return columnNames[col];
			}

			public Object getValueAt(int row, int col) { 
				if (col == 1) {
					if (((File)files.get(row)).getParent() != null) {
						return (Object)((File)files.get(row)).getParent();
					}
				}
				return (Object)files.get(row);
			}

			public Class getColumnClass(int c) {
				return getValueAt(0,c).getClass();
			}

			public void setValueAt(Object value, int row, int col) {
				int index = Collections.binarySearch(files, value,
						new FileCompare(0, true));

				if (index < 0) {
					index = -index - 1;
				}
				files.add(index, value);
				fireTableRowsUpdated(index, row);
				return;
			}

			// Render column headers
			class TableHeaderRenderer extends DefaultTableCellRenderer
			implements TableCellRenderer {
				private ImageIcon ascendingIcon = null;
				private ImageIcon descendingIcon = null;
				private static final String[] textKeys = decodeStrings(new String[] { "", "", "" },
						81, 18, 55, 50, 23);

				TableHeaderRenderer() {
					ascendingIcon = InstallGUI.getImageIcon(textKeys[0]);
					descendingIcon = InstallGUI.getImageIcon(textKeys[1]);
				}

				public Component getTableCellRendererComponent(JTable table,
						Object value,
						boolean isSelected,
						boolean hasFocus,
						int row,
						int column) {
					if (table != null) {
						JTableHeader header = table.getTableHeader();
						if (header != null) {
							setForeground(header.getForeground());
							setBackground(header.getBackground());
							setFont(header.getFont());
						}
					}

					setText((value == null) ? "" : value.toString());
					setBorder(UIManager.getBorder(textKeys[2]));
					setHorizontalAlignment(SwingConstants.CENTER);
					setHorizontalTextPosition(SwingConstants.LEFT);

					if (sortColumn == column) {
						if (sortAscending) {
							setIcon(ascendingIcon);
						} else {
							setIcon(descendingIcon);
						}
					} else
						setIcon(null);
					return this;
				}
			} // TableHeaderRenderer helper class.

			class ColumnListener extends MouseAdapter {
				protected JTable table;

				public ColumnListener(JTable t) {
					table = t;
				}

				// Used for click-to-sort actions...
				public void mouseClicked(MouseEvent e) {

					TableColumnModel columnModel = table.getColumnModel();
					int viewColumn = columnModel.getColumnIndexAtX(e.getX());
					int column = columnModel.getColumn(viewColumn).getModelIndex();

					if (column >= 0) {
						if (sortColumn == column) {
							sortAscending = !sortAscending;
						} else
							sortColumn = column;

						for (int i = 0; i < columnNames.length; i++) {
							TableColumn col = columnModel.getColumn(i);
							col.setHeaderValue(getColumnName(col.getModelIndex()));
						}

						table.getTableHeader().repaint();

						Collections.sort(files, new FileCompare(column,
								sortAscending));
						table.tableChanged(new TableModelEvent(
								SourcesTableModel.this));
						table.repaint();
					}
				}
			} // ColumnListener helper class.
		} // Table Model
	} // validSources class

	private void basicButtonClicked() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			
			fileChooser.setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
			Component[] fileChoosercomponents = fileChooser.getComponents();
			for(int i=0;i<fileChoosercomponents.length;i++) {
				fileChoosercomponents[i].setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
			}
			
			fileChooser.addPropertyChangeListener(this);

			fileChooser.setApproveButtonText(Messages.getString(textKeys[116]));
			fileChooser.setApproveButtonMnemonic('S');
			fileChooser.setApproveButtonToolTipText(Messages.getString(textKeys[111]));
			fileChooser.setDialogTitle(Messages.getString(textKeys[114]));
			fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			// Start at the current directory
			File currentFile = instance.dirChooser.getCurrentDirectory();
			if (null != currentFile) fileChooser.setCurrentDirectory(currentFile);
			
			// Add an accessory button to the file chooser
			JButton specialsBtn = new JButton(textKeys[112]);
			specialsBtn.setMnemonic('A');
			specialsBtn.setActionCommand(textKeys[115]);
			specialsBtn.addActionListener(this);
			specialsBtn.setToolTipText(Messages.getString(textKeys[113]));
			specialsBtn.setCursor(Cursor.getDefaultCursor());
			specialsBtn.setBorderPainted(true);
			specialsBtn.setFocusPainted(true);

			final JPanel sbtnPanel = new JPanel(new BorderLayout());
			sbtnPanel.setBackground(Color.white);
			sbtnPanel.add(specialsBtn, textKeys[110]);
			fileChooser.setAccessory(sbtnPanel);
		}

		// Now show the dialog:
		int returnVal = fileChooser.showDialog(this, null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			selectedFile = fileChooser.getSelectedFile();
		}
	}

	private void loadReleases(File startingDir) {
		try {
			if (Install.checkName(startingDir.getPath())) {
				// opening the archive checks that it can be read
				ZipFile testZip = new ZipFile(startingDir.getPath());
				testZip.close();
			}
			if (Install.isArchive(startingDir)) {
				infoPane.setText(textKeys[73]+ Messages.getString(textKeys[83]));
				infoPane.paintImmediately(infoPane.getBounds());
				Install.startTime = Install.getFileOffset(startingDir.getPath());
				Install.elapsedTime = Install.getFileSize(startingDir.getPath());
				if (Install.startTime == -1 || Install.elapsedTime == -1) {
					infoPane.setText(textKeys[93]
							+ Messages.getString(textKeys[90])
							+ textKeys[81] + Messages.getString(textKeys[76]));
					selectButton.setEnabled(false);
					return;
				}
				if (Install.elapsedTime != 0) {
					Install.loadSourceOffsets(startingDir.getPath());
				}
			}

			String objsFile = startingDir.getPath() + File.separatorChar + textKeys[74] + File.separatorChar
			+textKeys[101];
			if ((new File(objsFile)).exists()) {
				String errMsg = textKeys[98] +
				Messages.getString(textKeys[86]) + textKeys[78] + Messages.getString(textKeys[89]);
				infoPane.setText(errMsg);
				return;
			}

			String errMsg = "";
			SourceLocation node1 = new SourceLocation(startingDir.getPath(), startingDir.getCanonicalPath());
			ENGLoadReleasesMsg msg1 = new ENGLoadReleasesMsg(node1, true);
			CPMessageBroker.sendMessage(msg1);
			if(msg1.isSuccess()== false) {
				errMsg = textKeys[87] + 
				Messages.getString(textKeys[96]) + 
				textKeys[80] + Messages.getString(textKeys[92]) + textKeys[103] + Messages.getString(textKeys[97]) + msg1.getErrorMsg();
				infoPane.setText(errMsg);
				selectButton.setEnabled(false);
				return;
			}
			int releaseCount = msg1.getRepository().getChildCount();
			StringBuffer msgBuffer = new StringBuffer();
			String lastVersion = msg1.getRepository().getLastVersion();
			if(new Session(Install.getState().getVersion()).compareTo(lastVersion) < 0) {
				msgBuffer.append(textKeys[94] +
						MessageFormat.format(Messages.getString(textKeys[102]), lastVersion, Install.getState().getVersion())
						+textKeys[95]);
			releaseCount=0;
			if(!this.versionWarned){
				ControlPanelState.setVersionMismatch(true);
			}
			this.versionWarned = true;
			}
			if(releaseCount>1)
			{
				msgBuffer.append(MessageFormat.format(Messages.getString(textKeys[88]),releaseCount));
			}			
			for(int totals=0;totals<releaseCount;totals++)
			{
				ENGLoadReleaseContentMsg msg2  = new ENGLoadReleaseContentMsg(msg1.getRepository().getChild(totals),true);
				CPMessageBroker.sendMessage(msg2);
				if(msg2.isSuccess() == false) {
					errMsg = textKeys[104] + Messages.getString(textKeys[77]) + textKeys[79] + Messages.getString(textKeys[99]) +
					msg2.getErrorMsg();
					msgBuffer.append(errMsg);
				}
				else
				{
					msgBuffer.append(msg1.getRepository().getChild(totals).getContentHolder().buildReport(true,false));
				}
				if(totals<(releaseCount-1))
				{
					msgBuffer.append(textKeys[91]);
				}
			}
			errMsg = msgBuffer.toString().replaceAll(textKeys[84],"");
				infoPane.setText(errMsg);
			infoPane.setCaretPosition(0);
			msg1.getRepository().releaseResources();
		} catch (Exception e) {
			infoPane.setText(textKeys[105] + Messages.getString(textKeys[75]) + textKeys[106]
					+ Messages.getString(textKeys[82]) + textKeys[100] + Messages.getString(textKeys[85])
					+ e.getMessage());
			selectButton.setEnabled(false);
		}
	}
}
