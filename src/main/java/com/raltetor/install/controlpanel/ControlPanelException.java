package com.raltetor.install.controlpanel;

/**
 * A failure of a control panel job, with the message to show. An install error is one after
 * which the engine has already exited, so the caller reports nothing more.
 */
public class ControlPanelException extends Exception {
   private final boolean installError;

   public ControlPanelException(String message) {
      this(message, false);
   }

   public ControlPanelException(String message, boolean installError) {
      super(message);
      this.installError = installError;
   }

   public boolean isInstallError() {
      return installError;
   }
}
