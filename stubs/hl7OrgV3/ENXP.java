package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.ENXP (HL7 entity name part). */
public class ENXP extends ST {

	ENXP(Element element) {
		super(element);
	}
}
