package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040DocumentationOf (CDA R2 documentationOf). */
public class POCDMT000040DocumentationOf extends CdaObject {

	POCDMT000040DocumentationOf(Element element) {
		super(element);
	}

	public POCDMT000040ServiceEvent getServiceEvent() {
		return one("serviceEvent", POCDMT000040ServiceEvent.class);
	}
}
