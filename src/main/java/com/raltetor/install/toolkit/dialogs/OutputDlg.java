package com.raltetor.install.toolkit.dialogs;

/**
 *
 * A dialog that only shows an output; it writes no last output log file.
 *
 */
public abstract class OutputDlg extends AbstractTKDlg {

	protected OutputDlg(int newHeight, int newWidth, String title, String message, boolean commandLine) {
		super(newHeight, newWidth, title, message, commandLine);
	}
}
