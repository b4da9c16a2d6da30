/*
 * Names a target to remove for removeTargetMsgSent listeners, alongside a flag for removing all
 * targets that getRemoveAllTargets reports.
 */
package com.raltetor.install.controlpanel.messaging;

public class CPRemoveTargetMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void removeTargetMsgSent(CPRemoveTargetMsg msg);
    }

    private String targetToRemove = null;
    private boolean removeAllTargets = false;

    private CPRemoveTargetMsg() {}

    public static final CPRemoveTargetMsg INSTANCE = new CPRemoveTargetMsg();

    public static CPRemoveTargetMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * A new instance per send carries the path; registration uses INSTANCE, whose path is null.
     */
    public CPRemoveTargetMsg(String targetToRemove)
    {
        this();
        this.targetToRemove = targetToRemove;
    }

    public String getTargetToRemove()
    {
        return targetToRemove;
    }

    public boolean getRemoveAllTargets()
    {
        return removeAllTargets;
    }
}
