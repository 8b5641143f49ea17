/*
 * Three tests run the section log, workflow-by-enrollment log and CM appointment services of the
 * PTFUtilServiceImpl singleton, and check the results either through service queries or with a
 * JdbcTemplate on the default database. Every row the tests write carries ENTERPRISE, and every
 * query filters on it, so counts cover only this run's rows. Queries by time use a window from one
 * day before now to one day after. start() must run before any test, because it sets the shared
 * ptf and db fields.
 */
package com.altedor.ptf.common.ts.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.PTFMessageFeed;
import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.FileStatus;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.PlatformService;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * The section (data-quality), workflow-by-enrollment and SIU event logs through the facade, on the
 * SQL Server stand-in, each on rows the test writes under this run's own enterprise. The facade's
 * context lives as long as the JVM and its databases are shared by the run's tests.
 */
class LogServicesTest {

	/**
	 * nanoTime modulo one million gives a suffix of up to six digits, e.g. "L123456"; since
	 * nanoTime can be negative, the suffix can carry a minus sign.
	 */
	static final String ENTERPRISE = "L" + System.nanoTime() % 1000000;

	/**
	 * 86,400,000 milliseconds; the 24L makes the product a long, which is added to and subtracted
	 * from currentTimeMillis.
	 */
	static final long DAY = 24L * 60 * 60 * 1000;

	static PTFUtilService ptf;

	static JdbcTemplate db;

	@BeforeAll
	static void start() {
		ptf = PTFUtilServiceImpl.getInstance();
		// The URL comes from the ptf.defaultDS.url system property, and the driver class is then
		// named explicitly.
		DriverManagerDataSource defaultDS = new DriverManagerDataSource(System.getProperty("ptf.defaultDS.url"), "sa", "");
		defaultDS.setDriverClassName("sqlserverstub.StubDriver");
		db = new JdbcTemplate(defaultDS);
	}

	static Vitalsigns vital(String code, String name, String value, String unit) {
		// Each vital gets a generated key and a LOINC type code; only its unit decides whether
		// validation logs it.
		Vitalsigns vital = new Vitalsigns(KeyGenerator.generateKey(), 0);
		vital.setVitalsignsTypeCode(new CD(code, "2.16.840.1.113883.6.1", "LOINC", name));
		vital.setLowTime(new Date());
		vital.setValue(value);
		vital.setUnit(unit);
		return vital;
	}

