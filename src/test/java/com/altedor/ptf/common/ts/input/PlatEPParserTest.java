/*
 * Runs EP XML through the facade in the same two steps as the flat-file path. canParseEPXML
 * validates the document and fills an internal-id map. parseEPXML reads that map from its
 * parameters under INTERNAL_ID_MAP to turn enterprise and practice identifiers into portal ids.
 * Expected values come from ep/ep-input.xml, and ep-invalid.xml covers a failed validation.
 */
package com.altedor.ptf.common.ts.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * EP XML validation and parsing through the facade (PlatEPParser), with the portal stand-in's
 * enterprise and practices.
 */
class PlatEPParserTest {

	/**
	 * Loads a resource under /ep/ as UTF-8 text. A missing file ends in NullPointerException at
	 * readAllBytes.
	 */
	static String read(String name) throws IOException {
		try (InputStream in = PlatEPParserTest.class.getResourceAsStream("/ep/" + name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Codes sorted with natural ordering, so the checks ignore entry order.
	 */
	static List<String> codes(Collection<? extends GenericEntity> entities) {
		return entities.stream().map(GenericEntity::getCode).sorted().collect(Collectors.toList());
	}

	@Test
	void validatesAndParsesEpXml() throws IOException {
		PTFUtilService facade = PTFUtilServiceImpl.getInstance();
		String xml = read("ep-input.xml");

		// Filled by validation with keys such as root_ENT and extension_PRAC. The same instance is
		// then handed to parseEPXML.
		Map<String, String> internalIdMap = new HashMap<>();
		ValidatorResponse response = facade.canParseEPXML(xml, internalIdMap);
		assertEquals(List.of(), response.getErrorList());
		assertTrue(response.isValidDocument());
		assertEquals("EP-1001", response.getMrn());
		// The portal knows the enterprise by its root and the practices by their extensions.
		assertEquals(Map.of("2.999.1001_ENT", "1001", "LFP_PRAC", "2001", "LCARD_PRAC", "2002"), internalIdMap);

		// A mutable map, unlike the flat-file test's Map.of. Either form is accepted as the
		// parameter map here.
		Map<MessageParameterKey, Object> parameters = new HashMap<>();
		parameters.put(MessageParameterKey.INTERNAL_ID_MAP, internalIdMap);
		List<String> errors = new ArrayList<>();
		Patient patient = facade.parseEPXML(xml, parameters, errors);
		assertEquals(List.of(), errors);

		assertEquals("EP-1001", patient.getIdExtension());
		assertEquals("Mary", patient.getGivenName());
		assertEquals("Ann", patient.getMiddleName());
		assertEquals("Stone", patient.getLastName());
		assertEquals("19600214", patient.getDateOfBirth());
		assertEquals("F", patient.getGender().getCode());
		assertEquals("234-56-7891", patient.getSsnExt());
		// Extra MRNs are kept beside the main id and sorted, so the check ignores their order.
		assertEquals(List.of("MRN-1", "MRN-2"), patient.getMrnList().stream().map(ID::getExtension).sorted().collect(Collectors.toList()));
		assertEquals("1001", patient.getProviderOrganization().getEnterpriseRoot());
		assertEquals("2001", patient.getProviderOrganization().getPracticeRoot());
		// Built in the JVM's default zone, the same way as the flat-file test's at helper.
		Date documentDate = Date.from(LocalDateTime.of(2024, 1, 15, 9, 30).atZone(ZoneId.systemDefault()).toInstant());
		assertEquals(documentDate, patient.getRecords().iterator().next().getRecordDate());

		assertEquals(List.of("99213", "99214"), codes(patient.getEncounters()));
		Encounters officeVisit = patient.getEncounters().stream().filter(e -> "99213".equals(e.getCode())).findFirst().get();
		assertEquals(2, officeVisit.getEncounterPerformers().size());
		// Every performer of the office visit is expected with organization root 2002, the portal
		// id the map holds for LCARD.
		officeVisit.getEncounterPerformers().forEach(performer -> assertEquals("2002", performer.getOrgIdRoot()));
		// The first performer of the first service event carries function code PCP.
		assertEquals("PCP", patient.getServiceEventList().get(0).getServiceEventPerformerList().get(0).getFunctionCode().getCode());

		// The second row of P1 is a translation of the first.
		assertEquals(List.of("38341003", "44054006"), codes(patient.getProblems()));
		Problems diabetes = patient.getProblems().stream().filter(p -> "44054006".equals(p.getCode())).findFirst().get();
		assertEquals(List.of("E11.9"), codes(diabetes.getProblemTranslations()));
		assertEquals("55561003", diabetes.getStatusCode().getCode());

		assertEquals(List.of("171207006", "73761001"), codes(patient.getProcedures()));
		assertEquals(List.of("1191", "7980"), codes(patient.getAllergies()));
		// One result is expected with code UNK and is kept alongside the coded ones.
		assertEquals(List.of("24331-1", "4548-4", "UNK"), codes(patient.getResultsLst()));
		assertEquals(List.of("121", "141", "33"), codes(patient.getImmunizationsLst()));
		// Only counts are checked for payers, vital signs, family history and social history.
		assertEquals(2, patient.getPayerList().size());
		assertEquals(3, patient.getVitalSignsList().size());
		assertEquals(2, patient.getFamilyHistoryList().size());
		assertEquals(2, patient.getSocialHistoryList().size());

		// The order of M1 is attached to the listed M1.
		assertEquals(List.of("197361", "313782", "860975"), codes(patient.getMedications()));
		Medication metformin = patient.getMedications().stream().filter(m -> "860975".equals(m.getCode())).findFirst().get();
		// Exactly one order and one dispense are attached to metformin.
		assertEquals(1, metformin.getMedicationOrders().size());
		assertEquals(1, metformin.getMedicationDispenses().size());
		// Metformin is not marked as administered.
		assertFalse(metformin.isAdministered());
	}

	@Test
	void reportsADocumentWithoutPatientId() throws IOException {
		// Validation alone, with a throwaway id map; parsing isn't attempted.
		ValidatorResponse response = PTFUtilServiceImpl.getInstance().canParseEPXML(read("ep-invalid.xml"), new HashMap<>());
		assertFalse(response.isValidDocument());
		// The single error names the path patient.id and its required cardinality of one.
		assertEquals(List.of("Should be exactly 1 -- [patient.id] <1..1>"), response.getErrorList());
	}
}
