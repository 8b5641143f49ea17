package com.altedor.ptf.common.ts.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.cm.generator.Generator;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * HL7 v2 discharges (ADT^A03) through the facade's discharge-case service into the LACE queue,
 * then scored by the LACE batch as Generator.main runs it on the same CM database. Lakeside's TCM
 * workflow of db/data.sql (practice 2001, serving facility 2003, event A03) takes emergency (E) and
 * inpatient (I) discharges, and queues the inpatient ones for the LACE score.
 */
class HL7DischargeCaseCMServiceTest {

	/** A discharge from Lakeside General Hospital (MiHIN facility FAC-LGH) of a Lakeside Family Practice patient. */
	static MessageBean discharge(String event, String patientClass, String admitted, String discharged, String diagnoses) {
		// Arguments are %1$ patient class, %2$ admission time, %3$ discharge time (also the
		// message id and event time), %4$ DG1 lines and %5$ event. "\\&" becomes \& in the text.
		String body = """
				MSH|^~\\&|LGH-ADT|FAC-LGH|PTF|LFP|%3$s||ADT^%5$s|ADT-%3$s|P|2.5.1
				EVN|%5$s|%3$s
				PID|1||LFP-7001^^^LFP^MR||Ashworth^Clara^J||19520412|F
				PV1|1|%1$s|4W^401^A^FAC-LGH|E|||1234^Ng^Robert|||MED||||7|||||V-%2$s|||||||||||||||||01|||FAC-LGH|||||%2$s|%3$s
				%4$s
				ZPO|1|LFP
				""".formatted(patientClass, admitted, discharged, diagnoses, event);
		MessageBean message = new MessageBean();
		// The header takes the raw-file name form of enterprise, rawhl7v2 and time, so each
		// discharge time gives a distinct header.
		message.setHeader("1001_rawhl7v2_" + discharged + ".txt");
		// HL7 v2 ends every segment with a carriage return. Blank lines, such as an empty
		// diagnosis block, are dropped, and "\n" between DG1 lines also splits them into segments.
		message.setBodyContent(body.lines().filter(line -> !line.isBlank()).collect(Collectors.joining("\r", "", "\r")));
		return message;
	}

