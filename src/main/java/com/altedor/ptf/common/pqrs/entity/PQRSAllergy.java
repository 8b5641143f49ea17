/*
 * Holds one allergy entry as plain strings: a coded type, a status, when it was documented, the
 * coded allergen, a coded reaction, and an end date and time, keyed by an element id. Each coded
 * value is kept as a code, code system and description triple. Nothing is checked or converted
 * here; callers set and read every value through the accessors.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

/**
 * Cloneable is what lets Object.clone in clone() succeed; without it that call throws
 * CloneNotSupportedException.
 */
public class PQRSAllergy implements Cloneable {


	private String elementId;
	private String typeCode;
	private String typeCodesystem;
	private String typeDescription;
	private String allergyStatus;

	private String documentationDate;
	/**
	 * nillable=true tells JAXB to write a null value as an element marked xsi:nil rather than
	 * leave the element out; code and description below carry the same setting.
	 */
	@XmlElement(nillable=true)
	private String documentationTime;

	@XmlElement(nillable=true)
	private String code;
	private String codesystem;
	@XmlElement(nillable=true)
	private String description;


	private String reaction;
	private String reactionCodesystem;
	private String reactionDescription;
	private String endDate;
	private String endTime;

	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	public String getTypeCodesystem() {
		return typeCodesystem;
	}
	public void setTypeCodesystem(String typeCodesystem) {
		this.typeCodesystem = typeCodesystem;
	}
	public String getTypeDescription() {
		return typeDescription;
	}
	public void setTypeDescription(String typeDescription) {
		this.typeDescription = typeDescription;
	}
	public String getAllergyStatus() {
		return allergyStatus;
	}
	public void setAllergyStatus(String allergyStatus) {
		this.allergyStatus = allergyStatus;
	}
	public String getDocumentationDate() {
		return documentationDate;
	}
	public void setDocumentationDate(String documentationDate) {
		this.documentationDate = documentationDate;
	}
	public String getDocumentationTime() {
		return documentationTime;
	}
	public void setDocumentationTime(String documentationTime) {
		this.documentationTime = documentationTime;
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


	public String getReaction() {
		return reaction;
	}
	public void setReaction(String reaction) {
		this.reaction = reaction;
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
	/**
	 * Object.clone copies each field reference. Because every field is a String, which cannot
	 * change, a clone can be altered through its setters without affecting the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public String getElementId() {
		return elementId;
	}
	public void setElementId(String elementId) {
		this.elementId = elementId;
	}
}
