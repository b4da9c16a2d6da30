/*
 * Carries three flags to listeners when product updates are chosen: skipLogCheck, sbt and sblf,
 * all false by default.
 */
package com.raltetor.install.controlpanel.messaging;

public class IPWSelectProdUpdatesMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void selectProdUpdatesMsgSent(IPWSelectProdUpdatesMsg msg);
    }

    private boolean skipLogCheck = false;
    private boolean sbt = false;
    private boolean sblf = false;

    private IPWSelectProdUpdatesMsg() {}

    public static final IPWSelectProdUpdatesMsg INSTANCE = new IPWSelectProdUpdatesMsg();

    public static IPWSelectProdUpdatesMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Stores the three flags in the order given; getSkipLogCheck returns the first, and the shared
     * INSTANCE keeps all three false.
     */
    public IPWSelectProdUpdatesMsg(boolean skipLogCheck, boolean sbt, boolean sblf)
    {
        this();
        this.skipLogCheck = skipLogCheck;
        this.sbt = sbt;
        this.sblf = sblf;
    }

    public boolean getSkipLogCheck()
    {
        return skipLogCheck;
    }
}
