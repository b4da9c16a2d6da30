/*
 * Carries an update type and time to setUpdateTimeMIPMsgSent listeners.
 */
package com.raltetor.install.controlpanel.messaging;

import java.util.Date;

public class CPSetUpdateTimeMIPMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void setUpdateTimeMIPMsgSent(CPSetUpdateTimeMIPMsg msg);
    }

    /**
     * The default -1 matches neither listed type.
     */
    private int updateType = -1;    // 1: last update, 0: last update reminder
    private Date updateTime = null;

    /**
     * The private constructor leaves INSTANCE as the only instance; the getters report its fields.
     */
    private CPSetUpdateTimeMIPMsg() {}

    public static final CPSetUpdateTimeMIPMsg INSTANCE = new CPSetUpdateTimeMIPMsg();

    public static CPSetUpdateTimeMIPMsg getInstance()
    {
        return INSTANCE;
    }

    public int getUpdateType()
    {
        return updateType;
    }

    public Date getUpdateTime()
    {
        // Returns the stored Date itself, not a copy.
        return updateTime;
    }
}
