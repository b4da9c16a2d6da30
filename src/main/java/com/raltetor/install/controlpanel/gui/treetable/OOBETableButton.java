/*
 * Wraps an icon and an integer type code as the value held in a tree table's button cells, and
 * supplies a Swing renderer and editor that draw that value as a borderless JButton. A static
 * initializer fills two shared arrays once per class load: six label keys used by toString and
 * twelve tooltips indexed by type. The renderer and editor read the value's icon and type, pick
 * its tooltip, enable or disable the button by type, and take colors from the table. The editor
 * also forwards button clicks to the ActionListener it was given and notifies registered
 * CellEditorListeners when editing stops or is canceled.
 */
package com.raltetor.install.controlpanel.gui.treetable;

import com.raltetor.install.controlpanel.Messages;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Button shown in a tree table cell, made of an icon and a type.
 */
public class OOBETableButton {

    /**
     * Type codes double as indexes into the twelve-entry tooltips array, so a type must lie in
     * 0..11 for rendering to work.
     */
    public final static int TYPE_0 = 0;
    public final static int TYPE_1 = 1;
    public final static int TYPE_2 = 2;
    public final static int TYPE_3 = 3;
    public final static int TYPE_4 = 4;
    public final static int TYPE_5 = 5;
    public final static int TYPE_6 = 6;
    public final static int TYPE_7 = 7;
    public final static int TYPE_8 = 8;
    public final static int TYPE_9 = 9;
    public final static int TYPE_10 = 10;
    public final static int TYPE_11 = 11;

    /**
     * Filled once by the static block below, with null at indexes 0, 3, 5, 7 and 11.
     */
    private static String[] tooltips;
    /**
     * Stays -1 only until the constructor overwrites it.
     */
    private int type = -1;
	private ImageIcon icon = null;

    /**
     * Six message keys, resolved through Messages on each toString call rather than at load time.
     */
    private static final String[] labels;
	static {
		// Decodes the labels first, then the tooltips indexed by button type
		String[] labelValues = null;
		// values first gathers the six label entries, then is replaced by the twelve-entry tooltip
		// array.
		String[] values = new String[6];
		// i drives a state machine: -1 takes the default branch, and each case stores one string
		// and moves i to the next state.
		int i = -1;
		String b = "";
		decode:
		while (true) {
			// Each pass XORs every char with a key chosen by x % 5, so chars 0, 5 and 10 share the
			// first key, chars 1 and 6 the second, and so on.
			char[] ca = b.toCharArray();
			for (int x = 0; x < ca.length; x++) {
				int key;
				switch (x % 5) {
					case 0:
						key = 0x21;
			                        break;
					case 1:
						key = 0x3f;
			                        break;
					case 2:
						key = 0x63;
			                        break;
					case 3:
						key = 0x45;
			                        break;
	        		    default:
	                        key = 0x22;
	                        break;
			        }
				ca[x] = (char)(ca[x]^key);
			}
			String c = new String(ca).intern();
			// Trace: default stores values[0] and sets i to 0; cases 0 to 3 fill values[1] to
			// values[4]; case 4 fills values[5] and hands the array to labelValues; cases 5 to 11
			// fill the tooltips; case 11 leaves the loop.
			switch (i) {
				case 0:
					values[1] = c;
					i = 1;
					b = "";
					continue;
				case 1:
					values[2] = c;
					i = 2;
					b = "";
					continue;
				case 2:
					values[3] = c;
					i = 3;
					b = "";
					continue;
				case 3:
					values[4] = c;
					i = 4;
					b = "";
					continue;
				case 4:
					values[5] = c;
					labelValues = values;
					// One slot per TYPE_ constant; the slots set to null below give those types no
					// tooltip.
					values = new String[12];
					values[OOBETableButton.TYPE_0] = null;
			    	i = 5;
			    	b = "";
					continue;
				case 5:
					// Tooltips are looked up through Messages here, once, unlike labels.
					values[OOBETableButton.TYPE_1] = Messages.getString(c);
			    	i = 6;
			    	b = "";
					continue;
				case 6:
					values[OOBETableButton.TYPE_2] = Messages.getString(c);
					values[OOBETableButton.TYPE_3] = null;
			    	i = 7;
			    	b = "";
					continue;
				case 7:
					values[OOBETableButton.TYPE_4] = Messages.getString(c);
					values[OOBETableButton.TYPE_5] = null;
			    	i = 8;
			    	b = "";
					continue;
				case 8:
					values[OOBETableButton.TYPE_6] = Messages.getString(c);
					values[OOBETableButton.TYPE_7] = null;
			    	i = 9;
			    	b = "";
					continue;
				case 9:
					values[OOBETableButton.TYPE_8] = Messages.getString(c);
			    	i = 10;
			    	b = "";
					continue;
				case 10:
					values[OOBETableButton.TYPE_9] = Messages.getString(c);
			    	i = 11;
			    	b = "";
					continue;
				case 11:
					values[OOBETableButton.TYPE_10] = Messages.getString(c);
					values[OOBETableButton.TYPE_11] = null;
					tooltips = values;
					break decode;
				default:
					values[0] = c;
			    	i = 0;
			    	b = "";
					continue;
			}
		}
		// Assigned after the loop because a static final field must be set exactly once.
		labels = labelValues;
	}

