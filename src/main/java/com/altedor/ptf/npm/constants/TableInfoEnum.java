/*
 * Pairs each claims table's schema-qualified name with a key column name; the process status
 * lookup uses getTable to build its query.
 */
package com.altedor.ptf.npm.constants;

public enum TableInfoEnum {
	/**
	 * For diagnosis and procedures, the key column is a code column, while the other tables use
	 * ID.
	 */
	DIAGNOSIS("CLAIMS.Diagnosis", "DiagnosisCode"),
	MEDICAL("CLAIMS.Medical", "ID"),
	MEMBER_ELIGIBILITY("CLAIMS.MemberEligibility", "ID"),
	PRESCRIPTION("CLAIMS.Prescription", "ID"),
	PROCEDURES("CLAIMS.Procedures", "ProcedureCode"),
	PROCESS_STATUS("CLAIMS.ClaimProcessStatus", "ID");
	
	private String table;
	private String primaryKeyColumn;
	
	private TableInfoEnum(String _table, String _primaryKeyColumn) {
		this.table = _table;
		this.primaryKeyColumn = _primaryKeyColumn;
	}
	
	public String getTable() {
		return this.table;
	}

	public String getPrimaryKeyColumn() {
		return primaryKeyColumn;
	}
}
