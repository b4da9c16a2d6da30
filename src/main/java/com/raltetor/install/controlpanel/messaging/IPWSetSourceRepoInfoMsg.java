/*
 * Sends a SourceInfo for the source side to listeners; the sender builds an instance with it and
 * listeners read it back through getGUIInfo.
 */
package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.engine.SourceInfo;

public class IPWSetSourceRepoInfoMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void setSourceRepoInfoMsgSent(IPWSetSourceRepoInfoMsg msg);
    }

    private SourceInfo guiInfo = null;

    private IPWSetSourceRepoInfoMsg() {}

    public static final IPWSetSourceRepoInfoMsg INSTANCE = new IPWSetSourceRepoInfoMsg();

    /**
     * On the shared INSTANCE getGUIInfo returns null, since only the one-argument constructor sets
     * guiInfo.
     */
    public static IPWSetSourceRepoInfoMsg getInstance()
    {
        return INSTANCE;
    }

    public IPWSetSourceRepoInfoMsg(SourceInfo guiInfo)
    {
        this();
        this.guiInfo = guiInfo;
    }

    public SourceInfo getGUIInfo()
    {
        return guiInfo;
    }
}
