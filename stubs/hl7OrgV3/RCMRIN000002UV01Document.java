package hl7OrgV3;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;

/**
 * Stand-in for the XMLBeans document type hl7OrgV3.RCMRIN000002UV01Document: a document whose root
 * is RCMR_IN000002UV01 in urn:hl7-org:v3; its Factory throws XmlException on any other text.
 */
public class RCMRIN000002UV01Document extends CdaObject {

	RCMRIN000002UV01Document(Element element) {
		super(element);
	}

	public static final class Factory {
		private Factory() {
		}

		public static RCMRIN000002UV01Document parse(String xmlAsString) throws XmlException {
			return new RCMRIN000002UV01Document(root(CdaObject.parse(xmlAsString), "RCMR_IN000002UV01"));
		}
	}
}
