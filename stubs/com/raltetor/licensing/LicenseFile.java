/*
 * Stand-in for LicenseFile of the licensing library (com.raltetor.licensing),
 * outside code that is not part of this project. It reads and writes plain
 * licence files for real and asks no licence server.
 *
 * Licence file format, one entry a line, fields split by blanks:
 *   SERVER <host> <hostid> ...   a licence server; the lines up to the next
 *                                SERVER line belong to that host id
 *   DONGLE <id> [FLOATING] ...   a hardware key licence; FLOATING when the key
 *                                is served to other hosts
 *   any other line               kept as it is (features, comments)
 * The lines before the first SERVER line belong to every server. A file with
 * more than one SERVER line holds one sub-licence per server, each named
 * <name>_<hostid><extension>.
 */
package com.raltetor.licensing;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LicenseFile {
	private String path;
	private final ArrayList<String> lines = new ArrayList<String>();
	private boolean dirty = false;

	/** Reads the licence file; a missing or unreadable file is an empty licence. */
	public LicenseFile(File file) {
		path = file.getPath();
		try (BufferedReader in = new BufferedReader(new FileReader(file))) {
			for (String line = in.readLine(); line != null; line = in.readLine())
				lines.add(line);
		} catch (IOException e) {
			lines.clear();
		}
	}

	private LicenseFile(String path, List<String> lines) {
		this.path = path;
		this.lines.addAll(lines);
		dirty = true;
	}

	public String getFileName() { return new File(path).getName(); }

	public String getPath() { return path; }

	/** Sets where apply() writes the licence. */
	public void setFilePath(String path) {
		this.path = path;
		dirty = true;
	}

	public void setDirty(boolean dirty) { this.dirty = dirty; }

	/** Writes the licence to its path when it was changed; false if that failed. */
	public boolean apply() {
		if (!dirty)
			return true;
		File file = new File(path);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
			for (String line : lines)
				out.println(line);
		} catch (IOException e) {
			return false;
		}
		dirty = false;
		return true;
	}

	/** Adds the lines of the other licence this one lacks. */
	public void add(LicenseFile other) {
		for (String line : other.lines) {
			if (!lines.contains(line)) {
				lines.add(line);
				dirty = true;
			}
		}
	}

	private ArrayList<String[]> entries(String keyword) {
		ArrayList<String[]> found = new ArrayList<String[]>();
		for (String line : lines) {
			String[] fields = line.trim().split("\\s+");
			if (fields.length > 1 && fields[0].equalsIgnoreCase(keyword))
				found.add(fields);
		}
		return found;
	}

	public boolean hasServerLicenses() { return !entries("SERVER").isEmpty(); }

	/** @return the host id of the first server, or null */
	public String getServerHostId() {
		for (String[] fields : entries("SERVER"))
			return fields.length > 2 ? fields[2] : null;
		return null;
	}

	public boolean isDongleLicense() { return !entries("DONGLE").isEmpty(); }

	public String[] getDongleIds() {
		ArrayList<String> ids = new ArrayList<String>();
		for (String[] fields : entries("DONGLE"))
			ids.add(fields[1]);
		return ids.toArray(new String[ids.size()]);
	}

	public boolean hasFloatingDongles() {
		for (String[] fields : entries("DONGLE"))
			if (fields.length > 2 && fields[2].equalsIgnoreCase("FLOATING"))
				return true;
		return false;
	}

	/** @return one licence per server when the file has more than one server, else none */
	public Collection<LicenseFile> getSubLicenses() {
		ArrayList<LicenseFile> subs = new ArrayList<LicenseFile>();
		if (entries("SERVER").size() < 2)
			return subs;
		String name = getFileName();
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String ext = dot > 0 ? name.substring(dot) : "";
		ArrayList<String> common = new ArrayList<String>();
		LicenseFile current = null;
		for (String line : lines) {
			String[] fields = line.trim().split("\\s+");
			if (fields.length > 1 && fields[0].equalsIgnoreCase("SERVER")) {
				String hostId = fields.length > 2 ? fields[2] : fields[1];
				current = new LicenseFile(new File(new File(path).getParentFile(), base + "_" + hostId + ext).getPath(), common);
				subs.add(current);
			}
			(current == null ? common : current.lines).add(line);
		}
		return subs;
	}
}
