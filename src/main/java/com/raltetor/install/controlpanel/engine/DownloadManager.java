package com.raltetor.install.controlpanel.engine;

import java.util.concurrent.atomic.AtomicLong;

/**
 * State shared by the running downloads (DownloadTask): sizes in KB, the result,
 * and whether downloads may go on.
 */
public class DownloadManager {
   public static long totalSizeKb = 0L;
   public static AtomicLong remainingKb = new AtomicLong(0L);
   public static boolean downloadOk = true;
   private static volatile boolean active = true;

   public static boolean isActive() {
      return active;
   }

   public static void setActive(boolean value) {
      active = value;
   }

   /** prepares a new set of downloads of the given total size */
   public static void start(long sizeKb) {
      totalSizeKb = sizeKb;
      remainingKb.set(sizeKb);
      downloadOk = true;
      active = true;
   }
}
