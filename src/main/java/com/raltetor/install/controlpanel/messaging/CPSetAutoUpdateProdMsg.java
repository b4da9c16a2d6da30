/*
 * Carries four update settings, sbt, sblf, an sblf timeout and nag, to setAutoUpdateProdMsgSent
 * listeners, plus an override flag.
 */
package com.raltetor.install.controlpanel.messaging;

public class CPSetAutoUpdateProdMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void setAutoUpdateProdMsgSent(CPSetAutoUpdateProdMsg msg);
    }

    private boolean sbt = true;
    private boolean sblf = true;
    /**
     * The timeout default comes from CPGetMSIOptionsMsg.defaultSblfTimeout, so INSTANCE and every
     * new instance start from that value.
     */
    private int sblfTimeout = CPGetMSIOptionsMsg.defaultSblfTimeout;
    private boolean nag = true;
    private boolean override = false;

    private CPSetAutoUpdateProdMsg() {}

    public static final CPSetAutoUpdateProdMsg INSTANCE = new CPSetAutoUpdateProdMsg();

    public static CPSetAutoUpdateProdMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Sets four of the five fields; override keeps its false default, and on INSTANCE the three
     * booleans keep their true defaults.
     */
    public CPSetAutoUpdateProdMsg(boolean sbt, boolean sblf, int sblfTimeout, boolean nag)
    {
        this();
        this.sbt = sbt;
        this.sblf = sblf;
        this.sblfTimeout = sblfTimeout;
        this.nag = nag;
    }

    public boolean getSBT()
    {
        return sbt;
    }

    public boolean getSBLF()
    {
        return sblf;
    }

    public int getSBLFTimeout()
    {
        return sblfTimeout;
    }

    public boolean getNag()
    {
        return nag;
    }

    public boolean getOverride()
    {
        return override;
    }
}
