package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Material (CDA R2 Material). */
public class POCDMT000040Material extends CdaObject {

	POCDMT000040Material(Element element) {
		super(element);
	}

	public CE getCode() {
		return one("code", CE.class);
	}

	public ST getLotNumberText() {
		return one("lotNumberText", ST.class);
	}
}