	@Test
	void validatesSectionsAndLogsThem() throws Exception {
		Patient patient = new Patient(KeyGenerator.generateKey(), "2.999.1001.1", "LFP-" + ENTERPRISE);
		patient.setVitalSignsList(List.of(vital("8867-4", "Heart rate", "72", "/min"), vital("8310-5", "Body temperature", "37.2", null)));
		List<SectionLog> logs = new ArrayList<>();
		for (Vitalsigns vital : patient.getVitalSignsList()) {
			// validateVitals gives null for a vital with nothing to report, so only non-null logs
			// are collected.
			SectionLog log = PtfSectionLogUtil.validateVitals(vital, SectionName.VITALSIGNS);
			if (log != null)
				logs.add(log);
		}
		// Only the temperature, sent without its unit, is logged, and it is discarded.
		assertEquals(1, logs.size());
		SectionLog failed = logs.get(0);
		assertEquals(LogLevel.ERROR, failed.getLogLevel());
		assertEquals(SectionStatus.DISCARDED, failed.getRowStatus());
		assertEquals(List.of(PtfSectionLogUtil.OBSERVATION_UNIT_MISSING), failed.getErrorList());

		long failedRecord = KeyGenerator.generateKey(), passedRecord = KeyGenerator.generateKey();
		fill(failed, failedRecord, patient, FileStatus.FAILED, String.join("; ", failed.getErrorList()));
		// The passed log is built here rather than by validation, so there is one row of each file
		// status to count.
		SectionLog passed = new SectionLog(KeyGenerator.generateKey());
		fill(passed, passedRecord, patient, FileStatus.PASSED, null);
		PtfSectionLogService service = ptf.getPtfSectionLogService();
		service.insertSectionLog(failed);
		service.insertSectionLog(passed);

		Date from = new Date(System.currentTimeMillis() - DAY), to = new Date(System.currentTimeMillis() + DAY);
		// Gson turns the returned object into a JSON tree, so its fields total, passed, failed and
		// logDetails are read by name.
		JsonObject all = new Gson().toJsonTree(service.getSectionLogsData(ENTERPRISE, "2001", "ALL", from, to)).getAsJsonObject();
		assertEquals(2, all.get("total").getAsInt());
		assertEquals(1, all.get("passed").getAsInt());
		assertEquals(1, all.get("failed").getAsInt());
		JsonObject onlyFailed = new Gson().toJsonTree(service.getSectionLogsData(ENTERPRISE, "2001", "FAILED", from, to)).getAsJsonObject();
		assertEquals(1, onlyFailed.get("total").getAsInt());
		JsonObject detail = onlyFailed.getAsJsonArray("logDetails").get(0).getAsJsonObject();
		assertEquals(String.valueOf(failedRecord), detail.get("id").getAsString());
		assertEquals(String.valueOf(patient.getId()), detail.get("patientId").getAsString());
		assertEquals("LFP-" + ENTERPRISE, detail.get("mrn").getAsString());
		assertEquals("CCM", detail.get("channel").getAsString());
		assertEquals("FAILED", detail.get("fileStatus").getAsString());
		assertEquals(PtfSectionLogUtil.OBSERVATION_UNIT_MISSING, service.getDescriptionById(failedRecord));
		// The passed row was written with a null description, so none comes back.
		assertNull(service.getDescriptionById(passedRecord));
	}

	/**
	 * The shared fields must match the later query: this run's enterprise, practice "2001" and a
	 * write time inside the window.
	 */
	static void fill(SectionLog log, long recordId, Patient patient, FileStatus status, String description) {
		log.setRecordId(recordId);
		log.setEnterpriseId(ENTERPRISE);
		log.setPracticeId("2001");
		log.setFileName("vitals-" + recordId + ".xml");
		log.setDescription(description);
		log.setMrn(patient.getIdExtension());
		log.setPatientId(patient.getId());
		log.setChannel(Channel.CCM);
		log.setServiceName(PlatformService.CONS);
		log.setFileStatus(status);
	}

	static PTFMessageFeed feed(long patientId) {
		PTFMessageFeed feed = new PTFMessageFeed();
		feed.setEnterpriseId(ENTERPRISE);
		feed.setPracticeId("2001");
		feed.setPatientId(patientId);
		// A random UUID serves as the log time; its string form is the key the SQL lookups below
		// use.
		feed.setLogTime(UUID.randomUUID());
		return feed;
	}

