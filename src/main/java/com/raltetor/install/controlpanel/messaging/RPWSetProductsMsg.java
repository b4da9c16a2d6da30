/*
 * Passes a list of products and a selection mode to listeners, both set through the two-argument
 * constructor; the shared INSTANCE holds a null list and mode 0.
 */
package com.raltetor.install.controlpanel.messaging;

import java.util.ArrayList;

public class RPWSetProductsMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void setProductsMsgSent(RPWSetProductsMsg msg);
    }

    private ArrayList products = null;
    private int selectionMode = 0;

    private RPWSetProductsMsg() {}

    public static final RPWSetProductsMsg INSTANCE = new RPWSetProductsMsg();

    public static RPWSetProductsMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * The list is kept by reference, so changes the caller makes later show through getProducts.
     */
    public RPWSetProductsMsg(ArrayList products, int selectionMode)
    {
        this();
        this.products = products;
        this.selectionMode = selectionMode;
    }

    public ArrayList getProducts()
    {
        return products;
    }
}
