package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.gui.InstallSplash;

/**
 * Shows the splash window of a plain interactive launch (Install.runInstall, on the event
 * dispatch thread); LateStartTask closes it once the GUI stands.
 */
class InitTask implements Runnable {
   final Install install;

   InitTask(Install install) {
      this.install = install;
   }

   public void run() {
      if (Install.splash == null) {
         Install.splash = new InstallSplash();
      }
   }
}
