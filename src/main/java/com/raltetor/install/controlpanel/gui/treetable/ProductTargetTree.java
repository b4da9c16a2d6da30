package com.raltetor.install.controlpanel.gui.treetable;

import com.raltetor.install.controlpanel.engine.SelectionLabel;
import com.raltetor.install.controlpanel.engine.InstallEngine;
import com.raltetor.install.controlpanel.gui.InstallGUI;
import com.raltetor.install.controlpanel.Messages;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/******************************************************************************
 * This class creates and manages the product and target configuration tree.
 ******************************************************************************/

public class ProductTargetTree extends JTree implements MouseListener
{
   // set when the last mouse press landed on a tree row
   private static  boolean rowPressed = true;

   static private final  String[] labels = {
		ProductTargetTree.descramble(""),
		ProductTargetTree.descramble(""),
		ProductTargetTree.descramble(""),
		ProductTargetTree.descramble(""),
		ProductTargetTree.descramble("")
	};

   /**************************************************************************
	* Creates a tree in which any node can be checked.
	*
	* @param treeModel          data of the tree
	*
	*************************************************************************/
   public ProductTargetTree(ProductTargetTreeModel treeModel)
   {
      super(treeModel);
      getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      putClientProperty(labels[4], labels[3]);
      setEditable(false);
      setCellRenderer(new CheckTreeCellRenderer());
      setRootVisible(false);
      setShowsRootHandles(true);
      addMouseListener(this);

   } // end constructor

   /**************************************************************************
	* Toggles the check box of the clicked node when its check box was hit.
	*
	* @param event              Event that is generated
	*
	*************************************************************************/
   @Override
   public void mouseClicked(MouseEvent event)
   {
      int x = event.getX();
      int y = event.getY();

      int     row  = getRowForLocation(x, y);
      TreePath path = getPathForRow(row);

      if ((path != null) && rowPressed)
      {
         CheckTreeNode node = (CheckTreeNode) path.getLastPathComponent();
         if (node.checkBoxHit(x, y, getRowBounds(row)))
         {
            node.setSelected(!node.isSelected(), SelectionLabel.BY_USER);
         }
         ((DefaultTreeModel) getModel()).nodeChanged(node);
         revalidate();
         repaint();
      } // end if

   } // end mouseClicked()

   /**************************************************************************
	* Records whether the mouse was pressed on a row of the tree.
	*
	* @param event              Event that is generated
	*
	*************************************************************************/
   @Override
   public void mousePressed(MouseEvent event)
   {
      int x = event.getX();
      int y = event.getY();
      int row = getRowForLocation(x, y);

      if (row == -1)
      {
         rowPressed = false;

         if (!CheckTreeNode.enableFlag)
         {
            return;
         }
      } // end if

      rowPressed = true;

   } // end mousePressed()

   @Override
   public void mouseReleased(MouseEvent event)
   {
   } // end mouseReleased()

   @Override
   public void mouseEntered(MouseEvent event)
   {
   } // end mouseEntered()

   @Override
   public void mouseExited(MouseEvent event)
   {
   } // end mouseExited()

