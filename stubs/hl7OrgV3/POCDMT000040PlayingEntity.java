package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040PlayingEntity (CDA R2 PlayingEntity). */
public class POCDMT000040PlayingEntity extends CdaObject {

	POCDMT000040PlayingEntity(Element element) {
		super(element);
	}

	public CE getCode() {
		return one("code", CE.class);
	}

	public PN[] getNameArray() {
		return all("name", PN.class);
	}
}
