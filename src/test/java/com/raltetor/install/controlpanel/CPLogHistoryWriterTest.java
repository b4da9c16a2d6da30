/*
 * Checks that a CPLogHistoryWriter appends log history messages sent through CPMessageBroker to a
 * history file named after the process id, in the order they were sent. The test is skipped when
 * the file's folder cannot be written.
 */
package com.raltetor.install.controlpanel;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;

import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

class CPLogHistoryWriterTest {

    @Test
    void errorMessageIsAppendedToTheHistoryOfThisProcess() throws Exception {
        // with the folder and suffix texts hidden (empty), the history is <separator><pid>
        File history = new File(File.separator + Install.getPid());
        assumeTrue(history.getParentFile().canWrite());
        // Deleting any old file first makes sure the text read later comes only from this run.
        history.delete();
        CPLogHistoryWriter writer = new CPLogHistoryWriter(false);
        try {
            CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(16, 1, "disk is full"));
            CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(16, 2, "retrying copy"));
            String text = Files.readString(history.toPath());
            assertTrue(text.indexOf("disk is full") >= 0);
            // The second message must come after the first in the file, which shows that messages
            // are appended and the file is not overwritten.
            assertTrue(text.indexOf("retrying copy") > text.indexOf("disk is full"));
        } finally {
            // Removes the writer's listeners so that later tests' messages are not written into
            // the history.
            writer.removeAllMsgListeners();
            history.delete();
            // the file handler's list, written beside the program when it is not on Windows
            new File(Install.getPid()).delete();
        }
    }
}
