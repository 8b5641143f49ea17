/*
 * Gives callers one process-wide object for reaching the platform's Spring service beans and its
 * document parsers and generators. A Spring context is built from the classpath file
 * applicationContext.xml when the class loads. Each get...Service method looks up its bean on
 * first call and keeps it in a static field, and the patient methods route through
 * getPatientService. Parse methods turn input text into a Patient, generate methods turn a Patient
 * into XML text, and many wrap failures in PTFProcessException or in the PTFException returned by
 * PTFUtils.translateToPTFExcetion. No call order is needed, because every getter fetches its bean
 * on demand.
 */
package com.altedor.ptf.common.util;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.config.service.ConfigService;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.exception.PTFProcessException;
import com.altedor.ptf.common.portal.service.ClientSideConfigService;
import com.altedor.ptf.common.portal.service.EmpiDataService;
import com.altedor.ptf.common.portal.service.MessageService;
import com.altedor.ptf.common.portal.service.MonitoringService;
import com.altedor.ptf.common.ts.entity.HierarchyFields;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.LookupBean;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.RuleInfo;
import com.altedor.ptf.common.ts.entity.UserHierarchy;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.input.PPDFFParser;
import com.altedor.ptf.common.ts.input.PlatCCDAParser_2_1;
import com.altedor.ptf.common.ts.input.PlatEPParser;
import com.altedor.ptf.common.ts.input.PlatHL7V23Parser;
import com.altedor.ptf.common.ts.input.PlatHL7V2xParser;
import com.altedor.ptf.common.ts.input.PlatQRDA1Parser;
import com.altedor.ptf.common.ts.input.usmm.USMMDemoGraphicsParser;
import com.altedor.ptf.common.ts.input.usmm.USMMSectionParser;
import com.altedor.ptf.common.ts.output.PlatCCDGenerator_2_1;
import com.altedor.ptf.common.ts.output.PlatPQRSGenerator;
import com.altedor.ptf.common.ts.output.ReferralNoteGenerator_2_1;
import com.altedor.ptf.common.ts.service.AppConfigService;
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
import com.altedor.ptf.common.ts.validator.PTFValidator;
import com.altedor.ptf.common.usmm.enums.USMMFileTypeEnum;
import com.altedor.ptf.npm.service.PatientClaimService;
import com.altedor.ptf.npm.service.RiskScoreService;

import hl7OrgV3.ClinicalDocumentDocument1;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Platform services. This Service interface is to facilitate
 * Platform services and interaction services to components. Utility methods to
 * have retrieving spring bean etc. has been also available using this service.
 */
@SuppressWarnings("SpringXMLModelInspection")
public class PTFUtilServiceImpl implements PTFUtilService {

    /**
     * Built once during class initialization, so every bean lookup reads from this one context. If
     * the XML cannot be loaded or a bean fails to start, class initialization fails and no member
     * of this class can be used.
     */
    private static ApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");

    // services
    private static PatientService patientService;
    /**
     * Service fields start as null and are filled by their getters on first use. Because they are
     * static, every instance shares them, including the one that main creates.
     */
    private static CMService cmService;
    private static PtfQuarantineItemsService quarantineItemsService;
    private static PtfSectionLogService ptfSectionLogService;
    private static ConsumerStateService consumerStateService;
    private static PatientClaimService patientClaimService;
    private static ConfigService configService;
    private static PESService pesService;
    private static DroolService droolService;
    private static SeedDataService seedDataService;
    private static HL7v2MessageService hl7v2MessageService;
    private static RiskScoreService riskScoreService;
    private static CcdValidatorLoggingService ccdValidatorLoggingService;
    private static AppConfigService appConfigService;
    private static PtfCommonService ptfCommonService;
    private static PortalService portalService;
    private static HL7DischargeCaseCMService hl7DischargeCaseCMService;
    private static PatientAttributedService patientAttributedService;
    private static NCQAService ncqaService;

