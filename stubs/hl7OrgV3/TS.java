package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.TS (HL7 point in time). */
public class TS extends ANY {

	TS(Element element) {
		super(element);
	}

	public String getValue() {
		return attr("value");
	}

	public boolean isSetValue() {
		return isAttr("value");
	}
}
