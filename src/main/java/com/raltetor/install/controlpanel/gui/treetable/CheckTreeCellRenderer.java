package com.raltetor.install.controlpanel.gui.treetable;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.gui.InstallGUI;
import com.raltetor.install.controlpanel.messaging.CPMessage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.tree.TreeCellRenderer;

public class CheckTreeCellRenderer extends JPanel implements TreeCellRenderer, FocusListener {
    protected JToggleButton check;
    protected CheckTreeNode.TreeLabel label;

    protected CheckTreeNode.TreeIcon icon = null;
    protected int treeWidth = 0  ;

    public CheckTreeCellRenderer () {
      setLayout (null );
      setOpaque (false );
      setBorder (new EmptyBorder (0, 0, 0, 0 ));
    }

    public Component getTreeCellRendererComponent (JTree tree, Object value,
        boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

            boolean flag = CheckTreeNode.enableFlag;;

            String stringValue = tree.convertValueToText (value, selected, expanded,
              leaf, row, hasFocus);

            setEnabled (tree.isEnabled ());

            removeAll ();

      check = ((CheckTreeNode)value).getCheck ();
           label = ((CheckTreeNode)value).getLabel ();
      icon = ( (CheckTreeNode)value).getIcon ()  ;

      // take note of the tree widtdh ;
      treeWidth = tree.getWidth ();

	    label.setFont ( new Font ( Install.fontFamily ,  Font.PLAIN , tree.getFont ().getSize ())) ;

      label.setText (stringValue );
      label.setSelected (selected );
      label.setFocus (hasFocus );

            Object nodeIcon = null ;
            ImageIcon im = null;  // by default ;

      if (leaf ) {
                      if( ( CheckTreeNode.iconType == ((CheckTreeNode)value ).getTreeType() ) ||
                              ( CheckTreeNode.radioType == ((CheckTreeNode)value ).getTreeType())) {
                            im = InstallGUI.getImageIcon (iconKeys [5]);
                      }
                      else {
                            im = InstallGUI.getImageIcon ( iconKeys[4] ) ;
                      }

        if ( null != im  ) {
            label.setIcon (im );
                if ( flag) {
                      label.setIcon( UIManager.getIcon ( iconKeys[6] ));
            }
        }
        else {
                  label.setIcon( UIManager.getIcon ( iconKeys[6] ));
             }
      }

      else if ( expanded  ) {
            im = InstallGUI.getImageIcon (iconKeys[0] );
        if ( null != im ) {
              label.setIcon (im );
                if( flag) {
                    label.setIcon( UIManager.getIcon ( iconKeys[1] ));
              }
        }
      else {
               label.setIcon ( UIManager.getIcon ( iconKeys[1] ));
            }
      }

      else {
            im = InstallGUI.getImageIcon (iconKeys[2] );
        if ( null != im  ) {
              label.setIcon (im );
              if ( flag) {
                    label.setIcon( UIManager.getIcon ( iconKeys[3] ));
              }
        }
      else {
                    label.setIcon( UIManager.getIcon ( iconKeys[3] ));
            }
      }

      add (check );
      add (label );

      if (null != icon  ) {	// if we have an icon use it ;
            label.setIcon (icon.getIcon ());
      }

      if (selected )  {

            setBackground (InstallGUI.accentColor );
                if( flag ) {
                      setBackground(Color.WHITE);
                }
      }
      else {
            setBackground (Color.WHITE );
      }

            if( CPMessage.lastErrorCode != 0 ) {
                  CheckTreeNode.enableFlag = !flag;
            }
      return this;

    }

    // Methods implementing the JComponent methods
    public Dimension getPreferredSize () {
          boolean flag = CheckTreeNode.enableFlag;

      Dimension dCheck = check.getPreferredSize ();
      Dimension dLabel = label.getPreferredSize ();
      Dimension dIcon = (null != icon ? (!flag ? icon.getPreferredSize ()
              : new Dimension (0, 0)) : new Dimension (0, 0));

      return new Dimension (dCheck.width + dLabel.width + dIcon.width,
              Math.max (Math.max (dCheck.height, dLabel.height), dIcon.height ));
    }

    public void doLayout () {
    	boolean flag = CheckTreeNode.enableFlag;

    	Dimension dCheck = check.getPreferredSize ();
    	Dimension dLabel = label.getPreferredSize ();

    	Dimension dIcon = 
    		null != icon ? 
    				!flag? icon.getPreferredSize(): new Dimension( 0, 0) :
    					new Dimension( 0, 0);
    	
    	int height = Math.max (Math.max (dCheck.height, dLabel.height), dIcon.height);

    	int yCheck = (height - dCheck.height) / 2;
    	int yLabel = (height - dLabel.height) / 2;
    	int yIcon = (height - dIcon.height) / 2;

    	check.setLocation (0, yCheck);
    	check.setBounds (0, yCheck, dCheck.width, dCheck.height);
    	label.setLocation (dCheck.width , yLabel);
    	label.setBounds (dCheck.width , yLabel, dLabel.width , dLabel.height);
    }

    public void setBackground (Color color) {
      if (color instanceof  ColorUIResource)
        color = null;
      super.setBackground (color );
    }

    // Implements FocusListener
    public void focusGained (FocusEvent e) {}
    public void focusLost (FocusEvent e) {}


    private final static String iconKeys[] ;
      static {
          String[] stringArray = new String[7];

          for ( int n = 0; n < stringArray.length; n++ ) {
              String string = "";
              final char[] charArray = string.toCharArray();
              int length = charArray.length;
              int n4 = 0;

              if (length > 0) do {
                  char c = charArray[n4];
                  int n6;
                  switch ( n4 %  5 ) {
                      case 0: {
                          n6 = 72;
                          break;
                      }
                      case 1: {
                          n6 = 12;
                          break;
                      }
                      case 2: {
                          n6 = 11;
                          break;
                      }
                      case 3: {
                          n6 = 66;
                          break;
                      }
                      default: {
                          n6 = 85;
                      }
                  }
                  charArray[n4] = ( (char)( c ^ n6 ) );
                  ++n4 ;
              } while ( n4 < length );

              String internedString = new String (charArray).intern () ;
              stringArray[n] = internedString;
          }

          iconKeys = stringArray;
      }


      public void freeResources () {
            check  = null;
            label = null;
            icon = null;
      }
}
