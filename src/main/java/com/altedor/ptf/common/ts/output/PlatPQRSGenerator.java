/*
 * Turns one Patient object into an EP (PQRS) XML string. generate creates an empty PQRSModel,
 * fills the header from the patient's demographics, then calls one section method per clinical
 * area in a fixed order, wraps the model in an MUEncounter and marshals it. Every section method
 * shares the same model, the optional record filter and the caller's error list, and appends rows
 * to the model's lists. Each section catches its own exceptions, so a failing section is reported
 * and the next one still runs. Static helpers at the end handle null collections and codes, the
 * record filter, date and time formatting, translation rows and error reporting.
 */
package com.altedor.ptf.common.ts.output;

import com.altedor.ptf.common.context.PTFJaxbMUContext;
import com.altedor.ptf.common.enums.InputType;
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
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EducationResources;
import com.altedor.ptf.common.ts.entity.ElectronicAccess;
import com.altedor.ptf.common.ts.entity.ElectronicPatientAccess;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.HealthInformationAccess;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.ImmunizationIndication;
import com.altedor.ptf.common.ts.entity.ImmunizationOrder;
import com.altedor.ptf.common.ts.entity.Intolerance;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationIndication;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.MedicationReconciliation;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.altedor.ptf.common.ts.entity.ProcedureIntolerance;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SecureMessaging;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventOrganization;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.TransitionSummary;
import com.altedor.ptf.common.ts.entity.Translation;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.utils.D1Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes a Patient as an EP (PQRS) XML document: an MUEncounter holding a PQRSModel, in the form
 * PlatEPParser reads. Every section the parser reads is filled from its Patient counterpart, so
 * parsing the output gives back the same data. Dates are written as yyyyMMdd plus HHmm, so seconds
 * are dropped. An entry's code translations become further rows with the entry's element ID, which
 * is how the parser merges them back.
 */
public class PlatPQRSGenerator {

	/**
	 * Shared by all instances. It logs the debug trace of each call, the warning for vital signs
	 * that are dropped, and the stack trace of every failed section.
	 */
	private static final Logger logger = LoggerFactory.getLogger(PlatPQRSGenerator.class);

	/**
	 * recordId, when given, limits the sections to the entries of that record and takes the
	 * document date from it; otherwise every entry is written and the latest record date is used
	 * (the current time when the patient has no record date). enterpriseFromFileName is the
	 * enterprise ID used when the provider organization has none. inputType (where the patient came
	 * from) does not change the output. A section that fails is reported in errorList and left
	 * out; a failure to marshal the document throws.
	 */
	public String generate(Patient patient, String recordId, InputType inputType, String enterpriseFromFileName,
			List<String> errorList) throws Exception {
		// A blank or null recordId means no filter, so every entry is written. A non-numeric
		// recordId throws NumberFormatException here, before any section runs, and this failure is
		// not added to errorList. Surrounding spaces are trimmed first, so " 42 " filters on 42.
		Long recordFilter = StringUtils.isNotBlank(recordId) ? Long.valueOf(recordId.trim()) : null;
		// The patient must not be null, because it is dereferenced here before any section runs.
		logger.debug("generate --> patient : {} record : {} inputType : {}", patient.getIdExtension(), recordId, inputType);

		PQRSModel pqrsModel = new PQRSModel();
		// The header runs first and outside any try block, so an exception here propagates out of
		// generate instead of being added to errorList.
		setHeader(pqrsModel, patient, recordFilter, enterpriseFromFileName);
		// The section methods below run in this order, and the rows of each list appear in that
		// order in the output. A section that throws part-way keeps the rows it had already added
		// to the model, because rows are appended one at a time. For example, if the third
		// encounter fails, the first two encounters stay in the document and the service events
		// are skipped.
		setEncounters(pqrsModel, patient, recordFilter, errorList);
		setProblems(pqrsModel, patient, recordFilter, errorList);
		setProcedures(pqrsModel, patient, recordFilter, errorList);
		setAllergies(pqrsModel, patient, recordFilter, errorList);
		setResults(pqrsModel, patient, recordFilter, errorList);
		setImmunizations(pqrsModel, patient, recordFilter, errorList);
		setDevices(pqrsModel, patient, recordFilter, errorList);
		setInsurances(pqrsModel, patient, recordFilter, errorList);
		setSocialHistory(pqrsModel, patient, recordFilter, errorList);
		setVitalSigns(pqrsModel, patient, recordFilter, errorList);
		setFamilyHistory(pqrsModel, patient, recordFilter, errorList);
		setMedications(pqrsModel, patient, recordFilter, errorList);
		setProcedureIntolerance(pqrsModel, patient, recordFilter, errorList);
		setMeaningfulUse(pqrsModel, patient, recordFilter, errorList);

		// The model becomes the payload of an MUEncounter wrapper, and that wrapper is what gets
		// marshalled.
		MUEncounter muEncounter = new MUEncounter();
		muEncounter.setPqrsModel(pqrsModel);
		// Any exception from marshalling reaches the caller directly rather than going into
		// errorList.
		return PTFJaxbMUContext.convertToXML(muEncounter);
	}

	/**
	 * Fills the document-level fields: the enterprise and practice IDs, the patient ID, the
	 * document date and time, the name, the birth date, the demographic codes, the preferred
	 * language, the identifiers, the MRNs and the death cause. getRecords() is iterated directly
	 * rather than through each(), so the patient must have a non-null record collection.
	 */
	private void setHeader(PQRSModel pqrsModel, Patient patient, Long recordFilter, String enterpriseFromFileName) {
		ProviderOrganization providerOrganization = patient.getProviderOrganization();
		// With no provider organization, both IDs stay unset, so the enterprise ID falls through
		// to the file-name value below.
		if (providerOrganization != null) {
			pqrsModel.setEnterpriseId(providerOrganization.getEnterpriseRoot());
			pqrsModel.setPracticeId(providerOrganization.getPracticeRoot());
		}
		// This also covers an organization whose enterprise root is blank. In that case the
		// enterprise ID comes from enterpriseFromFileName and the practice ID keeps the
		// organization's value.
		if (StringUtils.isBlank(pqrsModel.getEnterpriseId())) {
			pqrsModel.setEnterpriseId(enterpriseFromFileName);
		}
		pqrsModel.setPatientId(patient.getIdExtension());

		Date documentDate = null;
		// With a filter, the date of the record whose ID matches is taken, and the last match wins
		// if several records share that ID. Without a filter, the latest date wins. For example,
		// records dated 5 Jan, 2 Mar and 1 Feb give 2 Mar. Records with a null date are skipped in
		// both cases.
		for (Record record : patient.getRecords()) {
			if (record.getRecordDate() != null && (recordFilter != null ? record.getId() == recordFilter
					: documentDate == null || record.getRecordDate().after(documentDate))) {
				documentDate = record.getRecordDate();
			}
		}
		// This is reached when no record has a date, or when the filter matches no dated record.
		// The document is then stamped with the moment of generation.
		if (documentDate == null) {
			documentDate = Calendar.getInstance().getTime();
		}
		pqrsModel.setDocumentDate(date(documentDate));
		pqrsModel.setDocumentTime(time(documentDate));

		// The parser splits the given name at its first space into given and middle name.
		pqrsModel.setGivenName(StringUtils.isNotBlank(patient.getMiddleName())
				? StringUtils.trimToEmpty(patient.getGivenName()) + " " + patient.getMiddleName().trim()
				: patient.getGivenName());
		// Only the given name is merged with the middle name; the last name is copied unchanged.
		pqrsModel.setFamilyName(patient.getLastName());
		// The parser joins birth date and time back into the date-of-birth text.
		String dateOfBirth = StringUtils.isNotBlank(patient.getDateOfBirth()) ? patient.getDateOfBirth().trim() : date(patient.getDob());
		// A value longer than 8 characters is split after the date part. For example,
		// "199003151230" gives birth date "19900315" and birth time "1230". A value of 8
		// characters or fewer goes wholly into the birth date and leaves the birth time unset, as
		// does a null value.
		if (dateOfBirth != null && dateOfBirth.length() > 8) {
			pqrsModel.setBirthDate(dateOfBirth.substring(0, 8));
			pqrsModel.setBirthTime(dateOfBirth.substring(8));
		} else {
			pqrsModel.setBirthDate(dateOfBirth);
		}
		// Gender is written as its code alone, while race and ethnicity also carry their code
		// system and display name. A null code object leaves all of its fields null.
		pqrsModel.setGender(code(patient.getGender()));
		pqrsModel.setRace(code(patient.getRace()));
		pqrsModel.setRaceCodesystem(codeSystem(patient.getRace()));
		pqrsModel.setRaceDescription(displayName(patient.getRace()));
		pqrsModel.setEthnicity(code(patient.getEthnicity()));
		pqrsModel.setEthnicityCodesystem(codeSystem(patient.getEthnicity()));
		pqrsModel.setEthnicityDescription(displayName(patient.getEthnicity()));
		// The first language with a non-blank code is taken. A later language replaces it only
		// when its preference indicator is set, and the last such language wins. For example, [en,
		// es(preferred), fr] gives es, because fr is not preferred and a value is already set.
		// [en(preferred), fr(preferred)] gives fr.
		for (LanguageCommunication lang : each(patient.getLangCommunication())) {
			if (StringUtils.isNotBlank(code(lang.getLanguageCode()))
					&& (pqrsModel.getPreferredLanguage() == null || lang.isPreferenceInd())) {
				pqrsModel.setPreferredLanguage(code(lang.getLanguageCode()));
			}
		}
		// The SSN, ITIN, DLN and HIC values are copied as they are, with no blank check, unlike
		// the MRNs below.
		pqrsModel.setSsn(patient.getSsnExt());
		pqrsModel.setItin(patient.getItinExt());
		pqrsModel.setDln(patient.getDlnExt());
		pqrsModel.setHicNo(patient.getHicExt());
		// Each non-blank MRN extension is added in list order, and duplicates are kept. MRNs with
		// a blank extension are skipped.
		for (ID mrn : each(patient.getMrnList())) {
			if (StringUtils.isNotBlank(mrn.getExtension())) {
				pqrsModel.getMrn().add(mrn.getExtension());
			}
		}
		// A death cause element is written only for a deceased patient. Its date and time both
		// come from the deceased date.
		if (patient.isDeceased()) {
			PQRSDeathCause deathCause = new PQRSDeathCause();
			deathCause.setDeathDate(date(patient.getDeceasedDate()));
			deathCause.setDeathTime(time(patient.getDeceasedDate()));
			pqrsModel.setDeathCause(deathCause);
		}
	}

