/*
 * Signals packagesLoadedMsgSent listeners by passing the shared INSTANCE, which has no fields; the
 * private constructor makes INSTANCE the only instance.
 */
package com.raltetor.install.controlpanel.messaging;

public class ENGPackagesLoadedMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void packagesLoadedMsgSent(ENGPackagesLoadedMsg msg);
    }

    private ENGPackagesLoadedMsg() {}

    public static final ENGPackagesLoadedMsg INSTANCE = new ENGPackagesLoadedMsg();

    public static ENGPackagesLoadedMsg getInstance()
    {
        return INSTANCE;
    }
}
