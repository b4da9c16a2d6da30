/*
 * Hands listeners four lists: sources, targets, doc targets and download targets. The sender
 * builds an instance with all four, and listeners read each through its own getter; the shared
 * INSTANCE holds null for every list.
 */
package com.raltetor.install.controlpanel.messaging;

import java.util.LinkedList;

public class IPWSetPersistentSourceTargetMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void setPersistSrcTarMsgSent(IPWSetPersistentSourceTargetMsg msg);
    }

    private LinkedList sourceList = null;
    private LinkedList targetList = null;
    private LinkedList docTargetList = null;
    private LinkedList downloadTargetList = null;

    private IPWSetPersistentSourceTargetMsg() {}

    public static final IPWSetPersistentSourceTargetMsg INSTANCE = new IPWSetPersistentSourceTargetMsg();

    public static IPWSetPersistentSourceTargetMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Lists are kept by reference in the order source, target, doc target, download target;
     * swapping two arguments of the same type still compiles but sends the wrong list.
     */
    public IPWSetPersistentSourceTargetMsg(LinkedList sourceList, LinkedList targetList,
                                           LinkedList docTargetList, LinkedList downloadTargetList)
    {
        this();
        this.sourceList = sourceList;
        this.targetList = targetList;
        this.docTargetList = docTargetList;
        this.downloadTargetList = downloadTargetList;
    }

    /**
     * Any of the four getters may return null, either on the shared instance or when the caller
     * passed null.
     */
    public LinkedList getSourceList()
    {
        return sourceList;
    }

    public LinkedList getTargetList()
    {
        return targetList;
    }

    public LinkedList getDocTargetList()
    {
        return docTargetList;
    }

    public LinkedList getDownloadTargetList()
    {
        return downloadTargetList;
    }
}
