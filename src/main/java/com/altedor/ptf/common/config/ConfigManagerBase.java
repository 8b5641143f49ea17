/*
 * Loads app.properties from D1Constants.pathToConfig once, during class initialization, and offers
 * typed package-private lookups over it. Each lookup falls back to the caller's default when the
 * file failed to load, when the key is missing, or when the value does not parse.
 */
package com.altedor.ptf.common.config;

import com.altedor.ptf.common.logging.GeneralLogger;
import com.altedor.ptf.common.utils.D1Constants;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class ConfigManagerBase {

	private static Properties props = null;

	static {
		if (props == null) {
			props = new Properties();
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(D1Constants.pathToConfig + "app.properties");
				props.load(fis);
			}
			catch (FileNotFoundException ex) {
				GeneralLogger.log(4, "app.properties file not found");
				// Leaving props null on failure makes every later getProperty call throw, and each
				// getConfigValue catches that and returns its default.
				props = null;
			}
			catch (IOException ex) {
				GeneralLogger.log(4, "unable to read app.properties file");
				props = null;
			}
			finally {
				try {
					if (fis != null) {
						// The stream is closed whether loading succeeded or not; a failure on
						// close is ignored.
						fis.close();
						fis = null;
					}
				}
				catch (Exception ex) {}
			}
		}
	}

	static String getConfigValue(String key, String defValue) {
		String value;

		try {
			value = props.getProperty(key, defValue);
		}
		catch (Exception ex) {
			value = defValue;
		}

		return value;
	}

	static int getConfigValue(String key, int defValue) {
		int value;

		try {
			// The default is passed down as text so a missing key parses back to itself; a value
			// such as "abc" throws NumberFormatException and the int default is returned.
			value = Integer.parseInt(getConfigValue(key, String.valueOf(defValue)));
		}
		catch (Exception ex) {
			value = defValue;
		}

		return value;
	}

	static long getConfigValue(String key, long defValue) {
		long value;

		try {
			value = Long.parseLong(getConfigValue(key, String.valueOf(defValue)));
		}
		catch (Exception ex) {
			value = defValue;
		}

		return value;
	}

	static boolean getConfigValue(String key, boolean defValue) {
		boolean value;

		try {
			// A present value of "TRUE" gives true, but "1" gives false, not the default, because
			// string2Boolean treats every non-"true" text as false.
			value = string2Boolean(getConfigValue(key, boolean2String(defValue)));
		}
		catch (Exception ex) {
			value = defValue;
		}

		return value;
	}

	static String boolean2String(boolean b) {
		if (b) {
			return "true";
		}
		else {
			return "false";
		}
	}

	static boolean string2Boolean(String s) {
		if (s.toLowerCase().equals("true")) {
			return true;
		}
		else {
			return false;
		}
	}
}
