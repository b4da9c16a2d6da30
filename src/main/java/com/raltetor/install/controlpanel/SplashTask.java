package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.gui.InstallSplash;

/**
 * Shows the splash window for a quick install (Install.runInstall, on the event dispatch
 * thread), where the init task may not have run.
 */
class SplashTask implements Runnable {
   final Install install;

   SplashTask(Install install) {
      this.install = install;
   }

   public void run() {
      if (Install.splash == null) {
         Install.splash = new InstallSplash();
      }
   }
}