	public int getType() {
        return type;
    }

    /**
     * @param icon - Image to display
     * @param type - Type of button
     */
    public OOBETableButton(ImageIcon icon, int type) {
        this.icon = icon;
        this.type = type;
    }

    /*
     *  @see java.lang.Object#toString()
     */
    public String toString() {
		// TYPE_4 and TYPE_8 share labels[3]; any type without a case, including -1, falls back to
		// Object.toString.
		switch(type) {
			case OOBETableButton.TYPE_1:
		    	return Messages.getString(labels[4]);
			case OOBETableButton.TYPE_2:
		    	return Messages.getString(labels[0]);
			case OOBETableButton.TYPE_3:
		    	return Messages.getString(labels[5]);
			case OOBETableButton.TYPE_4:
			case OOBETableButton.TYPE_8:
		    	return Messages.getString(labels[3]);
	        case OOBETableButton.TYPE_5:
	        	return Messages.getString(labels[1]);
	        case OOBETableButton.TYPE_6:
	        	return Messages.getString(labels[2]);
			default:
		    	return super.toString();
	    }
    }

    public static class OOBETableButtonRenderer extends JButton implements TableCellRenderer {

        public OOBETableButtonRenderer() {
            // Negative insets remove the default button padding so the icon fills the small
            // fixed-width cell.
            setMargin(new Insets(-1, -1, -1, -1));

            setOpaque(true);
            setBorderPainted(false);
            setFocusPainted(false);
            setContentAreaFilled(false);
        }

        /*
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int,
         * int)
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The flag is read once, so the whole call sees one value.
			boolean breakout = CheckTreeNode.enableFlag;
			// A null cell returns the shared component with whatever icon, text and colors the
			// previous call left.
			if (value == null) {
				return this;
			}

            if (value instanceof OOBETableButton) {
            	setIcon(((OOBETableButton)value).icon);
            	// A type outside 0..11 throws ArrayIndexOutOfBoundsException here; a null entry
            	// clears the tooltip.
            	setToolTipText(OOBETableButton.tooltips[((OOBETableButton)value).type]);
                // With the flag clear, types 0, 3, 5 and 7 draw disabled and every other type
                // draws enabled.
                switch (((OOBETableButton)value).type) {
                    case OOBETableButton.TYPE_0:
                    case OOBETableButton.TYPE_3:
                    case OOBETableButton.TYPE_5:
                    case OOBETableButton.TYPE_7:
                        setEnabled(false);
			           	if (!breakout) {
							break;
						}
                    default:
                        setEnabled(true);
			           	if (breakout) {
							setText("");
						}
                }
            } else {
                // Values that are not buttons show no text.
                setText("");
            }


            // Selected cells take the table's selection colors unless the flag is set.
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
		           	if (breakout) {
			           	setForeground(table.getForeground());
			            setBackground(table.getBackground());
					}
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }

            return this;
        }
    }

    public static class OOBETableButtonEditor extends JButton implements TableCellEditor {

        /**
         * CellEditorListeners the table registers through addCellEditorListener.
         */
        protected transient Vector listeners;

        /**
         * Kept so freeResources can detach the same listener it attached.
         */
        protected ActionListener listener = null;

