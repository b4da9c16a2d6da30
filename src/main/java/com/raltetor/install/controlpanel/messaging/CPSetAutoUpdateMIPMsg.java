package com.raltetor.install.controlpanel.messaging;

public class CPSetAutoUpdateMIPMsg extends CPMessage
{
	// Possible values of remindUpdate
	private static final String[] choices = {decode(""), decode(""), decode("")};
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        /**
         * CPSetAutoUpdateMIPMsgSent
         */
        public void setAutoUpdateMIPMsgSent(CPSetAutoUpdateMIPMsg msg);
    }

    private boolean autoUpdate = false;
    private int remindUpdate = 60;
	
	// Private constructor
	private CPSetAutoUpdateMIPMsg () {};

    public static CPSetAutoUpdateMIPMsg getInstance()
    {
        return INSTANCE;
    }

    public static final CPSetAutoUpdateMIPMsg INSTANCE = new CPSetAutoUpdateMIPMsg();

	/**
	 * Sets the autoUpdate
	 *
	 * @param enable boolean
	 */
	public CPSetAutoUpdateMIPMsg(boolean enable, String remindUpdate)
	{
		this();
		if (remindUpdate.equals(choices[0]) || remindUpdate.equals(choices[2]) || remindUpdate.equals(choices[1])) {
			this.remindUpdate = Integer.parseInt(remindUpdate);
		} else {
			this.remindUpdate = -1;
		}
		this.autoUpdate = enable;
	}

	/**
	 * Query if AutoUpdate is enabled.
	 *
	 * @return boolean
	 */
	public boolean isAutoUpdate()
	{
		return autoUpdate;
	}
	
    /**
	 * Get remind automatic update setting in minutes
	 *
	 * @return int
	 */
	public int getRemindUpdate()
	{
		return remindUpdate;
	}

	// Decodes an obfuscated string constant
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 86;
					break;
				case 1:
					key = 59;
					break;
				case 2:
					key = 31;
					break;
				case 3:
					key = 3;
					break;
				default:
					key = 118;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
