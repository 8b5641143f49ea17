/*
 * Holds string constants for checking that service endpoints can be reached: the endpoint keys, a
 * description used when a check passes, and a message used when it fails. Each endpoint has one of
 * each, matched by the shared prefix in the constant names.
 */
package com.altedor.ptf.common.automation.constants;

public class PTFEndPointTestConstants {

	/**
	 * Endpoint keys are short lowercase identifiers rather than full URLs.
	 */
	public static final String CREATE_PATIENT_URL = "create_patient";
	public static final String DUPLICATE_PATIENT_URL = "duplicate_patient";
	public static final String SAVE_PATIENT_URL = "save_patient";
	public static final String SECTION_DATA_URL = "section_data";
	public static final String GENERATE_HL7V2_ORM_EVENT_URL = "generate_hl7v2_orm_event";
	public static final String FIND_PATIENT_URL = "find_patient";
	public static final String APP_NAME = "platform_url";

	/**
	 * Success descriptions, one per endpoint key above; the HL7v2 one has URL in its constant
	 * name, unlike the others.
	 */
	public static final String CREATE_PATIENT_DESCRIPTION = "Create patient Endpoint is accessible";
	public static final String SAVE_PATIENT_DESCRIPTION = "Save patient Endpoint is accessible";
	public static final String DUPLICATE_PATIENT_DESCRIPTION = "Duplicate patient Endpoint is accessible";
	public static final String GET_SECTION_DATA_DESCRIPTION = "Section Data Endpoint is accessible";
	public static final String GENERATE_HL7V2_ORM_EVENT_URL_DESCRIPTION = "Generate Hl7v2 Endpoint is accessible";
	public static final String FIND_PATIENT_DESCRIPTION = "Find Patient Endpoint is accessible";

	/**
	 * Failure messages, each the negated form of the matching description above.
	 */
	public static final String CREATE_PATIENT_FAILURE_MESSAGE = "Create patient Endpoint is not accessible";
	public static final String SAVE_PATIENT_FAILURE_MESSAGE = "Save patient Endpoint is not accessible";
	public static final String DUPLICATE_PATIENT_FAILURE_MESSAGE = "Duplicate patient Endpoint is not accessible";
	public static final String GET_SECTION_DATA_FAILURE_MESSAGE = "Section Data Endpoint is not accessible";
	public static final String FIND_PATIENT_FAILURE_MESSAGE = "Find patient Endpoint is not accessible";
	public static final String GENERATE_HL7V2_ORM_EVENT_FAILURE_MESSAGE = "Generate Hl7v2 Endpoint is not accessible";

}
