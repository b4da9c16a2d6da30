package com.raltetor.install.controlpanel;

/**
 * Names the per-user files of the control panel: the settings of every user are kept in one
 * shared, world-writable folder, so each file name starts with the user's name.
 */
class InstallData {

   static String getPrefix() {
      return System.getProperty("user.name");
   }
}
