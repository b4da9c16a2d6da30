/*
 * Holds a value an InstallNode keeps, keyed by description and product name; the value and node
 * take no part in equality.
 */
package com.raltetor.install.controlpanel.engine;

/**
 * A value an install node keeps for a product description and product name.
 */
public class KeyValueEntry
{
    private String description;
    private String productName;
    private String value;
    final InstallNode node;

    public KeyValueEntry(InstallNode node, String description, String productName, String value)
    {
        this.node = node;
        this.description = description;
        this.productName = productName;
        this.value = value;
    }

    public String getDescription(){return description;}

    public String getProductName(){return productName;}

    public String getValue(){return value;}

    /**
     * Both fields match ignoring case, so ("Home", "Tool") equals ("HOME", "tool").
     */
    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof KeyValueEntry))
            return false;
        KeyValueEntry e = (KeyValueEntry) o;
        return description.equalsIgnoreCase(e.description) && productName.equalsIgnoreCase(e.productName);
    }

    /**
     * Lowercases the description so entries equal under equalsIgnoreCase hash alike; entries
     * differing only in product name share a bucket.
     */
    @Override
    public int hashCode(){return description.toLowerCase().hashCode();}
}
