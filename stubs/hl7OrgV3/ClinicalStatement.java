package hl7OrgV3;

import org.w3c.dom.Element;

/**
 * Stand-in for what the XMLBeans CDA R2 clinical statements (act, encounter, observation, organizer,
 * procedure, substance administration, supply) have in common.
 */
public abstract class ClinicalStatement extends CdaObject {

	ClinicalStatement(Element element) {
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

	/**
	 * Unlike XMLBeans, negationInd="1" gives false here.
	 */
	public boolean getNegationInd() {
		return "true".equals(attr("negationInd"));
	}

	public POCDMT000040EntryRelationship[] getEntryRelationshipArray() {
		return all("entryRelationship", POCDMT000040EntryRelationship.class);
	}
}
