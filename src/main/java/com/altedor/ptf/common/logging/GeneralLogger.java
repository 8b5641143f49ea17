package com.altedor.ptf.common.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs a message at a numeric level, numbered as syslog severities: 0 to 3 are errors, 4 a warning,
 * 5 and 6 information, 7 and above debug. It must not read ConfigManager, whose loading logs
 * through here.
 */
public class GeneralLogger {

	/**
	 * One logger named for this class, so every level shares its configured threshold.
	 */
	private static final Logger logger = LoggerFactory.getLogger(GeneralLogger.class);

	public static void log(int level, String message) {
		// Negative levels also land here and log as errors.
		if (level <= 3) {
			logger.error(message);
		} else if (level == 4) {
			logger.warn(message);
		} else if (level <= 6) {
			logger.info(message);
		} else {
			logger.debug(message);
		}
	}
}
