package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Author (CDA R2 author). */
public class POCDMT000040Author extends CdaObject {

	POCDMT000040Author(Element element) {
		super(element);
	}

	public POCDMT000040AssignedAuthor getAssignedAuthor() {
		return one("assignedAuthor", POCDMT000040AssignedAuthor.class);
	}
}
