package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.gui.InstallGUI;
import com.raltetor.install.controlpanel.messaging.CPHelpButtonMsg;

/**
 * Shows the help asked for by a help button, behind a busy message (Install.helpButtonSelected).
 */
class ShowHelpTask extends InstallGUI.BusyUIRunnable {
   final Install install;
   private final CPHelpButtonMsg msg;

   ShowHelpTask(Install install, CPHelpButtonMsg msg) {
      this.install = install;
      this.msg = msg;
   }

   protected void codeBlock() {
      install.showHelp(msg);
   }
}
