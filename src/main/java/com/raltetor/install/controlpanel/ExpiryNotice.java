package com.raltetor.install.controlpanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Reads the configuration file named with the config option (Install.main) and keeps what went
 * wrong, for the notice runInstall shows once the GUI stands.
 */
class ExpiryNotice {
   private String detail;

   ExpiryNotice(File file) {
      if (file == null) {
         return;
      }
      try (FileInputStream in = new FileInputStream(file)) {
         new Properties().load(in);
      } catch (IOException | IllegalArgumentException e) {
         detail = String.valueOf(e.getMessage());
      }
   }

   boolean isPending() {
      return detail != null;
   }

   String getDetail() {
      return detail;
   }

   void acknowledge() {
      detail = null;
   }
}
