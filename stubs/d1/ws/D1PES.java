/*
 * Declares the PES operations the client proxy calls. Unlike a wsimport-generated interface, it
 * carries no @XmlSeeAlso listing ObjectFactory classes, so JAXB is given no classes beyond those
 * these signatures and their wrappers bring in.
 */
package d1.ws;

import d1.pes.types.CatalogCodeList;
import d1.pes.types.D1Ack;
import d1.pes.types.XMLOptions;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import org.hl7.v3.MCCIMT002300Message;
import org.hl7.v3.RCMRIN000002UV01;

/**
 * Stand-in for the JAX-WS service interface generated from the PES WSDL (no registry serves it):
 * the port type D1_PES of the PES service (document/literal, wrapped): the operations
 * D1PESServiceUtil calls. Each request and response is a wrapper element in http://ws.d1/ whose
 * children are the unqualified parameters. The JAX-WS runtime generates the wrapper classes named
 * here when they are not in this package.
 */
@WebService(name = "D1_PES", targetNamespace = "http://ws.d1/")
public interface D1PES {

    @WebMethod(operationName = "submitPatient_hl7_v3_cda_r2_xmlOptions_mtom")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "submitPatient_hl7_v3_cda_r2_xmlOptions_mtom", targetNamespace = "http://ws.d1/", className = "d1.ws.SubmitPatientHl7V3CdaR2XmlOptionsMtom")
    @ResponseWrapper(localName = "submitPatient_hl7_v3_cda_r2_xmlOptions_mtomResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.SubmitPatientHl7V3CdaR2XmlOptionsMtomResponse")
    public DataHandler submitPatientHl7V3CdaR2XmlOptionsMtom(
        @WebParam(name = "dh", targetNamespace = "")
        DataHandler dh,
        @WebParam(name = "XMLOptions", targetNamespace = "")
        XMLOptions xmlOptions);

    @WebMethod(operationName = "submitConsolidatedPatient_hl7_v3_cda_r2_xmlOptions_mtom")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "submitConsolidatedPatient_hl7_v3_cda_r2_xmlOptions_mtom", targetNamespace = "http://ws.d1/", className = "d1.ws.SubmitConsolidatedPatientHl7V3CdaR2XmlOptionsMtom")
    @ResponseWrapper(localName = "submitConsolidatedPatient_hl7_v3_cda_r2_xmlOptions_mtomResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.SubmitConsolidatedPatientHl7V3CdaR2XmlOptionsMtomResponse")
    public DataHandler submitConsolidatedPatientHl7V3CdaR2XmlOptionsMtom(
        @WebParam(name = "dh", targetNamespace = "")
        DataHandler dh,
        @WebParam(name = "XMLOptions", targetNamespace = "")
        XMLOptions xmlOptions);

    @WebMethod(operationName = "evaluatePatient_hl7_v3_cda_r2_xmlOptions_mtom")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "evaluatePatient_hl7_v3_cda_r2_xmlOptions_mtom", targetNamespace = "http://ws.d1/", className = "d1.ws.EvaluatePatientHl7V3CdaR2XmlOptionsMtom")
    @ResponseWrapper(localName = "evaluatePatient_hl7_v3_cda_r2_xmlOptions_mtomResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.EvaluatePatientHl7V3CdaR2XmlOptionsMtomResponse")
    public DataHandler evaluatePatientHl7V3CdaR2XmlOptionsMtom(
        @WebParam(name = "catalogCode", targetNamespace = "")
        String catalogCode,
        @WebParam(name = "dh", targetNamespace = "")
        DataHandler dh,
        @WebParam(name = "XMLOptions", targetNamespace = "")
        XMLOptions xmlOptions);

    @WebMethod(operationName = "evaluatePatient_hl7_v3_cda_r2_xmlOptions")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "evaluatePatient_hl7_v3_cda_r2_xmlOptions", targetNamespace = "http://ws.d1/", className = "d1.ws.EvaluatePatientHl7V3CdaR2XmlOptions")
    @ResponseWrapper(localName = "evaluatePatient_hl7_v3_cda_r2_xmlOptionsResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.EvaluatePatientHl7V3CdaR2XmlOptionsResponse")
    public MCCIMT002300Message evaluatePatientHl7V3CdaR2XmlOptions(
        @WebParam(name = "catalogCode", targetNamespace = "")
        String catalogCode,
        @WebParam(name = "RCMR_IN000002UV01", targetNamespace = "")
        RCMRIN000002UV01 rcmrIN000002UV01,
        @WebParam(name = "XMLOptions", targetNamespace = "")
        XMLOptions xmlOptions);

    @WebMethod(operationName = "checkConsolidatedPatientEligibilityForCM_PatientId")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "checkConsolidatedPatientEligibilityForCM_PatientId", targetNamespace = "http://ws.d1/", className = "d1.ws.CheckConsolidatedPatientEligibilityForCMPatientId")
    @ResponseWrapper(localName = "checkConsolidatedPatientEligibilityForCM_PatientIdResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.CheckConsolidatedPatientEligibilityForCMPatientIdResponse")
    public D1Ack checkConsolidatedPatientEligibilityForCMPatientId(
        @WebParam(name = "catalogCode", targetNamespace = "")
        String catalogCode,
        @WebParam(name = "autoEnrollFlag", targetNamespace = "")
        String autoEnrollFlag,
        @WebParam(name = "enterpriseId", targetNamespace = "")
        String enterpriseId,
        @WebParam(name = "practiceId", targetNamespace = "")
        String practiceId,
        @WebParam(name = "patientId", targetNamespace = "")
        String patientId,
        @WebParam(name = "ppId", targetNamespace = "")
        String ppId);

    @WebMethod(operationName = "checkConsolidatedPatientEligibilityForSimplePrograms_PatientId")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "checkConsolidatedPatientEligibilityForSimplePrograms_PatientId", targetNamespace = "http://ws.d1/", className = "d1.ws.CheckConsolidatedPatientEligibilityForSimpleProgramsPatientId")
    @ResponseWrapper(localName = "checkConsolidatedPatientEligibilityForSimplePrograms_PatientIdResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.CheckConsolidatedPatientEligibilityForSimpleProgramsPatientIdResponse")
    public PatientEligibilityForSimpleProgramsResp checkConsolidatedPatientEligibilityForSimpleProgramsPatientId(
        @WebParam(name = "enterpriseId", targetNamespace = "")
        String enterpriseId,
        @WebParam(name = "practiceId", targetNamespace = "")
        String practiceId,
        @WebParam(name = "providerId", targetNamespace = "")
        String providerId,
        @WebParam(name = "patientId", targetNamespace = "")
        String patientId,
        @WebParam(name = "ppId", targetNamespace = "")
        String ppId);

    @WebMethod(operationName = "pesAddPesUser")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "pesAddPesUser", targetNamespace = "http://ws.d1/", className = "d1.ws.PesAddPesUser")
    @ResponseWrapper(localName = "pesAddPesUserResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.PesAddPesUserResponse")
    public String pesAddPesUser(
        @WebParam(name = "pesUserName", targetNamespace = "")
        String pesUserName,
        @WebParam(name = "pesPassword", targetNamespace = "")
        String pesPassword,
        @WebParam(name = "enterpriseId", targetNamespace = "")
        String enterpriseId,
        @WebParam(name = "roleName", targetNamespace = "")
        String roleName);

    @WebMethod(operationName = "pesUpdatePesUser")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "pesUpdatePesUser", targetNamespace = "http://ws.d1/", className = "d1.ws.PesUpdatePesUser")
    @ResponseWrapper(localName = "pesUpdatePesUserResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.PesUpdatePesUserResponse")
    public String pesUpdatePesUser(
        @WebParam(name = "oldPesUserName", targetNamespace = "")
        String oldPesUserName,
        @WebParam(name = "pesUserName", targetNamespace = "")
        String pesUserName,
        @WebParam(name = "pesPassword", targetNamespace = "")
        String pesPassword,
        @WebParam(name = "enterpriseId", targetNamespace = "")
        String enterpriseId);

    @WebMethod(operationName = "pesGetMaxEnterpriseChronicConditionId")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "pesGetMaxEnterpriseChronicConditionId", targetNamespace = "http://ws.d1/", className = "d1.ws.PesGetMaxEnterpriseChronicConditionId")
    @ResponseWrapper(localName = "pesGetMaxEnterpriseChronicConditionIdResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.PesGetMaxEnterpriseChronicConditionIdResponse")
    public String pesGetMaxEnterpriseChronicConditionId(
        @WebParam(name = "enterpriseId", targetNamespace = "")
        String enterpriseId);

    @WebMethod(operationName = "pesPing")
    @RequestWrapper(localName = "pesPing", targetNamespace = "http://ws.d1/", className = "d1.ws.PesPing")
    @ResponseWrapper(localName = "pesPingResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.PesPingResponse")
    public void pesPing();

    @WebMethod(operationName = "pesCreateEnterprise")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "pesCreateEnterprise", targetNamespace = "http://ws.d1/", className = "d1.ws.PesCreateEnterprise")
    @ResponseWrapper(localName = "pesCreateEnterpriseResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.PesCreateEnterpriseResponse")
    public String pesCreateEnterprise(
        @WebParam(name = "enterpriseId", targetNamespace = "")
        String enterpriseId,
        @WebParam(name = "enterpriseName", targetNamespace = "")
        String enterpriseName,
        @WebParam(name = "autoEnrollPatient", targetNamespace = "")
        boolean autoEnrollPatient,
        @WebParam(name = "extension", targetNamespace = "")
        String extension,
        @WebParam(name = "root", targetNamespace = "")
        String root,
        @WebParam(name = "isAuthorizedForCCM", targetNamespace = "")
        boolean isAuthorizedForCCM,
        @WebParam(name = "startIndexOfEnterpriseChronicCondition", targetNamespace = "")
        int startIndexOfEnterpriseChronicCondition);

    @WebMethod(operationName = "pesUpdateEnterprise")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "pesUpdateEnterprise", targetNamespace = "http://ws.d1/", className = "d1.ws.PesUpdateEnterprise")
    @ResponseWrapper(localName = "pesUpdateEnterpriseResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.PesUpdateEnterpriseResponse")
    public String pesUpdateEnterprise(
        @WebParam(name = "enterpriseId", targetNamespace = "")
        String enterpriseId,
        @WebParam(name = "enterpriseName", targetNamespace = "")
        String enterpriseName,
        @WebParam(name = "extension", targetNamespace = "")
        String extension,
        @WebParam(name = "root", targetNamespace = "")
        String root,
        @WebParam(name = "autoEnrollPatient", targetNamespace = "")
        boolean autoEnrollPatient,
        @WebParam(name = "isAuthorizedForCCM", targetNamespace = "")
        boolean isAuthorizedForCCM,
        @WebParam(name = "startIndexOfEnterpriseChronicCondition", targetNamespace = "")
        int startIndexOfEnterpriseChronicCondition);

    @WebMethod(operationName = "pesGetLatestNonConsolidatedCCD")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "pesGetLatestNonConsolidatedCCD", targetNamespace = "http://ws.d1/", className = "d1.ws.PesGetLatestNonConsolidatedCCD")
    @ResponseWrapper(localName = "pesGetLatestNonConsolidatedCCDResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.PesGetLatestNonConsolidatedCCDResponse")
    public String pesGetLatestNonConsolidatedCCD(
        @WebParam(name = "ppId", targetNamespace = "")
        String ppId);

    @WebMethod(operationName = "pesGetConsolidatedCCD")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "pesGetConsolidatedCCD", targetNamespace = "http://ws.d1/", className = "d1.ws.PesGetConsolidatedCCD")
    @ResponseWrapper(localName = "pesGetConsolidatedCCDResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.PesGetConsolidatedCCDResponse")
    public String pesGetConsolidatedCCD(
        @WebParam(name = "ppId", targetNamespace = "")
        String ppId);

    @WebMethod(operationName = "getPatientProgramsForEligibilityEvaluation")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPatientProgramsForEligibilityEvaluation", targetNamespace = "http://ws.d1/", className = "d1.ws.GetPatientProgramsForEligibilityEvaluation")
    @ResponseWrapper(localName = "getPatientProgramsForEligibilityEvaluationResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.GetPatientProgramsForEligibilityEvaluationResponse")
    public PatientEligibilityProgramsResp getPatientProgramsForEligibilityEvaluation(
        @WebParam(name = "patientId", targetNamespace = "")
        String patientId,
        @WebParam(name = "ppId", targetNamespace = "")
        String ppId,
        @WebParam(name = "enterpriseId", targetNamespace = "")
        String enterpriseId,
        @WebParam(name = "practiceId", targetNamespace = "")
        String practiceId);

    @WebMethod(operationName = "getPatientRecommendationCatalogs")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPatientRecommendationCatalogs", targetNamespace = "http://ws.d1/", className = "d1.ws.GetPatientRecommendationCatalogs")
    @ResponseWrapper(localName = "getPatientRecommendationCatalogsResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.GetPatientRecommendationCatalogsResponse")
    public PatientRecommendationCatalogsResp getPatientRecommendationCatalogs(
        @WebParam(name = "patientId", targetNamespace = "")
        String patientId,
        @WebParam(name = "ppId", targetNamespace = "")
        String ppId,
        @WebParam(name = "enterpriseId", targetNamespace = "")
        String enterpriseId,
        @WebParam(name = "practiceId", targetNamespace = "")
        String practiceId,
        @WebParam(name = "chronicConditionIds", targetNamespace = "")
        String chronicConditionIds,
        @WebParam(name = "eligibleSimpleProgramNames", targetNamespace = "")
        String eligibleSimpleProgramNames);

    @WebMethod(operationName = "getPatientHighCareGapsCatalogs")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPatientHighCareGapsCatalogs", targetNamespace = "http://ws.d1/", className = "d1.ws.GetPatientHighCareGapsCatalogs")
    @ResponseWrapper(localName = "getPatientHighCareGapsCatalogsResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.GetPatientHighCareGapsCatalogsResponse")
    public PatientRecommendationCatalogsResp getPatientHighCareGapsCatalogs(
        @WebParam(name = "patientId", targetNamespace = "")
        String patientId,
        @WebParam(name = "ppId", targetNamespace = "")
        String ppId,
        @WebParam(name = "enterpriseId", targetNamespace = "")
        String enterpriseId,
        @WebParam(name = "practiceId", targetNamespace = "")
        String practiceId);

    @WebMethod(operationName = "evaluatePatient_hl7_v3_cda_r2_patient_xmlOptions_mtom_ccm_Consolidated")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "evaluatePatient_hl7_v3_cda_r2_patient_xmlOptions_mtom_ccm_Consolidated", targetNamespace = "http://ws.d1/", className = "d1.ws.EvaluatePatientHl7V3CdaR2PatientXmlOptionsMtomCcmConsolidated")
    @ResponseWrapper(localName = "evaluatePatient_hl7_v3_cda_r2_patient_xmlOptions_mtom_ccm_ConsolidatedResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.EvaluatePatientHl7V3CdaR2PatientXmlOptionsMtomCcmConsolidatedResponse")
    public DataHandler evaluatePatientHl7V3CdaR2PatientXmlOptionsMtomCcmConsolidated(
        @WebParam(name = "catalogCode", targetNamespace = "")
        String catalogCode,
        @WebParam(name = "ppId", targetNamespace = "")
        String ppId,
        @WebParam(name = "enterpriseId", targetNamespace = "")
        String enterpriseId,
        @WebParam(name = "practiceId", targetNamespace = "")
        String practiceId,
        @WebParam(name = "XMLOptions", targetNamespace = "")
        XMLOptions xmlOptions);

    @WebMethod(operationName = "evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Consolidated")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Consolidated", targetNamespace = "http://ws.d1/", className = "d1.ws.EvaluatePatientHl7V3CdaR2CatalogListXmlOptionsConsolidated")
    @ResponseWrapper(localName = "evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_ConsolidatedResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.EvaluatePatientHl7V3CdaR2CatalogListXmlOptionsConsolidatedResponse")
    public PatientCatalogEvaluationRecordForCMResp evaluatePatientHl7V3CdaR2CatalogListXmlOptionsConsolidated(
        @WebParam(name = "catalogCodeList", targetNamespace = "")
        CatalogCodeList catalogCodeList,
        @WebParam(name = "ppId", targetNamespace = "")
        String ppId,
        @WebParam(name = "XMLOptions", targetNamespace = "")
        XMLOptions xmlOptions);

}
