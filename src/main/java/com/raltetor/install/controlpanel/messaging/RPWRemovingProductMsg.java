/*
 * Reports removal progress through one shared instance with two modes: a status mode set by
 * getInstance with a type and message, and a progress mode set by getInstance with release,
 * product, file and percent. Each of these calls also clears the other mode's fields, so listeners
 * see one mode's data at a time.
 */
package com.raltetor.install.controlpanel.messaging;

public class RPWRemovingProductMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void removingProductMsgSent(RPWRemovingProductMsg msg);
    }

    /**
     * Starts at -1, and the progress-mode getInstance puts it back to -1.
     */
    private int msgType = -1;
    private String msg = null;
    private String releaseName = null;
    private String productName = null;
    private String fileName = null;
    private int percentComplete = 0;

    private RPWRemovingProductMsg() {}

    public static final RPWRemovingProductMsg INSTANCE = new RPWRemovingProductMsg();

    public static RPWRemovingProductMsg getInstance()
    {
        return INSTANCE;
    }

    public static RPWRemovingProductMsg getInstance(int msgType, String msg)
    {
        INSTANCE.msgType = msgType;
        INSTANCE.msg = msg;
        INSTANCE.releaseName = null;
        INSTANCE.productName = null;
        INSTANCE.fileName = null;
        // Status mode reports 100 percent and nulls the progress names, so a listener reading
        // getPercentComplete after a status message sees 100 with null product and file.
        INSTANCE.percentComplete = 100;
        return INSTANCE;
    }

    public static RPWRemovingProductMsg getInstance(String releaseName, String productName,
                                                    String fileName, int percentComplete)
    {
        // Clears msgType and msg so a status left by an earlier call does not show beside this
        // progress; percentComplete is stored without a 0 to 100 check.
        INSTANCE.msgType = -1;
        INSTANCE.msg = null;
        INSTANCE.releaseName = releaseName;
        INSTANCE.productName = productName;
        INSTANCE.fileName = fileName;
        INSTANCE.percentComplete = percentComplete;
        return INSTANCE;
    }

    public String getMsg()
    {
        return msg;
    }

    public String getProductName()
    {
        return productName;
    }

    public String getFileName()
    {
        return fileName;
    }

    public int getPercentComplete()
    {
        return percentComplete;
    }
}
