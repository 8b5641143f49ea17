package org.hl7.v3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB class of the sending or receiving device of an HL7 v3 message. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MCCI_MT000100UV01.Device")
public class MCCIMT000100UV01Device {

	protected AllInfrastructureRootTypeId typeId;

	public void setTypeId(AllInfrastructureRootTypeId value) {
		this.typeId = value;
	}
}
