/*
 * The XMLBeans type also has getText, getPriorityCode and getAuthorArray.
 */
package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Act (CDA R2 Act). */
public class POCDMT000040Act extends ClinicalStatement {

	POCDMT000040Act(Element element) {
		super(element);
	}

	public IVLTS getEffectiveTime() {
		return one("effectiveTime", IVLTS.class);
	}

	public POCDMT000040Performer2[] getPerformerArray() {
		return all("performer", POCDMT000040Performer2.class);
	}

	public POCDMT000040Participant2[] getParticipantArray() {
		return all("participant", POCDMT000040Participant2.class);
	}
}
