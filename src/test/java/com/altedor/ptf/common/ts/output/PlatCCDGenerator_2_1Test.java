/*
 * Builds one Patient with problems, allergies, medications, immunizations, procedures, vitals,
 * results, an encounter and social history, writes it as C-CDA 2.1 XML through the
 * PTFUtilServiceImpl singleton, and parses the XML back with parseCCDA_2_1. Entity lists are
 * compared through keys(), which turns each list into a sorted set of code, code system and start
 * time, so entry order and every other field stay outside those comparisons. A few single values,
 * such as dose, vital values and units, one result value and the location, are checked on their
 * own. The referral test reuses the same patient, adds a reason for referral and uses the
 * referral-note generator instead.
 */
package com.altedor.ptf.common.ts.output;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.ReasonForReferral;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * Round trips: a Patient written as a C-CDA 2.1 CCD or Referral Note and read back by PlatCCDAParser_2_1, all through the facade.
 */
class PlatCCDGenerator_2_1Test {

	/**
	 * Code-system OIDs shared by the coded entries; keys() includes the code system, so the parser
	 * must report the exact same OID string.
	 */
	private static final String SNOMED = "2.16.840.1.113883.6.96";
	private static final String LOINC = "2.16.840.1.113883.6.1";
	private static final String RXNORM = "2.16.840.1.113883.6.88";

	@Test
	void ccdIsReadBackIntoTheSameData() throws Exception {
		Patient in = patient();
		List<String> errors = new ArrayList<>();
		// The empty map and the errors list go to the generator; the message of the next assertion
		// is the errors list itself, so a failure shows what was reported.
		String xml = PTFUtilServiceImpl.getInstance().generateCCD_2_1(in, new HashMap<>(), errors);
		assertTrue(errors.isEmpty(), errors.toString());

		// parse() also asserts that the parser reported no errors.
		Patient out = parse(xml);
		assertEquals(in.getIdExtension(), out.getIdExtension());
		assertEquals(in.getGivenName(), out.getGivenName());
		assertEquals(in.getLastName(), out.getLastName());
		assertEquals(in.getGender().getCode(), out.getGender().getCode());
		// Date equality compares milliseconds, so the birth date written and read back must give
		// the same instant as midnight of 2 January 1970 in the JVM's zone.
		assertEquals(in.getDob(), out.getDob());
		assertEquals(keys(in.getProblems()), keys(out.getProblems()));
		assertEquals(keys(in.getAllergies()), keys(out.getAllergies()));
		assertEquals(keys(in.getMedications()), keys(out.getMedications()));
		// compareTo is used because BigDecimal.equals also compares scale: "5" and "5.0" are
		// unequal under equals, but compareTo returns 0.
		assertEquals(0, new BigDecimal("5").compareTo(out.getMedications().get(0).getDoseValue()));
		assertEquals(keys(in.getImmunizationsLst()), keys(out.getImmunizationsLst()));
		assertEquals(keys(in.getProcedures()), keys(out.getProcedures()));
		assertEquals(keys(in.getVitalSignsList()), keys(out.getVitalSignsList()));
		// keys() leaves out value and unit, so vitals also get values(), e.g. "8480-6=120 mm[Hg]"
		// and "8462-4=80 mm[Hg]".
		assertEquals(values(in.getVitalSignsList()), values(out.getVitalSignsList()));
		assertEquals(keys(in.getResultsLst()), keys(out.getResultsLst()));
		// get(0) on both sides is sound because the patient has a single results panel.
		assertEquals(keys(in.getResultsLst().get(0).getResultsObservations()), keys(out.getResultsLst().get(0).getResultsObservations()));
		assertEquals(keys(in.getSocialHistoryList()), keys(out.getSocialHistoryList()));
		// keys() covers only the observation code 72166-2, so the coded answer set on the smoking
		// entry is checked by itself.
		assertEquals("8517006", out.getSocialHistoryList().get(0).getResultCode());
		// an INT value and the encounter's service-delivery location come back too
		ResultsObservation count = out.getResultsLst().get(0).getResultsObservations().stream()
				.filter(o -> "5821-4".equals(o.getCode())).findFirst().get();
		// Result type and value come back as strings, so the INT value is compared as "12".
		assertEquals("INT", count.getResultType());
		assertEquals("12", count.getResultValue());
		// The encounter has exactly one location, so the first one from the iterator is it.
		EncounterLocation location = out.getEncounters().get(0).getEncounterLocations().iterator().next();
		assertEquals("1160-1", location.getCode());
		assertEquals("Lakeside Urgent Care", location.getFacility());
	}