    /**
     * Parsers and generators created once at class load and reused by every call. The HL7,
     * flat-file, EP and USMM parsers are instead created anew inside each method.
     */
    private static PlatCCDAParser_2_1 platCCDAParser_2_1 = new PlatCCDAParser_2_1();
    private static PlatQRDA1Parser platQRDA1Parser = new PlatQRDA1Parser();
	private static PlatCCDGenerator_2_1 ccdGenerator_2_1 = new PlatCCDGenerator_2_1();
	private static ReferralNoteGenerator_2_1 referralNoteGenerator_2_1 = new ReferralNoteGenerator_2_1();
	private static PlatPQRSGenerator platPQRSGenerator = new PlatPQRSGenerator();
	private static EmpiDataService empiDataService;
	
    /**
     * Field initializers run before the constructor body, so this logger is already set when the
     * constructor logs.
     */
    private final Logger logger = LoggerFactory.getLogger(PTFUtilServiceImpl.class);
    private static ClientSideConfigService clientSideConfigService;

    private static MessageService messageService;
    private static MonitoringService monitoringService;
    private static WorkflowByEnrollmentLogService workflowByEnrollmentLogService;

    /**
     * Private, so code outside this class gets an instance only through getInstance; main, inside
     * the class, still calls it directly.
     */
    private PTFUtilServiceImpl() {
        logger.info("Platform application context is initialized...");
    }

    /**
     * The holder class is loaded on the first call here, so the instance is created lazily, and
     * the JVM's class initialization builds it exactly once.
     */
    public static PTFUtilService getInstance() {
        return SingletonPTFService.INSTANCE;
    }

    @SuppressWarnings("FinalStaticMethod")
    private static class SingletonPTFService {

        private static final PTFUtilService INSTANCE = new PTFUtilServiceImpl();
    }

    /**
     * Delegates to the patient service. Any exception, checked or unchecked, is converted by
     * PTFUtils.translateToPTFExcetion; the other patient methods below that have a try block
     * follow the same pattern.
     */
    @Override
    public void save(Patient patient) throws PTFException {
        try {
            getPatientService().save(patient);
        } catch (Exception e) {
            throw PTFUtils.translateToPTFExcetion(e);
        }

    }

    @Override
    public boolean isEnterpriseMerging(String enterpriseId) throws PTFException {
        // The false default never reaches a caller on failure, because the catch block rethrows.
        boolean retVal = false;
        try {
            retVal = getPatientService().isEnterpriseMerging(enterpriseId);
        } catch (Exception e) {
            throw PTFUtils.translateToPTFExcetion(e);
        }

        return retVal;
    }

    @Override
    public boolean isMPIEnabled(String enterpriseId) throws PTFException {
        boolean retVal = false;
        try {
            retVal = getPatientService().isMPIEnabled(enterpriseId);
        } catch (Exception e) {
            throw PTFUtils.translateToPTFExcetion(e);
        }

        return retVal;
    }

    @Override
    public boolean isAllPracticesAllowedOnAttributedEnterprise(String enterpriseId) throws PTFException {
        boolean retVal = false;
        try {
            retVal = getPatientService().isAllPracticesAllowedOnAttributedEnterprise(enterpriseId);
        } catch (Exception e) {
            throw PTFUtils.translateToPTFExcetion(e);
        }

        return retVal;
    }

    /**
     * Two steps: the XMLBeans factory parses the text into a ClinicalDocumentDocument1, then the
     * shared CCDA 2.1 parser maps it to a Patient. errorList must not be null, since it is passed
     * to the parser and appended to on failure.
     */
    @Override
    public Patient parseCCDA_2_1(String inputStr, List<String> errorList,
    		Map<MessageParameterKey, Object> certificationParams) throws PTFException {

        ClinicalDocumentDocument1 inputDoc = null;
        Patient patient = null;

        try {
            inputDoc = ClinicalDocumentDocument1.Factory.parse(inputStr);
            patient = platCCDAParser_2_1.parse(inputDoc, errorList, certificationParams);
        } catch (Exception e) {
            // The full stack trace is both logged and added to errorList, so the caller sees the
            // cause in the list as well as inside the thrown PTFProcessException.
            logger.error("can not parse inputDoc : {}" , PTFUtils.getStackTrace(e));
            errorList.add("can not parse inputDoc : " + PTFUtils.getStackTrace(e));
            throw new PTFProcessException(e);
        }

        return patient;
    }
    
