package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.InstallFile;

/**
 * Carries the shared-file items of a run into the install registry (FileDeleter):
 * primary items are registered with their reference, secondary ones lose it.
 */
public class ItemProcessor {
   private final InstallRegistry registry = new InstallRegistry();

   public void processPrimary(InstallFile item, Option option) {
      registry.register(item, option);
   }

   public void processSecondary(InstallFile item, Option option) {
      registry.removeFile(item, option);
   }
}
