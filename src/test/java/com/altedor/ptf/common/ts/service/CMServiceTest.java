/*
 * Integration tests of CMService against the CM database named by the system property
 * ptf.cmDS.url. Service calls write the rows, and the helpers rows() and execute() read or seed
 * tables directly over JDBC. Each test first gets a Patient_Key from
 * getPatientKeyByPatientDemoFromCM and passes it to every later call. Keys from KeyGenerator make
 * each PPID, family name and enterprise id unique to its test. On the first pass the section saves
 * get an empty action list and a true last argument, and every entity is stored; later passes with
 * false store only what the action list names.
 */
package com.altedor.ptf.common.ts.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.CMMessageBean;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.OrganizationEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.mutable.MutableBoolean;
import org.junit.jupiter.api.Test;

/**
 * CMService through the facade, on the SQL Server stand-in's CM database: a patient's sections
 * synced to the CM tables and read back, changed and deleted by action, one section deleted whole;
 * and the patient's facilities, access points and discharges. Each test makes its own CM patient
 * (PPID and family name) and enterprises, as other tests share the database.
 */
class CMServiceTest {

	/**
	 * The service comes from the facade singleton, so both tests use the same instance.
	 */
	private final CMService cmService = PTFUtilServiceImpl.getInstance().getCMService();

	@Test
	void syncsSectionsReadsThemBackAndDeletesOne() throws Exception {
		// The generated key is both the PPID and the suffix of the family name.
		Patient patient = patient(KeyGenerator.generateKey());
		patient.setHicRoot("2.16.840.1.113883.4.572");
		patient.setHicExt("123456789A");
		MutableBoolean isNew = new MutableBoolean(false);
		int key = cmService.getPatientKeyByPatientDemoFromCM(patient, isNew);
		assertTrue(isNew.booleanValue());
		// HICN is stored as the root and extension joined by a dot.
		assertEquals("2.16.840.1.113883.4.572.123456789A", rows("SELECT HICN FROM dbo.Patient WHERE Patient_Key = ?", key));
		// Starting at true shows that the call resets the flag to false when it finds the patient.
		MutableBoolean again = new MutableBoolean(true);
		assertEquals(key, cmService.getPatientKeyByPatientDemoFromCM(patient, again));
		assertFalse(again.booleanValue());
		// Looking the patient up by PPID gives back the same key.
		assertEquals(key, cmService.cmPatientExists(String.valueOf(patient.getId())));

		List<String> errors = new ArrayList<>();
		cmService.savePatientDemographics(key, patient, errors, false);
		Set<Long> synced = new HashSet<>();
		List<ResourceAction> none = Collections.emptyList();
		cmService.saveProblems(key, "MRN-1", "DOC-1", new ArrayList<>(Arrays.asList(problem(11, "I10", "active"),
				problem(12, "E11.9", "active"))), none, synced, errors, true);
		cmService.saveAllergiesInCM(key, "MRN-1", "DOC-1", new ArrayList<>(Arrays.asList(allergy(21, "70618"))), none,
				synced, errors, true);
		Medication oral = medication(31, "197361");
		oral.setRouteCode(new CD("C38288", "2.16.840.1.113883.3.26.1.1", "NCI Thesaurus", "Oral"));
		cmService.saveMedicationsInCM(key, "MRN-1", "DOC-1", new ArrayList<>(Arrays.asList(oral,
				medication(32, "314076"))), new Date(), none, errors, synced, true);
		cmService.saveVitalSignsInCM(key, "MRN-1", "DOC-1", new ArrayList<>(Arrays.asList(vital(41, "8867-4", "72"))),
				none, errors, synced, true);
		assertEquals(Collections.emptyList(), errors);

		// The two street parts are stored joined by a space, and PhoneHome comes from the HP
		// telecom.
		assertEquals("Jane|" + patient.getLastName() + "|12 Main St|555-0100",
				rows("SELECT FirstName, LastName, Address, PhoneHome FROM dbo.Patient WHERE Patient_Key = ?", key));
		// Both problems are stored with Action 1 on the first save.
		assertEquals("I10|active|1, E11.9|active|1", rows("SELECT ProblemCode, StatusCode, Action FROM dbo.PatientProblem"
				+ " WHERE Patient_Key = ? ORDER BY ResourceId", key));
		assertEquals("70618", rows("SELECT AllergenCode FROM dbo.PatientAllergy WHERE Patient_Key = ?", key));
		assertEquals("197361|31, 314076|32", rows("SELECT medicationCode, ResourceId FROM dbo.PatientMedication"
				+ " WHERE Patient_Key = ? ORDER BY ResourceId", key));
		assertEquals("C38288|2.16.840.1.113883.3.26.1.1|NCI Thesaurus|Oral", rows("SELECT administrationCode,"
				+ " administrationCodeSystem, administrationCodeSystemName, administrationName FROM dbo.PatientMedication"
				+ " WHERE Patient_Key = ? AND ResourceId = 31", key));
		assertEquals("8867-4|72", rows("SELECT VitalCode, VitalSign FROM dbo.PatientVitalSign WHERE Patient_Key = ?", key));
		// getCMResourceIds spans all sections, while getCMProblemResourceIds covers problems
		// alone.
		assertEquals(new HashSet<>(Arrays.asList(11L, 12L, 21L, 31L, 32L, 41L)), cmService.getCMResourceIds(key));
		assertEquals(new HashSet<>(Arrays.asList(11L, 12L)), cmService.getCMProblemResourceIds(key));

		// The next message changes problem 11 and removes problem 12; only entries in the action
		// list are written.
		List<ResourceAction> actions = Arrays.asList(new ResourceAction(11, CMAction.UPDATE.getValue()),
				new ResourceAction(12, CMAction.DELETE.getValue()));
		// A fresh set replaces synced here; problem 13 is in the list but not among the actions.
		cmService.saveProblems(key, "MRN-1", "DOC-2", new ArrayList<>(Arrays.asList(problem(11, "I10", "resolved"),
				problem(12, "E11.9", "active"), problem(13, "J45", "active"))), actions, new HashSet<>(), errors, false);
		// 12 is deleted, 13 is not written, and 11 is updated to resolved with Action 2.
		assertEquals("I10|resolved|2", rows("SELECT ProblemCode, StatusCode, Action FROM dbo.PatientProblem WHERE Patient_Key = ?", key));

		// The section is picked by its portal section key.
		cmService.deleteClinicalSections(key, errors, SectionName.MEDICATION.getPortalSectionKey());
		assertEquals(Collections.emptyList(), errors);
		assertTrue(cmService.getCMMedicalResourceIds(key).isEmpty());
		// Medications 31 and 32 went with their section and problem 12 with its DELETE action.
		assertEquals(new HashSet<>(Arrays.asList(11L, 21L, 41L)), cmService.getCMResourceIds(key));

		cmService.CommitPatientForSchedule(key, errors);
		// A second commit must leave a single queue row with Status_Id 1.
		cmService.CommitPatientForSchedule(key, errors);
		assertEquals(key + "|1", rows("SELECT Patient_Key, Status_Id FROM dbo.PatientScheduleQueue WHERE Patient_Key = ?", key));
	}

