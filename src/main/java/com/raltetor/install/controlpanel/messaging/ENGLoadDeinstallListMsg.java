/*
 * Asks loadDeinstallListMsgSent listeners to load a DeinstallList, with a showNotFound flag.
 */
package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.engine.DeinstallList;

public class ENGLoadDeinstallListMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void loadDeinstallListMsgSent(ENGLoadDeinstallListMsg msg);
    }

    private DeinstallList deinstallList = null;
    /**
     * Defaults to true, also on the registration INSTANCE.
     */
    private boolean showNotFound = true;

    private ENGLoadDeinstallListMsg() {}

    public static final ENGLoadDeinstallListMsg INSTANCE = new ENGLoadDeinstallListMsg();

    public static ENGLoadDeinstallListMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Each new instance calls resetErrorStatus() from CPMessage before any listener can see it,
     * then keeps the list reference, not a copy, and the flag.
     */
    public ENGLoadDeinstallListMsg(DeinstallList deinstallList, boolean showNotFound)
    {
        this();
        resetErrorStatus();
        this.deinstallList = deinstallList;
        this.showNotFound = showNotFound;
    }

    public DeinstallList getDeinstallList()
    {
        return deinstallList;
    }

    public boolean showNotFound()
    {
        return showNotFound;
    }
}
