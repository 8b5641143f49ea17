/*
 * Stand-in for the PES server (a rules engine, not rebuilt here): a plain JAX-WS endpoint of the
 * port type d1.ws.D1PES, service {http://ws.d1/}D1_PESService, port D1_PESPort, with MTOM on.
 * It keeps, in memory, the documents submitted (the latest plain and the latest consolidated CDA
 * of each patient, the patient being the first patientRole id extension of the CDA, which may
 * come wrapped in an RCMR_IN000002UV01 message), the PES users and the enterprises. It has no
 * rules: an evaluation answers with the catalog and the patient it was asked about, eligibility
 * for CM holds for a patient with a consolidated document, and the program and catalog lists are
 * empty.
 */
package pesstub;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import d1.pes.types.CatalogCodeList;
import d1.pes.types.D1Ack;
import d1.pes.types.XMLOptions;
import d1.ws.ConfigReader;
import d1.ws.D1PES;
import d1.ws.PatientCatalogEvaluationRecordForCMResp;
import d1.ws.PatientEligibilityForSimpleProgramsResp;
import d1.ws.PatientEligibilityProgramsResp;
import d1.ws.PatientRecommendationCatalogsResp;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.activation.DataHandler;
import javax.jws.WebService;
import javax.mail.util.ByteArrayDataSource;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.MTOM;

import org.hl7.v3.ED;
import org.hl7.v3.MCCIMT002300Attachment;
import org.hl7.v3.MCCIMT002300Message;
import org.hl7.v3.RCMRIN000002UV01;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@MTOM
@WebService(serviceName = "D1_PESService", portName = "D1_PESPort", targetNamespace = "http://ws.d1/", endpointInterface = "d1.ws.D1PES")
public class PesStandIn implements D1PES {

	private static final String SUCCESS = "SUCCESS";
	private static final String FAILURE = "FAILURE";

	/** Latest document of each patient, as submitted. */
	private final Map<String, String> documents = new ConcurrentHashMap<>();
	private final Map<String, String> consolidatedDocuments = new ConcurrentHashMap<>();
	/** PES users by name: password, enterprise id, role. */
	private final Map<String, String[]> users = new ConcurrentHashMap<>();
	/** Enterprises by id: the start index of their chronic condition ids. */
	private final Map<String, Integer> enterprises = new ConcurrentHashMap<>();

	/** Publishes a stand-in at the address given, or else at the one pes.properties names. */
	public static void main(String[] args) throws IOException {
		String address = args.length > 0 ? args[0] : ConfigReader.getWsUrl().replaceFirst("\\?wsdl$", "");
		publish(address);
		System.out.println("PES stand-in at " + address + "?wsdl");
	}

