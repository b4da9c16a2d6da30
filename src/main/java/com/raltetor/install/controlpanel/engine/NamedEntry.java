package com.raltetor.install.controlpanel.engine;

/**
 * An entry looked up by name in the package contents of a release.
 */
public class NamedEntry
{
    private String name;

    public String getName(){return name;}
}
