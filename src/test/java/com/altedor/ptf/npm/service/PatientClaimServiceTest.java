/*
 * Runs the claims load end to end on the shared database. The test resets the status row and temp
 * table, pages the queued members, and turns each member into a Patient. It then records the last
 * row id, clears the temp table and marks the load processed. A second test builds the same
 * Patient from one call through MemberEligibilityDAOImpl. A third inserts a prescription out of
 * Byte range and deletes it in finally. The service and JdbcTemplate are static and set up once
 * for all tests, so each change a test makes is either reset at its start or undone in finally.
 */
package com.altedor.ptf.npm.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.TempProcessedClaimRecord;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.npm.dao.MemberEligibilityDAOImpl;
import com.altedor.ptf.npm.model.MemberEligibility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Claims to patients through the facade's PatientClaimService, as a claims driver runs it, on the
 * SQL Server stand-in with the claims load of db/data.sql: members CLM-1001 (two medical claims)
 * and CLM-1002 (one), both with diagnoses, procedures and prescriptions. The facade's context lives
 * as long as the JVM and its databases are shared by the run's tests; the test puts the load back
 * to "waiting" itself.
 */
class PatientClaimServiceTest {

	/**
	 * Taken from the facade singleton, so every test uses the same service and database context.
	 */
	static PatientClaimService claims;

	/**
	 * The connection goes straight to the service's database and serves both the raw SQL and the
	 * DAO test.
	 */
	static DriverManagerDataSource defaultDS;

	/**
	 * Used for resets and read-backs that bypass the service.
	 */
	static JdbcTemplate db;

	@BeforeAll
	static void start() {
		claims = PTFUtilServiceImpl.getInstance().getPatientClaimService();
		// The facade's user (ptf.properties): the first to open an H2 database owns it
		defaultDS = new DriverManagerDataSource(System.getProperty("ptf.defaultDS.url"), "sa", "");
		// The URL comes from the ptf.defaultDS.url system property, which the build must set.
		defaultDS.setDriverClassName("sqlserverstub.StubDriver");
		db = new JdbcTemplate(defaultDS);
	}

	/**
	 * Each entry maps to its code by runtime type, in list order, so the assertions also check
	 * order; any type other than Problems or Procedure is cast to Medication and throws if it is
	 * not one.
	 */
	static List<String> codes(List<? extends Object> entries) {
		return entries.stream().map(e -> e instanceof Problems ? ((Problems) e).getCode()
				: e instanceof Procedure ? ((Procedure) e).getCode() : ((Medication) e).getCode()).collect(Collectors.toList());
	}

