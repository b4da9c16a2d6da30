/*
 * Delivers a results string and a documentBody flag to listeners, both set through the
 * two-argument constructor; the shared INSTANCE carries null and false.
 */
package com.raltetor.install.controlpanel.messaging;

public class LCWSetupServerResultsMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void LCWSetupServerResultsMsgSent(LCWSetupServerResultsMsg msg);
    }

    private String results = null;
    private boolean documentBody = false;

    private LCWSetupServerResultsMsg() {}

    public static final LCWSetupServerResultsMsg INSTANCE = new LCWSetupServerResultsMsg();

    public static LCWSetupServerResultsMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * No check is made on results, so a null string reaches listeners through getResults
     * unchanged.
     */
    public LCWSetupServerResultsMsg(String results, boolean documentBody)
    {
        this();
        this.results = results;
        this.documentBody = documentBody;
    }

    public String getResults()
    {
        return results;
    }

    public boolean isDocumentBody()
    {
        return documentBody;
    }
}
