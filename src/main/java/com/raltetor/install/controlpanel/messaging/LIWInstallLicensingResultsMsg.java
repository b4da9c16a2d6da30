/*
 * Delivers a results string and a documentBody flag to listeners, set through the two-argument
 * constructor; the shared INSTANCE carries null and false.
 */
package com.raltetor.install.controlpanel.messaging;

public class LIWInstallLicensingResultsMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void LIWInstallLicensingResultsMsgSent(LIWInstallLicensingResultsMsg msg);
    }

    private String results = null;
    private boolean documentBody = false;

    private LIWInstallLicensingResultsMsg() {}

    public static final LIWInstallLicensingResultsMsg INSTANCE = new LIWInstallLicensingResultsMsg();

    public static LIWInstallLicensingResultsMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Chains to the private constructor, then stores both values as given; a null results string
     * reaches listeners through getResults unchanged.
     */
    public LIWInstallLicensingResultsMsg(String results, boolean documentBody)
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
