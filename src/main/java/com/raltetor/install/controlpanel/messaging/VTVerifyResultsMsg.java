/*
 * Carries a verification result text to listeners of the nested Listener interface, together with
 * a flag that isDocumentBody returns.
 */
package com.raltetor.install.controlpanel.messaging;

public class VTVerifyResultsMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void verfiyResultsMsgSent(VTVerifyResultsMsg msg);
    }

    private String results = null;
    private boolean documentBody = false;

    private VTVerifyResultsMsg() {}

    /**
     * In the shared instance, results stays null and the flag stays false, because nothing sets
     * them after construction.
     */
    public static final VTVerifyResultsMsg INSTANCE = new VTVerifyResultsMsg();

    public static VTVerifyResultsMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Builds a separate message and leaves the shared INSTANCE unchanged.
     */
    public VTVerifyResultsMsg(String results, boolean documentBody)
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
