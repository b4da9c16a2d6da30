package com.raltetor.install.controlpanel.messaging;

public class IPWResumeInstallProductMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        /**
         * resume install product message sent
         */
        public void resumeInstallProductMsgSent();
    }

	private IPWResumeInstallProductMsg () {};
    public static IPWResumeInstallProductMsg getInstance()
    {
        return INSTANCE;
    }

    public static final IPWResumeInstallProductMsg INSTANCE = new IPWResumeInstallProductMsg();
}
