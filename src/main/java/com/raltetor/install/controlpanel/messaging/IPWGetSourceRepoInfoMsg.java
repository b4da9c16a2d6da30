package com.raltetor.install.controlpanel.messaging;

public class IPWGetSourceRepoInfoMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        /**
         * GetSourceRepoInfoMsgSent
         */
        public void getSourceRepoInfoMsgSent();
    }

    private IPWGetSourceRepoInfoMsg() {};
    
    public static final IPWGetSourceRepoInfoMsg INSTANCE = new IPWGetSourceRepoInfoMsg();

    public static IPWGetSourceRepoInfoMsg getInstance()
    {
        CPMessage.success = true;
        CPMessage.errorMessage = null;
        return INSTANCE;
    }
}
