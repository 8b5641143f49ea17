package hl7OrgV3;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;

/**
 * Stand-in for the XMLBeans type hl7OrgV3.ST (HL7 character string). Its text is mixed content,
 * read as in XMLBeans through XmlString.Factory.parse(xmlText()).getStringValue().
 */
public class ST extends ANY {

	ST(Element element) {
		super(element);
	}

	public static final class Factory {
		private Factory() {
		}

		public static ST parse(String xmlAsString) throws XmlException {
			return new ST(CdaObject.parse(xmlAsString));
		}
	}
}
