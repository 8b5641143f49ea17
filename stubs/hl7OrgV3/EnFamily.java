package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.EnFamily (HL7 family name part). */
public class EnFamily extends ENXP {

	EnFamily(Element element) {
		super(element);
	}
}
