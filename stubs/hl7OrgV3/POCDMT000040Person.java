package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Person (CDA R2 Person). */
public class POCDMT000040Person extends CdaObject {

	POCDMT000040Person(Element element) {
		super(element);
	}

	public PN[] getNameArray() {
		return all("name", PN.class);
	}
}
