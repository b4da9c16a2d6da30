package com.raltetor;

import java.util.ArrayList;

/**
 * One option of a ConfigGroup: its name, its value, the lines that were read for it,
 * and the file's suffix that closes it when written.
 */
public class ConfigOption
{
	String name = null;
	String value = null;
	ConfigGroup group = null;
	ArrayList<String> lines = new ArrayList<String>();

	public ConfigOption(ConfigGroup group, String name)
	{
		this.group = group;
		this.name = name;
	}

	public void addLine(String line)
	{
		lines.add(line);
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public ArrayList<String> getLines()
	{
		return lines;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public String getSuffix()
	{
		return ConfigFile.appendSuffix;
	}
}
