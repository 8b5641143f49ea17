/*
 * Lists ten trigger-event constants, each holding a value string identical to its name, which
 * getValue returns.
 */
package com.altedor.ptf.hl7v2.enums;

public enum TriggerEvent {
	P03("P03"),T02("T02"),A03("A03"),A01("A01"),A02("A02"),A08("A08"), A11("A11"), A13("A13"), A38("A38"), O01("O01");

	private final String value;

	private TriggerEvent(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
	
	

}
