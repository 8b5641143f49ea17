/*
 * Lists the platform services and endpoints a log entry can name. Each constant is paired with the
 * string that identifies it, either a short code such as TRANSFORMER or a request path such as
 * /common/find-patient. A reverse map built once at class load turns such a string back into its
 * constant.
 */
package com.altedor.ptf.data_quality.enums;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum PlatformService {

	POST_OFFICE("POST_OFFICE"),

	TRANS("TRANSFORMER"),

	CONS("CONSOLIDATION"),

	PERG("PERG"),

	CDS("CDS"),

	PQRS("PQRS"),

	PES("PES"),
	
	MF("MF"),
	
	CM("CM"),
	
	DISCHARGE("DISCHARGE"),
	
	AUDIT("AUDIT"),
	
	MONITORING_AUDIT("MONITORING_AUDIT"),
	
	CM_AUDIT("CM_AUDIT"),
	
	AUTOMATION("AUTOMATION"),
	
	CM_NOTIFICATIONS("CM_NOTIFICATIONS"),
	
	WEB_SERVICE("WEB_SERVICE"),

	DUPLICATE_PATIENT("/common/duplicate-patient"),

	CREATE_PATIENT("/common/create-patient"),

	GENERATE_HL7V2_ORM_EVENT("/common/generate-hl7v2-orm-event"),

	FIND_PATIENT("/common/find-patient"),

	SAVE_PATIENT_JSON("/common/save-patient-json"),
	
	EMPI_FIND_PATIENT("/common/empi-find-patient"),
	
	SET_ENCOUNTERS("/clinicalSection/setEncounters"),
	
	SET_PROBLEMS("/clinicalSection/setProblems"),
	
	SET_ENCOMPASSING_ENCOUNTER("/clinicalSection/setEncompassingEncounter"),
	
	SET_SERVICE_EVENT("/clinicalSection/setServiceEvent"),
	
	SET_PROCEDURES("/clinicalSection/setProcedures"),
	
	SET_MEDICATIONS("/clinicalSection/setMedications"),
	
	SET_IMMUNIZATIONS("/clinicalSection/setImmunizations"),
	
	SET_ALLERGIES("/clinicalSection/setAllergies"),
	
	SET_FAMILY_HISTORY("/clinicalSection/setFamilyHistory"),
	
	SET_SOCIAL_HISTORY("/clinicalSection/setSocialHistory"),
	
	SET_PAYERS("/clinicalSection/setPayers"),
	
	SET_VITAL_SIGNS("/clinicalSection/setVitalSigns"),
	
	SET_RESULTS("/clinicalSection/setResults"),
	
	SET_MEDICAL_EQUIPMENTS("/clinicalSection/setMedicalEquipments"),
	
	SET_POC_OBSERVATION("/clinicalSection/setPocObservation"),
	
	SET_POC_ENCOUNTER("/clinicalSection/setPocEncounter"),
	
	SET_POC_PROCEDURE("/clinicalSection/setPocProcedure"),
	
	SET_POC_SUPPLY("/clinicalSection/setPocSupply"),
	
	SET_POC_ACT("/clinicalSection/setPocAct"),
	
	SET_POC_SUB_ADMIN("/clinicalSection/setPocSubAdmin"),
	
	SET_FUNCTIONAL_STATUS("/clinicalSection/setFunctionalStatus"),

	PTF_INGESTION_SERVICE("INGESTION");

	private final String value;

	private PlatformService(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Keyed by getValue(), not name(), and wrapped read-only so that lookups cannot alter it.
	 */
	private static final Map<String, PlatformService> serviceValueMap;

	static {
		// Runs after all constants are constructed, because enum constants are initialized before
		// later static fields, so values() already returns the full set here.
		serviceValueMap = Collections.unmodifiableMap(initializeMapping());
	}

	/**
	 * The lookup is exact and case-sensitive: "TRANSFORMER" returns TRANS, while "TRANS" or
	 * "transformer" returns null, as does a null or unknown value.
	 */
	public static PlatformService getEnumByValue(String value) {
		if (serviceValueMap == null) {
			initializeMapping();
		}
		if (serviceValueMap.containsKey(value)) {
			return serviceValueMap.get(value);
		}
		return null;
	}

	/**
	 * Builds a new map from every constant's value; if two constants ever shared a value, the one
	 * declared later would overwrite the earlier entry.
	 */
	private static Map<String, PlatformService> initializeMapping() {
		Map<String, PlatformService> initMap = new HashMap<>(0);
		for (PlatformService platformService : PlatformService.values()) {
			initMap.put(platformService.getValue(), platformService);
		}
		return initMap;
	}


}
