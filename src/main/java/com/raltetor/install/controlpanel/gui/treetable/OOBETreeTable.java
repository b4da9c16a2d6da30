package com.raltetor.install.controlpanel.gui.treetable;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.messaging.CPMessage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Tree table combining an OOBETTTree with button columns.
 */
public class OOBETreeTable extends JTable {

    // the tree whose selected paths follow the selected rows
    private final OOBETTTree tree;

    /**
     * @param treeTableModel - OOBETTTree to display in a JTable
     * @param listener - Action listener of the button cell editor
     */
    public OOBETreeTable(OOBETTTree treeTableModel, ActionListener listener) {
	super();

		boolean breakout = CheckTreeNode.enableFlag;
        treeTableModel.setTable(this);
        tree = treeTableModel;
        super.setModel(new OOBETTTableModelAdapter(treeTableModel));

        // Force the JTable and JTree to share their row selection models.
        ListToTreeSelectionModelWrapper selectionWrapper = new ListToTreeSelectionModelWrapper();
        treeTableModel.setSelectionModel(selectionWrapper);
        setSelectionModel(selectionWrapper.getListSelectionModel());

        // Make the Tree and JTable row heights the same.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setRowHeight(Install.scaledSize(21));
        treeTableModel.setRowHeight(Install.scaledSize(21));

        setDefaultRenderer(OOBETTAbstractTreeModel.class, treeTableModel);

        // Install the tree editor renderer and editor.
        setDefaultEditor(OOBETTAbstractTreeModel.class, new OOBETTCellEditor(this, treeTableModel));

        // Install the table renderers and editors for button cells.
        setDefaultRenderer(OOBETableButton.class, new OOBETableButton.OOBETableButtonRenderer());
        setDefaultEditor(OOBETableButton.class, new OOBETableButton.OOBETableButtonEditor(listener));

        // Disable the grid
        setShowGrid(false);

        setIntercellSpacing(new Dimension(0, 0));

        // No resizing/moving of columns
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setResizingAllowed(false);
        getTableHeader().setBackground(Color.WHITE);
        getTableHeader().setFont(new Font(Install.fontFamily, Font.BOLD, getTableHeader().getFont().getSize()));

        // Fixed width of the button columns
        getColumnModel().getColumn(1).setMinWidth(40);
        getColumnModel().getColumn(1).setMaxWidth(40);
        getColumnModel().getColumn(1).setResizable(false);

        getColumnModel().getColumn(2).setMinWidth(40);
        getColumnModel().getColumn(2).setMaxWidth(40);
        getColumnModel().getColumn(2).setResizable(false);

        getColumnModel().getColumn(3).setMinWidth(40);
        getColumnModel().getColumn(3).setMaxWidth(40);
        getColumnModel().getColumn(3).setResizable(false);

        // Optional fifth column
        if (getColumnModel().getColumnCount() > 4) {
        getColumnModel().getColumn(4).setMinWidth(40);
        getColumnModel().getColumn(4).setMaxWidth(40);
        getColumnModel().getColumn(4).setResizable(false);
	}
        if (breakout) {
            int lastErrorCode = CPMessage.lastErrorCode;
            lastErrorCode++;
            CPMessage.lastErrorCode = lastErrorCode;
        }
    }

    /*
     * @see javax.swing.JTable#getEditingRow()
     */
    public int getEditingRow() {
        return (getColumnClass(editingColumn) == OOBETTAbstractTreeModel.class) ? -1 : editingRow;
    }

    // Releases the editors explicitly
    public void freeResources() {
        TableCellEditor editor = this.getDefaultEditor(OOBETTAbstractTreeModel.class);
        if (editor != null && editor instanceof OOBETTCellEditor) {
            ((OOBETTCellEditor) editor).freeResources();
            editor = null;
        }
        editor = this.getDefaultEditor(OOBETableButton.class);
        if (editor != null && editor instanceof OOBETableButton.OOBETableButtonEditor) {
            ((OOBETableButton.OOBETableButtonEditor) editor).freeResources();
            editor = null;
        }
    }

    public void paint(Graphics g) {
        RenderingHints rh = new RenderingHints(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

        ((Graphics2D) g).addRenderingHints(rh);

        super.paint(g);
    }

    /**
     * ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel and exposes its ListSelectionModel so the table can share it;
     * the rows selected in the table select the tree's paths.
     */
    class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel {
        // set while the rows are taken from the paths or the paths from the rows
        private boolean updatingListSelectionModel = false;

        /**
         * Constructor for ListToTreeSelectionModelWrapper.
         */
        public ListToTreeSelectionModelWrapper() {
            super();
            listSelectionModel.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    updateSelectedPathsFromSelectedRows();
                }
            });
        }

        /**
         * Takes the selected rows from the selected paths, without passing them back to the paths.
         */
        public void resetRowSelection() {
            if (!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    super.resetRowSelection();
                } finally {
                    updatingListSelectionModel = false;
                }
            }
        }

        /**
         * Selects the tree paths of the rows the table selected.
         */
        private void updateSelectedPathsFromSelectedRows() {
            if (!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    clearSelection();
                    for (int row = listSelectionModel.getMinSelectionIndex(); row >= 0 && row <= listSelectionModel.getMaxSelectionIndex(); row++) {
                        TreePath path = listSelectionModel.isSelectedIndex(row) ? tree.getPathForRow(row) : null;
                        if (path != null) {
                            addSelectionPath(path);
                        }
                    }
                } finally {
                    updatingListSelectionModel = false;
                }
            }
        }

        /**
         * Returns the list selection model.
         * 
         * @return The list selection model.
         */
        ListSelectionModel getListSelectionModel() {
            return listSelectionModel;
        }
    }
}
