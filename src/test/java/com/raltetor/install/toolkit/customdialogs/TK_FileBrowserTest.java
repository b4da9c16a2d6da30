/*
 * Checks that the browse button of a file browser works with its bound text field. A selected file
 * set through a BoundProperties setter appears in the field, the chooser opens in that file's
 * folder, and the approved choice is written back to the field.
 */
package com.raltetor.install.toolkit.customdialogs;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TK_FileBrowserTest {

    static void waitFor(BooleanSupplier done) throws Exception {
        // Polls at most 100 times, 50 ms apart, about five seconds in all, then fails if the
        // condition still does not hold.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    // the browse button opens the chooser on the bound field's file and writes the chosen one back
    @Test
    void chosenFileIsWrittenIntoTheBoundField(@TempDir Path dir) throws Exception {
        Path old = Files.createFile(dir.resolve("old.txt")), chosen = Files.createFile(dir.resolve("new.txt"));
        TK_FileBrowser browser = new TK_FileBrowser();
        JTextField field = new JTextField();
        browser.setUserDefinedBoundTextComponent(field);
        // The qualifier makes executeSetters call setSelected_file on the browser.
        new BoundProperties(Map.of(":setSelected_file", old.toString())).executeSetters(browser, "");
        assertEquals(old.toString(), field.getText());

        // Queued with invokeLater so the test thread is not held while the chooser is open; the
        // test then polls until it shows.
        SwingUtilities.invokeLater(() -> ((AbstractButton) browser.getComponent(0)).doClick());
        waitFor(browser.fileChooser::isShowing);
        assertEquals(dir.toFile(), browser.fileChooser.getCurrentDirectory());
        // The selection and approval run on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            browser.fileChooser.setSelectedFile(chosen.toFile());
            browser.fileChooser.approveSelection();
        });
        waitFor(() -> chosen.toString().equals(field.getText()));
    }
}
