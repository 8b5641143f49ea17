/*
 * Part of the SQL Server stand-in (see StubDriver): the LACE batch's procedures, on the tables of
 * db/schema.sql (queue dbo.LaceScoreSchedulerQueue, dbo.PatientDischargeEvent,
 * dbo.PatientDiagnosis, seed dbo.LaceScoreSeed).
 */
package sqlserverstub;

import java.sql.SQLException;

public class LaceProcedures {

	public static void uspGetLaceScoreCalculationSeedData(ProcCall c) throws SQLException {
		c.query("SELECT LSId, SNOMEDCTCode, SectionType, Section, Description, Code, Score FROM dbo.LaceScoreSeed ORDER BY LSId");
	}

	/** Queue rows waiting to be scored (status 1). */
	public static void uspGetLaceScoreScheduler(ProcCall c) throws SQLException {
		c.query("SELECT CAST(Schedule_Id AS VARCHAR) Schedule_Id, CAST(Status_Id AS VARCHAR) Status_Id, Patient_Key,"
				+ " FORMATDATETIME(CreateDate, 'yyyy-MM-dd HH:mm:ss.SSS') CreateDate, CAST(EventId AS VARCHAR) EventId"
				+ " FROM dbo.LaceScoreSchedulerQueue WHERE Status_Id = 1 ORDER BY Schedule_Id");
	}

	public static void uspUpdateLaceScoreScheduler(ProcCall c) throws SQLException {
		int rows = c.update("UPDATE dbo.LaceScoreSchedulerQueue SET Status_Id = ?, Comment = ? WHERE Schedule_Id = ?",
				c.in("Status_Id"), c.in("Comment"), c.in("Schedule_Id"));
		c.query("SELECT CAST(? AS INT) NumOfRowsUpdated", rows);
	}

	/**
	 * The event's stay and dates; the admission is acute when the encounter came through the
	 * emergency department (encounter type E), and the emergency visits are the patient's other
	 * emergency encounters admitted in the six months before this admission.
	 */
	public static void uspGetDischargeEvent(ProcCall c) throws SQLException {
		c.query("SELECT e.LOS, FORMATDATETIME(e.DischargeDate, 'yyyy-MM-dd') DischargeDate, FORMATDATETIME(e.AdmitDate, 'yyyy-MM-dd') AdmitDate,"
				+ " CASE WHEN e.EncounterType = 'E' THEN 1 ELSE 0 END AcuityofAdmission,"
				+ " (SELECT COUNT(*) FROM dbo.PatientDischargeEvent v WHERE v.Patient_Key = e.Patient_Key AND v.EventId <> e.EventId"
				+ " AND v.EncounterType = 'E' AND v.AdmitDate < e.AdmitDate AND v.AdmitDate >= DATEADD(MONTH, -6, e.AdmitDate)) NoOfERVisits"
				+ " FROM dbo.PatientDischargeEvent e WHERE e.Patient_Key = ? AND e.EventId = ?", c.in("Patientkey"), c.in("EventId"));
	}

	public static void uspGetClinicalActiveDiagnosisList(ProcCall c) throws SQLException {
		c.query("SELECT CODESYSTEM_CODE, FORMATDATETIME(STARTDATE, 'MM/dd/yyyy') STARTDATE FROM dbo.PatientDiagnosis"
				+ " WHERE PatientID = ? AND IsActive = ?", c.in("PatientID"), c.in("IsActive"));
	}

	public static void uspUpdatePatientDischargeEventLaceScore(ProcCall c) throws SQLException {
		int rows = c.update("UPDATE dbo.PatientDischargeEvent SET LaceScore = ?, LenghthOfStayScore = ?, AcuityOfAdmissionScore = ?,"
				+ " ComorbiditiesScore = ?, EmergencyDeptVisitScore = ? WHERE Patient_Key = ? AND EventId = ?",
				c.in("LaceScore"), c.in("LenghthOfStayScore"), c.in("AcuityOfAdmissionScore"), c.in("ComorbiditiesScore"),
				c.in("EmergencyDeptVisitScore"), c.in("Patient_Key"), c.in("EventId"));
		c.query("SELECT CAST(? AS INT) NumOfRowsUpdated", rows);
	}
}
