/*
 * Stores a pair of texts with a kind character and a key object, with equality on all four values.
 */
package com.raltetor.install.controlpanel.engine;

/**
 * An entry a product record keeps for a category group it was listed in.
 */
public class ConfigItem
{
    private String first;
    private char kind;
    private String second;
    private Object key;

    public ConfigItem(String first, char kind, String second, Object key)
    {
        this.first = first;
        this.kind = kind;
        this.second = second;
        this.key = key;
    }

    public String getFirst(){return first;}

    public char getKind(){return kind;}

    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof ConfigItem))
            return false;
        ConfigItem c = (ConfigItem) o;
        // String.valueOf turns a null field into the text "null", so a null field counts equal to
        // a field holding "null".
        return kind == c.kind && String.valueOf(first).equals(String.valueOf(c.first))
            && String.valueOf(second).equals(String.valueOf(c.second)) && String.valueOf(key).equals(String.valueOf(c.key));
    }

    @Override
    public int hashCode(){return String.valueOf(first).hashCode() + kind;}
}
