package com.raltetor.install.controlpanel.engine;

import java.util.concurrent.Callable;

/**
 * Runs the actions of one deinstall list; the result is the number of actions done.
 */
public class DeinstallTask implements Callable {
   private final DeinstallList list;

   public DeinstallTask(DeinstallList aList) {
      this.list = aList;
   }

   public DeinstallList getList() {
      return list;
   }

   /** the paths not to touch (files installed by this run) */
   private java.util.Set keep = null;

   public void setKeep(java.util.Set somePaths) {
      this.keep = somePaths;
   }

   @Override
   public Object call() {
      return Integer.valueOf(list.runActions(keep));
   }
}
