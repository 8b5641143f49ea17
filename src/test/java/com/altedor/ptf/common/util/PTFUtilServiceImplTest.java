/*
 * Runs the facade's patient registry, enterprise checks and app-config reads against seeded
 * databases. patient builds a Lakeside practice patient with fixed demographics and a generated
 * key. mrn makes a new MRN on each call, and LAST_NAME limits demographic matches to patients of
 * this run. Several tests save a patient and then find it by demographics or by enterprise and
 * MRN, or update it, asserting which values the stored row keeps. The remaining tests read
 * enterprise flags, the attributed patient and the app-config lists straight from the seed rows.
 */
package com.altedor.ptf.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.LookupBean;
import com.altedor.ptf.common.ts.entity.OrganizationEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.utils.DateParser;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The patient registry, the enterprise checks and the app-config look-ups through the facade, on
 * the SQL Server stand-in with the seed rows of db/data.sql: Lakeside (1001) and Riverbend (1002),
 * which merges patients, has MPI off and is attributed. The facade's context lives as long as the
 * JVM and its databases are shared by the run's tests, so each test makes its own MRNs.
 */
class PTFUtilServiceImplTest {

	// This run's family name, so that patients matched by demographics are this run's
	static final String LAST_NAME = "Lindqvist-" + System.nanoTime() % 100000;

	/**
	 * Set once before all tests from the singleton; every test shares it and the databases it
	 * reaches.
	 */
	static PTFUtilService ptf;

	@BeforeAll
	static void start() {
		ptf = PTFUtilServiceImpl.getInstance();
	}

	/** A Lakeside Family Practice patient with one record of the given date (yyyyMMdd). */
	static Patient patient(String mrn, String givenName, String recordDate) throws Exception {
		// The constructor takes a generated key, the MRN root and the MRN. The MRN is null in the
		// demographics test.
		Patient patient = new Patient(KeyGenerator.generateKey(), "2.999.1001.1", mrn);
		patient.setGivenName(givenName);
		patient.setLastName(LAST_NAME);
		patient.setDateOfBirth("19610304");
		// Both the text and the parsed birth date are set. The text form is the one that find
		// refuses when it isn't a date, as the last test shows.
		patient.setDob(DateParser.getDate("19610304"));
		patient.setGender(new CD("M", "2.16.840.1.113883.5.1", "AdministrativeGender", "Male"));
		ProviderOrganization organization = new ProviderOrganization();
		organization.setId(2001);
		organization.setEnterpriseId("1001");
		organization.setPracticeId("2001");
		patient.setProviderOrganization(organization);
		// The MRN also goes into the MRN list, which the demographics test clears so that no MRN
		// is left to match on.
		patient.getMrnList().add(new ID("2.999.1001.1", mrn));
		Record record = new Record(KeyGenerator.generateKey());
		record.setRecordDate(DateParser.getDate(recordDate));
		patient.getRecords().add(record);
		return patient;
	}

	static String mrn() {
		// nanoTime gives each call a different MRN within a run, so saved patients don't collide
		// in the shared database.
		return "LFP-" + System.nanoTime();
	}

	@Test
	void savesAndFindsByDemographics() throws Exception {
		Patient saved = patient(mrn(), "Erik", "20240501");
		ptf.save(saved);
		// save stamps a load date on the object it is passed, so that object is updated in place.
		assertNotNull(saved.getLoadDate());

		// Same person, sent without an MRN: found by name, date of birth and gender (RESULT 3).
		Patient incoming = patient(null, "Erik", "20240601");
		// Clearing the list as well as passing a null MRN leaves only name, birth date and gender
		// to match on.
		incoming.getMrnList().clear();
		StringBuilder message = new StringBuilder();
		Patient found = ptf.find(incoming, message);
		assertEquals(saved.getId(), found.getId());
		assertEquals(LAST_NAME, found.getLastName());
		assertEquals("2001", found.getProviderOrganization().getPracticeId());
		// The stored latest record date stays 20240501: the lookup returns the stored patient, not
		// the incoming 20240601.
		assertEquals(DateParser.getDate("20240501"), found.getLatestRecordDate());
		assertEquals("3", message.toString());
	}

