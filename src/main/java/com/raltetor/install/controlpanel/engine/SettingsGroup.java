package com.raltetor.install.controlpanel.engine;

import java.util.ArrayList;

/**
 * A named group of settings: its values (written to the batch file) and the product contexts
 * (InstallContext) it applies to.
 */
public class SettingsGroup {
   private final String name;
   private final ArrayList values = new ArrayList();
   private final ArrayList contexts = new ArrayList();

   public SettingsGroup(String name) {
      this.name = name;
   }

   public String getName() {
      return name;
   }

   public ArrayList getValues() {
      return values;
   }

   public ArrayList getContexts() {
      return contexts;
   }
}
