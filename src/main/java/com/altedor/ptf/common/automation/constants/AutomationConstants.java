/*
 * Holds the fixed values that the test-automation code shares: sample codes and display names,
 * folder words and file names for input and expected-result files, expected error and valid
 * counts, per-environment database settings, JSON request bodies, status words and text
 * placeholders. The class has no methods and no state beyond static finals, so nothing here runs
 * except the field initializers. Every String and int field set from a literal is a compile-time
 * constant that javac copies into each class that reads it, so changing one needs those callers
 * recompiled; DEFAULT_SUITE_ID and POST_OFFICE_INSTANCE are not such constants and are read at run
 * time. Many full paths spell out the folder and file name constants as literal text rather than
 * joining them, so a renamed folder or file must be changed in every place that spells it.
 */
package com.altedor.ptf.common.automation.constants;

import java.util.UUID;

/**
 * @description This class contains constants used throughout the project
 */

public class AutomationConstants {
    // ---------------- TEST DATA ATTRIBUTES START----------------- //
    public static final String ENTERPRISE_ID = "TEST_ENTERPRISE";
    public static final String PRACTICE_ID = "TEST_PRACTICE";
    /**
     * Each VALID_*_CODE holds text equal to its own constant name and is followed by its display
     * name; keep each code and name pair together when adding a section.
     */
    public static final String VALID_ALLERGY_CODE = "VALID_ALLERGY_CODE";
    public static final String VALID_ALLERGY_DISPLAY_NAME = "Valid Allergy";
    public static final String VALID_ENCOUNTER_CODE = "VALID_ENCOUNTER_CODE";
    public static final String VALID_ENCOUNTER_DISPLAY_NAME = "Valid Encounter";
    public static final String VALID_PROBLEM_CODE = "VALID_PROBLEM_CODE";
    public static final String VALID_PROBLEM_DISPLAY_NAME = "Valid Problem";
    public static final String VALID_FAMILY_HISTORY_CODE = "VALID_FAMILY_HISTORY_CODE";
    public static final String VALID_FAMILY_HISTORY_DISPLAY_NAME = "Valid Family History";
    public static final String VALID_SOCIAL_HISTORY_CODE = "VALID_SOCIAL_HISTORY_CODE";
    public static final String VALID_SOCIAL_HISTORY_DISPLAY_NAME = "Valid Social History";
    public static final String VALID_LAB_RESULT_CODE = "VALID_LAB_RESULT_CODE";
    public static final String VALID_LAB_RESULT_DISPLAY_NAME = "Valid Lab Result";
    public static final String VALID_VITAL_CODE = "VALID_VITAL_CODE";
    public static final String VALID_VITAL_DISPLAY_NAME = "Valid Vital";
    public static final String VALID_MEDICATION_CODE = "VALID_MEDICATION_CODE";
    public static final String VALID_MEDICATION_DISPLAY_NAME = "Valid Medication";
    public static final String VALID_PROCEDURE_CODE = "VALID_PROCEDURE_CODE";
    public static final String VALID_PROCEDURE_DISPLAY_NAME = "Valid Procedure";
    // ---------------- TEST DATA ATTRIBUTES END----------------- //

    // ---------------- PO VALIDATION ----------------- //
    public static final String PO_PROFILE_VALIDATION_FOLDER_NAME = "ProfileValidation";
    /**
     * Of these two folder words, ProfileValidation (PO_PROFILE_VALIDATION_FOLDER_NAME) is the one
     * that appears inside the rooted paths below, such as /Test_Data/ccda/ProfileValidation/.
     */
    public static final String PO_VALIDATION_FOLDER_NAME = "POValidation";
    /**
     * Lower-case format segments that match the second segment of the rooted paths: "/" +
     * TEST_DATA_FOLDER + "/" + CCDA_PO_VALIDATION_FOLDER + "/" + PO_PROFILE_VALIDATION_FOLDER_NAME
     * + "/" gives /Test_Data/ccda/ProfileValidation/, the prefix of
     * PO_VALIDATOIN_CCDA_NEGATIVE_TEST_DATA_JSON.
     */
    public static final String CCDA_PO_VALIDATION_FOLDER = "ccda";
    public static final String PPDFF_PO_VALIDATION_FOLDER = "ppdff";
    public static final String HL7V2_PO_VALIDATION_FOLDER = "hl7v2";

    // ---------------- KAFKA TOPIC STATUSES START----------------- //
    public static final String PROCESSED = "PROCESSED";
    /**
     * The stored text differs from the constant name here: TRANSFORMER holds TRANS and
     * CONSOLIDATION holds CONS, so any comparison or output sees the short form, while PROCESSED,
     * PERG, PES and CCM hold text equal to their names.
     */
    public static final String TRANSFORMER = "TRANS";
    public static final String CONSOLIDATION = "CONS";
    public static final String PERG = "PERG";
    public static final String PES = "PES";
    public static final String CCM = "CCM";
    // ---------------- KAFKA TOPIC STATUSES END----------------- //

