/*
 * Pairs a key and a value with an index and the FeatureNode2 the parameter belongs to. Equality
 * compares key, value and index but not the node, so equal parameters of different nodes are one
 * element in a hash set.
 */
package com.raltetor.install.controlpanel.engine;

/**
 * A key/value parameter of a FeatureNode2 with its numeric index (-1: none).
 */
public class Parameter
{
    private String key;
    private String value;
    private int index;
    final FeatureNode2 node;

    public Parameter(FeatureNode2 node, String key, String value, int index)
    {
        this.node = node;
        this.key = key;
        this.value = value;
        this.index = index;
    }

    public String getValue(){return value;}

    public int getIndex(){return index;}

    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof Parameter))
            return false;
        Parameter p = (Parameter) o;
        return index == p.index && (key == null ? p.key == null : key.equals(p.key))
            && (value == null ? p.value == null : value.equals(p.value));
    }

    @Override
    public int hashCode(){return key == null ? index : key.hashCode() + index;}
}
