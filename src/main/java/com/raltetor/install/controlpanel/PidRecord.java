package com.raltetor.install.controlpanel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * One line of the shared run log (Install.strings[2]) that Install.writeInstallLog appends:
 * user, log file, process id, host and start time. Install.updateLogEntries marks the line of
 * this process ended and writes the lines back, keeping the last ten.
 */
class PidRecord {
   private static int count;
   private String line;
   private final String pid;

   PidRecord(String line) {
      this.line = line;
      int start = line.indexOf(Install.strings[15]);
      int end = start < 0 ? -1 : line.indexOf(Install.strings[10], start + Install.strings[15].length());
      pid = (start < 0 || end < 0) ? "" : line.substring(start + Install.strings[15].length(), end);
      count++;
   }

   String getPid() {
      return pid;
   }

   /**
    * Adds the end time, in the form the start time was written.
    */
   void markEnded() {
      line = line + Install.strings[1] + Calendar.getInstance().getTime() + ";";
   }

   String getLogLine() {
      return line;
   }

   static int recordCount() {
      return count;
   }

   /**
    * Drops the oldest records until ten are left.
    */
   static void prune(List list) {
      while (list.size() > 10) {
         list.remove(0);
      }
      count = list.size();
   }

   static void save(List list) throws IOException {
      BufferedWriter out = new BufferedWriter(new FileWriter(Install.strings[2]));
      try {
         for (Object r : list) {
            out.write(((PidRecord) r).line);
            out.newLine();
         }
      } finally {
         out.close();
      }
   }
}
