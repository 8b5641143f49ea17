/*
 * Maps each diagnosis field to the column label that the row reader passes to the result set, so
 * each label must match a returned column exactly.
 */
package com.altedor.ptf.npm.constants;

public enum DiagnosisColEnum {

	CLAIM_NUMBER("ClaimNumber"),
	DIAGNOSIS_CODE("DiagnosisCode"),
	PRESENT_ON_ADMISSION_INDICATOR("PresentOnAdmissionIndicator"),
	CODESYSTEM_SYSTEM("CodeSystem_System"),
	CODESYSTEM_SYSTEMNAME("CodeSystem_SystemName"),
	DIAGNOSIS_NAME("DiagnosisName");
	
	private String value;
	
	private DiagnosisColEnum(String _value) {
		this.value = _value;
	}
	
	public String getValue() {
		return value;
	}
	
}
