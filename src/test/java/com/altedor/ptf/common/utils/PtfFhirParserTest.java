/*
 * Reads a claims bundle from the classpath with the shared JSON parser and checks two steps that
 * must run in this order. First, fhirToPlatPatient turns the bundle's first entry into a Patient.
 * Then mapClinicalSectionFromEOB adds problems, procedures and medications from the bundle's
 * ExplanationOfBenefit entries to that same Patient. The test relies on the bundle's entry order:
 * entry 0 is the Patient and entry 1 is the Coverage.
 */
package com.altedor.ptf.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.altedor.ptf.common.bluebutton.claim.PtfExplanationOfBenefit;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.hl7.fhir.dstu3.model.Bundle;
import org.hl7.fhir.dstu3.model.Coverage;
import org.hl7.fhir.dstu3.model.ExplanationOfBenefit;
import org.hl7.fhir.dstu3.model.HumanName;
import org.junit.jupiter.api.Test;

/**
 * A Blue Button (FHIR DSTU3) claims bundle, fhir/bluebutton-claims-bundle.json: the beneficiary,
 * a Part A coverage, a carrier claim (two coded diagnoses and a diagnosis by reference, one
 * procedure) and a Part D event (one drug), read with the shared JSON parser into the Patient
 * model.
 */
class PtfFhirParserTest {

	@Test
	void mapsBeneficiaryAndClaimSections() throws Exception {
		Bundle bundle;
		// If the resource is missing, getResourceAsStream yields null and the reader's constructor
		// throws, so the test fails before parsing; try-with-resources closes the reader once the
		// Bundle is built.
		try (InputStreamReader json = new InputStreamReader(getClass().getResourceAsStream("/fhir/bluebutton-claims-bundle.json"),
				StandardCharsets.UTF_8)) {
			bundle = PtfFhirParser.getPtfFhirJsonParser().parseResource(Bundle.class, json);
		}
		// The cast fails with ClassCastException if the bundle's first entry is not a Patient.
		org.hl7.fhir.dstu3.model.Patient beneficiary = (org.hl7.fhir.dstu3.model.Patient) bundle.getEntry().get(0).getResource();
		assertEquals("Part A", ((Coverage) bundle.getEntry().get(1).getResource()).getGrouping().getSubGroup());
		// The instanceof filter skips the Patient and Coverage entries and keeps bundle order, so
		// problem indexes below follow claim order; setExplanationOfBenefit returns its wrapper,
		// which lets map collect wrappers.
		List<PtfExplanationOfBenefit> eobs = bundle.getEntry().stream().filter(e -> e.getResource() instanceof ExplanationOfBenefit)
				.map(e -> new PtfExplanationOfBenefit().setExplanationOfBenefit((ExplanationOfBenefit) e.getResource()))
				.collect(Collectors.toList());

		// The contact is added to the parsed resource before conversion, and conversion reads it
		// back as the first guardian.
		beneficiary.addContact().setName(new HumanName().setFamily("Doe").addGiven("John"));
		// Conversion reads only the beneficiary; the claims are applied separately further down.
		Patient patient = PtfFhirParser.fhirToPlatPatient(beneficiary);
		assertEquals("John", patient.getGuardianList().get(0).getGuardianPerson().getNameArray().get(0).getGivenArray().get(0).getValue());
		assertEquals("Jane", patient.getGivenName());
		assertEquals("Doe", patient.getLastName());
		// The root is the shared constant, while the extension keeps the beneficiary id as given,
		// leading minus sign included.
		assertEquals(D1Constants.d1Oid, patient.getIdRoot());
		assertEquals("-19990000000144", patient.getIdExtension());
		// The date of birth comes out as a yyyyMMdd string.
		assertEquals("19490317", patient.getDateOfBirth());
		assertEquals("F", patient.getGender().getCode());
		assertEquals("1", patient.getRace().getCode());
		assertEquals("W", patient.getMaritalStatus().getCode());
		// Only the first address and telecom are checked; an empty set would make next() throw
		// NoSuchElementException.
		Address address = patient.getAddresses().iterator().next();
		assertEquals(List.of("88 Birch Street"), address.getStreet());
		assertEquals("49001", address.getPostalCode());
		assertEquals("269-555-0142", patient.getTelecoms().iterator().next().getPhone());
		assertEquals(567834L, patient.getRecords().iterator().next().getPatientId());

		// Mutates the patient in place, so it must follow fhirToPlatPatient and see the patient it
		// produced.
		PtfFhirParser.mapClinicalSectionFromEOB(patient, eobs);

		// Coded diagnoses only; ICD-9-CM gets its OID, other systems none
		assertEquals(2, patient.getProblems().size());
		Problems principal = patient.getProblems().get(0);
		assertEquals("4280", principal.getCode());
		assertEquals("2.16.840.1.113883.6.103", principal.getCodeSystem());
		assertEquals("ICD-9-CM", principal.getCodeSystemName());
		assertEquals("Congestive heart failure, unspecified", principal.getDisplayName());
		assertEquals("63161005", principal.getPriorityCode().getCode());
		// The expected date goes through DateParser.getDate, so both sides are built the same way
		// from "20240108".
		assertEquals(DateParser.getDate("20240108"), principal.getLowTime());
		assertEquals("active", principal.getStatusCode().getDisplayName());
		assertEquals("CLAIMS", principal.getCustomExtension());
		// The second diagnosis is in another code system, so it carries neither an OID nor a
		// priority code.
		Problems other = patient.getProblems().get(1);
		assertEquals("I10", other.getCode());
		assertNull(other.getCodeSystem());
		assertNull(other.getPriorityCode());

		assertEquals(1, patient.getProcedures().size());
		Procedure procedure = patient.getProcedures().get(0);
		assertEquals("8872", procedure.getCode());
		assertEquals("2.16.840.1.113883.6.103", procedure.getCodeSystem());
		// A procedure keeps both ends of its period: 20240108 as low and 20240111 as high.
		assertEquals(DateParser.getDate("20240108"), procedure.getLowTime());
		assertEquals(DateParser.getDate("20240111"), procedure.getHighTime());

		assertEquals(1, patient.getMedications().size());
		Medication drug = patient.getMedications().get(0);
		assertEquals("00378018001", drug.getCode());
		assertEquals("Atorvastatin 40 mg tablet", drug.getDisplayName());
		assertEquals(DateParser.getDate("20240112"), drug.getLowTime());
		assertEquals(DateParser.getDate("20240211"), drug.getHighTime());
		// The dispense quantity is compared as the double 30.
		assertEquals(30D, drug.getMedicationDispenses().iterator().next().getQuantity());
	}
}