    // ---------------- DATA FILES START----------------- //
    public static final String FIND_PATIENT_TEST_DATA_JSON = "FIND_PATIENT_TEST_DATA_JSON.json";
    public static final String FIND_PATIENT_EXPECTED_DATA_JSON = "FIND_PATIENT_EXPECTED_DATA_JSON.json";
    /**
     * Folder words carry no slashes, so code joining them must add separators itself; the rooted
     * paths below spell the same words out literally, for example Test_Data, Expected_Data,
     * Consolidation, SelfConsolidation and Empi.
     */
    public static final String TEST_DATA_FOLDER = "Test_Data";
    public static final String EXPECTED_DATA_FOLDER = "Expected_Data";
    public static final String CONSOLIDATION_FOLDER = "Consolidation";
    public static final String SELF_CONSOLIDATION_FOLDER = "SelfConsolidation";
    public static final String PARSING_FOLDER = "Parsing";
    /**
     * PPDFF_PARSING_FOLDER holds FlatFile and CCDA_PARSING_FOLDER holds upper-case CCDA, whereas
     * the literal parsing paths below use the segments ppdff/Parsing and ccda/Parsing, so joining
     * these words does not rebuild those paths.
     */
    public static final String PPDFF_PARSING_FOLDER = "FlatFile";
    public static final String CCDA_PARSING_FOLDER = "CCDA";
    public static final String FIND_PATIENT_FOLDER = "FindPatient";
    public static final String EMPI_FOLDER = "Empi";
    // ---------------- DATA FILES END ----------------- //

    // ------------------DATABASE SERVER CONFIGS FOR LOCAL START ------------//
    public static final String LOCAL_PLATFORM_DB_SERVER_IP = "jdbc:sqlserver://db-host.example;DatabaseName=PLATFORM";
    public static final String LOCAL_PLATFORM_SQL_SERVER_USER = "sa";
    public static final String LOCAL_PLATFORM_SQL_SERVER_PASSWORD = "<DB_PASSWORD>";
    /**
     * A bare host, not a URL, even though it sits in the same LOCAL block as the full URL above.
     */
    public static final String LOCAL_DROOL_DB_SERVER_IP = "db-host.example";
    public static final String LOCAL_DROOL_SQL_SERVER_USER = "admin";
    public static final String LOCAL_DROOL_SQL_SERVER_PASSWORD = "<DB_PASSWORD>";
    // ------------------DATABASE SERVER CONFIGS FOR LOCAL END------------//

    // ------------------DATABASE SERVER CONFIGS FOR PF START------------//
    public static final String PF_PLATFORM_DB_SERVER_IP = "10.20.30.90";
    public static final String PF_PLATFORM_SQL_SERVER_USER = "sa";
    public static final String PF_PLATFORM_SQL_SERVER_PASSWORD = "<DB_PASSWORD>";
    public static final String PF_DROOL_DB_SERVER_IP = "10.20.30.90";
    public static final String PF_DROOL_SQL_SERVER_USER = "sa";
    public static final String PF_DROOL_SQL_SERVER_PASSWORD = "<DB_PASSWORD>";
    // ------------------DATABASE SERVER CONFIGS FOR PF END------------//

    // ------------------DATABASE SERVER CONFIGS FOR SLT START------------//
    public static final String SLT_PLATFORM_DB_SERVER_IP = "10.20.30.102";
    public static final String SLT_PLATFORM_SQL_SERVER_USER = "sa";
    public static final String SLT_PLATFORM_SQL_SERVER_PASSWORD = "<DB_PASSWORD>";
    public static final String SLT_DROOL_DB_SERVER_IP = "10.20.30.102";
    public static final String SLT_DROOL_SQL_SERVER_USER = "sa";
    public static final String SLT_DROOL_SQL_SERVER_PASSWORD = "<DB_PASSWORD>";
    // ------------------DATABASE SERVER CONFIGS FOR SLT END------------//

    // ------------------DATABASE SERVER CONFIG COMMON START------------//
    public static final String PLATFORM_SQL_DB_NAME = "PLATFORM";
    public static final String CM_WAREHOUSE_SQL_DB_NAME = "DI_BI_DW";
    public static final String CM_DROOL_SQL_DB_NAME = "D1PES_DROOL";
    public static final String PORTAL_SQL_DB_NAME = "PORTALDB";
    // ------------------DATABASE SERVER CONFIGS COMMON END------------//

    // ------------------PROPERTY FILES----------------- //
    public static final String PTF_COMMON_PROPERTY_FILE = "application.properties";
    public static final String PTF_CASSANDRA_PROPERTY_FILE = "cassandra.properties";

    public static final String EMPI_TEST_DATA_JSON = "EMPI_TEST_DATA_JSON.json";
    public static final String EMPI_MATCH_TEST_DATA_JSON = "EMPI_MATCH_TEST_DATA_JSON.json";
    /**
     * CONSOLIDATED_TEST_DATA_JSON and UNCONSOLIDATED_TEST_DATA_JSON hold the same text as
     * PTF_CONSOLIDATED_TEST_DATA_JSON and PTF_UN_CONSOLIDATED_TEST_DATA_JSON further down, so
     * renaming either file means updating both constants.
     */
    public static final String CONSOLIDATED_TEST_DATA_JSON = "PTF_CONSOLIDATED_TEST_DATA_JSON.json";
    public static final String UNCONSOLIDATED_TEST_DATA_JSON = "PTF_UNCONSOLIDATED_TEST_DATA_JSON.json";

