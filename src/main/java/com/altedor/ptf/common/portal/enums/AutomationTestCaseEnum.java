/*
 * Fixed catalogue of automation test cases, each constant carrying an integer id and a method name
 * string. The ids run from 1 to 48, one per constant in declaration order. The two static lookups
 * turn either key back into its constant by scanning values() and return null when nothing
 * matches, so every caller has to handle a null result.
 */
package com.altedor.ptf.common.portal.enums;

import org.apache.commons.lang.StringUtils;

public enum AutomationTestCaseEnum {
	PTF_COMMON_PROPERTIES_FILE_TEST(1, "ptfCommonPropertiesFileTest"), 
	PTF_CASSANDRA_PROPERTIES_FILE_TEST(2, "ptfCassandraPropertiesFileTest"),
	PTF_EMPI_PROPERTIES_FILE_TEST(3, "ptfEmpiPropertiesFileTest"),
	PTF_SQL_CONNECTION_TEST(4, "ptfSqlConnectionTest"),
	PTF_SQL_SCHEMA_TEST(5, "ptfSqlSchemaTest"),
	PTF_SQL_PROCEDURES_EXISTENCE_TEST(6, "ptfSqlProceduresExistenceTest"),
	PTF_CASSANDRA_CONNECTION_TEST(7, "ptfCassandraConnectionTest"),
	PTF_CASSANDRA_SCHEMA_TEST(8, "ptfCassandraSchemaTest"),
	PTF_KAFKA_CONNECTION_TEST(9, "ptfKafkaConnectionTest"),
	PTF_SERVICES_CONFIG_TEST(10, "ptfServicesConfigTest"),
	PTF_CONSUMER_HEALTH_TEST(11, "ptfConsumerHealthTest"),
	PTF_PATIENT_ENROLLMENT_TEST(12, "ptfPatientEnrollmentTest"),
	PTF_DETERMINISTIC_IDENTIFICATION_TEST(13, "ptfDeterministicIdentificationTest"),
	PTF_PROBIBILISTIC_MATCH_TEST(14, "ptfProbibilisticMatchTest"),
	PTF_PROBIBILISTIC_NOT_MATCH_TEST(15, "ptfProbibilisticNotMatchTest"),
	PTF_PROBIBILISTIC_CASE_GENERATED_TEST(16, "ptfProbibilisticCaseGeneratedTest"),
	PTF_SELF_CONSOLIDATION_TEST(17, "ptfSelfConsolidationTest"),
	PTF_CONSOLIDATION_TEST(18, "ptfConsolidationTest"),
	PO_PPDFF_VALIDATION_TEST(19, "poPPDFFValidationTest"),
	FILE_PPDF_PARSER_ALLERGY_TEST(20, "ptfPPDFParserAllergyTest"),
	FILE_PPDF_PARSER_ENCOUNTER_TEST(21, "ptfPPDFParserEncounterTest"),
	FILE_PPDF_PARSER_FAMILY_HISTORY_TEST(22, "ptfPPDFParserFamilyHistoryTest"),
	FILE_PPDF_PARSER_MEDICATION_TEST(23, "ptfPPDFParserMedicationTest"),
	FILE_PPDF_PARSER_PAYER_TEST(24, "ptfPPDFParserPayerTest"),
	FILE_PPDF_PARSER_PROBLEM_TEST(25, "ptfPPDFParserProblemTest"),
	FILE_PPDF_PARSER_PROCEDURE_TEST(26, "ptfPPDFParserProcedureTest"),
	/**
	 * Constant names and stored method names do not always match word for word: RESULTS_TEST here
	 * stores ptfPPDFParserResultTest and VITALS_TEST stores ptfPPDFParserVitalTest. Look a case up
	 * by the stored string, never by a name derived from the constant.
	 */
	FILE_PPDF_PARSER_RESULTS_TEST(27, "ptfPPDFParserResultTest"),
	FILE_PPDF_PARSER_SOCIAL_HISTORY_TEST(28, "ptfPPDFParserSocialHistoryTest"),
	FILE_PPDF_PARSER_VITALS_TEST(29, "ptfPPDFParserVitalTest"),
	PO_CCDA_VALIDATION_TEST(30, "poCCDAValidationTest"),
	FILE_CCDA_PARSER_ALLERGY_TEST(31, "ptfCCDAParserAllergyTest"),
	FILE_CCDA_PARSER_ENCOUNTER_TEST(32, "ptfCCDAParserEncounterTest"),
	FILE_CCDA_PARSER_FAMILY_HISTORY_TEST(33, "ptfCCDAParserFamilyHistoryTest"),
	FILE_CCDA_PARSER_MEDICATION_TEST(34, "ptfCCDAParserMedicationTest"),
	FILE_CCDA_PARSER_PAYER_TEST(35, "ptfCCDAParserPayerTest"),
	FILE_CCDA_PARSER_PROBLEM_TEST(36, "ptfCCDAParserProblemTest"),
	FILE_CCDA_PARSER_PROCEDURE_TEST(37, "ptfCCDAParserProcedureTest"),
	FILE_CCDA_PARSER_RESULTS_TEST(38, "ptfCCDAParserResultTest"),
	FILE_CCDA_PARSER_SOCIAL_HISTORY_TEST(39, "ptfCCDAParserSocialHistoryTest"),
	FILE_CCDA_PARSER_VITALS_TEST(40, "ptfCCDAParserVitalTest"),
	PO_HL7V2_VALIDATION_TEST(41, "poHl7v2ValidationTest"),
	CM_INTEGRATION_TEST(42, "cmIntegrationTest"),
	CREATE_PATIENT_TEST(43, "ptfCreatePatientTest"),
	SAVE_PATIENT_TEST(44, "ptfSavePatientTest"),
	DUPLICATE_PATIENT_TEST(45, "ptfDuplicatePatientTest"),
	GET_SECTION_DATA_TEST(46, "ptfGetSectionDataTest"),
	GENERATE_HL7V2_ORM_EVENT_TEST(47, "ptfGenerateHl7v2ORMEventTest"),