	/**
	 * Encounters are written without a provider type; service events carry the function code of
	 * their first performer as provider type, which is what makes the parser read them back as
	 * service events.
	 */
	private void setEncounters(PQRSModel pqrsModel, Patient patient, Long recordFilter, List<String> errorList) {
		// A single try block covers both loops, so an exception in the encounter loop also skips
		// every service event.
		try {
			for (Encounters encounter : each(patient.getEncounters())) {
				// Entries from other records are skipped. When there is no filter, every entry
				// passes.
				if (!inRecord(recordFilter, encounter.getRecordId())) {
					continue;
				}
				// The element ID is the entity's numeric ID as text. The translation rows below
				// reuse the same value, which ties them to this row.
				String elementId = String.valueOf(encounter.getId());
				PQRSEncounter pqrsEncounter = new PQRSEncounter();
				pqrsEncounter.setElementId(elementId);
				pqrsEncounter.setCode(encounter.getCode());
				pqrsEncounter.setCodesystem(encounter.getCodeSystem());
				pqrsEncounter.setDescription(encounter.getDisplayName());
				pqrsEncounter.setStartDate(date(encounter.getLowTime()));
				pqrsEncounter.setStartTime(time(encounter.getLowTime()));
				pqrsEncounter.setEndDate(date(encounter.getHighTime()));
				pqrsEncounter.setEndTime(time(encounter.getHighTime()));
				pqrsEncounter.setFirstTimeSeenByProvider(encounter.getFirstTimeSeenByProvider());
				pqrsEncounter.setFirstTimeSeenInHospital(encounter.getFirstTimeSeenInHospital());
				// Only the first location with a non-blank code supplies the place-of-service code
				// and code system. The remaining locations are ignored.
				for (EncounterLocation location : each(encounter.getEncounterLocations())) {
					if (StringUtils.isNotBlank(location.getCode())) {
						pqrsEncounter.setPosCode(location.getCode());
						pqrsEncounter.setPosCodesystem(location.getCodeSystem());
						break;
					}
				}
				// The discharge status is written as the bare code, without its code system.
				pqrsEncounter.setDischargeStatus(code(encounter.getDischargeDisposition()));
				// Every performer with a non-blank root adds a provider ID, in list order and with
				// duplicates kept. The practice ID comes from the first performer that has a
				// non-blank organization root.
				for (EncounterPerformer performer : each(encounter.getEncounterPerformers())) {
					if (StringUtils.isNotBlank(performer.getRoot())) {
						pqrsEncounter.getProviderId().add(performer.getRoot());
					}
					if (pqrsEncounter.getPracticeId() == null && StringUtils.isNotBlank(performer.getOrgIdRoot())) {
						pqrsEncounter.setPracticeId(performer.getOrgIdRoot());
					}
				}
				pqrsEncounter.setIsInformationAvailableBoolean(encounter.getIsInformationAvailable());
				pqrsEncounter.setIsInformationAvailableDate(date(encounter.getIsInformationAvailableDate()));
				pqrsEncounter.setIsInformationAvailableTime(time(encounter.getIsInformationAvailableDate()));
				pqrsEncounter.setPatientSummaryOfCareIncorporated(encounter.getPatientSummaryOfCareIncorporated());
				// The encounter row is added before its translation rows, so in the list each
				// translation row directly follows the row it belongs to.
				pqrsModel.getEncounterStatus().add(pqrsEncounter);
				// Each translation becomes a row that holds only the shared element ID and the
				// translation's code, code system and display name. Its dates and the other fields
				// are left unset.
				addTranslations(pqrsModel.getEncounterStatus(), encounter.getEncounterTranslation(), translation -> {
					PQRSEncounter row = new PQRSEncounter();
					row.setElementId(elementId);
					row.setCode(translation.getCode());
					row.setCodesystem(translation.getCodeSystem());
					row.setDescription(translation.getDisplayName());
					return row;
				});
			}
			// Service events go into the same encounter list after all encounters. No translation
			// rows are written for them.
			for (ServiceEvent serviceEvent : each(patient.getServiceEventList())) {
				if (!inRecord(recordFilter, serviceEvent.getRecordId())) {
					continue;
				}
				PQRSEncounter pqrsEncounter = new PQRSEncounter();
				pqrsEncounter.setElementId(String.valueOf(serviceEvent.getId()));
				pqrsEncounter.setCode(serviceEvent.getCode());
				pqrsEncounter.setCodesystem(serviceEvent.getCodeSystem());
				pqrsEncounter.setDescription(serviceEvent.getDisplayName());
				pqrsEncounter.setStartDate(date(serviceEvent.getLowTime()));
				pqrsEncounter.setStartTime(time(serviceEvent.getLowTime()));
				pqrsEncounter.setEndDate(date(serviceEvent.getHighTime()));
				pqrsEncounter.setEndTime(time(serviceEvent.getHighTime()));
				// The provider ID rule matches the encounter loop. The provider type comes from
				// the first performer whose function code is non-blank, and later function codes
				// are ignored.
				for (ServiceEventPerformer performer : each(serviceEvent.getServiceEventPerformerList())) {
					if (StringUtils.isNotBlank(performer.getRoot())) {
						pqrsEncounter.getProviderId().add(performer.getRoot());
					}
					if (pqrsEncounter.getProviderType() == null && StringUtils.isNotBlank(code(performer.getFunctionCode()))) {
						pqrsEncounter.setProviderType(code(performer.getFunctionCode()));
					}
				}
				// The practice ID comes from the first organization with a non-blank root, rather
				// than from the performers as it does for encounters.
				for (ServiceEventOrganization organization : each(serviceEvent.getServiceEventOrgList())) {
					if (StringUtils.isNotBlank(organization.getRoot())) {
						pqrsEncounter.setPracticeId(organization.getRoot());
						break;
					}
				}
				pqrsModel.getEncounterStatus().add(pqrsEncounter);
			}
		} catch (Exception e) {
			// This records one message for the whole section, however many entries had already
			// been written.
			report("Encounter", e, errorList);
		}
	}

