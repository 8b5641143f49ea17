/*
 * Holds the process status column labels the status row builder reads; the last label is
 * uppercase, unlike the rest.
 */
package com.altedor.ptf.npm.constants;

public enum ProcessStatusColEnum {

	ID("ID"),
	IS_ARCHIVED("IsArchived"),
	IS_PROCESSED("IsProcessed"),
	DATE_ARCHIVED("DateArchived"),
	DATE_PROCESSED("DateProcessed"),
	LAST_PROCESSED_ROW_ID("LAST_PROCESSED_ROW_ID");
	
	private String value;
	
	private ProcessStatusColEnum(String _value) {
		this.value = _value;
	}
	
	public String getValue() {
		return value;
	}
}
