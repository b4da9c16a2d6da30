package com.raltetor.install.controlpanel;

/**
 * Closes the splash window once the GUI has started (queued by Install.runInstall).
 */
class LateStartTask implements Runnable {
   final Install install;

   LateStartTask(Install install) {
      this.install = install;
   }

   public void run() {
      Install.closeSplash();
   }
}
