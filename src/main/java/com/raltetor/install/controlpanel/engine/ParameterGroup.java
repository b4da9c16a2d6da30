package com.raltetor.install.controlpanel.engine;

import java.util.LinkedHashMap;

/**
 * A named group of parameters (key to Parameter) of a FeatureNode2: its section map
 * (primary) or a collected map.
 */
public class ParameterGroup extends LinkedHashMap
{
    private String name = null;
    final FeatureNode2 node;

    public ParameterGroup(FeatureNode2 node)
    {
        this.node = node;
    }

    public void setName(String name){this.name = name;}

    public boolean isPrimary(){return node.primaryMap == this;}

    // the section map is written without a wrapper element
    public boolean isUnwrapped(){return isPrimary();}

    public void reset()
    {
        clear();
        name = null;
    }
}
