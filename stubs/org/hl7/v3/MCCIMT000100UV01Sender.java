package org.hl7.v3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB class of the sender of an HL7 v3 message. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MCCI_MT000100UV01.Sender")
public class MCCIMT000100UV01Sender {

	protected MCCIMT000100UV01Device device;

	public void setDevice(MCCIMT000100UV01Device value) {
		this.device = value;
	}
}
