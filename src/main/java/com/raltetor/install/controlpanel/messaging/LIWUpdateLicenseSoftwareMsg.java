package com.raltetor.install.controlpanel.messaging;

public class LIWUpdateLicenseSoftwareMsg extends CPMessage
{

    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        /**
         * UpdateLicenseSoftwareInfoMsgSent
         */
        public void updateLicenseSoftwareInfoMsgSent(
                                        LIWUpdateLicenseSoftwareMsg msg);
    }

	private LIWUpdateLicenseSoftwareMsg () {}

    public static LIWUpdateLicenseSoftwareMsg getInstance()
    {
        CPMessage.success = true;
        CPMessage.errorMessage = null;
        return INSTANCE;
    }

    public static final LIWUpdateLicenseSoftwareMsg INSTANCE =
							new LIWUpdateLicenseSoftwareMsg();
}
