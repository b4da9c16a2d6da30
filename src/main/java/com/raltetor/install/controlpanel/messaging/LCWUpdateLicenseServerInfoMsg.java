package com.raltetor.install.controlpanel.messaging;

public class LCWUpdateLicenseServerInfoMsg extends CPMessage
{

    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        /**
         * UpdateLicenseServerInfoMsgSent
         */
        public void updateLicenseServerInfoMsgSent(
                                    LCWUpdateLicenseServerInfoMsg msg);
    }

	private LCWUpdateLicenseServerInfoMsg () {}

    public static LCWUpdateLicenseServerInfoMsg getInstance()
    {
        CPMessage.success = true;
        CPMessage.errorMessage = null;
        return INSTANCE;
    }

    public static final LCWUpdateLicenseServerInfoMsg INSTANCE =
							new LCWUpdateLicenseServerInfoMsg();
}
