package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.gui.InstallGUI;
import com.raltetor.install.controlpanel.messaging.CPExitMsg;
import com.raltetor.install.controlpanel.messaging.CPHelpButtonMsg;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPMessage;
import com.raltetor.install.controlpanel.messaging.CPResetSourceOffsetMsg;
import java.awt.Font;
import java.io.File;
import java.io.UnsupportedEncodingException;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

public class Install
		implements CPHelpButtonMsg.Listener, CPExitMsg.Listener, CPResetSourceOffsetMsg.Listener, CPInstallExitMsg.Listener {

	private static InstallContext bundle;

	private static boolean cancelled;

	public static String fontFamily;

	public static boolean exitRequested;

	public static Console console;

	private static CachedPath cachedPath;

	private static boolean queued;

	static boolean statusFlag;

	private static File logFile;
	private static File backupFile;

	private static boolean optionFlag;

	public static boolean guiReady;

	public static boolean debugMode;

	public static boolean adlEnabled;

	private static final String[] strings;

	public static void initLookAndFeel() {
		// StringDecoder.active is read once at entry, and the counter step at the end depends on
		// that value.
		final boolean active = StringDecoder.active;
		final Font fl = new Font(strings[260], Font.BOLD, 12);

		// The family is adopted only when the JVM resolves the requested name itself. Otherwise
		// fontFamily keeps its prior value, which every font below is built from.
		if (null != fl && fl.getFamily().equals(strings[260])) {
			Install.fontFamily = strings[260];
		}

		// A Nimbus failure is only logged. The UIManager entries below are still applied, over
		// whatever look and feel is in place.
		try {
			final NimbusLookAndFeel mp = new NimbusLookAndFeel();
			UIManager.setLookAndFeel(mp);

			// These entries go into this Nimbus instance's own defaults, so they need the instance
			// installed just above.
			mp.getDefaults().put(strings[221], new Font(Install.fontFamily, Font.BOLD, 12));

			mp.getDefaults().put(strings[219], InstallGUI.baseColor);
			mp.getDefaults().put(strings[234], InstallGUI.accentColor);

			mp.getDefaults().put(strings[256], InstallGUI.accentColor);

			mp.getDefaults().put(strings[225], InstallGUI.accentColor);
			mp.getDefaults().put(strings[288], InstallGUI.accentColor);
			mp.getDefaults().put(strings[243], InstallGUI.accentColor);

			mp.getDefaults().put(strings[214], InstallGUI.accentColor);
			mp.getDefaults().put(strings[281], InstallGUI.accentColor);
			mp.getDefaults().put(strings[244], InstallGUI.accentColor);

		} catch (final Exception e) {
			Install.console.log().println(Messages.getString(strings[280]));
		}

		// UIManager.put values take precedence over look-and-feel defaults, so these apply
		// whichever look and feel was installed. Only components created after this call pick them
		// up.
		UIManager.put(strings[272], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[277], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[253], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[252], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[239], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[245], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[227], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[296], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[238], new Font(Install.fontFamily, Font.PLAIN, 12));
		UIManager.put(strings[268], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[241], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[287], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[233], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[273], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[283], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[284], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[267], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[218], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[275], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[254], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[251], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[222], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[216], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[229], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[231], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[295], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[294], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[235], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[250], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[232], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[276], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[223], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[261], new Font(Install.fontFamily, Font.BOLD, 12));
		UIManager.put(strings[262], new Font(Install.fontFamily, Font.BOLD, 12));

		UIManager.put(strings[226], InstallGUI.accentColor);
		UIManager.put(strings[215], InstallGUI.accentColor);
		UIManager.put(strings[292], InstallGUI.accentColor);
		UIManager.put(strings[279], InstallGUI.accentColor);
		UIManager.put(strings[248], InstallGUI.accentColor);
		UIManager.put(strings[247], InstallGUI.baseColor);
		UIManager.put(strings[258], InstallGUI.baseColor);
		UIManager.put(strings[278], InstallGUI.baseColor);
		UIManager.put(strings[274], InstallGUI.baseColor);
		UIManager.put(strings[290], InstallGUI.baseColor);
		UIManager.put(strings[242], InstallGUI.baseColor);
		UIManager.put(strings[269], InstallGUI.baseColor);
		UIManager.put(strings[236], InstallGUI.baseColor);
		UIManager.put(strings[237], InstallGUI.baseColor);
		UIManager.put(strings[282], InstallGUI.baseColor);
		UIManager.put(strings[230], InstallGUI.baseColor);
		UIManager.put(strings[297], InstallGUI.baseColor);
		UIManager.put(strings[263], InstallGUI.baseColor);
		UIManager.put(strings[220], InstallGUI.baseColor);
		UIManager.put(strings[246], InstallGUI.baseColor);
		UIManager.put(strings[270], InstallGUI.baseColor);
		UIManager.put(strings[289], InstallGUI.baseColor);
		UIManager.put(strings[266], InstallGUI.baseColor);
		UIManager.put(strings[291], InstallGUI.baseColor);
		UIManager.put(strings[228], InstallGUI.baseColor);
		UIManager.put(strings[264], InstallGUI.baseColor);
		UIManager.put(strings[285], InstallGUI.baseColor);
		UIManager.put(strings[249], InstallGUI.baseColor);
		UIManager.put(strings[271], InstallGUI.baseColor);
		UIManager.put(strings[265], InstallGUI.baseColor);
		UIManager.put(strings[259], InstallGUI.baseColor);
		UIManager.put(strings[286], InstallGUI.baseColor);
		UIManager.put(strings[213], InstallGUI.baseColor);
		UIManager.put(strings[240], InstallGUI.baseColor);
		UIManager.put(strings[257], InstallGUI.baseColor);
		UIManager.put(strings[293], InstallGUI.baseColor);
		UIManager.put(strings[255], InstallGUI.baseColor);
		UIManager.put(strings[217], InstallGUI.baseColor);
		UIManager.put(strings[224], InstallGUI.baseColor);

		if (active) {
			CPMessage.counter++;
		}

	}

	/**
	 * Prints the message, with null shown as empty, then a fixed block, and ends the JVM with
	 * status -1 (255 on most shells). It never returns.
	 */
	static void exitWithError(final String msg) {
		// die cleanly
		Install.console.out().println("");

		Install.console.out().println(Messages.getString(strings[648]) + (msg != null ? msg : ""));
		Install.console.out().println(Messages.getString(strings[649]));
		// This entry is printed as stored, without StringDecoder.lookup.
		Install.console.out().println(strings[347]);
		Install.console.out().println(Messages.getString(strings[650]));
		Install.console.out().println(Messages.getString(strings[647]));
		Install.console.out().println(Messages.getString(strings[646]));

		Install.console.out().println("");
		Install.console.out().flush();

		System.exit(-1);
	}

	/**
	 * Same layout and exit status as exitWithError, with a different set of trailing lines.
	 */
	private static void exitWithFailure(final String msg) {
		// die cleanly
		Install.console.out().println("");

		Install.console.out().println(Messages.getString(strings[648]) + (msg != null ? msg : ""));
		Install.console.out().println(Messages.getString(strings[651]));
		Install.console.out().println(strings[347]);
		Install.console.out().println(Messages.getString(strings[654]));
		Install.console.out().println(Messages.getString(strings[652]));
		Install.console.out().println(Messages.getString(strings[653]));

		Install.console.out().println("");
		Install.console.out().flush();

		System.exit(-1);
	}

	/**
	 * Returns logFile as is, null until assigned.
	 */
	public static File getDataDir() {
		return Install.logFile;
	}

	/**
	 * Returns backupFile as is, null until assigned.
	 */
	public static File getTempDir() {
		return Install.backupFile;
	}

	/**
	 * Attempts to get the value from the environment.
	 *
	 * @param name The name of the variable
	 * @param def The default value to return if anything fails
	 */
	private static String getEnvOrDefault(final String name, final String def) {
		// Returns def when the environment is disabled or the variable is unset.
		if (!Install.isEnvironmentEnabled()) {
			return def;
		}

		String ret = System.getenv(name);

		if (null == ret) {
			return def;
		}

		if (!Install.isMultiByte(ret)) {
			return def;
		}

		return ret;
	}

	/**
	 * Tells whether the encoded byte length of the string differs from its
	 * character count.
	 */
	public static boolean isMultiByte(final String str) {
		int byteLen = 0;

		// If the encoding is unsupported, byteLen stays 0, so any non-empty string counts as
		// multi-byte and the empty string does not. A null str throws NullPointerException.
		try {
			byteLen = str.getBytes(strings[558]).length;
		} catch (final UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}

		return byteLen != str.length();
	}

	/**
	 * Only a one-char string is changed, XORed with 0x46. Empty and longer strings come back as
	 * their chars unchanged. ch2 is the same array as ch1, not a copy.
	 */
	private static char[] xorToChars(String encoded) {
		char[] ch1 = encoded.toCharArray();
		char[] ch2 = ch1;

		if (ch1.length < 2) {
			if (ch1.length != 0) {
				ch2[0] = (char) ((ch1[0]) ^ 0x46);
			}
		}

		return ch2;
	}

	/**
	 * Callers must pass a non-empty array: the do-while reads ch[0] before any length check, so an
	 * empty array throws ArrayIndexOutOfBoundsException. The array is overwritten in place, and
	 * the result is interned, so equal results share one instance.
	 */
	private static String decodeString(char[] encoded) {
		int j = 0;
		int n = encoded.length;
		char[] ch = encoded;

		do {
			char c = ch[j];
			char x;

			// Each char is XORed with a key chosen by its index modulo 5; index 7 takes the case 2
			// key, index 4 the default. XOR is its own inverse, so running the same cycle twice
			// restores the input.
			switch (j % 5) {
			default:
				x = (char) 'F';
				break;

			case 0:
				x = (char) 44;
				break;

			case 1:
				x = (char) 84;
				break;

			case 2:
				x = (char) 37;
				break;

			case 3:
				x = (char) 48;
				break;
			}

			ch[j] = (char) (c ^ x);
			j++;
		} while (j < n);

		return new String(ch).intern();
	}

}
