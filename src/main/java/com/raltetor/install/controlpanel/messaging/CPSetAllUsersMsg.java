/*
 * Tells setShowAllUsersMsgSent listeners whether to show all users.
 */
package com.raltetor.install.controlpanel.messaging;

public class CPSetAllUsersMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void setShowAllUsersMsgSent(CPSetAllUsersMsg msg);
    }

    private boolean allUsers = false;

    private CPSetAllUsersMsg() {}

    public static final CPSetAllUsersMsg INSTANCE = new CPSetAllUsersMsg();

    public static CPSetAllUsersMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Build a new instance with the choice for each send; INSTANCE keeps false and is what
     * listeners register with, since the broker matches by class.
     */
    public CPSetAllUsersMsg(boolean allUsers)
    {
        this();
        this.allUsers = allUsers;
    }

    public boolean showAllUsers()
    {
        return allUsers;
    }
}
