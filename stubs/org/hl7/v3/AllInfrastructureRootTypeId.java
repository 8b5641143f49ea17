package org.hl7.v3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB class of an HL7 v3 typeId. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "all.InfrastructureRoot.typeId")
public class AllInfrastructureRootTypeId {

	@XmlAttribute(name = "root")
	protected String root;
	@XmlAttribute(name = "extension")
	protected String extension;
	@XmlAttribute(name = "assigningAuthorityName")
	protected String assigningAuthorityName;

	public void setRoot(String value) {
		this.root = value;
	}

	public void setExtension(String value) {
		this.extension = value;
	}

	public void setAssigningAuthorityName(String value) {
		this.assigningAuthorityName = value;
	}
}
