package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * <code>CPSaveFileChooser</code> is the save dialog of the result screens:
 * a file filter built from a description and extensions, a suggested file
 * name, an extension added to a name typed without it, and the writing of
 * the text to the file chosen.
 */
public class CPSaveFileChooser extends JFileChooser
{
	/** Key the texts of this chooser are built on. */
	private static final String KEY = "saveFile.";

	private String description = null;
	private ArrayList extensions = null;
	private String enforcedExtension = null;

	public CPSaveFileChooser()
	{
		setDialogType(SAVE_DIALOG);
	}

	public void setFileDescription(String description)
	{
		this.description = description;
	}

	/** Files shown: folders and the files ending with one of the extensions. */
	public void setExtensions(ArrayList list)
	{
		extensions = new ArrayList(list);
		setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				for(int i=0; i<extensions.size(); i++) {
					if(f.getName().endsWith((String)extensions.get(i))) {
						return true;
					}
				}
				return f.isDirectory();
			}
			public String getDescription() {
				return description;
			}
		});
	}

	public void setSuggestedFileName(String name)
	{
		setSelectedFile(new File(getCurrentDirectory(), name));
	}

	/** A file name chosen without this extension gets it added. */
	public void enforceExtension(String extension)
	{
		enforcedExtension = extension;
	}

	public void approveSelection()
	{
		File f = getSelectedFile();
		if(null != enforcedExtension && null != f && !f.getName().endsWith(enforcedExtension)) {
			setSelectedFile(new File(f.getPath() + enforcedExtension));
		}
		super.approveSelection();
	}

	/**
	 * Writes the text to the file.
	 * @param confirmOverwrite true to ask before an existing file is replaced
	 * @param showErrors true to show a failure in a dialog
	 * @return true when the text was written
	 */
	public boolean saveFile(File file, String text, boolean confirmOverwrite, boolean showErrors)
	{
		if(confirmOverwrite && file.exists() && 13 != Install.showDialog(3, KEY + 0,
				new StringBuffer(Messages.getString(KEY + 1)), new StringBuffer(file.getPath()))) {
			return false;
		}
		try(FileWriter writer = new FileWriter(file)) {
			writer.write(text);
			return true;
		} catch(IOException e) {
			if(showErrors) {
				Install.showDialog(6, KEY + 2, new StringBuffer(Messages.getString(KEY + 3)),
					new StringBuffer(file.getPath()), new ErrorDetail(e.getMessage()));
			}
			return false;
		}
	}

	public void freeResources()
	{
		resetChoosableFileFilters();
		extensions = null;
	}
}
