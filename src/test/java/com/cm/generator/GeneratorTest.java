package com.cm.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The LACE batch run as main runs it, on the SQL Server stand-in: two queued discharge events are
 * scored from the seed, and a queue row whose event is missing ends failed.
 */
class GeneratorTest {

	/**
	 * The nanoTime suffix gives each run a database file of its own, so rows left by an earlier
	 * run cannot shift the counts or the Schedule_Id order read below.
	 */
	static final String URL = "jdbc:sqlserverstub:./target/test-db/lace-" + System.nanoTime();

	/**
	 * The context is held in a static field of Generator, so it is closed once after all tests
	 * rather than after each one.
	 */
	@AfterAll
	static void close() {
		((ConfigurableApplicationContext) Generator.appContext).close();
	}

	@Test
	void scoresQueuedDischargeEvents() throws Exception {
		// These properties are set before main is called, so they are in place when it builds its
		// context.
		System.setProperty("defaultDS.url", URL);
		System.setProperty("pesDS.url", URL + "-pes");
		// This cron fires only in a far future year, so the scheduled job never runs during the
		// test and every score comes from the run main starts.
		System.setProperty("laceScore.cron", "0 0 0 1 1 ? 2099");
		// Initialising the driver class lets DriverManager find it before the first getConnection.
		Class.forName("sqlserverstub.StubDriver");
		try (Connection db = DriverManager.getConnection(URL, "sa", ""); Statement st = db.createStatement()) {
			// Patient 101: 6 days (L 4), through emergency (A 3), two emergency visits in the six
			// months before (E 2; the one of June 2023 is older), diagnoses CHF 2 + diabetes 1 +
			// diabetes with damage 2 = 5 (C 5); a later and an inactive diagnosis don't count.
			st.execute("INSERT INTO dbo.PatientDischargeEvent (EventId, Patient_Key, AdmitDate, DischargeDate, LOS, EncounterType) VALUES"
					+ " (1, 101, '2024-03-01', '2024-03-06', 6, 'E'), (2, 101, '2024-01-10', '2024-01-10', 1, 'E'),"
					+ " (3, 101, '2023-12-01', '2023-12-02', 2, 'E'), (4, 101, '2023-06-01', '2023-06-01', 1, 'E'),"
					// Patient 202: 3 days (L 3), elective (A 0), no visits (E 0), two codes of one
					// infarction concept counted once 1 + cerebrovascular 1 = 2 (C 2).
					+ " (5, 202, '2024-05-10', '2024-05-12', 3, 'I')");
			st.execute("INSERT INTO dbo.PatientDiagnosis (PatientID, CODESYSTEM_CODE, STARTDATE, IsActive) VALUES"
					+ " (101, 'I50.9', '2023-01-01', 1), (101, 'E11.9', '2022-05-05', 1), (101, 'E11.22', '2024-03-06', 1),"
					+ " (101, 'J44.9', '2024-04-01', 1), (101, 'G30.9', '2020-01-01', 0),"
					+ " (202, 'I21.9', '2021-01-01', 1), (202, 'I25.2', '2022-01-01', 1), (202, 'I63.9', '2023-01-01', 1)");
			// Schedule_Id is not given here, so the reads below rely on it following insertion
			// order: 101, 202, then 303.
			st.execute("INSERT INTO dbo.LaceScoreSchedulerQueue (Patient_Key, EventId) VALUES (101, 1), (202, 5), (303, 99)");
		}

		// The tables are read as soon as main returns, so the test relies on main finishing the
		// whole batch before it returns.
		Generator.main(new String[0]);

		assertTrue(!Generator.jobInProgressFlag);
		try (Connection db = DriverManager.getConnection(URL, "sa", ""); Statement st = db.createStatement()) {
			ResultSet rs = st.executeQuery("SELECT EventId, LaceScore, LenghthOfStayScore, AcuityOfAdmissionScore, ComorbiditiesScore,"
					+ " EmergencyDeptVisitScore FROM dbo.PatientDischargeEvent WHERE EventId IN (1, 5) ORDER BY EventId");
			rs.next();
			// Columns are EventId:LaceScore:L:A:C:E, and LACE is their sum: 4 + 3 + 5 + 2 = 14,
			// and for event 5, 3 + 0 + 2 + 0 = 5.
			assertEquals("1:14:4:3:5:2", row(rs));
			rs.next();
			assertEquals("5:5:3:0:2:0", row(rs));
			rs = st.executeQuery("SELECT Status_Id, Comment FROM dbo.LaceScoreSchedulerQueue ORDER BY Schedule_Id");
			rs.next();
			// Status 3 is the mark each successfully scored queue row must end with.
			assertEquals(3, rs.getInt(1));
			rs.next();
			assertEquals(3, rs.getInt(1));
			// No discharge event 99: the task fails and the row is marked 4 with the trace.
			rs.next();
			assertEquals(4, rs.getInt(1));
			assertTrue(rs.getString(2).contains("NullPointerException"));
		}
	}

	/**
	 * Joins the first six columns with colons; getInt reads an SQL NULL as 0, so an unset score
	 * shows as 0.
	 */
	private static String row(ResultSet rs) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= 6; i++)
			sb.append(i > 1 ? ":" : "").append(rs.getInt(i));
		return sb.toString();
	}
}
