/*
 * Holds a file name and the directory it lies in, tied to an InstallEngine; two entries are equal
 * when both name and path match, null matching only null.
 */
package com.raltetor.install.controlpanel.engine;

/**
 * A file a package checks for (FeatureNode2 checks): file name and its directory.
 */
public class FileEntry
{
    private String name;
    private String path;
    final InstallEngine engine;

    public FileEntry(InstallEngine engine, String name, String path)
    {
        this.engine = engine;
        this.name = name;
        this.path = path;
    }

    public String getName(){return name;}

    public String getPath(){return path;}

    @Override
    public boolean equals(Object o)
    {
        if(o == this)
            return true;
        if(!(o instanceof FileEntry))
            return false;
        FileEntry f = (FileEntry) o;
        return (name == null ? f.name == null : name.equals(f.name))
            && (path == null ? f.path == null : path.equals(f.path));
    }

    @Override
    public int hashCode(){return name == null ? 0 : name.hashCode();}
}
