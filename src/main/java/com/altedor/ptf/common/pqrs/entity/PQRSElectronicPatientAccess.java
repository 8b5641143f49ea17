/*
 * Holds nine text values for one electronic patient access entry: three flags, availability date,
 * time and documentation, and access date, time and type. They are filled through setters and read
 * back through getters with no conversion or checks. Nothing ties the fields together, so a date
 * can be set without its time, or a flag without any date, and each getter may return null on its
 * own.
 */
package com.altedor.ptf.common.pqrs.entity;

/**
 * One electronic patient access entry; every value, flags included, is kept as text.
 */
public class PQRSElectronicPatientAccess {

	/**
	 * The flag is stored exactly as the text it was set to, not parsed into a boolean. Null means
	 * the setter was never called.
	 */
	private String wasLoginInformationGivenBoolean;
	/**
	 * Date and time are held in separate strings. Whoever reads them has to combine the two into
	 * one point in time, since no field here holds both.
	 */
	private String isInformationAvailableDate;
	private String isInformationAvailableTime;
	/**
	 * The availability flag and its documentation are independent; setting one neither sets nor
	 * clears the other.
	 */
	private String isInformationAvailableBoolean;
	private String isInformationAvailableDocumentation;
	/**
	 * This flag is text like the others. The access date, time and type below are kept whether or
	 * not it is set.
	 */
	private String wasInformationAccessedBoolean;
	private String informationAccessedDate;
	private String informationAccessedTime;
	private String informationAccessedType;

	public String getWasLoginInformationGivenBoolean() {
		return wasLoginInformationGivenBoolean;
	}

	public void setWasLoginInformationGivenBoolean(String wasLoginInformationGivenBoolean) {
		this.wasLoginInformationGivenBoolean = wasLoginInformationGivenBoolean;
	}

	public String getIsInformationAvailableDate() {
		return isInformationAvailableDate;
	}

	public void setIsInformationAvailableDate(String isInformationAvailableDate) {
		this.isInformationAvailableDate = isInformationAvailableDate;
	}

	public String getIsInformationAvailableTime() {
		return isInformationAvailableTime;
	}

	public void setIsInformationAvailableTime(String isInformationAvailableTime) {
		this.isInformationAvailableTime = isInformationAvailableTime;
	}

	public String getIsInformationAvailableBoolean() {
		return isInformationAvailableBoolean;
	}

	public void setIsInformationAvailableBoolean(String isInformationAvailableBoolean) {
		this.isInformationAvailableBoolean = isInformationAvailableBoolean;
	}

	public String getIsInformationAvailableDocumentation() {
		return isInformationAvailableDocumentation;
	}

	public void setIsInformationAvailableDocumentation(String isInformationAvailableDocumentation) {
		this.isInformationAvailableDocumentation = isInformationAvailableDocumentation;
	}

	public String getWasInformationAccessedBoolean() {
		return wasInformationAccessedBoolean;
	}

	public void setWasInformationAccessedBoolean(String wasInformationAccessedBoolean) {
		this.wasInformationAccessedBoolean = wasInformationAccessedBoolean;
	}

	public String getInformationAccessedDate() {
		return informationAccessedDate;
	}

	public void setInformationAccessedDate(String informationAccessedDate) {
		this.informationAccessedDate = informationAccessedDate;
	}

	public String getInformationAccessedTime() {
		return informationAccessedTime;
	}

	public void setInformationAccessedTime(String informationAccessedTime) {
		this.informationAccessedTime = informationAccessedTime;
	}

	/**
	 * Returns the access type exactly as set, with no check against any list of codes.
	 */
	public String getInformationAccessedType() {
		return informationAccessedType;
	}

	public void setInformationAccessedType(String informationAccessedType) {
		this.informationAccessedType = informationAccessedType;
	}
}
