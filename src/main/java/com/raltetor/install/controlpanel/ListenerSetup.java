package com.raltetor.install.controlpanel;

/**
 * Starts the services that answer the broker's messages: persistent settings and the log
 * history. Each registers itself with CPMessageBroker.
 */
class ListenerSetup {
   ListenerSetup() {
      new PersistentSettingsListener();
      new CPLogHistoryWriter();
   }
}