	/**
	 * Writes each problem row, followed by its translation rows. Priority, status and severity are
	 * read from code objects, and a null code object leaves its fields null.
	 */
	private void setProblems(PQRSModel pqrsModel, Patient patient, Long recordFilter, List<String> errorList) {
		try {
			for (Problems problem : each(patient.getProblems())) {
				if (!inRecord(recordFilter, problem.getRecordId())) {
					continue;
				}
				String elementId = String.valueOf(problem.getId());
				PQRSProblem pqrsProblem = new PQRSProblem();
				pqrsProblem.setElementId(elementId);
				pqrsProblem.setProblemCode(problem.getCode());
				pqrsProblem.setProblemCodesystem(problem.getCodeSystem());
				pqrsProblem.setProblemDescription(problem.getDisplayName());
				// Priority and status are written as bare codes without their code systems.
				// Severity also carries its code system and display name.
				pqrsProblem.setProblemPriority(code(problem.getPriorityCode()));
				pqrsProblem.setProblemStatus(code(problem.getStatusCode()));
				// 55561003 (SNOMED "active") is the status the parser gives an active problem.
				pqrsProblem.setProblemStatusIsActiveBoolean("55561003".equals(code(problem.getStatusCode())));
				pqrsProblem.setSeverity(code(problem.getSeverityCode()));
				pqrsProblem.setSeverityCodesystem(codeSystem(problem.getSeverityCode()));
				pqrsProblem.setSeverityDescription(displayName(problem.getSeverityCode()));
				pqrsProblem.setProblemDate(date(problem.getLowTime()));
				pqrsProblem.setProblemTime(time(problem.getLowTime()));
				pqrsProblem.setEndDate(date(problem.getHighTime()));
				pqrsProblem.setEndTime(time(problem.getHighTime()));
				pqrsModel.getProblem().add(pqrsProblem);
				addTranslations(pqrsModel.getProblem(), problem.getProblemTranslations(), translation -> {
					PQRSProblem row = new PQRSProblem();
					row.setElementId(elementId);
					row.setProblemCode(translation.getCode());
					row.setProblemCodesystem(translation.getCodeSystem());
					row.setProblemDescription(translation.getDisplayName());
					return row;
				});
			}
		} catch (Exception e) {
			report("Problems", e, errorList);
		}
	}

	/**
	 * Procedures are written as performed, ordered procedures (PocProcedure) as ordered.
	 */
	private void setProcedures(PQRSModel pqrsModel, Patient patient, Long recordFilter, List<String> errorList) {
		// A failure among the performed procedures also skips every ordered procedure, because
		// both loops share this try block.
		try {
			for (Procedure procedure : each(patient.getProcedures())) {
				if (!inRecord(recordFilter, procedure.getRecordId())) {
					continue;
				}
				String elementId = String.valueOf(procedure.getId());
				PQRSProcedurePerformed pqrsProcedure = new PQRSProcedurePerformed();
				pqrsProcedure.setElementId(elementId);
				pqrsProcedure.setProcedureCode(procedure.getCode());
				pqrsProcedure.setProcedureCodesystem(procedure.getCodeSystem());
				pqrsProcedure.setProcedureDescription(procedure.getDisplayName());
				pqrsProcedure.setOrdinality(code(procedure.getPriorityCode()));
				pqrsProcedure.setOrdinalityCodesystem(codeSystem(procedure.getPriorityCode()));
				pqrsProcedure.setOrdinalityDescription(displayName(procedure.getPriorityCode()));
				pqrsProcedure.setPerformedDate(date(procedure.getLowTime()));
				pqrsProcedure.setPerformedTime(time(procedure.getLowTime()));
				pqrsProcedure.setEndDate(date(procedure.getHighTime()));
				pqrsProcedure.setEndTime(time(procedure.getHighTime()));
				// The negation indicator is numeric here, and only the value 1 means negated. Both
				// 0 and any other number give false.
				pqrsProcedure.setNegatedBoolean(procedure.getNegationInd() == 1);
				// Only the first indication supplies the negated reason, and it is written whether
				// or not the procedure is negated.
				for (ProcedureIndication indication : each(procedure.getProcedureIndications())) {
					pqrsProcedure.setNegatedReason(indication.getCode());
					pqrsProcedure.setNegatedReasonCodesystem(indication.getCodeSystem());
					break;
				}
				pqrsModel.getProcedurePerformed().add(pqrsProcedure);
				addTranslations(pqrsModel.getProcedurePerformed(), procedure.getProcedureTranslations(), translation -> {
					PQRSProcedurePerformed row = new PQRSProcedurePerformed();
					row.setElementId(elementId);
					row.setProcedureCode(translation.getCode());
					row.setProcedureCodesystem(translation.getCodeSystem());
					row.setProcedureDescription(translation.getDisplayName());
					return row;
				});
			}
			// Ordered procedures keep only the order date and time taken from the low time. Their
			// high time is not written.
			for (PocProcedure pocProcedure : each(patient.getPocProcedureList())) {
				if (!inRecord(recordFilter, pocProcedure.getRecordId())) {
					continue;
				}
				String elementId = String.valueOf(pocProcedure.getId());
				PQRSProcedureOrdered pqrsProcedure = new PQRSProcedureOrdered();
				pqrsProcedure.setElementId(elementId);
				pqrsProcedure.setProcedureCode(pocProcedure.getCode());
				pqrsProcedure.setProcedureCodesystem(pocProcedure.getCodeSystem());
				pqrsProcedure.setProcedureDescription(pocProcedure.getDisplayName());
				pqrsProcedure.setOrderDate(date(pocProcedure.getLowTime()));
				pqrsProcedure.setOrderTime(time(pocProcedure.getLowTime()));
				pqrsProcedure.setNegatedBoolean(pocProcedure.isNegationInd());
				// Here the reason comes from the reason code object instead of from an indication
				// list. A null reason code leaves both fields null.
				pqrsProcedure.setNegatedReason(code(pocProcedure.getReasonCode()));
				pqrsProcedure.setNegatedReasonCodesystem(codeSystem(pocProcedure.getReasonCode()));
				pqrsModel.getProcedureOrdered().add(pqrsProcedure);
				addTranslations(pqrsModel.getProcedureOrdered(), pocProcedure.getPocProcTranslations(), translation -> {
					PQRSProcedureOrdered row = new PQRSProcedureOrdered();
					row.setElementId(elementId);
					row.setProcedureCode(translation.getCode());
					row.setProcedureCodesystem(translation.getCodeSystem());
					row.setProcedureDescription(translation.getDisplayName());
					return row;
				});
			}
		} catch (Exception e) {
			report("Procedure", e, errorList);
		}
	}

	/**
	 * Writes one allergy row per entry, followed by its translation rows, all with the allergy's
	 * own ID as the element ID.
	 */
	private void setAllergies(PQRSModel pqrsModel, Patient patient, Long recordFilter, List<String> errorList) {
		try {
			for (Allergies allergy : each(patient.getAllergies())) {
				if (!inRecord(recordFilter, allergy.getRecordId())) {
					continue;
				}
				String elementId = String.valueOf(allergy.getId());
				PQRSAllergy pqrsAllergy = new PQRSAllergy();
				pqrsAllergy.setElementId(elementId);
				pqrsAllergy.setCode(allergy.getCode());
				pqrsAllergy.setCodesystem(allergy.getCodeSystem());
				pqrsAllergy.setDescription(allergy.getDisplayName());
				pqrsAllergy.setTypeCode(allergy.getTypeCode());
				pqrsAllergy.setTypeCodesystem(allergy.getTypeCodeSystem());
				pqrsAllergy.setTypeDescription(allergy.getTypeDisplayName());
				// The status is copied as a plain string rather than through code().
				pqrsAllergy.setAllergyStatus(allergy.getStatusCode());
				pqrsAllergy.setDocumentationDate(date(allergy.getLowTime()));
				pqrsAllergy.setDocumentationTime(time(allergy.getLowTime()));
				pqrsAllergy.setEndDate(date(allergy.getHighTime()));
				pqrsAllergy.setEndTime(time(allergy.getHighTime()));
				// Only the first reaction observation is written. An allergy with no reactions
				// leaves the reaction fields null.
				for (AllergyReactionObservation reaction : each(allergy.getAllergyReactionObservations())) {
					pqrsAllergy.setReaction(reaction.getCode());
					pqrsAllergy.setReactionCodesystem(reaction.getCodeSystem());
					pqrsAllergy.setReactionDescription(reaction.getDisplayName());
					break;
				}
				pqrsModel.getAllergy().add(pqrsAllergy);
				addTranslations(pqrsModel.getAllergy(), allergy.getAllergyTranslation(), translation -> {
					PQRSAllergy row = new PQRSAllergy();
					row.setElementId(elementId);
					row.setCode(translation.getCode());
					row.setCodesystem(translation.getCodeSystem());
					row.setDescription(translation.getDisplayName());
					return row;
				});
			}
		} catch (Exception e) {
			report("Allergies", e, errorList);
		}
	}

