package org.hl7.v3;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB enum of the HL7 v3 null flavors; only the flavor the client sets. */
@XmlType(name = "cs_NullFlavor")
@XmlEnum
public enum CsNullFlavor {
	NA
}
