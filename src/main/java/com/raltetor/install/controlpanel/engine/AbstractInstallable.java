package com.raltetor.install.controlpanel.engine;

import java.util.ArrayList;

/**
 * A part of a product that is installed as one: a release or a hot fix of it, with the
 * component items it installs.
 */
public abstract class AbstractInstallable {

    private final ArrayList<ComponentItem> components = new ArrayList<ComponentItem>();
    private InstallContext state;
    private AbstractInstallable hotFix;
    private String id;

    protected AbstractInstallable(String id, InstallContext state, AbstractInstallable hotFix) {
        this.id = id;
        this.state = state;
        this.hotFix = hotFix;
    }

    public ArrayList<ComponentItem> getComponents() {
        return components;
    }

    public InstallContext getState() {
        return state;
    }

    public AbstractInstallable getHotFix() {
        return hotFix;
    }

    public String getId() {
        return id;
    }
}
