/*
 * Round trip for the stored install data: the sender builds an instance with a load flag and a
 * pass number, a listener fills all five answers in one setData call, and the sender reads them
 * back through the getters. Until setData runs, every list and the properties are null.
 */
package com.raltetor.install.controlpanel.messaging;

import java.util.LinkedList;
import java.util.Properties;

/**
 * Request for the stored install data (source, target, doc target and download
 * target lists and the settings); the listener fills in the answer.
 */
public class SITELoadInstallDataMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void loadInstallDataMsgSent(SITELoadInstallDataMsg msg);
    }

    /**
     * Defaults to true; only the two-argument constructor changes it.
     */
    private boolean load = true;
    private int pass = 0;     // 0: first read, 1: read again to merge
    private LinkedList srcList = null;
    private LinkedList tarList = null;
    private LinkedList docTarList = null;
    private LinkedList downloadTarList = null;
    private Properties properties = null;

    private SITELoadInstallDataMsg() {}

    public static final SITELoadInstallDataMsg INSTANCE = new SITELoadInstallDataMsg();

    public static SITELoadInstallDataMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Chains to the private constructor and stores load and pass unchanged; pass gets no range
     * check, so any int reaches the listener.
     */
    public SITELoadInstallDataMsg(boolean load, int pass)
    {
        this();
        this.load = load;
        this.pass = pass;
    }

    /**
     * Replaces all five answers at once and keeps the references given, so a listener must pass
     * every list even if only one changed; passing null for one clears that answer.
     */
    public void setData(LinkedList srcList, LinkedList tarList, LinkedList docTarList,
                        LinkedList downloadTarList, Properties properties)
    {
        this.srcList = srcList;
        this.tarList = tarList;
        this.docTarList = docTarList;
        this.downloadTarList = downloadTarList;
        this.properties = properties;
    }

    /**
     * Each getter returns the stored reference as is: null before setData runs or where the
     * listener passed null.
     */
    public LinkedList getSrcList()
    {
        return srcList;
    }

    public LinkedList getTarList()
    {
        return tarList;
    }

    public LinkedList getDocTarList()
    {
        return docTarList;
    }

    public LinkedList getDownloadTarList()
    {
        return downloadTarList;
    }

    public Properties getProperties()
    {
        return properties;
    }
}
