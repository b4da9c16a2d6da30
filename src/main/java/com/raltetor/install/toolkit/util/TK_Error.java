package com.raltetor.install.toolkit.util;

/*
 * Error codes of the toolkit dialogs; an error is reported on the standard error stream
 * with the dialog call that caused it.
 */
public class TK_Error
{
	public static final int ERR_INVALID_BROWSING_FILEPATH = 1;
	public static final int ERR_MORE_THAN_FOUR_BUTTONS = 2;
	public static final int ERR_INVALID_BOOLEAN_CHAR = 3;
	public static final int ERR_INVALID_ARG_COMMANDER_CALL = 4;
	public static final int ERR_CANNOT_WRITE_MSI_TK_RTN_FILE = 5;
	public static final int ERR_CANNOT_READ_HTML_FILE = 6;
	public static final int ERR_UNKNOWEN_FILE_EXTENSION = 7;
	public static final int ERR_FILE_WITHOUT_EXTENSION = 8;

	// the dialog call being run, set by the dialogs' entry points
	public static String dialogAPI = null;
	// control flag
	public static boolean b = false;

	public static void throughError(int errorCode)
	{
		System.err.println(errorCode + (dialogAPI != null ? " " + dialogAPI : ""));
	}
}
