/*
 * Tells listeners to suspend, resume or cancel a product verification, with the action given as
 * one of the three int constants.
 */
package com.raltetor.install.controlpanel.messaging;

public class VTCancelVerifyProductMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void cancelVerifyProductMsgSent(VTCancelVerifyProductMsg msg);
    }

    public static final int SUSPEND = 0;
    public static final int RESUME = 1;
    public static final int CANCEL = 2;

    /**
     * Defaults to CANCEL, so the shared INSTANCE built by the private constructor asks for
     * cancellation.
     */
    private int action = CANCEL;

    private VTCancelVerifyProductMsg() {}

    public static final VTCancelVerifyProductMsg INSTANCE = new VTCancelVerifyProductMsg();

    public static VTCancelVerifyProductMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Stores the action without checking that it is SUSPEND, RESUME or CANCEL, so a listener may
     * receive any int.
     */
    public VTCancelVerifyProductMsg(int action)
    {
        this();
        this.action = action;
    }

    public int getAction()
    {
        return action;
    }
}