    // ---------------- TEST DATA FILES (PO VALIDATION) ----------------- //
    public static final String PO_VALIDATOIN_PPDFF_REQUIRED_ROW_MISS_TEST_DATA_JSON = "/Test_Data/ppdff/ProfileValidation/TEST_ENTERPRISE_rawppdff_NEGATIVE_DATA_REQUIRED_ROWS_MISS.txt";
    public static final String PO_VALIDATOIN_PPDFF_REQUIRED_ELEMENT_MISS_TEST_DATA_JSON = "/Test_Data/ppdff/ProfileValidation/TEST_ENTERPRISE_rawppdff_NEGATIVE_DATA_REQUIRED_SECTION_DATA_ELEMENT_MISSING.txt";
    public static final String PO_VALIDATOIN_PPDFF_SECTION_COUNT_INCORRECT_TEST_DATA_JSON = "/Test_Data/ppdff/ProfileValidation/TEST_ENTERPRISE_rawppdff_NEGATIVE_DATA_REQUIRED_SECTION_DATA_INCORRECT_ELEMENT_COUNT.txt";
    public static final String PO_VALIDATOIN_PPDFF_POSITIVE_TEST_DATA_JSON = "/Test_Data/ppdff/ProfileValidation/TEST_ENTERPRISE_rawppdff_POSITIVE_DATA.txt";
    /**
     * Unlike the ppdff and ccda entries around them, the two hl7v2 values are bare file names, and
     * no path containing an hl7v2 folder is spelled out in this class, so they resolve only
     * against whatever directory the caller joins them to.
     */
    public static final String PO_VALIDATOIN_HL7V2_NEGATIVE_TEST_DATA_JSON = "TEST_ENTERPRISE_rawhl7v2_NEGATIVE_DATA.txt";
    public static final String PO_VALIDATOIN_HL7V2_POSITIVE_TEST_DATA_JSON = "TEST_ENTERPRISE_rawhl7v2_POSITIVE_DATA.txt";
    public static final String PO_VALIDATOIN_CCDA_NEGATIVE_TEST_DATA_JSON = "/Test_Data/ccda/ProfileValidation/TEST_ENTERPRISE_rawcda_NEGATIVE_DATA.xml";
    public static final String PO_VALIDATOIN_CCDA_POSITIVE_TEST_DATA_JSON = "/Test_Data/ccda/ProfileValidation/TEST_ENTERPRISE_rawcda_POSITIVE_DATA.xml";
    /**
     * The same three file names that end the rooted PO_VALIDATOIN_PPDFF_* paths above and that the
     * PPDFF_PROFILE_VALIDATION_NEGATIVE_* constants hold further down, kept here without a folder.
     */
    public static final String PO_PPDFF_VALIDATOIN_REQUIRED_ROW_MISS_TEST_DATA_JSON = "TEST_ENTERPRISE_rawppdff_NEGATIVE_DATA_REQUIRED_ROWS_MISS.txt";
    public static final String PO_PPDFF_VALIDATOIN_REQUIRED_ELEMENT_MISS_TEST_DATA_JSON = "TEST_ENTERPRISE_rawppdff_NEGATIVE_DATA_REQUIRED_SECTION_DATA_ELEMENT_MISSING.txt";
    public static final String PO_PPDFF_VALIDATOIN_SECTION_COUNT_INCORRECT_TEST_DATA_JSON = "TEST_ENTERPRISE_rawppdff_NEGATIVE_DATA_REQUIRED_SECTION_DATA_INCORRECT_ELEMENT_COUNT.txt";

    // TEST DATA FILES
    public static final String PTF_CONSOLIDATED_GENERIC_SECTION_TEST_FILE = "PTF_CONSOLIDATED_GENERIC_SECTION_TEST_FILE.json";
    public static final String PTF_SELF_CONSOLIDATED_TEST_JSON = "PTF_SELF_CONSOLIDATION_TEST_DATA_JSON.json";
    public static final String PTF_SELF_CONSOLIDATED_EXPECTED_DATA_JSON = "PTF_SELF_CONSOLIDATION_EXPECTED_DATA_JSON.json";
    public static final String PTF_UN_CONSOLIDATED_TEST_DATA_JSON = "PTF_UNCONSOLIDATED_TEST_DATA_JSON.json";
    public static final String PTF_CONSOLIDATED_TEST_DATA_JSON = "PTF_CONSOLIDATED_TEST_DATA_JSON.json";
    public static final String TESTING_ENVIRONMENT = "TESTING_ENVIRONMENT";
    /**
     * Bare name; with PPDFF_TEST_DATA_FILE_PATH in front it reads
     * /Test_Data/ppdff/TEST_ENTERPRISE_rawppdff_Test_Data.txt, one level above the Parsing folder
     * that holds the per-section files below.
     */
    public static final String PPDF_PARSER_TEST_DATA = "TEST_ENTERPRISE_rawppdff_Test_Data.txt";

    // ---------------- TEST DATA FILE PATH (PPDFF PARSING)----------------- //
    public static final String PPDF_PARSER_ALLERGY_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Allergy_Test_Data.txt";
    public static final String PPDF_PARSER_ENCOUNTER_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Encounter_Test_Data.txt";
    public static final String PPDF_PARSER_FAMILY_HISTORY_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Family_History_Test_Data.txt";
    public static final String PPDF_PARSER_MEDICATION_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Medication_Test_Data.txt";
    public static final String PPDF_PARSER_PAYER_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Payer_Test_Data.txt";
    public static final String PPDF_PARSER_PROBLEM_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Problem_Test_Data.txt";
    public static final String PPDF_PARSER_PROCEDURES_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Procedure_Test_Data.txt";
    public static final String PPDF_PARSER_RESULTS_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Results_Test_Data.txt";
    public static final String PPDF_PARSER_SOCIAL_HISTORY_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Social_History_Test_Data.txt";
    public static final String PPDF_PARSER_VITAL_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Vitals_Test_Data.txt";


