/*
 * Sends a licensing install target string to listeners, set only through the one-argument
 * constructor; the shared INSTANCE carries null.
 */
package com.raltetor.install.controlpanel.messaging;

public class LIWInstallLicensingMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void LIWInstallLicensingMsgSent(LIWInstallLicensingMsg msg);
    }

    private String licensingInstallTarget = null;

    private LIWInstallLicensingMsg() {}

    public static final LIWInstallLicensingMsg INSTANCE = new LIWInstallLicensingMsg();

    public static LIWInstallLicensingMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Stores the target as passed, without checking for null or an empty string.
     */
    public LIWInstallLicensingMsg(String licensingInstallTarget)
    {
        this();
        this.licensingInstallTarget = licensingInstallTarget;
    }

    public String getLicensingInstallTarget()
    {
        return licensingInstallTarget;
    }
}
