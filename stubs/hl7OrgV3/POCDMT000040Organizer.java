package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Organizer (CDA R2 Organizer). */
public class POCDMT000040Organizer extends CdaObject {

	POCDMT000040Organizer(Element element) {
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

	public POCDMT000040Component4[] getComponentArray() {
		return all("component", POCDMT000040Component4.class);
	}

	public POCDMT000040Subject getSubject() {
		return one("subject", POCDMT000040Subject.class);
	}
}
