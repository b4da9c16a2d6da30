package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.Messages;

public abstract class CPMessage {

    private static final String errorPrefix = decode("");

    // every message class can keep track of whether or not an error occurred and if one did, what happened...
    protected static boolean success = true;
    protected static String errorMessage = null;
    
    public static int lastErrorCode =0;

    // strings are kept XOR-encoded with a five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        if (errorMessage == null) {
            return Messages.getString(errorPrefix) + this.getClass();
        } else {
            return errorMessage;
        }
    }

    public void setError(String errorMessage) {
        CPMessage.success = false;
        CPMessage.errorMessage = errorMessage;
    }	

    public void resetErrorStatus() {
        CPMessage.success = true;
        CPMessage.errorMessage = null;
    }
	
    /* Common, minimal interface extended by the CP message
     * listener interfaces, so that every listener implements this method.
     */
    public interface CPMessageListener{
    	public void removeAllMsgListeners();    	
    }
}
