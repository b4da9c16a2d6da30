/*
 * Each test pushes a wizard screen into a state it must refuse and checks how the refusal shows:
 * either an IllegalArgumentException thrown from inside Install.showDialog, or a plain false from
 * the check. The screens cover the install source and target, the licence file, common licence and
 * split screens, the batch tool screens and the environment editor. Text fields are filled in the
 * order the shared find helper returns them. Standard input is swapped for an empty stream around
 * every test and put back afterwards.
 */
package com.raltetor.install.controlpanel.gui;

import static com.raltetor.install.controlpanel.gui.InstallWizardsTest.find;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import com.raltetor.install.controlpanel.engine.EngineLoader;
import com.raltetor.install.controlpanel.engine.EngineRegistry;
import com.raltetor.licensing.LicenseFile;

// what the screens refuse when the user presses Next (ToolsPageArea/ProductsPageArea call
// isValidExitState); a refusal reports an error, and that report stops at its hidden texts
class ScreenRulesTest {

    @TempDir
    Path dir;

    /**
     * Captured when the instance is built, which JUnit does per test method, so it still holds the
     * real stream before the swap below.
     */
    private final InputStream console = System.in;

    @BeforeEach
    void noConsoleInput() {
        // With zero bytes, any console read gets end of input at once instead of waiting on a
        // terminal.
        System.setIn(new ByteArrayInputStream(new byte[0]));
    }

    @AfterEach
    void restoreConsole() {
        System.setIn(console);
    }

    /**
     * The stack trace check ties the exception to the error report path; an
     * IllegalArgumentException thrown from anywhere else fails the test.
     */
    static void refused(Executable next) {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, next);
        assertTrue(java.util.Arrays.toString(e.getStackTrace()).contains("Install.showDialog"));
    }

    /**
     * Field i of the screen gets texts[i], so type(split, file, folder) fills the first two
     * fields; fields past the end of texts keep their text.
     */
    static void type(ContentArea screen, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            find(screen, JTextField.class).get(i).setText(texts[i]);
        }
    }

    @Test
    void sourceAndTargetMustBeUsable() throws Exception {
        EngineLoader loader = new EngineLoader();
        EngineRegistry registry = new EngineRegistry();
        IPWSourceTargetCA screen = new IPWSourceTargetCA();
        // The finally block removes the message listeners of the screen, the loader and the
        // registry even when an assertion fails, so none stays registered for later tests.
        try {
            screen.initScreen();
            Path file = Files.writeString(dir.resolve("file"), "x");
            // A source that does not exist is refused through the error report.
            screen.setSource(dir.resolve("missing").toString());
            screen.setTarget(dir.toString());
            refused(screen::isValidExitState);
            // an existing folder that holds no repository: the engine refuses it
            screen.setSource(dir.toString());
            refused(screen::isValidExitState);
            // a target that is a file is refused before anything is asked
            screen.setTarget(file.toString());
            assertFalse(screen.isValidExitState());
        } finally {
            screen.removeAllMsgListeners();
            loader.removeAllMsgListeners();
            registry.removeAllMsgListeners();
        }
    }

    @Test
    void licenceScreensRefuseMissingFilesAndEmptyChoices() throws Exception {
        // Two SERVER lines give the file two sub-licences, one per host id.
        Path licence = Files.writeString(dir.resolve("site.lic"), "SERVER alpha 0011\nSERVER beta 0022\n");
        LCWAddFileCA addFile = new LCWAddFileCA();
        addFile.setSelection();
        type(addFile, dir.resolve("missing.lic").toString());
        refused(addFile::isValidExitState);

        LCWCommonLicenseCA common = new LCWCommonLicenseCA();
        // Called before setSelection, in the same order as the configuration wizard test; its
        // answer is not checked here.
        common.shouldShowCommonLicensePage(new LicenseFile(licence.toFile()));
        common.setSelection();
        // Clearing every server box leaves an empty choice.
        for (JCheckBox server : find(common, JCheckBox.class)) server.setSelected(false);
        refused(common::isValidExitState);

        LMWSplitLicenseCA split = new LMWSplitLicenseCA();
        split.setSelection();
        type(split, dir.resolve("missing.lic").toString(), dir.toString());
        refused(split::isValidExitState);
        // The licence file itself is given as the destination, so the destination is a file rather
        // than a folder.
        type(split, licence.toString(), licence.toString());
        refused(split::isValidExitState);
    }

    @Test
    void licenceFileWithOneServerIsMergedWhole() throws Exception {
        // A single SERVER line gives no sub-licences, since getSubLicenses needs at least two.
        Path licence = Files.writeString(dir.resolve("one.lic"), "SERVER alpha 0011\nFEATURE one\n");
        LicenseFile file = new LicenseFile(licence.toFile());
        LCWCommonLicenseCA common = new LCWCommonLicenseCA();
        assertFalse(common.shouldShowCommonLicensePage(file));
        LCWImportLicenseStatusCA status = new LCWImportLicenseStatusCA();
        status.resetScreen();
        Path target = Files.createDirectories(dir.resolve("licences"));
        // With an empty host id list, the whole file lands in the target under its own name.
        status.mergeLicenses(target.toString(), file, new ArrayList());
        assertTrue(Files.readString(target.resolve("one.lic")).contains("FEATURE one"));
    }

    @Test
    void batchToolRefusesMissingInstallerTargetAndBatchFile() {
        // All three batch screens share this one data object.
        BatchToolPojo data = new BatchToolPojo();
        BTInstallerPathCA installer = new BTInstallerPathCA();
        installer.setBTData(data);
        installer.setSelection();
        // A folder given as the installer path is refused.
        type(installer, dir.toString());
        refused(installer::isValidExitState);

        BTTargetCA target = new BTTargetCA();
        target.setBTData(data);
        target.setSelection();
        type(target, " ");
        refused(target::isValidExitState);

        // The batch file name is a folder, so saving fails and the screen still reports an invalid
        // exit state afterwards.
        data.setFilename(dir.toString());
        BTSaveCA save = new BTSaveCA();
        save.setBTData(data);
        save.setSelection(new ArrayList());
        refused(save::saveButtonClicked);
        assertFalse(save.isValidExitState());
    }

    @Test
    void environmentEditsAreNotSavedOffWindows() throws Exception {
        InstallWizardsTest.notWindows();
        LMWEnvEditorCA editor = new LMWEnvEditorCA();
        editor.setSelection();
        assertFalse(editor.isChangesMade());
        type(editor, "27000@host");
        // Any typed text marks the settings as changed.
        assertTrue(editor.isChangesMade());
        refused(editor::saveEnvSettings);
        // A refused save leaves the edits marked as unsaved.
        assertTrue(editor.isChangesMade());
    }
}
