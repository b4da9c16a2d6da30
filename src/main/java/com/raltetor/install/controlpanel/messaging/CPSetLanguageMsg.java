package com.raltetor.install.controlpanel.messaging;

public class CPSetLanguageMsg extends CPMessage
{
    private static final String defaultLanguage = decode("");
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        /**
         * CPSetLanguageMsgSent
         */
        public void setLanguageMsgSent(CPSetLanguageMsg msg);
    }

    private String language = defaultLanguage;

	// Private constructor
	private CPSetLanguageMsg () {};

    public static CPSetLanguageMsg getInstance()
    {
        return INSTANCE;
    }

    public static final CPSetLanguageMsg INSTANCE = new CPSetLanguageMsg();
	/**
	 * Sets the language
	 *
	 * @param language String
	 */
	public CPSetLanguageMsg(String language)
	{
		this();
		this.language = language;
	}
	
    public String getLanuage() {
    	return language;
    }

	// Decodes an obfuscated string constant
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 59;
					break;
				case 1:
					key = 19;
					break;
				case 2:
					key = 5;
					break;
				case 3:
					key = 19;
					break;
				default:
					key = 12;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
