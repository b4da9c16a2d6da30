package com.raltetor.install.controlpanel.messaging;

/**
 * Request to check the product selection for conflicts; a listener that finds
 * one reports it through setError.
 */
public class IPWCheckProductSelectionMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void checkProductSelectionMsgSent(IPWCheckProductSelectionMsg msg);
    }

    public IPWCheckProductSelectionMsg()
    {
        resetErrorStatus();
    }

    public static final IPWCheckProductSelectionMsg INSTANCE = new IPWCheckProductSelectionMsg();

    public static IPWCheckProductSelectionMsg getInstance()
    {
        return INSTANCE;
    }
}
