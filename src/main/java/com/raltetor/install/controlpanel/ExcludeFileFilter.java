package com.raltetor.install.controlpanel;

import java.io.File;
import java.io.FilenameFilter;

class ExcludeFileFilter implements FilenameFilter {
    final InstallRegistry registry;
	private static final String suffix;

	static {
		char[] rawString = "".toCharArray();
		int k = 0;
		int b;
		StringBuilder decodedString = new StringBuilder();

		for (char myChar : rawString) {
			switch (k % 5) {
				case 0:
					b = 76;
					break;
				case 1:
					b = 96;
					break;
				case 2:
					b = 55;
					break;
				case 3:
					b = 114;
					break;
				default:
					b = 41;
					break;
			}
			decodedString.append((char)(myChar ^ b));
			k++;
		}

		suffix = decodedString.toString().intern();
	}

    ExcludeFileFilter(InstallRegistry registry) {
        this.registry = registry;
    }

    @Override
    public boolean accept(File dir, String name) {
    	return name.endsWith(suffix) && !name.equals(Install.getLockName());
    }
}
