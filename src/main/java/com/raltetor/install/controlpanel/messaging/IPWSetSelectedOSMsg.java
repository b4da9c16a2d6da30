package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.engine.FilePath;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Tells the listeners which platform (VCO) was selected.
 */
public class IPWSetSelectedOSMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void setSelectedOSMsgSent(IPWSetSelectedOSMsg msg);
    }

    private String vco = null;
    private HashSet vcoSet = null;

    private IPWSetSelectedOSMsg() {}

    public static final IPWSetSelectedOSMsg INSTANCE = new IPWSetSelectedOSMsg();

    public static IPWSetSelectedOSMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * @param vco the selected platform key
     * @param vcoSet the platform keys of the selected releases
     */
    public IPWSetSelectedOSMsg(String vco, HashSet vcoSet)
    {
        this();
        this.vco = vco;
        this.vcoSet = vcoSet;
    }

    public String getVCO()
    {
        return vco;
    }

    public HashSet getVCOSet()
    {
        return vcoSet;
    }

    /**
     * Name of the selected platform, from the platform list.
     */
    public String getOSName()
    {
        IPWGetPlatformListMsg pm = IPWGetPlatformListMsg.getInstance();
        CPMessageBroker.sendMessage(pm);
        for (Iterator it = pm.getPlatformList().iterator(); it.hasNext(); ) {
            FilePath platform = (FilePath) it.next();
            if (platform.getCode().equalsIgnoreCase(vco))
                return platform.getName();
        }
        return vco;
    }
}
