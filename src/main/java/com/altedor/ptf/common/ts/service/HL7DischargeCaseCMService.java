package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.dao.HL7DischargeCaseDao;
import com.altedor.ptf.common.ts.entity.AttributedProvider;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.hl7v2.mihin.entity.Diagnosis;
import com.altedor.ptf.hl7v2.mihin.entity.DischargeInfo;
import com.altedor.ptf.hl7v2.mihin.entity.FacilityCrosswalk;
import com.altedor.ptf.hl7v2.mihin.entity.HL7V2WorkFlow;
import com.altedor.ptf.hl7v2.mihin.entity.Hl7V2TcmActions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Discharge cases from HL7 v2 messages (ADT^A03), recorded in CM. A discharge is a case when the
 * enterprise has a transitional care (TCM) workflow for the patient's practice, the serving
 * facility and the trigger event; it is then saved as a discharge event with its diagnoses, and
 * queued for the LACE readmission score when the workflow's action for the encounter's patient
 * class (PV1-2) asks for it.
 */
@Lazy
@Service("hl7DischargeCaseCMService")
public class HL7DischargeCaseCMService {

	private static final Logger logger = LoggerFactory.getLogger(HL7DischargeCaseCMService.class);

	// The workflow of a discharge case: CM's transitional care management
	private static final String SERVICE = "CM";
	private static final String WORKFLOW_TYPE = "TCM";

	@Autowired
	private HL7DischargeCaseDao hl7DischargeCaseDao;

	@Autowired
	private SeedDataService seedDataService;

	@Autowired
	private PortalService portalService;

	/**
	 * Records the discharge of a patient parsed from an HL7 v2 message by parseHL7V2_X (which puts
	 * the trigger event in the message's optional parameters), for the patient's CM key. Returns
	 * the discharge event id, or -1 when the discharge is no TCM case or its event could not be
	 * saved (then the reason is in errorList).
	 */
	public int saveDischargeCase(int patientKey, Patient patient, MessageBean message, List<String> errorList) throws Exception {
		// A missing organization or encounter is reported in errorList. A discharge with no TCM
		// workflow is only logged.
		if (patient == null || patient.getProviderOrganization() == null || CollectionUtils.isEmpty(patient.getEncounters())) {
			errorList.add("saveDischargeCase --> no encounter (PV1) to discharge for patientKey: " + patientKey);
			return -1;
		}
		Map<MessageParameterKey, Object> parameters = message.getOptionalParameters();
		// With no optional parameters the event type is null, and the workflow lookup still runs
		// with null. A value that is not a String throws ClassCastException here.
		String eventType = parameters != null ? (String) parameters.get(MessageParameterKey.HL7_V2_EVENT_TYPE) : null;
		ProviderOrganization organization = patient.getProviderOrganization();
		// Only the first encounter (the message's PV1) is recorded.
		Encounters encounter = patient.getEncounters().get(0);
		DischargeInfo dischargeInfo = getDischargeInfo(patient, encounter);

		HL7V2WorkFlow workFlow = PTFUtils.getHL7V2WorkFlow(parameters, organization.getEnterpriseId(), organization.getPracticeId(),
				dischargeInfo.getServingFacility(), eventType, SERVICE, WORKFLOW_TYPE);
		// This is a normal outcome: nothing is saved and errorList is left unchanged.
		if (workFlow == null || !workFlow.isEligibleForTCM()) {
			logger.info("saveDischargeCase --> no TCM workflow for enterprise: {}, practice: {}, serving facility: {}, event: {}",
					organization.getEnterpriseId(), organization.getPracticeId(), dischargeInfo.getServingFacility(), eventType);
			return -1;
		}
		// The lookup key is the upper-cased patient class. A blank class gives no action, so the
		// event is saved as not eligible and no LACE score is queued.
		Hl7V2TcmActions action = StringUtils.isNotBlank(encounter.getEncClass()) ? workFlow.getActionsMAP().get(encounter.getEncClass().toUpperCase()) : null;

		// Codes are joined with commas into the event row, e.g. I10 and E11.9 give "I10,E11.9".
		// With no diagnoses the value is an empty string.
		List<Diagnosis> diagnoses = getDiagnoses(patient, dischargeInfo);
		List<String> codes = new ArrayList<>();
		for (Diagnosis diagnosis : diagnoses)
			codes.add(diagnosis.getDiagnosisCode().getCode());

		int eventId = hl7DischargeCaseDao.savePatientDischargeEvents(patientKey, dischargeInfo, action != null && action.isEligible(),
				eventType, StringUtils.join(codes, ","));
		// A negative id means the event was not saved. Diagnoses and LACE scheduling both need
		// that id, so they are skipped.
		if (eventId < 0) {
			errorList.add("saveDischargeCase --> discharge event of patientKey: " + patientKey + " not saved in CM DB");
			return -1;
		}
		// Diagnoses are saved after the event because they refer to its id. The event id is
		// returned even if the DAO reports diagnosis errors in errorList.
		if (!diagnoses.isEmpty())
			hl7DischargeCaseDao.saveDiscPatientEventDiagnosis(patientKey, eventId, diagnoses, errorList);
		if (action != null && action.isEligibleForLAC())
			hl7DischargeCaseDao.saveLaceScoreScheduler(patientKey, eventId);
		return eventId;
	}

