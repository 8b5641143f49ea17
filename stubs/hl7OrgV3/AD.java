package hl7OrgV3;

import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.AD (HL7 postal address); the parts as ADXP. */
public class AD extends ANY {

	AD(Element element) {
		super(element);
	}

	public ADXP[] getStreetAddressLineArray() {
		return all("streetAddressLine", ADXP.class);
	}

	public ADXP[] getCityArray() {
		return all("city", ADXP.class);
	}

	public ADXP[] getStateArray() {
		return all("state", ADXP.class);
	}

	public ADXP[] getPostalCodeArray() {
		return all("postalCode", ADXP.class);
	}

	public ADXP[] getCountryArray() {
		return all("country", ADXP.class);
	}

	public ADXP[] getCountyArray() {
		return all("county", ADXP.class);
	}

	/** The use codes, e.g. [HP]; empty when use is absent. */
	public List<String> getUse() {
		return isAttr("use") ? Arrays.asList(attr("use").trim().split("\\s+")) : Arrays.<String>asList();
	}
}
