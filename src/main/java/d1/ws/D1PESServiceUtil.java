/*
 * Wraps one shared SOAP port for the PES service behind instance methods that add default options
 * or envelope fields and turn failures into plain return values. A static initializer runs once
 * when the class loads. It installs a JVM-wide authenticator, builds the JAX-WS Service and port
 * from the configured URL, sets timeouts and attaches a file log handler. The wrapping methods all
 * call through that one port. Several of them catch ClientTransportException and rethrow it as
 * ConnectException, so callers can tell an unreachable service from other errors; those other
 * errors are printed and give null or an empty list. evaluatePatient_hl7_v3_cda_r2 alone builds a
 * full HL7 v3 request around the caller's XML and lets its exceptions reach the caller.
 */
package d1.ws;

import com.sun.xml.ws.client.ClientTransportException;

import d1.pes.types.CatalogCodeList;
import d1.pes.types.D1Ack;
import d1.pes.types.XMLOptions;

import java.io.IOException;
import java.net.Authenticator;
import java.net.ConnectException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

import org.hl7.v3.AllInfrastructureRootTemplateId;
import org.hl7.v3.AllInfrastructureRootTypeId;
import org.hl7.v3.CD;
import org.hl7.v3.CS;
import org.hl7.v3.CsBinaryDataEncoding;
import org.hl7.v3.CsNullFlavor;
import org.hl7.v3.ED;
import org.hl7.v3.II;
import org.hl7.v3.MCCIMT000100UV01Device;
import org.hl7.v3.MCCIMT000100UV01Receiver;
import org.hl7.v3.MCCIMT000100UV01Sender;
import org.hl7.v3.MCCIMT002300Message;
import org.hl7.v3.RCMRIN000002UV01;
import org.hl7.v3.RCMRIN000002UV01MCAIMT700201UV01ControlActProcess;
import org.hl7.v3.TS;

/**
 * Instances hold no state of their own: every method works on the static port, URL and logger, so
 * any number of instances share one connection setup.
 */
public class D1PESServiceUtil {

    /**
     * Fixed header values that evaluatePatient_hl7_v3_cda_r2 copies into every request it builds;
     * changing one changes every request that method sends.
     */
    private static final String XML_1_0 = "XML_1.0";
    private static final String STRING_VALUE = "string";
    private static final String CODE_VALUE = "token";
    private static final String ROOT_OID = "2.16.840.1.113883.1.3";
    private static final String CREATION_TIME_VALUE = "20070726103900";
    private static final String INTERACTION_EXTENSION = "1-976-245";
    private static final String INTERACTION_ROOT = "2.16.840.1.113883.19.3.2409";
    private static final String PROCESSING_MODE_CODE = "P";
    private static final String ACCEPT_ACK_CODE = "AL";
    private static final String DEVICE_ID = "D1DP";
    private static final String MEDIA_TYPE_TEXT_PLAIN = "text/plain";
    private static final String MOOD_CODE = "RQO";
    private static final String DISPLAY_NAME = "Evaluation And Management Note";
    private static final String CONTROL_ACT_CODE = "34109-9";
    private static final String CODE_SYSTEM_OID = "2.16.840.1.113883.6.1";

    /**
     * These are read from ConfigReader when the class loads. Static initializers run in textual
     * order, so url and logFileName are already set when the static block below uses them.
     */
    private static final String username = ConfigReader.getUsername();
    private static final String password = ConfigReader.getPassword();
    private static final String url = ConfigReader.getWsUrl();
    private static final String logFileName = ConfigReader.getLogFileName();
    private static final String EXT = ".zip";
    private static final String CCDA_FILENAME = "saveCCDA.xml";
    private static final String propose_header_elem = "<ClinicalDocument xmlns=\"urn:hl7-org:v3\" "
            + "xmlns:sdtc=\"urn:hl7-org:sdtc\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">";
    /**
     * Service.create looks this namespace and local name up in the WSDL fetched from url, so both
     * must match that service description.
     */
    private static final QName qname = new QName("http://ws.d1/", "D1_PESService");
    /**
     * Set once by the static block. If a step there throws, this and the fields after it that the
     * block had not reached yet stay null.
     */
    private static Service service;
    private static D1PES d1pes;
    private static URL localUrl;
    private static Logger logger;
    private static FileHandler fileTxt;
    /**
     * Package-visible and overwritten by CustomAuthenticator each time it answers a challenge, so
     * it holds the most recent credentials handed out.
     */
    static PasswordAuthentication passwordAuthentication = null;

