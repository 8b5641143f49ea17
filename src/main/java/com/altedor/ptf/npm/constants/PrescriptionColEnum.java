/*
 * Holds the prescription column labels the prescription row builder reads by name, each returned
 * by getValue as written here.
 */
package com.altedor.ptf.npm.constants;

public enum PrescriptionColEnum {

	CLAIM_NUMBER("ClaimNumber"),
	MEMBER_ID("MemberID"),
	NDC_CODE("NDC_Code"),
	DOSE("Dose"),
	PERSCRIPTION_DATE("PerscriptionDate"),
	ROUTE("Route"),
	REFILL_COUNTER("RefillCounter"),
	FREQUENCY("Frequency"),
	REFILLS_ALLOWED("RefillsAllowed"),
	DISPENSED_QTY("DispensedQty");
	
	private String value;
	
	private PrescriptionColEnum(String _value) {
		this.value = _value;
	}
	
	public String getValue() {
		return value;
	}
}
