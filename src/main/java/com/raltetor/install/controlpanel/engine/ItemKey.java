/*
 * Wraps a path within a package together with its ActionType; equality, hashing and ordering all
 * go by the path alone.
 */
package com.raltetor.install.controlpanel.engine;

import java.io.Serializable;

/**
 * Path of an item inside a package; keys compare by their path.
 */
public class ItemKey implements Serializable, Comparable
{
    private String path;
    final ActionType actionType;

    public ItemKey(ActionType actionType, String path)
    {
        this.actionType = actionType;
        this.path = path;
    }

    @Override
    public String toString(){return path;}

    /**
     * The ActionType is not compared, so keys from different packages with the same path are equal
     * and replace each other as map keys.
     */
    @Override
    public boolean equals(Object o)
    {
        if(o == this)
            return true;
        if(!(o instanceof ItemKey))
            return false;
        String p = ((ItemKey) o).path;
        return path == null ? p == null : path.equals(p);
    }

    @Override
    public int hashCode(){return path == null ? 0 : path.hashCode();}

    @Override
    public int compareTo(Object o){return path.compareTo(((ItemKey) o).path);}
}
