package com.raltetor.install.controlpanel.engine;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Selection state of a product record (InstallEngine.getOutput()): selected / checked /
 * active, the install state (InstallEngine.STATE_0..STATE_4), the selection label
 * (SelectionLabel) and the flags the release gave the record.
 */
public class ProductInfo implements Comparable
{
    final InstallEngine engine;
    private boolean selected = false;
    private boolean fixed = false;
    private boolean autoSelected = false;
    private boolean conflicting = false;
    private boolean modified = false;
    private boolean required = false;
    // set by the repository loader (same package)
    boolean installed = false;
    boolean obsolete = false;
    boolean pending = false;
    private int state = InstallEngine.STATE_0;
    private int level = 0;
    private int status = -1;
    private int priority = 0;
    int displayMode = 0;
    private int selectionLabel = SelectionLabel.CLEARED;
    private boolean savedSelected = false;
    private boolean visible = true;
    private boolean unavailable = false;
    private boolean dependencyMissing = false;
    ArrayList dependencies = null;
    // 1: to the software target, 2: to the documentation target, 0: none
    int installType = 1;
    boolean optional, recommended, upgrade, excluded, configured, documents, authcodes, runtimeDlls;
    boolean listed = true, installable = true;
    // part of another product
    boolean partOf = false;
    String deliveryId = null;
    ArrayList platforms = null;
    final LicenseData licenseData = new LicenseData();
    private String saveError = "";

    public ProductInfo(InstallEngine engine)
    {
        this.engine = engine;
    }

    public Component3 getConfig(){return engine.component;}

    public InstallContext getContext(){return engine.getConfig();}

    public String getName(){return engine.getConfig().getName();}

    public String getKey(){return engine.getConfigLabel();}

    public String getPlatform(){return engine.getSelectedOs();}

    // the key under which the selection log knows the product
    public String getChecksum(){return getName() + engine.getTypeCode();}

    public ArrayList getTags(){return engine.tags;}

    public int getEntryIndex(){return engine.entryIndex;}

    public ArrayList getRequirements(){return engine.requirements;}

    public ArrayList getDependencies(){return dependencies;}

    public int getDisplayMode(){return displayMode;}

    public int getPriority(){return priority;}

    public int getState(){return state;}

    public void setState(boolean checked, int state)
    {
        engine.checked = checked;
        this.state = state;
    }

    public void forceState(int state){this.state = state;}

    public void updateState()
    {
        if(state == InstallEngine.STATE_3 && !engine.checked)
            state = InstallEngine.STATE_0;
    }

    public boolean isChecked(){return engine.checked;}

    public boolean isActive(){return engine.isEnabled();}

    // switches the packages of the record on or off for the given selection label
    public void setMode(boolean on, int label)
    {
        engine.applySelection(on, label);
        selectionLabel = label;
    }

    public boolean isSelected(){return selected;}

    public void setSelected(boolean selected){this.selected = selected;}

    public void setSelected(boolean selected, int label)
    {
        this.selected = selected;
        this.selectionLabel = label;
        setState(selected, state);
    }

    // keeps the selection, read back by wasSelected() after the products were cleared
    public void saveSelection(){savedSelected = selected;}

    public boolean wasSelected(){return savedSelected;}

    public int getSelectionLabel(){return selectionLabel;}

    public void setSelectionLabel(int label){this.selectionLabel = label;}

    public void setStatus(int status){this.status = status;}

    public void setFixed(boolean fixed){this.fixed = fixed;}

    public void setAutoSelected(boolean autoSelected){this.autoSelected = autoSelected;}

    public void setConflicting(boolean conflicting){this.conflicting = conflicting;}

    public void setLevel(int level){this.level = level;}

    public int getLevel(){return level;}

    public void setModified(boolean modified){this.modified = modified;}

    public void setRequired(boolean required){this.required = required;}

    public boolean isRequired(){return required || engine.standard;}

    public boolean isLocked(){return engine.locked;}

    public void setLocked(boolean locked){engine.locked = locked;}

    public boolean isDefault(){return engine.defaultOn;}

    public boolean isDownloadable(){return engine.getUrl() != null;}

    // the notes section of getDetails() is written for these records
    public boolean hasNotes(){return engine.hasInfo || engine.hasAltInfo;}

    public StringBuffer getDetails(){return engine.buildDescription();}

    public boolean isVisible(){return visible;}

    public void setVisible(boolean visible){this.visible = visible;}

