/*
 * Stand-in for LicenseStatus of the licensing library
 * (com.raltetor.licensing), outside code that is not part of this project:
 * the state of the licence service installed in a directory. The service is
 * not asked: refresh() and enabling a licence are refused, and the state is
 * unknown. The service log (<location>/licensing.log) is read when present.
 */
package com.raltetor.licensing;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class LicenseStatus {
	private final String location;

	public LicenseStatus(String location) {
		this.location = location;
	}

	public String getLocation() { return location; }

	/** @return the service type, unknown here */
	public String getType() { return ""; }

	public String getDisplayName() { return new File(location).getName(); }

	/** @return the state text, unknown here */
	public String getStateText() { return ""; }

	/** Would ask the licence service for its state: refused. */
	public void refresh() {
	}

	public boolean isPreEnabled() { return false; }

	/** @return false: enabling a licence asks the licence service */
	public boolean canEnable() { return false; }

	/** Would stop the licence service for a new licence: refused. */
	public void prepareEnable() {
	}

	/** @return the licence the service runs with, unknown here */
	public String getCurrentLicense() { return null; }

	public String getLogPath() { return new File(location, "licensing.log").getPath(); }

	public String getLogText() {
		try {
			return new String(Files.readAllBytes(new File(getLogPath()).toPath()));
		} catch (IOException e) {
			return "";
		}
	}
}
