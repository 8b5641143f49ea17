/*
 * The XMLBeans type also has getTitle, getConfidentialityCode and getCustodian, which this stub
 * lacks.
 */
package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040ClinicalDocument1 (CDA R2 ClinicalDocument). */
public class POCDMT000040ClinicalDocument1 extends CdaObject {

	POCDMT000040ClinicalDocument1(Element element) {
		super(element);
	}

	public II getId() {
		return one("id", II.class);
	}

	public CE getCode() {
		return one("code", CE.class);
	}

	public TS getEffectiveTime() {
		return one("effectiveTime", TS.class);
	}

	public CS getLanguageCode() {
		return one("languageCode", CS.class);
	}

	public II getSetId() {
		return one("setId", II.class);
	}

	public POCDMT000040RecordTarget[] getRecordTargetArray() {
		return all("recordTarget", POCDMT000040RecordTarget.class);
	}

	public POCDMT000040Author[] getAuthorArray() {
		return all("author", POCDMT000040Author.class);
	}

	public POCDMT000040DocumentationOf[] getDocumentationOfArray() {
		return all("documentationOf", POCDMT000040DocumentationOf.class);
	}

	public POCDMT000040Component1 getComponentOf() {
		return one("componentOf", POCDMT000040Component1.class);
	}

	public POCDMT000040Component2 getComponent() {
		return one("component", POCDMT000040Component2.class);
	}
}
