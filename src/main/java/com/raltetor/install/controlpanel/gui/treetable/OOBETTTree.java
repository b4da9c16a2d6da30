/*
 * A JTree that doubles as the cell renderer for the tree column of an OOBETreeTable, with nodes
 * that carry check boxes or radio buttons. setTable must be called first: setBounds sizes the tree
 * to the table's full height, and each render call stores the row so paint shifts that row to the
 * cell's top. Keyboard handling expands, collapses and toggles checks, and tells the model and GUI
 * to repaint. Row helpers read check state and geometry from CheckTreeNode rows, and the static
 * block fills lookupStrings, which holds keys and messages.
 */
package com.raltetor.install.controlpanel.gui.treetable;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.SelectionLabel;
import com.raltetor.install.controlpanel.gui.InstallGUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.Painter;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class OOBETTTree extends JTree implements TableCellRenderer
{
	
	/**
	 * Row being rendered, set by getTableCellRendererComponent and read by paint to shift the
	 * drawing up by that many rows.
	 */
	protected int rowOffset = 0;
	protected OOBETreeTable table = null;
	private Border normalBorder=null;
	private Border focusBorder=null;
	/**
	 * Nine entries (indices 0 to 8) built by the static block, used as client property keys,
	 * dialog text keys and exception messages.
	 */
	private static final String[] lookupStrings;
	
	public OOBETTTree(OOBETTAbstractTreeModel model)
	{
		super(model);
		
		// Look-and-feel specific defaults with a painter for the selection color
		UIDefaults defaults = new UIDefaults();
		Color selectedColor = new Color(184,207,229);
		
		// The CP painter fills its whole area with one flat colour, stored under a key from
		// lookupStrings in the defaults attached below.
		defaults.put(lookupStrings[1], new CP(selectedColor));
		this.putClientProperty(lookupStrings[2], true);

		this.putClientProperty(lookupStrings[0], defaults);
	}


	/**
	 * Cache the table reference
	 */
	public void setTable (OOBETreeTable table)
	{
		this.table = table;
	}


	/**
	 * Set the bounds to be in sync with the tree table
	 */
	public void setBounds (int x, int y, int w, int h)
	{
		try
		{
			// y is forced to 0 and height to the table's height, so the whole tree is laid out in
			// one strip and paint picks the visible row by translation.
			super.setBounds (x, 0, w, table.getHeight ());
		}
		catch (NullPointerException e)
		{
			String msg = Messages.getString (lookupStrings[5]);
			
			Install.showDialog(
				6,
				lookupStrings[3],
				new StringBuffer (Messages.getString (lookupStrings[4])),
				new StringBuffer (msg), null, 
				10);
		}
	}


	/**
	 * Paint the tree starting at a particular row.
	 */
	public void paint (Graphics g)
	{
		// Shifts by whole rows: with row height 20 and rowOffset 3, the origin moves up 60 pixels
		// so row 3 is drawn at the cell's top.
		g.translate (0, -rowOffset * getRowHeight ());
		super.paint (g);
	}


	/**
	 * Configure the tree renderer to match the table in colors, etc.
	 */
	public Component getTableCellRendererComponent (
		JTable table, Object value, boolean isSelected,
		boolean hasFocus, int r, int c
		)
	{
		if (isSelected)
        {
            setForeground (table.getSelectionForeground ());
            setBackground (table.getSelectionBackground ());
        }

        else
        {
            setForeground (table.getForeground ());
            setBackground (table.getBackground ());
        }
		
		// The same tree instance is returned for every cell; only the offset and colours differ
		// between calls.
		this.rowOffset = r;

		return this;
	}


	/**
	 * Exposes the protected handler so other classes can forward key events to this tree.
	 */
	public void publicProcessKeyEvent (KeyEvent e)
	{
		processKeyEvent (e);
	}
	
	
	/**
	 * Handles expanding, collapsing and checkbox toggling from the keyboard
	 * and swallows tab presses
	 */
	protected void processKeyEvent (KeyEvent e)
	{
		if (e.getKeyCode () == KeyEvent.VK_RIGHT)
		{
			// Only the release acts; pressed and typed Right events end here and never reach
			// JTree's own handling.
			if (e.getID () != KeyEvent.KEY_RELEASED)
			{
				return;
			}

			TreePath path = this.getSelectionPath ();
			
			if (path != null)
			{
				DefaultMutableTreeNode currTN = (DefaultMutableTreeNode) path.getLastPathComponent ();
				
				if (!currTN.isLeaf ())
				{
					this.expandPath (path);
					// Selection is set again on the same path so it stays on the node after the
					// expand.
					setSelectionPath (path);
					InstallGUI.repaintGUI ();
				}
			}
			
			return;
		}
		
		// Unlike Right, pressed and typed Left events are not stopped here and fall through to
		// JTree's default handling at the end.
		if (e.getKeyCode () == KeyEvent.VK_LEFT && e.getID () == KeyEvent.KEY_RELEASED)
		{
			TreePath path = this.getSelectionPath ();
			
			if (path != null)
			{
				DefaultMutableTreeNode currTN = (DefaultMutableTreeNode) path.getLastPathComponent ();
				
				if (!currTN.isLeaf ())
				{
					this.collapsePath (path);
					setSelectionPath (path);
					InstallGUI.repaintGUI ();
				}
			}
			
			return;
		}
		
		if ((e.getKeyCode () == KeyEvent.VK_SPACE) && (e.getID () == KeyEvent.KEY_RELEASED))
		{
			if (table == null)
			{
				return;
			}

			// Get the tree node path corresponding to the selected row
			TreePath path = this.getPathForRow (table.getSelectedRow ());
			
			if (path != null)
			{
				// If we have a tree node, toggle the checkbox and repaint
				// the tree.
				IPWTreeNode currTN = (IPWTreeNode) path.getLastPathComponent ();
				currTN.setSelected (!currTN.isSelected (), SelectionLabel.BY_USER);
				((DefaultTreeModel) getModel ()).nodeChanged (currTN);
				setSelectionPath (path);
				
				InstallGUI.repaintGUI ();
			}
			
			return;
		}	

		// Tab events are never passed to JTree.
		if (e.getKeyCode () != KeyEvent.VK_TAB)
		{
			super.processKeyEvent (e);
		}
	}

	public boolean isRowVisible(int row)
	{
		Rectangle rect = getRowBounds(row);
		// The tree must sit directly in a JViewport, or this cast fails.
		Rectangle viewRect = ((JViewport)getParent()).getViewRect();

		int rowTop = viewRect.y;
		int rowBottom = viewRect.y + viewRect.height;

		// Only the row's top edge is tested, so a row that begins inside the view counts as
		// visible even if its lower part is cut off.
		if ( rect.y < rowTop ) return false;
		if ( rect.y > rowBottom ) return false;
		return true;
	}
	

	public int getTopRow ()
	{
		return getTopRow (0, 0);
	}

	
	public int getTopRow (int offsetX, int offsetY)
	{
		Rectangle rect = ((JViewport) getParent ()).getViewRect ();
		// Returns the row nearest the view's top-left corner plus the offset.
		return getClosestRowForLocation (rect.x+offsetX, rect.y+offsetY);
	}
	
	
	public void collapseAll ()
	{
		int rows = getRowCount ();
		boolean repeat = true;
		
		// Collapsing changes the row count, so repeat until it is stable
		while (repeat)
		{
			// Rows past the new end after a collapse report not expanded, so the pass finishes
			// harmlessly. Example: six rows with the root expanded; collapsing row 0 leaves one
			// row, the count differs, a second pass finds nothing expanded and the loop stops.
			for (int i=0; i < rows; i++)
			{
				if (isExpanded (i))
				{
					collapseRow (i);
				}
			}
			
			int newrows = getRowCount ();
			repeat = newrows != rows;
			rows = newrows;
		}
	}
	
	
	public void clearAll ()
	{
		clearSelection ();
	}
	
	
	public boolean isRowChecked (int row)
	{
		TreePath path = getPathForRow (row);
		// getPathForRow gives null for a row outside 0 to getRowCount()-1, so callers must pass a
		// shown row; the same holds for the next two methods.
		return ((CheckTreeNode) path.getLastPathComponent ()).isSelected ();
	}


	public boolean isUnselectable (int row)
	{
		TreePath path = getPathForRow (row);
		return ((CheckTreeNode) path.getLastPathComponent ()).isUnselectable ();
	}
	
	
	public boolean isRadioButton (int row)
	{
		TreePath path = getPathForRow (row);
		return ((CheckTreeNode) path.getLastPathComponent ()).getCheck () instanceof CheckTreeNode.TreeRadioButton;
	}
	
	
	public void uncheckAll ()
	{
		uncheckAll (false);
	}
	
	
	public void uncheckAll (boolean andClear)
	{
		// Needs at least one shown row whose node has a CheckTreeNode parent; the check is cleared
		// on that parent with the CLEARED label.
		CheckTreeNode rootTN = (CheckTreeNode) getPathForRow (0).getLastPathComponent ();
		CheckTreeNode parentTN = (CheckTreeNode) rootTN.getParent ();
		parentTN.setSelected (false, SelectionLabel.CLEARED);
		
		if (andClear)
		{
			clearSelection ();
		}

		repaint ();
	}


	public Rectangle getRowCheckBoxRect (int row)
		throws Exception
	{
		TreePath tp = this.getPathForRow (row);

		if (tp == null)
		{
			throw new Exception (lookupStrings[6]);
		}

		TreeNode etn = (TreeNode) tp.getLastPathComponent ();

		if (etn == null)
		{
			throw new Exception (lookupStrings[8]);
		}

		if (etn instanceof CheckTreeNode)
		{
			Rectangle rect = this.getRowBounds (row);
			// x follows the row's indent, while y 4 and the 12 by 12 size are fixed, measured from
			// the top of the row's cell because each cell is painted at its own origin.
			return new Rectangle (rect.x, 4, 12, 12);
		}

		throw new Exception (lookupStrings[7]);
	}
	
	
    public class CP implements Painter
    {
    	Color color;

        public CP (Color c)
		{
            color = c;
        }


        public void paint (Graphics2D g2, Object type, int w, int h)
        {
            g2.setColor (color);
            g2.fillRect (0, 0, w, h);
        }
    }
	
	static
	{
		// Builds the nine lookupStrings entries in turn: each literal is XORed char by char with a
		// key that repeats every five characters, interned, then stored at the next index;
		// k1_stringIndex steps from -1 to 7, and case 7 stores index 8 and leaves the loop.
		int k1_stringIndex = -1;
		String as_stringLiteral[] = new String[1+8];
		int i1_stringLiteralsIndex = 0;
		String s_stringLiteral = "";
o:		while (true)
		{
			// Decode the current literal with a rotating XOR key
			char[] chars = s_stringLiteral.toCharArray();
			int length = chars.length;
			int i = 0;
			
			if (length > 0) do
			{
				int xorFactor;
				switch (i % 5)
				{
				case 0:
					xorFactor = 106;
					break;
		
				case 1:
					xorFactor = 32;
					break;
		
				case 2:
					xorFactor = 49;
					break;
		
				case 3:
					xorFactor = 115;
					break;
		
				default:
					xorFactor = 17;
					break;
				}

				chars[i] = (char)(chars[i] ^ xorFactor);
				i++;
			} while (i < length);

			s_stringLiteral = (new String(chars)).intern();
			switch (k1_stringIndex)
			{
			default:
				as_stringLiteral[i1_stringLiteralsIndex] = s_stringLiteral;
				i1_stringLiteralsIndex = 1;
				s_stringLiteral = "";
				k1_stringIndex = 0;
				break;

			case 0:
				as_stringLiteral[i1_stringLiteralsIndex] = s_stringLiteral;
				i1_stringLiteralsIndex = 2;
				s_stringLiteral = "";
				k1_stringIndex = 1;
				break;

			case 1:
				as_stringLiteral[i1_stringLiteralsIndex] = s_stringLiteral;
				i1_stringLiteralsIndex = 3;
				s_stringLiteral = "";
				k1_stringIndex = 2;
				break;

			case 2:
				as_stringLiteral[i1_stringLiteralsIndex] = s_stringLiteral;
				i1_stringLiteralsIndex = 4;
				s_stringLiteral = "";
				k1_stringIndex = 3;
				break;

			case 3:
				as_stringLiteral[i1_stringLiteralsIndex] = s_stringLiteral;
				i1_stringLiteralsIndex = 5;
				s_stringLiteral = "";
				k1_stringIndex = 4;
				break;

			case 4:
				as_stringLiteral[i1_stringLiteralsIndex] = s_stringLiteral;
				i1_stringLiteralsIndex = 6;
				s_stringLiteral = "";
				k1_stringIndex = 5;
				break;

			case 5:
				as_stringLiteral[i1_stringLiteralsIndex] = s_stringLiteral;
				i1_stringLiteralsIndex = 7;
				s_stringLiteral = "";
				k1_stringIndex = 6;
				break;

			case 6:
				as_stringLiteral[i1_stringLiteralsIndex] = s_stringLiteral;
				i1_stringLiteralsIndex = 8;
				s_stringLiteral = "";
				k1_stringIndex = 7;
				break;

			case 7:
				as_stringLiteral[i1_stringLiteralsIndex] = s_stringLiteral;
				break o;
			}
        }

        // Assigned once, after all nine slots are filled.
        lookupStrings = as_stringLiteral;
	}

}
