/*
 * Drives PersistentSettingsListener only through CPMessageBroker. Add and remove messages change
 * its stored target and batch-file lists, and get messages make it answer with set messages, which
 * the Screen stub records. tearDown removes both the stub and the settings listener, so a later
 * test's messages reach neither.
 */
package com.raltetor.install.controlpanel;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedList;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.raltetor.install.controlpanel.messaging.*;

class PersistentSettingsListenerTest {

    // what the screens receive when they ask for the persisted lists
    static class Screen implements IPWSetPersistentSourceTargetMsg.Listener, BTSetPersistentInstallerBatchMsg.Listener {
        LinkedList targets, batches;
        /**
         * Copies the received list so that later changes by the sender cannot alter what the test
         * checks.
         */
        public void setPersistSrcTarMsgSent(IPWSetPersistentSourceTargetMsg msg) { targets = new LinkedList(msg.getTargetList()); }
        public void setPersistInstBatMsgSent(BTSetPersistentInstallerBatchMsg msg) { batches = new LinkedList(msg.getBatchList()); }
        public void removeAllMsgListeners() {
            CPMessageBroker.removeMsgListener(IPWSetPersistentSourceTargetMsg.getInstance(), this);
            CPMessageBroker.removeMsgListener(BTSetPersistentInstallerBatchMsg.getInstance(), this);
        }
    }

    final Screen screen = new Screen();
    PersistentSettingsListener settings;

    @AfterEach
    void tearDown() {
        screen.removeAllMsgListeners();
        if (settings != null) settings.removeAllMsgListeners();
    }

    @Test
    void targetsAndBatchFilesAreKeptMostRecentFirst() throws Exception {
        // the platform flag that Install.detectCurrentDir sets from os.name (this machine is no Windows)
        java.lang.reflect.Field windows = Install.class.getDeclaredField("isWindows");
        windows.setAccessible(true);
        // The static isWindows flag is set to false by reflection before the listener is built, so
        // the result does not depend on the machine. Being static, it stays set for later tests in
        // the same run.
        windows.set(null, false);
        settings = new PersistentSettingsListener();
        CPMessageBroker.addMsgListener(IPWSetPersistentSourceTargetMsg.getInstance(), screen);
        CPMessageBroker.addMsgListener(BTSetPersistentInstallerBatchMsg.getInstance(), screen);

        CPMessageBroker.sendMessage(new CPAddTargetMsg("/opt/a"));
        CPMessageBroker.sendMessage(new CPAddTargetMsg("/opt/b"));
        // Adding /opt/a again must move it to the front without making a second copy, so the
        // expected list is /opt/a then /opt/b.
        CPMessageBroker.sendMessage(new CPAddTargetMsg("/opt/a"));
        CPMessageBroker.sendMessage(IPWGetPersistentSourceTargetMsg.getInstance());
        assertEquals(java.util.List.of("/opt/a", "/opt/b"), screen.targets);

        // Removing a target must leave the remaining target in the list.
        CPMessageBroker.sendMessage(new CPRemoveTargetMsg("/opt/a"));
        CPMessageBroker.sendMessage(IPWGetPersistentSourceTargetMsg.getInstance());
        assertEquals(java.util.List.of("/opt/b"), screen.targets);

        CPMessageBroker.sendMessage(new BTBatchFileSavedMsg("inst", "/tmp/one.bat", ""));
        CPMessageBroker.sendMessage(new BTBatchFileSavedMsg("inst", "/tmp/two.bat", ""));
        CPMessageBroker.sendMessage(BTGetPersistentInstallerBatchMsg.getInstance());
        // The batch file saved last must come first. For the older one only its presence is
        // checked, so this test does not fix its position.
        assertEquals("/tmp/two.bat", screen.batches.getFirst());
        assertTrue(screen.batches.contains("/tmp/one.bat"));
    }
}
