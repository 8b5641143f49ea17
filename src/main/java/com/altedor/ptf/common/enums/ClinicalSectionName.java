/*
 * Gives each clinical section constant two string keys. The platform key is the first constructor
 * argument, a camel-case key such as "vitalSignsList". The clinical key is the second argument, a
 * readable label such as "Vital Sign". Two static lookups scan values() in declaration order and
 * return the first constant whose key matches ignoring case, or null when none does. A static map
 * from platform key to clinical key is built once when the class initializes. Where a key repeats
 * across constants, declaration order and that map's put order decide which constant wins.
 */
package com.altedor.ptf.common.enums;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum ClinicalSectionName {
	
	APPOINTMENT("appointment", "Appointment"),
	ALLERGY("allergies", "Allergy"),
	ASSESMENT_SCALE_OBS("assessmentScaleObservations", "Assessment Scale Observation"),
	ALLERGY_RECONCILIATION("allergyReconciliationList", "Allergy Reconciliation List"),
	CHIEF_COMPLAINT("chiefComplaint", "Chief Complaint"),
	CARE_TRANSITION("careTransition", "Care Transition"),
	DEVICE_ORDERED("deviceOrderedList", "Device Ordered"),
	ENCOUNTERS("encounters", "Encounter"),
	ENCOUNTER_DIAGNOSIS("problems", "Problem"),
	ELECTRONIC_PATIENT_ACCESS("electronicPatientAccessList", "Electronic Patient Access List"),
	ENCOMPASSING_ENCOUNTER("encompassingEncounter", "Encompassing Encounter"),
	EDUCATION_RESOURCES("educationResourcesList", "Education Resources List"),	
	FAMILY_HISTORY("familyHistoryList", "Family History"),
	FAMILY_HISTORY_OBS("familyHistoryObservations", "Family History Observation"),
	FUNCTIONAL_STATUS("functionalStatus", "Functional Status"),
	FUNCTIONAL_STATUS_OBS("functionalStatusObservations", "Functional Status Observation"),
	FUNCTIONAL_STATUS_COG_OBS("cognitiveStatusObservations", "Cognitive Status Observation"),
	FUNCTIONAL_STATUS_PROB_OBS("functionalStatusProbObservations", "Functional Status Prob Observation"),
	FUNCTIONAL_STATUS_ORG("functionalStatusOrganizers", "Functional Status Organizer"),
	GOAL("goal", "Goal"),
	GUARDIAN("guardianList", "Guardian"),
	GOAL_OBS("goalsObservations", "Goal Observation"),
	HEALTH_CONCERN("healthConcerns", "Health Concern"),
	HEALTH_CONCERN_ACT("healthConcernsAct", "Health Concerns Act"),
	HEALTH_INFORMATION_ACCESS("healthInformationAccess", "Health Information Access"),
	ED_NOTE("ccdaEDNotes", "Ed Notes"),
	HP_NOTE("ccdaHPNotes", "Hp Notes"),
	HOPI_NOTE("ccdaHistoryPresentIllnessNotes", "Hopi Notes"),
	IMMUNIZATION("immunizationsLst", "Immunization"),
	INSTRUCTION("instructionsList", "Instruction"),	
	MEDICATION("medications", "Medication"),
	Mental_STATUS("mentalStatus", "Mental Status"),
	Mental_STATUS_OBS("mentalStatusObservations", "Mental Status Observation"),
	Mental_STATUS_ORG("mentalStatusOrganizers", "Mental Status Organizer"),
	MISCELLANEOUS_NOTE("ccdaMiscNotes", "Misc Notes"),	
	MEDICATION_RECONCILIATION("electronicPatientAccessList", "Electronic Patient Access"),
	MED_EQUIP_PROCEDURE_ACTIVITIES("medEquipProcedureActivities", "Med Equip Procedure Activities"),
	/**
	 * Same clinical key "Procedure" as PROCEDURE, so getEnumByClinicalKey("Procedure") returns
	 * PROCEDURE, which that lookup prefers.
	 */
	MED_EQUIP_PROCEDURE("procedureActivities", "Procedure"),
	MEDICALEQUIPMENT("medicalEquipmentList", "Medical Equipment"),	
	NOTE("notes", "Notes"),
	NURSING_NOTE("ccdaNursingNotes", "Nursing Notes"),
	NON_MED_SPLY_ACTIVITY("nonMedicinalSupplyActivities", "Non Med Sply Activity"),
	PAYER("payerList", "Payer"),
	PROCEDURE("procedures", "Procedure"),
	POC_ACT("pocActList", "Poc Act"),
	PHYSICAL_EXAM("physicalExamList", "Physical Exam List"),
	PROCEDURE_INTOLERANCE("procedureIntolerance", "Procedure Intolerance"),
	PROBLEM_RECONCILIATION("problemReconciliationList", "Problem Reconciliation List"),
	POC_SUB_ADMIN("pocSubstanceAdministration", "Poc Substance Administration"),
	POC_OBSERVATION("pocObservationList", "Poc Observation"),
	POC_SUPPLY("pocSupplyList", "Poc Supply"),
	PLAN_AND_ASSESSMENT("planAndAssessmentList", "Plan And Assessment List"),
	POC_PROCEDURE("pocProcedureList", "Poc Procedure"),	
	POC_ENCOUNTER("pocEncounterList", "Poc Encounter"),
	PATIENT_DOCUMENT("documentMap", "Document Map"),
	RESULTS("resultsLst", "Results"),
	REVIEW_OF_SYSTEMS("reviewOfSystems", "Review Of Systems"),	
	RISK_CONCERN("riskConcerns", "Risk Concern"),
	RESULT_OBS("resultObs", "Result Observation"),
	SOCIALHISTORY("socialHistoryList", "Social History"),
	SERVICE_EVENT("serviceEventList", "Service Event"),
	SECURE_MESSAGING("secureMessagingList", "Secure Messaging List"),
	TRANSITION_SUMMARY("transitionSummaryList", "Transition Summary List"),
	VITALSIGNS("vitalSignsList", "Vital Sign"), 
	HEADER("header", "Header");
	
	/**
	 * Readable label such as "Appointment", matched by getEnumByClinicalKey.
	 */
	private final String clinicalSectionKey;
	/**
	 * Camel-case key such as "appointment", matched by getEnumByPlatformKey and used as the key in
	 * sectionKeyMap.
	 */
	private final String platformSectionKey;
	
	/**
	 * Enum constants are created before other static fields, so this runs after every constant
	 * exists and values() inside initializeMapping sees all of them. The wrapper makes the map
	 * read-only.
	 */
	private final static Map<String, String> sectionKeyMap = Collections.unmodifiableMap(initializeMapping());
	
    /**
     * Takes the platform key first and the clinical key second, the reverse of the field
     * declarations, so a new constant must list its camel-case key first.
     */
    private ClinicalSectionName(String platformSectionKey, String eClinicalSectionKey) {
    	this.clinicalSectionKey = eClinicalSectionKey;
    	this.platformSectionKey = platformSectionKey;
    }

    public String getClinicalSectionKey() {
        return clinicalSectionKey;
    }

    public String getPlatformSectionKey() {
        return platformSectionKey;
    }
   
    /**
     * Returns the first constant in declaration order whose clinical key matches, ignoring case,
     * with PROCEDURE preferred over MED_EQUIP_PROCEDURE; returns null on no match or null input.
     */
    public static ClinicalSectionName getEnumByClinicalKey(String portalKey) {
    	if (null == sectionKeyMap) {
    		initializeMapping();
    	}
    	
        for (ClinicalSectionName e : values()) {
            // For example "VITAL SIGN" returns VITALSIGNS.
            if (e != MED_EQUIP_PROCEDURE && e.clinicalSectionKey.equalsIgnoreCase(portalKey)) return e;
        }
        return null;
    }
    
    /**
     * Scans constants in declaration order and returns the first whose platform key equals
     * portalKey ignoring case, or null on no match or null input. "electronicPatientAccessList" is
     * held by both ELECTRONIC_PATIENT_ACCESS and MEDICATION_RECONCILIATION, so this returns
     * ELECTRONIC_PATIENT_ACCESS, the earlier one.
     */
    public static ClinicalSectionName getEnumByPlatformKey(String portalKey) {
        if (null == sectionKeyMap) {
            initializeMapping();
        }

        for (ClinicalSectionName e : values()) {
            if (e.platformSectionKey.equalsIgnoreCase(portalKey)) return e;
        }
        return null;
    }
    
    /**
     * Puts each platform key to its clinical key in declaration order, so a later constant
     * overwrites a repeated platform key. For example "electronicPatientAccessList" ends up mapped
     * to "Electronic Patient Access".
     */
    private static Map<String, String> initializeMapping() {
        Map<String, String> initMap = new HashMap<String, String>();
        for( ClinicalSectionName e : ClinicalSectionName.values()) {
        	initMap.put(e.platformSectionKey, e.clinicalSectionKey);
        }
        return initMap;
     }
}
