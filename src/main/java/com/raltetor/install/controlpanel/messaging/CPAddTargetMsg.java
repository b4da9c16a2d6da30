/*
 * Announces a new target path to addNewTargetMsgSent listeners, with a flag that setAsDocTarget
 * raises.
 */
package com.raltetor.install.controlpanel.messaging;

public class CPAddTargetMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void addNewTargetMsgSent(CPAddTargetMsg msg);
    }

    private String newTarget = null;
    private boolean docTarget = false;

    private CPAddTargetMsg() {}

    public static final CPAddTargetMsg INSTANCE = new CPAddTargetMsg();

    public static CPAddTargetMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Leaves docTarget false; call setAsDocTarget before sendMessage if listeners are to see it,
     * since they read the flag during that call.
     */
    public CPAddTargetMsg(String newTarget)
    {
        this();
        this.newTarget = newTarget;
    }

    public String getNewTarget()
    {
        return newTarget;
    }

    public boolean isDocTarget()
    {
        return docTarget;
    }

    /**
     * One-way: no method sets the flag back to false.
     */
    public void setAsDocTarget()
    {
        docTarget = true;
    }
}
