/*
 * Passes an exit status to exitInstallMsgSent listeners on the single shared INSTANCE.
 */
package com.raltetor.install.controlpanel.messaging;

public class CPInstallExitMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void exitInstallMsgSent(CPInstallExitMsg msg);
    }

    private int exitStatus = 0;

    private CPInstallExitMsg() {}

    public static final CPInstallExitMsg INSTANCE = new CPInstallExitMsg();

    public static CPInstallExitMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Writes the status into the shared INSTANCE before returning it, so a later plain
     * getInstance() still sees it: after getInstance(2), getExitStatus() returns 2 until changed.
     */
    public static CPInstallExitMsg getInstance(int exitStatus)
    {
        INSTANCE.exitStatus = exitStatus;
        return INSTANCE;
    }

    public int getExitStatus()
    {
        return exitStatus;
    }
}
