/*
 * Asks listeners for a block size: the sender takes the shared instance from getInstance, passes
 * it along, and reads back the value a listener stored with setBlockSize.
 */
package com.raltetor.install.controlpanel.messaging;

public class IPWGetBlockSizeMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void getBlockSizeMsgSent(IPWGetBlockSizeMsg msg);
    }

    private int blockSize = -1;   // -1: not known

    private IPWGetBlockSizeMsg() {}

    public static final IPWGetBlockSizeMsg INSTANCE = new IPWGetBlockSizeMsg();

    /**
     * Puts blockSize back to -1 along with the CPMessage status, so a size stored during an
     * earlier request is not read as this answer; if no listener sets it, getBlockSize returns -1.
     */
    public static IPWGetBlockSizeMsg getInstance()
    {
        CPMessage.success = true;
        CPMessage.errorMessage = null;
        INSTANCE.blockSize = -1;
        return INSTANCE;
    }

    public int getBlockSize()
    {
        return blockSize;
    }

    public void setBlockSize(int blockSize)
    {
        this.blockSize = blockSize;
    }
}
