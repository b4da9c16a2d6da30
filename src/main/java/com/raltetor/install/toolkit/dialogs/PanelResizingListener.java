package com.raltetor.install.toolkit.dialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 *
 * Keeps a dialog within its minimum and maximum size when it is resized.
 *
 */
class PanelResizingListener extends ComponentAdapter {

	private AbstractTKDlg dialog;

	public PanelResizingListener(AbstractTKDlg dialog){
		this.dialog = dialog;
	}

	public void componentResized(ComponentEvent e) {
		dialog.adjustDialogSize();
	}
}
