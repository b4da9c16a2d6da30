/*
 * Shows IPWTreeModel nodes in a single-selection tree with a hidden root and a check-box cell
 * renderer, and toggles a node's selection when a click lands on its button. mousePressed records
 * in a static flag whether the press hit a row, and mouseClicked acts on the node only when it
 * did. mouseClicked brackets its work with busy messages sent before and after. freeResources
 * passes cleanup on to the model and the renderer.
 */
package com.raltetor.install.controlpanel.gui.treetable;

import com.raltetor.install.controlpanel.engine.SelectionLabel;
import com.raltetor.install.controlpanel.engine.InstallEngine;
import com.raltetor.install.controlpanel.messaging.CPBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

 /**
  * The <b>IPWTree</b> shows check tree nodes and toggles a node's
  * selection when its check box is clicked.
  *
  */

public class IPWTree
   extends OOBETTTree implements MouseListener
   {
  /**
   * Static, so every IPWTree instance shares it. mousePressed writes it and mouseClicked reads it,
   * so a click acts only after a press that landed on a row.
   */
  private static boolean pressedOnRow = true;//determines mouse press was on valid row
   /*
    * Constructor
    */

   public IPWTree(IPWTreeModel treeModel)
         {
         super(treeModel) ;

         getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
         putClientProperty(resourceKeys[1], resourceKeys[0]) ;

         setEditable(false) ;
         setCellRenderer(new CheckTreeCellRenderer()) ;
         setRootVisible(false) ;
         setShowsRootHandles(true) ;
         }

	public void mouseClicked(MouseEvent e) {
		 // A busy message with 0 goes out first and one with 1 after the work. Both are sent even
		 // when the click hits no row and nothing is toggled.
		 CPBusyMsg msgEnable = new CPBusyMsg(" ", " ", 0);
		CPMessageBroker.sendMessage(msgEnable);

		int x = e.getX();
		int y = e.getY();
		int row = getRowForLocation(x,y);
	    TreePath  path = getPathForRow(row) ;

	    if ( path != null  && pressedOnRow)
	            {
	            IPWTreeNode    node = (IPWTreeNode) path.getLastPathComponent() ;

	            // Only a hit inside the button's horizontal span toggles the node. A click
	            // elsewhere on the row still triggers nodeChanged and the repaints below.
	            if (node.checkBoxHit(x,y,getRowBounds(row)))
	               node.setSelected(!node.isSelected(),SelectionLabel.BY_USER) ;

	            ((DefaultTreeModel) getModel()).nodeChanged(node);

	            // Only the first row also revalidates and repaints the tree itself. The table is
	            // refreshed for every row.
	            if (row == 0)
	            {
	                revalidate();
	                repaint();
	              }

	            table.revalidate();
	            table.repaint();
	          }
		 CPBusyMsg msgDisable = new CPBusyMsg(" ", " ", 1);

		CPMessageBroker.sendMessage(msgDisable);
		}

	public void mouseEntered(MouseEvent e) {
	}


	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		int row = getRowForLocation(x,y);

		//if mouse on non-valid row, ignore
		if (row == -1)
		{
		 // Clearing the flag makes the following click do nothing beyond sending its busy
		 // messages.
		 pressedOnRow = false;
		 return;
		}
		//if mouse on valid row
		pressedOnRow = true;
	}
	public void mouseReleased(MouseEvent e) {
	}

    /**
     * Frees the resources held by the tree model and the cell renderer.
     */

    public void freeResources()

       {
       TreeModel  model = getModel() ;

       if ((null != model) && (model instanceof IPWTreeModel))
          {
          // Hand off any code needed to clear data
          ((IPWTreeModel) model).freeResources() ;
          model = null ;
          }

       TreeCellRenderer  renderer = getCellRenderer() ;

       if ((null != renderer) && (renderer instanceof CheckTreeCellRenderer))
          ((CheckTreeCellRenderer) renderer).freeResources() ;
       }

   private static final String[] resourceKeys = {
      decode("", new int[] { 108, 18, 46, 39, 97 }),
      decode("", new int[] { 108, 18, 46, 39, 97 })
   } ;

   /**
    * Reverses the XOR scrambling of an embedded resource key.
    */

   private static String decode(String text, int[] key)
      {
      char[]  chars = text.toCharArray() ;
      int     index = 0 ;

      if (chars.length > 0) do
         {
         // Uses the same repeating-key XOR per character as CheckTreeNode.decode.
         chars[index] = (char) (chars[index] ^ key[index % key.length]) ;
         index++ ;
         }
      while (index < chars.length) ;

      return new String(chars).intern() ;
      }

   }

/* end of file IPWTree.java */
