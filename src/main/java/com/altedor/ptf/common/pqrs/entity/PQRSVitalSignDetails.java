package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

/**
 * One vital sign reading, keyed by its LOINC code. The value is kept as text; the negation flag
 * reads false when not given.
 */
public class PQRSVitalSignDetails {

	private String loinc;
	private String numericValue;
	private String unit;
	private String documentedDate;
	@XmlElement(nillable = true)
	private String documentedTime;
	private boolean negatedBoolean;
	private String negatedReason;
	private String negatedReasonCodesystem;

	public String getLoinc() {
		return loinc;
	}

	public String getNumericValue() {
		return numericValue;
	}

	public String getUnit() {
		return unit;
	}

	public String getDocumentedDate() {
		return documentedDate;
	}

	public String getDocumentedTime() {
		return documentedTime;
	}

	public boolean isNegatedBoolean() {
		return negatedBoolean;
	}

	public String getNegatedReason() {
		return negatedReason;
	}

	public String getNegatedReasonCodesystem() {
		return negatedReasonCodesystem;
	}
}
