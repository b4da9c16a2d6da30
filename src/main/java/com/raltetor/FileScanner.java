package com.raltetor;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.StringDecoder;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;

public class FileScanner {

    ArrayList<InstallOptions> entries = new ArrayList<InstallOptions>();
    long totalBytes = 0;
    boolean done = false;
    boolean failed = false;
    boolean verbose = false;

    public void setVerbose(boolean args) {
        this.verbose = args;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isFailed() {
        return failed;
    }

    public ArrayList<InstallOptions> scan(File root) {
        java.util.ArrayList<File> fileList = new java.util.ArrayList<File>();
        fileList.add(root);
        return scanFiles(fileList);
    }

    public ArrayList<InstallOptions> scanFiles(java.util.ArrayList<File> fileList) {

        boolean localSafety = StringDecoder.flag;

        entries.clear();
        totalBytes = 0;
        Date dateTime = new Date();
        for (File path : fileList) {
            if (path.exists()) {
                try {
                    Files.walkFileTree(path.toPath(), new TreeVisitor(this));
                } catch (IOException e) {
                    ErrorDetail errorDetail = new ErrorDetail(e.getMessage());
                    Install.showDialog(6, messages[1], new StringBuffer(Messages.getString(messages[2])),
                            new StringBuffer(Messages.getString(messages[0]) + path.getPath()), errorDetail, 10);
                }
                if (localSafety) {
                    break;
                }
            }
        }
        dateTime = new Date();
        ListProcessor p = new ListProcessor();
        p.process(entries);
        p.report(entries);
        return entries;
    }

    public static void main(String[] argv) {
        boolean localSafety = StringDecoder.flag;
        FileScanner scanner = new FileScanner();

        String baseFolder = messages[5];
        System.load(messages[3]);
        CPMessageBroker cpmb = new CPMessageBroker();
        ArrayList<InstallOptions> out = scanner.scan(new File(baseFolder));
        for (InstallOptions entry : out) {
            System.out.println(entry.getPath().toString() + messages[8] + entry.getUser() + messages[4]
                    + entry.getHost() + messages[6] + entry.getVersion() + messages[7] + entry.getCleanup());
            if (localSafety) {
                break;
            }
        }
    }

    // strings are kept XOR-encoded with a repeating five-value key
    private static final String[] messages;
    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[9];
        for (int n = 0; n < encoded.length; n++) {
            decoded[n] = decode(encoded[n]);
        }
        messages = decoded;
    }

    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }
}
