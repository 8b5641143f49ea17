/*
 * Lists the member eligibility column labels, each exposed through getValue for reading a result
 * row by column name.
 */
package com.altedor.ptf.npm.constants;

public enum MemberEligibilityColEnum {

	MEMBER_ID("MemberID"),
	SSN("SSN"),
	PREFIX_NAME("PrefixName"),
	FIRST_NAME("FirstName"),
	MIDDLE_NAME("MiddleName"),
	LAST_NAME("LastName"),
	SUFFIX_NAME("SuffixName"),
	MAIDEN_NAME("MaidenName"),
	GENDER_CODE("GenderCode"),
	DATE_OF_BIRTH("DateOfBirth"),
	DATE_OF_DEATH("DateOfDeath"),
	ADDRESS_1("Address1"),
	ADDRESS_2("Address2"),
	CITY("City"),
	STATE("State"),
	ZIP("Zip"),
	COUNTRY("Country"),
	COUNTY("County"),
	MARITAL_STATUS("MaritalStatus"),
	PRIMARY_LANGUAGE("PrimaryLanguage"),
	RACE_CODE("RaceCode"),
	/**
	 * The label is spelled differently from the constant name, and lookups use the label, so it
	 * must match the column name as returned.
	 */
	ETHNICITY_CODE("EthinicityCode");

	private String value;
	
	private MemberEligibilityColEnum(String _value) {
		this.value = _value;
	}
	
	public String getValue() {
		return value;
	}
}
