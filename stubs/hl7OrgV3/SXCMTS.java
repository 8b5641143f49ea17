package hl7OrgV3;

import org.w3c.dom.Element;

/**
 * Stand-in for the XMLBeans type hl7OrgV3.SXCMTS (HL7 set component of TS), the type of a
 * substance administration's or supply's effectiveTime; an element with xsi:type IVL_TS is built
 * as IVLTS.
 */
public class SXCMTS extends TS {

	SXCMTS(Element element) {
		super(element);
	}

	static SXCMTS typed(Element e) {
		// Only IVL_TS gets its own class here; XMLBeans also builds PIVL_TS and other known
		// xsi:types as their own classes.
		return e.getAttributeNS(XSI, "type").endsWith("IVL_TS") ? new IVLTS(e) : new SXCMTS(e);
	}
}
