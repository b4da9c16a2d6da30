package com.raltetor.install.controlpanel;

import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

/**
 * The installer's console: standard output, standard error, and standard output opened again
 * in a given encoding (for locales the default console encoding cannot show).
 */
public class Console {
   private PrintStream encodedOut;

   public PrintStream out() {
      return System.out;
   }

   public PrintStream err() {
      return System.err;
   }

   /**
    * Opens standard output in the given encoding, once; an unknown encoding gives out().
    */
   public synchronized PrintStream openOut(boolean autoFlush, String encoding) {
      if (encodedOut == null) {
         try {
            encodedOut = new PrintStream(new FileOutputStream(FileDescriptor.out), autoFlush, encoding);
         } catch (UnsupportedEncodingException e) {
            return out();
         }
      }
      return encodedOut;
   }
}
