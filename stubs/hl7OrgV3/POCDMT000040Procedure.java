package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Procedure (CDA R2 Procedure). */
public class POCDMT000040Procedure extends ClinicalStatement {

	POCDMT000040Procedure(Element element) {
		super(element);
	}

	public IVLTS getEffectiveTime() {
		return one("effectiveTime", IVLTS.class);
	}

	public CE getPriorityCode() {
		return one("priorityCode", CE.class);
	}
}
