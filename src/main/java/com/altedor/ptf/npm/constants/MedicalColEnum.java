/*
 * Holds the column labels the medical row builder reads by name; getValue returns the label that
 * the row set lookup uses.
 */
package com.altedor.ptf.npm.constants;

public enum MedicalColEnum {

	CLAIM_NUMBER("ClaimNumber"),
	MEMBER_ID("MemberID"),
	DATE_OF_SERVICE_START("DateOfServiceStart"),
	DATE_OF_SERVICE_END("DateOfServiceEnd"),
	DRG_CODE("DRGCode"),
	PROCEDURE_CODE("ProcedureCode"),
	LOINC_CODE("LOINC_Code"),
	LAB_RESULT_VALUE("LabResultValue"),
	LAB_RESULT_UNITS("LabResultUnits"),
	LAB_RESULT_TEXT("LabResultText"),
	LAB_RESULT_TYPE("LabResultType"),
	LAB_RESULT_CODE("LabResultCode"),
	PRINCIPAL_DIAGNOSIS("PrincipalDiagnosis"),
	ADMITTING_DIAGNOSIS("AdmittingDiagnosis"),
	ATTENDING_PROVIDER_NPI("AttendingProviderNPI"),
	/**
	 * This label is all lowercase, unlike the others, and is passed to the row set exactly as
	 * written.
	 */
	ENTERPRISE_ID("enterpriseid"),
	PROCEDURE_NAME("ProcedureName"),
	LAB_TEST_NAME("LabTestName");

	private String value;
	
	private MedicalColEnum(String _value) {
		this.value = _value;
	}
	
	public String getValue() {
		return value;
	}
}
