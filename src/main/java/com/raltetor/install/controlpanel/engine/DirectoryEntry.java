package com.raltetor.install.controlpanel.engine;

/**
 * A directory of a package: its key and its path.
 */
public class DirectoryEntry
{
    private String key;
    private String path;

    public DirectoryEntry(String key, String path)
    {
        this.key = key;
        this.path = path;
    }

    public String getKey(){return key;}

    public String getPath(){return path;}
}
