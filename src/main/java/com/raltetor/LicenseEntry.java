package com.raltetor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

// One licence the licence tool lists: the licence file at its path and the server it names
public class LicenseEntry
{
	private boolean installed;
	private String path = null;
	private String name = null;
	private String host = null;
	private String value = null;

	public LicenseEntry(boolean installed)
	{
		this.installed = installed;
	}

	// Reads the first server line of the licence file: keyword, host, host id
	public void load(String path)
	{
		this.path = path;
		name = new File(path).getName();
		try (BufferedReader in = new BufferedReader(new FileReader(path)))
		{
			for (String line = in.readLine(); line != null && host == null; line = in.readLine())
			{
				String[] fields = line.trim().split("\\s+");
				if (fields.length > 2 && fields[0].equalsIgnoreCase("SERVER"))
				{
					host = fields[1];
					value = fields[2];
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public String getPath() { return path; }

	public String getName() { return (name == null || name.lastIndexOf('.') <= 0) ? name : name.substring(0, name.lastIndexOf('.')); }

	public String getKey() { return name; }

	public String getHost() { return host; }

	public String getValue() { return value; }

}