    /**
     * Parser messages go into a throwaway list, so callers of this variant get only the Patient or
     * a PTFProcessException and never any error text.
     */
    @Override
    public Patient parseHL7V2_2_3(String inputStr) throws PTFException {
    	
    	PlatHL7V23Parser platHL7V23Parser = new PlatHL7V23Parser();

    	Patient patient = null;
    	
    	try {
    		patient = platHL7V23Parser.parse(inputStr, new ArrayList<>(0));
    	} catch (Exception e) {
            throw new PTFProcessException(e);
        }

        return patient;
    }
    
    /**
     * Unlike the 2.3 variant, the parser writes its messages into the caller's errorList; a fresh
     * parser is built for each call.
     */
    @Override
    public Patient parseHL7V2_X(MessageBean message, List<String> errorList) throws PTFException {
    	
    	PlatHL7V2xParser platHL7V2xParser = new PlatHL7V2xParser();

    	Patient patient = null;
    	
    	try {
    		patient = platHL7V2xParser.parse(message, errorList);
    	} catch (Exception e) {
            throw new PTFProcessException(e);
        }

        return patient;
    }

    /**
     * Looks the bean up by name on the first call and caches it, so later calls return the cached
     * reference without touching the context; each get...Service method below follows this
     * pattern. A name missing from the context makes Spring throw, and a bean of another type
     * fails the cast.
     */
    @Override
    public PtfQuarantineItemsService getQuarantineItemsService() {
        if (quarantineItemsService == null) {
            quarantineItemsService = (PtfQuarantineItemsService) context.getBean("ptfQuarantineItemsService");
        }
        return quarantineItemsService;
    }

    @Override
    public ConsumerStateService getConsumerStateService() {
        if (consumerStateService == null) {
            consumerStateService = (ConsumerStateService) context.getBean("consumerStateService");
        }
        return consumerStateService;
    }

    @Override
    public PtfSectionLogService getPtfSectionLogService() {
        if (ptfSectionLogService == null) {
            ptfSectionLogService = (PtfSectionLogService) context.getBean("ptfSectionLogService");
        }
        return ptfSectionLogService;
    }

    @Override
    public CcdValidatorLoggingService getCcdValidatorLoggingService() {
        if (ccdValidatorLoggingService == null) {
        	ccdValidatorLoggingService = (CcdValidatorLoggingService) context.getBean("ccdValidatorLoggingService");
        }
        return ccdValidatorLoggingService;
    }

    @Override
    public SeedDataService getSeedDataService() {
        if (seedDataService == null) {
            seedDataService = (SeedDataService) context.getBean("seedDataService");
        }
        return seedDataService;
    }

    @Override
    public PatientService getPatientService() {
        if (patientService == null) {
            patientService = (PatientService) context.getBean("patientService");
        }
        return patientService;
    }

    @Override
    public CMService getCMService() {
        if (cmService == null) {
            cmService = (CMService) context.getBean("cmService");
        }
        return cmService;
    }
    
    @Override
	public HL7DischargeCaseCMService getHL7DischargePatientCMService() {
    	
    	if (hl7DischargeCaseCMService == null) {
    		hl7DischargeCaseCMService = (HL7DischargeCaseCMService) context.getBean("hl7DischargeCaseCMService");
        }
        return hl7DischargeCaseCMService;
	}
    
    @Override
	public PatientAttributedService getPatientAttributedService() {
		if (patientAttributedService == null) {
			patientAttributedService = (PatientAttributedService) context.getBean("patientAttributedService");
		}
		return patientAttributedService;
	}
    
    @Override
	public PortalService getPortalService() {
    	
    	if (portalService == null) {
    		portalService = (PortalService) context.getBean("portalService");
        }
        return portalService;
	}

	/**
	 * Chooses the generator overload from the map: a null or empty certificationParams selects
	 * generate(patient), and a map with any entry selects the certification-aware overload. Either
	 * result is serialized to a string with xmlText. For example, passing an empty HashMap gives
	 * the same output as passing null.
	 */
	@Override
	public String generateCCD_2_1(Patient patient, Map<MessageParameterKey, Object> certificationParams)
			throws PTFException {
		 
	    String generatedCCDA = null;
	    try {
	    	/*
	    	 * Certification flags must be included in Map<MessageParameterKey, Object> certificationParams only(Hashmap)
	    	 * while calling this method.
	    	 */
	    	if (certificationParams == null || MapUtils.isEmpty(certificationParams)) {
	    		generatedCCDA = ccdGenerator_2_1.generate(patient).xmlText();
	    	} else {
	    		generatedCCDA = ccdGenerator_2_1.generate(patient, certificationParams).xmlText();
	    	}

	        
	    } catch (Exception e) {
	    	// Failures are printed to standard error and rethrown as PTFProcessException; this
	    	// overload has no error list to report into.
	    	e.printStackTrace();
	        throw new PTFProcessException(e);
	    }

	    return generatedCCDA;
	}

