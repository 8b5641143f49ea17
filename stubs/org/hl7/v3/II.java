package org.hl7.v3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB class of the HL7 v3 instance identifier. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "II")
public class II {

	/**
	 * Unlike the HL7 v3 II type, this stub has no assigningAuthorityName or displayable attribute.
	 */
	@XmlAttribute(name = "nullFlavor")
	protected CsNullFlavor nullFlavor;
	@XmlAttribute(name = "root")
	protected String root;
	@XmlAttribute(name = "extension")
	protected String extension;

	public void setNullFlavor(CsNullFlavor value) {
		this.nullFlavor = value;
	}

	public void setRoot(String value) {
		this.root = value;
	}

	public void setExtension(String value) {
		this.extension = value;
	}
}
