package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.gui.treetable.CheckTreeNode;
import com.raltetor.install.controlpanel.gui.treetable.ProductTargetTreeModel;

import java.util.ArrayList;

/**
 * Verify tool, step 1: choose the installed products to verify in the same
 * target/product tree the remove products wizard shows. Unlike the remove
 * wizard it only collects the checked products.
 */
public class VTProductSelectCA extends RPWRemoveSelectCA
{
	public static String screenTitle;
	public static String stepTitle;
	private static String qaLocator;

	private ArrayList selectedProducts = new ArrayList();

	private static final String[] strings = new String[7];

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
		char[] chars = masked.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			switch(i % 5)
			{
				case 0: key = 77; break;
				case 1: key = 3; break;
				case 2: key = 118; break;
				case 3: key = 29; break;
				default: key = 50; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public VTProductSelectCA()
	{
		super();
		title = screenTitle;
	}

	/**
	 * Collects the checked products; at least one must be checked.
	 */
	public boolean isValidExitState()
	{
		selectedProducts = new ArrayList();
		CheckTreeNode rootNode = getTreeRoot();
		if(rootNode != null)
			rootNode.getCheckedList(selectedProducts, false);
		for(int i = 0; i < selectedProducts.size(); i++)
		{
			if(selectedProducts.get(i) instanceof ProductTargetTreeModel.ProductTargetDataNode)
			{
				if(!Settings.getInstance().isBatchMode() && !Install.isSilent()
					&& !Settings.getInstance().isConsoleMode())
					removeDetailsDlg();
				return true;
			}
		}
		Install.showDialog(6, strings[2], new StringBuffer(Messages.getString(strings[3])),
			new StringBuffer(Messages.getString(strings[4])));
		return false;
	}

	/** @return the checked tree entries (product and target nodes) */
	public ArrayList getSelectedProducts()
	{
		return selectedProducts;
	}

	/** @return how the tree is sorted (1 by target, 2 by product) */
	public int getSortedBy()
	{
		return selectionMode;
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