	/**
	 * Ordered labs (PocObservation) are written as lab orders. A Results coded "UNK", the container
	 * the parser puts assessments in, gives one assessment per observation; any other Results
	 * gives one lab result per observation, or a single one with the lab code alone when it has no
	 * observation.
	 */
	private void setResults(PQRSModel pqrsModel, Patient patient, Long recordFilter, List<String> errorList) {
		// One try block covers the lab orders, the lab results and the assessments, so a failure
		// in an early loop skips the later ones.
		try {
			for (PocObservation pocObservation : each(patient.getPocObservationList())) {
				if (!inRecord(recordFilter, pocObservation.getRecordId())) {
					continue;
				}
				String elementId = String.valueOf(pocObservation.getId());
				PQRSLabOrdered labOrdered = new PQRSLabOrdered();
				labOrdered.setElementId(elementId);
				labOrdered.setTestCode(pocObservation.getCode());
				labOrdered.setTestCodesystem(pocObservation.getCodeSystem());
				labOrdered.setTestDescription(pocObservation.getDisplayName());
				labOrdered.setOrderDate(date(pocObservation.getLowTime()));
				labOrdered.setOrderTime(time(pocObservation.getLowTime()));
				labOrdered.setNegatedBoolean(pocObservation.isNegationInd());
				labOrdered.setNegatedReason(code(pocObservation.getReasonCode()));
				labOrdered.setNegatedReasonCodesystem(codeSystem(pocObservation.getReasonCode()));
				pqrsModel.getLabTestOrder().add(labOrdered);
				addTranslations(pqrsModel.getLabTestOrder(), pocObservation.getPocObsTranslations(), translation -> {
					PQRSLabOrdered row = new PQRSLabOrdered();
					row.setElementId(elementId);
					row.setTestCode(translation.getCode());
					row.setTestCodesystem(translation.getCodeSystem());
					row.setTestDescription(translation.getDisplayName());
					return row;
				});
			}
			for (Results result : each(patient.getResultsLst())) {
				if (!inRecord(recordFilter, result.getRecordId())) {
					continue;
				}
				// The comparison is case-sensitive, so "unk" is treated as an ordinary lab result.
				// A "UNK" result with no observations writes nothing at all.
				if ("UNK".equals(result.getCode())) {
					for (ResultsObservation observation : each(result.getResultsObservations())) {
						pqrsModel.getAssessment().add(toAssessment(observation));
					}
				} else if (each(result.getResultsObservations()).isEmpty()) {
					pqrsModel.getLabTestResult().add(toLabResult(result, null));
				} else {
					for (ResultsObservation observation : result.getResultsObservations()) {
						pqrsModel.getLabTestResult().add(toLabResult(result, observation));
					}
				}
			}
		} catch (Exception e) {
			report("LabResults", e, errorList);
		}
	}

	/**
	 * The value is written by what it holds, whatever its result type: a code, else a number
	 * (with its unit), else text. The parser derives the type back from the same precedence.
	 */
	private PQRSLabResults toLabResult(Results result, ResultsObservation observation) {
		// The lab code, code system and description come from the parent Results. They are
		// repeated on every row produced from that result.
		PQRSLabResults labResult = new PQRSLabResults();
		labResult.setLabCode(result.getCode());
		labResult.setLabCodesystem(result.getCodeSystem());
		labResult.setLabDescription(result.getDisplayName());
		// When the observation is null, only the three lab code fields are filled. The test, date,
		// value and negation fields stay unset.
		if (observation != null) {
			labResult.setTestCode(observation.getCode());
			labResult.setTestCodesystem(observation.getCodeSystem());
			labResult.setTestDescription(observation.getDisplayName());
			labResult.setReportedDate(date(observation.getLowTime()));
			labResult.setReportedTime(time(observation.getLowTime()));
			labResult.setEndDate(date(observation.getHighTime()));
			labResult.setEndTime(time(observation.getHighTime()));
			// The value follows this precedence. For example, a blank result code, result value
			// "7.2" and unit "%" give a numeric result "7.2" with unit "%". When all three are
			// blank, the string result gets the result text, which may itself be null.
			if (StringUtils.isNotBlank(observation.getResultCode())) {
				labResult.setResultCode(observation.getResultCode());
				labResult.setResultCodesystem(observation.getResultCodeSystem());
				labResult.setResultDescription(observation.getResultDisplayName());
			} else if (StringUtils.isNotBlank(observation.getResultValue())) {
				labResult.setNumericResult(observation.getResultValue());
				labResult.setNumericResultUnit(observation.getResultUnit());
			} else {
				labResult.setStringResult(observation.getResultText());
			}
			// The negation flag and reason are written whatever form the value took.
			labResult.setNegatedBoolean(observation.isNegationInd());
			labResult.setNegatedReason(code(observation.getReasonCode()));
			labResult.setNegatedReasonCodesystem(codeSystem(observation.getReasonCode()));
		}
		return labResult;
	}

	/**
	 * Builds one assessment from a single observation. The element ID comes from the observation
	 * itself, because the parent "UNK" result only serves as a container.
	 */
	private PQRSAssessment toAssessment(ResultsObservation observation) {
		PQRSAssessment assessment = new PQRSAssessment();
		assessment.setElementId(String.valueOf(observation.getId()));
		assessment.setAssessmentCode(observation.getCode());
		assessment.setAssessmentCodesystem(observation.getCodeSystem());
		assessment.setAssessmentDescription(observation.getDisplayName());
		assessment.setAssessmentDate(date(observation.getLowTime()));
		assessment.setAssessmentTime(time(observation.getLowTime()));
		assessment.setEndDate(date(observation.getHighTime()));
		assessment.setEndTime(time(observation.getHighTime()));
		// This uses the same code, then number, then text precedence as toLabResult. A coded value
		// goes into the result field rather than a result-code field.
		if (StringUtils.isNotBlank(observation.getResultCode())) {
			assessment.setResult(observation.getResultCode());
			assessment.setResultCodesystem(observation.getResultCodeSystem());
			assessment.setResultDescription(observation.getResultDisplayName());
		} else if (StringUtils.isNotBlank(observation.getResultValue())) {
			assessment.setNumericResult(observation.getResultValue());
			assessment.setNumericResultUnit(observation.getResultUnit());
		} else {
			assessment.setStringResult(observation.getResultText());
		}
		assessment.setNegatedBoolean(observation.isNegationInd());
		assessment.setNegatedReason(code(observation.getReasonCode()));
		assessment.setNegatedReasonCodesystem(codeSystem(observation.getReasonCode()));
		return assessment;
	}

