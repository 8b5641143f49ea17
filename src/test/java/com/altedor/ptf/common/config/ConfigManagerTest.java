package com.altedor.ptf.common.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/**
 * ConfigManager reads ./config/app.properties (the file shipped at the repository root; Maven runs
 * the tests from there). DNS_ID, IS_PROD_ENV and LogLevel differ from the defaults in the class.
 */
class ConfigManagerTest {

	@Test
	void readsValuesFromAppProperties() {
		// These three differ from the class defaults, so they fail when ./config/app.properties is
		// not found from the working directory. The rest would pass either way.
		assertEquals("localhost", ConfigManager.DNS_ID);
		assertFalse(ConfigManager.IS_PROD_ENV);
		assertEquals(6, ConfigManager.LogLevel);
		assertEquals(1, ConfigManager.LogMinCounter);
		assertEquals(99999, ConfigManager.LogMaxCounter);
		assertEquals("yyMMddHHmm", ConfigManager.LogDateFormat);
		// LogNumberFormat pads a counter to five digits, so 42 becomes 00042. LogMaxCounter 99999
		// is the widest value that fits.
		assertEquals("00000", ConfigManager.LogNumberFormat);
	}
}
