package com.raltetor.install.controlpanel.engine;

/**
 * Identity of a product record: name, version and label (never null: "" for none, as
 * InstallEngine.setConfigLabel keeps it). Two contexts are equal when
 * their versions match and either their labels match and are not empty, or both labels
 * are empty and their names match.
 */
public class InstallContext
{
    String name;
    String version;
    String label;
    String platform = null;
    String patch = null;

    public InstallContext(String name, String version, String label)
    {
        this.name = name;
        this.version = version == null ? "" : version;
        this.label = label == null ? "" : label;
    }

    public String getName(){return name;}

    public void setName(String name){this.name = name;}

    public String getVersion(){return version;}

    public String getLabel(){return label;}

    public void setLabel(String label){this.label = label;}

    public String getPlatform(){return platform;}

    public String getPatch(){return patch;}

    @Override
    public boolean equals(Object o)
    {
        if(o == this)
            return true;
        if(!(o instanceof InstallContext))
            return false;
        InstallContext c = (InstallContext) o;
        if(version == null ? c.version != null : !version.equals(c.version))
            return false;
        boolean noLabels = (label == null || label.length() == 0) && (c.label == null || c.label.length() == 0);
        if(noLabels)
            return name == null ? c.name == null : name.equals(c.name);
        return label != null && label.equals(c.label);
    }

    @Override
    public int hashCode()
    {
        int hash = version == null ? 0 : version.hashCode();
        return 17 * hash + (label == null ? 0 : label.hashCode());
    }

    @Override
    public String toString(){return name;}

    // read by BatchScriptWriter.writeDocument/writeSetup
    String user, location, type;

    public String getUser(){return user;}

    public String getLocation(){return location;}

    public String getType(){return type;}
}
