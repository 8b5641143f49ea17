package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Performer1 (CDA R2 performer of a ServiceEvent). */
public class POCDMT000040Performer1 extends CdaObject {

	POCDMT000040Performer1(Element element) {
		super(element);
	}

	public CE getFunctionCode() {
		return one("functionCode", CE.class);
	}

	public POCDMT000040AssignedEntity getAssignedEntity() {
		return one("assignedEntity", POCDMT000040AssignedEntity.class);
	}
}
