package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040EncounterParticipant (CDA R2 encounterParticipant). */
public class POCDMT000040EncounterParticipant extends CdaObject {

	POCDMT000040EncounterParticipant(Element element) {
		super(element);
	}

	public POCDMT000040AssignedEntity getAssignedEntity() {
		return one("assignedEntity", POCDMT000040AssignedEntity.class);
	}
}
