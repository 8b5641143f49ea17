/*
 * The XMLBeans type also has getPerformerArray, getParticipantArray and getSpecimenArray.
 */
package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Organizer (CDA R2 Organizer). */
public class POCDMT000040Organizer extends ClinicalStatement {

	POCDMT000040Organizer(Element element) {
		super(element);
	}

	public IVLTS getEffectiveTime() {
		return one("effectiveTime", IVLTS.class);
	}

	public POCDMT000040Component4[] getComponentArray() {
		return all("component", POCDMT000040Component4.class);
	}

	public POCDMT000040Subject getSubject() {
		return one("subject", POCDMT000040Subject.class);
	}
}
