package com.raltetor.install.toolkit.customdialogs;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TK_FileReaderTest {

    // a dialog clears the file it shows by setting no file name
    @Test
    void clearingTheFileNameHidesTheReader() {
        TK_FileReader reader = new TK_FileReader();
        reader.setUrl(null);
        assertFalse(reader.isVisible());
        assertNull(reader.getUrl());
    }
}
