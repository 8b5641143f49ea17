/*
 * Turns an XML document into a Patient object graph, with an optional pre-check beforehand.
 * canParse unmarshals the XML into a PQRS model and checks the required demographic fields and the
 * document date. It also looks up the enterprise and practice ids through the portal service,
 * storing any differing ids in the caller's map under "_ENT" and "_PRAC" keys. parse unmarshals
 * again, builds one Patient with a single Record, then calls one private set method per section in
 * a fixed order; most build entities parented by the record id and append them to the patient.
 * Section failures mostly land in the shared error list rather than stopping the parse, and every
 * date goes through buildDate.
 */
package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.context.PTFJaxbMUContext;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.MoodCode;
import com.altedor.ptf.common.pqrs.entity.MUEncounter;
import com.altedor.ptf.common.pqrs.entity.PQRSAllergy;
import com.altedor.ptf.common.pqrs.entity.PQRSAssessment;
import com.altedor.ptf.common.pqrs.entity.PQRSDeathCause;
import com.altedor.ptf.common.pqrs.entity.PQRSDeviceOrder;
import com.altedor.ptf.common.pqrs.entity.PQRSEducationResources;
import com.altedor.ptf.common.pqrs.entity.PQRSElectronicAccess;
import com.altedor.ptf.common.pqrs.entity.PQRSElectronicPatientAccess;
import com.altedor.ptf.common.pqrs.entity.PQRSEncounter;
import com.altedor.ptf.common.pqrs.entity.PQRSFamilyHistory;
import com.altedor.ptf.common.pqrs.entity.PQRSHealthInformationAccess;
import com.altedor.ptf.common.pqrs.entity.PQRSImmunization;
import com.altedor.ptf.common.pqrs.entity.PQRSInsurance;
import com.altedor.ptf.common.pqrs.entity.PQRSIntolerance;
import com.altedor.ptf.common.pqrs.entity.PQRSLabOrdered;
import com.altedor.ptf.common.pqrs.entity.PQRSLabResults;
import com.altedor.ptf.common.pqrs.entity.PQRSMedDispense;
import com.altedor.ptf.common.pqrs.entity.PQRSMedicalEquipment;
import com.altedor.ptf.common.pqrs.entity.PQRSMedicationReconciliation;
import com.altedor.ptf.common.pqrs.entity.PQRSMedications;
import com.altedor.ptf.common.pqrs.entity.PQRSModel;
import com.altedor.ptf.common.pqrs.entity.PQRSProblem;
import com.altedor.ptf.common.pqrs.entity.PQRSProcedureIntolerance;
import com.altedor.ptf.common.pqrs.entity.PQRSProcedureOrdered;
import com.altedor.ptf.common.pqrs.entity.PQRSProcedurePerformed;
import com.altedor.ptf.common.pqrs.entity.PQRSSecureMessage;
import com.altedor.ptf.common.pqrs.entity.PQRSSocialHistory;
import com.altedor.ptf.common.pqrs.entity.PQRSTransitionSummary;
import com.altedor.ptf.common.pqrs.entity.PQRSVitalSignDetails;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.AllergyTranslation;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EducationResources;
import com.altedor.ptf.common.ts.entity.ElectronicAccess;
import com.altedor.ptf.common.ts.entity.ElectronicPatientAccess;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.EncounterTranslation;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.FamilyHistoryTranslation;
import com.altedor.ptf.common.ts.entity.HealthInformationAccess;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.ImmunizationIndication;
import com.altedor.ptf.common.ts.entity.ImmunizationOrder;
import com.altedor.ptf.common.ts.entity.ImmunizationTranslation;
import com.altedor.ptf.common.ts.entity.Intolerance;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationIndication;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.MedicationReconciliation;
import com.altedor.ptf.common.ts.entity.MedicationTranslation;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocObservationTranslation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.PocProcedureTranslation;
import com.altedor.ptf.common.ts.entity.ProblemTranslation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.altedor.ptf.common.ts.entity.ProcedureIntolerance;
import com.altedor.ptf.common.ts.entity.ProcedureTranslation;
import com.altedor.ptf.common.ts.entity.ProductInstance;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SecureMessaging;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventOrganization;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.SocialHistoryTranslation;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.TransitionSummary;
import com.altedor.ptf.common.ts.entity.Translation;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.mutable.MutableBoolean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no per-call state; everything a parse needs travels in parameters, and the only static
 * members are the logger and the utility service used for enterprise and practice lookups.
 */
public class PlatEPParser implements Parser<String, Patient> {
	
	/**
	 * Shared by every instance and call; validateEnterprisePractice reaches the portal service
	 * through it.
	 */
	private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance(); 
	
	private static final Logger logger = LoggerFactory.getLogger(PlatEPParser.class);

	/**
	 * Checks the input without building a patient and gathers every problem in the response's
	 * error list instead of stopping at the first one. Each required field that is present is
	 * copied into the response. The document is marked valid only when the list stays empty; an
	 * exception, such as from unmarshalling, is recorded as a stack trace and skips the step that
	 * would set the valid flag. Enterprise and practice checks only log warnings, but
	 * validateEnterprisePractice also fills internalIdMap as a side effect.
	 */
	@Override
	public ValidatorResponse canParse(String epXMLInput, String enterpriseFromFile, Map<String, String> internalIdMap) {
		ValidatorResponse response = new ValidatorResponse();
		try {
			if (StringUtils.isNotBlank(epXMLInput)) {
				// The same conversion runs again in parse; here the model is only inspected and
				// then discarded.
				MUEncounter muEncounter = PTFJaxbMUContext.convertToModel(epXMLInput);
				PQRSModel pqrsModel = muEncounter.getPqrsModel();
                // Each of the seven required fields follows one rule: blank adds an "exactly 1"
                // message, anything else is copied onto the response, so a caller sees both the
                // failures and the values that were found.
                if (StringUtils.isBlank(pqrsModel.getEnterpriseId())) {
                    response.getErrorList().add("Should be exactly 1 -- [enterprise.id] <1..1>");
                } else {
                    response.setEnterpriseId(pqrsModel.getEnterpriseId());
                }
				if (StringUtils.isBlank(pqrsModel.getPatientId())) {
                    response.getErrorList().add("Should be exactly 1 -- [patient.id] <1..1>");
                } else {
                    response.setMrn(pqrsModel.getPatientId());
                }
				if (StringUtils.isBlank(pqrsModel.getPracticeId())) {
                    response.getErrorList().add("Should be exactly 1 -- [practice.id] <1..1>");
                } else {
                    response.setPracticeId(pqrsModel.getPracticeId());
                }
                if (StringUtils.isBlank(pqrsModel.getGivenName())) {
                    response.getErrorList().add("Should be exactly 1 -- [GivenName] <1..1>");
                } else {
                    response.setGivenName(pqrsModel.getGivenName());
                }
                if (StringUtils.isBlank(pqrsModel.getFamilyName())) {
                    response.getErrorList().add("Should be exactly 1 -- [LastName] <1..1>");
                } else {
                    response.setLastName(pqrsModel.getFamilyName());
                }
                if (StringUtils.isBlank(pqrsModel.getBirthDate())) {
                    response.getErrorList().add("Should be exactly 1 -- [birth.date] <1..1>");
                } else {
                    response.setDob(pqrsModel.getBirthDate());
                }
                if (StringUtils.isBlank(pqrsModel.getGender())) {
                    response.getErrorList().add("Should be exactly 1 -- [gender] <1..1>");
                } else {
                    response.setGender(pqrsModel.getGender());
                }
                // A null result and a ParseException are both errors but give different messages:
                // the first quotes the raw value, the second adds the full stack trace.
                try {
                	if (FormatVal.parseHL7Date(pqrsModel.getDocumentDate()) == null) {
                        response.getErrorList().add("Unable to parse -- [Document Date] <" + pqrsModel.getDocumentDate() + ">");
                    }
                } catch (ParseException e) {
                    response.getErrorList().add(PTFUtils.getStackTrace(e));
                }
                // Runs only when both ids were found above. A failed lookup is logged as a warning
                // and never added to the error list, so it cannot make the document invalid;
                // besides the boolean, the call records any differing ids in internalIdMap.
                if (StringUtils.isNotBlank(response.getEnterpriseId()) && StringUtils.isNotBlank(response.getPracticeId())
                		&& !validateEnterprisePractice(response.getEnterpriseId(), response.getPracticeId(), internalIdMap)) {
                	logger.warn("Invalid configuration mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}", response.getEnterpriseId(), response.getPracticeId());	
                }
                // Each encounter's own practice id is checked against the document's enterprise
                // id, so the map can gain a "_PRAC" entry for every differing encounter practice,
                // the same key form setEncounterStatus looks up. Encounters with a blank practice
                // id are skipped.
                if (CollectionUtils.isNotEmpty(pqrsModel.getEncounterStatus())) {
                	for (PQRSEncounter encounter : pqrsModel.getEncounterStatus()) {
                		if (StringUtils.isNotBlank(encounter.getPracticeId()) && !validateEnterprisePractice(response.getEnterpriseId(), encounter.getPracticeId(), internalIdMap)) {
        		        	logger.warn("Invalid configuration mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}", response.getEnterpriseId(), encounter.getPracticeId());	
                	    }
                	}
                }
			} else {
                response.getErrorList().add("ERROR: EP Input file is either Empty OR Unreadable.");
			}
            
            // Also reached for a blank input, where the single "Empty OR Unreadable" message keeps
            // the document invalid.
            if (CollectionUtils.isEmpty(response.getErrorList())) {
            	response.setValidDocument(true);
            }
		} catch (Exception e) {
			response.getErrorList().add(PTFUtils.getStackTrace(e));
		}
		
		return response;
	}

	/**
	 * Convenience form with no certification parameters, so the internal id map is empty and
	 * enterprise and practice roots are taken from the document as they stand.
	 */
	@Override
	public Patient parse(String epXMLInput, List<String> errorList) {
		return parse(epXMLInput, errorList, null);
	}

