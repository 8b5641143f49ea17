/*
 * Gathers constants for clinical documents and HL7 v2 messages: template and code-system
 * identifiers, segment-field locators, rule-criteria tokens, numeric status codes and narrative
 * table headers, plus a few lookups built from them. Static initializers run in textual order when
 * the class is first loaded; they resolve the local host name and address, fill the
 * case-insensitive code-system maps, the SNOMED status and severity display maps and the
 * effective-date operator list, so a map must be declared above the block that fills it. getCodeId
 * and getCodeName translate between code-system names and their dotted identifiers through those
 * maps, with an alias table for alternative spellings of a name. Six synchronized getters lazily
 * load demographic code-to-text tables from a database on first use, each taking a connection from
 * createConnection, which resolves the data source named by the DataSource field through JNDI.
 */
package com.altedor.ptf.common.utils;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class D1Constants {

	/**
	 * Declared before every static block because Java runs static field initializers and static
	 * blocks in textual order; the host lookup block below logs through this field, and if the
	 * logger were declared after that block it would still be null when a failure is logged,
	 * turning a logged error into a NullPointerException during class loading.
	 */
	public static final Logger logger = LoggerFactory.getLogger(D1Constants.class);
    public static final String CM_SERVICE = "CM";
    public static final String CM_SERVICE_WORK_FLOW = "CM_TCM_ACTION";
    public static final String D1_AUTH = "D1_AUTH" ;
    public static String d1Oid = "2.16.840.1.113883.4.49";
    public static String DOCUMENT_ID_EXT = "Nexoria";
    public static String D1OID_NEW = "3e676a50-7aac-11db-9fe1-0800200c9a66";
    public static final String USMM_ENTERPRISE_ID = "383153946";
    /**
     * Equal to USMM_ENTERPRISE_ID followed by three more digits, so a startsWith test against
     * USMM_ENTERPRISE_ID also matches this value; only equals tells the two identifiers apart.
     */
    public static final String USMM2_ENTERPRISE_ID = "383153946002";
    public static final String SHELL_PATIENT_PRACTICE_ID = "777777777";
    public static int USMM_Count = 69;
    /**
     * The five LOC_TYPE values are lower-case keys with underscores; String.equals against them is
     * case-sensitive, so input spelled with capitals, such as Assigned_Patient_Location, does not
     * match any of them.
     */
    public static String LOC_TYPE_ASSIGNED_PATIENT_LOCATION = "assigned_patient_location";
    public static String LOC_TYPE_PRIOR_PATIENT_LOCATION = "prior_patient_location";
    public static String LOC_TYPE_TEMPORARY_LOCATION = "temporary_location";
    public static String LOC_TYPE_PENDING_LOCATION = "pending_location";
    public static String LOC_TYPE_PRIOR_TEMPORARY_LOCATION = "prior_temporary_location";
    /* CCD SYSTEM Variable Values */
    public static String TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS = "2.16.840.1.113883.10.20.22.4.78";
    /**
     * Differs from TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS only by lacking the ".20" arc before
     * ".22"; a check meant to accept both spellings must test each value, because neither string
     * is a prefix of the other.
     */
    public static String TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS_TYPO = "2.16.840.1.113883.10.22.4.78";
    public static String TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_AND_EXPOSURE = "2.16.840.1.113883.10.20.22.4.38";
    public static String TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE = "2.16.840.1.113883.10.20.22.4.85";
    /**
     * Same relationship to TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE as the smoking-status pair above:
     * the ".20" arc is missing, and only an equals test against each value distinguishes the two.
     */
    public static String TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_TYPO = "2.16.840.1.113883.10.22.4.85";
    public static String TEMP_ID_SOCIAL_HISTORY_PRAGNANCY = "2.16.840.1.113883.10.20.15.3.8";
    public static String TEMP_ID_SOCIAL_HISTORY_EXPECTED_DOD = "2.16.840.1.113883.10.20.15.3.1";
    public static String TEMP_ID_SOCIAL_HISTORY_BIRTH_SEX = "2.16.840.1.113883.10.20.22.4.200";
    public static String TEMP_ID_SOCIAL_HISTORY_CAREGIVER = "2.16.840.1.113883.10.20.22.4.72";
    public static String TEMP_ID_PROBLEM_STATUS_OBSERVATION ="2.16.840.1.113883.10.20.22.4.6"; 
    public static String TEMP_ID_PROGRESS_TOWARDS_GOAL_OBSERVATION ="2.16.840.1.113883.10.20.22.4.110";
    public static String TEMP_ID_EXTERNAL_DOCUMENT = "2.16.840.1.113883.10.20.22.4.115";
    public static final String TEMP_ID_PERFORMER = "2.16.840.1.113883.4.642.1.139";
    public static final String paltformHome = ".";
    /**
     * Built from the working directory marker and the platform separator, so on a Unix-like system
     * it reads "./pathway_logs/" and resolves relative to the directory the JVM was started in,
     * not to the location of the code; the trailing separator lets a file name be appended
     * directly.
     */
    public static final String pathToLogs = paltformHome + File.separator + "pathway_logs" + File.separator;
    /**
     * Same construction as pathToLogs, giving "./config/" on a Unix-like system, again relative to
     * the process working directory.
     */
    public static final String pathToConfig = paltformHome + File.separator + "config" + File.separator;
    public static boolean xmlGenerationViaBean = true;
    public static String preEncounterCategory = "PRE_ENCOUNTER";
    public static String postEncounterCategory = "POST_ENCOUNTER";
    public static String pointOfCareCategory = "POINT_OF_CARE";
    public static String bioTerrorismCategory = "BIOTERRORISM";
    public static String differentialDiagnosisCategory = "DIFFERENTIAL_DIAGNOSIS";
    /**
     * These defaults survive only when the static block below cannot resolve the local host;
     * seeing the literal text hostname or remoteAddress at run time means that lookup failed.
     */
    public static String hostname = "hostname";
    public static String hostip = "remoteAddress";

    static {
        try {
            // getLocalHost asks the system resolver for this machine's own name; when it throws,
            // neither field below is assigned and both keep their defaults.
            InetAddress addr = InetAddress.getLocalHost();
            // Both values come from the same InetAddress object, so on success the address and
            // name describe the same host.
            hostip = addr.getHostAddress();
            hostname = addr.getHostName();
        } catch (UnknownHostException ex) {
        	// The exception is logged and swallowed so that class loading always completes; an
        	// exception escaping a static initializer would surface as ExceptionInInitializerError
        	// and leave every constant in this class unusable.
        	D1Constants.logger.error("error", ex);
        } catch (Exception ex) {
        	// Any other exception from the lookup is handled the same way, for the same reason:
        	// class initialization must not fail because the host name cannot be resolved.
        	D1Constants.logger.error("error", ex);
        }
    }

    public static final String SOLD_SSN = "078-05-1120";
    public static final String ADVERTISEMENT_SSN = "219-09-9999";
    public static final String SEQUENCE_SSN = "123-45-6789";
    public static final String SSN_SEQUNCE = "123-12-1234";
    public static final String REVERSE_SEQUENCE = "321-21-4321";
    /**
     * Accepts only the dash-separated 3-2-4 digit form: the first group must start with 0 to 8 and
     * cannot be 000 or 666, the middle group cannot be 00 and the last cannot be 0000. The ^ and $
     * anchors require the whole input to match, so 100-10-1000 passes, while 900-10-1000,
     * 666-10-1000, 100-00-1000 and 100101000 (no dashes) all fail.
     */
    public static final String EXPRESSION = "^(?!000|666)[0-8][0-9]{2}-(?!00)[0-9]{2}-(?!0000)[0-9]{4}$";
    public static final String CUSTOM_ROOT = "customRoot";
    public static final String CUSTOM_EXTENTION= "customExtension";
    /**
     * A literal JSON fragment with no space after the colon, while the null form below has exactly
     * one space; text matching succeeds only when the JSON was written with that exact spacing.
     * Neither string contains regex metacharacters, so it matches the same text whether used with
     * String.contains or as a regular expression.
     */
    public static final String CUSTOM_EXTENTION_REGX ="\"customExtension\":\"CM\"";
    public static final String CUSTOM_EXTENTION_NULL_REGS ="\"customExtension\": null";
    /**
     * Six severity labels; an index into this array must lie between 0 and 5.
     */
    public static String[] RuleSeverity = {"Critical", "Error", "Warning", "Recommendation", "Information", "Panic"};

    /**
     * A non-static inner class, yet its members are compile-time String constants, which Java
     * allows in inner classes, so they are read as D1Constants.ServiceURLS.NAME without creating
     * any instance. None of the paths starts with a slash, and all except the platform-api ones
     * end in a slash, so joining them to a base URL needs a slash at the end of the base.
     */
    public class ServiceURLS {
        public static final String sendDischargeRmailURL = "platform-api/send-discharge-email";
        public static final String shellPatientAddInfoURL = "platform-api/create-palliative-form";
        public static final String PROBLEM_SERVICE_URL = "HCC_ECQM/Problem/";
        public static final String ALLERGY_SERVICE_URL = "ECQM/Allergy/";
        public static final String ENCOUNTER_SERVICE_URL = "ECQM/Encounter/";
        public static final String IMMUNIZATIONS_SERVICE_URL = "ECQM/Immunizations/";
        public static final String MEDICATION_SERVICE_URL = "ECQM/Medication/";
        public static final String PROCEDURE_SERVICE_URL = "ECQM/Procedure/";
        public static final String SOICIAL_HISTORY_SERVICE_URL = "ECQM/Social_History/";
        public static final String FAMILY_HISTORY_SERVICE_URL = "ECQM/Family_History/";
        public static final String LAB_RESULT_SERVICE_URL = "ECQM/Lab_Results/";
        public static final String SNF_PARENT_CHILD_DATA = "platform-api/sync-parent-child-data";
    }

    public class PhoneUseCode {
        public static final String HOME = "Home";
        public static final String WORK = "Work";
        public static final String MOBILE = "Mobile";

        private PhoneUseCode() {
            //private constructor added to avoid accidental instantiation of constants
        }
    }

    public static final String DB_DEFAULT = "DB_DFLT";
    public static final String NPM_DEFAULT = "NPM_DFLT";
    public static final String EMAIL = "EMAIL";
    
    /**
     * Charset names in the form accepted by String.getBytes(String) and new String(byte[],
     * String); those calls throw UnsupportedEncodingException only for names the JVM does not
     * know, which is never the case for these two standard charsets.
     */
    public static final String UTF_8_ENCODING = "UTF-8";
    public static final String UTF_16_ENCODING = "UTF-16";

    /**
     * Field locators follow the segment-field-component pattern. For example, "OBX-3-1" is
     * component 1 of field 3 of the OBX segment. DRG_TIME names a whole field rather than a
     * component.
     */
    public class DataQuality {
        /**
         * A complete MSH segment in one string. The field separator | follows the segment name,
         * and the two-character source escape before the ampersand yields one backslash at run
         * time, so the encoding field holds the same four characters as encodingCharacters further
         * down.
         */
        public static final String DUMMY_MSH = "MSH|^~\\&|Smartlab^2.16.840.1.113883.3.6418^|^45D2116443^CLIA|NEDSS|TX-ELR|20201020162047||ORU^R01^ORU_R01|1603192847747DD1234568011|P|2.5.1|||||USA||||^2.16.840.1.113883.9.11^ISO";
        /**
         * Names field 2 of PV1 as a whole; PV1_TIME likewise names a whole field.
         */
        public static final String PV1_CODE = "PV1-2";
        public static final String PV1_TIME = "PV1-44";
        /**
         * Code and display name are components 1 and 2 of the same field; the same pairing repeats
         * for DRG, AL1, PR1, OBX, IN1 and RXA below, while every TIME locator names a whole field,
         * whose value is then read without splitting on the component separator.
         */
        public static final String DG1_CODE = "DG1-3-1";
        public static final String DG1_DISPLAY_NAME = "DG1-3-2";
        /**
         * Unlike DG1_DISPLAY_NAME this names field 4 as a whole, so it carries no component index.
         */
        public static final String DG1_ALTERNATE_DISPLAY_NAME = "DG1-4";
        public static final String DG1_TIME = "DG1-5";
        public static final String DRG_CODE = "DRG-1-1";
        public static final String DRG_TIME = "DRG-2";
        public static final String DRG_DISPLAY_NAME = "DRG-1-2";
        public static final String AL1_CODE = "AL1-3-1";
        public static final String AL1_DISPLAY_NAME = "AL1-3-2";
        public static final String AL1_TIME = "AL1-6";
        public static final String PR1_CODE = "PR1-3-1";
        public static final String PR1_DISPLAY_NAME = "PR1-3-2";
        public static final String PR1_TIME = "PR1-5";
        public static final String OBX_CODE = "OBX-3-1";
        public static final String OBX_DISPLAY_NAME = "OBX-3-2";
        public static final String OBX_TIME = "OBX-14";
        public static final String IN1_CODE = "IN1-2-1";
        public static final String IN1_DISPLAY_NAME = "IN1-2-2";
        public static final String IN1_TIME = "IN1-12";
        /**
         * OBX_2 and OBX_RESULT_VALUE name whole fields; OBX_5_1 to OBX_5_4 name the first four
         * components of OBX-5, so the whole-field value and its components can be read separately.
         */
        public static final String OBX_2 = "OBX-2";
        public static final String OBX_RESULT_VALUE = "OBX-5";
        public static final String OBX_5_1 = "OBX-5-1";
        public static final String OBX_5_2 = "OBX-5-2";
        public static final String OBX_5_3 = "OBX-5-3";
        public static final String OBX_5_4 = "OBX-5-4";
        /**
         * Components 1 and 2 of OBX-6, the field after the result value.
         */
        public static final String OBX_6_1 = "OBX-6-1";
        public static final String OBX_6_2 = "OBX-6-2";
        public static final String RXA_CODE = "RXA-5-1";
        public static final String RXA_DISPLAY_NAME = "RXA-5-2";
        public static final String RXA_TIME = "RXA-3";
        private DataQuality() {
            //private constructor added to avoid accidental instantiation of constants
        }
    }

    /**
     * Nine act-status codes numbered 0 to 8 in declaration order; ControlStatusCode_* further down
     * reuses the same names with the same numbers, so a value of one set reads as the same status
     * in the other.
     */
    public static int ActStatus_Aborted = 0;
    public static int ActStatus_Active = 1;
    public static int ActStatus_Cancelled = 2;
    public static int ActStatus_Completed = 3;
    public static int ActStatus_Held = 4;
    public static int ActStatus_New = 5;
    public static int ActStatus_Suspended = 6;
    public static int ActStatus_Nullified = 7;
    public static int ActStatus_Obsolete = 8;
    /**
     * The _Val strings are verb-form labels and do not pair one-to-one with the ints above:
     * Reactivate, Release and Resume have no int, while Nullified and Obsolete have no label, so
     * no index arithmetic links the two groups.
     */
    public static String ActStatus_Aborted_Val="Abort";
    public static String ActStatus_Active_Val="Active";
    public static String ActStatus_Reactive_Val="Reactivate";
    public static String ActStatus_Cancelled_Val="Cancel";
    public static String ActStatus_Completed_Val="Complete";
    public static String ActStatus_Held_Val="Hold";
    public static String ActStatus_New_Val="New";
    public static String ActStatus_Suspended_Val="Suspend";
    public static String ActStatus_Release_Val="Release";
    public static String ActStatus_Resume_Val="Resume";
    /**
     * EntityStatus runs 0 to 2 and RoleStatus 0 to 3, overlapping each other and ActStatus; the
     * number alone cannot show which set it came from, so the caller must know which field it
     * holds.
     */
    public static int EntityStatus_Active = 0;
    public static int EntityStatus_Terminated = 1;
    public static int EntityStatus_Nullified = 2;
    public static int RoleStatus_Active = 0;
    public static int RoleStatus_Terminated = 1;
    public static int RoleStatus_Suspended = 2;
    public static int RoleStatus_Nullified = 3;
    public static int USACurrency = 25;
    public static int USACountryCode = 220; //USA country code
    /**
     * Postal use and purpose codes are not contiguous: use has 5 and 7, purpose has 0, 1 and 6, so
     * range checks cannot replace comparisons against the named fields.
     */
    public static int PostalUse_WorkPlace = 7;
    public static int PostalUse_PrimaryHome = 5;
    public static int PostalPurpose_MailingAddress = 0;
    public static int PostalPurpose_ResidenceAddress = 6;
    public static int PostalPurpose_BillingAddress = 1;
    /**
     * Telecom protocol codes run 0 to 3 and then jump to 9 for SMTP, with 4 to 8 not named here,
     * so a check such as value <= 3 would exclude SMTP.
     */
    public static int TelecomProtocol_Tel = 0;
    public static int TelecomProtocol_Fax = 1;
    public static int TelecomProtocol_Email = 2;
    public static int TelecomProtocol_SMTP = 9;
    public static int TelecomProtocol_HTTP = 3;
    /**
     * TelecomUse_ApplicationIntegration and TelecomPurpose_MailServerAddress are both 8, and
     * TelecomPurpose_ResidenceAddress equals PostalPurpose_ResidenceAddress at 6; each number is
     * meaningful only within its own group.
     */
    public static int TelecomUse_WorkPlace = 3;
    public static int TelecomUse_PrimaryHome = 1;
    public static int TelecomUse_ApplicationIntegration = 8;
    public static int TelecomPurpose_InformationAddress = 0;
    public static int TelecomPurpose_ContactAddress = 7;
    public static int TelecomPurpose_ResidenceAddress = 6;
    public static int TelecomPurpose_MailServerAddress = 8;
    public static int TelecomPurpose_SupportAddress = 3;
    public static int TelecomPurpose_WebServiceAddress = 9;
    /**
     * Gender codes 0 to 4 follow a different order from the SexValue array below, so an int here
     * cannot index that array directly: Gender_Male is 1 but SexValue[1] is Female.
     */
    public static int Gender_Unknown = 0;
    public static int Gender_Male = 1;
    public static int Gender_Female = 2;
    public static int Gender_Undifferentiated = 3;
    public static int Gender_Other = 4;
    public static int ProductType_CPT = 3;

    //Security Constants

    public static int AppUser_Password_Length = 8;
    public static String Application_Name = "Drool PES";
    public static String DefaultState= "Massachusetts";

    /**
     * Same names and numbers as the ActStatus_* codes above, 0 to 8 in the same order.
     */
    public static int ControlStatusCode_Aborted = 0;
    public static int ControlStatusCode_Active = 1;
    public static int ControlStatusCode_Cancelled = 2;
    public static int ControlStatusCode_Completed = 3;
    public static int ControlStatusCode_Held = 4;
    public static int ControlStatusCode_New = 5;
    public static int ControlStatusCode_Suspended = 6;
    public static int ControlStatusCode_Nullified = 7;
    public static int ControlStatusCode_Obsolete = 8;

    /**
     * Class codes run 0 to 4 in declaration order.
     */
    public static int ControlClassCode_Provider = 0;
    public static int ControlClassCode_Patient = 1;
    public static int ControlClassCode_Request = 2;
    public static int ControlClassCode_Report = 3;
    public static int ControlClassCode_SpecimenSource = 4;

    /**
     * Action codes 0 to 3 in create, read, update, delete order.
     */
    public static int ControlActionCode_Create = 0;
    public static int ControlActionCode_Read = 1;
    public static int ControlActionCode_Update = 2;
    public static int ControlActionCode_Delete = 3;
    public static int RoleClass_Department = 67;
    //Standard Localization File
    public static final String MessagesPropertiesFile = "d1.common.localization.Messages";

    public static String PortalSystemAdministrators="PortalSystemAdministrators";
    public static int UploadProtocol_Online = 0;
    public static String D1AdminConstant = "D1Admin";
    public static String D1MedConstant = "D1Med";
    public static String D1ProviderConstant = "D1Provider";
    public static String D1PayerConstant = "D1Payer";
    public static String Oracle_Schema_Uri="http://www.w3.org/2001/XMLSchema-instance";
    /**
     * A namespace and a schema location separated by a single space, the pair form that an
     * xsi:schemaLocation attribute expects.
     */
    public static String Oracle_Schema_Value="urn:iml-d1-orm http://xmlns.oracle.com/xml/imld1orm.xsd";

    public static String D1AdminFeatureSetFile = "D1 Admin Feature Set";
    public static String D1MedFeatureSetFile = "D1 Med Feature Set";
    public static String D1ProviderFeatureSetFile = "D1 Provider Feature Set";
    public static String D1PayerFeatureSetFile = "D1 Payer Feature Set";
    public static String FeatureSetPropertyName = "Lab Features";

    /**
     * NursingStatus, PregnancyStatus and LactationStatus hold equal contents but are three
     * separate mutable arrays; writing an element of one leaves the other two unchanged.
     */
    public static String[] NursingStatus = {"Yes", "No", "Unknown"};
    public static String[] PregnancyStatus = {"Yes", "No", "Unknown"};
    /**
     * Four entries, indexes 0 to 3, in an order unrelated to the Gender_* ints above.
     */
    public static String[] SexValue = {"Undifferentiated", "Female", "Male", "Unknown"};
    /**
     * Eight race labels including Hispanic or Latino, which also appears as the first entry of
     * EthnicityValue; a label found in both arrays does not by itself tell which array it came
     * from.
     */
    public static String[] RaceValue = {"American Indian or Alaska Native", "Asian" ,"Black or African American", "Hispanic or Latino", "Native Hawaiian or Other Pacific Islander", "White", "Other", "Unknown"};
    public static String[] EthnicityValue = {"Hispanic or Latino","Not Hispanic or Latino" , "Unknown"};
    public static String[] LactationStatus = {"Yes", "No", "Unknown"};

    //Fields for AssetVersion(Begin)
    public static int VersionStatus_CheckedOut = 101;
    /**
     * VersionStatus uses 101 and 102, the same numbers as the first two VersionWorkFlowStatus
     * codes below, so the field name is needed to know which meaning a value has.
     */
    public static int VersionStatus_CheckedIn = 102;
    /**
     * Workflow codes run 101 to 107; the labels Draft to Approved further down are declared in the
     * same order, so code 101 lines up with Draft and 107 with Approved.
     */
    public static int VersionWorkFlowStatus_Draft = 101;
    public static int VersionWorkFlowStatus_ReadyForApproval = 102;
    public static int VersionWorkFlowStatus_Published = 103;
    public static int VersionWorkFlowStatus_Rejected = 104;
    public static int VersionWorkFlowStatus_Retired = 105;
    public static int VersionWorkFlowStatus_Deleted = 106;
    public static int VersionWorkFlowStatus_Approved = 107;

    //Fields for AssetVersion(End)

    // JNDI data source names
    public static String DataSource = "java:/D1_PES_DS";
    public static String RuleCatalogPublishClient_DS = "java:/RuleCatalogPublishClient_DS";
    public static String RuleCatalogPublishClient_DS_SP_DEMO_2013 = "java:/RuleCatalogPublishClient_DS_SP_DEMO_2013";
    public static String RuleCatalogPublishClient_DS_SP_TEST = "java:/RuleCatalogPublishClient_DS_SP_TEST";
    public static String RuleCatalogPublishClient_DS_SP_TEST2 = "java:/RuleCatalogPublishClient_DS_SP_TEST2";
    public static String RuleCatalogPublishClient_DS_SP_TEST3 = "java:/RuleCatalogPublishClient_DS_SP_TEST3";
    public static String RuleCatalogPublishClient_DS_SP_DEMO = "java:/RuleCatalogPublishClient_DS_SP_DEMO";
    /**
     * Fixed category identifiers; RootCatalog and CustomCatalog below share a leading character
     * run with this one, so a prefix test cannot separate them and equals must be used.
     */
    public static String UnAssignedCategoryId = "d1path99000080a2080unasncategory";
    /**
     * Display labels declared in the same order as the VersionWorkFlowStatus codes 101 to 107
     * above.
     */
    public static String Draft = "Draft";
    public static String ReadyForApproval = "Ready for Approval";
    public static String Published = "Published";
    public static String Rejected = "Rejected";
    public static String Retired = "Retired";
    public static String Deleted = "Deleted";
    public static String Approved = "Approved";
    public static String D1MedicalOrgID = "2medbf3af00000000080d1aef5694a42";      // System Medical D1 Organization ID
    public static String D1AdminOrgID = "2admnf3af00000000080d1aef5694a42";
    public static String CDANameSpace = "xmlns=urn:hl7-org:v3 xmlns:voc=urn:hl7-org:v3/voc";
    /**
     * Three direction flags, 0 to 2.
     */
    public static int InboundDirectionFlag = 0;
    public static int OutboundDirectionFlag = 1;
    public static int BidirectionalDirectionFlag = 2;
    public static String RulePublisher = "Rule_Publisher";
    public static String RuleCatalogPublisher = "Rule_Catalog_Publisher";
    public static String RootCatalog = "d1path99000080a2080rootcategory";
    public static String CustomCatalog = "d1path99000080a208customcategory";

    //Code Systems Constants
    public static String LoincSystemName = "LOINC";
    public static String LoincSystemCode = "2.16.840.1.113883.6.1";
    /**
     * The registered name is the short form C4; getCodeId still resolves CPT, CPT4, CPT-4,
     * Procedure CPT and Procedure Surg to CptSystemCode through the alias map nameNameLookup.
     */
    public static String CptSystemName = "C4";
    public static String CptSystemCode = "2.16.840.1.113883.6.12";
    /**
     * Neither ICD9_CODE_SYSTEM_NAME nor ICD9_CODE_SYSTEM is put in a lookup map, so getCodeId of
     * ICD9 goes through the alias to ICD9CM instead; the code value equals IcdProcSystemCode, so
     * getCodeName of it returns ICD9CM Procedures.
     */
    public static String ICD9_CODE_SYSTEM_NAME = "ICD9";
    public static String ICD9_CODE_SYSTEM = "2.16.840.1.113883.6.104";
    public static String IcdSystemName = "ICD9CM";
    public static String IcdSystemCode = "2.16.840.1.113883.6.2";
    public static String IcdDiagSystemName = "ICD9CM Diagnoses";
    public static String IcdDiagSystemCode = "2.16.840.1.113883.6.103";
    public static String IcdProcSystemName = "ICD9CM Procedures";
    public static String IcdProcSystemCode = "2.16.840.1.113883.6.104";
    public static String Icd10SystemName = "ICD10";
    public static String Icd10SystemCode = "2.16.840.1.113883.6.3";
    public static String Icd10CMSystemName = "ICD10CM";
    public static String Icd10CMSystemCode = "2.16.840.1.113883.6.90";
    public static String Icd10PCSSystemName = "ICD10PCS";
    public static String Icd10PCSSystemCode = "2.16.840.1.113883.6.4";
    public static String SnomedSystemName = "SNOMED CT";
    public static String SnomedSystemCode = "2.16.840.1.113883.6.96";
    /**
     * The only code in this section that is not a dotted identifier; it is registered in both
     * maps, so getCodeName of NOTCODED returns NOT CODED.
     */
    public static String NotCodedSystemName = "NOT CODED";
    public static String NotCodedSystemCode = "NOTCODED";
    /**
     * Not registered in either map, so getCodeName of this value returns an empty string; the
     * registered HPC pair is the one below.
     */
    public static String HPC1_SystemCode = "2.16.840.1.113883.6.14";
    public static String HPCSystemName = "HPC";
    public static String HPCSystemCode = "2.16.840.1.113883.6.285";
    /**
     * CVXSystemName and CVXRETIRESystemName are both CVX, and CVXSystemCode2 equals
     * CVXRETIRESystemCode. Only the first pair is registered, so getCodeId of CVX yields
     * CVXSystemCode, and getCodeName of the code shared by CVXSystemCode2 and CVXRETIRESystemCode
     * returns an empty string.
     */
    public static String CVXSystemName = "CVX";
    public static String CVXSystemCode = "2.16.840.1.113883.12.292";
    public static String CVXSystemCode2 = "2.16.840.1.113883.6.59";
    public static String CVXRETIRESystemName = "CVX";
    public static String CVXRETIRESystemCode = "2.16.840.1.113883.6.59";
    public static String D1CSSystemName = "D1CS";
    public static String D1CSSystemCode = "2.16.840.1.113883.6.244";
    public static String NDCSystemName = "NDC";
    public static String NDCSystemCode = "2.16.840.1.113883.6.69";
    /**
     * This value and NDC_FORMULATIONSystemCode extend SnomedSystemCode with one more arc, so a
     * startsWith test against the SNOMED code would match all three; the lookup maps compare whole
     * keys, so each resolves to its own name.
     */
    public static String NDC_CLASSSystemName = "NDC Class";
    public static String NDC_CLASSSystemCode = "2.16.840.1.113883.6.96.1";
    public static String NDC_FORMULATIONSystemName = "NDC Formulation";
    public static String NDC_FORMULATIONSystemCode = "2.16.840.1.113883.6.96.2";
    public static String FDDCSystemName = "FDDC";
    public static String FDDCSystemCode = "2.16.840.1.113883.6.64";
    public static String GSSystemName = "GS";
    public static String GSSystemCode = "2.16.840.1.113883.3.145";
    public static String MMSLSystemName = "MMSL";
    public static String MMSLSystemCode = "2.16.840.1.113883.6.175";
    public static String MMXSystemName = "MMX";
    public static String MMXSystemCode = "2.16.840.1.113883.6.176";
    public static String MTHFDASystemName = "MTHFDA";
    public static String MTHFDASystemCode = "2.16.840.1.113883.6.191";
    public static String MTHSPLSystemName = "MTHSPL";
    public static String MTHSPLSystemCode = "2.16.840.1.113883.6.0000";
    public static String NDDFSystemName = "NDDF";
    public static String NDDFSystemCode = "2.16.840.1.113883.6.208";
    public static String RXNORMSystemName = "RxNorm";
    public static String RXNORMSystemCode = "2.16.840.1.113883.6.88";
    public static String UMLSCUISystemName = "UMLSCUI";
    public static String UMLSCUISystemCode = "2.16.840.1.113883.6.86";
    public static String UNII_CODESystemName = "UNII_CODE";
    public static String UNII_CODESystemCode = "2.16.840.1.113883.4.9";
    public static String VANDFSystemName = "VANDF";
    public static String VANDFSystemCode = "2.16.840.1.113883.6.229";
    public static String HISTORY_ITEMSystemName = "History Item";
    public static String HISTORY_ITEMSystemCode = "1.3.6.1.4.1.22812.4.9.1";
    /**
     * Five structure names; the same texts appear one by one as the HL7V2Structure_* constants
     * below.
     */
    public static String[] HL7V2_Structures = {"ADT", "RDE", "ORU", "SIU", "VXU"};
    /**
     * Three components joined by the ^ component separator: message type, trigger event and
     * message structure. The second constant swaps the A06 and A07 parts, so both orderings can be
     * compared with equals.
     */
    public static String HL7V2_A06_A07_STRUCTURE = "ADT^A06^ADT_A07";
    public static String HL7V2_A07_A06_STRUCTURE = "ADT^A07^ADT_A06";
    /**
     * A single carriage return, the HL7 v2 segment terminator; splitting a message on a line feed
     * alone would not separate its segments.
     */
    public static String HL7V2SegSeparator = "\r";
    /**
     * Same text as fieldSeparator further down; both name the character that follows the segment
     * name in every segment.
     */
    public static String HL7V2FieldSeparator = "|";
    public static String HL7V2ComponentSeparator = "^";
    public static String HL7V2Structure_RDE = "RDE";
    public static String HL7V2Structure_ADT = "ADT";
    public static String HL7V2Structure_Type_A06 = "A06";
    public static String HL7V2Structure_Type_A07 = "A07";
    public static String HL7V2Structure_ORU = "ORU";
    public static String HL7V2Structure_SIU = "SIU";
    public static String HL7V2Structure_VXU = "VXU";
    /**
     * Trigger-event codes are kept apart from the structure names, so a full type such as RDE^O11
     * is built by joining HL7V2Structure_RDE, the component separator and one of these.
     */
    public static String HL7V2Structure_RDE_O01 = "O01";
    public static String HL7V2Structure_RDE_O11 = "O11";
    public static String HL7V2Structure_RDE_O25 = "O25";
    public static String HL7V2Structure_ORU_R01 = "R01";
    public static String HL7V2Structure_VXU_V04 = "V04";
    /**
     * Joined to HL7V2Structure_ORU with the component separator this gives ORU^R30, the same text
     * as the ORU_R30 constant further down.
     */
    public static final String HL7V2Structure_ORU_R30 = "R30";
    public static String HL7V2Structure_SIU_S12 = "S12";
    public static String HL7V2Structure_SIU_S13 = "S13";
    public static String HL7V2Structure_SIU_S14 = "S14";
    public static String HL7V2Structure_SIU_S15 = "S15";
    public static String HL7V2Structure_SIU_S17 = "S17";
    public static String HL7V21 = "2.1";
    public static String HL7V22 = "2.2";
    public static String HL7V23 = "2.3";
    public static String HL7V231 = "2.3.1";
    public static String HL7V24 = "2.4";
    public static String HL7V25 = "2.5";
    public static String HL7V251 = "2.5.1";
    public static String HL7V26 = "2.6";
    /**
     * A dotted package prefix whose trailing dot lets a simple message class name be appended
     * directly to form a fully qualified class name.
     */
    public static String HL7ScheemaVersion = "ca.uhn.hl7v2.model.v23.message.";
    public static String HL7ActCodeSystemName = "HL7ActCode";
    public static String HL7ActCodeSystemCode = "2.16.840.1.113883.5.4";
    public static String ActReasonCodeSystemName = "ActReason";
    public static String ActReasonCodeSystemCode = "2.16.840.1.113883.5.8";
    public static String NUBC_TypeOfBillCodeSystemName = "nubc-TypeOfBill-cs";
    public static String NUBC_TypeOfBillCodeSystemCode = "2.16.840.1.113883.6.301.1";
    public static String NUBC_ServiceLineRevenueCodeSystemName = "nubc-ServiceLineRevenue-cs";
    public static String NUBC_ServiceLineRevenueCodeSystemCode = "2.16.840.1.113883.6.301.3";
    public static String CMS_POSCodeSystemName = "cms-pos-vs";
    public static String CMS_POSCodeSystemCode = "2.16.840.1.113883.13.180";
    public static String DRGCodeSystemName = "DRG";
    public static String DRGCodeSystemCode = "2.16.840.1.113883.12.416";
    public static String ProviderSpecialtyTypeCodeSystemName = "SpecialtyType";
    public static String ProviderSpecialtyTypeSystemCode = "2.16.840.1.113883.12.265";
    public static String Claim_DischgStatusCodeSystemName = " Claim_DischgStatus_Code";
    public static String Claim_DischgStatusCodeSystemCode = "2.16.840.1.113883.12.112";
    public static String FunctionalCodePPSystemName = "PP";
    public static String FunctionalPPSystemCode = "2.16.840.1.113883.12.443";
    public static String FunctionalCodePCPSystemName = "PCP";
    public static String FunctionalPCPSystemCode = "2.16.840.1.113883.5.88";
    public static String NCICodeSystemName = "NCI";
    public static String NCICodeSystemCode = "2.16.840.1.113883.3.26.1.1";
    public static String CLAIM_ADMISSION_PROCEDURE_CODE = "305056002"; //Snomed
    public static String NHSN_Loc_CodeSystemName = "hsloc";
    public static String NHSN_Loc_CodeSystemCode = "2.16.840.1.113883.6.259";
    public static String CDC_NHSN_CodeSystemName = "cdcNHSN";
    public static String CDC_NHSN_CodeSystemCode = "2.16.840.1.113883.6.277";
    public static String X12N1336CodeSystemName = "X12N-1336";
    public static String X12N1336CodeSystemCode = "2.16.840.1.113883.6.255.1336";
    public static String READ_V2_CodeSystemName = "The Read Codes Version 2";
    public static String READ_V2_CodeSystemCode = "2.16.840.1.113883.6.29";
    public static String READ_V3_CodeSystemName = "The Read Codes Version 3";
    /**
     * This OID value begins with "2.". It is registered in codeIdLookup, but not in the reverse
     * map, so getCodeName returns "" for it.
     */
    public static String READ_V3_CodeSystemCode = "2.16.840.1.113883.6.6";
    public static String ObservationInterpretationCodeSystemName = "ObservationInterpretation";
    public static String ObservationInterpretationCodeSystemCode = "2.16.840.1.113883.5.83";

    /**
     * Keyed by code with String.CASE_INSENSITIVE_ORDER, so letter case in a key is ignored.
     * TreeMap.get with a null key throws NullPointerException under this comparator, which is why
     * getCodeName rejects null before looking up. The reference is final but the contents can
     * still be changed through put.
     */
    public static final Map<String, String> codeNameLookup = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    /**
     * Keyed by code-system name, ignoring case, so loinc, Loinc and LOINC all reach the same
     * entry.
     */
    public static final Map<String, String> codeIdLookup = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    /**
     * Maps an alternative spelling to a canonical name, not to a code; getCodeId needs a second
     * lookup in codeIdLookup to reach the code.
     */
    public static final Map<String, String> nameNameLookup = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    static {
        // Every alias target here is a name registered in codeIdLookup below, so with these
        // entries an alias hit in getCodeId always resolves to a code. Because case is ignored,
        // snomed and SNOMED hit the same alias entry.
        nameNameLookup.put("ICD9", IcdSystemName);
        nameNameLookup.put("ICD-9 2010", IcdSystemName);
        nameNameLookup.put("ICD-9 2009", IcdSystemName);
        nameNameLookup.put("SNOMED", SnomedSystemName);
        nameNameLookup.put("Procedure CPT", CptSystemName);
        nameNameLookup.put("Procedure Surg", CptSystemName);
        nameNameLookup.put("CPT", CptSystemName);
        nameNameLookup.put("CPT4", CptSystemName);
        nameNameLookup.put("CPT-4", CptSystemName);

        // Insertion order here has no effect: TreeMap keeps keys sorted, and a later put with a
        // key equal ignoring case replaces the earlier value instead of adding a second entry.
        codeIdLookup.put(LoincSystemName, LoincSystemCode);
        codeIdLookup.put(CptSystemName, CptSystemCode);
        codeIdLookup.put(IcdSystemName, IcdSystemCode);
        codeIdLookup.put(IcdDiagSystemName, IcdDiagSystemCode);
        codeIdLookup.put(IcdProcSystemName, IcdProcSystemCode);
        codeIdLookup.put(Icd10SystemName, Icd10SystemCode);
        codeIdLookup.put(Icd10CMSystemName, Icd10CMSystemCode);
        codeIdLookup.put(Icd10PCSSystemName, Icd10PCSSystemCode);
        codeIdLookup.put(SnomedSystemName, SnomedSystemCode);
        codeIdLookup.put(NotCodedSystemName, NotCodedSystemCode);
        codeIdLookup.put(HPCSystemName, HPCSystemCode);
        codeIdLookup.put(CVXSystemName, CVXSystemCode);
        codeIdLookup.put(D1CSSystemName, D1CSSystemCode);
        codeIdLookup.put(NDCSystemName, NDCSystemCode);
        codeIdLookup.put(NDC_CLASSSystemName, NDC_CLASSSystemCode);
        codeIdLookup.put(NDC_FORMULATIONSystemName, NDC_FORMULATIONSystemCode);
        codeIdLookup.put(FDDCSystemName, FDDCSystemCode);
        codeIdLookup.put(GSSystemName, GSSystemCode);
        codeIdLookup.put(MMSLSystemName, MMSLSystemCode);
        codeIdLookup.put(MMXSystemName, MMXSystemCode);
        codeIdLookup.put(MTHFDASystemName, MTHFDASystemCode);
        codeIdLookup.put(MTHSPLSystemName, MTHSPLSystemCode);
        codeIdLookup.put(NDDFSystemName, NDDFSystemCode);
        codeIdLookup.put(RXNORMSystemName, RXNORMSystemCode);
        codeIdLookup.put(UMLSCUISystemName, UMLSCUISystemCode);
        codeIdLookup.put(UNII_CODESystemName, UNII_CODESystemCode);
        codeIdLookup.put(VANDFSystemName, VANDFSystemCode);
        codeIdLookup.put(HISTORY_ITEMSystemName, HISTORY_ITEMSystemCode);
        codeIdLookup.put(HL7ActCodeSystemName, HL7ActCodeSystemCode);
        codeIdLookup.put(ActReasonCodeSystemName, ActReasonCodeSystemCode);
        codeIdLookup.put(NUBC_TypeOfBillCodeSystemName, NUBC_TypeOfBillCodeSystemCode);
        codeIdLookup.put(NUBC_ServiceLineRevenueCodeSystemName, NUBC_ServiceLineRevenueCodeSystemCode);
        codeIdLookup.put(CMS_POSCodeSystemName, CMS_POSCodeSystemCode);
        codeIdLookup.put(DRGCodeSystemName, DRGCodeSystemCode);
        codeIdLookup.put(ProviderSpecialtyTypeCodeSystemName, ProviderSpecialtyTypeSystemCode);
        codeIdLookup.put(NCICodeSystemName, NCICodeSystemCode);
        codeIdLookup.put(Claim_DischgStatusCodeSystemName, Claim_DischgStatusCodeSystemCode);
        codeIdLookup.put(NHSN_Loc_CodeSystemName, NHSN_Loc_CodeSystemCode);
        codeIdLookup.put(CDC_NHSN_CodeSystemName, CDC_NHSN_CodeSystemCode);
        codeIdLookup.put(X12N1336CodeSystemName, X12N1336CodeSystemCode);
        codeIdLookup.put(READ_V2_CodeSystemName, READ_V2_CodeSystemCode);
        codeIdLookup.put(READ_V3_CodeSystemName, READ_V3_CodeSystemCode);
        codeIdLookup.put(ObservationInterpretationCodeSystemName, ObservationInterpretationCodeSystemCode);

        // The reverse of the block above, keyed by code; both blocks must change together when a
        // system is added, or getCodeName and getCodeId will disagree about it.
        codeNameLookup.put(LoincSystemCode, LoincSystemName);
        codeNameLookup.put(CptSystemCode, CptSystemName);
        codeNameLookup.put(IcdSystemCode, IcdSystemName);
        codeNameLookup.put(IcdDiagSystemCode, IcdDiagSystemName);
        codeNameLookup.put(IcdProcSystemCode, IcdProcSystemName);
        codeNameLookup.put(Icd10SystemCode, Icd10SystemName);
        codeNameLookup.put(Icd10CMSystemCode, Icd10CMSystemName);
        codeNameLookup.put(Icd10PCSSystemCode, Icd10PCSSystemName);
        codeNameLookup.put(SnomedSystemCode, SnomedSystemName);
        codeNameLookup.put(NotCodedSystemCode, NotCodedSystemName);
        codeNameLookup.put(HPCSystemCode, HPCSystemName);
        codeNameLookup.put(CVXSystemCode, CVXSystemName);
        codeNameLookup.put(D1CSSystemCode, D1CSSystemName);
        codeNameLookup.put(NDCSystemCode, NDCSystemName);
        codeNameLookup.put(NDC_CLASSSystemCode, NDC_CLASSSystemName);
        codeNameLookup.put(NDC_FORMULATIONSystemCode, NDC_FORMULATIONSystemName);
        codeNameLookup.put(FDDCSystemCode, FDDCSystemName);
        codeNameLookup.put(GSSystemCode, GSSystemName);
        codeNameLookup.put(MMSLSystemCode, MMSLSystemName);
        codeNameLookup.put(MMXSystemCode, MMXSystemName);
        codeNameLookup.put(MTHFDASystemCode, MTHFDASystemName);
        codeNameLookup.put(MTHSPLSystemCode, MTHSPLSystemName);
        codeNameLookup.put(NDDFSystemCode, NDDFSystemName);
        codeNameLookup.put(RXNORMSystemCode, RXNORMSystemName);
        codeNameLookup.put(UMLSCUISystemCode, UMLSCUISystemName);
        codeNameLookup.put(UNII_CODESystemCode, UNII_CODESystemName);
        codeNameLookup.put(VANDFSystemCode, VANDFSystemName);
        codeNameLookup.put(HISTORY_ITEMSystemCode, HISTORY_ITEMSystemName);
        codeNameLookup.put(HL7ActCodeSystemCode, HL7ActCodeSystemName);
        codeNameLookup.put(ActReasonCodeSystemCode, ActReasonCodeSystemName);
        codeNameLookup.put(NUBC_TypeOfBillCodeSystemCode, NUBC_TypeOfBillCodeSystemName);
        codeNameLookup.put(NUBC_ServiceLineRevenueCodeSystemCode, NUBC_ServiceLineRevenueCodeSystemName);
        codeNameLookup.put(CMS_POSCodeSystemCode, CMS_POSCodeSystemName);
        codeNameLookup.put(DRGCodeSystemCode, DRGCodeSystemName);
        codeNameLookup.put(ProviderSpecialtyTypeSystemCode, ProviderSpecialtyTypeCodeSystemName);
        codeNameLookup.put(NCICodeSystemCode, NCICodeSystemName);
        codeNameLookup.put(Claim_DischgStatusCodeSystemCode, Claim_DischgStatusCodeSystemName);
        codeNameLookup.put(NHSN_Loc_CodeSystemCode, NHSN_Loc_CodeSystemName);
        codeNameLookup.put(CDC_NHSN_CodeSystemCode, CDC_NHSN_CodeSystemName);
        codeNameLookup.put(X12N1336CodeSystemCode, X12N1336CodeSystemName);
        codeNameLookup.put(READ_V2_CodeSystemCode, READ_V2_CodeSystemName);
        codeNameLookup.put(ObservationInterpretationCodeSystemCode, ObservationInterpretationCodeSystemName);
    }

    public static final String ROOT_NPI = "2.16.840.1.113883.4.6";
    public static final String ROOT_TIN = "2.16.840.1.113883.4.2";
    public static final String ROOT_SSN = "2.16.840.1.113883.4.1";
    public static final String ROOT_DLN = "2.16.840.1.113883.4.3";
    public static final String ROOT_PPID = "2.16.840.1.113883.3.6418";
    public static final String ROOT_MEDICARE_HIC_NO = "2.16.840.1.113883.4.572";
    public static final String LAB_CODE = "30954-2";
    public static final String INOFFICE_PROC_CODE = "29544-3";
    /**
     * Holds the same text as X_PROC_CODE below, so both cannot be case labels in one switch
     * statement, and an equals test cannot tell which constant a value came from.
     */
    public static final String INOFFICE_PROC_CODE_2 = "X-PROC";
    public static final String SURGICAL_PROC_CODE = "47519-4";
    public static final String X_PROC_CODE = "X-PROC";
    public static final String ACTIVE_PROBLEM_CODE = "11450-4";
    public static final String PAST_ILLNESS_CODE = "11348-0";
    public static final String SYMPTOMS_CODE = "29546-9";
    public static final String ALLERGY_CODE = "48765-2";
    public static final String MEDICATION_CODE = "10160-0";
    public static final String MEDICATION_ADMINSTERED = "29549-3";
    public static final String MEDICAL_DEVICE_CODE = "46264-8";
    public static final String FAMILY_HISTORY_CODE = "10157-6";
    public static final String SOCIAL_HISTORY_CODE = "29762-2";
    public static final String ENCOUNTER_CODE = "46240-8";
    public static final String IMMUNIZATION_CODE = "11369-6";
    public static final String VITAL_SIGNS_CODE = "8716-3";
    public static final String VITAL_SIGNS_SNOMED_CODE = "46680005";
    public static final String POT_CODE = "18776-5";
    public static final String PREGNANCY_STATUS_CODE = "11449-6";
    public static final String PAYMENTSOURCE_CODE = "48768-6";
    public static final String claimRefCode = "INVOICE";
    public static final String SPECIMEN_COLLECTION = "33882-2";
    public static final String FUNCTIONAL_STATUS_CODE = "47420-5";
    public static final String INSTRUCTION_CODE = "69730-0";
    public static String claimSerLineRefCode = "ActInvoiceDetailCode";
    public static String claimSerLineRefCodeCS = "2.16.840.1.113883.11.19401";
    /**
     * Vital-sign concepts appear twice, once as SNOMED codes here and once as LOINC codes below;
     * bloodPressureSnomedCode has no LOINC counterpart and O2PerBldCOximetry has no SNOMED one.
     */
    public static final String heartRateSnomedCode = "364075005";
    public static final String weightSnomedCode = "363808001";
    public static final String hieghtSnomedCode = "50373000";
    public static final String bloodPressureSnomedCode = "251076008";
    public static final String bpSystolicSnomedCode = "271649006";
    public static final String bpDiastolicSnomedCode = "271650006";
    public static final String bmiSnomedCode = "60621009";
    public static final String bsaSnomedCode = "301898006";
    public static final String temperatureSnomedCode = "386725007";
    public static final String respirationsSnomedCode = "86290005";
    public static final String heartRateLoincCode = "8867-4";
    public static final String weightLoincCode = "3141-9";
    public static final String hieghtLoincCode = "8302-2";
    public static final String O2PerBldCOximetry = "2710-2";
    public static final String bpSystolicLoincCode = "8480-6";
    public static final String bpDiastolicLoincCode = "8462-4";
    public static final String bmiLoincCode = "39156-5";
    public static final String BMI_DISPLAY_NAME = "BODY MASS INDEX (BMI)";
    public static final String BMI_UNIT = "kg/m2";
    /**
     * A second LOINC code for BMI alongside bmiLoincCode; matching a BMI observation by LOINC code
     * needs a test against both values.
     */
    public static final String bmiLoincCode_Old = "41909-3";
    public static final String bsaLoincCode = "8277-6";
    public static final String temperatureLoincCode = "8310-5";
    public static final String respirationsLoincCode = "9279-1";
    public static final String BODY_WEIGHT_CODE = "29463-7";
    public static final String OXYGEN_SATURATION_CODE = "59408-5";
    public static final String INHALED_OXYGEN_CONCENTRATION_CODE = "3150-0";
    public static final String DIASTOLIC_BP_DISPLAY_NAME = "Diastolic blood pressure";
    public static final String SYSTOLIC_BP_DISPLAY_NAME = "Systolic blood pressure";
    /**
     * The newer PROC_TEMPLATE_ID_ROOT is this value plus ".1", so a startsWith test against this
     * one also matches the newer root; equals is needed to tell them apart.
     */
    public static final String PROC_OLD_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.2.7";
    public static final String PROC_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.2.7.1";
    public static final String PROC_CODE_DISPLAYNAME = "PROCEDURES";
    public static final String PROC_ACTIVITY_PROC_TEMP_ID_ROOT = "2.16.840.1.113883.10.20.22.4.14";
    public static final String PROC_ACTIVITY_ACT_TEMP_ID_ROOT = "2.16.840.1.113883.10.20.22.4.12";
    public static final String PROC_ACTIVITY_OBS_TEMP_ID_ROOT = "2.16.840.1.113883.10.20.22.4.13";
    public static final String SERVICE_DELIVERY_LOCATION_TEMP_ROOT = "2.16.840.1.113883.10.20.22.4.32";
    public static final String PARTICIPANT_ROLE_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.4.37";
    public static final String PRINCIPAL_SNOMED_CODE = "63161005";
    /**
     * The three SNOMED codes below are the keys of statusSnomedMap, which maps each to its display
     * text.
     */
    public static final String statusLoincCode = "33999-4";
    public static final String activeSnomedCode = "55561003";
    public static final String inactiveSnomedCode = "73425007";
    public static final String resolvedSnomedCode = "413322009";
    /**
     * The six SNOMED codes below, mild to fatal, are the keys of severitySnomedMap in the same
     * order.
     */
    public static final String severityHL7ActCode = "SEV";
    public static final String mildSnomedCode = "255604002";
    public static final String mildToModerateSnomedCode = "371923003";
    public static final String moderateSnomedCode = "6736007";
    public static final String moderatetoSevereSnomedCode = "371924009";
    public static final String severeSnomedCode = "24484000";
    public static final String fatalSnomedCode = "399166001";
    public static final String PAYOR_ACT_CODE = "PAYOR";
    public static final String ASSESSMENT_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.2.8";
    public static final String ASSESSMENT_CODE = "51848-0";
    public static final String ASSESSMENT_TITLE = "ASSESSMENT";
    public static final String CHIEF_COMPLAINT_TEMPLATE_ID_ROOT = "1.3.6.1.4.1.19376.1.5.3.1.1.13.2.1";
    public static final String CHIEF_COMPLAINT_CODE = "10154-3";
    public static final String CHIEF_COMPLAINT_DISPLAY_NAME = "CHIEF COMPLAINT";
    public static final String GOALS_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.2.60";
    public static final String PRIORITY_PREFERENCE_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.4.143";
    public static final String ENTRY_REFERENCE_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.4.122";
    public static final String GOALS_TITLE = "GOALS";
    public static final String GOALS_CODE = "61146-7";
    public static final String PRIORITY_PREFERENCE = "225773000";
    public static final String PRIORITY_PREFERENCE_DISPLAY_NAME = "Preference";
    public static final String MENTAL_STATUS_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.2.56";
    public static final String MENTAL_STATUS_OBS_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.4.74";
    public static final String MENTAL_STATUS_ORG_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.4.75";
    public static final String MENTAL_STATUS_ASSESS_OBS_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.4.69";
    public static final String ASSESSMENT_SCALE_SUPPORTING_OBS_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.4.86";
    public static final String MENTAL_STATUS_CODE = "10190-7";
    public static final String MENTAL_STATUS_TITLE = "MENTAL STATUS";
    public static final String MENTAL_STATUS_OBS_CODE = "373930000";
    public static final String MENTAL_STATUS_OBS_CODE_TRANS_CODE = "75275-8";
    public static final String FS_ROOT_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.2.14";
    public static final String FS_TITLE = "Functional Status";
    /**
     * An opening and closing wrapper pair; the closing tag repeats the element name of the opening
     * one with a leading slash, so the two must change together.
     */
    public static final String XML_FRAGMENT_START = "<xml-fragment>";
    public static final String XML_FRAGMENT_END = "</xml-fragment>";
    public static final String ENTRY_OBSERVATION_ROOT_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.4.67";
    public static final String ENTRY_ORGANIZER_ROOT_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.4.66";
    public static final String SELF_CARE_ACTIVITIES_TEMP_ROOT = "2.16.840.1.113883.10.20.22.4.128";
    public static final String COGNITIVE_STATUS_PROBLEM_OBS_TEMP_ROOT = "2.16.840.1.113883.10.20.22.4.73";
    public static final String FUNCTIONAL_STATUS_PROBLEM_OBS_TEMP_ROOT = "2.16.840.1.113883.10.20.22.4.68";
    public static final String FS_OBS_ENTRY_CODE = "54522-8";
    public static final String FS_PROB_OBS_CODE = "248536006";
    public static final String PAYER_ROOT_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.2.18";
    public static final String PAYER_TITLE = "Insurance Providers";
    public static final String PAYER_DISPLAY_NAME = "Payments";
    public static final String PAYER_COVERAGE_ACT_CODE = "2.16.840.1.113883.10.20.22.4.60";
    public static final String PAYER_ACT_DISPLAY_NAME = "Payment sources";
    public static final String STATUS_CODE_COMPLETED = "completed";
    public static final String PAYER_POLICY_ACT_CODE = "2.16.840.1.113883.10.20.22.4.61";
    public static final String PAYER_AUTHORIZATION_ACT_CODE = "2.16.840.1.113883.10.20.1.19";
    public static final String PAYER_PERFORMER_CODE_SYSTEM = "2.16.840.1.113883.5.111";
    public static final String PAYER_PERFORMER_CODE_SYSTEM_NAME = "RoleCode";
    public static final String PAYER_PERFORMER_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.4.87";
    public static final String PAYER_PARTICIPANTROLE_TEMPLATE_ID = "14d4a520-7aae-11db-9fe1-0800200c9a66";
    public static final String PAYER_PARTICIPANTROLE_DISPLAY_NAME = "Self";
    public static final String PAYER_PARTICIPANTROLE_HLD_TEMPLATE_ID = "2.16.840.1.113883.19";
    public static final String PAYER_PARTICIPANT_HLD_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.4.90";
    public static final String INSTRUCTION_ROOT_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.2.45";
    public static final String INSTRUCTION_TITLE = "INSTRUCTIONS";
    public static final String ENTRY_ACT_ROOT_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.4.20";
    public static final String FREE_TEXT_SIG_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.4.147";
    public static final String AUTHOR_PARTICIPANT_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.4.119";
    public static final String MEDICATION_INSTRUCTION_DISPLAY_NAME_2_1 = "Medications Instructions";
    public static final String POT_IMMUNIZATION_ROOT_TEMPLATE_ID = "1.3.6.1.4.1.19376.1.5.3.1.4.12";
    public static final String POT_MEDICATION_ROOT_TEMPLATE_ID = "1.3.6.1.4.1.19376.1.5.3.1.4.7";
    public static final String POT_PLANNED_IMMUNIZATION_ROOT_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.4.120";
    public static final String PARTICIPANT_TYPE_CODE_2_1 = "CSM";
    /**
     * Same text as TEMPLATE_ID_EXT_2015_08_01 further down, so either constant matches the same
     * template extension.
     */
    public static final String Results_TEMPLATE_ID_EXTENSION_2_1 = "2015-08-01";
    public static final String RESULTS_DISPLAY_NAME_2_1 = "RESULTS";
    public static final String PROBLEM_ENTRY_ACT_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.4.4";
    public static final String Problems_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.2.5.1";
    public static final String Problems_DISPLAYNAME_NAME = "Problem List";
    public static final String PROBLEMS_TITLE = "PROBLEMS";
    public static final String VITAL_SIGNS_LOINC_CODE = "74728-7";
    public static final String USREALM_HEADER_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.1.1";
    public static final String USREALM_HEADER_TYPE_CODE_2_1 = "US";
    public static final String USREALM_HEADER_TYPE_ROOT_ID_2_1 = "2.16.840.1.113883.1.3";
    public static final String USREALM_HEADER_TYPE_ROOT_EXTENSION_2_1 = "POCD_HD000040";
    public static final String CCD_HEADER_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.1.2";
    public static final String CCD_HEADER_CODE_2_1 = "34133-9";
    public static final String CCD_HEADER_CODE_DISPLAY_NAME_2_1 = "Summarization of Episode Note";
    public static final String CCD_HEADER_DOCUMENT_TITLE_2_1 = "Health Summary";
    public static final String CCD_HEADER_COFIDENTIALITY_CODE_2_1 = "N";
    public static final String CCD_HEADER_COFIDENTIALITY_CODE_SYSTEM_2_1 = "2.16.840.1.113883.5.25";
    public static final String CCD_HEADER_COFIDENTIALITY_CODE_SYSTEM_NAME_2_1 = "Confidentiality Code";
    public static final String CCD_HEADER_COFIDENTIALITY_DISPLAY_NAME_2_1 = "normal";
    public static final String LEAGAL_AUTHENTICATOR_SIGNATURE_CODE_2_1 = "S";
    public static final String DOCUMENTATION_OF_CLASS_CODE = "PCPR";
    public static final String RN_HEADER_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.1.14";
    public static final String RN_HEADER_CODE_DISPLAY_NAME_2_1 = "Referral Note";
    public static final String RN_DOC_CODE_2_1 = "57133-1";
    public static final String REASON_FOR_REFERRAL_TEMPLATE_ROOT_ID_2_1 = "1.3.6.1.4.1.19376.1.5.3.1.3.1";
    public static final String REASON_FOR_REFERRAL_ACT_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.4.140";
    public static final String REASON_FOR_REFERRAL_CODE_2_1 = "42349-1";
    public static final String REASON_FOR_REFERRAL_DISPLAY_NAME_2_1 = "Reason for Referral";
    public static final String REASON_FOR_REFERRAL_TITLE_2_1 = "REASON FOR REFERRAL";
    public static final String CP_HEADER_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.1.15";
    public static final String CP_HEADER_CODE_DISPLAY_NAME_2_1 = "Overall Plan of Care/Advance Care Directives";
    public static final String CP_HEADER_DOCUMENT_TITLE_2_1 = "Good Health Hospital Care Plan";
    public static final String CP_ID_ROOT = "2.16.840.1.113883.19.5.99999.1";
    public static final String HealthConcern_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.2.58";
    public static final String HealthConcern_DISPLAYNAME_NAME = "Health Concerns Document";
    public static final String HealthConcern_TITLE = "Health Concerns Section";
    public static final String HealthConcern_CODE = "75310-3";
    public static final String HealthConcern_NAME = "Health Concern";
    public static final String HealthConcern_ACT_ENTRY_ROOT = "2.16.840.1.113883.10.20.22.4.132";
    public static final String RiskConcern_ACT_ENTRY_ROOT = "2.16.840.1.113883.10.20.22.4.136";
    public static final String RiskConcern_CODE = "281694009";
    public static final String RiskConcern_NAME = "At risk for";
    public static final String OUTCOME_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.2.61";
    public static final String OUTCOME_CODE = "11383-7";
    public static final String OUTCOME_DISPLAYNAME_NAME = "Patient Problem Outcome";
    public static final String OUTCOME_TITLE = "Health Status Evaluations/Outcomes Section";
    public static final String OUTCOME_OBS_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.4.144";
    public static final String HEALTH_STATUS_OBSERVATION_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.4.5";
    public static final String HEALTH_STATUS_CODE = "11323-3";
    public static final String HEALTH_STATUS_NAME = "Health status";
    public static final String MED_ADMINISTERED_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.2.38";
    public static final String MEDICATION_ADMINISTERED_DISPLAY_NAME_2_1 = "Medications Administered";
    public static final String MEDICATION_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.2.1.1";
    public static final String MEDICATION_DISPLAY_NAME_2_1 = "Medications";
    public static final String MEDICATION_SUBSTANCE_ADMINISTRATION_CLASS_CODE_2_1 = "SBADM";
    public static final String MEDICATION_SUBSTANCE_ADMINISTRATION_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.4.16";
    public static final String MEDICATION_MANUFACTURED_PRODUCT_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.4.23";
    public static final String DRUG_VEHICLE_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.4.24";
    public static final String VITAL_SIGNS_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.2.4.1";
    public static final String HAND_OFF_ACT_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.4.141";
    public static final String GOAL_ACT_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.4.121";
    public static final String VITAL_SIGNS_DISPLAY_NAME_2_1 = "Vital Signs";
    public static final String VITAL_SIGNS_ORGANIZER_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.4.26";
    public static final String VITAL_SIGNS_OBSERVATION_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.4.27";
    public static final String DRUG_VEHICLE_CODE = "412307009";
    public static final String MEDICAL_EQUIPMENT_ROOT_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.2.23";
    public static final String MEDICAL_EQUIPMENT = "Medical Equipment";
    public static final String MEDICAL_EQUIPMENT_SPLY_ROOT_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.4.50";
    public static final String SUPPLY_ORDER_ROOT_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.4.17";
    public static final String DISPENSE_ROOT_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.4.18";
    public static final String PROBLEM_ACT_ENTRY_ROOT = "2.16.840.1.113883.10.20.22.4.3";
    public static final String ACT_CODE_CONC = "CONC";
    public static final String ACT_CODE_SYSTEM = "2.16.840.1.113883.5.6";
    public static final String RESULTS_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.2.3.1";
    public static final String RESULTS_ORGANIZER_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.4.1";
    public static final String RESULTS_ORGANIZER_OBS_TEMPLATE_ROOT_ID_2_1 = "2.16.840.1.113883.10.20.22.4.2";
    public static final String POC_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.2.10";
    public static final String POC_PROC_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.4.41";
    public static final String POC_OBS_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.4.44";
    public static final String POC_SBADM_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.4.42";
    /**
     * Same value as MEDICATION_MANUFACTURED_PRODUCT_TEMPLATE_ROOT_ID_2_1 above; an equals test
     * against either constant matches the same template identifier.
     */
    public static final String POC_SBADM_MANU_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.4.23";
    public static final String POC_ACT_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.4.39";
    public static final String POC_SUPPLY_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.4.43";
    public static final String POC_ENCOUNTER_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.4.40";
    public static final String ALLERGY_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.2.6.1";
    public static final String ALLERGY_ACT_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.4.30";
    /**
     * Same value as INSTRUCTION_ROOT_TEMPLATE_ID above, so both constants identify the same
     * section template.
     */
    public static final String INSTRUCTIONS_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.2.45";
    public static final String ALLERGY_DISPLAY_NAME = "Allergies, adverse reactions, alerts";
    public static final String ALLERGY_HISTORY_TITLE = "Allergies";
    public static final String ALLERY_ACT_ENTRY_RELATIONSHIP = "2.16.840.1.113883.10.20.22.4.7";
    public static final String ALLERY_ACT_STATUS = "2.16.840.1.113883.10.20.22.4.28";
    public static final String OBS_SEVERITY_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.4.8";
    public static final String OBS_REACTION_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.4.9";
    /**
     * Same value as REASON_FOR_REFERRAL_TEMPLATE_ROOT_ID_2_1 above.
     */
    public static final String REASON_FOR_REFERRAL_TEMPLATE_ID_ROOT_2_1 = "1.3.6.1.4.1.19376.1.5.3.1.3.1";
    public static final String TEMP_ID_HISTORY_OF_PAST_ILLNESS = "2.16.840.1.113883.10.20.22.2.20";
    public static final String HISTORY_OF_PRESENT_ILLNESS_NOTE_CODE = "10164-2";
    public static final String HISTORY_OF_PRESENT_ILLNESS_NOTE_TYPE = "History of Present Illness";
    public static final String HISTORY_OF_PRESENT_ILLNESS_NOTE_DISPLAY_NAME = "History of Present Illness";
    public static final String HOPI_NOTE_ROOT_TEMPLATE_ID = "1.3.6.1.4.1.19376.1.5.3.1.3.4";
    public static final String HOPI_NOTE_ROOT_ID = "B649DB14-A29B-11E9-AEB1-FB04261241FE";
    public static final String NURSING_NOTE_CODE = "34746-8";
    public static final String NURSING_NOTE_TYPE = "Nursing Note";
    public static final String NURSING_NOTE_DISPLAY_NAME = "Nurse Note";
    public static final String HISTORY_AND_PHYSICAL_NOTE_CODE = "34117-2";
    public static final String HISTORY_AND_PHYSICAL_NOTE_TYPE = "History and Physical Note";
    public static final String HISTORY_AND_PHYSICAL_NOTE_DISPLAY_NAME = "History & Physical";
    public static final String EMERGENCY_DEPARTMENT_NOTE_CODE = "34111-5";
    public static final String EMERGENCY_DEPARTMENT_NOTE_TYPE = "Emergency Department Note";
    public static final String EMERGENCY_DEPARTMENT_NOTE_DISPLAY_NAME = "Emergency department note";
    public static final String MISCELLANEOUS_NOTE_CODE = "34109-9";
    public static final String MISCELLANEOUS_NOTE_DISPLAY_NAME = "Note";
    /**
     * One capturing group around the literal text urn: with no other metacharacters; passed to
     * String.replaceAll with an empty replacement it removes every occurrence, so urn:text becomes
     * text.
     */
    public static final String NOTE_ITEM_REMOVE_URN_REGEX = "(urn:)";
    public static final String PLAN_AND_ASSESSMENT_CODE = "51847-2";
    /**
     * The three column labels keep their trailing colon, so text compared against them must
     * include it.
     */
    public static final String COLUMN_DATE_OF_ENCOUNTER = "Date of Encounter:";
    public static final String COLUMN_PLAN = "Plan:";
    public static final String COLUMN_OTHER = "OTHER:";
    /**
     * Contains no regex metacharacters, so as a pattern it matches exactly this namespace
     * declaration, including both double quotes.
     */
    public static final String REGEX_PLAN_AND_ASSESSMENT_NAMESPACE = "xmlns:urn=\"urn:hl7-org:v3\"";
    /**
     * Same text as the group in NOTE_ITEM_REMOVE_URN_REGEX.
     */
    public static final String REGEX_PLAN_AND_ASSESSMENT_URN = "urn:";
    public static final String CARE_PLAN_CODE = "278448002";
    public static final String ADULT_DEPRESSION_SCREENING_ASSESSMENT_CODE = "73832-8";

    // SNOMED code to display text for problem status and severity
    public static LinkedHashMap<String, String> statusSnomedMap = new LinkedHashMap<String, String>();
    public static LinkedHashMap<String, String> severitySnomedMap = new LinkedHashMap<String, String>();

    static {
        // Keys are the SNOMED code constants declared above and values are display texts; the get
        // of activeSnomedCode returns active in lower case, the same text as the ACTIVE constant
        // further down, while the severity texts start with a capital letter.
        statusSnomedMap.put(activeSnomedCode, "active");
        statusSnomedMap.put(inactiveSnomedCode, "inactive");
        statusSnomedMap.put(resolvedSnomedCode, "resolved");
        // Added from least to most severe, so iterating severitySnomedMap yields Mild, Mild to
        // moderate, Moderate, Moderate to severe, Severe and Fatal in that order.
        severitySnomedMap.put(mildSnomedCode, "Mild");
        severitySnomedMap.put(mildToModerateSnomedCode, "Mild to moderate");
        severitySnomedMap.put(moderateSnomedCode, "Moderate");
        severitySnomedMap.put(moderatetoSevereSnomedCode, "Moderate to severe");
        severitySnomedMap.put(severeSnomedCode, "Severe");
        severitySnomedMap.put(fatalSnomedCode, "Fatal");
    }

    public static final String TEMPLATE_ID_EXT_2014_06_09 = "2014-06-09";
    public static final String TEMPLATE_ID_EXT_2015_08_01 = "2015-08-01";
    public static final String TEMPLATE_ID_EXT_2016_06_01 = "2016-06-01";
    public static final String UNK = "UNK";
    public static final String NA = "NA";
    public static final String ACT = "ACT";
    public static final String COND = "COND";
    public static final String OBS = "OBS";
    public static final String ENC = "ENC";
    public static final String SPLY = "SPLY";
    public static final String PROC = "PROC";
    public static final String SBADM = "SBADM";
    public static final String BATTERY = "BATTERY";
    public static final String CLUSTER = "CLUSTER";
    public static final String SDLOC = "SDLOC";
    public static final String MANU = "MANU";
    public static final String SPEC = "SPEC";
    public static final String PLC = "PLC";
    public static final String REFT = "REFT";
    public static final String DOCCLIN = "DOCCLIN";
    public static final String EVN = "EVN";
    public static final String INT = "INT";
    public static final String APT = "APT";
    public static final String RQO = "RQO";
    public static final String PRP = "PRP";
    public static final String ARQ = "ARQ";
    public static final String GOL = "GOL";
    public static final String PRMS = "PRMS";
    public static final String DEF = "DEF";
    public static final String PRCN = "PRCN";
    public static final String INTENT = "Intent";
    public static final String APPOINTMENT_REQUEST = "Appointment Request";
    public static final String GOAL = "Goal";
    public static final String PROMISE = "Promise";
    public static final String PROPOSAL = "Proposal";
    public static final String REQUEST = "Request";
    public static final String APPOINTMENT = "Appointment";
    public static final String MOOD_CODE_SYSTEM = "2.16.840.1.113883.5.1001";
    public static final String MOOD_CODE_SYSTEM_NAME = "ActMood";
    public static final String PAT = "PAT";
    public static final String CAREGIVER = "CAREGIVER";
    public static final String COV = "COV";
    public static final String IND = "IND";
    public static final String COMP = "COMP";
    public static final String SUBJ = "SUBJ";
    public static final String REFR = "REFR";
    public static final String RSON = "RSON";
    public static final String DEV = "DEV";
    public static final String LOC = "LOC";
    public static final String PRD = "PRD";
    public static final String HLD = "HLD";
    public static final String GEVL = "GEVL";

    // Criteria indicators
    public static final String SIGN_LESS_THAN = "<";
    public static final String SIGN_LESS_THAN_EQUAL = "<=";
    public static final String SIGN_GREATER_THAN = ">";
    public static final String SIGN_GREATER_THAN_EQUAL = ">=";
    public static final String SIGN_EQUAL = "=";
    public static final String SIGN_NOT_EQUAL = "!=";
    public static final String SIGN_BETWEEN = "-";
    public static final String STARTS_WITH = "STARTS_WITH";
    public static final String ENDS_WITH = "ENDS_WITH";
    public static final String CONTAINS = "CONTAINS";
    public static final String EQUAL = "=";
    /**
     * Aggregation names use underscores; DELTA_PERCENT and RATE_PERCENT contain a percent sign,
     * which String.format would read as the start of a format specifier if either were used as a
     * format string.
     */
    public static final String AVERAGE = "Average";
    public static final String ABSOLUTE_DIFF = "Absolute_Difference";
    public static final String DELTA_DIFF = "Delta_Difference";
    public static final String DELTA_PERCENT = "Delta_%_Change";
    public static final String RATE_DIFF = "Rate_Difference";
    public static final String RATE_PERCENT = "Rate_%_Change";
    public static final String MOST_RECENT = "Most_Recent";
    public static final String EARLIEST = "Earliest";
    public static final String FIRST = "First";
    public static final String MOST_RECENT_IN_EFFECTIVE_TIME = "Most_Recent_In_Effective_Time";
    public static final String FIRST_IN_EFFECTIVE_TIME = "First_In_Effective_Time";
    public static final String ONLY_IN_EFFECTIVE_TIME = "Only_In_Effective_Time";
    public static final String INCREASE = "Increase";
    public static final String DECREASE = "Decrease";

    // Status
    public static final String ORDERED = "ordered"; //Prescription
    public static final String DISPENSED = "dispensed"; //Dispense
    public static final String ACTIVE = "active"; //active medications
    public static final String COMPLETED = "completed";

    // Time criteria
    public static final String EFFECTIVE_DATE_BEFORE = "before";
    public static final String EFFECTIVE_DATE_AFTER = "after";
    public static final String EFFECTIVE_DATE_IS = "is";
    public static final String EFFECTIVE_DATE_ISNOT = "is_not";
    public static final String EFFECTIVE_DATE_ONORBEFORE = "on_or_before";
    public static final String EFFECTIVE_DATE_ONORAFTER = "on_or_after";
    public static final String EFFECTIVE_DATE_BETWEEN = "between";
    public static final String EFFECTIVE_DATE_DURING = "during";
    public static final String EFFECTIVE_DATE_STARTS_DURING = "starts_during";
    public static final String EFFECTIVE_DATE_STARTS_BEFORE = "starts_before";
    public static final String EFFECTIVE_DATE_ENDS_AFTER = "ends_after";
    /**
     * The values previous and next do not contain the word ends from their names, so searching for
     * ends in an operator text will not find them.
     */
    public static final String EFFECTIVE_DATE_ENDS_PREVIOUS = "previous";
    public static final String EFFECTIVE_DATE_ENDS_NEXT = "next";

    /**
     * Holds eleven operators, filled in the block below in declaration order; previous, next and
     * on are not among them, so contains returns false for those three.
     */
    public static ArrayList<String> effectiveDateOperators = new ArrayList<String>();
    static {
        // ArrayList.contains compares with equals, so a membership test is case-sensitive, and
        // adding a value twice would store it twice.
        effectiveDateOperators.add(EFFECTIVE_DATE_BEFORE);
        effectiveDateOperators.add(EFFECTIVE_DATE_AFTER);
        effectiveDateOperators.add(EFFECTIVE_DATE_IS);
        effectiveDateOperators.add(EFFECTIVE_DATE_ISNOT);
        effectiveDateOperators.add(EFFECTIVE_DATE_ONORBEFORE);
        effectiveDateOperators.add(EFFECTIVE_DATE_ONORAFTER);
        effectiveDateOperators.add(EFFECTIVE_DATE_BETWEEN);
        effectiveDateOperators.add(EFFECTIVE_DATE_DURING);
        effectiveDateOperators.add(EFFECTIVE_DATE_STARTS_DURING);
        effectiveDateOperators.add(EFFECTIVE_DATE_STARTS_BEFORE);
        effectiveDateOperators.add(EFFECTIVE_DATE_ENDS_AFTER);
    }

    /**
     * Not added to effectiveDateOperators, unlike the before/after/between group above.
     */
    public static final String EFFECTIVE_DATE_ON = "on";
    public static final String MINUS = "minus";
    public static final String ANY_VALUE = "ANY_VALUE";
    public static final String OPEN_ENDED = "OPEN_ENDED";
    public static final String TIMEAS_FIRST = "TIMEAS_FIRST";
    public static final String TIMEAS_LAST = "TIMEAS_LAST";
    /**
     * Each $-prefixed constant is the separator character followed by the text of its unprefixed
     * twin, for example $TIMEAS_FIRST is $ plus TIMEAS_FIRST.
     */
    public static final String $TIMEAS_FIRST = "$TIMEAS_FIRST";
    public static final String $TIMEAS_LAST = "$TIMEAS_LAST";
    public static final String $TIMEISTYPE_SUPPLY = "$TIMEISTYPE_SUPPLY";
    public static final String $TIMEISTYPE_ADMIT = "$TIMEISTYPE_ADMIT";
    public static final String $TIMEISTYPE_DISCHARGE = "$TIMEISTYPE_DISCHARGE";
    public static final String $TIMEASTYPE_SUPPLY = "$TIMEASTYPE_SUPPLY";
    public static final String $TIMEASTYPE_ADMIT = "$TIMEASTYPE_ADMIT";
    public static final String $TIMEASTYPE_DISCHARGE = "$TIMEASTYPE_DISCHARGE";
    /**
     * Bracketed by the separator on both sides, unlike the $-prefixed constants, which carry it
     * only at the start.
     */
    public static final String DURATION_CEP = "$DURATION_CEP$";
    public static final String PRIOR = "PRIOR";
    public static final String AFTER = "AFTER";
    public static final String TIMEIS_STARTS_DURING = "TIMEIS_STARTS_DURING";
    public static final String TIMEIS_ENDS_DURING = "TIMEIS_ENDS_DURING";
    /**
     * The suffix letters spell the relation: S or E for the start or end of one interval, B or A
     * for before or after, then S or E for the start or end of the other; so SBS is starts before
     * start and EAS is ends after start.
     */
    public static final String TIMEIS_STARTS_BEFORE_START = "TIMEIS_SBS";
    public static final String TIMEIS_STARTS_AFTER_START = "TIMEIS_SAS";
    public static final String TIMEIS_STARTS_BEFORE_END = "TIMEIS_SBE";
    public static final String TIMEIS_STARTS_AFTER_END = "TIMEIS_SAE";
    public static final String TIMEIS_ENDS_BEFORE_START = "TIMEIS_EBS";
    public static final String TIMEIS_ENDS_AFTER_START = "TIMEIS_EAS";
    public static final String TIMEIS_ENDS_AFTER_END = "TIMEIS_EAE";
    public static final String $PRIOR = "$PRIOR";
    public static final String $AFTER = "$AFTER";
    public static final String $TIMEIS_STARTS_DURING = "$TIMEIS_STARTS_DURING";
    public static final String $TIMEIS_ENDS_DURING = "$TIMEIS_ENDS_DURING";
    public static final String $TIMEIS_STARTS_BEFORE_START = "$TIMEIS_SBS";
    public static final String $TIMEIS_STARTS_AFTER_START = "$TIMEIS_SAS";
    public static final String $TIMEIS_STARTS_BEFORE_END = "$TIMEIS_SBE";
    public static final String $TIMEIS_STARTS_AFTER_END = "$TIMEIS_SAE";
    public static final String $TIMEIS_ENDS_BEFORE_START = "$TIMEIS_EBS";
    public static final String $TIMEIS_ENDS_AFTER_START = "$TIMEIS_EAS";
    public static final String $TIMEIS_ENDS_AFTER_END = "$TIMEIS_EAE";
    /**
     * The same relations without the TIMEIS_ prefix, using the same letter abbreviations as above.
     */
    public static final String DURING = "DURING";
    public static final String STARTS_DURING = "STARTS_DURING";
    public static final String ENDS_DURING = "ENDS_DURING";
    public static final String STARTS_BEFORE_START = "SBS";
    public static final String STARTS_AFTER_START = "SAS";
    public static final String STARTS_BEFORE_END = "SBE";
    public static final String STARTS_AFTER_END = "SAE";
    public static final String ENDS_BEFORE_START = "EBS";
    public static final String ENDS_AFTER_START = "EAS";
    public static final String ENDS_AFTER_END = "EAE";
    public static final String CONCURRENT_WITH = "CONCURRENT_WITH";
    public static final String STARTS_CONCURRENT_WITH = "STARTS_CONCURRENT_WITH";
    /**
     * Each of these is the separator character followed by the matching unprefixed constant above,
     * for example $SBS for STARTS_BEFORE_START.
     */
    public static final String $DURING = "$DURING";
    public static final String $STARTS_DURING = "$STARTS_DURING";
    public static final String $ENDS_DURING = "$ENDS_DURING";
    public static final String $STARTS_BEFORE_START = "$SBS";
    public static final String $STARTS_AFTER_START = "$SAS";
    public static final String $STARTS_BEFORE_END = "$SBE";
    public static final String $STARTS_AFTER_END = "$SAE";
    public static final String $ENDS_BEFORE_START = "$EBS";
    public static final String $ENDS_AFTER_START = "$EAS";
    public static final String $ENDS_AFTER_END = "$EAE";
    public static final String $CONCURRENT_WITH = "$CONCURRENT_WITH";
    public static final String $STARTS_CONCURRENT_WITH = "$STARTS_CONCURRENT_WITH";
    /**
     * $DOB, $CCDDate and $EvalDate are the only three names isSystemCEP accepts.
     */
    public static final String $DOB = "$DOB";
    public static final String $CCDDate = "$CCDDate";
    public static final String $EvalDate = "$EvalDate";
    /**
     * The same word as $EvalDate without the separator; isSystemCEP returns false for it.
     */
    public static final String EvalDate = "EvalDate";
    public static final String $SAME = "$SAME";
    public static final String $DIFFERENT = "$DIFFERENT";
    /**
     * A single dollar sign. As a regular expression $ is the end-of-input anchor, so String.split
     * with this string matches no character; splitting on the literal character needs
     * Pattern.quote or an escaped pattern.
     */
    public static final String separator = "$";
    public static final String RULE_SPLITER = "R_S";
    /**
     * These prefixes end with the separator character, so a value placed after one is divided from
     * the prefix by that $.
     */
    public static final String CONSTANT = "CONSTANT$";
    public static final String VARIABLE = "VARIABLE$";
    public static final String AGEIS = "AGEIS$";
    public static final String TIMEAS = "TIMEAS$";
    public static final String BEFORE_ANCHORDATE = "BEFORE_ANCHORDATE$";
    public static final String AFTER_ANCHORDATE = "AFTER_ANCHORDATE$";
    public static final String BEFORE_TIMEAS = "BEFORE_TIMEAS$";
    public static final String AFTER_TIMEAS = "AFTER_TIMEAS$";
    /**
     * Each code and display-name pair holds identical text, so either constant can be compared
     * against a value.
     */
    public static final String ANCHOR_CODE = "AnchorDate";
    public static final String ANCHOR_DISPLAY_NAME = "AnchorDate";
    public static final String REPORTING_ANCHOR_CODE = "ReportingAnchorDate";
    public static final String REPORTING_ANCHOR_DISPLAY_NAME = "ReportingAnchorDate";
    public static final String EPISODE_ANCHOR_CODE = "EpisodeAnchorDate";
    public static final String EPISODE_ANCHOR_DISPLAY_NAME = "EpisodeAnchorDate";
    public static final String EPISODE_COUNT_CODE = "EpisodeCount";
    public static final String EPISODE_COUNT_DISPLAY_NAME = "EpisodeCount";
    public static final String ELIGIBILITY_PAYER_CODE = "EligibilityPayer";
    public static final String ELIGIBILITY_PAYER_DISPLAY_NAME = "EligibilityPayer";
    public static final String LATEST = "latest";

    //Constants for Variable Space Reload
    public static final String RELOAD_ALL_VARIABLES = "RELOAD_ALL_VARIABLES";
    public static final String RELOAD_CD_VARIABLES = "RELOAD_CD_VARIABLES";
    public static final String RELOAD_TS_VARIABLES = "RELOAD_TS_VARIABLES";
    public static final String RELOAD_RXFORM_VARIABLES = "RELOAD_RXFORM_VARIABLES";
    public static final String RELOAD_PQ_VARIABLES = "RELOAD_PQ_VARIABLES";
    public static final String RELOAD_REAL_VARIABLES = "RELOAD_REAL_VARIABLES";
    public static final String RELOAD_DBCACHE = "RELOAD_DBCACHE";

    public static final String CD = "CD";
    public static final String PQ = "PQ";
    public static final String REAL = "REAL";
    public static final String ST = "ST";
    public static final String CE = "CE";
    public static final String IVLPQ = "IVLPQ";
    public static final String CO = "CO";
    /**
     * Types are numbered 1 to 4 with none at 0, so an int field left at its default of 0 matches
     * no variable type.
     */
    public static final int VAR_TYPE_CD = 1;
    public static final int VAR_TYPE_TIME = 2;
    public static final int VAR_TYPE_RXFORM = 3;
    public static final int VAR_TYPE_RESULT = 4;
    //For POS specific
    public static String POS_TEMPLATE_ID = "2.16.840.1.113883.10.20.1.45";
    //Enrollment Codes
    public static final String SERVICE_LINE_CODE = "ServiceLineCode";
    //Payer Patient Enrollment Status Codes
    public static final int DR_STATUS_NOT_ELIGIBLE = 0;
    public static final int DR_STATUS_ELIGIBLE = 1;
    public static final int DR_STATUS_ACTIVE = 2;
    public static final int DR_STATUS_CANCELLED = 3;
    public static final int DR_STATUS_SUSPENDED = 4;
    public static final int DR_STATUS_TERMINATED = 5;
    //DEMOGRAPHIC CODE SYSTEM VALUES


    public static String HL7GenderCode = "2.16.840.1.113883.5.1";
    public static String HL7GenderName = "HL7 - Administrative Gender";
    public static String HL7MaritalStatusCode = "2.16.840.1.113883.5.2";
    public static String HL7MaritalStatusName = "HL7 - Marital Status";
    public static String HL7ReligiousAffiliationCode = "2.16.840.1.113883.5.1076";
    public static String HL7ReligiousAffiliationName = "HL7 - Religious Affiliation";
    public static String HL7RaceCode = "2.16.840.1.113883.5.104";
    public static String HL7RaceName = "HL7 - Race";
    public static String HL7EthnicityCode = "2.16.840.1.113883.5.50";
    public static String HL7EthnicityName = "HL7 - Ethnicity";
    public static String CDCRace_EthnicityCode = "2.16.840.1.113883.6.238";
    public static String CDCRace_EthnicityName = "CDC Race and Ethnicity";

    public final static String HL7_IMMUNIZATION_REFUSAL_REASON = "2.16.840.1.113883.10.20.22.4.53";
    public final static String HL7_INDICATION_CODE = "2.16.840.1.113883.10.20.22.4.19";
    public final static String RSON_ID = "2.16.840.1.113883.10.20.24.3.88";

    // Demographic lookups, loaded from the database on first use
    private static Map<String, String> genderMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private static HashMap<String, String> raceMap = new HashMap<String, String>();
    private static Map<String, String> maritalStatusMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private static HashMap<String, String> ethnicityMap = new HashMap<String, String>();
    private static HashMap<String, String> religiousAffilationMap = new HashMap<String, String>();
    private static Map<String, String> relatedSubjectMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Loads the whole gender table once, then answers from memory. Because the method is static
     * synchronized it holds the class lock, the same lock as the five other demographic getters,
     * so a slow load in any of them makes calls to all of them wait, and no reader sees a
     * half-filled map during a load.
     */
    public static synchronized String getGenderValue(String code){
        // An empty map is the only signal that loading has not yet succeeded: after a failed
        // connection or query the map is still empty, so the next call tries again, and if the
        // table has no rows every call queries the database.
        if (genderMap.size() == 0) {
            // Try-with-resources accepts null resources and skips closing them; the conditional
            // chain turns a null connection into a null statement and result set, so a missing
            // data source ends in an empty map instead of an exception.
            try (Connection conn = createConnection();
                 Statement stmt = conn != null ? conn.createStatement() : null;
                 ResultSet rs = stmt != null ? stmt.executeQuery("select code, VALUE  from d1_hl7gender") : null) {
                if (rs != null) {
                    while (rs.next()) {
                        // A later row with the same code replaces the earlier value, and codes
                        // that differ only in case collapse to one entry in this case-insensitive
                        // map. A row whose code is null makes the put throw; the catch then ends
                        // loading with the rows read so far, and since the map is no longer empty
                        // it is not reloaded.
                        genderMap.put(rs.getString("code"), rs.getString("VALUE"));
                    }
                }
            } catch (Exception ex) {
                // The failure goes to standard error rather than the logger and is not rethrown;
                // the caller then gets null for every code until a later load succeeds.
                ex.printStackTrace();
            }
        }
        // Returns null when the code is not in the table, when loading failed, or when the table
        // is empty.
        return genderMap.get(code);
    }

    /**
     * Builds a new InitialContext on every call and resolves the name held in the DataSource
     * field. The caller owns the returned connection and must close it; the demographic getters do
     * so through try-with-resources.
     */
    public static Connection createConnection(){
        try {
            Context initialContext = new InitialContext();
            // In expression position the bare name DataSource refers to the static String field,
            // which hides the imported type of the same name, while inside the cast it names
            // javax.sql.DataSource; renaming the field changes what this line resolves.
            DataSource datasource = (DataSource) initialContext.lookup(DataSource);
            return  datasource.getConnection();
        } catch (Exception e) {
        	D1Constants.logger.error("error", e);
            // Any failure, such as a missing JNDI binding or a refused connection, is logged and
            // becomes null, so callers must test the result before using it.
            return null;
        }
    }

    /**
     * Same load-once pattern and shared class lock as getGenderValue, but raceMap is a HashMap, so
     * a code differing only in case from the stored one returns null.
     */
    public static synchronized String getRaceValue(String code) {
        if (raceMap.size() == 0) {
            try (Connection conn = createConnection();
                 Statement stmt = conn != null ? conn.createStatement() : null;
                 ResultSet rs = stmt != null ? stmt.executeQuery("select code, VALUE  from d1_hl7Race") : null) {
                if (rs != null) {
                    while (rs.next()) {
                        raceMap.put(rs.getString("code"), rs.getString("VALUE"));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return raceMap.get(code);
    }

    /**
     * Same load-once pattern as getGenderValue against the ethnicity table; the HashMap makes
     * lookups case-sensitive and accepts a null code without throwing.
     */
    public static synchronized String getEthinicityValue(String code) {
        if (ethnicityMap.size() == 0) {
            try (Connection conn = createConnection();
                 Statement stmt = conn != null ? conn.createStatement() : null;
                 ResultSet rs = stmt != null ? stmt.executeQuery("select code, VALUE  from D1_HL7Ethnicity") : null) {
                if (rs != null) {
                    while (rs.next()) {
                        ethnicityMap.put(rs.getString("code"), rs.getString("VALUE"));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ethnicityMap.get(code);
    }

    /**
     * Same load-once pattern as getGenderValue; maritalStatusMap ignores case, so M and m return
     * the same value, and a null code throws NullPointerException.
     */
    public static synchronized String getMaritalStatusValue(String code) {
        if (maritalStatusMap.size() == 0) {
            try (Connection conn = createConnection();
                 Statement stmt = conn != null ? conn.createStatement() : null;
                 ResultSet rs = stmt != null ? stmt.executeQuery("select code, VALUE  from D1_HL7MaritalStatus") : null) {
                if (rs != null) {
                    while (rs.next()) {
                        maritalStatusMap.put(rs.getString("code"), rs.getString("VALUE"));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return maritalStatusMap.get(code);
    }

    /**
     * Same load-once pattern as getGenderValue against the religious affiliation table, with
     * case-sensitive HashMap lookups.
     */
    public static synchronized String getReligiousAffiliationValue(String code) {
        if (religiousAffilationMap.size() == 0) {
            try (Connection conn = createConnection();
                 Statement stmt = conn != null ? conn.createStatement() : null;
                 ResultSet rs = stmt != null ? stmt.executeQuery("select code, VALUE  from D1_HL7ReligiousAffiliation") : null) {
                if (rs != null) {
                    while (rs.next()) {
                        religiousAffilationMap.put(rs.getString("code"), rs.getString("VALUE"));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return religiousAffilationMap.get(code);
    }

    /**
     * Same load-once pattern as getGenderValue against the related-subject table; lookups ignore
     * case, and a null code throws.
     */
    public static synchronized String getRelatedSubjectValue(String code) {
        if (relatedSubjectMap.size() == 0) {
            try (Connection conn = createConnection();
                 Statement stmt = conn != null ? conn.createStatement() : null;
                 ResultSet rs = stmt != null ? stmt.executeQuery("select code, VALUE  from d1_HL7RelatedSubject") : null) {
                if (rs != null) {
                    while (rs.next()) {
                        relatedSubjectMap.put(rs.getString("code"), rs.getString("VALUE"));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return relatedSubjectMap.get(code);
    }

    /**
     * Translates a dotted code-system identifier into its registered name through codeNameLookup
     * and never returns null. For example 2.16.840.1.113883.6.1 yields LOINC, while an
     * unregistered value such as HPC1_SystemCode yields an empty string.
     */
    public static String getCodeName(String codeId) {
        // Guards the TreeMap lookup below, whose comparator would throw on a null key; an empty
        // input gives the same empty result as an unknown code.
        if (codeId == null || codeId.length() == 0) {
            return "";
        }

        // The map ignores case, so a code such as NotCoded still finds the NOTCODED entry.
        String result = codeNameLookup.get(codeId);
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * Translates a code-system name into its identifier in at most two steps: a direct lookup in
     * codeIdLookup, then an alias lookup in nameNameLookup whose canonical name is looked up
     * again. For example LOINC resolves directly to 2.16.840.1.113883.6.1, while CPT-4 misses the
     * first map, maps to C4 in the alias map, and then resolves to 2.16.840.1.113883.6.12.
     */
    public static String getCodeId(String codeName) {
        if (codeName == null || codeName.length() == 0) {
            return "";
        }

        String result = codeIdLookup.get(codeName);

        if (result == null) {
            // Reached only on a direct miss; because both maps ignore case, cpt4 follows the same
            // path as CPT4.
            String name = nameNameLookup.get(codeName);
            if (name != null) {
                result = codeIdLookup.get(name);
            } else {
                // A name found in neither map yields an empty string; with the aliases loaded
                // above, an alias hit always finds its canonical name, so the method returns a
                // non-null value.
                result = "";
            }
        }

        return result;
    }

    /**
     * Reports whether a variable name is one of the three system variables $DOB, $CCDDate and
     * $EvalDate; null or empty input returns false.
     */
    public static boolean isSystemCEP(String variableName) {

        if (variableName == null || variableName.length() == 0) {
            return false;
        }

        // String.equals is case-sensitive, so $dob or EvalDate without the leading separator
        // return false.
        if ($DOB.equals(variableName)) {
            return true;
        }
        if ($CCDDate.equals(variableName)) {
            return true;
        }
        if ($EvalDate.equals(variableName)) {
            return true;
        }

        return false;
    }

    /**
     * Same text as CODE_ASSERTION further down; an equals test cannot tell which constant a value
     * came from.
     */
    public static final String SOCIAL_HISTORY_ASSERTION = "ASSERTION";
    public static final String SOCIAL_HISTORY_TOBACCO_USE = "229819007";

    /*Public constants for Smoking status*/
    public static final String PQRS_SMOKING_GENSMKST= "GEN.SMKST";

    public static final String PARTICIPANT_COV_TEMPLATE_ID_ROOT = "2.16.840.1.113883.10.20.22.4.89";

    /*Common Public constants */
    public static final String EN_US_LANG = "en-US";

    // Common field names
    public static final String ID_FIELD ="id";
    public static final String PRIORITY_CODE_FIELD = "priorityCode";
    public static final String PRIORITY_FIELD="priority";
    public static final String REASON_CODE_FIELD = "reasonCode";
    public static final String REASON_CODE_SYSTEM_FIELD = "reasonCodeSystem";
    public static final String REASON_DISPLAT_NAME_FIELD="reasonDisplayName";
    /**
     * The text true, which Boolean.parseBoolean turns into true; any other text, including null,
     * parses as false.
     */
    public static final String TRUE="true";
    public static final String CODE_FIELD="code";
    public static final String LOWTIME_FIELD = "lowTime";
    public static final String ORG_LOWTIME_FIELD = "originalLowTime";
    public static final String ACTION = "action";
    public static final String RESULT_CODE_FIELD = "resultCode";
    public static final String SYS_CODE_FIELD = "sysCode";
    public static final String SYS_VALUE_FIELD = "sysValue";
    public static final String VALUE_FIELD = "value";
    public static final String UNIT_FIELD = "unit";
    public static final String RESULT_UNIT_FIELD = "resultUnit";
    public static final String SUPPLY_QTY_FIELD="supplyQuantity";
    public static final String MED_ORDER_LIST="medicationOrders";
    public static final String RESULT_VALUE_FIELD="resultValue";
    public static final String DEATH_DATE_FIELD = "deathDate";
    public static final String DEATH_DATE_CODE_VALUE = "DEATH_DATE";
    public static final String ENCOUNTER_PERFORMER_FIELD = "encounterPerformers";
    public static final String DISCHARGE_CODE_FIELD = "dischargeCode";
    public static final String DISCHARGE_DISPLAY_FIELD = "dischargeDisplayName";
    public static final String DISCHARGE_CODE_SYSTEM_FIELD = "dischargeCodeSystem";
    public static final String MED_TYPE_FIELD = "medicationType";
    /**
     * These labels start with a capital letter while ORDERED and DISPENSED above are lower case,
     * so equals between Ordered and ordered is false.
     */
    public static final String MED_TYPE_ADMINISTERED = "Administered";
    public static final String MED_TYPE_DISPENSED = "Dispensed";
    public static final String MED_TYPE_ORDERED = "Ordered";

    /* CCDD Social History Constants Begin*/
    public static final String SOCIAL_HISTORY_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.2.17";
    public static final String SOCIAL_HISTORY_DISPLAY_NAME = "Social History";
    public static final String SOCIAL_HISTORY_TITLE = "SOCIAL HISTORY";

    public static final String SOCIAL_HISTORY_TEXT_CURRENT_SMOKING_STATUS = "Current Smoking Status";
    public static final String SOCIAL_HISTORY_TEXT_BIRTH_SEX = "Birth Sex";
    public static final String SOCIAL_HISTORY_TEXT_SMOKING_STATUS = "Smoking Status";

    public static final String SOCIAL_HISTORY_TEXT_TOBACCO_USE = "Tobacco Use";
    public static final String SOCIAL_HISTORY_TEXT_PREGNANCY_OBSERVATION = "Pregnancy Observation";


    public static final String SOCIAL_HISTORY_TEXT_HEADER_COLUMN_1 = "Social History Observation";
    public static final String SOCIAL_HISTORY_TEXT_HEADER_COLUMN_2 = "Description";
    public static final String SOCIAL_HISTORY_TEXT_HEADER_COLUMN_3 = "Dates Observed";
    /**
     * Wrapping Arrays.asList in a new ArrayList makes the list resizable; final fixes only the
     * reference, so add or remove calls change the one shared list for every reader. The element
     * order is the header column order.
     */
    public static final List<String> SOCIAL_HISTORY_TEXT_HEADER_COLUMNS = new ArrayList<String>(Arrays.asList(SOCIAL_HISTORY_TEXT_HEADER_COLUMN_1,SOCIAL_HISTORY_TEXT_HEADER_COLUMN_2,SOCIAL_HISTORY_TEXT_HEADER_COLUMN_3));

    public static final String SOCIAL_HISTORY_SMOKING_CODE = "72166-2";
    /* CCDD Social History Constants End*/

    /* CCDD Immunization Constants Begin*/
    public static final String IMMUNIZATION_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.2.2.1";
    public static final String IMMUNIZATION_TEMPLATE_ID_ROOT_OPT_2_1 = "2.16.840.1.113883.10.20.22.2.2";
    /**
     * A prefix of MEDICATION_TEMPLATE_ROOT_ID_2_1 and of POC_TEMPLATE_ID_ROOT, so startsWith with
     * this value would match both of those roots; only equals separates them.
     */
    public static final String IMMUNIZATION_TEMPLATE_ID_ROOT_OLD = "2.16.840.1.113883.10.20.22.2.1";
    public static final String IMMUNIZATION_SUBSTANCE_ADMIN_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.4.52";
    public static final String IMMUNIZATION_MEDICATION_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.4.54";

    /* CCDD Immunization Constants End*/

    /* CCDD Family History Constants Begin*/
    public static final String FAMILY_HISTORY_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.2.15";
    public static final String FAMILY_HISTORY_TITLE_2_1 = "Family History";

    public static final String FAMILY_HISTORY_AGE_OBS_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.4.31";
    public static final String FAMILY_HISTORY_DEATH_OBS_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.4.47";
    public static final String FAMILY_HISTORY_ORGANIZER_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.4.45";
    public static final String FAMILY_HISTORY_ORGANIZER_OBS_TEMPLATE_ID = "2.16.840.1.113883.10.20.22.4.46";
    public static final String FAMILY_HISTORY_AGE_OBS_CODE = "445518008";
    public static final String CODE_ASSERTION = "ASSERTION";
    public static final String FAMILY_HISTORY_DEATH_CODE = "419099009";
    public static final String FAMILY_HISTORY_DEATH_CODE_DISPLAY_NAME = "Dead";
    public static final String FAMILY_HISTORY_AGE_OBS_CODE_DISPLAY_NAME = "Age At Onset";

    public static final String FAMILY_HISTORY_TEXT_HEADER_COLUMN_1 = "Diagnosis";
    public static final String FAMILY_HISTORY_TEXT_HEADER_COLUMN_2 = "Age At Onset";
    /**
     * Two header columns, Diagnosis then Age At Onset, in list order.
     */
    public static final List<String> FAMILY_HISTORY_TEXT_HEADER_COLUMNS = new ArrayList<String>(Arrays.asList(FAMILY_HISTORY_TEXT_HEADER_COLUMN_1,FAMILY_HISTORY_TEXT_HEADER_COLUMN_2));

    /* CCDD Family History Constants End*/

    /* CCDD Encounter Constants Begin*/
    public static final String PRE_CONDITION_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.4.25";

    /**
     * ENCOUNTER_TEMPLATE_ID_ROOT_2_1 is this value plus ".1", so this value is a prefix of it and
     * only equals separates them.
     */
    public static final String ENCOUNTER_TEMPLATE_ID_ROOT_OLD = "2.16.840.1.113883.10.20.22.2.22";
    public static final String ENCOUNTER_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.2.22.1";
    public static final String ENCOUNTER_DIAGNOSIS_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.4.80";
    public static final String ENCOUNTER_SECTION_TEMPLATE_ID_ROOT_2_1 = "2.16.840.1.113883.10.20.22.4.49";
    public static final String ENCOUNTER_DIAGNOSIS_ACT_CODE = "29308-4";

    public static final String ENCOUNTER_TEXT_HEADER_COLUMN_1 = "Encounter";
    public static final String ENCOUNTER_TEXT_HEADER_COLUMN_2 = "Performer";
    public static final String ENCOUNTER_TEXT_HEADER_COLUMN_3 = "Encounter Diagnosis";
    public static final String ENCOUNTER_TEXT_HEADER_COLUMN_4 = "Location";
    public static final String ENCOUNTER_TEXT_HEADER_COLUMN_5 = "Date";
    /**
     * Five header columns in the order listed, from Encounter to Date.
     */
    public static final List<String> ENCOUNTER_TEXT_HEADER_COLUMNS = new ArrayList<String>(Arrays.asList(ENCOUNTER_TEXT_HEADER_COLUMN_1,ENCOUNTER_TEXT_HEADER_COLUMN_2,
            ENCOUNTER_TEXT_HEADER_COLUMN_3,ENCOUNTER_TEXT_HEADER_COLUMN_4,ENCOUNTER_TEXT_HEADER_COLUMN_5));

    /* CCDD Encounter Constants End*/

    /* CCDD Results Constants Begin*/

    public static final String RESULTS_TEXT_HEADER_COLUMN_1 = "Result Type";
    public static final String RESULTS_TEXT_HEADER_COLUMN_2 = "Result Value";
    public static final String RESULTS_TEXT_HEADER_COLUMN_3 = "Relevant Reference Range";
    public static final String RESULTS_TEXT_HEADER_COLUMN_4 = "Interpretation";
    public static final String RESULTS_TEXT_HEADER_COLUMN_5 = "Date";
    /**
     * Five result columns, built the same way as the social history list and just as changeable
     * through add or remove.
     */
    public static final List<String> RESULT_TEXT_HEADER_COLUMNS = new ArrayList<String>(Arrays.asList(RESULTS_TEXT_HEADER_COLUMN_1,RESULTS_TEXT_HEADER_COLUMN_2,
            RESULTS_TEXT_HEADER_COLUMN_3,RESULTS_TEXT_HEADER_COLUMN_4,RESULTS_TEXT_HEADER_COLUMN_5));
    /* CCDD Results Constants End*/

    /* CCDD Allergy Constants Begin*/
    public static final String ALLERGIES_TEXT_HEADER_COLUMN_1 = "Substance";
    public static final String ALLERGIES_TEXT_HEADER_COLUMN_2 = "Reaction";
    public static final String ALLERGIES_TEXT_HEADER_COLUMN_3 = "Severity";
    public static final String ALLERGIES_TEXT_HEADER_COLUMN_4 = "Status";

    /**
     * Four allergy columns, from Substance to Status.
     */
    public static final List<String> ALLERGIES_TEXT_HEADER_COLUMNS = new ArrayList<String>(Arrays.asList(ALLERGIES_TEXT_HEADER_COLUMN_1,ALLERGIES_TEXT_HEADER_COLUMN_2,
            ALLERGIES_TEXT_HEADER_COLUMN_3, ALLERGIES_TEXT_HEADER_COLUMN_4));


    /* CCDD Allergy Constants End*/

    public static final  String NO_INFO_TEXT = "No Information Available";
 
    public static final String PIVLTS = "PIVLTS";
    public static final String EIVLTS = "EIVLTS";
    public static final String IVLTS = "IVLTS";
    public static final String SXCMTS = "SXCMTS";

    /**
     * This name and OID pair is not registered in codeIdLookup, so getCodeId of HL7ActStatus
     * returns an empty string.
     */
    public static final String MEDICATION_STATUS_CODE_SYSTEM="HL7ActStatus";
    public static final String MEDICATION_STATUS_CODE_SYSTEM_OID="2.16.840.1.113883.5.14";

    public static final String ENCOUNTER_DATE = "Encounter Date";
    public static final String DIAGNOSIS = "Diagnosis";
    public static final String NOTES = "Notes";

    public static final String PRIME_EPIC_CCD_TAG_CODE = "PRIME_EPIC_CCD_TAG_CODE";

    /**
     * The stored texts differ from some field names: NOTIFICATION_FAILED holds ERROR, so a stored
     * value must be compared with the constant, not with its name.
     */
    public static final String NOTIFICATION_SENT = "SENT";
    public static final String NOTIFICATION_OUTGOING = "OUTGOING";
    public static final String NOTIFICATION_RECEIVED= "RECEIVED";
    public static final String NOTIFICATION_INCOMING = "INCOMING";
    public static final String NOTIFICATION_FAILED = "ERROR";

    //Parameters
    public static final String PARAMETER_EMAIL = "email";
    public static final String PARAMETER_PROVIDER_ID = "providerId";

    // Smoking status SNOMED codes
    public static final String EVERY_DAY_SMOKER = "449868002";
    public static final String SOME_DAY_SMOKER = "428041000124106";
    public static final String FORMER_SMOKER = "8517006";
    public static final String NEVER_SMOKED = "266919005";
    public static final String SMOKER_STATUS_UNKNOWN = "77176002";
    public static final String UNKNOWN_IF_EVER_SMOKED = "266927001";
    public static final String HEAVY_TOBACCO_SMOKER = "428071000124103";
    public static final String LIGHT_TOBACCO_SMOKER = "428061000124105";

    // HL7 V2 message header values
    public static final String fieldSeparator = "|";
    public static final String encodingCharacters = "^~\\&";
    public static final String sendingApplication = "Nexoria Suite";
    /**
     * Same value as ROOT_PPID above.
     */
    public static final String sendingFacilityID = "2.16.840.1.113883.3.6418";
    public static final String receivingApplication = "Orchard";
    public static final String receivingFacilityID = "Lab";
    public static final String inHomeAssessment = "In Home Assessment";

    // Coverage codes
    public static final String Michigan_Coverage_Code = "MB";
    public static final String Michigan_Coverage_Type = "MEDICARE";
    public static final String Michigan_Coverage_Type_Text = "Medicare";

    public static final String Florida_Coverage_Code = "MC";
    public static final String Florida_Coverage_Type = "MEDICAID";
    public static final String Florida_Coverage_Type_Text = "Medicaid";

    public static final String Indiana_Coverage_Code = "C1";
    public static final String Indiana_Coverage_Type = "MARKETPLACE";
    public static final String Indiana_Coverage_Type_Text = "Commercial";

    // Elasticsearch credentials
    public static final String CM_ES_USER_NAME = "CHANGE_ME_USER";
    public static final String CM_ES_PASSWORD = "CHANGE_ME_PASSWORD";
    public static final String CM_ES_PARAM_PATIENTID = "patientIds";
    public static final String CM_ES_URI = "elastic-search/update-patient";

    //Payer Encounter file
    public static final String PAYER_ENCOUNTER_DATE = "Encounter_Date";

    //PRIME enterprise Id
    public static final String PRIME_ENTERPRISE_ID = "473473473";

    //constants for ZX1,ORU_R30 and PDF
    public static final String ZX1 = "ZX1";
    public static final String ORU_R30 = "ORU^R30";
    public static final String PDF_DOC = "pdf";
    /**
     * A data-URI prefix ending in a comma; the Base64 payload follows it directly, and
     * java.util.Base64 decoding of the whole string fails on the prefix characters, so the prefix
     * must be removed before decoding.
     */
    public static final String BASE64_STRING = "data:application/octet-stream;base64,";

    /**
     * Same text as PAYOR_ACT_CODE above.
     */
    public static final String PAYER_FINANCIAL_RESP_CODE = "PAYOR";
    public static final String PAYER_FINANCIAL_RESP_CODE_SYSTEM = "2.16.840.1.113883.5.110";
    public static final String PAYER_FINANCIAL_RESP_CODE_SYSTEM_NAME = "HL7 RoleClassRelationship";
    
    //Document references
    public static final String DOCUMENT_REF_ROOT = "DOCUMENT_ID";

    public static final String PRINCIPAL_DIAGNOSIS = "Principal";
    public static final String BLUE_BUTTON_RACE = "https://bluebutton.cms.gov/resources/variables/race";
    public static final String BLUE_BUTTON_BENE_ID = "https://bluebutton.cms.gov/resources/variables/bene_id";

    public static final String ICD_9_CM = "ICD-9-CM";
    
    public static final String ICD_9_CM_URL = "http://hl7.org/fhir/sid/icd-9-cm";
    
    /**
     * Same value as IcdDiagSystemCode, so getCodeName of it returns ICD9CM Diagnoses, not the
     * ICD_9_CM text above.
     */
    public static final String ICD_9_CM_CODE_SYSTEM = "2.16.840.1.113883.6.103";

    /**
     * Both constants hold the same text, so a stored UNKNOWN does not show whether an enterprise
     * or a practice was unknown.
     */
    public static final String UNKNOWN_ENTERPRISE = "UNKNOWN";
    public static final String UNKNOWN_PRACTICE = "UNKNOWN";

    // OBX value types
    public static final String  OBX_TYPE_CWE = "CWE";
    public static final String OBX_TYPE_CE ="CE";
    public static final String  OBX_TYPE_ST = "ST";
    public static final String OBX_TYPE_NM ="NM";
    public static final String OBX_TYPE_TS = "TS";
    public static final String OBX_TYPE_SN ="SN";

    /**
     * Compiled once at class load; a Pattern is immutable and can be shared, and each match needs
     * its own Matcher. Because both quantifiers allow zero digits, it accepts 12, 12.5, .5 and 5.
     * but also a lone dot and empty input, and rejects -3, 1e5 and 1,000.
     */
    public static final Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");

}
