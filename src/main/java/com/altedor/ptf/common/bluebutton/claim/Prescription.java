/*
 * Prescription claim record extending FinancialGenericEntity. It holds dose and route as text, a
 * drug name, refill counts, a frequency, a dispensed quantity, a claim number, an NDC code as a CD
 * and a prescription date. All members are plain getters and setters with no checks, so nothing
 * ties refillCounter to refillSallowed or rejects negative counts.
 */
package com.altedor.ptf.common.bluebutton.claim;

import com.altedor.ptf.common.ts.entity.CD;

import java.util.Date;

public class Prescription extends FinancialGenericEntity{

	private static final long serialVersionUID = 1L;
	
	private String dose;
	private String route;
	private String nonProprietaryName;
	private int refillCounter;
	private int frequency;
	private int refillSallowed;
	/**
	 * A float, so fractional quantities fit but are stored approximately; for example 0.1 is not
	 * held exactly.
	 */
	private float dispensedQty;
	/**
	 * Primitive numbers default to 0 when never set, which cannot be told apart from a real zero.
	 */
	private long claimNumber;
	private CD ndcCode;
	private Date prescriptionDate;
	
	public String getDose() {
		return dose;
	}
	public void setDose(String dose) {
		this.dose = dose;
	}
	public String getRoute() {
		return route;
	}
	public void setRoute(String route) {
		this.route = route;
	}
	public String getNonProprietaryName() {
		return nonProprietaryName;
	}
	public void setNonProprietaryName(String nonProprietaryName) {
		this.nonProprietaryName = nonProprietaryName;
	}
	
	public int getFrequency() {
		return frequency;
	}
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	public CD getNdcCode() {
		return ndcCode;
	}
	public void setNdcCode(CD ndcCode) {
		this.ndcCode = ndcCode;
	}
	public Date getPrescriptionDate() {
		return prescriptionDate;
	}
	public void setPrescriptionDate(Date prescriptionDate) {
		this.prescriptionDate = prescriptionDate;
	}
	public int getRefillCounter() {
		return refillCounter;
	}
	public void setRefillCounter(int refillCounter) {
		this.refillCounter = refillCounter;
	}
	public int getRefillSallowed() {
		return refillSallowed;
	}
	public void setRefillSallowed(int refillSallowed) {
		this.refillSallowed = refillSallowed;
	}
	public float getDispensedQty() {
		return dispensedQty;
	}
	public void setDispensedQty(float dispensedQty) {
		this.dispensedQty = dispensedQty;
	}

	public long getClaimNumber()
	{
		return claimNumber;
	}

	public void setClaimNumber( long claimNumber )
	{
		this.claimNumber = claimNumber;
	}
	
 
}