	@Test
	void referralNoteKeepsItsReasonForReferral() throws Exception {
		Patient in = patient();
		ReasonForReferral reason = coded(new ReasonForReferral(), "44383000", SNOMED, "Patient referral for consultation", at(2024, 3, 1));
		in.setReasonForReferral(new ArrayList<>(List.of(reason)));
		// Unlike the CCD generator, this one gets null and no errors list, so the output is
		// checked by its content and by a clean parse instead.
		String xml = PTFUtilServiceImpl.getInstance().generateReferralNote_2_1(in, null);
		assertTrue(xml.contains("57133-1"));

		Patient out = parse(xml);
		assertEquals(keys(in.getReasonForReferral()), keys(out.getReasonForReferral()));
		assertEquals(keys(in.getProblems()), keys(out.getProblems()));
		assertEquals(keys(in.getMedications()), keys(out.getMedications()));
	}

	private static Patient parse(String xml) throws Exception {
		List<String> errors = new ArrayList<>();
		Patient patient = PTFUtilServiceImpl.getInstance().parseCCDA_2_1(xml, errors, new HashMap<>());
		assertTrue(errors.isEmpty(), errors.toString());
		return patient;
	}

	private static Patient patient() {
		Patient p = new Patient(1L, "2.16.840.1.113883.19.5", "MRN-1001");
		p.setGivenName("Ann");
		p.setLastName("Smith");
		// GregorianCalendar months are zero-based, so 0 is January; at() takes a 1-based month and
		// does this conversion itself.
		p.setDob(new GregorianCalendar(1970, 0, 2).getTime());
		p.setGender(new CD("F", "2.16.840.1.113883.5.1", "AdministrativeGender", "Female"));
		ProviderOrganization org = new ProviderOrganization();
		org.setPracticeRoot("2.16.840.1.113883.19.7");
		org.setPracticeExtension("P1");
		org.setEnterpriseRoot("2.16.840.1.113883.19.8");
		p.setProviderOrganization(org);

		p.getProblems().add(coded(new Problems(), "44054006", SNOMED, "Diabetes mellitus type 2", at(2020, 2, 3)));
		p.getProblems().add(coded(new Problems(), "38341003", SNOMED, "Hypertension", at(2019, 5, 6)));
		p.getAllergies().add(coded(new Allergies(), "7980", RXNORM, "Penicillin G", at(2015, 7, 8)));
		Medication med = coded(new Medication(), "197361", RXNORM, "Amlodipine 5 MG Oral Tablet", at(2021, 1, 10));
		// Only the dose value is asserted after parsing; the unit is written but not compared.
		med.setDoseValue(new BigDecimal("5"));
		med.setDoseUnit("mg");
		p.getMedications().add(med);
		p.getImmunizationsLst().add(coded(new Immunization(), "140", "2.16.840.1.113883.12.292", "Influenza vaccine", at(2023, 10, 1)));
		p.getProcedures().add(coded(new Procedure(), "80146002", SNOMED, "Appendectomy", at(2010, 4, 4)));
		Vitalsigns systolic = coded(new Vitalsigns(), "8480-6", LOINC, "Systolic blood pressure", at(2024, 2, 2));
		systolic.setValue("120");
		systolic.setUnit("mm[Hg]");
		Vitalsigns diastolic = coded(new Vitalsigns(), "8462-4", LOINC, "Diastolic blood pressure", at(2024, 2, 2));
		diastolic.setValue("80");
		diastolic.setUnit("mm[Hg]");
		p.getVitalSignsList().add(systolic);
		p.getVitalSignsList().add(diastolic);
		Results panel = coded(new Results(), "24357-6", LOINC, "Urinalysis macro panel", at(2024, 2, 3));
		ResultsObservation glucose = coded(new ResultsObservation(), "5792-7", LOINC, "Glucose [Mass/volume] in Urine", at(2024, 2, 3));
		// The PQ observation carries a unit, while the INT one below has none.
		glucose.setResultType("PQ");
		glucose.setResultValue("50");
		glucose.setResultUnit("mg/dL");
		panel.getResultsObservations().add(glucose);
		ResultsObservation leukocytes = coded(new ResultsObservation(), "5821-4", LOINC, "WBCs [#/area] in Urine sediment", at(2024, 2, 3));
		leukocytes.setResultType("INT");
		leukocytes.setResultValue("12");
		panel.getResultsObservations().add(leukocytes);
		Encounters visit = coded(new Encounters(), "99213", "2.16.840.1.113883.6.12", "Office visit", at(2024, 2, 3));
		// The location gets a null start time, so it is checked by code and facility rather than
		// through keys().
		EncounterLocation clinic = coded(new EncounterLocation(), "1160-1", "2.16.840.1.113883.6.259", "Urgent Care Center", null);
		clinic.setFacility("Lakeside Urgent Care");
		visit.getEncounterLocations().add(clinic);
		p.getEncounters().add(visit);
		p.getResultsLst().add(panel);
		SocialHistory smoking = coded(new SocialHistory(), "72166-2", LOINC, "Tobacco smoking status", at(2024, 2, 2));
		smoking.setResultType("CD");
		smoking.setResultCode("8517006");
		smoking.setResultCodeSystem(SNOMED);
		smoking.setResultDisplayName("Former smoker");
		p.getSocialHistoryList().add(smoking);
		return p;
	}

