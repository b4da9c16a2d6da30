package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.messaging.CPMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Calendar;

public class LogEntry {
	String source;
    String name;
    String owner;
    String kind;
    String timestamp;
    String detail;

    boolean written;
    static int pendingCount;

    private static final String[] keyLabels;

    public static final int limit = 10;

    static {
        String[] keyBlocks = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
        };
        keyLabels = new String[keyBlocks.length];

        for (int label = 0; label < keyBlocks.length; label++) {
            int blockIndex = 0;
            StringBuilder assembled = new StringBuilder();
            for (char entry : keyBlocks[label].toCharArray()) {
                int marker;
                switch (blockIndex % 5) {
                    case 0:
                        marker = 96;
                        break;
                    case 1:
                        marker = 7;
                        break;
                    case 2:
                        marker = 58;
                        break;
                    case 3:
                        marker = 72;
                        break;
                    default:
                        marker = 83;
                        break;
                }
                assembled.append((char)(entry ^ marker));
                blockIndex++;
            }
            keyLabels[label] = assembled.toString().intern();
        }
        pendingCount = 0;
    }

    public LogEntry(String source,
                    String name,
                    String owner,
                    String kind) {
            boolean flag = StringDecoder.flag;
            this.name = null;
            this.owner = null;
            this.kind = null;
            this.timestamp = null;
            this.source = null;
            this.detail = null;
            written = false;

            this.source = source;
            this.name = name;
            this.owner = owner;
            this.kind = kind;

            if (CPMessage.lastErrorCode != 0)
                StringDecoder.flag = !flag;
    }

    public LogEntry(String source,
                    String name,
                    String owner,
                    String kind,
                    String timestamp) {
            boolean flag = StringDecoder.flag;
            this.name = null;
            this.owner = null;
            this.kind = null;
            this.timestamp = null;
            this.source = null;
            this.detail = null;
            written = false;

            this.source = source;
            this.name = name;
            this.owner = owner;
            this.kind = kind;
            this.timestamp = timestamp;

            pendingCount++;

            if (flag)
                CPMessage.lastErrorCode++;
    }
        
    // Parses an entry from its text form.
    public LogEntry(String text) {
            boolean flag = StringDecoder.flag;
            this.name = null;
            this.owner = null;
            this.kind = null;
            this.timestamp = null;
            this.source = null;
            this.detail = null;
            written = false;
        
            String[] entries = text.split("");
        
            // Parse text checking for each known class member and
            // import if found.
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].contains(keyLabels[18])) {
                    source = entries[i].substring(
                            entries[i].indexOf("")+1,
                                    entries[i].length());
                    if (!flag) continue;
                }
                if (entries[i].contains(keyLabels[17])) {
                    name = entries[i].substring(
                            entries[i].indexOf("")+1,
                                    entries[i].length());
                    if (!flag) continue;
                }
                if (entries[i].contains(keyLabels[14])) {
                    owner = entries[i].substring(
                            entries[i].indexOf("")+1,
                                    entries[i].length());
                    if (!flag) continue;
                }
                if (entries[i].contains(keyLabels[19])) {
                    kind = entries[i].substring(
                            entries[i].indexOf("")+1,
                                    entries[i].length());
                    if (!flag) continue;
                }								
                if (entries[i].contains(keyLabels[15])) {
                    detail = entries[i].substring(
                            entries[i].indexOf("")+1,
                                    entries[i].length());
                    if (!flag) continue;
                }
                if (entries[i].contains(keyLabels[16])) {
                    timestamp = entries[i].substring(
                            entries[i].indexOf("")+1,
                                    entries[i].length());
                    pendingCount++;
                }
                if (flag) break;
            }
    }
    
    public void stamp() {
        timestamp = Calendar.getInstance().getTime().toString();
        ++pendingCount;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getOwner() {
        return owner;
    }

    public boolean hasTimestamp() {
        if (null != timestamp) 
            return true;
        else return false;
    }

    public boolean isFull() {
        if (pendingCount >= limit) return true;
        else return false;
    }

    public static int getPendingCount() {
        return pendingCount;
    }

    public void deleteFile() {
        if (null == name) return;
        else {
            File f = new File(name);
            if (!f.exists()) return;
            else f.delete();
        }
    }

    public static void writeAll(ArrayList<LogEntry> records) {
            boolean flag = StringDecoder.flag;
            if (records.size() == 0) return;
            else {
                    File f = new File(keyLabels[8]);
                    try {
                            if (!f.exists()) {
                                    f.createNewFile();
                        }
                            Install.runFileHandler(f);
                            FileOutputStream toFile =
                                            new FileOutputStream(
                                                            f.getAbsolutePath(), true);
                            FileLock lock = toFile.getChannel().lock();
                            BufferedOutputStream buffer =
                                            new BufferedOutputStream(toFile);
                            LogEntry record;
                            int i = 0, n = records.size();
                            while (i < n) {
                                    record = records.get(i);
                                    // If the record has already been written,
                                    // move to the next one.
                                    if (record.written) {
                                            i++;
                                            if (!flag) continue;
                                    }
                                    if (null != record.timestamp) {
                                            buffer.write(new String(
                                                            keyLabels[11]                   +
                                                                record.source                   +
                                                            keyLabels[7]                    +
                                                                record.name                     +
                                                            keyLabels[3]                    +
                                                                record.owner                    +
                                                            keyLabels[12]                   +
                                                                record.detail                   +
                                                            keyLabels[4]                    +
                                                                record.kind                     +
                                                            keyLabels[5]                    +
                                                                record.timestamp                +
                                                            keyLabels[0]).getBytes());
                                    }
                                    if (null == record.timestamp || flag) {
                                            buffer.write(new String(
                                                            keyLabels[9]                    +
                                                                record.source                   +
                                                            keyLabels[1]                    +
                                                                record.name                     +
                                                            keyLabels[10]                   +
                                                                record.owner                    +
                                                            keyLabels[2]                    +
                                                                record.detail                   +
                                                            keyLabels[13]                   +
                                                                record.kind                     +
                                                            keyLabels[6]).getBytes());
                                    }
                                    buffer.flush();
                                    i++;
                                    if (flag) break;
                            }
                            lock.release();
                            buffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
    }

    // Deletes the files of stamped entries, oldest first, until the
    // pending count is back at the limit, and marks them as written.
    public static void trimExcess(ArrayList<LogEntry> entries) {
        boolean flag = StringDecoder.flag;
        if (entries.size() == 0) return;
        else {
            int boundary = entries.size(),
                    max = LogEntry.getPendingCount()-LogEntry.limit,
                    next = 0, i = 0;
            LogEntry current;

            while (i < boundary && next < max) {
                current = entries.get(i);
                if (current.hasTimestamp()) {
                    current.deleteFile();
                    current.written = true;
                    next++;
                    LogEntry.pendingCount--;
                }
                i++;
                if (flag) break;
            }
        }
    }
}
