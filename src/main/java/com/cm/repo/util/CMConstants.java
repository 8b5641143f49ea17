/*
 * Gathers the program's shared string constants and a few static helpers: keys for maps and query
 * columns, log and status text, stored-procedure call strings whose ? marks JDBC binds by
 * position, two SELECT queries, date patterns and two lookup maps. The date helpers pair each
 * pattern with a ThreadLocal SimpleDateFormat, so every thread formats and parses with its own
 * instance and no formatter is used by two threads. Each format helper returns null for a null
 * Date, and each parse helper returns null instead of throwing when the text does not match. The
 * static blocks fill contentTypeMap and pwbColumnMap once when the class is initialized, and each
 * ThreadLocal builds its formatter on the first get in a thread, so no call order is required. The
 * public maps and the non-final static fields are mutable state shared by every caller.
 */
package com.cm.repo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Every member is static except DATE_FORMATS, so callers use the class name directly; an instance
 * is needed only to read that array.
 */
public class CMConstants {

	/**
	 * Values in this group are lookup keys; String.equals and HashMap keys compare
	 * case-sensitively, so a key such as IsProtocolEligible matches only text with that exact
	 * capitalisation.
	 */
	public static final String treatmentProtocolId = "TreatmentProtocolId";
	public static final String treatmentProtocolName = "TreatmentProtocolName";
	public static final String isProtocolEligible = "IsProtocolEligible";
	public static final String recCatalog = "RecCatalog";
	public static final String eligibilityCatalog = "EligibilityCatalog";

	public static final String isEligible = "IsEligible";
	public static final String protocolConditionId = "ProtocolConditionId";
	public static final String isValueHiddenOnUI = "IsValueHiddenOnUI";
	public static final String protocolConditionName = "ProtocolConditionName";
	public static final String ruleCode = "RuleCode";
	public static final String sectionType = "SectionType";
	public static final String entryType = "EntryType";
	public static final String eventLowDate = "EventLowDate";
	public static final String eventHighDate = "EventHighDate";
	public static final String resultValue = "ResultValue";
	public static final String resultUnit = "ResultUnit";
	public static final String numOfRowsUpdated = "NumOfRowsUpdated";
	public static final String sourceId = "SourceId";
	public static final String requestSource = "RequestSource";

	/**
	 * Lower-case, unlike its neighbours, so an exact comparison with "Encounter" fails.
	 */
	public static final String encounter = "encounter";
	public static final String diagnosis = "Diagnosis";
	public static final String procedure = "Procedure";
	public static final String medication = "Medication";
	/**
	 * Contains a space, so splitting on spaces or removing them changes the value and it no longer
	 * matches.
	 */
	public static final String resultObservation = "Result Observation";
	public static final String OBS = "OBS";
	public static final String PROC = "PROC";
	public static final String SBADM = "SBADM";
	/**
	 * The stored values PROCTYPE and RESULTSTYPE differ from the field names, so search by value
	 * when tracing where they are matched.
	 */
	public static final String typeProc = "PROCTYPE";
	public static final String typeResults = "RESULTSTYPE";
	public static final String conditionDetails = "conditionDetails";

	/**
	 * The two queries divide DR.LOSLookup by its state column: rows with a null state go to
	 * selectAllLOSLookUP and the rest to selectAllRGMLOSLookUP, so each row appears in exactly one
	 * result. Both use SELECT *, so a column added to the table shows up in both results without
	 * changing these strings.
	 */
	public static final String selectAllLOSLookUP = "SELECT * FROM DR.LOSLookup where state is Null";
	public static final String rgmlosConditionDetails = "rgmlosConditionDetails";
	public static final String selectAllRGMLOSLookUP = "SELECT * FROM DR.LOSLookup where state is not Null";
	public static final String condition = "Condition";
	public static final String conditionFullName = "ConditionFullName";
	/**
	 * The alos* values and the rgmlos* values further down share the suffixes _Hospital, _SNF,
	 * _Hospice, _HH and _IRF, e.g. ALOS_SNF and RGMLOS_SNF; keep the suffixes in step if either
	 * group changes.
	 */
	public static final String alos = "ALOS_Hospital";
	public static final String losPredicted = "LOS_Predicted";
	public static final String alosSNF = "ALOS_SNF";
	public static final String alosHospice = "ALOS_Hospice";
	public static final String alosHH = "ALOS_HH";
	public static final String alosIRF = "ALOS_IRF";
	public static final String careTypeId = "CareTypeId";
	/**
	 * practiceTypeId, maximumLos and rgmLos start lower-case while PracticeStateName does not, so
	 * exact key lookups must use the case stored here.
	 */
	public static final String practiceTypeId  = "practiceTypeId";
	public static final String practiceStateName  = "PracticeStateName";
	public static final String maximumLos  = "maximumLos";
	public static final String rgmLos  = "rgmLos";
	/**
	 * Digit strings rather than ints: one.equals("1") is true, but one.equals(1) compares against
	 * an Integer and is false; parse first when a number is needed.
	 */
	public static final String one = "1";
	public static final String two = "2";
	public static final String three = "3";
	public static final String four = "4";
	public static final String five = "5";
	public static final String uspUpdateBPCIDischargeDetailInfo = "uspUpdateBPCIDischargeDetailInfo @PatientKey=?, @AdmitingConditions=?, @ALOS=?, @RGMLOS=?";
	
	/**
	 * Ids held as text and not contiguous: 20, then 40 to 42, so a numeric range test of 40 to 42
	 * would leave out expiredId.
	 */
	public static final String expiredId = "20";
	public static final String expiredAtHomeId = "40";
	public static final String expiredAtMedicalFacilityId = "41";
	public static final String expiredAtUnknownId = "42";
	
	public static final String rgmlosHospital = "RGMLOS_Hospital";
	public static final String rgmlosSnf = "RGMLOS_SNF";
	public static final String rgmlosHospice = "RGMLOS_Hospice";
	public static final String rgmlosHH = "RGMLOS_HH";
	public static final String rgmlosIRF = "RGMLOS_IRF";
	
	/**
	 * The stored value is CareTypeIdsLst, not the field name.
	 */
	public static final String careTypeIdsList =  "CareTypeIdsLst";

	//BPCI Episode	and Eligibility with PES
	public static final String  episodeInsertError= "Error Inserting Episode In DB";

	/**
	 * Capitalised keys; Active and Complete are status words that match only as exact text, so
	 * "active" would not equal Active.
	 */
	public static final String  EpisodeId = "EpisodeId";
	public static final String  AnchorAdmitDate = "AnchorAdmitDate";
	public static final String  AnchorDischargeDate = "AnchorDischargeDate";
	public static final String  EpisodeEndDate = "EpisodeEndDate";
	public static final String  Active = "Active";
	public static final String  Complete = "Complete";
	public static final String  caus = "caus";
	public static final String  connectException= "connectException";
	/**
	 * Prefix messages end in "::", ": " or a trailing space so a detail can be appended directly,
	 * e.g. exceptionTraceTxt + "boom" gives "Exception Trace: boom".
	 */
	public static final String  threadResponseTxt= "Thread Completion Response::";
	public static final String  exceptionTraceTxt= "Exception Trace: ";
	public static final String  inProgressJobFinishedTxt= "In progress jobs finished";
	public static final String  pesDown= "PES Is Down: ";
	public static final String  consolidationStartTxt= "Patient's Consolidation and Evaluation Scheduler Started @ ";
	/**
	 * Status ids are strings; Integer.parseInt turns runningStatusId into 2, successStatusId into
	 * 3 and errorStatusId into 4.
	 */
	public static final String  runningStatusId= "2";
	public static final String  successStatusId= "3";
	public static final String  errorStatusId= "4";
	public static final String  runningStatus= "Running";
	/**
	 * These fragments start with a space so they chain after a value: patientBearingIdMsg + "7" +
	 * patientBearingMRNMsg + "M1" yields " Patient bearing ID: 7 MRN: M1".
	 */
	public static final String  patientBearingIdMsg= " Patient bearing ID: ";
	public static final String  patientBearingMRNMsg= " MRN: ";
	public static final String  patientBearingPracticeMsg= " Practice ID: ";
	public static final String  patientBearingEnterpriseMsg= " Enterprise Id: ";
	/**
	 * The leading space makes these suffixes; consolidatedAndEvaluatedSucessMsg has none and reads
	 * as a full sentence on its own.
	 */
	public static final String  consolidatedSucessMsg= " consolidated successfully";
	public static final String  evaluatedSucessMsg= " evaluated successfully";
	public static final String  consolidatedAndEvaluatedSucessMsg= "Patient Consolidated and Evaluated Successfully";
	public static final String  consolidationStartMsg= "Consolidation Step Started";
	/**
	 * Uses the hyphenated language-tag form that Locale.forLanguageTag reads, not the underscore
	 * form en_US that Locale.toString produces.
	 */
	public static final String  engUS= "en-US";
	public static final String  consolidationCompletedMsg= "Consolidation Step Completed";
	/**
	 * zipFileInitialName and zipFileExt are the start and end of a file name; the extension
	 * already holds its dot, so zipFileInitialName + "_1" + zipFileExt gives CCDAToSave_1.zip with
	 * no extra separator.
	 */
	public static final String  zipFileInitialName= "CCDAToSave";
	public static final String  zipFileExt= ".zip";
	public static final String  saveCCDAName= "saveCCDA.xml";
	/**
	 * Response and error texts; several end in ":::", "-->" or a space so a trailing value can
	 * follow directly.
	 */
	public static final String  pesResponseTxt= "PES Response From Submit::: ";
	public static final String  NoPesResponseTxt= "No Response From Submit Consolidated CCD -->";
	public static final String  pesResponseNull= "pesResponse is null ";
	public static final String  pesUserNotFound= "PES User Information not found.";
	public static final String  pesResponseErrorSave= "Response; Error Saving document ";
	public static final String  droolsPatientNotFound= "Patient Not Found In Drools DB";
	public static final String  pesResponseSuccessSave= "Response; Document saved successfully";
	public static final String  conolidatedSubmittedMsg= "Consolidated CCD Submitted Successfully:::";
	/**
	 * urn lacks the colon that urnWithColon carries, so "urn".startsWith(urnWithColon) is false
	 * while "urn:x".startsWith(urnWithColon) is true.
	 */
	public static final String  urn= "urn";
	public static final String  urnWithColon= "urn:";
	/**
	 * Only the opening ClinicalDocument start tag: it declares the HL7 v3 default namespace plus
	 * the sdtc and xsi prefixes and has no end tag, so XML built from it must add the matching
	 * closing element to be well formed.
	 */
	public static final String  propose_header_elem= "<ClinicalDocument xmlns=\"urn:hl7-org:v3\" xmlns:sdtc=\"urn:hl7-org:sdtc\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">";

