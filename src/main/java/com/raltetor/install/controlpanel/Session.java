package com.raltetor.install.controlpanel;

/**
 * A version number such as "1.8.0_292": compared part by part, numeric parts as numbers, so
 * "10" is above "9". A missing part counts as 0.
 */
public class Session implements Comparable<Object> {
   private final String[] parts;

   public Session(String version) {
      parts = (version == null || version.isEmpty()) ? new String[0] : version.split("[._-]");
   }

   /** The other version is a Session or its text. */
   @Override
   public int compareTo(Object other) {
      String[] o = (other instanceof Session) ? ((Session) other).parts : new Session((String) other).parts;
      for (int i = 0; i < Math.max(parts.length, o.length); i++) {
         String a = i < parts.length ? parts[i] : "0";
         String b = i < o.length ? o[i] : "0";
         int diff = (a.matches("\\d+") && b.matches("\\d+"))
               ? new java.math.BigInteger(a).compareTo(new java.math.BigInteger(b)) : a.compareTo(b);
         if (diff != 0) {
            return diff;
         }
      }
      return 0;
   }
}