	@Test
	void recordsFacilitiesAccessPointsAndDischarges() throws Exception {
		// One PPID for the patient in e1 and one for the same patient in the parent enterprise e9.
		long ppid = KeyGenerator.generateKey(), parentPpid = KeyGenerator.generateKey();
		String e1 = "E1-" + ppid, e9 = "E9-" + ppid, e5 = "E5-" + ppid;
		// The new-patient flag is not checked here; only the key is used.
		int key = cmService.getPatientKeyByPatientDemoFromCM(patient(ppid), new MutableBoolean());
		List<String> errors = new ArrayList<>();
		// Enterprise e1 (practice P1) is an access point of e9; the patient is ppid in e1 and parentPpid in e9.
		cmService.savePatientFacilitiesInCM(ppid, key, e1, "P1", false, null, null, false, errors);
		// Passing practice P8 adds a second e9 row, attributed but not latest, next to the latest
		// P9 row.
		cmService.savePatientFacilitiesInCM(parentPpid, key, e9, "P9", false, null, practice("P8"), false, errors);
		// Columns are filled by position, so these rows depend on the tables' column order.
		execute("INSERT INTO dbo.AccessPoint VALUES (?, 'P1', ?)", e1, e9);
		execute("INSERT INTO dbo.PACEnrollment VALUES ('SNF-1', ?, 'P1', ?)", e1, e5);
		assertEquals(ppid + "|" + e1 + "|P1|FALSE|TRUE, " + parentPpid + "|" + e9 + "|P8|TRUE|FALSE, " + parentPpid + "|" + e9 + "|P9|FALSE|TRUE",
				rows("SELECT PPID, EnterpriseId, PracticeId, IsAttributed, IsLatest FROM dbo.PatientFacility WHERE Patient_Key = ?"
						+ " ORDER BY PPID, PracticeId", key));

		// The access point links the e1 PPID to its parent e9 PPID and marks it as the latest
		// encounter.
		assertTrue(cmService.synchronizeCMAccessPoints(e1, "P1", key, String.valueOf(ppid), true, errors, true, false));
		assertEquals(ppid + "|" + parentPpid + "|TRUE",
				rows("SELECT PPID, ParentPPID, IsLatestEncounter FROM dbo.PatientAccessPoint WHERE Patient_Key = ?", key));

		String dischargeId = cmService.createPatientEncounterDischarged(e1, "P1", key, 51, false, errors);
		// The same enterprise, practice, key and resource id give back the same discharge id.
		assertEquals(dischargeId, cmService.createPatientEncounterDischarged(e1, "P1", key, 51, false, errors));
		// An encounter of practice P1 discharged to SNF-1 goes to the enterprise SNF-1 is enrolled with.
		cmService.saveEncounters(key, "MRN-1", "DOC-1", new ArrayList<>(Arrays.asList(encounter(51, "P1", "SNF-1"))),
				Collections.emptyList(), new ArrayList<>(), message(), e1, errors, new HashSet<>(), true);
		// The facility SNF-1 is found in PACEnrollment for e1 and practice P1, and its enterprise
		// e5 is stored.
		assertEquals(e5, rows("SELECT DischargeFacilityEnterprise FROM dbo.PatientEncounter WHERE Patient_Key = ?", key));
		assertEquals(Collections.emptyList(), errors);
	}

