/*
 * Sorts the scanned entries by path, then sends each entry's text to the log history through the
 * broker. report keeps the list's current order, so call process first.
 */
package com.raltetor;

import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.util.ArrayList;
import java.util.Comparator;

// Orders the entries FileScanner found and puts each into the log history
class ListProcessor {

    public void process(ArrayList<InstallOptions> entries) {
        // Sorts in place, so the caller's own list is reordered.
        entries.sort(Comparator.comparing(InstallOptions::getPath));
    }

    public void report(ArrayList<InstallOptions> entries) {
        for (InstallOptions entry : entries) {
            CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(8, 0, entry.toString()));
        }
    }
}
