/*
 * Carries a required disk size and a doc size to listeners, which receive the message itself as
 * the argument of their callback.
 */
package com.raltetor.install.controlpanel.messaging;

public class IPWDiskSpaceRequiredMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void diskSpaceRequiredMsgSent(IPWDiskSpaceRequiredMsg msg);
    }

    private long size = 0;
    private long docSize = 0;

    private IPWDiskSpaceRequiredMsg() {}

    public static final IPWDiskSpaceRequiredMsg INSTANCE = new IPWDiskSpaceRequiredMsg();

    public static IPWDiskSpaceRequiredMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Chains to the private constructor, then stores both sizes as given; the shared INSTANCE
     * keeps 0 for both, so a sender that needs real figures builds its own instance here.
     */
    public IPWDiskSpaceRequiredMsg(long size, long docSize)
    {
        this();
        this.size = size;
        this.docSize = docSize;
    }

    public long getSize()
    {
        return size;
    }

    public long getDocSize()
    {
        return docSize;
    }
}