	/**
	 * certificationParams is passed straight through even when null or empty, so the overload
	 * choice of the two-argument version does not apply here. errorList must not be null: the
	 * generator receives it, and on failure the stack trace is logged and appended to it before
	 * the rethrow.
	 */
	@Override
	public String generateCCD_2_1(Patient patient, Map<MessageParameterKey, Object> certificationParams,
			List<String> errorList) throws PTFException {
		String generatedCCDA = null;

		try {
			generatedCCDA = ccdGenerator_2_1.generate(patient, certificationParams, errorList).xmlText();

		} catch (Exception e) {
			logger.error("generateCCD_2_1 ---> {}", PTFUtils.getStackTrace(e));
			errorList.add("generateCCD_2_1 ---> " + PTFUtils.getStackTrace(e));
			throw new PTFProcessException(e);
		}
		return generatedCCDA;
	}

	/**
	 * Uses the same rule as the two-argument generateCCD_2_1: a null or empty map calls the
	 * one-argument generate, and any entry passes the flags on; failures are printed and wrapped
	 * in PTFProcessException.
	 */
	@Override
	public String generateReferralNote_2_1(Patient patient, Map<MessageParameterKey, Object> certificationParams)
			throws PTFException {
		 
	    String generatedReferralNote = null;
	    try {
	    	/*
	    	 * Certification flags must be included in Map<MessageParameterKey, Object> certificationParams only(Hashmap) 
	    	 * while calling this method.
	    	 */
	    	if (certificationParams == null || MapUtils.isEmpty(certificationParams)) {
	    		generatedReferralNote = referralNoteGenerator_2_1.generate(patient).xmlText();
	    	} else {
	    		generatedReferralNote = referralNoteGenerator_2_1.generate(patient, certificationParams).xmlText();
	    	}

	        
	    } catch (Exception e) {
	    	e.printStackTrace();
	        throw new PTFProcessException(e);
	    }

	    return generatedReferralNote;
	}

	@Override
    public ConfigService getConfigService() {
        if (configService == null) {
            configService = (ConfigService) context.getBean("configService");
        }
        return configService;
    }
	
	@Override
	public PESService getPESService() {
		if(pesService == null) {
			pesService = (PESService) context.getBean("pesService");
		}
		return pesService;
	}	
	
	@Override
	public DroolService getDroolService(){
		if(droolService == null) {
			droolService = (DroolService) context.getBean("droolService");
		}
		return droolService;
	}

    @Override
    public PatientClaimService getPatientClaimService() {
        if (patientClaimService == null) {
            patientClaimService = (PatientClaimService) context.getBean("patientClaimService");
        }
        return patientClaimService;
    }

    /**
     * The generator's result is returned as is, with no xmlText step. On failure only the
     * exception message is logged and added to errorList, not the stack trace; a null message
     * shows up as the text null.
     */
    @Override
    public String generatePQRSXML(Patient patient, String recordId, InputType inputType, String enterpriseFromFileName,
			List<String> errorList) throws PTFException {
    	
    	String pqrsXml = null;

    	try {
			pqrsXml = platPQRSGenerator.generate(patient, recordId, inputType, enterpriseFromFileName, errorList);	
		} catch (Exception e) {
			logger.error("generatePQRSXML --> {}", e.getMessage());
			errorList.add("generatePQRSXML --> " + e.getMessage());
			throw new PTFProcessException(e);
		}

    	return pqrsXml;
	}
    
    /**
     * PTFValidator writes its findings into validatorResponse rather than returning them. Any
     * exception is printed and wrapped in a plain PTFException, not a PTFProcessException.
     */
    @Override
	public void poValidateRequest(ClinicalDocumentDocument1 reqDoc, boolean isQrda1,
			ValidatorResponse validatorResponse, Map<String, String> enterprisePracticeMap, String enterpriseFromFile)
			throws PTFException {
    	
    	try {
    		PTFValidator.validateDocumentRequest(reqDoc, isQrda1, validatorResponse, enterprisePracticeMap, enterpriseFromFile);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PTFException(e);
		}
		
	}

