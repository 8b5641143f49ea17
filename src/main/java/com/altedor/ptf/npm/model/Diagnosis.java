/*
 * Holds one diagnosis entry tied to a claim as a serializable bean, with plain getters and setters
 * and no validation, so every field is whatever the caller last set.
 */
package com.altedor.ptf.npm.model;

import java.io.Serializable;

public class Diagnosis implements Serializable {

	  
	/**
	 * Changing this value makes Diagnosis objects serialized before the change fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1962755355981473804L;
	/**
	 * A primitive long, so an unset claim number reads as 0 rather than null, unlike the String
	 * claim numbers in Prescription and Procedures.
	 */
	private long claimNumber;  
	private String diagnosisCode;  
	private String presentOnAdmissionIndicator;  
	private String codeSystemSystem;  
	private String codeSystemSystemName;  
	private String displayName;
	
	public long getClaimNumber() {
		return claimNumber;
	}
	public void setClaimNumber(long claimNumber) {
		this.claimNumber = claimNumber;
	}
	public String getDiagnosisCode() {
		return diagnosisCode;
	}
	public void setDiagnosisCode(String diagnosisCode) {
		this.diagnosisCode = diagnosisCode;
	}
	public String getPresentOnAdmissionIndicator() {
		return presentOnAdmissionIndicator;
	}
	public void setPresentOnAdmissionIndicator(String presentOnAdmissionIndicator) {
		this.presentOnAdmissionIndicator = presentOnAdmissionIndicator;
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
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
}
