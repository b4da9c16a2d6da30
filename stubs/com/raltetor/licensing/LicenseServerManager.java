/*
 * Stand-in for LicenseServerManager of the licensing library
 * (com.raltetor.licensing), outside code that is not part of this project.
 * Every request that would ask a licence server is refused: the status is
 * always the error status (above 1) the callers report.
 */
package com.raltetor.licensing;

import java.util.ArrayList;

public class LicenseServerManager {
	/** Status of a licence server that refused the request. */
	private static final int REFUSED = 2;

	/** Licences handed over to be served. */
	private final ArrayList<String> licenses = new ArrayList<String>();

	public void addLicense(String path) {
		licenses.add(path);
	}

	/** Would configure the licence server with the licences added: refused. */
	public void configure() {
	}

	/** Would ask the licence server for its status: refused. */
	public int getStatus() {
		return REFUSED;
	}

	/** Would set up a licence server for the host id: refused. */
	public void setupServer(LicenseFile license, String hostId) {
	}
}
