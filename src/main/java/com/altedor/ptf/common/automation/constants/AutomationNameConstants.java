/*
 * Holds only string constants, the display names of automated checks: property files, SQL,
 * Cassandra and Kafka health and schema, service folders, consumer health, patient enrollment and
 * matching, consolidation, file validation, and per-section parser checks for two document
 * formats. There is no logic; each value is the exact text used wherever the constant is
 * referenced.
 */
package com.altedor.ptf.common.automation.constants;

public class AutomationNameConstants {

	/**
	 * Names for the checks that each properties file can be loaded.
	 */
	public static final String PTF_COMMON_PROPERTIES_FILE_TEST = "Common Properties file test";
	public static final String PTF_CASSANDRA_PROPERTIES_FILE_TEST = "Cassandra Properties file test";
	public static final String PTF_EMPI_PROPERTIES_FILE_TEST = "Empi Properties file test";
	/**
	 * Database checks: connectivity, schema, then the presence of the procedures.
	 */
	public static final String PTF_SQL_CONNECTION_TEST = "Sql health test";
	public static final String PTF_SQL_SCHEMA_TEST = "Sql schema test";
	public static final String PTF_SQL_PROCEDURES_EXISTENCE_TEST = "Sql Procedures Test";
	/**
	 * Cassandra checks mirror the SQL ones: a connection check and a schema check.
	 */
	public static final String PTF_CASSANDRA_CONNECTION_TEST = "Cassandra Health Test";
	public static final String PTF_CASSANDRA_SCHEMA_TEST = "Cassandra Schema Test";
	public static final String PTF_KAFKA_CONNECTION_TEST = "Kafka Health Test";
	/**
	 * The constant name says services config while the text names post office folders; the text is
	 * what gets shown.
	 */
	public static final String PTF_SERVICES_CONFIG_TEST = "Post Office Folders validation Test";
	public static final String PTF_CONSUMER_HEALTH_TEST = "Consumer Service Health Test";
	/**
	 * Patient identification checks: enrollment, a deterministic find, then probabilistic match,
	 * no-match and case-generated outcomes.
	 */
	public static final String PTF_PATIENT_ENROLLMENT_TEST = "Patient Enrollment Test";
	public static final String PTF_DETERMINISTIC_IDENTIFICATION_TEST = "Find Patient Test";
	public static final String PTF_PROBIBILISTIC_MATCH_TEST = "Empi Match Test";
	public static final String PTF_PROBIBILISTIC_NOT_MATCH_TEST = "Empi Not Match Test";
	public static final String PTF_PROBIBILISTIC_CASE_GENERATED_TEST = "Empi case generated Test";
	public static final String PTF_SELF_CONSOLIDATION_TEST = "Self Consolidation";
	public static final String CONSOLIDATION_TEST_NAME = "Consolidation Test";
	/**
	 * A general file validation name followed by one per input format.
	 */
	public static final String FILE_VALIDATION_TEST = "File Validation Test";
	public static final String FILE_PO_PPDFF_VALIDATION_TEST = "PPDFF File Validation Test";
	public static final String FILE_PO_CCDA_VALIDATION_TEST = "CCDA File Validation Test";
	public static final String FILE_PO_Hl7v2_VALIDATION_TEST = "Hl7v2 File Validation Test";
	/**
	 * One parser check per clinical section; the same ten sections repeat for the CCDA parser
	 * below.
	 */
	public static final String FILE_PPDF_PARSER_ALLERGY_TEST = "File PPDF Parser Allergy Test";
	public static final String FILE_PPDF_PARSER_ENCOUNTER_TEST = "File PPDF Parser Enounter Test ";
	public static final String FILE_PPDF_PARSER_FAMILY_HISTORY_TEST = "File PPDF Parser Family  History Test";
	public static final String FILE_PPDF_PARSER_MEDICATION_TEST = "File PPDF Parser Medication Test";
	public static final String FILE_PPDF_PARSER_PAYER_TEST = "File PPDF Parser Payer Test";
	public static final String FILE_PPDF_PARSER_PROBLEM_TEST = "File PPDF Parser Problem Test";
	public static final String FILE_PPDF_PARSER_PROCEDURE_TEST = "File PPDF Parser Procedure Test";
	public static final String FILE_PPDF_PARSER_RESULTS_TEST = "File PPDF Parser Results Test";
	public static final String FILE_PPDF_PARSER_SOCIAL_HISTORY_TEST = "File PPDF Parser Social History Test";
	public static final String FILE_PPDF_PARSER_VITALS_TEST = "File PPDF Parser Vitals Test";
	public static final String FILE_CCDA_PARSER_ALLERGY_TEST = "File CCDA Parser Allergy Test";
	public static final String FILE_CCDA_PARSER_ENCOUNTER_TEST = "File CCDA Parser Enounter Test ";
	public static final String FILE_CCDA_PARSER_FAMILY_HISTORY_TEST = "CCDA PPDF Parser Family  History Test";
	public static final String FILE_CCDA_PARSER_MEDICATION_TEST = "File CCDA Parser Medication Test";
	public static final String FILE_CCDA_PARSER_PAYER_TEST = "File CCDA Parser Payer Test";
	public static final String FILE_CCDA_PARSER_PROBLEM_TEST = "File CCDA Parser Problem Test";
	public static final String FILE_CCDA_PARSER_PROCEDURE_TEST = "File CCDA Parser Procedure Test";
	public static final String FILE_CCDA_PARSER_RESULTS_TEST = "File CCDA Parser Results Test";
	public static final String FILE_CCDA_PARSER_SOCIAL_HISTORY_TEST = "CCDA PPDF Parser Social History Test";
	public static final String FILE_CCDA_PARSER_VITALS_TEST = "File CCDA Parser Vitals Test";
	/**
	 * These differ from PTF_PATIENT_ENROLLMENT_TEST and CONSOLIDATION_TEST_NAME in case and
	 * wording, so an exact string comparison treats them as separate names.
	 */
	public static final String PATIENT_ENROLLMENT_TEST_NAME = "PATIENT ENROLLMENT TEST";
	public static final String CM_INTEGRATION_TEST_NAME = "CM INTEGRATION TEST";
}