	@Override
    public Patient parseQRDA1(String inputStr, List<String> errorList) throws PTFException {

        ClinicalDocumentDocument1 inputDoc = null;
        Patient patient = null;

        try {
            inputDoc = ClinicalDocumentDocument1.Factory.parse(inputStr);
            patient = platQRDA1Parser.parse(inputDoc, errorList);
        } catch (Exception e) {
        	logger.error("can not parse inputDoc : {}" , PTFUtils.getStackTrace(e));
        	errorList.add("can not parse inputDoc : " + PTFUtils.getStackTrace(e));
            throw new PTFProcessException(e);
        }

        return patient;
    }
	
	/**
	 * Only checks whether the flat-file data can be parsed and builds no Patient. There is no try
	 * block, so any exception from the parser reaches the caller unwrapped.
	 */
	@Override
	public ValidatorResponse canParseFlatFile(String data, String enterpriseFromFile,
			Map<String, String> internalIdMap) {
		
		PPDFFParser ppdffParser = new PPDFFParser();
    	return ppdffParser.canParse(data, enterpriseFromFile, internalIdMap);
	}
	
	/**
	 * A new parser is made for each call and is given errorMap to record problems in; nothing here
	 * catches exceptions.
	 */
	@Override
	public List<Patient> parseUSMMFile(String data,
			Map<MessageParameterKey, Object> optionalParameters, Map<String, ValidatorResponse> errorMap) {
		USMMDemoGraphicsParser usmmParser = new USMMDemoGraphicsParser();
		return usmmParser.parse(data, optionalParameters, errorMap);
	}
	
	/*
	 * Utility method to parse USMM section files using parameterised FileType
	 */
	@Override
	public List<Patient> parseUSMMSectionFile(String data, USMMFileTypeEnum usmmSection, String enterpriseId, Map<String, List<String>> errorMap) {
		// A fresh parser per call, so no state carries over from one section file to the next.
		USMMSectionParser usmmSectionParser = new USMMSectionParser();
		 
		return usmmSectionParser.parse(data, usmmSection, enterpriseId, errorMap);
	}
	
	/**
	 * Passes null for both extra canParse arguments, where the flat-file check passes an
	 * enterprise and an internal id map.
	 */
	@Override
	public ValidatorResponse canParseHL7V23File(String data) {		
    	
    	PlatHL7V23Parser platHL7V23Parser = new PlatHL7V23Parser();
    	return platHL7V23Parser.canParse(data, null, null);
	}
	
	/**
	 * Same null arguments as the HL7 2.3 check, but with the 2.x parser.
	 */
	@Override
	public ValidatorResponse canParseHL7V2xFile(String data) {		
    	
		PlatHL7V2xParser platHL7V2xParser = new PlatHL7V2xParser();
    	return platHL7V2xParser.canParse(data, null, null);
	}
	
	/**
	 * Takes an already built Patient rather than raw text and checks it with PTFValidator.
	 */
	@Override
	public ValidatorResponse canParseJSON(Patient patient) {
		return PTFValidator.validateJsonRequest(patient);
	}
	
	/**
	 * Passes null in place of the enterprise but keeps internalIdMap, unlike the HL7 checks, which
	 * pass null for both.
	 */
	@Override
	public ValidatorResponse canParseEPXML(String data, Map<String, String> internalIdMap) {	
		PlatEPParser platEPParser = new PlatEPParser();
		
    	return platEPParser.canParse(data, null, internalIdMap);
	}
	
	@Override
	public Patient parseFlatFile(String data, Map<MessageParameterKey, Object> optionalParameter, List<String> errorList) {
		
		PPDFFParser ppdffParser = new PPDFFParser();
    	// The parser takes errorList before optionalParameter, the reverse of this method's
    	// parameter order.
    	Patient patient = ppdffParser.parse(data, errorList, optionalParameter);
    	
    	return patient;
	}
	
