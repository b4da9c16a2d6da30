/*
 * Reports that a product was selected or deselected: the sender builds an instance with the flag
 * and the ProductInfo, and each listener reads them through isSelected and getProduct.
 */
package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.engine.ProductInfo;

public class IPWProductSelectMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void productSelectMsgSent(IPWProductSelectMsg msg);
    }

    private boolean selected = false;
    private ProductInfo product = null;

    private IPWProductSelectMsg() {}

    public static final IPWProductSelectMsg INSTANCE = new IPWProductSelectMsg();

    /**
     * The shared instance always reads as not selected with a null product, because only the
     * two-argument constructor sets these fields.
     */
    public static IPWProductSelectMsg getInstance()
    {
        return INSTANCE;
    }

    public IPWProductSelectMsg(boolean selected, ProductInfo product)
    {
        this();
        this.selected = selected;
        this.product = product;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public ProductInfo getProduct()
    {
        return product;
    }
}
