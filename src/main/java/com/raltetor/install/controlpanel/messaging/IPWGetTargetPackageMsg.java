/*
 * Carries a package header to listeners and brings back a ComponentItem and a block size: the
 * sender builds an instance around the header, a listener fills packagePtr and blockSize through
 * the setters, and the sender reads them after the send.
 */
package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.engine.ChangeEvent2;
import com.raltetor.install.controlpanel.engine.ComponentItem;

public class IPWGetTargetPackageMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void getTargetPackageMsgSent(IPWGetTargetPackageMsg msg);
    }

    private ChangeEvent2 packageHdr = null;
    private ComponentItem packagePtr = null;
    /**
     * Starts at 0, unlike the -1 default in IPWGetBlockSizeMsg, so no distinct value here marks
     * the size as not yet set.
     */
    private int blockSize = 0;

    private IPWGetTargetPackageMsg() {}

    public static final IPWGetTargetPackageMsg INSTANCE = new IPWGetTargetPackageMsg();

    public static IPWGetTargetPackageMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Only the header is taken here; packagePtr stays null until a listener calls setPackagePtr.
     */
    public IPWGetTargetPackageMsg(ChangeEvent2 packageHdr)
    {
        this();
        this.packageHdr = packageHdr;
    }

    public ChangeEvent2 getPackageHdr()
    {
        return packageHdr;
    }

    public ComponentItem getPackagePtr()
    {
        return packagePtr;
    }

    public void setPackagePtr(ComponentItem packagePtr)
    {
        this.packagePtr = packagePtr;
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
