/*
 * Stand-in for LicenseRecord of the licensing library
 * (com.raltetor.licensing), outside code that is not part of this project:
 * the record the licence engine keeps of the licence it runs with. There is no
 * licence engine here, so the record is empty (no contents, directory or host)
 * and Install.loadLicense() drops it.
 */
package com.raltetor.licensing;

public class LicenseRecord {
	private String contents = null;
	private String directory = null;
	private String host = null;

	public String getContents() {
		return contents;
	}

	public String getDirectory() {
		return directory;
	}

	public String getHost() {
		return host;
	}
}
