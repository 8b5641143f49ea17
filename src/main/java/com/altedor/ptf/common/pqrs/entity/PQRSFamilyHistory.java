/*
 * Holds one family history record as text: a documentation code with its code system, description,
 * date and time, plus a relationship code with its own code system and description. JAXB maps the
 * fields to XML. Three of them are marked nillable, so when null they are written as elements
 * flagged xsi:nil instead of being left out.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

/**
 * One family history observation with the relationship of the family member.
 */
public class PQRSFamilyHistory {

	/**
	 * Kept as given; nothing here checks that it is unique within the list that holds this record.
	 */
	private String elementId;
	@XmlElement(nillable = true)
	private String documentationCode;
	/**
	 * Not marked nillable, so a null code system is left out of the XML, while a null code or
	 * description is written as a nil element.
	 */
	private String documentationCodesystem;
	@XmlElement(nillable = true)
	private String documentationDescription;
	private String documentationDate;
	@XmlElement(nillable = true)
	private String documentationTime;
	/**
	 * The three relationship fields have no nillable mark, so any of them that is null is omitted
	 * when written.
	 */
	private String relationshipCode;
	private String relationshipCodesystem;
	private String relationshipDescription;

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	public String getDocumentationCode() {
		return documentationCode;
	}

	public void setDocumentationCode(String documentationCode) {
		this.documentationCode = documentationCode;
	}

	public String getDocumentationCodesystem() {
		return documentationCodesystem;
	}

	public void setDocumentationCodesystem(String documentationCodesystem) {
		this.documentationCodesystem = documentationCodesystem;
	}

	public String getDocumentationDescription() {
		return documentationDescription;
	}

	public void setDocumentationDescription(String documentationDescription) {
		this.documentationDescription = documentationDescription;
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

	public String getRelationshipCode() {
		return relationshipCode;
	}

	public void setRelationshipCode(String relationshipCode) {
		this.relationshipCode = relationshipCode;
	}

	public String getRelationshipCodesystem() {
		return relationshipCodesystem;
	}

	public void setRelationshipCodesystem(String relationshipCodesystem) {
		this.relationshipCodesystem = relationshipCodesystem;
	}

	public String getRelationshipDescription() {
		return relationshipDescription;
	}

	public void setRelationshipDescription(String relationshipDescription) {
		this.relationshipDescription = relationshipDescription;
	}
}
