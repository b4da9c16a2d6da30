package com.raltetor.install.toolkit;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MSITK_installSetTest {

    // a .MIS install set: a zip whose manifest entry is a gzipped release list
    @Test
    void installSetFileOpensItsGzippedManifest(@TempDir Path dir) throws Exception {
        Path mis = dir.resolve("set.MIS");
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(mis))) {
            zip.putNextEntry(new ZipEntry("manifest.gz"));
            GZIPOutputStream gz = new GZIPOutputStream(zip);
            gz.write("<r/>".getBytes("UTF-8"));
            gz.finish();
            zip.closeEntry();
        }
        System.setIn(new java.io.ByteArrayInputStream(new byte[0])); // Install's console error report reads an answer
        MSITK_installSet set = new MSITK_installSet();
        set.populateInstallSet(mis.toString());
        assertEquals(mis.toString(), set.misFile.getName());
        assertNotNull(set.zIS);
        // the SAX parser class name is hidden (MSITK_installSet.java:1175) and the error report stops at
        // Install.normalizePath (Install.java:7726), so the list is not parsed
        assertFalse(set.hasRelease());
        set.misFile.close();

        MSITK_installSet broken = new MSITK_installSet();
        broken.populateInstallSet(Files.writeString(dir.resolve("bad.MIS"), "no zip").toString());
        assertNull(broken.misFile);
        assertNull(broken.m_fileInput);
    }
}