    // ---------------- TEST DATA FILE PATH (CCDA PARSING)----------------- //
    public static final String CCDA_PARSER_ALLERGY_TEST_DATA = "/Test_Data/ccda/Parsing/TEST_ENTERPRISE_rawcda_Allergy_Test_Data.xml";
    public static final String CCDA_PARSER_ENCOUNTER_TEST_DATA = "/Test_Data/ccda/Parsing/TEST_ENTERPRISE_rawcda_Encounter_Test_Data.xml";
    public static final String CCDA_PARSER_FAMILY_HISTORY_TEST_DATA = "/Test_Data/ccda/Parsing/TEST_ENTERPRISE_rawcda_FamilyHistory_Test_Data.xml";
    public static final String CCDA_PARSER_MEDICATION_TEST_DATA = "/Test_Data/ccda/Parsing/TEST_ENTERPRISE_rawcda_Medication_Test_Data.xml";
    public static final String CCDA_PARSER_PAYER_TEST_DATA = "/Test_Data/ccda/Parsing/TEST_ENTERPRISE_rawcda_Payer_Test_Data.xml";
    public static final String CCDA_PARSER_PROBLEM_TEST_DATA = "/Test_Data/ccda/Parsing/TEST_ENTERPRISE_rawcda_Problem_Test_Data.xml";
    public static final String CCDA_PARSER_PROCEDURES_TEST_DATA = "/Test_Data/ccda/Parsing/TEST_ENTERPRISE_rawcda_Procedures_Test_Data.xml";
    public static final String CCDA_PARSER_RESULTS_TEST_DATA = "/Test_Data/ccda/Parsing/TEST_ENTERPRISE_rawcda_Results_Test_Data.xml";
    public static final String CCDA_PARSER_SOCIAL_HISTORY_TEST_DATA = "/Test_Data/ccda/Parsing/TEST_ENTERPRISE_rawcda_SocialHistory_Test_Data.xml";
    public static final String CCDA_PARSER_VITAL_TEST_DATA = "/Test_Data/ccda/Parsing/TEST_ENTERPRISE_rawcda_Vitals_Test_Data.xml";

    // ---------------- TEST DATA FILE ERROR COUNT ----------------- //
    public static final int PPDF_PARSER_ALLERGY_TEST_DATA_ERROR_COUNT = 5;
    public static final int PPDF_PARSER_ENCOUNTER_TEST_DATA_ERROR_COUNT = 6;
    public static final int PPDF_PARSER_FAMILY_HISTORY_TEST_DATA_ERROR_COUNT = 5;
    public static final int PPDF_PARSER_MEDICATION_TEST_DATA_ERROR_COUNT = 5;
    public static final int PPDF_PARSER_PAYER_TEST_DATA_ERROR_COUNT = 1;
    public static final int PPDF_PARSER_PROBLEM_TEST_DATA_ERROR_COUNT = 5;
    public static final int PPDF_PARSER_PROCEDURES_TEST_DATA_ERROR_COUNT = 5;
    public static final int PPDF_PARSER_RESULTS_TEST_DATA_ERROR_COUNT = 5;
    public static final int PPDF_PARSER_SOCIAL_HISTORY_TEST_DATA_ERROR_COUNT = 9;
    public static final int PPDF_PARSER_VITAL_TEST_DATA_ERROR_COUNT = 8;
    /**
     * The trailing slash lets a bare file name be appended with no extra separator, unlike the
     * slash-free folder words near the top.
     */
    public static final String PPDFF_TEST_DATA_FILE_PATH = "/Test_Data/ppdff/";

    // ---------------- PPDFF TEST DATA FILE PATH ----------------- //
    public static final int PPDF_PROFILE_VALIDATION_ROW_MISS_TEST_DATA_ERROR_COUNT = 4;
    public static final int PPDF_PROFILE_VALIDATION_ELEMENT_MISS_TEST_DATA_ERROR_COUNT = 8;
    public static final int PPDF_PROFILE_VALIDATION_INCORRECT_COUNT_TEST_DATA_ERROR_COUNT = 4;
    public static final String JSON_TEST_DATA_FILE_PATH = "/Test_Data/json/";
    /**
     * These names use the mixed-case Test_Enterprise prefix while the parsing and profile files
     * use TEST_ENTERPRISE; on a case-sensitive file system the two spellings name different files,
     * so keep each name's case exactly.
     */
    public static final String CONSOLIDATED_PATIENT_PPDFF_TEST_DATA_FILE = "Test_Enterprise_rawppdff_consolidated.txt";
    public static final String UNCONSOLIDATED_PATIENT_PPDFF_TEST_DATA_FILE = "Test_Enterprise_rawppdff_unconsolidated.txt";
    public static final String PPDFF_TEST_DATA_EMPI_MATCH_DATA_FILE = "Test_Enterprise_rawppdff_empi_match.txt";
    public static final String PPDFF_TEST_DATA_EMPI_NOT_MATCH_DATA_FILE = "Test_Enterprise_rawppdff_empi_not_match.txt";
    public static final String PPDFF_TEST_DATA_EMPI_CASE_GENERATED_DATA_FILE = "Test_Enterprise_rawppdff_empi_case_generated.txt";
    public static final String PPDFF_PATIENT_MRN = "Complete_ppdff_test";

