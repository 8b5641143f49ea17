package org.hl7.v3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB class of the HL7 v3 concept descriptor. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CD")
public class CD {

	/**
	 * Unlike the HL7 v3 CD type, this stub has no codeSystemName, codeSystemVersion, originalText,
	 * qualifier or translation members.
	 */
	@XmlAttribute(name = "code")
	protected String code;
	@XmlAttribute(name = "codeSystem")
	protected String codeSystem;
	@XmlAttribute(name = "displayName")
	protected String displayName;

	public void setCode(String value) {
		this.code = value;
	}

	public void setCodeSystem(String value) {
		this.codeSystem = value;
	}

	public void setDisplayName(String value) {
		this.displayName = value;
	}
}
