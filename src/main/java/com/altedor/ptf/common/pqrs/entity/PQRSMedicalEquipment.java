package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

/**
 * One applied device. Quantity and dates are kept as text.
 */
public class PQRSMedicalEquipment {

	private String elementId;
	@XmlElement(nillable = true)
	private String code;
	private String codesystem;
	@XmlElement(nillable = true)
	private String description;
	private String quantity;
	private String startDate;
	@XmlElement(nillable = true)
	private String startTime;
	private String endDate;
	private String endTime;

	public String getElementId() {
		return elementId;
	}

	public String getCode() {
		return code;
	}

	public String getCodesystem() {
		return codesystem;
	}

	public String getDescription() {
		return description;
	}

	public String getQuantity() {
		return quantity;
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
}
