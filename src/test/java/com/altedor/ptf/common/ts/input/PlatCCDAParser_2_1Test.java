/*
 * Checks the C-CDA 2.1 parsing path of PTFUtilServiceImpl on cda/ccda21.xml: header fields and
 * clinical sections end up in one Patient. Errors go into a caller-supplied list. A document that
 * can't be read, or that lacks recordTarget/patientRole, adds a message and ends in
 * PTFProcessException. A single unreadable entry adds a message and drops only that entry. The
 * static helpers resource and codes are package-visible so PlatQRDA1ParserTest can import them.
 */
package com.altedor.ptf.common.ts.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.exception.PTFProcessException;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;

/**
 * PlatCCDAParser_2_1 through PTFUtilServiceImpl.parseCCDA_2_1, on the test document cda/ccda21.xml
 * (two entries in each of eight sections).
 */
class PlatCCDAParser_2_1Test {

	/**
	 * Passes null as the third argument. errorList receives every message the parser reports,
	 * whether or not it then throws.
	 */
	static Patient parseCCDA(String input, List<String> errorList) throws PTFException {
		return PTFUtilServiceImpl.getInstance().parseCCDA_2_1(input, errorList, null);
	}

	/**
	 * Reads the whole stream as UTF-8 with commons-io IOUtils; a missing resource gives a null
	 * stream.
	 */
	static String resource(String name) throws IOException {
		try (InputStream in = PlatCCDAParser_2_1Test.class.getResourceAsStream("/cda/" + name)) {
			return IOUtils.toString(in, StandardCharsets.UTF_8);
		}
	}

	/**
	 * Sorted with natural ordering so the checks don't depend on section entry order. A null code
	 * would make sorted throw.
	 */
	static List<String> codes(Collection<? extends GenericEntity> entities) {
		return entities.stream().map(GenericEntity::getCode).sorted().collect(Collectors.toList());
	}