	public static final String  gt= ">";
	/**
	 * Replacing urnFind with urnReplace adds the urn: scheme to the namespace value bound to the
	 * urn1 prefix, so xmlns:urn1="hl7-org:sdtc" becomes xmlns:urn1="urn:hl7-org:sdtc". Text that
	 * already has the scheme is left alone by String.replace, because urnFind does not occur
	 * inside urnReplace.
	 */
	public static final String  urnFind= "xmlns:urn1=\"hl7-org:sdtc\"";
	public static final String  urnReplace= "xmlns:urn1=\"urn:hl7-org:sdtc\"";
	/**
	 * Lower-case all, while All further down is capitalised; the two are different keys under
	 * equals.
	 */
	public static final String  all= "all";
	public static final String  none= "none";
	public static final String  comma= ",";
	/**
	 * Step messages end with "For " so an identifier appended after them is spaced off; the
	 * complete* variants put a leading word before the same text.
	 */
	public static final String  fetchEligiblePatientMsg= "Step Fetch Patient Eligible Programs List For ";
	public static final String  completefetchEligiblePatientMsg= "Complete Step Fetch Patient Eligible Programs List For ";
	public static final String  eligibleProgramNameTxt= "Patient eligibility program name is: ";
	public static final String  ccm= "ccm";
	/**
	 * yes is capitalised and no is not, so equals against other text needs the exact case, while
	 * equalsIgnoreCase accepts either.
	 */
	public static final String  yes= "Yes";
	public static final String  no= "no";
	public static final String  performed= "Performed";
	/**
	 * The value is the three-character sequence #_#. Neither # nor _ is special in Java regular
	 * expressions, so split(doubleHashSign) splits on the literal text: "a#_#b" gives ["a", "b"].
	 */
	public static final String  doubleHashSign= "#_#";
	/**
	 * Colon is contained in Double_Colon further down, so splitting Double_Colon-separated text on
	 * Colon yields empty pieces, e.g. "a::b".split(":") gives ["a", "", "b"].
	 */
	public static final String  Colon= ":";
	public static final String  trueTxt= "true";
	/**
	 * Key text joined with underscores; the IS_NOT phrase has no leading space, so a separator
	 * such as commaWithSpace or a space must be added before it.
	 */
	public static final String  Eligible_Enterprise_Chronic_Conditions_Txt= "Eligible_Enterprise_Chronic_Conditions";
	public static final String  commaWithSpace= ", ";
	public static final String  IS_NOT_Eligible_Enterprise_Chronic_Conditions_Txt= "is not eligible to any chronic condition";
	/**
	 * String form of -1; Integer.parseInt(minus_1) gives -1.
	 */
	public static final String  minus_1= "-1";
	public static final String  startEligiblityStepMsg= "Start Step Update Patient Eligibility For ";
	public static final String  completeEligiblityStepMsg= "Complete Step Update Patient Eligibility For ";
	/**
	 * Spaces on both sides let it sit between two values; eligibleProgramIdsTxt and
	 * noneligibleProgramIdsTxt end with ": " for the same joining reason.
	 */
	public static final String  chronicConditionIdsTxt= " chronicConditionIds ";
	public static final String  simpleprogram= "simpleprogram";
	public static final String  checkSimpleEligiblityMsg= "Step Check Patient Eligibility For Simple Program For ";
	public static final String  checkSimpleEligiblityProgramNameMsg= "Patient eligibility for simple program name is: ";
	public static final String  checkSimpleEligiblityProgramCodeMsg= " and code is: ";
	public static final String  startcheckSimpleEligiblityMsg= "Step Start Check Patient Eligibility For Simple Program For ";
	public static final String  eligibleProgramIdsTxt= " eligibleProgramIds: ";
	public static final String  noneligibleProgramIdsTxt= " nonEligibleProgramIds: ";
	public static final String  completecheckSimpleEligiblityMsg= "Step Complete Check Patient Eligibility For Simple Program For ";
	public static final String  updatecheckSimpleEligiblityMsg= " updated eligibility count for Simple Program is: ";
	public static final String  recommendationCatalogsMsg= "Step Fetch Patient Recommendation Catalogs List For ";
	public static final String  completerecommendationCatalogsMsg= "Complete Step Fetch Patient Recommendation Catalogs List For ";
	public static final String  simpleProgramsMsg= "Patient Simple Programs For ";
	public static final String  programsListMsg= " Programs List ";
	public static final String  manualProgramsMsg= "Patient Manual Enrolled Programs For ";
	public static final String  eligiblemanualProgramsMsg= "Patient Eligible and Manual Enrolled Programs For ";
	public static final String  recommendationCatalogCodeMsg= "Patient recommended catalog code is: ";
	public static final String  cronicCondMsg= " chronic condition id is: ";
	public static final String  programMsg= " and program name is: ";
	public static final String  startPatientEvaluationCatalogMsg= "Step Start Patient Evaluation Against Catalog For ";
	public static final String  completePatientEvaluationCatalogMsg= "Step Complete Patient Evaluation Against Catalog For ";
	public static final String  completePatientEvaluationAlertsMsg= "Step Completed Update Patient Alerts For  ";
	/**
	 * A charset name accepted by Charset.forName. Java's UTF-16 encoder writes a byte-order mark
	 * first, so "A".getBytes("UTF-16") gives 4 bytes, not 2.
	 */
	public static final String  utf_16= "UTF-16";
	public static final String  dash= "-";
	/**
	 * A String.format template with one %s: String.format(threadCompleteMsg, "7") gives "Thread
	 * for Scheduler ID: 7 is done".
	 */
	public static final String  threadCompleteMsg= "Thread for Scheduler ID: %s is done";
	public static final String  completedEvaludation= "Completed Evaluation For ";
	public static final String  bpci= "bpci";
	public static final String  patientCCD= "PatientCCD";
	public static final String  Schedule_Id= "Schedule_Id";
	public static final String  Status_Id= "Status_Id";
	public static final String  PracticeId= "PracticeId";
	public static final String  EnterpriseId= "EnterpriseId";
	/**
	 * Lower-case value scheduled, unlike the capitalised field name.
	 */
	public static final String  Scheduled= "scheduled";
	public static final String IsInformationAvailableDate= "IsInformationAvailableDate";
	public static final String IsInformationAvailable= "IsInformationAvailable";
	/**
	 * CODE_NAME, TYPESOURCE, STARTDATE and ENDDATE match the upper-case @ names in
	 * uspSaveClinicalVisitsExtension.
	 */
	public static final String  CODE_NAME= "CODE_NAME";
	public static final String  Double_Colon= "::";
	public static final String  TYPESOURCE= "TYPESOURCE";
	public static final String  Location= "Location";
	public static final String  STARTDATE= "STARTDATE";
	public static final String  ENDDATE= "ENDDATE";
	public static final String  ProviderSpeciality= "ProviderSpeciality";
	public static final String  visitId= "visitId";
	public static final String  AllergyType= "AllergyType";
	public static final String  AllergyTypeCode= "AllergyTypeCode";
	public static final String  CodeSystem= "CodeSystem";
	public static final String  CodeDisplayName= "CodeDisplayName";
	public static final String  ReactionCode= "ReactionCode";
	public static final String  ReactionCodeDisplayName= "ReactionCodeDisplayName";
	public static final String  AllergyStartDate= "AllergyStartDate";
	public static final String  AllergyEndDate= "AllergyEndDate";
	public static final String  AllergySeverityCode= "AllergySeverityCode";
	public static final String  AllergySeverityCodeDisplayName= "AllergySeverityCodeDisplayName";
	public static final String  PayerName= "PayerName";
	public static final String  PolicyTypeId= "PolicyTypeId";
	public static final String  Relationship= "Relationship";
	public static final String PolicyId = "PolicyId";
	public static final String FinanciallyResponsibleParty = "FinanciallyResponsibleParty";
	public static final String StreetAddressLine = "StreetAddressLine";
	public static final String StateCode = "StateCode";
	public static final String EffectiveFrom = "EffectiveFrom";
	public static final String EffectiveTo = "EffectiveTo";
	public static final String InsuranceRank = "InsuranceRank";
	public static final String CODESYSTEM_CODE = "CODESYSTEM_CODE";
	public static final String CODESYSTEM_NAME = "CODESYSTEM_NAME";
	public static final String SeverityType = "SeverityType";
	public static final String ProblemTypeCode = "ProblemTypeCode";
	public static final String ProblemTypeCodeDisplayName = "ProblemTypeCodeDisplayName";
	public static final String ProblemTypeCodeSystem = "ProblemTypeCodeSystem";
	public static final String ProblemTypeCodeSystemName = "ProblemTypeCodeSystemName";
	public static final String TranslationCode = "TranslationCode";
	public static final String TranslationCodeDisplayName = "TranslationCodeDisplayName";
	public static final String TranslationCodeSystem = "TranslationCodeSystem";
	public static final String TranslationCodeSystemName = "TranslationCodeSystemName";
	/**
	 * Medication keys mix lower and upper initial letters (dosageUnit, RefillDate,
	 * numberofRefills), so each must be used with the case shown.
	 */
	public static final String dosageUnit = "dosageUnit";
	public static final String dosage = "dosage";
	public static final String routeDisplayName = "routeDisplayName";
	public static final String C3 = "C3";
	public static final String RefillDate = "RefillDate";
	public static final String refillQuantity = "refillQuantity";
	public static final String  numberofRefills= "numberofRefills";
	public static final String  frequency= "frequency";
	public static final String  FrequencyUnit= "FrequencyUnit";
	public static final String  reasonCode= "reasonCode";
	public static final String  reasonCodeSystem= "reasonCodeSystem";
	public static final String  PrescriptionDate= "PrescriptionDate";
	public static final String  IsDrugFormulary= "IsDrugFormulary";
	public static final String  prescribedByGivenName= "prescribedByGivenName";
	public static final String  prescribedByFamilyName= "prescribedByFamilyName";
	public static final String  Comments= "Comments";
	public static final String  CodeSystemName= "CodeSystemName";
	public static final String  PanelName= "PanelName";
	public static final String  PanelCodeSystem= "PanelCodeSystem";
	public static final String  PanelCode= "PanelCode";
	/**
	 * The value CatalogCode is capitalised while the field name is not.
	 */
	public static final String  catalogCode= "CatalogCode";
	public static final String program = "Program";
	public static final String autoEnrollFlag = "AutoEnrollFlag";
	public static final String administered = "administered";
	public static final String successFlag = "SuccessFlag";
	public static final String dischargeTypeCode = "DischargeTypeCode";
	public static final String dischargeTypeCodeDisplayName = "DischargeTypeCodeDisplayName";
	public static final String dischargeTypeCodeSystem = "DischargeTypeCodeSystem";
	public static final String dischargeTypeCodeSystemName = "DischargeTypeCodeSystemName";
	/**
	 * This and maxStatementsProperty are dotted property names, not settings; the class holds no
	 * value for either.
	 */
	public static final String ReadmissionRuleCodeProperty = "ccm.rulecode.readmissionallcause";


