package com.raltetor.install.controlpanel;

/**
 * The preparation step of Install.runInstall, between the engine options and the mode
 * announcements. What it prepared is not in the tree; it does nothing of its own.
 */
class Preparer {
   static void prepare() {
   }
}