	/**
	 * Builds the patient in one pass. Returns null when the model has no PQRS part or a failure
	 * comes before the patient is created, such as in unmarshalling. A later failure outside the
	 * section methods is logged and added to errorList, and the partly built patient is still
	 * returned. Most section methods catch their own errors, so one bad section leaves the others
	 * intact.
	 */
	@Override
	public Patient parse(String epXMLInput, List<String> errorList, Map<MessageParameterKey, Object> certificationParams) {
		Patient patient = null;
		try {
			MUEncounter muEncounter = PTFJaxbMUContext.convertToModel(epXMLInput);
			PQRSModel pqrsModel = muEncounter.getPqrsModel();
			Map<String, String> internalIdMap = new HashMap<>();
			// The map is expected to hold "<id>_ENT" and "<id>_PRAC" keys, the form
			// validateEnterprisePractice writes; without it the ids from the document are used
			// unchanged.
			if (certificationParams != null && certificationParams.containsKey(MessageParameterKey.INTERNAL_ID_MAP)) {
				internalIdMap = (Map<String, String>) certificationParams.get(MessageParameterKey.INTERNAL_ID_MAP);
			}
			if (pqrsModel != null){
				// Every entity below gets a key from KeyGenerator, and most take recordId as their
				// parent id, tying everything from this document to the one Record.
				patient = new Patient(KeyGenerator.generateKey());
				Record record = null;
				long recordId = 0;
				record = new Record(KeyGenerator.generateKey());
				recordId = record.getId();

				// With no document date the record date falls back to the current time; the load
				// date is always the time of parsing.
				if (StringUtils.isNotBlank(pqrsModel.getDocumentDate())) {
					record.setRecordDate(buildDate(pqrsModel.getDocumentDate(), pqrsModel.getDocumentTime()));
				} else {
					record.setRecordDate(Calendar.getInstance().getTime());
				}
				record.setLoaddate(Calendar.getInstance().getTime());
				
				record.setDocumentId(D1Constants.d1Oid);
				
				patient.getRecords().add(record);
				
				// The patient id root and the record's document id share one constant, with the
				// document's patient id as the extension.
				patient.setIdRoot(D1Constants.d1Oid);
				patient.setIdExtension(pqrsModel.getPatientId());				
				
				// Each of the three optional identifiers is stored only when present, paired with
				// its own fixed root string; an absent one leaves both root and extension unset.
				if (StringUtils.isNotEmpty(pqrsModel.getItin())){
					patient.setItinRoot("2.16.840.1.113883.4.2" );
					patient.setItinExt(pqrsModel.getItin());
				}
				
				if (StringUtils.isNotEmpty(pqrsModel.getDln())){
					patient.setDlnRoot("2.16.840.1.113883.4.3" );
					patient.setDlnExt(pqrsModel.getDln());
				}
				
				if (StringUtils.isNotEmpty(pqrsModel.getHicNo())){
					patient.setHicRoot("2.16.840.1.113883.4.572" );
					patient.setHicExt(pqrsModel.getHicNo());
				}
				
				ProviderOrganization providerOrganization = null;
				if (patient.getProviderOrganization() != null) {
					providerOrganization = patient.getProviderOrganization();
				} else {
					providerOrganization = new ProviderOrganization(KeyGenerator.generateKey(), recordId);
				}
				providerOrganization.setEnterpriseRoot(pqrsModel.getEnterpriseId());
				providerOrganization.setPracticeRoot(pqrsModel.getPracticeId());
				// The document's ids were set just above and are replaced here when internalIdMap
				// holds a mapping. For practice "p1" mapped to "P-001" under "p1_PRAC", the
				// practice root becomes "P-001". setEncounterStatus later falls back to this
				// practice root, so it must be set first.
				if (internalIdMap.containsKey(pqrsModel.getEnterpriseId() + "_ENT")) {
					providerOrganization.setEnterpriseRoot(internalIdMap.get(pqrsModel.getEnterpriseId() + "_ENT"));
				} else {
					providerOrganization.setEnterpriseRoot(pqrsModel.getEnterpriseId());
				}
				if (internalIdMap.containsKey(pqrsModel.getPracticeId() + "_PRAC")) {
					providerOrganization.setPracticeRoot(internalIdMap.get(pqrsModel.getPracticeId() + "_PRAC"));
				} else {
					providerOrganization.setPracticeRoot(pqrsModel.getPracticeId());
				}
				patient.setProviderOrganization(providerOrganization);
				
				// Splits at the first space: "X Y" gives given "X" and middle "Y", and "X Y Z"
				// gives middle "Y Z". canParse reports a blank given name as an error; here a null
				// one throws and ends the parse through the outer catch.
				String givenName = pqrsModel.getGivenName().trim();
				if(givenName.indexOf(" ") != -1){
					patient.setGivenName(givenName.substring(0, givenName.indexOf(" ")));
					patient.setMiddleName(givenName.substring(givenName.indexOf(" ")).trim());
				} else {
					patient.setGivenName(givenName);
				}
				
				patient.setLastName(pqrsModel.getFamilyName());
	
				// One Name holds the given and middle parts as given elements, in that order, and
				// the last name as its family element; blank parts are left out, so a one-word
				// given name yields one given element.
				Name name = new Name();
				if(StringUtils.isNotBlank(patient.getGivenName())){
					name.getGivenArray().add(new NameElement(patient.getGivenName(), null));
				}
				if(StringUtils.isNotBlank(patient.getMiddleName())){
					name.getGivenArray().add(new NameElement(patient.getMiddleName(), null));
				}
				if(StringUtils.isNotBlank(patient.getLastName())){
					name.getFamilyArray().add(new NameElement(patient.getLastName(), null));
				}
				patient.getNameList().add(name);
				
				// Gender carries only a code, while race and ethnicity also carry code system and
				// description; the third CD argument is null for both.
				patient.setGender(new CD(pqrsModel.getGender()));
				patient.setRace(new CD(pqrsModel.getRace(), pqrsModel.getRaceCodesystem(), null, pqrsModel.getRaceDescription()));
				patient.setEthnicity(new CD(pqrsModel.getEthnicity(), pqrsModel.getEthnicityCodesystem(), null, pqrsModel.getEthnicityDescription()));
				// The preferred language is the only LanguageCommunication added and is always
				// flagged preferred; it is parented by the patient id, not the record id.
				if(StringUtils.isNotBlank(pqrsModel.getPreferredLanguage())){
					LanguageCommunication lang = new LanguageCommunication(KeyGenerator.generateKey(),patient.getId());
					lang.setLanguageCode(new CD(pqrsModel.getPreferredLanguage()));
					lang.setPreferenceInd(true);
					patient.getLangCommunication().add(lang);
				}
				
				// Date and time are joined as strings without parsing, so a date YYYYMMDD and time
				// HHMM give YYYYMMDDHHMM; a blank time leaves the date alone.
				patient.setDateOfBirth(pqrsModel.getBirthDate()
						+ ((StringUtils.isNotBlank(pqrsModel.getBirthTime())) ? pqrsModel.getBirthTime() : ""));
				// Only an SSN accepted by PTFUtils.isSSNValid is stored. After trimming, exactly
				// nine characters are split 3-2-4 with hyphens, "123456789" becoming
				// "123-45-6789"; any other length is stored as trimmed.
				if (StringUtils.isNotBlank(pqrsModel.getSsn()) && PTFUtils.isSSNValid(pqrsModel.getSsn())) {
					String ssn = pqrsModel.getSsn().trim();
					if (ssn.length() == 9) {
						ssn = ssn.substring(0, 3) + "-" + ssn.substring(3, 5) + "-" + ssn.substring(5, 9);
						patient.setSsnExt(ssn);
					} else {
						patient.setSsnExt(ssn);
					}
				}
				// Sections run in a fixed order, each appending to the patient's lists. The paired
				// immunization and social history calls differ only by their flag: ordered
				// immunizations gain an order entry, and smoking entries get the smoking template
				// id and a fixed code. Calling any of them a second time would add its entities
				// again.
				setMRNList(patient, pqrsModel.getMrn());
				setEncounterStatus(patient, recordId, pqrsModel.getEncounterStatus(), internalIdMap, errorList);
				setDeviceData(patient, recordId, pqrsModel, errorList);				
				setProblems(patient, recordId, pqrsModel.getProblem(), errorList);
				setPocProcedures(patient, recordId, pqrsModel.getProcedureOrdered(), errorList);
				setProcedures(patient, recordId, pqrsModel.getProcedurePerformed(), errorList);
				setAllergies(patient, recordId, pqrsModel.getAllergy(), errorList);
				setlabOrders(patient, recordId, pqrsModel.getLabTestOrder(), errorList);
				setLabResults(patient, recordId, pqrsModel.getLabTestResult(), errorList);
				setAssessments(patient, recordId, pqrsModel.getAssessment(), errorList);
				setImmunization(patient, recordId, pqrsModel.getImmunizationPerformed(), false, errorList);
				setImmunization(patient, recordId, pqrsModel.getImmunizationOrdered(), true, errorList);
				setDeathCause(patient, recordId, pqrsModel.getDeathCause(), errorList);
				setInsurances(patient, recordId, pqrsModel.getInsurance(), errorList);
				setSocialHistory(patient, recordId, pqrsModel.getSocialHistory(), false, errorList);
				setSocialHistory(patient, recordId, pqrsModel.getSmokingStatus(), true, errorList);
				setVitalSigns(patient, recordId, pqrsModel, errorList);
				setFamilyHistory(patient, recordId, pqrsModel.getFamilyHealthHistory(), errorList);
				setMedication(patient, recordId, pqrsModel, errorList);
				setSecureMessage(patient, recordId, pqrsModel, errorList);
				setTransitionSummary(patient, recordId, pqrsModel, errorList);
				setElectronicPatientAccess(patient, recordId, pqrsModel, errorList);
				setEducationResources(patient, recordId, pqrsModel, errorList);
				setMedicationReconciliation(patient, recordId, pqrsModel, errorList);
				setProcedureIntolerance(patient, recordId, pqrsModel.getProcedureIntolerance(), errorList);
				setPatientElectronicAccessApi(patient, recordId, pqrsModel, errorList);
				setHealthInformationAccess(patient, recordId, pqrsModel, errorList);
			}
		} catch (Exception e) {
			// Catches failures outside the section methods, such as in unmarshalling or the name
			// handling; the trace is both logged and added to errorList.
			logger.error(PTFUtils.getStackTrace(e));
			errorList.add(PTFUtils.getStackTrace(e));
		}
		return patient;
	} 

