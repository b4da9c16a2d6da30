/*
 * A Runnable that sends an installing-product message carrying the download's completion percent.
 * The percent comes from the remaining kilobytes measured against DownloadManager.totalSizeKb, and
 * the release, product and file names are copied from the last message sent.
 */
package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.IPWInstallingProductMsg;

/**
 * Shows the download progress on the event thread (DownloadTask).
 */
public class ProgressUpdate implements Runnable {
   final DownloadTask task;
   final long remainingKb;

   public ProgressUpdate(DownloadTask aTask, long aRemainingKb) {
      this.task = aTask;
      this.remainingKb = aRemainingKb;
   }

   int percent() {
      long total = DownloadManager.totalSizeKb;
      // A zero or negative total counts as finished, which also avoids dividing by zero.
      if (total <= 0L) {
         return 100;
      }
      // With a total of 2000 and 500 remaining this gives 100 - 25 = 75, and the clamp keeps the
      // result within 0..100.
      return (int) Math.max(0L, Math.min(100L, 100L - remainingKb * 100L / total));
   }

   @Override
   public void run() {
      IPWInstallingProductMsg last = IPWInstallingProductMsg.INSTANCE;
      CPMessageBroker.sendMessage(IPWInstallingProductMsg.getInstance(last.getReleaseName(), last.getProductName(), last.getFileName(), percent()));
   }
}
