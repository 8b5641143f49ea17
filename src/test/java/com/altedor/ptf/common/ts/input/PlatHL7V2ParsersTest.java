/*
 * Tests the HL7 v2 parsing facade on messages built as text by hl7(). Each message is first
 * checked by a validator (canParseHL7V23File or canParseHL7V2xFile) and then parsed, and the test
 * compares the Patient graph that comes back. The 2.3 path takes the raw string. The 2.x path
 * takes a MessageBean whose header file name carries the enterprise; it appends problems to a list
 * the caller supplies and writes the event type and enterprise id into the bean's optional
 * parameters. One facade instance, set once before all tests, serves every test. The shared ORU
 * sample goes through both parsers.
 */
package com.altedor.ptf.common.ts.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * HL7 v2.3 and v2.x messages through the facade (PlatHL7V23Parser, PlatHL7V2xParser), with the
 * portal stand-in's enterprise 1001 and its practices LFP (2001) and LGH (2003) from db/data.sql.
 */
class PlatHL7V2ParsersTest {

	/**
	 * Set once by start() before any test runs and only read afterwards.
	 */
	static PTFUtilService facade;

	@BeforeAll
	static void start() {
		facade = PTFUtilServiceImpl.getInstance();
	}

	/** The message of the lines, each segment ended by a carriage return. */
	static String hl7(String lines) {
		// String.lines splits on \n, \r or \r\n and blank lines are dropped; the "\r" delimiter
		// and "\r" suffix end every segment, the last included, with a carriage return, so
		// "MSH|..\nPID|..\n" becomes "MSH|..\rPID|..\r".
		return lines.lines().filter(line -> !line.isBlank()).collect(Collectors.joining("\r", "", "\r"));
	}

	/** A raw HL7 v2 file of enterprise 1001 as the post office hands it on. */
	static MessageBean message(String body) {
		MessageBean message = new MessageBean();
		// The leading 1001 of this name is the enterprise the 2.x parser reports as ENTERPRISE_ID.
		message.setHeader("1001_rawhl7v2_20240306110500.txt");
		message.setBodyContent(body);
		return message;
	}

	static String time(Date date) {
		// Null passes through, and the format keeps minutes but drops seconds, so expected values
		// are 12 digits. It formats in the JVM's default time zone.
		return date == null ? null : new SimpleDateFormat("yyyyMMddHHmm").format(date);
	}

	/**
	 * Used by both the 2.3 and 2.x tests. The text "LN|||" followed by the observation time occurs
	 * only in OBR, because OBX has "LN||112", so the replacement in parsesV2xMessages edits OBR
	 * alone.
	 */
	static final String ORU_R01_V23 = hl7("""
			MSH|^~\\&|LGH-LAB|LGH|PTF|LFP|20240302101500||ORU^R01|MSG23-0002|P|2.3
			PID|1||LFP-1001^^^LFP^MR||Ashworth^Clara^J||19520412|F
			OBR|1|ORD1001|LAB2001|2345-7^Glucose^LN|||20240302090000
			OBX|1|NM|2345-7^Glucose^LN||112|mg/dL|70-99|H|||F|||20240302090000
			""");

