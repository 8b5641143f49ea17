/*
 * The XMLBeans type also has getAddrArray and getTelecomArray.
 */
package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040AssignedEntity (CDA R2 AssignedEntity). */
public class POCDMT000040AssignedEntity extends CdaObject {

	POCDMT000040AssignedEntity(Element element) {
		super(element);
	}

	public II[] getIdArray() {
		return all("id", II.class);
	}

	public CE getCode() {
		return one("code", CE.class);
	}

	public POCDMT000040Person getAssignedPerson() {
		return one("assignedPerson", POCDMT000040Person.class);
	}

	public POCDMT000040Organization getRepresentedOrganization() {
		return one("representedOrganization", POCDMT000040Organization.class);
	}
}
