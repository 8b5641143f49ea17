package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Subject (CDA R2 subject of an Organizer). */
public class POCDMT000040Subject extends CdaObject {

	POCDMT000040Subject(Element element) {
		super(element);
	}

	public POCDMT000040RelatedSubject getRelatedSubject() {
		return one("relatedSubject", POCDMT000040RelatedSubject.class);
	}
}
