/*
 * Holds one diagnosis of a discharge event as plain bean properties: a resource id, a start date,
 * a coded diagnosis as a CD, and a type code and rank id as text. Setters store what they get and
 * getters return it unchanged, with no checks or defaults, so each field stays null until set.
 */
package com.altedor.ptf.hl7v2.mihin.entity;

import com.altedor.ptf.common.ts.entity.CD;

import java.io.Serializable;
import java.util.Date;

/**
 * One diagnosis of a discharge event, as saved with the patient discharge event.
 */
public class Diagnosis implements Serializable {

	private static final long serialVersionUID = 1L;
	private String resourceId;
	private Date startDate;
	private CD diagnosisCode;
	private String diagnosisTypeCode;
	/**
	 * The rank is text, so comparing two ranks compares strings: "10" sorts before "2".
	 */
	private String diagnosisRankId;

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public CD getDiagnosisCode() {
		return diagnosisCode;
	}

	public void setDiagnosisCode(CD diagnosisCode) {
		this.diagnosisCode = diagnosisCode;
	}

	public String getDiagnosisTypeCode() {
		return diagnosisTypeCode;
	}

	public void setDiagnosisTypeCode(String diagnosisTypeCode) {
		this.diagnosisTypeCode = diagnosisTypeCode;
	}

	public String getDiagnosisRankId() {
		return diagnosisRankId;
	}

	public void setDiagnosisRankId(String diagnosisRankId) {
		this.diagnosisRankId = diagnosisRankId;
	}
}
