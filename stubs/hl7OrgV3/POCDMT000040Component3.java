package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Component3 (CDA R2 component of the StructuredBody). */
public class POCDMT000040Component3 extends CdaObject {

	POCDMT000040Component3(Element element) {
		super(element);
	}

	public POCDMT000040Section getSection() {
		return one("section", POCDMT000040Section.class);
	}
}
