package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040StructuredBody (CDA R2 StructuredBody). */
public class POCDMT000040StructuredBody extends CdaObject {

	POCDMT000040StructuredBody(Element element) {
		super(element);
	}

	public POCDMT000040Component3[] getComponentArray() {
		return all("component", POCDMT000040Component3.class);
	}
}
