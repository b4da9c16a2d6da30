package com.raltetor.install.controlpanel;

import java.util.Hashtable;

/**
 * The logged status of products, by the checksum of their settings
 * (ProductSelection applies it to the selection).
 */
public class InstallLog {
   private static final Hashtable statuses = new Hashtable();

   public static String getStatus(String checksum) {
      return checksum == null ? null : (String) statuses.get(checksum);
   }
}
