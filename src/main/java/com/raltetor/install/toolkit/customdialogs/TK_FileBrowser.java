package com.raltetor.install.toolkit.customdialogs;

import com.raltetor.install.controlpanel.gui.CPPushButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.ComponentView;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 * FileBrowser is a GUI element that looks like a button.  It is bound to the currently loaded
 * view.  When the button is pressed, or the user presses <enter> while the button is focused,
 * a file browser opens up.  Once a selection is made, the file browser closes and updates
 * a text component view in the current view that was defined as it's Bound_text_view.
 * **/

public class TK_FileBrowser extends JPanel {
  private String boundTextView;
  public final JFileChooser fileChooser = new JFileChooser();
  private JButton delegateButton; //The real vsap button that is drawn...
  private FlowLayout flowLayout1 = new FlowLayout();
  private Component userDefinedBoundTextComponent = null;

  private static final String defaultText = ""; //default text for the vsap button


  public TK_FileBrowser() {
    try {
      jbInit();
    }
    catch (Exception e) {
      ErrorLogger.handleError(e);
    }
  }

  private void jbInit() throws Exception {

    //Initialize the vsap button...
    setText(defaultText);

    setLayout(flowLayout1);
    delegateButton.setMnemonic('B');
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    this.setOpaque(false); //this element of the JPanel should be transparent
  }


  //Opens the file chooser and updates the bound view with the selection.
  private void actionPerformed() {

    //Grab a handle to the view we are updating...
    Component boundTextComponent = getBoundTextComponent();
    //Store the old selected file into the fileChooser, this displays this
    // path if the dialog is opened.
    if (boundTextComponent != null) {
      String filePath = getBoundComponentText(boundTextComponent);
      if (filePath != null) {
        fileChooser.setSelectedFile(new File(filePath));
      }
      // Set the directory to the filePath directory.
      if (getSelected_file() != null) {
          setCurrent_directory(new File(getSelected_file()).getParent());
      }
    }
    //Show the open dialog.  If the user does push ok, then update the selected file...
    if (showDialog() == JFileChooser.APPROVE_OPTION) {
      if (boundTextComponent != null) {
        //If the user selects a file, update the view...
        setBoundComponentText(boundTextComponent, getSelected_file());
      }
    }

    //Also need to update the size of the dialog because file path may have changed...
    RichUIDialog instance = RichUIDialog.getInstance();
    if (null != instance) {
        instance.sizeSet();
      }
    }