	@Test
	void membersBecomePatientsAndTheLoadIsMarkedProcessed() throws Exception {
		// Puts the load back to "waiting", so getProcessStatus returns non-null below and
		// leftovers of an earlier run don't count.
		db.update("UPDATE CLAIMS.ClaimProcessStatus SET IsArchived = 1, IsProcessed = 0, DateProcessed = NULL, LAST_PROCESSED_ROW_ID = 0");
		// With the temp table emptied, every row paged below can only come from the next call.
		db.update("TRUNCATE TABLE CLAIMS.TempProcessedClaimRecord");

		assertNotNull(claims.getProcessStatus());
		// Called for its effect of filling the temp table; its return value is not used.
		claims.getAllMemberEligibilityIds();

		// One member per page
		List<TempProcessedClaimRecord> queued = new ArrayList<>();
		// The offset is the number of rows already read and the page size is 1; with two members,
		// offsets 0 and 1 return one row each and offset 2 returns an empty page, which ends the
		// loop after three fetches.
		for (List<TempProcessedClaimRecord> page; !(page = claims.fetchTempProcessedClaimData(queued.size(), 1)).isEmpty();)
			queued.addAll(page);
		assertEquals(List.of("CLM-1001", "CLM-1002"), queued.stream().map(TempProcessedClaimRecord::getMemberId).collect(Collectors.toList()));
		assertNotNull(queued.get(0).getCreateDate());

		Map<String, Patient> patients = new HashMap<>();
		for (TempProcessedClaimRecord record : queued) {
			// The member is looked up again by id, and its Patient is stored under that id.
			MemberEligibility member = claims.findMemberEligibilityByMemberId(record.getMemberId());
			patients.put(record.getMemberId(), claims.findPatientClaim(member));
		}

		Patient margaret = patients.get("CLM-1001");
		assertEquals("Margaret", margaret.getGivenName());
		assertEquals("Okafor", margaret.getLastName());
		assertEquals("CLM-1001", margaret.getIdExtension());
		assertEquals("19520714", margaret.getDateOfBirth());
		assertEquals("F", margaret.getGender().getCode());
		assertEquals("49001", margaret.getAddresses().iterator().next().getPostalCode());
		assertEquals(1, margaret.getRecords().size());
		assertEquals("1001", margaret.getProviderOrganization().getEnterpriseRoot());
		// One service event for each of Margaret's two medical claims.
		assertEquals(2, margaret.getServiceEventList().size());
		// Medical lines: DRG, principal and admitting diagnoses, then the claims' diagnoses
		assertEquals(List.of("293", "4280", "78605", "25000", "401.9", "428.0", "250.00"), codes(margaret.getProblems()));
		// Index 5 is "428.0", the dotted claim diagnosis; on this path it is reported as Inactive,
		// where the FHIR path gives active.
		Problems chf = margaret.getProblems().get(5);
		assertEquals("Congestive heart failure, unspecified", chf.getDisplayName());
		assertEquals("2.16.840.1.113883.6.103", chf.getCodeSystem());
		assertNotNull(chf.getLowTime());
		assertEquals("Inactive", chf.getStatusCode().getDisplayName());
		assertEquals(List.of("8872", "93306", "83036"), codes(margaret.getProcedures()));
		assertEquals("Diagnostic ultrasound of heart", margaret.getProcedures().get(0).getDisplayName());
		// Two results, the second with a PQ observation first.
		assertEquals(2, margaret.getResultsLst().size());
		assertEquals("PQ", margaret.getResultsLst().get(1).getResultsObservations().iterator().next().getResultType());
		assertEquals(List.of("00378018001", "00093721401"), codes(margaret.getMedications()));
		assertEquals(30D, margaret.getMedications().get(0).getMedicationDispenses().iterator().next().getQuantity());

		Patient daniel = patients.get("CLM-1002");
		assertEquals("Reyes", daniel.getLastName());
		assertEquals(List.of("V7651", "V76.51"), codes(daniel.getProblems()));
		assertEquals(List.of("4523", "45378"), codes(daniel.getProcedures()));
		// Daniel's claims give no results, unlike Margaret's.
		assertTrue(daniel.getResultsLst().isEmpty());
		assertEquals(List.of("00185014401"), codes(daniel.getMedications()));

		// A member without a date of birth still becomes a whole patient.
		MemberEligibility noBirthDate = claims.findMemberEligibilityByMemberId("CLM-1002");
		noBirthDate.setDateOfBirth(null);
		Patient undated = claims.findPatientClaim(noBirthDate);
		assertNull(undated.getDob());
		// Procedures still map without a date of birth.
		assertEquals(List.of("4523", "45378"), codes(undated.getProcedures()));

		// Order matters: record the last row id, clear the temp table, then mark the load
		// processed.
		claims.updateLastProcessedRowId(queued.get(queued.size() - 1).getRowId());
		claims.truncateTempTable();
		claims.markDataAsProcessed();

		// Once the load is marked processed, no waiting status is returned.
		assertNull(claims.getProcessStatus());
		Map<String, Object> status = db.queryForMap("SELECT IsArchived, IsProcessed, DateProcessed, LAST_PROCESSED_ROW_ID FROM CLAIMS.ClaimProcessStatus");
		assertEquals(false, status.get("IsArchived"));
		assertEquals(true, status.get("IsProcessed"));
		assertNotNull(status.get("DateProcessed"));
		// With two members, queued.get(1) is the last row paged, the one recorded above.
		assertEquals((long) queued.get(1).getRowId(), ((Number) status.get("LAST_PROCESSED_ROW_ID")).longValue());
		// The temp table is empty after the truncate.
		assertTrue(claims.fetchTempProcessedClaimData(0, 10).isEmpty());
	}

	/** The member and all its claims in one call of [CLAIMS].[UspGetPatientByMemberId]. */
	@Test
	void patientByMemberIdInOneCall() {
		// The DAO runs on the same data source without the service and must give the same lists.
		Patient margaret = new MemberEligibilityDAOImpl(defaultDS).getPatientByMemberId("CLM-1001");
		assertEquals("Margaret", margaret.getGivenName());
		assertEquals(List.of("293", "4280", "78605", "25000", "401.9", "428.0", "250.00"), codes(margaret.getProblems()));
		assertEquals(List.of("8872", "93306", "83036"), codes(margaret.getProcedures()));
		// Procedures from the claims' procedure rows carry the service dates of their claim
		assertNotNull(margaret.getProcedures().get(2).getLowTime());
		assertEquals(2, margaret.getResultsLst().size());
		assertEquals(List.of("00378018001", "00093721401"), codes(margaret.getMedications()));

		// An unknown member yields null, not an exception.
		assertNull(new MemberEligibilityDAOImpl(defaultDS).getPatientByMemberId("NO-SUCH-MEMBER"));
	}

	/** A count that fits no Byte is left unset, on both ways to a patient; the prescription stays. */
	@Test
	void prescriptionWithAFrequencyOver127() {
		// Frequency 200 is above Byte's maximum of 127, while 3 refills fits.
		db.update("INSERT INTO CLAIMS.Prescription (ClaimNumber, MemberID, NDC_Code, PerscriptionDate, Frequency, RefillsAllowed) VALUES (700202, 'CLM-1002', '00071015523', '2024-03-20', 200, 3)");
		// The finally block deletes the row even when an assertion fails, so the other tests see
		// the original load.
		try {
			// The same checks run on both paths, DAO first and then service.
			for (Patient daniel : List.of(new MemberEligibilityDAOImpl(defaultDS).getPatientByMemberId("CLM-1002"), claims.findPatientClaim(claims.findMemberEligibilityByMemberId("CLM-1002")))) {
				assertEquals(List.of("00185014401", "00071015523"), codes(daniel.getMedications()));
				MedicationDispense dispense = daniel.getMedications().get(1).getMedicationDispenses().iterator().next();
				// A frequency that does not fit is left null, while the refill count of 3 is kept
				// as a byte.
				assertNull(dispense.getRepeatNumber());
				assertEquals((byte) 3, dispense.getRefillDispensed());
			}
		} finally {
			db.update("DELETE FROM CLAIMS.Prescription WHERE ClaimNumber = 700202");
		}
	}
}
