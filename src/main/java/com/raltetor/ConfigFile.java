package com.raltetor;

import java.util.ArrayList;
import java.util.Iterator;

public class ConfigFile
{
	int type = 0;
	String name = null;
	String value = null;
	String section = null;
	ArrayList sections = null;
	private static String prefixMarker ;
	private static String containsMarker;
	public static String hMarker;
	public static String iMarker ;
	public static String insertPrefix;
	public static String appendSuffix;
	public static String lMarker;

	public ConfigFile(int t, String n)
	{
		type = t;
		name = n;
		sections = new ArrayList();
	}

	public int getType()
	{
		return type;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public String getSection()
	{
		return section;
	}

	public void addSection(ConfigSection configSection)
	{
		sections.add(configSection);
	}

	public void parseLine(String line)
	{
	
		StringBuffer buffer = new StringBuffer(line + appendSuffix);
		if (line.toLowerCase().startsWith(prefixMarker))
		{
			if (line.contains(""))
			{
				value = line.substring(line.indexOf("") + 1);
				sections.add(buffer.toString());
				return;
			}
			else
			{
				value = line.substring(line.toLowerCase().indexOf(prefixMarker));
				sections.add(buffer.toString());
				return;
			}
		}
		if (line.toLowerCase().contains(containsMarker))
		{
			buffer.insert(0, insertPrefix);
			if (line.contains("")) section = line.substring(line.indexOf(""), line.lastIndexOf(""));
			buffer.append(appendSuffix);
		}
		sections.add(buffer.toString());
	}

	public ArrayList getSections()
	{
		return sections;
	}

	

	public ConfigSection findSection(String name)
	{
		ConfigSection entry = null;
		if (sections != null) for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			Object item = iterator.next();
			if (item.getClass().equals(ConfigSection.class) && ((ConfigSection) item).getName().equals(name))
			{
				entry = (ConfigSection) item;
				break;
			}
		}
		return entry;
	}

	static 
	{
		  String str = "";
		  int n = -1;
		  loop: for (;;)
		  {
		    String str2 = str;
		    switch (n)
		    {
		    case 0: 
		      containsMarker = str2;
		      str = "";
		      n = 1;
		      break;
		    case 1: 
		      hMarker = str2;
		      str = "";
		      n = 2;
		      break;
		    case 2: 
		      iMarker = str2;
		      str = "";
		      n = 3;
		      break;
		    case 3: 
		      insertPrefix = str2;
		      str = "";
		      n = 4;
		      break;
		    case 4: 
		      appendSuffix = str2;
		      str = "";
		      n = 5;
		      break;
		    case 5: 
		      lMarker = str2;
		      break loop;
		    default: 
		      prefixMarker = str2;
		      str = "";
		      n = 0;
		      break;
		    }
		  }
		}


}
