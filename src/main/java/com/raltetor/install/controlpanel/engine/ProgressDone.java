package com.raltetor.install.controlpanel.engine;

/**
 * Shows the progress once a download has finished (DownloadTask).
 */
public class ProgressDone extends ProgressUpdate {

   public ProgressDone(DownloadTask aTask, long aRemainingKb) {
      super(aTask, aRemainingKb);
   }
}
