package com.altedor.ptf.common.ts.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.dao.AllergiesDAO;
import com.altedor.ptf.common.ts.dao.CMDAO;
import com.altedor.ptf.common.ts.dao.MedicationDAO;
import com.altedor.ptf.common.ts.dao.ProblemsDAO;
import com.altedor.ptf.common.ts.dao.SeedDataDAO;
import com.altedor.ptf.common.ts.dao.VitalsignsDAO;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.OrganizationEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.Vitalsigns;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.lang.mutable.MutableBoolean;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.AutowiredAnnotationBeanPostProcessor;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * CMService as Spring wires it, on the SQL Server stand-in: a patient's sections synced to the CM
 * tables and read back, changed and deleted by action, one section deleted whole; and the
 * patient's facilities, access points and discharges.
 *
 * GuardianDAO and SIUEventLoggingDAO reach the PTFUtilServiceImpl facade from their static
 * initializers, which needs the whole applicationContext.xml; this context leaves them out by
 * taking @Autowired as optional, and the paths through them are not driven here.
 */
class CMServiceTest {

	private final DataSource cmDS = dataSource("cm");

	@Test
	void syncsSectionsReadsThemBackAndDeletesOne() throws Exception {
		try (GenericApplicationContext context = context()) {
			CMService cmService = context.getBean(CMService.class);
			Patient patient = patient();
			MutableBoolean isNew = new MutableBoolean(false);
			int key = cmService.getPatientKeyByPatientDemoFromCM(patient, isNew);
			assertTrue(isNew.booleanValue());
			MutableBoolean again = new MutableBoolean(true);
			assertEquals(key, cmService.getPatientKeyByPatientDemoFromCM(patient, again));
			assertFalse(again.booleanValue());
			assertEquals(key, cmService.cmPatientExists("7001"));

			List<String> errors = new ArrayList<>();
			cmService.savePatientDemographics(key, patient, errors, false);
			Set<Long> synced = new HashSet<>();
			List<ResourceAction> none = Collections.emptyList();
			cmService.saveProblems(key, "MRN-1", "DOC-1", new ArrayList<>(Arrays.asList(problem(11, "I10", "active"),
					problem(12, "E11.9", "active"))), none, synced, errors, true);
			cmService.saveAllergiesInCM(key, "MRN-1", "DOC-1", new ArrayList<>(Arrays.asList(allergy(21, "70618"))), none,
					synced, errors, true);
			cmService.saveMedicationsInCM(key, "MRN-1", "DOC-1", new ArrayList<>(Arrays.asList(medication(31, "197361"),
					medication(32, "314076"))), new Date(), none, errors, synced, true);
			cmService.saveVitalSignsInCM(key, "MRN-1", "DOC-1", new ArrayList<>(Arrays.asList(vital(41, "8867-4", "72"))),
					none, errors, synced, true);
			assertEquals(Collections.emptyList(), errors);

			assertEquals("Jane|Doe|12 Main St|555-0100", rows("SELECT FirstName, LastName, Address, PhoneHome FROM dbo.Patient"
					+ " WHERE Patient_Key = " + key));
			assertEquals("I10|active|1, E11.9|active|1", rows("SELECT ProblemCode, StatusCode, Action FROM dbo.PatientProblem"
					+ " ORDER BY ResourceId"));
			assertEquals("70618", rows("SELECT AllergenCode FROM dbo.PatientAllergy"));
			assertEquals("197361|31, 314076|32", rows("SELECT medicationCode, ResourceId FROM dbo.PatientMedication ORDER BY ResourceId"));
			assertEquals("8867-4|72", rows("SELECT VitalCode, VitalSign FROM dbo.PatientVitalSign"));
			assertEquals(new HashSet<>(Arrays.asList(11L, 12L, 21L, 31L, 32L, 41L)), cmService.getCMResourceIds(key));
			assertEquals(new HashSet<>(Arrays.asList(11L, 12L)), cmService.getCMProblemResourceIds(key));

			// The next message changes problem 11 and removes problem 12; only entries in the action
			// list are written.
			List<ResourceAction> actions = Arrays.asList(new ResourceAction(11, CMAction.UPDATE.getValue()),
					new ResourceAction(12, CMAction.DELETE.getValue()));
			cmService.saveProblems(key, "MRN-1", "DOC-2", new ArrayList<>(Arrays.asList(problem(11, "I10", "resolved"),
					problem(12, "E11.9", "active"), problem(13, "J45", "active"))), actions, new HashSet<>(), errors, false);
			assertEquals("I10|resolved|2", rows("SELECT ProblemCode, StatusCode, Action FROM dbo.PatientProblem"));

			cmService.deleteClinicalSections(key, errors, SectionName.MEDICATION.getPortalSectionKey());
			assertEquals(Collections.emptyList(), errors);
			assertTrue(cmService.getCMMedicalResourceIds(key).isEmpty());
			assertEquals(new HashSet<>(Arrays.asList(11L, 21L, 41L)), cmService.getCMResourceIds(key));

			cmService.CommitPatientForSchedule(key, errors);
			cmService.CommitPatientForSchedule(key, errors);
			assertEquals(key + "|1", rows("SELECT Patient_Key, Status_Id FROM dbo.PatientScheduleQueue"));
		}
	}

