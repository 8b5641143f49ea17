/*
 * Reads a CD's attributes only and has no setters, unlike XMLBeans; its Factory also lacks
 * newInstance and the other parse overloads that XMLBeans generates.
 */
package hl7OrgV3;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.CD (HL7 concept descriptor); valueSet is sdtc:valueSet. */
public class CD extends ANY {

	CD(Element element) {
		super(element);
	}

	public String getCode() {
		return attr("code");
	}

	public boolean isSetCode() {
		return isAttr("code");
	}

	public String getCodeSystem() {
		return attr("codeSystem");
	}

	public boolean isSetCodeSystem() {
		return isAttr("codeSystem");
	}

	public String getCodeSystemName() {
		return attr("codeSystemName");
	}

	public boolean isSetCodeSystemName() {
		return isAttr("codeSystemName");
	}

	public String getDisplayName() {
		return attr("displayName");
	}

	public boolean isSetDisplayName() {
		return isAttr("displayName");
	}

	public String getValueSet() {
		return isSetValueSet() ? element.getAttributeNS(SDTC, "valueSet") : null;
	}

	public boolean isSetValueSet() {
		return element.hasAttributeNS(SDTC, "valueSet");
	}

	public CD[] getTranslationArray() {
		return all("translation", CD.class);
	}

	public static final class Factory {
		private Factory() {
		}

		public static CD parse(String xmlAsString) throws XmlException {
			return new CD(CdaObject.parse(xmlAsString));
		}
	}
}
