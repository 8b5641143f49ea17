package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Performer2 (CDA R2 performer of a clinical statement). */
public class POCDMT000040Performer2 extends CdaObject {

	POCDMT000040Performer2(Element element) {
		super(element);
	}

	public POCDMT000040AssignedEntity getAssignedEntity() {
		return one("assignedEntity", POCDMT000040AssignedEntity.class);
	}
}
