/*
 * Holds one lab test result as plain string fields, plus a negation flag with its reason. The
 * strings cover the lab and the test, each with code, code system and description, the reported
 * date and time, a coded result, a numeric result with its unit, a free-text result, and an end
 * date and time. Every accessor stores or returns the value as given, with no parsing or
 * validation. The class can be Java-serialized and cloned, and three fields carry JAXB nillable
 * markings.
 */
package com.altedor.ptf.common.pqrs.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

public class PQRSLabResults implements Serializable, Cloneable {
	/**
	 * Java deserialization compares this value with the reading class's value, and a mismatch
	 * fails with InvalidClassException. Change it only when previously serialized results should
	 * no longer load.
	 */
	private static final long serialVersionUID = 1L;
	
	private String labCode;
	private String labCodesystem;
	private String labDescription;
	private String testCode;
	private String testCodesystem;
	private String testDescription;
	private String reportedDate;
	/**
	 * A null reportedTime, resultCode or resultDescription is written by JAXB as an xsi:nil
	 * element rather than omitted.
	 */
	@XmlElement(nillable = true)
	private String reportedTime;
	@XmlElement(nillable = true)
	private String resultCode;
	private String resultCodesystem;
	@XmlElement(nillable = true)
	private String resultDescription;
	/**
	 * The numeric result is kept as text, so "7.2" and "7.20" stay distinct and callers must parse
	 * it themselves. The unit is a separate string that nothing here ties to the value.
	 */
	private String numericResult;
	private String numericResultUnit;
	private boolean negatedBoolean;
	private String negatedReason;
	private String negatedReasonCodesystem;
	private String stringResult;
	private String endDate;
	private String endTime;


	public String getLabCode() {
		return labCode;
	}

	public void setLabCode(String labCode) {
		this.labCode = labCode;
	}

	public String getLabCodesystem() {
		return labCodesystem;
	}

	public void setLabCodesystem(String labCodesystem) {
		this.labCodesystem = labCodesystem;
	}

	public String getLabDescription() {
		return labDescription;
	}

	public void setLabDescription(String labDescription) {
		this.labDescription = labDescription;
	}

	public String getTestCode() {
		return testCode;
	}

	public void setTestCode(String testCode) {
		this.testCode = testCode;
	}

	public String getTestCodesystem() {
		return testCodesystem;
	}

	public void setTestCodesystem(String testCodesystem) {
		this.testCodesystem = testCodesystem;
	}

	public String getTestDescription() {
		return testDescription;
	}

	public void setTestDescription(String testDescription) {
		this.testDescription = testDescription;
	}

	public String getReportedDate() {
		return reportedDate;
	}

	public void setReportedDate(String reportedDate) {
		this.reportedDate = reportedDate;
	}

	public String getReportedTime() {
		return reportedTime;
	}

	public void setReportedTime(String reportedTime) {
		this.reportedTime = reportedTime;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultCodesystem() {
		return resultCodesystem;
	}

	public void setResultCodesystem(String resultCodesystem) {
		this.resultCodesystem = resultCodesystem;
	}

	public String getResultDescription() {
		return resultDescription;
	}

	public void setResultDescription(String resultDescription) {
		this.resultDescription = resultDescription;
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

	/**
	 * Uses the is prefix for the primitive flag, which is false on a new instance until set.
	 */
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

	public String getStringResult() {
		return stringResult;
	}

	public void setStringResult(String stringResult) {
		this.stringResult = stringResult;
	}

	private String elementId;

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

	/**
	 * Makes a shallow field copy. Since all fields are immutable Strings or a boolean, the copy
	 * can be changed freely without affecting this instance.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
