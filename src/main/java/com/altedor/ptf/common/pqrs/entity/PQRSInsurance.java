/*
 * Holds one payer entry: a payer code with its code system and description, coverage order and
 * dates, postal and phone details, and member, group and coverage role identifiers. Every field is
 * a String that is set and read without conversion. Sorting entries or comparing dates therefore
 * means parsing the text first. No field depends on any other.
 */
package com.altedor.ptf.common.pqrs.entity;

/**
 * One insurance (payer) entry. Sequence number and coverage dates are kept as text.
 */
public class PQRSInsurance {

	private String payerCode;
	private String payerCodesystem;
	private String payerDescription;
	/**
	 * Sorting entries by this text puts "10" before "2". To order payers as numbers, parse the
	 * value first.
	 */
	private String sequenceNumber;
	/**
	 * Start and end are set independently. Nothing checks that the end date falls on or after the
	 * start date, and either one may stay null.
	 */
	private String coverageStartDate;
	private String coverageEndDate;
	/**
	 * The name, street, city, state, postal code, country and work phone are each stored
	 * separately, exactly as given.
	 */
	private String payerName;
	private String payerStreet;
	private String payerCity;
	private String payerState;
	private String payerPostalcode;
	private String payerCountry;
	private String payerWorkphone;
	/**
	 * The member, coverage role and group identifiers are kept as given, with no format check.
	 */
	private String payerMemberid;
	private String payerCoverageroletype;
	private String payerGroupid;

	public String getPayerCode() {
		return payerCode;
	}

	public void setPayerCode(String payerCode) {
		this.payerCode = payerCode;
	}

	public String getPayerCodesystem() {
		return payerCodesystem;
	}

	public void setPayerCodesystem(String payerCodesystem) {
		this.payerCodesystem = payerCodesystem;
	}

	public String getPayerDescription() {
		return payerDescription;
	}

	public void setPayerDescription(String payerDescription) {
		this.payerDescription = payerDescription;
	}

	public String getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public String getCoverageStartDate() {
		return coverageStartDate;
	}

	public void setCoverageStartDate(String coverageStartDate) {
		this.coverageStartDate = coverageStartDate;
	}

	public String getCoverageEndDate() {
		return coverageEndDate;
	}

	public void setCoverageEndDate(String coverageEndDate) {
		this.coverageEndDate = coverageEndDate;
	}

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public String getPayerStreet() {
		return payerStreet;
	}

	public void setPayerStreet(String payerStreet) {
		this.payerStreet = payerStreet;
	}

	public String getPayerCity() {
		return payerCity;
	}

	public void setPayerCity(String payerCity) {
		this.payerCity = payerCity;
	}

	public String getPayerState() {
		return payerState;
	}

	public void setPayerState(String payerState) {
		this.payerState = payerState;
	}

	public String getPayerPostalcode() {
		return payerPostalcode;
	}

	public void setPayerPostalcode(String payerPostalcode) {
		this.payerPostalcode = payerPostalcode;
	}

	public String getPayerCountry() {
		return payerCountry;
	}

	public void setPayerCountry(String payerCountry) {
		this.payerCountry = payerCountry;
	}

	public String getPayerWorkphone() {
		return payerWorkphone;
	}

	public void setPayerWorkphone(String payerWorkphone) {
		this.payerWorkphone = payerWorkphone;
	}

	public String getPayerMemberid() {
		return payerMemberid;
	}

	public void setPayerMemberid(String payerMemberid) {
		this.payerMemberid = payerMemberid;
	}

	public String getPayerCoverageroletype() {
		return payerCoverageroletype;
	}

	public void setPayerCoverageroletype(String payerCoverageroletype) {
		this.payerCoverageroletype = payerCoverageroletype;
	}

	public String getPayerGroupid() {
		return payerGroupid;
	}

	public void setPayerGroupid(String payerGroupid) {
		this.payerGroupid = payerGroupid;
	}
}
