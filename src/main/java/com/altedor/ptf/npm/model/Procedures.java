/*
 * Holds one procedure code for a claim, with its code system identifier and name, as a
 * serializable bean with plain accessors.
 */
package com.altedor.ptf.npm.model;

import java.io.Serializable;

public class Procedures implements Serializable {

	private static final long serialVersionUID = 7749874276738719961L;
	/**
	 * Stored as a String, unlike the long claim number in Diagnosis and Medical, so matching
	 * claims across these types needs a conversion.
	 */
	private String claimNumber;  
	private String procedureCode;  
	private String codeSystemSystem;  
	private String codeSystemSystemName;
	public String getClaimNumber() {
		return claimNumber;
	}
	public void setClaimNumber(String claimNumber) {
		this.claimNumber = claimNumber;
	}
	public String getProcedureCode() {
		return procedureCode;
	}
	public void setProcedureCode(String procedureCode) {
		this.procedureCode = procedureCode;
	}
	public String getCodeSystemSystem() {
		return codeSystemSystem;
	}
	public void setCodeSystemSystem(String codeSystemSystem) {
		this.codeSystemSystem = codeSystemSystem;
	}
	public String getCodeSystemSystemName() {
		return codeSystemSystemName;
	}
	public void setCodeSystemSystemName(String codeSystemSystemName) {
		this.codeSystemSystemName = codeSystemSystemName;
	}

}
