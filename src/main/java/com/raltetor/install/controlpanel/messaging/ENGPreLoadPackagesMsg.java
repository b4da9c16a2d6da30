/*
 * Signals preLoadPackagesMsgSent listeners with a message that has no fields. Its constructor is
 * public, so extra instances can exist, and any of them reaches the listeners registered through
 * INSTANCE because the broker matches by class.
 */
package com.raltetor.install.controlpanel.messaging;

public class ENGPreLoadPackagesMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void preLoadPackagesMsgSent(ENGPreLoadPackagesMsg msg);
    }

    public ENGPreLoadPackagesMsg() {}

    public static final ENGPreLoadPackagesMsg INSTANCE = new ENGPreLoadPackagesMsg();

    public static ENGPreLoadPackagesMsg getInstance()
    {
        return INSTANCE;
    }
}
