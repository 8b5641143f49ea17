package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040RecordTarget (CDA R2 recordTarget). */
public class POCDMT000040RecordTarget extends CdaObject {

	POCDMT000040RecordTarget(Element element) {
		super(element);
	}

	public POCDMT000040PatientRole getPatientRole() {
		return one("patientRole", POCDMT000040PatientRole.class);
	}
}
