package com.altedor.ptf.common.enums;

/**
 * HL7 ActMood codes (code system 2.16.840.1.113883.5.1001); the constant's name is the code.
 */
public enum MoodCode {

	/**
	 * Event: the act happened.
	 */
	EVN;
}
