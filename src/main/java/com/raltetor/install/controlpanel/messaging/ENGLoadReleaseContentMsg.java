/*
 * Asks loadReleaseContentMsgSent listeners to load the content of a release, with a showNotFound
 * flag.
 */
package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.engine.Component3;

public class ENGLoadReleaseContentMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void loadReleaseContentMsgSent(ENGLoadReleaseContentMsg msg);
    }

    private Component3 release = null;
    private boolean showNotFound = true;

    private ENGLoadReleaseContentMsg() {}

    public static final ENGLoadReleaseContentMsg INSTANCE = new ENGLoadReleaseContentMsg();

    public static ENGLoadReleaseContentMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Calls resetErrorStatus() from CPMessage for each new instance, unlike the registration
     * INSTANCE, whose release is null and flag true; the release reference is kept, not copied.
     */
    public ENGLoadReleaseContentMsg(Component3 release, boolean showNotFound)
    {
        this();
        resetErrorStatus();
        this.release = release;
        this.showNotFound = showNotFound;
    }

    public Component3 getRelease()
    {
        return release;
    }

    public boolean showNotFound()
    {
        return showNotFound;
    }
}
