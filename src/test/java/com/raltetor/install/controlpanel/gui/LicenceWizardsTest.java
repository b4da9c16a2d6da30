package com.raltetor.install.controlpanel.gui;

import static com.raltetor.install.controlpanel.gui.InstallWizardsTest.find;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.licensing.LicenseFile;

// the licence configuration (ToolsPageArea flow 8) and licence management (flow 19) wizards,
// their screens driven as the page area drives them
class LicenceWizardsTest {

    @TempDir
    Path dir;

    private Path licence() throws Exception {
        return Files.writeString(dir.resolve("site.lic"),
                "# common\nSERVER alpha 0011\nFEATURE one\nSERVER beta 0022\nFEATURE two\n");
    }

    @Test
    void configurationMergesTheLicencesOfThePickedServers() throws Exception {
        Path target = Files.createDirectories(dir.resolve("licences"));
        // step 0: a licence file is the default scheme; step 1: the file
        LCWPickSchemeCA pick = new LCWPickSchemeCA();
        pick.setSelection();
        assertEquals(1, pick.getSelectedScheme());
        LCWAddFileCA file = new LCWAddFileCA();
        file.setSelection();
        find(file, JTextField.class).get(0).setText(licence().toString());
        assertTrue(file.isValidExitState());
        // step 6: a file common to two servers: the user keeps alpha only
        Install.setLicenseInfo(new LicenseFile(new File(file.getSelectedFile())));
        LCWCommonLicenseCA common = new LCWCommonLicenseCA();
        assertTrue(common.shouldShowCommonLicensePage(Install.getLicenseInfo()));
        common.setSelection();
        find(common, JCheckBox.class).get(1).setSelected(false);
        assertTrue(common.isValidExitState());
        // step 7: the page area first reports the missing licence status record (no Windows
        // here) in a dialog that stops at its hidden texts (ToolsPageArea:1479); the screen's
        // merge of the picked part into a licence target
        LCWImportLicenseStatusCA status = new LCWImportLicenseStatusCA();
        status.resetScreen();
        status.mergeLicenses(target.toString(), Install.getLicenseInfo(), common.getSelectedHostIds());
        String merged = Files.readString(target.resolve("site.lic"));
        assertTrue(merged.contains("SERVER alpha 0011"));
        assertFalse(merged.contains("beta"));
    }

    @Test
    void managementSplitsTheFileChosenIntoTheFolderChosen() throws Exception {
        Path out = dir.resolve("out");
        // step 0: splitting is the default utility; step 2: file and destination
        LMWSelectUtilityCA utility = new LMWSelectUtilityCA();
        utility.setSelection();
        assertEquals(1, utility.getSelectedLicTool());
        LMWSplitLicenseCA split = new LMWSplitLicenseCA();
        split.setSelection();
        find(split, JTextField.class).get(0).setText(licence().toString());
        find(split, JTextField.class).get(1).setText(out.toString());
        assertTrue(split.isValidExitState());
        // step 3 (step 4 lists the files in a dialog that stops at its hidden texts)
        LMWSplitLicenseStatusCA status = new LMWSplitLicenseStatusCA();
        status.resetScreen();
        status.splitLicenseFile(split.getSelectedLicFile(), split.getDestinationSelected());
        assertEquals(2, status.getSeparatedLicenses().size());
        try (var files = Files.list(out)) {
            assertEquals(2, files.count());
        }
    }
}
