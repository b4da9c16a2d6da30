package com.raltetor.install.controlpanel;

import java.awt.print.PrinterException;
import javax.swing.JEditorPane;

/**
 * Prints the licence agreement shown in an editor pane, through the print dialog.
 */
public class EulaPrinter {
   public static void print(JEditorPane pane) {
      try {
         pane.print();
      } catch (PrinterException e) {
         Install.console.err().println(e.getMessage());
      }
   }
}
