package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.CS (HL7 coded simple value). */
public class CS extends CE {

	CS(Element element) {
		super(element);
	}
}
