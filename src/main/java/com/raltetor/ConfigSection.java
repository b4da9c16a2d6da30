package com.raltetor;

import java.util.ArrayList;
import java.util.Iterator;

public class ConfigSection
{
	String name = null;
	String value = null;
	ArrayList groups = null;
	public static final String tag = "";

	public ConfigSection(String name, String value)
	{
		this.name = name;
		this.value = ConfigFile.appendSuffix + ConfigFile.lMarker + value + ConfigFile.appendSuffix;
		groups = new ArrayList();
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public void addGroup(ConfigGroup group)
	{
		groups.add(group);
	}

	public ConfigGroup findGroup(String name)
	{
		ConfigGroup entry = null;
		if (groups != null) for (Iterator iterator = groups.iterator(); iterator.hasNext();)
		{
			Object item = iterator.next();
			if (item.getClass().equals(com.raltetor.ConfigGroup.class) && ((ConfigGroup) item).getName().equals(name))
			{
				entry = (ConfigGroup) item;
				break;
			}
		}
		return entry;
	}

	public ArrayList<ConfigGroup> getGroups()
	{
		return groups;
	}
}