	/**
	 * The discharge as the encounter gives it. A serving facility known to the facility crosswalk
	 * takes its name and type from there, and its internal id when it has one.
	 */
	private DischargeInfo getDischargeInfo(Patient patient, Encounters encounter) throws Exception {
		DischargeInfo dischargeInfo = new DischargeInfo();
		// A resource id of 0 means none was given, so the encounter's own id is used.
		dischargeInfo.setResourceId(String.valueOf(encounter.getResourceId() != 0 ? encounter.getResourceId() : encounter.getId()));
		dischargeInfo.setAdmitDate(encounter.getLowTime());
		dischargeInfo.setDischargeDate(encounter.getHighTime());
		dischargeInfo.setEncounterType(encounter.getEncClass());
		dischargeInfo.setEncounterDisplayName(encounter.getDisplayName());
		dischargeInfo.setDischargeDisposition(encounter.getDischargeDisposition() != null ? encounter.getDischargeDisposition().getCode() : null);
		dischargeInfo.setServingFacility(encounter.getServicingFacility());
		dischargeInfo.setServingFacilityName(encounter.getServicingFacilityName());
		FacilityCrosswalk facility = seedDataService.getFacilityCrosswalkMap(encounter.getServicingFacility());
		if (facility != null) {
			// The message's facility id is kept when the crosswalk has no internal id. The name
			// and type come from the crosswalk, even when they are blank there.
			if (StringUtils.isNotBlank(facility.getInternalFaiclityID()))
				dischargeInfo.setServingFacility(facility.getInternalFaiclityID());
			dischargeInfo.setServingFacilityName(facility.getFaiclityName());
			dischargeInfo.setServingFacilityType(facility.getFacilityType());
		}
		// This is the processing time, not a time taken from the message.
		dischargeInfo.setAssignedOn(new Date());

		ProviderOrganization organization = patient.getProviderOrganization();
		dischargeInfo.setAttributedPracticeID(organization.getPracticeId());
		// The portal is asked only when the message carries no practice name. An unknown practice
		// leaves the name null.
		dischargeInfo.setAttributedPracticeName(StringUtils.isNotBlank(organization.getPracticeName()) ? organization.getPracticeName()
				: portalService.getPracticeNameById(organization.getEnterpriseId(), organization.getPracticeId()));
		AttributedProvider provider = patient.getAttributedProvider();
		// Without an attributed provider the provider fields stay unset.
		if (provider != null) {
			dischargeInfo.setAttributedProviderID(provider.getId());
			dischargeInfo.setAttributedProviderName(provider.getName());
			dischargeInfo.setAttributedProviderStatus(provider.getStatus());
		}
		return dischargeInfo;
	}

	/**
	 * The coded diagnoses (DG1) of the message. One without a date of its own is taken as started
	 * on admission.
	 */
	private List<Diagnosis> getDiagnoses(Patient patient, DischargeInfo dischargeInfo) {
		List<Diagnosis> diagnoses = new ArrayList<>();
		for (Problems problem : patient.getProblems()) {
			// Problems without a code are dropped, both from the saved diagnoses and from the
			// event's code list.
			if (StringUtils.isBlank(problem.getCode()))
				continue;
			Diagnosis diagnosis = new Diagnosis();
			diagnosis.setResourceId(String.valueOf(problem.getResourceId() != 0 ? problem.getResourceId() : problem.getId()));
			// The admit date is used as the fallback. It is itself null when the encounter has no
			// low time.
			diagnosis.setStartDate(problem.getLowTime() != null ? problem.getLowTime() : dischargeInfo.getAdmitDate());
			diagnosis.setDiagnosisCode(new CD(problem.getCode(), problem.getCodeSystem(), problem.getCodeSystemName(), problem.getDisplayName()));
			diagnosis.setDiagnosisTypeCode(problem.getDiagnosisType() != null ? problem.getDiagnosisType().getCode() : null);
			diagnosis.setDiagnosisRankId(problem.getPriorityCode() != null ? problem.getPriorityCode().getCode() : null);
			diagnoses.add(diagnosis);
		}
		return diagnoses;
	}
}
