/*
 * Names failed services; the single constant's value equals its name.
 */
package com.altedor.ptf.common.enums;

public enum FailedService {
	CM_SHELL_PATIENT("CM_SHELL_PATIENT");
	
	private final String value;

	FailedService(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}
}
