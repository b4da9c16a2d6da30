package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.Messages;

public class CPGetLatestVersionMsg extends CPMessage {
    private String latestVersion = null;
    public interface Listener extends CPMessage.CPMessageListener {
        public void getLatestVersionMsgSent(CPGetLatestVersionMsg message);
    }
    
    private static final String latestVersionErrorText  = decode("");
    public static final CPGetLatestVersionMsg instance = new CPGetLatestVersionMsg();

    // strings are kept XOR-encoded with a five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private CPGetLatestVersionMsg(){		
    }
    
    /**
     * Returns the singleton instance reference
     */
    public static CPGetLatestVersionMsg getInstance() {
        CPGetLatestVersionMsg.success = true;
        CPGetLatestVersionMsg.errorMessage = null;
        instance.latestVersion = null;
        
        return instance;
    }
    
    public CPGetLatestVersionMsg(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        if(this.latestVersion != null)
            setError(Messages.getString(latestVersionErrorText));
        else
            this.latestVersion = latestVersion;
    }
    
    public String getLatestVersion() {
       return latestVersion;
   }
}
