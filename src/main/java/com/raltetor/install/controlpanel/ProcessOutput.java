package com.raltetor.install.controlpanel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a process's output into a file (Install.runToTempFile), and keeps the search path
 * entries offered to the user in this run (Install.runInstall).
 */
class ProcessOutput {
   static String searchPath;

   static void readToFile(Process process, File file) throws IOException {
      try (InputStream in = process.getInputStream(); OutputStream out = new FileOutputStream(file)) {
         byte[] buffer = new byte[4096];
         int n;
         while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
         }
      }
   }
}
