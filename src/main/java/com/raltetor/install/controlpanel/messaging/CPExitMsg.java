/*
 * A payload-free exit signal: its handler exitMsgSent takes no parameter, so the broker calls it
 * without passing the message.
 */
package com.raltetor.install.controlpanel.messaging;

public class CPExitMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void exitMsgSent();
    }

    private CPExitMsg() {}

    public static final CPExitMsg INSTANCE = new CPExitMsg();

    public static CPExitMsg getInstance()
    {
        return INSTANCE;
    }
}
