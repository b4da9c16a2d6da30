/*
 * Requests the stored source and target settings; it has no fields, its listener callback gets no
 * argument, and getInstance hands back the shared instance with no status reset.
 */
package com.raltetor.install.controlpanel.messaging;

public class IPWGetPersistentSourceTargetMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void getPersistSrcTarMsgSent();
    }

    private IPWGetPersistentSourceTargetMsg() {}

    public static final IPWGetPersistentSourceTargetMsg INSTANCE = new IPWGetPersistentSourceTargetMsg();

    public static IPWGetPersistentSourceTargetMsg getInstance()
    {
        return INSTANCE;
    }
}
