/*
 * Holds one immunization record as plain string fields, plus a negation flag with its reason. The
 * strings cover dates, times, codes with their code systems, dose, route, lot and order details.
 * Paired getters and setters store and return values unchanged, with no checks or conversion.
 * Three fields carry JAXB nillable markings. clone gives a field-by-field copy, so a caller can
 * alter a duplicate record without touching the source, and main demonstrates this.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

public class PQRSImmunization implements Cloneable {

	/**
	 * serialVersionUID
	 */

	private static final long serialVersionUID = 4397648946142340331L;
	/**
	 * Dates and times are kept as raw text. No format is checked here, so whatever the setter
	 * receives is what later readers see.
	 */
	private String immunizationDate;
	/**
	 * When JAXB writes this object, a null immunizationTime becomes an element marked xsi:nil
	 * instead of being left out, and the same holds for the code and description fields below.
	 */
	@XmlElement(nillable = true)
	private String immunizationTime;
	@XmlElement(nillable = true)
	private String immunizationCode;
	private String immunizationCodesystem;
	@XmlElement(nillable = true)
	private String immunizationDescription;
	private String endDate;
	private String endTime;
	private String dose;
	private String doseUnit;
	private String routeCode;
	private String routeCodesystem;
	
	/**
	 * A primitive, so a new record starts as not negated (false). negatedReason and its code
	 * system stay null unless set, and setting the flag back to false does not clear them.
	 */
	private boolean negatedBoolean;
	private String negatedReason;
	private String negatedReasonCodesystem;
	private String lotNumberText;
	private String orderDate;
	private String orderTime;
	
	

	public String getImmunizationDate() {
		return immunizationDate;
	}

	public void setImmunizationDate(String immunizationDate) {
		this.immunizationDate = immunizationDate;
	}

	public String getImmunizationTime() {
		return immunizationTime;
	}

	public void setImmunizationTime(String immunizationTime) {
		this.immunizationTime = immunizationTime;
	}

	public String getImmunizationCode() {
		return immunizationCode;
	}

	public void setImmunizationCode(String immunizationCode) {
		this.immunizationCode = immunizationCode;
	}

	public String getImmunizationCodesystem() {
		return immunizationCodesystem;
	}

	public void setImmunizationCodesystem(String immunizationCodesystem) {
		this.immunizationCodesystem = immunizationCodesystem;
	}

	public String getImmunizationDescription() {
		return immunizationDescription;
	}

	public void setImmunizationDescription(String immunizationDescription) {
		this.immunizationDescription = immunizationDescription;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDose() {
		return dose;
	}

	public void setDose(String dose) {
		this.dose = dose;
	}

	public String getDoseUnit() {
		return doseUnit;
	}

	public void setDoseUnit(String doseUnit) {
		this.doseUnit = doseUnit;
	}

	public String getRouteCode() {
		return routeCode;
	}

	public void setRouteCode(String routeCode) {
		this.routeCode = routeCode;
	}

	public String getRouteCodesystem() {
		return routeCodesystem;
	}

	public void setRouteCodesystem(String routeCodesystem) {
		this.routeCodesystem = routeCodesystem;
	}

	public boolean getNegatedBoolean() {
		return negatedBoolean;
	}

	public void setNegatedBoolean(boolean negatedBoolean) {
		this.negatedBoolean = negatedBoolean;
	}

	public String getNegatedReason() {
		return negatedReason;
	}

	public void setNegatedReason(String negatedReason) {
		this.negatedReason = negatedReason;
	}

	public String getNegatedReasonCodesystem() {
		return negatedReasonCodesystem;
	}

	public void setNegatedReasonCodesystem(String negatedReasonCodesystem) {
		this.negatedReasonCodesystem = negatedReasonCodesystem;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getLotNumberText() {
		return lotNumberText;
	}

	public void setLotNumberText(String lotNumberText) {
		this.lotNumberText = lotNumberText;
	}

	private String elementId;

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	/**
	 * Object.clone copies every field one for one. All fields are Strings or a boolean, so setting
	 * a field on the copy never changes the source, which is what main relies on.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	/**
	 * Builds a with code "abc", clones it into b, then sets b's code to "def". The print shows
	 * "abc--def", proving the copy shares no state. The first instance assigned to b is simply
	 * replaced by the clone.
	 */
	public static void main(String[] args) {
		PQRSImmunization a = new PQRSImmunization();
		a.setImmunizationCode("abc");
		PQRSImmunization b = new PQRSImmunization();
		try {
			b = (PQRSImmunization)a.clone();
			b.setImmunizationCode("def");
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		System.out.println(a.getImmunizationCode() + "--" + b.getImmunizationCode());
		
	}

}
