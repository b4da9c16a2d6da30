package com.raltetor.install.controlpanel.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LMWSplitLicenseStatusCATest {

    @TempDir
    Path dir;

    @Test
    void licenceFileIsSplitIntoOneFilePerServer() throws Exception {
        Path licence = dir.resolve("site.lic");
        Files.writeString(licence, "# common\nSERVER alpha 0011\nFEATURE one\nSERVER beta 0022\nFEATURE two\n");
        Path out = Files.createDirectories(dir.resolve("out"));
        LMWSplitLicenseStatusCA screen = new LMWSplitLicenseStatusCA();
        screen.splitLicenseFile(licence.toString(), out.toString());
        assertEquals(2, screen.getSeparatedLicenses().size());
        try (var files = Files.list(out)) {
            assertEquals(2, files.count());
        }
        String first = Files.readString(Path.of(screen.getSeparatedLicenses().get(0).getPath()));
        assertTrue(first.contains("SERVER alpha 0011"));
        assertFalse(first.contains("beta"));
    }
}