	@Test
	void recordsFacilitiesAccessPointsAndDischarges() throws Exception {
		try (GenericApplicationContext context = context()) {
			CMService cmService = context.getBean(CMService.class);
			int key = cmService.getPatientKeyByPatientDemoFromCM(patient(), new MutableBoolean());
			List<String> errors = new ArrayList<>();
			// Enterprise E1 (practice P1) is an access point of E9; the patient is 7001 in E1 and 9001 in E9.
			cmService.savePatientFacilitiesInCM(7001, key, "E1", "P1", false, null, null, false, errors);
			cmService.savePatientFacilitiesInCM(9001, key, "E9", "P9", false, null, practice("P8"), false, errors);
			execute("INSERT INTO dbo.AccessPoint VALUES ('E1', 'P1', 'E9')",
					"INSERT INTO dbo.PACEnrollment VALUES ('SNF-1', 'E1', 'P1', 'E5')");
			assertEquals("7001|E1|P1|FALSE|TRUE, 9001|E9|P8|TRUE|FALSE, 9001|E9|P9|FALSE|TRUE",
					rows("SELECT PPID, EnterpriseId, PracticeId, IsAttributed, IsLatest FROM dbo.PatientFacility ORDER BY PPID, PracticeId"));

			assertTrue(cmService.synchronizeCMAccessPoints("E1", "P1", key, "7001", true, errors, true, false));
			assertEquals("7001|9001|TRUE", rows("SELECT PPID, ParentPPID, IsLatestEncounter FROM dbo.PatientAccessPoint"));

			String dischargeId = cmService.createPatientEncounterDischarged("E1", "P1", key, 51, false, errors);
			assertEquals(dischargeId, cmService.createPatientEncounterDischarged("E1", "P1", key, 51, false, errors));
			assertEquals("E5", context.getBean(CMDAO.class).getPACEnrollment("SNF-1", "E1", "P1"));
			assertEquals(Collections.emptyList(), errors);
		}
	}

	private GenericApplicationContext context() {
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean("org.springframework.context.annotation.internalAutowiredAnnotationProcessor",
				AutowiredAnnotationBeanPostProcessor.class, bd -> bd.getPropertyValues().add("requiredParameterValue", false));
		context.registerBean("cmDS", DataSource.class, () -> cmDS);
		context.registerBean("defaultDS", DataSource.class, () -> dataSource("platform"));
		for (Class<?> bean : new Class<?>[] { CMService.class, CMDAO.class, ProblemsDAO.class, AllergiesDAO.class,
				MedicationDAO.class, VitalsignsDAO.class, SeedDataDAO.class, SeedDataService.class })
			context.registerBean(bean);
		context.refresh();
		return context;
	}

	private static DataSource dataSource(String name) {
		DriverManagerDataSource dataSource = new DriverManagerDataSource("jdbc:sqlserverstub:./target/test-db/" + name + "-" + System.nanoTime());
		dataSource.setDriverClassName("sqlserverstub.StubDriver");
		return dataSource;
	}

	private static Patient patient() {
		Patient patient = new Patient();
		patient.setId(7001);
		patient.setIdExtension("MRN-1");
		patient.setGivenName("Jane");
		patient.setLastName("Doe");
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

	private void execute(String... sql) throws Exception {
		try (Connection db = cmDS.getConnection(); Statement st = db.createStatement()) {
			for (String s : sql)
				st.execute(s);
		}
	}


	/** The rows, each as its columns joined by "|", joined by ", ". */
	private String rows(String sql) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection db = cmDS.getConnection(); Statement st = db.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				List<String> columns = new ArrayList<>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					columns.add(rs.getString(i));
				rows.add(String.join("|", columns));
			}
		}
		return String.join(", ", rows);
	}
}
