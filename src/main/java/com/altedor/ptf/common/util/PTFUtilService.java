/*
 * Declares one service contract that gathers several jobs: patient lookup, save and update;
 * turning incoming document or message text into Patient objects; producing document strings from
 * a Patient; pre-parse checks; enterprise and practice queries; and getters for many other
 * services. Callers can reach all of these through one implementation of this interface instead of
 * holding each service. Many operations declare PTFException. The canParse checks and the
 * flat-file, USMM and EP XML parsers declare no checked exception and take caller-supplied lists
 * or maps for errors or messages instead.
 */
package com.altedor.ptf.common.util;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.config.service.ConfigService;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.portal.service.ClientSideConfigService;
import com.altedor.ptf.common.portal.service.EmpiDataService;
import com.altedor.ptf.common.portal.service.MessageService;
import com.altedor.ptf.common.portal.service.MonitoringService;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.LookupBean;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.service.CMService;
import com.altedor.ptf.common.ts.service.CcdValidatorLoggingService;
import com.altedor.ptf.common.ts.service.ConsumerStateService;
import com.altedor.ptf.common.ts.service.DroolService;
import com.altedor.ptf.common.ts.service.HL7DischargeCaseCMService;
import com.altedor.ptf.common.ts.service.NCQAService;
import com.altedor.ptf.common.ts.service.PESService;
import com.altedor.ptf.common.ts.service.PatientAttributedService;
import com.altedor.ptf.common.ts.service.PatientService;
import com.altedor.ptf.common.ts.service.PortalService;
import com.altedor.ptf.common.ts.service.PtfCommonService;
import com.altedor.ptf.common.ts.service.PtfQuarantineItemsService;
import com.altedor.ptf.common.ts.service.PtfSectionLogService;
import com.altedor.ptf.common.ts.service.SeedDataService;
import com.altedor.ptf.common.ts.service.WorkflowByEnrollmentLogService;
import com.altedor.ptf.common.ts.usmm.service.HL7v2MessageService;
import com.altedor.ptf.common.usmm.enums.USMMFileTypeEnum;
import com.altedor.ptf.npm.service.PatientClaimService;
import com.altedor.ptf.npm.service.RiskScoreService;

