package com.altedor.ptf.common.pqrs.entity;

/**
 * One electronic patient access entry; every value, flags included, is kept as text.
 */
public class PQRSElectronicPatientAccess {

	private String wasLoginInformationGivenBoolean;
	private String isInformationAvailableDate;
	private String isInformationAvailableTime;
	private String isInformationAvailableBoolean;
	private String isInformationAvailableDocumentation;
	private String wasInformationAccessedBoolean;
	private String informationAccessedDate;
	private String informationAccessedTime;
	private String informationAccessedType;

	public String getWasLoginInformationGivenBoolean() {
		return wasLoginInformationGivenBoolean;
	}

	public String getIsInformationAvailableDate() {
		return isInformationAvailableDate;
	}

	public String getIsInformationAvailableTime() {
		return isInformationAvailableTime;
	}

	public String getIsInformationAvailableBoolean() {
		return isInformationAvailableBoolean;
	}

	public String getIsInformationAvailableDocumentation() {
		return isInformationAvailableDocumentation;
	}

	public String getWasInformationAccessedBoolean() {
		return wasInformationAccessedBoolean;
	}

	public String getInformationAccessedDate() {
		return informationAccessedDate;
	}

	public String getInformationAccessedTime() {
		return informationAccessedTime;
	}

	public String getInformationAccessedType() {
		return informationAccessedType;
	}
}
