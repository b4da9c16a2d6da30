package com.raltetor.install.controlpanel;

/**
 * Holder of the static flags that the code reads while it goes through its hidden texts;
 * all stay false. The texts are looked up through {@link Messages#getString(String)}.
 */
public class StringDecoder {

    public static boolean active = false;
    public static boolean breakFlag = false;
    public static boolean flag = false;
    public static boolean loopGuard = false;
    public static boolean shortCircuit = false;
}
