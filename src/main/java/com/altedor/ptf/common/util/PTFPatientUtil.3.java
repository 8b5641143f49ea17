package com.altedor.ptf.common.util;
import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Document;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class PTFPatientUtil {

    /**
     * Assigns resource ids to every populated section of the patient and marks each such section
     * true in the patient's resource id map. A section that is null or empty is skipped, and its
     * key is left untouched rather than set to false. CollectionUtils.isNotEmpty treats null as
     * empty, so a missing list never throws. A null patient or msgBean does throw. Appointments,
     * CCDA notes, plan and assessment, and the assessment list are not handled here.
     */
    public static void generatePateintResourceIds(Patient patient, MessageBean msgBean) {
        if (CollectionUtils.isNotEmpty(patient.getEncounters())) {
            generateResourceIds(patient.getEncounters(), msgBean);
            patient.getResourceIdMap().put(SectionName.ENCOUNTERS.getPortalSectionKey(), true);
        }

        if (CollectionUtils.isNotEmpty(patient.getProblems())) {
            generateResourceIds(patient.getProblems(), msgBean);
            patient.getResourceIdMap().put(SectionName.PROBLEMS.getPortalSectionKey(), true);
        }

        if (CollectionUtils.isNotEmpty(patient.getAllergies())) {
            generateResourceIds(patient.getAllergies(), msgBean);
            patient.getResourceIdMap().put(SectionName.ALLERGY.getPortalSectionKey(), true);
        }

        if (CollectionUtils.isNotEmpty(patient.getMedications())) {
            generateResourceIds(patient.getMedications(), msgBean);
            patient.getResourceIdMap().put(SectionName.MEDICATION.getPortalSectionKey(), true);
        }

        if (CollectionUtils.isNotEmpty(patient.getSocialHistoryList())) {
            generateResourceIds(patient.getSocialHistoryList(), msgBean);
            patient.getResourceIdMap().put(SectionName.SOCIALHISTORY.getPortalSectionKey(), true);
        }
		// Family history uses its own generator instead of the generic generateResourceIds.
		if (CollectionUtils.isNotEmpty(patient.getFamilyHistoryList())) {
			generateFamilyHistoryResourceIds(patient.getFamilyHistoryList(), msgBean);
			patient.getResourceIdMap().put(SectionName.FAMILY_HISTORY.getPortalSectionKey(), true);
		}

        if (CollectionUtils.isNotEmpty(patient.getPocEncounterList())) {
            generateResourceIds(patient.getPocEncounterList(), msgBean);
            patient.getResourceIdMap().put(SectionName.POC_ENCOUNTER.getPortalSectionKey(), true);
        }
        
        if (CollectionUtils.isNotEmpty(patient.getPocSupplyList())) {
            generateResourceIds(patient.getPocSupplyList(), msgBean);
            patient.getResourceIdMap().put(SectionName.POC_SUPPLY.getPortalSectionKey(), true);
        }
        if (CollectionUtils.isNotEmpty(patient.getPocProcedureList())) {
        	generateResourceIds(patient.getPocProcedureList(), msgBean);
        	patient.getResourceIdMap().put(SectionName.POC_PROCEDURE.getPortalSectionKey(), true);
        }

        if (CollectionUtils.isNotEmpty(patient.getPocObservationList())) {
            generateResourceIds(patient.getPocObservationList(), msgBean);
            patient.getResourceIdMap().put(SectionName.POC_OBSERVATION.getPortalSectionKey(), true);
        }

        if (CollectionUtils.isNotEmpty(patient.getPocActList())) {
            generateResourceIds(patient.getPocActList(), msgBean);
            patient.getResourceIdMap().put(SectionName.POC_ACT.getPortalSectionKey(), true);
        }

        if (CollectionUtils.isNotEmpty(patient.getPocSubstanceAdministration())) {
            generateResourceIds(patient.getPocSubstanceAdministration(), msgBean);
            patient.getResourceIdMap().put(SectionName.POC_SUB_ADMIN.getPortalSectionKey(), true);
        }

        if (CollectionUtils.isNotEmpty(patient.getProcedures())) {
            generateResourceIds(patient.getProcedures(), msgBean);
            patient.getResourceIdMap().put(SectionName.PROCEDURE.getPortalSectionKey(), true);
        }

        if (CollectionUtils.isNotEmpty(patient.getImmunizationsLst())) {
            generateResourceIds(patient.getImmunizationsLst(), msgBean);
            patient.getResourceIdMap().put(SectionName.IMMUNIZATION.getPortalSectionKey(), true);
        }

        if (CollectionUtils.isNotEmpty(patient.getVitalSignsList())) {
            generateResourceIds(patient.getVitalSignsList(), msgBean);
            patient.getResourceIdMap().put(SectionName.VITALSIGNS.getPortalSectionKey(), true);
        }

        if (CollectionUtils.isNotEmpty(patient.getResultsLst())) {
            generateResourceIds(patient.getResultsLst(), msgBean);
            patient.getResourceIdMap().put(SectionName.RESULTS.getPortalSectionKey(), true);
        }

        if (CollectionUtils.isNotEmpty(patient.getServiceEventList())) {
            generateResourceIds(patient.getServiceEventList(), msgBean);
            patient.getResourceIdMap().put(SectionName.SERVICE_EVENT.getPortalSectionKey(), true);
        }

        // The FUNCTIONAL_STATUS flag is set whenever the functional status object exists, even if
        // all four of its sub-lists are empty. Mental status below has no such parent flag, only
        // flags for its sub-lists.
        if (patient.getFunctionalStatus() != null) {
            patient.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS.getPortalSectionKey(), true);

            if (CollectionUtils.isNotEmpty(patient.getFunctionalStatus().getCognitiveStatusObservations())) {
                generateResourceIds(patient.getFunctionalStatus().getCognitiveStatusObservations(), msgBean);
                patient.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS_COG_OBS.getPortalSectionKey(), true);
            }

            if (CollectionUtils.isNotEmpty(patient.getFunctionalStatus().getFunctionalStatusObservations())) {
                generateResourceIds(patient.getFunctionalStatus().getFunctionalStatusObservations(), msgBean);
                patient.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS_OBS.getPortalSectionKey(), true);
            }

            if (CollectionUtils.isNotEmpty(patient.getFunctionalStatus().getFunctionalStatusOrganizers())) {
                generateResourceIds(patient.getFunctionalStatus().getFunctionalStatusOrganizers(), msgBean);
                patient.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS_ORG.getPortalSectionKey(), true);
            }

            if (CollectionUtils.isNotEmpty(patient.getFunctionalStatus().getFunctionalStatusProbObservations())) {
                generateResourceIds(patient.getFunctionalStatus().getFunctionalStatusProbObservations(), msgBean);
                patient.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS_PROB_OBS.getPortalSectionKey(), true);
            }

        }

        if (patient.getMentalStatus() != null) {

            if (CollectionUtils.isNotEmpty(patient.getMentalStatus().getAssessmentScaleObservations())) {
                generateResourceIds(patient.getMentalStatus().getAssessmentScaleObservations(), msgBean);
                patient.getResourceIdMap().put(SectionName.ASSESMENT_SCALE_OBS.getPortalSectionKey(), true);
            }

            if (CollectionUtils.isNotEmpty(patient.getMentalStatus().getMentalStatusObservations())) {
                generateResourceIds(patient.getMentalStatus().getMentalStatusObservations(), msgBean);
                patient.getResourceIdMap().put(SectionName.Mental_STATUS_OBS.getPortalSectionKey(), true);
            }

            if (CollectionUtils.isNotEmpty(patient.getMentalStatus().getMentalStatusOrganizers())) {
                generateResourceIds(patient.getMentalStatus().getMentalStatusOrganizers(), msgBean);
                patient.getResourceIdMap().put(SectionName.Mental_STATUS_ORG.getPortalSectionKey(), true);
            }
        }

        if (CollectionUtils.isNotEmpty(patient.getMedicalEquipmentList())) {
            // Only the first medical equipment entry is read, and any later entries are ignored.
            // Unlike the matching check in fillPatientResourceIdMap, a null first element is not
            // guarded here and would throw.
            if (CollectionUtils.isNotEmpty(patient.getMedicalEquipmentList().get(0).getNonMedicinalSupplyActivities())) {
                generateResourceIds(patient.getMedicalEquipmentList().get(0).getNonMedicinalSupplyActivities(), msgBean);
                patient.getResourceIdMap().put(SectionName.NON_MED_SPLY_ACTIVITY.getPortalSectionKey(), true);
            }

            if (CollectionUtils.isNotEmpty(patient.getMedicalEquipmentList().get(0).getProcedureActivities())) {
                generateResourceIds(patient.getMedicalEquipmentList().get(0).getProcedureActivities(), msgBean);
                patient.getResourceIdMap().put(SectionName.MED_EQUIP_PROCEDURE_ACTIVITIES.getPortalSectionKey(), true);
            }

        }

        if (CollectionUtils.isNotEmpty(patient.getPayerList())) {
            generateResourceIds(patient.getPayerList(), msgBean);
            patient.getResourceIdMap().put(SectionName.PAYER.getPortalSectionKey(), true);
        }
        // Goal itself gets no id and no flag. Only its observations do, and only when that list is
        // non-empty.
        if (patient.getGoal() != null) {      // Goal is a single (not List as such) generate resource Ids for goal observation
            if (CollectionUtils.isNotEmpty(patient.getGoal().getGoalsObservations())) {
                generateResourceIds(patient.getGoal().getGoalsObservations(), msgBean);
                patient.getResourceIdMap().put(SectionName.GOAL_OBS.getPortalSectionKey(), true);
            }
        }

        // Notes go through a dedicated generator rather than the generic one.
        if (CollectionUtils.isNotEmpty(patient.getNotes())) {
            generateGenericNotesResourceIds(patient.getNotes(), msgBean);
            patient.getResourceIdMap().put(SectionName.NOTE.getPortalSectionKey(), true);
        }

        if (patient.getAssessment() != null) {
            // The existing assessment id is kept only when the message came in as PATIENT_JSON and
            // already carries a positive id. Any other input type always gets a fresh key, even if
            // an id is already set. A JSON assessment with id 0 or a negative id also gets a fresh
            // key.
            if (!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || patient.getAssessment().getResourceId() <= 0)
                patient.getAssessment().setResourceId(KeyGenerator.generateKey());
            patient.getResourceIdMap().put(SectionName.ASSESSMENT.getPortalSectionKey(), true);
        }

        if (CollectionUtils.isNotEmpty(patient.getInstructionsList())) {
            generateResourceIds(patient.getInstructionsList(), msgBean);
            patient.getResourceIdMap().put(SectionName.INSTRUCTION.getPortalSectionKey(), true);
        }

    }

    /**
     * Fills the resource ids and the CM section map for each populated section. Except for
     * FUNCTIONAL_STATUS, this method does not write flags to the resource id map itself. It passes
     * that map to the per-section helpers along with cmSectionMap. It covers more sections than
     * generatePateintResourceIds, namely appointments, CCDA notes, plan and assessment, and the
     * assessment list.
     */
    public static void fillPatientResourceIdMap(Patient patient, Map<String, List<ResourceAction>> cmSectionMap, MessageBean msgBean, Map<String, Map<String, Document>> unconsDocMap) {

        if (CollectionUtils.isNotEmpty(patient.getEncounters())) {
            generateResourceId(patient.getEncounters(), patient.getResourceIdMap(), cmSectionMap, SectionName.ENCOUNTERS, msgBean, unconsDocMap);
        }

        if (CollectionUtils.isNotEmpty(patient.getProblems())) {
            generateResourceId(patient.getProblems(), patient.getResourceIdMap(), cmSectionMap, SectionName.PROBLEMS, msgBean, unconsDocMap);
        }

        if (CollectionUtils.isNotEmpty(patient.getAllergies())) {
            generateResourceId(patient.getAllergies(), patient.getResourceIdMap(), cmSectionMap, SectionName.ALLERGY, msgBean, unconsDocMap);
        }

        if (CollectionUtils.isNotEmpty(patient.getMedications())) {
            generateResourceId(patient.getMedications(), patient.getResourceIdMap(), cmSectionMap, SectionName.MEDICATION, msgBean, unconsDocMap);
        }

        if (CollectionUtils.isNotEmpty(patient.getSocialHistoryList())) {
            generateResourceId(patient.getSocialHistoryList(), patient.getResourceIdMap(), cmSectionMap, SectionName.SOCIALHISTORY, msgBean, unconsDocMap);
        }
		// Family history takes the portal section key string, not the SectionName, and it is not
		// passed unconsDocMap.
		if (CollectionUtils.isNotEmpty(patient.getFamilyHistoryList())) {
			generateFamilyHistoryResourceId(patient.getFamilyHistoryList(), patient.getResourceIdMap(), cmSectionMap,
					SectionName.FAMILY_HISTORY.getPortalSectionKey(), msgBean);
		}

        if (CollectionUtils.isNotEmpty(patient.getPocEncounterList())) {
            generateResourceId(patient.getPocEncounterList(), patient.getResourceIdMap(), cmSectionMap, SectionName.POC_ENCOUNTER, msgBean, unconsDocMap);
        }

        if (CollectionUtils.isNotEmpty(patient.getPocSupplyList())) {
            generateResourceId(patient.getPocSupplyList(), patient.getResourceIdMap(), cmSectionMap, SectionName.POC_SUPPLY, msgBean, unconsDocMap);
        }

        if (CollectionUtils.isNotEmpty(patient.getPocProcedureList())) {
            generateResourceId(patient.getPocProcedureList(), patient.getResourceIdMap(), cmSectionMap, SectionName.POC_PROCEDURE, msgBean, unconsDocMap);
        }

        if (CollectionUtils.isNotEmpty(patient.getPocObservationList())) {
            generateResourceId(patient.getPocObservationList(), patient.getResourceIdMap(), cmSectionMap, SectionName.POC_OBSERVATION, msgBean, unconsDocMap);
        }

        if (CollectionUtils.isNotEmpty(patient.getPocActList())) {
            generateResourceId(patient.getPocActList(), patient.getResourceIdMap(), cmSectionMap, SectionName.POC_ACT, msgBean, unconsDocMap);
        }

        if (CollectionUtils.isNotEmpty(patient.getPocSubstanceAdministration())) {
            generateResourceId(patient.getPocSubstanceAdministration(), patient.getResourceIdMap(), cmSectionMap, SectionName.POC_SUB_ADMIN, msgBean, unconsDocMap);
        }

        if (CollectionUtils.isNotEmpty(patient.getProcedures())) {
            generateResourceId(patient.getProcedures(), patient.getResourceIdMap(), cmSectionMap, SectionName.PROCEDURE, msgBean, unconsDocMap);
        }

        if (CollectionUtils.isNotEmpty(patient.getImmunizationsLst())) {
            generateResourceId(patient.getImmunizationsLst(), patient.getResourceIdMap(), cmSectionMap, SectionName.IMMUNIZATION, msgBean, unconsDocMap);
        }

        if (CollectionUtils.isNotEmpty(patient.getVitalSignsList())) {
            generateResourceId(patient.getVitalSignsList(), patient.getResourceIdMap(), cmSectionMap, SectionName.VITALSIGNS, msgBean, unconsDocMap);
        }

        if (CollectionUtils.isNotEmpty(patient.getResultsLst())) {
            // Results use a separate result observation generator keyed by the RESULTS portal key
            // string. Unlike most sections, it is not passed unconsDocMap.
            generateResultObsResourceId(patient.getResultsLst(), patient.getResourceIdMap(), cmSectionMap, SectionName.RESULTS.getPortalSectionKey(), msgBean);
        }

        if (CollectionUtils.isNotEmpty(patient.getServiceEventList())) {
            generateResourceId(patient.getServiceEventList(), patient.getResourceIdMap(), cmSectionMap, SectionName.SERVICE_EVENT, msgBean, unconsDocMap);
        }

        // As in generatePateintResourceIds, the parent FUNCTIONAL_STATUS flag is set here for any
        // non-null functional status, regardless of its contents.
        if (patient.getFunctionalStatus() != null) {
            patient.getResourceIdMap().put(SectionName.FUNCTIONAL_STATUS.getPortalSectionKey(), true);

            if (CollectionUtils.isNotEmpty(patient.getFunctionalStatus().getCognitiveStatusObservations())) {
                generateResourceId(patient.getFunctionalStatus().getCognitiveStatusObservations(), patient.getResourceIdMap(), cmSectionMap, SectionName.FUNCTIONAL_STATUS_COG_OBS, msgBean, unconsDocMap);
            }

            if (CollectionUtils.isNotEmpty(patient.getFunctionalStatus().getFunctionalStatusObservations())) {
                generateResourceId(patient.getFunctionalStatus().getFunctionalStatusObservations(), patient.getResourceIdMap(), cmSectionMap, SectionName.FUNCTIONAL_STATUS_OBS, msgBean, unconsDocMap);
            }

            if (CollectionUtils.isNotEmpty(patient.getFunctionalStatus().getFunctionalStatusOrganizers())) {
                generateResourceId(patient.getFunctionalStatus().getFunctionalStatusOrganizers(), patient.getResourceIdMap(), cmSectionMap, SectionName.FUNCTIONAL_STATUS_ORG, msgBean, unconsDocMap);
            }

            if (CollectionUtils.isNotEmpty(patient.getFunctionalStatus().getFunctionalStatusProbObservations())) {
                generateResourceId(patient.getFunctionalStatus().getFunctionalStatusProbObservations(), patient.getResourceIdMap(), cmSectionMap, SectionName.FUNCTIONAL_STATUS_PROB_OBS, msgBean, unconsDocMap);
            }

        }

        if (patient.getMentalStatus() != null) {

            if (CollectionUtils.isNotEmpty(patient.getMentalStatus().getAssessmentScaleObservations())) {
                generateResourceId(patient.getMentalStatus().getAssessmentScaleObservations(), patient.getResourceIdMap(), cmSectionMap, SectionName.ASSESMENT_SCALE_OBS, msgBean, unconsDocMap);
            }

            if (CollectionUtils.isNotEmpty(patient.getMentalStatus().getMentalStatusObservations())) {
                generateResourceId(patient.getMentalStatus().getMentalStatusObservations(), patient.getResourceIdMap(), cmSectionMap, SectionName.Mental_STATUS_OBS, msgBean, unconsDocMap);
            }

            if (CollectionUtils.isNotEmpty(patient.getMentalStatus().getMentalStatusOrganizers())) {
                generateResourceId(patient.getMentalStatus().getMentalStatusOrganizers(), patient.getResourceIdMap(), cmSectionMap, SectionName.Mental_STATUS_ORG, msgBean, unconsDocMap);
            }
        }

        // Only element 0 of the equipment list is used. The null check on that element lets a list
        // holding a null first entry pass without a NullPointerException.
        if (CollectionUtils.isNotEmpty(patient.getMedicalEquipmentList()) && patient.getMedicalEquipmentList().get(0) != null) {
            if (CollectionUtils.isNotEmpty(patient.getMedicalEquipmentList().get(0).getNonMedicinalSupplyActivities())) {
                generateResourceId(patient.getMedicalEquipmentList().get(0).getNonMedicinalSupplyActivities(), patient.getResourceIdMap(), cmSectionMap, SectionName.NON_MED_SPLY_ACTIVITY, msgBean, unconsDocMap);
            }
            if (CollectionUtils.isNotEmpty(patient.getMedicalEquipmentList().get(0).getProcedureActivities())) {
                generateResourceId(patient.getMedicalEquipmentList().get(0).getProcedureActivities(), patient.getResourceIdMap(), cmSectionMap, SectionName.MED_EQUIP_PROCEDURE_ACTIVITIES, msgBean, unconsDocMap);
            }
        }

        if (CollectionUtils.isNotEmpty(patient.getPayerList())) {
            generateResourceId(patient.getPayerList(), patient.getResourceIdMap(), cmSectionMap, SectionName.PAYER, msgBean, unconsDocMap);
        }

        if (CollectionUtils.isNotEmpty(patient.getAppointments())) {
            // Appointments appear only in this method and are never handled by
            // generatePateintResourceIds.
            generateAppointmentResourceId(patient.getAppointments(), patient.getResourceIdMap(), cmSectionMap, SectionName.APPOINTMENT.getPortalSectionKey(), msgBean);
        }

        if (patient.getGoal() != null) {        // Goal is a single (not List as such) generate resource Ids for goal observation
            if (CollectionUtils.isNotEmpty(patient.getGoal().getGoalsObservations())) {
                generateResourceId(patient.getGoal().getGoalsObservations(), patient.getResourceIdMap(), cmSectionMap, SectionName.GOAL_OBS, msgBean, unconsDocMap);
            }
        }

        if (CollectionUtils.isNotEmpty(patient.getNotes())) {
            // Notes use their own generator here as well. It receives the NOTE key string and no
            // unconsDocMap.
            generateNotesResourceId(patient.getNotes(), patient.getResourceIdMap(), cmSectionMap, SectionName.NOTE.getPortalSectionKey(), msgBean);
        }

        // Each CCDA note list shares one generator but is filed under its own portal section key,
        // so the five lists stay in separate sections.
        if (CollectionUtils.isNotEmpty(patient.getCcdaHistoryPresentIllnessNotes())) {
            generateCCDANoteResourceId(patient.getCcdaHistoryPresentIllnessNotes(), patient.getResourceIdMap(), cmSectionMap, SectionName.HOPI_NOTE.getPortalSectionKey(), msgBean);
        }
        if (CollectionUtils.isNotEmpty(patient.getCcdaEDNotes())) {
            generateCCDANoteResourceId(patient.getCcdaEDNotes(), patient.getResourceIdMap(), cmSectionMap, SectionName.ED_NOTE.getPortalSectionKey(), msgBean);
        }
        if (CollectionUtils.isNotEmpty(patient.getCcdaHPNotes())) {
            generateCCDANoteResourceId(patient.getCcdaHPNotes(), patient.getResourceIdMap(), cmSectionMap, SectionName.HP_NOTE.getPortalSectionKey(), msgBean);
        }
        if (CollectionUtils.isNotEmpty(patient.getCcdaNursingNotes())) {
            generateCCDANoteResourceId(patient.getCcdaNursingNotes(), patient.getResourceIdMap(), cmSectionMap, SectionName.NURSING_NOTE.getPortalSectionKey(), msgBean);
        }
        if (CollectionUtils.isNotEmpty(patient.getCcdaMiscNotes())) {
            generateCCDANoteResourceId(patient.getCcdaMiscNotes(), patient.getResourceIdMap(), cmSectionMap, SectionName.MISCELLANEOUS_NOTE.getPortalSectionKey(), msgBean);
        }

        if (CollectionUtils.isNotEmpty(patient.getInstructionsList())) {
            generateResourceId(patient.getInstructionsList(), patient.getResourceIdMap(), cmSectionMap, SectionName.INSTRUCTION, msgBean, unconsDocMap);
        }

        if (patient.getAssessment() != null) {
            // Same id rule as in generatePateintResourceIds. It runs before fillCMSectionMap so
            // the section map records the final id, not a stale one.
            if (!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || patient.getAssessment().getResourceId() <= 0)
                patient.getAssessment().setResourceId(KeyGenerator.generateKey());
            // The assessment is always recorded with the INSERT action, whether its id was kept or
            // newly generated.
            fillCMSectionMap(patient.getAssessment().getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, SectionName.ASSESSMENT.getPortalSectionKey());
        }

        if (CollectionUtils.isNotEmpty(patient.getPlanAndAssessmentList())) {
            // Plan and assessment is filled only by this method and has no counterpart in
            // generatePateintResourceIds.
            generateResourceId(patient.getPlanAndAssessmentList(), patient.getResourceIdMap(), cmSectionMap, SectionName.PLAN_AND_ASSESSMENT, msgBean, unconsDocMap);
        }

        if (CollectionUtils.isNotEmpty(patient.getAssessmentList())) {
            // The assessment list is filed under the same ASSESSMENT key as the single assessment
            // above. Both can contribute entries to that one section of cmSectionMap.
            generateAssessmentResourceId(patient.getAssessmentList(), patient.getResourceIdMap(), cmSectionMap, SectionName.ASSESSMENT.getPortalSectionKey(), msgBean);
        }
    }

}
