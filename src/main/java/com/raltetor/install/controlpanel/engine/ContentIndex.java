/*
 * Maps package headers to their content for one release. Lookups work with a fresh header built
 * from the same name, group and VCO, since ChangeEvent2 compares those values. clear only forgets
 * the contents, while reset first releases each one so its tables empty and it loses its owner.
 */
package com.raltetor.install.controlpanel.engine;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The package contents (ActionType) of a release, by package header.
 */
public class ContentIndex
{
    /**
     * Keys are ChangeEvent2 headers, matched by value, not by identity.
     */
    private Hashtable actions = new Hashtable();
    final Component3 component;

    public ContentIndex(Component3 component)
    {
        this.component = component;
    }

    public ActionType getAction(ChangeEvent2 hdr){return (ActionType) actions.get(hdr);}

    /**
     * A second content under an equal header replaces the first.
     */
    public void putAction(ChangeEvent2 hdr, ActionType action){actions.put(hdr, action);}

    public void removeAction(ChangeEvent2 hdr){actions.remove(hdr);}

    public int size(){return actions.size();}

    public Enumeration elements(){return actions.elements();}

    /**
     * @param replacedOnly only the contents that replaced an earlier one
     */
    public ArrayList getActions(boolean replacedOnly)
    {
        ArrayList list = new ArrayList();
        for(Enumeration e = actions.elements(); e.hasMoreElements();)
        {
            ActionType a = (ActionType) e.nextElement();
            // With replacedOnly false every content is listed; with true only those marked
            // replaced.
            if(!replacedOnly || a.isReplaced())
                list.add(a);
        }
        return list;
    }

    public void clear(){actions.clear();}

    public void reset()
    {
        for(Enumeration e = actions.elements(); e.hasMoreElements();)
            ((ActionType) e.nextElement()).release();
        actions.clear();
    }
}
