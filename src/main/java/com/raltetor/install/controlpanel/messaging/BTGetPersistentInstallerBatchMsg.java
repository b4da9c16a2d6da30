package com.raltetor.install.controlpanel.messaging;

public class BTGetPersistentInstallerBatchMsg extends CPMessage {

    /* private Ctor*/
    private BTGetPersistentInstallerBatchMsg() {
    }

    /* The only instance */
    public final static BTGetPersistentInstallerBatchMsg  instance = new BTGetPersistentInstallerBatchMsg();

    public static BTGetPersistentInstallerBatchMsg getInstance(){
        return instance;
    }

    public interface Listener extends CPMessageListener{
        public void getPersistInstBatMsgSent();
    }		
}
