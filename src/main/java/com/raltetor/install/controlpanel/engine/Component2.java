package com.raltetor.install.controlpanel.engine;

import java.io.Serializable;

public class Component2
        implements Serializable {

    private com.raltetor.install.controlpanel.engine.ItemKey path;

    private java.lang.String name = null;

    private java.lang.String description = DEFAULT_DESCRIPTION;

    private static final String DEFAULT_DESCRIPTION = ("");

    final ActionType actionType;

    public Component2(com.raltetor.install.controlpanel.engine.ActionType actionType, com.raltetor.install.controlpanel.engine.ItemKey path) {
        this.actionType = actionType;

        this.path = null;
        this.name = null;

        this.path = path;

    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    // skip flag and file pattern BatchScriptWriter.writeComponent reads; no writer writes the skip flag,
    // and a folder written with a pattern is read as a directory (EngineLoader.loadPackages): both stay unset
    java.lang.String skipFlag = "", pattern = null;

    public java.lang.String getSkipFlag() {
        return skipFlag;
    }

    public java.lang.String getPattern() {
        return pattern;
    }

    public java.lang.String getPath() {
        return path.toString();
    }

    public java.lang.String getName() {
        return name;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Component2)) {
            return false;
        }
        Component2 p = (Component2) o;

        return path.equals(p.path);
    }

    public int hashCode() {
        int result = 17;

        result = 7 * result + path.hashCode();

        return result;
    }

    public void clear() {
        this.path = null;
        this.name = null;
    }
}
