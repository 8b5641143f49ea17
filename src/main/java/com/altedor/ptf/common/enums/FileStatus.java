/*
 * Outcomes for a file, each holding a value identical to its constant name.
 */
package com.altedor.ptf.common.enums;

public enum FileStatus {
	FAILED("FAILED"),
	PASSED("PASSED"),
	REJECTED("REJECTED"),
	MPI("MPI");

	private final String value;

	FileStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}
}
