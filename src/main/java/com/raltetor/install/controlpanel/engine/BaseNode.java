package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.IPWGetSourceRepoInfoMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetSourceRepoInfoMsg;

/**
 * Top node of a loaded repository: its releases are the children. Answers the
 * request for the source repository info with the info of this node.
 */
public abstract class BaseNode extends InstallNode implements IPWGetSourceRepoInfoMsg.Listener {

   /**
    * @param aPath the folder the repository was read from
    * @param aName the name the repository is shown with
    */
   public BaseNode(String aPath, String aName) {
      super(aPath, KIND_MULTIPLE);
      this.displayName = aName;
   }

   /* (non-Javadoc)
    * @see com.raltetor.install.controlpanel.messaging.IPWGetSourceRepoInfoMsg.Listener#getSourceRepoInfoMsgSent()
    */
   @Override
   public void getSourceRepoInfoMsgSent() {
      CPMessageBroker.sendMessage(new IPWSetSourceRepoInfoMsg(new SourceInfo(this)));
   }
}
