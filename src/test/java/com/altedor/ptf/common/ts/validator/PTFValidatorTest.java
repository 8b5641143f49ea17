/*
 * Validates hand-built C-CDA headers through the facade. Each test checks the error list, the
 * demographics copied into the ValidatorResponse, and the id mappings the validator writes into
 * the map the caller passes in. doc builds the XML by string concatenation and leaves out the
 * practice id or the enterprise element when its argument is null. validate runs the check on a
 * fresh response each time. Map keys join a source id with _ENT or _PRAC, and the values are
 * portal ids.
 */
package com.altedor.ptf.common.ts.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import hl7OrgV3.ClinicalDocumentDocument1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * PTFValidator.validateDocumentRequest through PTFUtilServiceImpl.poValidateRequest, against the
 * portal's seed enterprises and practices (Lakeside 1001, root 2.999.1001, with practice 2001 "LFP";
 * Riverbend 1002 with practice 2101 "RIM").
 */
class PTFValidatorTest {

	/**
	 * A C-CDA header whose provider organization has the given practice id (a root, or "root extension")
	 * and enterprise id root.
	 */
	private static ClinicalDocumentDocument1 doc(String practice, String enterprise) throws Exception {
		// A space in the practice argument is replaced by a closing quote and an extension
		// attribute, so "2.999.1001.1 LCARD" becomes root="2.999.1001.1" extension="LCARD". A
		// value without a space gives a root-only id.
		return ClinicalDocumentDocument1.Factory.parse("<ClinicalDocument xmlns=\"urn:hl7-org:v3\">"
				+ "<effectiveTime value=\"20240301\"/><recordTarget><patientRole><id root=\"2.999.1001.1\" extension=\"MRN-9\"/>"
				+ "<patient><name><given>Ada</given><family>Lovelace</family></name><administrativeGenderCode code=\"f\"/>"
				+ "<birthTime value=\"19750501\"/></patient><providerOrganization>"
				+ (practice == null ? "" : "<id root=\"" + practice.replace(" ", "\" extension=\"") + "\"/>")
				+ (enterprise == null ? "" : "<asOrganizationPartOf><wholeOrganization><id root=\"" + enterprise
						+ "\"/></wholeOrganization></asOrganizationPartOf>")
				+ "</providerOrganization></patientRole></recordTarget></ClinicalDocument>");
	}

	/**
	 * The response is filled in place and the map receives the id mappings. Only these two are
	 * examined afterwards.
	 */
	private static ValidatorResponse validate(ClinicalDocumentDocument1 doc, Map<String, String> map) throws Exception {
		ValidatorResponse response = new ValidatorResponse();
		PTFUtilServiceImpl.getInstance().poValidateRequest(doc, false, response, map, null);
		return response;
	}

	@Test
	void acceptsAKnownPairAndMapsItToThePortalIds() throws Exception {
		Map<String, String> map = new HashMap<>();
		ValidatorResponse response = validate(doc("LFP", "2.999.1001"), map);

		// An empty error list is the sign of acceptance; nothing is thrown on success.
		assertEquals(List.of(), response.getErrorList());
		// The source ids come back unchanged, and the gender code is upper-cased from f to F.
		assertEquals("2.999.1001 LFP MRN-9 Ada Lovelace 19750501 F", String.join(" ", response.getEnterpriseId(),
				response.getPracticeId(), response.getMrn(), response.getGivenName(), response.getLastName(),
				response.getDob(), response.getGender()));
		// Each id is mapped under its source value plus a suffix: enterprise root 2.999.1001 with
		// _ENT maps to 1001, and practice LFP with _PRAC maps to 2001.
		assertEquals(Map.of("2.999.1001_ENT", "1001", "LFP_PRAC", "2001"), map);

		// a practice id of root and extension is the validator's "root.extension"
		map.clear();
		// The map was cleared first, so the mappings of the first document can't leak into this
		// comparison.
		assertEquals(List.of(), validate(doc("2.999.1001.1 LCARD", "2.999.1001"), map).getErrorList());
		// The enterprise key is written again for the second document, so each accepted call adds
		// both keys.
		assertEquals(Map.of("2.999.1001_ENT", "1001", "2.999.1001.1.LCARD_PRAC", "2002"), map);
	}

	@Test
	void rejectsADocumentWithoutEnterpriseOrPractice() throws Exception {
		// The match is on the whole message, trailing newline included.
		assertTrue(validate(doc("LFP", null), new HashMap<>()).getErrorList()
				.contains("ERROR: EnterpriseId is not provided in ProviderOrganization or in file name\n"));
		// The practice message is worded differently, and contains needs it character for
		// character, including the double space.
		assertTrue(validate(doc(null, "2.999.1001"), new HashMap<>()).getErrorList().contains(
				"Error: Practice not found on top level nor in any  performer of ServiceEvent & Encounters Sections."));
	}

	/** A practice of another enterprise is only logged: no error, and no id mapping. */
	@Test
	void aPairThePortalDoesNotKnowIsNotMapped() throws Exception {
		Map<String, String> map = new HashMap<>();
		// There is neither an error nor a partial mapping: even the enterprise key, which is valid
		// on its own, is left out.
		assertEquals(List.of(), validate(doc("RIM", "2.999.1001"), map).getErrorList());
		assertEquals(Map.of(), map);
	}
}
