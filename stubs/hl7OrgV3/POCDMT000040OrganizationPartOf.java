/*
 * The XMLBeans type also has getIdArray, getCode and getEffectiveTime.
 */
package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040OrganizationPartOf (CDA R2 OrganizationPartOf). */
public class POCDMT000040OrganizationPartOf extends CdaObject {

	POCDMT000040OrganizationPartOf(Element element) {
		super(element);
	}

	public POCDMT000040Organization getWholeOrganization() {
		return one("wholeOrganization", POCDMT000040Organization.class);
	}

	public boolean isSetWholeOrganization() {
		return has("wholeOrganization");
	}
}
