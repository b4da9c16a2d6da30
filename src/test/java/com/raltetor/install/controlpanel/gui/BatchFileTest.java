package com.raltetor.install.controlpanel.gui;

import static com.raltetor.install.controlpanel.gui.InstallWizardsTest.find;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.raltetor.install.controlpanel.engine.Settings;

// the batch file: the batch tool's save hands the pages' data to BatchScriptWriter, and the server
// section it writes after the script is read back
class BatchFileTest {

    @TempDir
    Path dir;

    @Test
    void saveReachesTheWriterAndStopsAtTheHiddenCharset() {
        BTPart1ServerCA server = new BTPart1ServerCA();
        server.setSelection();
        BatchToolPojo data = server.getBTData();
        BTSaveCA save = new BTSaveCA();
        save.setBTData(data);
        save.setSelection(new ArrayList());
        File batch = dir.resolve("out/install.bat").toFile();
        find(save, JTextField.class).get(0).setText(batch.getPath());
        InputStream console = System.in;
        System.setIn(new ByteArrayInputStream(new byte[0]));
        try {
            // the file is opened, then its empty charset name is refused and the report stops
            IllegalArgumentException e = assertThrows(IllegalArgumentException.class, save::saveButtonClicked);
            assertTrue(java.util.Arrays.toString(e.getStackTrace()).contains("BatchScriptWriter.openPlainFile"));
        } finally {
            System.setIn(console);
        }
        assertTrue(batch.isFile());
    }

    @Test
    void serverSectionAfterTheScriptIsRead() throws Exception {
        // writeServerSection's layout (names are hidden texts: any will do), after script lines
        Path batch = Files.writeString(dir.resolve("install.bat"), "@echo off\r\nset /p V=<x.txt\r\n"
                + "<s>\n\t<a p=\"/srv/repo\"/>\n\t<b p=\"/opt/products\"/>\n\t<o v=\"doc\"/>\n\t<l v=\"\"/>\n"
                + "\t<g n=\"env\">\n\t\t<v v=\"1\" e=\"x\"/>\n\t</g>\n</s>\n");
        Settings.getInstance().readBatchFile(batch.toFile());
        assertTrue(Settings.getInstance().isBatchValid());
        assertEquals("/srv/repo", Settings.getInstance().getSourcePath());
        assertEquals("/opt/products", Settings.getInstance().getTargetPath());
        assertEquals("doc", Settings.getInstance().getInstallOption());
        Settings.getInstance().reset();
    }
}
