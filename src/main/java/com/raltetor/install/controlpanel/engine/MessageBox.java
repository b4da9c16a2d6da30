/*
 * Builds a tree of category groups for a release. addTab and addItem split a category name at the
 * separator, reuse or create a child group for the first segment, and recurse on the rest until no
 * separator remains. Items are stored by their InstallEngine's config, and each engine is told of
 * its group through addHistoryEntry. getItems, applyState and release all walk the child groups
 * recursively, and toNode caches one FeatureNode view until release drops it.
 */
package com.raltetor.install.controlpanel.engine;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A category group of a release: its product records (by InstallContext) and its
 * sub-groups (tabs, by name). A category name "box<mark>tab<mark>..." names a tab
 * inside a box. FeatureNode is its view.
 */
public class MessageBox
{
    private String name;
    private char mark;
    private String title = null;
    private int priority = 0;
    /**
     * Only non-null values are kept: setProperty with null removes the key.
     */
    private Hashtable properties = new Hashtable();
    private FeatureNode node = null;
    final Component3 component;
    ArrayList includeNames = null;
    ArrayList excludeNames = null;
    Hashtable items = null;
    Hashtable children = null;
    boolean visible = true;
    int index = 0;

    public MessageBox(String name, char mark, Component3 component)
    {
        this.name = name;
        this.mark = mark;
        this.component = component;
    }

    public String getName(){return name;}

    public Object getKey(){return name;}

    public char getMarkChar(){return mark;}

    public void setProperty(String key, String value)
    {
        if(value == null)
            properties.remove(key);
        else
            properties.put(key, value);
    }

    public String getProperty(String key){return (String) properties.get(key);}

    public void setTitle(String title){this.title = title;}

    public static String titleFor(String category){return category;}

    public String getLabel(){return title == null ? name : title;}

    public int getPriority(){return priority;}

    public StringBuffer buildBuffer(){return new StringBuffer(getLabel());}

    private MessageBox getOrCreateChild(String tabName)
    {
        if(children == null)
            children = new Hashtable();
        MessageBox child = (MessageBox) children.get(tabName);
        if(child == null)
        {
            child = new MessageBox(tabName, mark, component);
            child.setTitle(titleFor(tabName));
            // The index is taken before the put, so it counts creation order among siblings: 0 for
            // the first tab, 1 for the next.
            child.index = children.size();
            children.put(tabName, child);
        }
        return child;
    }

    /**
     * With separator ';' and tab "a;b" on group G, child "a" of G is found or made, then in "a"
     * child "b" gets property "a" set to the group; the property key is always the parent's name.
     */
    public void addTab(String tabName, String group, char separator)
    {
        int pos = tabName.indexOf(separator);
        if(pos < 0)
            getOrCreateChild(tabName).setProperty(name, group);
        else
            getOrCreateChild(tabName.substring(0, pos)).addTab(tabName.substring(pos + 1), group, separator);
    }

    /**
     * A null tabName stores the item here; "x;y" descends into child x, then y, then stores. A
     * second item with the same config replaces the first in the table, yet addHistoryEntry still
     * runs for it.
     */
    public void addItem(String itemName, String tabName, InstallEngine item, char separator)
    {
        if(tabName != null)
        {
            int pos = tabName.indexOf(separator);
            MessageBox child = getOrCreateChild(pos < 0 ? tabName : tabName.substring(0, pos));
            child.addItem(itemName, pos < 0 ? null : tabName.substring(pos + 1), item, separator);
            return;
        }
        if(items == null)
            items = new Hashtable();
        items.put(item.getConfig(), item);
        item.addHistoryEntry(this);
    }

    /**
     * @return the product records of this group and of all its sub-groups
     */
    public ArrayList getItems()
    {
        ArrayList list = new ArrayList();
        if(items != null)
            list.addAll(items.values());
        // Sub-group items follow Hashtable enumeration order, not the order tabs were added.
        if(children != null)
            for(Enumeration e = children.elements(); e.hasMoreElements();)
                list.addAll(((MessageBox) e.nextElement()).getItems());
        return list;
    }

    public FeatureNode toNode()
    {
        if(node == null)
            node = new FeatureNode(this);
        return node;
    }

    // selects or clears every product record of the group and of its sub-groups
    public static void applyState(MessageBox box, boolean on, int label)
    {
        if(box.items != null)
            for(Enumeration e = box.items.elements(); e.hasMoreElements();)
            {
                ProductInfo info = ((InstallEngine) e.nextElement()).getOutput();
                // Records whose engine has no output are skipped rather than failing the walk.
                if(info != null)
                    info.setSelected(on, label);
            }
        if(box.children != null)
            for(Enumeration e = box.children.elements(); e.hasMoreElements();)
                applyState((MessageBox) e.nextElement(), on, label);
    }

    public void release()
    {
        if(children != null)
        {
            for(Enumeration e = children.elements(); e.hasMoreElements();)
                ((MessageBox) e.nextElement()).release();
            children.clear();
            children = null;
        }
        if(items != null)
            items.clear();
        items = null;
        properties.clear();
        node = null;
    }
}
