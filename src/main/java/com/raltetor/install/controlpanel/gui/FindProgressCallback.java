package com.raltetor.install.controlpanel.gui;

import java.io.File;

/**
 * <code>FindProgressCallback</code> is told of the progress of a search.
 */
public interface FindProgressCallback
{
	/**
	 * @param filter the filter searching
	 * @param currDir the folder searched
	 * @param matchCount files found so far
	 * @param scannedCount files looked at so far
	 * @return true to stop the search
	 */
	public boolean reportProgress(FindFilter filter, File currDir, long matchCount, long scannedCount);
}
