/*
 * Hands three lists, of installers, batch files and network paths, to setPersistInstBatMsgSent
 * listeners. Listeners register with INSTANCE, whose lists stay null; the sender builds a new
 * instance with the lists, which the broker delivers to the same listeners because it matches by
 * class.
 */
package com.raltetor.install.controlpanel.messaging;

import java.util.LinkedList;

public class BTSetPersistentInstallerBatchMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void setPersistInstBatMsgSent(BTSetPersistentInstallerBatchMsg msg);
    }

    private LinkedList installList = null;
    private LinkedList batchList = null;
    private LinkedList networkPathList = null;

    private BTSetPersistentInstallerBatchMsg() {}

    public static final BTSetPersistentInstallerBatchMsg INSTANCE = new BTSetPersistentInstallerBatchMsg();

    public static BTSetPersistentInstallerBatchMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Keeps references to the caller's lists, not copies, so later changes the caller makes show
     * through the getters.
     */
    public BTSetPersistentInstallerBatchMsg(LinkedList installList, LinkedList batchList,
                                            LinkedList networkPathList)
    {
        this();
        this.installList = installList;
        this.batchList = batchList;
        this.networkPathList = networkPathList;
    }

    public LinkedList getInstallList()
    {
        return installList;
    }

    public LinkedList getBatchList()
    {
        return batchList;
    }
}
