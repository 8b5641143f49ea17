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
	private String orderDate;
	@XmlElement(nillable = true)
	private String orderTime;
	private boolean negatedBoolean;
	private String negatedReason;
	private String negatedReasonCodesystem;

	public String getElementId() {
		return elementId;
	}

	public String getTestCode() {
		return testCode;
	}

	public String getTestCodesystem() {
		return testCodesystem;
	}

	public String getTestDescription() {
		return testDescription;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public boolean getNegatedBoolean() {
		return negatedBoolean;
	}

	public String getNegatedReason() {
		return negatedReason;
	}

	public String getNegatedReasonCodesystem() {
		return negatedReasonCodesystem;
	}
}
