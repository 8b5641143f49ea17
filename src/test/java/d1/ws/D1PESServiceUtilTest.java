package d1.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cm.repo.util.RCMRWrapper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.Authenticator;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pesstub.PesStandIn;

/**
 * The PES client against the PES stand-in, published for each test at the address pes.properties
 * gives the client.
 */
class D1PESServiceUtilTest {

	private static final String CDA = "<ClinicalDocument xmlns=\"urn:hl7-org:v3\"><recordTarget><patientRole>"
			+ "<id root=\"2.999.1001\" extension=\"PP-4711\"/></patientRole></recordTarget></ClinicalDocument>";

	private HttpServer standIn;

	@BeforeEach
	void startStandIn() throws Exception {
		standIn = PesStandIn.publish(ConfigReader.getWsUrl().replaceFirst("\\?wsdl$", ""));
	}

	@AfterEach
	void stopStandIn() {
		standIn.stop(0);
	}

	@Test
	void submitsCdaAndGetsEvaluationBack() throws Exception {
		D1PESServiceUtil pes = new D1PESServiceUtil();

		assertEquals("<PESResult catalogCode=\"CAT-CCM\" ppId=\"PP-4711\"/>", pes.evaluatePatient_hl7_v3_cda_r2("CAT-CCM", CDA));
		assertEquals(CDA, pes.pesGetLatestNonConsolidatedCCD("PP-4711"));

		// MTOM: the CDA in its RCMR wrapper as the attachment.
		DataHandler rcmr = new DataHandler(new ByteArrayDataSource(RCMRWrapper.getRcmrString(CDA).getBytes(StandardCharsets.UTF_8), "text/xml"));
		DataHandler answer = pes.submitConsolidatedPatientHl7V3CdaR2XmlOptionsMtom(rcmr);
		assertEquals("<PESResult ppId=\"PP-4711\"/>", new String(answer.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		assertEquals(CDA, pes.pesGetConsolidatedCCD("PP-4711"));
	}

	@Test
	void checksEligibilityForCM() throws Exception {
		D1PESServiceUtil pes = new D1PESServiceUtil();
		// Not eligible before the stand-in holds a consolidated document of the patient.
		assertNull(pes.checkConsolidatedPatientEligibilityForCM("CAT-CCM", "Y", "1001", "2001", "4711", "PP-4711"));

		pes.submitConsolidatedPatientHl7V3CdaR2XmlOptionsMtom(new DataHandler(new ByteArrayDataSource(CDA, "text/xml")));
		assertEquals("CAT-CCM#_#PP-4711", pes.checkConsolidatedPatientEligibilityForCM("CAT-CCM", "Y", "1001", "2001", "4711", "PP-4711"));
	}

	@Test
	void pingsUntilPesIsDown() throws Exception {
		D1PESServiceUtil pes = new D1PESServiceUtil();
		pes.pingPES();

		standIn.stop(0);
		assertThrows(ConnectException.class, pes::pingPES);
		assertTrue(pes.getPatientProgramsForEligibilityEvaluation("4711", "PP-4711", "1001", "2001").isEmpty());
		assertTrue(pes.getPatientHighCareGapsCatalogs("4711", "PP-4711", "1001", "2001").isEmpty());
	}

	/** The client's credentials go to the PES server of pes.properties, and to no other host. */
	@Test
	void givesCredentialsOnlyToThePesServer() throws Exception {
		new D1PESServiceUtil();
		assertEquals("pes", Authenticator.requestPasswordAuthentication("127.0.0.1", null, 19020, "http", "PES", "basic").getUserName());
		assertNull(Authenticator.requestPasswordAuthentication("localhost", null, 8080, "http", "other", "basic"));
	}

	/** PES down when the client is first used: the failure is logged, and each call takes its own error path. */
	@Test
	void survivesPesDownAtFirstUse() throws Exception {
		standIn.stop(0);
		// the d1.ws classes of a new class loader, so the client's static set-up runs again
		ClassLoader fresh = new ClassLoader(getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.startsWith("d1.ws.")) {
					return super.loadClass(name, resolve);
				}
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null) {
					try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
						byte[] bytes = in.readAllBytes();
						loaded = defineClass(name, bytes, 0, bytes.length);
					} catch (IOException e) {
						throw new ClassNotFoundException(name, e);
					}
				}
				return loaded;
			}
		};
		Object pes = fresh.loadClass(D1PESServiceUtil.class.getName()).getConstructor().newInstance();
		Method getConsolidatedCCD = pes.getClass().getMethod("pesGetConsolidatedCCD", String.class);
		assertNull(getConsolidatedCCD.invoke(pes, "PP-4711"));
		assertNull(getConsolidatedCCD.invoke(pes, "PP-4711"));
	}
}
