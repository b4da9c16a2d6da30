package com.raltetor.install.controlpanel.gui.treetable;

import com.raltetor.install.controlpanel.engine.ProductInfo;
import com.raltetor.install.controlpanel.engine.ProductSelection;
import com.raltetor.install.controlpanel.engine.SelectionLabel;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.IPWProductSelectMsg;

import java.util.ArrayList;
import java.util.Enumeration;

 /**
  * The <b>IPWTreeNode</b> is a node of the product selection tree: a release,
  * a category or a product. Selecting a node selects its data and its
  * children; a product node follows the selection of its product made
  * elsewhere (dependencies) through IPWProductSelectMsg.
  *
  * @see     CheckTreeNode
  */

public class IPWTreeNode
   extends CheckTreeNode implements IPWProductSelectMsg.Listener
   {
   public IPWTreeNode(Object obj)
         { this(obj, true, false) ; }

   public IPWTreeNode(Object obj, boolean allowsChildren, boolean checked)
         {
         super(obj, allowsChildren, checked, checkType) ;

         if (obj instanceof IPWTreeModel.IPWProductNodeData)
            CPMessageBroker.addMsgListener(IPWProductSelectMsg.getInstance(), this) ;
         }

   /**
    * Selects this node, its data and its selectable children (a selected
    * node takes none of its radio button children: one of them is chosen).
    * A radio button node deselects the siblings of its group.
    */

   public void setSelected(boolean check, int mode)
      {
      if (unselectable)
         {
         if (null != parent)
            ((CheckTreeNode) parent).notifyParent(selected) ;
         return ;
         }

      selected = check ;

      Object  obj = getUserObject() ;

      if (obj instanceof IPWTreeModel.IPWNodeData)
         ((IPWTreeModel.IPWNodeData) obj).setSelected(check, mode) ;

      if (check && this.check instanceof TreeRadioButton && null != parent)
         for (Enumeration elements = parent.children() ; elements.hasMoreElements() ;)
            {
            IPWTreeNode  node = (IPWTreeNode) elements.nextElement() ;

            if (node != this && node.selected && node.check instanceof TreeRadioButton
                && node.toString().equals(toString()))
               node.setSelected(false, SelectionLabel.INHERITED) ;
            }

      if (null != children)
         for (Enumeration elements = children.elements() ; elements.hasMoreElements() ;)
            {
            IPWTreeNode  node = (IPWTreeNode) elements.nextElement() ;

            if (!node.isUnselectable() && !(check && node.check instanceof TreeRadioButton))
               node.setSelected(check, SelectionLabel.INHERITED) ;
            }

      if (null != parent)
         ((CheckTreeNode) parent).notifyParent(check) ;
      }

   /**
    * Collects the releases (ProductSelection) that are selected below this node.
    */

   public void getCheckedList(ArrayList data, boolean onlyNeedCheckedData)
      {
      Object  obj = getUserObject() ;

      if (onlyNeedCheckedData && obj instanceof IPWTreeModel.IPWReleaseNodeData)
         {
         if (selected)
            data.add(((IPWTreeModel.IPWReleaseNodeData) obj).getReleaseInfo()) ;
         return ;
         }

      if (null != children)
         for (Enumeration elements = children.elements() ; elements.hasMoreElements() ;)
            ((IPWTreeNode) elements.nextElement()).getCheckedList(data, true) ;
      }

   /**
    * A product of the release that is the only one of its name needs no
    * radio button: it gets a check box.
    */

   public void detectGroupsOfOne(ProductSelection release)
      {
      if (null == children)
         return ;

      ProductInfo[]  products = release.getOutputs() ;

      for (Enumeration elements = children.elements() ; elements.hasMoreElements() ;)
         {
         IPWTreeNode  node = (IPWTreeNode) elements.nextElement() ;

         if (node.check instanceof TreeRadioButton)
            {
            int  count = 0 ;

            for (int i = 0 ; i < products.length ; i++)
               if (products[i].getName().equals(node.toString()))
                  count++ ;

            if (count <= 1)
               {
               boolean  enabled = node.check.isEnabled() ;

               node.check = new TreeCheckBox() ;
               node.check.setEnabled(enabled) ;
               }
            }

         node.detectGroupsOfOne(release) ;
         }
      }

   /**
    * The product of this node was selected elsewhere: show it.
    */

   public void productSelectMsgSent(IPWProductSelectMsg msg)
      {
      Object  obj = getUserObject() ;

      if (obj instanceof IPWTreeModel.IPWProductNodeData
          && ((IPWTreeModel.IPWProductNodeData) obj).getProductInfo() == msg.getProduct()
          && selected != msg.isSelected())
         {
         selected = msg.isSelected() ;

         if (null != parent)
            ((CheckTreeNode) parent).notifyParent(selected) ;
         }
      }

   public void removeAllMsgListeners()
      {
      CPMessageBroker.removeMsgListener(IPWProductSelectMsg.getInstance(), this) ;

      if (null != children)
         for (Enumeration elements = children.elements() ; elements.hasMoreElements() ;)
            ((IPWTreeNode) elements.nextElement()).removeAllMsgListeners() ;
      }

   public void freeResources()
      {
      CPMessageBroker.removeMsgListener(IPWProductSelectMsg.getInstance(), this) ;

      if (getUserObject() instanceof IPWTreeModel.IPWNodeData)
         ((IPWTreeModel.IPWNodeData) getUserObject()).freeResources() ;

      if (null != children)
         for (Enumeration elements = children.elements() ; elements.hasMoreElements() ;)
            ((IPWTreeNode) elements.nextElement()).freeResources() ;
      }
   }
