package com.raltetor.install.toolkit.dialogs;

/**
 *
 * The dialog that shows a licence agreement; it writes no last output log file.
 *
 */
public abstract class EULA_displayerModule extends AbstractTKDlg {

	protected EULA_displayerModule(int newHeight, int newWidth, String title, String message, boolean commandLine) {
		super(newHeight, newWidth, title, message, commandLine);
	}
}
