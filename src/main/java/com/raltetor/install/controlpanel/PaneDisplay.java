package com.raltetor.install.controlpanel;

import java.awt.Frame;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Shows a page (Install.showPage) in a modal window and returns when it is closed.
 */
class PaneDisplay {
   static void show(JEditorPane pane) {
      JDialog dialog = new JDialog((Frame) null, true);
      dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      dialog.getContentPane().add(new JScrollPane(pane));
      dialog.setSize(640, 480);
      dialog.setLocationRelativeTo(null);
      dialog.setVisible(true);
   }
}
