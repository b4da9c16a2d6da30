package com.raltetor.install.controlpanel;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the message bundle files: those whose name carries the locale pattern
 * (Install.strings[323]) that Install.listAvailableLocales strips off.
 */
class LocaleFileFilter implements FileFilter {
   public boolean accept(File f) {
      return f.isFile() && !f.getName().equals(f.getName().replaceAll(Install.strings[323], ""));
   }
}
