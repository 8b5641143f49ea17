/*
 * Holds one applied device record as text: an element id, a coded device with its code system and
 * description, a quantity, and start and end date and time. The code, description and start time
 * are marked nillable, so JAXB writes their nulls as xsi:nil elements; the other fields are left
 * out when null.
 */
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
	/**
	 * The quantity stays a string, so "2" and "2.0" are different values here.
	 */
	private String quantity;
	private String startDate;
	@XmlElement(nillable = true)
	private String startTime;
	/**
	 * End date and time are set independently of the start values, and their order is not checked.
	 */
	private String endDate;
	private String endTime;

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodesystem() {
		return codesystem;
	}

	public void setCodesystem(String codesystem) {
		this.codesystem = codesystem;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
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
}
