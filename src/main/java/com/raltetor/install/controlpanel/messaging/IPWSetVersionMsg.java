/*
 * Passes itself to listeners; its one field, latestVersion, is null on the shared instance built
 * by the private constructor, and getLatestVersion returns it as is.
 */
package com.raltetor.install.controlpanel.messaging;

public class IPWSetVersionMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void setVersionMsgSent(IPWSetVersionMsg msg);
    }

    private String latestVersion = null;

    private IPWSetVersionMsg() {}

    public static final IPWSetVersionMsg INSTANCE = new IPWSetVersionMsg();

    public static IPWSetVersionMsg getInstance()
    {
        return INSTANCE;
    }

    public String getLatestVersion()
    {
        return latestVersion;
    }
}
