/*
 * Carries a help id and a launchInThread flag to helpButtonSelected listeners.
 */
package com.raltetor.install.controlpanel.messaging;

public class CPHelpButtonMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void helpButtonSelected(CPHelpButtonMsg msg);
    }

    private String helpId = null;
    private boolean launchInThread = false;

    private CPHelpButtonMsg() {}

    public static final CPHelpButtonMsg INSTANCE = new CPHelpButtonMsg();

    public static CPHelpButtonMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * A new instance per send carries the values; INSTANCE, with a null id and a false flag, is
     * the one to register with.
     */
    public CPHelpButtonMsg(String helpId, boolean launchInThread)
    {
        this();
        this.helpId = helpId;
        this.launchInThread = launchInThread;
    }

    public String getHelpId()
    {
        return helpId;
    }

    public boolean launchInThread()
    {
        return launchInThread;
    }
}
