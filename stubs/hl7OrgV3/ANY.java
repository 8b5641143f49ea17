package hl7OrgV3;

import org.w3c.dom.Element;

/**
 * Stand-in for the XMLBeans type hl7OrgV3.ANY (HL7 data type ANY), the base of the data types.
 * A value declared as ANY (an observation's value) is built, as in XMLBeans, as the class its
 * xsi:type names when the stand-in has one (CD, CE, CS, PQ, ST, TS, IVL_TS, REAL, INT).
 */
public class ANY extends CdaObject {

	ANY(Element element) {
		super(element);
	}

	/** The element as the stand-in class of its xsi:type. */
	static ANY typed(Element e) {
		String type = e.getAttributeNS(XSI, "type");
		// Unlike XMLBeans, CV and CO are built as CE.
		switch (type.substring(type.indexOf(':') + 1)) {
		case "CD":
			return new CD(e);
		case "CE":
		case "CV":
		case "CO":
			return new CE(e);
		case "CS":
			return new CS(e);
		case "PQ":
			return new PQ(e);
		case "ST":
			return new ST(e);
		case "TS":
			return new TS(e);
		case "IVL_TS":
			return new IVLTS(e);
		case "REAL":
			return new REAL(e);
		case "INT":
			return new INT(e);
		default:
			return new ANY(e);
		}
	}
}
