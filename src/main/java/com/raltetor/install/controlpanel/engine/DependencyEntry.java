package com.raltetor.install.controlpanel.engine;

/**
 * A prerequisite of a package (FeatureNode2 validators): a name (the licence file of
 * the product), a version (its content type) and an optional title.
 */
public class DependencyEntry
{
    private String name;
    private String version;
    private String title = null;
    final InstallEngine engine;

    public DependencyEntry(InstallEngine engine, String name, String version)
    {
        this.engine = engine;
        this.name = name;
        this.version = version;
    }

    public String getName(){return name;}

    public String getVersion(){return version;}

    public void setExtra(String extra){this.title = extra;}

    public String getTitle(){return title == null ? "" : title;}

    public void setTitle(String title){this.title = title;}

    @Override
    public boolean equals(Object o)
    {
        if(o == this)
            return true;
        if(!(o instanceof DependencyEntry))
            return false;
        DependencyEntry d = (DependencyEntry) o;
        return (name == null ? d.name == null : name.equals(d.name))
            && (version == null ? d.version == null : version.equals(d.version));
    }

    @Override
    public int hashCode(){return name == null ? 0 : name.hashCode();}
}
