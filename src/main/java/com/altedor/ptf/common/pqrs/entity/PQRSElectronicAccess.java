package com.altedor.ptf.common.pqrs.entity;

/**
 * API login information given to the patient. The flag is a boxed Boolean, so null means it was
 * not given in the XML.
 */
public class PQRSElectronicAccess {

	private Boolean wasApiLoginInformationGivenBoolean;
	private String wasApiLoginInformationGivenDate;
	private String wasApiLoginInformationGivenTime;

	public Boolean getWasApiLoginInformationGivenBoolean() {
		return wasApiLoginInformationGivenBoolean;
	}

	public String getWasApiLoginInformationGivenDate() {
		return wasApiLoginInformationGivenDate;
	}

	public String getWasApiLoginInformationGivenTime() {
		return wasApiLoginInformationGivenTime;
	}
}
