package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.ADXP (HL7 address part). */
public class ADXP extends ST {

	ADXP(Element element) {
		super(element);
	}
}
