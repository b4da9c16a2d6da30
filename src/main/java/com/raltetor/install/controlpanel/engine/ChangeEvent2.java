package com.raltetor.install.controlpanel.engine;

import java.util.Locale;

/**
 * Header of a package: name, group and platform code (VCO, kept in upper case).
 * Used as key of the package tables of a release.
 */
public class ChangeEvent2
{
    public static final String EMPTY = "";

    private final String name;
    private final String group;
    private final String vco;
    // set while the states are refreshed: one of the feature's packages keeps its files / is shared
    boolean keepFiles = false;
    boolean shared = false;

    public ChangeEvent2(String name, String group, String vco)
    {
        this.name = name;
        this.group = group;
        this.vco = vco == null ? null : vco.toUpperCase(Locale.ENGLISH);
    }

    public String getName(){return name;}

    public String getGroup(){return group;}

    public String getVco(){return vco;}

    public void setKeepFiles(boolean keepFiles){this.keepFiles = keepFiles;}

    public void setShared(boolean shared){this.shared = shared;}

    private static boolean same(String a, String b){return a == null ? b == null : a.equals(b);}

    @Override
    public boolean equals(Object o)
    {
        if(o == this)
            return true;
        if(!(o instanceof ChangeEvent2))
            return false;
        ChangeEvent2 e = (ChangeEvent2) o;
        return same(name, e.name) && same(group, e.group) && same(vco, e.vco);
    }

    @Override
    public int hashCode()
    {
        int hash = name == null ? 0 : name.hashCode();
        hash = 31 * hash + (group == null ? 0 : group.hashCode());
        return 31 * hash + (vco == null ? 0 : vco.hashCode());
    }

    @Override
    public String toString(){return name;}

    // member attributes read by BatchScriptWriter.writeDocument/writeSetup
    String label, type;
    boolean enabled, visible;

    public String getLabel(){return label;}

    public String getType(){return type;}

    public boolean isEnabled(){return enabled;}

    public boolean isVisible(){return visible;}
}
