/*
 * Holds one performed procedure: code, code system and description, performed date and time, end
 * date and time, a negation flag with reason and reason code system, and ordinality with code
 * system and description. Accessors store and return values as given, without checks. clone gives
 * a copy that is independent of the source, and three fields carry JAXB nillable markings.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

public class PQRSProcedurePerformed implements Cloneable {

	private String elementId;
	/**
	 * A null procedureCode, procedureDescription or performedTime is written by JAXB as an xsi:nil
	 * element rather than omitted.
	 */
	@XmlElement(nillable = true)
	private String procedureCode;
	private String procedureCodesystem;
	@XmlElement(nillable = true)
	private String procedureDescription;
	/**
	 * Start and end are separate date and time strings. Nothing here checks their format or that
	 * the end comes after the performed point.
	 */
	private String performedDate;
	@XmlElement(nillable = true)
	private String performedTime;
	private String endDate;
	private String endTime;
	/**
	 * Defaults to false on a new instance. Setting it back to false leaves any stored
	 * negatedReason and reason code system in place.
	 */
	private boolean negatedBoolean;
	private String negatedReason;
	private String negatedReasonCodesystem;
	private String ordinality;
	private String ordinalityCodesystem;
	private String ordinalityDescription;

	public String getProcedureCode() {
		return procedureCode;
	}

	public void setProcedureCode(String procedureCode) {
		this.procedureCode = procedureCode;
	}

	public String getPerformedDate() {
		return performedDate;
	}

	public void setPerformedDate(String performedDate) {
		this.performedDate = performedDate;
	}

	public String getPerformedTime() {
		return performedTime;
	}

	public void setPerformedTime(String performedTime) {
		this.performedTime = performedTime;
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

	public boolean getNegatedBoolean() {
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

	public String getProcedureCodesystem() {
		return procedureCodesystem;
	}

	public void setProcedureCodesystem(String procedureCodesystem) {
		this.procedureCodesystem = procedureCodesystem;
	}

	public String getProcedureDescription() {
		return procedureDescription;
	}

	public void setProcedureDescription(String procedureDescription) {
		this.procedureDescription = procedureDescription;
	}

	public String getNegatedReasonCodesystem() {
		return negatedReasonCodesystem;
	}

	public void setNegatedReasonCodesystem(String negatedReasonCodesystem) {
		this.negatedReasonCodesystem = negatedReasonCodesystem;
	}

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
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

	/**
	 * Object.clone copies each field. With only Strings and a boolean, changes to the copy never
	 * reach this instance.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
