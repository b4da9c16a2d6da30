package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.Codec;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * A named node that holds child entries, parameter groups, dependency conditions,
 * validators and file checks.
 */
public class FeatureNode2
{
    private String name;
    private ArrayList entries;
    private String label;
    private String description;
    private String helpText;
    private boolean inSection;
    ParameterGroup primaryMap;
    private ParameterGroup secondaryMap;
    private LinkedHashSet mapSet;
    private ArrayList conditions;
    private ArrayList validators;
    private ArrayList checks;
    final InstallEngine engine;

   private static final java.lang.String[] lookupKeys;

    /**
     * Constructor. Defaults mapSet and conditions to null.
     *
     * @param name String - the name of the FeatureNode.
     */
    public FeatureNode2(InstallEngine engine, String name)
    {
        this.engine = engine;
        this.name = null;
        this.entries = null;
        this.label = null;
        this.description = null;
        this.helpText = null;
        this.inSection = true;
        this.primaryMap = null;
        this.secondaryMap = null;
        this.mapSet = null;
        this.conditions = null;
        this.validators = null;
        this.checks = null;
        this.name = name;
    }

    /**
     * Returns the name of this FeatureNode.
     *
     * @return String - the FeatureNode name.
     */
    public String getName(){return name;}

    /**
     * Returns the child entries for this FeatureNode.
     *
     * @return ArrayList
     */
    public ArrayList getEntries(){return entries;}

    /**
     * Returns the set of parameter groups for this FeatureNode.
     *
     * @return HashSet
     */
    public HashSet getMapSet(){return mapSet;}

    /**
     * Returns the dependencies for this FeatureNode.
     *
     * @return ArrayList
     */
    public ArrayList getConditions(){return conditions;}

    /**
     * Returns the required dependencies for this FeatureNode.
     *
     * @return ArrayList
     */
    public ArrayList getValidators(){return validators;}

    /**
     * Returns the required file dependencies for this FeatureNode.
     *
     * @return ArrayList
     */
    public ArrayList getChecks(){return checks;}

    /**
     * Adds an entry to this FeatureNode if it is not already present.
     *
     * @param entry String
     */
    public void addEntry(String entry)
    {
        if(this.entries == null)
            this.entries = new ArrayList();
        if(!this.entries.contains(entry))
            this.entries.add(entry);
    }

    /**
     * Returns the label for this FeatureNode.
     *
     * @return String
     */
    public String getLabel(){return label;}

    /**
     * Returns the short description of this FeatureNode.
     *
     * @return String
     */
    public String getDescription(){return description;}

    /**
     * Returns the full help text for this FeatureNode.
     *
     * @return String
     */
    public String getHelpText(){return helpText;}

    /**
     * Sets the label of this FeatureNode.
     *
     * @param label String
     */
    public void setLabel(String label){this.label = label;}

    /**
     * Sets the short description for this FeatureNode.
     *
     * @param description String
     */
    public void setDescription(String description){this.description = description;}

    /**
     * Sets the full help text string for this FeatureNode.
     *
     * @param helpText String
     */
    public void setHelpText(String helpText){this.helpText = helpText;}

    /**
     * Adds a key/value parameter to the active map, converting the index string to a number.
     *
     * @param key String
     * @param value String - the key/value pair.
     * @param index String - the numeric index as a string.
     */
    public void addItem(String key, String value, String index)
    {
        addMapping(key, value, Codec.toIndex(index));
    }

    /**
     * Adds a key/value parameter to the active map. If the FeatureNode is in section mode
     * (inSection = true) then the key/value is added to the primaryMap ParameterGroup.
     * If in collection mode then the key/value is added to the secondaryMap ParameterGroup,
     * provided it exists.
     *
     * If the key is a duplicate, it is not added.
     *
     * @param key String
     * @param value String - the key/value pair.
     * @param index int - the numeric index of the parameter.
     */
    public void addMapping(String key, String value, int index)
    {
        if(this.mapSet == null)
            this.mapSet = new LinkedHashSet();
        if(this.inSection)
        {

            if(this.primaryMap == null)
            {
                this.primaryMap = new ParameterGroup(this);
                this.primaryMap.setName(lookupKeys[1]);
                this.mapSet.add(this.primaryMap);
            }
            if(!this.primaryMap.containsKey(key))
                this.primaryMap.put(key, new Parameter(this, key, value, index));
        }
        else
        {
            if(this.secondaryMap != null)
            {
                if(!this.secondaryMap.containsKey(key))
                    this.secondaryMap.put(key, new Parameter(this, key, value, index));
            }
        }
    }

