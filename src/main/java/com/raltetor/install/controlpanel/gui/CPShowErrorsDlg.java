package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.EngineInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Accepts List of Errors, Warnings, Notices and generates modal
 * dialog to report them
 *
 */
public class CPShowErrorsDlg extends JDialog
{
	/** Points to this object */
	private CPShowErrorsDlg selfDialog = null;

	/** Navigational buttons */
	private ButtonNavArea navArea = null;
	private ButtonNavArea.Configuration navConfig = null;

	/**
	 * Constructor which loads and presents dialog
	 * @param errors
	 * @param warnings
	 * @param infos
	 * @param notes
	 * @param addSpacer - true to add a spacer line and a closing line
	 * @param showVersion - 1 to show the version string in the closing line
	 */
	public CPShowErrorsDlg(ArrayList errors, ArrayList warnings, ArrayList infos, ArrayList notes,
	                 boolean addSpacer, int showVersion)
	{
		super(	InstallGUI.getApp(),
				Messages.getString(texts[13]),
				true);

		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		selfDialog = this;

		// add buttons and image icon, labels
		JPanel mainPane = new JPanel(new BorderLayout());
		mainPane.setBackground(Color.white);

		// Add BUTTONS for this panel
		ButtonPanel buttonPanel = new ButtonPanel();
		buttonPanel.setBackground(Color.white);
		navArea = new ButtonNavArea(false);
		navConfig = new ButtonNavArea.Configuration(
		                10,
		                ButtonNavArea.DEFAULT_STYLE);
		navArea.setButtons(navConfig);	// configure and show
		buttonPanel.add(navArea);
		mainPane.add(buttonPanel, texts[14]);

		// Instruction area
		final InstructArea ia = new InstructArea(Messages.getString(texts[12]), null, false, false);
		mainPane.add(ia, texts[15]);

		// Add content of errors list into panel
		JPanel contentArea = buildContent(errors, warnings, infos, notes, addSpacer, showVersion);
		mainPane.add(contentArea, texts[16]);

		getContentPane().add(mainPane);
		pack();

		// Center the dialog within the parent frame
		Rectangle appFrame = InstallGUI.getApp().getBounds();
		Point center = new Point();
		center.x = appFrame.x + (appFrame.width/2 - this.getSize().width/2);
		if(center.x < 0) { center.x = 0; }
		center.y = appFrame.y + (appFrame.height/2 - this.getSize().height/2);
		if(center.y < 0) { center.y = 0; }
		this.setLocation(center);

		// Focus the default button whenever the dialog is activated
		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (navArea != null) navArea.setFocusDefault();
					}
				});
			}
		});
	}

	/**
	 * Builds the panel holding the scrolling content list of all reported
	 * entries, or a single message if there are none.
	 * @return panel with the content
	 */
	private JPanel buildContent(ArrayList errors, ArrayList warnings, ArrayList infos, ArrayList notes,
	                 boolean addSpacer, int showVersion)
	{
		int e = 0;
		int w = 0;
		int i = 0;
		int t = 0;
		int x = 0;
		JPanel contentArea = new JPanel(new BorderLayout());
		contentArea.setOpaque(false);
		EmptyBorder padding = new EmptyBorder(10,20,0,20);
		contentArea.setBorder(padding);

		// Determine the number of entries we have
		if(null != errors) { e = errors.size(); }
		if(null != warnings) { w = warnings.size(); }
		if(null != infos) { i = infos.size(); }
		if(null != notes) { x = notes.size(); }
		t = e + w + i + x;
		if(addSpacer) { t = t + 2; }

		JLabel[] content;
		if(t<=0) {
			JLabel message = new JLabel();
			message.setFont(new Font(Install.fontFamily, Font.PLAIN, Install.scaledSize(14)));
			message.setForeground(Color.black);
			message.setOpaque(false);
			message.setText(Messages.getString(texts[0]));
			message.setIconTextGap(20);
			ImageIcon mIcon = null;
			mIcon = InstallGUI.getImageIcon(texts[7]);
			message.setIcon(mIcon);

			JPanel msgPanel = new JPanel();
			msgPanel.setOpaque(false);
			EmptyBorder msgPad = new EmptyBorder(20,52,10,52);//(top, left, bottom, right)
			msgPanel.setBorder(msgPad);
			msgPanel.setLayout(new BorderLayout());
			msgPanel.add(message, texts[9]);

			return msgPanel;
		}

		// ok, our if went to else so there has to be something to list out
		content = new JLabel[t];
		int c=0;
		for(int ii=0; ii<e; ii++) {
			content[c] = new JLabel();
			content[c].setFont(new Font(Install.fontFamily, Font.PLAIN, Install.scaledSize(14)));
			content[c].setForeground(Color.black);
			content[c].setOpaque(false);
			content[c].setText((String)errors.get(ii));
			content[c].setIconTextGap(20);
			ImageIcon mIcon = null;
			mIcon = InstallGUI.getImageIcon(texts[6]);
			content[c].setIcon(mIcon);
			c++;
		}

		for(int ii=0; ii<w; ii++) {
			content[c] = new JLabel();
			content[c].setFont(new Font(Install.fontFamily, Font.PLAIN, Install.scaledSize(14)));
			content[c].setForeground(Color.black);
			content[c].setOpaque(false);
			content[c].setText((String)warnings.get(ii));
			content[c].setIconTextGap(20);
			ImageIcon mIcon = null;
			mIcon = InstallGUI.getImageIcon(texts[8]);
			content[c].setIcon(mIcon);
			c++;
		}
		for(int ii=0; ii<i; ii++) {
			content[c] = new JLabel();
			content[c].setFont(new Font(Install.fontFamily, Font.PLAIN, Install.scaledSize(14)));
			content[c].setForeground(Color.black);
			content[c].setOpaque(false);
			content[c].setText((String)infos.get(ii));
			content[c].setIconTextGap(20);
			ImageIcon mIcon = null;
			mIcon = InstallGUI.getImageIcon(texts[3]);
			content[c].setIcon(mIcon);
			c++;
		}
		for(int ii=0; ii<x; ii++) {
			content[c] = new JLabel();
			content[c].setFont(new Font(Install.fontFamily, Font.PLAIN, Install.scaledSize(14)));
			content[c].setForeground(Color.black);
			content[c].setOpaque(false);
			content[c].setText((String)notes.get(ii));
			content[c].setIconTextGap(20);
			ImageIcon mIcon = null;
			mIcon = InstallGUI.getImageIcon(texts[10]);
			content[c].setIcon(mIcon);
			c++;
		}

		if(addSpacer) {
			// Add spacer line
			content[c] = new JLabel();
			content[c].setFont(new Font(Install.fontFamily, Font.PLAIN, Install.scaledSize(14)));
			content[c].setForeground(Color.black);
			content[c].setOpaque(false);
			content[c].setText(" ");
			content[c].setIconTextGap(20);
			c++;

			// Add closing line
			content[c] = new JLabel();
			content[c].setFont(new Font(Install.fontFamily, Font.PLAIN, Install.scaledSize(14)));
			content[c].setForeground(Color.black);
			content[c].setOpaque(false);
			if(1 == showVersion) {
				String version = EngineInfo.current.getVersion();
				String text = MessageFormat.format(Messages.getString(texts[1]), version);
				content[c].setText(text);
			} else  {
				String logText = Messages.getString(texts[4]);
				content[c].setText(logText);
			}
			content[c].setIconTextGap(20);
		}

		JList contentList = new JList(content);
		contentList.setCellRenderer( new IconCellRenderer() );
		padding = new EmptyBorder(20,20,10,20); // (top, left, bottom, right)
		contentList.setBorder(padding);

		// Place the contentList is a scroll pane
		JScrollPane scrollPane = null;
		scrollPane = new JScrollPane(contentList);
		scrollPane.setPreferredSize(new Dimension(425, 256));

		JPanel msgPanel = new JPanel();
		msgPanel.setOpaque(false);
		padding = new EmptyBorder(20,52,10,52);//(top, left, bottom, right)
		msgPanel.setBorder(padding);
		msgPanel.setLayout(new BorderLayout());
		final JLabel ll = new JLabel();
		ll.setFont(new Font(Install.fontFamily, Font.PLAIN, Install.scaledSize(14)));
		ll.setForeground(Color.black);
		ll.setOpaque(false);
		ll.setText(Messages.getString(texts[11]));
		msgPanel.add(ll, texts[2]);
		msgPanel.add(scrollPane, texts[5]);

		return msgPanel;
	}

	/**
	 * Frees any resources allocated by this dialog.
	 */
	public void freeResources()
	{
		if (navArea != null) {
			navArea.freeResources(navConfig);
			navArea = null;
		}
		navConfig = null;
	}

	/**
	 * Customizable list cell renderer to display the icon, text, and
	 * item-things of the content list, specifically.
	 *
	 */
	class IconCellRenderer extends JLabel implements ListCellRenderer
	{
		public Component getListCellRendererComponent(
		                  JList list,
		                  Object value,            // value to display
		                  int index,               // cell index
		                  boolean isSelected,      // is the cell selected
		                  boolean cellHasFocus)    // the list and the cell have the focus
		{
			if(null != value && value instanceof JLabel) {
				JLabel temp = (JLabel)value;  /* incoming item value becomes a JLabel*/
				setText(temp.getText());
				setIcon(temp.getIcon());

				setEnabled(list.isEnabled());	// same color as list
				setFont(new Font(Install.fontFamily, Font.PLAIN, Install.fontSize));
			}
			return this;
		}
	}

	/**
	 * Holds the navigation buttons; any selected button hides the dialog.
	 */
	class ButtonPanel extends JPanel implements ButtonNavArea.Listener
	{
		public ButtonPanel() { }

		public void navButtonSelected(int id)
		{
			selfDialog.setVisible(false);
		}
	}

	/** Decodes an obfuscated string literal. */
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for(int n = 0; n < chars.length; n++) {
			int mask;
			switch(n % 5) {
				case 0: mask = 17; break;
				case 1: mask = 60; break;
				case 2: mask = 48; break;
				case 3: mask = 19; break;
				default: mask = 23; break;
			}
			chars[n] = (char)(chars[n] ^ mask);
		}
		return new String(chars).intern();
	}

	// Text strings, icon names and layout constraints used locally
	private static final String[] texts =
	{
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
	};

}