	/**
	 * Generic so that the caller keeps the subtype, e.g. a Medication on which setDoseValue can
	 * still be called; the same instance is filled in and returned.
	 */
	private static <T extends GenericEntity> T coded(T e, String code, String codeSystem, String displayName, Date low) {
		e.setCode(code);
		e.setCodeSystem(codeSystem);
		e.setDisplayName(displayName);
		e.setLowTime(low);
		return e;
	}

	private static Date at(int year, int month, int day) {
		// Months are 1-based here and the time is fixed at 10:30 in the JVM's zone, so at(2024, 3,
		// 1) is 1 March 2024, 10:30.
		return new GregorianCalendar(year, month - 1, day, 10, 30).getTime();
	}

	/** Code, code system and start time of each entity. */
	private static Set<String> keys(Collection<? extends GenericEntity> entities) {
		// A TreeSet sorts the keys and collapses entities whose keys are identical.
		Set<String> keys = new TreeSet<>();
		for (GenericEntity e : entities) {
			// A key looks like "44054006|2.16.840.1.113883.6.96|<millis>"; a null start time
			// becomes the text "null" through string concatenation.
			keys.add(e.getCode() + "|" + e.getCodeSystem() + "|" + (e.getLowTime() == null ? null : e.getLowTime().getTime()));
		}
		return keys;
	}

	private static Set<String> values(Collection<Vitalsigns> vitals) {
		Set<String> values = new TreeSet<>();
		for (Vitalsigns v : vitals) {
			// Only code, value and unit go into each string, so start times do not affect this
			// comparison.
			values.add(v.getCode() + "=" + v.getValue() + " " + v.getUnit());
		}
		return values;
	}
}
