/*
 * Carries one procedure intolerance as plain strings that JAXB binds by field. The accessors only
 * read and write fields, with no checks or conversion. The procedure, the ordinality and the
 * reaction are each kept as a code, a code system and a description. The performed and end moments
 * are each split into a date and a time.
 */
package com.altedor.ptf.common.pqrs.entity;

import java.util.List;
import javax.xml.bind.annotation.XmlElement;

/**
 * One procedure intolerance with its reaction and nested intolerances.
 */
public class PQRSProcedureIntolerance {

	/**
	 * Because this field is nillable, a null procedure code is still written as an empty element
	 * marked xsi:nil. Unannotated fields such as procedureCodesystem are simply left out when
	 * null.
	 */
	@XmlElement(nillable = true)
	private String procedureCode;
	private String procedureCodesystem;
	/**
	 * Nillable like procedureCode, so a missing description still appears as a nil element instead
	 * of vanishing from the output.
	 */
	@XmlElement(nillable = true)
	private String procedureDescription;
	/**
	 * The ordinality is a coded triple: code, code system and description, all free text that
	 * nothing here checks against each other.
	 */
	private String ordinality;
	private String ordinalityCodesystem;
	private String ordinalityDescription;
	/**
	 * The reaction is a coded triple like the procedure and the ordinality, kept as independent
	 * strings.
	 */
	private String reactionCode;
	private String reactionCodesystem;
	private String reactionDescription;
	/**
	 * With field binding, each list item becomes one repeated element named after this field. A
	 * null list writes no element.
	 */
	private List<PQRSIntolerance> intolerance;
	/**
	 * Dates and times are separate unparsed strings, so any format agreement lies with whoever
	 * fills them.
	 */
	private String performedDate;
	/**
	 * Only the performed time is nillable; endTime is omitted when null instead of written as nil.
	 */
	@XmlElement(nillable = true)
	private String performedTime;
	private String endDate;
	private String endTime;

	public String getProcedureCode() {
		return procedureCode;
	}

	public void setProcedureCode(String procedureCode) {
		this.procedureCode = procedureCode;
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

	public String getReactionCode() {
		return reactionCode;
	}

	public void setReactionCode(String reactionCode) {
		this.reactionCode = reactionCode;
	}

	public String getReactionCodesystem() {
		return reactionCodesystem;
	}

	public void setReactionCodesystem(String reactionCodesystem) {
		this.reactionCodesystem = reactionCodesystem;
	}

	public String getReactionDescription() {
		return reactionDescription;
	}

	public void setReactionDescription(String reactionDescription) {
		this.reactionDescription = reactionDescription;
	}

	public List<PQRSIntolerance> getIntolerance() {
		return intolerance;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list are seen by this object.
	 */
	public void setIntolerance(List<PQRSIntolerance> intolerance) {
		this.intolerance = intolerance;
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
}
