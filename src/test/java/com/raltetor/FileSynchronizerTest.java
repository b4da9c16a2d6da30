/*
 * Checks FileSynchronizer.restoreFiles over a tree scanned by FileScanner. With a source file,
 * each scanned file whose name matches the source's name, ignoring case, is overwritten and marked
 * for cleanup, and the same list is returned. With no source file, entries that have no backup
 * stay as they are.
 */
package com.raltetor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileSynchronizerTest {

    @TempDir
    Path dir;

    private ArrayList<InstallOptions> scanTarget() throws Exception {
        Path target = Files.createDirectories(dir.resolve("target/sub"));
        Files.writeString(dir.resolve("target/app.cfg"), "old");
        // The upper-case APP.CFG checks that the name match ignores case, since the source file is
        // app.cfg.
        Files.writeString(target.resolve("APP.CFG"), "old");
        Files.writeString(target.resolve("other.txt"), "keep");
        return new FileScanner().scan(dir.resolve("target").toFile());
    }

    @Test
    void restoringFromAFileReplacesEveryScannedFileOfThatNameOnly() throws Exception {
        ArrayList<InstallOptions> entries = scanTarget();
        Path source = Files.writeString(Files.createDirectories(dir.resolve("src")).resolve("app.cfg"), "new");
        // assertSame checks that the method returns the very list it was given, updated in place.
        assertSame(entries, new FileSynchronizer().restoreFiles(source.toFile(), entries));
        assertEquals("new", Files.readString(dir.resolve("target/app.cfg")));
        assertEquals("new", Files.readString(dir.resolve("target/sub/APP.CFG")));
        assertEquals("keep", Files.readString(dir.resolve("target/sub/other.txt")));
        // the replaced files are marked as backed up, the other one is not
        assertEquals(2, entries.stream().filter(InstallOptions::getCleanup).count());
    }

    @Test
    void withoutASourceFileEntriesWithoutBackupAreLeftAlone() throws Exception {
        ArrayList<InstallOptions> entries = scanTarget();
        // Uses the one-argument form on fresh scan entries. The files must still hold the text
        // that scanTarget wrote.
        new FileSynchronizer().restoreFiles(entries);
        assertEquals("old", Files.readString(dir.resolve("target/app.cfg")));
        assertEquals("keep", Files.readString(dir.resolve("target/sub/other.txt")));
    }
}
