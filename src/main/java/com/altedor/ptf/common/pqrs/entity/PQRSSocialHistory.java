/*
 * Carries one social history entry as text for JAXB field binding. It pairs the observed item
 * (code, code system, description) with its answer (value, value code system, value description).
 * The accessors only read and write fields.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

/**
 * One social history or smoking status entry. The value is kept as text.
 */
public class PQRSSocialHistory {

	private String elementId;
	/**
	 * Nillable, so a null code is written as an xsi:nil element rather than left out.
	 */
	@XmlElement(nillable = true)
	private String code;
	private String codesystem;
	/**
	 * Nillable like code, so the description element is present even when empty.
	 */
	@XmlElement(nillable = true)
	private String description;
	/**
	 * The value has its own code system and description, so a coded answer travels as its own
	 * triple.
	 */
	private String value;
	private String valueCodesystem;
	private String valueDescription;
	/**
	 * The documented date is omitted when null, while the documented time below is written as nil.
	 */
	private String documentedDate;
	@XmlElement(nillable = true)
	private String documentedTime;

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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValueCodesystem() {
		return valueCodesystem;
	}

	public void setValueCodesystem(String valueCodesystem) {
		this.valueCodesystem = valueCodesystem;
	}

	public String getValueDescription() {
		return valueDescription;
	}

	public void setValueDescription(String valueDescription) {
		this.valueDescription = valueDescription;
	}

	public String getDocumentedDate() {
		return documentedDate;
	}

	public void setDocumentedDate(String documentedDate) {
		this.documentedDate = documentedDate;
	}

	public String getDocumentedTime() {
		return documentedTime;
	}

	public void setDocumentedTime(String documentedTime) {
		this.documentedTime = documentedTime;
	}
}
