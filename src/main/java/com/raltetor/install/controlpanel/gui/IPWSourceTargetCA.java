/*
 * Lets the user choose the source and target of an install, or only the sources in batch flow, and
 * hands the checked pair to the engine. updateList sends a request, and the persisted lists come
 * back through setPersistSrcTarMsgSent. initScreen builds editable combos from those lists with
 * the current choice selected. The getters read a combo's editor once the screen is built, and
 * before that the stored fields or the Settings defaults. isValidExitState checks that the source
 * exists and prepares and locks the target folder. It then sends IPWSetSourceTargetMsg and stores
 * the values only when the engine accepts them.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.IPWGetPersistentSourceTargetMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetPersistentSourceTargetMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetSourceTargetMsg;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Screen: choose the source repository and the target folder of an install.
 * The batch tool uses it to choose the sources only (server source and, for
 * another platform, an alternate client source).
 */
public class IPWSourceTargetCA extends ContentArea implements IPWSetPersistentSourceTargetMsg.Listener
{
	public static String screenTitle;
	public static String stepTitle;
	public static String batchToolStepTitle;
	private static String qaLocator;

	/** Set by the batch tool: only the sources are chosen here. */
	public boolean batchFlow = false;
	/**
	 * Adds the alternate source row, but only together with batchFlow.
	 */
	private boolean crossPlatform = false;

	/**
	 * Null until setPersistSrcTarMsgSent runs, in which case the combos start empty.
	 */
	private LinkedList sourceList = null;
	private LinkedList targetList = null;

	/**
	 * These three hold the last choice while no combo exists; they are refreshed by initScreen and
	 * by a successful isValidExitState.
	 */
	private String source = null;
	private String target = null;
	private String alternateSource = null;
	/**
	 * Overrides the default source label text, and is kept so later builds of the screen use it
	 * too.
	 */
	private String sourceText = null;

	/**
	 * Null until initScreen builds them; once set, the getters read their editor text instead of
	 * the fields.
	 */
	private JComboBox sourceCombo = null;
	private JComboBox targetCombo = null;
	private JComboBox alternateCombo = null;
	private JLabel sourceLabel = null;

	/**
	 * Filled once by the static block; index 0 to 2 give the titles and index 29 ends the QA
	 * locator.
	 */
	private static final String[] strings = new String[30];

	static
	{
		for(int i = 0; i < strings.length; i++)
		{
			strings[i] = decode("");
		}
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
		batchToolStepTitle = Messages.getString(strings[2]);
		qaLocator = InstallGUI.appTitle + HomeContentArea.qaRoot + InstallGUI.appTitle + HomeContentArea.qaSection + InstallGUI.appTitle + strings[29];
	}

