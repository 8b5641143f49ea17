package com.altedor.ptf.common.enums;

/**
 * The action a section entry carries to CM. The value is the code the CM save procedures receive;
 * an UPDATE ("2") makes them delete the stored entry before writing it again.
 */
public enum CMAction {

	INSERT("1"),
	UPDATE("2"),
	DELETE("3");

	/**
	 * Fixed codes, so reordering the constants leaves them unchanged, unlike ordinal().
	 */
	private final String value;

	CMAction(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}
}
