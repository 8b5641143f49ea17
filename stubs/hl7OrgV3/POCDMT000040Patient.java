/*
 * The XMLBeans type also has getGuardianArray, getBirthplace and setters, which this stub lacks.
 */
package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Patient (CDA R2 Patient). */
public class POCDMT000040Patient extends CdaObject {

	POCDMT000040Patient(Element element) {
		super(element);
	}

	public PN[] getNameArray() {
		return all("name", PN.class);
	}

	public CE getAdministrativeGenderCode() {
		return one("administrativeGenderCode", CE.class);
	}

	public boolean isSetAdministrativeGenderCode() {
		return has("administrativeGenderCode");
	}

	public TS getBirthTime() {
		return one("birthTime", TS.class);
	}

	public boolean isSetBirthTime() {
		return has("birthTime");
	}

	public CE getMaritalStatusCode() {
		return one("maritalStatusCode", CE.class);
	}

	public CE getReligiousAffiliationCode() {
		return one("religiousAffiliationCode", CE.class);
	}

	public CE getRaceCode() {
		return one("raceCode", CE.class);
	}

	public CE getEthnicGroupCode() {
		return one("ethnicGroupCode", CE.class);
	}

	public POCDMT000040LanguageCommunication[] getLanguageCommunicationArray() {
		return all("languageCommunication", POCDMT000040LanguageCommunication.class);
	}
}
