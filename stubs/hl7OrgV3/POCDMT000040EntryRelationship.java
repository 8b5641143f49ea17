package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040EntryRelationship (CDA R2 entryRelationship). */
public class POCDMT000040EntryRelationship extends CdaObject {

	POCDMT000040EntryRelationship(Element element) {
		super(element);
	}

	/**
	 * The XMLBeans type also has getObservationMedia and getRegionOfInterest, which this stub
	 * lacks.
	 */
	public POCDMT000040Act getAct() {
		return one("act", POCDMT000040Act.class);
	}

	public POCDMT000040Observation getObservation() {
		return one("observation", POCDMT000040Observation.class);
	}

	public POCDMT000040SubstanceAdministration getSubstanceAdministration() {
		return one("substanceAdministration", POCDMT000040SubstanceAdministration.class);
	}

	public POCDMT000040Supply getSupply() {
		return one("supply", POCDMT000040Supply.class);
	}

	public POCDMT000040Procedure getProcedure() {
		return one("procedure", POCDMT000040Procedure.class);
	}

	public POCDMT000040Encounter getEncounter() {
		return one("encounter", POCDMT000040Encounter.class);
	}

	public POCDMT000040Organizer getOrganizer() {
		return one("organizer", POCDMT000040Organizer.class);
	}
}
