package com.raltetor;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.licensing.LicenseRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class LicenseList 
{
	ArrayList<LicenseEntry> entries = null;
	public static final String textC ;
	public static final String textD;
	public static final String textE ;
	public static final String textF;
	public LicenseList()
	{
		entries = new ArrayList<LicenseEntry>();
		if (null != Install.getLicenseRecord()) loadEntries();
	}
	private void loadEntries()
	{	
		String entryPrefix = strings[10] + File.separator + strings[11];
		String entryCheck = strings[5] + File.separator + strings[9];
		if (Install.altLayout)
 		{
			entryPrefix = strings[7] + File.separator + strings[12];
			entryCheck = strings[6] + File.separator + strings[4];
 		}
		String[] execCommand = new String[] { strings[13], strings[3], entryPrefix };
		Runtime run = Runtime.getRuntime();
		Process lmproc = null;
		BufferedReader in = null;
		try
		{
			lmproc = run.exec(execCommand);
			in = new BufferedReader(new InputStreamReader(lmproc.getInputStream()));
			String line = null;
			LicenseRecord record = Install.getLicenseRecord();
			while (in != null)
			{
				line = in.readLine();

				if (line == null) break;
				if (line.startsWith(entryCheck) && (line.length() > entryCheck.length()))
				{		
					LicenseEntry entry = new LicenseEntry(true);
					entry.load(entryPrefix + line.substring(entryCheck.length()));
					if (null != record && null != record.getHost())
					{
						if (null != entry.getHost() && entry.getHost().equalsIgnoreCase(record.getHost()))

							entries.add(entry);
					}

				}	
				if (line.contains(strings[2]))
				{
					Pattern pattern = Pattern.compile(strings[8]);
					String[] tokens = pattern.split(line);
					for (int i = 0; i < tokens.length; i++)
					{
						if (tokens[i].length() <= 0) continue;
						if ((tokens.length > 1) && (i + 2 < tokens.length)) token = tokens[i + 2];
					}
				}
			}
			if (null != in) in.close();
			lmproc.waitFor();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	String token = null;

	public LicenseEntry findCurrent()
	{
		LicenseEntry found = null;
		if ((null != entries) && !entries.isEmpty())
		{
			LicenseRecord record = Install.getLicenseRecord();
			for (LicenseEntry e : entries)
			{
				if (null != e.getName() && !e.getName().equalsIgnoreCase(strings[14]))
				{	
					if (null != record && record.getHost() != null)
						if ((null != e.getHost()) && (e.getHost().equalsIgnoreCase(record.getHost()))) found = e;			
				}}	}	return found;}
	public ArrayList<LicenseEntry> getEntries()
	{
		return entries;
	}
	 public int count()
	{
		return entries.size();
	}
	public LicenseEntry findByName(String name)
	{
		LicenseEntry entry = null;
		if ((null != entries) && !entries.isEmpty())
			for (LicenseEntry e : entries)
			{
				if (null != e.getName() && e.getName().equalsIgnoreCase(name)) entry = e;
			}
		return entry;
	}

	
	
	public LicenseEntry findByKey(String key)
	{
		LicenseEntry entry = null;
		if ((null != entries) && !entries.isEmpty()) for (LicenseEntry e : entries)
		{
			if ((null != e.getValue()) && e.getKey().equalsIgnoreCase(key + strings[0] + strings[1]))
				entry = e;
			
		}
		return entry;
 	}
	private static final String[] strings;
	static
	{
		String[] decoded = new String[15];
		for (int i = 0; i < decoded.length; i++)
		{
			decoded[i] = decode("");
		}
		textC = decode("");
		textF = decode("");
		textE = decode("");
		textD = decode("");
		strings = decoded;
	}

	// strings are stored XOR-masked with a repeating five-value key
	private static String decode(String masked)
	{
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5)
			{
			case 0:
				mask = 44;
				break;
			case 1:
				mask = 15;
				break;
			case 2:
				mask = 72;
				break;
			case 3:
				mask = 105;
				break;
			default:
				mask = 11;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