	/**
	 * An immunization with an order is written as ordered (with the first order's date), any other
	 * as performed.
	 */
	private void setImmunizations(PQRSModel pqrsModel, Patient patient, Long recordFilter, List<String> errorList) {
		// Writes each immunization to the performed or the ordered list, followed by its
		// translation rows in that same list.
		try {
			for (Immunization immunization : each(patient.getImmunizationsLst())) {
				if (!inRecord(recordFilter, immunization.getRecordId())) {
					continue;
				}
				String elementId = String.valueOf(immunization.getId());
				PQRSImmunization pqrsImmunization = new PQRSImmunization();
				pqrsImmunization.setElementId(elementId);
				pqrsImmunization.setImmunizationCode(immunization.getCode());
				pqrsImmunization.setImmunizationCodesystem(immunization.getCodeSystem());
				pqrsImmunization.setImmunizationDescription(immunization.getDisplayName());
				pqrsImmunization.setImmunizationDate(date(immunization.getLowTime()));
				pqrsImmunization.setImmunizationTime(time(immunization.getLowTime()));
				pqrsImmunization.setEndDate(date(immunization.getHighTime()));
				pqrsImmunization.setEndTime(time(immunization.getHighTime()));
				pqrsImmunization.setLotNumberText(immunization.getLotNumberText());
				pqrsImmunization.setRouteCode(code(immunization.getRouteCode()));
				pqrsImmunization.setRouteCodesystem(codeSystem(immunization.getRouteCode()));
				// The dose is written only when a dose value exists. The dose unit, however, is
				// copied even when the dose is null.
				if (immunization.getDoseValue() != null) {
					pqrsImmunization.setDose(immunization.getDoseValue().toPlainString());
				}
				pqrsImmunization.setDoseUnit(immunization.getDoseUnit());
				pqrsImmunization.setNegatedBoolean(immunization.isNegationInd());
				// Only the first indication supplies the negated reason, and it is written
				// regardless of the negation flag.
				for (ImmunizationIndication indication : each(immunization.getImmunizationIndications())) {
					pqrsImmunization.setNegatedReason(indication.getCode());
					pqrsImmunization.setNegatedReasonCodesystem(indication.getCodeSystem());
					break;
				}
				// The target defaults to the performed list. The first order, if there is one,
				// switches it to the ordered list and sets the order date and time from that
				// order's low time. Any further orders are ignored.
				List<PQRSImmunization> target = pqrsModel.getImmunizationPerformed();
				for (ImmunizationOrder order : each(immunization.getImmunizationOrders())) {
					pqrsImmunization.setOrderDate(date(order.getLowTime()));
					pqrsImmunization.setOrderTime(time(order.getLowTime()));
					target = pqrsModel.getImmunizationOrdered();
					break;
				}
				target.add(pqrsImmunization);
				// The translation rows go into the same target list as the main row, so they
				// follow it in either the performed or the ordered list.
				addTranslations(target, immunization.getImmunizationTranslations(), translation -> {
					PQRSImmunization row = new PQRSImmunization();
					row.setElementId(elementId);
					row.setImmunizationCode(translation.getCode());
					row.setImmunizationCodesystem(translation.getCodeSystem());
					row.setImmunizationDescription(translation.getDisplayName());
					return row;
				});
			}
		} catch (Exception e) {
			report("Immunization", e, errorList);
		}
	}

	/**
	 * Non-medicinal supply activities are written as applied devices and the device-ordered list
	 * as ordered devices; the code is the product instance's.
	 */
	private void setDevices(PQRSModel pqrsModel, Patient patient, Long recordFilter, List<String> errorList) {
		// The record filter applies to the equipment container, so all of its activities are
		// written or skipped together.
		try {
			for (MedicalEquipment medicalEquipment : each(patient.getMedicalEquipmentList())) {
				if (!inRecord(recordFilter, medicalEquipment.getRecordId())) {
					continue;
				}
				for (NonMedicinalSupplyActivity activity : each(medicalEquipment.getNonMedicinalSupplyActivities())) {
					// The element ID comes from the activity and not from the equipment container.
					// Its translation rows reuse this ID.
					String elementId = String.valueOf(activity.getId());
					// With no product instance, the code is null, so the code, code system and
					// description fields are all left null.
					CD code = activity.getProductInstance() != null ? activity.getProductInstance().getCode() : null;
					PQRSMedicalEquipment device = new PQRSMedicalEquipment();
					device.setElementId(elementId);
					device.setCode(code(code));
					device.setCodesystem(codeSystem(code));
					device.setDescription(displayName(code));
					// The quantity is written in its String.valueOf form, and only when it is
					// present.
					device.setQuantity(activity.getQuantity() != null ? String.valueOf(activity.getQuantity()) : null);
					device.setStartDate(date(activity.getLowTime()));
					device.setStartTime(time(activity.getLowTime()));
					device.setEndDate(date(activity.getHighTime()));
					device.setEndTime(time(activity.getHighTime()));
					pqrsModel.getDeviceApplied().add(device);
					// These translations hold their code in a nested code object, so the rows are
					// built inline rather than through addTranslations. Each one follows its
					// activity's row.
					for (Translation translation : each(activity.getNonMedSplyTranslations())) {
						PQRSMedicalEquipment row = new PQRSMedicalEquipment();
						row.setElementId(elementId);
						row.setCode(code(translation.getTranslationCode()));
						row.setCodesystem(codeSystem(translation.getTranslationCode()));
						row.setDescription(displayName(translation.getTranslationCode()));
						pqrsModel.getDeviceApplied().add(row);
					}
				}
				// Ordered devices get only the order date and time from the low time. Their high
				// time is not written.
				for (NonMedicinalSupplyActivity activity : each(medicalEquipment.getDeviceOrderedList())) {
					String elementId = String.valueOf(activity.getId());
					CD code = activity.getProductInstance() != null ? activity.getProductInstance().getCode() : null;
					PQRSDeviceOrder device = new PQRSDeviceOrder();
					device.setElementId(elementId);
					device.setCode(code(code));
					device.setCodesystem(codeSystem(code));
					device.setDescription(displayName(code));
					device.setQuantity(activity.getQuantity() != null ? String.valueOf(activity.getQuantity()) : null);
					device.setOrderDate(date(activity.getLowTime()));
					device.setOrderTime(time(activity.getLowTime()));
					pqrsModel.getDeviceOrdered().add(device);
					for (Translation translation : each(activity.getNonMedSplyTranslations())) {
						PQRSDeviceOrder row = new PQRSDeviceOrder();
						row.setElementId(elementId);
						row.setCode(code(translation.getTranslationCode()));
						row.setCodesystem(codeSystem(translation.getTranslationCode()));
						row.setDescription(displayName(translation.getTranslationCode()));
						pqrsModel.getDeviceOrdered().add(row);
					}
				}
			}
		} catch (Exception e) {
			report("Device", e, errorList);
		}
	}

	/**
	 * Writes one insurance row per payer. These rows carry no element ID, and payer data has no
	 * translation rows.
	 */
	private void setInsurances(PQRSModel pqrsModel, Patient patient, Long recordFilter, List<String> errorList) {
		try {
			for (Payer payer : each(patient.getPayerList())) {
				if (!inRecord(recordFilter, payer.getRecordId())) {
					continue;
				}
				PQRSInsurance insurance = new PQRSInsurance();
				insurance.setPayerCode(payer.getInsuranceTypeCode());
				insurance.setPayerCodesystem(payer.getInsuranceTypeCodeSystem());
				insurance.setPayerDescription(payer.getInsuranceTypeDisplayName());
				// The sequence number is converted to its String.valueOf text.
				insurance.setSequenceNumber(String.valueOf(payer.getSequenceNumber()));
				// Coverage start and end are written as dates only, without the time fields that
				// most other sections carry.
				insurance.setCoverageStartDate(date(payer.getCoverageStartDate()));
				insurance.setCoverageEndDate(date(payer.getCoverageEndDate()));
				insurance.setPayerName(payer.getFinancialRespName());
				Address address = payer.getFinancialRespAddress();
				if (address != null) {
					// Only the first street line of the address is written. With a null address,
					// all address fields stay null.
					for (String street : each(address.getStreet())) {
						insurance.setPayerStreet(street);
						break;
					}
					insurance.setPayerCity(address.getCity());
					insurance.setPayerState(address.getState());
					insurance.setPayerPostalcode(address.getPostalCode());
					insurance.setPayerCountry(address.getCountry());
				}
				// Only the phone of the first telecom entry becomes the work phone, whether or not
				// that phone is blank.
				for (Telecom telecom : each(payer.getFinancialRespTelecom())) {
					insurance.setPayerWorkphone(telecom.getPhone());
					break;
				}
				insurance.setPayerMemberid(payer.getCoverageId());
				// The coverage role type is written as its bare code. A null coverage type leaves
				// it null.
				insurance.setPayerCoverageroletype(code(payer.getCoverageType()));
				// The parser stores the group ID as the subscriber ID.
				insurance.setPayerGroupid(payer.getSubscriberId());
				pqrsModel.getInsurance().add(insurance);
			}
		} catch (Exception e) {
			report("Insurance", e, errorList);
		}
	}

