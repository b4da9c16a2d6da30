/*
 * Defines an abstract Swing tree node that pairs its user object with a toggle button, a label
 * and, for some node types, an icon, all exposed through getters. The constructor picks a check
 * box or radio button and marks the node unselectable, based on the kind of user object and the
 * node type. Subclasses supply setSelected and getCheckedList. notifyParent recomputes a node's
 * selected flag and button enablement from its children's buttons, then walks up to the root. The
 * static enableFlag is read by notifyParent and by the nested components' paint methods, and
 * changes both the parent rule and the colour of selected items.
 */
package com.raltetor.install.controlpanel.gui.treetable;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.engine.ProductSelection;
import com.raltetor.install.controlpanel.gui.InstallGUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.tree.DefaultMutableTreeNode;

 /**
  * The <b>CheckTreeNode</b> class is an abstract class that sets up the basic graphics infrastructure (check box,
  * label, and corresponding icon) for a node of the tree display.
  * This class must be subclassed to provide the selection methods.
  *
  * @see     DefaultMutableTreeNode
  */

public abstract class CheckTreeNode
   extends DefaultMutableTreeNode

   {
   // Tree node types.
   public static int  defaultType = 0 ;
   public static int  plainType = 1 ;
   public static int  checkType = 2 ;
   public static int  iconType = 3 ;
   public static int  radioType = 4 ;
   public static int  extraType = 5 ;

   /**
    * Set from the static type constants. checkType, iconType and radioType change how the
    * constructor sets up the button and icon, and getIcon returns the icon only for iconType and
    * radioType.
    */
   protected int      treeType = defaultType ;

   /**
    * getCheck copies this flag into the button on each call, so the button is refreshed from this
    * flag and not the other way round.
    */
   protected boolean  selected ;
   /**
    * The constructor and setUnselectable keep this in step with the button's enabled state.
    * notifyParent reads it so that it never re-enables the button of an unselectable node.
    */
   protected boolean  unselectable = false ;

   protected JToggleButton  check ;
   protected TreeLabel      label ;
   protected TreeIcon       icon = null ;

   /**
    * Static and not final, so one setting applies to every node and every nested component. When
    * true, notifyParent marks a parent with no selected children as selected and disabled, and
    * selected items paint with the same colour key as unselected ones.
    */
   public static boolean enableFlag = false;

   public JToggleButton getCheck()
      {
      // Callers such as notifyParent read the node's own flag through cb.isSelected(), which
      // depends on this copy being made first.
      check.setSelected(isSelected());
      return check ;
      }

   public TreeLabel getLabel()
      { return label ; }

   /**
    * Returns null for every other type. It also returns null for icon and radio nodes whose
    * constructor created no icon.
    */
   public TreeIcon getIcon()
      {
      if ((treeType == iconType) || (treeType == radioType))
         return icon ;
      else
         return null ;
      }

   /**
    * Only the horizontal position is tested. x is made relative to the cell's left edge and
    * compared with the button's location and width, so y plays no part. With cellBounds.x 40 and a
    * button at x 0 of width 20, a click at x 55 gives deltaX 15 and is a hit, while x 61 gives 21
    * and misses.
    */
   public boolean checkBoxHit(int x, int y, Rectangle cellBounds)
       {
       int    deltaX = x - cellBounds.x ;
       Point  location = check.getLocation() ;
       int    checkWidth = check.getWidth() ;

       return (deltaX >= location.x && deltaX <= location.x + checkWidth) ;
       }

   /*
    * Constructors
    */

   private CheckTreeNode()
         { this(null, defaultType) ; }

   /**
    * Delegates with children allowed and the node initially unselected.
    */
   public CheckTreeNode(Object obj, int type)
         { this(obj, true, false, type) ; }

   /**
    * Delegates with the node initially unselected.
    */
   public CheckTreeNode(Object obj, boolean allowsChildren, int type)
         { this(obj, allowsChildren, false, type) ; }

   public CheckTreeNode(Object obj, boolean allowsChildren, boolean checked, int type)
         {
         super(obj, allowsChildren) ;
         selected = checked ;
         treeType = type ;
         // The button kind and its disabled state depend on the kind of user object. Any other
         // object gets a plain, enabled check box.
         if (obj instanceof ProductTargetTreeModel.ProductTargetDataNode)
            {
            check = new TreeCheckBox() ;

            // A check-type node keeps its button enabled only when the output is not required and
            // either installation is enabled or the output is not locked. Otherwise the node
            // becomes unselectable.
            if (treeType == checkType)
               if ((Install.isEnabled() || !((ProductTargetTreeModel.ProductTargetDataNode) obj).getProduct().getOutput().isLocked()) &&
                   !((ProductTargetTreeModel.ProductTargetDataNode) obj).getProduct().getOutput().isRequired())
                  ;

               else
                  {
                  unselectable = true ;
                  check.setEnabled(false) ;
                  }

            // An icon-type node without authcodes or runtime dlls stays selectable but gets no
            // icon, so getIcon returns null for it.
            if (treeType == iconType || treeType == radioType)
               {
               // Products with authcodes or runtime dlls get an icon.
               if (((ProductTargetTreeModel.ProductTargetDataNode) obj).hasAuthcodes()
                   || ((ProductTargetTreeModel.ProductTargetDataNode) obj).hasRuntimeDlls())
                  icon = new TreeIcon() ;

               // Otherwise radio-type nodes cannot be selected.
               else if (treeType == radioType)
                  {
                  unselectable = true;
                  check.setEnabled(false) ;
                  }
               }
            }

         else if (obj instanceof IPWTreeModel.IPWProductNodeData)
            {
            // A product with platforms gets a radio button unless multi-select mode is on.
            ArrayList lic_platform = ((IPWTreeModel.IPWProductNodeData) obj).getProductInfo().getPlatforms();

            if ((null == lic_platform) || (lic_platform.size() <= 0) ||
                com.raltetor.install.controlpanel.engine.Settings.multiSelectMode)
               check = new TreeCheckBox();
            else
               check = new TreeRadioButton();

            // The button stays enabled when installation is enabled or the product is not
            // protected, and the product is either not required or multi-select mode is on.
            // Multi-select mode therefore lets required products be toggled, but it does not lift
            // the protection check.
            if ((Install.isEnabled() || !((IPWTreeModel.IPWProductNodeData) obj).getProductInfo().isProtected())
                && (!((IPWTreeModel.IPWProductNodeData) obj).getProductInfo().isRequired()
                    || com.raltetor.install.controlpanel.engine.Settings.multiSelectMode))
               ;

            else
               {
               unselectable = true ;
               check.setEnabled(false) ;
               }
            }

         else
            check = new TreeCheckBox() ;

         // Runs after every branch has assigned check, so each kind of button gets its background
         // here. The nested setBackground overrides turn a ColorUIResource into null.
         check.setBackground(UIManager.getColor(resourceKey)) ;
         label = new TreeLabel() ;
         }

   /*
    * Getters
    */

   public int getTreeType()
      { return treeType ; }

   public boolean isSelected()
      { return selected ; }

   public boolean isUnselectable()
      { return unselectable ; }

   /*
    * Setters
    */

   public void setUnselectable(boolean unselect)
      {
      unselectable = unselect ;

      // notifyParent may later disable the button again, but it re-enables it only while this flag
      // is false.
      check.setEnabled(!unselect) ;
      }

   /**
    * This method determines if all the release child nodes are unselectable
    * and their release info is a patch.
    * <P>
    * If there are no children, then return true.
    */

   public boolean isAllReleaseUnselectableForPatch()
      {
      // Starts true, so a node with no children, or with no release children, reports true. The
      // loop stops at the first release child that is selectable or not a patch.
      boolean   flag = true ;

      if (null != children)
         for (Enumeration elements = children.elements() ;
              elements.hasMoreElements() && flag ;)
            {
            CheckTreeNode  node = (CheckTreeNode) elements.nextElement() ;
            Object      userObject = node.getUserObject() ;

            if (userObject instanceof IPWTreeModel.IPWReleaseNodeData)
               {
               ProductSelection  productInfo = ((IPWTreeModel.IPWReleaseNodeData) userObject).getReleaseInfo() ;

               flag = flag && node.isUnselectable() && productInfo.isPatch() ;
               }
            }

      return flag ;
      }

   /**
    * This method adjusts the selection and checkbox state of this node
    * from its children and then notifies the parent.
    */

   protected void notifyParent(boolean checked)
      {
      // The assignment stores checked into selected before the test. The unchecked branch below
      // may then overwrite selected.
      if (selected = checked)
         {
         boolean   flag = true ;

         if (null != children)
            for (Enumeration elements = children.elements() ;
                 elements.hasMoreElements() && flag ;)
               {
               CheckTreeNode      node = (CheckTreeNode) elements.nextElement() ;
               JToggleButton  cb = node.getCheck() ;

               // While flag is still true, this makes flag mirror the child's selection. The first
               // unselected child breaks out, and a disabled child ends the loop through the next
               // line. The result is true only if every child is both selected and enabled.
               flag = ((!cb.isSelected()) && flag ? false : true) ;

               if (!flag) break;

               flag = flag && cb.isEnabled() ;
               }

         // With children [selected and enabled, selected and disabled], flag ends false and the
         // button is disabled. With no children, the button is enabled exactly when the node is
         // not unselectable.
         check.setEnabled(flag && !unselectable) ;
         }

      else
         {
         boolean   flag = true ;

         if (null != children)
            for (Enumeration elements = children.elements() ;
                 elements.hasMoreElements() && flag ;)
               {
               CheckTreeNode      node = (CheckTreeNode) elements.nextElement() ;
               JToggleButton  cb = node.getCheck() ;

               // flag stays true only while no child's button is selected.
               flag = (cb.isSelected() ? false : true) && flag ;
               }

         // When no child is selected, the node becomes unselected and its button enabled unless it
         // is unselectable. With enableFlag set, the node instead becomes selected and disabled.
         if (flag)
            {
            selected = false ;
            check.setEnabled(!unselectable);

            if (enableFlag)
            {
            	selected = true;
            	check.setEnabled(false);
            }
            }

         else
            {
            // At least one child is still selected, so this node stays selected and its button is
            // disabled.
            selected = true ;
            check.setEnabled(false) ;
            }
         }

      // Passes the original checked value up, not this node's resulting flag, so each ancestor
      // applies the same rule to its own children. The walk ends at the root, whose parent is
      // null, and every ancestor must be a CheckTreeNode or the cast fails.
      if (null != parent)
         ((CheckTreeNode) parent).notifyParent(checked) ;
      }

   /**
    * Sets the selection state of this node.
    */

   public abstract void setSelected(boolean check, int mode) ;

   /*
    * Accessors
    */

   /**
    * Collects the checked data of this node into the given list.
    */

   public abstract void getCheckedList(ArrayList data, boolean onlyNeedCheckedData) ;

   /**
    * Frees resources; does nothing by default.
    */

   public void freeResources()
      {
      }

   /**
    * Nested classes extend JCheckBox, JLabel and JRadioButton to allow
    * for a customized "look".
    */

   public static class TreeCheckBox
         extends JCheckBox
      {
      /**
       * Transparent, so the tree's own background shows through.
       */
      TreeCheckBox()
         { setOpaque(false) ; }

      /**
       * UI default colours (ColorUIResource) become null, which in Swing makes the component take
       * its parent's background. Only explicitly chosen colours are kept, and each nested
       * component overrides this method the same way.
       */
      public void setBackground(Color color)
         {
         if (color instanceof ColorUIResource)
            color = null ;

         super.setBackground(color) ;
         }

      /**
       * Sets the graphics colour from a UI default chosen by selection state, then delegates. With
       * enableFlag set, a selected box uses the same key as an unselected one.
       */
      public void paint(Graphics gfx)
         {
         if (isSelected())
            {
            gfx.setColor(UIManager.getColor(resourceKeys[1])) ;

            if (enableFlag)
            	gfx.setColor(UIManager.getColor(resourceKeys[0])) ;
            }

         else
            gfx.setColor(UIManager.getColor(resourceKeys[0])) ;

         super.paint(gfx) ;
         }

      /**
       * Adds 3 pixels of width to the Swing size, so 20x18 becomes 23x18. Each nested component
       * pads the same way.
       */
      public Dimension getPreferredSize()
         {
         Dimension  size = super.getPreferredSize() ;

         if (null != size)
            size = new Dimension(size.width + 3, size.height) ;

         return size ;
         }

      private static final String[] resourceKeys = {
         decode("", new int[] { 18, 16, 113, 103, 24 }),
         decode("", new int[] { 18, 16, 113, 103, 24 })
      } ;
      }

   public static class TreeLabel
         extends JLabel
      {
      /**
       * Set by the owner through setSelected and setFocus, not taken from any button.
       */
      boolean   selected ;
      boolean   focused ;

      TreeLabel()
         { setOpaque(false) ;  }

      public void setBackground(Color color)
         {
         if (color instanceof ColorUIResource)
            color = null ;

         super.setBackground(color) ;
         }

      public void paint(Graphics gfx)
         {
         String  text = getText() ;

         // Only a label with text gets a filled background.
         if (null != text && 0 < text.length())
            {
            if (selected)
               {
               gfx.setColor(UIManager.getColor(resourceKeys[1])) ;

               if (enableFlag)
               	gfx.setColor(UIManager.getColor(resourceKeys[0])) ;
               }

            else
               gfx.setColor(UIManager.getColor(resourceKeys[0])) ;

            Dimension  size = getPreferredSize() ;
            // The filled area starts right of the icon.
            Icon       icon = getIcon() ;
            int        iconWidth = 0 ;

            if (null != icon)
               {
               iconWidth = icon.getIconWidth() ;
               // The gap before the text, less one pixel and never below zero, is added to the
               // icon width.
               iconWidth += Math.max(0, getIconTextGap() - 1) ;
               }

            // Fills from just right of the icon, leaving 2 pixels at the top and trimming the
            // right and bottom edges. With a 16-pixel icon, a gap of 4 and a 100x20 preferred
            // size, the rectangle is x 19, y 2, width 80, height 17.
            gfx.fillRect(iconWidth, 2, size.width - 1 - iconWidth, size.height - 3) ;

            if (focused)
               ;
            }

         super.paint(gfx) ;
         }

      public Dimension getPreferredSize()
         {
         Dimension  size = super.getPreferredSize() ;

         if (null != size)
            size = new Dimension(size.width + 3, size.height) ;

         return size ;
         }

      void setSelected(boolean flag)  { selected = flag ; }
      void setFocus(boolean flag)  { focused = flag ; }

      private static final String[] resourceKeys = {
         decode("", new int[] { 119, 26, 127, 95, 127 }),
         decode("", new int[] { 119, 26, 127, 95, 127 })
      } ;
      }

   public static class TreeRadioButton
         extends JRadioButton
      {
      /**
       * Unlike the other nested components, this one does not call setOpaque(false).
       */
      TreeRadioButton()  { }

      public void setBackground(Color color)
         {
         if (color instanceof ColorUIResource)
            color = null ;

         super.setBackground(color) ;
         }

      public void paint(Graphics gfx)
         {
         if (isSelected())
            {
            gfx.setColor(UIManager.getColor(resourceKeys[0])) ;
            if (enableFlag)
            	gfx.setColor(UIManager.getColor(resourceKeys[1])) ;
            }
         else
            gfx.setColor(UIManager.getColor(resourceKeys[1])) ;

         // Focus overrides the colour chosen from the selection state.
         if (hasFocus())
            gfx.setColor(UIManager.getColor(resourceKeys[2])) ;

         super.paint(gfx) ;
         }

      public Dimension getPreferredSize()
         {
         Dimension  size = super.getPreferredSize() ;

         if (null != size)
            size = new Dimension(size.width + 3, size.height) ;

         return size ;
         }

      private static final String[] resourceKeys = {
         decode("", new int[] { 108, 118, 126, 66, 3 }),
         decode("", new int[] { 108, 118, 126, 66, 3 }),
         decode("", new int[] { 108, 118, 126, 66, 3 })
      } ;
      }

   public static class TreeIcon
         extends JLabel
      {
      TreeIcon()
         {
         // The icon is set only when the image lookup returns non-null, so the label may end up
         // with no image.
         ImageIcon  icon = InstallGUI.getImageIcon(resourceKeys[1]) ;

         if (null != icon)
            setIcon(icon) ;

         setOpaque(false) ;
         }

      public void setBackground(Color color)
         {
         if (color instanceof ColorUIResource)
            color = null ;

         super.setBackground(color) ;
         }

      public void paint(Graphics gfx)
         {
         // The colour is set only while the icon has focus.
         if (hasFocus())
            gfx.setColor(UIManager.getColor(resourceKeys[0])) ;

         super.paint(gfx) ;
         }

      public Dimension getPreferredSize()
         {
         Dimension  size = super.getPreferredSize() ;

         if (null != size)
            size = new Dimension(size.width + 3, size.height) ;

         return size ;
         }

      private static final String[] resourceKeys = {
         decode("", new int[] { 99, 19, 56, 64, 100 }),
         decode("", new int[] { 99, 19, 56, 64, 100 })
      } ;
      }

   private static final String resourceKey ;

   static
      {
      resourceKey = decode("", new int[] { 31, 68, 65, 28, 126 }) ;
      }

   /**
    * Reverses the XOR scrambling of an embedded resource key.
    */

   private static String decode(String text, int[] key)
      {
      char[]  chars = text.toCharArray() ;
      int     index = 0 ;

      if (chars.length > 0) do
         {
         // Each character is XORed with the key entry at its index modulo the key length, so a key
         // shorter than the text repeats. The result is interned.
         chars[index] = (char) (chars[index] ^ key[index % key.length]) ;
         index++ ;
         }
      while (index < chars.length) ;

      return new String(chars).intern() ;
      }

   }

/* end of file CheckTreeNode.java */
