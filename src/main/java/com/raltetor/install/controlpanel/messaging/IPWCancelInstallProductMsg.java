/*
 * Signals that installing a product should be cancelled; the message carries no data and its
 * listener callback takes no argument.
 */
package com.raltetor.install.controlpanel.messaging;

public class IPWCancelInstallProductMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void cancelInstallProductMsgSent();
    }

    private IPWCancelInstallProductMsg() {}

    public static final IPWCancelInstallProductMsg INSTANCE = new IPWCancelInstallProductMsg();

    /**
     * Sets the static CPMessage success flag to true and clears its error message each time the
     * shared instance is handed out.
     */
    public static IPWCancelInstallProductMsg getInstance()
    {
        CPMessage.success = true;
        CPMessage.errorMessage = null;
        return INSTANCE;
    }
}
