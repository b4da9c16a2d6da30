package com.raltetor.install.controlpanel.gui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * <code>CPLoadFileChooser</code> is the open dialog of the batch tool; its UI
 * can offer a list of known files (the batch files saved before) beside the
 * folder view.
 */
public class CPLoadFileChooser extends JFileChooser
{
	public void updateUI()
	{
		setUI(new CPLoadFileChooserUI(this));
	}

	/** The chooser's UI, with the list of known files. */
	public static class CPLoadFileChooserUI extends MetalFileChooserUI
	{
		private final JFileChooser chooser;

		public CPLoadFileChooserUI(JFileChooser chooser)
		{
			super(chooser);
			this.chooser = chooser;
		}

		/** Shows the files; choosing one selects it in the chooser. */
		public void setFileNameList(Object[] names)
		{
			final JList list = new JList(names);
			list.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if(null != list.getSelectedValue()) {
						chooser.setSelectedFile(new File(list.getSelectedValue().toString()));
					}
				}
			});
			chooser.setAccessory(new JScrollPane(list));
		}
	}
}