	@Test
	void findsByEnterpriseAndMrn() throws Exception {
		String mrn = mrn();
		Patient saved = patient(mrn, "Nils", "20240501");
		ptf.save(saved);

		Patient found = ptf.findByEnterpriseAndMrn("1001", mrn);
		assertEquals(saved.getId(), found.getId());
		assertEquals("Nils", found.getGivenName());
		assertEquals("M", found.getGender().getCode());
		assertEquals("1001", found.getProviderOrganization().getEnterpriseId());
		// findMRNList returns a set holding exactly the one root and MRN pair that was saved.
		assertEquals(Collections.singleton(new ID("2.999.1001.1", mrn)), ptf.findMRNList(saved.getId()));
		assertTrue(ptf.isPatientExists(saved.getId()));
		assertEquals("2001", ptf.findPracticeByPK(saved.getId()));
		// The implementation's order: enterprise, practice, MRN.
		assertTrue(ptf.isMRNExist("1001", "2001", mrn));
		// The same MRN under practice 2002 is not found, so the practice takes part in the check.
		assertFalse(ptf.isMRNExist("1001", "2002", mrn));
		// The result is a status string, not a boolean; the case with no match returns "Patient
		// does not exist".
		assertEquals("Patient exists", ptf.isPatientWithDemographicsExists("Nils", LAST_NAME, "19610304", "M", mrn, "1001", "2001"));
	}

	@Test
	void updatesPatient() throws Exception {
		String mrn = mrn();
		Patient saved = patient(mrn, "Olof", "20240501");
		ptf.save(saved);

		// A newer record overwrites the demographics; blank fields keep their stored values.
		Patient newer = patient(mrn, "Olov", "20240701");
		// Reusing the saved id points the update at the stored row.
		newer.setId(saved.getId());
		// A null last name is the blank field that must not overwrite the stored value.
		newer.setLastName(null);
		ptf.updatePatient(newer, false);
		Patient stored = ptf.findByEnterpriseAndMrn("1001", mrn);
		assertEquals("Olov", stored.getGivenName());
		assertEquals(LAST_NAME, stored.getLastName());
		assertEquals(DateParser.getDate("20240701"), stored.getLatestRecordDate());

		// An older record only touches the modified date.
		Patient older = patient(mrn, "Olaf", "20240601");
		// This form compares against the stored patient. An older record keeps the stored
		// demographics, and the id assertion below shows that the stored id is copied onto older.
		ptf.updatePatient(older, stored, false);
		Patient after = ptf.findByEnterpriseAndMrn("1001", mrn);
		assertEquals("Olov", after.getGivenName());
		// Equal times are accepted as well as later ones.
		assertTrue(after.getModifiedDate().after(stored.getModifiedDate()) || after.getModifiedDate().equals(stored.getModifiedDate()));
		assertEquals(saved.getId(), older.getId());

		// A merging enterprise keeps each of the patient's practices once.
		Patient merged = patient(mrn(), "Ove", "20240501");
		merged.getProviderOrganization().setEnterpriseId("1002");
		// 2101 is added before save, and 2102 only before the updates.
		merged.getPracticeList().addAll(OrganizationEntity.getOrganizationEntityList(new String[] {"2101"}));
		ptf.save(merged);
		merged.getPracticeList().addAll(OrganizationEntity.getOrganizationEntityList(new String[] {"2102"}));
		ptf.updatePatient(merged, true);
		// The second, identical update must not add 2102 again. findPracticeByPK returns the
		// practices joined by commas, and they are sorted here because their order isn't fixed.
		ptf.updatePatient(merged, true);
		assertEquals(List.of("2101", "2102"), List.of(ptf.findPracticeByPK(merged.getId()).split(",")).stream().sorted().toList());
	}

