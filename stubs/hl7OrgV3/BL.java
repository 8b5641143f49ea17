package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.BL (HL7 boolean). */
public class BL extends ANY {

	BL(Element element) {
		super(element);
	}

	/**
	 * Unlike XMLBeans, which reads xs:boolean 1 as true, a value of 1 gives false here.
	 */
	public boolean getValue() {
		return "true".equals(attr("value"));
	}
}
