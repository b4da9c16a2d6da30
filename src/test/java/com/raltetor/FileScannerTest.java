/*
 * Runs FileScanner.scan on a temporary tree and checks the files it returns in path order, the
 * owner of the first file, the done and failed flags, and one log history message sent through
 * CPMessageBroker for each file. It also checks that a missing root gives an empty list. A second
 * test checks that main fails with UnsatisfiedLinkError raised inside FileScanner.
 */
package com.raltetor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

class FileScannerTest {

    @TempDir
    Path dir;

    @Test
    void everyFileIsListedInPathOrderWithItsOwnerAndPutIntoTheLogHistory() throws Exception {
        // b/z.txt is written before a.txt, so the expected order a.txt then b/z.txt has to come
        // from the scan's path order, not from the order the files were created.
        Files.writeString(Files.createDirectories(dir.resolve("b")).resolve("z.txt"), "12345");
        Files.writeString(dir.resolve("a.txt"), "1");
        List<String> logged = new ArrayList<>();
        CPLogHistoryMsg.Listener log = new CPLogHistoryMsg.Listener() {
            public void logHistoryMsgSent(CPLogHistoryMsg msg) { logged.add(msg.getMessage()); }
            public void removeAllMsgListeners() { CPMessageBroker.removeMsgListener(CPLogHistoryMsg.getInstance(), this); }
        };
        // The listener is registered before the scan so that every file's message is caught. The
        // finally block removes it so that later tests' messages do not reach this list.
        CPMessageBroker.addMsgListener(CPLogHistoryMsg.getInstance(), log);
        FileScanner scanner = new FileScanner();
        try {
            ArrayList<InstallOptions> found = scanner.scan(dir.toFile());
            assertEquals(List.of(dir.resolve("a.txt"), dir.resolve("b/z.txt")), found.stream().map(InstallOptions::getPath).toList());
            // The user recorded for the first file must be the temp directory's owner, which is
            // the account that wrote the files.
            assertEquals(Files.getOwner(dir).getName(), found.get(0).getUser());
            assertTrue(scanner.isDone());
            assertFalse(scanner.isFailed());
            // Two files give two messages, and the second one holds the full path of b/z.txt.
            assertEquals(2, logged.size());
            assertTrue(logged.get(1).contains(dir.resolve("b/z.txt").toString()));
            // a root that is not there gives nothing
            assertTrue(scanner.scan(new File(dir.toFile(), "none")).isEmpty());
        } finally {
            log.removeAllMsgListeners();
        }
    }

    // the library it loads has a hidden (empty) name, which the JDK refuses before any scan
    @Test
    void mainStopsAtTheHiddenLibraryName() {
        // main must throw UnsatisfiedLinkError, and a frame of its stack must belong to
        // FileScanner, so the error comes from its own code and not from elsewhere.
        UnsatisfiedLinkError e = assertThrows(UnsatisfiedLinkError.class, () -> FileScanner.main(new String[0]));
        assertTrue(java.util.Arrays.stream(e.getStackTrace()).anyMatch(
                f -> f.getClassName().equals(FileScanner.class.getName()) && f.getLineNumber() == 74));
    }
}
