package com.raltetor.install.controlpanel.messaging;

public class IPWGetSelectedOSMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        /**
         * GetSelectedOSMsgSent
         */
        public void getSelectedOSMsgSent();
    }

	private IPWGetSelectedOSMsg () {};
    public static IPWGetSelectedOSMsg getInstance()
    {
        CPMessage.success = true;
        CPMessage.errorMessage = null;
        return INSTANCE;
    }

    public static final IPWGetSelectedOSMsg INSTANCE = new IPWGetSelectedOSMsg();
}
