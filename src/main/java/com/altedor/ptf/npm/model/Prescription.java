/*
 * Holds one prescription record as a serializable bean whose ten fields are all Strings, including
 * the claim number, refill counts and dispensed quantity. The accessors only store and return
 * references, so callers must parse numbers and dates themselves and handle null for any field
 * never set.
 */
package com.altedor.ptf.npm.model;

import java.io.Serializable;

public class Prescription implements Serializable {

	/**
	 * Changing this value rejects Prescription objects serialized before the change.
	 */
	private static final long serialVersionUID = 2271917882102672196L;
	private String claimNumber;  
	private String memberId;  
	private String ndcCode;  
	private String dose;  
	private String perscriptionDate;  
	private String route;  
	/**
	 * Refill counter and refills allowed are separate strings, so nothing here keeps the counter
	 * at or below the allowance.
	 */
	private String refillCounter;  
	private String frequency;  
	private String refillsAllowed;  
	private String dispensedQty;
	
	public String getClaimNumber() {
		return claimNumber;
	}
	public void setClaimNumber(String claimNumber) {
		this.claimNumber = claimNumber;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getNdcCode() {
		return ndcCode;
	}
	public void setNdcCode(String ndcCode) {
		this.ndcCode = ndcCode;
	}
	public String getDose() {
		return dose;
	}
	public void setDose(String dose) {
		this.dose = dose;
	}
	public String getPerscriptionDate() {
		return perscriptionDate;
	}
	public void setPerscriptionDate(String perscriptionDate) {
		this.perscriptionDate = perscriptionDate;
	}
	public String getRoute() {
		return route;
	}
	public void setRoute(String route) {
		this.route = route;
	}
	public String getRefillCounter() {
		return refillCounter;
	}
	public void setRefillCounter(String refillCounter) {
		this.refillCounter = refillCounter;
	}
	public String getFrequency() {
		return frequency;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public String getRefillsAllowed() {
		return refillsAllowed;
	}
	public void setRefillsAllowed(String refillsAllowed) {
		this.refillsAllowed = refillsAllowed;
	}
	public String getDispensedQty() {
		return dispensedQty;
	}
	public void setDispensedQty(String dispensedQty) {
		this.dispensedQty = dispensedQty;
	}

}
