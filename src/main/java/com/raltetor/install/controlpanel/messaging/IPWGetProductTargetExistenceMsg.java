/*
 * Asks whether a product is already present at a target directory: the sender builds an instance
 * with product code, target directory and version, a listener records the answer through
 * setExistsAtTarget, and the sender reads getExistsAtTarget after the send. The answer starts
 * false.
 */
package com.raltetor.install.controlpanel.messaging;


public class IPWGetProductTargetExistenceMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void getProductTargetExistenceMsgSent(IPWGetProductTargetExistenceMsg msg);
    }

    private String productCode = null;
    private String targetDir = null;
    private String version = null;
    private boolean existsAtTarget = false;

    private IPWGetProductTargetExistenceMsg() {}

    public static final IPWGetProductTargetExistenceMsg INSTANCE = new IPWGetProductTargetExistenceMsg();

    /**
     * The shared instance carries null for code, directory and version, since only the
     * three-argument constructor sets them.
     */
    public static IPWGetProductTargetExistenceMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Chains to the private constructor so the field defaults apply, then stores the three strings
     * as given, null included.
     */
    public IPWGetProductTargetExistenceMsg(String productCode, String targetDir, String version)
    {
        this();
        this.productCode = productCode;
        this.targetDir = targetDir;
        this.version = version;
    }

    public String getProductCode()
    {
        return productCode;
    }

    public String getTargetDir()
    {
        return targetDir;
    }

    public boolean getExistsAtTarget()
    {
        return existsAtTarget;
    }

    public void setExistsAtTarget(boolean existsAtTarget)
    {
        this.existsAtTarget = existsAtTarget;
    }
}