	@Test
	void enterpriseFlags() throws Exception {
		// Each flag is checked for both seeded enterprises, so a method that returned a constant
		// would fail.
		assertFalse(ptf.isEnterpriseMerging("1001"));
		assertTrue(ptf.isEnterpriseMerging("1002"));
		assertTrue(ptf.isMPIEnabled("1001"));
		assertFalse(ptf.isMPIEnabled("1002"));
		assertFalse(ptf.isAttributedEnterprise("1001"));
		assertTrue(ptf.isAttributedEnterprise("1002"));
		assertTrue(ptf.getAttributedEnterprise().contains("1002"));
		assertFalse(ptf.getAttributedEnterprise().contains("1001"));
		// 1002 is attributed, yet not all of its practices are allowed: 2101 is a BPCI practice
		// and 2102 is not.
		assertFalse(ptf.isAllPracticesAllowedOnAttributedEnterprise("1002"));
		assertTrue(ptf.isBPCIPractice("1002", "2101"));
		assertFalse(ptf.isBPCIPractice("1002", "2102"));
	}

	@Test
	void findsAttributedPatient() throws Exception {
		// A bare patient with no id, MRN or practice; only name, birth date, gender and enterprise
		// are set.
		Patient incoming = new Patient();
		incoming.setGivenName("Harriet");
		incoming.setLastName("Okafor");
		incoming.setDateOfBirth("19480719");
		incoming.setGender(new CD("F"));
		ProviderOrganization organization = new ProviderOrganization();
		organization.setEnterpriseId("1002");
		incoming.setProviderOrganization(organization);

		Patient attributed = ptf.findAttributedPatient(incoming, InputType.CCDA);
		assertEquals(1, attributed.getId());
		assertEquals("46-1234567", attributed.getProviderOrganization().getPracticeId());
		assertEquals("Alan Brooks", attributed.getAttributedProvider().getName());
		// The facade call and the attributed service it exposes give the same patient.
		assertEquals(1, ptf.getPatientAttributedService().findAttributedPatient(incoming, InputType.CCDA).getId());

		// Changing only the given name loses the match, so the given name is part of the match.
		incoming.setGivenName("Henrietta");
		assertNull(ptf.findAttributedPatient(incoming, InputType.CCDA));
	}

	@Test
	void readsAppConfig() {
		List<LookupBean> users = ptf.getUser();
		// Users come back in seed order, which the index-based assertions rely on.
		assertEquals(2, users.size());
		assertEquals("Dana Whitfield", users.get(0).getName());
		assertEquals("u1002", users.get(1).getId());
		Map<String, String> cm = ptf.getCMServiceProperties();
		assertEquals(3, cm.size());
		// Properties are keyed by full property name, and the url keeps its trailing slash.
		assertEquals("http://localhost:8080/CMService/", cm.get("cm.service.url"));
	}

	@Test
	void findsNoPatientThatIsNotThere() throws Exception {
		StringBuilder message = new StringBuilder();
		// No match returns null and leaves the message empty, whereas a demographic match writes 3
		// into it.
		assertNull(ptf.find(patient(mrn(), "Nobody", "20240501"), message));
		assertEquals("", message.toString());
		assertNull(ptf.findByEnterpriseAndMrn("1001", mrn()));
		// A negative id finds no patient.
		assertFalse(ptf.isPatientExists(-1));
		assertEquals("Patient does not exist", ptf.isPatientWithDemographicsExists("Nobody", LAST_NAME, "19610304", "M", mrn(), "1001", "2001"));
		// A date of birth that isn't a date is refused before the database is asked.
		Patient bad = patient(mrn(), "Erik", "20240501");
		bad.setDateOfBirth("not a date");
		// The refusal surfaces as a PTFException, not as a null result.
		assertThrows(PTFException.class, () -> ptf.find(bad, new StringBuilder()));
	}
}
