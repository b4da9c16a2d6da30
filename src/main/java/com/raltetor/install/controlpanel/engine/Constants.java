package com.raltetor.install.controlpanel.engine;

import java.util.Hashtable;

/**
 * Abstract base of the product records (InstallEngine): the release it belongs to,
 * its owner, base directory, type code and flag table.
 */
public abstract class Constants
{
    // static flags read by the loops of the engine; they stay at 0
    public static int flag = 0;
    public static int MODE = 0;
    public static int LOOP_FLAG = 0;
    public static int VERIFY_FLAG = 0;

    Component3 component = null;
    Object owner = null;
    String baseDir = null;
    private Object typeCode = "";
    private Hashtable flagsTable = new Hashtable();

    public Object getTypeCode(){return typeCode;}

    public void setTypeCode(Object typeCode){this.typeCode = typeCode;}

    public void putFlag(String key, String value)
    {
        if(key != null && value != null)
            flagsTable.put(key, value);
    }

    public Hashtable getFlagsTable(){return flagsTable;}

    public String getBaseDir(){return baseDir;}

    public abstract void dispose();
}
