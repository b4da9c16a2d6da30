package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.Option;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * An <code>InstallFile</code> describes a file item of an installation
 * package, identified by its <code>ItemKey</code>.
 * 
 * @see ItemKey
 * @see ComponentItem
 */
public class InstallFile implements Serializable, Comparable
{
    private static final String[] lookupStrings;

    static
    {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        };

        lookupStrings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
        {
            lookupStrings[index] = decode(encoded[index]);
        }
    }

    /* Reverses the XOR encoding of a lookup string */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
            case 0:  key = 92;
                     break;
            case 1:  key = 103;
                     break;
            case 2:  key = 125;
                     break;
            case 3:  key = 109;
                     break;
            default: key = 48;
                     break;
            }
            chars[index] = (char)(chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /* Key of the file */
    private ItemKey file;

    /* File checksum */
    private String checksum;

    /* File size, in bytes */
    private String size;

    /* File timestamp */
    private String timestamp;

    /* File location category */
    private String location;

    /* File type */
    private String type;

	/* File group */
	private String group;
	
    /* Version value */
    private String version;
    
    /* Category value */
    private String category;

    /* Platform value */
    private String platform;

    /* Architecture value */
    private String arch;

    private String variant;
    
    /* Locale value */
    private String locale;

    /* Build value */
    private String build;
    
    /* File scope indicator */
    private String scope = null;

    /* Mandatory flag for the product or option */
    private String requirement;

    /* Install folder name */
    private String folder;

    /* Condition that marks the file as shared */
    private String condition;

    /* Parent value */
    private String parent;

    /* Qualifier used to compare shared files */
    private String qualifier;

    /* A list of all options to which this item belongs */
    private ArrayList<Option> references;

    final ActionType actionType;

    public InstallFile(ActionType actionType, ItemKey keyValue)
    {
        this.actionType = actionType;

        file = null;
        checksum = null;
        size = null;
        timestamp = null;
        location = null;
        type = null;
		group = null;
		version = null;
        category = lookupStrings[11];
        platform = null;
        arch = null;
        variant = null;
        locale = null;
        build = null;
        scope = null;
        requirement = lookupStrings[9];
        folder = lookupStrings[12];
        condition = lookupStrings[10];
        parent = null;
        qualifier = null;
        references = new ArrayList<Option>();

        this.file = keyValue;
        String path = file.toString();
        
        int indexOf = path.lastIndexOf(File.separatorChar);
        if(indexOf >= 0)
        {
            path = path.substring(indexOf + 1, path.length());
        }

        indexOf = path.indexOf('.');
        if(indexOf >= 0)
        {
            path = path.substring(0, indexOf);
        }

        /* A file with a particular base name gets its own category */
        if (path.compareToIgnoreCase(lookupStrings[7]) == 0)
            category = lookupStrings[8];
    }

    /**
    *  Sets the install folder value.
    *  This name is used as the destination folder.
    *
    * @param   name  Specifies the name.
    *
    * @see #getFolder
    */
    public void setFolder(String name)
    {
        this.folder = name;
    }

    /**
    * Returns the install folder value.
    *
    * @return  The name.
    *
    * @see #setFolder
    */
    public String getFolder()
    {
        return folder;
    }


    /**
    * Sets the requirement value.
    * The requirement value is a flag indicating whether this item's purpose
    * is mandatory to the product or option.
    *
    * @param   requirementValue  Specifies the requirement value.
    *
    * @see #getRequirement
    * @see #isRequired
    */
    public void setRequirement(String requirementValue)
    {
        requirement = requirementValue;
    }

    /**
    * Returns the flag indicating whether this
    * item's purpose is mandatory to the product or option. 
    *
    * @return  The requirement value.
    *
    * @see #setRequirement
    * @see #isRequired
    */
    public String getRequirement()
    {
        return requirement;
    }

    /**
     * Returns true if this item's purpose is mandatory to the product or option.
     * 
     * @return true if required, otherwise false.
     * 
     * @see #getRequirement
     * @see #setRequirement
     */
    public boolean isRequired()
    {
    	if(null == requirement)
    		return false;
    	
    	if((0 == requirement.compareToIgnoreCase(lookupStrings[0])) ||
							(0 == requirement.compareToIgnoreCase("")))
    		return true;
    	else
    		return false;
    }
    /**
    * Sets the component file size.
    *
    * @param   sizeValue  Specifies the size value.
    *
    * @see #getSize
    *
    */
    public void setSize(String sizeValue)
    {
        size = sizeValue;
    }

    /**
    * Sets the component file checksum.
    *
    * @param   checksumValue  Specifies the checksum value.
    *
    * @see #getChecksum
    *
    */
    public void setChecksum(String checksumValue)
    {
        checksum = checksumValue;
    }

    /**
    * Sets the component file timestamp.
    *
    * @param   timestampValue  Specifies the timestamp value.
    *
    * @see #getTimestamp
    *
    */
    public void setTimestamp(String timestampValue)
    {
        timestamp = timestampValue;
    }

    /**
    * Sets the component file location category.
    *
    * @param   locationValue  Specifies the location category.
    *
    * @see #getLocationValue
    *
    */
    public void setLocation(String locationValue)
    {
        location = locationValue;
    }

    /**
    * Sets the component file type category.
    *
    * @param   typeValue  Specifies the type category.
    *
    * @see #getTypeValue
    *
    */
    public void setType(String typeValue)
    {
        type = typeValue;
    }

    /**
    * Sets the component's group.
    *
    * @param   typeValue  Specifies the group.
    *
    * @see #getGroup
    *
    */
    public void setGroup(String typeValue)
    {
        group = typeValue;
    }

    /**
     * Sets the category
     *
     * @param categoryValue  Specifies the category value.
     */
    public void setCategory(String categoryValue) {
        category = categoryValue;
    }

    /**
    * Sets the component item platform.
     * 
    * @param   platformValue  Specifies the platform.
    *
    * @see #getPlatform
    *
    */
    public void setPlatform(String platformValue)
    {
        platform = platformValue;
    }

    /**
    * Sets the component item architecture.
     * 
    * @param   archValue  Specifies the architecture.
    *
    * @see #getArch
    *
    */
    public void setArch(String archValue)
    {
        arch = archValue;
    }

    /**
    * Sets the component item version.
    *
    * @param   versionValue  Specifies the version number.
    *
    * @see #getVersion
    *
    */
    public void setVersion(String versionValue)
    {
        version = versionValue;
    }

    /**
    * Sets the build value.
    *
    * @param   versionValue  Specifies the build value.
    *
    * @see #getBuild
    *
    */
    public void setBuild(String versionValue)
    {
        build = versionValue;
    }

    /**
    * Returns the build value.
    *
    * @return  The build value.
    *
    */
    public String getBuild()
    {
        return build;
    }


    /**
    * Returns the component item version.
    *
    * @return  The version number.
    *
    * @see #setVersion
    *
    */
    public String getVersion()
    {
        return version;
    }

    /**
    * Sets the file scope.
     *  Only null, the global scope or the local scope are accepted.
     *  Any other supplied value is ignored.
     *  Supplying a null value results in the scope value being set to null.
    *
    * @param   scopeValue  Specifies the scope value.
    *
    * @see #getScope
    *
    */
    public void setScope(String scopeValue)
    {
        if(scopeValue == null)
			scope = null;
        else if(scopeValue.compareToIgnoreCase(ActionType.SCOPE_GLOBAL) == 0 ||
                scopeValue.compareToIgnoreCase(ActionType.SCOPE_LOCAL) == 0)
                scope = scopeValue;
    }

    /**
    * Returns the scope value.
    *
    * @return  The scope value
    *
    * @see #isGlobalScope
    * @see #isLocalScope
    * @see #setScope
    */
    public String getScope()
    {
        return scope;
    }

    /**
    * Returns true if the scope value is the global scope.
    *
    * @return  True if scope is global
    *
    * @see #getScope
    * @see #isLocalScope
    * @see #setScope
    */
    public boolean isGlobalScope()
    {
        if(scope == null)
            return false;

        if(scope.compareToIgnoreCase(ActionType.SCOPE_GLOBAL) != 0)
            return false;

        return true;
    }

    /**
    * Returns true if the scope value is the local scope.
    *
    * @return  true if scope is local
    *
    * @see #getScope
    * @see #isGlobalScope
    * @see #setScope
    */
    public boolean isLocalScope()
    {
        if(scope == null)
            return false;

        if(scope.compareToIgnoreCase(ActionType.SCOPE_LOCAL) != 0)
            return false;

        return true;
    }

    /**
     * Determines if an incoming shared file supersedes an existing shared
     * file.
     * 
     * @param installFile
     *            The incoming shared component file.
     * 
     * @return true if the incoming file should be installed
     */
    public boolean supersedes(InstallFile installFile)
    {
        if(Install.isQuietOutput())
            return true;

        boolean newer = false;
        if (installFile.getTimestampNumber() >= getTimestampNumber())
            newer = true;

        if(getScope() == null && installFile.getScope() == null)
            return true;

        if(getScope() == null && installFile.getScope() != null)
        {
            return newer;
        }

        if(getScope() != null && installFile.getScope() == null)
        {
            return newer;
        }

        if(getScope().compareToIgnoreCase(ActionType.SCOPE_LOCAL) == 0 && installFile.getScope().compareToIgnoreCase(ActionType.SCOPE_LOCAL) == 0)
            return false;

        if(getScope().compareToIgnoreCase(ActionType.SCOPE_GLOBAL) == 0 && installFile.getScope().compareToIgnoreCase(ActionType.SCOPE_GLOBAL) == 0)
            return newer;

        if(getScope().compareToIgnoreCase(installFile.getScope()) == 0)
            return true;

        return newer;
    }

    /**
    * Determines whether the item is independent of platform.
     * A <code>null</code> platform value is not considered platform independent.
     * 
    * @return  True if the item is independent of platform.
    *
    * @see #getPlatform
    * @see #setPlatform
     * 
    */
    public boolean isUniversalPlatform()
    {
        if(platform == null)
            return false;

        if(platform.compareToIgnoreCase(lookupStrings[18]) != 0 &&
           platform.compareToIgnoreCase("")       != 0)
           return false;
       
        return true;
    }

     /**
    * Determines whether the item is obsolete.
     *
     * @return false
    */
    public boolean isObsolete()
    {
       
       return false;
    }


    /**
    * Determines whether the item is independent of architecture.
    * A <code>null</code> arch value is not considered architecture
    * independent.
     *
    * @return  True if the item is independent of architecture.
    *
    * @see #getArch
    * @see #setArch
     * 
    */
    public boolean isUniversalArch()
    {
        if(arch == null)
            return false;

        if(arch.compareToIgnoreCase(lookupStrings[13]) != 0 &&
           arch.compareToIgnoreCase("")      != 0)
           return false;
       
        return true;
    }

    /**
    * Returns the category value.
    *
    * @return  The category value.
    *
    */
    public String getCategory()
    {
        return category;
    }


    /**
    * Sets the variant value.
    *
    * @param   variantValue  Specifies the variant value.
    *
    * @see #getVariant
    */
    public void setVariant(String variantValue)
    {
        variant = variantValue;
    }

    /**
    * Returns the variant value.
    *
    * @return  The variant value.
    *
    * @see #setVariant
    *
    */
    public String getVariant()
    {
        return variant;
    }

    /**
    * Sets the locale value.
    *
    * @param   localeValue  Specifies the locale value.
    */
    public void setLocale(String localeValue)
    {
        locale = localeValue;
    }

    /**
    * Returns the locale value.
    *
    * @return  The locale value.
    *
    * @see #setLocale
    *
    */
    public String getLocale()
    {
        return locale;
    }

    /**
    * Returns the file path.
    * 
    * @return The path.   
    */
    public String getPath()
    {
        return file.toString();
    }

    /**
     * Constructs the full path for the installed file, and uses it as the
     * target installation path.
     * 
     * @param node      The install node providing the base path.
     * @param luo       The component item used to build the path.
     * @param isParent  Whether the component item path is used.
     * 
     * @return The built path as a composite string.
     */
    public String buildTargetPath(InstallNode node, ComponentItem luo, boolean isParent)
    {
        StringBuffer buffer = new StringBuffer();

        String installPath = node.getPath();
	 	if ((node instanceof Session) && (EngineInfo.installPath != null))
	 	{
            /*
             * For a Session, the engine's install path is used
             * when it is defined.
             */
	 		installPath = EngineInfo.installPath;
	 	}

        if (isParent || (node.getStatusText().equals("")))
        {
            installPath = installPath + File.separator +
            lookupStrings[15];

            InstallEngine2 luMngr = InstallEngine2.getInstance();
            installPath = luMngr.buildPath(installPath, luo);
            
            buffer.append(installPath);
            buffer.append(File.separator);
            buffer.append(luo.getName());
            buffer.append(File.separator);
            buffer.append(file.toString());
        }
        else
        {
            buffer.append(installPath);
            buffer.append(File.separator);
            buffer.append(lookupStrings[16]);
            buffer.append(File.separator);
            buffer.append(file.toString());
        }

        return buffer.toString();
    }

    /**
    * Returns the file checksum.
    *
    * @return  The checksum.
    *
    * @see #setChecksum
    *
    */
    public String getChecksum()
    {
        return checksum;
    }

    /**
    * Returns the file size in bytes.
     * 
     * @return Return the file size or a zero length string.
     *
    * @see #setSize
    */
    public String getSize()
    {
    	if (size == null || size.length() <= 0) {
    		return "";
    	}
        return size;
    }

    /**
    * Returns the file size as a number, or -1 if the size is not numeric.
    *
    * @return  The size in bytes.
    *
    * @see #getSize
    */
    public long getSizeValue()
    {
        if(actionType.isNumeric(size))
            return Long.parseLong(size);
        return -1;
    }

    /**
    * Returns the file timestamp value.
    *
    * @return  The Timestamp value.
    *
    * @see #setTimestamp
    *
    */
    public String getTimestamp()
    {
        return timestamp;
    }

    /**
     * Returns the timestamp as a number, parsed after a fixed suffix is
     * appended, or -1 if the timestamp is not numeric.
     * 
     * @return  The numeric timestamp value.
     *
     * @see #getTimestamp
     * 
     */
    public long getTimestampNumber()
    {
     	if(actionType.isNumeric(timestamp))
    	{
    		return Long.parseLong(timestamp+lookupStrings[19]);
    	}
    	return -1;
    }


    /**
    * Returns the file location category.
    *
    * @return  The location category.
    *
    * @see #setLocation
    *
    */
    public String getLocationValue()
    {
        return location;
    }

    /**
    * Returns the component type value.
    *
    * @return  The type.
    *
    * @see #setType
    *
    */
    public String getTypeValue()
    {
        return type;
    }

    /**
    * Returns true if the file type is the first kind and installing is enabled.
     *
    * @return  true if file type is first.
    *
    * @see #getTypeValue
    *
    */
    public boolean isFirstKind()
    {
        if(type.compareToIgnoreCase(lookupStrings[14]) != 0)
           return false;
        if(!Install.isEnabled())
           return false;
        return true;
    }

     /**
    * Returns true if the file type is the second kind and installing is enabled.
     *
    * @return  true if file type is second.
    *
    * @see #getTypeValue
     * @see #isUniversalType
    *
    */
   public boolean isSecondKind()
    {
        if(type.compareToIgnoreCase(lookupStrings[20]) != 0)
           return false;
        if(!Install.isEnabled())
           return false;
        return true;
    }

    /**
    * Returns true if the file type is null, empty or one of the common
     * type values.
     * 
    * @return  True if the files type is common usage.
    *
    * @see #getTypeValue
     * @see #isFirstKind
     * @see #isSecondKind
     * 
    */
    public boolean isUniversalType()
    {
        if(type == null)
           return true;
        if(type.compareToIgnoreCase("") == 0)
           return true;
       if(type.compareToIgnoreCase(lookupStrings[5]) == 0)
           return true;
         if(type.compareToIgnoreCase(lookupStrings[3]) == 0)
           return true;
        if(type.compareToIgnoreCase(lookupStrings[4]) == 0)
           return true;
         if(type.compareToIgnoreCase(lookupStrings[1]) == 0)
           return true;
        if(type.compareToIgnoreCase(lookupStrings[2]) == 0)
           return true;
       return false;
    }

    /**
     * Returns a <code>String</code> group value.  May be null.
     * 
     * @return A <code>String</code> group value.
     */
	public String getGroup() {
		return group;
	}

    /**
     * Determines whether the item's category equals a particular category value.
     * 
     * @return True if the item has that category
     * 
     */
    public boolean isSpecialCategory()
    {
        if(!(getCategory().compareToIgnoreCase(lookupStrings[17]) == 0))
            return false;
        else
            return true;
    }


     /**
    * Examines whether this file has been installed and matches its size and checksum.
     *
    * @param   installDir  The install directory.
    * @param   buffer      Receives the messages of failed checks.
    *
    * @return  True if all checks pass.
    */
    public boolean verify(String installDir, StringBuffer buffer)
    {
        boolean status = true;

        File f = new File(installDir, file.toString());
        if (f == null) {
            status = false;
            buffer.append(Messages.getString(lookupStrings[22]) + file);
            return status;
        } // end-if


        if (!f.exists())
        {
            status = false;
            buffer.append(Messages.getString(lookupStrings[21]) + file);
            return status;
        } // end-if

        if (!f.isFile())
        {
            status = false;
            buffer.append(Messages.getString(lookupStrings[23]) + file);
            return status;
        } // end-if

        if (f.length() != Long.parseLong(size))
        {
            status = false;
            buffer.append(MessageFormat.format(Messages.getString(lookupStrings[25]), new Object[]{file, size, f.length()}));
            return status;
        } // end-if


        long fileCheckSum = 0;
        try
        {
            fileCheckSum = Checksum.compute(f);
        }
        catch (IOException exception)
        {
            buffer.append(MessageFormat.format(Messages.getString(lookupStrings[26]), new Object[]{
                file, exception.getMessage()}));
            return false;
        } // end-catch
        catch (SecurityException exception)
        {
            buffer.append(MessageFormat.format(Messages.getString(lookupStrings[24]), new Object[]{
                file, exception.getMessage()}));
            return false;
        } // end-catch


        if (fileCheckSum != Long.parseLong(checksum))
        {
            status = false;
            buffer.append(MessageFormat.format(Messages.getString(lookupStrings[27]), new Object[]{
                file, checksum, Long.valueOf(fileCheckSum)}));
        } // end-if

        return status;
    }


    /**
    * Compares two InstallFiles for equality.
    * Equality is measured by the file key; when both files are shared,
    * the qualifier and the file name are compared instead.
    *
    * @param   anObject  Checks against this object for equality.
    *
    * @return  True if the two InstallFiles are equal
    *
    */
    @Override
    public boolean equals(Object anObject)
    {
        if(anObject == this)
            return true;
        if(!(anObject instanceof InstallFile))
            return false;
        InstallFile testFile = (InstallFile)anObject;

        /* If both files are shared, compare qualifiers and file names */
        if((testFile.isShared()) && (isShared()))
        {
            if(null != qualifier)
            {
                if(!(qualifier.equals(testFile.getQualifier())))
                    return false;
            }
            File f = new File(file.toString());
            ItemKey qualifiedKey = new ItemKey(actionType, f.getName());
            return qualifiedKey.equals(testFile.file);
        }

        return file.equals(testFile.file);
    }

    /**
    * Returns a hash code for this <code>InstallFile</code> object.
    * This value is computed from the file key.
    * 
    * @return  The hash code.
    *
    * @see #compareTo
    *
    */
    @Override
    public int hashCode()
    {
      return file.hashCode();
    }

    /**
    * Compares this <code>InstallFile</code> with another.
     *
     * Non-shared files are ordered by the reverse order of their keys.
     * When both files are shared, the qualifier and the file name are compared.
     *
    * @param   o  The object against which to compare this object.
    *
    * @return  A negative value, zero or a positive value.
    *
    * @see #equals
    * @see #hashCode
    *
    * @throws  java.lang.ClassCastException
    */
    @Override
    public int compareTo(Object o) 
    {
        InstallFile install = (InstallFile)o;

        /* If both files are shared, compare qualifiers and file names */
        if((install.isShared()) && (isShared()))
        {
            if(null != qualifier)
            {
                int ret = qualifier.compareTo(install.getQualifier());
                if(ret != 0)
                    return -ret;
            } // end-if
            File f = new File(file.toString());
            ItemKey qualifiedKey = new ItemKey(actionType, f.getName());
            return qualifiedKey.compareTo(install.file);
        }

        return -file.compareTo(install.file);
    }




    /**
    * Resets this file to an unknown state
     *
    * @see #equals
    * @see #hashCode
    */
    public void reset()
    {
        file = null;
        checksum = null;
        size = null;
        timestamp = null;
        location = null;
        type = null;
        platform = null;
        arch = null;
        category = null;
        variant = null;
        locale = null;
    }

    /**
    * @return  platform value.
    */
    public String getPlatform()
    {
        return platform;
    }

     /**
    * @return  arch value.
    */
    public String getArch()
    {
        return arch;
    }

    /**
     * @return True if this <code>InstallFile</code> is a shared file; otherwise return false.
     */
    public boolean isShared()
    {
        if (condition == null)
            return false;

        if((condition.compareToIgnoreCase(lookupStrings[6]) == 0) ||
			(condition.compareToIgnoreCase("") == 0))
            return true;

        return false;
    }

    /**
    * @return parent value.
    */
    public String getParent()
    {
        return parent;
    }

    /**
    * @return qualifer value.
    */
    public String getQualifier()
    {
        return qualifier;
    }

    /**
    * @param   conditionValue  value for condition.
    */
    public void setCondition(String conditionValue)
    {
        condition  = conditionValue;
    }

    public String getCondition(){return condition;}

    // install attributes of the entry as BatchScriptWriter.writeComponent writes them (no writer writes the
    // skip flag); EngineLoader does not read these entries, so they stay unset
    String skipFlag = "", action, label, target, mode, arguments, workingDir, code, description, serviceName, serviceArgs;
    boolean silent, restartNeeded, service;

    public String getSkipFlag(){return skipFlag;}
    public String getAction(){return action;}
    public String getLabel(){return label;}
    public String getTarget(){return target;}
    public String getMode(){return mode;}
    public String getArguments(){return arguments;}
    public String getWorkingDir(){return workingDir;}
    public boolean hasCode(){return code != null;}
    public String getCode(){return code;}
    public String getDescription(){return description;}
    public boolean isSilent(){return silent;}
    public boolean isRestartNeeded(){return restartNeeded;}
    public boolean isService(){return service;}
    public String getServiceName(){return serviceName;}
    public String getServiceArgs(){return serviceArgs;}

    /**
    * @param   parentValue  value for parent.
    */
    public void setParent(String parentValue)
    {
        parent = parentValue;
    }

    /**
    * @param   qualiferValue value for qualifer.
    */
    public void setQualifier(String qualiferValue)
    {
        qualifier = qualiferValue;
    }

    /**
     * Adds an option to the list of options
     * 
     * @param op  The option to add.
     * @return true if a new option was added
     */
    public boolean addReference(Option op)
    {
        boolean contains = references.contains(op);
        if(!contains)
            references.add(op);
        return !contains;
    }

    /**
     * Returns the list of options to which this file is a member.
     * 
     * @return the references collection.
     */
    public ArrayList<Option> getReferences()
    {
        return references;
    }
}
