/*
 * Shows which targets and products will be removed, as an HTML summary in a read-only editor pane.
 * The selection arrives through RPWSetProductsMsg, which the constructor listens for and
 * setProductsMsgSent stores. requestData turns that list into markup, and isValidExitState lets
 * the wizard go on only when the list has entries. removeMsgListeners drops the registration.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.gui.treetable.ProductTargetTreeModel;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.RPWSetProductsMsg;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * Remove products wizard, step 2: shows the targets and products that will
 * be removed, as the selection set by RPWSetProductsMsg holds them.
 */
public class RPWVerifyRemoveCA extends ContentArea implements RPWSetProductsMsg.Listener
{
	public static String screenTitle;
	public static String stepTitle;
	private static String qaLocator;

	/**
	 * Null until the first RPWSetProductsMsg arrives; holds the message's list, not a copy made
	 * here.
	 */
	private ArrayList products = null;
	private JEditorPane summaryPane = null;

	/**
	 * Twelve keys: 0 and 1 are titles, 2 the content type, 3 to 10 pieces of the summary markup,
	 * 11 the locator suffix.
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
		qaLocator = InstallGUI.appTitle + HomeContentArea.qaRoot + InstallGUI.appTitle + HomeContentArea.qaSection + InstallGUI.appTitle + strings[11];
	}

	// strings are kept XOR-masked with a five-value key
	private static String decode(String masked)
	{
		// Same position-cycled XOR as the other wizard screens, with its own five values: index 6
		// uses 6 % 5 = 1, so key 117.
		char[] chars = masked.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			switch(i % 5)
			{
				case 0: key = 36; break;
				case 1: key = 117; break;
				case 2: key = 9; break;
				case 3: key = 88; break;
				default: key = 61; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	// text placed in the HTML summary is shown literally
	static String escapeHtml(Object value)
	{
		// String.valueOf turns null into "null". Example: a<b & c becomes a&lt;b &amp; c.
		String text = String.valueOf(value);
		StringBuffer out = new StringBuffer(text.length());
		for(int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch(c)
			{
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				default: out.append(c); break;
			}
		}
		return out.toString();
	}

	public RPWVerifyRemoveCA()
	{
		super(screenTitle, null, new ButtonNavArea.Configuration(3, 9, ButtonNavArea.DEFAULT_STYLE));
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(10, 15, 10, 20));
		summaryPane = new JEditorPane();
		// setContentType picks the editor kit that parses the text given in requestData.
		summaryPane.setContentType(strings[2]);
		summaryPane.setEditable(false);
		JScrollPane scroll = new JScrollPane(summaryPane);
		scroll.setBorder(null);
		add(scroll, BorderLayout.CENTER);
		CPMessageBroker.addMsgListener(RPWSetProductsMsg.getInstance(), this);
	}

	/** Keeps the selection the engine is given. */
	public void setProductsMsgSent(RPWSetProductsMsg msg)
	{
		// Replaces any earlier selection; requestData reads this list later.
		products = msg.getProducts();
	}

	/**
	 * Shows what will be removed: each target, then its products with the
	 * repository they came from.
	 */
	public void requestData()
	{
		// The opening markup and the heading; with a null or empty list the summary holds only
		// these and the closing piece.
		StringBuffer html = new StringBuffer(strings[3] + Messages.getString(strings[4]) + strings[5]);
		for(int i = 0; products != null && i < products.size(); i++)
		{
			Object node = products.get(i);
			// Entries that are neither data nodes nor label nodes add nothing.
			if(node instanceof ProductTargetTreeModel.ProductTargetDataNode)
			{
				ProductTargetTreeModel.ProductTargetDataNode data = (ProductTargetTreeModel.ProductTargetDataNode)node;
				html.append(strings[6] + escapeHtml(data.getProduct().getConfig().getName()));
				// The repository part appears only when the location is not null.
				if(data.getRepository().getLocation() != null)
					html.append(strings[7] + escapeHtml(data.getRepository().getLocation()));
				// strings[8] closes an entry in both branches.
				html.append(strings[8]);
			}
			else if(node instanceof ProductTargetTreeModel.ProductTargetLabelNode)
			{
				html.append(strings[9] + node.toString() + strings[8]);
			}
		}
		html.append(strings[10]);
		summaryPane.setText(html.toString());
		// Moves the view to the top of the new text.
		summaryPane.setCaretPosition(0);
	}

	/** @return true when there is something to remove */
	public boolean isValidExitState()
	{
		// An empty selection, or none received yet, keeps the wizard on this step.
		return products != null && products.size() > 0;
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
		// Without this the broker keeps calling setProductsMsgSent on this screen.
		CPMessageBroker.removeMsgListener(RPWSetProductsMsg.getInstance(), this);
	}
}
