package com.raltetor.install.controlpanel.engine;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;

import com.raltetor.install.controlpanel.Messages;

public class ManifestEntry
        implements Serializable {

    private com.raltetor.install.controlpanel.engine.ItemKey path;

    private java.lang.String expectedChecksum = null;

    private java.lang.String expectedSize = null;

    private java.lang.String version = null;

    private java.lang.String buildDate = null;

    private java.lang.String type = STRINGS[0];

    private java.lang.String kind = null;

    private java.lang.String displayName = STRINGS[1];

    private java.lang.String target = null;

    private java.lang.String locale = null;

    private java.lang.String pattern = null;

    final ActionType actionType;

    private static final String[] STRINGS = {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};

    public ManifestEntry(com.raltetor.install.controlpanel.engine.ActionType actionType, com.raltetor.install.controlpanel.engine.ItemKey path) {
        this.actionType = actionType;

        this.path = null;
        this.expectedChecksum = null;
        this.expectedSize = null;
        this.version = null;

        this.path = path;

    }

    public java.lang.String getPath() {
        if (path != null) {
            return path.toString();
        } else {
            return ("");
        }
    }

    public void setExpectedSize(java.lang.String expectedSize) {
        this.expectedSize = expectedSize;
    }

    public void setExpectedChecksum(java.lang.String expectedChecksum) {
        this.expectedChecksum = expectedChecksum;
    }

    public void setVersion(java.lang.String version) {
        this.version = version;
    }

    public void setBuildDate(java.lang.String buildDate) {
        this.buildDate = buildDate;
    }

    public void setDisplayName(java.lang.String displayName) {
        this.displayName = displayName;
    }

    public java.lang.String getDisplayName() {
        return displayName;
    }

    public void setTarget(java.lang.String target) {
        this.target = target;
    }

    public java.lang.String getTarget() {
        return target;
    }

    public void setLocale(java.lang.String locale) {
        this.locale = locale;
    }

    public java.lang.String getLocale() {
        return locale;
    }

    public void setPattern(java.lang.String pattern) {
        this.pattern = pattern;
    }

    // skip flag BatchScriptWriter.writeComponent reads; no writer writes it, so it stays empty
    java.lang.String skipFlag = "";

    public java.lang.String getSkipFlag() {
        return skipFlag;
    }

    public java.lang.String getPattern() {
        return pattern;
    }

    public void setType(java.lang.String type) {
        this.type = type;
    }

    public java.lang.String getType() {
        return type;
    }

    public boolean isTypeUnset() {
        return (type.compareToIgnoreCase(STRINGS[9]) == 0 || type.compareToIgnoreCase("") == 0);
    }

    public java.lang.String getExpectedChecksum() {
        return expectedChecksum;
    }

    public java.lang.String getExpectedSize() {
        if (expectedSize == null || expectedSize.length() <= 0) {
            return ("");
        } else {
            return expectedSize;
        }
    }

    public java.lang.String getVersion() {
        return version;
    }

    public long getVersionNumber() {
        if (actionType.isValidVersion(version)) {
            return Long.parseLong(version + STRINGS[10]);
        } else {
            return -1;
        }
    }

    public java.lang.String getBuildDate() {
        return buildDate;
    }

    public void setKind(java.lang.String kind) {
        if (kind == null) {
            this.kind = null;
        } else if (kind.compareToIgnoreCase(ActionType.KIND_ONE) == 0 || kind.compareToIgnoreCase(ActionType.KIND_TWO) == 0) {
            this.kind = kind;
        }
    }

    public java.lang.String getKind() {
        if (kind != null) {
            return kind;
        } else {
            return null;
        }
    }

    public boolean isKindOne() {
        if (kind == null) {
            return false;
        }
        return (kind.compareToIgnoreCase(ActionType.KIND_ONE) == 0);
    }

    public boolean isKindTwo() {
        if (kind == null) {
            return false;
        }
        return (kind.compareToIgnoreCase(ActionType.KIND_TWO) == 0);
    }

    public boolean isNewerThan(ManifestEntry p) {
        if (Settings.getInstance().isForceUpdate()) {
            return true;
        }
        boolean answer = p.getVersionNumber() >= this.getVersionNumber();
        if (this.getKind() == null && p.getKind() == null) {
            return true;
        }
        if (this.getKind() == null && p.getKind() != null) {
            return answer;
        }
        if (this.getKind() != null && p.getKind() == null) {
            return answer;
        }
        if ((this.getKind().compareToIgnoreCase(ActionType.KIND_TWO) == 0) && (p.getKind().compareToIgnoreCase(ActionType.KIND_TWO) == 0)) {
            return false;
        }
        if ((this.getKind().compareToIgnoreCase(ActionType.KIND_ONE) == 0) && (p.getKind().compareToIgnoreCase(ActionType.KIND_ONE) == 0)) {
            return answer;
        }
        if (this.getKind().compareToIgnoreCase(p.getKind()) != 0) {
            return answer;
        }
        return true;
    }

    public boolean verify(java.lang.String root, java.lang.StringBuffer buffer) {
        boolean answer = true;
        int r = Constants.VERIFY_FLAG;
        File file = new File(root, path.toString());
        if (file == null) {
            answer = false;
            buffer.append(Messages.getString(STRINGS[5]) + path);
            if (r == 0) {
                return answer;
            }
        }
        if (!file.exists()) {
            answer = false;
            buffer.append(Messages.getString(STRINGS[7]) + path);
            if (r == 0) {
                return answer;
            }
        }
        if (!file.isFile()) {
            answer = false;
            buffer.append(Messages.getString(STRINGS[3]) + path);
            if (r == 0) {
                return answer;
            }
        }
        if (file.length() != Long.parseLong(expectedSize)) {
            answer = false;
            buffer.append(java.text.MessageFormat.format(Messages.getString(STRINGS[2]), path,
                    expectedSize, file.length()));
            if (r == 0) {
                return answer;
            }
        }
        long expectedCkl = 0;
        long fileCkl = 0;
        try {
            fileCkl = (long) (Checksum.compute(file));
        } catch (IOException e) {
            answer = false;
            buffer.append(java.text.MessageFormat.format(Messages.getString(STRINGS[4]), path, e
                    .getMessage()));
            return answer;
        } catch (java.lang.SecurityException e) {
            answer = false;
            buffer.append(java.text.MessageFormat.format(Messages.getString(STRINGS[6]), path, e
                    .getMessage()));
            return answer;
        }
        if (expectedChecksum == null) {
            return answer;
        }
        expectedCkl = Long.parseLong(expectedChecksum);
        if (fileCkl != expectedCkl) {
            answer = false;
            buffer.append(java.text.MessageFormat.format(Messages.getString(STRINGS[8]), path,
                    expectedChecksum, fileCkl));
        }
        return answer;
    }

    public void clear() {
        this.path = null;
        this.expectedChecksum = null;
        this.expectedSize = null;
        this.version = null;
    }

    // Removes the XOR mask using a five-character repeating key.
    private static String decode(String s) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; ++i) {
            c[i] = (char) (c[i] ^ ("\u000fIP\u001bx".charAt(i % 5)));
        }
        return new String(c).intern();

    }
}