    /**
     * Sets the FeatureNode active mode to collection and instantiates the secondary
     * ParameterGroup object. Adds the new ParameterGroup to the FeatureNode map set.
     * If set false, the FeatureNode section map is activated.
     *
     * @param active boolean
     */
    public void setCollecting(boolean active)
    {
        if(active)
        {
            this.inSection = false;
            this.secondaryMap = new ParameterGroup(this);
            this.secondaryMap.setName(lookupKeys[0]);
            if(this.mapSet == null)
                this.mapSet = new LinkedHashSet();
            this.mapSet.add(this.secondaryMap);
        }
        else
            this.inSection = true;
    }

    public void addValidator(String dep, String ver)
    {
        addValidatorMessage(dep, ver, null);
    }

    /**
     * Adds a prerequisite item for this FeatureNode.
     *
     * @param dep String
     * @param ver String
     * @param message String - optional extra text, may be null.
     */
    public void addValidatorMessage(String dep, String ver, String message)
    {
        if(validators == null)
            validators = new ArrayList();
        DependencyEntry dependencyEntry = new DependencyEntry(engine, dep, ver);
        if(null != message)
            dependencyEntry.setExtra(message);
        if(!validators.contains(dependencyEntry))
            validators.add(dependencyEntry);
    }

    /**
     * Adds a prerequisite check file for this FeatureNode.
     *
     * @param file String
     * @param directory String
     */
    public void addCheck(String file, String directory)
    {
        if(checks == null)
            checks = new ArrayList();
        FileEntry fileEntry = new FileEntry(engine, file, directory);
        if(!checks.contains(fileEntry))
            checks.add(fileEntry);
    }

    /**
     * Adds a dependency for this FeatureNode. A non-empty state replaces an existing
     * dependency with the same key and value.
     *
     * @param key String
     * @param value String
     * @param state String
     */
    public void putCondition(String key, String value, String state)
    {
        if(conditions == null)
            conditions = new ArrayList();
        ChangeEvent2 changeEvent = new ChangeEvent2(key, value, state);
        if(!conditions.contains(changeEvent))
        {
            if(state != null && ! state.equals(ChangeEvent2.EMPTY))
            {
                Iterator itr = conditions.iterator();
                while(itr.hasNext())
                {
                    ChangeEvent2 conditionEntry = (ChangeEvent2) itr.next();
                    if(null != conditionEntry)
                    {
                        if(conditionEntry.getName().equals(key) && conditionEntry.getGroup().equals(value))
                        {
                            conditions.remove(conditionEntry);
                            conditions.add(changeEvent);
                            return;
                        }
                    }
                }
            }
            conditions.add(changeEvent);
        }
    }

    /**
     * Adds a dependency for this FeatureNode.
     *
     * @param changeEvent ChangeEvent2
     */
    public void addConditionEntry(ChangeEvent2 changeEvent)
    {
        putCondition(changeEvent.getName(), changeEvent.getGroup(), changeEvent.getVco());
    }

    /**
     * Removes a dependency from this FeatureNode if it exists.
     *
     * @param change ChangeEvent2
     */
    public void removeCondition(ChangeEvent2 change)
    {
        if(conditions == null)
            return;
        if(conditions.contains(change))
            conditions.remove(change);
    }

