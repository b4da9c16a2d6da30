/*
 * Tells enableHeaderMsgSent listeners whether to enable a header, with the flag held on the one
 * shared INSTANCE.
 */
package com.raltetor.install.controlpanel.messaging;

public class CPEnableHeaderMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void enableHeaderMsgSent(CPEnableHeaderMsg msg);
    }

    private boolean enable = true;

    private CPEnableHeaderMsg() {}

    public static final CPEnableHeaderMsg INSTANCE = new CPEnableHeaderMsg();

    public static CPEnableHeaderMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Overwrites the flag on the shared INSTANCE, so the value sticks for every later
     * getInstance() caller until it is set again.
     */
    public static CPEnableHeaderMsg getInstance(boolean enable)
    {
        INSTANCE.enable = enable;
        return INSTANCE;
    }

    public boolean isEnable()
    {
        return enable;
    }
}