	/**
	 * Entries with the smoking-status template ID go to the smoking status list, the rest to social
	 * history. The value is the result text, else its code or number. Translations are not
	 * written: the parser reads every social history row as an entry of its own.
	 */
	private void setSocialHistory(PQRSModel pqrsModel, Patient patient, Long recordFilter, List<String> errorList) {
		// Writes each social history entry to the smoking status list or the social history list,
		// chosen by its template ID.
		try {
			for (SocialHistory socialHistory : each(patient.getSocialHistoryList())) {
				if (!inRecord(recordFilter, socialHistory.getRecordId())) {
					continue;
				}
				PQRSSocialHistory pqrsSocialHistory = new PQRSSocialHistory();
				pqrsSocialHistory.setElementId(String.valueOf(socialHistory.getId()));
				pqrsSocialHistory.setCode(socialHistory.getCode());
				pqrsSocialHistory.setCodesystem(socialHistory.getCodeSystem());
				pqrsSocialHistory.setDescription(socialHistory.getDisplayName());
				// For example, a blank result text and a result code "X1" give "X1". If the text
				// and the code are both blank, the result value is used, even if it is null.
				pqrsSocialHistory.setValue(StringUtils.isNotBlank(socialHistory.getResultText()) ? socialHistory.getResultText()
						: StringUtils.isNotBlank(socialHistory.getResultCode()) ? socialHistory.getResultCode() : socialHistory.getResultValue());
				// The code system and display name of the result code are written whichever field
				// supplied the value, so a text value may sit beside a code system.
				pqrsSocialHistory.setValueCodesystem(socialHistory.getResultCodeSystem());
				pqrsSocialHistory.setValueDescription(socialHistory.getResultDisplayName());
				pqrsSocialHistory.setDocumentedDate(date(socialHistory.getLowTime()));
				pqrsSocialHistory.setDocumentedTime(time(socialHistory.getLowTime()));
				// A null template ID does not match, so the entry goes to social history.
				if (D1Constants.TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS.equals(socialHistory.getSocialHistoryObsTempID())) {
					pqrsModel.getSmokingStatus().add(pqrsSocialHistory);
				} else {
					pqrsModel.getSocialHistory().add(pqrsSocialHistory);
				}
			}
		} catch (Exception e) {
			report("SocialHistory", e, errorList);
		}
	}

	/**
	 * Each vital sign goes to the list of its LOINC code. A code with no list of its own is not
	 * written (logged only).
	 */
	private void setVitalSigns(PQRSModel pqrsModel, Patient patient, Long recordFilter, List<String> errorList) {
		// Writes each vital sign into the list chosen by its LOINC code. Codes without a list are
		// logged and skipped without stopping the loop.
		try {
			for (Vitalsigns vitalSign : each(patient.getVitalSignsList())) {
				if (!inRecord(recordFilter, vitalSign.getRecordId())) {
					continue;
				}
				// The code of the type code object takes precedence over the entry's own code. A
				// type code object whose code is null gives null here even when the entry's own
				// code is set, and the entry is then skipped as unmapped.
				String loinc = vitalSign.getVitalsignsTypeCode() != null ? vitalSign.getVitalsignsTypeCode().getCode() : vitalSign.getCode();
				List<PQRSVitalSignDetails> target = vitalSignList(pqrsModel, loinc);
				if (target == null) {
					logger.warn("generate --> VitalSign with Code : {} has no EP list and is not written", loinc);
					continue;
				}
				PQRSVitalSignDetails details = new PQRSVitalSignDetails();
				details.setLoinc(loinc);
				details.setNumericValue(vitalSign.getValue());
				details.setUnit(vitalSign.getUnit());
				details.setDocumentedDate(date(vitalSign.getLowTime()));
				details.setDocumentedTime(time(vitalSign.getLowTime()));
				details.setNegatedBoolean(vitalSign.isNegationInd());
				// The reason code and code system are already plain strings here, so no code()
				// lookup is needed.
				details.setNegatedReason(vitalSign.getReasonCode());
				details.setNegatedReasonCodesystem(vitalSign.getReasonCodeSystem());
				target.add(details);
			}
		} catch (Exception e) {
			report("VitalSigns", e, errorList);
		}
	}

	/**
	 * Maps a LOINC code to the model list it belongs in. Both weight codes share one list.
	 */
	private List<PQRSVitalSignDetails> vitalSignList(PQRSModel pqrsModel, String loinc) {
		// Switching on a null String throws NullPointerException, so null is turned into "no list"
		// here first.
		if (loinc == null) {
			return null;
		}
		switch (loinc) {
			case "8462-4": return pqrsModel.getBpd();
			case "8480-6": return pqrsModel.getBps();
			case "29463-7": case "3141-9": return pqrsModel.getWeight();
			case "8302-2": return pqrsModel.getHeight();
			case "8867-4": return pqrsModel.getHr();
			case "39156-5": return pqrsModel.getBmi();
			case "3140-1": return pqrsModel.getBsa();
			case "8310-5": return pqrsModel.getTemp();
			case "9279-1": return pqrsModel.getResp();
			// An unknown code returns null, and the caller logs it and skips the entry instead of
			// failing the section.
			default: return null;
		}
	}

	/**
	 * One row per observation, keyed by the observation's ID, with the relative of its family
	 * history; its translations follow with the same ID.
	 */
	private void setFamilyHistory(PQRSModel pqrsModel, Patient patient, Long recordFilter, List<String> errorList) {
		try {
			for (FamilyHistory familyHistory : each(patient.getFamilyHistoryList())) {
				if (!inRecord(recordFilter, familyHistory.getRecordId())) {
					continue;
				}
				// All observations of one family history share the same relationship code, which
				// is repeated on each row. A family history without observations writes nothing.
				CD relationship = familyHistory.getRelatedSubjectCode();
				for (FamilyHistoryObservation observation : each(familyHistory.getFamilyHistoryObservations())) {
					String elementId = String.valueOf(observation.getId());
					PQRSFamilyHistory pqrsFamilyHistory = new PQRSFamilyHistory();
					pqrsFamilyHistory.setElementId(elementId);
					pqrsFamilyHistory.setDocumentationCode(observation.getCode());
					pqrsFamilyHistory.setDocumentationCodesystem(observation.getCodeSystem());
					pqrsFamilyHistory.setDocumentationDescription(observation.getDisplayName());
					pqrsFamilyHistory.setDocumentationDate(date(observation.getLowTime()));
					pqrsFamilyHistory.setDocumentationTime(time(observation.getLowTime()));
					pqrsFamilyHistory.setRelationshipCode(code(relationship));
					pqrsFamilyHistory.setRelationshipCodesystem(codeSystem(relationship));
					pqrsFamilyHistory.setRelationshipDescription(displayName(relationship));
					pqrsModel.getFamilyHealthHistory().add(pqrsFamilyHistory);
					addTranslations(pqrsModel.getFamilyHealthHistory(), observation.getFamilyHistoryTranslation(), translation -> {
						PQRSFamilyHistory row = new PQRSFamilyHistory();
						row.setElementId(elementId);
						row.setDocumentationCode(translation.getCode());
						row.setDocumentationCodesystem(translation.getCodeSystem());
						row.setDocumentationDescription(translation.getDisplayName());
						return row;
					});
				}
			}
		} catch (Exception e) {
			report("FamilyHistory", e, errorList);
		}
	}

