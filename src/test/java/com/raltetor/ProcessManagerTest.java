package com.raltetor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ProcessManagerTest {

    // InstallEngine asks the shared manager whether a key/value pair is available (> 0).
    // The helper commands are hidden (empty) names, so no helper process can start here.
    @Test
    void pairsAreAnsweredOnlyBySessionsThatRun() {
        ProcessManager manager = ProcessManager.getInstance();
        // an empty value is never asked
        assertEquals(0, manager.queryPair("KEY", ""));
        // no session: nothing answers
        assertEquals(-1, manager.queryPair("KEY", "1"));
        // a session whose helper could not start answers nothing either
        assertEquals(1, manager.addSession("s1"));
        assertEquals(-1, manager.queryPair("KEY", "1"));
        // the status tool does not run: the default status stands
        assertEquals(1, manager.queryStatus());
        // and closing it stops nothing
        assertDoesNotThrow(manager::closeAll);
    }
}
