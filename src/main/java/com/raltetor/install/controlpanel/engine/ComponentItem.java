package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.Install;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * A package of a release as the release lists it: name, group, platform code (VCO)
 * and its content (ActionType), with the selection and change state kept for it.
 */
public class ComponentItem
{
    private String name;
    private String group;
    private String vco;
    private ActionType action;
    private String note = null;
    private String guid = null;
    private Object attributes = null;
    private Object flags = null;
    private String kind = null;
    private String value = "";
    private boolean override = false;
    private boolean selected = false;
    private boolean marked = false;
    private boolean changed = false;
    private boolean modified = false;
    private long size = -1L;
    int extraSize = 0;
    // set by the loader: size of an update of the installed package, linked to another package, folder under the install root
    long updateSize = 0L;
    boolean linked = false;
    String subPath = null;
    public boolean replaced = false;
    // set while BatchScriptWriter.writeComponent writes the entries of the package
    boolean hasEntries = false;

    public ComponentItem(String name, String group, String vco, ActionType action)
    {
        this.name = name;
        this.group = group;
        this.vco = vco;
        this.action = action;
    }

    public String getName(){return name;}

    public void setName(String name){this.name = name;}

    public String getGroup(){return group;}

    public String getVco(){return vco;}

    public String getPlatform(){return action == null ? null : action.getPlatform();}

    public ChangeEvent2 getKey(){return new ChangeEvent2(name, group, vco);}

    // the package whatever its platform
    public ChangeEvent2 getResourceKey(){return new ChangeEvent2(name, group, null);}

    public String getDisplayName(){return name;}

    public boolean isProtected(){return action != null && action.isProtected();}

    public ActionType getAction(){return action;}

    public void setNote(String note){this.note = note;}

    public String getGuid(){return guid;}

    public void setGuid(String guid){this.guid = guid;}

    public Object getAttributes(){return attributes;}

    public void setAttributes(Object attributes){this.attributes = attributes;}

    public Object getFlags(){return flags;}

    public void setFlags(Object flags){this.flags = flags;}

    public String getKind(){return kind;}

    // the value the release gives the package; empty when none
    public String getValue(){return value;}

    public boolean isOverride(){return override;}

    public void setOverride(boolean override){this.override = override;}

    public boolean isSelected(){return selected;}

    public void setSelected(boolean selected)
    {
        if(this.selected != selected)
            changed = true;
        this.selected = selected;
    }

    public boolean isMarked(){return marked;}

    public void markRemoved(){marked = true;}

    // the package still has its content in the release
    public boolean isValid(){return action != null && action.getOwner() != null;}

    public boolean isChanged(){return changed;}

    public boolean isModified(){return modified;}

    public void setHasEntries(boolean hasEntries){this.hasEntries = hasEntries;}

    public void resetModified()
    {
        modified = false;
        changed = false;
    }

    /**
     * @return the size in bytes, rounded to blocks of the given size (0: the size known
     *         to the package content)
     */
    public long getSize(int blockSize)
    {
        if(action == null)
            return size < 0L ? 0L : size;
        return action.getSize(blockSize);
    }

    public long getSize(){return size >= 0L ? size : getSize(0);}

    public void setSize(long size){this.size = size;}

    // extra space needed, in KB
    public int getExtraSize(){return extraSize;}

    public long getUpdateSize(){return updateSize;}

    public boolean isLinked(){return linked;}

    public void unlink(){linked = false;}

    public String getSubPath(){return subPath;}

    // the location as the release gives it, kept while it is expanded for a run
    private String givenPath = null;

    // the location with its path tokens expanded (Install.normalizePath) for the run
    public void expandLocations()
    {
        givenPath = subPath;
        if(subPath != null)
            subPath = Install.normalizePath(subPath);
    }

    /**
     * @return the free space in bytes at the location under the install root, the one destination
     *         the indexes of InstallConstants.destinationIndices name; 0 when it is not there
     */
    public long getAvailableSpace(int destination)
    {
        return new File(ProductCategory.getInstallRoot(), subPath == null ? "" : subPath).getUsableSpace();
    }

    // back to the location as the release gives it
    public void resetLocation(){subPath = givenPath;}

    // the run is over: the location as the release gives it
    public void collapseLocations()
    {
        resetLocation();
        givenPath = null;
    }

    /**
     * @return the registered files of the package
     */
    public ArrayList getImages()
    {
        ArrayList images = new ArrayList();
        if(action != null)
            for(Enumeration e = action.getRegistryEntries().elements(); e.hasMoreElements();)
                images.add(e.nextElement());
        return images;
    }

    // size is computed again from the content on the next request
    public void refresh(){size = -1L;}

    public void release()
    {
        action = null;
        note = null;
        attributes = null;
        flags = null;
    }

    @Override
    public String toString(){return name;}

    // script state read by BatchScriptWriter.writeDocument/writeSetup
    String featureName, baseName;
    boolean installed, keepScript, processed, feature, timestamped;
    long[] sizes;

    public String getFeatureName(){return featureName;}

    public String getBaseName(){return baseName;}

    public boolean isInstalled(){return installed;}

    public boolean isKeepScript(){return keepScript;}

    public void markProcessed(){processed = true;}

    public boolean isFeature(){return feature;}

    public boolean isTimestamped(){return timestamped;}

    public long[] getSizes(){return sizes;}

    // the sizes are taken again from the package content
    public void loadSizes(){refresh(); sizes = new long[] {getSize()};}
}
