package com.raltetor.install.controlpanel.gui.treetable;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.jupiter.api.Test;

// the product tree table of IPWProductSelectCA: its tree acts (expand, collapse, check) on the
// selected path, so the row the user selects in the table must be the tree's selected path
class OOBETreeTableTest {

    @Test
    void aRowSelectedInTheTableIsTheTreesSelectedPath() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        root.add(new DefaultMutableTreeNode());
        DefaultMutableTreeNode second = new DefaultMutableTreeNode();
        root.add(second);
        OOBETTTree tree = new OOBETTTree(new OOBETTAbstractTreeModel(root) {
            public int getColumnCount() { return 4; }
            public String getColumnName(int column) { return null; }
            public Class getColumnClass(int column) { return column == 0 ? OOBETTAbstractTreeModel.class : Object.class; }
            public Object getValueAt(OOBETTTree t, int row, int column) { return null; }
            public boolean isCellEditable(int column) { return false; }
        });
        OOBETreeTable table = new OOBETreeTable(tree, null);

        table.getSelectionModel().setSelectionInterval(2, 2);
        assertSame(second, tree.getSelectionPath().getLastPathComponent());
        tree.setSelectionRow(1);
        assertEquals(1, table.getSelectedRow());
    }
}
