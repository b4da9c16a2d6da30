/*
 * Passes status texts and a busy state to busyMsgSent listeners. Senders build a new instance; the
 * shared INSTANCE keeps its defaults (null texts, state 0) and serves for registering.
 */
package com.raltetor.install.controlpanel.messaging;

public class CPBusyMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void busyMsgSent(CPBusyMsg msg);
    }

    private String paneOne = null;
    private String paneTwo = null;
    private String paneThree = null;
    private int state = 0;   // 0: busy with status text, else: not busy

    private CPBusyMsg() {}

    public static final CPBusyMsg INSTANCE = new CPBusyMsg();

    public static CPBusyMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Sets only the first two panes, so paneThree stays null. By the field's note, state 0 means
     * busy with status text and any other value, e.g. 1, means not busy.
     */
    public CPBusyMsg(String paneOne, String paneTwo, int state)
    {
        this();
        this.paneOne = paneOne;
        this.paneTwo = paneTwo;
        this.state = state;
    }

    public String getPaneOne()
    {
        return paneOne;
    }

    public String getPaneTwo()
    {
        return paneTwo;
    }

    public String getPaneThree()
    {
        return paneThree;
    }

    public int getState()
    {
        return state;
    }
}
