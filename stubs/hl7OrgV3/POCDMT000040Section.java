/*
 * The XMLBeans type also has getTitle, getText and getComponentArray.
 */
package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Section (CDA R2 Section). */
public class POCDMT000040Section extends CdaObject {

	POCDMT000040Section(Element element) {
		super(element);
	}

	public POCDMT000040InfrastructureRootTemplateId[] getTemplateIdArray() {
		return all("templateId", POCDMT000040InfrastructureRootTemplateId.class);
	}

	public CE getCode() {
		return one("code", CE.class);
	}

	public POCDMT000040Entry[] getEntryArray() {
		return all("entry", POCDMT000040Entry.class);
	}
}
