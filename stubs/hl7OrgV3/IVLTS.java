package hl7OrgV3;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.IVLTS (HL7 interval of time); low and high are IVXB_TS. */
public class IVLTS extends SXCMTS {

	IVLTS(Element element) {
		super(element);
	}

	public TS getLow() {
		return one("low", TS.class);
	}

	public boolean isSetLow() {
		return has("low");
	}

	public TS getHigh() {
		return one("high", TS.class);
	}

	public boolean isSetHigh() {
		return has("high");
	}

	public static final class Factory {
		private Factory() {
		}

		public static IVLTS parse(String xmlAsString) throws XmlException {
			return new IVLTS(CdaObject.parse(xmlAsString));
		}
	}
}
