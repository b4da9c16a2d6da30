package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.gui.InstallGUI;

/**
 * Builds the GUI on the event dispatch thread (Install.runInstall); the first argument is true
 * for any non-interactive mode, as in the fallback of runInstall.
 */
class GuiStartTask implements Runnable {
   final Install install;

   GuiStartTask(Install install) {
      this.install = install;
   }

   public void run() {
      Install.gui = new InstallGUI((Install.customPropsSet || Install.cleanupNeeded2 || Install.enabledFlag || Install.exitRequested2), Install.mainFrame);
   }
}
