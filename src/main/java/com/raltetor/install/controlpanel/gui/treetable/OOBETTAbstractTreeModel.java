package com.raltetor.install.controlpanel.gui.treetable;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The <b>OOBETTAbstractTreeModel</b> is the tree model of a tree table: a
 * tree model that also gives the table's columns. Its own class stands as
 * the column class of the tree column.
 */

public abstract class OOBETTAbstractTreeModel
   extends DefaultTreeModel
   {
   public OOBETTAbstractTreeModel(TreeNode root)
      { super(root) ; }

   public abstract int getColumnCount() ;

   public abstract String getColumnName(int column) ;

   public abstract Class getColumnClass(int column) ;

   /**
    * @return the value shown in the cell of the tree's row and the column
    */
   public abstract Object getValueAt(OOBETTTree tree, int row, int column) ;

   public abstract boolean isCellEditable(int column) ;
   }