	public static final String maxStatementsProperty = "ccm.jdbc.maxStatements";

	/**
	 * Lower-case phrases, several with inner spaces (supported by, related concern, social
	 * history), that match only as exact text.
	 */
	public static final String concern = "concern";
	public static final String supportedBy = "supported by";
	public static final String risk = "risk";
	public static final String relatedConcern = "related concern";
	public static final String problem = "problem";
	public static final String socialHistory = "social history";

	//Vital Sign
	public static final String temp = "temp";
	/**
	 * Vital-sign keys in lower camel case; bp and o2Sats are compact forms that must be used
	 * exactly as stored.
	 */
	public static final String pulse = "pulse";
	public static final String resp = "resp";
	public static final String bp = "bp";
	public static final String height = "height";
	public static final String bmi = "bmi";
	public static final String bsa = "bsa";
	public static final String o2Sats = "o2Sats";
	/**
	 * Single-letter unit markers; case matters, so "c" does not equal tempC.
	 */
	public static final String tempC = "C";
	public static final String tempF = "F";
	public static final String EVN = "EVN";
	public static final String INT = "INT";
	public static final String APT = "APT";
	public static final String RQO = "RQO";
	public static final String PRP = "PRP";
	public static final String ARQ = "ARQ";
	public static final String GOL = "GOL";
	public static final String PRMS = "PRMS";
	public static final String DEF = "DEF";

	/**
	 * update holds "updated" and delete holds "deleted", past tense, while add stays "add";
	 * compare against the values, not the field names.
	 */
	public static final String add = "add";
	public static final String update = "updated";
	public static final String delete = "deleted";

	public static final String source = "Source";
	public static final String tin = "TIN";
	public static final String organizationName = "OrganizationName";
	public static final String speciality = "Speciality";

	/**
	 * Same yyyy-MM-dd layout as datePattrenyyyyMMdd, so a formatter built from that pattern parses
	 * it.
	 */
	public static final String defaultDBDate = "1900-01-01";
	/**
	 * Not final, so any class can reassign it and every later reader sees the change. It names the
	 * same procedure as uspGetPatientInfo but carries no parameter list.
	 */
	public static String SP_GET_PATIENT_INFO = "uspGetPatientInfo";
	/**
	 * Not final either. Its $ signs are special in regular expressions, so a regex built from it
	 * needs Pattern.quote, while String.startsWith needs no escaping.
	 */
	public static String EncPassPrefix = "$2a$12";

	/**
	 * jsDateTimeFormatter repeats this pattern as its own literal instead of reading this field,
	 * so editing one leaves the other unchanged. The quoted 'T' and 'Z' are literal characters,
	 * not pattern letters.
	 */
	public static final String jsDateTimeFormatPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	/**
	 * Read by dateFormatter; the month comes first and dashes separate the parts.
	 */
	public static final String datePattren = "MM-dd-yyyy";

	/**
	 * Dotted property-style names, not values.
	 */
	public static final String CLIENT_ID = "com.clientId";
	public static final String CLIENT_NAME = "com.clientName";

	/**
	 * Instance field, unlike the rest of the class, so it is read through an object. The entries
	 * cover slash date-time, slash date, the UTC-style pattern of jsDateTimeFormatPattern and a
	 * separator-free form that formats to 14 digits.
	 */
	public final String[] DATE_FORMATS = new String[] {"MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyyMMddHHmmss" };

	/**
	 * SimpleDateFormat keeps mutable state during format and parse, so one instance must not serve
	 * two threads at once; the ThreadLocal gives each thread its own copy, made by initialValue on
	 * that thread's first get().
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormatter = new ThreadLocal<SimpleDateFormat>()
	{
		@Override
		protected SimpleDateFormat initialValue()
		{
			// No zone or locale is set, so output follows the JVM default time zone.
			return new SimpleDateFormat(datePattren);
		}
	};

	/**
	 * Returns null for null; otherwise the MM-dd-yyyy form, e.g. day 3 of February prints as 02-03
	 * followed by the four-digit year.
	 */
	public static String dateFormatter_formatDate(java.util.Date date)
	{
		if(date == null)
			return null;

		return dateFormatter.get().format(date);
	}

	/**
	 * Same lazily created per-thread pattern as dateFormatter, with time fields added.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateTimeFormatterWithSlash = new ThreadLocal<SimpleDateFormat>()
	{
		@Override
		protected SimpleDateFormat initialValue()
		{
			// Repeats the dateTimePattrenWithSlash text as a literal; HH is the 0 to 23 hour, so 3
			// p.m. prints as 15.
			return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		}
	};

	/**
	 * Of these five pattern texts, only datePattrenWithSlash feeds a formatter in this class.
	 */
	public static final String datePattrenWithSlash = "MM/dd/yyyy";
	public static final String dateTimePattrenWithSlash = "MM/dd/yyyy HH:mm:ss";
	public static final String datePattrenyyyyMMdd = "yyyy-MM-dd";
	public static final String dateTimePattrenyyyyMMdd = "yyyy-MM-dd HH:mm";
	/**
	 * A single S means milliseconds printed with as few digits as needed: 5 ms formats as .5 and
	 * 250 ms as .250, and parsing ".5" gives 5 ms, not 500.
	 */
	public static final String dateTimePattrenWithDash = "yyyy-MM-dd HH:mm:ss.S";


	/**
	 * Null in, null out; otherwise MM/dd/yyyy HH:mm:ss in the JVM default zone.
	 */
	public static String dateTimeFormatterWithSlash_formatDate(java.util.Date date)
	{
		if(date == null)
			return null;

		return dateTimeFormatterWithSlash.get().format(date);
	}

	/**
	 * Built from datePattrenWithSlash, so changing that constant changes both this formatter and
	 * its parse helper.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormatterWithSlash = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat(datePattrenWithSlash);
		}
	};

	/**
	 * Uses the calling thread's own instance, the same one dateFormatterWithSlash_parseDate uses
	 * on that thread.
	 */
	public static String dateFormatterWithSlash_formatDate(java.util.Date date) {
		if (date == null)
			return null;

		return dateFormatterWithSlash.get().format(date);
	}

	/**
	 * Declares ParseException but catches it, so callers get null on unmatched text and never the
	 * exception; test the result for null.
	 */
	public static Date dateFormatterWithSlash_parseDate(String dateString) throws ParseException {
		Date dateTime = null;

		try {
			// Leniency stays at its default, so out-of-range fields roll over (month 13 becomes
			// January of the next year), and text after a match is ignored, so input with a
			// trailing time parses to the date alone.
			dateTime = dateFormatterWithSlash.get().parse(dateString);

		} catch (ParseException pe2) {
			// Writes to standard output rather than a logger, and the rejected text is not
			// included in the message.
			System.out.println("formatDateAndTime :: unbale to parse to format MM/dd/yyyy");
		}

		return dateTime;
	}

