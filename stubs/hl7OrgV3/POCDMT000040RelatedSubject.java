package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040RelatedSubject (CDA R2 RelatedSubject). */
public class POCDMT000040RelatedSubject extends CdaObject {

	POCDMT000040RelatedSubject(Element element) {
		super(element);
	}

	public CE getCode() {
		return one("code", CE.class);
	}

	public POCDMT000040SubjectPerson getSubject() {
		return one("subject", POCDMT000040SubjectPerson.class);
	}
}
