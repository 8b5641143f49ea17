package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.PN (HL7 person name); prefix and suffix parts as ENXP. */
public class PN extends ANY {

	PN(Element element) {
		super(element);
	}

	public EnGiven[] getGivenArray() {
		return all("given", EnGiven.class);
	}

	public EnFamily[] getFamilyArray() {
		return all("family", EnFamily.class);
	}

	public ENXP[] getPrefixArray() {
		return all("prefix", ENXP.class);
	}

	public ENXP[] getSuffixArray() {
		return all("suffix", ENXP.class);
	}
}