        private static final String tooltip;
		static {
			// Same five-key XOR pass as the outer class's decoder, with different keys.
			char[] ca = "".toCharArray();
			for (int x = 0; x < ca.length; x++) {
				int key;
				switch (x % 5) {
					case 0:
						key = 0x66;
			                        break;
					case 1:
						key = 0x11;
			                        break;
					case 2:
						key = 0x35;
			                        break;
					case 3:
						key = 0x18;
			                        break;
	        		    default:
	                        key = 0x55;
	                        break;
			        }
				ca[x] = (char)(ca[x]^key);
			}
			String c = new String(ca).intern();
			tooltip = c;
		}

		public OOBETableButtonEditor(ActionListener l) {
            super();

            setMargin(new Insets(-1, -1, -1, -1));
            setOpaque(true);
            setBorderPainted(false);
            setFocusPainted(false);
            setContentAreaFilled(false);

            // Default tooltip only; each call to getTableCellEditorComponent replaces it with the
            // type's tooltip.
            setToolTipText(tooltip);

            this.listeners = new Vector();
            listener = l;
            addActionListener(listener);
        }

        /*
         * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			boolean breakout = CheckTreeNode.enableFlag;
			if (value == null) {
				return this;
			}
            if (value instanceof OOBETableButton) {
            	setIcon(((OOBETableButton)value).icon);
            	setToolTipText(OOBETableButton.tooltips[((OOBETableButton)value).type]);
                switch (((OOBETableButton)value).type) {
                    case OOBETableButton.TYPE_0:
                    case OOBETableButton.TYPE_3:
                    case OOBETableButton.TYPE_5:
                    case OOBETableButton.TYPE_7:
                        setEnabled(false);
			           	if (!breakout) {
							break;
						}
                    default:
                        setEnabled(true);
			           	if (breakout) {
							setText("");
						}
                }
            } else {
                setText("");
            }

            // Editing a button cell also selects its row and column, which matches the selection
            // colors set just below.
            table.setRowSelectionInterval(row, row);
            table.setColumnSelectionInterval(column, column);

            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());

            return this;
        }

        /*
         * @see javax.swing.CellEditor#cancelCellEditing()
         */
        public void cancelCellEditing() {
            fireEditingCanceled();
        }

        /*
         * @see javax.swing.CellEditor#getCellEditorValue()
         */
        public Object getCellEditorValue() {
            // Returns the button's text, not the OOBETableButton that was being edited.
            return this.getText();
        }

        /*
         * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
         */
        public boolean isCellEditable(EventObject anEvent) {
            // Any event may start editing, so a single click reaches the button.
            return true;
        }

        /*
         * @see javax.swing.CellEditor#shouldSelectCell(java.util.EventObject)
         */
        public boolean shouldSelectCell(EventObject anEvent) {
            // Returning false leaves selection to getTableCellEditorComponent, which selects the
            // cell itself.
            return false;
        }

        /*
         * @see javax.swing.CellEditor#stopCellEditing()
         */
        public boolean stopCellEditing() {
            // Listeners are told first; the true result reports that editing can always stop.
            fireEditingStopped();
            return true;
        }

        /*
         * @see javax.swing.CellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
         */
        public void addCellEditorListener(CellEditorListener l) {
            this.listeners.addElement(l);
        }

        /*
         * @see javax.swing.CellEditor#removeCellEditorListener(javax.swing.event.CellEditorListener)
         */
        public void removeCellEditorListener(CellEditorListener l) {
            this.listeners.removeElement(l);
        }

        protected void fireEditingCanceled() {
			boolean breakout = CheckTreeNode.enableFlag;
            ChangeEvent event = new ChangeEvent(this);
            // Walking from the last listener back lets one that removes itself while notified
            // avoid shifting those still to be called.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ((CellEditorListener) listeners.elementAt(i)).editingCanceled(event);
				if (breakout) {
					break;
				}
            }
        }

        protected void fireEditingStopped() {
			boolean breakout = CheckTreeNode.enableFlag;
            ChangeEvent event = new ChangeEvent(this);
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ((CellEditorListener) listeners.elementAt(i)).editingStopped(event);
				if (breakout) {
					break;
				}
            }
        }

        /**
         * Afterwards listeners is null, so any later add, remove or fire call throws
         * NullPointerException; call this only when the editor is discarded.
         */
        public void freeResources() {
            listeners.removeAllElements();
            listeners = null;
            removeActionListener(listener);
            listener = null;
            removeAll();
        }
    }

}
