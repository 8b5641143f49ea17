package com.altedor.ptf.common.util;
import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.ts.entity.Assessment;
import com.altedor.ptf.common.ts.entity.Document;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.GenericCCDANote;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.GenericNotesEntity;
import com.altedor.ptf.common.ts.entity.HistoryOfPresentIllness;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.MapUtils;

public class PTFPatientUtil {

	public static void removePrimeEncounters(List<Encounters> encounterList) {
		Iterator<Encounters> iterator = encounterList.iterator();
		while (iterator.hasNext()) {
			Encounters encounter = iterator.next();
			if ("PRIME_EPIC_CCD_TAG_CODE".equalsIgnoreCase(encounter.getCode())) {
				iterator.remove();
			}
		}
	}

	private static void generateResourceId(List<? extends GenericEntity> genericEntityList,
			Map<String, Boolean> resourceIdMap, Map<String, List<ResourceAction>> cmSectionMap, SectionName sectionName,
			MessageBean msgBean, Map<String, Map<String, Document>> unconsDocMap) {
		for (GenericEntity genericEntithy : genericEntityList) {
			// For PATIENT_JSON input an id above zero is kept as given; any other input type
			// always gets a fresh key, so ids in non-JSON messages are replaced even when set.
			if ((!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || genericEntithy.getResourceId() <= 0 )) {
				genericEntithy.setResourceId(KeyGenerator.generateKey());
			}

			// Entities whose custom root is this OID and whose extension matches Product.CM by
			// name, ignoring case, keep their id but are not queued as INSERT actions; all others
			// are queued under the portal section key.
			if (!("2.16.840.1.113883.3.6418".equalsIgnoreCase(genericEntithy.getCustomRoot()) && Product.CM.name().equalsIgnoreCase(genericEntithy.getCustomExtension()))) {
				fillCMSectionMap(genericEntithy.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap,
						sectionName.getPortalSectionKey());
			}

			String platformSectionKey = sectionName.getPlatformSectionKey();
			// The document lookup runs after the entity id is settled, because the document's
			// parent section id is copied from it; reordering would link documents to a stale or
			// zero id.
			if(MapUtils.isNotEmpty(unconsDocMap)) {
				// The entity key is matched against documents filed under the platform section
				// key, not the portal key used for the action map.
				String resourceKey = getKey(genericEntithy);

				if (unconsDocMap.containsKey(platformSectionKey) && MapUtils.isNotEmpty(unconsDocMap.get(platformSectionKey))) {
					if(unconsDocMap.get(platformSectionKey).containsKey(resourceKey)) {
						// A matched document always gets a new key and its own INSERT action under
						// the patient document section, whatever id it carried before.
						long resourceId = KeyGenerator.generateKey();
						unconsDocMap.get(platformSectionKey).get(resourceKey).setResourceId(resourceId);
						unconsDocMap.get(platformSectionKey).get(resourceKey).setParentSectionId(genericEntithy.getResourceId());
						fillCMSectionMap(resourceId, CMAction.INSERT.getValue(), cmSectionMap, SectionName.PATIENT_DOCUMENT.getPortalSectionKey());
					}
				}
			}
		}

		// The section is flagged as processed even when the list is empty, so callers see it as
		// handled.
		resourceIdMap.put(sectionName.getPortalSectionKey(), true);
	}

	private static void generateNotesResourceId(List<? extends GenericNotesEntity> genericNotesEntityList,
			Map<String, Boolean> resourceIdMap, Map<String, List<ResourceAction>> cmSectionMap, String sectionName,
			MessageBean msgBean) {
		for (GenericNotesEntity genericNotesEntithy : genericNotesEntityList) {
			if (!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || genericNotesEntithy.getResourceId() <= 0 ) {
				genericNotesEntithy.setResourceId(KeyGenerator.generateKey());
			}
			fillCMSectionMap(genericNotesEntithy.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap,
					sectionName);
		}

		resourceIdMap.put(sectionName, true);
	}

