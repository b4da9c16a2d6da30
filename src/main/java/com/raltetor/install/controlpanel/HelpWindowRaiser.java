package com.raltetor.install.controlpanel;

import java.awt.Window;

/**
 * Raises the help window on the event dispatch thread.
 */
class HelpWindowRaiser implements Runnable {
   final Install install;
   private final Window window;

   HelpWindowRaiser(Install install, Window window) {
      this.install = install;
      this.window = window;
   }

   public void run() {
      window.toFront();
   }
}
