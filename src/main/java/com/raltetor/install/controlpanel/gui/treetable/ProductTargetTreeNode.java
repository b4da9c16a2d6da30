package com.raltetor.install.controlpanel.gui.treetable;

import com.raltetor.install.controlpanel.engine.SelectionLabel;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.Component3;
import com.raltetor.install.controlpanel.engine.InstallEngine;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.ProductTargetSelectMsg;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JToggleButton;

public class ProductTargetTreeNode extends CheckTreeNode 
implements ProductTargetSelectMsg.Listener 
{
    private static final String lookupStrings[] =  {
        decode(""),
        decode(""),
        decode("")} ;

    // strings are kept XOR-encoded with a five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 44;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private ProductTargetTreeNode() {
        this(null, CheckTreeNode.defaultType);
    }

    public ProductTargetTreeNode(Object userObject, int treeType) {
        this(userObject, true, false, treeType);
    }

    public ProductTargetTreeNode(Object userObject, boolean selected, 
            boolean unselectable, int treeType) { 	
        super (userObject, selected, unselectable, treeType);

        CPMessageBroker.addMsgListener(ProductTargetSelectMsg.getInstance(), this);
    }

    @Override
    public void setSelected(boolean select, int selectStatus) {
        ProductTargetTreeModel.ProductTargetDataNode data = null;

        if (unselectable) {
            if(parent != null)
            {
                ProductTargetTreeNode cpParent = (ProductTargetTreeNode)parent;
                cpParent.notifyParent(false);
            }
            return;
        }

        if(children == null && (selected != select) && (getUserObject() instanceof ProductTargetTreeModel.ProductTargetDataNode)) {
            data = ((ProductTargetTreeModel.ProductTargetDataNode)getUserObject());

            data.getProduct().setRefreshing(select);
            data.setSelected(select);
        }

        selected = select;
        if(children != null)
        {
            Enumeration e1 = children.elements();
            while(e1.hasMoreElements())
            {
                ProductTargetTreeNode cpNode = (ProductTargetTreeNode)e1.nextElement();
                cpNode.setSelected(select, SelectionLabel.INHERITED);

                if (CheckTreeNode.enableFlag) break;
            }
        }
        if(parent != null)
        {
            ProductTargetTreeNode cpParent = (ProductTargetTreeNode)parent;
            cpParent.notifyParent(select);
        }
        return;
    }

    protected void notify(boolean select, Object comp1) {
        InstallEngine product = null;
        InstallEngine compSelected = null; 

        if(getUserObject() == null) {
            return;
        }

        if (!(getUserObject() instanceof ProductTargetTreeModel.ProductTargetDataNode)) {
            return;
        }

        if (comp1 == null) {
            return;
        }

        compSelected = (InstallEngine)comp1;
        product = ((ProductTargetTreeModel.ProductTargetDataNode)getUserObject()).getProduct();

        if (product == null) {
            return;
        }

        Component3 thisComp = product.getOutput() == null ? null : product.getOutput().getConfig();

        if ((thisComp == null) || (!thisComp.equals(compSelected.getOutput().getConfig()))) {
            return;	
        }

        if (product.getConfig().equals(compSelected.getConfig())) {
            JToggleButton check = getCheck();
            if (check != null) {
                check.setSelected(select);
                notifyParent(select);
            }

            if (!CheckTreeNode.enableFlag) return;
        }

        if (product.getOutput() == null) {
            return;
        }

        if(treeType == CheckTreeNode.iconType || treeType == CheckTreeNode.radioType) {

            if(select) {
                ArrayList output = compSelected.getOutput().getRequirements();
                if((output != null) && output.contains(product.getConfig())){
                    ProductTargetTreeModel.ProductTargetDataNode data = (ProductTargetTreeModel.ProductTargetDataNode)getUserObject();
                    data.setSelected(select);
                }
                if (!CheckTreeNode.enableFlag) return;
            }

            ArrayList input = product.getOutput().getRequirements();         
            if ((input != null) && input.contains(compSelected.getConfig())) {
                ProductTargetTreeModel.ProductTargetDataNode data = (ProductTargetTreeModel.ProductTargetDataNode)getUserObject();
                data.setSelected(select);
            }
            if (!CheckTreeNode.enableFlag) return;
        }

        ArrayList input = product.getOutput().getRequirements();         
        if ((input != null) && (input.contains(compSelected.getConfig())) && (select)) {
            setSelected(select, SelectionLabel.BY_LINK);
        }
        ArrayList output = compSelected.getOutput().getRequirements();
        if ((output != null) && (output.contains(product.getConfig())) && (!select)) {
            setSelected(select, SelectionLabel.BY_LINK);
        }
        return;
    }

    @Override
    public void getCheckedList(ArrayList selList, boolean now) {

        if(children != null) {
            Enumeration e1 = children.elements();
            while(e1.hasMoreElements()) {
                ProductTargetTreeNode node = (ProductTargetTreeNode)e1.nextElement();
                node.getCheckedList(selList, true);
                if (CheckTreeNode.enableFlag) break;
            }
            if (!CheckTreeNode.enableFlag) return;
        }

        if(selected && now) {
            Object item = getUserObject();
            if (item instanceof ProductTargetTreeModel.ProductTargetDataNode) {
                selList.add(item);
                if (!CheckTreeNode.enableFlag) return;
            }

            StringBuffer msg = new StringBuffer(Messages.getString(lookupStrings[0]));
            Install.showDialog(6, lookupStrings[1], new StringBuffer(Messages.getString(lookupStrings[2])), msg, null, 10);
        }
    }

    @Override
    public void verfiyProductSelectMsgSent(ProductTargetSelectMsg productTarget) {
        boolean select = productTarget.isSelected();
        InstallEngine theProduct = productTarget.getProduct();
        notify (select, theProduct);
    }

    /* (non-Javadoc)
     * @see com.raltetor.install.controlpanel.messaging.CPMessage.CPMessageListener#removeAllMsgListeners()
     */
    @Override
    public void removeAllMsgListeners() {
        removeMsgListenersHelper();		
    }


    /* (non-Javadoc)
     * @see com.raltetor.install.controlpanel.gui.treetable.CheckTreeNode#freeResources()
     */
    @Override
    public void freeResources() {
        super.freeResources();
    }

    private void removeMsgListenersHelper() {

        CPMessageBroker.removeMsgListener(ProductTargetSelectMsg.getInstance(), this);		
    }
}
