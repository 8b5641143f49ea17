package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040PatientRole (CDA R2 PatientRole). */
public class POCDMT000040PatientRole extends CdaObject {

	POCDMT000040PatientRole(Element element) {
		super(element);
	}

	public II[] getIdArray() {
		return all("id", II.class);
	}

	public AD[] getAddrArray() {
		return all("addr", AD.class);
	}

	public TEL[] getTelecomArray() {
		return all("telecom", TEL.class);
	}

	public POCDMT000040Patient getPatient() {
		return one("patient", POCDMT000040Patient.class);
	}

	public boolean isSetPatient() {
		return has("patient");
	}

	public POCDMT000040Organization getProviderOrganization() {
		return one("providerOrganization", POCDMT000040Organization.class);
	}

	public boolean isSetProviderOrganization() {
		return has("providerOrganization");
	}
}