	/**
	 * Administered medications go to the administered list (low time as administered date), the
	 * others to the medication list (low time as start date). Each medication order becomes an
	 * ordered-medication row with the medication's element ID, which is how the parser attaches it
	 * back.
	 */
	private void setMedications(PQRSModel pqrsModel, Patient patient, Long recordFilter, List<String> errorList) {
		// Writes each medication to the administered list or the medication list, followed by its
		// translation rows, and then writes its orders to the ordered list.
		try {
			for (Medication medication : each(patient.getMedications())) {
				if (!inRecord(recordFilter, medication.getRecordId())) {
					continue;
				}
				String elementId = String.valueOf(medication.getId());
				PQRSMedications pqrsMedication = new PQRSMedications();
				pqrsMedication.setElementId(elementId);
				pqrsMedication.setMedicationCode(medication.getCode());
				pqrsMedication.setMedicationCodesystem(medication.getCodeSystem());
				pqrsMedication.setMedicationDescription(medication.getDisplayName());
				// The dose is written only when a dose value exists, but the dose unit is always
				// copied.
				if (medication.getDoseValue() != null) {
					pqrsMedication.setDose(medication.getDoseValue().toPlainString());
				}
				pqrsMedication.setDoseUnit(medication.getDoseUnit());
				// The frequency and its unit come from the rate value and rate unit.
				pqrsMedication.setFrequency(medication.getRateValue());
				pqrsMedication.setFrequencyUnit(medication.getRateUnit());
				pqrsMedication.setRouteCode(code(medication.getRouteCode()));
				pqrsMedication.setRouteCodesystem(codeSystem(medication.getRouteCode()));
				pqrsMedication.setNegatedBoolean(medication.isNegationInd());
				// Only the first indication supplies the negated reason, and it is set whether or
				// not the medication is negated.
				for (MedicationIndication indication : each(medication.getMedicationIndications())) {
					pqrsMedication.setNegatedReason(indication.getCode());
					pqrsMedication.setNegatedReasonCodesystem(indication.getCodeSystem());
					break;
				}
				// Each dispense keeps its quantity as String.valueOf text, along with its date and
				// time.
				List<PQRSMedDispense> dispenses = new ArrayList<>();
				for (MedicationDispense medicationDispense : each(medication.getMedicationDispenses())) {
					PQRSMedDispense dispense = new PQRSMedDispense();
					dispense.setDispenseQuantity(String.valueOf(medicationDispense.getQuantity()));
					dispense.setDispenseDate(date(medicationDispense.getDispenseDate()));
					dispense.setDispenseTime(time(medicationDispense.getDispenseDate()));
					dispenses.add(dispense);
				}
				// The dispense list is set only when it has entries. With no dispenses, the
				// model's dispense field keeps its default value.
				if (!dispenses.isEmpty()) {
					pqrsMedication.setDispense(dispenses);
				}
				List<PQRSMedications> target;
				// Only the date fields and the target list depend on whether the medication was
				// administered. The end date and the fields that follow are written the same way
				// in both cases.
				if (medication.isAdministered()) {
					pqrsMedication.setAdministeredDate(date(medication.getLowTime()));
					pqrsMedication.setAdministeredTime(time(medication.getLowTime()));
					target = pqrsModel.getMedicationAdministered();
				} else {
					pqrsMedication.setStartDate(date(medication.getLowTime()));
					pqrsMedication.setStartTime(time(medication.getLowTime()));
					target = pqrsModel.getMedicationList();
				}
				pqrsMedication.setEndDate(date(medication.getHighTime()));
				pqrsMedication.setEndTime(time(medication.getHighTime()));
				pqrsMedication.setWasTransmittedElectronicallyBoolean(medication.getWasTransmittedElectronicallyBoolean());
				pqrsMedication.setWasTransmittedDate(date(medication.getWasTransmittedDate()));
				pqrsMedication.setWasTransmittedTime(time(medication.getWasTransmittedDate()));
				pqrsMedication.setProvider(medication.getProvider());
				target.add(pqrsMedication);
				addTranslations(target, medication.getMedicationTranslations(), translation -> {
					PQRSMedications row = new PQRSMedications();
					row.setElementId(elementId);
					row.setMedicationCode(translation.getCode());
					row.setMedicationCodesystem(translation.getCodeSystem());
					row.setMedicationDescription(translation.getDisplayName());
					return row;
				});
				// Each order copies the medication's code, code system and description, but not
				// its dose or route. Order rows are added to the ordered list after the
				// translation rows have gone into the target list.
				for (MedicationOrder order : each(medication.getMedicationOrders())) {
					PQRSMedications orderRow = new PQRSMedications();
					orderRow.setElementId(elementId);
					orderRow.setMedicationCode(medication.getCode());
					orderRow.setMedicationCodesystem(medication.getCodeSystem());
					orderRow.setMedicationDescription(medication.getDisplayName());
					orderRow.setOrderDate(date(order.getLowTime()));
					orderRow.setOrderTime(time(order.getLowTime()));
					orderRow.setWasQueriedDrugFormularyBoolean(String.valueOf(order.getWasQueriedDrugFormularyBoolean()));
					pqrsModel.getMedicationOrdered().add(orderRow);
				}
			}
		} catch (Exception e) {
			report("Medication", e, errorList);
		}
	}

	/**
	 * Writes each procedure intolerance with its intolerances nested inside it. These rows carry
	 * no element ID and have no translation rows.
	 */
	private void setProcedureIntolerance(PQRSModel pqrsModel, Patient patient, Long recordFilter, List<String> errorList) {
		try {
			for (ProcedureIntolerance procedureIntolerance : each(patient.getProcedureIntolerance())) {
				if (!inRecord(recordFilter, procedureIntolerance.getRecordId())) {
					continue;
				}
				PQRSProcedureIntolerance pqrsProcedureIntolerance = new PQRSProcedureIntolerance();
				pqrsProcedureIntolerance.setProcedureCode(procedureIntolerance.getCode());
				pqrsProcedureIntolerance.setProcedureCodesystem(procedureIntolerance.getCodeSystem());
				pqrsProcedureIntolerance.setProcedureDescription(procedureIntolerance.getDisplayName());
				pqrsProcedureIntolerance.setOrdinality(code(procedureIntolerance.getOrdinality()));
				pqrsProcedureIntolerance.setOrdinalityCodesystem(codeSystem(procedureIntolerance.getOrdinality()));
				pqrsProcedureIntolerance.setOrdinalityDescription(displayName(procedureIntolerance.getOrdinality()));
				// The reaction code object comes from the entity's getReacton accessor. A null
				// code object leaves all three reaction fields null.
				pqrsProcedureIntolerance.setReactionCode(code(procedureIntolerance.getReacton()));
				pqrsProcedureIntolerance.setReactionCodesystem(codeSystem(procedureIntolerance.getReacton()));
				pqrsProcedureIntolerance.setReactionDescription(displayName(procedureIntolerance.getReacton()));
				pqrsProcedureIntolerance.setPerformedDate(date(procedureIntolerance.getLowTime()));
				pqrsProcedureIntolerance.setPerformedTime(time(procedureIntolerance.getLowTime()));
				pqrsProcedureIntolerance.setEndDate(date(procedureIntolerance.getHighTime()));
				pqrsProcedureIntolerance.setEndTime(time(procedureIntolerance.getHighTime()));
				List<PQRSIntolerance> intolerances = new ArrayList<>();
				for (Intolerance intolerance : each(procedureIntolerance.getIntolerance())) {
					PQRSIntolerance pqrsIntolerance = new PQRSIntolerance();
					pqrsIntolerance.setIntoleranceCode(intolerance.getCode());
					pqrsIntolerance.setIntoleranceCodesystem(intolerance.getCodeSystem());
					pqrsIntolerance.setIntoleranceDescription(intolerance.getDisplayName());
					pqrsIntolerance.setStartDate(date(intolerance.getLowTime()));
					pqrsIntolerance.setStartTime(time(intolerance.getLowTime()));
					pqrsIntolerance.setEndDate(date(intolerance.getHighTime()));
					pqrsIntolerance.setEndTime(time(intolerance.getHighTime()));
					pqrsIntolerance.setOrdinality(code(intolerance.getOrdinality()));
					pqrsIntolerance.setOrdinalityCodesystem(codeSystem(intolerance.getOrdinality()));
					pqrsIntolerance.setOrdinalityDescription(displayName(intolerance.getOrdinality()));
					intolerances.add(pqrsIntolerance);
				}
				// The nested list is set only when it has entries, so a procedure with no
				// intolerances keeps the default.
				if (!intolerances.isEmpty()) {
					pqrsProcedureIntolerance.setIntolerance(intolerances);
				}
				pqrsModel.getProcedureIntolerance().add(pqrsProcedureIntolerance);
			}
		} catch (Exception e) {
			report("ProcedureIntolerance", e, errorList);
		}
	}

