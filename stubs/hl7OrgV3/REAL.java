package hl7OrgV3;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.REAL (HL7 real number). */
public class REAL extends ANY {

	REAL(Element element) {
		super(element);
	}

	public String getValue() {
		return attr("value");
	}

	public static final class Factory {
		private Factory() {
		}

		public static REAL parse(String xmlAsString) throws XmlException {
			return new REAL(CdaObject.parse(xmlAsString));
		}
	}
}
