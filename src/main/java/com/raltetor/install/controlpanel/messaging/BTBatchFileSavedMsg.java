/*
 * Carries the installer, batch file and network path of a saved batch file to
 * batchFileSavedMsgSent listeners. Listeners register with the shared INSTANCE, whose fields stay
 * null; the sender builds a new instance, which reaches them because the broker matches listeners
 * by message class.
 */
package com.raltetor.install.controlpanel.messaging;

public class BTBatchFileSavedMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void batchFileSavedMsgSent(BTBatchFileSavedMsg msg);
    }

    private String installer = null;
    private String batch = null;
    private String networkPath = null;

    private BTBatchFileSavedMsg() {}

    public static final BTBatchFileSavedMsg INSTANCE = new BTBatchFileSavedMsg();

    public static BTBatchFileSavedMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Stores the three strings as given; a null argument stays null.
     */
    public BTBatchFileSavedMsg(String installer, String batch, String networkPath)
    {
        this();
        this.installer = installer;
        this.batch = batch;
        this.networkPath = networkPath;
    }

    public String getInstaller()
    {
        return installer;
    }

    public String getBatch()
    {
        return batch;
    }

    public String getNetworkPath()
    {
        return networkPath;
    }
}
