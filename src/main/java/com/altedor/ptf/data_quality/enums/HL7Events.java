/*
 * Names HL7 segment identifiers, and each constant's string value is its own name.
 */
package com.altedor.ptf.data_quality.enums;

public enum HL7Events {

	PV1("PV1"),

	DG1("DG1"),

	DRG("DRG"),

	AL1("AL1"),

	PR1("PR1"),

	OBX("OBX"),
	
	IN1("IN1");


	private final String value;

	private HL7Events(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Scans constants in declaration order and ignores case, so "obx" gives OBX; unknown or null
	 * input returns null.
	 */
	public static HL7Events getEnumByName(String value) {
		for (HL7Events cxEnum : HL7Events.values()) {
			if (cxEnum.value.equalsIgnoreCase(value)) {
				return cxEnum;
			}
		}
		return null;
	}

}