	// strings are kept XOR-masked with a five-value key
	private static String decode(String masked)
	{
		char[] chars = masked.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			// The key follows the character index modulo 5, so every fifth character shares a key.
			switch(i % 5)
			{
				case 0: key = 83; break;
				case 1: key = 21; break;
				case 2: key = 100; break;
				case 3: key = 9; break;
				default: key = 58; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public IPWSourceTargetCA()
	{
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(10, 15, 10, 20));
		CPMessageBroker.addMsgListener(IPWSetPersistentSourceTargetMsg.getInstance(), this);
		// Asks for the persisted lists right away; they arrive through setPersistSrcTarMsgSent.
		updateList();
	}

	/** Asks for the persisted source and target lists. */
	public void updateList()
	{
		CPMessageBroker.sendMessage(IPWGetPersistentSourceTargetMsg.getInstance());
	}

	public void setPersistSrcTarMsgSent(IPWSetPersistentSourceTargetMsg msg)
	{
		sourceList = msg.getSourceList();
		// Which target list is kept depends on Settings.downloadOnly at the moment the message
		// arrives; for example, download-only keeps the download target list.
		targetList = Settings.downloadOnly ? msg.getDownloadTargetList() : msg.getTargetList();
	}

	/** Puts the source given on the command line on top of the source list. */
	public void updateSourceCombo()
	{
		// setSource ignores null, so a null Install.helpVersion leaves the source as it was.
		setSource(Install.helpVersion);
	}

	public void setBatchToolMode(boolean batchFlow, boolean crossPlatform)
	{
		this.batchFlow = batchFlow;
		this.crossPlatform = crossPlatform;
	}

	public void setSourceLabel(String text)
	{
		sourceText = text;
		// Before initScreen there is no label yet; the text is still kept for the next build.
		if(sourceLabel != null)
			sourceLabel.setText(text);
	}

	/** Builds the screen from the persisted lists and the current choice. */
	public void initScreen()
	{
		removeAll();
		// The combos from an earlier build are still referenced here, so text typed in them
		// carries over into the new screen; on the first build the values come from the fields or
		// Settings.
		source = getSource();
		target = getTarget();
		alternateSource = getAlternateSource();

		JPanel rows = new JPanel(new GridLayout(0, 1, 0, 10));
		rows.setOpaque(false);
		sourceLabel = new JLabel(sourceText != null ? sourceText : Messages.getString(strings[3]));
		sourceCombo = makeCombo(sourceList, source);
		rows.add(makeRow(sourceLabel, sourceCombo, true));
		// Without both flags the alternate combo is cleared, so getAlternateSource returns the
		// stored field.
		if(batchFlow && crossPlatform)
		{
			alternateCombo = makeCombo(sourceList, alternateSource);
			rows.add(makeRow(new JLabel(Messages.getString(strings[4])), alternateCombo, true));
		}
		else
			alternateCombo = null;
		// In batch flow there is no target combo, and getTarget returns the stored target, which
		// may be null.
		if(!batchFlow)
		{
			targetCombo = makeCombo(targetList, target);
			rows.add(makeRow(new JLabel(Messages.getString(Settings.downloadOnly ? strings[6] : strings[5])), targetCombo, false));
		}
		else
			targetCombo = null;
		add(new InstallGUI.MIPTextPane(Messages.getString(batchFlow ? strings[8] : strings[7])), BorderLayout.NORTH);
		add(rows, BorderLayout.CENTER);
	}

	private JComboBox makeCombo(LinkedList items, String current)
	{
		// The combo is editable so a path not in the list can be typed.
		JComboBox combo = (items != null) ? new JComboBox(items.toArray()) : new JComboBox();
		combo.setEditable(true);
		combo.setFont(new Font(Install.fontFamily, Font.PLAIN, 12));
		if(current != null)
			setComboPath(combo, current);
		return combo;
	}

	private JPanel makeRow(JLabel label, final JComboBox combo, final boolean isSource)
	{
		CPPushButton browse = new CPPushButton(strings[9], new AbstractAction() {
			public void actionPerformed(ActionEvent e)
			{
				((JButton)e.getSource()).getModel().setRollover(false);
				browse(combo, isSource);
			}
		});
		browse.setToolTipText(Messages.getString(isSource ? strings[10] : strings[11]));
		JPanel row = new JPanel(new BorderLayout(20, 0));
		row.setOpaque(false);
		row.add(label, BorderLayout.NORTH);
		row.add(combo, BorderLayout.CENTER);
		row.add(browse, BorderLayout.EAST);
		return row;
	}

	private void browse(JComboBox combo, boolean isSource)
	{
		// Each chooser opens at the path currently in the combo's editor.
		String current = comboText(combo);
		if(isSource)
		{
			// The source chooser keeps its result in static state; a null selectedFile after
			// showChooser means nothing was picked.
			CPSourceBrowserChooser.createChooser(current);
			CPSourceBrowserChooser.showChooser();
			if(CPSourceBrowserChooser.selectedFile != null)
				setComboPath(combo, CPSourceBrowserChooser.selectedFile.getPath());
			return;
		}
		JFileChooser chooser = new JFileChooser(current);
		// A target must be a folder, so files cannot be picked.
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if(chooser.showDialog(this, Messages.getString(strings[12])) == JFileChooser.APPROVE_OPTION)
			setComboPath(combo, chooser.getSelectedFile().getPath());
	}

	// selects the path in the combo, adding it on top when it is new
	private void setComboPath(JComboBox combo, String path)
	{
		// The match uses exact, case-sensitive equals on the converted text; a path not found is
		// inserted at the top and selected, and a known path is selected where it is without
		// adding a duplicate.
		path = Install.toNativeSeparators(path);
		for(int i = 0; i < combo.getItemCount(); i++)
		{
			if(path.equals(combo.getItemAt(i)))
			{
				combo.setSelectedIndex(i);
				combo.setToolTipText(path);
				return;
			}
		}
		combo.insertItemAt(path, 0);
		combo.setSelectedIndex(0);
		combo.setToolTipText(path);
	}

	private static String comboText(JComboBox combo)
	{
		// The editor item holds typed text even before it is committed to the combo; a null item
		// reads as "".
		Object item = combo.getEditor().getItem();
		return (item == null) ? "" : Install.toNativeSeparators(item.toString().trim());
	}

	public void setSource(String source)
	{
		// Null is ignored, so an earlier source is kept.
		if(source == null)
			return;
		this.source = source;
		if(sourceCombo != null)
			setComboPath(sourceCombo, source);
	}

	public String getSource()
	{
		if(sourceCombo != null)
			return comboText(sourceCombo);
		// Falls back from the combo to the stored field and then to the Settings source path.
		return (source != null) ? source : Settings.getInstance().getSourcePath();
	}

	public void setTarget(String target)
	{
		if(target == null)
			return;
		this.target = target;
		if(targetCombo != null)
			setComboPath(targetCombo, target);
	}

	public String getTarget()
	{
		if(targetCombo != null)
			return comboText(targetCombo);
		// In batch flow the stored target is returned even when null, with no fallback to
		// Settings.
		return (target != null || batchFlow) ? target : Settings.getInstance().getTargetPath();
	}

	public String getAlternateSource()
	{
		return (alternateCombo != null) ? comboText(alternateCombo) : alternateSource;
	}

	/**
	 * Checks the source and (outside the batch tool) the target, creating the
	 * target folder on request, and hands the pair to the engine.
	 */
	public boolean isValidExitState()
	{
		String src = getSource();
		// The source must exist on the local file system, including in batch flow.
		if(src == null || src.length() == 0 || !new File(src).exists())
		{
			Install.showDialog(6, strings[13], new StringBuffer(Messages.getString(strings[14])),
				new StringBuffer(Messages.getString(strings[15])), new ErrorDetail(Messages.getString(strings[16]) + src), 10);
			return false;
		}
		String tgt = null;
		// In batch flow tgt stays null and is sent to the engine as null.
		if(!batchFlow)
		{
			tgt = getTarget();
			if(tgt == null || tgt.length() == 0)
			{
				Install.showDialog(6, strings[17], new StringBuffer(Messages.getString(strings[18])),
					new StringBuffer(Messages.getString(strings[19])));
				return false;
			}
			File dir = new File(tgt);
			// A missing folder is created only when the confirm dialog returns 13; any other
			// answer, or a path that names an existing non-folder, ends the check with false.
			if(!dir.isDirectory())
			{
				if(dir.exists() || Install.showDialog(3, strings[20], new StringBuffer(Messages.getString(strings[21])),
					new StringBuffer(Messages.getString(strings[22])), new ErrorDetail(tgt), 14) != 13)
					return false;
				if(!dir.mkdirs())
				{
					Install.showDialog(6, strings[23], new StringBuffer(Messages.getString(strings[24])),
						new StringBuffer(Messages.getString(strings[25])), new ErrorDetail(tgt), 10);
					return false;
				}
				// Records in Settings that this step created the target folder.
				Settings.getInstance().setTargetCreated(true);
			}
			// lock the target folder, which also makes sure we can write to it;
			// the page area removes the lock when the user goes back or cancels
			try
			{
				File lockFile = new File(dir, Install.getLockName());
				lockFile.createNewFile();
				// createNewFile returns false without an exception when the lock already exists;
				// deleteOnExit removes the file when the JVM exits.
				lockFile.deleteOnExit();
			}
			catch(IOException iox)
			{
				Install.showDialog(6, strings[26], new StringBuffer(Messages.getString(strings[27])),
					new StringBuffer(Messages.getString(strings[25])), new ErrorDetail(tgt), 10);
				return false;
			}
		}
		// On failure the fields keep their earlier values, because they are set only after
		// success.
		IPWSetSourceTargetMsg msg = new IPWSetSourceTargetMsg(src, tgt, src, tgt);
		CPMessageBroker.sendMessage(msg);
		if(!msg.isSuccess())
		{
			Install.showDialog(6, strings[13], new StringBuffer(Messages.getString(strings[28])),
				new StringBuffer(Messages.getString(strings[15])), new ErrorDetail(msg.getErrorMsg()), 10);
			return false;
		}
		// Values are stored only after the engine accepted them, so the getters fall back to a
		// pair that passed.
		source = src;
		target = tgt;
		alternateSource = getAlternateSource();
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

	public void removeMsgListeners()
	{
		CPMessageBroker.removeMsgListener(IPWSetPersistentSourceTargetMsg.getInstance(), this);
	}
}
