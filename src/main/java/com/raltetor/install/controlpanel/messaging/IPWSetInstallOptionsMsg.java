/*
 * Passes a list of install options to listeners, which receive the message itself as their
 * callback argument.
 */
package com.raltetor.install.controlpanel.messaging;

import java.util.LinkedList;

public class IPWSetInstallOptionsMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void setInstallOptionsMsgSent(IPWSetInstallOptionsMsg msg);
    }

    private LinkedList installOptions = null;

    private IPWSetInstallOptionsMsg() {}

    public static final IPWSetInstallOptionsMsg INSTANCE = new IPWSetInstallOptionsMsg();

    public static IPWSetInstallOptionsMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Keeps the caller's LinkedList reference rather than a copy, so later changes to that list
     * are visible to anyone holding this message; the shared INSTANCE holds null.
     */
    public IPWSetInstallOptionsMsg(LinkedList installOptions)
    {
        this();
        this.installOptions = installOptions;
    }
}