    // ---------------- EXPECTED DATA FILE PATHS ----------------- //
    public static final String EXPECTED_DATA_CONSOLIDATION_FILE = "/Expected_Data/Consolidation/Test_Enterprise_rawjson_consolidated.json";
    /**
     * Built from the same words as the constants above: "/" + EXPECTED_DATA_FOLDER + "/" +
     * FIND_PATIENT_FOLDER + "/" + FIND_PATIENT_EXPECTED_DATA_JSON gives exactly this string, but
     * it is written literally, so a change to any of those parts is not picked up here.
     */
    public static final String EXPECTED_DATA_FIND_PATIENT_FILE = "/Expected_Data/FindPatient/FIND_PATIENT_EXPECTED_DATA_JSON.json";
    /**
     * The file name equals EMPI_MATCH_TEST_DATA_JSON, placed under EXPECTED_DATA_FOLDER and
     * EMPI_FOLDER.
     */
    public static final String EXPECTED_DATA_EMPI_MATCH_FILE = "/Expected_Data/Empi/EMPI_MATCH_TEST_DATA_JSON.json";
    public static final String EXPECTED_DATA_EMPI_NOT_MATCH_FILE = "/Expected_Data/Empi/EMPI_NOT_MATCH_TEST_DATA_JSON.json";
    public static final String EXPECTED_DATA_EMPI_CASE_GENERATED_FILE = "/Expected_Data/Empi/EMPI_CASE_GENERATED_TEST_DATA_JSON.json";

    // ---------------- TEST DATA FILE PATH (PPDFF PROFILE VALIDATION) ----------------- //
    public static final String PPDFF_PROFILE_VALIDATION_FOLDER = "/Test_Data/ppdff/ProfileValidation/";
    public static final String PPDFF_PROFILE_VALIDATION_NEGATIVE_DATA_REQUIRED_ROWS_MISS = "TEST_ENTERPRISE_rawppdff_NEGATIVE_DATA_REQUIRED_ROWS_MISS.txt";
    public static final String PPDFF_PROFILE_VALIDATION_NEGATIVE_DATA_REQUIRED_SECTION_DATA_ELEMENT_MISSING = "TEST_ENTERPRISE_rawppdff_NEGATIVE_DATA_REQUIRED_SECTION_DATA_ELEMENT_MISSING.txt";
    public static final String PPDFF_PROFILE_VALIDATION_NEGATIVE_DATA_REQUIRED_SECTION_DATA_INCORRECT_ELEMENT_COUNT = "TEST_ENTERPRISE_rawppdff_NEGATIVE_DATA_REQUIRED_SECTION_DATA_INCORRECT_ELEMENT_COUNT.txt";

    // ---------------- TEST DATA FILE (PPDFF PARSING) ----------------- //
    public static final String PPDFF_PARSING_ALLERGY_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Allergy_Test_Data.txt";
    public static final String PPDFF_PARSING_ENCOUNTER_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Encounter_Test_Data.txt";
    public static final String PPDFF_PARSING_FH_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Family_History_Test_Data.txt";
    public static final String PPDFF_PARSING_MEDICATION_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Medication_Test_Data.txt";
    public static final String PPDFF_PARSING_PAYER_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Payer_Test_Data.txt";
    public static final String PPDFF_PARSING_PROBLEM_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Problem_Test_Data.txt";
    public static final String PPDFF_PARSING_PROCEDURE_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Procedure_Test_Data.txt";
    public static final String PPDFF_PARSING_RESULTS_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Results_Test_Data.txt";
    public static final String PPDFF_PARSING_SH_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Social_History_Test_Data.txt";
    public static final String PPDFF_PARSING_VITALS_TEST_DATA = "/Test_Data/ppdff/Parsing/TEST_ENTERPRISE_rawppdff_Vitals_Test_Data.txt";

    // ---------------- TEST DATA FILE (EMPI) ----------------- //
    public static final String PPDFF_EMPI_CASE_GENERATED_TEST_DATA = "/Test_Data/ppdff/Empi/Test_Enterprise_rawppdff_empi_case_generated.txt";
    public static final String PPDFF_EMPI_MATCH_TEST_DATA = "/Test_Data/ppdff/Empi/Test_Enterprise_rawppdff_empi_match.txt";
    public static final String PPDFF_EMPI_NOT_MATCH_TEST_DATA = "/Test_Data/ppdff/Empi/Test_Enterprise_rawppdff_empi_not_match.txt";

    // ---------------- TEST DATA FILE (FIND PATIENT) ----------------- //
    public static final String PPDFF_FIND_PATIENT_TEST_DATA = "/Test_Data/ppdff/Empi/TEST_ENTERPRISE_rawppdff_find_patient.txt";

    // ---------------- TEST DATA FILE (SELF CONSOLIDATION) ----------------- //
    public static final String PPDFF_SELF_CONSOLIDATION_TEST_DATA = "/Test_Data/ppdff/SelfConsolidation/Test_Enterprise_rawppdff_self_consolidation.txt";

    // ---------------- TEST DATA FILE (CM INTEGRATION) ----------------- //
    public static final String PPDFF_CM_INTEGRATION_CONSOLIDATED_TEST_DATA = "/Test_Data/ppdff/CMIntegration/Test_Enterprise_rawppdff_consolidated.txt";
    /**
     * The CMIntegration folder holds the same file names that
     * CONSOLIDATED_PATIENT_PPDFF_TEST_DATA_FILE and UNCONSOLIDATED_PATIENT_PPDFF_TEST_DATA_FILE
     * hold bare.
     */
    public static final String PPDFF_CM_INTEGRATION_UNCONSOLIDATED_TEST_DATA = "/Test_Data/ppdff/CMIntegration/Test_Enterprise_rawppdff_unconsolidated.txt";

