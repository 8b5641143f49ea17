package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

/**
 * One intolerance nested in a procedure intolerance.
 */
public class PQRSIntolerance {

	@XmlElement(nillable = true)
	private String intoleranceCode;
	private String intoleranceCodesystem;
	@XmlElement(nillable = true)
	private String intoleranceDescription;
	private String startDate;
	@XmlElement(nillable = true)
	private String startTime;
	private String endDate;
	private String endTime;
	private String ordinality;
	private String ordinalityCodesystem;
	private String ordinalityDescription;

	public String getIntoleranceCode() {
		return intoleranceCode;
	}

	public String getIntoleranceCodesystem() {
		return intoleranceCodesystem;
	}

	public String getIntoleranceDescription() {
		return intoleranceDescription;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getOrdinality() {
		return ordinality;
	}

	public String getOrdinalityCodesystem() {
		return ordinalityCodesystem;
	}

	public String getOrdinalityDescription() {
		return ordinalityDescription;
	}
}
