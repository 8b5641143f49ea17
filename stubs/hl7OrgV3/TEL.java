package hl7OrgV3;

import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.TEL (HL7 telecommunication address). */
public class TEL extends ANY {

	TEL(Element element) {
		super(element);
	}

	public String getValue() {
		return attr("value");
	}

	/** The use codes, e.g. [HP]; empty when use is absent. */
	public List<String> getUse() {
		// Absent use gives an empty list here, unlike XMLBeans, which gives null.
		return isAttr("use") ? Arrays.asList(attr("use").trim().split("\\s+")) : Arrays.<String>asList();
	}
}