import hl7OrgV3.ClinicalDocumentDocument1;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface PTFUtilService {

    /**
     * Takes a mutable StringBuilder beside the patient, so an implementation can hand text back to
     * the caller in addition to the returned Patient.
     */
    Patient find(Patient patient, StringBuilder patientMsg) throws PTFException; 

    Patient findByEnterpriseAndMrn(String enterpriseName, String pkString) throws PTFException;

    void save(Patient patient) throws PTFException;
    
    /**
     * Two overloads share this name. This one returns nothing and takes a second Patient plus a
     * flag, while the other takes one Patient and a flag and returns a Patient.
     */
    void updatePatient(Patient patient, Patient patientRec, boolean mergedPatientVal) throws PTFException;

    Patient updatePatient(Patient patient, boolean poRequest) throws PTFException;
    
    /**
     * Each parse method takes the whole document or message as one String, except parseHL7V2_X,
     * which takes a MessageBean. Each returns a single Patient.
     */
    Patient parseCCDA_2_1(final String xmlDocument, final List<String> messages, final Map<MessageParameterKey, Object> params) throws PTFException;
    
    Patient parseQRDA1(final String xmlDocument, final List<String> messages) throws PTFException;
    
    Patient parseHL7V2_2_3(final String hl7MessageText) throws PTFException;
    
    Patient parseHL7V2_X(final MessageBean message,final List<String> messages) throws PTFException ;

    /**
     * These getters, and the similar ones further down, expose collaborating services so that
     * callers can reach them through this interface.
     */
    PatientService getPatientService(); 
    
    CMService getCMService();
    
    PtfQuarantineItemsService getQuarantineItemsService();

	PtfSectionLogService getPtfSectionLogService();
	
	ConsumerStateService getConsumerStateService();
	
	CcdValidatorLoggingService getCcdValidatorLoggingService();
	
	SeedDataService getSeedDataService();
	
	HL7v2MessageService getHl7v2MessageService();

	Map<String, String> getCMServiceProperties();

	/**
	 * Two overloads: the second adds an errors list owned by the caller, while the first leaves
	 * PTFException as its only declared failure path.
	 */
	String generateCCD_2_1(final Patient patient, final Map<MessageParameterKey, Object> params) throws PTFException; 
	
	String generateCCD_2_1(final Patient patient, final Map<MessageParameterKey, Object> params, final List<String> errors) throws PTFException;

	String generateReferralNote_2_1(final Patient patient, final Map<MessageParameterKey, Object> params) throws PTFException; 
	
	String generatePQRSXML(final Patient patient, final String practice, final InputType inputType, final String owner, final List<String> errors) throws PTFException;
	
	/**
	 * Returns nothing, so the passed validatorResponse and a thrown PTFException are the only
	 * outcome channels visible in the signature.
	 */
	void poValidateRequest(final ClinicalDocumentDocument1 updatedCCDADoc, final boolean onlineProduct, final ValidatorResponse validatorResponse, 
			final Map<String, String> valParams, final String userOrPversion) throws PTFException;

	ConfigService getConfigService();

	PESService getPESService();

	DroolService getDroolService();
	
	PatientClaimService getPatientClaimService();
	
	/**
	 * These checks return a ValidatorResponse and declare no checked exception, so their callers
	 * need no try block for PTFException.
	 */
	ValidatorResponse canParseFlatFile(final String content, final String owner, final Map<String, String> metaData);
	

	/**
	 * Returns a list of patients from one input, with errors gathered into a String-keyed map of
	 * ValidatorResponse. parseUSMMSectionFile instead maps each key to a list of plain messages.
	 */
	List<Patient> parseUSMMFile(final String content, final Map<MessageParameterKey, Object>  params, final Map<String, ValidatorResponse> errors);
	
	List<Patient> parseUSMMSectionFile(String content, final USMMFileTypeEnum fileType, final String owner, final Map<String, List<String>> errors);
	
	ValidatorResponse canParseHL7V23File(final String fileContent);
	ValidatorResponse canParseHL7V2xFile(final String fileContent);
	
	ValidatorResponse canParseJSON(final Patient patient);

	ValidatorResponse canParseEPXML(final String content, final Map<String, String> metaData);

	Patient parseFlatFile(final String content, final Map<MessageParameterKey, Object> params, final List<String> errors);
	
	Patient parseEPXML(final String content, final Map<MessageParameterKey, Object> params, final List<String> messages);

	RiskScoreService getRiskScoreService();
	
	boolean isMRNExist(final String mrn, final String enterprise, final String practice) ;

	/**
	 * Returns a String rather than a boolean, and every demographic value, including dob, is
	 * passed as text.
	 */
	String isPatientWithDemographicsExists(String firstName, String lastName, String dob, String gender,
			String zipCode, String ssn, String email);

	List<LookupBean> getUser();

	PtfCommonService getPtfCommonService();
	
	PortalService getPortalService();
	
	HL7DischargeCaseCMService getHL7DischargePatientCMService();
	
	PatientAttributedService getPatientAttributedService();

	/**
	 * Unlike the other enterprise checks, this one declares the general Exception, so callers must
	 * catch more than PTFException.
	 */
	boolean isAttributedEnterprise(String enterprisePK) throws Exception;

	Patient findAttributedPatient(Patient patient, InputType uploadType) throws PTFException;

	boolean isBPCIPractice(String enterpriseName, String practicePK) throws PTFException;

	boolean isEnterpriseMerging(String enterprisePK) throws PTFException;

	boolean isAllPracticesAllowedOnAttributedEnterprise(String enterprisePK) throws PTFException;
	
	boolean isMPIEnabled(String enterprisePK) throws PTFException;

	/**
	 * Results come back as a Set, so IDs that are equal by ID's equals method appear only once.
	 */
	Set<ID> findMRNList(long patientId) throws PTFException;
	
	boolean isPatientExists(long patientId) throws PTFException;
	
	List<String> getAttributedEnterprise() throws PTFException;
	
	NCQAService getNCQAService();
	
	ClientSideConfigService getClientSideConfigService();
	
	MonitoringService getMonitoringService();
	
	MessageService getMessageService();

	/**
	 * Takes the practice key as a long, whereas isBPCIPractice takes its practice key as a String.
	 */
	String findPracticeByPK(long practicePK) throws PTFException;

	WorkflowByEnrollmentLogService getWorkflowByEnrollmentLogService();

	EmpiDataService getEmpiDataService();
}
