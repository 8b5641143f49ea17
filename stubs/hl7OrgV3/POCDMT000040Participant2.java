package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Participant2 (CDA R2 participant of a clinical statement). */
public class POCDMT000040Participant2 extends CdaObject {

	POCDMT000040Participant2(Element element) {
		super(element);
	}

	public String getTypeCode() {
		return attr("typeCode");
	}

	public IVLTS getTime() {
		return one("time", IVLTS.class);
	}

	public POCDMT000040ParticipantRole getParticipantRole() {
		return one("participantRole", POCDMT000040ParticipantRole.class);
	}
}
