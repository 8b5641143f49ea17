package org.hl7.v3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB class of an attachment of the PES response message: its text is the result. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MCCI_MT002300.Attachment")
public class MCCIMT002300Attachment {

	protected ED text;

	public ED getText() {
		return text;
	}

	public void setText(ED value) {
		this.text = value;
	}
}