	@Test
	void parsesV23Messages() throws Exception {
		// Each segment after PV1 feeds one section checked below: OBX a vital sign, AL1 an
		// allergy, DG1 a problem.
		String adt = hl7("""
				MSH|^~\\&|LGH-EHR|LGH|PTF|LFP|20240301083000||ADT^A01|MSG23-0001|P|2.3
				EVN|A01|20240301083000
				PID|1||LFP-1001^^^LFP^MR||Ashworth^Clara^J||19520412|F|||12 Harbor Rd^^Lakeside^MI^49001^USA^H||||||||||M-1001
				PV1|1|I|4W^401^A^LGH|E|||1234^Ng^Robert|||MED||||7|||||V1001|||||||||||||||||01|||LGH|||||20240301080000
				OBX|1|NM|8867-4^Heart rate^LN||88|/min|||||F|||20240301081500
				AL1|1|DA|70618^Penicillin^RXNORM|MO|Hives
				DG1|1|I10|I50.9^Heart failure, unspecified^I10|Heart failure, unspecified|20240301|A
				""");
		// The validator runs on the same string the parser gets next; an empty error list is
		// checked before validity so a failure shows its messages.
		ValidatorResponse response = facade.canParseHL7V23File(adt);
		assertEquals(List.of(), response.getErrorList());
		assertTrue(response.isValidDocument());
		// The practice root of a 2.3 message is its receiving facility.
		assertEquals("LFP", response.getPracticeId());

		Patient patient = facade.parseHL7V2_2_3(adt);
		assertEquals("LFP-1001", patient.getIdExtension());
		assertEquals("Clara", patient.getGivenName());
		assertEquals("Ashworth", patient.getLastName());
		assertEquals("19520412", patient.getDateOfBirth());
		// The validator's practice id is the receiving facility LFP, but the patient's provider
		// organization carries LGH, the value the message gives as sending facility and as the PV1
		// servicing facility.
		assertEquals("LGH", patient.getProviderOrganization().getPracticeId());
		assertEquals("Lakeside", patient.getAddresses().iterator().next().getCity());
		// M-1001 sits in PID-21, after ten separators following the address in PID-11, and becomes
		// the first patient contact's id extension.
		assertEquals("M-1001", patient.getPatientContacts().get(0).getIdExtension());
		// The record created for the message points back to the patient's id.
		assertEquals(patient.getId(), patient.getRecords().iterator().next().getPatientId());
		Encounters encounter = patient.getEncounters().get(0);
		assertEquals("I", encounter.getCode());
		// The PV1-2 patient class "I" is given the display name "Inpatient".
		assertEquals("Inpatient", encounter.getDisplayName());
		assertEquals("LGH", encounter.getServicingFacility());
		// The admit time is compared only to the minute.
		assertEquals("202403010800", time(encounter.getLowTime()));
		assertEquals("01", encounter.getDischargeDisposition().getCode());
		assertEquals("I50.9", patient.getProblems().get(0).getCode());
		assertEquals(1, patient.getAllergies().size());
		assertEquals(1, patient.getVitalSignsList().size());

		// ORU^R01 and ORM^O01 hold the PID in a group; both pass the same checks.
		assertTrue(facade.canParseHL7V23File(ORU_R01_V23).isValidDocument());
		patient = facade.parseHL7V2_2_3(ORU_R01_V23);
		assertEquals("LFP-1001", patient.getIdExtension());
		// OBR becomes the Results entry and OBX its observation, so both carry the LOINC code.
		Results results = patient.getResultsLst().get(0);
		assertEquals("2345-7", results.getCode());
		ResultsObservation observation = results.getResultsObservations().iterator().next();
		assertEquals("2345-7", observation.getCode());
		assertEquals("112", observation.getResultValue());
		assertEquals("mg/dL", observation.getResultUnit());
		// Two ORC/OBR order groups; each OBR should become one PocObservation, in message order.
		String orm = hl7("""
				MSH|^~\\&|LFP-EHR|LFP|LAB|LGH|20240303090000||ORM^O01|MSG23-0003|P|2.3
				PID|1||LFP-1001^^^LFP^MR||Ashworth^Clara^J||19520412|F
				ORC|NW|ORD2001
				OBR|1|ORD2001||4548-4^Hemoglobin A1c^LN|||20240303090000
				ORC|NW|ORD2002
				OBR|2|ORD2002||2093-3^Cholesterol^LN
				""");
		assertTrue(facade.canParseHL7V23File(orm).isValidDocument());
		patient = facade.parseHL7V2_2_3(orm);
		assertEquals("Ashworth", patient.getLastName());
		assertEquals(List.of("4548-4", "2093-3"), patient.getPocObservationList().stream().map(PocObservation::getCode).toList());
		// Only the first OBR has a requested time, which becomes the first observation's low time.
		assertEquals("202403030900", time(patient.getPocObservationList().get(0).getLowTime()));
	}

