/*
 * Holds one dispense record as three strings, quantity, date and time, set and read without
 * parsing or checks.
 */
package com.altedor.ptf.common.pqrs.entity;

/**
 * One dispense of a medication; the quantity is kept as text.
 */
public class PQRSMedDispense {

	/**
	 * The quantity is text, so any arithmetic needs it parsed first, and values that are not
	 * numbers need handling.
	 */
	private String dispenseQuantity;
	private String dispenseDate;
	private String dispenseTime;

	public String getDispenseQuantity() {
		return dispenseQuantity;
	}

	public void setDispenseQuantity(String dispenseQuantity) {
		this.dispenseQuantity = dispenseQuantity;
	}

	public String getDispenseDate() {
		return dispenseDate;
	}

	public void setDispenseDate(String dispenseDate) {
		this.dispenseDate = dispenseDate;
	}

	public String getDispenseTime() {
		return dispenseTime;
	}

	public void setDispenseTime(String dispenseTime) {
		this.dispenseTime = dispenseTime;
	}
}
