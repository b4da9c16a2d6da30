package com.raltetor.install.controlpanel.messaging;

public class IPWPauseInstallProductMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        /**
         * Pause install product message sent
         */
        public void pauseInstallProductMsgSent();
    }

	private IPWPauseInstallProductMsg () {};
    public static IPWPauseInstallProductMsg getInstance()
    {
        CPMessage.success = true;
        CPMessage.errorMessage = null;
        return INSTANCE;
    }

    public static final IPWPauseInstallProductMsg INSTANCE = new IPWPauseInstallProductMsg();
}
