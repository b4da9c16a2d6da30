/*
 * Sends a SourceInfo for the target side to listeners; the sender builds an instance with it and
 * listeners read it back through getGUIInfo.
 */
package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.engine.SourceInfo;

public class IPWSetTargetRepoInfoMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void setTargetRepoInfoMsgSent(IPWSetTargetRepoInfoMsg msg);
    }

    private SourceInfo guiInfo = null;

    private IPWSetTargetRepoInfoMsg() {}

    public static final IPWSetTargetRepoInfoMsg INSTANCE = new IPWSetTargetRepoInfoMsg();

    /**
     * On the shared INSTANCE getGUIInfo returns null, since only the one-argument constructor sets
     * guiInfo.
     */
    public static IPWSetTargetRepoInfoMsg getInstance()
    {
        return INSTANCE;
    }

    public IPWSetTargetRepoInfoMsg(SourceInfo guiInfo)
    {
        this();
        this.guiInfo = guiInfo;
    }

    public SourceInfo getGUIInfo()
    {
        return guiInfo;
    }
}
