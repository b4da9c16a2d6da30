package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.Component3;
import com.raltetor.install.controlpanel.engine.EngineInfo;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.ENGLoadReleaseContentMsg;

/**
 * The packages of the releases of a run, loaded without the graph engine
 * (standalone mode, InstallEngine2).
 */
public class ItemGroup {
   private static final ItemGroup INSTANCE = new ItemGroup();

   private ItemGroup() {
   }

   public static ItemGroup getInstance() {
      return INSTANCE;
   }

   /** loads the content of every release of the source session that has none yet */
   public void load() {
      for (int i = 0; EngineInfo.sourceSession != null && i < EngineInfo.sourceSession.getChildCount(); i++) {
         Component3 rel = EngineInfo.sourceSession.getChild(i);
         if (rel.getAllValues() == null || rel.getAllValues().isEmpty()) {
            CPMessageBroker.sendMessage(new ENGLoadReleaseContentMsg(rel, false));
         }
      }
   }
}
