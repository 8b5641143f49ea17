package org.hl7.v3;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB enum of the HL7 v3 binary data encodings; only the one the client sets. */
@XmlType(name = "cs_BinaryDataEncoding")
@XmlEnum
public enum CsBinaryDataEncoding {
	TXT
}
