package com.altedor.ptf.common.enums;

/**
 * The action an incoming entity carries; GenericEntity's action defaults to "add". Callers compare
 * the values ignoring case.
 */
public enum Action {

	ADD("add"),
	EDIT("edit");

	private final String value;

	Action(String value) {
		this.value = value;
	}

	/**
	 * Returns the lowercase text form; name() gives the uppercase constant name.
	 */
	public String getValue() {
		return this.value;
	}
}
