/*
 * Carries three script settings to setIgnoreTargetScriptsMsgSent listeners: whether to ignore
 * target scripts, a win10 legacy scripts flag and a 32-bit legacy scripts flag.
 */
package com.raltetor.install.controlpanel.messaging;

public class CPSetIgnoreTargetScriptsMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void setIgnoreTargetScriptsMsgSent(CPSetIgnoreTargetScriptsMsg msg);
    }

    /**
     * Defaults are ignore on and both legacy flags off; INSTANCE, used for registering, keeps
     * these.
     */
    private boolean ignoreTargetScripts = true;
    private boolean win10LegacyScripts = false;
    private boolean legacy32BitScripts = false;

    private CPSetIgnoreTargetScriptsMsg() {}

    public static final CPSetIgnoreTargetScriptsMsg INSTANCE = new CPSetIgnoreTargetScriptsMsg();

    public static CPSetIgnoreTargetScriptsMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Stores all three flags as given, e.g. (false, true, false) yields ignoreTargetScripts()
     * false, win10LegacyScripts() true and is32BitLegacyScripts() false.
     */
    public CPSetIgnoreTargetScriptsMsg(boolean ignoreTargetScripts, boolean win10LegacyScripts,
                                       boolean legacy32BitScripts)
    {
        this();
        this.ignoreTargetScripts = ignoreTargetScripts;
        this.win10LegacyScripts = win10LegacyScripts;
        this.legacy32BitScripts = legacy32BitScripts;
    }

    public boolean ignoreTargetScripts()
    {
        return ignoreTargetScripts;
    }

    public boolean win10LegacyScripts()
    {
        return win10LegacyScripts;
    }

    public boolean is32BitLegacyScripts()
    {
        return legacy32BitScripts;
    }
}