    public boolean isAvailable(){return !unavailable;}

    public void setUnavailable(boolean unavailable){this.unavailable = unavailable;}

    public void setDependencyMissing(boolean missing){this.dependencyMissing = missing;}

    public boolean isProtected(){return engine.stopped;}

    public boolean isReportable(){return !engine.hidden;}

    public boolean isCommon(){return engine.extended;}

    public boolean isInstalled(){return installed;}

    public boolean isObsolete(){return obsolete;}

    public boolean isRemovable(){return installed && !isProtected();}

    public boolean isPending(){return pending;}

    // installed, but no longer offered by the selected platform
    public boolean isStale(){return installed && !supportsPlatform(getPlatform());}

    public boolean needsInstall(){return !installed && (isRequired() || engine.isFlagged());}

    public boolean needsSelect(){return !installed && engine.defaultOn && !selected;}

    public boolean needsReset(){return installed && conflicting;}

    public boolean supportsPlatform(String platform){return platform != null && engine.containsPackage(platform);}

    public boolean supportsOs(String os){return supportsPlatform(os);}

    // a record without tags belongs to every install type
    public boolean matchesInstallType(String installType){return engine.tags == null || engine.tags.contains(installType);}

    public boolean matchesConfig(Object config){return config == null || config.equals(engine.component);}

    public boolean matches(Object key){return key != null && key.equals(getKey());}

    public int getInstallType(){return installType;}

    public boolean isOptional(){return optional;}

    public boolean isRecommended(){return recommended;}

    public boolean isUpgrade(){return upgrade;}

    public boolean isExcluded(){return excluded;}

    public boolean isComponent(){return partOf;}

    public LicenseData getLicenseData(){return licenseData;}

    // a licence is needed but neither features nor a licence file were given
    public boolean needsProvisioning()
    {
        return licenseData.required && (licenseData.features == null || licenseData.features.isEmpty())
            && licenseData.licenseFile == null;
    }

    public boolean needsSave(){return licenseData.isModified();}

    public String getSaveError(){return saveError;}

    /**
     * Writes the licensed features into the product's licence file (the first path given),
     * one line each, the ones the file lacks.
     * @return false when there is no licence file or it could not be written (see getSaveError())
     */
    public boolean saveLicense()
    {
        saveError = "";
        if(licenseData.licenseFile == null)
            return false;
        File file = new File(licenseData.licenseFile.split(";")[0]);
        try
        {
            ArrayList lines = new ArrayList();
            if(file.exists())
                lines.addAll(Files.readAllLines(file.toPath()));
            else if(file.getParentFile() != null)
                file.getParentFile().mkdirs();
            try(PrintWriter out = new PrintWriter(new FileWriter(file, true)))
            {
                if(licenseData.features != null)
                    for(Object feature : licenseData.features)
                        if(!lines.contains(String.valueOf(feature)))
                            out.println(feature);
            }
        }
        catch(IOException e)
        {
            saveError = e.toString();
            return false;
        }
        licenseData.modified = false;
        return true;
    }

    public boolean isListed(){return listed;}

    public boolean isInstallable(){return installable;}

    public boolean isConfigured(){return configured;}

    public boolean hasDocuments(){return documents;}

    public boolean hasAuthcodes(){return authcodes;}

    public boolean hasRuntimeDlls(){return runtimeDlls;}

    public String getDeliveryId(){return deliveryId;}

    // the delivery of the release holds the product
    public boolean isInDelivery(String id){return id == null || id.equals(deliveryId);}

    public boolean isLicensedBy(ArrayList licenses){return licenses == null || licenses.isEmpty() || licenses.contains(getName());}

    // a package of the record has parameter groups, the settings a configure step edits
    public boolean isConfigurable()
    {
        ArrayList packages = engine.getPackages();
        for(int i = 0; packages != null && i < packages.size(); i++)
            if(((FeatureNode2) packages.get(i)).getMapSet() != null)
                return true;
        return false;
    }

    // platforms the product is offered for; null: any
    public ArrayList getPlatforms(){return platforms;}

    @Override
    public int compareTo(Object o)
    {
        return String.valueOf(getName()).compareToIgnoreCase(String.valueOf(((ProductInfo) o).getName()));
    }

    // read by BatchScriptWriter.writeDocument/writeSetup
    int port = -1;
    ArrayList sourcePaths;

    public int getPort(){return port;}

    public ArrayList getSourcePaths(){return sourcePaths;}
}