	/** A patient of its own PPID and family name, so that CM matches no other test's patient. */
	private static Patient patient(long ppid) {
		Patient patient = new Patient();
		patient.setId(ppid);
		patient.setIdExtension("MRN-1");
		patient.setGivenName("Jane");
		patient.setLastName("Doe-" + ppid);
		// The date of birth is the epoch.
		patient.setDob(new Date(0));
		patient.setGender(new CD("F"));
		Address address = new Address();
		address.setStreet(Arrays.asList("12", "Main St"));
		patient.setLatestAddress(address);
		patient.setLatestHPPhone(new Telecom(1, "555-0100", "HP"));
		return patient;
	}

	private static Problems problem(long resourceId, String code, String status) {
		Problems problem = new Problems();
		problem.setResourceId(resourceId);
		problem.setCode(code);
		problem.setStatusCode(new CD(status));
		return problem;
	}

	private static Allergies allergy(long resourceId, String code) {
		Allergies allergy = new Allergies();
		allergy.setResourceId(resourceId);
		allergy.setCode(code);
		return allergy;
	}

	private static Medication medication(long resourceId, String code) {
		Medication medication = new Medication();
		medication.setResourceId(resourceId);
		medication.setCode(code);
		return medication;
	}

	private static Vitalsigns vital(long resourceId, String code, String value) {
		Vitalsigns vital = new Vitalsigns();
		vital.setResourceId(resourceId);
		vital.setCode(code);
		vital.setValue(value);
		return vital;
	}

	private static OrganizationEntity practice(String id) {
		OrganizationEntity practice = new OrganizationEntity();
		practice.setId(id);
		return practice;
	}

	private static Encounters encounter(long resourceId, String practiceId, String dischargeFacilityId) {
		Encounters encounter = new Encounters();
		encounter.setResourceId(resourceId);
		EncounterPerformer performer = new EncounterPerformer();
		performer.setOrgIdRoot(practiceId);
		// The performer's org root carries the practice id used, with the discharge facility, to
		// find the enrollment.
		encounter.getEncounterPerformers().add(performer);
		encounter.setDischargeFacilityId(dischargeFacilityId);
		return encounter;
	}

	private static CMMessageBean message() {
		CMMessageBean message = new CMMessageBean();
		message.setChannel(Channel.CCM);
		return message;
	}

	/** The facade's CM database, as the user that created it. */
	private static Connection cm() throws Exception {
		// Each call opens its own connection, and the try-with-resources in the callers closes it.
		return DriverManager.getConnection(System.getProperty("ptf.cmDS.url"), "sa", "");
	}

	private static void execute(String sql, Object... args) throws Exception {
		try (Connection db = cm(); PreparedStatement ps = db.prepareStatement(sql)) {
			// JDBC parameters are 1-based.
			for (int i = 0; i < args.length; i++)
				ps.setObject(i + 1, args[i]);
			ps.execute();
		}
	}

	/** The rows, each as its columns joined by "|", joined by ", ". */
	private static String rows(String sql, Object... args) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection db = cm(); PreparedStatement ps = db.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				ps.setObject(i + 1, args[i]);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					List<String> columns = new ArrayList<>();
					// Each row is read as strings; a SQL NULL is joined as "null", and bit columns
					// appear as the driver renders them, for example TRUE.
					for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
						columns.add(rs.getString(i));
					rows.add(String.join("|", columns));
				}
			}
		}
		// No rows give an empty string.
		return String.join(", ", rows);
	}
}
