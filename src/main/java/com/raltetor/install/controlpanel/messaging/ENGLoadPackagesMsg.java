/*
 * Asks loadPackagesMsgSent listeners to load the package named packageName from a release, with a
 * showNotFound flag.
 */
package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.engine.Component3;

public class ENGLoadPackagesMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void loadPackagesMsgSent(ENGLoadPackagesMsg msg);
    }

    private Component3 release = null;
    private String packageName = null;
    /**
     * Defaults to true.
     */
    private boolean showNotFound = true;

    private ENGLoadPackagesMsg() {}

    public static final ENGLoadPackagesMsg INSTANCE = new ENGLoadPackagesMsg();

    public static ENGLoadPackagesMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Each new instance calls resetErrorStatus() from CPMessage before its fields are set, then
     * keeps the release reference and name as given; INSTANCE skips that call and holds nulls.
     */
    public ENGLoadPackagesMsg(Component3 release, String packageName, boolean showNotFound)
    {
        this();
        resetErrorStatus();
        this.release = release;
        this.packageName = packageName;
        this.showNotFound = showNotFound;
    }

    public Component3 getRelease()
    {
        return release;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public boolean showNotFound()
    {
        return showNotFound;
    }
}
