/*
 * Holds one assessment and its outcome. The assessed item is a code, code system and description,
 * stored with when the assessment was done and when it ended, plus an optional negation with a
 * coded reason. The result can be recorded three ways: a numeric value with a unit, a coded result
 * with code system and description, or free text, and nothing here enforces which one is set.
 * Every value except the negation flag is a string stored as given.
 */
package com.altedor.ptf.common.pqrs.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

public class PQRSAssessment implements Serializable {

	/**
	 * A fixed serialVersionUID lets Java serialisation read streams across recompiles with
	 * compatible fields; a stream written with a different value is rejected on read.
	 */
	private static final long serialVersionUID = 1L;

	private String elementId;
	/**
	 * nillable=true makes JAXB write a null as an xsi:nil element instead of dropping it;
	 * assessmentDescription and assessmentTime are marked the same way.
	 */
	@XmlElement(nillable=true)
	private String assessmentCode;
	private String assessmentCodesystem;
	@XmlElement(nillable=true)
	private String assessmentDescription;

	private String assessmentDate;
	@XmlElement(nillable=true)
	private String assessmentTime;
	/**
	 * This is kept as a String, so the number is never parsed here, and its unit travels
	 * separately in numericResultUnit.
	 */
	private String numericResult;
	private String numericResultUnit;
	private String result;
	private String resultCodesystem;
	private String resultDescription;
	private String stringResult;
	/**
	 * A primitive, so it starts false and cannot be null, unlike the string fields. Its accessor
	 * uses the boolean is-prefix, which gives the property the name negatedBoolean.
	 */
	private boolean negatedBoolean;
	/**
	 * The reason for negation carries a code and a code system but has no description field.
	 */
	private String negatedReason;
	private String negatedReasonCodesystem;
	private String documentation;
	private String endDate;
	private String endTime;

	public String getAssessmentCode() {
		return assessmentCode;
	}
	public void setAssessmentCode(String assessmentCode) {
		this.assessmentCode = assessmentCode;
	}
	public String getAssessmentCodesystem() {
		return assessmentCodesystem;
	}
	public void setAssessmentCodesystem(String assessmentCodesystem) {
		this.assessmentCodesystem = assessmentCodesystem;
	}

	public String getAssessmentDescription() {
		return assessmentDescription;
	}
	public void setAssessmentDescription(String assessmentDescription) {
		this.assessmentDescription = assessmentDescription;
	}
	public String getAssessmentDate() {
		return assessmentDate;
	}
	public void setAssessmentDate(String assessmentDate) {
		this.assessmentDate = assessmentDate;
	}
	public String getAssessmentTime() {
		return assessmentTime;
	}
	public void setAssessmentTime(String assessmentTime) {
		this.assessmentTime = assessmentTime;
	}
	public String getNumericResult() {
		return numericResult;
	}
	public void setNumericResult(String numericResult) {
		this.numericResult = numericResult;
	}
	public String getNumericResultUnit() {
		return numericResultUnit;
	}
	public void setNumericResultUnit(String numericResultUnit) {
		this.numericResultUnit = numericResultUnit;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getResultCodesystem() {
		return resultCodesystem;
	}
	public void setResultCodesystem(String resultCodesystem) {
		this.resultCodesystem = resultCodesystem;
	}

	public boolean isNegatedBoolean() {
		return negatedBoolean;
	}

	public String getResultDescription() {
		return resultDescription;
	}
	public void setResultDescription(String resultDescription) {
		this.resultDescription = resultDescription;
	}
	public String getStringResult() {
		return stringResult;
	}
	public void setStringResult(String stringResult) {
		this.stringResult = stringResult;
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
	public String getDocumentation() {
		return documentation;
	}
	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}
	public String getElementId() {
		return elementId;
	}
	public void setElementId(String elementId) {
		this.elementId = elementId;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
