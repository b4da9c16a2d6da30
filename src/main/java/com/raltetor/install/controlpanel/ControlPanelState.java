package com.raltetor.install.controlpanel;

/**
 * State of the control panel shared by its screens: whether a repository newer than this
 * control panel was met.
 */
public class ControlPanelState {
   private static boolean versionMismatch;

   public static void setVersionMismatch(boolean mismatch) {
      versionMismatch = mismatch;
   }
}