	private static void generateCCDANoteResourceId(List<? extends GenericCCDANote> ccdaNoteEntityList,
			Map<String, Boolean> resourceIdMap, Map<String, List<ResourceAction>> cmSectionMap, String sectionName,
			MessageBean msgBean) {
		for (GenericCCDANote ccdaEntity : ccdaNoteEntityList) {
			if (!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || ccdaEntity.getResourceId() <= 0) {
				ccdaEntity.setResourceId(KeyGenerator.generateKey());
			}
			fillCMSectionMap(ccdaEntity.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
		}
		resourceIdMap.put(sectionName, true);
	}

	private static void generateAssessmentResourceId(List<Assessment> assessemntList,
			Map<String, Boolean> resourceIdMap, Map<String, List<ResourceAction>> cmSectionMap, String sectionName,
			MessageBean msgBean) {
		for (Assessment assessment : assessemntList) {
			if ((!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || assessment.getResourceId() <= 0)) {
				assessment.setResourceId(KeyGenerator.generateKey());
			}
			fillCMSectionMap(assessment.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
		}

		resourceIdMap.put(sectionName, true);
	}

	private static void generateHistoryOfPresentIllnessNoteResourceId(
			List<HistoryOfPresentIllness> ccdaNoteEntityList, Map<String, Boolean> resourceIdMap,
			Map<String, List<ResourceAction>> cmSectionMap, String sectionName) {
		for (HistoryOfPresentIllness ccdaEntity : ccdaNoteEntityList) {
			// Unlike the sibling helpers, every entry always gets a new key regardless of input
			// type or existing id.
			ccdaEntity.setResourceId(KeyGenerator.generateKey());
			fillCMSectionMap(ccdaEntity.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
		}

		resourceIdMap.put(sectionName, true);
	}

	private static void generateResultObsResourceId(List<Results> resultList, Map<String, Boolean> resourceIdMap,
			Map<String, List<ResourceAction>> cmSectionMap, String sectionName, MessageBean msgBean) {
		for (Results labResult : resultList) {
			// Ids are assigned per observation, not per result; a result with no observations adds
			// nothing to the action map.
			for (ResultsObservation resultsObservation : labResult.getResultsObservations()) {
				if ((!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || resultsObservation.getResourceId() <= 0)) {
					resultsObservation.setResourceId(KeyGenerator.generateKey());
				}
				// The skip applies if either the parent result or the observation itself carries
				// the OID and CM extension; the observation's id is still assigned before the
				// check.
				if (("2.16.840.1.113883.3.6418".equalsIgnoreCase(labResult.getCustomRoot())
						&& Product.CM.name().equalsIgnoreCase(labResult.getCustomExtension()))

						|| ("2.16.840.1.113883.3.6418".equalsIgnoreCase(resultsObservation.getCustomRoot())
								&& Product.CM.name().equalsIgnoreCase(resultsObservation.getCustomExtension()))) {
					continue;
				}
				fillCMSectionMap(resultsObservation.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap,
						sectionName);
			}
		}
		resourceIdMap.put(sectionName, true);
	}

	private static void generateFamilyHistoryResourceId(List<FamilyHistory> familyHistoryList,
			Map<String, Boolean> resourceIdMap, Map<String, List<ResourceAction>> cmSectionMap, String sectionName,
			MessageBean msgBean) {
		for (FamilyHistory familyHistory : familyHistoryList) {
			if ((!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || familyHistory.getResourceId() <= 0)) {
				familyHistory.setResourceId(KeyGenerator.generateKey());
			}
			fillCMSectionMap(familyHistory.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
		}

		resourceIdMap.put(sectionName, true);
	}

	private static void generateAppointmentResourceId(List<Appointment> genericEntityList,
			Map<String, Boolean> resourceIdMap, Map<String, List<ResourceAction>> cmSectionMap, String sectionName,
			MessageBean msgBean) {
		for (Appointment entithy : genericEntityList) {

			if ((!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || entithy.getResourceId() <= 0)) {
				entithy.setResourceId(KeyGenerator.generateKey());
			}

			if (!("2.16.840.1.113883.3.6418".equalsIgnoreCase(entithy.getCustomRoot()) && Product.CM.name().equalsIgnoreCase(entithy.getCustomExtension()))){
				fillCMSectionMap(entithy.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
			}
		}

		resourceIdMap.put(sectionName, true);
	}

	/**
	 * Ids are assigned without recording INSERT actions; for PATIENT_JSON input an existing
	 * positive id is kept, otherwise a new key replaces it.
	 */
	public static void generateResourceIds(List<? extends GenericEntity> clinicalSecetionList, MessageBean msgBean) {
		for (GenericEntity section : clinicalSecetionList) {
			if (InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) && section.getResourceId() > 0) {
				continue;
			}
			section.setResourceId(KeyGenerator.generateKey());
		}
	}

	public static void generateApponitmentResourceIds(List<Appointment> clinicalSecetionList, MessageBean msgBean) {
		for (Appointment section : clinicalSecetionList) {
			if (InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) && section.getResourceId() > 0) {
				continue;
			}
			section.setResourceId(KeyGenerator.generateKey());
		}
	}

	public static void generateFamilyHistoryResourceIds(List<FamilyHistory> clinicalSecetionList, MessageBean msgBean) {
		for (FamilyHistory familyHist : clinicalSecetionList) {
			if (InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) && familyHist.getResourceId() > 0) {
				continue;
			}
			familyHist.setResourceId(KeyGenerator.generateKey());
		}
	}

	/**
	 * Always overwrites every id, ignoring input type.
	 */
	public static void generateMedEquipResourceIds(List<MedicalEquipment> clinicalSecetionList) {
		for (MedicalEquipment medEquip : clinicalSecetionList) {
			medEquip.setResourceId(KeyGenerator.generateKey());
		}
	}

	/**
	 * A null map is accepted and the call then does nothing. A missing section gets a new list; an
	 * existing list is appended to, so repeat calls for one id add duplicate actions.
	 */
	public static void fillCMSectionMap(long resourceId, String action,
			Map<String, List<ResourceAction>> cmSectionMap, String sectionName) {
		ResourceAction cmSection = new ResourceAction(resourceId, action);
		if (cmSectionMap != null) {
			if (cmSectionMap.containsKey(sectionName)) {
				cmSectionMap.get(sectionName).add(cmSection);
			} else {
				List<ResourceAction> cmSectionList = new ArrayList<>(0);
				cmSectionList.add(cmSection);
				cmSectionMap.put(sectionName, cmSectionList);
			}
		}
	}

	public static void generateGenericNotesResourceIds(List<? extends GenericNotesEntity> clinicalSecetionList,
			MessageBean msgBean) {
		for (GenericNotesEntity section : clinicalSecetionList) {
			if (InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) && section.getResourceId() > 0) {
				continue;
			}
			section.setResourceId(KeyGenerator.generateKey());
		}
	}

	/**
	 * Always overwrites every id, ignoring input type.
	 */
	public static void generateAssessmentResourceIds(List<Assessment> clinicalSecetionList) {
		for (Assessment section : clinicalSecetionList) {
			section.setResourceId(KeyGenerator.generateKey());
		}
	}

	/**
	 * Always overwrites every id, ignoring input type.
	 */
	public static void generateCCDANoteResourceIds(List<? extends GenericCCDANote> ccdaNoteList) {
		for (GenericCCDANote section : ccdaNoteList) {
			section.setResourceId(KeyGenerator.generateKey());
		}
	}

	/**
	 * Records INSERT actions for ids already on the entries; it assigns none, so ids must be set
	 * first.
	 */
	public static void fillGenericNotesEntityMap(List<? extends GenericNotesEntity> genericLst,
			Map<String, List<ResourceAction>> cmSectionMap, String sectionName) {
		for (GenericNotesEntity genericNotesEntithy : genericLst) {
			fillCMSectionMap(genericNotesEntithy.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap,
					sectionName);
		}
	}

	/**
	 * Returns "-1" when no organization is given; otherwise the id comes from the enterprise root
	 * and extension.
	 */
	public static String getEnterpriseId(ProviderOrganization providerOrganization) {
		String enterpriseId = "-1";
		if (providerOrganization != null) {
			enterpriseId = calculateId(providerOrganization.getEnterpriseRoot(),
					providerOrganization.getEnterpriseExtension());
		}
		return enterpriseId;
	}

}
