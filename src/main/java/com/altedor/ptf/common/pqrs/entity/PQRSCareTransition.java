/*
 * Records whether care-transition information was received electronically, with the date, time and
 * documentation of that receipt, keyed by an element id. All values are strings stored as given,
 * and the class has only getters and setters.
 */
package com.altedor.ptf.common.pqrs.entity;

public class PQRSCareTransition {

	private String elementId;
	/**
	 * The yes/no answer is a String, not a boolean, so it may be null or any text, and nothing
	 * here parses it. Date and time are separate strings with no format enforced.
	 */
	private String wasReceivedElectronicallyBoolean;
	private String wasReceivedElectronicallyDate;
	private String wasReceivedElectronicallyTime;
	private String wasReceivedElectronicallyDocumentation;

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	public String getWasReceivedElectronicallyBoolean() {
		return wasReceivedElectronicallyBoolean;
	}

	public void setWasReceivedElectronicallyBoolean(String wasReceivedElectronicallyBoolean) {
		this.wasReceivedElectronicallyBoolean = wasReceivedElectronicallyBoolean;
	}

	public String getWasReceivedElectronicallyDate() {
		return wasReceivedElectronicallyDate;
	}

	public void setWasReceivedElectronicallyDate(String wasReceivedElectronicallyDate) {
		this.wasReceivedElectronicallyDate = wasReceivedElectronicallyDate;
	}

	public String getWasReceivedElectronicallyTime() {
		return wasReceivedElectronicallyTime;
	}

	public void setWasReceivedElectronicallyTime(String wasReceivedElectronicallyTime) {
		this.wasReceivedElectronicallyTime = wasReceivedElectronicallyTime;
	}

	public String getWasReceivedElectronicallyDocumentation() {
		return wasReceivedElectronicallyDocumentation;
	}

	public void setWasReceivedElectronicallyDocumentation(String wasReceivedElectronicallyDocumentation) {
		this.wasReceivedElectronicallyDocumentation = wasReceivedElectronicallyDocumentation;
	}

}
