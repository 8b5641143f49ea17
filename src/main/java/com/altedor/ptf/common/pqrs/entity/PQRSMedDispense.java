package com.altedor.ptf.common.pqrs.entity;

/**
 * One dispense of a medication; the quantity is kept as text.
 */
public class PQRSMedDispense {

	private String dispenseQuantity;
	private String dispenseDate;
	private String dispenseTime;

	public String getDispenseQuantity() {
		return dispenseQuantity;
	}

	public String getDispenseDate() {
		return dispenseDate;
	}

	public String getDispenseTime() {
		return dispenseTime;
	}
}
