/*
 * Holds one problem entry as plain fields. These are code, code system and description, priority,
 * status, ordinality and severity (each with code system and description), start and end date and
 * time, and an active flag. Accessors store and return values unchanged with no checks. clone
 * yields a copy that can be altered without touching the source, and three fields carry JAXB
 * nillable markings.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

public class PQRSProblem implements Cloneable {

	private String elementId;
	/**
	 * JAXB writes a null problemCode, problemDescription or problemTime as an element marked
	 * xsi:nil instead of omitting it.
	 */
	@XmlElement(nillable = true)
	private String problemCode;
	private String problemCodesystem;
	@XmlElement(nillable = true)
	private String problemDescription;
	private String problemPriority;
	private String problemStatus;
	/**
	 * A Boolean wrapper rather than a primitive, so it has three states: null when never set, true
	 * or false. It is stored apart from problemStatus, and neither setter updates the other.
	 */
	private Boolean problemStatusIsActiveBoolean;
	private String ordinality;
	private String ordinalityCodesystem;
	private String ordinalityDescription;
	/**
	 * Start and end points are split into separate date and time strings. Nothing here checks
	 * their format or that the end follows the start.
	 */
	private String problemDate;
	@XmlElement(nillable = true)
	private String problemTime;
	private String endDate;
	private String endTime;
	private String severity;
	private String severityCodesystem;
	private String severityDescription;

	public String getProblemCode() {
		return problemCode;
	}

	public void setProblemCode(String problemCode) {
		this.problemCode = problemCode;
	}

	public String getProblemStatus() {
		return problemStatus;
	}

	public void setProblemStatus(String problemStatus) {
		this.problemStatus = problemStatus;
	}

	public String getProblemDate() {
		return problemDate;
	}

	public void setProblemDate(String problemDate) {
		this.problemDate = problemDate;
	}

	public String getProblemTime() {
		return problemTime;
	}

	public void setProblemTime(String problemTime) {
		this.problemTime = problemTime;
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
	 * May return null. Unboxing that result into a boolean throws NullPointerException, so callers
	 * should test for null first.
	 */
	public Boolean getProblemStatusIsActiveBoolean() {
		return problemStatusIsActiveBoolean;
	}

	public void setProblemStatusIsActiveBoolean(Boolean problemStatusIsActiveBoolean) {
		this.problemStatusIsActiveBoolean = problemStatusIsActiveBoolean;
	}

	public String getProblemCodesystem() {
		return problemCodesystem;
	}

	public void setProblemCodesystem(String problemCodesystem) {
		this.problemCodesystem = problemCodesystem;
	}

	public String getProblemDescription() {
		return problemDescription;
	}

	public void setProblemDescription(String problemDescription) {
		this.problemDescription = problemDescription;
	}

	public String getProblemPriority() {
		return problemPriority;
	}

	public void setProblemPriority(String problemPriority) {
		this.problemPriority = problemPriority;
	}

	public String getOrdinality() {
		return ordinality;
	}

	public void setOrdinality(String ordinality) {
		this.ordinality = ordinality;
	}

	public String getOrdinalityCodesystem() {
		return ordinalityCodesystem;
	}

	public void setOrdinalityCodesystem(String ordinalityCodesystem) {
		this.ordinalityCodesystem = ordinalityCodesystem;
	}

	public String getOrdinalityDescription() {
		return ordinalityDescription;
	}

	public void setOrdinalityDescription(String ordinalityDescription) {
		this.ordinalityDescription = ordinalityDescription;
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public String getSeverityCodesystem() {
		return severityCodesystem;
	}

	public void setSeverityCodesystem(String severityCodesystem) {
		this.severityCodesystem = severityCodesystem;
	}

	public String getSeverityDescription() {
		return severityDescription;
	}

	public void setSeverityDescription(String severityDescription) {
		this.severityDescription = severityDescription;
	}

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	/**
	 * Object.clone copies each field. The Strings and the Boolean are immutable, so a setter on
	 * the copy leaves this instance unchanged.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
