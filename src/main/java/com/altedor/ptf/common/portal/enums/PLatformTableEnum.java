/*
 * Maps each constant to a dotted table name such as PAT.PATIENT, read through getValue. It has no
 * reverse lookup, so turning a stored name back into a constant means scanning values() and
 * comparing getValue.
 */
package com.altedor.ptf.common.portal.enums;

public enum PLatformTableEnum {
	/**
	 * Letter case inside the names is kept exactly as written and varies between entries, for
	 * example CLAIMS.diagnosis beside CLAIMS.Medical. Code that compares these strings or builds
	 * queries from them must not assume one casing.
	 */
	CARE_MATIX_DEVICE_USER("CareMatix.DeviceUser"),

	CLAIMS_TEMP_PROCESSED_CLAIM_RECORD("CLAIMS.TempProcessedClaimRecord"), 
	CLAIMS_DIAGNOSIS("CLAIMS.diagnosis"), 
	CLAIMS_MEDICAL("CLAIMS.Medical"),
	CLAIMS_MEMBER_ELIGIBILITY("CLAIMS.MemberEligibility"), 
	CLAIMS_PROCEDURES("CLAIMS.Procedures"),
	CLAIMS_PRESCRIPTION("CLAIMS.Prescription"), 
	CLAIMS_CLAIMPROCESS_STATUS("CLAIMS.ClaimProcessStatus"),

	MONITORING_EMAIL_TEMPLATE("MONITORING.Email_Template"),
	MONITORING_CONSUMER_CONFIGURATION("MONITORING.Consumer_Configuration"),
	MONITORING_EMAIL_CONFIGURATION("MONITORING.Email_Configuration"),
	MONITORING_CONSUMER_LOG("MONITORING.Consumer_Log"),

	USMM_CONFIG("USMM.Config"),

	UTIL_CCDA_FILE_GENERATION("UTIL.CCDAFileGeneration"),
	UTIL_JSON_FILE_GENERATION("UTIL.JsonFileGeneration"),
	UTIL_PQRS_FILE_GENERATION("UTIL.PQRSFileGeneration"),
	UTIL_MIS_MATCHED_PATIENTS("UTIL.MisMatched_Patients"),
	UTIL_MIGRATION_PATIENT_DATA("UTIL.MIGRATION_PATIENT_DATA"),
	UTIL_PROVIDER_PRACTICE_MAPPING("UTIL.PROVIDER_PRACTICE_MAPPING"),

	PAT_ENTERPRISEMERGING("PAT.ENTERPRISEMERGING"), 
	PAT_PATIENT("PAT.PATIENT"),
	PAT_HL7v2_APPOINTMENT_STATUS_CCDMAP("PAT.HL7v2AppointmentStatus_CCDMap"),
	PAT_PATIENT_MRN_LIST("PAT.PATIENT_MRN_LIST"), 
	PAT_FEED_CONFIGURATION("PAT.Feed_Configuration"),
	PAT_ENTERPRISE_ATTRIBUTED("PAT.ENTERPRISE_ATTRIBUTED"),
	PAT_ALLOWED_PRACTICES("PAT.ALLOWED_PRACTICES"), 
	PAT_SECTION_LOG("PAT.Section_Log"),
	PAT_D1_HL7ENCOUNTERS("PAT.D1_HL7ENCOUNTERS"), 
	PAT_PATIENT_ATTRIBUTED("PAT.Patient_Attributed"),
	PAT_WORKFLOW_BY_ENROLMENT_LOG("PAT.Workflow_By_Enrolment_Log"), 
	/**
	 * The part after the dot repeats across prefixes: MONITORING.Consumer_Configuration and
	 * PAT.Consumer_Configuration, or PAT and SIU PROCESSED_PATIENT_RECORDS. Only the prefix tells
	 * these tables apart, so it must never be dropped.
	 */
	PAT_CONSUMER_CONFIGURATION("PAT.Consumer_Configuration"),
	PAT_SERVICE_CONFIGURATION("PAT.Service_Configuration"), 
	PAT_MPI_DATA("PAT.MPI_DATA"),
	PAT_USER_PREFERENCES("PAT.USER_PREFERENCES"), 
	PAT_EVENT_TYPE_MAPPING("PAT.EventTypeMapping"),
	PAT_APP_CONFIGURATION("PAT.App_Configuration"), 
	PAT_MPI_PATIENT_HISTORY("PAT.MPI_PATIENT_HISTORY"),
	PAT_HL7V2_WORKFLOW("PAT.HL7v2_WORKFLOW"), 
	PAT_HL7V2_TCM_ACTION("PAT.HL7v2_TCM_Action"),
	PAT_PARTITION_CONFIGURATION("PAT.Partition_Configuration"), 
	PAT_PRODUCER_CONFIGURATION("PAT.Producer_Configuration"),
	PAT_DISCHARGE_CASE_QUEUE("PAT.DISCHARGE_CASE_QUEUE"), 
	PAT_FEED_TYPE("PAT.Feed_Type"),
	PAT_PATIENT_TO_PROCESS("PAT.PatientToProcess"), 
	PAT_RECORD("PAT.RECORD"),
	PAT_PATIENTS_TO_DELETE("PAT.PatientsToDelete"), 
	PAT_MIHIN_FACILITY_CROSS_WALK("PAT.MiHIN_Facility_Crosswalk"),
	PAT_EMPI_CONFIGURATION("PAT.EMPI_Configuration"),
	PAT_PROCESSED_PATIENT_RECORDS("PAT.PROCESSED_PATIENT_RECORDS"),

	
	PORTAL_APP_CONFIG("PORTAL.AppConfig"),
	PORTAL_DATA_RECURRENCE_CONFIG("PORTAL.DataRecurrence_Config"), 
	
	SIU_EVENT_LOGS("SIU.EVENT_LOGS"),
	SIU_PROCESSED_PATIENT_RECORDS("SIU.PROCESSED_PATIENT_RECORDS"),
	SIU_PROCESSED_PATIENT_PROFILES("SIU.ProcessedPatientProfiles"), 
	
	/**
	 * This constant's name and its string differ, since AUTOMATION_AUTOMATION_CONFIGURATIONS holds
	 * AUTOMATION.SERVICES_PROPERTIES. Always read the table through getValue rather than building
	 * it from the constant name.
	 */
	AUTOMATION_AUTOMATION_CONFIGURATIONS("AUTOMATION.SERVICES_PROPERTIES"),;
	
	/**
	 * Not declared final, but the constructor is the only place the shown code assigns it.
	 */
	private String value;
	
	PLatformTableEnum(String value)
	{
		this.value = value;
	}

	public String getValue() {
		return value;
	}
	
	
}