    /**
     * Computes a message digest over the parameters and dependencies of this FeatureNode
     * and returns it encoded as a string.
     *
     * @return the encoded digest, or an empty string if the algorithm is unavailable.
     */
    public String computeDigest()
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance(lookupKeys[2]);
            digest.update(Codec.toBytes(lookupKeys[3]));
            if(this.mapSet != null)
            {
                Iterator itr = this.mapSet.iterator();
                while(itr.hasNext())
                {
                    ParameterGroup p = (ParameterGroup) itr.next();
                    if(p != null)
                    {
                        for (Iterator iterator = p.keySet().iterator(); iterator.hasNext();)
                        {
                            String key = (String) iterator.next();
                            Parameter v = (Parameter) p.get(key);
                            digest.update(key.getBytes());
                            int index = v.getIndex();
                            String value = v.getValue();
                            if(null != value)
                                digest.update(value.getBytes());
                            if(index != -1)
                                digest.update(Integer.toString(index).getBytes());
                        }

                    }
                }
            }
            if(this.conditions != null)
            {
                Iterator itr1 = conditions.iterator();
                while(itr1.hasNext())
                {
                    ChangeEvent2 conditionEntry = (ChangeEvent2) itr1.next();
                    ComponentItem condition = this.engine.component.findPackage(conditionEntry);
                    digest.update(conditionEntry.getName().getBytes());
                    String changed = condition.getValue();
                    if(! changed.equals(""))
                        digest.update(changed.getBytes());
                }
            }
            return Codec.encode(digest.digest());
        }
        catch (NoSuchAlgorithmException e)
    	{
            return "";
    	}
    }

    /**
     * Checks the FeatureNode dependencies for a changed package.
     *
     * @return boolean - true if any dependency's package is changed.
     */
    public boolean hasActiveCondition()
    {
        if(conditions != null)
        {
            for(Iterator iterator = conditions.iterator(); iterator.hasNext();)
            {
                ChangeEvent2 cEntry = (ChangeEvent2) iterator.next();
                ComponentItem p = this.engine.component.findPackage(cEntry);
                if(p.isChanged())
                    return true;
            }

        }
        return false;
    }

    /**
     * Breaks associations for all collections and subcollections. Used during clean-up
     * operations.
     */
    public void reset()
    {
        this.name = null;
        clearMaps();
        if(this.conditions != null)
        {
            this.conditions.clear();
            this.conditions = null;
        }
        if(this.entries != null)
        {
            this.entries.clear();
            this.entries = null;
        }
        if(this.validators != null)
        {
            this.validators.clear();
            this.validators = null;
        }
        if(this.checks != null)
        {
            this.checks.clear();
            this.checks = null;
        }
        if(this.mapSet != null)
        {
            for (Iterator iterator = this.mapSet.iterator(); iterator.hasNext();)
            {
                ParameterGroup p = (ParameterGroup) iterator.next();
                if(p != null)
                    p.reset();
            }
            this.mapSet.clear();
            this.mapSet = null;
        }
        if(this.primaryMap != null)
        {
            this.primaryMap.reset();
            this.primaryMap = null;
        }
        if(this.secondaryMap != null)
        {
            this.secondaryMap.reset();
            this.secondaryMap = null;
        }
    }

    /**
     * Clears the entries, validators, checks and all parameter groups.
     */
    public void clearMaps()
    {
        if(this.entries != null)
        {
            this.entries.clear();
            this.entries = null;
        }
        if(this.validators != null)
        {
            this.validators.clear();
            this.validators = null;
        }
        if(this.checks != null)
        {
            this.checks.clear();
            this.checks = null;
        }
        if(this.mapSet != null)
        {
            for (Iterator iterator = this.mapSet.iterator(); iterator.hasNext();)
            {
                ParameterGroup p = (ParameterGroup) iterator.next();
                p.clear();
                p = null;
            }
            this.mapSet.clear();
            this.mapSet = null;
            if(this.primaryMap != null)
            {
                this.primaryMap.clear();
                this.primaryMap = null;
            }
            if(this.secondaryMap != null)
            {
                this.secondaryMap.clear();
                this.secondaryMap = null;
            }
        }
    }

    // Decodes the encoded lookup strings.
    static
    {
        String[] encoded = {"", "", "", ""};
        char[] mask = {122, 114, 62, 32, 10};
        String[] decoded = new String[encoded.length];
        for(int index = 0; index < encoded.length; index++)
        {
            char[] chars = encoded[index].toCharArray();
            for(int pos = 0; pos < chars.length; pos++)
                chars[pos] = (char) (chars[pos] ^ mask[pos % 5]);
            decoded[index] = new String(chars).intern();
        }
        lookupKeys = decoded;
    }

    // read by BatchScriptWriter.writeDocument/writeSetup
    String category;
    ArrayList messages;

    public String getCategory(){return category;}

    public ArrayList getMessages(){return messages;}
}
