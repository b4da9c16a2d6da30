/*
 * Holds one package's content in four tables keyed by path, or for registered files by whatever
 * key their filler uses, plus size data, status and flags that other classes in the package set
 * directly. getSize sums the tables with block rounding and falls back from registered files to
 * manifest files to the size text. release empties everything and drops the owner, which is what
 * ComponentItem.isValid checks.
 */
package com.raltetor.install.controlpanel.engine;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The content of a package of a release: its folders (Component2), files
 * (ManifestEntry), registered files (InstallFile) and directories (DirectoryEntry),
 * each by path, with the package's size, status and install flags.
 */
public class ActionType
{
    // hidden texts of the product, left empty like the string tables of the files around
    public static final String FEATURE_LOCATION = "";
    public static final String ABSOLUTE_LOCATION = "";
    public static final String SCOPE_GLOBAL = "";
    public static final String SCOPE_LOCAL = "";
    public static final String KIND_ONE = "";
    public static final String KIND_TWO = "";
    public static final String DATA = "";
    public static final String REMOVE = "";
    public static final String LOCATION_MODE_0 = "";
    public static final String LOCATION_MODE_1 = "";
    public static final String LOCATION_MODE_2 = "";
    public static final String LOCATION_MODE_3 = "";

    private int type;
    private Component3 owner;
    private String name;
    private String platform;
    private String sizeText = null;
    /**
     * Starts at 1 and setBlockSize keeps it at 1 or more, so getSize never divides by zero.
     */
    private int blockSize = 1;
    private boolean replaced = false;
    /**
     * Status and flags have no setters here; code in the same package assigns them directly.
     */
    String status = null;
    boolean silent = false;
    boolean accepted = false;
    boolean protectedFlag = false;
    boolean shared = false;
    boolean keepFile = false;
    int progressUnit = 0;
    Hashtable folders = new Hashtable();
    Hashtable files = new Hashtable();
    /**
     * No add method exists for this table; it is filled through getRegistryEntries or package
     * access.
     */
    Hashtable registryEntries = new Hashtable();
    Hashtable directories = new Hashtable();
    /**
     * Stays null until set from elsewhere, so getDependencies may return null.
     */
    ArrayList dependencies = null;

    public ActionType(int type, Component3 owner, String name, String platform)
    {
        this.type = type;
        this.owner = owner;
        this.name = name;
        this.platform = platform;
    }

    public Component3 getOwner(){return owner;}

    public String getPlatform(){return platform;}

    public String getStatus(){return status;}

    public void setSizeText(String sizeText){this.sizeText = sizeText;}

    /**
     * A value below 1, such as 0 or -5, is stored as 1.
     */
    public void setBlockSize(int blockSize){this.blockSize = blockSize < 1 ? 1 : blockSize;}

    public void markReplaced(){replaced = true;}

    public boolean isReplaced(){return replaced;}

    public boolean isSilent(){return silent;}

    public boolean isAccepted(){return accepted;}

    public boolean isProtected(){return protectedFlag;}

    public boolean isShared(){return shared;}

    public boolean isKeepFile(){return keepFile;}

    public int getProgressUnit(){return progressUnit;}

    public ArrayList getDependencies(){return dependencies;}

    public Hashtable getFolders(){return folders;}

    public Hashtable getFiles(){return files;}

    public Hashtable getRegistryEntries(){return registryEntries;}

    public Hashtable getDirectories(){return directories;}

    /**
     * The path is the key, so adding an entry with a path already present replaces the earlier
     * one.
     */
    public void addFolder(Component2 folder){folders.put(folder.getPath(), folder);}

    public void addFile(ManifestEntry file){files.put(file.getPath(), file);}

    public void addDirectory(DirectoryEntry dir){directories.put(dir.getPath(), dir);}

    public void removeFolder(String path){folders.remove(path);}

    public void removeFile(String path){files.remove(path);}

    public void removeRegistryEntry(String path){registryEntries.remove(path);}

    public void removeDirectory(String path){directories.remove(path);}

    /**
     * Matches on each folder's name, not on the path key, by a linear scan.
     */
    public boolean hasEntryName(String entryName)
    {
        for(Enumeration e = folders.elements(); e.hasMoreElements();)
            if(entryName.equals(((Component2) e.nextElement()).getName()))
                return true;
        return false;
    }

    /**
     * Checks the keys of the registered-file table only.
     */
    public boolean hasFileName(String path){return registryEntries.containsKey(path);}

    /**
     * Compares each directory's key, not its path, so a match needs a scan.
     */
    public boolean hasKey(String key)
    {
        for(Enumeration e = directories.elements(); e.hasMoreElements();)
            if(key.equals(((DirectoryEntry) e.nextElement()).getKey()))
                return true;
        return false;
    }

    /**
     * Size of the package: its registered files, each rounded up to whole blocks of
     * the given size (0: the stored block size); when they give no size, its files'
     * expected sizes, rounded the same; the size text when neither gives one.
     */
    public long getSize(int size)
    {
        // A positive argument overrides the stored block size; 0 or a negative one uses it.
        long bs = size > 0 ? size : blockSize;
        long total = 0L;
        for(Enumeration e = registryEntries.elements(); e.hasMoreElements();)
        {
            // Rounds up to whole blocks: size "1500" with block 512 gives (1500+511)/512 = 3
            // blocks = 1536.
            String s = ((InstallFile) e.nextElement()).getSize();
            // Sizes that are null, empty or contain any non-digit, such as "1.5" or "-3", are
            // skipped.
            if(isNumeric(s))
                total += (Long.parseLong(s) + bs - 1) / bs * bs;
        }
        // The fallback runs whenever the total is 0, so registered files that are all of size 0
        // also fall back to the manifest sizes.
        if(total == 0L)
            for(Enumeration e = files.elements(); e.hasMoreElements();)
            {
                String s = ((ManifestEntry) e.nextElement()).getExpectedSize();
                if(isNumeric(s))
                    total += (Long.parseLong(s) + bs - 1) / bs * bs;
            }
        // The size text is used as it stands, with no block rounding.
        if(total == 0L && isNumeric(sizeText))
            total = Long.parseLong(sizeText);
        return total;
    }

    public boolean isNumeric(String text)
    {
        if(text == null || text.length() == 0)
            return false;
        for(int i = 0; i < text.length(); i++)
            if(!Character.isDigit(text.charAt(i)))
                return false;
        return true;
    }

    /**
     * Only all-digit text passes, so "1.2" is not a valid version.
     */
    public boolean isValidVersion(String version){return isNumeric(version);}

    public void release()
    {
        folders.clear();
        files.clear();
        registryEntries.clear();
        directories.clear();
        if(dependencies != null)
            dependencies.clear();
        dependencies = null;
        // With the owner gone, ComponentItem.isValid reports false for items holding this content.
        owner = null;
    }
}
