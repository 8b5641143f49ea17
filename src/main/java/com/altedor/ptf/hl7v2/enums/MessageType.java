/*
 * Lists four message types, each holding a value string equal to its constant name.
 */
package com.altedor.ptf.hl7v2.enums;

public enum MessageType {
	DFT("DFT"), MDM("MDM"), ADT("ADT"), ORM("ORM");

	private final String value;

	private MessageType(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
	

}
