package com.raltetor.install.controlpanel.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.engine.Settings;

class BTSaveCATest {

    @TempDir
    Path dir;

    // the batch tool's save step writes the file that the batch run loads back
    @Test
    void savedBatchFileLoadsBack() throws Exception {
        File batch = dir.resolve("run/install.bat").toFile();
        BatchToolPojo data = new BatchToolPojo();
        data.setFilename(batch.getPath());
        data.setBatchServerSource("/srv/repo");
        data.setBatchTarget("/opt/products");
        data.setWindows(Install.isEnabled2());
        BTSaveCA save = new BTSaveCA();
        save.setBTData(data);
        save.setSelection(new ArrayList());
        assertTrue(save.saveButtonClicked());

        Settings.getInstance().readBatchFile(batch);
        assertTrue(Settings.getInstance().isBatchValid());
        assertEquals("/srv/repo", Settings.getInstance().getSourcePath());
        assertEquals("/opt/products", Settings.getInstance().getTargetPath());

        Settings.getInstance().readBatchFile(dir.resolve("missing.bat").toFile());
        assertFalse(Settings.getInstance().isBatchValid());
    }
}
