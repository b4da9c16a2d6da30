package com.raltetor.install.controlpanel;

/**
 * The state that supports this application: the version it was built as, written to each
 * run's log.
 */
public class InstallContext {
   private final String version;

   public InstallContext(String version) {
      this.version = version;
   }

   public String getVersion() {
      return version;
   }
}
