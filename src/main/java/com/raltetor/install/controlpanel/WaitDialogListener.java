package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.gui.InstallGUI;
import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ends the frame's busy indicator when the wait dialog of Install.openFile closes.
 */
class WaitDialogListener extends WindowAdapter {
   @Override
   public void windowClosed(WindowEvent e) {
      InstallGUI.getApp().setCursor(Cursor.getDefaultCursor());
   }

   @Override
   public void windowClosing(WindowEvent e) {
      windowClosed(e);
   }
}
