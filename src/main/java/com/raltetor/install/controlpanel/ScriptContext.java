package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.ComponentItem;
import com.raltetor.install.controlpanel.engine.InstallFile;

import java.util.Objects;

/**
 * A script to run: the file that holds it and the package it comes with. Two contexts are equal
 * when both parts are, so a script is listed once.
 */
public class ScriptContext {
   private final ComponentItem componentItem;
   private final InstallFile installFile;

   public ScriptContext(ComponentItem componentItem, InstallFile installFile) {
      this.componentItem = componentItem;
      this.installFile = installFile;
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof ScriptContext)) {
         return false;
      }
      ScriptContext x = (ScriptContext) o;
      return Objects.equals(componentItem, x.componentItem) && Objects.equals(installFile, x.installFile);
   }

   @Override
   public int hashCode() {
      return Objects.hash(componentItem, installFile);
   }
}
