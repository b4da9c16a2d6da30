package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.InstallLog;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.IPWProductSelectMsg;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ProductSelection
{
   final Component3 component;
   private static final java.lang.String[] keys;

/**
 * Constructor.
 *
 * @param component
 */
public ProductSelection(Component3 component)
{
    this.component = component;
}

/**
 * Returns the name of the group.
 *
 * @return String
 */
public String getCode()
{
    return component.productName;
}

/**
 * Gets the version of the group.
 *
 * @return String
 */
public String getVersion()
{
    return component.locationKey;
}

/**
 * Gets the platform name.
 *
 * @return String
 */
public String getName()
{
    return component.platformName;
}

/**
 * Builds a string report of the contents of the group.
 *
 * @param showUnloaded boolean
 * @param showUnchanged
 *            boolean
 * @return StringBuffer
 */
public StringBuffer buildReport(boolean showUnloaded, boolean showUnchanged)
{
    return component.buildReport(showUnloaded, showUnchanged);
}

/**
 * Sets the loaded state and default mode for the group. When the state is false,
 * every active output is switched off with the given mode.
 *
 * @param state
 *            boolean
 * @param mode
 *            int
 */
public void setEnabledState(boolean state, int mode)
{
    component.loaded = state;
    component.defaultMode = mode;
    if(!state)
    {
        ProductInfo outputs[] = getOutputs();
        if(outputs != null)
        {
            for(int i = 0; i < outputs.length; i++)
                if(outputs[i].isActive())
                    outputs[i].setMode(state, mode);

        }
    }
}

/**
 * Returns the loaded state for the group.
 *
 * @return boolean
 */
public boolean isLoaded()
{
    return component.loaded;
}

/**
 * Gets the default mode for the group.
 *
 * @return int
 */
public int getDefaultMode()
{
    return component.defaultMode;
}

/**
 * Gets the current status of the group.
 *
 * @return int
 */
public int getStatus()
{
    return component.status;
}

/**
 * Sets the dirty flag of the group.
 *
 * @param state
 *            boolean
 */
public void setDirty(boolean state)
{
    component.dirty = state;
}

/**
 * Returns the dirty flag of the group.
 *
 * @return boolean
 */
public boolean isDirty()
{
    return component.dirty;
}

/**
 * Loads the release content if no items are loaded yet. If loading fails, the item
 * list is cleared.
 *
 * @return boolean true on success
 */
public boolean loadItems()
{
    boolean success = true;
    if(component.items == null)
        success = component.loadReleaseContent(true);
    if(!success)
       component.items = null;
    return success;
}

/**
 * Collects and returns the platform names for this group.
 *
 * @param names
 *            HashSet
 * @return HashSet
 */
public HashSet collectPlatforms(HashSet names)
{
    return component.collectPlatforms(names);
}

/**
 * Returns the default platform name.
 *
 * @return String
 */
public String getDefaultPlatform()
{
    return component.getDefaultPlatform();
}

/**
 * Returns the preferred platform name.
 *
 * @return String
 */
public String getPreferredPlatform()
{
    return component.getPreferredPlatform();
}

/**
 * Resolves the load names of the group.
 *
 * @return boolean
 */
public boolean resolveLoadNames()
{
    return component.resolveLoadNames();
}

/**
 * Loads the packages when no version is set; otherwise returns true.
 *
 * @return boolean true on success
 */
public boolean loadPackagesIfNeeded()
{
    if(component.version.equals(""))
        return component.loadPackages();
    else
        return true;
}

/**
 * Returns true if the release content is present.
 *
 * @return boolean
 */
public boolean hasReleaseContent()
{
    return component.hasReleaseContent();
}

/**
 * Returns true if all releases are clean.
 *
 * @return boolean
 */
public boolean allReleasesClean()
{
    return component.allReleasesClean();
}

/**
 * Calls the method to update package states.
 */
public void updateStates()
{
    component.updateStates();
}

/**
 * Loads the release content if no items are loaded yet.
 */
public void checkItems()
{
    if((component.items == null) && !component.loadReleaseContent(false))
        return;
}

/**
 * Loads all releases if a version is set.
 */
public void loadAllIfNeeded()
{
    if(!component.version.equals(""))
        component.loadAll();
}

/**
 * Returns an array of output objects for all InstallEngines associated with this ProductSelection.
 *
 * @return array of ProductInfo objects, or null if there are no items
 */
public ProductInfo[] getOutputs()
{
    if(component.items == null)
        return null;
    int count = component.items.size();
    if(count < 1)
        return null;
    ProductInfo outputs[] = new ProductInfo[count];
    for(int i = 0; i < outputs.length; i++)
        outputs[i] = ((InstallEngine) component.items.get(i)).getOutput();
    return outputs;
}

/**
 * Returns an array of the group nodes for this ProductSelection.
 *
 * @return array of FeatureNode objects, or null if there are no groups
 */
public FeatureNode[] getGroupArray()
{
    if(component.groups == null)
        return null;
    int count = component.groups.size();
    if(count < 1)
        return null;
    FeatureNode[] nodes = new FeatureNode[count];
    Iterator keys = component.groups.keySet().iterator();
    for(int i = 0; i < nodes.length; i++)
    {
        String k = (String) keys.next();
        nodes[i] = ((MessageBox) component.groups.get(k)).toNode();
    }
    return nodes;
}

/**
 * Returns the OS name for this ProductSelection.
 *
 * @return String OS string
 */
public String getNote()
{
    return component.osName;
}

/**
 * Returns the note text for this ProductSelection.
 *
 * @return String
 */
public String getNoteText()
{
    return component.getNote();
}

/**
 * Returns true if any package of this ProductSelection has a flag.
 *
 * @return boolean
 */
public boolean hasAnyPackageFlag()
{
    return component.hasAnyPackageFlag();
}

/**
 * Calls the method to clean up unused parts.
 */
public void removeUnused()
{
    component.removeUnused();
}

/**
 * Applies the platform dependencies of the given output.
 *
 * @param platform ProductInfo
 */
public void applyPlatformDependencies(ProductInfo platform)
{
    component.applyPlatformDependencies(platform);
}

/**
 * Applies dependency rules for the given output.
 *
 * @param output ProductInfo
 */
public void applyDependencyRules(ProductInfo output)
{
    component.applyDependencyRules(output);
}

/**
 * Returns true if the given output can be removed.
 *
 * @param group ProductInfo
 * @return boolean
 */
public boolean canRemove(ProductInfo group)
{
    return component.canRemove(group);
}

/**
 * Returns the modified flag of the group.
 *
 * @return boolean
 */
public boolean isModified()
{
    return component.modified;
}

/**
 * Returns true if any package in this ProductSelection is not selected.
 *
 * @return boolean
 */
public boolean hasUnselected()
{
    boolean result = false;
    for(int i = component.items.size() - 1; !result && (i >= 0); i--)
        if(!((InstallEngine) component.items.get(i)).getOutput().isSelected())
            result = true;

    return result;
}

/**
 * Returns true if any package in this ProductSelection is selected.
 *
 * @return boolean
 */
public boolean hasSelected()
{
    boolean result = false;
    for(int i = component.items.size() - 1; !result && (i >= 0); i--)
        if(((InstallEngine) component.items.get(i)).getOutput().isSelected())
            result = true;

    return result;
}

/**
 * Returns true if a package is selected and not locked while none of its transforms
 * is changed.
 *
 * @return boolean
 */
public boolean hasUnresolved()
{
    boolean result = false;
    for(int i = component.items.size() - 1; !result && (i >= 0); i--)
    {
        InstallEngine item = (InstallEngine) component.items.get(i);
        if(item.getOutput().isSelected() && !item.getOutput().isLocked())
        {
            boolean linkFound = false;
            for(Iterator trx = item.collectTransforms().iterator(); trx.hasNext() && !linkFound;)
            {
                ComponentItem p = (ComponentItem) trx.next();
                if(p.isChanged())
                    linkFound = true;
            }

            if(!linkFound)
                result = true;
        }
    }

    return result;
}

/**
 * Returns true if any package in this ProductSelection has priority 1.
 *
 * @return boolean
 */
public boolean hasModeOne()
{
    for(int i = component.items.size() - 1; i >= 0; i--)
        if(((InstallEngine) component.items.get(i)).getOutput().getPriority() == 1)
            return true;
    return false;
}

/**
 * Returns true if any of the packages in this ProductSelection needs an install.
 *
 * @return boolean true if flags found
 */
public boolean hasFlagged()
{
    boolean isFlagged = false;
    for(int i = component.items.size() - 1; i >= 0; i--)
    {
        InstallEngine item = (InstallEngine) component.items.get(i);
        isFlagged = ( isFlagged || item.getOutput().needsInstall() );
    }
    return isFlagged;
}

/**
 * Returns true if any of the packages in this ProductSelection needs to be selected.
 *
 * @return boolean
 */
public boolean hasRequired()
{
    boolean selectionMode = false;
    for(int i = component.items.size() - 1; i >= 0; i--)
    {
        InstallEngine item = (InstallEngine) component.items.get(i);
        selectionMode = ( selectionMode || item.getOutput().needsSelect() );
    }
    return selectionMode;
}

/**
 * Loops through and processes each InstallEngine in this ProductSelection. Uses the logged
 * status to set state and mode.
 */
public void syncItems()
{
    for(int i = component.items.size() - 1; i >= 0; i--)
    {
        InstallEngine item = (InstallEngine) component.items.get(i);
        String status = InstallLog.getStatus(item.getOutput().getChecksum());
        if(null != status)
        {
            if(status.equalsIgnoreCase(keys[1]))
            {
                if(item.getOutput().isActive())
                    item.getOutput().setMode(false, SelectionLabel.FROM_SELECTION_FILE);
                item.getOutput().setStatus(2);
                component.items.remove(i);
                component.removeItem(item.getConfig().getName(), item.getConfig().getVersion());
                continue;
            }
            if(status.equalsIgnoreCase(keys[0]))
            {
                if(!item.getOutput().isActive())
                    item.getOutput().setMode(true, SelectionLabel.FROM_SELECTION_FILE);
                item.getOutput().setStatus(3);
                component.removeItem(item.getConfig().getName(), item.getConfig().getVersion());
                continue;
            }
            continue;
        }
        if(item.getOutput().isRemovable())
        {
            if(item.getOutput().isActive())
                item.getOutput().setMode(false, SelectionLabel.BY_DEFAULT);
            component.items.remove(i);
            component.removeItem(item.getConfig().getName(), item.getConfig().getVersion());
        }
        else if(item.getOutput().needsInstall())
        {
            if(!item.getOutput().isActive())
                item.getOutput().setMode(true, SelectionLabel.BY_DEFAULT);
            component.removeItem(item.getConfig().getName(), item.getConfig().getVersion());
        }
    }

}

/**
 * Loops through and processes each InstallEngine in this ProductSelection. Uses the logged
 * status to set flags.
 */
public void applyDefaults()
{
    for(int i = component.items.size() - 1; i >= 0; i--)
    {
        InstallEngine item = (InstallEngine) component.items.get(i);
        String status = InstallLog.getStatus(item.getOutput().getChecksum());
        if(null != status)
        {
            if(status.equalsIgnoreCase(keys[6]))
            {
                if(item.getOutput().isActive())
                    item.getOutput().setMode(false, SelectionLabel.FROM_SELECTION_FILE);
                item.getOutput().setSelected(true);
                item.getOutput().setModified(true);
                item.getOutput().setStatus(1);
                continue;
            }
            if(status.equalsIgnoreCase(keys[3]) || status.equalsIgnoreCase(keys[8]))
            {
                if(!item.getOutput().isActive())
                    item.getOutput().setMode(true, SelectionLabel.FROM_SELECTION_FILE);
                item.getOutput().setSelected(true);
                item.getOutput().setModified(true);
                if(status.equalsIgnoreCase(keys[2]))
                    item.getOutput().setStatus(4);
                else
                    item.getOutput().setStatus(3);
                CPMessageBroker.sendMessage(new IPWProductSelectMsg(true, item.getOutput()));
                continue;
            }
            if(status.equalsIgnoreCase(keys[5]))
            {
                item.getOutput().setSelected(false);
                item.getOutput().setModified(true);
                item.getOutput().setStatus(0);
                if(item.getOutput().isPending())
                    continue;
                if((component.platformName == keys[7]) && !item.getOutput().matches(item.getOutput().getKey()))
                {
                    if(item.getOutput().isActive())
                        item.getOutput().setMode(false, SelectionLabel.CLEARED);
                    CPMessageBroker.sendMessage(new IPWProductSelectMsg(false, item.getOutput()));
                    continue;
                }
                if(!item.getOutput().isActive())
                    item.getOutput().setMode(true, SelectionLabel.FROM_SELECTION_FILE);
                CPMessageBroker.sendMessage(new IPWProductSelectMsg(true, item.getOutput()));
                continue;
            }
            if(status.equalsIgnoreCase(keys[4]))
            {
                item.getOutput().setRequired(true);
                continue;
            }
            continue;
        }
        if(item.getOutput().needsSelect() || item.getOutput().needsInstall())
        {
            if(!item.getOutput().isActive())
                item.getOutput().setMode(true, SelectionLabel.BY_DEFAULT);
            item.getOutput().setSelected(true);
            item.getOutput().setModified(true);
            CPMessageBroker.sendMessage(new IPWProductSelectMsg(true, item.getOutput()));
        }
        else if(item.getOutput().needsReset())
        {
            if(item.getOutput().isActive())
                item.getOutput().setMode(false, SelectionLabel.BY_DEFAULT);
            item.getOutput().setSelected(true);
            item.getOutput().setModified(true);
        }
        else if(item.getOutput().isStale())
        {
            if(item.getOutput().isActive())
                item.getOutput().setMode(false, SelectionLabel.BY_DEFAULT);
            item.getOutput().setModified(true);
        }
    }

}

/**
 * Returns true if this product is a windows product.
 *
 * @return boolean
 */
public boolean isWindowsLike()
{
    return component.isWindowsLike();
}

public boolean isRemote()
{
    return component.remote;
}

@Override
public boolean equals(Object obj)
{
    if(obj == this)
        return true;
    if(!(obj instanceof ProductSelection))
    {
        return false;
    } else
    {
        ProductSelection that = (ProductSelection)obj;
        return (component.productName != null) && (component.locationKey != null) && component.productName.equals(that.getCode()) && component.locationKey.equals(that.getVersion());
    }
}

@Override
public int hashCode()
{
    return component.productName.hashCode();
}

// Release attributes the screens read; no writer writes them into a repository, so they stay unset.
String releaseType, adlSubdir;
boolean installed, changeRecord, upgradeRelease, urlBased, licenseCheck, patch, docOnly, docs, silentInstall,
    unselectable, updating, downloadable;
ArrayList notes = new ArrayList();
ArrayList products = new ArrayList(), availableProducts = new ArrayList();

public String getReleaseType() { return releaseType; }
public String getAdlSubdir() { return adlSubdir; }
public boolean isInstalled() { return installed; }
public boolean isChangeRecord() { return changeRecord; }
public boolean isUpgradeRelease() { return upgradeRelease; }
public boolean isUrlBased() { return urlBased; }
public boolean needsLicenseCheck() { return licenseCheck; }
public boolean isPatch() { return patch; }
public boolean isDocOnly() { return docOnly; }
public boolean hasDocs() { return docs; }
public boolean isSilentInstall() { return silentInstall; }
public boolean isUnselectable() { return unselectable; }
public boolean isUpdating() { return updating; }
public boolean isDownloadable() { return downloadable; }

/**
 * The files of the release's packages, each enabled where a selected product of the release
 * uses its package. Nothing holds a core or check-box flag, so both stay false.
 */
public PackageFile[] getFiles()
{
    ArrayList used = new ArrayList(), list = new ArrayList(), products = component.copyItems();
    for(int i = 0; products != null && i < products.size(); i++)
        if(((InstallEngine)products.get(i)).getOutput().isSelected())
            used.addAll(((InstallEngine)products.get(i)).collectTransforms());
    for(Iterator p = component.getAllValues().iterator(); p.hasNext();)
    {
        ComponentItem item = (ComponentItem)p.next();
        for(Iterator f = item.getAction().getFiles().values().iterator(); f.hasNext();)
        {
            ManifestEntry e = (ManifestEntry)f.next();
            String size = e.getExpectedSize();
            list.add(new PackageFile(e.getPath(), e.getTarget(), item.getAction().isNumeric(size) ? Long.parseLong(size) : 0L, used.contains(item)));
        }
    }
    return (PackageFile[])list.toArray(new PackageFile[list.size()]);
}

public ArrayList getNotes() { return notes; }

/**
 * Adds a product of this release, or one offered in the product tree.
 */
public void addProduct(ProductInfo product)
{
    if(!products.contains(product))
        products.add(product);
}

public void addAvailableProduct(ProductInfo product)
{
    if(!availableProducts.contains(product))
        availableProducts.add(product);
}

/**
 * Deselects the release and forgets the products added to it.
 */
public void reset()
{
    setEnabledState(false, SelectionLabel.CLEARED);
    products.clear();
    availableProducts.clear();
}

// Decodes the encoded status strings.
static
{
    String[] encoded = {"", "", "", "", "", "", "", "", ""};
    char[] mask = {80, 93, 50, 102, 116};
    String[] decoded = new String[encoded.length];
    for(int index = 0; index < encoded.length; index++)
    {
        char[] chars = encoded[index].toCharArray();
        for(int pos = 0; pos < chars.length; pos++)
            chars[pos] = (char) (chars[pos] ^ mask[pos % 5]);
        decoded[index] = new String(chars).intern();
    }
    keys = decoded;
}
}
