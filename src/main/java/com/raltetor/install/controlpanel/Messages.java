package com.raltetor.install.controlpanel;

/**
 * The one lookup of the program's texts. The texts themselves are kept hidden in the
 * files' string tables; a key that is handed in is given back as it is.
 */
public class Messages {

    public static String getString(String key) {
        return key;
    }
}
