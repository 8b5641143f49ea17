/*
 * Round-trips a Patient through FlatFileGenerator. A PPDFF resource is validated and parsed,
 * written into a per-test temp folder, and the one file produced is parsed again. written()
 * reduces both patients to lists of strings per section, so the equality check covers only the
 * fields it reads. parse() always runs canParseFlatFile before parseFlatFile and hands the same
 * internal id map from one call to the next.
 */
package com.altedor.ptf.common.ts.output;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FlatFileGenerator writes a Patient parsed from the PPDFF test file back as a PPDFF file, which the
 * facade parses into the same data, for every field the writer carries.
 */
class FlatFileGeneratorTest {

	static PTFUtilService ptf;

	/**
	 * JUnit gives each test a new empty folder, so the file count sees only this test's output.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void start() {
		ptf = PTFUtilServiceImpl.getInstance();
	}

	static Patient parse(String data, List<String> errors) {
		Map<String, String> internalIdMap = new HashMap<>();
		// The map starts empty; the same map object goes to the validator and then, under
		// INTERNAL_ID_MAP, to the parser.
		ValidatorResponse response = ptf.canParseFlatFile(data, null, internalIdMap);
		// The supplier builds the error text only when the assertion fails.
		assertTrue(response.isValidDocument(), response.getErrorList()::toString);
		return ptf.parseFlatFile(data, Map.of(MessageParameterKey.INTERNAL_ID_MAP, internalIdMap), errors);
	}

	/** One text per entity of the fields given, sorted. */
	@SafeVarargs
	static <T> List<String> rows(Collection<T> entities, Function<T, Object>... fields) {
		// Objects.toString writes null as "null", so missing values still compare, and sorting
		// removes any dependence on collection order; payers with sequence numbers 2 and 1 yield
		// "1|..." before "2|...".
		return entities.stream().map(e -> Stream.of(fields).map(f -> Objects.toString(f.apply(e))).collect(Collectors.joining("|")))
				.sorted().collect(Collectors.toList());
	}

	/** The data the writer carries, section by section. */
	static List<List<String>> written(Patient p) {
		List<List<String>> sections = new ArrayList<>();
		// List.of rejects null elements, so every demographic value here, the middle name and
		// phone included, must be present in the input or the test fails with a
		// NullPointerException.
		sections.add(List.of(p.getProviderOrganization().getEnterpriseRoot(), p.getProviderOrganization().getPracticeRoot(), p.getIdExtension(),
				p.getGivenName(), p.getMiddleName(), p.getLastName(), p.getDateOfBirth(), p.getGender().getCode(), p.getLatestAddress().getCity(),
				p.getLatestAddress().getState(), p.getLatestAddress().getPostalCode(), p.getLatestAddress().getCountry(), p.getLatestHPPhone().getPhone()));
		sections.add(rows(p.getPayerList(), x -> x.getSequenceNumber(), x -> x.getCoverageStartDate(), x -> x.getCoverageEndDate(),
				x -> x.getInsuranceTypeCode(), x -> x.getInsuranceTypeDisplayName()));
		// iterator().next() and getDischargeDisposition() need each encounter to have at least one
		// location and a disposition.
		sections.add(rows(p.getEncounters(), Encounters::getCode, Encounters::getCodeSystem, Encounters::getDisplayName, Encounters::getLowTime,
				Encounters::getHighTime, x -> x.getEncounterLocations().iterator().next().getCode(), x -> x.getDischargeDisposition().getCode(),
				Encounters::getDischargeDestination, Encounters::getDischargeFacilityId, Encounters::getDischargeFacilityName));
		// Only the priority is null-guarded; the performer list needs at least one entry.
		sections.add(rows(p.getProcedures(), Procedure::getCode, Procedure::getDisplayName, Procedure::getLowTime, Procedure::getHighTime,
				Procedure::getNegationInd, x -> x.getPriorityCode() == null ? null : x.getPriorityCode().getCode(),
				x -> x.getProcedurePerformerList().get(0).getPersonLastName()));
		sections.add(rows(p.getProblems(), x -> x.getCode(), x -> x.getCodeSystem(), x -> x.getDisplayName(), x -> x.getLowTime(), x -> x.getHighTime()));
		// Observations are flattened across results, so which result holds them is not compared.
		sections.add(rows(p.getResultsLst().stream().flatMap(r -> r.getResultsObservations().stream()).collect(Collectors.toList()),
				x -> x.getCode(), x -> x.getDisplayName(), x -> x.getLowTime(), x -> x.getResultStatusCode(), x -> x.getResultValue(),
				x -> x.getResultUnit()));
		sections.add(rows(p.getVitalSignsList(), x -> x.getCode(), x -> x.getDisplayName(), x -> x.getLowTime(), x -> x.getValue(), x -> x.getUnit()));
		// Indications are compared by count only, and orders and dispenses only by their first
		// element.
		sections.add(rows(p.getMedications(), Medication::getCode, Medication::getDisplayName, Medication::getLowTime, Medication::isAdministered,
				Medication::getDoseValue, Medication::getDoseUnit, x -> x.getMedicationIndications().size(),
				x -> x.getMedicationOrders().iterator().next().getQuantity(), x -> x.getMedicationOrders().iterator().next().getRepeatNumber(),
				x -> x.getMedicationDispenses().iterator().next().getDispenseDate(), Medication::getProvider, Medication::getPrescriptionServiceId));
		sections.add(rows(p.getImmunizationsLst(), Immunization::getCode, Immunization::getLowTime, Immunization::getDoseValue,
				Immunization::getDoseUnit, x -> x.getRouteCode() == null ? null : x.getRouteCode().getCode(), x -> x.getImmunizationOrders().size()));
		sections.add(rows(p.getSocialHistoryList(), x -> x.getCode(), x -> x.getLowTime(), x -> x.getResultValue(), x -> x.getResultUnit(),
				x -> x.getResultCode(), x -> x.getResultType()));
		return sections;
	}

	@Test
	void writesAFileThatParsesBackIntoTheSameData() throws IOException {
		String input;
		// getResourceAsStream returns null for a missing resource, which would fail at
		// readAllBytes.
		try (InputStream in = FlatFileGeneratorTest.class.getResourceAsStream("/ppdff/ppdff-input.txt")) {
			input = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Errors from the first parse are not checked; the resource only has to validate.
		Patient original = parse(input, new ArrayList<>());

		new FlatFileGenerator().generate(original, dir.toString());

		File[] files = dir.toFile().listFiles();
		assertEquals(1, files.length);
		// The name must start with 1001_rawppdff_, then have 14 digits, then end with
		// _LFP-10021.txt.
		assertTrue(files[0].getName().matches("1001_rawppdff_\\d{14}_LFP-10021\\.txt"), files[0].getName());
		List<String> errors = new ArrayList<>();
		Patient copy = parse(Files.readString(files[0].toPath()), errors);
		assertEquals(List.of(), errors);
		assertEquals(written(original), written(copy));
		// Checked separately because equal sections would also pass if both sides had no
		// immunizations.
		assertEquals(2, copy.getImmunizationsLst().size());

		// A file that can't be written is a failure for the caller, not a file taken as written.
		assertThrows(IOException.class, () -> new FlatFileGenerator().generate(original, dir.resolve("missing").toString()));
	}
}
