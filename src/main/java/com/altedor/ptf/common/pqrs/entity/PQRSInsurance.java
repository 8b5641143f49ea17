package com.altedor.ptf.common.pqrs.entity;

/**
 * One insurance (payer) entry. Sequence number and coverage dates are kept as text.
 */
public class PQRSInsurance {

	private String payerCode;
	private String payerCodesystem;
	private String payerDescription;
	private String sequenceNumber;
	private String coverageStartDate;
	private String coverageEndDate;
	private String payerName;
	private String payerStreet;
	private String payerCity;
	private String payerState;
	private String payerPostalcode;
	private String payerCountry;
	private String payerWorkphone;
	private String payerMemberid;
	private String payerCoverageroletype;
	private String payerGroupid;

	public String getPayerCode() {
		return payerCode;
	}

	public String getPayerCodesystem() {
		return payerCodesystem;
	}

	public String getPayerDescription() {
		return payerDescription;
	}

	public String getSequenceNumber() {
		return sequenceNumber;
	}

	public String getCoverageStartDate() {
		return coverageStartDate;
	}

	public String getCoverageEndDate() {
		return coverageEndDate;
	}

	public String getPayerName() {
		return payerName;
	}

	public String getPayerStreet() {
		return payerStreet;
	}

	public String getPayerCity() {
		return payerCity;
	}

	public String getPayerState() {
		return payerState;
	}

	public String getPayerPostalcode() {
		return payerPostalcode;
	}

	public String getPayerCountry() {
		return payerCountry;
	}

	public String getPayerWorkphone() {
		return payerWorkphone;
	}

	public String getPayerMemberid() {
		return payerMemberid;
	}

	public String getPayerCoverageroletype() {
		return payerCoverageroletype;
	}

	public String getPayerGroupid() {
		return payerGroupid;
	}
}
