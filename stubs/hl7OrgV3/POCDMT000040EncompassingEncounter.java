/*
 * The XMLBeans type also has getLocation, getResponsibleParty and getDischargeDispositionCode.
 */
package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040EncompassingEncounter (CDA R2 EncompassingEncounter). */
public class POCDMT000040EncompassingEncounter extends CdaObject {

	POCDMT000040EncompassingEncounter(Element element) {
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

	public POCDMT000040EncounterParticipant[] getEncounterParticipantArray() {
		return all("encounterParticipant", POCDMT000040EncounterParticipant.class);
	}
}
