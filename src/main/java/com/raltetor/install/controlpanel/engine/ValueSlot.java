package com.raltetor.install.controlpanel.engine;

public class ValueSlot {
    
    final InstallPlan plan;
    
	private int kind = 3;
    private DirectoryEntry directoryEntry = null;
    private ManifestEntry manifestEntry = null;
    private InstallFile installFile = null;
    private Component2 component = null;

    public ValueSlot(InstallPlan plan, DirectoryEntry directoryEntry, int kind) {
       this.plan = plan;
       this.kind = kind;
       this.directoryEntry = directoryEntry;
    }

    public ValueSlot(InstallPlan plan, DirectoryEntry directoryEntry) {
       this(plan, directoryEntry, 3);
    }

    public DirectoryEntry getDirectoryEntry() {
        return directoryEntry;
    }

    public void setDirectoryEntry(DirectoryEntry directoryEntry) {
        this.directoryEntry = directoryEntry;
    }

    public ValueSlot(InstallPlan plan, ManifestEntry manifestEntry, int kind) {
       this.plan = plan;
       this.kind = kind;
       this.manifestEntry = manifestEntry;
    }

    public ValueSlot(InstallPlan plan, ManifestEntry manifestEntry) {
       this(plan, manifestEntry, 3);
    }

    public ManifestEntry getManifestEntry() {
        return manifestEntry;
    }

    public void setManifestEntry(ManifestEntry manifestEntry) {
        this.manifestEntry = manifestEntry;
    }

    public ValueSlot(InstallPlan plan, InstallFile installFile, int kind) {
       this.plan = plan;
       this.kind = kind;
       this.installFile = installFile;
    }

    public ValueSlot(InstallPlan plan, InstallFile installFile) {
       this(plan, installFile, 3);
    }

    public InstallFile getInstallFile() {
        return installFile;
    }

    public void setInstallFile(InstallFile installFile) {
        this.installFile = installFile;
    }

    public ValueSlot(InstallPlan plan, Component2 component, int kind) {
       this.plan = plan;
       this.kind = kind;
       this.component = component;
    }

    public ValueSlot(InstallPlan plan, Component2 component) {
       this(plan, component, 3);
    }

    public Component2 getComponent() {
        return component;
    }

    public void setComponent(Component2 component) {
        this.component = component;
    }

    public int getKind() {
        return kind;
    }
    
    public void setKind(int kind) {
    	this.kind = kind;
    }
    
    public String describe () {
        if (kind >= 0 && kind < 4)
            return plan.kindNames[kind];
        return new String(fallbackPrefix + kind + ""); 
    }

	private final static String fallbackPrefix;
	    
	static {
		char chars[] = "".toCharArray();
		int length = chars.length;
		int pos = 0;
		
		while (pos < length) {
			int key;
			switch (pos % 5) {
				case 0:
					key = 96;
					break;
				case 1:
					key = 81;
					break;
				case 2:
					key = 6;
					break;
				case 3:
					key = 94;
					break;
				default:
					key = 6;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
			pos++;
		}
	
	    fallbackPrefix = (new String(chars)).intern();
	}
}