	/**
	 * The meaningful-use objectives: secure messages, transition summaries, electronic patient
	 * access, education resources, medication reconciliation, API access and health information
	 * access. Flags are written as "true"/"false".
	 */
	private void setMeaningfulUse(PQRSModel pqrsModel, Patient patient, Long recordFilter, List<String> errorList) {
		// One try block covers all seven objectives, so a failure in an earlier loop skips every
		// later one and produces a single MeaningfulUse error.
		try {
			for (SecureMessaging secureMessaging : each(patient.getSecureMessagingList())) {
				if (inRecord(recordFilter, secureMessaging.getRecordId())) {
					PQRSSecureMessage secureMessage = new PQRSSecureMessage();
					secureMessage.setMessageType(secureMessaging.getMessageType());
					secureMessage.setSecureMessageWasSentDate(date(secureMessaging.getMessageDate()));
					secureMessage.setSecureMessageWasSentTime(time(secureMessaging.getMessageDate()));
					secureMessage.setSenderProviderId(secureMessaging.getProviderId());
					pqrsModel.getSecureMessage().add(secureMessage);
				}
			}
			for (TransitionSummary transitionSummary : each(patient.getTransitionSummaryList())) {
				if (inRecord(recordFilter, transitionSummary.getRecordId())) {
					PQRSTransitionSummary summary = new PQRSTransitionSummary();
					summary.setWasProvidedDate(date(transitionSummary.getWasProvidedDate()));
					summary.setWasProvidedTime(time(transitionSummary.getWasProvidedDate()));
					// The flags of this entity are turned into text with String.valueOf, giving
					// "true" or "false". Some fields of the later objectives are passed through
					// unchanged.
					summary.setWasProvidedElectronicallyBoolean(String.valueOf(transitionSummary.isWasProvidedElectronicallyBoolean()));
					summary.setWasProvidedElectronicallyDocumentation(transitionSummary.getWasProvidedElectronicallyDocumentation());
					summary.setReceivingProviderAccessToEhrBoolean(String.valueOf(transitionSummary.isReceivingProviderAccessToEhrBoolean()));
					summary.setRequesterProviderId(transitionSummary.getRequesterProviderId());
					summary.setRequesterProviderName(transitionSummary.getRequesterProviderName());
					summary.setReceivingProviderId(transitionSummary.getReceivingProviderId());
					summary.setReceivingProviderName(transitionSummary.getReceivingProviderName());
					pqrsModel.getTransitionSummary().add(summary);
				}
			}
			for (ElectronicPatientAccess access : each(patient.getElectronicPatientAccessList())) {
				if (inRecord(recordFilter, access.getRecordId())) {
					PQRSElectronicPatientAccess pqrsAccess = new PQRSElectronicPatientAccess();
					pqrsAccess.setWasLoginInformationGivenBoolean(String.valueOf(access.isWasLoginInformationGivenBoolean()));
					pqrsAccess.setIsInformationAvailableDate(date(access.getIsInformationAvailableDate()));
					pqrsAccess.setIsInformationAvailableTime(time(access.getIsInformationAvailableDate()));
					pqrsAccess.setIsInformationAvailableBoolean(String.valueOf(access.isInformationAvailableBoolean()));
					pqrsAccess.setIsInformationAvailableDocumentation(access.getIsInformationAvailableDocumentation());
					pqrsAccess.setWasInformationAccessedBoolean(String.valueOf(access.isWasInformationAccessedBoolean()));
					pqrsAccess.setInformationAccessedDate(date(access.getInformationAccessedDate()));
					pqrsAccess.setInformationAccessedTime(time(access.getInformationAccessedDate()));
					pqrsAccess.setInformationAccessedType(access.getInformationAccessedType());
					pqrsModel.getElectronicPatientAccess().add(pqrsAccess);
				}
			}
			for (EducationResources resources : each(patient.getEducationResourcesList())) {
				if (inRecord(recordFilter, resources.getRecordId())) {
					PQRSEducationResources pqrsResources = new PQRSEducationResources();
					pqrsResources.setWasResourceSuggestedBoolean(String.valueOf(resources.isWasResourceSuggestedBoolean()));
					pqrsResources.setWasResourceGivenBoolean(String.valueOf(resources.isWasResourceGivenBoolean()));
					pqrsResources.setEduResourceGivenDocumentation(resources.getEduResourceGivenDocumentation());
					pqrsResources.setEduResourceSuggestedDate(date(resources.getEduResourceSuggestedDate()));
					pqrsResources.setEduResourceSuggestedTime(time(resources.getEduResourceSuggestedDate()));
					pqrsResources.setProviderId(resources.getProviderId());
					pqrsModel.getEducationResources().add(pqrsResources);
				}
			}
			for (MedicationReconciliation reconciliation : each(patient.getMedicationReconciliationList())) {
				if (inRecord(recordFilter, reconciliation.getRecordId())) {
					PQRSMedicationReconciliation pqrsReconciliation = new PQRSMedicationReconciliation();
					pqrsReconciliation.setMedicationReconciliationDocumentation(reconciliation.getMedicationReconciliationDocumentation());
					pqrsReconciliation.setMedicationReconciliationDate(date(reconciliation.getMedicationReconciliationDate()));
					pqrsReconciliation.setMedicationReconciliationTime(time(reconciliation.getMedicationReconciliationDate()));
					pqrsReconciliation.setMedicationReconciliationWasPerformedBoolean(String.valueOf(reconciliation.isMedicationReconciliationWasPerformedBoolean()));
					pqrsReconciliation.setMedicationReconciliationProviderId(reconciliation.getMedicationReconciliationProviderId());
					pqrsReconciliation.setMedicationReconciliationProviderName(reconciliation.getMedicationReconciliationProviderName());
					pqrsReconciliation.setMedicationReconciliationPracticeId(reconciliation.getMedicationReconciliationPracticeId());
					pqrsReconciliation.setMedicationReconciliationPracticeName(reconciliation.getMedicationReconciliationPracticeName());
					pqrsModel.getMedicationReconciliation().add(pqrsReconciliation);
				}
			}
			// The patient has at most one electronic access entry. Writing it sets a single model
			// field instead of adding to a list.
			ElectronicAccess electronicAccess = patient.getElectronicAccess();
			if (electronicAccess != null && inRecord(recordFilter, electronicAccess.getRecordId())) {
				PQRSElectronicAccess pqrsElectronicAccess = new PQRSElectronicAccess();
				pqrsElectronicAccess.setWasApiLoginInformationGivenBoolean(electronicAccess.getWasApiLoginInformationGivenBoolean());
				pqrsElectronicAccess.setWasApiLoginInformationGivenDate(date(electronicAccess.getWasApiLoginInformationGivenDate()));
				pqrsElectronicAccess.setWasApiLoginInformationGivenTime(time(electronicAccess.getWasApiLoginInformationGivenDate()));
				pqrsModel.setPatientElectronicAccessApi(pqrsElectronicAccess);
			}
			// Each API access entry is added to the list only when its record passes the filter.
			for (HealthInformationAccess access : each(patient.getHealthInformationAccess())) {
				if (inRecord(recordFilter, access.getRecordId())) {
					PQRSHealthInformationAccess pqrsAccess = new PQRSHealthInformationAccess();
					pqrsAccess.setWasInformationAccessedApiBoolean(access.getWasInformationAccessedApiBoolean());
					pqrsAccess.setInformationAccessedApiDate(date(access.getInformationAccessedApiDate()));
					pqrsAccess.setInformationAccessedApiTime(time(access.getInformationAccessedApiDate()));
					pqrsAccess.setInformationAccessedApiEntity(access.getInformationAccessedApiEntity());
					pqrsModel.getPatientAccessedHealthInformationApi().add(pqrsAccess);
				}
			}
		} catch (Exception e) {
			report("MeaningfulUse", e, errorList);
		}
	}

	/**
	 * Maps each translation to a row with toRow and appends the rows in collection order after any
	 * rows already in the list. A null collection adds nothing.
	 */
	private static <T> void addTranslations(List<T> rows, Collection<? extends GenericEntity> translations, Function<GenericEntity, T> toRow) {
		for (GenericEntity translation : each(translations)) {
			rows.add(toRow.apply(translation));
		}
	}

	/**
	 * The exception is the last argument after the single placeholder, so SLF4J logs its stack
	 * trace. The errorList entry uses the exception's toString, which gives, for example,
	 * "generate --> Encounter : java.lang.NullPointerException".
	 */
	private static void report(String section, Exception e, List<String> errorList) {
		logger.error("generate --> {} : ", section, e);
		errorList.add("generate --> " + section + " : " + e);
	}

	/**
	 * A null filter accepts every entry. Otherwise the Long is unboxed and compared by value with
	 * the primitive ID, so filter 42 matches an entry with record ID 42 and no other.
	 */
	private static boolean inRecord(Long recordFilter, long recordId) {
		return recordFilter == null || recordFilter == recordId;
	}

	/**
	 * Returns an immutable empty list for null, so callers can only iterate or test the result,
	 * never add to it.
	 */
	private static <T> Collection<T> each(Collection<T> collection) {
		return collection != null ? collection : Collections.<T>emptyList();
	}

	/**
	 * Every date field in the document goes through this helper and time() below, so a change of
	 * format here applies to all sections at once.
	 */
	private static String date(Date date) {
		return FormatVal.formatHL7TsDate(date);
	}

	private static String time(Date date) {
		return FormatVal.formatHL7TsTime(date);
	}

	/**
	 * These three helpers return null for a null code object, so an absent code leaves its field
	 * unset instead of throwing.
	 */
	private static String code(CD cd) {
		return cd != null ? cd.getCode() : null;
	}

	private static String codeSystem(CD cd) {
		return cd != null ? cd.getCodeSystem() : null;
	}

	private static String displayName(CD cd) {
		return cd != null ? cd.getDisplayName() : null;
	}
}
