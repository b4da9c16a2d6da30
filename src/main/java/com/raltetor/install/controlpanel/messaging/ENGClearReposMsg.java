/*
 * A payload-free request whose handler clearReposMsgSent takes no parameter.
 */
package com.raltetor.install.controlpanel.messaging;

public class ENGClearReposMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void clearReposMsgSent();
    }

    private ENGClearReposMsg() {}

    public static final ENGClearReposMsg INSTANCE = new ENGClearReposMsg();

    public static ENGClearReposMsg getInstance()
    {
        // Each fetch of the instance resets the shared CPMessage.success to true and
        // CPMessage.errorMessage to null.
        CPMessage.success = true;
        CPMessage.errorMessage = null;
        return INSTANCE;
    }
}