	@Override
	public Patient parseEPXML(String data, Map<MessageParameterKey, Object> optionalParameter, List<String> errorList) {		
		PlatEPParser platEPParser = new PlatEPParser();
		
    	// Same argument reordering as parseFlatFile; exceptions are not caught.
    	return platEPParser.parse(data, errorList, optionalParameter);
	}

	@Override
	public RiskScoreService getRiskScoreService() {
		
		if(riskScoreService==null){
			riskScoreService = (RiskScoreService) context.getBean("riskScoreService");
		}
		
		return riskScoreService;
	}

	@Override
	public HL7v2MessageService getHl7v2MessageService() {
		
		// The bean name here begins with hL7, and lookup by name is case-sensitive, so it must
		// match applicationContext.xml letter for letter.
		if (hl7v2MessageService == null) {
			hl7v2MessageService = (HL7v2MessageService) context.getBean("hL7v2MessageService");
		}

		return hl7v2MessageService;
	}

    /**
     * Unlike save or find, this and the next lookup call the patient service with no try block, so
     * whatever it throws reaches the caller untranslated.
     */
    @Override
    public boolean isMRNExist(String enterpriseId, String practiceid, String idExtension) {
        return getPatientService().isMRNExist(enterpriseId, practiceid, idExtension);
    }

    @Override
    public String isPatientWithDemographicsExists(String givenName, String lastName, String dateOfBirth,
                                                          String gender, String idExtension, String enterpriseId, String practiceId) {
        return getPatientService().isPatientWithDemographicsExists(givenName, lastName, dateOfBirth, gender,
                                                                                                    idExtension, enterpriseId, practiceId);
    }

	/**
	 * Both this and getCMServiceProperties go through the static getAppConfigService, so they
	 * share its cached bean.
	 */
	@Override
	public List<LookupBean> getUser() {
		return getAppConfigService().getUser();
	}	

	@Override
	public Map<String, String> getCMServiceProperties() {
		return getAppConfigService().getCMServiceProperties();
	}

	
	/**
	 * These static accessors return the same parser and generator objects that this class's own
	 * methods use.
	 */
	public static PlatCCDAParser_2_1 getPlatCCDAParser_2_1() {
		return platCCDAParser_2_1;
	}

	public static PlatQRDA1Parser getPlatQRDA1Parser() {
		return platQRDA1Parser;
	}

	public static ReferralNoteGenerator_2_1 getReferralNoteGenerator_2_1() {
		return referralNoteGenerator_2_1;
	}

	public static PlatPQRSGenerator getPlatPQRSGenerator() {
		return platPQRSGenerator;
	}
	
	/**
	 * Static, unlike the other getters, so it can be reached without getInstance; it caches its
	 * bean in the same way.
	 */
	public static AppConfigService getAppConfigService() {
		if(appConfigService==null) {
			appConfigService = (AppConfigService) context.getBean("appConfigService");
		}
		return appConfigService;
	}

	/**
	 * Hand-run check that builds a separate instance and prints hierarchy flags and lookup results
	 * from the PES service. It shares the static context and cached beans with the singleton.
	 */
	public static void main(String[] args) {
		
		PTFUtilServiceImpl obj = new PTFUtilServiceImpl();
		
		UserHierarchy h = obj.getPESService().getUserHierarchy("42390");
		System.out.println(h.isEnterpriseLevel()+"||"+h.isPracticeLevel()+"||"+h.isProviderLevel());
		
		List<HierarchyFields> hh = obj.getPESService().findPracticesByEnterpriseId(("XY"));
		System.out.println(hh);
		
		List<HierarchyFields> hhh = obj.getPESService().findProvidersByPracticeId("VHS");
		System.out.println(hhh);
		
		List<RuleInfo> rules = obj.getPESService().findRulesByCatalogCode("");
		System.out.println(rules);
	}

	@Override
	public PtfCommonService getPtfCommonService() {
		
		if (ptfCommonService == null) {
            // Looks the bean up by type instead of by name. Spring throws if the context has no
            // PtfCommonService bean, or several with none marked primary.
            ptfCommonService = context.getBean(PtfCommonService.class);
        }
		return ptfCommonService;
	}

	/**
	 * Declares throws Exception and passes errors through untranslated.
	 */
	@Override
	public boolean isAttributedEnterprise(String enterpriseId) throws Exception {
		
		return getPatientService().isAttributedEnterprise(enterpriseId);
	}