	/**
	 * The only formatter here with a fixed zone: setTimeZone to UTC makes formatting and parsing
	 * use UTC whatever the JVM default is.
	 */
	private static final ThreadLocal<SimpleDateFormat> jsDateTimeFormatter = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			SimpleDateFormat objSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			// Needed because 'Z' in the pattern is only a literal letter: without this line local
			// time would be printed yet still marked Z. With it, a moment at 10:00 UTC formats
			// with T10:00:00.000Z on every server.
			objSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			return objSimpleDateFormat;
		}
	};
	/**
	 * Read by dateTimeFormatter24hr; a hyphenated date with a 24-hour time and no milliseconds.
	 */
	public static final String dateTimeFormatPattern24hr = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Null in, null out; output ends in the literal Z and holds UTC field values.
	 */
	public static String jsDateTimeFormatter_formatDate(java.util.Date date)
	{
		if(date == null)
			return null;

		return jsDateTimeFormatter.get().format(date);
	}

	/**
	 * Returns null when parsing fails. Input must carry three-digit milliseconds and the literal
	 * Z, so a value ending 10:00:00Z without .SSS, or one with an offset such as +01:00, yields
	 * null.
	 */
	public static Date jsDateTimeFormatter_parseDate(String dateString) throws ParseException
	{
		Date dateTime = null;

		try{
			dateTime = jsDateTimeFormatter.get().parse(dateString);

		}catch(ParseException pe2){
			System.out.println("formatDateAndTime :: unbale to parse to format yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		}

		return dateTime;
	}

	/**
	 * Per-thread formatter for dateTimeFormatPattern24hr in the JVM default zone, with no explicit
	 * zone unlike jsDateTimeFormatter.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateTimeFormatter24hr = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			SimpleDateFormat objSimpleDateFormat = new SimpleDateFormat(dateTimeFormatPattern24hr);
			return objSimpleDateFormat;
		}
	};

	public static String dateTimeFormatter24hr_formatDate(Date date) {
		if (date == null)
			return null;

		return dateTimeFormatter24hr.get().format(date);
	}

	/**
	 * Same null-on-failure contract as the other parse helpers; a value in dateTimePattrenyyyyMMdd
	 * form, which has no seconds, fails here and returns null.
	 */
	public static Date dateTimeFormatter24hr_parseDate(String dateString) throws ParseException
	{
		Date dateTime = null;

		try{
			dateTime = dateTimeFormatter24hr.get().parse(dateString);

		}catch(ParseException pe2){
			System.out.println("formatDateAndTime :: unbale to parse to format yyyy-MM-dd HH:mm:ss");
		}

		return dateTime;
	}

	/**
	 * Mutable static int with no unit stated here; any class can change it at runtime.
	 */
	public static int tokenExpiryInterval = 48;
	/**
	 * Ends with a slash so a relative operation path can be appended without adding one; it points
	 * at the local machine, so other hosts need a different value.
	 */
	public static final String portalWebserviceURL = "http://localhost:8080/AltedorPortal/AltedorService/";

	/**
	 * Tab labels; calendarTab holds Schedule, which differs from its name.
	 */
	public static final String membersTab = "Members";
	public static final String calendarTab = "Schedule";
	public static final String analyticsTab = "Analytics";

	/**
	 * documentType holds DocumentTypeDescription and PpId holds PPID; use the values, not the
	 * names, when reading rows.
	 */
	public static final String documentId = "DocumentID";
	public static final String  Patient_Key = "Patient_Key";
	public static final String PpId = "PPID";
	public static final String uploadDate = "UploadDate";
	public static final String documentName = "DocumentName";
	public static final String documentType = "DocumentTypeDescription";
	public static final String notes = "Notes";
	public static final String document = "Document";

	/**
	 * startDate holds StartDateTime and comments holds Comment, while Comments earlier holds
	 * Comments; the two differ by one letter.
	 */
	public static final String patientId = "PatientID";
	public static final String patientTimeSpentId = "PatientTimeSpentID";
	public static final String startDate = "StartDateTime";
	public static final String userName= "UserName";
	public static final String timeSpent = "TimeSpent";
	public static final String comments = "Comment";

	/**
	 * Alert column names in Pascal case; spaced display labels for several of them follow further
	 * down.
	 */
	public static final String alertCode = "AlertCode";
	public static final String ruleName = "RuleName";
	public static final String alertName = "AlertName";
	public static final String createDate = "CreateDate";
	public static final String severityName = "SeverityName";
	public static final String closedBy = "ClosedBy";
	public static final String closeDate = "CloseDate";
	public static final String resolutionDescription = "ResolutionDescription";
	public static final String statusName = "StatusName";
	public static final String reasonDescription = "ReasonDescription";
	public static final String eventId = "EventId";

	/**
	 * Underscore-style keys. stateOfResidency holds State_of_Residencey, spelled as shown, and any
	 * reader must use that exact text.
	 */
	public static final String id = "Id";
	public static final String mrn = "MRN";
	public static final String patientName = "Patient_Name";
	public static final String dob = "DOB";
	public static final String gender = "Gender";
	public static final String cityOfResidency = "City_of_Residency";
	public static final String stateOfResidency = "State_of_Residencey";
	public static final String careProvider = "Care_Provider";
	public static final String careProviderId = "Care_Provider_ID";
	public static final String careManager = "Care_Manager";
	public static final String careManagerId = "Care_Manager_ID";
	public static final String dateOfCare = "Date_of_Care";
	public static final String startTime = "Start_time";
	public static final String time_Spent = "Time_Spent";
	public static final String totalTime = "Total_Time_Spent";
	public static final String parentId = "Parent_Id";
	public static final String enterpriseName = "EnterpriseName";
	public static final String practiceName = "PracticeName";

	/**
	 * The *Key fields hold display labels with spaces, such as Triggered Details, while their
	 * partners hold joined names such as TriggeredDetails; despite the suffix, the Key fields are
	 * the labels.
	 */
	public static final String alertKey = "Alert";
	public static final String alertNameLb = "Name";
	public static final String alertCodeLb = "Code";
	public static final String triggeredDetails = "TriggeredDetails";
	public static final String triggeredDetailsKey = "Triggered Details";
	public static final String createDateKey = "Create Date";
	public static final String closeDateKey = "Close Date";
	public static final String closedByKey = "Closed By";
	public static final String severityNameKey = "Severity";

	public static final String guideline = "Guideline";
	public static final String recommendationSummary = "RecommendationSummary";
	public static final String recommendationSummaryKey = "Recommendation Summary";
	public static final String alertsReferences = "AlertsReferences";
	public static final String alertsReferencesKey = "References";

	public static final String statusNameKey = "Status";

	public static final String statusID = "StatusID";
	public static final String resolutionID = "ResolutionID";
	public static final String reasonID = "ReasonID";
	public static final String rankCode = "RankCode";
	public static final String rankCodeDisplayName = "RankCodeDisplayName";
	public static final String dateTime = "EventDateTime";
	public static final String userId = "UserID";
	public static final String logMessage = "LogMessage";

	/**
	 * Holds generateCCDA, not the field name.
	 */
	public static final String submitDynamicForm = "generateCCDA";
	/**
	 * Mutable static ints, 901 and 902; nothing in this class prevents reassignment.
	 */
	public static int customSessionInvalidErrorCode = 901;
	public static int customSessionExpiredErrorCode = 902;

	/**
	 * carePlanMasterInfo holds masterInfo and existingCarePlan holds Existing, so the field names
	 * do not give the values.
	 */
	public static final String carePlanMasterInfo = "masterInfo";
	public static final String carePlanDiagnosis = "carePlanDiagnosis";
	public static final String carePlanAssessment = "carePlanAssessment";
	public static final String carePlanGoals = "carePlanGoals";
	public static final String carePlanInterventions = "carePlanInterventions";
	public static final String carePlanNotes = "carePlanNotes";
	public static final String carePlanCCMAppointments = "carePlanCCMAppointments";
	public static final String carePlanKnownProviders = "carePlanKnownProviders";
	public static final String existingCarePlan = "Existing";

	/**
	 * question holds QuestionText, option holds AnswerText and relativeWeight holds
	 * RelativeWeightofQuestion, so the field names alone do not give the keys.
	 */
	public static final String questionCategory = "QuestionCategory";
	public static final String questionId = "QuestionID";
	public static final String question = "QuestionText";
	public static final String relativeWeight = "RelativeWeightofQuestion";
	public static final String optionId = "AnswerOptionID";
	public static final String option = "AnswerText";
	public static final String optionSequence = "AnswerDisplaySequence";
	public static final String addedBy = "AddedBy";

	/**
	 * phoneNo and phone are different keys (PhoneNo, Phone), as is city_State beside the separate
	 * city and state.
	 */
	public static final String roleName= "RoleName";
	public static final String roleID= "RoleID";
	public static final String providerID= "ProviderID";
	public static final String providerName= "ProviderName";
	public static final String npi= "NPI";
	public static final String phoneNo= "PhoneNo";
	public static final String phone= "Phone";
	public static final String city_State= "City_State";
	public static final String state= "State";
	public static final String city= "City";
	public static final String email= "Email";

	/**
	 * Same value as EnterpriseId, so both fields name one key; the padding spaces in these
	 * declarations do not enter the values.
	 */
	public static final String  memberEnterprises    = "EnterpriseId"     ;
	public static final String  isActive			= "IsActive"			 ;
	public static final String  address1            = "Address1"            ;
	public static final String  address2           = "Address2"           ;
	public static final String  cellPhone           = "CellPhone"          ;
	public static final String  mobilePhone         = "MobilePhone"        ;
	public static final String  faxNo               = "FaxNo"               ;
	public static final String  lastName            = "LastName"            ;
	public static final String  givenName           = "GivenName"           ;
	public static final String  firstName           = "FirstName"           ;
	public static final String  zip                 = "ZIP"                 ;
	public static final String  primaryPhone        = "PrimaryPhone"        ;
	public static final String  alternatePhone      = "AlternatePhone"      ;
	public static final String  relation            = "Relation"            ;
	/**
	 * endate holds Endate with one d, and relationName starts lower-case unlike relationCode.
	 */
	public static final String startDay            = "StartDay"         ;
	public static final String relationCode = "RelationCode";
	public static final String relationName = "relationName";
	public static final String updateStatus = "UpdateStatus";
	public static final String endate             = "Endate"            ;
	public static final String country             = "Country"            ;
	public static final String CountryCode         = "CountryCode"        ;
	public static final String calenderColor  = "CalenderColor" ;
	public static final String patientTimer  = "PatientTimer" ;
	public static final String stateName= "StateName";
	public static final String userStatusID= "UserStatusID" ;
	/**
	 * Capitalised All; all above is lower-case, and the two are unequal under equals.
	 */
	public static final String All= "All" ;
	public static final String patientCarePlanID= "PatientCarePlanID" ;
	public static final String createdBy= "CreatedBy" ;
	public static final String createdByNameJSON= "CreatedByNameJSON" ;
	public static final String authorizedByNameJSON= "AuthorizedByNameJSON" ;
	public static final String authorizationStatus= "AuthorizationStatus" ;
	public static final String authorizedBy= "AuthorizedBy" ;
	public static final String lastModifiedDate= "LastModifiedDate" ;
	public static final String VTStart= "VTStart" ;
	public static final String goalName= "GoalName" ;
	public static final String targetValue= "TargetValue" ;
	public static final String targetDate= "TargetDate" ;
	public static final String interventionName = "InterventionName";
	public static final String srNo = "SrNo";
	public static final String chronicCondition = "ChronicCondition";
	public static final String patientCarePlanCount= "PatientCarePlanCount";
	public static final String empty="";
	/**
	 * This is the comma-joined form of externalEHR and altedor. Splitting it on comma gives those
	 * two values.
	 */
	public static final String recordSource= "External EHR,Altedor";
	public static final String externalEHR= "External EHR";
	public static final String altedor= "Altedor";

	public static final String SNOMEDCTCode= "SNOMEDCTCode";
	public static final String section= "Section";
	public static final String description= "Description";
	public static final String score= "Score";
	
	//LACE
	public static final String LOS = "LOS";
	/**
	 * Keys under the LACE heading; acuityofAdmission keeps a lower-case "of" and noOfERVisits
	 * keeps ER in capitals.
	 */
	public static final String dischargeDate = "DischargeDate";
	public static final String admitDate = "AdmitDate";
	public static final String acuityofAdmission = "AcuityofAdmission"; 
	public static final String noOfERVisits = "NoOfERVisits"; 
	
	public static final String lsId = "LSId"; 
	
	// File extension to content type
	public static final Map<String, String> contentTypeMap = new HashMap<>();

	static {
		// Keys include the leading dot and are lower-case, so a caller must lower-case the
		// extension with its dot first: ".pdf" finds application/pdf, but ".PDF" or "pdf" returns
		// null from get. The map is a public HashMap, so a put from any class changes it for all
		// callers.
		contentTypeMap.put(".doc","application/msword");
		contentTypeMap.put(".dot","application/msword");

		// Extensions ending in x map to openxmlformats types and those ending in m to macroEnabled
		// types, so .docx and .docm get different content types.
		contentTypeMap.put(".docx","application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		contentTypeMap.put(".dotx","application/vnd.openxmlformats-officedocument.wordprocessingml.template");
		contentTypeMap.put(".docm","application/vnd.ms-word.document.macroEnabled.12");
		contentTypeMap.put(".dotm","application/vnd.ms-word.template.macroEnabled.12");

		contentTypeMap.put(".xls","application/vnd.ms-excel");
		contentTypeMap.put(".xlt","application/vnd.ms-excel");
		contentTypeMap.put(".xla","application/vnd.ms-excel");

		contentTypeMap.put(".xlsx","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		contentTypeMap.put(".xltx","application/vnd.openxmlformats-officedocument.spreadsheetml.template");
		contentTypeMap.put(".xlsm","application/vnd.ms-excel.sheet.macroEnabled.12");
		contentTypeMap.put(".xltm","application/vnd.ms-excel.template.macroEnabled.12");
		contentTypeMap.put(".xlam","application/vnd.ms-excel.addin.macroEnabled.12");
		contentTypeMap.put(".xlsb","application/vnd.ms-excel.sheet.binary.macroEnabled.12");

		contentTypeMap.put(".ppt","application/vnd.ms-powerpoint");
		contentTypeMap.put(".pot","application/vnd.ms-powerpoint");
		contentTypeMap.put(".pps","application/vnd.ms-powerpoint");
		contentTypeMap.put(".ppa","application/vnd.ms-powerpoint");

		contentTypeMap.put(".pptx","application/vnd.openxmlformats-officedocument.presentationml.presentation");
		contentTypeMap.put(".potx","application/vnd.openxmlformats-officedocument.presentationml.template");
		contentTypeMap.put(".ppsx","application/vnd.openxmlformats-officedocument.presentationml.slideshow");
		contentTypeMap.put(".ppam","application/vnd.ms-powerpoint.addin.macroEnabled.12");
		contentTypeMap.put(".pptm","application/vnd.ms-powerpoint.presentation.macroEnabled.12");
		contentTypeMap.put(".potm","application/vnd.ms-powerpoint.template.macroEnabled.12");
		contentTypeMap.put(".ppsm","application/vnd.ms-powerpoint.slideshow.macroEnabled.12");

		// The only entry outside the office formats.
		contentTypeMap.put(".pdf","application/pdf");
	}

	/**
	 * PWB column mapping.
	 */

	public static final Map<String, String> pwbColumnMap = new HashMap<>();

	static {
		// Maps a field name to a column name: get("lastCarePlanStatus") gives AuthorizationStatus,
		// and any name not listed gives null, so callers need a fallback.
		pwbColumnMap.put("firstCCDReceivedOn","CCDReceivedOn");
		pwbColumnMap.put("lastCarePlanStatus","AuthorizationStatus");
	}

	/*********** USPS ************/

	public static final String uspUpdatePatientGoal = "uspUpdatePatientGoal @PatientID=?, @GoalID=?, @UserID=?, @Status=?, @Comment=?, @TargetValue=?, @StartDate=?, @EndDate=?, @Priority=?, @SuperAdminId=?, @GoalName=?";
	public static final String uspAddPatientCustomGoal = "uspAddPatientCustomGoal @PatientID=?, @GoalDesc=?, @UserID=?, @Status=?, @Comment=?, @TargetValue=?, @StartDate=?, @EndDate=?, @Priority=?, @SuperAdminId=?, @CodeSystem=?, @Code=?";

	public static final String uspGetAllPatients = "uspGetAllPatients @EnterpriseId=?";
	public static final String uspSaveClinicalVitalSignsExtension = "uspSaveClinicalVitalSignsExtension @VitalSignExtensionKey=?, @Patient_Key=?, @ObservationDate=?, @BMI=?,@Diastolic=?,@Systolic=?,@BSA=?,@HeartRate=?,@Height=?,@O2Saturation=?, @Respiration=?,@Temperature=?,@Weight=?,@VitalSignSource=?, @HeightUnit=?, @WeightUnit=?,@TemperatureUnit=?, @SuperAdminId=?, @UserID =?";
	public static final String uspSetClinicalLabResultsList = "uspSetClinicalLabResultsList @id=?, @PatientKey=?, @Code=?, @CodeSystem=?, @ResultDate=?, @ResultType=?, @SourceValue=?, @Comments=?, @Units=?, @Status=?, @superAdminid=?, @Userid=?, @Source=?";

	public static final String uspSavePatientImmunizationExtension = "uspSavePatientImmunizationExtension @ImmunizationExtension_Key=?, @Patient_Key=?, @CodeSystem = ?, @CODE=?, @VaccineRefused=?, @VaccineDate=?, @RefusalReason=?, @Comments=?, @superAdminid=?, @Userid=?, @Source=?";

    public static final String uspSaveSocialHistoryExtension = "usp_SaveSocialHistoryExtension @SocialHistoryExt_Key=?, @Patient_Key=?, @Source=?, @CodeName=?, @Negation=?, @comments=?, @StartDate=?,@EndDate=?, @SuperAdminId=?, @UserID=?";

	public static final String uspSavePatientFamilyHistoryExtension = "uspSavePatientFamilyHistoryExtension @FamilyHistoryExtension_Key=?, @Patient_Key=?, @Source=?, @Relationship=?, @Gender=?, @Deceased=?, @StartDate=?,@EndDate=?, @Negation=?, @Date=?, @Code_Name=?, @Comments=?, @SuperAdminId=?, @UserID=?";

	public static final String uspSaveClinicalProceduresExtension = "uspSetClinicalProcedures @id=?, @PatientKey=?, @CodeSystem=?, @Code=?,@NEGATION=?,@ProcedureDate=?,@ReasonCodeSystem=?,@ReasonCode=?,@Status=?,@Priority=?, @Comments=?,@SuperAdminId=?, @UserID =?, @Source=?";

	public static final String uspSaveClinicalVisitsExtension = "uspSetPatientVisits @id=?, @PatientKey=?, @TYPESOURCE=?, @CODE_NAME=?, @STARTDATE=?, @ENDDATE=?, @REASONSOURCE=?, @LOCATIONCODE=?,@Status=?,@ProviderName=?, @Comments=?, @SuperAdminId=?, @UserID =?, @Source=?, @NOTEID=?";

	public static final String uspSetClinicalAllergies	="uspSetClinicalAllergies @id=?, @PatientKey=?, @CodeSystem=?, @Code=?, @NEGATION=?,  @AllergyDate=?, @AllergyType=?, @Comments=?, @UserID =?, @SuperAdminId=?,@AllergyTypeCode=?, @AllergyCodeSystem=?, @Status=?, @Source=?";

	public static final String uspSetPatientDiagnosis = "uspSetPatientDiagnosis @id=?, @PatientKey=?, @CodeSystem=?, @Code=?, @STARTDATE=?, @ENDDATE=? ,@NEGATION=?, @CODESYSTEM_CODE=?, @CODESYSTEM_NAME=?, @Date=?, @Status=?, @CreateDate=?, @SeverityType=?,  @Comments=?, @SuperAdminId=?, @UserID =?, @Source=?";

	public static final String uspSavePatientDemographics = "uspSavePatientDemographics @Patient_key=?, @address=?, @city=?,@state=?,@country=?,@street=?,@zip=?,@phoneHome=?,@phoneWork=?, @phoneMobile=?,@prefferedPhone=?,@email=? , @MaritalStatus=? ,@Race=? , @HispanicLatino=? , @Religion=? , @FirstName = ? , @LastName = ? , @Language=?, @PlcBirState=?, @BirthPlace=?, @PlcBirCountry=? , @UserID=? , @SuperAdminId=?";
	public static final String uspGetPatientInfo = "uspGetPatientInfo @CareTypeID=? , @EnrollmentID=?, @CareManagerID=?, @PhysicianID=?, @CareStatus=?, @DiagnosisList=?, @LabID=?, @LabRangeStart=?, @LabRangeEnd=?, @VS1ID=?, @VS1RangeStart=?, @VS1RangeEnd=?, @VS2ID=?, @VS2RangeStart=?, @VS2RangeEnd=?, @MedicationList=? , @EnterpriseId=?,@PageSize=?, @PageNumber=?, @SortBy=?,@FilterCriteria=?, @CoverageTypeList = ? , @PayerName = ?,@PracticeIdList=?";

	public static final String  uspGetPatientInfoDetails = "uspGetPatientInfoDetails @PatientID=?";
	public static final String uspGetPatientInfoByWorkFlowSearch = "uspGetPatientInfoByWorkFlowSearch @EnterpriseId=?, @PatientKey=?, @SearchText=?";

	public static final String uspGetListGoals = "uspGetListGoals @PatientID=?, @EnterpriseId=?";

	public static final String uspGetConsolidatedPatientGoals = "uspGetConsolidatedPatientGoals @PatientID=?";
	public static final String uspGetListGoalStatus = "uspGetListGoalStatus";
	public static final String uspGetListPriority = "uspGetListPriority";
	public static final String uspAddPatientGoal = "uspAddPatientGoal @PatientID=?, @UserID=?, @ListOfGoals=?, @SuperAdminId=?";
	public static final String uspAddPatientLog="uspAddPatientLog @UserID=?, @PatientID=?,  @LogMessage=?, @SuperAdminId=?";
	public static final String uspDeletePatientGoal	= "uspDeletePatientGoal @PatientID=?, @GoalID=?, @UserID=?, @SuperAdminId=?";
	public static final String uspDeleteClinicalVitalSignsExtension = "uspDeleteClinicalVitalSignsExtension @VitalSignExtensionKey=?, @SuperAdminId=?, @UserID =?";
	/**
	 * Runs uspRemoveClinicalLabResultsList despite the field name; the same Delete-to-Remove
	 * naming holds for the procedures, visits, allergies and diagnosis statements below.
	 */
	public static final String uspDeleteClinicalLabResult = "uspRemoveClinicalLabResultsList @id=?, @PatientKey=?, @SuperAdminId=?, @UserID =?";
	public static final String uspDeletePatientImmunizationExtension = "uspDeletePatientImmunizationExtension @ImmunizationExtension_Key=?, @Patient_Key=?, @SuperAdminId=?, @UserID =?";
	public static final String uspDeleteSocialHistoryExtension = "usp_DeleteSocialHistoryExtension @SocialHistoryExt_Key=?, @SuperAdminId=?, @UserID =?";
	public static final String uspDeletePatientFamilyHistoryExtension = "uspDeletePatientFamilyHistoryExtension @FamilyHistoryExtension_Key=?, @Patient_Key=?, @SuperAdminId=?, @UserID =?";
	public static final String uspDeleteClinicalProceudres = "uspRemoveClinicalProcedures @id=?,@PatientKey=?, @SuperAdminId=?, @UserID =?";
	public static final String uspDeleteClinicalVisits = "uspRemovePatientVisits @id=?, @PatientKey=?, @SuperAdminId=?, @UserID =?";
	public static final String uspDeleteClinicalAllergies = "uspRemoveClinicalAllergies @id=?, @PatientKey=?, @SuperAdminId=?, @UserId =?";
	public static final String uspDeleteClinicalDiagnosis = "uspRemoveClinicalDiagnosis @id=?, @PatientKey=?, @STARTDATE=?,@CodeSystem=?, @CODESYSTEM_CODE=?, @CODESYSTEM_NAME=?, @Source=?, @SuperAdminId=?, @UserID =?";

	public static final String uspGetListSupplies = "uspGetListSupplies";
	public static final String uspGetListSpecificPatientSupplies = "uspGetListPatientSupplies @PatientID=?";
	public static final String uspAddPatientSupply="uspAddPatientSupplies @PatientID=?, @UserID=?, @SupplyName=?, @SupplyTypeID=?, @ModelName=?, @Manufacturer=?, @SerialNumber=?, @SupplyCount=?, @CreateDate=?, @StartDate=?, @EndDate=?, @SupplyStatusID=?, @Note=?, @SuperAdminId=?";
	public static final String uspGetListInterventions = "uspGetListInterventions @PatientID=?, @EnterpriseId=?";
	public static final String uspGetListPatientInterventions = "uspGetListPatientInterventions @PatientID=?, @EnterpriseId=?";
	public static final String uspGetListInterventionStatus = "uspGetListInterventionStatus";
	public static final String uspAddPatientIntervention  =	"uspAddPatientIntervention  @PatientID=?, @UserID=?, @ListOfinterventions=?, @SuperAdminId=?";
	public static final String uspUpdatePatientSupply="uspUpdatePatientSupplies @PatientID=?,@VTStart=?,@UserID=?,@SupplyName=?,@SupplyTypeID=?,@ModelName=?,@Manufacturer=?,@SerialNumber=?,@SupplyCount=?,@CreateDate=?,@StartDate=?,@EndDate=?,@SupplyStatusID=?,@Note=?, @SuperAdminId=?";
	public static final String uspDeletePatientSupply = "uspDeletePatientSupplies @PatientID=?, @VTStart=? , @UserID=?, @SuperAdminId=?";
	public static final String uspUpdatePatientIntervention = "uspUpdatePatientIntervention @PatientID=?, @InterventionID=?, @UserID=?, @Status=?, @Comment=?,@StartDate=?, @TargetDate=?, @Priority=?, @SuperAdminId=?, @interventionName=?";
	public static final String uspAddPatientCustomIntervention = "uspAddPatientCustomIntervention @PatientID=?, @InterventionDesc=?, @UserID=?, @Status=?, @Comment=?, @StartDate=?, @TargetDate=?, @Priority=?, @SuperAdminId=?,@CodeSystem=?,@Code=?";
	public static final String uspDeletePatientIntervention = "uspDeletePatientIntervention @PatientID=?, @InterventionID=?, @UserID=?, @SuperAdminId=?";
	public static final String  uspGetListSupplyType 		=	"uspGetListSupplyType";
	public static final String uspGetListSupplyStatus 	= "uspGetListSupplyStatus";

	public static final String ups_SearchPatient = "USP_SearchPatient @SearchText=?, @enterpriseid=?";
	public static final String usp_searchWorkflowPatient = "USP_SearchWorkFlowPatient @SearchText=?, @EnterpriseID=?";

	public static final String ups_GetPatient= "USP_GetPatient @MRNNumber=?, @Key=?, @Certificate=?, @enterpriseid=?";
	/**
	 * Runs uspGetListCareTeam, not the name in the field.
	 */
	public static final String uspGetListAllCareTeamMembers= "uspGetListCareTeam @EnterpriseId=?,@userId=?";
	//Patient Care Team
	public static final String uspGetListSpecificPatientCareTeamMembers = "uspGetListPatientCareTeam @PatientID=?";
	public static final String uspGetListSpecificPatientCareTeamMembersForCarePlan = "uspGetListPatientCareTeamForCarePlan @PatientID=?";
	public static final String uspAddPatientCareTeamMember = "uspAddPatientCareTeam @PatientID=?, @ProviderRoleID=?, @UserID=?, @StartDate=?, @EndDate=?, @SuperAdminId=?";
	public static final String uspUpdatePatientCareTeamMember = "uspUpdatePatientCareTeam @PatientID=? ,@ProviderRoleID=? ,@StartDate=?, @UserID=?, @NewStartDate=?, @NewEndDate=?,  @StartTime=?, @SuperAdminId=?";
	public static final String uspDeletePatientCareTeamMember= "uspDeletePatientCareTeam @PatientID=?, @ProviderRoleID=?, @StartDate=?, @UserID=?,  @StartTime=?,  @SuperAdminId=?";

	public static final String  uspGetListPatientAlerts = "uspGetListPatientAlerts @PatientID=?, @StatusId=?, @CareTypeIds=?";
	public static final String  uspGetPatientAlertDetail = "uspGetPatientAlertDetail @PatientID=?, @AlertCode=?, @CreateDate=?";

	public static final String  uspGetListAlertsStatus = "uspGetListAlertsStatus";
	public static final String  uspGetListAlertsCloseReason = "uspGetListAlertsCloseReason";
	public static final String  uspGetListAlertsResolution = "uspGetListAlertsResolution";
	public static final String  uspUpdatePatientAlert = "uspUpdatePatientAlert @PatientID=?, @AlertCode=?, @CreateDate=?, @UserID=?, @ResolutionID=?, @Notes=?, @StatusID=?, @ReasonID=?, @SuperAdminId=?";
	public static final String  uspClosePatientAlert = "uspClosePatientAlert @PatientID=?, @AlertCode=?, @CreateDate=?, @UserID=?, @ReasonID=?, @SuperAdminId=?";

	public static final String uspGetListRole= "uspGetListRole";

	public static final String uspGetListCareTeamGrid = "uspGetListCareTeamGrid @EnterpriseId=? , @UserId=?";
	public static final String uspAddCareTeamMember    = "uspAddCareTeamMember @UserID=?, @NPI=?, @FirstName=?, @LastName=?, @City=?, @State=?, @Zip=?, @Phone=?, @Address1=?, @Address2=?, @MobilePhone=?, @FaxNo=?, @Email=?, @RoleName=?, @CalenderColor=?, @PatientTimer=?, @EnterpriseId=?, @SuperAdminId=?, @emrProviderId=?, @LinkedUserIDList=?";
	public static final String uspUpdateCareTeamMember = "uspUpdateCareTeamMember @UserID=?, @PKProviderID=?,@NPI=?, @FirstName=?, @LastName=?, @City=?, @State=?, @Zip=?, @Phone=?, @Address1=?, @Address2=?, @MobilePhone=?, @FaxNo=?, @Email=?, @CalenderColor=?, @PatientTimer=?, @IsActive=?, @EnterpriseId=?, @SuperAdminId=?, @emrProviderId=?, @LinkedUserIDList=?";
	public static final String uspGetCareTeamInfoByID 	  = "uspGetCareTeamInfoByID @ProviderID=?, @EnterpriseId=?";

	public static final String uspGetUser = "USP_GetUser @UserName=?";
	public static final String uspGetPESUserInfo = "uspGetPESUserInfo @EnterpriseId=?";
	public static final String uspGetPatientAddress= "uspGetPatientAddress @MRNNumber=?, @Key=?, @Certificate=?, @Enterpriseid=?";

	public static final String uspGetListStates = "uspGetListStates";
	/**
	 * Six binds, all with lower-case names.
	 */
	public static final String uspGetUserList= "USP_GetUserList @username =?, @userroleID=?, @firstname=?, @lastname=?, @userstatusid=?, @department=?";


	//Patient Assessment
	public static final String uspGetListPatientPreviousAssement = "uspGetListPatientAssessments @PatientID=?, @EnterpriseId=?";
	public static final String uspGetALLPatientPreviousAssementsForGrid = "uspGetListPatientAssessmentsAll @PatientID=?,@EnterpriseId=?";
	public static final String uspGetPreviousAssementDetails = "uspGetListPatientAssessmentDetail @PatientID=?, @PatientAssessmentID=? ,@EnterpriseId=?";

	public static final String  uspGetAllRolesByEnterprise		=	"USP_GetAllRolesByEnterprise";
	public static final String  uspUpdateUserStatus			=	"uspUpdateUserStatus @UserId=?, @Statusid=? , @Modifiedby=?";

	public static final String uspUpdateLoginAttempts = "uspUpdateLoginAttempts @IsLoginSuccessful=?, @UserId=?";
	public static final String uspGetListQuestionsRecommended 	 = "uspGetListQuestionsRecommended @PatientID=?, @EnterpriseId=?";
	public static final String uspGetListQuestionsByID			 = "uspGetListQuestionsByID @QuestionsList=?, @PatientID=?";

	public static final String uspGetListQuestionsByPatientID    = "uspGetListQuestionsByPatientID @PatientID=?, @EnterpriseId=?";
	public static final String uspGetListDetailsByAssessment 	 = "uspGetListDetailsByAssessment  @PatientID=?, @PatientAssessmentID=?, @EnterpriseId=?";
	public static final String uspGetListQuestionsByAssessment   = "uspGetListQuestionsByAssessment @PatientID=?, @PatientAssessmentID=?";
	public static final String uspGetUserPasswordHistory         = "uspGetUserPasswordHistory @Email=?";

	public static final String uspAddPatientAssessment			 = "uspAddPatientAssessment @PatientID=?, @Title=?, @Type=?, @Comment=?, @CreateDate=?, @UserID=?, @AssessmentQAJSON=?, @SuperAdminId=?";
	public static final String uspGetListClinicalActiveMeds      = "uspGetClinicalActiveMedsList @PatientID=?";
	public static final String uspGetListClinicalDiagnosis       = "uspGetClinicalActiveDiagnosisList @PatientID=?";
	public static final String uspGetListClinicalLabResults      = "uspGetClinicalLabResultsList @PatientID=?";
	public static final String uspGetListClinicalVitalSigns      = "uspGetClinicalVitalSigns @PatientID=?";
	public static final String uspGetListClinicalDiagnosticTests = "uspGetClinicalDiagnosticTests @PatientID=?";
	public static final String uspGetListClinicalVaccines        = "uspGetClinicalVacines @PatientID=?";
	public static final String uspGetListClinicalProcedures      = "uspGetClinicalProcedures @PatientID=?";
	public static final String uspGetListClinicalVisits			 = "uspGetClinicalVisits @PatientID=?";
	public static final String uspGetListClinicalAllergies       = "uspGetClinicalAllergies @PatientID=?";

	/**
	 * No parameters; the trailing spaces in the text do not change the call.
	 */
	public static final String uspGetAllActiveUsers				 = "uspGetAllActiveUsers  ";
	public static final String uspGetListPatientCarePlans 			 = "uspGetListPatientCarePlans @PatientID=?";
	public static final String uspGetListPatientCarePlanGoals 		 = "uspGetListPatientCarePlanGoals @PatientID=?, @CarePlanID=?";
	public static final String uspGetListPatientActiveGoals 		 = "uspGetListPatientActiveGoals @PatientID=?";
	public static final String uspGetListPatientCarePlanInterventions = "uspGetListPatientCarePlanInterventions @PatientID=?, @CarePlanID=?";
	public static final String uspGetListPatientActiveInterventions  = "uspGetListPatientActiveInterventions @PatientID=?, @EnterpriseId=?";
	/**
	 * Same text as uspGetPatientCarePlanAssessments further down; both run
	 * uspGetPatientAssessmentTemplate.
	 */
	public static final String uspGetListPatientCarePlanAssessments	 = "uspGetPatientAssessmentTemplate @PatientID=?";
	public static final String uspGetListPatientCarePlanAppointments	 = "uspGetListPatientCarePlanAppointments @PatientID=?, @CarePlanID=?";
	public static final String uspGetListPatientCarePlanActiveAppointments  = "uspGetListPatientCarePlanActiveAppointments @PatientID=?";

	public static final String uspDeletePatientCarePlan = "uspDeletePatientCarePlan @PatientID=?, @PatientCarePlanID=?, @VTStart=?, @UserID=?, @SuperAdminId=?";

	public static final String uspUpdatePatientCarePlan	 = "uspUpdatePatientCarePlan @PatientID=?, @PatientCarePlanID=?, @VTStart=?, @UserID=?, @SuperAdminId=?, @AuthorizationFlag=?, @AuthorizationStatus=?, @AssessmentNotes=?, @CarePlanNotes=?, @CareManagerID=?, @PhysicianID=?, @DiagnosisJSON=?, @GoalsJSON=?, @InterventionsJSON=?,@AppointmentJSON=?, @AllergyJSON=?, @medicationsAsPerEHRJSON=?, @medicationsAsPerPatientJSON=?,@EmergencyContactsJSON=?, @CareTeamJSON=?,@CreatedByNameJSON=?,@ModifiedByNameJSON=?,  @AuthorizedByNameJSON=?, @NotesJSON=?";

	public static final String uspUpdatePatientCarePlanStatus = "uspUpdatePatientCarePlanStatus @PatientID=?, @PatientCarePlanID=?, @VTStart=?, @UserID=?, @SuperAdminId=?, @AuthorizationStatus=?, @AuthorizedByNameJSON=?";

	public static final String uspGetNextMRNNumber	 = "uspGetNextMRNNumber @Enterpriseid=?";

	public static final String uspUpdatePatientCarePlanStatusToApprove = "uspUpdatePatientCarePlanStatusToApprove @PatientInfo=?, @UserID=?, @SuperAdminId=?, @AuthorizedByNameJSON=?";



	//Appointments
	public static final String  uspGetListPatientAppointments			= "uspGetAppointments @Appointment=?,@PatientID=?";
	public static final String  uspGetAppointmentStatus 				=	"uspGetAppointmentStatus";
	public static final String  uspGetAppointmentTypes 				=	"uspGetAppointmentTypes";
	public static final String  uspGetAttendeesList	=	"uspGetAttendeesList @EnterpriseId=?";
	public static final String uspGetPatientSupportPersonInformation="uspGetPatientSupportPersonInformation @PatientKey=?";
	public static final String uspGetEmergencyContacts="uspGetEmergencyContacts @Patient_Key=?";
	public static final String uspGetPatientGaurdianInformation="uspGetPatientGaurdianInformation @PatientKey=?";
	public static final String  uspSaveAppointment				= "uspSaveAppointments @Appointment=?,@PatientID=?,@AppointmentReason=?,@Type=?,@Status=?,@Notes=?,@StartDate=?,@EndDate=?,@Attendees=?,@UserID=?,@SuperAdminId=?,@FromSchd=?,@OldPatientID=?,@GroupId=?, @GroupRule=?, @BulkUpdate=?";
	public static final String  uspDeleteAppointments				= "uspDeleteAppointments @Appointment=?,@PatientID=?,@VTSTART=?,@StartDate=?,@UserID=?,@SuperAdminId=?,@FromSchd=?,@GroupId=?, @BulkUpdate=?";
	public static final String uspGetAppointmentsByDateRange="uspGetAppointmentsByDateRange @StartDate=?,@EndDate=?,@Attendees=?,@AppointmentTypeid=?,@AppointmentStatusid=?,@EnterpriseId=?, @PracticeIdList=?";

	public static final String uspGetCodeSystem = "uspGetCodeSystem";

	public static final String uspGetPatientMeasureCount = "usp_GetPatientMeasureCount @UserID=?";

	public static final String uspGetActiveUserLinkedWithEnterprise = "usp_GetActiveUserLinkedWithEnterprise @SearchName=?, @EnterpriseIDList=?, @RoleName=?";

	public static final String uspGetPatientKeyFromMeasureCount = "usp_GetPatientKeyFromMeasureCount @UserID=?, @Measure=?, @IntervalType=?";

	//SavePatientSupportPerson
	public static final String uspSavePatientSupportPerson= "uspSavePatientSupportPerson @PatientID=?, @PatientSupportPersonExt_Key=?, @LastName=?, @FirstName=?, @RelationCode=?, @StartDate=?, @EndDate=?, @PrimaryPhone=?, @AlternatePhone=?, @SuperAdminId=?, @UserID=?, @Source=?";

	public static final String uspDeletePatientSupportPerson="uspDeletePatientSupportPerson @PatientSupportPersonExt_Key=?,@PatientID=? , @FirstName=? , @LastName=? , @Relation=? ,@SuperAdminId=?, @UserID=?";

	public static final String uspSavePatientGuardian= "uspSavePatientGuardian @PatientID=?, @PatientGuardianExt_Key=?, @LastName=?, @FirstName=?, @RelationCode=?, @PrimaryPhone=?, @AlternatePhone=?,@SuperAdminId=?, @UserID=?,@Source=?";

	public static final String uspDeletePatientGuardian="uspDeletePatientGuardian @PatientGuardianExt_Key=?,@PatientID=? , @FirstName=? , @LastName=? , @Relation=? ,@SuperAdminId=?, @UserID=?";

	public static final String uspGetUsersLinkedWithCareCoordinator="usp_GetUsersLinkedWithCareCoordinator @UserIDList=?";

	public static final String uspSavePatientInsurance="uspSavePatientInsurance @Patient_Key=?, @ID=?, @PatientID=?,@InsuranceRank=?, @PolicyTypeId=?, @Relationship=?,@FinanciallyResponsibleParty=?,@PayerName=?,@PayerId=?,@RequestDocumentId=?, @StreetAddressLine=?,@City=?,@State=?,@Zip=?,@Country=?,@Phone=?,@Fax=?,@PolicyID=?, @StartDate=?,@EndDate=? ,@SuperAdminId=?,@UserId=?,@Source=?";

	public static final String uspDeletePatientInsurance="uspDeletePatientInsurance @ID=?,@Patient_Key=?,@PayerId=?,@RequestDocumentId=?,@SuperAdminId=?, @UserID=? ,@PatientID=?";

	public static final String uspGetPatientUserInfo = "uspGetPatientUserInfo @FirstName = ? ,@LastName = ? ,@MRN = ? ,@Email = ? ,@Status = ? ,@PracticeId = ? ,@EnterpriseId = ? ,@PageSize = ? ,@PageNumber=? ,@SortBy = ? ,@FilterCriteria = ? ,@Countflag=?";
	public static final String uspGetMaxEnterpriseChronicConditionID = "usp_DWH_GetMaxEnterpriseChronicConditionID @EnterpriseID=?";

	public static final String uspDeleteMedicationHistory = "uspDeleteMedicationHistory @Id=?, @PatientKey=?, @userid =?, @superAdminid=?";

	/**
	 * Eight binds; uspDetachNoteFromVisit has the same list in the same order, so one binding
	 * routine can serve both.
	 */
	public static final String uspAttachNoteWithVisit = "uspAttachNoteWithVisit @Patient_Key=?, @NotesID=?,  @Visit_Key=?, @Visit_Code=?, @Visit_Source=?, @Visit_StartDate=?, @superAdminid=?, @userid =?";

	public static final String uspDetachNoteFromVisit = "uspDetachNoteFromVisit @Patient_Key=?, @NotesID=?,  @Visit_Key=?, @Visit_Code=?, @Visit_Source=?, @Visit_StartDate=?, @superAdminid=?, @userid =?";

	public static final String uspAttachDocWithIntervention = "uspAttachDocWithIntervention @PatientID=?, @interventionID=?,  @Document=?, @DocumentName=?, @userid =?, @superAdminid=?";

	public static final String uspDetachDocFromIntervention = "uspDetachDocFromIntervention @PatientID=?, @interventionID=?,  @PatientInterventionDocsID=?, @userid =?, @superAdminid=?";

	public static final String uspGetInterventionDocument = "uspGetInterventionDocument @PatientID=?, @InterventionID=?, @PatientInterventionDocsId=?";

	/**
	 * Schema-qualified with [alc]; four binds.
	 */
	public static final String uspStdofCareVsCareGapsExtension = "[alc].[uspStdofCareVsCareGapsExtension] @Enterprise=?, @ChronicCondition=?, @StandardCarePatientKeys=?, @CareGapsPatientKeys=?";

	public static final String uspGetPatientSupportPersonConsolidatedInformation = "uspGetPatientSupportPersonConsolidatedInformation @PatientKey=?";
	public static final String uspGetPatientConsolidatedVisits="uspGetPatientConsolidatedVisits @PatientID=?";
	public static final String uspGetConsolidatedClinicalAllergies="uspGetConsolidatedClinicalAllergies @PatientID=?";
	public static final String uspGetPatientGuardianConsolidatedInformation="uspGetPatientGuardianConsolidatedInformation @PatientKey=?";

	public static final String uspGetPatientInsuranceConsolidatedInformation = "uspGetPatientInsuranceConsolidatedInformation @PatientKey=?";

	public static final String uspGetClinicalConsolidatedDiagnosis = "uspGetClinicalConsolidatedDiagnosis @PatientID=?";

	public static final String uspGetConsolidatedMedicationHistory = "uspGetConsolidatedMedicationHistory @PatientID=?";

	public static final String uspGetConsolidatedClinicalLabResults = "uspGetConsolidatedClinicalLabResults @PatientID=?";

	public static final String uspGetConsolidatedClinicalVacines = "uspGetConsolidatedClinicalVacines @PatientID=?";

	public static final String uspGetConsolidatedSocialHistory = "uspGetConsolidatedSocialHistory @PatientID=?";

	public static final String uspGetConsolidatedFamilyHistory = "uspGetConsolidatedFamilyHistory @PatientID=?";

	public static final String uspGetConsolidatedClinicalProcedures = "uspGetConsolidatedClinicalProcedures @PatientID=?";

	public static final String uspGetConsolidatedVitalSigns = "uspGetConsolidatedVitalSigns @PatientID=?";

	public static final String uspGetConsolidatedPatientInfoDetails  = "uspGetConsolidatedPatientInfoDetails @PatientID=?";

	public static final String uspGetPractitionerMemberList = "uspGetPractitionerMemberList @UserId=?";
	/**
	 * Procedures here carry the [msg] schema prefix in the text.
	 */
	public static final String uspGetParticipantListbyCareTeam = "[msg].[uspGetParticipantListbyCareTeam] @LoginMemberID=?";
	public static final String uspSaveConversation = "[msg].[uspSaveConversation] @LoginMemberID=?, @ParticipantId=?, @ParticipantName=?, @ParticipanTypetId=?, @Message=?, @ExistingConversationID=?, @ExistingMessageID=?";
	public static final String uspGetParticipantConversation = "[msg].[uspGetParticipantConversation] @ParticipantId=?, @ConversationId=?, @IsReaded=?, @BaselinevMsgId=?";
	public static final String uspGetParticipantMessageNotification = "[msg].[uspGetParticipantMessageNotification] @ParticipantId=?";
	public static final String uspUpdateMessageStatus = "[msg].[uspUpdateMessageStatus] @LoginMemberID=?, @ParticipantId=?, @ConversationID=?, @DeletedMessageID=?, @ConversationMessageID=?";
	public static final String Usp_GetDeviceTokenByUserId = "dbo.Usp_GetDeviceTokenByUserId @UserId=?";
	/**
	 * No parameters; the dbo schema is named explicitly, as in the scheduler procedures that
	 * follow.
	 */
	public static final String usp_GetPatientsInfoForScheduler = "dbo.uspGetPatientsInfoForScheduler";
	public static final String usp_GetRealtimeSchedulesInfo = "dbo.uspGetRealtimeSchedulesInfo @Is_ServiceStart=?, @ClientId=?";
	public static final String usp_UpdateRealtimeSchedule = "dbo.uspUpdateRealtimeSchedule @Schedule_list=?";
	public static final String usp_UpdateRealtimeScheduleByStatus = "dbo.uspUpdateRealtimeScheduleByStatus @Schedule_Id=?, @Status_Id=?, @Comment=?, @BatchID=?, @TimeTakenInConsolidation=?, @TimeTakenInCheckingEligibility=?, @TimeTakenInFetchingAlerts=?";
	
	public static final String QRY_D1_REQ_CD_PAT_CONSOLIDATED_INSERT = "[dbo].[D1_SecureInsert_Bin_Batch_consolidation] @Key = 'D1_Sym_Key', @Certificate = 'D1_Cert', @ID = ?, @TableName = 'D1_REQ_CD_PAT_Consolidated', @BatchId = '', @UserId = 'cm', @Data = ?, @PatientID = ?, @PracticeID = ?, @ProviderID = ?, "
			+ " @EnterpriseRoot = ?,@EnterpriseExtension = ?,@PracticeRoot = ?, @ProviderRoot = ?, @PatientRoot = ?, @PPID=?";
	public static final String uspGetPatientConsolidatedVisitDiagnosis = "uspGetPatientConsolidatedVisitDiagnosis @VisitId=?,@Patient_Key=?";
	public static final String  uspGetConsolidatedPatientImplant = "uspGetConsolidatedPatientImplant @Patient_Key=?";
	public static final String  uspGetConsolidatedPatientFunctionalStatus = "uspGetConsolidatedPatientFunctionalStatus @Patient_Key=?";
	public static final String  uspGetConsolidatedPatientMentalStatus = "uspGetConsolidatedPatientMentalStatus @Patient_Key=?";
	public static final String  uspGetPatientHealthConcern = "uspGetPatientHealthConcern @Patient_Key=?";
	public static final String  uspGetPatientHealthStatus = "uspGetPatientHealthStatus @Patient_Key=?";

	public static final String  uspGetPatientTreatmentPlan = "uspGetPatientTreatmentPlan @Patient_Key =?";


	public static final String   uspGetPOTLabTests = "uspGetPOTLabTests @POTId =?"; 
	public static final String  uspGetPOTObservations = "uspGetPOTObservations @POTId =?";
	public static final String  uspGetPOTEncounters = "uspGetPOTEncounters @POTId =?";
	public static final String  uspGetPOTMedications = "uspGetPOTMedications @POTId =?";

	public static final String  uspGetPatientLabOrder = "uspGetPatientLabOrder @Patient_Key=?, @Srcflag=?, @LabOrderkeyList=?";

	/**
	 * JDBC escape syntax: the driver rewrites {call name(?,?,?)} into its native call, and there
	 * are no parameter names, so arguments bind purely by position and exactly three are expected
	 * here.
	 */
	public static final String uspGETLatestNonConsolidatedCCD
	= "{call USP_GETLatestNonConsolidatedCCD(?,?,?)}";

	/**
	 * Same escape form, with four positional arguments.
	 */
	public static final String uspGetPatientProgramsForEligibilityEvaluation
	= "{call usp_GetPatientProgramsForEligibilityEvaluation(?,?,?,?)}";
	
	public static final String uspMovePlatCCDAsConsolidated
	= "{call USP_MovePlatCCDAsConsolidated(?,?,?)}";


	public static final String uspGetBPCIActiveEpisode = "uspGetBPCIActiveEpisode @Patientkey=?";
	public static final String uspGetBPCILatestCompletedEpisode = "uspGetBPCILatestCompletedEpisode @Patientkey=?";


	public static final String uspManageBPCIEpisodesAndEligibility = "uspManageBPCIEpisodesAndEligibility  @Patient_Key=? ,@AnchorAdmitDate=?,@AnchorDischargeDate=? ,@EncounterCode=? ,@EncounterCodeSystem=? ,@EncounterCodeSystemName=? ,@EncounterCodeDisplayName=? ,@EligibleProgramsIds=?";
	public static final String uspManageBPCIEpisodeProcedureAndDiagnosis = "uspManageBPCIEpisodeProcedureAndDiagnosis  @EpisodeId=?, @Patient_Key=?, @DiagnosisStartDate=?,@DiagnosisEndDate=?, @DiagnosisCodeDisplayName=?, @DiagnosisCode=?, @DiagnosisCodeSystem=?, @DiagnosisCodeSystemName=? ,@ProcedureStartDate=?, @ProcedureEndDate=?, @ProcedureCodeDisplayName=?, @ProcedureCode=?, @ProcedureCodeSystem=?, @ProcedureCodeSystemName=? ";

	/**
	 * One-argument escape call.
	 */
	public static final String uspGETLatestConsolidatedCCD  = "{call USP_GETLatestConsolidatedCCD(?)}";
	public static final String uspUpdatePatientEligibilityforNONBPCI  = "usp_UpdatePatientEligibilityforNONBPCI @Patient_Key=?, @NonEligibleProgramsIds=?";
	public static final String uspGetBPCILatestEpisode  = "uspGetBPCILatestEpisode @Patientkey=?";
	public static final String uspManageBPCIReAdmitDate  = "uspManageBPCIReAdmitDate @Patient_Key=?";
	public static final String uspDeletePatientsEpisode  = "uspDeletePatientsEpisode @Patient_Key=?, @ExpiredDate=?";
	public static final String uspSaveAllCauseReAdmissionHistory = "uspSaveAllCauseReAdmissionHistory @Patient_Key =? ,@ReAdmitDate =?";
	public static final String uspGetTreatmentProtocols = "dbo.uspGetTreatmentProtocols @Patient_Key=?";
	public static final String uspGetPatientTreatmentProtocolsData = "dbo.uspGetPatientTreatmentProtocolsData @Patient_Key =?";
	public static final String uspAddPatientTreatmentProtocolsInfo = "dbo.uspAddPatientTreatmentProtocolsInfo  @Patient_Key=? ,@ConditionId =?,@EventLowDate=?,@EventHighDate=? ,@ResultValue=? ,@ResultUnit=?, @ProtocolId = ?, @IsProtocolEligible =?";
	public static final String uspDeletePatientTreatmentProtocolsInfo = "dbo.uspDeletePatientTreatmentProtocolsInfo  @Patient_Key=?";

	
	public static final String uspAddCareSummarySchedule = "dbo.uspAddCareSummarySchedule @Patient_Key =?, @RequestSender=?";
	public static final String uspGetCareSummarySchedulesInfo = "dbo.uspGetCareSummarySchedulesInfo";
	public static final String uspUpdateCareSummarySchedulerQueue = "dbo.uspUpdateCareSummarySchedulerQueue @Schedule_Id=?, @Status_Id=?, @Comment=?";
	
	public static final String uspGetLaceScoreScheduler = "dbo.uspGetLaceScoreScheduler";
	public static final String uspUpdateLaceScoreScheduler = "dbo.uspUpdateLaceScoreScheduler @Schedule_Id=?, @Status_Id=?, @Comment=?";
	
	public static final String uspUpdatePatientDischargeEvent = "dbo.uspUpdatePatientDischargeEvent @Patient_Key=?, @EventId=?, @DueDate=? , @StatusId=?";
	public static final String uspUpdatePatientDischargeEventLaceScore = "dbo.uspUpdatePatientDischargeEventLaceScore @Patient_Key =?, @EventId =?, @LaceScore =?, @LenghthOfStayScore =?, @AcuityOfAdmissionScore =?, @ComorbiditiesScore =? , @EmergencyDeptVisitScore =?";
	public static final String uspGetLaceScoreCalculationSeedData  = "dbo.uspGetLaceScoreCalculationSeedData";
	public static final String uspGetDischargeEvent = "dbo.uspGetDischargeEvent @Patientkey =? ,@EventId =? ";

	public static final String uspGetListClinicalActiveDiagnosis       = "uspGetClinicalActiveDiagnosisList @PatientID=?, @IsActive=?";
	public static final String uspGetCarePlanProblem       = "[CP].[uspGetCarePlanProblem] @CarePlanId=?, @Patient_Key=?";
	public static final String uspGetCarePlanTask = "[CP].[uspGetCarePlanTask] @CarePlanId=?, @Patient_Key=?";
	public static final String uspGetCarePlanHeader       = "[CP].[uspGetCarePlanHeader] @CarePlanId=?, @Patient_Key=?";
	public static final String uspGetPatientCarePlanAssessments	 = "uspGetPatientAssessmentTemplate @PatientID=?";
	public static final String uspGetCarePlanGoals       = "[CP].[uspGetCarePlanGoal] @CarePlanId=?, @Patient_Key=?";
}
