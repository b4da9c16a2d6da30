/*
 * The sender builds an instance with source and target repositories plus their paths; a listener
 * writes a minimum version back with setMinTarVer, and the sender reads it through getMinTarVer
 * after the send.
 */
package com.raltetor.install.controlpanel.messaging;

/**
 * Sets the source and target of the install; the listener answers with the
 * minimum tools version the source needs and the installer used.
 */
public class IPWSetSourceTargetMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void setSourceTargetMsgSent(IPWSetSourceTargetMsg msg);
    }

    private String source = null;     // source repository
    private String target = null;     // target repository
    private String sourcePath = null;
    private String targetPath = null;
    /**
     * Starts as an empty string, not null, so a caller reading it when no listener answered gets
     * "" rather than null.
     */
    private String minTarVer = "";
    private String mipUsedForInstall = null;

    private IPWSetSourceTargetMsg() {}

    public static final IPWSetSourceTargetMsg INSTANCE = new IPWSetSourceTargetMsg();

    public static IPWSetSourceTargetMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Runs the inherited resetErrorStatus before storing the four strings; the shared INSTANCE
     * never runs it, because the private constructor does not. The strings are stored as given,
     * null included.
     */
    public IPWSetSourceTargetMsg(String source, String target,
                                 String sourcePath, String targetPath)
    {
        this();
        resetErrorStatus();
        this.source = source;
        this.target = target;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    public String getSource()
    {
        return source;
    }

    public String getTarget()
    {
        return target;
    }

    public String getSourcePath()
    {
        return sourcePath;
    }

    public String getTargetPath()
    {
        return targetPath;
    }

    public String getMinTarVer()
    {
        return minTarVer;
    }

    /**
     * Overwrites any earlier value; null may be stored here, replacing the empty-string default.
     */
    public void setMinTarVer(String minTarVer)
    {
        this.minTarVer = minTarVer;
    }

    public String getMIPUsedForInstall()
    {
        return mipUsedForInstall;
    }
}
