package com.altedor.ptf.common.enums;

/**
 * The answer to "does a patient with these demographics exist", from the RESULT code of
 * PAT.USP_FIND_PATIENT: a negative code means no usable match, any other number a match.
 */
public enum FindPatientMessage {

	PATIENT_NOT_FOUND("Patient does not exist"),
	PATIENT_FOUND("Patient exists");

	private final String message;

	FindPatientMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return this.message;
	}

	/**
	 * Returns null when the key is not a number, e.g. "null" for a missing RESULT.
	 */
	public static FindPatientMessage getMessageByKey(String key) {
		try {
			// Zero counts as a match. Null, blank or padded text such as " 5", or a number too
			// large for an int, throws here and gives null.
			return Integer.parseInt(key) < 0 ? PATIENT_NOT_FOUND : PATIENT_FOUND;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
