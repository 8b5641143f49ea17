/*
 * Log states with string values, all equal to the constant name except PROC_FAIL, whose value is
 * "PROCESS_FAIL".
 */
package com.altedor.ptf.common.enums;

public enum LogState {

	INIT("INIT"),
	PRODUCED("PRODUCED"),
	CONSUMED("CONSUMED"),
	PROC_FAIL("PROCESS_FAIL"),
	CONFIG_FAIL("CONFIG_FAIL"),
	SYSTEM_FAIL("SYSTEM_FAIL"),
	RETRY("RETRY");

	private final String value;

	LogState(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

}
