package com.altedor.ptf.common.enums;

/**
 * What a message is to be turned into; a message without one is not valid. The names follow the
 * outputs the platform produces (Patient JSON, a CCDA document, a PPDFF flat file, an HL7 v2
 * message).
 */
public enum OutputType {

	/**
	 * The constants carry no value, so name() is their only text form.
	 */
	PATIENT_JSON,
	CCDA,
	PIPE_DELIMITED_FILE,
	HL7V2;
}