	@Test
	void queuesInpatientDischargeAndScoresIt() throws Exception {
		PTFUtilService facade = PTFUtilServiceImpl.getInstance();
		HL7DischargeCaseCMService service = facade.getHL7DischargePatientCMService();
		// This run's CM patient
		int patientKey = 100000 + (int) Math.floorMod(System.nanoTime(), 800000L);

		// Emergency visits: two in the six months before the admission, one older
		List<Integer> visits = new ArrayList<>();
		for (String[] visit : new String[][] { { "20230601090000", "20230601170000" }, { "20231202093000", "20231202180000" },
				{ "20240115093000", "20240115180000" } }) {
			MessageBean message = discharge("A03", "E", visit[0], visit[1], "");
			List<String> errorList = new ArrayList<>();
			Patient patient = facade.parseHL7V2_X(message, errorList);
			// Each emergency visit is its own discharge case and must get a positive event id.
			visits.add(service.saveDischargeCase(patientKey, patient, message, errorList));
			assertEquals(List.of(), errorList);
		}
		assertTrue(visits.stream().allMatch(eventId -> eventId > 0));

		// The inpatient stay: 6 days, heart failure and diabetes with and without organ damage
		MessageBean message = discharge("A03", "I", "20240301080000", "20240306110000",
				"DG1|1||I50.9^Heart failure, unspecified^I10||20240301|A\n"
						+ "DG1|2||E11.9^Type 2 diabetes mellitus without complications^I10||20230115|A\n"
						+ "DG1|3||E11.22^Type 2 diabetes mellitus with diabetic chronic kidney disease^I10|||F");
		List<String> errorList = new ArrayList<>();
		Patient patient = facade.parseHL7V2_X(message, errorList);
		int eventId = service.saveDischargeCase(patientKey, patient, message, errorList);
		assertEquals(List.of(), errorList);
		assertTrue(eventId > 0);

		// An admission (A01) has no TCM workflow: nothing is recorded.
		MessageBean admission = discharge("A01", "I", "20240301080000", "20240301083000", "");
		assertEquals(-1, service.saveDischargeCase(patientKey, facade.parseHL7V2_X(admission, errorList), admission, errorList));

		// The address is read from the facade's own pool, so the batch below scores the same
		// database this test wrote.
		String cmUrl = cmDatabaseUrl();
		try (Connection db = DriverManager.getConnection(cmUrl, "sa", "")) {
			assertEquals(List.of(eventId + ":6:I:2003:Lakeside General Hospital:Hospital:2001:Lakeside Family Practice:TRUE:A03:I50.9,E11.9,E11.22"),
					rows(db, "SELECT EventId, LOS, EncounterType, ServingFacility, ServingFacilityName, ServingFacilityType, AttributedPracticeID,"
							+ " AttributedPracticeName, IsEligible, EventType, DiagnosisList FROM dbo.PatientDischargeEvent WHERE EventId = ?", eventId));
			// A diagnosis without a date of its own starts on admission.
			assertEquals(List.of("I50.9:2024-03-01:A", "E11.9:2023-01-15:A", "E11.22:2024-03-01:F"),
					rows(db, "SELECT CODESYSTEM_CODE, STARTDATE, DiagnosisTypeCode FROM dbo.PatientDiagnosis WHERE EventId = ? ORDER BY Id", eventId));
			// Only the inpatient discharge is queued.
			assertEquals(List.of(eventId + ":1"), rows(db, "SELECT EventId, Status_Id FROM dbo.LaceScoreSchedulerQueue WHERE Patient_Key = ?", patientKey));
		}

		// These must be set before main builds its context. PES gets a separate database named
		// after the CM one.
		System.setProperty("defaultDS.url", cmUrl);
		System.setProperty("pesDS.url", cmUrl + "-pes");
		// A single far-off instant keeps the schedule itself from firing during the run.
		System.setProperty("laceScore.cron", "0 0 0 1 1 ? 2099");
		try {
			Generator.main(new String[0]);
		} finally {
			// Closing stops the batch's pools and scheduler. appContext stays null if main failed
			// before building it.
			if (Generator.appContext != null)
				((ConfigurableApplicationContext) Generator.appContext).close();
		}

		// L 4 (6 days), A 0 (inpatient), C 5 (2 + 1 + 2), E 2 (two emergency visits)
		try (Connection db = DriverManager.getConnection(cmUrl, "sa", "")) {
			// LACE is L + A + C + E = 4 + 0 + 5 + 2 = 11.
			assertEquals(List.of("11:4:0:5:2"), rows(db, "SELECT LaceScore, LenghthOfStayScore, AcuityOfAdmissionScore, ComorbiditiesScore,"
					+ " EmergencyDeptVisitScore FROM dbo.PatientDischargeEvent WHERE EventId = ?", eventId));
			// The queue row moves from 1 (queued) to 3 once scored.
			assertEquals(List.of("3"), rows(db, "SELECT Status_Id FROM dbo.LaceScoreSchedulerQueue WHERE Patient_Key = ?", patientKey));
		}
	}

	/** The URL of the CM database the facade's cmDS works on. */
	static String cmDatabaseUrl() throws Exception {
		// This reads the facade's private static field by name, so renaming "context" breaks the
		// look-up.
		Field context = PTFUtilServiceImpl.class.getDeclaredField("context");
		context.setAccessible(true);
		return ((ApplicationContext) context.get(null)).getBean("cmDS", ComboPooledDataSource.class).getJdbcUrl();
	}

	/** The rows of a query, each as its columns joined by ':'. */
	static List<String> rows(Connection db, String sql, Object... args) throws Exception {
		try (PreparedStatement ps = db.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				ps.setObject(i + 1, args[i]);
			List<String> rows = new ArrayList<>();
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					StringBuilder row = new StringBuilder();
					for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
						row.append(i > 1 ? ":" : "").append(rs.getString(i));
					rows.add(row.toString());
				}
			}
			return rows;
		}
	}
}
