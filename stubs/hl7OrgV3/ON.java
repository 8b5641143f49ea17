package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.ON (HL7 organization name). */
public class ON extends ANY {

	ON(Element element) {
		super(element);
	}
}
