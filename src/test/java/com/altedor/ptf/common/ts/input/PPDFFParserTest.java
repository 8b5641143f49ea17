/*
 * Runs the flat-file path of the facade in two steps that share one map. canParseFlatFile
 * validates the text and fills a caller-owned internal-id map. parseFlatFile then reads that same
 * map from its parameter map under INTERNAL_ID_MAP and uses it to turn enterprise and practice
 * identifiers into portal ids. Every test starts from the resource ppdff-input.txt, sometimes
 * edited by string replacement, so the expected values follow that file's lines. Beyond the
 * returned objects, one test queries ENRICH.ENRICH_DATA over JDBC for a row written during
 * parsing. Another captures WARN messages from the parser's log4j logger, because some problems
 * are only logged.
 */
package com.altedor.ptf.common.ts.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * PPDFF flat-file validation and parsing through the facade (PPDFFParser), with the portal
 * stand-in's enterprise 1001 (root 2.999.1001) and its practices, and the enrich-data procedures.
 * The test file has two rows in each section after Patient.
 */
class PPDFFParserTest {

	/**
	 * Obtained once in start and then used by every test in the class.
	 */
	static PTFUtilService ptf;

	@BeforeAll
	static void start() {
		ptf = PTFUtilServiceImpl.getInstance();
	}

