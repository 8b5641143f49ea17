package com.altedor.ptf.common.pqrs.entity;

/**
 * Health information accessed by the patient through an API. The flag is a boxed Boolean, so
 * null means it was not given in the XML.
 */
public class PQRSHealthInformationAccess {

	private Boolean wasInformationAccessedApiBoolean;
	private String informationAccessedApiDate;
	private String informationAccessedApiTime;
	private String informationAccessedApiEntity;

	public Boolean getWasInformationAccessedApiBoolean() {
		return wasInformationAccessedApiBoolean;
	}

	public String getInformationAccessedApiDate() {
		return informationAccessedApiDate;
	}

	public String getInformationAccessedApiTime() {
		return informationAccessedApiTime;
	}

	public String getInformationAccessedApiEntity() {
		return informationAccessedApiEntity;
	}
}