	/**
	 * Publishes a new stand-in at the address (http://host:port/path) on a server of its own;
	 * stopping the server takes PES down. Each answer closes its connection, so that once the
	 * server stops a client's next call fails to connect, as in a real outage, rather than on a
	 * stale kept-alive connection.
	 */
	public static HttpServer publish(String address) throws IOException {
		URL url = new URL(address);
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		HttpContext context = server.createContext(url.getPath());
		context.getFilters().add(new Filter() {
			@Override
			public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
				exchange.getResponseHeaders().set("Connection", "close");
				chain.doFilter(exchange);
			}

			@Override
			public String description() {
				return "Connection: close";
			}
		});
		Endpoint.create(new PesStandIn()).publish(context);
		server.start();
		return server;
	}

	@Override
	public DataHandler submitPatientHl7V3CdaR2XmlOptionsMtom(DataHandler dh, XMLOptions xmlOptions) {
		return attachment(answer(null, keep(documents, text(dh))));
	}

	@Override
	public DataHandler submitConsolidatedPatientHl7V3CdaR2XmlOptionsMtom(DataHandler dh, XMLOptions xmlOptions) {
		return attachment(answer(null, keep(consolidatedDocuments, text(dh))));
	}

	@Override
	public DataHandler evaluatePatientHl7V3CdaR2XmlOptionsMtom(String catalogCode, DataHandler dh, XMLOptions xmlOptions) {
		return attachment(answer(catalogCode, keep(documents, text(dh))));
	}

	@Override
	public MCCIMT002300Message evaluatePatientHl7V3CdaR2XmlOptions(String catalogCode, RCMRIN000002UV01 rcmrIN000002UV01,
			XMLOptions xmlOptions) {
		String ppId = keep(documents, rcmrIN000002UV01.getControlActProcess().getText().getValue());
		ED text = new ED();
		text.setValue(answer(catalogCode, ppId));
		MCCIMT002300Attachment attachment = new MCCIMT002300Attachment();
		attachment.setText(text);
		MCCIMT002300Message message = new MCCIMT002300Message();
		message.getAttachment().add(attachment);
		return message;
	}

	@Override
	public D1Ack checkConsolidatedPatientEligibilityForCMPatientId(String catalogCode, String autoEnrollFlag, String enterpriseId,
			String practiceId, String patientId, String ppId) {
		D1Ack ack = new D1Ack();
		ack.setDESCRIPTION(consolidatedDocuments.containsKey(ppId) ? catalogCode + "#_#" + ppId : "Patient " + ppId + " is not eligible");
		return ack;
	}

	@Override
	public PatientEligibilityForSimpleProgramsResp checkConsolidatedPatientEligibilityForSimpleProgramsPatientId(String enterpriseId,
			String practiceId, String providerId, String patientId, String ppId) {
		return new PatientEligibilityForSimpleProgramsResp();
	}

	@Override
	public String pesAddPesUser(String pesUserName, String pesPassword, String enterpriseId, String roleName) {
		return users.putIfAbsent(pesUserName, new String[] { pesPassword, enterpriseId, roleName }) == null ? SUCCESS : FAILURE;
	}

	@Override
	public String pesUpdatePesUser(String oldPesUserName, String pesUserName, String pesPassword, String enterpriseId) {
		String[] old = users.remove(oldPesUserName);
		if (old == null)
			return FAILURE;
		users.put(pesUserName, new String[] { pesPassword, enterpriseId, old[2] });
		return SUCCESS;
	}

	@Override
	public String pesGetMaxEnterpriseChronicConditionId(String enterpriseId) {
		Integer start = enterprises.get(enterpriseId);
		return start == null ? null : start.toString();
	}

	@Override
	public void pesPing() {
	}

	@Override
	public String pesCreateEnterprise(String enterpriseId, String enterpriseName, boolean autoEnrollPatient, String extension,
			String root, boolean isAuthorizedForCCM, int startIndexOfEnterpriseChronicCondition) {
		return enterprises.putIfAbsent(enterpriseId, startIndexOfEnterpriseChronicCondition) == null ? SUCCESS : FAILURE;
	}

	@Override
	public String pesUpdateEnterprise(String enterpriseId, String enterpriseName, String extension, String root,
			boolean autoEnrollPatient, boolean isAuthorizedForCCM, int startIndexOfEnterpriseChronicCondition) {
		return enterprises.replace(enterpriseId, startIndexOfEnterpriseChronicCondition) != null ? SUCCESS : FAILURE;
	}

	@Override
	public String pesGetLatestNonConsolidatedCCD(String ppId) {
		return documents.get(ppId);
	}

	@Override
	public String pesGetConsolidatedCCD(String ppId) {
		return consolidatedDocuments.get(ppId);
	}

	@Override
	public PatientEligibilityProgramsResp getPatientProgramsForEligibilityEvaluation(String patientId, String ppId,
			String enterpriseId, String practiceId) {
		return new PatientEligibilityProgramsResp();
	}

	@Override
	public PatientRecommendationCatalogsResp getPatientRecommendationCatalogs(String patientId, String ppId, String enterpriseId,
			String practiceId, String chronicConditionIds, String eligibleSimpleProgramNames) {
		return new PatientRecommendationCatalogsResp();
	}

	@Override
	public PatientRecommendationCatalogsResp getPatientHighCareGapsCatalogs(String patientId, String ppId, String enterpriseId,
			String practiceId) {
		return new PatientRecommendationCatalogsResp();
	}

	@Override
	public DataHandler evaluatePatientHl7V3CdaR2PatientXmlOptionsMtomCcmConsolidated(String catalogCode, String ppId,
			String enterpriseId, String practiceId, XMLOptions xmlOptions) {
		return consolidatedDocuments.containsKey(ppId) ? attachment(answer(catalogCode, ppId)) : null;
	}

	@Override
	public PatientCatalogEvaluationRecordForCMResp evaluatePatientHl7V3CdaR2CatalogListXmlOptionsConsolidated(
			CatalogCodeList catalogCodeList, String ppId, XMLOptions xmlOptions) {
		return new PatientCatalogEvaluationRecordForCMResp();
	}

	/** The evaluation result: the catalog (when one was asked for) and the patient. */
	private static String answer(String catalogCode, String ppId) {
		return "<PESResult" + (catalogCode != null ? " catalogCode=\"" + catalogCode + "\"" : "") + " ppId=\"" + ppId + "\"/>";
	}

	/** Keeps the CDA (taken out of its RCMR wrapper, if any) as the patient's latest; returns the patient id. */
	private static String keep(Map<String, String> store, String xml) {
		Document doc = parse(xml);
		if (doc.getDocumentElement().getLocalName().equals("RCMR_IN000002UV01")) {
			Element controlAct = first(doc.getDocumentElement(), "controlActProcess");
			xml = first(controlAct, "text").getTextContent();
			doc = parse(xml);
		}
		String ppId = first(first(doc.getDocumentElement(), "patientRole"), "id").getAttribute("extension");
		store.put(ppId, xml);
		return ppId;
	}

	private static Element first(Element parent, String localName) {
		NodeList nodes = parent.getElementsByTagNameNS("*", localName);
		if (nodes.getLength() == 0)
			throw new WebServiceException("No " + localName + " in the document");
		return (Element) nodes.item(0);
	}

	private static Document parse(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new WebServiceException("Not an XML document", e);
		}
	}

	private static String text(DataHandler dh) {
		try (InputStream in = dh.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new WebServiceException(e);
		}
	}

	private static DataHandler attachment(String text) {
		return new DataHandler(new ByteArrayDataSource(text.getBytes(StandardCharsets.UTF_8), "text/xml"));
	}
}