   /**************************************************************************
	* toggles the selected node when spacebar is released. expands a node when
	* right arrow is released and collapses a node when left arrow is released
	*
	* @param event              Event that is generated
	*
	*************************************************************************/
   @Override
   protected void processKeyEvent(KeyEvent event)
   {
      final boolean TRIGGER_TOGGLE = CheckTreeNode.enableFlag;
      boolean       toggleSelected = TRIGGER_TOGGLE;

      if (event.getKeyCode() == KeyEvent.VK_RIGHT)
      {
         if (event.getID() != KeyEvent.KEY_RELEASED)
         {
            return;
         } // end if

         TreePath    path        = getSelectionPath();

         if ((path != null) && !((DefaultMutableTreeNode) path.getLastPathComponent()).isLeaf())
         {
            expandPath(path);
            setSelectionPath(path);
            InstallGUI.repaintGUI();
         } // end if

         if (!toggleSelected)
         {
            return;
         }
      } // end if

      if (event.getKeyCode() == KeyEvent.VK_LEFT)
      {
         if (event.getID() == KeyEvent.KEY_RELEASED)
         {
            TreePath    path        = getSelectionPath();

            if ((path != null) && !((DefaultMutableTreeNode) path.getLastPathComponent()).isLeaf())
            {
               collapsePath(path);
               setSelectionPath(path);
               InstallGUI.repaintGUI();
            } // end if

            if (!toggleSelected)
            {
               return;
            }
         } // end if
      } // end if

      if (event.getKeyCode() == KeyEvent.VK_SPACE)
      {
         if (event.getID() == KeyEvent.KEY_RELEASED)
         {
            TreePath       path        = getSelectionPath();

            if (path != null)
            {
               CheckTreeNode treeNode        = (CheckTreeNode) path.getLastPathComponent();
               treeNode.setSelected(!treeNode.isSelected(), SelectionLabel.BY_USER);
               ((DefaultTreeModel) getModel()).nodeChanged(treeNode);
               setSelectionPath(path);
               InstallGUI.repaintGUI();
            } // end if

            if (!toggleSelected)
            {
               return;
            }
         } // end if
      } // end if

      if (event.getKeyCode() != KeyEvent.VK_TAB)
      {
         super.processKeyEvent(event);
      } // end if
   } // end processKeyEvent()

   /**************************************************************************
	* return true if row passed is visible.
	*
	* @param row        integer representing the row used.
	* @return true if the row is visible.
	*************************************************************************/
   public boolean isRowVisible(int row)
   {
      Rectangle rowBounds = getRowBounds(row);
      Rectangle visible = ((JViewport)getParent()).getViewRect();
      int       minY    = visible.y;
      int       maxY    = visible.y + visible.height;

      if ((rowBounds.y >= minY) &&
        (rowBounds.y <= maxY))
      {
         return(true);
      } // end if

      else
      {
         return(false);
      } // end else
   } // end isRowVisible()

      /*************************************************************************
	* get top visible row.
	*
	* @return integer representing top visible row.
	************************************************************************/
   public int getTopRow()
   {
      return(getTopRow(0, 0));
   } // end getTopRow()

   /*************************************************************************
	* get top visible row from offset passed in.
	*
	* @param offsetX, offsetY      integer representing x and y position
	* @return integer representing the top visible row.
	************************************************************************/
   public int getTopRow(int offsetX, int offsetY)
   {
      Rectangle visible = ((JViewport)getParent()).getViewRect();

      return(getClosestRowForLocation(visible.x + offsetX,
          visible.y + offsetY));
   } // end getTopRow()

   /********************************************************************************
	* collapse tree all nodes to root.
	*
	*********************************************************************************/
   public void collapseAll()
   {
      final boolean COLLAPSE_ALL = CheckTreeNode.enableFlag;

      int numExpandedRows = 0;
      int countExpandedRows = getRowCount();
      boolean rowShrinkingNow = true;

      while (rowShrinkingNow)
      {
         for (int i=0; i < countExpandedRows; i++)
         {
            if ( isExpanded(i) )
            {
               collapseRow(i);
            }

            if ( COLLAPSE_ALL )
            {
               break;
            }
         }
         numExpandedRows = getRowCount();

         if ( numExpandedRows == countExpandedRows )
         {
            rowShrinkingNow = false;
         }

         countExpandedRows = numExpandedRows;

         if ( COLLAPSE_ALL )
         {
            return;
         }
      } // end while row shrinking
   } // end collapseAll()

