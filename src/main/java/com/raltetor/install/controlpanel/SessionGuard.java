package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.EngineInfo;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.ENGClearReposMsg;

/**
 * Ends the engine session of a run: the loaded repositories and the source and
 * target sessions are let go (at the end of a wizard and at exit).
 */
public class SessionGuard {
   private static final SessionGuard INSTANCE = new SessionGuard();

   public static SessionGuard getInstance() {
      return INSTANCE;
   }

   public void release() {
      CPMessageBroker.sendMessage(ENGClearReposMsg.getInstance());
      EngineInfo.sourceSession = null;
      EngineInfo.targetSession = null;
   }
}
