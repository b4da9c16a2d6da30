package com.raltetor.install.toolkit.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TK_DifferentFormatsReaderTest {

    // the toolkit's result files: written fresh, overwritten whole; what is no file is refused
    @Test
    void textFilesAreWrittenAndBadTargetsRefused(@TempDir Path dir) throws Exception {
        File out = dir.resolve("LASTRETURN").toFile();
        TK_DifferentFormatsReader.setTextFileContents(out, "1010");
        TK_DifferentFormatsReader.setTextFileContents(out, "1");
        assertEquals("1", Files.readString(out.toPath()));
        assertThrows(IllegalArgumentException.class, () -> TK_DifferentFormatsReader.setTextFileContents(dir.toFile(), "x"));
        assertThrows(IllegalArgumentException.class, () -> TK_DifferentFormatsReader.setTextFileContents(null, "x"));
        // reading: a missing or empty file gives ""; a line stops at the hidden line-separator property
        // name (TK_DifferentFormatsReader.java:74, System.getProperty(""))
        assertEquals("", TK_DifferentFormatsReader.getTextFileContents(dir.resolve("missing").toFile()));
        TK_DifferentFormatsReader.setTextFileContents(out, "");
        assertEquals("", TK_DifferentFormatsReader.getTextFileContents(out));
        TK_DifferentFormatsReader.setTextFileContents(out, "1");
        assertThrows(IllegalArgumentException.class, () -> TK_DifferentFormatsReader.getTextFileContents(out));
    }
}
