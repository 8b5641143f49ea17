package com.altedor.ptf.common.enums;

import java.util.Arrays;
import java.util.List;

/**
 * Products whose name tags an entry's custom extension. PRODUCTS lists every product name a
 * flat file may give as its source.
 */
public enum Product {

	CM("CM"),
	CLAIMS("CLAIMS"),
	/**
	 * PRODUCTS repeats the CM and CLAIMS names, so one name may belong to two constants.
	 */
	PRODUCTS("CM", "CLAIMS");

	private final List<String> value;

	Product(String... value) {
		// Arrays.asList gives a fixed-size list: add or remove on getValue() throws.
		this.value = Arrays.asList(value);
	}

	public List<String> getValue() {
		return this.value;
	}
}
