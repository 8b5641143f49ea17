package org.hl7.v3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/** Stand-in for the JAXB class of the HL7 v3 encapsulated data: the text is the element's content. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ED")
public class ED {

	/**
	 * This stub keeps the text as one string, while xjc binds the mixed ED content to a list.
	 */
	@XmlValue
	protected String value;
	@XmlAttribute(name = "representation")
	protected CsBinaryDataEncoding representation;
	@XmlAttribute(name = "mediaType")
	protected String mediaType;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setRepresentation(CsBinaryDataEncoding value) {
		this.representation = value;
	}

	public void setMediaType(String value) {
		this.mediaType = value;
	}
}
