package com.raltetor.install.toolkit.customdialogs;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Timer;

public class Dispatcher {

	private static final Pattern singleQuotesStripperPattern;

	private static final File dismissSemaphoreFile;

	private static final String[] strings;

	private static final String[] timerStrings = { decode("", 35, 116, 88, 111, 125),
			decode("", 35, 116, 88, 111, 125) };

	static {
		String[] encoded = {
				"", "", "", "", "", "", "",
				"", "", "", "", "", "", "",
				"", "", "", "", "", "", "",
				"", "", "", "", "", "", "",
				"", "", "", "", "", "", "",
				"", "", "", "", "", "", "",
				"", "", "", "", "", "", "",
				"", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; ++i) {
			strings[i] = decode(encoded[i], 92, 84, 84, 1, 5);
		}
		singleQuotesStripperPattern = Pattern.compile(decode("", 92, 84, 84, 1, 5));
		String string_44_ = System.getenv(strings[55]);
		dismissSemaphoreFile = new File(((null == string_44_) ? strings[51] : strings[53]
				+ System.getenv(strings[54]) + strings[52]));
	}

	/*
	 * Decodes an obfuscated string literal by xor-ing each character with a
	 * repeating five value mask.
	 */
	private static String decode(String encoded, int k0, int k1, int k2, int k3, int k4) {
		char[] cs = encoded.toCharArray();
		for (int i = 0; i < cs.length; ++i) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = k0;
				break;
			case 1:
				mask = k1;
				break;
			case 2:
				mask = k2;
				break;
			case 3:
				mask = k3;
				break;
			default:
				mask = k4;
				break;
			}
			cs[i] = (char) (cs[i] ^ mask);
		}
		return new String(cs).intern();
	}

	private Dispatcher() {
	}

	public static void main(String[] args) {

		DirectorHelper.init(false);

		// Adjust the ControlPanel's locale from the environment before it is
		// initialized.

		String vmProperty = System.getProperty(strings[49]);
		if (vmProperty.indexOf(strings[50]) > -1) {
			String envValue = System.getenv(strings[48]);
			if (null != envValue) {
				String[] items = envValue.split("");
				if (items.length >= 2) {
					Install.locale = new Locale(items[0], items[1]);
				}
			}
		}

		try {
			processArgs(args);
			dispatch(args);
		} catch (Throwable e) {
			ErrorLogger.handleError(e);
		} finally {
			System.exit(0);
		}
	}

	public static void processArgs(String[] args) {

		for (int i = 0; i < args.length; ++i) {
			Matcher m = singleQuotesStripperPattern.matcher(args[i]);
			if (m.matches()) {
				args[i] = m.replaceFirst(strings[0]);
			}
		}
	}

	private static void dispatch(String[] args) {

		try {

			if (args.length < 2) {
				ErrorLogger.RichUIError.throwError(strings[41], Messages.getString(strings[36]));
			}

			stripQuotes(args);

			BoundProperties.boundProperties.readPropertiesFile();

			String key = args[1];

			if (key.equalsIgnoreCase(strings[24])) {
				int specifier_start = 2;
				int specifier = getSpecifier(args);
				if (0 != specifier) {
					specifier_start++;
				}
				BoundProperties.boundProperties.setProperties(getArgsHashMap(specifier_start, args), specifier);
			} else if (key.equalsIgnoreCase(strings[39])) {
				DirectorHelper.clearProperties();
			} else if (key.equalsIgnoreCase(strings[17])) {
				int specifier_start = 2;
				int specifier = getSpecifier(args);
				if (0 != specifier) {
					specifier_start++;
				}
				BoundProperties.boundProperties.unsetProperties(getArgsStrings(specifier_start, args), specifier);
			} else if (key.equalsIgnoreCase(strings[44])) {
				BoundProperties.boundProperties.setProperty(strings[31], getCommaList(DirectorHelper.getPropertyNames()));
			} else if (key.equalsIgnoreCase(strings[29])) {
				BoundProperties.boundProperties.setProperty(strings[14], getCommaList(DirectorHelper.getUniquePropertyNames()));
			} else if (key.equalsIgnoreCase(strings[34])) {
				BoundProperties.boundProperties.setProperty(strings[37], DirectorHelper.getProperty(args[2]));
			} else if (key.equalsIgnoreCase(strings[25])) {
				if (dismissSemaphoreFile.exists()) {
					dismissSemaphoreFile.delete();
				}
				// Poll once per second for the dismiss semaphore file.
				Timer timer = new Timer(1 * 1000, new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						if (dismissSemaphoreFile.exists()) {
							try {
								dismissSemaphoreFile.delete();
								DirectorHelper.dismiss();
							} catch (Exception x) {
								ErrorLogger.RichUIError.throwError(timerStrings[0], Messages.getString(timerStrings[1]), x);
							}
						}
					}
				});
				timer.start();
				BoundProperties.boundProperties.setProperties(getArgsHashMap(5, args), 1);
				int dialogResult = DirectorHelper.showDialog(args[4]);
				String s = (RichUIDialog.isStringButtonIDsUsed() ? DirectorHelper.getButtonName(dialogResult)
						: Integer.toString(dialogResult));
				BoundProperties.boundProperties.setProperty(strings[21], s);
			} else if (key.equalsIgnoreCase(strings[11])) {
				System.out.println(BoundProperties.boundProperties.lookupProperty(strings[10]));
			} else if (key.equalsIgnoreCase(strings[26])) {
				BoundProperties.boundProperties.setProperty(strings[16], BoundProperties.boundProperties.lookupProperty(strings[22]));
			} else if (key.equalsIgnoreCase(strings[40])) {
				String sequence = "";
				Field[] fields = DirectorHelper.class.getFields();
				for (int idx = 0; idx < fields.length; ++idx) {
					try {
						int modifiers = fields[idx].getModifiers();
						if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)
								&& fields[idx].getName().startsWith(strings[42])) {
							String value = (String) fields[idx].get(DirectorHelper.class); // static
							if (value.equals(strings[38])) {
								continue;
							} else if (value.equals(strings[12])) {
								continue;
							} else if (value.equals(strings[27])) {
								continue;
							} else if (value.equals(strings[18])) {
								continue;
							} else if (value.equals(strings[30])) {
								continue;
							} else if (value.equals(strings[9])) {
								continue;
							} else if (value.equals(strings[35])) {
								continue;
							}
							if (!sequence.isEmpty()) {
								sequence += "";
							}
							sequence += value;
						}
					} catch (Exception x) {
						/*
						 * Any error here is because the value of a field cannot
						 * be returned for one reason or another. This is ok due
						 * to the fact that the field will not be included in
						 * the returned sequence.
						 */
					}
				}
				String trailing = BoundProperties.boundProperties.lookupProperty(strings[20]);
				if (!trailing.isEmpty()) {
					trailing = "" + trailing;
				}
				sequence += trailing;
				BoundProperties.boundProperties.setProperty(strings[28], sequence);
			} else if (key.equalsIgnoreCase(strings[33])) {
				try {
					dismissSemaphoreFile.createNewFile();
				} catch (IOException x) {
					ErrorLogger.RichUIError.throwError(strings[13], Messages.getString(strings[23]), x);
				}
			} else {
				if (strings[32].startsWith(key)) {
					System.out.println(Messages.getString(strings[45]) + strings[19]);
				} else {
					ErrorLogger.RichUIError.throwError(strings[15], Messages.getString(strings[43]) + strings[8] + key + "");
				}
			}

			BoundProperties.boundProperties.savePropertiesFile();

		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	private static String getCommaList(String names[]) {
		String value = "";
		if (names != null) {
			for (int i = 0; i < names.length; ++i) {
				value += ((i > 0) ? "" : "") + names[i];
			}
		}
		return value;
	}

	private static String[] getArgsStrings(int start, String[] args) {
		String[] returnStrings = new String[args.length - start];
		for (int idx = 0; idx < returnStrings.length; ++idx) {
			returnStrings[idx] = args[start + idx];
		}
		return returnStrings;
	}

	private static int getSpecifier(String[] args) {
		int result = 0;
		String s = getSwitch(args);
		if (s != null) {
			if (s.equalsIgnoreCase(strings[1])) {
				result = 1;
			} else if (s.equalsIgnoreCase(strings[5])) {
				result = 2;
			} else if (s.equalsIgnoreCase(strings[2])) {
				result = 3;
			} else if (s.equalsIgnoreCase(strings[3])) {
				result = 4;
			} else {
				ErrorLogger.RichUIError.throwError(strings[7], strings[6] + s + strings[4]);
			}
		}
		return result;
	}

	private static String getSwitch(String[] args) {
		String result = null;
		String temp = args[2];
		if (temp.startsWith("")) {
			result = temp;
		}
		return result;
	}

	private static HashMap getArgsHashMap(int specifier_start, String[] args) {
		HashMap keyValues = new HashMap();
		for (int i = specifier_start; i < args.length; ++i) {
			String s = args[i];
			int idx = s.indexOf('=');
			if (idx < 1) {
				ErrorLogger.RichUIError.throwError(strings[46], Messages.getString(strings[47]) + s);
				continue;
			}
			keyValues.put(s.substring(0, idx).trim(), (s.length() - idx - 1 > 0) ? s.substring(idx + 1) : "");
		}
		return keyValues;
	}

	private static void stripQuotes(String[] args) {
		for (int i = 0; i < args.length; i++) {
			String s = args[i].trim();
			if ((s.startsWith("") && s.endsWith("")) || (s.startsWith("") && s.endsWith(""))) {
				s = s.substring(1, s.length() - 1).trim();
			}
			args[i] = s;
		}
	}

	/*
	 * Rethrows any throwable without having to declare it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