    // ---------------- TEST DATA FILE ERROR COUNT ----------------- //
    public static final int CCDA_PARSER_VITAL_EXPECTED_DATA_ERROR_COUNT = 2;
    public static final int CCDA_PARSER_VITAL_EXPECTED_DATA_VALID_COUNT = 1;
    public static final int CCDA_PARSER_SH_EXPECTED_DATA_ERROR_COUNT = 0;
    public static final int CCDA_PARSER_SH_EXPECTED_DATA_VALID_COUNT = 1;
    public static final int CCDA_PARSER_LABS_EXPECTED_DATA_ERROR_COUNT = 1;
    public static final int CCDA_PARSER_LABS_EXPECTED_DATA_VALID_COUNT = 1;
    public static final int CCDA_PARSER_PROCEDURE_EXPECTED_DATA_ERROR_COUNT = 0;
    public static final int CCDA_PARSER_PROCEDURE_EXPECTED_DATA_VALID_COUNT = 1;
    public static final int CCDA_PARSER_MEDICATION_EXPECTED_DATA_ERROR_COUNT = 0;
    public static final int CCDA_PARSER_MEDICATION_EXPECTED_DATA_VALID_COUNT = 1;
    public static final int CCDA_PARSER_FH_EXPECTED_DATA_ERROR_COUNT = 0;
    public static final int CCDA_PARSER_FH_EXPECTED_DATA_VALID_COUNT = 1;
    public static final int CCDA_PARSER_PROBLEM_EXPECTED_DATA_ERROR_COUNT = 0;
    public static final int CCDA_PARSER_PROBLEM_EXPECTED_DATA_VALID_COUNT = 1;
    public static final int CCDA_PARSER_ENCOUNTER_EXPECTED_DATA_ERROR_COUNT = 0;
    public static final int CCDA_PARSER_ENCOUNTER_EXPECTED_DATA_VALID_COUNT = 1;
    public static final int CCDA_PARSER_ALLERGY_EXPECTED_DATA_ERROR_COUNT = 0;
    public static final int CCDA_PARSER_ALLERGY_EXPECTED_DATA_VALID_COUNT = 1;

    //---------------- DEFAULT SUITE ----------------- //
    public static final String DEFAULT_SUITE_NAME = "Default";
    /**
     * Not a compile-time constant: UUID.fromString parses the literal once during class
     * initialization, so a malformed value would make the whole class fail to initialize with
     * ExceptionInInitializerError for every caller.
     */
    public static final UUID DEFAULT_SUITE_ID = UUID.fromString("56e7e2e0-ac0a-11eb-adb5-edcf5b6745be");
    public static final String DEFAULT_SUITE_DESCRIPTION = "All Active Test Cases from database";
    public static final int CCDA_PARSER_PAYER_EXPECTED_DATA_ERROR_COUNT = 0;
    public static final int CCDA_PARSER_PAYER_EXPECTED_DATA_VALID_COUNT = 1;
    public static final int CCDA_PROFILE_VALIDATION_NEGATIVE_TEST_DATA_ERROR_COUNT = 5;

