package org.hl7.v3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB class of an HL7 v3 message's templateId. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "all.InfrastructureRoot.templateId")
public class AllInfrastructureRootTemplateId {

	@XmlAttribute(name = "nullFlavor")
	protected CsNullFlavor nullFlavor;

	public void setNullFlavor(CsNullFlavor value) {
		this.nullFlavor = value;
	}
}
