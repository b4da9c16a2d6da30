/*
 * Tells listeners of the nested Listener interface how far product verification has got, as a
 * percentage.
 */
package com.raltetor.install.controlpanel.messaging;

public class VTVerifyingProductMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void verifyingProductMsgSent(VTVerifyingProductMsg msg);
    }

    private int percentComplete = 0;

    private VTVerifyingProductMsg() {}

    public static final VTVerifyingProductMsg INSTANCE = new VTVerifyingProductMsg();

    public static VTVerifyingProductMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Overwrites the percentage on the one shared INSTANCE and returns it, so callers of either
     * getInstance see the latest value. No range is checked, so a value outside 0 to 100 is stored
     * as given.
     */
    public static VTVerifyingProductMsg getInstance(int percentComplete)
    {
        INSTANCE.percentComplete = percentComplete;
        return INSTANCE;
    }

    public int getPercentComplete()
    {
        return percentComplete;
    }
}
