/*
 * Holds one intolerance record as text: a coded intolerance with its code system and description,
 * start and end date and time, and an ordinality code with its own code system and description.
 * JAXB maps the fields to XML, and only the three fields marked nillable write a null as an
 * xsi:nil element.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

/**
 * One intolerance nested in a procedure intolerance.
 */
public class PQRSIntolerance {

	/**
	 * The code, description and start time are nillable, so when null they appear as nil elements.
	 * The unmarked fields are simply left out when null.
	 */
	@XmlElement(nillable = true)
	private String intoleranceCode;
	private String intoleranceCodesystem;
	@XmlElement(nillable = true)
	private String intoleranceDescription;
	/**
	 * The start date is not nillable but the start time is. With both null, only a nil start time
	 * element is written.
	 */
	private String startDate;
	@XmlElement(nillable = true)
	private String startTime;
	/**
	 * End date and time carry no nillable mark, and nothing checks them against the start values.
	 */
	private String endDate;
	private String endTime;
	/**
	 * Ordinality is a code paired with its own code system and description, all stored as given.
	 */
	private String ordinality;
	private String ordinalityCodesystem;
	private String ordinalityDescription;

	public String getIntoleranceCode() {
		return intoleranceCode;
	}

	public void setIntoleranceCode(String intoleranceCode) {
		this.intoleranceCode = intoleranceCode;
	}

	public String getIntoleranceCodesystem() {
		return intoleranceCodesystem;
	}

	public void setIntoleranceCodesystem(String intoleranceCodesystem) {
		this.intoleranceCodesystem = intoleranceCodesystem;
	}

	public String getIntoleranceDescription() {
		return intoleranceDescription;
	}

	public void setIntoleranceDescription(String intoleranceDescription) {
		this.intoleranceDescription = intoleranceDescription;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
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
}
