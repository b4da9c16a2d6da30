package com.raltetor;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.StringDecoder;
import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

public class FileSynchronizer {

    // strings are kept XOR-encoded with a repeating five-value key
    private static final String[] strings;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[24];
        for (int n = 0; n < encoded.length; n++) {
            decoded[n] = decode(encoded[n]);
        }
        strings = decoded;
    }

    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 96;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    public ArrayList<InstallOptions> restoreFiles(File fn, java.util.ArrayList<InstallOptions> entries) {
        return processEntries(fn, entries);
    }

    public ArrayList<InstallOptions> restoreFiles(java.util.ArrayList<InstallOptions> entries) {
        return processEntries(null, entries);
    }

    private ArrayList<InstallOptions> processEntries(File fn, ArrayList<InstallOptions> entries) {
        boolean ask = true;

        boolean localSafety = StringDecoder.flag;

        if (fn != null) {
            if (!(fn.exists() && fn.canRead())) {
                Install.showDialog(6, strings[21], new StringBuffer(Messages.getString(strings[8])),
                        new StringBuffer(Messages.getString(strings[13]) + fn.toString()), null, 10);
                return null;
            }
        }

        for (InstallOptions entry : entries) {
            if (fn != null) {
                // only entries whose file name matches the given file are restored
                if (!(fn.getName().toLowerCase().equals(entry.getPath().getFileName().toString().toLowerCase())) && !localSafety) {
                    continue;
                }
                if (!entry.getCleanup()) {
                    try {
                        Files.copy(entry.getPath(), entry.getLogPath(), StandardCopyOption.COPY_ATTRIBUTES);
                        entry.setCleanup(true);
                        CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(8, strings[14], Messages.getString(strings[5]) + entry.getPath().toString()));
                    } catch (IOException e) {
                        if (ask) {
                            ErrorDetail d = new ErrorDetail(e.getMessage());
                            if (Install.showDialog(8, strings[9], new StringBuffer(Messages.getString(strings[4])),
                                    new StringBuffer(Messages.getString(strings[17]) + entry.getPath().toString()), d, 10)
                                    == -1000) {
                                ask = false;
                            }
                        }
                        // without a backup the original is kept
                        continue;
                    } catch (SecurityException se) {
                        throw (se);
                    }
                }
            } else if (!entry.getCleanup()) {
                // without a source file, only entries that have a backup can be restored
                CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(8, strings[23], Messages.getString(strings[19]) + entry.getPath().toString()));
                if (!localSafety) {
                    continue;
                }
            }

            boolean failed;

            // a false value here means the user asked to retry the delete
            do {
                failed = true;
                try {
                    Files.deleteIfExists(entry.getPath());
                } catch (IOException e) {
                    try {
                        entry.getPath().toFile().setWritable(true);
                        Files.deleteIfExists(entry.getPath());
                    } catch (SecurityException f) {
                        ErrorDetail d = new ErrorDetail(e.getMessage());
                        int result
                                = Install.showDialog(19, strings[15], new StringBuffer(Messages.getString(strings[3])),
                                        new StringBuffer(Messages.getString(strings[18])), d, -1);
                        if (result == 18) {
                            failed = false;
                        }
                    } catch (IOException f) {
                        ErrorDetail d = new ErrorDetail(e.getMessage());
                        int result
                                = Install.showDialog(19, strings[16], new StringBuffer(Messages.getString(strings[12])),
                                        new StringBuffer(Messages.getString(strings[2])), d, -1);
                        if (result == 18) {
                            failed = false;
                        }
                    }
                }
            } while (!failed && !localSafety);

            try {
                if ((fn == null)) {
                    Files.move(entry.getLogPath(), entry.getPath(), StandardCopyOption.ATOMIC_MOVE);
                    entry.setCleanup(false);
                    CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(8, strings[11], Messages.getString(strings[10]) + entry.getPath().toString()));
                } else {
                    Files.copy(fn.toPath(), entry.getPath(), StandardCopyOption.COPY_ATTRIBUTES);
                    CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(8, strings[7], Messages.getString(strings[1]) + entry.getPath().toString()));
                    if (Install.isBatchMode()) {
                        if (!Install.isSilent()) {
                            Install.console.out().println(Messages.getString(strings[0]) + entry.getPath().toString());
                        }
                    }
                }
            } catch (IOException e) {
                if (ask) {
                    ErrorDetail d = new ErrorDetail(e.getMessage());
                    if (Install.showDialog(8, strings[22], new StringBuffer(Messages.getString(strings[6])),
                            new StringBuffer(Messages.getString(strings[20])), d, 10)
                            == -1000) {
                        ask = false;
                    }
                }
            }

            if (localSafety) {
                break;
            }
        }
        return entries;
    }
}
