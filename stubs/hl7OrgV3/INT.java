package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.INT (HL7 integer number). */
public class INT extends ANY {

	INT(Element element) {
		super(element);
	}

	public String getValue() {
		return attr("value");
	}
}
