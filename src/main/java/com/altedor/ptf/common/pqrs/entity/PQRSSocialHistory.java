package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

/**
 * One social history or smoking status entry. The value is kept as text.
 */
public class PQRSSocialHistory {

	private String elementId;
	@XmlElement(nillable = true)
	private String code;
	private String codesystem;
	@XmlElement(nillable = true)
	private String description;
	private String value;
	private String valueCodesystem;
	private String valueDescription;
	private String documentedDate;
	@XmlElement(nillable = true)
	private String documentedTime;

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

	public String getValue() {
		return value;
	}

	public String getValueCodesystem() {
		return valueCodesystem;
	}

	public String getValueDescription() {
		return valueDescription;
	}

	public String getDocumentedDate() {
		return documentedDate;
	}

	public String getDocumentedTime() {
		return documentedTime;
	}
}