    static {
        // The default Authenticator is process-wide, so it also sees challenges from every other
        // URL connection in the JVM; that is why CustomAuthenticator filters by host. It is
        // installed before Service.create so the WSDL fetch can already answer a password
        // challenge.
        Authenticator.setDefault(new CustomAuthenticator());
        // Set before the first log call so SimpleFormatter output uses it: date and time in
        // brackets, the level padded to seven characters, then the message.
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%1$tF %1$tT] [%4$-7s] %5$s %n");
        logger = Logger.getLogger("D1PESServiceUtil");
        try {
            localUrl = new URL(url);
            service = Service.create(localUrl, qname);
            d1pes = service.getPort(D1PES.class);

            // The request context belongs to this port proxy, so these settings reach every call
            // made through d1pes. 300000 milliseconds is five minutes, for both connecting and
            // waiting for a reply.
            Map<String, Object> requestContxt = ((BindingProvider) d1pes).getRequestContext();
            requestContxt.put("com.sun.xml.internal.ws.connect.timeout", 300000);
            requestContxt.put("com.sun.xml.internal.ws.request.timeout", 300000);
            // The true argument appends, so each class load adds to the existing log file instead
            // of truncating it.
            fileTxt = new FileHandler(logFileName, true);
            logger.addHandler(fileTxt);
            logger.log(Level.INFO, localUrl.toString());
        } catch (IOException e) {
            // The class still loads after a failure here. If, for example, new URL throws, service
            // and d1pes stay null and no file handler is attached. Later calls then fail inside
            // the wrappers' catch blocks, or, in pingPES, reach the caller.
            logger.log(Level.SEVERE, "ERROR:{}", e);
            e.printStackTrace();
        } catch (Exception e) {
            logger.log(Level.SEVERE, "ERROR:{}", e);
            e.printStackTrace();
        }
    }

    /**
     * Answers the password challenges of the configured PES server (its scheme, host and port) with
     * the configured username and password, and no other host's or proxy's. It also stores the last
     * answer in the shared static field.
     */
    public static class CustomAuthenticator extends Authenticator {

        @Override
        protected PasswordAuthentication getPasswordAuthentication() {
            // The port check uses the scheme's default when the URL names none. For example, with
            // an https URL and no port, getPort gives -1 and getDefaultPort gives 443, so only a
            // server challenge from that host on port 443 is answered.
            if (getRequestorType() != RequestorType.SERVER || localUrl == null
                    || !localUrl.getProtocol().equalsIgnoreCase(getRequestingProtocol())
                    || !localUrl.getHost().equalsIgnoreCase(getRequestingHost())
                    || (localUrl.getPort() == -1 ? localUrl.getDefaultPort() : localUrl.getPort()) != getRequestingPort()) {
                // Returning null gives the JDK no credentials for this challenge, so the request
                // goes on without them.
                return null;
            }
            // A new PasswordAuthentication is built on each challenge from the configured username
            // and password.
            passwordAuthentication = new PasswordAuthentication(username, password.toCharArray());
            return passwordAuthentication;
        }
    }

    public D1PESServiceUtil() {
    }

    public static void main(String[] args) {
    }

    /**
     * Sends the caller's MTOM attachment with default options and returns the service's
     * attachment. It returns null on any exception, including when static setup failed and
     * localUrl or d1pes is null.
     */
    public javax.activation.DataHandler submitPatientHl7V3CdaR2XmlOptionsMtom(javax.activation.DataHandler dh) {
        javax.activation.DataHandler retVal = null;
        try {
            XMLOptions xmlOptions = new XMLOptions();
            setDefaultXmlOptions(xmlOptions);
            logger.log(Level.INFO, localUrl.toString());
            retVal = d1pes.submitPatientHl7V3CdaR2XmlOptionsMtom(dh, xmlOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Turns off the eight options it touches: no test mode, no saving of requests, responses or
     * rule timing, and no request validation. Each caller passes a fresh XMLOptions, so no
     * settings carry over between requests.
     */
    private void setDefaultXmlOptions(XMLOptions xmlOptions) {
        xmlOptions.setCypressTest(false);
        xmlOptions.setSaveRequest(false);
        xmlOptions.setSaveRequestMsg(false);
        xmlOptions.setSaveResponse(false);
        xmlOptions.setSaveResponseMsg(false);
        xmlOptions.setSaveRuleEvalTime(false);
        xmlOptions.setValidateRequest(false);
        xmlOptions.setValidateRequestMsg(false);
    }

    /**
     * Same flow as submitPatientHl7V3CdaR2XmlOptionsMtom, sent to the consolidated operation and
     * without logging the endpoint first.
     */
    public javax.activation.DataHandler submitConsolidatedPatientHl7V3CdaR2XmlOptionsMtom(javax.activation.DataHandler dh) {
        javax.activation.DataHandler retVal = null;
        try {
            XMLOptions xmlOptions = new XMLOptions();
            setDefaultXmlOptions(xmlOptions);
            retVal = d1pes.submitConsolidatedPatientHl7V3CdaR2XmlOptionsMtom(dh, xmlOptions);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Passes catalogCode and the attachment to the port's evaluate MTOM operation with default
     * options; null on any failure.
     */
    public javax.activation.DataHandler evaluateConsolidatedPatientCatalogsMtom(java.lang.String catalogCode, javax.activation.DataHandler dh) {
        javax.activation.DataHandler retVal = null;
        try {
            XMLOptions xmlOptions = new XMLOptions();
            setDefaultXmlOptions(xmlOptions);
            logger.log(Level.INFO, localUrl.toString());
            retVal = d1pes.evaluatePatientHl7V3CdaR2XmlOptionsMtom(catalogCode, dh, xmlOptions);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Builds an RCMRIN000002UV01 interaction whose header fields all come from the constants
     * above, wraps xml as its text, sends it and returns the text of the first reply attachment.
     * No catch block is present, so every failure reaches the caller.
     */
    public String evaluatePatient_hl7_v3_cda_r2(java.lang.String catalogCode, String xml) throws Exception {
        MCCIMT002300Message retVal = null;
        String response = null;
        RCMRIN000002UV01 obj = new RCMRIN000002UV01();
        AllInfrastructureRootTemplateId templateId = new AllInfrastructureRootTemplateId();
        // The template id and the message id carry the NA null flavor, not real identifiers.
        templateId.setNullFlavor(CsNullFlavor.NA);
        obj.getTemplateId().add(templateId);
        II id = new II();
        id.setNullFlavor(CsNullFlavor.NA);
        obj.setId(id);
        obj.setITSVersion(XML_1_0);
        CS objCS = new CS();
        objCS.setCodeSystemVersion(STRING_VALUE);
        objCS.setCodeSystemName(STRING_VALUE);
        objCS.setCodeSystem(STRING_VALUE);
        objCS.setCode(CODE_VALUE);
        // Inserting at index 0 of the freshly created realm code list leaves this the list's only
        // entry.
        obj.getRealmCode().add(0, objCS);
        AllInfrastructureRootTypeId typeId = new AllInfrastructureRootTypeId();
        typeId.setAssigningAuthorityName(STRING_VALUE);
        typeId.setExtension(STRING_VALUE);
        typeId.setRoot(ROOT_OID);
        obj.setTypeId(typeId);
        // The creation time is the fixed constant, not the time of sending, so every request
        // carries the same timestamp.
        TS ts = new TS();
        ts.setValue(CREATION_TIME_VALUE);
        obj.setCreationTime(ts);
        II interaction = new II();
        interaction.setExtension(INTERACTION_EXTENSION);
        interaction.setRoot(INTERACTION_ROOT);
        obj.setInteractionId(interaction);
        // The processing code is an empty CS with no fields set.
        obj.setProcessingCode(new CS());
        CS objProcessingModeCode = new CS();
        objProcessingModeCode.setCodeSystemVersion(STRING_VALUE);
        objProcessingModeCode.setCodeSystemName(STRING_VALUE);
        objProcessingModeCode.setCodeSystem(STRING_VALUE);
        objProcessingModeCode.setCode(PROCESSING_MODE_CODE);
        obj.setProcessingModeCode(objProcessingModeCode);
        CS ackCS = new CS();
        ackCS.setCode(ACCEPT_ACK_CODE);
        obj.setAcceptAckCode(ackCS);

        // This one device object is also given to the receiver, so sender and receiver share the
        // same type id and a change to it affects both.
        MCCIMT000100UV01Sender sender = new MCCIMT000100UV01Sender();
        MCCIMT000100UV01Device device = new MCCIMT000100UV01Device();
        AllInfrastructureRootTypeId deviceId = new AllInfrastructureRootTypeId();
        deviceId.setExtension(DEVICE_ID);
        deviceId.setRoot(DEVICE_ID);
        device.setTypeId(deviceId);
        sender.setDevice(device);
        obj.setSender(sender);

        MCCIMT000100UV01Receiver receiver = new MCCIMT000100UV01Receiver();
        receiver.setDevice(device);
        obj.getReceiver().add(receiver);
        // The caller's XML goes in unchanged as the plain-text value of this ED, which becomes the
        // control act's text.
        ED ed = new ED();
        ed.setRepresentation(CsBinaryDataEncoding.TXT);
        ed.setValue(xml);
        ed.setMediaType(MEDIA_TYPE_TEXT_PLAIN);
        RCMRIN000002UV01MCAIMT700201UV01ControlActProcess controlActProcess = new RCMRIN000002UV01MCAIMT700201UV01ControlActProcess();
        controlActProcess.getMoodCode().add(MOOD_CODE);
        CD code = new CD();
        code.setDisplayName(DISPLAY_NAME);
        code.setCode(CONTROL_ACT_CODE);
        code.setCodeSystem(CODE_SYSTEM_OID);
        controlActProcess.setCode(code);
        controlActProcess.setText(ed);
        obj.setControlActProcess(controlActProcess);

        XMLOptions xmlOptions = new XMLOptions();
        setDefaultXmlOptions(xmlOptions);

        logger.log(Level.INFO, localUrl.toString());

        retVal = d1pes.evaluatePatientHl7V3CdaR2XmlOptions(catalogCode, obj, xmlOptions);

        // Only the first attachment is read. A null reply or an empty attachment list throws to
        // the caller.
        response = retVal.getAttachment().get(0).getText().getValue();

        return response;
    }

    /**
     * Returns the reply's description only when it contains "#_#"; any other description gives
     * null. A transport failure becomes ConnectException; other errors, including a null
     * description, are printed and also give null.
     */
    public String checkConsolidatedPatientEligibilityForCM(java.lang.String catalogCode,
            java.lang.String autoEnrollFlag, java.lang.String enterpriseId,
            java.lang.String practiceId, java.lang.String patientId, java.lang.String ppId)
            throws ConnectException {
        // Milliseconds since the epoch; the elapsed time printed below is the difference of two
        // such readings, so it is printed only when the call succeeds.
        long startTime = new Date().getTime();
        String chronicConditionIds = null;
        D1Ack retVal = null;
        try {
            logger.log(Level.INFO, localUrl.toString());
            retVal = d1pes.checkConsolidatedPatientEligibilityForCMPatientId(catalogCode, autoEnrollFlag, enterpriseId, practiceId, patientId, ppId);
            String Description = retVal.getDESCRIPTION();
            if (Description.contains("#_#")) {
                chronicConditionIds = Description;
            }


            long endTime = new Date().getTime();
            long totalTime = endTime - startTime;
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss");
            System.out.println(dateFormat.format(new Date()) + " PES checkConsolidatedPatientEligibilityForCM_PatientId  Client Called Time Taken: " + totalTime);
        } catch (ClientTransportException ex) {
            // The new ConnectException has no message and no cause, so the transport error's
            // details are lost to the caller.
            throw new ConnectException();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return chronicConditionIds;
    }

    /**
     * Returns the reply's eligibility list. A transport failure becomes ConnectException; any
     * other failure gives an empty list.
     */
    public List<PatientEligibilityForSimplePrograms> checkConsolidatedPatientEligibilityForSimpleProgram(java.lang.String enterpriseId,
            java.lang.String practiceId, java.lang.String providerId, java.lang.String patientId, java.lang.String ppId) throws ConnectException {
        long startTime = new Date().getTime();
        PatientEligibilityForSimpleProgramsResp retVal = null;
        List<PatientEligibilityForSimplePrograms> list = null;
        try {
            logger.log(Level.INFO, localUrl.toString());
            retVal = d1pes.checkConsolidatedPatientEligibilityForSimpleProgramsPatientId(enterpriseId, practiceId, providerId, patientId, ppId);
            long endTime = new Date().getTime();
            long totalTime = endTime - startTime;
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss");
            System.out.println(dateFormat.format(new Date()) + " PES checkConsolidatedPatientEligibilityForSimpleProgram  Client Called time Taken: " + totalTime);
        } catch (ClientTransportException ex) {
            throw new ConnectException();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This check sits outside the try, so both a caught exception and a null reply give a new
        // empty list instead of null.
        if (retVal != null) {
            list = retVal.getPatientEligibilityForSimpleProgramsList();
        } else {
            list = new ArrayList<PatientEligibilityForSimplePrograms>();
        }
        return list;
    }

    /**
     * Returns the service's reply string unchanged, or null if the call throws.
     */
    public String pesAddUser(java.lang.String pesUserName, java.lang.String pesPassword,
            java.lang.String enterpriseId, java.lang.String roleName) {
        java.lang.String retVal = null;
        try {
            logger.log(Level.INFO, localUrl.toString());
            retVal = d1pes.pesAddPesUser(pesUserName, pesPassword, enterpriseId, roleName);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Passes the old user name alongside the new credentials; null if the call throws.
     */
    public String pesUpdateUser(java.lang.String oldPesUserName, java.lang.String pesUserName, java.lang.String pesPassword, java.lang.String enterpriseId) {
        java.lang.String retVal = null;
        try {
            logger.log(Level.INFO, localUrl.toString());
            retVal = d1pes.pesUpdatePesUser(oldPesUserName, pesUserName, pesPassword, enterpriseId);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Returns the service's string for the enterprise, or null if the call throws.
     */
    public String pesGetMaxEnterpriseChronicConditionId(java.lang.String enterpriseId) {
        java.lang.String retVal = null;
        try {
            logger.log(Level.INFO, localUrl.toString());
            retVal = d1pes.pesGetMaxEnterpriseChronicConditionId(enterpriseId);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Does not log and catches only transport failures. Any other runtime exception, such as a
     * SOAP fault, reaches the caller as is.
     */
    public void pingPES() throws ConnectException {
        try {
            d1pes.pesPing();
        } catch (ClientTransportException ex) {
            throw new ConnectException();
        }
    }

    /**
     * Forwards every argument in its own order; null if the call throws.
     */
    public String pesCreateEnterprise(java.lang.String enterpriseId,
            java.lang.String enterpriseName, boolean autoEnrollPatient,
            java.lang.String extension, java.lang.String root,
            boolean isAuthorizedForCCM, int startIndexOfEnterpriseChronicCondition) {
        java.lang.String retVal = null;
        try {
            logger.log(Level.INFO, localUrl.toString());
            retVal = d1pes.pesCreateEnterprise(enterpriseId, enterpriseName, autoEnrollPatient, extension, root, isAuthorizedForCCM, startIndexOfEnterpriseChronicCondition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    public String pesUpdateEnterprise(String enterpriseId, String enterpriseName,
            boolean autoEnrollPatient, String extension, String root,
            boolean isAuthorizedForCCM, int startIndexOfEnterpriseChronicCondition) {
        java.lang.String retVal = null;
        try {
            logger.log(Level.INFO, localUrl.toString());
            // The port takes extension and root before autoEnrollPatient, which is not this
            // method's parameter order, so keep this mapping when adding or moving arguments.
            retVal = d1pes.pesUpdateEnterprise(enterpriseId, enterpriseName, extension, root, autoEnrollPatient, isAuthorizedForCCM, startIndexOfEnterpriseChronicCondition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Returns the service's CCD string for ppId, or null if the call throws.
     */
    public String pesGetLatestNonConsolidatedCCD(java.lang.String ppId) {
        java.lang.String retVal = null;
        try {
            logger.log(Level.INFO, localUrl.toString());
            retVal = d1pes.pesGetLatestNonConsolidatedCCD(ppId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Same as pesGetLatestNonConsolidatedCCD but for the consolidated CCD, and it also prints a
     * console line before the call.
     */
    public String pesGetConsolidatedCCD(java.lang.String ppId) {
        java.lang.String retVal = null;
        try {
            logger.log(Level.INFO, localUrl.toString());
            System.out.println("PES Client pesGetConsolidatedCCD() called");
            retVal = d1pes.pesGetConsolidatedCCD(ppId);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * There is no ClientTransportException branch here, so an unreachable service gives an empty
     * list, not ConnectException.
     */
    public List<PatientEligibilityPrograms> getPatientProgramsForEligibilityEvaluation(
            java.lang.String patientId, java.lang.String ppId, java.lang.String enterpriseId,
            java.lang.String practiceId) {
        long startTime = new Date().getTime();
        PatientEligibilityProgramsResp retVal = null;
        try {
            logger.log(Level.INFO, localUrl.toString());
            retVal = d1pes.getPatientProgramsForEligibilityEvaluation(patientId, ppId, enterpriseId, practiceId);
            long endTime = new Date().getTime();
            long totalTime = endTime - startTime;
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss");
            System.out.println(dateFormat.format(new Date()) + " PES Client getPatientProgramsForEligibilityEvaluation() called Time taken :" + totalTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal != null ? retVal.getPatientEligibilityProgramsList() : new ArrayList<PatientEligibilityPrograms>();
    }

    /**
     * A transport failure becomes ConnectException; any other failure or a null reply gives an
     * empty list built after the try.
     */
    public List<PatientRecommendationCatalogs> getPatientRecommendationCatalogs(java.lang.String patientId,
            java.lang.String ppId, java.lang.String enterpriseId, java.lang.String practiceId,
            java.lang.String chronicConditionIds, java.lang.String eligibleSimpleProgramNames) throws ConnectException {
        long startTime = new Date().getTime();
        PatientRecommendationCatalogsResp retVal = null;
        try {

            logger.log(Level.INFO, localUrl.toString());
            retVal = d1pes.getPatientRecommendationCatalogs(patientId, ppId, enterpriseId, practiceId, chronicConditionIds, eligibleSimpleProgramNames);
            long endTime = new Date().getTime();
            long totalTime = endTime - startTime;
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss");
            System.out.println(dateFormat.format(new Date()) + " PES Client getPatientRecommendationCatalogs() called Time Taken: " + totalTime);
        } catch (ClientTransportException ex) {
            throw new ConnectException();

        } catch (Exception e) {

            e.printStackTrace();
        }
        List<PatientRecommendationCatalogs> list = null;
        if (retVal != null) {
            list = retVal.getPatientRecommendationCatalogsList();
        } else {
            list = new ArrayList<PatientRecommendationCatalogs>();
        }
        return list;
    }

    /**
     * Prints a timestamp before the call but no elapsed time.
     */
    public List<PatientRecommendationCatalogs> getPatientHighCareGapsCatalogs(
            java.lang.String patientId, java.lang.String ppId, java.lang.String enterpriseId,
            java.lang.String practiceId) {
        PatientRecommendationCatalogsResp retVal = null;
        try {
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss");
            System.out.println(dateFormat.format(new Date()) + " PES Client getPatientHighCareGapsCatalogs() called");
            logger.log(Level.INFO, localUrl.toString());
            retVal = d1pes.getPatientHighCareGapsCatalogs(patientId, ppId, enterpriseId, practiceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty list stands for a failed call too, as in getPatientRecommendationCatalogs.
        return retVal != null ? retVal.getPatientRecommendationCatalogsList() : new ArrayList<PatientRecommendationCatalogs>();
    }

    /**
     * Returns the service's MTOM attachment, or null on a non-transport failure. Console lines are
     * printed before and after the call, and the second carries the elapsed milliseconds.
     */
    public DataHandler evaluatePatient_hl7_v3_cda_r2_patient_xmlOptions_mtom_ccm_Consolidated(java.lang.String catalogCode,
            java.lang.String ppId, java.lang.String enterpriseId, java.lang.String practiceId) throws ConnectException {
        long startTime = new Date().getTime();
        DataHandler retVal = null;
        try {
            // The same formatter also stamps the END line after the call.
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss");
            System.out.println(dateFormat.format(new Date()) + " START PES evaluateConsolidatedPatientCatalogsMtom Submit Client Time Taken: ");
            XMLOptions xmlOptions = new XMLOptions();
            setDefaultXmlOptions(xmlOptions);
            logger.log(Level.INFO, localUrl.toString());
            retVal = d1pes.evaluatePatientHl7V3CdaR2PatientXmlOptionsMtomCcmConsolidated(catalogCode, ppId, enterpriseId, practiceId, xmlOptions);
            long endTime = new Date().getTime();
            long totalTime = endTime - startTime;
            System.out.println(dateFormat.format(new Date()) + " END PES evaluateConsolidatedPatientCatalogsMtom Submit Client Time Taken: " + totalTime);
        } catch (ClientTransportException ex) {
            throw new ConnectException();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Returns the service's response object itself, without unwrapping a list, so a non-transport
     * failure gives null rather than an empty result.
     */
    public PatientCatalogEvaluationRecordForCMResp evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Consolidated(CatalogCodeList catalogCodeList,
            java.lang.String ppId) throws ConnectException {
        long startTime = new Date().getTime();
        PatientCatalogEvaluationRecordForCMResp retVal = null;
        try {
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss");
            System.out.println(dateFormat.format(new Date()) + " START PES evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Consolidated Submit Client Time Taken: ");
            XMLOptions xmlOptions = new XMLOptions();
            setDefaultXmlOptions(xmlOptions);
            logger.log(Level.INFO, localUrl.toString());
            retVal = d1pes.evaluatePatientHl7V3CdaR2CatalogListXmlOptionsConsolidated(catalogCodeList, ppId, xmlOptions);
            long endTime = new Date().getTime();
            long totalTime = endTime - startTime;
            System.out.println(dateFormat.format(new Date()) + " END PES evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Consolidated Submit Client Time Taken: " + totalTime);
        } catch (ClientTransportException ex) {
            throw new ConnectException();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }
}
