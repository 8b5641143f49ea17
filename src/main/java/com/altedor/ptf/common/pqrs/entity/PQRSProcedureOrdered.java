/*
 * Holds one ordered procedure: code, code system and description, order date and time, and a
 * negation flag with its reason and reason code system. The accessors store and return all of
 * these unchanged. clone gives a copy that is independent of the source, and three fields carry
 * JAXB nillable markings.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

public class PQRSProcedureOrdered implements Cloneable {

	private String elementId;
	/**
	 * JAXB writes a null procedureCode, procedureDescription or orderTime as an xsi:nil element
	 * instead of leaving it out.
	 */
	@XmlElement(nillable = true)
	private String procedureCode;
	private String procedureCodesystem;
	@XmlElement(nillable = true)
	private String procedureDescription;
	private String orderDate;
	@XmlElement(nillable = true)
	private String orderTime;
	
	/**
	 * A primitive, so a new order starts not negated. The reason fields are independent and are
	 * not cleared when the flag is set to false.
	 */
	private boolean negatedBoolean;
	private String negatedReason;
	private String negatedReasonCodesystem;
	
	public String getProcedureCode() {
		return procedureCode;
	}

	public void setProcedureCode(String procedureCode) {
		this.procedureCode = procedureCode;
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

	public String getProcedureCodesystem() {
		return procedureCodesystem;
	}

	public void setProcedureCodesystem(String procedureCodesystem) {
		this.procedureCodesystem = procedureCodesystem;
	}

	public String getProcedureDescription() {
		return procedureDescription;
	}

	public void setProcedureDescription(String procedureDescription) {
		this.procedureDescription = procedureDescription;
	}

	public String getNegatedReasonCodesystem() {
		return negatedReasonCodesystem;
	}

	public void setNegatedReasonCodesystem(String negatedReasonCodesystem) {
		this.negatedReasonCodesystem = negatedReasonCodesystem;
	}
	
	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}


	/**
	 * Makes a shallow field copy. All fields are immutable Strings or a boolean, so changes to the
	 * copy never reach this instance.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