	/**
	 * Maps performed procedures with the grouping rule most coded sections share: the first entry
	 * with a given elementId becomes a Procedure, and later entries with the same id only add a
	 * ProcedureTranslation carrying their code. For A(id 1, code X), B(id 1, code Y) and C(no id),
	 * C is added at once and A is added after the loop with Y as its translation.
	 */
	private void setProcedures(Patient patient, long recordId, List<PQRSProcedurePerformed> procedures, List<String> errorList){
		try {
			if (CollectionUtils.isNotEmpty(procedures)) {
				Map<String, Procedure> proceduresMap = new HashMap<String, Procedure>();
				for (PQRSProcedurePerformed pqrsProcedure : procedures){
					// An empty or null elementId never enters the map, so such entries always take
					// the else branch and each becomes its own procedure.
					if (proceduresMap.containsKey(pqrsProcedure.getElementId())) {
						Procedure procedure = proceduresMap.get(pqrsProcedure.getElementId());
						ProcedureTranslation procTrans = new ProcedureTranslation(KeyGenerator.generateKey(), procedure.getId());
						procTrans.setCode(pqrsProcedure.getProcedureCode());
						procTrans.setCodeSystem(pqrsProcedure.getProcedureCodesystem());
						procTrans.setDisplayName(pqrsProcedure.getProcedureDescription());
						procedure.getProcedureTranslations().add(procTrans);
					} else {
						Procedure proc = new Procedure(KeyGenerator.generateKey(), recordId);
						proc.setCode(pqrsProcedure.getProcedureCode());
						proc.setCodeSystem(pqrsProcedure.getProcedureCodesystem());
						proc.setDisplayName(pqrsProcedure.getProcedureDescription());
						if(StringUtils.isNotBlank(pqrsProcedure.getOrdinality())) {
							CD priorityCode = new CD();
							priorityCode.setCode(pqrsProcedure.getOrdinality());
							priorityCode.setCodeSystem(pqrsProcedure.getOrdinalityCodesystem());
							priorityCode.setDisplayName(pqrsProcedure.getOrdinalityDescription());
							proc.setPriorityCode(priorityCode);
						}
						// Both times go through buildDate, so a blank date yields null even when
						// its time is set.
						proc.setLowTime(buildDate(pqrsProcedure.getPerformedDate(),pqrsProcedure.getPerformedTime()));
						proc.setHighTime(buildDate(pqrsProcedure.getEndDate(),pqrsProcedure.getEndTime()));
						// The negation flag is stored as a short, 1 when negated and 0 otherwise.
						proc.setNegationInd((pqrsProcedure.getNegatedBoolean()) ? (short) 1 : (short) 0);
						// A negation reason becomes an indication on this procedure, holding only
						// code and code system.
						if(StringUtils.isNotBlank(pqrsProcedure.getNegatedReason())) {
							ProcedureIndication procInd = new ProcedureIndication(KeyGenerator.generateKey(),proc.getId());
							procInd.setCode(pqrsProcedure.getNegatedReason());
							procInd.setCodeSystem(pqrsProcedure.getNegatedReasonCodesystem());	
							proc.getProcedureIndications().add(procInd);
						}
						
						// Entries without an elementId go straight onto the patient, ahead of
						// every grouped procedure, which is added after the loop in HashMap order
						// rather than input order.
						if (StringUtils.isNotEmpty(pqrsProcedure.getElementId())) {
							proceduresMap.put(pqrsProcedure.getElementId(), proc);
						} else {
							patient.getProcedures().add(proc);
						}
					}
				}
				// If an exception ends the loop early, the entries already added directly stay on
				// the patient, while those waiting in the map are lost because this addAll is
				// skipped; the same holds for each grouped section.
				patient.getProcedures().addAll(proceduresMap.values());
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> ProcedurePerformed : ",PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> ProcedurePerformed : "+PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Maps immunizations with the same elementId grouping as setProcedures; isImmunOrdered tells
	 * the ordered list from the performed one. Both kinds get mood code EVN, and ordered ones also
	 * get one ImmunizationOrder whose low time is the order date. Alternate codes for the same id
	 * become ImmunizationTranslations.
	 */
	private void setImmunization(Patient patient, long recordId, List<PQRSImmunization> immunizations, boolean isImmunOrdered, List<String> errorList) {
		try {
			if (CollectionUtils.isNotEmpty(immunizations)) {
				Map<String, Immunization> immunizationsMap = new HashMap<>();
				for (PQRSImmunization pqrsImmunization : immunizations) {
					if (immunizationsMap.containsKey(pqrsImmunization.getElementId())) {
						Immunization immunization = immunizationsMap.get(pqrsImmunization.getElementId());
						ImmunizationTranslation immunizationTrans = new ImmunizationTranslation(KeyGenerator.generateKey(), immunization.getId());
						immunizationTrans.setCode(pqrsImmunization.getImmunizationCode());
						immunizationTrans.setCodeSystem(pqrsImmunization.getImmunizationCodesystem());
						immunizationTrans.setDisplayName(pqrsImmunization.getImmunizationDescription());
						immunization.getImmunizationTranslations().add(immunizationTrans);
					} else {
						Immunization immunization = new Immunization(KeyGenerator.generateKey(), recordId);
						immunization.setCode(pqrsImmunization.getImmunizationCode());
						immunization.setCodeSystem(pqrsImmunization.getImmunizationCodesystem());
						immunization.setDisplayName(pqrsImmunization.getImmunizationDescription());
						immunization.setMoodCode(MoodCode.EVN.toString());
						if (StringUtils.isNotBlank(pqrsImmunization.getLotNumberText())) {
							immunization.setLotNumberText(pqrsImmunization.getLotNumberText());
						}
						immunization.setLowTime(buildDate(pqrsImmunization.getImmunizationDate(), pqrsImmunization.getImmunizationTime()));
						immunization.setHighTime(buildDate(pqrsImmunization.getEndDate(), pqrsImmunization.getEndTime()));
						// The route CD is always attached, even when the route code is null.
						CD routeCode = new CD();
						routeCode.setCode(pqrsImmunization.getRouteCode());
						routeCode.setCodeSystem(pqrsImmunization.getRouteCodesystem());
						immunization.setRouteCode(routeCode);
						// The dose goes through stringToBigDecimal, so "1,000.5" becomes 1000.5
						// and text after a leading number is ignored; a dose with no leading
						// number throws and ends this section through the catch below.
						if(StringUtils.isNotBlank(pqrsImmunization.getDose())) {
							immunization.setDoseValue(stringToBigDecimal(pqrsImmunization.getDose()));;
						}
						immunization.setNegationInd(pqrsImmunization.getNegatedBoolean());
						if (StringUtils.isNotBlank(pqrsImmunization.getNegatedReason())) {
							ImmunizationIndication immunizationInd = new ImmunizationIndication(KeyGenerator.generateKey(), immunization.getId());
							immunizationInd.setCode(pqrsImmunization.getNegatedReason());
							immunizationInd.setCodeSystem(pqrsImmunization.getNegatedReasonCodesystem());
							immunization.getImmunizationIndications().add(immunizationInd);
						}
						if(isImmunOrdered) {
							ImmunizationOrder immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunization.getId());
							immunOrder.setLowTime(buildDate(pqrsImmunization.getOrderDate(), pqrsImmunization.getOrderTime()));
							immunization.getImmunizationOrders().add(immunOrder);
						}
						
						if (StringUtils.isNotEmpty(pqrsImmunization.getElementId())) {
							immunizationsMap.put(pqrsImmunization.getElementId(), immunization);
						} else {
							patient.getImmunizationsLst().add(immunization);
						}
					}
				}
				patient.getImmunizationsLst().addAll(immunizationsMap.values());
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> ImmunizationPerformed : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> ImmunizationPerformed : "+PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Ordered procedures become PocProcedures grouped by elementId as in setProcedures. The order
	 * date becomes the low time and no end time is read, and a negation reason is stored as a
	 * reason code rather than an indication.
	 */
	private void setPocProcedures(Patient patient, long recordId, List<PQRSProcedureOrdered> procedures, List<String> errorList){
		try {
			if(CollectionUtils.isNotEmpty(procedures)){
				Map<String, PocProcedure> pocProceduresMap = new HashMap<>();
				for (PQRSProcedureOrdered pqrsProcedure : procedures){
					if(pocProceduresMap.containsKey(pqrsProcedure.getElementId())){
						PocProcedure pocProc = pocProceduresMap.get(pqrsProcedure.getElementId());
						PocProcedureTranslation pocProcTrans = new PocProcedureTranslation(KeyGenerator.generateKey(), pocProc.getId());
						pocProcTrans.setCode(pqrsProcedure.getProcedureCode());
						pocProcTrans.setCodeSystem(pqrsProcedure.getProcedureCodesystem());
						pocProcTrans.setDisplayName(pqrsProcedure.getProcedureDescription());
						pocProc.getPocProcTranslations().add(pocProcTrans);
					} else {
						PocProcedure pocProc = new PocProcedure(KeyGenerator.generateKey(), recordId);
						pocProc.setCode(pqrsProcedure.getProcedureCode());
						pocProc.setCodeSystem(pqrsProcedure.getProcedureCodesystem());
						pocProc.setDisplayName(pqrsProcedure.getProcedureDescription());
						pocProc.setLowTime(buildDate(pqrsProcedure.getOrderDate(), pqrsProcedure.getOrderTime()));						
						pocProc.setNegationInd(pqrsProcedure.getNegatedBoolean());
						if(StringUtils.isNotBlank(pqrsProcedure.getNegatedReason())){
							CD reasonCode = new CD();
							reasonCode.setCode(pqrsProcedure.getNegatedReason());
							reasonCode.setCodeSystem(pqrsProcedure.getNegatedReasonCodesystem());
							pocProc.setReasonCode(reasonCode);
						}
						if (StringUtils.isNotEmpty(pqrsProcedure.getElementId())) {
							pocProceduresMap.put(pqrsProcedure.getElementId(), pocProc);
						} else {
							patient.getPocProcedureList().add(pocProc);
						}
					}
				}
				patient.getPocProcedureList().addAll(pocProceduresMap.values());
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> ProcedureOrdered : ",PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> ProcedureOrdered : "+PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Each lab result becomes its own Results entry with no elementId grouping. It gets one
	 * observation only when a test code is present; otherwise the Results is still added, with no
	 * observations.
	 */
	private void setLabResults(Patient patient, long recordId, List<PQRSLabResults> labResults, List<String> errorList){
		try {
			if(CollectionUtils.isNotEmpty(labResults)) {
				for (PQRSLabResults pqrsLabResult : labResults) {
					Results result = new Results(KeyGenerator.generateKey(),recordId);
					// A blank lab code is replaced by "UNK", so every Results has a code.
					result.setCode(StringUtils.isNotBlank(pqrsLabResult.getLabCode()) ? pqrsLabResult.getLabCode() : "UNK");
					result.setCodeSystem(pqrsLabResult.getLabCodesystem());
					result.setDisplayName(pqrsLabResult.getLabDescription());
					if(StringUtils.isNotBlank(pqrsLabResult.getTestCode())){
						ResultsObservation resObs = new ResultsObservation(KeyGenerator.generateKey(), result.getId());
						resObs.setCode(pqrsLabResult.getTestCode());
						resObs.setCodeSystem(pqrsLabResult.getTestCodesystem());
						resObs.setDisplayName(pqrsLabResult.getTestDescription());
						resObs.setLowTime(buildDate(pqrsLabResult.getReportedDate(),pqrsLabResult.getReportedTime()));
						resObs.setHighTime(buildDate(pqrsLabResult.getEndDate(),pqrsLabResult.getEndTime()));
						// One value type is chosen in priority order: a result code gives CD, a
						// numeric value with unit gives PQ, a numeric value alone gives REAL, and
						// text gives ST. With numeric "5.2", unit "mg/dL" and no result code, the
						// type is PQ; if nothing matches, the type stays unset.
						if(StringUtils.isNotBlank(pqrsLabResult.getResultCode())){
							resObs.setResultCode(pqrsLabResult.getResultCode());
							resObs.setResultCodeSystem(pqrsLabResult.getResultCodesystem());
							resObs.setResultDisplayName(pqrsLabResult.getResultDescription());
							resObs.setResultType("CD");
						} else if (StringUtils.isNotBlank(pqrsLabResult.getNumericResult()) && StringUtils.isNotBlank(pqrsLabResult.getNumericResultUnit())) {
							resObs.setResultValue(pqrsLabResult.getNumericResult());
							resObs.setResultUnit(pqrsLabResult.getNumericResultUnit());
							resObs.setResultType("PQ");
						} else if (StringUtils.isNotBlank(pqrsLabResult.getNumericResult())) {
							resObs.setResultValue(pqrsLabResult.getNumericResult());
							resObs.setResultType("REAL");
						} else if (StringUtils.isNotBlank(pqrsLabResult.getStringResult())) {
							resObs.setResultText(pqrsLabResult.getStringResult());
							resObs.setResultType("ST");
						}
						if(StringUtils.isNotBlank(pqrsLabResult.getNumericResultUnit())) {
							
						}
						// The negation flag is set whatever the value type; a negation reason
						// becomes a reason code with code and code system only.
						resObs.setNegationInd(pqrsLabResult.isNegatedBoolean());
						if (StringUtils.isNotBlank(pqrsLabResult.getNegatedReason())) {
							CD reasonCode = new CD();
							reasonCode.setCode(pqrsLabResult.getNegatedReason());
							reasonCode.setCodeSystem(pqrsLabResult.getNegatedReasonCodesystem());
							resObs.setReasonCode(reasonCode);
						}
						
						result.getResultsObservations().add(resObs);
					}
					patient.getResultsLst().add(result);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> LabResults : ",PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> LabResults : "+PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Assessments reuse the lab results shape: a Results coded "UNK" holding one observation built
	 * from the assessment code, with the same CD, PQ, REAL and ST priority for the value.
	 */
	private void setAssessments(Patient patient, long recordId, List<PQRSAssessment> assessments, List<String> errorList){
		try {
			if(CollectionUtils.isNotEmpty(assessments)) {
				for (PQRSAssessment pqrsAssessment : assessments) {
					Results result = new Results(KeyGenerator.generateKey(),recordId);
					result.setCode("UNK");
					if (StringUtils.isNotBlank(pqrsAssessment.getAssessmentCode())) {
						ResultsObservation resObs = new ResultsObservation(KeyGenerator.generateKey(),result.getId());
						resObs.setCode(pqrsAssessment.getAssessmentCode());
						resObs.setCodeSystem(pqrsAssessment.getAssessmentCodesystem());
						resObs.setDisplayName(pqrsAssessment.getAssessmentDescription());
						resObs.setLowTime(buildDate(pqrsAssessment.getAssessmentDate(), pqrsAssessment.getAssessmentTime()));
						resObs.setHighTime(buildDate(pqrsAssessment.getEndDate(), pqrsAssessment.getEndTime()));
						if(StringUtils.isNotBlank(pqrsAssessment.getResult())){
							resObs.setResultCode(pqrsAssessment.getResult());
							resObs.setResultCodeSystem(pqrsAssessment.getResultCodesystem());
							resObs.setResultDisplayName(pqrsAssessment.getResultDescription());
							resObs.setResultType("CD");
						} else if (StringUtils.isNotBlank(pqrsAssessment.getNumericResult()) && StringUtils.isNotBlank(pqrsAssessment.getNumericResultUnit())) {
							resObs.setResultValue(pqrsAssessment.getNumericResult());
							resObs.setResultUnit(pqrsAssessment.getNumericResultUnit());
							resObs.setResultType("PQ");
						} else if (StringUtils.isNotBlank(pqrsAssessment.getNumericResult())) {
							resObs.setResultValue(pqrsAssessment.getNumericResult());
							resObs.setResultType("REAL");
						} else if (StringUtils.isNotBlank(pqrsAssessment.getStringResult())) {
							resObs.setResultText(pqrsAssessment.getStringResult());
							resObs.setResultType("ST");
						}
						resObs.setNegationInd(pqrsAssessment.isNegatedBoolean());
						if (StringUtils.isNotBlank(pqrsAssessment.getNegatedReason())) {
							CD reasonCode = new CD();
							reasonCode.setCode(pqrsAssessment.getNegatedReason());
							reasonCode.setCodeSystem(pqrsAssessment.getNegatedReasonCodesystem());
							resObs.setReasonCode(reasonCode);
						}
						
						result.getResultsObservations().add(resObs);
					}
					
					// An assessment without a code leaves its Results with no observation, and
					// unlike a lab result it is not added to the patient.
					if (result != null && CollectionUtils.isNotEmpty(result.getResultsObservations())){
						patient.getResultsLst().add(result);
					}
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> Assessments : ",PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> Assessments : "+PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Lab orders become PocObservations grouped by elementId as in setProcedures, with the order
	 * date as low time and a negation reason stored as a reason code.
	 */
	private void setlabOrders(Patient patient, long recordId, List<PQRSLabOrdered> labOrders, List<String> errorList) {
		try {
			if (CollectionUtils.isNotEmpty(labOrders)) {
				Map<String, PocObservation> PocObservationsMap = new HashMap<>();
				for (PQRSLabOrdered pqrsLabOrdered : labOrders){
					if(PocObservationsMap.containsKey(pqrsLabOrdered.getElementId())) {
						PocObservation pocObs = PocObservationsMap.get(pqrsLabOrdered.getElementId());
						PocObservationTranslation pocObsTrans = new PocObservationTranslation(KeyGenerator.generateKey(), pocObs.getId());
						pocObsTrans.setCode(pqrsLabOrdered.getTestCode());
						pocObsTrans.setCodeSystem(pqrsLabOrdered.getTestCodesystem());
						pocObsTrans.setDisplayName(pqrsLabOrdered.getTestDescription());
						pocObs.getPocObsTranslations().add(pocObsTrans);
					} else {
						PocObservation pocObs = new PocObservation(KeyGenerator.generateKey(), recordId);
						pocObs.setCode(pqrsLabOrdered.getTestCode());
						pocObs.setCodeSystem(pqrsLabOrdered.getTestCodesystem());
						pocObs.setDisplayName(pqrsLabOrdered.getTestDescription());
						pocObs.setLowTime(buildDate(pqrsLabOrdered.getOrderDate(),pqrsLabOrdered.getOrderTime()));						
						pocObs.setNegationInd(pqrsLabOrdered.getNegatedBoolean());
						if(StringUtils.isNotBlank(pqrsLabOrdered.getNegatedReason())){
							CD reasonCode = new CD();
							reasonCode.setCode(pqrsLabOrdered.getNegatedReason());
							reasonCode.setCodeSystem(pqrsLabOrdered.getNegatedReasonCodesystem());
							pocObs.setReasonCode(reasonCode);
						}
						if (StringUtils.isNotEmpty(pqrsLabOrdered.getElementId())) {
							PocObservationsMap.put(pqrsLabOrdered.getElementId(), pocObs);
						} else {
							patient.getPocObservationList().add(pocObs);
						}
					}
				}
				patient.getPocObservationList().addAll(PocObservationsMap.values());
			}	
		} catch (Exception e) {
			logger.error("ValidateSection --> LabOrder : ",PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> LabOrder : "+PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Allergies are grouped by elementId as in setProcedures, with alternate codes as
	 * AllergyTranslations. Type, status, both times and the reaction come only from the first
	 * entry for an id.
	 */
	private void setAllergies(Patient patient, long recordId, List<PQRSAllergy> allergies, List<String> errorList) {
		try {
			if (CollectionUtils.isNotEmpty(allergies)) {
				Map<String, Allergies> allergiesMap = new HashMap<>();
				for (PQRSAllergy pqrsAllergy: allergies){
					if (allergiesMap.containsKey(pqrsAllergy.getElementId())) {
						Allergies allergy = allergiesMap.get(pqrsAllergy.getElementId());
						AllergyTranslation allergyTrans = new AllergyTranslation(KeyGenerator.generateKey(), allergy.getId());
						allergyTrans.setCode(pqrsAllergy.getCode());
						allergyTrans.setCodeSystem(pqrsAllergy.getCodesystem());
						allergyTrans.setDisplayName(pqrsAllergy.getDescription());
						allergy.getAllergyTranslation().add(allergyTrans);
					} else {
						Allergies allergy = new Allergies(KeyGenerator.generateKey(), recordId);
						allergy.setCode(pqrsAllergy.getCode());
						allergy.setCodeSystem(pqrsAllergy.getCodesystem());
						allergy.setDisplayName(pqrsAllergy.getDescription());
						allergy.setTypeCode(pqrsAllergy.getTypeCode());
						allergy.setTypeCodeSystem(pqrsAllergy.getTypeCodesystem());
						allergy.setTypeDisplayName(pqrsAllergy.getTypeDescription());
						allergy.setStatusCode(pqrsAllergy.getAllergyStatus());
						allergy.setLowTime(buildDate(pqrsAllergy.getDocumentationDate(),pqrsAllergy.getDocumentationTime()));
						allergy.setHighTime(buildDate(pqrsAllergy.getEndDate(),pqrsAllergy.getEndTime()));
						// A reaction code adds a single reaction observation carrying code, code
						// system and description.
						if(StringUtils.isNotBlank(pqrsAllergy.getReaction())){
							AllergyReactionObservation reaction = new AllergyReactionObservation(KeyGenerator.generateKey(), allergy.getId());
							reaction.setCode(pqrsAllergy.getReaction());
							reaction.setCodeSystem(pqrsAllergy.getReactionCodesystem());
							reaction.setDisplayName(pqrsAllergy.getReactionDescription());
							allergy.getAllergyReactionObservations().add(reaction);
						}
						
						if (StringUtils.isNotEmpty(pqrsAllergy.getElementId())) {
							allergiesMap.put(pqrsAllergy.getElementId(), allergy);
						} else {
							patient.getAllergies().add(allergy);
						}
					}
				}
				patient.getAllergies().addAll(allergiesMap.values());
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> Allergies : ",PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> Allergies : "+PTFUtils.getStackTrace(e));
		}
		
	}
	
	/**
	 * Applied and ordered device entries share one MedicalEquipment, created only when either list
	 * has entries. Applied devices fill its supply activity list and ordered devices fill its
	 * ordered list. The mutable flag records that the applied step already put the equipment on
	 * the patient, so the ordered step does not add the same object again; applied must therefore
	 * run first.
	 */
	private void setDeviceData(Patient patient, long recordId, PQRSModel pqrsModel, List<String> errorList) {
		MutableBoolean newMedicalEqp = new MutableBoolean(false);
		if (CollectionUtils.isNotEmpty(pqrsModel.getDeviceApplied())
				|| CollectionUtils.isNotEmpty(pqrsModel.getDeviceOrdered())) {
			MedicalEquipment medEquipment = new MedicalEquipment(KeyGenerator.generateKey(), recordId);
			if(CollectionUtils.isNotEmpty(pqrsModel.getDeviceApplied())){
				setDeviceApplied(patient, recordId, pqrsModel.getDeviceApplied(), medEquipment, errorList, newMedicalEqp);
			}
			if(CollectionUtils.isNotEmpty(pqrsModel.getDeviceOrdered())){
				setDeviceOredered(patient, recordId, pqrsModel.getDeviceOrdered(), medEquipment, errorList, newMedicalEqp);
			}
		}
	}
	
	/**
	 * Groups applied devices by elementId, with alternate codes as Translation rows on the
	 * activity. Each activity holds its code in a ProductInstance rather than on itself.
	 */
	private void setDeviceApplied(Patient patient, long recordId, List<PQRSMedicalEquipment> medicalEquipments,
			MedicalEquipment medEquipment, List<String> errorList, MutableBoolean IsNewMedicalEqp) {
		try {
			if(CollectionUtils.isNotEmpty(medicalEquipments)) {
				Map<String, NonMedicinalSupplyActivity> medicalEqupsMap = new HashMap<>();
				for (PQRSMedicalEquipment pqrsMedEquip : medicalEquipments) {
					if (medicalEqupsMap.containsKey(pqrsMedEquip.getElementId())) {
						NonMedicinalSupplyActivity nonMedSupplyActivity = medicalEqupsMap.get(pqrsMedEquip.getElementId());
						Translation nonMedSplyTrans = new Translation(KeyGenerator.generateKey(), nonMedSupplyActivity.getId());
						nonMedSplyTrans.getTranslationCode().setCode(pqrsMedEquip.getCode());
						nonMedSplyTrans.getTranslationCode().setCodeSystem(pqrsMedEquip.getCodesystem());
						nonMedSplyTrans.getTranslationCode().setDisplayName(pqrsMedEquip.getDescription());
						nonMedSupplyActivity.getNonMedSplyTranslations().add(nonMedSplyTrans);
					} else {
						NonMedicinalSupplyActivity nonMedSupplyActivity = new NonMedicinalSupplyActivity(KeyGenerator.generateKey(), recordId);
						CD code = new CD();
						ProductInstance productInstance = new ProductInstance(KeyGenerator.generateKey(), nonMedSupplyActivity.getId());
						code.setCode(pqrsMedEquip.getCode());
						code.setCodeSystem(pqrsMedEquip.getCodesystem());
						code.setDisplayName(pqrsMedEquip.getDescription());
						productInstance.setCode(code);
						nonMedSupplyActivity.setProductInstance(productInstance);
						// Quantity is read with Double.valueOf, so "2" gives 2.0 and non-numeric
						// text throws, ending this section through the catch.
						if(StringUtils.isNotBlank(pqrsMedEquip.getQuantity())) {
							nonMedSupplyActivity.setQuantity(Double.valueOf(pqrsMedEquip.getQuantity()));
						}
						// Start and end date pairs give the activity's low and high times.
						nonMedSupplyActivity.setLowTime(buildDate(pqrsMedEquip.getStartDate(), pqrsMedEquip.getStartTime()));
						nonMedSupplyActivity.setHighTime(buildDate(pqrsMedEquip.getEndDate(), pqrsMedEquip.getEndTime()));
						
						if (StringUtils.isNotEmpty(pqrsMedEquip.getElementId())) {
							medicalEqupsMap.put(pqrsMedEquip.getElementId(), nonMedSupplyActivity);
						} else {
							medEquipment.getNonMedicinalSupplyActivities().add(nonMedSupplyActivity);
						}
					}
				}
				if (!medicalEqupsMap.isEmpty()){
					medEquipment.getNonMedicinalSupplyActivities().addAll(medicalEqupsMap.values());
				}
				// The equipment is attached only when this step produced activities, and the flag
				// tells setDeviceOredered it is already on the patient.
				if (CollectionUtils.isNotEmpty(medEquipment.getNonMedicinalSupplyActivities())){
					patient.getMedicalEquipmentList().add(medEquipment);
					IsNewMedicalEqp.setValue(true);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> DeviceApplied : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> DeviceApplied : " + PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Mirrors setDeviceApplied for ordered devices, but reads only the order date, as low time,
	 * and puts activities in the ordered list. Even when the applied step added the equipment, the
	 * ordered activities still reach the patient through that same object.
	 */
	private void setDeviceOredered(Patient patient, long recordId, List<PQRSDeviceOrder> deviceOrders,
			MedicalEquipment medEquipment, List<String> errorList, MutableBoolean IsNewMedicalEqp) {
		try {
			if(CollectionUtils.isNotEmpty(deviceOrders)) {
				Map<String, NonMedicinalSupplyActivity> medicalEqupsMap = new HashMap<>();
				for (PQRSDeviceOrder deviceOrder : deviceOrders) {
					if (medicalEqupsMap.containsKey(deviceOrder.getElementId())) {
						NonMedicinalSupplyActivity orederedDevice = medicalEqupsMap.get(deviceOrder.getElementId());
						Translation nonMedSplyTrans = new Translation(KeyGenerator.generateKey(), orederedDevice.getId());
						nonMedSplyTrans.getTranslationCode().setCode(deviceOrder.getCode());
						nonMedSplyTrans.getTranslationCode().setCodeSystem(deviceOrder.getCodesystem());
						nonMedSplyTrans.getTranslationCode().setDisplayName(deviceOrder.getDescription());
						orederedDevice.getNonMedSplyTranslations().add(nonMedSplyTrans);
					} else {
						NonMedicinalSupplyActivity orederedDevice = new NonMedicinalSupplyActivity(KeyGenerator.generateKey(), recordId);
						CD code = new CD();
						ProductInstance productInstance = new ProductInstance(KeyGenerator.generateKey(), orederedDevice.getId());
						code.setCode(deviceOrder.getCode());
						code.setCodeSystem(deviceOrder.getCodesystem());
						code.setDisplayName(deviceOrder.getDescription());
						productInstance.setCode(code);
						orederedDevice.setProductInstance(productInstance);
						if(StringUtils.isNotBlank(deviceOrder.getQuantity())) {
							orederedDevice.setQuantity(Double.valueOf(deviceOrder.getQuantity()));
						}
						orederedDevice.setLowTime(buildDate(deviceOrder.getOrderDate(), deviceOrder.getOrderTime()));
						if (StringUtils.isNotEmpty(deviceOrder.getElementId())) {
							medicalEqupsMap.put(deviceOrder.getElementId(), orederedDevice);
						} else {
							medEquipment.getDeviceOrderedList().add(orederedDevice);
						}
					}
				}
				if (!medicalEqupsMap.isEmpty()){
					medEquipment.getDeviceOrderedList().addAll(medicalEqupsMap.values());
				}
				// With only ordered devices the flag stays false and the equipment is added here;
				// with both kinds it is already on the patient and is not added twice.
				if (CollectionUtils.isNotEmpty(medEquipment.getDeviceOrderedList()) && !IsNewMedicalEqp.booleanValue()) {
					patient.getMedicalEquipmentList().add(medEquipment);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> DeviceOrdered : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> DeviceOrdered : " + PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Problems are grouped by elementId as in setProcedures. Priority and status are wrapped as
	 * code-only CDs, while severity keeps code system and description.
	 */
	private void setProblems(Patient patient, long recordId, List<PQRSProblem> problems, List<String> errorList) {
		try {
			if (CollectionUtils.isNotEmpty(problems)) {
				Map<String, Problems> problemsMap = new HashMap<>();
				for (PQRSProblem pqrsProblem : problems) {
					if (problemsMap.containsKey(pqrsProblem.getElementId())) {
						Problems patProblem = problemsMap.get(pqrsProblem.getElementId());
						ProblemTranslation problemTrans = new ProblemTranslation(KeyGenerator.generateKey(), patProblem.getId());
						problemTrans.setCode(pqrsProblem.getProblemCode());
						problemTrans.setCodeSystem(pqrsProblem.getProblemCodesystem());
						problemTrans.setDisplayName(pqrsProblem.getProblemDescription());
						patProblem.getProblemTranslations().add(problemTrans);
					} else {
						Problems patProblem = new Problems(KeyGenerator.generateKey(), recordId);	
						patProblem.setCode(pqrsProblem.getProblemCode());
						patProblem.setCodeSystem(pqrsProblem.getProblemCodesystem());
						patProblem.setDisplayName(pqrsProblem.getProblemDescription());
						patProblem.setPriorityCode(new CD(pqrsProblem.getProblemPriority()));
						// The status from the document is set and then always replaced: an active
						// flag of true gives one fixed code, and false or null gives the other.
						patProblem.setStatusCode(new CD(pqrsProblem.getProblemStatus()));
						if(pqrsProblem.getProblemStatusIsActiveBoolean() != null && pqrsProblem.getProblemStatusIsActiveBoolean()){
							patProblem.setStatusCode(new CD("55561003"));
						} else {
							patProblem.setStatusCode(new CD("73425007"));
						}
						patProblem.setSeverityCode(new CD(pqrsProblem.getSeverity(), pqrsProblem.getSeverityCodesystem(), null, pqrsProblem.getSeverityDescription()));
						patProblem.setLowTime(buildDate(pqrsProblem.getProblemDate(),pqrsProblem.getProblemTime()));
						patProblem.setHighTime(buildDate(pqrsProblem.getEndDate(), pqrsProblem.getEndTime()));
						
						if (StringUtils.isNotEmpty(pqrsProblem.getElementId())) {
							problemsMap.put(pqrsProblem.getElementId(), patProblem);
						} else {
							patient.getProblems().add(patProblem);
						}
					}
				}
				patient.getProblems().addAll(problemsMap.values());
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> Problems : ",PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> Problems : "+PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Every MRN becomes an ID under the same root constant used for the patient id; being a Set,
	 * the input holds no duplicates, and its iteration order decides the list order.
	 */
	private void setMRNList(Patient patient, Set<String> mrnList) {
		if (CollectionUtils.isNotEmpty(mrnList)) {
			for (String pqrsMrn: mrnList) {
				patient.getMrnList().add(new ID(D1Constants.d1Oid, pqrsMrn));
			}
		}
	}
	
	/**
	 * Encounter entries are grouped by elementId, later duplicates adding translations, while
	 * service event entries are built one per entry with no grouping. Both take their organization
	 * from the entry's practice id, mapped through internalIdMap under its "_PRAC" key when
	 * present, and fall back to the patient's practice root when the entry has none. That fallback
	 * needs the provider organization that parse sets before this call.
	 */
	private  void setEncounterStatus(Patient patient, long recordId, List<PQRSEncounter> encStatuses, Map<String, String> internalIdMap, List<String> errorList){
		try {
			if (CollectionUtils.isNotEmpty(encStatuses)) {
				Map<String, Encounters> encounterMap = new HashMap<>();
				for (PQRSEncounter pqrsEncounter: encStatuses){
					// Entries without a provider type are encounters; the rest become service events
					if (StringUtils.isBlank(pqrsEncounter.getProviderType())) {
						if (encounterMap.containsKey(pqrsEncounter.getElementId())) {
							Encounters patEncounter = encounterMap.get(pqrsEncounter.getElementId());
							EncounterTranslation encTrans = new EncounterTranslation(KeyGenerator.generateKey(), patEncounter.getId());
							encTrans.setCode(pqrsEncounter.getCode());
							encTrans.setCodeSystem(pqrsEncounter.getCodesystem());
							encTrans.setDisplayName(pqrsEncounter.getDescription());
							patEncounter.getEncounterTranslation().add(encTrans);
						} else {
							Encounters patEncounter = new Encounters(KeyGenerator.generateKey(), recordId);	
							patEncounter.setCode(pqrsEncounter.getCode());
							patEncounter.setCodeSystem(pqrsEncounter.getCodesystem());
							patEncounter.setDisplayName(pqrsEncounter.getDescription());
							// The two first-seen values use different checks: the provider one
							// needs non-blank text, the hospital one only non-empty, so
							// whitespace-only text is kept for the hospital value.
							if (StringUtils.isNotBlank(pqrsEncounter.getFirstTimeSeenByProvider())) {
								patEncounter.setFirstTimeSeenByProvider(pqrsEncounter.getFirstTimeSeenByProvider());
							}
							if (StringUtils.isNotEmpty(pqrsEncounter.getFirstTimeSeenInHospital())) {
								patEncounter.setFirstTimeSeenInHospital(pqrsEncounter.getFirstTimeSeenInHospital());
							}
							patEncounter.setLowTime(buildDate(pqrsEncounter.getStartDate(), pqrsEncounter.getStartTime()));
							patEncounter.setHighTime(buildDate(pqrsEncounter.getEndDate(), pqrsEncounter.getEndTime()));
							if (StringUtils.isNotBlank(pqrsEncounter.getPosCode())) {
								EncounterLocation encLoc = new EncounterLocation(KeyGenerator.generateKey(), patEncounter.getId());
								encLoc.setCode(pqrsEncounter.getPosCode());
								encLoc.setCodeSystem(pqrsEncounter.getPosCodesystem());
								patEncounter.getEncounterLocations().add(encLoc);
							}	
							// The discharge disposition is always attached, holding only the
							// status code, which may be null.
							CD dischargeDisposition = new CD(pqrsEncounter.getDischargeStatus(), null, null, null, null);
							patEncounter.setDischargeDisposition(dischargeDisposition);
							
							// One performer per provider id, each with the provider as both root
							// and performer plus the organization root; with no provider ids a
							// single performer holds only the patient's practice root.
							EncounterPerformer performer = null;
							if (CollectionUtils.isNotEmpty(pqrsEncounter.getProviderId())) {
								for (String provider : pqrsEncounter.getProviderId()) {
									performer = new EncounterPerformer(KeyGenerator.generateKey(), patEncounter.getId());
									performer.setRoot(provider);
									performer.setPerformer(provider);
									if (StringUtils.isNotBlank(pqrsEncounter.getPracticeId())) {
										if (internalIdMap.containsKey(pqrsEncounter.getPracticeId() + "_PRAC")) {
											performer.setOrgIdRoot(internalIdMap.get(pqrsEncounter.getPracticeId() + "_PRAC"));
										} else {
											performer.setOrgIdRoot(pqrsEncounter.getPracticeId());
										}
									}  else {
										performer.setOrgIdRoot(patient.getProviderOrganization().getPracticeRoot());
									}
									patEncounter.getEncounterPerformers().add(performer);
								}
							} else {
								performer = new EncounterPerformer(KeyGenerator.generateKey(), patEncounter.getId());
								performer.setOrgIdRoot(patient.getProviderOrganization().getPracticeRoot());
								patEncounter.getEncounterPerformers().add(performer);
							}
							
							// The availability date is built only when a date is given; the flag
							// and the summary-of-care value are copied either way.
							if(StringUtils.isNotBlank(pqrsEncounter.getIsInformationAvailableDate())) {
								patEncounter.setIsInformationAvailableDate(buildDate(pqrsEncounter.getIsInformationAvailableDate(), pqrsEncounter.getIsInformationAvailableTime()));
							}
							patEncounter.setIsInformationAvailable(pqrsEncounter.getIsInformationAvailableBoolean());
							patEncounter.setPatientSummaryOfCareIncorporated(pqrsEncounter.getPatientSummaryOfCareIncorporated());
							
							if (StringUtils.isNotEmpty(pqrsEncounter.getElementId())) {
								encounterMap.put(pqrsEncounter.getElementId(), patEncounter);
							} else {
								patient.getEncounters().add(patEncounter);
							}
						}
					} else {
						// Service events are never grouped, so two entries with the same elementId
						// become two events.
						ServiceEvent patSrvEvent = new ServiceEvent(KeyGenerator.generateKey(), recordId);
						patSrvEvent.setCode(pqrsEncounter.getCode());
						patSrvEvent.setCodeSystem(pqrsEncounter.getCodesystem());
						patSrvEvent.setDisplayName(pqrsEncounter.getDescription());
						patSrvEvent.setLowTime(buildDate(pqrsEncounter.getStartDate(), pqrsEncounter.getStartTime()));
						patSrvEvent.setHighTime(buildDate(pqrsEncounter.getEndDate(), pqrsEncounter.getEndTime()));
						ServiceEventOrganization org1 = null;
						// For each provider a performer whose function code is the provider type
						// is added along with its own organization, so three providers give three
						// organization rows even when they share one root. With no providers there
						// is one organization holding the patient's practice root and no
						// performer.
						if(CollectionUtils.isNotEmpty(pqrsEncounter.getProviderId())){
							for (String provider : pqrsEncounter.getProviderId()) {
								ServiceEventPerformer performer = new ServiceEventPerformer(KeyGenerator.generateKey(), patSrvEvent.getId());
								performer.setRoot(provider);
								performer.setFunctionCode(new CD(pqrsEncounter.getProviderType()));
								if (StringUtils.isNotBlank(pqrsEncounter.getPracticeId())) {
									org1 = new ServiceEventOrganization(KeyGenerator.generateKey(), patSrvEvent.getId());
									if (internalIdMap.containsKey(pqrsEncounter.getPracticeId() + "_PRAC")) {
										org1.setRoot(internalIdMap.get(pqrsEncounter.getPracticeId() + "_PRAC"));
									} else {
										org1.setRoot(pqrsEncounter.getPracticeId());
									}
								} else {
									org1 = new ServiceEventOrganization(KeyGenerator.generateKey(), patSrvEvent.getId());
									org1.setRoot(patient.getProviderOrganization().getPracticeRoot());
								}	
								patSrvEvent.getServiceEventPerformerList().add(performer);
								if (org1 != null) {
									patSrvEvent.getServiceEventOrgList().add(org1);
								}
							}
						} else {
							org1 = new ServiceEventOrganization(KeyGenerator.generateKey(), patSrvEvent.getId());
							org1.setRoot(patient.getProviderOrganization().getPracticeRoot());
							patSrvEvent.getServiceEventOrgList().add(org1);
						}
						patient.getServiceEventList().add(patSrvEvent);
					} 
				}
				// Grouped encounters are appended after the ungrouped ones, in HashMap order.
				if (MapUtils.isNotEmpty(encounterMap)) {
					patient.getEncounters().addAll(encounterMap.values());
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> Encounter : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> Encounter : " + PTFUtils.getStackTrace(e));
		}
	}


	
	/**
	 * Any death cause object marks the patient deceased, even one without a date, in which case
	 * the deceased date is null; only the date and time are read.
	 */
	private void setDeathCause(Patient patient, long recordId, PQRSDeathCause deathCause, List<String> errorList){
		try {
			if (deathCause != null){
				patient.setDeceasedDate(buildDate(deathCause.getDeathDate(), deathCause.getDeathTime()));
				patient.setDeceased(true);
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> DeathCause : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> DeathCause : " + PTFUtils.getStackTrace(e));
		}
		
	}
	
	/**
	 * Each insurance entry becomes one Payer with no grouping. A non-numeric sequence number makes
	 * Integer.parseInt throw, which ends the section and keeps only the payers added before it.
	 */
	private void setInsurances(Patient patient, long recordId, List<PQRSInsurance> insurances, List<String> errorList){
		try {
			if(CollectionUtils.isNotEmpty(insurances)){
				for (PQRSInsurance pqrsPayer : insurances){
					Payer payer = new Payer(KeyGenerator.generateKey(), recordId);
					payer.setInsuranceTypeCode(pqrsPayer.getPayerCode());
					payer.setInsuranceTypeCodeSystem(pqrsPayer.getPayerCodesystem());
					payer.setInsuranceTypeDisplayName(pqrsPayer.getPayerDescription());
					if(StringUtils.isNotBlank(pqrsPayer.getSequenceNumber())) {
						payer.setSequenceNumber(Integer.parseInt(pqrsPayer.getSequenceNumber()));
					}
					// Coverage dates are parsed without a time part, so only the date string
					// reaches buildDate.
					payer.setCoverageStartDate(buildDate(pqrsPayer.getCoverageStartDate(), null));
					payer.setCoverageEndDate(buildDate(pqrsPayer.getCoverageEndDate(), null));
					if(StringUtils.isNotBlank(pqrsPayer.getPayerName())) {
						payer.setFinancialRespName(pqrsPayer.getPayerName());
					}
					// An address is built when any one of its five parts is present; the street
					// goes in as a one-element list even when it is blank or null.
					if ( StringUtils.isNotBlank(pqrsPayer.getPayerStreet()) 
							|| StringUtils.isNotBlank(pqrsPayer.getPayerCity()) 
							|| StringUtils.isNotBlank(pqrsPayer.getPayerCountry()) 
							|| StringUtils.isNotBlank(pqrsPayer.getPayerPostalcode()) 
							|| StringUtils.isNotBlank(pqrsPayer.getPayerState())) {
							Address address = new Address(KeyGenerator.generateKey(), payer.getId(),
									Collections.singletonList(pqrsPayer.getPayerStreet()), pqrsPayer.getPayerCity(), null, pqrsPayer.getPayerState(), pqrsPayer.getPayerPostalcode(), 
									pqrsPayer.getPayerCountry(), null, null, null, null);
							payer.setFinancialRespAddress(address);
					}
					if(StringUtils.isNotBlank(pqrsPayer.getPayerWorkphone())) {
						// Only the work phone becomes a telecom entry, parented by the payer.
						payer.getFinancialRespTelecom().add(new Telecom(KeyGenerator.generateKey(),payer.getId(),pqrsPayer.getPayerWorkphone(), null));
					}
					// The member id becomes the coverage id and the group id becomes the
					// subscriber id, each only when non-blank.
					if(StringUtils.isNotBlank(pqrsPayer.getPayerMemberid())) {
						payer.setCoverageId(pqrsPayer.getPayerMemberid());
					}
					if(StringUtils.isNotBlank(pqrsPayer.getPayerCoverageroletype())) {
						CD coverageType = new CD(pqrsPayer.getPayerCoverageroletype());
						payer.setCoverageType(coverageType);
					}
					if(StringUtils.isNotBlank(pqrsPayer.getPayerGroupid())) {
						payer.setSubscriberId(pqrsPayer.getPayerGroupid());
					}
					
					patient.getPayerList().add(payer);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> Insurance : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> Insurance : " + PTFUtils.getStackTrace(e));
		}
		
	}
	
	/**
	 * Social history and smoking status share this method; isSmoker picks the fixed "ASSERTION"
	 * code, the smoking template id and the log label. The value is stored as text with result
	 * type ST, keeping the value's code system and description, and only the documented date is
	 * read, with no end time.
	 */
	private void setSocialHistory(Patient patient, long recordId, List<PQRSSocialHistory> socHistList, boolean isSmoker, List<String> errorList){
		try {
			if(CollectionUtils.isNotEmpty(socHistList)) {
				Map<String, SocialHistory> socHistMap = new HashMap<>();
				for (PQRSSocialHistory pqrsSocHist : socHistList) {
					if (socHistMap.containsKey(pqrsSocHist.getElementId())) {
						SocialHistory socialHistory = socHistMap.get(pqrsSocHist.getElementId());
						SocialHistoryTranslation socHistTrans = new SocialHistoryTranslation(KeyGenerator.generateKey(), socialHistory.getId());
						socHistTrans.setCode(pqrsSocHist.getCode());
						socHistTrans.setCodeSystem(pqrsSocHist.getCodesystem());
						socHistTrans.setDisplayName(pqrsSocHist.getDescription());
						socialHistory.getSocialHistoryTranslation().add(socHistTrans);
					} else {
						SocialHistory socialHistory = new SocialHistory(KeyGenerator.generateKey(), recordId);
						socialHistory.setCode(isSmoker ? "ASSERTION" : pqrsSocHist.getCode());
						socialHistory.setCodeSystem(pqrsSocHist.getCodesystem());
						socialHistory.setDisplayName(pqrsSocHist.getDescription());
						socialHistory.setSocialHistoryObsTempID((isSmoker) ? D1Constants.TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS : null);
						socialHistory.setResultType("ST");
						socialHistory.setResultCodeSystem(pqrsSocHist.getValueCodesystem());
						socialHistory.setResultDisplayName(pqrsSocHist.getValueDescription());
						socialHistory.setResultText(pqrsSocHist.getValue());
						socialHistory.setLowTime(buildDate(pqrsSocHist.getDocumentedDate(), pqrsSocHist.getDocumentedTime()));

						patient.getSocialHistoryList().add(socialHistory);
					}
				}
				patient.getSocialHistoryList().addAll(socHistMap.values());
			}
		} catch (Exception e) {
			if (isSmoker) {
				logger.error("ValidateSection --> SmokingStatus : ", PTFUtils.getStackTrace(e));
				errorList.add("ValidateSection --> SmokingStatus : " + PTFUtils.getStackTrace(e));
			} else {
				logger.error("ValidateSection --> SocialHistory : ", PTFUtils.getStackTrace(e));
				errorList.add("ValidateSection --> SocialHistory : " + PTFUtils.getStackTrace(e));
			}
		}
		
	}
	
	/**
	 * Runs the nine vital sign lists in a fixed order, each in its own call, so an exception
	 * inside one list stops only that list.
	 */
	private void setVitalSigns(Patient patient, long recordId, PQRSModel pqrsModel, List<String> errorList){
		if (CollectionUtils.isNotEmpty(pqrsModel.getBpd())){
			setVitalSignsDetail(patient, pqrsModel.getBpd(), recordId, errorList);
		}
		if (CollectionUtils.isNotEmpty(pqrsModel.getBps())){
			setVitalSignsDetail(patient, pqrsModel.getBps(), recordId, errorList);
		}
		if (CollectionUtils.isNotEmpty(pqrsModel.getWeight())){
			setVitalSignsDetail(patient, pqrsModel.getWeight(), recordId, errorList);
		}
		if (CollectionUtils.isNotEmpty(pqrsModel.getHeight())){
			setVitalSignsDetail(patient, pqrsModel.getHeight(), recordId, errorList);
		}
		if (CollectionUtils.isNotEmpty(pqrsModel.getHr())){
			setVitalSignsDetail(patient, pqrsModel.getHr(), recordId, errorList);
		}
		if (CollectionUtils.isNotEmpty(pqrsModel.getBmi())){
			setVitalSignsDetail(patient, pqrsModel.getBmi(), recordId, errorList);
		}
		if (CollectionUtils.isNotEmpty(pqrsModel.getBsa())){
			setVitalSignsDetail(patient, pqrsModel.getBsa(), recordId, errorList);
		}
		if (CollectionUtils.isNotEmpty(pqrsModel.getTemp())){
			setVitalSignsDetail(patient, pqrsModel.getTemp(), recordId, errorList);
		}
		if (CollectionUtils.isNotEmpty(pqrsModel.getResp())){
			setVitalSignsDetail(patient, pqrsModel.getResp(), recordId, errorList);
		}
	}
	
	/**
	 * Entries are checked and stored one at a time. An entry that fails a unit check adds a
	 * message to errorList and is skipped with continue, so the rest still load; an exception
	 * instead abandons the rest of this list.
	 */
	private void setVitalSignsDetail(Patient patient, List<PQRSVitalSignDetails> pqrsVitalSignDetailList, long recordId, List<String> errorList){
		try {
			for (PQRSVitalSignDetails pqrsVitalSignDetail : pqrsVitalSignDetailList){
				// These vital sign codes are rejected when no unit is given
				if("29463-7".equals(pqrsVitalSignDetail.getLoinc())
						|| "3141-9".equals(pqrsVitalSignDetail.getLoinc())
						|| "8302-2".equals(pqrsVitalSignDetail.getLoinc())
						|| "39156-5".equals(pqrsVitalSignDetail.getLoinc())
						|| "41909-3".equals(pqrsVitalSignDetail.getLoinc())){		  
					if(StringUtils.isBlank(pqrsVitalSignDetail.getUnit())){
						logger.error("parseVitalSigns ---> error as Unit is empty/wrong in VitalSign with Code : "+pqrsVitalSignDetail.getLoinc()+"\n");
						errorList.add("parseVitalSigns ---> error as Unit is empty/wrong in VitalSign with Code : "+pqrsVitalSignDetail.getLoinc()+"\n");
						continue;
					}
				} 

	            Vitalsigns vitalSign = new Vitalsigns(KeyGenerator.generateKey(), recordId);
	            CD vsTypeCode = new CD(pqrsVitalSignDetail.getLoinc()); 
	            vitalSign.setVitalsignsTypeCode(vsTypeCode);

	            // Applies to every code, including the listed ones that passed the blank-unit
	            // check; both checks log the same text, naming only the code.
	            if(! PTFUtils.isValidUnit(vitalSign.getVitalsignsTypeCode().getCode(), pqrsVitalSignDetail.getUnit())){
	            	logger.error("parseVitalSigns ---> error as Unit is empty/wrong in VitalSign with Code : "+vitalSign.getVitalsignsTypeCode().getCode()+"\n");
	                errorList.add("parseVitalSigns ---> error as Unit is empty/wrong in VitalSign with Code : "+vitalSign.getVitalsignsTypeCode().getCode()+"\n");
	            	continue;
	            }	
	            // The numeric value is stored as given, and the negation reason goes onto the
	            // vital sign as a separate code and code system rather than a CD.
	            vitalSign.setValue(pqrsVitalSignDetail.getNumericValue());
	            vitalSign.setLowTime(buildDate(pqrsVitalSignDetail.getDocumentedDate(), pqrsVitalSignDetail.getDocumentedTime()));
	            vitalSign.setUnit(pqrsVitalSignDetail.getUnit());
	            vitalSign.setNegationInd(pqrsVitalSignDetail.isNegatedBoolean());
				vitalSign.setReasonCode(pqrsVitalSignDetail.getNegatedReason());
				vitalSign.setReasonCodeSystem(pqrsVitalSignDetail.getNegatedReasonCodesystem());
	            patient.getVitalSignsList().add(vitalSign); 
			}

		} catch (Exception e) {
			logger.error("ValidateSection --> VitalSigns : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> VitalSigns : " + PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Each new family history entry creates a FamilyHistory holding a relationship CD and one
	 * observation; later entries with the same elementId add a translation to that observation
	 * instead of a new FamilyHistory.
	 */
	private void setFamilyHistory(Patient patient, long recordId, List<PQRSFamilyHistory> familyHistList, List<String> errorList){
		try {
			if (CollectionUtils.isNotEmpty(familyHistList)){
				Map<String, FamilyHistoryObservation> familyHistObsMap = new HashMap<>();
				for (PQRSFamilyHistory pqrsFHObs : familyHistList){
					if (familyHistObsMap.containsKey(pqrsFHObs.getElementId())) {
						FamilyHistoryObservation fhObs = familyHistObsMap.get(pqrsFHObs.getElementId());
						FamilyHistoryTranslation fhTrans = new FamilyHistoryTranslation(KeyGenerator.generateKey(), fhObs.getId());
						fhTrans.setCode(pqrsFHObs.getDocumentationCode());
						fhTrans.setCodeSystem(pqrsFHObs.getDocumentationCodesystem());
						fhTrans.setDisplayName(pqrsFHObs.getDocumentationDescription());
						fhObs.getFamilyHistoryTranslation().add(fhTrans);
					} else {
						FamilyHistory familyHist = new FamilyHistory(KeyGenerator.generateKey(), recordId);
						familyHist.setRelatedSubjectCode(
								new CD(pqrsFHObs.getRelationshipCode(), pqrsFHObs.getRelationshipCodesystem(), null, pqrsFHObs.getRelationshipDescription()));
						FamilyHistoryObservation fhObs = new FamilyHistoryObservation(KeyGenerator.generateKey(), familyHist.getId());
						fhObs.setCode(pqrsFHObs.getDocumentationCode());
						fhObs.setCodeSystem(pqrsFHObs.getDocumentationCodesystem());
						fhObs.setDisplayName(pqrsFHObs.getDocumentationDescription());
						fhObs.setLowTime(buildDate(pqrsFHObs.getDocumentationDate(), pqrsFHObs.getDocumentationTime()));
						familyHist.getFamilyHistoryObservations().add(fhObs);
						// The FamilyHistory is added to the patient at once, so the list follows
						// input order, unlike the sections that append grouped entries after the
						// loop.
						patient.getFamilyHistoryList().add(familyHist);
						familyHistObsMap.put(pqrsFHObs.getElementId(), fhObs);
					}
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> FamilyHistory : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> FamilyHistory : " + PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Pairs ordered medications with administered and listed ones by elementId. Orders are first
	 * bucketed by id; then administered and listed medications are built, and each new one takes
	 * and removes the order bucket with its id. Buckets left over are built as medications of
	 * their own from the orders. For orders with ids 1 and 2 and an administered medication with
	 * id 1, the administered one gets the id-1 order and id 2 becomes its own medication.
	 */
	private void setMedication(Patient patient, long recordId, PQRSModel pqrsModel, List<String> errorList) {
		// A null elementId is a valid HashMap key, so all orders without an id share one bucket;
		// the claim step never matches null, so that bucket is always left over.
		Map<String, List<PQRSMedications>> medOrderMap = new HashMap<>(0);
		if (CollectionUtils.isNotEmpty(pqrsModel.getMedicationOrdered())) {
			for (PQRSMedications pqrsMedication : pqrsModel.getMedicationOrdered()) {
				if (medOrderMap.containsKey(pqrsMedication.getElementId())){
					medOrderMap.get(pqrsMedication.getElementId()).add(pqrsMedication);
				} else {
					List<PQRSMedications> pqrsMedicationList = new ArrayList<>(0);
					pqrsMedicationList.add(pqrsMedication);	
					medOrderMap.put(pqrsMedication.getElementId(), pqrsMedicationList);
				}
				
			}
		}
		// Administered runs before the medication list, so an order whose id appears in both goes
		// to the administered medication. The two calls use separate medication maps, so the same
		// id yields two medications.
		if (CollectionUtils.isNotEmpty(pqrsModel.getMedicationAdministered())) {
			setMedicationDetail(patient, recordId, pqrsModel.getMedicationAdministered(), medOrderMap, true,
					false, errorList);
		}
		if (CollectionUtils.isNotEmpty(pqrsModel.getMedicationList())) {
			setMedicationDetail(patient, recordId, pqrsModel.getMedicationList(), medOrderMap, false, false, errorList);
		}
				
		// Orders not matched to an administered or listed medication
		if (MapUtils.isNotEmpty(medOrderMap)) {
			// setMedicationDetail never removes from the map when isOrphanMed is true, which keeps
			// this loop over values from changing the map it iterates.
			for (List<PQRSMedications> pqrsMedList : medOrderMap.values()){
				setMedicationDetail(patient, recordId, pqrsMedList, medOrderMap, false, true, errorList);
			}
		}
		
	}
	
	/**
	 * Builds Medication entities from one list, grouping entries by elementId with later ones as
	 * translations. isAdministered picks the administered or start date as low time. isOrphanMed
	 * marks a call for left-over orders, where each entry adds an order of its own instead of
	 * claiming one from medOrderMap.
	 */
	private void setMedicationDetail(Patient patient, long recordId, List<PQRSMedications> medicationList, Map<String, 
			List<PQRSMedications>> medOrderMap, boolean isAdministered, boolean isOrphanMed, List<String> errorList) {
		try {
			Map<String, Medication> medicationMap = new HashMap<>();
			for( PQRSMedications pqrsMedication : medicationList){
				if (medicationMap.containsKey(pqrsMedication.getElementId())) {
					Medication medication = medicationMap.get(pqrsMedication.getElementId());
					MedicationTranslation medicationTrans = new MedicationTranslation(KeyGenerator.generateKey(), medication.getId());
					medicationTrans.setCode(pqrsMedication.getMedicationCode());
					medicationTrans.setCodeSystem(pqrsMedication.getMedicationCodesystem());
					medicationTrans.setDisplayName(pqrsMedication.getMedicationDescription());
					medication.getMedicationTranslations().add(medicationTrans);
					// In the left-over pass each further entry with the same id adds its own order
					// and sets EpMedicationOrder to false; the first entry's order does not touch
					// that value.
					if (isOrphanMed){
						MedicationOrder medicationOrder = new MedicationOrder(KeyGenerator.generateKey(), medication.getId());
						medicationOrder.setLowTime(buildDate(pqrsMedication.getOrderDate(),pqrsMedication.getOrderTime()));
						medication.getMedicationOrders().add(medicationOrder);
						medication.setEpMedicationOrder(false);
					}
				} else {
					Medication medication = new Medication(KeyGenerator.generateKey(), recordId);
					medication.setCode(pqrsMedication.getMedicationCode());
					medication.setCodeSystem(pqrsMedication.getMedicationCodesystem());
					medication.setDisplayName(pqrsMedication.getMedicationDescription());
					// Dose is parsed by stringToBigDecimal, and frequency and its unit go into the
					// rate fields unchanged.
					if(StringUtils.isNotBlank(pqrsMedication.getDose())) {
						medication.setDoseValue(stringToBigDecimal(pqrsMedication.getDose()));
					}
					medication.setDoseUnit(pqrsMedication.getDoseUnit());
					medication.setRateValue(pqrsMedication.getFrequency());
					medication.setRateUnit(pqrsMedication.getFrequencyUnit());
					CD routeCode = new CD();
					routeCode.setCode(pqrsMedication.getRouteCode());
					routeCode.setCodeSystem(pqrsMedication.getRouteCodesystem());
					medication.setRouteCode(routeCode);		
					medication.setNegationInd(pqrsMedication.isNegatedBoolean());
					// An indication is always added, holding the negation reason's code and
					// system, both null when there is no reason.
					MedicationIndication medInd = new MedicationIndication(KeyGenerator.generateKey(), medication.getId());
					medInd.setCode(pqrsMedication.getNegatedReason());
					medInd.setCodeSystem(pqrsMedication.getNegatedReasonCodesystem());
					medication.getMedicationIndications().add(medInd);
					// Each dispense becomes its own row; a blank quantity leaves it unset and a
					// non-numeric one throws, ending the section.
					if (CollectionUtils.isNotEmpty(pqrsMedication.getDispense())){
						for (PQRSMedDispense pqrsDispense : pqrsMedication.getDispense()) {
							MedicationDispense dispense = new MedicationDispense(KeyGenerator.generateKey(), medication.getId());
							if (StringUtils.isNotBlank(pqrsDispense.getDispenseQuantity())) {
								dispense.setQuantity(Double.parseDouble(pqrsDispense.getDispenseQuantity()));
							}
							dispense.setDispenseDate(buildDate(pqrsDispense.getDispenseDate(), pqrsDispense.getDispenseTime()));
							medication.getMedicationDispenses().add(dispense);
						}
					}
					// Low time comes from the administered date or the start date; when that is
					// blank, the order date is used, so a listed medication with no start date but
					// an order date starts at its order date.
					if(isAdministered){
						medication.setLowTime(buildDate(pqrsMedication.getAdministeredDate(),pqrsMedication.getAdministeredTime()));
						medication.setAdministered(true);
					} else {
						medication.setLowTime(buildDate(pqrsMedication.getStartDate(),pqrsMedication.getStartTime()));
						medication.setAdministered(false);
					}
					if (medication.getLowTime() == null){
						medication.setLowTime(buildDate(pqrsMedication.getOrderDate(),pqrsMedication.getOrderTime()));
					}
					medication.setHighTime(buildDate(pqrsMedication.getEndDate(),pqrsMedication.getEndTime()));
					
					// Claiming removes the bucket, so each order list attaches to one medication
					// only. A blank wasQueriedDrugFormulary value defaults to true; other text
					// goes through Boolean.parseBoolean, which gives true only for "true" in any
					// case.
					if (!isOrphanMed && medOrderMap.containsKey(pqrsMedication.getElementId()) && pqrsMedication.getElementId() != null) {
						for (PQRSMedications pqrsMed : medOrderMap.remove(pqrsMedication.getElementId())) {
							MedicationOrder medicationOrder = new MedicationOrder(KeyGenerator.generateKey(), medication.getId());
							medicationOrder.setLowTime(buildDate(pqrsMed.getOrderDate(),pqrsMed.getOrderTime()));
							medication.getMedicationOrders().add(medicationOrder);
							if (StringUtils.isNotBlank(pqrsMed.getWasQueriedDrugFormularyBoolean())){
								medicationOrder.setWasQueriedDrugFormularyBoolean(Boolean.parseBoolean(pqrsMed.getWasQueriedDrugFormularyBoolean()));
							} else {
								medicationOrder.setWasQueriedDrugFormularyBoolean(true);
							}
						}
					}
					// For a left-over order, the entry's own order date and formulary value form
					// its single order, with the same default of true for a blank value.
					if (isOrphanMed){
						MedicationOrder medicationOrder = new MedicationOrder(KeyGenerator.generateKey(), medication.getId());
						medicationOrder.setLowTime(buildDate(pqrsMedication.getOrderDate(),pqrsMedication.getOrderTime()));
						if (StringUtils.isNotBlank(pqrsMedication.getWasQueriedDrugFormularyBoolean())){
							medicationOrder.setWasQueriedDrugFormularyBoolean(Boolean.parseBoolean(pqrsMedication.getWasQueriedDrugFormularyBoolean()));
						} else {
							medicationOrder.setWasQueriedDrugFormularyBoolean(true);
						}
						medication.getMedicationOrders().add(medicationOrder);
					}
					// Transmission flag, transmission date and provider are copied for every new
					// medication, whichever pass built it.
					medication.setWasTransmittedElectronicallyBoolean(pqrsMedication.getWasTransmittedElectronicallyBoolean());
					medication.setWasTransmittedDate(buildDate(pqrsMedication.getWasTransmittedDate(),pqrsMedication.getWasTransmittedTime()));
					medication.setProvider(pqrsMedication.getProvider());
					// Medications without an id are added at once; grouped ones are appended after
					// the loop in HashMap order.
					if (StringUtils.isNotEmpty(pqrsMedication.getElementId())) {
						medicationMap.put(pqrsMedication.getElementId(), medication);;
					} else {
						patient.getMedications().add(medication);
					}
				}
			}
			patient.getMedications().addAll(medicationMap.values());
		} catch (Exception e) {
			logger.error("ValidateSection --> Medication : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> Medication : " + PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * One SecureMessaging per entry with a sent date, sent time or sender id; entries lacking all
	 * three are dropped. A time without a date still creates the entry but gives a null message
	 * date, since buildDate ignores a lone time.
	 */
	private void setSecureMessage(Patient patient, long recordId, PQRSModel pqrsModel, List<String> errorList) {
		try {
			for (PQRSSecureMessage pqrsSecureMsg : pqrsModel.getSecureMessage()) {
				if (StringUtils.isNotBlank(pqrsSecureMsg.getSecureMessageWasSentDate())
						|| StringUtils.isNotBlank(pqrsSecureMsg.getSecureMessageWasSentTime())
						|| StringUtils.isNotBlank(pqrsSecureMsg.getSenderProviderId())) {
					SecureMessaging secureMsg = new SecureMessaging(KeyGenerator.generateKey(), recordId);
					secureMsg.setMessageType(pqrsSecureMsg.getMessageType());
					secureMsg.setMessageDate(buildDate(pqrsSecureMsg.getSecureMessageWasSentDate(), pqrsSecureMsg.getSecureMessageWasSentTime()));
					secureMsg.setProviderId(pqrsSecureMsg.getSenderProviderId());

					patient.getSecureMessagingList().add(secureMsg);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> SecureMessage : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> SecureMessage : " + PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * A transition summary is created when any of its nine fields is non-blank. The two boolean
	 * fields arrive as strings read by Boolean.parseBoolean, so blank or other text becomes false.
	 */
	private void setTransitionSummary(Patient patient, long recordId, PQRSModel pqrsModel, List<String> errorList) {
		try {
			for (PQRSTransitionSummary pqrsTransitionSummary : pqrsModel.getTransitionSummary()) {
				if (StringUtils.isNotBlank(pqrsTransitionSummary.getWasProvidedDate())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getWasProvidedTime())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getWasProvidedElectronicallyBoolean())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getWasProvidedElectronicallyDocumentation())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getReceivingProviderAccessToEhrBoolean())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getRequesterProviderId())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getRequesterProviderName())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getReceivingProviderId())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getReceivingProviderName())) {
					
					TransitionSummary transitionSummary = new TransitionSummary(KeyGenerator.generateKey(), recordId);
					
					transitionSummary.setWasProvidedDate(buildDate(pqrsTransitionSummary.getWasProvidedDate(), pqrsTransitionSummary.getWasProvidedTime()));
					transitionSummary.setWasProvidedElectronicallyBoolean(Boolean.parseBoolean(pqrsTransitionSummary.getWasProvidedElectronicallyBoolean()));
					transitionSummary.setWasProvidedElectronicallyDocumentation(pqrsTransitionSummary.getWasProvidedElectronicallyDocumentation());
					transitionSummary.setReceivingProviderAccessToEhrBoolean(Boolean.parseBoolean(pqrsTransitionSummary.getReceivingProviderAccessToEhrBoolean()));
					transitionSummary.setRequesterProviderId(pqrsTransitionSummary.getRequesterProviderId());
					transitionSummary.setRequesterProviderName(pqrsTransitionSummary.getRequesterProviderName());
					transitionSummary.setReceivingProviderId(pqrsTransitionSummary.getReceivingProviderId());
					transitionSummary.setReceivingProviderName(pqrsTransitionSummary.getReceivingProviderName());
					// The provided flag is true for every summary created, whatever the provided
					// date holds.
					transitionSummary.setWasProvidedBoolean(true);
					
					patient.getTransitionSummaryList().add(transitionSummary);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> TransitionSummary : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> TransitionSummary : " + PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Uses the same any-field presence rule over nine fields. The three boolean strings become
	 * false unless they read "true" in any case, and both dates are built from their date and time
	 * pairs.
	 */
	private void setElectronicPatientAccess(Patient patient, long recordId, PQRSModel pqrsModel, List<String> errorList) {
		try {
			for (PQRSElectronicPatientAccess pqrsElectronicPatientAccess : pqrsModel.getElectronicPatientAccess()) {

				if (StringUtils.isNotBlank(pqrsElectronicPatientAccess.getWasLoginInformationGivenBoolean())
						|| StringUtils.isNotBlank(pqrsElectronicPatientAccess.getIsInformationAvailableDate())
						|| StringUtils.isNotBlank(pqrsElectronicPatientAccess.getIsInformationAvailableTime())
						|| StringUtils.isNotBlank(pqrsElectronicPatientAccess.getIsInformationAvailableBoolean())
						|| StringUtils
								.isNotBlank(pqrsElectronicPatientAccess.getIsInformationAvailableDocumentation())
						|| StringUtils.isNotBlank(pqrsElectronicPatientAccess.getWasInformationAccessedBoolean())
						|| StringUtils.isNotBlank(pqrsElectronicPatientAccess.getInformationAccessedDate())
						|| StringUtils.isNotBlank(pqrsElectronicPatientAccess.getInformationAccessedTime())
						|| StringUtils.isNotBlank(pqrsElectronicPatientAccess.getInformationAccessedType())) {
					
					ElectronicPatientAccess electronicPatientAccess = new ElectronicPatientAccess(KeyGenerator.generateKey(), recordId);
					
					electronicPatientAccess.setWasLoginInformationGivenBoolean(Boolean.parseBoolean(pqrsElectronicPatientAccess.getWasLoginInformationGivenBoolean()));
					electronicPatientAccess.setIsInformationAvailableDate(buildDate(pqrsElectronicPatientAccess.getIsInformationAvailableDate(), pqrsElectronicPatientAccess.getIsInformationAvailableTime()));
					electronicPatientAccess.setInformationAvailableBoolean(Boolean.parseBoolean(pqrsElectronicPatientAccess.getIsInformationAvailableBoolean()));
					electronicPatientAccess.setIsInformationAvailableDocumentation(pqrsElectronicPatientAccess.getIsInformationAvailableDocumentation());
					electronicPatientAccess.setWasInformationAccessedBoolean(Boolean.parseBoolean(pqrsElectronicPatientAccess.getWasInformationAccessedBoolean()));
					electronicPatientAccess.setInformationAccessedDate(buildDate(pqrsElectronicPatientAccess.getInformationAccessedDate(), pqrsElectronicPatientAccess.getInformationAccessedTime()));
					electronicPatientAccess.setInformationAccessedType(pqrsElectronicPatientAccess.getInformationAccessedType());
					
					patient.getElectronicPatientAccessList().add(electronicPatientAccess);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> ElectronicPatientAccess : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> ElectronicPatientAccess : " + PTFUtils.getStackTrace(e));
		}
	}

	/**
	 * Reads a single object rather than a list; an ElectronicAccess is set on the patient only
	 * when the object exists and has a non-null flag, a date or a time. The flag is already typed,
	 * so it is copied without parsing.
	 */
	private void setPatientElectronicAccessApi(Patient patient,long recordId, PQRSModel pqrsModel,List<String> errorList) {
		try {
			PQRSElectronicAccess pqrsPatientElectronicAccessApi = pqrsModel.getPatientElectronicAccessApi();
			if (pqrsPatientElectronicAccessApi != null && (pqrsPatientElectronicAccessApi.getWasApiLoginInformationGivenBoolean() != null
					|| StringUtils.isNotBlank(pqrsPatientElectronicAccessApi.getWasApiLoginInformationGivenDate())
					|| StringUtils.isNotBlank(pqrsPatientElectronicAccessApi.getWasApiLoginInformationGivenTime()))) {
				ElectronicAccess electronicAccess = new ElectronicAccess(KeyGenerator.generateKey(), recordId);
				electronicAccess.setWasApiLoginInformationGivenBoolean(pqrsPatientElectronicAccessApi.getWasApiLoginInformationGivenBoolean());
				electronicAccess.setWasApiLoginInformationGivenDate(buildDate(pqrsPatientElectronicAccessApi.getWasApiLoginInformationGivenDate(), pqrsPatientElectronicAccessApi.getWasApiLoginInformationGivenTime()));
				patient.setElectronicAccess(electronicAccess);
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> PatientElectronicAccessApi : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> PatientElectronicAccessApi : " + PTFUtils.getStackTrace(e));
		}
	}

	/**
	 * Entries that are null or have none of the four values are skipped; each other entry adds one
	 * HealthInformationAccess with the flag copied as is.
	 */
	private void setHealthInformationAccess(Patient patient, long recordId, PQRSModel pqrsModel,List<String> errorList) {
		try {
			for (PQRSHealthInformationAccess pqrsPatientAccessedHealth : pqrsModel.getPatientAccessedHealthInformationApi()) {
				if (pqrsPatientAccessedHealth != null
						&& (pqrsPatientAccessedHealth.getWasInformationAccessedApiBoolean() != null
								|| StringUtils.isNotBlank(pqrsPatientAccessedHealth.getInformationAccessedApiDate())
								|| StringUtils.isNotBlank(pqrsPatientAccessedHealth.getInformationAccessedApiTime())
								|| StringUtils.isNotBlank(pqrsPatientAccessedHealth.getInformationAccessedApiEntity()))) {
					HealthInformationAccess healthInformationAccess = new HealthInformationAccess(KeyGenerator.generateKey(), recordId);
					healthInformationAccess.setWasInformationAccessedApiBoolean(pqrsPatientAccessedHealth.getWasInformationAccessedApiBoolean());
					healthInformationAccess.setInformationAccessedApiDate(buildDate(pqrsPatientAccessedHealth.getInformationAccessedApiDate(), pqrsPatientAccessedHealth.getInformationAccessedApiTime()));
					healthInformationAccess.setInformationAccessedApiEntity(pqrsPatientAccessedHealth.getInformationAccessedApiEntity());
					patient.getHealthInformationAccess().add(healthInformationAccess);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> PatientHealthInformationAccess : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> PatientHealthInformationAccess : " + PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Created when any of six fields is present; both boolean strings go through
	 * Boolean.parseBoolean, so a blank suggested flag reads false even when a suggested date is
	 * given.
	 */
	private void setEducationResources(Patient patient, long recordId, PQRSModel pqrsModel, List<String> errorList) {
		try {
			for (PQRSEducationResources pqrsEducationResources : pqrsModel.getEducationResources()) {
				if (StringUtils.isNotBlank(pqrsEducationResources.getWasResourceSuggestedBoolean())
						|| StringUtils.isNotBlank(pqrsEducationResources.getWasResourceGivenBoolean())
						|| StringUtils.isNotBlank(pqrsEducationResources.getEduResourceGivenDocumentation())
						|| StringUtils.isNotBlank(pqrsEducationResources.getEduResourceSuggestedDate())
						|| StringUtils.isNotBlank(pqrsEducationResources.getEduResourceSuggestedTime())
						|| StringUtils.isNotBlank(pqrsEducationResources.getProviderId())) {
					
					EducationResources educationResources = new EducationResources(KeyGenerator.generateKey(), recordId);
					
					educationResources.setWasResourceSuggestedBoolean(Boolean.parseBoolean(pqrsEducationResources.getWasResourceSuggestedBoolean()));
					educationResources.setWasResourceGivenBoolean(Boolean.parseBoolean(pqrsEducationResources.getWasResourceGivenBoolean()));
					educationResources.setEduResourceGivenDocumentation(pqrsEducationResources.getEduResourceGivenDocumentation());
					educationResources.setEduResourceSuggestedDate(buildDate(pqrsEducationResources.getEduResourceSuggestedDate(), pqrsEducationResources.getEduResourceSuggestedTime()));
					educationResources.setProviderId(pqrsEducationResources.getProviderId());
					
					patient.getEducationResourcesList().add(educationResources);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> EducationResources : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> EducationResources : " + PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Same presence rule over five fields; the performed flag is false unless its text reads
	 * "true" in any case.
	 */
	private void setMedicationReconciliation(Patient patient, long recordId, PQRSModel pqrsModel, List<String> errorList) {
		try {
			for (PQRSMedicationReconciliation pqrsMedicationReconciliation : pqrsModel.getMedicationReconciliation()) {
				if (StringUtils
						.isNotBlank(pqrsMedicationReconciliation.getMedicationReconciliationWasPerformedBoolean())
						|| StringUtils.isNotBlank(pqrsMedicationReconciliation.getMedicationReconciliationDate())
						|| StringUtils.isNotBlank(pqrsMedicationReconciliation.getMedicationReconciliationTime())
						|| StringUtils
								.isNotBlank(pqrsMedicationReconciliation.getMedicationReconciliationDocumentation())
						|| StringUtils.isNotBlank(pqrsMedicationReconciliation.getMedicationReconciliationProviderId())) {
					
					MedicationReconciliation medicationReconciliation = new MedicationReconciliation(KeyGenerator.generateKey(), recordId);
					
					medicationReconciliation.setMedicationReconciliationDocumentation(pqrsMedicationReconciliation.getMedicationReconciliationDocumentation());
					medicationReconciliation.setMedicationReconciliationDate(buildDate(pqrsMedicationReconciliation.getMedicationReconciliationDate(), pqrsMedicationReconciliation.getMedicationReconciliationTime()));
					medicationReconciliation.setMedicationReconciliationWasPerformedBoolean(Boolean.parseBoolean(pqrsMedicationReconciliation.getMedicationReconciliationWasPerformedBoolean()));
					medicationReconciliation.setMedicationReconciliationProviderId(pqrsMedicationReconciliation.getMedicationReconciliationProviderId());
					
					patient.getMedicationReconciliationList().add(medicationReconciliation);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> MedicationReconciliation : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> MedicationReconciliation : " + PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Each entry becomes its own ProcedureIntolerance with no elementId grouping. Ordinality and
	 * reaction are attached only when their codes are non-blank.
	 */
	private void setProcedureIntolerance(Patient patient, long recordId, List<PQRSProcedureIntolerance> procedureIntolerance, List<String> errorList){
		try {
			if (CollectionUtils.isNotEmpty(procedureIntolerance)) {
					Map<String, ProcedureIntolerance> procedureIntoleranceMap = new HashMap<>();
				for (PQRSProcedureIntolerance pqrsProcedureIntolerance : procedureIntolerance){
						ProcedureIntolerance procIntolerance = new ProcedureIntolerance(KeyGenerator.generateKey(), recordId);	
						procIntolerance.setCode(pqrsProcedureIntolerance.getProcedureCode());
						procIntolerance.setCodeSystem(pqrsProcedureIntolerance.getProcedureCodesystem());
						procIntolerance.setDisplayName(pqrsProcedureIntolerance.getProcedureDescription());
						
						if(StringUtils.isNotBlank(pqrsProcedureIntolerance.getOrdinality())) {
							CD ordinality = new CD();
							ordinality.setCode(pqrsProcedureIntolerance.getOrdinality());
							ordinality.setCodeSystem(pqrsProcedureIntolerance.getOrdinalityCodesystem());
							ordinality.setDisplayName(pqrsProcedureIntolerance.getOrdinalityDescription());
							procIntolerance.setOrdinality(ordinality);
						}

						if (StringUtils.isNotBlank(pqrsProcedureIntolerance.getReactionCode())) {
							CD reaction = new CD();
							reaction.setCode(pqrsProcedureIntolerance.getReactionCode());
							reaction.setCodeSystem(pqrsProcedureIntolerance.getReactionCodesystem());
							reaction.setDisplayName(pqrsProcedureIntolerance.getReactionDescription());
							procIntolerance.setReacton(reaction);
						}
							
						// Nested intolerances without a code are skipped; the rest become children
						// of this entry's id with their own times and ordinality.
						if (CollectionUtils.isNotEmpty(pqrsProcedureIntolerance.getIntolerance())) {
							for (PQRSIntolerance pqrsIntolerance : pqrsProcedureIntolerance.getIntolerance()) {
								if (StringUtils.isNotBlank(pqrsIntolerance.getIntoleranceCode())) {
									Intolerance intolerance = new Intolerance(KeyGenerator.generateKey(), procIntolerance.getId());
									intolerance.setCode(pqrsIntolerance.getIntoleranceCode());
									intolerance.setCodeSystem(pqrsIntolerance.getIntoleranceCodesystem());
									intolerance.setDisplayName(pqrsIntolerance.getIntoleranceDescription());
									
									intolerance.setLowTime(buildDate(pqrsIntolerance.getStartDate(), pqrsIntolerance.getStartTime()));
									intolerance.setHighTime(buildDate(pqrsIntolerance.getEndDate(), pqrsIntolerance.getEndTime()));
									if (StringUtils.isNotBlank(pqrsIntolerance.getOrdinality())) {
										CD ordinality = new CD();
										ordinality.setCode(pqrsIntolerance.getOrdinality());
										ordinality.setCodeSystem(pqrsIntolerance.getOrdinalityCodesystem());
										ordinality.setDisplayName(pqrsIntolerance.getOrdinalityDescription());
										intolerance.setOrdinality(ordinality);
									}
									procIntolerance.getIntolerance().add(intolerance);
								}
							}
						}
						
						// The entry's own performed and end dates set its times, separate from
						// those of its nested intolerances.
						procIntolerance.setLowTime(buildDate(pqrsProcedureIntolerance.getPerformedDate(), pqrsProcedureIntolerance.getPerformedTime()));
						procIntolerance.setHighTime(buildDate(pqrsProcedureIntolerance.getEndDate(), pqrsProcedureIntolerance.getEndTime()));
						
							patient.getProcedureIntolerance().add(procIntolerance);
				}
				patient.getProcedureIntolerance().addAll(procedureIntoleranceMap.values());
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> ProcedureIntolerance : ", PTFUtils.getStackTrace(e));
			errorList.add("ValidateSection --> ProcedureIntolerance : "+PTFUtils.getStackTrace(e));
		}
	}

	
	/**
	 * Joins the date and time strings and parses them with FormatVal.parseHL7Date, so a date
	 * YYYYMMDD and time HHMMSS are parsed as YYYYMMDDHHMMSS. A blank date returns null even with a
	 * time, and a blank time parses the date alone. Parse failures go to the caller's catch, which
	 * ends that section.
	 */
	private Date buildDate(String strDate, String strTime) throws Exception{
		Date date = null;
		if (StringUtils.isNotBlank(strDate)  && StringUtils.isNotBlank(strTime)){
			date = FormatVal.parseHL7Date(strDate + strTime);
		} else if (StringUtils.isNotBlank(strDate)){
			date = FormatVal.parseHL7Date(strDate);
		} 
		
		return date;
	}

	/**
	 * Parses with a comma for grouping and a dot for decimals set explicitly, so those separators
	 * do not follow the default locale: "1,250.75" gives 1250.75. setParseBigDecimal makes parse
	 * return a BigDecimal for ordinary numbers, so the cast holds. DecimalFormat.parse reads only
	 * the leading number, so "2.5 mL" gives 2.5, and text without a leading number throws
	 * ParseException.
	 */
	private BigDecimal stringToBigDecimal(String input) throws Exception {
			
			BigDecimal output = null;
	        
	        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
	        symbols.setGroupingSeparator(',');
	        symbols.setDecimalSeparator('.');
	        
	        String pattern = "#,##0.0#";
	        DecimalFormat decimalFormat = new DecimalFormat(pattern, symbols);
	        decimalFormat.setParseBigDecimal(true);

	        output =  (BigDecimal) decimalFormat.parse(input);
	        
	        return output;
	}
	
	/**
	 * Looks up the enterprise and practice ids through the portal service's
	 * verifyEnterprisePracticeId. When both come back, an input id that differs from the returned
	 * one, ignoring case, is stored under "<id>_ENT" or "<id>_PRAC" unless that key already
	 * exists, so the first mapping is kept. For practice "p1" returned as "P-001", the map gains
	 * "p1_PRAC" to "P-001"; returned as "P1", nothing is stored.
	 */
	private static boolean validateEnterprisePractice(String enterpriseId, String practiceId, Map<String, String> enterprisePracticeMap) {
		
		EnterprisePractice enterprisePractice = ptfUtilService.getPortalService().verifyEnterprisePracticeId(enterpriseId, practiceId, null);
		if (StringUtils.isNotBlank(enterprisePractice.getEnterpriseId()) && StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
			if (!enterpriseId.equalsIgnoreCase(enterprisePractice.getEnterpriseId()) && !enterprisePracticeMap.containsKey(enterpriseId + "_ENT")) {
				enterprisePracticeMap.put(enterpriseId + "_ENT", enterprisePractice.getEnterpriseId());
			}
			if (!practiceId.equalsIgnoreCase(enterprisePractice.getPracticeId()) && !enterprisePracticeMap.containsKey(practiceId + "_PRAC")) {
				enterprisePracticeMap.put(practiceId + "_PRAC", enterprisePractice.getPracticeId());
			}
		}
		// The result is true only when both returned ids are non-empty, whether or not a mapping
		// was stored above.
		if (enterprisePractice != null && !StringUtils.isEmpty(enterprisePractice.getEnterpriseId())
                 && !StringUtils.isEmpty(enterprisePractice.getPracticeId()))
              return true;
		
		return false;
		
	}
	
	/**
	 * Prints the current date as formatted by FormatVal.formatDateyymmdd.
	 */
	public static void main (String[] args) {
		System.out.println(FormatVal.formatDateyymmdd(Calendar.getInstance().getTime()));
	}

}
