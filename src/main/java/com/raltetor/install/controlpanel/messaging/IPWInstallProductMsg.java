/*
 * Tells listeners to install a product from a source to a target, both passed as strings to the
 * two-argument constructor; the shared INSTANCE carries null for both.
 */
package com.raltetor.install.controlpanel.messaging;

public class IPWInstallProductMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void installProductMsgSent(IPWInstallProductMsg msg);
    }

    private String source = null;
    private String target = null;

    private IPWInstallProductMsg() {}

    public static final IPWInstallProductMsg INSTANCE = new IPWInstallProductMsg();

    public static IPWInstallProductMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Stores the strings as passed, with no check for null or empty values.
     */
    public IPWInstallProductMsg(String source, String target)
    {
        this();
        this.source = source;
        this.target = target;
    }

    public String getSource()
    {
        return source;
    }

    public String getTarget()
    {
        return target;
    }
}
