/*
 * Contract for components that take a configuration dictionary and answer property lookups by key.
 */
package com.altedor.ptf.common.config;

import java.util.Dictionary;

public interface ConfigUtil {
	
	public void setConfig(Dictionary config);

	public String getPropertyValue(String key);
}
