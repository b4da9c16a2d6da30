/*
 * Requests the install options; the message has no fields, its listener callback takes no
 * argument, and getInstance returns the shared instance without touching the CPMessage status
 * fields.
 */
package com.raltetor.install.controlpanel.messaging;

public class IPWGetInstallOptionsMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void getInstallOptionsMsgSent();
    }

    private IPWGetInstallOptionsMsg() {}

    public static final IPWGetInstallOptionsMsg INSTANCE = new IPWGetInstallOptionsMsg();

    public static IPWGetInstallOptionsMsg getInstance()
    {
        return INSTANCE;
    }
}