	@Test
	void logsWorkflowsByEnrollmentAndCountsProcessedFiles() throws Exception {
		WorkflowByEnrollmentLogService service = ptf.getWorkflowByEnrollmentLogService();
		PTFMessageFeed both = feed(KeyGenerator.generateKey()), notEligible = feed(0);
		// From the assertions below, flags (true, true, false) leave CM and QUALITY at IN_PROCESS,
		// while (false, true, true) leaves CM NULL and QUALITY at PROCESSED.
		service.insertWorkflowByEnrollmentLog(both, true, true, false);
		service.insertWorkflowByEnrollmentLog(notEligible, false, true, true);
		Map<String, Object> row = db.queryForMap("SELECT * FROM PAT.Workflow_By_Enrolment_Log WHERE LOGTIME = ?", both.getLogTime().toString());
		assertEquals("IN_PROCESS", row.get("CM"));
		assertEquals("IN_PROCESS", row.get("QUALITY"));
		assertEquals(both.getPatientId(), row.get("PATIENT_ID"));
		row = db.queryForMap("SELECT * FROM PAT.Workflow_By_Enrolment_Log WHERE LOGTIME = ?", notEligible.getLogTime().toString());
		assertNull(row.get("CM"));
		assertEquals("PROCESSED", row.get("QUALITY"));
		assertNull(row.get("PATIENT_ID"));

		Date from = new Date(System.currentTimeMillis() - DAY), to = new Date(System.currentTimeMillis() + DAY);
		// A file is processed once every workflow it is enrolled in is.
		assertEquals(1, service.getProcessedFileCount(ENTERPRISE, from, to));
		service.updateWorkflowByEnrollmentLog(both, "CM");
		assertEquals(1, service.getProcessedFileCount(ENTERPRISE, from, to));
		service.updateWorkflowByEnrollmentLog(both, "QUALITY");
		assertEquals(2, service.getProcessedFileCount(ENTERPRISE, from, to));
		// A window that starts at the end of the current one holds none of the rows just written.
		assertEquals(0, service.getProcessedFileCount(ENTERPRISE, to, new Date(to.getTime() + DAY)));
		List<Date> times = service.getProcessedFileLogTime(ENTERPRISE, from, to);
		assertEquals(2, times.size());
		assertTrue(times.stream().allMatch(t -> t.after(from) && t.before(to)));
	}

	@Test
	void logsSiuEventsOfAppointmentsSavedInCM() throws Exception {
		Appointment booked = new Appointment();
		booked.setAppointmentID("APT-" + ENTERPRISE);
		booked.setAppointmentStatus(new CD("Booked", "2.16.840.1.113883.12.278", "HL7 filler status", "Booked"));
		booked.setStartDateTime(new Date());
		booked.setResourceId(KeyGenerator.generateKey());
		Appointment noStatus = new Appointment();
		noStatus.setAppointmentID("APT2-" + ENTERPRISE);
		noStatus.setResourceId(KeyGenerator.generateKey());
		List<String> errors = new ArrayList<>();

		// This run's enterprise and practice "2001" apply to both appointments; the booked one has
		// a status and a start time, and the other has neither.
		ptf.getCMService().saveAppointmentsInCM(7001, ENTERPRISE, "2001", new ArrayList<>(List.of(booked, noStatus)), new ArrayList<>(),
				new HashSet<>(), "LFP-" + ENTERPRISE, "Nora", "Quist", "J", "19610304", "F", "S12", errors, true);

		assertEquals(List.of(), errors);
		// ORDER BY ID gives the rows in insertion order, so row 0 is the booked appointment and
		// row 1 the one without a status.
		List<Map<String, Object>> rows = db.queryForList("SELECT * FROM SIU.EVENT_LOGS WHERE ENTERPRISE_ID = ? ORDER BY ID", ENTERPRISE);
		assertEquals(2, rows.size());
		assertEquals("LFP-" + ENTERPRISE, rows.get(0).get("MRN"));
		assertEquals("Quist", rows.get(0).get("LAST_NAME"));
		// The birth date "19610304", passed as yyyyMMdd text, must come back as the SQL date
		// 1961-03-04.
		assertEquals(java.sql.Date.valueOf("1961-03-04"), rows.get(0).get("DATE_OF_BIRTH"));
		assertEquals("S12", rows.get(0).get("EVENT"));
		// Booked is CCDA code 3 (PAT.HL7v2AppointmentStatus_CCDMap); no status is logged as NULL.
		assertEquals(3, ((Number) rows.get(0).get("APPOINTMENT_STATUS")).intValue());
		assertEquals("Booked", rows.get(0).get("APPOINTMENT_STATUS_CODE"));
		assertNull(rows.get(1).get("APPOINTMENT_STATUS"));
		assertNull(rows.get(1).get("APPOINTMENT_STATUS_CODE"));
	}
}
