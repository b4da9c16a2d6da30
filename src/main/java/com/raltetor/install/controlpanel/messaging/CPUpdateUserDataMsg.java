/*
 * Tells CPUpdateUserDataMsgSent listeners whether adding the current session's info is allowed.
 */
package com.raltetor.install.controlpanel.messaging;

public class CPUpdateUserDataMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void CPUpdateUserDataMsgSent(CPUpdateUserDataMsg msg);
    }

    /**
     * True by default, so INSTANCE, used for registering, allows it.
     */
    private boolean addCurrentSessionInfo = true;

    private CPUpdateUserDataMsg() {}

    public static final CPUpdateUserDataMsg INSTANCE = new CPUpdateUserDataMsg();

    public static CPUpdateUserDataMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Send a new instance built with false to have OKtoAddCurrentSessionInfo() report false to
     * listeners.
     */
    public CPUpdateUserDataMsg(boolean addCurrentSessionInfo)
    {
        this();
        this.addCurrentSessionInfo = addCurrentSessionInfo;
    }

    public boolean OKtoAddCurrentSessionInfo()
    {
        return addCurrentSessionInfo;
    }
}
