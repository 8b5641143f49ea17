package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040SubjectPerson (CDA R2 SubjectPerson). */
public class POCDMT000040SubjectPerson extends CdaObject {

	POCDMT000040SubjectPerson(Element element) {
		super(element);
	}

	public CE getAdministrativeGenderCode() {
		return one("administrativeGenderCode", CE.class);
	}

	public TS getBirthTime() {
		return one("birthTime", TS.class);
	}
}
