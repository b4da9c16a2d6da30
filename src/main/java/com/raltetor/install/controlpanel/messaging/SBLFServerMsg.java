/*
 * Passes itself to listeners, which can read a server name and a server state; both start as null
 * in the shared instance built by the private constructor.
 */
package com.raltetor.install.controlpanel.messaging;

public class SBLFServerMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void sblfServerMsgSent(SBLFServerMsg msg);
    }

    private String serverName = null;
    private String serverState = null;

    private SBLFServerMsg() {}

    public static final SBLFServerMsg INSTANCE = new SBLFServerMsg();

    public static SBLFServerMsg getInstance()
    {
        return INSTANCE;
    }

    public String getServerName()
    {
        return serverName;
    }

    public String getServerState()
    {
        return serverState;
    }
}
