package com.raltetor.install.controlpanel.gui;

import java.io.File;

/**
 * <code>FindFilter</code> decides which files a search of the source browser
 * finds; a long test reports its progress to the callback, which may stop it.
 */
public interface FindFilter
{
	/**
	 * @param file the file tested
	 * @param callback told of the progress, may be null
	 * @return true when the file is found
	 */
	public boolean accept(File file, FindProgressCallback callback) throws InterruptedException;
}
