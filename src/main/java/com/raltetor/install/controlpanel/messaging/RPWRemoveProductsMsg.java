/*
 * Requests product removal; it has no fields, its callback takes no argument, and getInstance sets
 * the static CPMessage success flag to true and clears the error message before returning the
 * shared instance.
 */
package com.raltetor.install.controlpanel.messaging;

public class RPWRemoveProductsMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void removeProductsMsgSent();
    }

    private RPWRemoveProductsMsg() {}

    public static final RPWRemoveProductsMsg INSTANCE = new RPWRemoveProductsMsg();

    public static RPWRemoveProductsMsg getInstance()
    {
        CPMessage.success = true;
        CPMessage.errorMessage = null;
        return INSTANCE;
    }
}
