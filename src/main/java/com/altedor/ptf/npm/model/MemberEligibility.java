/*
 * Carries one member eligibility row as plain properties, all of them strings: identity, names,
 * dates of birth and death, address and demographic codes. Setters store what they are given and
 * getters return it unchanged. Nothing here trims, parses or validates, so blanks, nulls and
 * malformed dates pass through as read.
 */
package com.altedor.ptf.npm.model;

import java.io.Serializable;

/**
 * One member eligibility row as read from the claims database; every column is kept as text,
 * dates included.
 */
public class MemberEligibility implements Serializable {

	/**
	 * Set explicitly, so adding a field does not change the serial id and make earlier serialized
	 * rows unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String memberId;
	/**
	 * Kept as text, so a value with a leading zero such as "012345678" keeps all nine digits.
	 */
	private String ssn;
	private String prefixName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String suffixName;
	private String maidenName;
	/**
	 * The code as read. Unlike Hl7v2Util.normalizeGender, nothing here trims or upper-cases it, so
	 * " m" and "M" stay different.
	 */
	private String genderCode;
	/**
	 * Text in whatever form the database gives, so a caller that needs a Date must parse it. A
	 * "1900-01-01" value is not turned into null here the way DateParser.isDate1900_01_01 does.
	 */
	private String dateOfBirth;
	private String dateOfDeath;
	private String address1;
	private String address2;
	private String city;
	private String state;
	/**
	 * Text, so a leading zero or a ZIP+4 such as "12345-6789" fits.
	 */
	private String zip;
	private String country;
	private String county;
	private String maritalStatus;
	private String primaryLanguage;
	/**
	 * The raw race code; a padded or lower-case value is stored as it is, and
	 * Hl7v2Util.normalizeRaceCode gives the upper-case form that table codes use.
	 */
	private String raceCode;
	private String ethnicityCode;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	public String getPrefixName() {
		return prefixName;
	}

	public void setPrefixName(String prefixName) {
		this.prefixName = prefixName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getSuffixName() {
		return suffixName;
	}

	public void setSuffixName(String suffixName) {
		this.suffixName = suffixName;
	}

	public void setMaidenName(String maidenName) {
		this.maidenName = maidenName;
	}

	public String getGenderCode() {
		return genderCode;
	}

	public void setGenderCode(String genderCode) {
		this.genderCode = genderCode;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getDateOfDeath() {
		return dateOfDeath;
	}

	public void setDateOfDeath(String dateOfDeath) {
		this.dateOfDeath = dateOfDeath;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setPrimaryLanguage(String primaryLanguage) {
		this.primaryLanguage = primaryLanguage;
	}

	public String getRaceCode() {
		return raceCode;
	}

	public void setRaceCode(String raceCode) {
		this.raceCode = raceCode;
	}

	public String getEthnicityCode() {
		return ethnicityCode;
	}

	/**
	 * Stores the value as given; null clears the field.
	 */
	public void setEthnicityCode(String ethnicityCode) {
		this.ethnicityCode = ethnicityCode;
	}
}
