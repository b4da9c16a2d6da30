package com.raltetor.install.controlpanel.messaging;

public class IPWInstallingProductMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        /**
         * installingProductMsgSent
         */
        public void installingProductMsgSent(IPWInstallingProductMsg msg);
    }

	// Message Types
	public static final int MSG_TYPE_0 = 0;
	public static final int MSG_TYPE_1 = 1;
	public static final int MSG_TYPE_2 = 2;
	public static final int MSG_TYPE_3 = 3;
	public static final int MSG_TYPE_4 = 4;
	public static final int MSG_TYPE_5 = 5;
	public static final int MSG_TYPE_6 = 6;
	public static final int MSG_TYPE_7 = 7;
	public static final int MSG_TYPE_8 = 8;
	public static final int MSG_TYPE_9 = 9;
	public static final int MSG_TYPE_10 = 10;
	public static final int MSG_TYPE_11 = 11;
	public static final int MSG_TYPE_12 = 12;
	
	private static final String[] separators = {decode(""), decode("")};

	private int msgType = -1;
	private String msg = null;
    private String releaseName = null;
	private String productName = null;
	private String fileName = null;
	private String packageName = null;
	private int percentComplete = 0;
	private String label = null;
	public boolean labelChanged = false; // need to repaint
	
	public int getMsgType() 
	{
		return msgType;
	}
	
	public String getReleaseName()
	{
		return releaseName;
	}

	public String getProductName() 
	{
		return productName;
	}
	
	public String getFileName() 
	{
		return fileName;
	}
	
	public String getPackageName()
	{
		return packageName;
	}

	public int getPercentComplete()
	{
		return percentComplete;
	}

	public String getMsg() {
		return msg;
	}
	
	public String getLabel() {
		return label;
	}
	// Private constructor
	private IPWInstallingProductMsg () {};
    public static IPWInstallingProductMsg getInstance()
    {
        CPMessage.success = true;
        CPMessage.errorMessage = null;
            return INSTANCE;
    }
    
    public static IPWInstallingProductMsg getInstance(String releaseName, String productName, String fileName, int percentComplete)
    {
    	if (INSTANCE.label == null || INSTANCE.releaseName == null || INSTANCE.productName == null) {
        	INSTANCE.label = releaseName + separators[1] + productName;
        	INSTANCE.labelChanged = true;
    	} else {
    		if (!INSTANCE.releaseName.equals(releaseName) || !INSTANCE.productName.equals(productName)) {
    			// changed - need to repaint
    			INSTANCE.label = releaseName + separators[0] + productName;
    			INSTANCE.labelChanged = true;
    		} else {
    			INSTANCE.labelChanged = false;
    		}
    	}
    	return getInstance(releaseName, productName, fileName, 0, null, percentComplete);
    }
    
    public static IPWInstallingProductMsg getInstance(String releaseName, String productName, String fileName, int msgType, String msg, int percentComplete)
    {
    	INSTANCE.releaseName = releaseName;
    	INSTANCE.productName = productName;
		INSTANCE.fileName = fileName;
		INSTANCE.packageName = null;
		INSTANCE.msgType = msgType;
    	INSTANCE.msg = msg;
		INSTANCE.percentComplete = percentComplete;
		return INSTANCE;
	}

	public static IPWInstallingProductMsg getInstance(int msgType, String msg)
	{
		INSTANCE.releaseName = null;
		INSTANCE.productName = null;
		INSTANCE.fileName = null;
		INSTANCE.packageName = null;
        INSTANCE.msgType = msgType;
		INSTANCE.msg = msg;
		INSTANCE.percentComplete = 100;
		return INSTANCE;
	}
	
	public static IPWInstallingProductMsg getInstance(String packageName, int msgType)
	{
		INSTANCE.releaseName = null;
		INSTANCE.productName = null;
		INSTANCE.fileName = null;
		INSTANCE.packageName = packageName;
        INSTANCE.msgType = msgType;
		INSTANCE.msg = null;
		INSTANCE.percentComplete = 0;
		return INSTANCE;
	}

    public static final IPWInstallingProductMsg INSTANCE = new IPWInstallingProductMsg();

	// Decodes an obfuscated string constant
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 64;
					break;
				case 1:
					key = 9;
					break;
				case 2:
					key = 39;
					break;
				case 3:
					key = 75;
					break;
				default:
					key = 97;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