	@Test
	void parsesV2xMessages() throws Exception {
		// The enterprise comes from the file name, and the portal maps the practices' extensions
		// to its own ids.
		String siu = hl7("""
				MSH|^~\\&|LFP-SCHED|LFP|PTF|PTF|20240310090000||SIU^S12^SIU_S12|MSG2X-0003|P|2.5.1
				SCH|APT5001|APT5001|||||FOLLOWUP^Follow-up visit|OFFICE|30|MIN|^^30^20240315100000^20240315103000|||||1234^Ng^Robert||||1234^Ng^Robert|||||Booked
				PID|1||LFP-1001^^^LFP^MR||Ashworth^Clara^J||19520412|F
				PV1|1|O|LFP^^^LFP||||1234^Ng^Robert
				RGS|1
				AIP|1||1234^Ng^Robert|MD
				""");
		assertTrue(facade.canParseHL7V2xFile(siu).isValidDocument());
		// Kept in a variable because the parser writes its optional parameters into this bean.
		MessageBean message = message(siu);
		// One list serves every 2.x parse in this test, so each later empty-list check means no
		// error since the first parse.
		List<String> errorList = new ArrayList<>();
		Patient patient = facade.parseHL7V2_X(message, errorList);
		assertEquals(List.of(), errorList);
		assertEquals("S12", message.getOptionalParameters().get(MessageParameterKey.HL7_V2_EVENT_TYPE));
		assertEquals("1001", message.getOptionalParameters().get(MessageParameterKey.ENTERPRISE_ID));
		assertEquals("LFP-1001", patient.getIdExtension());
		assertEquals("1001", patient.getProviderOrganization().getEnterpriseId());
		assertEquals("2001", patient.getProviderOrganization().getPracticeId());
		Appointment appointment = patient.getAppointments().get(0);
		assertEquals("APT5001", appointment.getAppointmentID());
		assertEquals("Booked", appointment.getAppointmentStatus().getCode());
		// The start comes from the fourth component of SCH-11, compared to the minute.
		assertEquals("202403151000", time(appointment.getStartDateTime()));
		assertEquals(1, appointment.getProviders().size());
		// The servicing facility is given as the mapped practice id, not the LFP code in PV1-3.
		assertEquals("2001", patient.getEncounters().get(0).getServicingFacility());

		// RDE^O11 (2.4 and later) and RDE^O01 (2.3): one medication order each
		for (String header : List.of("RDE^O11^RDE_O11|MSG2X-0004|P|2.5.1", "RDE^O01|MSG2X-0006|P|2.3")) {
			// formatted() treats % as a format sign, so a literal percent in this text would have
			// to be doubled.
			String rde = hl7("""
					MSH|^~\\&|LGH-PHARM|LGH|PTF|LFP|20240306100000||%s
					PID|1||LFP-1001^^^LFP^MR||Ashworth^Clara^J||19520412|F
					ORC|NW|RX9001|||||^^^20240306^^R||20240306100000
					RXE|^1^D^20240306|860975^Metformin 500 MG Oral Tablet^RXNORM|500||mg|TAB^Tablet||||30.5
					RXR|PO^Oral
					""".formatted(header));
			// The header is the assertion message, so a failure names the iteration.
			assertTrue(facade.canParseHL7V2xFile(rde).isValidDocument(), header);
			patient = facade.parseHL7V2_X(message(rde), errorList);
			assertEquals(List.of(), errorList, header);
			// 2003 is LGH, the sending facility MSH-4, while the receiving facility is LFP.
			assertEquals("2003", patient.getProviderOrganization().getPracticeId(), header);
			Medication medication = patient.getMedications().get(0);
			assertEquals("860975", medication.getCode(), header);
			assertEquals("Metformin 500 MG Oral Tablet", medication.getDisplayName(), header);
			assertEquals("PO", medication.getRouteCode().getCode(), header);
			// 30.5 comes from RXE-10, the dispense amount, counted after RXE-6 TAB and three empty
			// fields.
			assertEquals(30.5, medication.getMedicationDispenses().iterator().next().getQuantity(), header);
			assertEquals(patient.getId(), patient.getRecords().iterator().next().getPatientId(), header);
		}

		// ORU^R01 of version 2.3 through the 2.x parser
		patient = facade.parseHL7V2_X(message(ORU_R01_V23), errorList);
		assertEquals(List.of(), errorList);
		Results results = patient.getResultsLst().get(0);
		assertEquals("2345-7", results.getCode());
		assertEquals("112", results.getResultsObservations().iterator().next().getResultValue());
		// With OBR-25 empty the result status is "completed".
		assertEquals("completed", results.getResultStatusCode().getCode());
		// OBR-25: a preliminary result
		patient = facade.parseHL7V2_X(message(ORU_R01_V23.replace("LN|||20240302090000", "LN|||20240302090000" + "|".repeat(18) + "P")), errorList);
		assertEquals("active", patient.getResultsLst().get(0).getResultStatusCode().getCode());
	}