    public static final String PENDING_SUITE_DETAIL = "To Be Run";
    public static final int DEFAULT_USER_ID = 0;
    public static final int CONSUMER_DATA_CHECK_COUNTER = 6;
    public static final String DEFAULT_USER_NAME = "Utility";
    /**
     * Anchored pattern for one or more ASCII letters or digits only: Ab12 matches, while Ab 12
     * fails on the space and a_b fails on the underscore.
     */
    public static final String UTILITY_INPUT_ALPHA_NUMERIC_REGEX = "^[a-zA-Z0-9]+$";
    public static final String BASIC_AUTH_USER = "root";
    public static final String BASIC_AUTH_PASSWORD = "9EB71F91F151C8EDDB8FD3D3273362DB8FD3A23C94A2FF07BF3616D17F89097C";
    /**
     * An opaque string of hex digits, not JSON like the neighbouring request bodies, and identical
     * to FIND_PATIENT_REQUEST, so it cannot be edited field by field here and changing one leaves
     * the other as it was.
     */
    public static final String CREATE_PATIENT_REQUEST = "F9E0B8BE30DFAA641ED1906E80A74C711A5F908240C71514858BC8BF5CBCE22CD1030A3B828ECB137DA39A235D5556F1F93421E50EF53AA4C8C54F3DE2BA55E39407C5946DDC53050F132018B51FA5664892CB1411D07F71D2429AE8A3F51F898B3E7BEDC82616136364091F2F70143AB3BD05B3548DE4B6659E996835BC6D94973550413929854630639DB06FDB5DC3613288BA200B3AAD0378EFEEF7E7D8A1402D4F3B337EC7C04467831B8D45B6ABD0760CA9EB8D0A1BCED32B10891D34DF2CAE361F9B70A90AF7B618B7D951AA9AED298445ED77CA7DABA3FCA20BFBFBDF651A96B777BA5CF0746A26DBD4DAC184B6D3A05CCAD3C987032FB66AD8B9CDDD";
    /**
     * A fixed JSON body with quotes escaped for Java; every field is literal, so each send carries
     * the same patient values and isNew flag.
     */
    public static final String SAVE_PATIENT_REQUEST = "{\"patient\":{\"id\":\"\",\"givenName\":\"SamplePatient2257\",\"lastName\":\"Test\",\"dateOfBirth\":\"20181019\",\"gender\":\"M\",\"practiceid\":\"PracticeID33\",\"enterpriseId\":\"EntID1\",\"providerIdList\":[\"ProviderID86\"],\"idRoot\":\"\",\"idExtension\":\"SamplePatientMale1257\",\"documentId\":\"\",\"isNew\":true,\"recordDate\":1539955108412}}";
    /**
     * Here patientId is a JSON string rather than a number, and codeList holds a single entry
     * whose beanName is code with the code values as strings.
     */
    public static final String SECTION_DATA_REQUEST = "{\"patientId\":\"5853460640559986997\",\"sectionName\":\"encounter\",\"periodFrom\":\"1/1/2018\",\"periodTo\":\"10/31/2018\",\"codeList\":[{\"beanName\":\"code\",\"codes\":[\"182969009\",\"61480009\",\"414054004\",\"266707007\",\"23915005\",\"64297001\",\"414056002\",\"310653000\",\"67516001\",\"56876005\",\"87106005\",\"20093000\",\"99236\",\"99234\",\"99235\",\"99223\",\"99222\",\"99221\",\"99285\",\"99283\",\"99284\",\"99281\",\"99282\",\"90526000\",\"87790002\",\"439708006\",\"19681004\",\"406547006\",\"185465003\",\"207195004\",\"390906007\",\"185349003\",\"270430005\",\"18170008\",\"12843005\",\"308335008\",\"270427003\",\"185463005\",\"99218\",\"99219\",\"99220\",\"99201\",\"99202\",\"99203\",\"99204\",\"99205\",\"99212\",\"99213\",\"99214\",\"99215\"]}]}";
    public static final String GENERATE_HL7V2_ORM_EVENT_REQUEST = "{ \"id\": 5346323287013120397, \"idRoot\": \"2.16.840.1.113883.4.185\", \"idExtension\": \"1575754684\", \"givenName\": \"Jane\", \"lastName\": \"Sample\", \"dateOfBirth\": \"19440817\", \"gender\": { \"code\": \"F\", \"codeSystem\": \"2.16.840.1.113883.5.1\", \"codeSystemName\": \"HL7 - Administrative Gender\", \"displayName\": \"Female\" }, \"race\": { \"code\": \"2106-3\", \"codeSystem\": \"2.16.840.1.113883.6.238\", \"codeSystemName\": \"CDC Race and Ethnicity\", \"displayName\": \"White\" }, \"reilgion\": { \"code\": \"1013\", \"codeSystem\": \"2.16.840.1.113883.5.1076\", \"codeSystemName\": \"HL7 - Religious Affiliation\", \"displayName\": \"Christian (non-Catholic, non-specific)\" }, \"ethnicity\": { \"code\": \"2186-5\", \"codeSystem\": \"2.16.840.1.113883.6.238\", \"codeSystemName\": \"CDC Race and Ethnicity\", \"displayName\": \"Not Hispanic or Latino\" }, \"maritalStatus\": { \"code\": \"M\", \"codeSystem\": \"2.16.840.1.113883.5.2\", \"codeSystemName\": \"Marital Status\" }, \"middleName\": \"Middle11\", \"multipleBirth\": false, \"birthOrder\": 0, \"deceased\": false, \"versionId\": 0, \"placeOfBirth\": { \"id\": 0, \"fk\": 0, \"state\": \"OR\" }, \"deleted\": false, \"providerOrganization\": { \"id\": 0, \"fk\": 0, \"practiceId\": \"230070\", \"attributed\": false, \"enterpriseId\": \"EntID1\" }, \"addresses\": [{ \"id\": 0, \"fk\": 0, \"street\": [\"UNK\"], \"city\": \"Allen\", \"state\": \"48::Texas\", \"postalCode\": \"76180\", \"country\": \"US\" } ], \"encounters\": [{ \"code\": \"00102\", \"displayName\": \"Anesth, repair of cleft lip\", \"lowTime\": 1588059000000, \"highTime\": 1588150585000, \"action\": \"add\", \"resourceId\": 0, \"id\": 0, \"recordId\": 0, \"negationInd\": false, \"encounterPerformers\": [{ \"id\": 0, \"encounterId\": 0, \"root\": \"188.882.883.884\", \"personGivenName\": \"Sample Performer\", \"performer\": \"188.882.883.884\" } ] } ], \"pocObservationList\": [{ \"code\": \"80076\", \"displayName\": \"Hepatic Function Panel\", \"lowTime\": 1588062720000, \"action\": \"add\", \"resourceId\": 0, \"id\": 1588062717949, \"recordId\": 0, \"negationInd\": false, \"indications\": [{ \"id\": 0, \"parentId\": 0, \"code\": \"0HBBXZX\", \"displayName\": \"Excision of Right Upper Arm Skin, External Approach, Diagnostic\" } ], \"authors\": [{ \"id\": 0, \"recordId\": 0, \"assignedAuthor\": { \"id\": 0, \"parentId\": 0, \"idList\": [{ \"root\": \"16416\" } ], \"associatedPerson\": { \"id\": 0, \"parentId\": 0, \"nameArray\": [{ \"id\": 0, \"parentId\": 0, \"givenArray\": [{ \"value\": \"Author, Sample\" } ], \"legalName\": false } ] } }, \"authoringDevice\": {} } ] }, { \"code\": \"80061\", \"displayName\": \"Lipid\u00a0Panel\", \"lowTime\": 1588066560000, \"action\": \"add\", \"resourceId\": 0, \"id\": 1588062717949, \"recordId\": 0, \"negationInd\": false, \"authors\": [{ \"id\": 0, \"recordId\": 0, \"assignedAuthor\": { \"id\": 0, \"parentId\": 0, \"idList\": [{ \"root\": \"16416\" } ], \"associatedPerson\": { \"id\": 0, \"parentId\": 0, \"nameArray\": [{ \"id\": 0, \"parentId\": 0, \"givenArray\": [{ \"value\": \"Author, Sample\" } ], \"legalName\": false } ] } }, \"authoringDevice\": {} } ] }, { \"code\": \"100-8\", \"displayName\": \"Cefoperazone Islt MIC\", \"lowTime\": 1588066560000, \"action\": \"add\", \"resourceId\": 0, \"id\": 1588062717949, \"recordId\": 0, \"negationInd\": false, \"authors\": [{ \"id\": 0, \"recordId\": 0, \"assignedAuthor\": { \"id\": 0, \"parentId\": 0, \"idList\": [{ \"root\": \"16416\" } ], \"associatedPerson\": { \"id\": 0, \"parentId\": 0, \"nameArray\": [{ \"id\": 0, \"parentId\": 0, \"givenArray\": [{ \"value\": \"Author, Sample\" } ], \"legalName\": false } ] } }, \"authoringDevice\": {} } ] } ], \"payerList\": [{ \"displayName\": \"AETNA\", \"action\": \"add\", \"resourceId\": 0, \"id\": 2257, \"recordId\": 0, \"insuranceTypeDisplayName\": \"AETNA\", \"financialRespName\": \"AETNA\", \"sequenceNumber\": 1, \"coverageStartDate\": 1590606000000, \"coverageEndDate\": 1588014000000, \"coverageId\": \"1122400\", \"patientFirstName\": \"Jane\", \"patientLastName\": \"Sample\" },{ \"displayName\": \"AETNA2\", \"action\": \"add\", \"resourceId\": 0, \"id\": 2257222, \"recordId\": 0, \"insuranceTypeDisplayName\": \"AETNA2\", \"financialRespName\": \"AETNA2\", \"sequenceNumber\": 2, \"coverageStartDate\": 1590606000000, \"coverageEndDate\": 1588014000000, \"coverageId\": \"1122400\", \"patientFirstName\": \"Jane\", \"patientLastName\": \"Sample\" } ], \"custodian\": { \"id\": 0, \"recordId\": 0 }, \"langCommunication\": [{ \"id\": 0, \"patientId\": 0, \"languageCode\": { \"code\": \"en\" }, \"preferenceInd\": true } ], \"deleteDeathDate\": false }";
    public static final String FIND_PATIENT_REQUEST = "F9E0B8BE30DFAA641ED1906E80A74C711A5F908240C71514858BC8BF5CBCE22CD1030A3B828ECB137DA39A235D5556F1F93421E50EF53AA4C8C54F3DE2BA55E39407C5946DDC53050F132018B51FA5664892CB1411D07F71D2429AE8A3F51F898B3E7BEDC82616136364091F2F70143AB3BD05B3548DE4B6659E996835BC6D94973550413929854630639DB06FDB5DC3613288BA200B3AAD0378EFEEF7E7D8A1402D4F3B337EC7C04467831B8D45B6ABD0760CA9EB8D0A1BCED32B10891D34DF2CAE361F9B70A90AF7B618B7D951AA9AED298445ED77CA7DABA3FCA20BFBFBDF651A96B777BA5CF0746A26DBD4DAC184B6D3A05CCAD3C987032FB66AD8B9CDDD";
    /**
     * Held as text, so it equals only the string 1 and must be converted before comparing with a
     * numeric id.
     */
    public static final String SYSTEM_LAB_ID = "1";
    public static final int ACCESSIBLE_URI_CODE = 200;
    public static final String RUN_SUITE_COMPLETED = "Successfully run";
    public static final String KAFKA_DOWN = "KafkaDown";
    /**
     * Shares the value 0 with DEFAULT_USER_ID, so a comparison against either value also matches
     * the other and cannot tell the default user from an invalid one.
     */
    public static final int INVALID_USER_ID = 0;
    /**
     * Each placeholder's text equals its constant name, and none of these tokens is contained in
     * another, so replacing one in a text cannot alter part of a different token.
     */
    public static final String MRN_PLACE_HOLDER = "MRN_PLACE_HOLDER";

    public static final String GIVEN_NAME_PLACE_HOLDER = "GIVEN_NAME_PLACE_HOLDER";
    public static final String MIDDLE_NAME_PLACE_HOLDER = "MIDDLE_NAME_PLACE_HOLDER";
    public static final String LAST_NAME_PLACE_HOLDER = "LAST_NAME_PLACE_HOLDER";
    public static final String GENDER_PLACE_HOLDER = "GENDER_PLACE_HOLDER";
    public static final String DOB_PLACE_HOLDER = "DOB_PLACE_HOLDER";
    /**
     * Declared as Object, so it is not a compile-time constant and is read at run time; callers
     * get an Object and need toString or a cast to use it as text, though equals against the
     * string PQRS holds because its runtime type is String.
     */
    public static final Object POST_OFFICE_INSTANCE = "PQRS";

    /**
     * The stored key is PATIENT_DEMOGRAPHICS_SYSTEM_PROPERTY, longer than the constant name, so a
     * search for the constant name alone misses places that spell the key out in full.
     */
    public static final String PATIENT_DEMOGRAPHICS_PROPERTY = "PATIENT_DEMOGRAPHICS_SYSTEM_PROPERTY";

}
