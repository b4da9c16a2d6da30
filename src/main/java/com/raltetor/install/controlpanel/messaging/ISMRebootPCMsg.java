/*
 * Carries an engine type and a reboot mode to listeners of a reboot request; both start at 0.
 */
package com.raltetor.install.controlpanel.messaging;

public class ISMRebootPCMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void rebootPCMsgSent(ISMRebootPCMsg msg);
    }

    private int engineType = 0;
    private int rebootMode = 0;   // 1: ask, 2: quiet

    private ISMRebootPCMsg() {}

    public static final ISMRebootPCMsg INSTANCE = new ISMRebootPCMsg();

    public static ISMRebootPCMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Overwrites the fields of the one shared instance, so a reference obtained earlier from
     * either getInstance sees the new values, and the no-argument getInstance keeps the last
     * values set here.
     */
    public static ISMRebootPCMsg getInstance(int engineType, int rebootMode)
    {
        INSTANCE.engineType = engineType;
        INSTANCE.rebootMode = rebootMode;
        return INSTANCE;
    }
}
