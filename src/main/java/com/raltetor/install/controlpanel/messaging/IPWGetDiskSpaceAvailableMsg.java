/*
 * Requests the available disk space; the message carries no data and its listener callback takes
 * no argument.
 */
package com.raltetor.install.controlpanel.messaging;

public class IPWGetDiskSpaceAvailableMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void getDiskSpaceAvailableMsgSent();
    }

    private IPWGetDiskSpaceAvailableMsg() {}

    public static final IPWGetDiskSpaceAvailableMsg INSTANCE = new IPWGetDiskSpaceAvailableMsg();

    public static IPWGetDiskSpaceAvailableMsg getInstance()
    {
        // Sets the static CPMessage success flag to true and clears its error message before
        // returning the shared instance.
        CPMessage.success = true;
        CPMessage.errorMessage = null;
        return INSTANCE;
    }
}
