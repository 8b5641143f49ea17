package com.altedor.ptf.common.pqrs.entity;

import java.util.List;
import javax.xml.bind.annotation.XmlElement;

/**
 * One procedure intolerance with its reaction and nested intolerances.
 */
public class PQRSProcedureIntolerance {

	@XmlElement(nillable = true)
	private String procedureCode;
	private String procedureCodesystem;
	@XmlElement(nillable = true)
	private String procedureDescription;
	private String ordinality;
	private String ordinalityCodesystem;
	private String ordinalityDescription;
	private String reactionCode;
	private String reactionCodesystem;
	private String reactionDescription;
	private List<PQRSIntolerance> intolerance;
	private String performedDate;
	@XmlElement(nillable = true)
	private String performedTime;
	private String endDate;
	private String endTime;

	public String getProcedureCode() {
		return procedureCode;
	}

	public String getProcedureCodesystem() {
		return procedureCodesystem;
	}

	public String getProcedureDescription() {
		return procedureDescription;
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

	public String getReactionCode() {
		return reactionCode;
	}

	public String getReactionCodesystem() {
		return reactionCodesystem;
	}

	public String getReactionDescription() {
		return reactionDescription;
	}

	public List<PQRSIntolerance> getIntolerance() {
		return intolerance;
	}

	public String getPerformedDate() {
		return performedDate;
	}

	public String getPerformedTime() {
		return performedTime;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getEndTime() {
		return endTime;
	}
}
