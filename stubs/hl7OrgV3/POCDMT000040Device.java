package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Device (CDA R2 Device). */
public class POCDMT000040Device extends CdaObject {

	POCDMT000040Device(Element element) {
		super(element);
	}

	public CE getCode() {
		return one("code", CE.class);
	}
}
