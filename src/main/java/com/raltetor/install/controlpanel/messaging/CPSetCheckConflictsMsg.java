/*
 * Tells setCheckConflictsMsgSent listeners whether to check for conflicts.
 */
package com.raltetor.install.controlpanel.messaging;

public class CPSetCheckConflictsMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void setCheckConflictsMsgSent(CPSetCheckConflictsMsg msg);
    }

    /**
     * Defaults to true, so the registration INSTANCE reads as checking on.
     */
    private boolean checkConflicts = true;

    private CPSetCheckConflictsMsg() {}

    public static final CPSetCheckConflictsMsg INSTANCE = new CPSetCheckConflictsMsg();

    public static CPSetCheckConflictsMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * A new instance per send carries the caller's choice; it reaches the listeners registered
     * through INSTANCE because both share the class.
     */
    public CPSetCheckConflictsMsg(boolean checkConflicts)
    {
        this();
        this.checkConflicts = checkConflicts;
    }

    public boolean getCheckConflicts()
    {
        return checkConflicts;
    }
}
