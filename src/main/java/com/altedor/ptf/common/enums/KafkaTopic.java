/*
 * Maps processing stages to Kafka topic names returned by getValue. Names often differ from the
 * constants, e.g. MF is "MoveFile_T" and PERG is "Process_T", while CLAIMS has no "_T" suffix.
 */
package com.altedor.ptf.common.enums;

public enum KafkaTopic {

	TRANS("Transformer_T"),
	CONS("PatConsolidation_T"),
	PERG("Process_T"),
	CDS("CDS_T"),
	CCM("CCM_T"),
	MU("MU_T"),
	PQRS("PQRS_T"),
	PES("PES_T"),
	MF("MoveFile_T"),
	CM("CM_T"),
	DISCHARGE("DISCHARGE_T"),
	AUDIT("Audit_T"),
	ALTEDOR_AUDIT("Altedor_Audit_T"),
	MONITORING_AUDIT("Monitoring_Audit_T"),
	CM_AUDIT("CM_Audit_T"),
	CM_NOTIFICATIONS("Notifications_T"),
	CLAIMS("CLAIMS"),
	AUTOMATION("Automation_T");

	private final String value;

	KafkaTopic(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}
}
