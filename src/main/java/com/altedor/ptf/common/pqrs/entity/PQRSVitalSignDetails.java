/*
 * Carries one vital sign reading for JAXB field binding. The reading is a LOINC code, a textual
 * value with its unit, and the documented date and time. A negation flag and its coded reason go
 * with it. The accessors do no parsing or checks.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

/**
 * One vital sign reading, keyed by its LOINC code. The value is kept as text; the negation flag
 * reads false when not given.
 */
public class PQRSVitalSignDetails {

	/**
	 * The LOINC code identifies which vital sign this is; it is not validated here.
	 */
	private String loinc;
	/**
	 * Kept as text, so "98.6" and an empty string pass through alike. The unit is a separate
	 * field.
	 */
	private String numericValue;
	private String unit;
	private String documentedDate;
	/**
	 * Nillable, so a null documented time is still written, as xsi:nil.
	 */
	@XmlElement(nillable = true)
	private String documentedTime;
	/**
	 * As a primitive, this field is always marshalled. Output therefore cannot distinguish an
	 * explicit false from a value that was never set.
	 */
	private boolean negatedBoolean;
	/**
	 * The reason and its code system only make sense when negatedBoolean is true, but nothing here
	 * enforces that.
	 */
	private String negatedReason;
	private String negatedReasonCodesystem;

	public String getLoinc() {
		return loinc;
	}

	public void setLoinc(String loinc) {
		this.loinc = loinc;
	}

	public String getNumericValue() {
		return numericValue;
	}

	public void setNumericValue(String numericValue) {
		this.numericValue = numericValue;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDocumentedDate() {
		return documentedDate;
	}

	public void setDocumentedDate(String documentedDate) {
		this.documentedDate = documentedDate;
	}

	public String getDocumentedTime() {
		return documentedTime;
	}

	public void setDocumentedTime(String documentedTime) {
		this.documentedTime = documentedTime;
	}

	public boolean isNegatedBoolean() {
		return negatedBoolean;
	}

	public void setNegatedBoolean(boolean negatedBoolean) {
		this.negatedBoolean = negatedBoolean;
	}

	public String getNegatedReason() {
		return negatedReason;
	}

	public void setNegatedReason(String negatedReason) {
		this.negatedReason = negatedReason;
	}

	public String getNegatedReasonCodesystem() {
		return negatedReasonCodesystem;
	}

	public void setNegatedReasonCodesystem(String negatedReasonCodesystem) {
		this.negatedReasonCodesystem = negatedReasonCodesystem;
	}
}
