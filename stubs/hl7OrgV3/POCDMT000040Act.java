package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Act (CDA R2 Act). */
public class POCDMT000040Act extends CdaObject {

	POCDMT000040Act(Element element) {
		super(element);
	}

	public POCDMT000040InfrastructureRootTemplateId[] getTemplateIdArray() {
		return all("templateId", POCDMT000040InfrastructureRootTemplateId.class);
	}

	public II[] getIdArray() {
		return all("id", II.class);
	}

	public CD getCode() {
		return one("code", CD.class);
	}

	public CS getStatusCode() {
		return one("statusCode", CS.class);
	}

	public String getMoodCode() {
		return attr("moodCode");
	}

	public boolean getNegationInd() {
		return "true".equals(attr("negationInd"));
	}

	public POCDMT000040EntryRelationship[] getEntryRelationshipArray() {
		return all("entryRelationship", POCDMT000040EntryRelationship.class);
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
