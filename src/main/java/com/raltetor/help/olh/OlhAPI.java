package com.raltetor.help.olh;

import com.raltetor.install.controlpanel.messaging.CPMessage;

/**
 * This class represents the Java interface to the Olh native methods.
 */
public class OlhAPI {
    public static final int    VIEWER_NONE  =-1;
    public static final int    HELP_ZERO    =0;
    public static final int    HELP_ONE     =1;
    public static final int    HELP_TWO     =2;
    public static final int    HELP_THREE   =3;
    
    public static final int	CALL_DEFAULT	= 0;
	public static final int	CALL_INDEX		= 2;
	public static final int	CALL_SEARCH		= 3;
	public static final int	CALL_INFO		= 4;
	public static final int	CALL_TEST		= 5;
	public static final int	CALL_SET		= 6;
	public static final int	CALL_GET		= 7;
	public static final int	CALL_ALT		= 8;
	public static final int CALL_LAST       = 9;                            

    public static boolean messageFlag;

    private static final String defaultTopic;
    static {
        defaultTopic = decode("");
        System.loadLibrary(decode(""));
    }

    private static String decode(String openString) {
        int code;
        int i = 0;
        StringBuilder decodedString = new StringBuilder();

        for (char myChar : openString.toCharArray()) {
            switch (i % 5) {
                case 0:
                    code = 17;
                    break;
                case 1:
                    code = 86;
                    break;
                case 2:
                    code = 78;
                    break;
                case 3:
                    code = 10; 
                    break;
                default:
                    code = 111;
                    break;
            }
            decodedString.append((char)(myChar ^ code));
            i++;
        }
        return decodedString.toString().intern();
    }

    // Functions
    private native int NativeOlhHelpCall       (String topic, String path, int cnum);
    private native int NativeOlhHelpTest       (String topic, String path);
    private native int NativeOlhInfoHub        (String topic, String path);
    private native int NativeOlhSearch         (String string, String path);
    private native String NativeOlhGetDocPath   ();
    private native int NativeOlhSetDocPath     (String path);
    private native String NativeOlhGetAltDocPath();
    private native int NativeOlhSetAltDocPath  (String path);
    private native int NativeOlhSetViewer      (int viewer, int resvd);
    private native int NativeOlhSetViewerPath  (int viewer, String path);
    private native String NativeOlhGetViewerPath(int viewer);
    private native int NativeOlhSetAltViewerPath  (int viewer, String path);
	private native int NativeOlhIsViewerRunning (int viewer);

    public int helpCall(String topic) {
        return NativeOlhHelpCall(topic, "", CALL_DEFAULT);
    }

    public int helpCallWithArg(String topic, String arg) {
        return NativeOlhHelpCall(topic, arg, CALL_DEFAULT);
    }

    public int helpTest(String topic) {
        return NativeOlhHelpTest(topic, "");
    }

    public int helpTestWithArg(String topic, String arg) {
        return NativeOlhHelpTest(topic, arg);
    }

    public int infoHubDefault() {
        return NativeOlhInfoHub(defaultTopic, "");
    }

    public int infoHub(String topic) {
        return NativeOlhInfoHub(topic, "");
    }

    public int infoHubWithArg(String topic, String arg) {
        return NativeOlhInfoHub(topic, arg);
    }

    public int search(String term) {
        return NativeOlhSearch(term, null);
    }

    public int searchWithArg(String term, String arg) {
        return NativeOlhSearch(term, arg);
    }

    public String getDocPath() {
        return NativeOlhGetDocPath();
    }

    public int setDocPath(String path) {
        return NativeOlhSetDocPath(path);
    }

    public String getAltDocPath() {
        return NativeOlhGetAltDocPath();
    }

    public int setAltDocPath(String path) {
        return NativeOlhSetAltDocPath(path);
    }

    public int setViewer(int viewer) {
        return NativeOlhSetViewer(viewer, 0);
    }

    public String getViewerPath(int viewer) {
        return NativeOlhGetViewerPath(viewer);
    }

    public int setViewerPath(int viewer, String path) {
        return NativeOlhSetViewerPath(viewer, path);
    }

    public int setAltViewerPath(int viewer, String path) {
        return NativeOlhSetAltViewerPath(viewer, path);
    }

    public boolean isViewerRunning() {
        boolean osmessageFlag = messageFlag;
        boolean isViewerRunning =
                (NativeOlhIsViewerRunning(VIEWER_NONE) != 0);
        if (CPMessage.lastErrorCode != 0)
            messageFlag = !osmessageFlag;
        return isViewerRunning;
    }

    public boolean isViewerRunningAt(int caller) {
        boolean osmessageFlag = messageFlag;
        boolean isViewerRunning =
                (NativeOlhIsViewerRunning(caller) != 0);
        if (osmessageFlag)
            CPMessage.lastErrorCode++;
        return isViewerRunning;
    }
}
