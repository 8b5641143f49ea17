/*
 * Holds one mapping row that links an HL7 v2 code to a C-CDA code or a cm code, with display and
 * print names. Three constructors fill different subsets of fields and leave the rest null, with
 * id 0 in the string-only ones. There is no no-argument constructor, and equals is not overridden,
 * so instances compare by identity.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;

public class HL7V2DataMapping implements Serializable {
	private static final long serialVersionUID = -2202189011316351016L;
	private String hl7Code;
	private String hl7DisplayName;
	private String ccdaCode;
	private String ccdaPrintName;
	private int id;
	private String cmCode;

	/**
	 * Leaves ccdaPrintName and cmCode null and id at 0.
	 */
	public HL7V2DataMapping(String hl7Code, String hl7DisplayName, String ccdaCode) {
		this.hl7Code = hl7Code;
		this.hl7DisplayName = hl7DisplayName;
		this.ccdaCode = ccdaCode;
	}

	/**
	 * Sets only the id and the two codes; the display and print names and ccdaCode stay null.
	 */
	public HL7V2DataMapping(int id,String hl7Code,String cmCode) {
		this.id = id;
		this.hl7Code = hl7Code;
		this.cmCode = cmCode;
	}

	public HL7V2DataMapping(String hl7Code, String hl7DisplayName, String ccdaCode, String ccdaPrintName) {
		this.hl7Code = hl7Code;
		this.hl7DisplayName = hl7DisplayName;
		this.ccdaCode = ccdaCode;
		this.ccdaPrintName = ccdaPrintName;
	}

	public String getHl7Code() {
		return hl7Code;
	}

	public void setHl7Code(String hl7Code) {
		this.hl7Code = hl7Code;
	}

	public String getHl7DisplayName() {
		return hl7DisplayName;
	}

	public void setHl7DisplayName(String hl7DisplayName) {
		this.hl7DisplayName = hl7DisplayName;
	}

	public String getCcdaCode() {
		return ccdaCode;
	}

	public void setCcdaCode(String ccdaCode) {
		this.ccdaCode = ccdaCode;
	}

	public String getCcdaPrintName() {
		return ccdaPrintName;
	}

	public void setCcdaPrintName(String ccdaPrintName) {
		this.ccdaPrintName = ccdaPrintName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCmCode() {
		return cmCode;
	}

	public void setCmCode(String cmCode) {
		this.cmCode = cmCode;
	}

}
