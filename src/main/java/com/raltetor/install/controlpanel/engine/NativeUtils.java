package com.raltetor.install.controlpanel.engine;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JOptionPane;

import com.raltetor.install.controlpanel.Messages;

public class NativeUtils {
	private static File tempDir = null;
	private static File tempLibFile = null;

	private static final String libraryDirectory = decode(prepareChars(""));
	
	public void cleanupTempFiles() {
		if (tempLibFile != null) {
			tempLibFile.delete();
		}

		if (tempDir != null) {
			tempDir.delete();
		}
	}

	public native String getNutcRoot();
	public native String getMWERoot();
	public native String getOrigSrc();
	public native String getGUID();
	public native String getShortPathName(String longPathName);

	public native boolean hasAdminPrivilege();

	public native boolean setShellEnv(String envToSet);

	public native String getFileVersion(String filePath);

	static {
		boolean libraryAlreadyLoaded = false;
		String baseLibName = decode(prepareChars(""));
		String libName = System.mapLibraryName(baseLibName);
		File libFile = new File(libraryDirectory, libName);
		if (!libFile.exists()) {
			System.out.println(Messages.getString(decode(prepareChars(""))) + decode(prepareChars("")) + Messages.getString(decode(prepareChars(""))));
			JOptionPane.showMessageDialog(null, Messages.getString(decode(prepareChars(""))) + decode(prepareChars("")) + Messages.getString(decode(prepareChars(""))), decode(prepareChars("")), JOptionPane.ERROR_MESSAGE);

			System.exit(251);
		} else {
			try {
				System.load(libFile.getAbsolutePath());
				libraryAlreadyLoaded = true;
			} catch (Throwable catchedException) {
				libraryAlreadyLoaded = false;
			}

			if (!libraryAlreadyLoaded) {
				// Retry from a private temporary copy of the library
				try {
					tempDir = Files.createTempDirectory(null).toFile();

					tempLibFile = new File(tempDir.getAbsolutePath(), libName);
					Files.copy(libFile.toPath(), tempLibFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

					tempDir.deleteOnExit();
					tempLibFile.deleteOnExit();
					System.load(tempLibFile.getAbsolutePath());
				} catch (Throwable catchedException) {
					System.out.println(Messages.getString(decode(prepareChars(""))) + decode(prepareChars("")) + catchedException.getMessage());
					catchedException.printStackTrace();
					JOptionPane.showMessageDialog(null, Messages.getString(decode(prepareChars(""))) + decode(prepareChars("")) + catchedException.getMessage(), decode(prepareChars("")), JOptionPane.ERROR_MESSAGE);

					System.exit(373);
				}
			}
		}
	}

	// Single-character strings get an extra mask on their only character.
	private static char[] prepareChars(String s) {
		char[] c = s.toCharArray();
		if (c.length < 2) {
			if (c.length == 0) {
				return c;
			}
			c[0] = (char) (c[0] ^ 0x3a);
			return c;
		}
	    return c;

	}

	// Removes the XOR mask using a five-character repeating key.
	private static String decode(char[] c) {
	    for (int i = 0; i < c.length; ++i) {
	      c[i] = (char)(c[i] ^ ("2e\u0016\r:".charAt(i % 5)));
	    }
	    return new String(c).intern();

	}
}
