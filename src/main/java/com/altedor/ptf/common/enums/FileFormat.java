/*
 * Raw file formats with string tags returned by getValue, mostly lower case, with OUTREACHLIST as
 * "OutReachList".
 */
package com.altedor.ptf.common.enums;

public enum FileFormat {
	RAWQRDA1("rawqrda1"),
	RAWCDA("rawcda"),
	RAWPPDFF("rawppdff"),
	OUTREACHLIST("OutReachList"),
	USSMSECTION("usmmclaimsection"),
	RAWEPXML("rawepxml"),
	RAWHL7V2("rawhl7v2"),
	RAWJSON("rawjson");

	private final String value;

	FileFormat(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}
}
