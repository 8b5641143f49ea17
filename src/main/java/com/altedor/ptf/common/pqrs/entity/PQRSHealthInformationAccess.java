/*
 * Holds one record of health information accessed through an API: a Boolean flag plus text for the
 * date, time and accessing entity, set and read through plain accessors with no checks.
 */
package com.altedor.ptf.common.pqrs.entity;

/**
 * Health information accessed by the patient through an API. The flag is a boxed Boolean, so
 * null means it was not given in the XML.
 */
public class PQRSHealthInformationAccess {

	/**
	 * Because the flag is boxed, unboxing it into a boolean throws NullPointerException when it
	 * was never set.
	 */
	private Boolean wasInformationAccessedApiBoolean;
	private String informationAccessedApiDate;
	private String informationAccessedApiTime;
	/**
	 * The entity is free text; no code system field goes with it.
	 */
	private String informationAccessedApiEntity;

	public Boolean getWasInformationAccessedApiBoolean() {
		return wasInformationAccessedApiBoolean;
	}

	public void setWasInformationAccessedApiBoolean(Boolean wasInformationAccessedApiBoolean) {
		this.wasInformationAccessedApiBoolean = wasInformationAccessedApiBoolean;
	}

	public String getInformationAccessedApiDate() {
		return informationAccessedApiDate;
	}

	public void setInformationAccessedApiDate(String informationAccessedApiDate) {
		this.informationAccessedApiDate = informationAccessedApiDate;
	}

	public String getInformationAccessedApiTime() {
		return informationAccessedApiTime;
	}

	public void setInformationAccessedApiTime(String informationAccessedApiTime) {
		this.informationAccessedApiTime = informationAccessedApiTime;
	}

	public String getInformationAccessedApiEntity() {
		return informationAccessedApiEntity;
	}

	public void setInformationAccessedApiEntity(String informationAccessedApiEntity) {
		this.informationAccessedApiEntity = informationAccessedApiEntity;
	}
}
