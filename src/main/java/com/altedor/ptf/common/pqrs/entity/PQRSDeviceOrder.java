/*
 * Carries one ordered device of the EP XML as strings, with accessors that store and return values
 * unchanged; the code and code system identify the device, and nothing here links or checks them.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

/**
 * One ordered device. Quantity and the order date and time are kept as text.
 */
public class PQRSDeviceOrder {

	private String elementId;
	/**
	 * nillable lets JAXB write a null code as an element marked xsi:nil instead of leaving it out,
	 * so an empty code stays visible in the XML.
	 */
	@XmlElement(nillable = true)
	private String code;
	private String codesystem;
	@XmlElement(nillable = true)
	private String description;
	private String quantity;
	private String orderDate;
	/**
	 * orderTime may be written as nil, while orderDate, which is not nillable, is simply left out
	 * when null.
	 */
	@XmlElement(nillable = true)
	private String orderTime;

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

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
}