	@Override
	public List<String> getAttributedEnterprise() throws PTFException {
		return getPatientService().getAttributedEnterprise();
	}

	@Override
	public Patient findAttributedPatient(Patient patient, InputType inputType) throws PTFException {
		
		try {
			return getPatientService().findAttributedPatient(patient, inputType);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Answered by the patient service's isAttributedPractice check.
	 */
	@Override
	public boolean isBPCIPractice(String enterpriseId, String practiceId) throws PTFException {
		
		return getPatientService().isAttributedPractice(enterpriseId, practiceId);
	}

	/**
	 * message is handed to the service as a StringBuilder, so the service can write into it for
	 * the caller to read afterward. Failures are translated.
	 */
	@Override
	public Patient find(Patient patient, StringBuilder message) throws PTFException {
		
		Patient patientFromDB = null;

		try {
			patientFromDB = getPatientService().find(patient, message);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}

		return patientFromDB;
	}

	/**
	 * Of the two overloads, this one receives the stored record alongside the incoming one and
	 * returns nothing. The next takes only the incoming patient and returns the Patient the
	 * service gives back.
	 */
	@Override
	public void updatePatient(Patient patient, Patient patientFromDB, boolean enterpriseMerging) throws PTFException {
		
		try {
			getPatientService().updatePatient(patient, patientFromDB, enterpriseMerging);
	    } catch (Exception e) {
	    	throw PTFUtils.translateToPTFExcetion(e);
	    }
		
	}

	@Override
	public Patient updatePatient(Patient patient, boolean enterpriseMerging) throws PTFException {
		
		Patient dbPatient = null;

		try {
			dbPatient = getPatientService().updatePatient(patient, enterpriseMerging);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}

		return dbPatient;
	}

	/**
	 * Returns the set given by the service's getMRNList; failures are translated rather than
	 * returning an empty set.
	 */
	@Override
	public Set<ID> findMRNList(long id) throws PTFException {
		
		Set<ID> mrnList = new HashSet<>(0);

		try {
			mrnList = getPatientService().getMRNList(id);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}

		return mrnList;
	}

	@Override
	public boolean isPatientExists(long id) throws PTFException {
		
		boolean isPatientExists = false;

		try {
			isPatientExists = getPatientService().isPatientExists(id);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}

		return isPatientExists;
	}

    /**
     * Calls the patient service with no translation, so its exceptions propagate as thrown.
     */
    @Override
    public Patient findByEnterpriseAndMrn(String enterpriseId, String mrn) throws PTFException{
        return getPatientService().findByEnterpriseAndMrn(enterpriseId, mrn);
    }

    @Override
    public NCQAService getNCQAService() {
        if (ncqaService == null) {
        	ncqaService = (NCQAService) context.getBean("ncqaService");
        }
        return ncqaService;
    }

    @Override
    public ClientSideConfigService getClientSideConfigService() {
        if(clientSideConfigService == null) {
            clientSideConfigService = (ClientSideConfigService) context.getBean("clientSideConfigService");
        }
        return clientSideConfigService;
    }

	@Override
	public MonitoringService getMonitoringService() {
		if(monitoringService == null) {
			monitoringService = (MonitoringService) context.getBean("monitoringService");
		}
		return monitoringService;
	}

    @Override
    public MessageService getMessageService() {
        if(messageService==null){
            messageService = (MessageService) context.getBean("messageService");
        }

        return messageService;
    }

	/**
	 * Untranslated delegation, like findByEnterpriseAndMrn.
	 */
	@Override
	public String findPracticeByPK(long id) throws PTFException {
		return getPatientService().findPracticeByPK(id);
	}

	@Override
	public WorkflowByEnrollmentLogService getWorkflowByEnrollmentLogService() {
		if (workflowByEnrollmentLogService == null) {
			// Bean name and field cache follow the same lazy pattern as the other getters.
			workflowByEnrollmentLogService = (WorkflowByEnrollmentLogService) context
					.getBean("workflowByEnrollmentLogService");
		}
		return workflowByEnrollmentLogService;
	}

    @Override
    public EmpiDataService getEmpiDataService() {
	    if(empiDataService == null) {
	        empiDataService = (EmpiDataService) context.getBean("empiDataService");
        }
        return empiDataService;
    }
}
