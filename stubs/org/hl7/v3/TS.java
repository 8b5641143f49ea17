package org.hl7.v3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB class of the HL7 v3 point in time. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TS")
public class TS {

	@XmlAttribute(name = "value")
	protected String value;

	public void setValue(String value) {
		this.value = value;
	}
}
