/*
 * Part of the SQL Server stand-in (see StubDriver): the care-management (CM) database's procedures
 * that CMService reaches through ts.dao.CMDAO and the section DAOs, on the tables of the "care
 * management" part of db/schema.sql: the CM patient (dbo.Patient, keyed by Patient_Key) with its
 * languages, race, ethnicity, MRNs and facilities; access points, PAC enrollments, discharged
 * encounters and the schedule queue; and one table per clinical section. A section row is kept per
 * resource id: saving it again replaces it, and action 3 (CMAction.DELETE) removes it. Sections are
 * named as CMService's callers name them, by their SectionName portal key.
 */
package sqlserverstub;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CMProcedures {

	// Section (SectionName portal key, lower case) -> its CM table.
	private static final Map<String, String> SECTION_TABLES = new LinkedHashMap<>();

	static {
		String[][] sections = { { "Medication", "dbo.PatientMedication" }, { "Problems", "dbo.PatientProblem" },
				{ "Procedure", "dbo.PatientProcedure" }, { "Vital Sign", "dbo.PatientVitalSign" },
				{ "Allergy", "dbo.PatientAllergy" }, { "Results", "dbo.PatientLabResult" },
				{ "Result Observation", "dbo.PatientLabResult" }, { "Social History", "dbo.PatientSocialHistory" },
				{ "Immunization", "dbo.PatientImmunization" }, { "Notes", "dbo.PatientNote" },
				{ "Encounter", "dbo.PatientEncounter" }, { "Appointment", "dbo.PatientAppointment" },
				{ "Assessment", "dbo.PatientAssessment" }, { "Family History", "dbo.PatientFamilyHistory" },
				{ "Functional Status", "dbo.PatientFunctionalStatus" }, { "Goal", "dbo.PatientGoal" },
				{ "Instruction", "dbo.PatientInstruction" }, { "Medical Equipment", "dbo.PatientMedicalEquipment" },
				{ "Mental Status", "dbo.PatientMentalStatus" }, { "Payer", "dbo.PatientPayer" },
				{ "Plan And Assessment List", "dbo.PatientPlanAndAssessment" },
				{ "Poc Encounter", "dbo.PatientPocEncounter" }, { "Med Equip Procedure Activities", "dbo.PatientMedicalEquipment" },
				{ "Functional Status Observation", "dbo.PatientFunctionalStatus" },
				{ "Cognitive Status Observation", "dbo.PatientFunctionalStatus" },
				{ "Functional Status Prob Observation", "dbo.PatientFunctionalStatus" },
				{ "Goal Observation", "dbo.PatientGoal" }, { "Mental Status Observation", "dbo.PatientMentalStatus" } };
		for (String[] section : sections)
			SECTION_TABLES.put(section[0].toLowerCase(Locale.ROOT), section[1]);
	}

	/**
	 * Stores the row the call's arguments make, one column per declared parameter: the rows with
	 * the same values in the key columns are removed first, then the row is inserted unless the
	 * call's Action is 3. Returns the rows inserted, or removed for action 3.
	 */
	private static int saveRow(ProcCall c, String table, String... keys) throws SQLException {
		int removed = 0;
		if (keys.length > 0) {
			StringBuilder where = new StringBuilder();
			Object[] values = new Object[keys.length];
			for (int i = 0; i < keys.length; i++) {
				where.append(i == 0 ? " WHERE " : " AND ").append(keys[i]).append(" IS NOT DISTINCT FROM ?");
				values[i] = c.in(keys[i]);
			}
			removed = c.update("DELETE FROM " + table + where, values);
		}
		if ("3".equals(c.str("Action")))
			return removed;
		List<String> columns = c.declared;
		Object[] values = new Object[columns.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = c.in(columns.get(i));
		return c.update("INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES ("
				+ String.join(", ", Collections.nCopies(values.length, "?")) + ")", values);
	}

	// ---- the CM patient

	/**
	 * The CM patient of a platform patient: the one with its PPID, else the one with its last and
	 * first name, birth date and gender; a new one is made when there is none.
	 */
	@Params({ "PPID bigint", "MRN", "FirstName", "LastName", "DOB date", "Gender", "HICN" })
	public static void uspPlatGetPatientKey(ProcCall c) throws SQLException {
		Integer key = null;
		ResultSet rs = c.select("SELECT Patient_Key FROM dbo.Patient WHERE PPID = ? ORDER BY Patient_Key", c.in("PPID"));
		if (rs.next())
			key = rs.getInt(1);
		else {
			rs = c.select("SELECT Patient_Key FROM dbo.Patient WHERE LastName = ? AND FirstName = ? AND DOB = ? AND Gender = ?"
					+ " ORDER BY Patient_Key", c.in("LastName"), c.in("FirstName"), c.in("DOB"), c.in("Gender"));
			if (rs.next())
				key = rs.getInt(1);
		}
		boolean isNew = key == null;
		if (isNew) {
			rs = c.select("SELECT Patient_Key FROM FINAL TABLE (INSERT INTO dbo.Patient (PPID, MRN, FirstName, LastName, DOB, Gender, HICN)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?))", c.in("PPID"), c.in("MRN"), c.in("FirstName"), c.in("LastName"), c.in("DOB"),
					c.in("Gender"), c.in("HICN"));
			rs.next();
			key = rs.getInt(1);
		}
		c.query("SELECT CAST(? AS INT) Patient_Key, CAST(? AS BIT) IsNewPatient", key, isNew);
	}

	/** The CM patient that has the PPID, itself or as one of its facilities' PPIDs. */
	@Params({ "PPID bigint" })
	public static void uspPlatGetPatientKeyByPPID(ProcCall c) throws SQLException {
		c.query("SELECT Patient_Key FROM dbo.Patient WHERE PPID = ? UNION SELECT Patient_Key FROM dbo.PatientFacility WHERE PPID = ?",
				c.in("PPID"), c.in("PPID"));
	}

	@Params({ "Patient_Key int", "FirstName", "MiddleName", "LastName", "DOB date", "Gender", "IsDeceased bit",
			"DeceasedDate timestamp", "Address", "City", "Zip", "StateCode", "CountryCode", "PhoneHome", "PhoneWork",
			"PhoneMobile", "PreferredPhone", "Email", "BirthCity", "BirthStateCode", "BirthCountryCode", "SSN", "BirthName",
			"PatientRoot", "DocumentDate timestamp", "AttributedProviderID", "AttributedProviderName",
			"AttributedProviderType", "AttributedProviderStatus" })
	public static void uspPlatSavePatientDemographics(ProcCall c) throws SQLException {
		List<String> columns = new ArrayList<>(c.declared);
		columns.remove("patient_key");
		Object[] values = new Object[columns.size() + 1];
		StringBuilder set = new StringBuilder();
		for (int i = 0; i < columns.size(); i++) {
			set.append(i == 0 ? "" : ", ").append(columns.get(i)).append(" = ?");
			values[i] = c.in(columns.get(i));
		}
		values[columns.size()] = c.in("Patient_Key");
		c.count(c.update("UPDATE dbo.Patient SET " + set + " WHERE Patient_Key = ?", values));
	}

	@Params({ "Patient_Key int", "LanguageCode", "LanguageName", "ModeCode", "ModeName", "ProficiencyCode", "ProficiencyName",
			"IsPreferred bit" })
	public static void uspPlatSavePatientLanguage(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientLanguage", "Patient_Key", "LanguageCode"));
	}

	@Params({ "Patient_Key int", "Code", "CodeSystem", "CodeSystemName", "DisplayName" })
	public static void uspPlatSavePatientRace(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientRace", "Patient_Key", "Code"));
	}

	@Params({ "Patient_Key int", "Code", "CodeSystem", "CodeSystemName", "DisplayName" })
	public static void uspPlatSavePatientEthnicity(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientEthnicity", "Patient_Key", "Code"));
	}

	@Params({ "Patient_Key int", "MRNRoot", "MRN" })
	public static void uspPlatSavePatientMRN(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientMRN", "Patient_Key", "MRNRoot", "MRN"));
	}

	/** A facility row of the patient; a latest one clears the latest mark of the enterprise's others. */
	@Params({ "PPID bigint", "Patient_Key int", "EnterpriseId", "PracticeId", "IsAttributed bit", "IsLatest bit" })
	public static void uspPlatSavePatientFacility(ProcCall c) throws SQLException {
		if (Boolean.TRUE.equals(c.in("IsLatest")))
			c.update("UPDATE dbo.PatientFacility SET IsLatest = 0 WHERE Patient_Key = ? AND EnterpriseId = ?", c.in("Patient_Key"),
					c.in("EnterpriseId"));
		c.count(saveRow(c, "dbo.PatientFacility", "Patient_Key", "EnterpriseId", "PracticeId", "IsAttributed"));
	}

	@Params({ "Patient_Key int", "IsAttributed bit" })
	public static void uspPlatRemoveAttributedPatientFacility(ProcCall c) throws SQLException {
		c.count(c.update("DELETE FROM dbo.PatientFacility WHERE Patient_Key = ? AND IsAttributed = ?", c.in("Patient_Key"),
				c.in("IsAttributed")));
	}

	// ---- sections as a whole

	/** The resource ids the patient has in CM, in one section or (no section) in all. */
	@Params({ "Patient_Key int", "Section" })
	public static void uspPlatGetPatientResourceIds(ProcCall c) throws SQLException {
		String section = c.str("Section");
		Set<String> tables = new LinkedHashSet<>();
		if (section == null)
			tables.addAll(SECTION_TABLES.values());
		else if (SECTION_TABLES.containsKey(section.toLowerCase(Locale.ROOT)))
			tables.add(SECTION_TABLES.get(section.toLowerCase(Locale.ROOT)));
		if (tables.isEmpty()) {
			c.query("SELECT CAST(NULL AS BIGINT) ResourceId FROM dbo.Patient WHERE 1 = 0");
			return;
		}
		List<String> selects = new ArrayList<>();
		for (String table : tables)
			selects.add("SELECT ResourceId FROM " + table + " WHERE Patient_Key = ?");
		c.query(String.join(" UNION ", selects), Collections.nCopies(tables.size(), c.in("Patient_Key")).toArray());
	}

	/** Removes all the patient's rows of a section; an unknown section removes nothing. */
	@Params({ "Patient_Key int", "Section" })
	public static void uspPlatDeleteClinicalSections(ProcCall c) throws SQLException {
		String section = c.str("Section");
		String table = section == null ? null : SECTION_TABLES.get(section.toLowerCase(Locale.ROOT));
		c.count(table == null ? 0 : c.update("DELETE FROM " + table + " WHERE Patient_Key = ?", c.in("Patient_Key")));
	}

	/** Queues the patient for the CM schedule, unless it is queued already. */
	@Params({ "Patient_Key int" })
	public static void uspPlatCommitPatientForSchedule(ProcCall c) throws SQLException {
		ResultSet rs = c.select("SELECT COUNT(*) FROM dbo.PatientScheduleQueue WHERE Patient_Key = ? AND Status_Id = 1", c.in("Patient_Key"));
		rs.next();
		c.count(rs.getInt(1) > 0 ? 0 : c.update("INSERT INTO dbo.PatientScheduleQueue (Patient_Key) VALUES (?)", c.in("Patient_Key")));
	}

	// ---- access points and discharges

	/**
	 * The PPID, in the parent enterprise, of the patient a child access point knows by its PPID:
	 * the facility row of the same CM patient in the enterprise the access point belongs to.
	 */
	@Params({ "ChildEnterpriseId", "ChildPracticeId", "ChildPPID" })
	public static void uspPlatGetParentPPIDByChild(ProcCall c) throws SQLException {
		c.query("SELECT CAST(p.PPID AS VARCHAR) ParentPPID FROM dbo.PatientFacility f"
				+ " JOIN dbo.AccessPoint a ON a.ChildEnterpriseId = f.EnterpriseId AND a.ChildPracticeId = f.PracticeId"
				+ " JOIN dbo.PatientFacility p ON p.Patient_Key = f.Patient_Key AND p.EnterpriseId = a.ParentEnterpriseId"
				+ " WHERE f.EnterpriseId = ? AND f.PracticeId = ? AND f.PPID = ? ORDER BY p.IsLatest DESC",
				c.in("ChildEnterpriseId"), c.in("ChildPracticeId"), c.in("ChildPPID"));
	}

	@Params({ "Patient_Key int", "PPID", "ParentPPID", "IsLatestEncounter bit", "IsEligibleForPSS bit" })
	public static void uspPlatSynchronizeCMAccessPoints(ProcCall c) throws SQLException {
		c.query("SELECT CAST(? AS INT) SuccessFlag", saveRow(c, "dbo.PatientAccessPoint", "Patient_Key", "PPID"));
	}

	/** The discharge of an encounter of the patient, made on the first call; returns its id. */
	@Params({ "EnterpriseId", "PracticeId", "Patient_Key int", "ResourceId bigint", "IsExternalEncounter bit" })
	public static void uspPlatCreatePatientEncounterDischarged(ProcCall c) throws SQLException {
		String select = "SELECT CAST(DischargeDetailId AS VARCHAR) DischargeDetailId FROM dbo.PatientEncounterDischarge"
				+ " WHERE Patient_Key = ? AND ResourceId = ?";
		ResultSet rs = c.select(select, c.in("Patient_Key"), c.in("ResourceId"));
		if (!rs.next())
			saveRow(c, "dbo.PatientEncounterDischarge");
		c.query(select, c.in("Patient_Key"), c.in("ResourceId"));
	}

	@Params({ "FacilityId", "EnterpriseId", "PracticeId" })
	public static void uspPlatGetPACEnrollment(ProcCall c) throws SQLException {
		c.query("SELECT PACEnterpriseId FROM dbo.PACEnrollment WHERE FacilityId = ? AND EnterpriseId = ? AND PracticeId = ?",
				c.in("FacilityId"), c.in("EnterpriseId"), c.in("PracticeId"));
	}

	// ---- clinical sections (ts.dao section DAOs and the existing cmDS DAOs)

	@Params({ "Patient_Key int", "dtFrom", "dtTo", "documentid", "mrn", "negation bit", "uuid", "toDate", "toTime", "fromDt",
			"fromTime", "doseUnit", "doseValue", "periodUnit", "periodValue", "presOrderExpiryToDT timestamp",
			"dtDispensedInternalLogic timestamp", "DispenseQty", "RepeatNumber", "statusselectCode", "medicationCode",
			"medicationCodeSystem", "medicationSystemName", "medicationName", "administrationCode", "administrationCodeSystem",
			"administrationCodeSystemName", "administrationName", "indicationCode", "indicationCodeSystem",
			"indicationCodeSystemName", "indicationName", "practitionerFamName", "practitionerGivenName", "practitionerSuffix",
			"freeTextSig", "uploadDate timestamp", "ResourceId bigint", "Action", "Was_transmitted_electronically bit",
			"NumberOfPacksDispensed", "RX_Identifier" })
	public static void uspPlatSaveMedicationHistory(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientMedication", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "PanelDate", "PanelTime", "RecordDate", "RecordTime", "DocumentId", "MRN", "UUID",
			"NegationInd bit", "StatusCode", "ObservationCode", "ObservationCodeSystem", "ObservationCodeSystemName",
			"ObservationName", "ResultType", "ResultCode", "ResultCodeSystem", "ResultCodeSystemName", "ResultName",
			"ResultValue", "ResultUnit", "PanelCode", "PanelCodeSystem", "PanelCodeSystemName", "PanelName",
			"InterpretationCode", "InterpretationCodeSystem", "InterpretationCodeSystemName", "InterpretationName",
			"ReferenceRangeLow", "ReferenceRangeHigh", "ResultText", "SourceId", "ResourceId bigint", "Action" })
	public static void uspPlatSetClinicalLabResult(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientLabResult", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "RecordDate", "RecordTime", "VitalSign", "DocumentId", "MRN", "UUID", "NegationInd bit",
			"VitalCode", "VitalCodeSystem", "VitalCodeSystemName", "VitalName", "Unit", "SourceId", "ResourceId bigint",
			"Action" })
	public static void uspPlatSavePatientVitalSigns(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientVitalSign", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "DocumentId", "LastName", "FirstName", "PrimaryPhone", "AlternatePhone", "GuardianCode",
			"GuardianCodeSystem", "GuardianCodeSystemName", "GuardianName" })
	public static void uspPlatSavePatientGuardian(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientGuardian", "Patient_Key", "LastName", "FirstName"));
	}

	@Params({ "Patient_Key int", "ResourceId bigint", "ProviderTypeId int", "ProviderId", "ProviderCode" })
	public static void uspPlatSavePatientEncounterProvider(ProcCall c) throws SQLException {
		c.count(saveRow(c, "DR.PatientEncounterProvider", "Patient_Key", "ResourceId", "ProviderId"));
	}

	/** Removes the providers of an encounter before they are saved again. */
	@Params({ "Patient_Key int", "ResourceId bigint" })
	public static void uspPlatDeletePatientEncounterProvider(ProcCall c) throws SQLException {
		c.update("DELETE FROM DR.PatientEncounterProvider WHERE Patient_Key = ? AND ResourceId = ?", c.in("Patient_Key"),
				c.in("ResourceId"));
		c.query("SELECT 1 Successflag");
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "ProviderId", "FirstName", "LastName", "Address1", "City", "PostalCode",
			"StateCode", "CountryCode", "IdRoot", "IdExtension", "Param14", "State", "Country", "Phone", "TelecomUse", "Param19",
			"ExternalProviderId", "OrganizationId", "Code", "CodeSystem", "CodeSystemName", "DisplayName", "Param26", "Source",
			"EnterpriseId", "PracticeId", "RoleCode" })
	public static void uspPlatSavePatientProvider(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientProvider", "Patient_Key", "ProviderId", "Source"));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "AllergenCode", "AllergenCodeSystem", "AllergenCodeSystemName",
			"AllergenName", "AllergyTypeCode", "AllergyTypeName", "StatusCode", "SeverityCode", "SeverityName",
			"StartDate timestamp", "EndDate timestamp", "ResourceId bigint", "Action" })
	public static void uspPlatSavePatientAllergy(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientAllergy", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "EnterpriseId", "PracticeId", "AppointmentId", "TypeCode", "TypeName", "StatusCode",
			"StatusName", "ReasonCode", "ReasonName", "StartDateTime timestamp", "EndDateTime timestamp", "Duration",
			"DurationUnit", "ProviderId", "ResourceId bigint", "Action" })
	public static void uspPlatSavePatientAppointment(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientAppointment", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "ResourceId bigint", "Action" })
	public static void uspPlatSavePatientAssessment(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientAssessment", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "EncounterCode", "EncounterCodeSystem", "EncounterCodeSystemName",
			"EncounterName", "EncounterClass", "AdmissionType", "AdmitSource", "AdmitDate timestamp", "DischargeDate timestamp",
			"DischargeDispositionCode", "DischargeDispositionName", "DischargeFacilityId", "DischargeFacilityName",
			"DischargeFacilityEnterprise", "ServicingFacility", "ServicingFacilityName", "ExternalResourceId",
			"ResourceId bigint", "Action" })
	public static void uspPlatSavePatientEncounter(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientEncounter", "Patient_Key", "ResourceId"));
	}

	@Params({ "EncounterId", "DiagnosisCode", "DiagnosisCodeSystem", "DiagnosisCodeSystemName", "DiagnosisName",
			"DiagnosisTypeCode", "StatusCode", "StartDate timestamp", "EndDate timestamp", "ResourceId bigint", "Action" })
	public static void uspPlatSavePatientEncounterDiagnosis(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientEncounterDiagnosis", "EncounterId", "ResourceId"));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "RelatedSubjectCode", "RelatedSubjectName", "GenderCode",
			"IsDeceased bit", "ObservationCode", "ObservationCodeSystem", "ObservationCodeSystemName", "ObservationName",
			"OnsetDate timestamp", "ResourceId bigint", "Action" })
	public static void uspPlatSavePatientFamilyHistory(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientFamilyHistory", "Patient_Key", "ResourceId", "ObservationCode"));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "Code", "CodeSystem", "CodeSystemName", "DisplayName", "ResultType",
			"ResultValue", "ResultUnit", "ResultCode", "ResultName", "StartDate timestamp", "EndDate timestamp",
			"ResourceId bigint", "Action" })
	public static void uspPlatSavePatientFunctionalStatus(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientFunctionalStatus", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "Code", "CodeSystem", "CodeSystemName", "DisplayName",
			"StartDate timestamp", "EndDate timestamp", "ResourceId bigint", "Action" })
	public static void uspPlatSavePatientGoal(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientGoal", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "VaccineCode", "VaccineCodeSystem", "VaccineCodeSystemName",
			"VaccineName", "StatusCode", "NegationInd bit", "AdministeredDate timestamp", "DoseValue", "DoseUnit", "RouteCode",
			"RouteName", "LotNumber", "ResourceId bigint", "Action" })
	public static void uspPlatSavePatientImmunization(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientImmunization", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "Code", "CodeSystem", "CodeSystemName", "DisplayName",
			"InstructionText", "ResourceId bigint", "Action" })
	public static void uspPlatSavePatientInstruction(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientInstruction", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "Code", "CodeSystem", "CodeSystemName", "DisplayName",
			"StartDate timestamp", "EndDate timestamp", "ResourceId bigint", "Action" })
	public static void uspPlatSavePatientMedicalEquipment(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientMedicalEquipment", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "Code", "CodeSystem", "CodeSystemName", "DisplayName",
			"StartDate timestamp", "EndDate timestamp", "ResourceId bigint", "Action" })
	public static void uspPlatSavePatientMentalStatus(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientMentalStatus", "Patient_Key", "ResourceId"));
	}

	/** Plain and CCDA notes alike. */
	@Params({ "Patient_Key int", "MRN", "NoteType", "Title", "NoteText", "NoteDate timestamp", "SenderName",
			"ResourceId bigint", "Action" })
	public static void uspPlatSavePatientNotes(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientNote", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "DocumentId", "LastName", "FirstName", "RelationshipCode", "RelationshipName", "Phone",
			"TelecomUse", "StartDate timestamp", "EndDate timestamp" })
	public static void uspPlatSavePatientSupportingPerson(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientSupportingPerson", "Patient_Key", "LastName", "FirstName"));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "PayerName", "InsuranceTypeCode", "InsuranceTypeName", "CoverageId",
			"SubscriberId", "SequenceNumber int", "CoverageStartDate timestamp", "CoverageEndDate timestamp",
			"ResourceId bigint", "Action" })
	public static void uspPlatSavePatientPayer(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientPayer", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "Code", "CodeSystem", "CodeSystemName", "DisplayName",
			"StartDate timestamp", "EndDate timestamp", "ResourceId bigint", "Action" })
	public static void uspPlatSavePatientPlanAndAssessment(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientPlanAndAssessment", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "Code", "CodeSystem", "CodeSystemName", "DisplayName",
			"StartDate timestamp", "EndDate timestamp", "ResourceId bigint", "Action" })
	public static void uspPlatSavePatientPocEncounter(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientPocEncounter", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "EncounterId", "ProblemCode", "ProblemCodeSystem",
			"ProblemCodeSystemName", "ProblemName", "StatusCode", "ProblemTypeCode", "SeverityCode", "DiagnosisTypeCode",
			"OnsetDate timestamp", "ResolvedDate timestamp", "ResourceId bigint", "Action" })
	public static void uspPlatSavePatientProblem(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientProblem", "Patient_Key", "ResourceId"));
	}

	/** Removes the patient's problems of an encounter before the encounter's problems are saved again. */
	@Params({ "Patient_Key int", "EncounterId" })
	public static void uspPlatDeletePatientProblemsByEncounter(ProcCall c) throws SQLException {
		c.count(c.update("DELETE FROM dbo.PatientProblem WHERE Patient_Key = ? AND EncounterId = ?", c.in("Patient_Key"),
				c.in("EncounterId")));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "ProcedureCode", "ProcedureCodeSystem", "ProcedureCodeSystemName",
			"ProcedureName", "ProcedureType", "NegationInd bit", "StartDate timestamp", "EndDate timestamp", "ReasonCode",
			"ReasonName", "ResourceId bigint", "Action" })
	public static void uspPlatSavePatientProcedure(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientProcedure", "Patient_Key", "ResourceId"));
	}

	@Params({ "Patient_Key int", "MRN", "DocumentId", "Code", "CodeSystem", "CodeSystemName", "DisplayName", "ResultType",
			"ResultValue", "ResultUnit", "ResultCode", "ResultName", "ResultText", "StartDate timestamp", "EndDate timestamp",
			"ResourceId bigint", "Action" })
	public static void uspPlatSavePatientSocialHistory(ProcCall c) throws SQLException {
		c.count(saveRow(c, "dbo.PatientSocialHistory", "Patient_Key", "ResourceId"));
	}
}
