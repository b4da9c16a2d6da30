/*
 * Signals completion to listeners; it has no fields, its callback takes no argument, and
 * getInstance returns the shared instance without touching the CPMessage status.
 */
package com.raltetor.install.controlpanel.messaging;

public class SBLFCompletedMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void sblfCompletedMsgSent();
    }

    private SBLFCompletedMsg() {}

    public static final SBLFCompletedMsg INSTANCE = new SBLFCompletedMsg();

    public static SBLFCompletedMsg getInstance()
    {
        return INSTANCE;
    }
}
