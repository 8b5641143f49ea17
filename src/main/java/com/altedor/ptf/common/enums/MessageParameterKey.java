package com.altedor.ptf.common.enums;

/**
 * Keys of a message's optional parameters and of the parameters handed to the parsers.
 */
public enum MessageParameterKey {

	/**
	 * Enum keys, so a misspelt key fails to compile instead of missing a map entry.
	 */
	ENTERPRISE_ID,

	/**
	 * Map of internal ids, a Map&lt;String, String&gt;.
	 */
	INTERNAL_ID_MAP,

	/**
	 * The HL7 v2 trigger event (MSH-9-2), e.g. "A01".
	 */
	HL7_V2_EVENT_TYPE,

	/**
	 * The HL7 v2 patient class (PV1-2).
	 */
	HL7_V2_PATIENT_ENCOUNTER_TYPE,

	IS_HL7_V2_INSERT_EVENT,

	IS_HL7_V2_OLDER_EVENT,

	IS_HL7_V2_SAME_DATE_EVENT,

	IS_SNF_CASE;
}
