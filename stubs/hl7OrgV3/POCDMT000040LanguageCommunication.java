package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040LanguageCommunication (CDA R2 LanguageCommunication). */
public class POCDMT000040LanguageCommunication extends CdaObject {

	POCDMT000040LanguageCommunication(Element element) {
		super(element);
	}

	public CS getLanguageCode() {
		return one("languageCode", CS.class);
	}

	public CE getModeCode() {
		return one("modeCode", CE.class);
	}

	public CE getProficiencyLevelCode() {
		return one("proficiencyLevelCode", CE.class);
	}

	public BL getPreferenceInd() {
		return one("preferenceInd", BL.class);
	}
}
