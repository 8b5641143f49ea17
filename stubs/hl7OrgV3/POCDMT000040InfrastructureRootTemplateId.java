package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040InfrastructureRootTemplateId (CDA R2 templateId). */
public class POCDMT000040InfrastructureRootTemplateId extends II {

	POCDMT000040InfrastructureRootTemplateId(Element element) {
		super(element);
	}
}
