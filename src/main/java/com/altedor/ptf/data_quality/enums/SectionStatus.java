/*
 * Lists the four statuses a section row can carry, and each string value is spelled the same as
 * its constant name.
 */
package com.altedor.ptf.data_quality.enums;

public enum SectionStatus {

	COMPLETE("COMPLETE"), INCOMPLETE("INCOMPLETE"), DISCARDED("DISCARDED"), EXCEPTION("EXCEPTION");
	
	private final String value;
	
	private SectionStatus(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
}
