/*
 * Tests generateLabOrderORM from start to end. start() points the output folder of lab system
 * ORCHARD in USMM.Config at a new folder under target/. The test saves a patient, reads it back by
 * enterprise and MRN, adds two ordered tests, and exports it as an ORM^O01 file. It then parses
 * the file with HAPI's pipe parser, checks the segments, and compares USMM.Config's fileName with
 * the written name. A return of 1 comes with one file written; 2, for a lab system with no
 * settings, comes with none.
 */
package com.altedor.ptf.common.ts.usmm.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.uhn.hl7v2.DefaultHapiContext;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.v23.message.ORM_O01;
import ca.uhn.hl7v2.model.v23.segment.OBR;
import ca.uhn.hl7v2.model.v23.segment.PID;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Indication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.hl7v2.enums.MessageType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * The USMM lab-order (ORM) export through the facade, on the SQL Server stand-in: the lab system
 * ORCHARD of USMM.Config, whose output folder is set here to a folder under target/.
 */
class HL7v2MessageServiceTest {

	static PTFUtilService ptf;

	/**
	 * Reads and writes USMM.Config directly, outside the facade.
	 */
	static JdbcTemplate platform;

	/**
	 * The nanoTime suffix gives each run a new folder name; the folder is not created here.
	 */
	static File outDir = new File("./target/usmm-out-" + System.nanoTime());

	@BeforeAll
	static void start() {
		ptf = PTFUtilServiceImpl.getInstance();
		DriverManagerDataSource defaultDS = new DriverManagerDataSource(System.getProperty("ptf.defaultDS.url"), "sa", "");
		defaultDS.setDriverClassName("sqlserverstub.StubDriver");
		platform = new JdbcTemplate(defaultDS);
		// Runs before the test so the export reads the new output path.
		platform.update("UPDATE USMM.Config SET outFilePath = ? WHERE labSystemId = ?", outDir.getPath(), "ORCHARD");
	}

	static PocObservation orderedTest(String code, String displayName, String diagnosis) throws Exception {
		// Each ordered test gets its own generated key.
		PocObservation test = new PocObservation(KeyGenerator.generateKey(), 0);
		test.setCode(code);
		test.setDisplayName(displayName);
		test.setCodeSystemName("LN");
		test.setLowTime(DateParser.getDate("20240305"));
		// The I10 indication is expected back as the order's DG1 diagnosis.
		Indication indication = new Indication();
		indication.setCode(diagnosis);
		indication.setCodeSystemName("I10");
		test.getIndications().add(indication);
		return test;
	}

	@Test
	void writesLabOrderFile() throws Exception {
		// A stored Lakeside Family Practice patient, as the registry gives it back.
		String mrn = "LFP-ORM-" + System.nanoTime();
		Patient stored = new Patient(KeyGenerator.generateKey(), "2.999.1001.1", mrn);
		stored.setGivenName("Greta");
		stored.setLastName("Halvorsen");
		stored.setDateOfBirth("19570211");
		stored.setDob(DateParser.getDate("19570211"));
		stored.setGender(new CD("F", "2.16.840.1.113883.5.1", "AdministrativeGender", "Female"));
		ProviderOrganization organization = new ProviderOrganization();
		organization.setEnterpriseId("1001");
		organization.setPracticeId("2001");
		stored.setProviderOrganization(organization);
		// The MRN list entry uses the same root and extension as the patient id.
		stored.getMrnList().add(new ID("2.999.1001.1", mrn));
		Record record = new Record(KeyGenerator.generateKey());
		record.setRecordDate(DateParser.getDate("20240301"));
		stored.getRecords().add(record);
		ptf.save(stored);
		// The reloaded patient, not the saved object, is exported, so the export sees what the
		// registry stores.
		Patient patient = ptf.findByEnterpriseAndMrn("1001", mrn);

		patient.getPocObservationList().add(orderedTest("4548-4", "Hemoglobin A1c/Hemoglobin.total in Blood", "E11.9"));
		patient.getPocObservationList().add(orderedTest("2345-7", "Glucose [Mass/volume] in Serum or Plasma", "R73.9"));

		assertEquals(1, ptf.getHl7v2MessageService().generateLabOrderORM(patient, "ORCHARD", MessageType.ORM));

		File[] files = outDir.listFiles();
		assertEquals(1, files.length);
		String fileName = files[0].getName();
		// The name is the enterprise, the MRN, rawhl7v2, then 14 digits.
		assertTrue(fileName.matches("1001_" + mrn + "_rawhl7v2_\\d{14}\\.txt"), fileName);
		// The config row keeps the file name without its .txt extension.
		assertEquals(fileName.replace(".txt", ""),
				platform.queryForObject("SELECT fileName FROM USMM.Config WHERE labSystemId = ?", String.class, "ORCHARD"));

		try (HapiContext context = new DefaultHapiContext()) {
			// The cast needs HAPI to pick the v2.3 ORM_O01 structure, which it does from MSH-9 and
			// MSH-12.
			ORM_O01 orm = (ORM_O01) context.getPipeParser().parse(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8));
			assertEquals("ORM", orm.getMSH().getMessageType().getMessageType().getValue());
			assertEquals("O01", orm.getMSH().getMessageType().getTriggerEvent().getValue());
			assertEquals("2.3", orm.getMSH().getVersionID().getValue());

			PID pid = orm.getPATIENT().getPID();
			// The MRN is written to PID-4, and PID-21 stays empty.
			assertEquals(mrn, pid.getAlternatePatientID().getID().getValue());
			assertNull(pid.getMotherSIdentifier().getID().getValue());
			assertEquals("Halvorsen", pid.getPatientName(0).getFamilyName().getValue());
			assertEquals("Greta", pid.getPatientName(0).getGivenName().getValue());
			assertEquals("19570211", pid.getDateOfBirth().getTimeOfAnEvent().getValue());
			assertEquals("F", pid.getSex().getValue());

			// One ORDER group per ordered test, in list order.
			assertEquals(2, orm.getORDERReps());
			OBR first = orm.getORDER(0).getORDER_DETAIL().getOBR();
			assertEquals("4548-4", first.getUniversalServiceIdentifier().getIdentifier().getValue());
			assertEquals("Hemoglobin A1c/Hemoglobin.total in Blood", first.getUniversalServiceIdentifier().getText().getValue());
			assertEquals("NW", orm.getORDER(0).getORC().getOrderControl().getValue());
			assertEquals("E11.9", orm.getORDER(0).getORDER_DETAIL().getDG1().getDiagnosisCode().getIdentifier().getValue());
			assertEquals("2345-7", orm.getORDER(1).getORDER_DETAIL().getOBR().getUniversalServiceIdentifier().getIdentifier().getValue());
		}

		// No settings for the lab system: 2, and nothing written.
		assertEquals(2, ptf.getHl7v2MessageService().generateLabOrderORM(patient, "NO-SUCH-LAB", MessageType.ORM));
		// Still one file: the failed export wrote nothing.
		assertEquals(1, outDir.listFiles().length);
	}
}
