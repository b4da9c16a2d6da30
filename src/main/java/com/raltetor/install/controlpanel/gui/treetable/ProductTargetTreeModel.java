package com.raltetor.install.controlpanel.gui.treetable;

import com.raltetor.install.controlpanel.engine.Component3;
import com.raltetor.install.controlpanel.engine.EngineInfo;
import com.raltetor.install.controlpanel.engine.InstallEngine;
import com.raltetor.install.controlpanel.engine.Session;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.ProductTargetSelectMsg;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;

/******************************************************************************
 * The model of the tree of the products installed at the target (the
 * engine's target session): below the root either the target folder with
 * its products (mode 1) or each release with its products (mode 2).
 ******************************************************************************/

public class ProductTargetTreeModel extends DefaultTreeModel
{
   public ProductTargetTreeModel(ProductTargetTreeNode root)
   {
      super(root);
   }

   /**************************************************************************
	* Adds the installed products below the root.
	*
	* @param root               root of the tree
	* @param mode               1: by target folder, 2: by release
	*
	*************************************************************************/
   public void buildModel(ProductTargetTreeNode root, int mode)
   {
      Session session = EngineInfo.targetSession;
      if (session == null)
      {
         return;
      }

      ProductTargetTreeNode parentNode = root;
      if (mode == 1)
      {
         parentNode = new ProductTargetTreeNode(new ProductTargetLabelNode(session.getPath()), CheckTreeNode.checkType);
         root.add(parentNode);
      }

      for (int r = 0; r < session.getChildCount(); r++)
      {
         Component3 release = session.getChild(r);
         ArrayList items = release.getItemsFiltered(false);
         if (items == null)
         {
            continue;
         }
         if (mode != 1)
         {
            parentNode = new ProductTargetTreeNode(new ProductTargetLabelNode(release.getProductName()), CheckTreeNode.checkType);
            root.add(parentNode);
         }
         for (int i = 0; i < items.size(); i++)
         {
            parentNode.add(new ProductTargetTreeNode(
               new ProductTargetDataNode((InstallEngine) items.get(i), release), CheckTreeNode.checkType));
         }
      }
      nodeStructureChanged(root);
   } // end buildModel()

   /**************************************************************************
	* Stops the nodes listening to the messages and empties the tree.
	*************************************************************************/
   public void freeResources()
   {
      ProductTargetTreeNode root = (ProductTargetTreeNode) getRoot();
      for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements(); )
      {
         ((ProductTargetTreeNode) e.nextElement()).removeAllMsgListeners();
      }
      root.removeAllChildren();
   } // end freeResources()

   /**************************************************************************
	* The data of a product node: the installed product and its release.
	*************************************************************************/
   public static class ProductTargetDataNode
   {
      private final InstallEngine product;
      private final Component3 repository;

      public ProductTargetDataNode(InstallEngine product, Component3 repository)
      {
         this.product = product;
         this.repository = repository;
      }

      public InstallEngine getProduct()
      {
         return product;
      }

      public Component3 getRepository()
      {
         return repository;
      }

      public boolean hasAuthcodes()
      {
         return product.getOutput().hasAuthcodes();
      }

      public boolean hasRuntimeDlls()
      {
         return product.getOutput().hasRuntimeDlls();
      }

      /** Tells the nodes linked to this product (ProductTargetSelectMsg). */
      public void setSelected(boolean select)
      {
         CPMessageBroker.sendMessage(new ProductTargetSelectMsg(select, product));
      }

      public String toString()
      {
         return product.getConfig().getName();
      }
   }

   /**************************************************************************
	* The data of a label node (a target folder or a release).
	*************************************************************************/
   public static class ProductTargetLabelNode
   {
      private final String label;

      public ProductTargetLabelNode(String label)
      {
         this.label = label;
      }

      public String toString()
      {
         return label;
      }
   }
}