	/**
	 * Loads a resource under /ppdff/ as UTF-8 text. If the resource is absent, getResourceAsStream
	 * returns null and readAllBytes throws NullPointerException, so a missing file fails the test
	 * at this point.
	 */
	static String read(String name) throws IOException {
		try (InputStream in = PPDFFParserTest.class.getResourceAsStream("/ppdff/" + name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Sorted with natural ordering, so the checks ignore the order in which the parser stores
	 * entries. A null code would make sorted throw NullPointerException.
	 */
	static List<String> codes(Collection<? extends GenericEntity> entities) {
		return entities.stream().map(GenericEntity::getCode).sorted().collect(Collectors.toList());
	}

	/**
	 * Interprets the given fields as wall-clock time in the JVM's default zone. LocalDateTime.of
	 * takes months numbered 1 to 12, so month 1 is January.
	 */
	static Date at(int year, int month, int day, int hour, int minute) {
		return Date.from(LocalDateTime.of(year, month, day, hour, minute).atZone(ZoneId.systemDefault()).toInstant());
	}

	@Test
	void validatesAndParsesFlatFile() throws Exception {
		String data = read("ppdff-input.txt");
		// Starts empty and is filled by validation with keys such as root_ENT and extension_PRAC
		// mapped to portal ids. The same instance must reach parseFlatFile, or no ids can be
		// resolved.
		Map<String, String> internalIdMap = new HashMap<>();
		ValidatorResponse response = ptf.canParseFlatFile(data, null, internalIdMap);
		assertEquals(List.of(), response.getErrorList());
		assertTrue(response.isValidDocument());
		assertEquals("2.999.1001", response.getEnterpriseId());
		assertEquals("LFP", response.getPracticeId());
		assertEquals("LFP-10021", response.getMrn());
		// The portal knows the enterprise by its root, the practices (of the Practice line, of an
		// encounter, of a discharge facility) by their extensions.
		assertEquals(Map.of("2.999.1001_ENT", "1001", "LFP_PRAC", "2001", "LCARD_PRAC", "2002", "LGH_PRAC", "2003"), internalIdMap);

		List<String> errors = new ArrayList<>();
		// errors receives non-fatal messages. This file yields exactly one, a warning for the
		// Problem line that has no code.
		Patient patient = ptf.parseFlatFile(data, Map.of(MessageParameterKey.INTERNAL_ID_MAP, internalIdMap), errors);
		assertEquals(List.of("ValidateSection --> warning as code is missing in Problem at line No: 12\n"), errors);

		assertEquals("DOC-20240115-0042", patient.getRecords().iterator().next().getDocumentId());
		assertEquals(at(2024, 1, 15, 9, 30), patient.getRecords().iterator().next().getRecordDate());
		// The organization carries portal ids taken from the map: 1001 for root 2.999.1001 and
		// 2001 for practice LFP, not the file's own strings.
		assertEquals("1001", patient.getProviderOrganization().getEnterpriseRoot());
		assertEquals("2001", patient.getProviderOrganization().getPracticeRoot());
		assertEquals("LFP-10021", patient.getIdExtension());
		assertEquals("Eleanor", patient.getGivenName());
		assertEquals("Marsh", patient.getLastName());
		assertEquals("234-56-7891", patient.getSsnExt());
		assertEquals("19580312", patient.getDateOfBirth());
		assertEquals("F", patient.getGender().getCode());
		assertEquals("1EG4TE5MK73", patient.getHicExt());
		assertEquals("Lakeside", patient.getLatestAddress().getCity());
		assertEquals("+1-269-555-0199", patient.getLatestMCPhone().getPhone());

		assertEquals(List.of("99213", "99221"), codes(patient.getEncounters()));
		// findFirst().get() throws NoSuchElementException when no encounter has that external id,
		// which fails the test before the field checks.
		Encounters office = patient.getEncounters().stream().filter(e -> "ENC-1".equals(e.getExternalResourceId())).findFirst().get();
		assertEquals("2002", office.getServicingFacility());
		assertEquals("CM", office.getCustomExtension());
		// The PCP of the Provider line of ENC-1 joins the encounter's performer; the other provider
		// stays on the service event.
		assertEquals(2, office.getEncounterPerformers().size());
		// Only the remaining provider is left on the first service event; its root is checked
		// here.
		List<ServiceEventPerformer> providers = patient.getServiceEventList().get(0).getServiceEventPerformerList();
		assertEquals(List.of("1093817465"), providers.stream().map(ServiceEventPerformer::getRoot).collect(Collectors.toList()));
		Encounters stay = patient.getEncounters().stream().filter(e -> "ENC-2".equals(e.getExternalResourceId())).findFirst().get();
		assertEquals("01", stay.getDischargeDisposition().getCode());
		assertEquals("2003", stay.getDischargeFacilityId());

		// The hypertension problem is sent by name only: its code is recovered and recorded.
		assertEquals(List.of("44054006", "59621000"), codes(patient.getProblems()));
		Problems diabetes = patient.getProblems().stream().filter(p -> "44054006".equals(p.getCode())).findFirst().get();
		assertEquals("ENC-1", diabetes.getEncounterId());
		assertEquals("55561003", diabetes.getStatusCode().getCode());
		// Connects to the database named by the system property ptf.defaultDS.url, which must be
		// set when the tests run; a null URL makes getConnection throw. The row is looked up by
		// display name because the file gave no code for that problem.
		try (Connection db = DriverManager.getConnection(System.getProperty("ptf.defaultDS.url"), "sa", "");
				Statement st = db.createStatement();
				ResultSet rs = st.executeQuery("SELECT ENTERPRISE_ROOT, PRACTICE_ROOT, CODE, SOURCE_TYPE FROM ENRICH.ENRICH_DATA"
						+ " WHERE DISPLAY_NAME = 'Essential hypertension'")) {
			// rs.next() must succeed before any column is read. Only the first matching row is
			// checked.
			assertTrue(rs.next());
			assertEquals(List.of("1001", "2001", "59621000", "CM"), List.of(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)));
		}

		assertEquals(List.of("314076", "860975"), codes(patient.getMedications()));
		Medication metformin = patient.getMedications().stream().filter(m -> "860975".equals(m.getCode())).findFirst().get();
		MedicationOrder order = metformin.getMedicationOrders().iterator().next();
		assertEquals(60.0, order.getQuantity());
		assertEquals((byte) 3, order.getRepeatNumber());
		assertEquals("Take one tablet twice daily", metformin.getFreeTextSig().get(0).getText());
		assertEquals(List.of("73761001", "80146002"), codes(patient.getProcedures()));
		// Observations sit inside each result, so they are flattened across all results before
		// their codes are compared.
		List<ResultsObservation> observations = patient.getResultsLst().stream().flatMap(r -> r.getResultsObservations().stream())
				.collect(Collectors.toList());
		assertEquals(List.of("2823-3", "4548-4"), codes(observations));
		ResultsObservation potassium = observations.stream().filter(o -> "2823-3".equals(o.getCode())).findFirst().get();
		// Value, unit and type are compared together as one list, so a mismatch shows all three at
		// once.
		assertEquals(List.of("4.2", "mmol/L", "PQ"), List.of(potassium.getResultValue(), potassium.getResultUnit(), potassium.getResultType()));
		assertEquals(List.of("1191", "7980"), codes(patient.getAllergies()));
		assertEquals(List.of("141", "33"), codes(patient.getImmunizationsLst()));
		assertEquals(List.of("29463-7", "8480-6"), codes(patient.getVitalSignsList()));
		assertEquals(List.of("11331-6", "72166-2"), codes(patient.getSocialHistoryList()));
		// Payers are compared by insurance type code, sorted like codes.
		assertEquals(List.of("C1", "MB"), patient.getPayerList().stream().map(Payer::getInsuranceTypeCode).sorted().collect(Collectors.toList()));
	}

	@Test
	void parsesFreeTextLinesWithoutTheirOptionalLastElement() throws Exception {
		// Appends two lines to the standard file: a PhysicalExam line with all its fields and a
		// ChiefComplaint line that ends after its date. Both must still pass validation and
		// parsing.
		String data = read("ppdff-input.txt") + "[PhysicalExam]|Lungs clear|20240110|PE-1|32|2.16.840.1.113883.6.96\n"
				+ "[ChiefComplaint]|Chest pain|20240110\n";
		Map<String, String> internalIdMap = new HashMap<>();
		assertTrue(ptf.canParseFlatFile(data, null, internalIdMap).isValidDocument());

		// The same validate-then-parse hand-over of the id map as in the first test.
		Patient patient = ptf.parseFlatFile(data, Map.of(MessageParameterKey.INTERNAL_ID_MAP, internalIdMap), new ArrayList<>());
		assertEquals("Lungs clear", patient.getPhysicalExamList().get(0).getText());
		assertEquals(1, patient.getChiefComplaint().size());
	}

	@Test
	void reportsBadDateAndUnknownEnterprise() throws IOException {
		// Two edits to the standard file. The birth date gets month 13 and day 45, which makes it
		// invalid. The enterprise root is replaced by one the portal lookup doesn't know.
		String data = read("ppdff-input.txt").replace("|19580312|", "|19581345|").replace("[Enterprise]|2.999.1001|", "[Enterprise]|9.999.9999|");
		List<String> warnings = new ArrayList<>();
		// A minimal log4j appender that keeps the rendered message of each WARN event and ignores
		// every other level. It needs no layout because it reads the rendered text directly.
		AppenderSkeleton appender = new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent event) {
				if (event.getLevel() == Level.WARN) {
					warnings.add(event.getRenderedMessage());
				}
			}

			@Override
			public void close() {
			}

			@Override
			public boolean requiresLayout() {
				return false;
			}
		};
		// Attached only around the validation call and removed in finally. Without the removal,
		// the appender would stay on the shared logger and keep collecting in later tests.
		Logger.getLogger(PPDFFParser.class).addAppender(appender);
		Map<String, String> internalIdMap = new HashMap<>();
		ValidatorResponse response;
		try {
			response = ptf.canParseFlatFile(data, null, internalIdMap);
		} finally {
			Logger.getLogger(PPDFFParser.class).removeAppender(appender);
		}

		// The invalid date is reported with the same "is mandatory" wording as a missing one.
		assertFalse(response.isValidDocument());
		assertEquals(List.of("ValidateSection --> error as dateOfBirth is mandatory in Patient at line No: 4\n"), response.getErrorList());
		// An enterprise the portal doesn't know is only logged; the discharge facility is still
		// known as a practice of any enterprise.
		assertEquals("9.999.9999", response.getEnterpriseId());
		assertEquals(List.of("Invalid configuration mapping not found in portalDB against enterpriseId : {9.999.9999} and practiceId : {LFP}",
				"In Encounter mapping not found in portalDB against enterpriseId : {9.999.9999} and practiceId : {LCARD}"), warnings);
		// Only the discharge facility's practice resolves. No _ENT entry is added, and no entries
		// for LFP or LCARD.
		assertEquals(Map.of("LGH_PRAC", "2003"), internalIdMap);
	}
}
