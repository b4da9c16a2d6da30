/*
 * A payload-free signal whose handler freeResorcesMsgSent takes no parameter, so the broker calls
 * it without the message; the private constructor leaves INSTANCE as the only instance.
 */
package com.raltetor.install.controlpanel.messaging;

public class CPFreeResourcesMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void freeResorcesMsgSent();
    }

    private CPFreeResourcesMsg() {}

    public static final CPFreeResourcesMsg INSTANCE = new CPFreeResourcesMsg();

    public static CPFreeResourcesMsg getInstance()
    {
        return INSTANCE;
    }
}
