/*
 * Lets a listFiles call keep only directories; plain files are rejected.
 */
package com.raltetor.install.controlpanel;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories only.
 */
class DirectoryFilter implements FileFilter {
   public boolean accept(File f) {
      return f.isDirectory();
   }
}
