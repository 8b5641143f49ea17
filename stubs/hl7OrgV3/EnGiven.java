package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.EnGiven (HL7 given name part). */
public class EnGiven extends ENXP {

	EnGiven(Element element) {
		super(element);
	}
}
