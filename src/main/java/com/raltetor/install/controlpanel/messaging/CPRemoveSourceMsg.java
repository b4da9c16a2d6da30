/*
 * A payload-free request to removeSourceMsgSent listeners; the handler takes the message, so the
 * broker passes INSTANCE, the only instance the private constructor allows.
 */
package com.raltetor.install.controlpanel.messaging;

public class CPRemoveSourceMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void removeSourceMsgSent(CPRemoveSourceMsg msg);
    }

    private CPRemoveSourceMsg() {}

    public static final CPRemoveSourceMsg INSTANCE = new CPRemoveSourceMsg();

    public static CPRemoveSourceMsg getInstance()
    {
        return INSTANCE;
    }
}
