/*
 * Consumer kinds with string values, mostly equal to the constant name. TRANS and CONS carry the
 * spelled-out values "TRANSFORMER" and "CONSOLIDATION".
 */
package com.altedor.ptf.common.enums;

public enum ConsumerType {

	POST_OFFICE("POST_OFFICE"),
	TRANS("TRANSFORMER"),
	CONS("CONSOLIDATION"),
	PERG("PERG"),
	CDS("CDS"),
	PQRS("PQRS"),
	PES("PES"),
	MF("MF"),
	CM("CM"),
	DISCHARGE("DISCHARGE"),
	AUDIT("AUDIT"),
	MONITORING_AUDIT("MONITORING_AUDIT"),
	CM_AUDIT("CM_AUDIT"),
	AUTOMATION("AUTOMATION"),
	CM_NOTIFICATIONS("CM_NOTIFICATIONS"),
	ACO("ACO"),
	CLAIMS("CLAIMS");

	private final String value;

	ConsumerType(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}
}
