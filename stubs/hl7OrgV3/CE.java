package hl7OrgV3;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.CE (HL7 coded with equivalents). */
public class CE extends CD {

	CE(Element element) {
		super(element);
	}

	public static final class Factory {
		private Factory() {
		}

		public static CE parse(String xmlAsString) throws XmlException {
			return new CE(CdaObject.parse(xmlAsString));
		}
	}
}
