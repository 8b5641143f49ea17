package com.altedor.ptf.common.enums;

/**
 * The patient sections. The platform key is the section's field name in the Patient JSON (for
 * example "encounters"); the portal key is the section's name as the portal sends it, and keys the
 * patient's resource-id map and the CM action map. Both lookups ignore case.
 */
public enum SectionName {

	/**
	 * Lookups scan in declaration order, so if two keys ever matched ignoring case, the earlier
	 * constant would win.
	 */
	APPOINTMENT("appointment", "Appointment"),
	ALLERGY("allergies", "Allergy"),
	/**
	 * The constant's name has one S; valueOf and references need exactly that spelling.
	 */
	ASSESMENT_SCALE_OBS("assessmentScaleObservations", "Assessment Scale Observation"),
	ASSESSMENT("assessment", "Assessment"),
	DEVICE_ORDERED("deviceOrderedList", "Device Ordered"),
	ENCOUNTERS("encounters", "Encounter"),
	ENCOMPASSING_ENCOUNTER("encompassingEncounter", "Encompassing Encounter"),
	FAMILY_HISTORY("familyHistoryList", "Family History"),
	FAMILY_HISTORY_OBS("familyHistoryObservations", "Family History Observation"),
	FUNCTIONAL_STATUS("functionalStatus", "Functional Status"),
	FUNCTIONAL_STATUS_OBS("functionalStatusObservations", "Functional Status Observation"),
	FUNCTIONAL_STATUS_COG_OBS("cognitiveStatusObservations", "Cognitive Status Observation"),
	FUNCTIONAL_STATUS_PROB_OBS("functionalStatusProbObservations", "Functional Status Prob Observation"),
	FUNCTIONAL_STATUS_ORG("functionalStatusOrganizers", "Functional Status Organizer"),
	GOAL("goal", "Goal"),
	GOAL_OBS("goalsObservations", "Goal Observation"),
	ED_NOTE("ccdaEDNotes", "Ed Notes"),
	HP_NOTE("ccdaHPNotes", "Hp Notes"),
	HOPI_NOTE("ccdaHistoryPresentIllnessNotes", "Hopi Notes"),
	IMMUNIZATION("immunizationsLst", "Immunization"),
	INSTRUCTION("instructionsList", "Instruction"),
	MEDICATION("medications", "Medication"),
	/**
	 * The Mental_ constants are named in mixed case; valueOf("MENTAL_STATUS") finds nothing.
	 */
	Mental_STATUS("mentalStatus", "Mental Status"),
	Mental_STATUS_OBS("mentalStatusObservations", "Mental Status Observation"),
	Mental_STATUS_ORG("mentalStatusOrganizers", "Mental Status Organizer"),
	MISCELLANEOUS_NOTE("ccdaMiscNotes", "Misc Notes"),
	MED_EQUIP_PROCEDURE_ACTIVITIES("medEquipProcedureActivities", "Med Equip Procedure Activities"),
	/**
	 * The procedures inside a medical equipment entry. Its portal key differs from PROCEDURE's, so
	 * the two never share an entry in the resource-id or action maps.
	 */
	MED_EQUIP_PROCEDURE("procedureActivities", "Med Equip Procedure"),
	MEDICALEQUIPMENT("medicalEquipmentList", "Medical Equipment"),
	NOTE("notes", "Notes"),
	NURSING_NOTE("ccdaNursingNotes", "Nursing Notes"),
	NON_MED_SPLY_ACTIVITY("nonMedicinalSupplyActivities", "Non Med Sply Activity"),
	PATIENT("patient", "Patient"),
	PATIENT_DOCUMENT("documentMap", "Document Map"),
	PAYER("payerList", "Payer"),
	PLAN_AND_ASSESSMENT("planAndAssessmentList", "Plan And Assessment List"),
	POC_ACT("pocActList", "Poc Act"),
	POC_ENCOUNTER("pocEncounterList", "Poc Encounter"),
	POC_OBSERVATION("pocObservationList", "Poc Observation"),
	POC_PROCEDURE("pocProcedureList", "Poc Procedure"),
	POC_SUB_ADMIN("pocSubstanceAdministration", "Poc Substance Administration"),
	POC_SUPPLY("pocSupplyList", "Poc Supply"),
	/**
	 * A delete request names this section "Problems", e.g. "Problems [12]".
	 */
	PROBLEMS("problems", "Problems"),
	PROCEDURE("procedures", "Procedure"),
	RESULTS("resultsLst", "Results"),
	RESULT_OBS("resultObs", "Result Observation"),
	SERVICE_EVENT("serviceEventList", "Service Event"),
	SOCIALHISTORY("socialHistoryList", "Social History"),
	VITALSIGNS("vitalSignsList", "Vital Sign");

	/**
	 * Platform keys must stay distinct ignoring case, or the later constant cannot be found by
	 * platform key.
	 */
	private final String platformSectionKey;
	/**
	 * Portal keys must also stay distinct ignoring case; they key the resource-id and action maps.
	 */
	private final String portalSectionKey;

	private SectionName(String platformSectionKey, String portalSectionKey) {
		this.platformSectionKey = platformSectionKey;
		this.portalSectionKey = portalSectionKey;
	}

	public String getPlatformSectionKey() {
		return platformSectionKey;
	}

	public String getPortalSectionKey() {
		return portalSectionKey;
	}

	/**
	 * Returns null for null or an unknown key.
	 */
	public static SectionName getEnumByPortalKey(String portalKey) {
		for (SectionName e : values()) {
			// The stored key is the receiver, so a null argument is compared, not dereferenced.
			if (e.portalSectionKey.equalsIgnoreCase(portalKey)) return e;
		}
		return null;
	}

	/**
	 * Returns null for null or an unknown key.
	 */
	public static SectionName getEnumByPlatformKey(String platformKey) {
		for (SectionName e : values()) {
			// Same rule as the portal lookup: first match ignoring case, and null is never
			// dereferenced.
			if (e.platformSectionKey.equalsIgnoreCase(platformKey)) return e;
		}
		return null;
	}
}
