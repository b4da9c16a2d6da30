/*
 * Lets listeners fill in a list of platforms and a default platform: a sender takes the shared
 * instance, passes it to listeners, then reads the list and default back. The list starts empty
 * and the default starts null.
 */
package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.engine.FilePath;

import java.util.ArrayList;

public class IPWGetPlatformListMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void getPlatformListMsgSent(IPWGetPlatformListMsg msg);
    }

    /**
     * Raw list; getOSName in IPWSetSelectedOSMsg casts each element to FilePath, so anything else
     * stored here fails there with a ClassCastException.
     */
    private ArrayList platformList = new ArrayList();
    private FilePath defaultPlatform = null;

    private IPWGetPlatformListMsg() {}

    public static final IPWGetPlatformListMsg INSTANCE = new IPWGetPlatformListMsg();

    /**
     * Resets only the CPMessage status; the list and default keep whatever was stored last, so a
     * listener that does not set them leaves the earlier answer in place.
     */
    public static IPWGetPlatformListMsg getInstance()
    {
        CPMessage.success = true;
        CPMessage.errorMessage = null;
        return INSTANCE;
    }

    public ArrayList getPlatformList()
    {
        return platformList;
    }

    /**
     * Keeps the passed reference rather than a copy, so later changes to that list show through
     * getPlatformList.
     */
    public void setPlatformList(ArrayList platformList)
    {
        this.platformList = platformList;
    }

    public FilePath getDefaultPlatform()
    {
        return defaultPlatform;
    }

    public void setDefaultPlatform(FilePath defaultPlatform)
    {
        this.defaultPlatform = defaultPlatform;
    }
}
