/*
 * Keeps one named, labelled section together with a set of ChangeEvent2 headers that callers add
 * and remove one at a time, while release() empties the set and drops it. Two records are equal
 * when their name, label and description match, whatever headers they hold.
 */
package com.raltetor.install.controlpanel.engine;

import java.util.HashSet;
import java.util.Iterator;

/**
 * A section of a release (name, label, description) listing package headers.
 */
public class PackageRecord
{
    private String name;
    private String label;
    private String description;
    /**
     * Null until the first addPackage call and null again after release(), so getPackages can
     * return null.
     */
    private HashSet packages = null;

    public PackageRecord(String name, String label, String description)
    {
        this.name = name;
        this.label = label;
        this.description = description;
    }

    public String getName(){return name;}

    public String getLabel(){return label;}

    public String getDescription(){return description;}

    public void addPackage(ChangeEvent2 hdr)
    {
        if(packages == null)
            packages = new HashSet();
        packages.add(hdr);
    }

    public void removePackage(ChangeEvent2 hdr)
    {
        if(packages == null)
            return;
        // Walks the set with an explicit iterator so that the matching header can be removed
        // during the walk, using hdr.equals on each element.
        for(Iterator it = packages.iterator(); it.hasNext();)
            if(hdr.equals(it.next()))
                it.remove();
    }

    public HashSet getPackages(){return packages;}

    public void release()
    {
        if(packages != null)
            packages.clear();
        packages = null;
    }

    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof PackageRecord))
            return false;
        PackageRecord r = (PackageRecord) o;
        return String.valueOf(name).equals(String.valueOf(r.name)) && String.valueOf(label).equals(String.valueOf(r.label))
            && String.valueOf(description).equals(String.valueOf(r.description));
    }

    @Override
    public int hashCode(){return String.valueOf(name).hashCode();}
}
