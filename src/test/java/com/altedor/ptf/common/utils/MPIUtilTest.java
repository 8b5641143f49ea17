/*
 * Exercises MPIUtil's matching helpers and the merge into an EMPI record. incoming builds a
 * patient whose names are set both as plain fields and in its name list, with one phone; empi
 * returns a fixed EMPI record. The first test shows a differently spelled name, date and phone
 * still matching, then the merge copying the EMPI id, names and birth date. The second shows
 * another person failing to match and keeping its own id.
 */
package com.altedor.ptf.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.PatientEMPI;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.util.KeyGenerator;

import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Patient matching with MPIUtil: names compared by Soundex after normalizing, dates of birth by
 * their yyyyMMdd part, phones in one normalized form; a match is merged into the EMPI patient.
 */
class MPIUtilTest {

	/**
	 * The names also go into a Name in the name list, which the merge updates too. Gender is
	 * always F.
	 */
	static Patient incoming(String givenName, String lastName, String dateOfBirth, String phone) {
		// The generated key is the id the merge would replace, so the second test can check that
		// it stays.
		Patient patient = new Patient(KeyGenerator.generateKey());
		patient.setGivenName(givenName);
		patient.setLastName(lastName);
		Name name = new Name();
		name.getGivenArray().add(new NameElement(givenName, null));
		name.getFamilyArray().add(new NameElement(lastName, null));
		patient.getNameList().add(name);
		patient.setDateOfBirth(dateOfBirth);
		patient.setGender(new CD("F"));
		Telecom telecom = new Telecom();
		telecom.setPhone(phone);
		patient.setTelecoms(Set.of(telecom));
		return patient;
	}

	static PatientEMPI empi() {
		PatientEMPI empi = new PatientEMPI();
		empi.setId("700123");
		empi.setGivenName("Cathryn");
		empi.setLastName("O'Connor");
		// The EMPI id is a string, and the merge turns it into the patient's long id 700123.
		empi.setGender("F");
		empi.setDateOfBirth("19520714");
		return empi;
	}

	@Test
	void mergesTheSamePersonSpelledDifferently() throws Exception {
		// Spelling, capitals, the missing apostrophe, a time after the date and a dotted phone all
		// differ from the EMPI record.
		Patient patient = incoming("CATHERINE", "OCONNER", "19520714 0830", "269.555.0142");

		// The apostrophe is dropped and the letters upper-cased, so O'Conner becomes OCONNER.
		assertEquals("OCONNER", MPIUtil.normalizeName("O'Conner"));
		// Only the yyyyMMdd part survives: 1952 0714 0830 gives 19520714, and the time is dropped.
		assertEquals("19520714", MPIUtil.validateDOB("1952 0714 0830"));
		// The dotted and the bracketed form of one number normalize to the same string.
		assertEquals(MPIUtil.getPatientPhoneNumbers(incoming("Cathryn", "O'Connor", "19520714", "(269) 555-0142")),
				MPIUtil.getPatientPhoneNumbers(patient));
		assertTrue(MPIUtil.isSoundexMatch(MPIUtil.normalizeName(patient.getLastName()), MPIUtil.normalizeName(empi().getLastName())));
		// Given names are compared without normalizing: CATHERINE and Cathryn share the Soundex
		// code C365.
		assertTrue(MPIUtil.isSoundexMatch(patient.getGivenName(), empi().getGivenName()));
		// The merge changes patient in place.
		MPIUtil.mergePatient(patient, empi());

		// The patient takes the EMPI patient's id, names (in its name list too) and birth date
		assertEquals(700123L, patient.getId());
		assertEquals("O'Connor", patient.getLastName());
		assertEquals("Cathryn", patient.getGivenName());
		assertEquals("19520714", patient.getDateOfBirth());
		assertEquals(DateParser.getDate("19520714"), patient.getDob());
	}

	@Test
	void keepsAnotherPersonApart() throws Exception {
		Patient patient = incoming("Daniel", "Reyes", "19781102", "555-0199");
		long id = patient.getId();

		assertFalse(MPIUtil.isSoundexMatch("Reyes", "O'Connor"));
		// An empty name does not match, even against a real one.
		assertFalse(MPIUtil.isSoundexMatch("", "Reyes"));
		// Rice and Reyes share the Soundex code R200, so a Soundex match alone can join different
		// names.
		assertTrue(MPIUtil.isSoundexMatch("Rice", "Reyes"));
		assertFalse(MPIUtil.isSoundexMatch(patient.getGivenName(), empi().getGivenName()));
		assertEquals(id, patient.getId());
		// A number with no brackets or dots comes back unchanged as 555-0199.
		assertEquals("555-0199", MPIUtil.getPatientPhoneNumbers(patient));
	}
}
