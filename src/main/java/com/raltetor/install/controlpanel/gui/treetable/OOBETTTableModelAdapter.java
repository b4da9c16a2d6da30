package com.raltetor.install.controlpanel.gui.treetable;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * The <b>OOBETTTableModelAdapter</b> is the table model of a tree table: its
 * rows are the rows the tree shows, its columns those of the tree's model.
 */

public class OOBETTTableModelAdapter
   extends AbstractTableModel
   {
   private final OOBETTTree  tree ;

   public OOBETTTableModelAdapter(OOBETTTree tree)
      {
      this.tree = tree ;

      // expanding or collapsing a node changes the rows
      tree.addTreeExpansionListener(new TreeExpansionListener()
         {
         public void treeExpanded(TreeExpansionEvent event)  { fireTableDataChanged() ; }
         public void treeCollapsed(TreeExpansionEvent event)  { fireTableDataChanged() ; }
         }) ;

      // a changed model changes the rows after the tree has taken it in
      tree.getModel().addTreeModelListener(new TreeModelListener()
         {
         public void treeNodesChanged(TreeModelEvent e)  { delayedFireTableDataChanged() ; }
         public void treeNodesInserted(TreeModelEvent e)  { delayedFireTableDataChanged() ; }
         public void treeNodesRemoved(TreeModelEvent e)  { delayedFireTableDataChanged() ; }
         public void treeStructureChanged(TreeModelEvent e)  { delayedFireTableDataChanged() ; }
         }) ;
      }

   private OOBETTAbstractTreeModel model()
      { return (OOBETTAbstractTreeModel) tree.getModel() ; }

   private void delayedFireTableDataChanged()
      {
      SwingUtilities.invokeLater(new Runnable()
         {
         public void run()  { fireTableDataChanged() ; }
         }) ;
      }

   public int getRowCount()
      { return tree.getRowCount() ; }

   public int getColumnCount()
      { return model().getColumnCount() ; }

   public String getColumnName(int column)
      { return model().getColumnName(column) ; }

   public Class getColumnClass(int column)
      { return model().getColumnClass(column) ; }

   public Object getValueAt(int row, int column)
      { return model().getValueAt(tree, row, column) ; }

   public boolean isCellEditable(int row, int column)
      { return model().isCellEditable(column) ; }
   }
