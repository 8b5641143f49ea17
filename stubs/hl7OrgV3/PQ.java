package hl7OrgV3;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.PQ (HL7 physical quantity), also for IVL_PQ doses. */
public class PQ extends ANY {

	PQ(Element element) {
		super(element);
	}

	public String getValue() {
		return attr("value");
	}

	public boolean isSetValue() {
		return isAttr("value");
	}

	public String getUnit() {
		return attr("unit");
	}

	public static final class Factory {
		private Factory() {
		}

		public static PQ parse(String xmlAsString) throws XmlException {
			return new PQ(CdaObject.parse(xmlAsString));
		}
	}
}
