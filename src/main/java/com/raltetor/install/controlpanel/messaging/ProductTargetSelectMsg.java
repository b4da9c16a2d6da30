/*
 * Passes a selection flag and an InstallEngine to listeners through verfiyProductSelectMsgSent; it
 * mirrors IPWProductSelectMsg but carries an InstallEngine instead of a ProductInfo.
 */
package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.engine.InstallEngine;

public class ProductTargetSelectMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void verfiyProductSelectMsgSent(ProductTargetSelectMsg msg);
    }

    private boolean selected = false;
    private InstallEngine product = null;

    private ProductTargetSelectMsg() {}

    public static final ProductTargetSelectMsg INSTANCE = new ProductTargetSelectMsg();

    public static ProductTargetSelectMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Only this constructor sets the flag and engine, so the shared INSTANCE always reads as not
     * selected with a null engine.
     */
    public ProductTargetSelectMsg(boolean selected, InstallEngine product)
    {
        this();
        this.selected = selected;
        this.product = product;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public InstallEngine getProduct()
    {
        return product;
    }
}
