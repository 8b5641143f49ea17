/*
 * Exposes process-wide settings as public static fields, each starting from an in-code default
 * that the static block then overrides with the matching app.properties value loaded by
 * ConfigManagerBase, keeping the default when the key is absent or will not parse.
 */
package com.altedor.ptf.common.config;

public class ConfigManager extends ConfigManagerBase {

	public static String DNS_ID = "";
	public static boolean IS_PROD_ENV = true;
	public static int LogLevel = 4;

	// Logging Parameters
	public static int LogMinCounter = 1;
	public static int LogMaxCounter = 99999;
	public static String LogDateFormat = "yyMMddHHmm";
	public static String LogNumberFormat = "00000";
	
	//initialize after fields are declared to avoid illegal forward reference
	  static {
		  DNS_ID = getConfigValue("DNS_ID", DNS_ID);
		  LogLevel = getConfigValue("LogLevel", LogLevel);

		  // Only a case-insensitive "true" yields true; any other value that is present, such as
		  // "yes", yields false rather than the default.
		  IS_PROD_ENV = getConfigValue("IS_PROD_ENV", IS_PROD_ENV);
		  
		  	//load logging parameters
			LogMinCounter = getConfigValue("LogMinCounter", LogMinCounter);
			LogMaxCounter = getConfigValue("LogMaxCounter", LogMaxCounter);
			LogDateFormat = getConfigValue("LogDateFormat", LogDateFormat);
			LogNumberFormat = getConfigValue("LogNumberFormat", LogNumberFormat);
	  }
}
