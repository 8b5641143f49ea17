package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Component1 (CDA R2 componentOf). */
public class POCDMT000040Component1 extends CdaObject {

	POCDMT000040Component1(Element element) {
		super(element);
	}

	public POCDMT000040EncompassingEncounter getEncompassingEncounter() {
		return one("encompassingEncounter", POCDMT000040EncompassingEncounter.class);
	}
}
