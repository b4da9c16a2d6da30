/*
 * Stand-in for LicenseManager of the licensing library
 * (com.raltetor.licensing), outside code that is not part of this project.
 * There is no licence engine here: no licence counts as installed, and the
 * question for a network licence, which asks a licence server, is refused.
 */
package com.raltetor.licensing;

public class LicenseManager {
	private static LicenseManager instance = null;
	private String installDir = null;
	private String docDir = null;

	public static synchronized LicenseManager getInstance() {
		if (instance == null)
			instance = new LicenseManager();
		return instance;
	}

	/** Pairs the product directory with its documentation directory. */
	public void configurePair(String installDir, String docDir) {
		this.installDir = installDir;
		this.docDir = docDir;
	}

	/** @return false: no licence engine here has a licence installed */
	public boolean isReady() {
		return false;
	}

	/** @return false: the licence server is not asked */
	public boolean hasNetworkLicense() {
		return false;
	}
}
