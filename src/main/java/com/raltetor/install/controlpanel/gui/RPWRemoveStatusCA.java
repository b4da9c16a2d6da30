/*
 * Runs the removal of the chosen products and shows its progress: a product label, a percent bar,
 * a file label and a log area. removeProducts calls runRemove, on a low-priority thread when a
 * user is watching. runRemove sends RPWRemoveProductsMsg and then logs the result. Progress from
 * the engine arrives in removingProductMsgSent, registered as a listener in the constructor, and
 * each UI change is posted to the event thread. When removal ends, the nav buttons switch from
 * configuration 6 to 4.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.RPWRemoveProductsMsg;
import com.raltetor.install.controlpanel.messaging.RPWRemovingProductMsg;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Remove products wizard, step 3: has the engine remove the products set by
 * RPWSetProductsMsg and shows its progress. Cancel is handled by the page
 * area (pause, confirm, cancel messages to the engine).
 */
public class RPWRemoveStatusCA extends ContentArea implements RPWRemovingProductMsg.Listener
{
	/**
	 * Filled in by the static block below.
	 */
	public static String screenTitle;
	public static String stepTitle;
	private static String qaLocator;

	private JProgressBar progressBar = null;
	private JLabel productLabel = null;
	private JLabel fileLabel = null;
	private JTextArea statusArea = null;
	private Thread removeThread = null;

	/**
	 * Seven keys: 0 and 1 are the titles, 2 and 3 the success and failure messages, 6 the locator
	 * suffix.
	 */
	private static final String[] strings = new String[7];

	/**
	 * Runs once on class load and decodes every key before the titles and locator are built from
	 * them.
	 */
	static
	{
		for(int i = 0; i < strings.length; i++)
		{
			strings[i] = decode("");
		}
		screenTitle = Messages.getString(strings[0]);
		stepTitle = Messages.getString(strings[1]);
		qaLocator = InstallGUI.appTitle + HomeContentArea.qaRoot + InstallGUI.appTitle + HomeContentArea.qaSection + InstallGUI.appTitle + strings[6];
	}

	// strings are kept XOR-masked with a five-value key
	private static String decode(String masked)
	{
		// Each character is XORed with a key picked by its position mod 5. For example, index 7
		// gives 7 % 5 = 2, so key 122. Applying the same keys again restores the input. The result
		// is interned.
		char[] chars = masked.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			switch(i % 5)
			{
				case 0: key = 19; break;
				case 1: key = 84; break;
				case 2: key = 122; break;
				case 3: key = 47; break;
				default: key = 6; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public RPWRemoveStatusCA()
	{
		// Configuration 6 is the button set while removal is pending; runRemove switches it to 4.
		super(screenTitle, null, new ButtonNavArea.Configuration(6, ButtonNavArea.DEFAULT_STYLE));
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(10, 15, 10, 20));
		// Without this registration no progress reaches the screen; removeMsgListeners undoes it.
		CPMessageBroker.addMsgListener(RPWRemovingProductMsg.getInstance(), this);
		resetScreen();
	}

	/** Empties the progress display. */
	public void resetScreen()
	{
		// Builds every component anew, so a second run starts with blank labels, an empty log and
		// the bar at 0. The single-space labels keep their line height while empty.
		removeAll();
		buttonConfig = new ButtonNavArea.Configuration(6, ButtonNavArea.DEFAULT_STYLE);
		productLabel = new JLabel(" ");
		productLabel.setFont(new Font(Install.fontFamily, Font.BOLD, 12));
		fileLabel = new JLabel(" ");
		fileLabel.setFont(new Font(Install.fontFamily, Font.PLAIN, 12));
		// The range 0 to 100 matches the percent the engine reports.
		progressBar = new JProgressBar(0, 100);
		progressBar.setStringPainted(true);
		JPanel top = new JPanel(new GridLayout(0, 1, 0, 5));
		top.setOpaque(false);
		top.add(productLabel);
		top.add(progressBar);
		top.add(fileLabel);
		statusArea = new JTextArea();
		statusArea.setEditable(false);
		statusArea.setFont(new Font(Install.fontFamily, Font.PLAIN, 12));
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(statusArea), BorderLayout.CENTER);
		super.resetScreen();
	}

	/**
	 * Asks the engine to remove the selected products: in a thread of its own
	 * when a user watches, else at once.
	 */
	public void removeProducts()
	{
		// With no user watching, removal runs on the caller's thread and returns only when
		// finished.
		if(!Install.isInteractive())
		{
			runRemove();
			return;
		}
		// A call while a removal thread is still alive is ignored, so only one removal runs at a
		// time.
		if(removeThread != null && removeThread.isAlive())
			return;
		removeThread = new Thread() {
			public void run()
			{
				runRemove();
			}
		};
		removeThread.setPriority(Thread.MIN_PRIORITY);
		removeThread.start();
	}

	private void runRemove()
	{
		RPWRemoveProductsMsg msg = RPWRemoveProductsMsg.getInstance();
		CPMessageBroker.sendMessage(msg);
		// Built after the send returns, so it reflects the outcome: the success text, or the
		// failure text followed by the engine's error.
		final String result = msg.isSuccess() ? Messages.getString(strings[2])
			: Messages.getString(strings[3]) + msg.getErrorMsg();
		// Set before posting, so the Runnable below passes configuration 4 to the page area.
		buttonConfig = new ButtonNavArea.Configuration(4, ButtonNavArea.DEFAULT_STYLE);
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				statusArea.append(result + "\n");
				// The nav area changes only when the screen sits directly in a ProductsPageArea.
				if(getParent() instanceof ProductsPageArea)
					((ProductsPageArea)getParent()).changeNavArea(buttonConfig);
			}
		});
	}

	/** Shows the progress the engine reports. */
	public void removingProductMsgSent(RPWRemovingProductMsg msg)
	{
		// Values are read on the calling thread and kept in finals for the Runnable on the event
		// thread.
		final String text = msg.getMsg();
		final String product = msg.getProductName();
		final String fileName = msg.getFileName();
		final int percent = msg.getPercentComplete();
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				// A message with text only adds to the log; its product, file and percent are
				// ignored.
				if(text != null)
				{
					statusArea.append(text + "\n");
					return;
				}
				if(product != null)
					productLabel.setText(product);
				if(fileName != null)
					fileLabel.setText(fileName);
				// The default model clamps to 0..100, so 150 shows as 100.
				progressBar.setValue(percent);
			}
		});
	}

	/** Not while the removal runs. */
	public boolean isValidExitState()
	{
		// True when no thread was started (including the non-interactive case) or the thread has
		// finished.
		return removeThread == null || !removeThread.isAlive();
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
		CPMessageBroker.removeMsgListener(RPWRemovingProductMsg.getInstance(), this);
	}
}
