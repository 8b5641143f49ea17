package org.hl7.v3;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB class of the PES evaluation response message. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MCCI_MT002300.Message")
public class MCCIMT002300Message {

	protected List<MCCIMT002300Attachment> attachment;

	public List<MCCIMT002300Attachment> getAttachment() {
		if (attachment == null) {
			attachment = new ArrayList<MCCIMT002300Attachment>();
		}
		return this.attachment;
	}
}
