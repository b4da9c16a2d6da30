/*
 * A payload-free signal whose handler resetSourceOffset takes no parameter, so the broker calls it
 * without the message; the private constructor leaves INSTANCE as the only instance.
 */
package com.raltetor.install.controlpanel.messaging;

public class CPResetSourceOffsetMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void resetSourceOffset();
    }

    private CPResetSourceOffsetMsg() {}

    public static final CPResetSourceOffsetMsg INSTANCE = new CPResetSourceOffsetMsg();

    public static CPResetSourceOffsetMsg getInstance()
    {
        return INSTANCE;
    }
}
