/*
 * Holds one ordered lab test: an element id, a coded test with its code system and description,
 * the order date and time, and a negation flag with a coded reason. The test code, test
 * description and order time are marked nillable for JAXB, so when null they are written as
 * xsi:nil elements.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlElement;

/**
 * One ordered lab test. The negation flag is a primitive, so it reads false when not given.
 */
public class PQRSLabOrdered {

	private String elementId;
	@XmlElement(nillable = true)
	private String testCode;
	private String testCodesystem;
	@XmlElement(nillable = true)
	private String testDescription;
	/**
	 * Only the order time is nillable. A null order date is left out of the XML, while a null
	 * order time is written as nil.
	 */
	private String orderDate;
	@XmlElement(nillable = true)
	private String orderTime;
	private boolean negatedBoolean;
	/**
	 * The reason and its code system are kept whether or not the negation flag is true. They may
	 * stay null even when it is true.
	 */
	private String negatedReason;
	private String negatedReasonCodesystem;

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	public String getTestCode() {
		return testCode;
	}

	public void setTestCode(String testCode) {
		this.testCode = testCode;
	}

	public String getTestCodesystem() {
		return testCodesystem;
	}

	public void setTestCodesystem(String testCodesystem) {
		this.testCodesystem = testCodesystem;
	}

	public String getTestDescription() {
		return testDescription;
	}

	public void setTestDescription(String testDescription) {
		this.testDescription = testDescription;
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

	/**
	 * Named get rather than is, even though it returns a primitive boolean. Callers must use this
	 * exact name.
	 */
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
}
