package com.altedor.ptf.common.pqrs.entity;

/**
 * API login information given to the patient. The flag is a boxed Boolean, so null means it was
 * not given in the XML.
 */
public class PQRSElectronicAccess {

	/**
	 * Date and time are separate text fields, and nothing checks them against the flag, so either
	 * can be set while the flag is null or false.
	 */
	private Boolean wasApiLoginInformationGivenBoolean;
	private String wasApiLoginInformationGivenDate;
	private String wasApiLoginInformationGivenTime;

	public Boolean getWasApiLoginInformationGivenBoolean() {
		return wasApiLoginInformationGivenBoolean;
	}

	public void setWasApiLoginInformationGivenBoolean(Boolean wasApiLoginInformationGivenBoolean) {
		this.wasApiLoginInformationGivenBoolean = wasApiLoginInformationGivenBoolean;
	}

	public String getWasApiLoginInformationGivenDate() {
		return wasApiLoginInformationGivenDate;
	}

	public void setWasApiLoginInformationGivenDate(String wasApiLoginInformationGivenDate) {
		this.wasApiLoginInformationGivenDate = wasApiLoginInformationGivenDate;
	}

	public String getWasApiLoginInformationGivenTime() {
		return wasApiLoginInformationGivenTime;
	}

	public void setWasApiLoginInformationGivenTime(String wasApiLoginInformationGivenTime) {
		this.wasApiLoginInformationGivenTime = wasApiLoginInformationGivenTime;
	}
}
