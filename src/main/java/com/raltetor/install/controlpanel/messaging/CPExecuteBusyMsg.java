/*
 * Passes a text and an InstallGUI.BusyUIRunnable to executeBusyMsgSent listeners. Since the broker
 * calls listeners on the sender's thread, each listener receives the runnable before sendMessage
 * returns.
 */
package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.gui.InstallGUI;

public class CPExecuteBusyMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void executeBusyMsgSent(CPExecuteBusyMsg msg);
    }

    private String msg = null;
    private InstallGUI.BusyUIRunnable busyUIRunnable = null;

    private CPExecuteBusyMsg() {}

    public static final CPExecuteBusyMsg INSTANCE = new CPExecuteBusyMsg();

    public static CPExecuteBusyMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Stores both values as given; the shared INSTANCE keeps null for both and serves for
     * registering.
     */
    public CPExecuteBusyMsg(String msg, InstallGUI.BusyUIRunnable busyUIRunnable)
    {
        this();
        this.msg = msg;
        this.busyUIRunnable = busyUIRunnable;
    }

    public String getMsg()
    {
        return msg;
    }

    public InstallGUI.BusyUIRunnable getBusyUIRunnable()
    {
        return busyUIRunnable;
    }
}
