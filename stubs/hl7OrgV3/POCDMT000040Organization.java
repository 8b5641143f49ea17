/*
 * The XMLBeans type also has getTelecomArray and getAddrArray.
 */
package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Organization (CDA R2 Organization). */
public class POCDMT000040Organization extends CdaObject {

	POCDMT000040Organization(Element element) {
		super(element);
	}

	public II[] getIdArray() {
		return all("id", II.class);
	}

	public ON[] getNameArray() {
		return all("name", ON.class);
	}

	public POCDMT000040OrganizationPartOf getAsOrganizationPartOf() {
		return one("asOrganizationPartOf", POCDMT000040OrganizationPartOf.class);
	}

	public boolean isSetAsOrganizationPartOf() {
		return has("asOrganizationPartOf");
	}
}
