/*
 * Exercises the USMM paths of the facade. parseUSMMFile reads a demographics file into one Patient
 * per valid member, with the enterprise given under ENTERPRISE_ID; invalid members are reported in
 * a map keyed by MRN and are not returned. parseUSMMSectionFile reads a claim file of a given
 * USMMFileTypeEnum for an enterprise id and attaches its rows to patients already stored for that
 * enterprise. Section errors are appended to lists keyed by MRN, with "0" for errors tied to no
 * MRN. Display names, code categories and practice ids come from database tables, so expected
 * strings depend on their contents.
 */
package com.altedor.ptf.common.ts.input.usmm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.usmm.enums.USMMFileTypeEnum;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The USMM demographics and claim-section files through the facade, on the SQL Server stand-in
 * with the seed rows of db/data.sql: the portal's practices of Lakeside (1001), the stored patient
 * RIM-0001 of Riverbend (1002) and the drool code table (dbo.CodeDisplayName).
 */
class USMMParsersTest {

	/**
	 * Obtained once in start and shared by all tests.
	 */
	static PTFUtilService ptf;

	@BeforeAll
	static void start() {
		ptf = PTFUtilServiceImpl.getInstance();
	}

	static String read(String name) throws Exception {
		try (InputStream in = USMMParsersTest.class.getResourceAsStream("/usmm/" + name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The error map the section parser expects: the list of errors not tied to an MRN under "0". */
	static Map<String, List<String>> sectionErrors() {
		// A fresh map per call, so tests never share error lists. Lists for MRN keys are added by
		// the parser itself.
		Map<String, List<String>> errors = new HashMap<>();
		errors.put("0", new ArrayList<>());
		return errors;
	}

	@Test
	void demographicsFileGivesOnePatientPerMember() throws Exception {
		// The enterprise id is passed as the string 1001.
		Map<MessageParameterKey, Object> params = Collections.singletonMap(MessageParameterKey.ENTERPRISE_ID, "1001");
		// Maps an MRN to the ValidatorResponse of a rejected member.
		Map<String, ValidatorResponse> errors = new HashMap<>();
		List<Patient> patients = ptf.parseUSMMFile(read("demographics_usmm.txt"), params, errors);

		assertEquals(2, patients.size());
		// Indexed access relies on members being returned in file order.
		Patient ada = patients.get(0);
		assertEquals("USMM-1001", ada.getIdExtension());
		assertEquals("Novak", ada.getLastName());
		assertEquals("F", ada.getGender().getCode());
		assertEquals("19500412", ada.getDateOfBirth());
		assertEquals("Lakeside", ada.getLatestAddress().getCity());
		assertEquals("MB", ada.getPayerList().get(0).getInsuranceTypeCode());
		assertEquals("BLUE SHIELD", ada.getPayerList().get(0).getFinancialRespName());
		// The file's practice LFP is the portal's practice 2001 of enterprise 1001, LCARD is 2002.
		assertEquals("1001", ada.getProviderOrganization().getEnterpriseId());
		assertEquals("2001", ada.getProviderOrganization().getPracticeId());
		assertEquals("2002", patients.get(1).getProviderOrganization().getPracticeId());
		// The root of the first performer of the first service event.
		assertEquals("1234567893", ada.getServiceEventList().iterator().next().getServiceEventPerformerList().iterator().next().getRoot());

		// The third member has no first name: reported under its MRN, and not returned.
		assertEquals(Collections.singleton("USMM-1003"), errors.keySet());
		assertTrue(errors.get("USMM-1003").getErrorList().get(0).contains("FirstName is mandatory in Patient at line No: 4"));
	}

	@Test
	void medicalClaimFileAddsProceduresEncountersAndProblems() throws Exception {
		Map<String, List<String>> errors = sectionErrors();
		// The enterprise is passed directly as "1002". The file's MRN RIM-0001 must already be
		// stored for it.
		List<Patient> patients = ptf.parseUSMMSectionFile(read("medical_claims_usmm.txt"), USMMFileTypeEnum.MEDICAL_CLAIM, "1002", errors);

		assertEquals(1, patients.size());
		Patient patient = patients.get(0);
		assertEquals("RIM-0001", patient.getIdExtension());
		assertEquals("Okafor", patient.getLastName());

		// 83036 is a procedure; 99213 is an encounter code (PAT.ENCOUNTER_SEED_DATA).
		assertEquals(1, patient.getProcedures().size());
		Procedure procedure = patient.getProcedures().iterator().next();
		assertEquals("83036", procedure.getCode());
		// Code system and display name are filled from the code table, not from the file.
		assertEquals("C4", procedure.getCodeSystemName());
		assertEquals("Hemoglobin; glycosylated (A1C)", procedure.getDisplayName());
		Encounters encounter = patient.getEncounters().get(0);
		assertEquals("99213", encounter.getCode());
		assertTrue(encounter.getDisplayName().startsWith("Office or other outpatient visit"));

		// toMap throws IllegalStateException on a duplicate code, so this line also checks that
		// each problem code appears once.
		Map<String, Problems> problems = patient.getProblems().stream().collect(Collectors.toMap(Problems::getCode, Function.identity()));
		assertEquals("Type 2 diabetes mellitus without complications", problems.get("E11.9").getDisplayName());
		assertEquals("63161005", problems.get("E11.9").getPriorityCode().getCode());
		assertEquals("Essential (primary) hypertension", problems.get("I10").getDisplayName());

		// The row with an unreadable service date is reported under the patient's MRN and skipped.
		assertEquals(List.of("ValidateSection --> error as SERVICE_START_DATE/lowTime is missing or invalid in medical_claims_usmm at line No: 3\n"),
				errors.get("RIM-0001"));
		// The "0" list stays empty because the only error belongs to an MRN.
		assertTrue(errors.get("0").isEmpty());
	}

	@Test
	void labFileAddsResults() throws Exception {
		Map<String, List<String>> errors = sectionErrors();
		List<Patient> patients = ptf.parseUSMMSectionFile(read("lab_result_claims_usmm.txt"), USMMFileTypeEnum.LAB_RESULT, "1002", errors);

		assertEquals(1, patients.size());
		// toMap throws on duplicate codes, so each result code must appear once.
		Map<String, Results> results = patients.get(0).getResultsLst().stream().collect(Collectors.toMap(Results::getCode, Function.identity()));
		assertEquals(2, results.size());
		Results a1c = results.get("4548-4");
		assertEquals("Hemoglobin A1c/Hemoglobin.total in Blood", a1c.getDisplayName());
		ResultsObservation observation = a1c.getResultsObservations().iterator().next();
		assertEquals("7.2", observation.getResultValue());
		assertEquals("%", observation.getResultUnit());
		assertEquals("PQ", observation.getResultType());
		assertEquals("Glucose [Mass/volume] in Serum or Plasma", results.get("2345-7").getDisplayName());
		// Only the pre-seeded "0" key remains; a file without row errors adds no MRN key.
		assertEquals(Collections.singleton("0"), errors.keySet());
	}

	@Test
	void unknownEnterpriseAndShortRowsAreReported() throws Exception {
		Map<String, List<String>> errors = sectionErrors();
		// No patient RIM-0001 exists under 9999, so nothing is returned and the miss is recorded
		// under that MRN.
		List<Patient> patients = ptf.parseUSMMSectionFile(read("lab_result_claims_usmm.txt"), USMMFileTypeEnum.LAB_RESULT, "9999", errors);
		assertTrue(patients.isEmpty());
		assertEquals(List.of("No Patient Found in PAT.Patient Against Enterprise:9999 and MRN:RIM-0001"), errors.get("RIM-0001"));

		// A lab file read as a pharmacy file is short of columns on every line, header included.
		errors = sectionErrors();
		patients = ptf.parseUSMMSectionFile(read("lab_result_claims_usmm.txt"), USMMFileTypeEnum.PHARMACY_CLAIM, "1002", errors);
		assertTrue(patients.isEmpty());
		// Three lines, header included, give three errors under "0".
		assertEquals(3, errors.get("0").size());
		// Line numbers start at 1 with the header, so the second entry is line No:2. The count of
		// 30 is the pharmacy file type's expected column count.
		assertEquals("line No:2 for file type pharmacy_claims_usmm should have 30 elements\n", errors.get("0").get(1));
	}
}