	@Test
	void refusesMessagesWithoutHeaderOrPatient() {
		// noPid has MSH but no PID; noMsh has PID but no header, so each fails a different check.
		String noPid = hl7("""
				MSH|^~\\&|LGH-ADT|LGH|PTF|LFP|20240306110500||ADT^A01|MSG-0007|P|2.3
				EVN|A01|20240306110000
				PV1|1|I|4W^401^A^LGH
				""");
		String noMsh = hl7("""
				EVN|A01|20240306110000
				PID|1||LFP-1001^^^LFP^MR||Ashworth^Clara^J||19520412|F
				PV1|1|I|4W^401^A^LGH
				""");
		ValidatorResponse response = facade.canParseHL7V23File(noPid);
		assertFalse(response.isValidDocument());
		// The 2.3 validator reports the structure rule, and the text is matched exactly, including
		// the double space and the trailing newline.
		assertEquals(List.of("PID segment should be exactly 1  --- [Patient] <1..1> \n"), response.getErrorList());
		response = facade.canParseHL7V2xFile(noPid);
		assertFalse(response.isValidDocument());
		// The 2.x validator instead reports each missing mandatory PID field, in this fixed order.
		assertEquals(List.of("PID --> error as mrn is mandatory \n", "PID --> error as DOB is mandatory \n",
				"PID --> error as first name is mandatory \n", "PID --> error as last name is mandatory \n",
				"PID --> error as gender is mandatory \n"), response.getErrorList());
		// A patient known by PID-4 alone keeps that id as the MRN.
		response = facade.canParseHL7V2xFile(hl7("""
				MSH|^~\\&|LGH-ADT|LGH|PTF|LFP|20240306110500||ADT^A01|MSG-0008|P|2.3
				PID|1|||LFP-1001|Ashworth^Clara^J||19520412|F
				"""));
		assertTrue(response.isValidDocument());
		assertEquals("LFP-1001", response.getMrn());

		// Without MSH, HAPI can't tell the encoding, and its message is the error.
		response = facade.canParseHL7V23File(noMsh);
		assertFalse(response.isValidDocument());
		// The 2.3 path passes on the HAPI exception text, whose tail varies, so only its start is
		// matched.
		assertTrue(response.getErrorList().get(0).startsWith("Determine encoding for message."));
		response = facade.canParseHL7V2xFile(noMsh);
		assertFalse(response.isValidDocument());
		// The 2.x path replaces that text with its own single message.
		assertEquals(List.of("Message encoding is not recognized"), response.getErrorList());
	}
}