   /********************************************************************************
	* expand tree all nodes to leaf.
	*
	*********************************************************************************/
   public void expandAll()
   {
      final boolean EXPAND_ALL = CheckTreeNode.enableFlag;

      int numRows = 0;
      int numExpanded = getRowCount();
      boolean rowsFull = true;

      while (rowsFull)
      {
         for (int i = 0; i < numExpanded; i++ )
         {
            if (! isExpanded(i) )
            {
               expandRow(i);
            }

            if ( EXPAND_ALL )
               break;
         }

         numRows = getRowCount();

         if (numRows == numExpanded)
            rowsFull=false;

         numExpanded = numRows;

         if ( EXPAND_ALL )
            return;
      } // end while
   } // end expandAll()

   /********************************************************************************
	* clearAll the selected values in the JTREE.
	*********************************************************************************/
   public void clearAll()
   {
      clearSelection();
   } // end clearAll()

   /********************************************************************************
	* get the state of the checkBox.
	*
	* @param row        integer value representing the row of the checkbox.
	* @return true if checkbox is signed.
	*********************************************************************************/
   public boolean isRowChecked(int row)
   {
      TreePath       path        = getPathForRow(row);
      CheckTreeNode  treeNode    = (CheckTreeNode) path.getLastPathComponent();

      return (treeNode.isSelected());
   } // end isRowChecked()

   /********************************************************************************
	* uncheck all items.
	*********************************************************************************/
   public void uncheckAll()
   {
      uncheckAll(false);
   } // end uncheckAll()

   /********************************************************************************
	* uncheck all items, optionally clearing the selection as well.
	*
	*********************************************************************************/
   public void uncheckAll(boolean alsoUnselect)
   {
      TreePath path  = getPathForRow(0);

      CheckTreeNode treeNode = (CheckTreeNode) path.getLastPathComponent();
      CheckTreeNode parent = (CheckTreeNode) treeNode.getParent();

      parent.setSelected(false, SelectionLabel.CLEARED);

      if (alsoUnselect)
      {
         this.clearSelection();
      } // end if

      repaint();
   } // end uncheckAll()

   /********************************************************************************
	* returns the actual rectangle of the check box so the user can recalculate
	* proper offsets.
	********************************************************************************/
   public Rectangle getRowCheckBoxRect(int row) throws Exception
   {
      final int  CHECKBOX_WIDTH   = 12;
      final int  CHECKBOX_HEIGHT  = 12;

   	 String noPathAtSelectedRow  = labels[2];
   	 String noTreeNodeAtSelected = labels[1];
   	 String notACheckBox         = labels[0];

      TreeNode treeNode;
      TreePath path = getPathForRow(row);

      Rectangle rowRect;

      try
      {
         if (path == null )
         {
            throw new Exception(Messages.getString(noPathAtSelectedRow));
         }
      } // end try
      catch (Exception e)
      {
         throw e;
      } // end catch

      treeNode = (TreeNode)path.getLastPathComponent();

      try
      {
         if (treeNode == null)
         {
            throw new Exception(Messages.getString(noTreeNodeAtSelected));
         }
      } // end try
      catch (Exception e)
      {
         throw e;
      } // end catch

      if ( treeNode instanceof CheckTreeNode)
      {
         rowRect = getRowBounds(row);
         return ( new Rectangle(rowRect.x,
                                   4,
                                   CHECKBOX_WIDTH,
                                   CHECKBOX_HEIGHT));
      }// end if

      throw new Exception(Messages.getString(notACheckBox));
   } // end getRowCheckBoxRect()

   // decodes a string scrambled with a repeating five-value XOR key
   private static String descramble(String scrambled)
   {
		char[]  string    = scrambled.toCharArray();
		String  result    = "";
		int     pos       = 0;
		int     count     = string.length;
		boolean firstTime = (count > 1);
		char    c;

		while ((firstTime) || (pos < count))
		{
			firstTime = false;
			c = string[pos];
			switch(pos++ % 5)
			{
				case(0): c ^= 006; break;
				case(1): c ^= 026; break;
				case(2): c ^= 025; break;
				case(3): c ^= 045; break;
				default: c ^= 152;
			} // end switch
			result += c;
		} // end while
		return result.intern();
	} // end descramble()
} // end ProductTargetTree
