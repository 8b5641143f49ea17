package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

/**
 * One family history observation with the relationship of the family member.
 */
public class PQRSFamilyHistory {

	private String elementId;
	@XmlElement(nillable = true)
	private String documentationCode;
	private String documentationCodesystem;
	@XmlElement(nillable = true)
	private String documentationDescription;
	private String documentationDate;
	@XmlElement(nillable = true)
	private String documentationTime;
	private String relationshipCode;
	private String relationshipCodesystem;
	private String relationshipDescription;

	public String getElementId() {
		return elementId;
	}

	public String getDocumentationCode() {
		return documentationCode;
	}

	public String getDocumentationCodesystem() {
		return documentationCodesystem;
	}

	public String getDocumentationDescription() {
		return documentationDescription;
	}

	public String getDocumentationDate() {
		return documentationDate;
	}

	public String getDocumentationTime() {
		return documentationTime;
	}

	public String getRelationshipCode() {
		return relationshipCode;
	}

	public String getRelationshipCodesystem() {
		return relationshipCodesystem;
	}

	public String getRelationshipDescription() {
		return relationshipDescription;
	}
}
