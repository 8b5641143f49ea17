package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Component2 (CDA R2 component of the ClinicalDocument). */
public class POCDMT000040Component2 extends CdaObject {

	POCDMT000040Component2(Element element) {
		super(element);
	}

	public POCDMT000040StructuredBody getStructuredBody() {
		return one("structuredBody", POCDMT000040StructuredBody.class);
	}
}
