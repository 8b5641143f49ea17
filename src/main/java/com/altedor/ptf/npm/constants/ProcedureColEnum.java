/*
 * Holds the four column labels the procedure row builder reads from each returned row.
 */
package com.altedor.ptf.npm.constants;

public enum ProcedureColEnum {

	CLAIM_NUMBER("ClaimNumber"),
	PROCEDURE_CODE("ProcedureCode"),
	CODESYSTEM_SYSTEM("CodeSystem_System"),
	CODESYSTEM_SYSTEMNAME("CodeSystem_SystemName");

	private String value;
	
	private ProcedureColEnum(String _value) {
		this.value = _value;
	}
	
	public String getValue() {
		return value;
	}
}
