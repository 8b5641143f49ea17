/*
 * Part of the SQL Server stand-in (see StubDriver): the CM database's procedures that record an
 * HL7 discharge case (ts.dao.HL7DischargeCaseDao), on the tables of db/schema.sql: the discharge
 * event (dbo.PatientDischargeEvent), its diagnoses (dbo.PatientDiagnosis) and the LACE queue
 * (dbo.LaceScoreSchedulerQueue) that the LACE batch (LaceProcedures) reads.
 */
package sqlserverstub;

import java.sql.SQLException;

public class DischargeProcedures {

	/** Adds a discharge event; returns its EventId. */
	@Params({ "Patient_Key integer", "AdmitDate timestamp", "DischargeDate timestamp", "LOS integer", "DischargeDisposition",
			"EncounterDisplayName", "ServingFacility", "AssignedOn timestamp", "ResourceId", "ServingFacilityName",
			"AttributedProviderID", "AttributedProviderName", "AttributedPracticeID", "AttributedPracticeName",
			"AttributedProviderType", "EncounterType", "ServingFacilityType", "AttributedProviderStatus", "IsEligible bit",
			"EventType", "DiagnosisList" })
	public static void uspPlatAddPatientDischargeEvents(ProcCall c) throws SQLException {
		c.query("SELECT EventId FROM FINAL TABLE (INSERT INTO dbo.PatientDischargeEvent (Patient_Key, AdmitDate, DischargeDate, LOS,"
				+ " DischargeDisposition, EncounterDisplayName, ServingFacility, AssignedOn, ResourceId, ServingFacilityName,"
				+ " AttributedProviderID, AttributedProviderName, AttributedPracticeID, AttributedPracticeName, AttributedProviderType,"
				+ " EncounterType, ServingFacilityType, AttributedProviderStatus, IsEligible, EventType, DiagnosisList)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?))",
				c.in("Patient_Key"), c.in("AdmitDate"), c.in("DischargeDate"), c.in("LOS"), c.in("DischargeDisposition"),
				c.in("EncounterDisplayName"), c.in("ServingFacility"), c.in("AssignedOn"), c.in("ResourceId"), c.in("ServingFacilityName"),
				c.in("AttributedProviderID"), c.in("AttributedProviderName"), c.in("AttributedPracticeID"), c.in("AttributedPracticeName"),
				c.in("AttributedProviderType"), c.in("EncounterType"), c.in("ServingFacilityType"), c.in("AttributedProviderStatus"),
				c.in("IsEligible"), c.in("EventType"), c.in("DiagnosisList"));
	}

	/** Adds an active diagnosis of the patient, found in the discharge event. */
	@Params({ "EventId integer", "Patient_Key integer", "StartDate date", "EndDate date", "Code", "DisplayName", "CodeSystem",
			"CodeSystemName", "DiagnosisTypeCode", "DiagnosisRankId", "ResourceId" })
	public static void uspPlatAddPatientDischargeEventDiagnosis(ProcCall c) throws SQLException {
		c.count(c.update("INSERT INTO dbo.PatientDiagnosis (PatientID, EventId, CODESYSTEM_CODE, STARTDATE, ENDDATE, DisplayName, CodeSystem,"
				+ " CodeSystemName, DiagnosisTypeCode, DiagnosisRankId, ResourceId, IsActive) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1)",
				c.in("Patient_Key"), c.in("EventId"), c.in("Code"), c.in("StartDate"), c.in("EndDate"), c.in("DisplayName"),
				c.in("CodeSystem"), c.in("CodeSystemName"), c.in("DiagnosisTypeCode"), c.in("DiagnosisRankId"), c.in("ResourceId")));
	}

	/** Queues the discharge event for the LACE score (status 1, queued). */
	@Params({ "Patient_Key integer", "EventId integer" })
	public static void uspAddLaceScoreSchedulerQueue(ProcCall c) throws SQLException {
		c.count(c.update("INSERT INTO dbo.LaceScoreSchedulerQueue (Patient_Key, EventId, Status_Id) VALUES (?, ?, 1)",
				c.in("Patient_Key"), c.in("EventId")));
	}
}
