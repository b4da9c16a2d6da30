package com.raltetor;

import java.util.ArrayList;
import java.util.Iterator;

public class ConfigGroup
{
	String name = null;
	String value = null;
	ArrayList<ConfigOption> options = null;
	public static final String tag = "";

	public ConfigGroup(String name, String value)
	{
		this.name = name;
		this.value = value + ConfigFile.appendSuffix;
		options = new ArrayList<ConfigOption>();
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public void addOption(ConfigOption option)
	{
		if (options == null) options = new ArrayList<ConfigOption>();
		if (options.indexOf(option) < 0) options.add(option);
	}

	public ConfigOption findOption(String name)
	{
		ConfigOption entry = null;
		if (options != null) for (Iterator iterator = options.iterator(); iterator.hasNext();)
		{	
			ConfigOption item = (ConfigOption) iterator.next();
			if (item.getName().equals(name)) 
			{
				entry = item;
				break;	
			}
		}
		return entry;
 	}

	public ArrayList<ConfigOption> getOptions()
	{
		return options;
	}
}
