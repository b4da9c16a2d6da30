package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.ItemProcessor;
import com.raltetor.install.controlpanel.Option;

import java.io.File;
import java.util.ArrayList;

public class FileDeleter {
	private static int UNSET;
	private static int OFF;
	private static int ON;
	private int state;
	private boolean configured;
	private boolean forced;
	private ArrayList paths;
    private ArrayList<InstallFile> primaryItems;
    private ArrayList<InstallFile> secondaryItems;
    private static final String[] strings = decryptStrings();
	
	/////////////////////////////////
	//public entry points
	/////////////////////////////////
    public FileDeleter() {
        this.state = UNSET;
        this.configured = false;
        this.forced = false;
        this.paths = null;
        this.paths = new ArrayList();
        this.primaryItems = new ArrayList();
        this.secondaryItems = new ArrayList();
    }

    public void accept(final ChangeEvent2 messageBox) {
    }
	
	public void applySetting(String key, String value) {
		if(key.compareToIgnoreCase(strings[4])==0) {
			this.forced = true;
			if(Settings.mode==0) {
				return;
			}
		}
		if(key.compareToIgnoreCase(strings[2])==0) {
			stateSet: {
				if(value==null) {
					this.state = OFF;
					if(Settings.mode==0) {
						break stateSet;
					}
				}
				if(value.compareToIgnoreCase(strings[3])==0) {
					if(this.state!=UNSET) {
						break stateSet;
					}
					this.state = ON;
					if(Settings.mode==0) {
						break stateSet;
					}
				}
				if(value.compareToIgnoreCase(strings[1])==0) {
					this.state = OFF;
				}
			}
			this.configured = true;
			if(Settings.mode==0) {
				return;
			}
		}
		if(key.compareToIgnoreCase(strings[0])==0) {
			if(value!=null && this.paths.contains(value)==false) {
				this.paths.add(value);
			}
		}
	}
	
    public void addItem(final String kind, final String qualifier, final String keyName, final String rawValue, final String value1, final String value2, final String value3, final String value4) {
        final ActionType actionType = new ActionType(0, null, null, null);
        final ItemKey itemKey = new ItemKey(actionType, keyName);
        final InstallFile instF = new InstallFile(actionType, itemKey);
        instF.setQualifier(qualifier);
        final String resolvedValue = Install.getEnvOrDefault(rawValue, rawValue);
        final Option opt = new Option(resolvedValue, value1, value2, value3, value4);
        instF.addReference(opt);
        instF.setCondition(strings[7]);
        if (strings[5].equals(kind)) {
            this.primaryItems.add(instF);
            if (Settings.mode == 0) {
                return;
            }
        }
        if (strings[6].equals(kind)) {
            this.secondaryItems.add(instF);
        }
    }
	
	public void applyItems() {
		ItemProcessor processor = new ItemProcessor();
		for(InstallFile item : this.primaryItems) {
			for(Option option : item.getReferences()) {
				processor.processPrimary(item, option);
				if(Settings.mode!=0)
					break;
			}
			if(Settings.mode!=0)
				break;
		}
		for(InstallFile item : this.secondaryItems) {
			for(Option option : item.getReferences()) {
				processor.processSecondary(item, option);
				if(Settings.mode!=0)
					break;
			}
			if(Settings.mode!=0)
				return;
		}
	}
	
	public boolean isForced() {
		return this.forced;
	}
	
	public boolean isConfigured() {
		return this.configured;
	}
	
	public boolean isEnabled() {
		return this.state==ON;
	}
	
	public void deletePaths() {
		int numberOfFolders = this.paths.size();
		for(int i=0;i<numberOfFolders;i++) {
			if(Install.isCleanupEnabled()) {
				File f = new File((String)this.paths.get(i));
				if(f.isDirectory()) {
					this.deleteDirectoryContents(f);
				}
				this.deleteFile(f);
			}
			if(Settings.mode!=0)
				break;
		}
	}
	
	/////////////////////////////////
	//private method
	/////////////////////////////////
	private void deleteDirectoryContents(File dir) {
		File[] dirEntries = dir.listFiles();
		int index = 0;
		while(index<dirEntries.length) {
			if(dirEntries[index].isDirectory()) {
				this.deleteDirectoryContents(dirEntries[index]);
			}
			this.deleteFile(dirEntries[index]);
			index = index + 1;
			if(Settings.mode!=0)
				break;
		}
	}
	
	private void deleteFile(File file) {
		try {
			String[] command = new String[3];
			command[0] = strings[8];
			command[1] = file.getAbsolutePath();
			command[2] = strings[9];
			Runtime.getRuntime().exec(command, Install.getEnvArray());
		} catch (Exception e) {
			
		}
	}

	private static String[] decryptStrings()
    {
        final String result[] = new String[10];
        int index = 0;
        String value = "";
        int stage = -1;
        do
        {
            char chars[] = value.toCharArray();
            for(int pos = 0; pos < chars.length; pos++)
            {
                char c = chars[pos];
                chars[pos] = (char)(c ^ "xq:\b+".charAt(pos % 5));
            }

            value = new String(chars);
            value = value.intern();
            switch(stage)
            {
            default:
                result[index++] = value;
                value = "";
                stage = 0;
                break;

            case 0: // '\0'
                result[index++] = value;
                value = "";
                stage = 1;
                break;

            case 1: // '\001'
                result[index++] = value;
                value = "";
                stage = 2;
                break;

            case 2: // '\002'
                result[index++] = value;
                value = "";
                stage = 3;
                break;

            case 3: // '\003'
                result[index++] = value;
                value = "";
                stage = 4;
                break;

            case 4: // '\004'
                result[index++] = value;
                value = "";
                stage = 5;
                break;

            case 5: // '\005'
                result[index++] = value;
                value = "";
                stage = 6;
                break;

            case 6: // '\006'
                result[index++] = value;
                value = "";
                stage = 7;
                break;

            case 7: // '\007'
                result[index++] = value;
                value = "";
                stage = 8;
                break;

            case 8: // '\b'
                result[index++] = value;
                return result;
            }
        } while(true);
    }

    static 
    {
        FileDeleter.UNSET = -1;
        FileDeleter.OFF = 0;
        FileDeleter.ON = 1;
    }
}
