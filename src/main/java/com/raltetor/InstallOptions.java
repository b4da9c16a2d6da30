package com.raltetor;

import com.raltetor.install.controlpanel.Messages;

import java.io.File;
import java.nio.file.Path;

/**
 * Install options.
 */
public class InstallOptions {

    private Path path               = null;
    private boolean quiet           = false;
    private boolean force           = false;
    private boolean cleanup         = false;
    private boolean enabled         = true;
    private boolean debug           = false;
    private String user             = null;
    private String host             = null;
    private String version          = null;
    private Path logPath            = null;
    private String tag              = null;
    private String label            = null;
    private String note             = null;

    private static final String tokens[];

    static {
        String[] encoded = { "", "", "", "", "", "", "", "" };
        tokens = new String[encoded.length];
        for (int t = 0; t < encoded.length; t++) {
            int k = 0;
            StringBuilder decoded = new StringBuilder();
            for (char myChar : encoded[t].toCharArray()) {
                int key;
                switch (k % 5) {
                    case 0:
                        key = 107;
                        break;
                    case 1:
                        key = 35;
                        break;
                    case 2:
                        key = 57;
                        break;
                    case 3:
                        key = 90;
                        break;
                    default:
                        key = 63;
                        break;
                }
                decoded.append((char) (myChar ^ key));
                k++;
            }
            tokens[t] = decoded.toString().intern();
        }
    }

    @Override
    public String toString() {
            String opts = "";
            if (null != user)
                opts += Messages.getString(tokens[5]) + user + tokens[3];
            if (null != host)
                opts += Messages.getString(tokens[6]) + host + tokens[0];
            if (null != version)
                opts += Messages.getString(tokens[2]) + version + tokens[4];
            if (null != path)
                opts += Messages.getString(tokens[1]) + path + "\n";
            return opts;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public boolean getQuiet() {
        return quiet;
    }

    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    public boolean getForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean getCleanup() {
        return cleanup;
    }

    public void setCleanup(boolean cleanup) {
        this.cleanup = cleanup;
        if (!cleanup) {
            this.tag = null;
            this.label = null;
            this.note = null;
        }
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Path getLogPath() {
        if (null != path)
            logPath = new File(path.toString() + 
                            tokens[7]).toPath();
        return logPath;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void copyFrom(InstallOptions src) {
        this.path = src.path;
        this.quiet = src.quiet;
        this.force = src.force;
        this.cleanup = src.cleanup;
        this.enabled = src.enabled;
        this.debug = src.debug;
        this.user = src.user;
        this.host = src.host;
        this.version = src.version;
        this.tag = src.tag;
        this.label = src.label;
        this.note = src.note;
    }
}
