package com.altedor.ptf.common.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.NullNode;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.mapper.PTFMapper;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.EncompassingEncounter;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.FunctionalStatus;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.FunctionalStatusOrganizer;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PocAct;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.PocSubstanceAdministration;
import com.altedor.ptf.common.ts.entity.PocSupply;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class PTFPatientUtil {

	private static final ObjectMapper mapper = PTFMapper.getSimpleObjectMapper();

	/**
	 * @param patientJson
	 * @param section_Name
	 * @return Return clinical data from patient JSON.
	 * @throws Exception
	 */
	public static List<?> getClinicalSection(String patientJson, String section_Name) throws Exception {
		// The key is turned into a SectionName first, so the switch below picks the entity type
		// that matches the platform key the caller gave.
		SectionName sectionName = SectionName.getEnumByPlatformKey(section_Name);
		// Stays null unless a case assigns it. Callers get null, not an empty list, for unhandled
		// sections and for composite sections with no usable data.
		List<?> patietnSection = null;
		JsonNode patient = mapper.readTree(patientJson);
		if (patient != null) {
			// Each plain case looks up its key on the root object. If the key is absent, get
			// returns null and the toString call throws NullPointerException, so those keys must
			// be present. A JSON null value reads back as a null list instead.
			switch (sectionName) {
			case ENCOUNTERS:
				patietnSection = mapper.readValue(patient.get(SectionName.ENCOUNTERS.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, Encounters.class));
				break;
			case SERVICE_EVENT:
				patietnSection = mapper.readValue(patient.get(SectionName.SERVICE_EVENT.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, ServiceEvent.class));
				break;
			case ENCOMPASSING_ENCOUNTER:
				// This section is one object, not an array, so it is read as a single
				// EncompassingEncounter and wrapped to fit the List return type.
				patietnSection = Collections
						.singletonList(mapper.readValue(patient.get(SectionName.ENCOMPASSING_ENCOUNTER.getPlatformSectionKey()).toString(),
								EncompassingEncounter.class));
				break;
			case PROBLEMS:
				patietnSection = mapper.readValue(patient.get(SectionName.PROBLEMS.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, Problems.class));
				break;
			case VITALSIGNS:
				patietnSection = mapper.readValue(patient.get(SectionName.VITALSIGNS.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, Vitalsigns.class));
				break;
			case RESULTS:
				patietnSection = mapper.readValue(patient.get(SectionName.RESULTS.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, Results.class));
				break;
			case PROCEDURE:
				patietnSection = mapper.readValue(patient.get(SectionName.PROCEDURE.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, Procedure.class));
				break;
			case MEDICATION:
				patietnSection = mapper.readValue(patient.get(SectionName.MEDICATION.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, Medication.class));
				break;
			case IMMUNIZATION:
				patietnSection = mapper.readValue(patient.get(SectionName.IMMUNIZATION.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, Immunization.class));
				break;
			case SOCIALHISTORY:
				patietnSection = mapper.readValue(patient.get(SectionName.SOCIALHISTORY.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, SocialHistory.class));
				break;
			case FAMILY_HISTORY:
				// start for Family History Section
				JsonNode familyHistoryNode = patient.get(SectionName.FAMILY_HISTORY.getPlatformSectionKey());
				// Both checks are needed. get returns Java null when the key is absent, and
				// NullNode when the JSON value is the literal null. Either one skips the section
				// and leaves the result null.
				if (familyHistoryNode != null && familyHistoryNode != NullNode.instance) {
					FamilyHistory familyHistory = null;
					Set<FamilyHistoryObservation> familyHistoryObsJsonList;
					// Each array element is read on its own. An element with a non-empty
					// observation set replaces the set taken from an earlier element, so the last
					// non-empty element wins.
					for (JsonNode json : familyHistoryNode) {
						if (json != null && json != NullNode.instance) {
							// Reading into a Set drops observations that are equal to each other.
							// The list-based sections below keep duplicates.
							familyHistoryObsJsonList = mapper
									.readValue(json.get(SectionName.FAMILY_HISTORY_OBS.getPlatformSectionKey()).toString(),
											mapper.getTypeFactory().constructCollectionType(Set.class,
													FamilyHistoryObservation.class));
							if (CollectionUtils.isNotEmpty(familyHistoryObsJsonList)) {
								// The container is created only once some data is found, so an
								// array whose observation sets are all empty gives null, not an
								// empty FamilyHistory.
								if (familyHistory == null)
									familyHistory = new FamilyHistory();
								familyHistory.setFamilyHistoryObservations(familyHistoryObsJsonList);
							}
						}
					}
					// Wrapping in a singleton list keeps the List return type. The list has
					// exactly one element and cannot be changed.
					if (familyHistory != null)
						patietnSection = Collections.singletonList(familyHistory);
				}
				break;
			case ALLERGY:
				patietnSection = mapper.readValue(patient.get(SectionName.ALLERGY.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, Allergies.class));
				break;
			case PAYER:
				patietnSection = mapper.readValue(patient.get(SectionName.PAYER.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, Payer.class));
				break;
			case POC_ENCOUNTER:
				patietnSection = mapper.readValue(patient.get(SectionName.POC_ENCOUNTER.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, PocEncounter.class));
				break;
			case POC_PROCEDURE:
				patietnSection = mapper.readValue(patient.get(SectionName.POC_PROCEDURE.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, PocProcedure.class));
				break;
			case POC_ACT:
				patietnSection = mapper.readValue(patient.get(SectionName.POC_ACT.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, PocAct.class));
				break;
			case POC_OBSERVATION:
				patietnSection = mapper.readValue(patient.get(SectionName.POC_OBSERVATION.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, PocObservation.class));
				break;
			case POC_SUPPLY:
				patietnSection = mapper.readValue(patient.get(SectionName.POC_SUPPLY.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, PocSupply.class));
				break;
			case POC_SUB_ADMIN:
				patietnSection = mapper.readValue(patient.get(SectionName.POC_SUB_ADMIN.getPlatformSectionKey()).toString(),
						mapper.getTypeFactory().constructCollectionType(List.class, PocSubstanceAdministration.class));
				break;
			case MEDICALEQUIPMENT:
				JsonNode medicalEquipmentNode = patient.get(SectionName.MEDICALEQUIPMENT.getPlatformSectionKey());
				if (medicalEquipmentNode != null && medicalEquipmentNode != NullNode.instance) {
					MedicalEquipment medicalEquipment = null;
					List<Procedure> medProcedureJsonList;
					List<NonMedicinalSupplyActivity> nonMedSplyJsonList;
					// Same rule as family history. For each of the two lists, the last element
					// with a non-empty list wins. The two lists are tracked apart, so they may
					// come from different elements.
					for (JsonNode json : medicalEquipmentNode) {
						if (json != null && json != NullNode.instance) {
							nonMedSplyJsonList = mapper.readValue(
									json.get(SectionName.NON_MED_SPLY_ACTIVITY.getPlatformSectionKey()).toString(),
									mapper.getTypeFactory().constructCollectionType(List.class,
											NonMedicinalSupplyActivity.class));
							if (CollectionUtils.isNotEmpty(nonMedSplyJsonList)) {
								if (medicalEquipment == null)
									medicalEquipment = new MedicalEquipment();
								medicalEquipment.setNonMedicinalSupplyActivities(nonMedSplyJsonList);
							}
							// This read runs even when the supply list was empty. Each element
							// must carry both keys, or get returns null and the read throws.
							medProcedureJsonList = mapper.readValue(
									json.get(SectionName.MED_EQUIP_PROCEDURE.getPlatformSectionKey()).toString(),
									mapper.getTypeFactory().constructCollectionType(List.class, Procedure.class));
							if (CollectionUtils.isNotEmpty(medProcedureJsonList)) {
								if (medicalEquipment == null)
									medicalEquipment = new MedicalEquipment();
								medicalEquipment.setProcedureActivities(medProcedureJsonList);
							}
						}
					}
					if (medicalEquipment != null)
						patietnSection = Collections.singletonList(medicalEquipment);
				}
				break;
			case FUNCTIONAL_STATUS:
				JsonNode functionalStatusNode = patient.get(SectionName.FUNCTIONAL_STATUS.getPlatformSectionKey());
				// Unlike the other composite sections, this node is one object, not an array. All
				// four lists are read from its fields directly, and each key must be present.
				if (functionalStatusNode != null && functionalStatusNode != NullNode.instance) {
					FunctionalStatus functionalStatus = null;
					List<FunctionalStatusObservation> funcStatusObsJsonList;
					List<FunctionalStatusObservation> funcStatusCogObsJsonList;
					List<FunctionalStatusObservation> funcStatusProbObsJsonList;
					List<FunctionalStatusOrganizer> funcStatusOrgJsonList;
					funcStatusObsJsonList = mapper.readValue(
							functionalStatusNode.get(SectionName.FUNCTIONAL_STATUS_OBS.getPlatformSectionKey()).toString(),
							mapper.getTypeFactory().constructCollectionType(List.class,
									FunctionalStatusObservation.class));
					// Each list is set only when it is non-empty. A FunctionalStatus is returned
					// only if at least one of the four lists has entries.
					if (CollectionUtils.isNotEmpty(funcStatusObsJsonList)) {
						if (functionalStatus == null)
							functionalStatus = new FunctionalStatus();

						functionalStatus.setFunctionalStatusObservations(funcStatusObsJsonList);
					}

					funcStatusCogObsJsonList = mapper.readValue(functionalStatusNode
							.get(SectionName.FUNCTIONAL_STATUS_COG_OBS.getPlatformSectionKey()).toString(),
							mapper.getTypeFactory().constructCollectionType(List.class,
									FunctionalStatusObservation.class));
					if (CollectionUtils.isNotEmpty(funcStatusCogObsJsonList)) {
						if (functionalStatus == null)
							functionalStatus = new FunctionalStatus();
						functionalStatus.setCognitiveStatusObservations(funcStatusCogObsJsonList);
					}

					funcStatusProbObsJsonList = mapper.readValue(functionalStatusNode
							.get(SectionName.FUNCTIONAL_STATUS_PROB_OBS.getPlatformSectionKey()).toString(),
							mapper.getTypeFactory().constructCollectionType(List.class,
									FunctionalStatusObservation.class));
					if (CollectionUtils.isNotEmpty(funcStatusProbObsJsonList)) {
						if (functionalStatus == null)
							functionalStatus = new FunctionalStatus();
						functionalStatus.setFunctionalStatusProbObservations(funcStatusProbObsJsonList);
					}

					// This list is read from the same key as the problem observations just above,
					// just mapped to FunctionalStatusOrganizer.
					funcStatusOrgJsonList = mapper.readValue(functionalStatusNode
							.get(SectionName.FUNCTIONAL_STATUS_PROB_OBS.getPlatformSectionKey()).toString(),
							mapper.getTypeFactory().constructCollectionType(List.class,
									FunctionalStatusOrganizer.class));
					if (CollectionUtils.isNotEmpty(funcStatusOrgJsonList)) {
						if (functionalStatus == null)
							functionalStatus = new FunctionalStatus();
						functionalStatus.setFunctionalStatusOrganizers(funcStatusOrgJsonList);
					}

					if (functionalStatus != null)
						patietnSection = Collections.singletonList(functionalStatus);
				}
				break;
			default:
				// Sections with no case here, for example keys used only inside composite
				// sections, return null.
				return patietnSection;
			}
		}
		return patietnSection;
	}
	
	/**
	 * This method is responsible for converting patientJson into patient object.
	 * @param patientJson
	 * @return Patient Object
	 * @throws Exception
	 */
	public static Patient getPatient(String patientJson) throws Exception {
		// This changes the shared static mapper, not a copy. From now on every later read in this
		// class, getClinicalSection included, also ignores unknown properties.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return mapper.readValue(patientJson, Patient.class);
	}

	/**
	 * This method is responsible for adding an ID built from root and ext to the set of IDs
	 * @param root
	 * @param ext
	 * @param mrnList
	 * @return Set of ID objects
	 */
	public static Set<ID> populateMultipleMRN(String root, String ext, Set<ID> mrnList){
		// Both parts must contain non-whitespace text. Otherwise the set is returned unchanged,
		// which may be null.
		if(StringUtils.isNotBlank(root) && StringUtils.isNotBlank(ext)) {
			// An empty set counts the same as null and is replaced by a new HashSet. The caller's
			// set is not changed in that case, so callers must use the returned set.
			if(CollectionUtils.isEmpty(mrnList))
				mrnList = new HashSet<>();
			// Values are trimmed, so " 123 " and "123" under the same root give equal IDs, if ID
			// equality is based on these fields.
			mrnList.add(new ID(root.trim(), ext.trim()));
		}
		return mrnList;
	}

}
