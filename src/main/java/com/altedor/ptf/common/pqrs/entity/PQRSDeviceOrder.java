package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

/**
 * One ordered device. Quantity and the order date and time are kept as text.
 */
public class PQRSDeviceOrder {

	private String elementId;
	@XmlElement(nillable = true)
	private String code;
	private String codesystem;
	@XmlElement(nillable = true)
	private String description;
	private String quantity;
	private String orderDate;
	@XmlElement(nillable = true)
	private String orderTime;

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

	public String getOrderDate() {
		return orderDate;
	}

	public String getOrderTime() {
		return orderTime;
	}
}
