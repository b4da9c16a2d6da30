package com.raltetor.install.controlpanel.gui.treetable;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The <b>OOBETTCellEditor</b> is the editor of the tree column of a tree
 * table: it edits nothing, it hands the mouse presses on the column to the
 * tree so that the tree expands and collapses its nodes.
 */

public class OOBETTCellEditor
   extends AbstractCellEditor implements TableCellEditor
   {
   private OOBETreeTable  table ;
   private OOBETTTree     tree ;

   public OOBETTCellEditor(OOBETreeTable table, OOBETTTree tree)
      {
      this.table = table ;
      this.tree = tree ;
      }

   public Component getTableCellEditorComponent(JTable table, Object value,
         boolean isSelected, int row, int column)
      { return tree ; }

   public Object getCellEditorValue()
      { return null ; }

   /**
    * Hands a mouse event on the tree column to the tree; never starts editing.
    */

   public boolean isCellEditable(EventObject e)
      {
      if (e instanceof MouseEvent && null != tree)
         {
         MouseEvent  me = (MouseEvent) e ;
         int         column = table.columnAtPoint(me.getPoint()) ;

         if (0 <= column && table.getColumnClass(column) == OOBETTAbstractTreeModel.class)
            {
            int  x = me.getX() - table.getCellRect(0, column, true).x ;

            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, me.getWhen(),
                  me.getModifiersEx(), x, me.getY(), me.getClickCount(), me.isPopupTrigger())) ;
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, me.getWhen(),
                  me.getModifiersEx(), x, me.getY(), me.getClickCount(), me.isPopupTrigger())) ;
            }
         }

      return false ;
      }

   public void freeResources()
      {
      table = null ;
      tree = null ;
      }
   }
