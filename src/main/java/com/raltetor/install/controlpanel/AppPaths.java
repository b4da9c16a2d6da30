package com.raltetor.install.controlpanel;

import java.io.File;

/**
 * A text made of parts: a list of paths (split at ';' and the platform path separator), or a
 * version, compared by its numbers.
 */
public class AppPaths {
   private final String text;
   private final String[] parts;

   public AppPaths(String text) {
      this.text = (text == null) ? "" : text.trim();
      this.parts = this.text.isEmpty() ? new String[0] : this.text.split("[;" + File.pathSeparator + "]+");
   }

   public String describe() {
      return String.join(File.pathSeparator, parts);
   }

   public String getPrimary() {
      return parts.length == 0 ? "" : parts[0];
   }

   public String getSecondary() {
      return parts.length == 0 ? "" : parts[parts.length - 1];
   }

   /**
    * @return how many parts of the other text are also parts of this one
    */
   public int matchCount(String other) {
      int n = 0;
      for (String p : new AppPaths(other).parts) {
         for (String q : parts) {
            if (Install.isEnabled2() ? p.equalsIgnoreCase(q) : p.equals(q)) {
               n++;
               break;
            }
         }
      }
      return n;
   }

   /**
    * Compares as versions: number by number, a missing number counting as 0.
    */
   public int compareTo(String other) {
      String[] a = text.split("\\D+");
      String[] b = (other == null ? "" : other.trim()).split("\\D+");
      for (int i = 0; i < Math.max(a.length, b.length); i++) {
         long x = (i < a.length && !a[i].isEmpty()) ? Long.parseLong(a[i]) : 0;
         long y = (i < b.length && !b[i].isEmpty()) ? Long.parseLong(b[i]) : 0;
         if (x != y) {
            return x < y ? -1 : 1;
         }
      }
      return 0;
   }
}
