package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040ServiceEvent (CDA R2 ServiceEvent). */
public class POCDMT000040ServiceEvent extends CdaObject {

	POCDMT000040ServiceEvent(Element element) {
		super(element);
	}

	public II[] getIdArray() {
		return all("id", II.class);
	}

	public CE getCode() {
		return one("code", CE.class);
	}

	public IVLTS getEffectiveTime() {
		return one("effectiveTime", IVLTS.class);
	}

	public POCDMT000040Performer1[] getPerformerArray() {
		return all("performer", POCDMT000040Performer1.class);
	}
}
