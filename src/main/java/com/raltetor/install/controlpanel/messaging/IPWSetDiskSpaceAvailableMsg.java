/*
 * Delivers an available disk size and doc size to listeners, with the same shape as
 * IPWDiskSpaceRequiredMsg: both values start at 0 in the shared INSTANCE and are set only through
 * the two-argument constructor.
 */
package com.raltetor.install.controlpanel.messaging;

public class IPWSetDiskSpaceAvailableMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void setDiskSpaceAvailableMsgSent(IPWSetDiskSpaceAvailableMsg msg);
    }

    private long size = 0;
    private long docSize = 0;

    private IPWSetDiskSpaceAvailableMsg() {}

    public static final IPWSetDiskSpaceAvailableMsg INSTANCE = new IPWSetDiskSpaceAvailableMsg();

    public static IPWSetDiskSpaceAvailableMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Values are stored as given, so a zero or negative size reaches listeners unchanged.
     */
    public IPWSetDiskSpaceAvailableMsg(long size, long docSize)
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