	/**
	 * Last constant, id 48. A new constant needs an unused id, because getById stops at the first
	 * match in declaration order and a repeated id would hide the later constant.
	 */
	FIND_PATIENT(48, "ptfFindPatientTest");
	;

	/**
	 * Both fields are final and are fixed once, when each constant is created.
	 */
	private final int id;
	private final String methodName;

	AutomationTestCaseEnum(int id, String methodName) {
		this.id = id;
		this.methodName = methodName;
	}

	public int getId() {
		return this.id;
	}

	public String getMethodName() {
		return methodName;
	}

	/**
	 * Linear scan that returns the first constant whose id equals the argument. For example
	 * getById(42) gives CM_INTEGRATION_TEST, while any id outside 1 to 48, such as 0, gives null.
	 */
	public static AutomationTestCaseEnum getById(int id) {
		AutomationTestCaseEnum returnValue = null;
		for (AutomationTestCaseEnum value : AutomationTestCaseEnum.values()) {
			if (value.getId() == id) {
				returnValue = value;
				break;
			}
		}
		return returnValue;
	}

	/**
	 * Compares through StringUtils.equalsIgnoreCase, so "PTFSQLSCHEMATEST" finds
	 * PTF_SQL_SCHEMA_TEST. A null or unknown name matches no constant, since every stored method
	 * name is non-null, and the method then returns null.
	 */
	public static AutomationTestCaseEnum getByMethodName(String name) {
		AutomationTestCaseEnum returnValue = null;
		for (AutomationTestCaseEnum value : AutomationTestCaseEnum.values()) {
			if (StringUtils.equalsIgnoreCase(value.getMethodName(), name)) {
				returnValue = value;
				break;
			}
		}
		return returnValue;
	}

}