  public void setText(String text) {
    JButton oldButton = delegateButton;

    try {
      delegateButton = new CPPushButton(text, new AbstractAction() {
        public void actionPerformed(ActionEvent ae) {
          TK_FileBrowser.this.actionPerformed();
        }
      }) {
        protected void processKeyEvent(KeyEvent ke) {
          //Replace the default <enter> key behavior...
          if (ke.getKeyCode() == KeyEvent.VK_ENTER && ke.getID() == KeyEvent.KEY_RELEASED) {
            ke.consume();
            return;
          }
          if (ke.getKeyCode() == KeyEvent.VK_ENTER && ke.getID() == KeyEvent.KEY_PRESSED) {
            doClick();
            return;
          }

          super.processKeyEvent(ke);
        }

      };
    }
    catch (Exception ex) {
      delegateButton = new JButton(text);
      delegateButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          TK_FileBrowser.this.actionPerformed();
        }
      });
    }

    try {

      removeAll(); //get rid of all components

      add(delegateButton); //add the vsap button
      if (oldButton != null) {
        delegateButton.setMnemonic(oldButton.getMnemonic());
      }
    }
    catch (Exception ex) {
      throw ex;
    }
  }


  //Set the text of the bound view...
  private void setBoundComponentText(Component boundTextComponent, String s) {

    //Update all the views that could be bound to this components
    if (boundTextComponent instanceof JTextComponent) {
      JTextComponent jtc = (JTextComponent) boundTextComponent;
      jtc.setText(s); //set the text
    }
    if (boundTextComponent instanceof JLabel) {
      JLabel jl = (JLabel) boundTextComponent;
      jl.setText(s); //set the text
    }

    if (boundTextComponent instanceof TK_NonStretchingStaticText) {
      TK_NonStretchingStaticText sst = (TK_NonStretchingStaticText) boundTextComponent;
      sst.setText(s); //set the text
    }

    if (boundTextComponent instanceof JComboBox) {
      JComboBox jcb = (JComboBox) boundTextComponent;

      boolean itemAlreadyExists = false;

      for (int i = 0; i < jcb.getItemCount(); i++) {
        if (jcb.getItemAt(i).equals(s)) {
          itemAlreadyExists = true;
          break;
        }
      }
      if (!itemAlreadyExists) {
        jcb.addItem(s);
      }

      jcb.setSelectedItem(s);
    }
  }

  //Return the text from a component of unknown auto text update type.
  private String getBoundComponentText(Component boundTextComponent) {
    if (boundTextComponent instanceof JTextComponent) {
      JTextComponent jtc = (JTextComponent) boundTextComponent;
      return jtc.getText();
    }
    if (boundTextComponent instanceof JLabel) {
      JLabel jl = (JLabel) boundTextComponent;
      return jl.getText();
    }

    if (boundTextComponent instanceof TK_NonStretchingStaticText) {
      TK_NonStretchingStaticText sst = (TK_NonStretchingStaticText) boundTextComponent;
      return sst.getText();
    }
    if (boundTextComponent instanceof JComboBox) {
      JComboBox jcb = (JComboBox) boundTextComponent;
      Object obj = jcb.getSelectedItem();
      return obj == null ? "" : obj.toString();
    }
    return null;
  }

  //Registers a component that overrides the bound text view.
  public void setUserDefinedBoundTextComponent(Component userDefinedTextComponent) {
    this.userDefinedBoundTextComponent = userDefinedTextComponent;
  }

  //Returns the bound text view.
  private Component getBoundTextComponent() {
    //If this object has an override for the text pane, return it now...
    if (userDefinedBoundTextComponent != null)
      return userDefinedBoundTextComponent;

    //Grab the view definition from the rich ui window...
    View boundView = RichUIDialog.getView(boundTextView);

    //If we have one...
    if (boundView instanceof ComponentView) {
      //Get the component...
      ComponentView cview = (ComponentView) boundView;
      Component boundComponent = cview.getComponent();
      //Check to see that it is a supported text component...
      if (boundComponent instanceof JTextComponent ||
          boundComponent instanceof JLabel ||
          boundComponent instanceof TK_NonStretchingStaticText ||
          boundComponent instanceof JComboBox) {
        return boundComponent;
      }
    }
    return null;
  }

  public void setMnemonic_(String text) {
    if (text.length() > 0)
      delegateButton.setMnemonic(text.charAt(0));
  }

  public String getMnemonic_() {
    return "" + delegateButton.getMnemonic();
  }


  public void setVisible_(String s) {
    if (s.length() > 0)
      this.setVisible(new Boolean(s).booleanValue());
  }

  public String getVisible_() {
    return "" + this.isVisible();
  }

  //Show the fileChooser.  This method can be overriden by other components that
  //extend this class to pop-up a diffrent dialog...
  public int showDialog() {
    return fileChooser.showDialog(RichUIDialog.getWindow(), null);
  }

  public void setDialogTitle(String s) {
    fileChooser.setDialogTitle(s);
  }

  public String getDialogTitle() {
    return fileChooser.getDialogTitle();
  }


  public void setFile_selection_mode(String s) {
    fileChooser.setFileSelectionMode(Integer.parseInt(s));
  }

  public String getFile_selection_mode() {
    return Integer.toString(fileChooser.getFileSelectionMode());
  }


  public void setCurrent_directory(String s) {
    fileChooser.setCurrentDirectory(s == null ? new File(getSelected_file()) : new File(s));
  }

  public String getCurrent_directory() {
    return fileChooser.getCurrentDirectory().toString();
  }

  public void setSelected_file(String s) {
    if (s == null) return;

    fileChooser.setSelectedFile(new File(s));

    //Grab a handle to the view we are updating...
    Component boundTextComponent = getBoundTextComponent();
    if (boundTextComponent != null) {
      setBoundComponentText(boundTextComponent, s);
    }
  }

  public String getSelected_file() {
    if (fileChooser.getSelectedFile() == null)
      return null;
    else
      return fileChooser.getSelectedFile().toString();
  }

  public void setMulti_selection_enabled(String s) {
    fileChooser.setMultiSelectionEnabled(Boolean.valueOf(s).booleanValue());
  }

  public String isMulti_selection_enabled() {
    return Boolean.toString(fileChooser.isMultiSelectionEnabled());
  }

  public void setApprove_button_text(String text) {
    fileChooser.setApproveButtonText(text);
  }

  public String getApprove_button_text() {
    return fileChooser.getApproveButtonText();
  }

  public void setApprove_button_tool_tip_text(String text) {
    fileChooser.setApproveButtonToolTipText(text);
  }

  public String getApprove_button_tool_tip_text() {
    return fileChooser.getApproveButtonToolTipText();
  }

  public void setDialog_type(String text) {
    fileChooser.setDialogType(Integer.parseInt(text));
  }

  public String getDialog_type() {
    return Integer.toString(fileChooser.getDialogType());
  }

  public void setBound_text_view(String s) {
    boundTextView = s;
  }

  public String getBound_text_view() {
    return boundTextView;
  }

  //This setting alignes the vsap button with the text boxes accross...
  public Insets getInsets() {
    return new Insets(0, 0, 0, 0);
  }

  public void setVisible(boolean b) {
    delegateButton.setVisible(b);
    super.setVisible(b);
  }

  public Dimension getMaximumSize() {
    return delegateButton.getMaximumSize();
  }

  public Dimension getPreferredSize() {
    return delegateButton.getPreferredSize();
  }


}
