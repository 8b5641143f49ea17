package org.hl7.v3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB class of the HL7 v3 coded simple value. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CS")
public class CS {

	@XmlAttribute(name = "code")
	protected String code;
	@XmlAttribute(name = "codeSystem")
	protected String codeSystem;
	@XmlAttribute(name = "codeSystemName")
	protected String codeSystemName;
	@XmlAttribute(name = "codeSystemVersion")
	protected String codeSystemVersion;

	public void setCode(String value) {
		this.code = value;
	}

	public void setCodeSystem(String value) {
		this.codeSystem = value;
	}

	public void setCodeSystemName(String value) {
		this.codeSystemName = value;
	}

	public void setCodeSystemVersion(String value) {
		this.codeSystemVersion = value;
	}
}