	@Test
	void parsesHeaderAndSections() throws Exception {
		List<String> errors = new ArrayList<>();
		Patient p = parseCCDA(resource("ccda21.xml"), errors);

		assertEquals(List.of(), errors);
		assertEquals("MRN-1", p.getIdExtension());
		assertEquals("111-22-3333", p.getSsnExt());
		// The name parts are joined with spaces so one assertion covers all four. A null part
		// would show up as the text "null".
		assertEquals("Ada Marie Lovelace Jr", p.getGivenName() + " " + p.getMiddleName() + " " + p.getLastName() + " " + p.getSuffix());
		assertEquals("19750501", p.getDateOfBirth());
		assertEquals("F|2106-3|2186-5|M|1013", String.join("|", p.getGender().getCode(), p.getRace().getCode(),
				p.getEthnicity().getCode(), p.getMaritalStatus().getCode(), p.getReilgion().getCode()));
		assertEquals("en", p.getLangCommunication().get(0).getLanguageCode().getCode());
		assertEquals("Springfield", p.getAddresses().iterator().next().getCity());
		assertEquals("+1(555)555-2003", p.getTelecoms().iterator().next().getPhone());
		// Unlike the flat-file and EP tests, the organization ids are expected as document root
		// and extension joined by a dot, not as portal numbers.
		assertEquals("2.16.840.1.113883.19.5.2.ENT-1", p.getProviderOrganization().getEnterpriseId());
		assertEquals("2.16.840.1.113883.19.5.1.PRAC-1", p.getProviderOrganization().getPracticeId());
		assertEquals("DOC-1", p.getRecords().iterator().next().getIdExtension());
		assertEquals("1234567890", p.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getExtension());
		// Reads the first performer of the first service event; an empty list would throw
		// IndexOutOfBoundsException.
		ServiceEventPerformer performer = p.getServiceEventList().get(0).getServiceEventPerformerList().get(0);
		assertEquals("Henry Seven 207Q00000X PCP", performer.getGivenName() + " " + performer.getLastName() + " "
				+ performer.getEntityCode() + " " + performer.getFunctionCode().getCode());
		assertEquals("AMB", p.getEncompassingEncounter().getCode());

		assertEquals(List.of("38341003", "44054006"), codes(p.getProblems()));
		// Indexed access relies on the parser keeping the document's entry order, unlike the
		// sorted codes lists.
		assertEquals("active", p.getProblems().get(0).getStatusCode().getCode());
		assertEquals("E11.9", p.getProblems().get(0).getProblemTranslations().get(0).getCode());
		Allergies penicillin = p.getAllergies().get(0);
		// Code, type, severity and first reaction code are joined so one string comparison covers
		// the whole allergy entry.
		assertEquals("7980 416098002 6736007 247472004", penicillin.getCode() + " " + penicillin.getTypeCode() + " "
				+ penicillin.getSeverityCode().getCode() + " " + penicillin.getAllergyReactionObservations().iterator().next().getCode());
		assertEquals("256349002", p.getAllergies().get(1).getCode());
		assertEquals(List.of("197361", "860975"), codes(p.getMedications()));
		// Dose value and unit, route code and mood code of the first medication, joined by spaces.
		assertEquals("1 {tbl} C38288 EVN", p.getMedications().get(0).getDoseValue() + " " + p.getMedications().get(0).getDoseUnit()
				+ " " + p.getMedications().get(0).getRouteCode().getCode() + " " + p.getMedications().get(0).getMoodCode());
		assertEquals(List.of("141", "33"), codes(p.getImmunizationsLst()));
		assertEquals("LOT-42", p.getImmunizationsLst().get(0).getLotNumberText());
		// The second immunization is expected with its negation flag set.
		assertTrue(p.getImmunizationsLst().get(1).isNegationInd());
		assertEquals(List.of("24357-6", "4548-4"), codes(p.getResultsLst()));
		ResultsObservation hba1c = p.getResultsLst().get(0).getResultsObservations().iterator().next();
		assertEquals("PQ 7.2 % H", hba1c.getResultType() + " " + hba1c.getResultValue() + " " + hba1c.getResultUnit() + " "
				+ hba1c.getResultsInterpretations().iterator().next().getCode());
		// The second result holds two observations.
		assertEquals(2, p.getResultsLst().get(1).getResultsObservations().size());
		assertEquals(List.of("29463-7", "8302-2", "8480-6"), codes(p.getVitalSignsList()));
		assertEquals("170 cm", p.getVitalSignsList().get(0).getValue() + " " + p.getVitalSignsList().get(0).getUnit());
		assertEquals(List.of("99213", "99214"), codes(p.getEncounters()));
		Encounters visit = p.getEncounters().get(0);
		assertEquals("Henry Clinic Room 4 38341003", visit.getEncounterPerformers().iterator().next().getPersonGivenName() + " "
				+ visit.getEncounterLocations().iterator().next().getFacility() + " "
				+ visit.getEncounterIndications().iterator().next().getCode());
		assertEquals(List.of("72166-2", "74013-4"), codes(p.getSocialHistoryList()));
		// The first social-history entry also exposes a result code besides its own code.
		assertEquals("8517006", p.getSocialHistoryList().get(0).getResultCode());
	}

	@Test
	void malformedDocumentEndsInPTFProcessException() throws Exception {
		List<String> errors = new ArrayList<>();
		// An unclosed element makes the XMLBeans parse fail. The message records the XmlException,
		// and then PTFProcessException is thrown.
		assertThrows(PTFProcessException.class, () -> parseCCDA("<ClinicalDocument xmlns=\"urn:hl7-org:v3\"><id>", errors));
		assertTrue(errors.get(0).startsWith("can not parse inputDoc : org.apache.xmlbeans.XmlException"), errors.get(0));

		// Cleared so each case checks its own first message.
		errors.clear();
		// Well-formed but empty: the parser finds no patient role, reports it and throws.
		assertThrows(PTFProcessException.class, () -> parseCCDA("<ClinicalDocument xmlns=\"urn:hl7-org:v3\"/>", errors));
		assertEquals("Error: RecordTarget/PatientRole tag is not found.", errors.get(0));

		// an entry that can't be read is left out, with its error; the others are kept
		errors.clear();
		// Turning one dose value into words makes that medication entry unreadable. Only 197361 is
		// kept, and a single error names the section code and NumberFormatException.
		String badDose = resource("ccda21.xml").replace("<doseQuantity value=\"500\"", "<doseQuantity value=\"five hundred\"");
		assertEquals(List.of("197361"), codes(parseCCDA(badDose, errors).getMedications()));
		assertEquals(1, errors.size());
		assertTrue(errors.get(0).startsWith("parseSection --> 10160-0 : java.lang.NumberFormatException"), errors.get(0));
	}
}
