package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.II (HL7 instance identifier). */
public class II extends ANY {

	II(Element element) {
		super(element);
	}

	public String getRoot() {
		return attr("root");
	}

	public boolean isSetRoot() {
		return isAttr("root");
	}

	public String getExtension() {
		return attr("extension");
	}
}
