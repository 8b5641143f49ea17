/*
 * Static helpers that prepare a patient object graph for storage and for outbound documents. They
 * parse patient JSON through one shared Jackson mapper and strip entries tagged with the fixed
 * custom root and the Product.CM extension. They give clinical entries resource ids, record each
 * new or updated id per portal section key as ResourceAction lists, and remove sections by date
 * range, code or resource id while writing readable detail text. Other helpers derive provider and
 * performer id sets, demographic JSON, matching keys, and BMI vital signs built from same-day
 * height and weight readings. The only state shared across calls is the static mapper and a
 * per-thread date formatter.
 */
package com.altedor.ptf.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.mapper.PTFMapper;
import com.altedor.ptf.common.pqrs.entity.PQRSCalculateBMI;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.ts.entity.Assessment;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CCDAEmergencyDepartmentNote;
import com.altedor.ptf.common.ts.entity.CCDAHistoryAndPhysicalNote;
import com.altedor.ptf.common.ts.entity.CCDAHistoryOfPresentIllnessNote;
import com.altedor.ptf.common.ts.entity.CCDAMiscellaneousNote;
import com.altedor.ptf.common.ts.entity.CCDANursingNote;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Document;
import com.altedor.ptf.common.ts.entity.EncompassingEncounter;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.FunctionalStatus;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.FunctionalStatusOrganizer;
import com.altedor.ptf.common.ts.entity.GenericCCDANote;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.GenericNotesEntity;
import com.altedor.ptf.common.ts.entity.Guardian;
import com.altedor.ptf.common.ts.entity.HistoryOfPresentIllness;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.NotesEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PatientDemographics;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PayerEncounter;
import com.altedor.ptf.common.ts.entity.PlanAndAssessment;
import com.altedor.ptf.common.ts.entity.PocAct;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.PocSubstanceAdministration;
import com.altedor.ptf.common.ts.entity.PocSupply;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.common.utils.Units;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PTFPatientUtil {

    private static final Logger logger = LoggerFactory.getLogger(PTFPatientUtil.class);
    /**
     * Single mapper used by every parse and write in this class. getPatient turns off
     * FAIL_ON_UNKNOWN_PROPERTIES on this same instance, so after its first call every later read
     * through the mapper also ignores properties the target classes lack.
     */
    private static final ObjectMapper mapper = PTFMapper.getSimpleObjectMapper();

    /**
     * Compact day pattern with no separators and no time of day. getKey uses it through stf_3 so
     * that BMI vital signs get a key that is precise only to the day.
     */
    public static final String timeFormat_3 = "yyyyMMdd";
    /**
     * SimpleDateFormat keeps mutable parsing state and is not thread-safe, so each thread gets its
     * own instance, created lazily by initialValue on that thread's first get().
     */
    private static final ThreadLocal<SimpleDateFormat> stf_3 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(timeFormat_3);
        }
    };



    /**
     * Builds a raw outbound CDA file name from these parts: the enterprise root, then a dot and
     * the enterprise extension when that extension is non-blank, then the literal ._outcda_, the
     * current time as formatted by FormatVal.formatHL7TDateTime, an underscore and the patient's
     * id extension. Example: root 1.2.3, extension 99 and id extension M1 give
     * 1.2.3.99._outcda_<time>_M1. With no provider organization the name starts directly at
     * ._outcda_.
     */
    public static String getRawCDAFileName(Patient consdPatient) {

        StringBuffer fileName = new StringBuffer();
        if (consdPatient.getProviderOrganization() != null) {
            // The buffer is replaced rather than appended to, so the enterprise root is always the
            // first part of the name.
            fileName = new StringBuffer(consdPatient.getProviderOrganization().getEnterpriseRoot());
        }

        if (consdPatient.getProviderOrganization() != null
                && StringUtils.isNotBlank(consdPatient.getProviderOrganization().getEnterpriseExtension())) {
            fileName.append(".").append(consdPatient.getProviderOrganization().getEnterpriseExtension());
        }

        fileName.append("._outcda_");
        fileName.append(FormatVal.formatHL7TDateTime(Calendar.getInstance().getTime()));
        fileName.append("_").append(consdPatient.getIdExtension());
        return fileName.toString();
    }

    public static String getRawCDAFileName(Patient consdPatient, boolean isPortalChannel) {

        StringBuffer fileName = new StringBuffer();
        if (consdPatient.getProviderOrganization() != null) {
            fileName = new StringBuffer(consdPatient.getProviderOrganization().getEnterpriseRoot());
        }

        if (consdPatient.getProviderOrganization() != null
                && StringUtils.isNotBlank(consdPatient.getProviderOrganization().getEnterpriseExtension())) {
            fileName.append(".").append(consdPatient.getProviderOrganization().getEnterpriseExtension());
        }
        if (isPortalChannel) {
            fileName.append("._outcda_");
        } else {
            fileName.append("_outcda_");
        }

        fileName.append(FormatVal.formatHL7TDateTime(Calendar.getInstance().getTime()));
        fileName.append("_").append(consdPatient.getIdExtension());
        return fileName.toString();
    }
    /**
     * Removes every entity whose custom root equals the fixed custom root value and whose custom
     * extension equals Product.CM's name, both compared ignoring case. Removal goes through the
     * iterator, in place. An entity carrying only one of the two markers stays. The list must
     * support Iterator.remove, because an unmodifiable list throws UnsupportedOperationException.
     */
    public static void deleteCMSections(List<? extends GenericEntity> sectionList) {
        Iterator<? extends GenericEntity> iterator = sectionList.iterator();
        while (iterator.hasNext()) {
            GenericEntity genericEntity = iterator.next();
            // This root-and-extension test appears in every deleteCM helper below and also in
            // generateResourceId, generateResultObsResourceId and generateAppointmentResourceId.
            // Changing the marker means changing each copy.
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(genericEntity.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(genericEntity.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes each entity whose resource id, written as a decimal string, appears in resourceIds.
     * It then strips the matched ids from resourceIds and returns that same mutated list, which
     * now holds only the ids that matched nothing. Example: ids [5, 7, 7] with one entity of id 5
     * remove that entity and leave the list as [7, 7].
     */
    public static List<String> deleteSectionResourceIds(List<? extends GenericEntity> sectionList,
            List<String> resourceIds) {
        List<String> resourceIdDeleted = new ArrayList<>(0);
        Iterator<? extends GenericEntity> iterator = sectionList.iterator();
        while (iterator.hasNext()) {
            GenericEntity genericEntity = iterator.next();
            // Ids are compared as strings, so an id sent as 05 does not match resource id 5.
            if (resourceIds.contains(Long.toString(genericEntity.getResourceId()))) {
                iterator.remove();
                resourceIdDeleted.add(Long.toString(genericEntity.getResourceId()));
            }
        }
        // Matched ids are collected during the loop and removed afterwards. removeAll drops every
        // copy of each matched id, not just one.
        resourceIds.removeAll(resourceIdDeleted);
        return resourceIds;
    }

    /**
     * Applies the same CM-marker removal as deleteCMSections to lists of CCDA notes.
     */
    public static void deleteCMCCDNotes(List<? extends GenericCCDANote> sectionList) {
        Iterator<? extends GenericCCDANote> iterator = sectionList.iterator();
        while (iterator.hasNext()) {
            GenericCCDANote genericEntity = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(genericEntity.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(genericEntity.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    /**
     * Applies the CM-marker removal to a flat list of result observations.
     * deleteCMResultsWithObservations does the same for observations nested inside Results
     * entries.
     */
    public static void deleteCMResultObservations(List<ResultsObservation> sectionList) {
        Iterator<ResultsObservation> iterator = sectionList.iterator();
        while (iterator.hasNext()) {
            ResultsObservation resultsObservation = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(resultsObservation.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(resultsObservation.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    /**
     * Applies the same CM-marker removal to guardians.
     */
    public static void deleteCMGuardian(List<Guardian> guardianList) {
        Iterator<Guardian> iterator = guardianList.iterator();
        while (iterator.hasNext()) {
            Guardian guardian = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(guardian.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(guardian.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    /**
     * Unlike deleteCMSections, this keeps every FamilyHistory and only drops CM-marked
     * observations inside each one. A family history can therefore be left with an empty
     * observation collection. Each FamilyHistory must have a non-null observation collection.
     */
    public static void deleteCMFamilyHistory(List<FamilyHistory> sectionList) {
        Iterator<FamilyHistory> iterator = sectionList.iterator();
        while (iterator.hasNext()) {
            FamilyHistory familyHistory = iterator.next();
            Iterator<FamilyHistoryObservation> obsIterator = familyHistory.getFamilyHistoryObservations().iterator();
            while (obsIterator.hasNext()) {
                FamilyHistoryObservation familyHistoryObs = obsIterator.next();
                if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(familyHistoryObs.getCustomRoot())
                        && Product.CM.name().equalsIgnoreCase(familyHistoryObs.getCustomExtension())) {
                    obsIterator.remove();
                }
            }
        }
    }

    /**
     * Removes whole FamilyHistory entries by resource id. It returns resourceIds reduced to the
     * ids that matched nothing, the same contract as deleteSectionResourceIds.
     */
    public static List<String> deleteFamilyHistoryResourceIds(List<FamilyHistory> sectionList, List<String> resourceIds) {
        List<String> resourceIdsDel = new ArrayList<>(0);
        Iterator<FamilyHistory> iterator = sectionList.iterator();
        while (iterator.hasNext()) {
            FamilyHistory familyHistory = iterator.next();
            if (resourceIds.contains(Long.toString(familyHistory.getResourceId()))) {
                iterator.remove();
                resourceIdsDel.add(Long.toString(familyHistory.getResourceId()));
            }
        }
        resourceIds.removeAll(resourceIdsDel);
        return resourceIds;
    }

    /**
     * Applies the same CM-marker removal to social history entries.
     */
    public static void deleteCMSocialHistory(List<SocialHistory> consolidatedList) {
        Iterator<SocialHistory> iterator = consolidatedList.iterator();
        while (iterator.hasNext()) {
            SocialHistory socialHistory = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(socialHistory.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(socialHistory.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    /**
     * Applies the same CM-marker removal to appointments.
     */
    public static void deleteCMAppointments(List<Appointment> consolidatedList) {
        Iterator<Appointment> iterator = consolidatedList.iterator();
        while (iterator.hasNext()) {
            Appointment appointment = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(appointment.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(appointment.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes appointments by resource id with the same contract as deleteSectionResourceIds. The
     * id list argument is mutated and returned holding only the unmatched ids.
     */
    public static List<String> deleteAppointmentsResourceIds(List<Appointment> sectionList, List<String> resourceIds) {
        List<String> resourceIdsDel = new ArrayList<>(0);
        Iterator<Appointment> iterator = sectionList.iterator();
        while (iterator.hasNext()) {
            Appointment appointment = iterator.next();
            if (resourceIds.contains(Long.toString(appointment.getResourceId()))) {
                iterator.remove();
                resourceIdsDel.add(Long.toString(appointment.getResourceId()));
            }
        }
        resourceIds.removeAll(resourceIdsDel);
        return resourceIds;
    }

    /**
     * Applies the CM-marker removal to functional status observations.
     */
    public static void deleteCMFuncStatusObs(List<FunctionalStatusObservation> consolidatedList) {
        Iterator<FunctionalStatusObservation> iterator = consolidatedList.iterator();
        while (iterator.hasNext()) {
            FunctionalStatusObservation funcStObs = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(funcStObs.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(funcStObs.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes whole Results entries that carry the CM marker, together with their nested
     * observations. Marked observations under unmarked Results stay.
     */
    public static void deleteCMResults(List<Results> consolidatedList) {
        Iterator<Results> iterator = consolidatedList.iterator();
        while (iterator.hasNext()) {
            Results results = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(results.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(results.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    /**
     * Matches ids against the observations nested in each Results, not against the Results
     * themselves. A Results entry is never removed here, only its matching observations. Returns
     * resourceIds with the matched ids removed. Example: ids [11, 12] where only observation 11
     * exists leave [12].
     */
    public static List<String> deleteResultsResourceId(List<Results> consolidatedList, List<String> resourceIds) {
        List<String> resourceIdsDel = new ArrayList<>(0);
        Iterator<Results> iterator = consolidatedList.iterator();
        while (iterator.hasNext()) {
            Results results = iterator.next();

            Iterator<ResultsObservation> obsIterator = results.getResultsObservations().iterator();
            while (obsIterator.hasNext()) {
                ResultsObservation resultsObservation = obsIterator.next();
                if (resourceIds.contains(Long.toString(resultsObservation.getResourceId()))) {
                    obsIterator.remove();
                    resourceIdsDel.add(Long.toString(resultsObservation.getResourceId()));
                }
            }
        }
        resourceIds.removeAll(resourceIdsDel);
        return resourceIds;
    }

    /**
     * Removes note entities by resource id, with the same contract as deleteSectionResourceIds.
     */
    public static List<String> deleteNotesResourceId(List<? extends GenericNotesEntity> consolidatedList,
            List<String> resourceIds) {
        List<String> resourceIdsDel = new ArrayList<>(0);

        Iterator<? extends GenericNotesEntity> iterator = consolidatedList.iterator();
        while (iterator.hasNext()) {
            GenericNotesEntity genericNotesEntity = iterator.next();
            if (resourceIds.contains(Long.toString(genericNotesEntity.getResourceId()))) {
                iterator.remove();
                resourceIdsDel.add(Long.toString(genericNotesEntity.getResourceId()));
            }
        }
        resourceIds.removeAll(resourceIdsDel);
        return resourceIds;
    }

    /**
     * Cleans up CM markers at two levels. A marked Results entry is removed together with all its
     * observations. For an unmarked entry, only its marked observations are removed.
     */
    public static void deleteCMResultsWithObservations(List<Results> resultsList) {
        Iterator<Results> iterator = resultsList.iterator();
        while (iterator.hasNext()) {
            Results labResult = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(labResult.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(labResult.getCustomExtension())) {
                iterator.remove();
            } else {
                Iterator<ResultsObservation> obsIterator = labResult.getResultsObservations().iterator();
                while (obsIterator.hasNext()) {
                    ResultsObservation resultsObservation = obsIterator.next();
                    if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(resultsObservation.getCustomRoot())
                            && Product.CM.name().equalsIgnoreCase(resultsObservation.getCustomExtension())) {
                        obsIterator.remove();
                    }
                }
            }
        }
    }

	/**
	 * @param patientJson
	 * @param section_Name
	 * @return Return clinical data from patient JSON.
	 * @throws Exception
	 */
	public static List<?> getClinicalSection(String patientJson, String section_Name) throws Exception {
		// The section name argument is a platform key, resolved through
		// SectionName.getEnumByPlatformKey. Each case below reads that section's node from the
		// parsed tree under the same platform key.
		SectionName sectionName = SectionName.getEnumByPlatformKey(section_Name);
		List<?> patietnSection = null;
		// The whole JSON is parsed into a tree once. Each case re-serialises only its own node
		// with toString and binds that text to typed entity classes.
		JsonNode patient = mapper.readTree(patientJson);
		if (patient != null) {
			// For list sections the named node must be present. JsonNode.get returns null for an
			// absent field, and calling toString on that null throws NullPointerException out of
			// this method. A JSON null node serialises as null, which Jackson binds to a null
			// list.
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
				// The encompassing encounter is a single object. It is wrapped in an immutable
				// singleton list so callers receive the same List shape as for the other sections.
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
				// Both Java null and a JSON null node are skipped, which leaves the result null.
				// The node is iterated as an array of entries, and each entry holds its own
				// observation array.
				if (familyHistoryNode != null && familyHistoryNode != NullNode.instance) {
					FamilyHistory familyHistory = null;
					Set<FamilyHistoryObservation> familyHistoryObsJsonList;
					for (JsonNode json : familyHistoryNode) {
						if (json != null && json != NullNode.instance) {
							// Each entry's observations replace the ones set from earlier entries
							// instead of joining them. With two entries holding sets A and B, the
							// single FamilyHistory ends up with B only. An entry without the
							// observation key throws, as described above.
							familyHistoryObsJsonList = mapper
									.readValue(json.get(SectionName.FAMILY_HISTORY_OBS.getPlatformSectionKey()).toString(),
											mapper.getTypeFactory().constructCollectionType(Set.class,
													FamilyHistoryObservation.class));
							// The FamilyHistory is created lazily. An array whose entries all hold
							// empty observation sets therefore returns null, not an empty holder.
							if (CollectionUtils.isNotEmpty(familyHistoryObsJsonList)) {
								if (familyHistory == null)
									familyHistory = new FamilyHistory();
								familyHistory.setFamilyHistoryObservations(familyHistoryObsJsonList);
							}
						}
					}
					// The result is an immutable singleton list, so callers cannot add to it.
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
				// Medical equipment follows the family history pattern. Each array entry supplies
				// a supply-activity list and a procedure list, and a later non-empty list
				// overwrites an earlier one. One MedicalEquipment is returned only when at least
				// one list was non-empty.
				JsonNode medicalEquipmentNode = patient.get(SectionName.MEDICALEQUIPMENT.getPlatformSectionKey());
				if (medicalEquipmentNode != null && medicalEquipmentNode != NullNode.instance) {
					MedicalEquipment medicalEquipment = null;
					List<Procedure> medProcedureJsonList;
					List<NonMedicinalSupplyActivity> nonMedSplyJsonList;
					for (JsonNode json : medicalEquipmentNode) {
						if (json != null && json != NullNode.instance) {
							// Both keys are read from every entry. If either is absent, get
							// returns null and toString throws.
							nonMedSplyJsonList = mapper.readValue(
									json.get(SectionName.NON_MED_SPLY_ACTIVITY.getPlatformSectionKey()).toString(),
									mapper.getTypeFactory().constructCollectionType(List.class,
											NonMedicinalSupplyActivity.class));
							if (CollectionUtils.isNotEmpty(nonMedSplyJsonList)) {
								if (medicalEquipment == null)
									medicalEquipment = new MedicalEquipment();
								medicalEquipment.setNonMedicinalSupplyActivities(nonMedSplyJsonList);
							}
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
				// Functional status is read as a single object, not an array. Its four sub-lists
				// come directly from keys on that node, and each is stored only when it is
				// non-empty.
				JsonNode functionalStatusNode = patient.get(SectionName.FUNCTIONAL_STATUS.getPlatformSectionKey());
				if (functionalStatusNode != null && functionalStatusNode != NullNode.instance) {
					FunctionalStatus functionalStatus = null;
					List<FunctionalStatusObservation> funcStatusObsJsonList;
					List<FunctionalStatusObservation> funcStatusCogObsJsonList;
					List<FunctionalStatusObservation> funcStatusProbObsJsonList;
					List<FunctionalStatusOrganizer> funcStatusOrgJsonList;
					// The observation, cognitive, problem and organizer lists are read in a fixed
					// order. Each one sets its own field, so the order does not change the
					// outcome, but any absent key throws before the remaining lists are read.
					funcStatusObsJsonList = mapper.readValue(
							functionalStatusNode.get(SectionName.FUNCTIONAL_STATUS_OBS.getPlatformSectionKey()).toString(),
							mapper.getTypeFactory().constructCollectionType(List.class,
									FunctionalStatusObservation.class));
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

					// This list is read from the organizer key and mapped to
					// FunctionalStatusOrganizer.
					funcStatusOrgJsonList = mapper.readValue(functionalStatusNode
							.get(SectionName.FUNCTIONAL_STATUS_ORG.getPlatformSectionKey()).toString(),
							mapper.getTypeFactory().constructCollectionType(List.class,
									FunctionalStatusOrganizer.class));
					if (CollectionUtils.isNotEmpty(funcStatusOrgJsonList)) {
						if (functionalStatus == null)
							functionalStatus = new FunctionalStatus();
						functionalStatus.setFunctionalStatusOrganizers(funcStatusOrgJsonList);
					}

					// The result stays null when all four lists were empty.
					if (functionalStatus != null)
						patietnSection = Collections.singletonList(functionalStatus);
				}
				break;
			// Sections with no case here return null, the same as a family history that has no
			// observations.
			default:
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
		// The flag is set on the shared static mapper, not on a copy. From here on, every read
		// through mapper, including getClinicalSection and addSectionDataToPatien, ignores JSON
		// properties the target classes lack.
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
		// Both parts must be non-blank. Otherwise mrnList is returned unchanged, and it may be
		// null.
		if(StringUtils.isNotBlank(root) && StringUtils.isNotBlank(ext)) {
			// A null or empty set is replaced by a new HashSet. Callers must keep the returned
			// set, because an empty set they passed in is not the one that receives the new ID.
			if(CollectionUtils.isEmpty(mrnList))
				mrnList = new HashSet<>();
			// Root and extension are trimmed, so ' 1.2 ' and 'A7 ' become ID(1.2, A7).
			mrnList.add(new ID(root.trim(), ext.trim()));
		}
		return mrnList;
	}

    /**
     * Assigns resource ids to every populated section of the patient and flags each such section's
     * portal key as true in the patient's resource id map. No ResourceAction is recorded here;
     * fillPatientResourceIdMap also fills the action map. For PATIENT_JSON input, entries that
     * already hold a positive id keep it. Any other input type gets new keys for every entry.
     */
    public static void generatePateintResourceIds(Patient patient, MessageBean msgBean) {
        if (CollectionUtils.isNotEmpty(patient.getEncounters())) {
            generateResourceIds(patient.getEncounters(), msgBean);
            // The flag is keyed by portal section key. This is the same key that getSection
            // removes when it clears a section.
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
		// Family history uses its own helper, which applies the same keep-positive-id rule to
		// FamilyHistory entries.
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

        // The functional status flag is set as soon as the object exists, even when every sub-list
        // is empty. Each sub-list then gets ids and its own flag only when it is populated.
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

        // Mental status sets no flag of its own. Only its three sub-lists are flagged, and only
        // when they are populated.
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

        // Only the first MedicalEquipment in the list is read, so any further entries get no ids
        // here. That first element must not be null; fillPatientResourceIdMap checks for null
        // here.
        if (CollectionUtils.isNotEmpty(patient.getMedicalEquipmentList())) {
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
        if (patient.getGoal() != null) {      // Goal is a single (not List as such) generate resource Ids for goal observation
            if (CollectionUtils.isNotEmpty(patient.getGoal().getGoalsObservations())) {
                generateResourceIds(patient.getGoal().getGoalsObservations(), msgBean);
                patient.getResourceIdMap().put(SectionName.GOAL_OBS.getPortalSectionKey(), true);
            }
        }

        // Notes go through the GenericNotesEntity helper, which applies the same keep-positive-id
        // rule.
        if (CollectionUtils.isNotEmpty(patient.getNotes())) {
            generateGenericNotesResourceIds(patient.getNotes(), msgBean);
            patient.getResourceIdMap().put(SectionName.NOTE.getPortalSectionKey(), true);
        }

        // The assessment is a single object. It keeps its id only for PATIENT_JSON input with a
        // positive id; otherwise a new key is drawn.
        if (patient.getAssessment() != null) {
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
     * Variant of generatePateintResourceIds for a patient about to be stored. Besides assigning
     * ids and flagging portal keys, each helper records an INSERT ResourceAction per entry in
     * cmSectionMap under the section's portal key. Helpers that check the CM marker skip marked
     * entries, and generateResourceId also links matching documents in unconsDocMap to their
     * parent entries. A null cmSectionMap makes fillCMSectionMap record nothing. Appointments,
     * CCDA notes, plan and assessment, and the assessment list are handled here but not in
     * generatePateintResourceIds.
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
		// Family history ids are recorded per FamilyHistory entry, with no CM check and no
		// document linking.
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

        // Results get ids at observation level only; the Results objects themselves get none here.
        // The RESULTS key collects the INSERT actions for the observations.
        if (CollectionUtils.isNotEmpty(patient.getResultsLst())) {
            generateResultObsResourceId(patient.getResultsLst(), patient.getResourceIdMap(), cmSectionMap, SectionName.RESULTS.getPortalSectionKey(), msgBean);
        }

        if (CollectionUtils.isNotEmpty(patient.getServiceEventList())) {
            generateResourceId(patient.getServiceEventList(), patient.getResourceIdMap(), cmSectionMap, SectionName.SERVICE_EVENT, msgBean, unconsDocMap);
        }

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

        // A null first element is tolerated here. As in generatePateintResourceIds, only the first
        // element is visited.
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

        // Appointments use their own helper, which checks the CM marker but does no document
        // linking.
        if (CollectionUtils.isNotEmpty(patient.getAppointments())) {
            generateAppointmentResourceId(patient.getAppointments(), patient.getResourceIdMap(), cmSectionMap, SectionName.APPOINTMENT.getPortalSectionKey(), msgBean);
        }

        if (patient.getGoal() != null) {        // Goal is a single (not List as such) generate resource Ids for goal observation
            if (CollectionUtils.isNotEmpty(patient.getGoal().getGoalsObservations())) {
                generateResourceId(patient.getGoal().getGoalsObservations(), patient.getResourceIdMap(), cmSectionMap, SectionName.GOAL_OBS, msgBean, unconsDocMap);
            }
        }

        // Notes and the five CCDA note lists record an INSERT for every entry, with no CM check
        // and no document linking.
        if (CollectionUtils.isNotEmpty(patient.getNotes())) {
            generateNotesResourceId(patient.getNotes(), patient.getResourceIdMap(), cmSectionMap, SectionName.NOTE.getPortalSectionKey(), msgBean);
        }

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

        // The single assessment records its INSERT under the ASSESSMENT key but sets no resource
        // id map flag itself. That flag appears only when the assessment list below is non-empty.
        if (patient.getAssessment() != null) {
            if (!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || patient.getAssessment().getResourceId() <= 0)
                patient.getAssessment().setResourceId(KeyGenerator.generateKey());
            fillCMSectionMap(patient.getAssessment().getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, SectionName.ASSESSMENT.getPortalSectionKey());
        }

        if (CollectionUtils.isNotEmpty(patient.getPlanAndAssessmentList())) {
            generateResourceId(patient.getPlanAndAssessmentList(), patient.getResourceIdMap(), cmSectionMap, SectionName.PLAN_AND_ASSESSMENT, msgBean, unconsDocMap);
        }

        // The assessment list shares the ASSESSMENT portal key with the single assessment above,
        // so both sets of INSERT actions end up in one list in cmSectionMap.
        if (CollectionUtils.isNotEmpty(patient.getAssessmentList())) {
            generateAssessmentResourceId(patient.getAssessmentList(), patient.getResourceIdMap(), cmSectionMap, SectionName.ASSESSMENT.getPortalSectionKey(), msgBean);
        }
    }

	/**
	 * Drops encounters whose code equals the fixed tag string, ignoring case. Encounters with a
	 * null code stay, because equalsIgnoreCase(null) returns false.
	 */
	public static void removePrimeEncounters(List<Encounters> encounterList) {
		Iterator<Encounters> iterator = encounterList.iterator();
		while (iterator.hasNext()) {
			Encounters encounter = iterator.next();
			if ("PRIME_EPIC_CCD_TAG_CODE".equalsIgnoreCase(encounter.getCode())) {
				iterator.remove();
			}
		}
	}

	/**
	 * For each entry, this chooses its resource id and records an INSERT unless the entry is
	 * CM-marked. It then looks for a document with the same matching key in this section's part of
	 * unconsDocMap. A matching document gets a fresh resource id, has its parent section id set to
	 * the entry's id, and records its own INSERT under the patient document key. The section flag
	 * is set once after the loop, so an exception mid-loop leaves it unset.
	 */
	private static void generateResourceId(List<? extends GenericEntity> genericEntityList,
			Map<String, Boolean> resourceIdMap, Map<String, List<ResourceAction>> cmSectionMap, SectionName sectionName,
			MessageBean msgBean, Map<String, Map<String, Document>> unconsDocMap) {
		for (GenericEntity genericEntithy : genericEntityList) {
			// Only PATIENT_JSON input with a positive stored id keeps its id. An id of zero or
			// below, or any other input type, draws a new key. Example: a PATIENT_JSON entry with
			// id 0 gets a new key, while one with id 42 keeps 42.
			if ((!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || genericEntithy.getResourceId() <= 0 )) {
				genericEntithy.setResourceId(KeyGenerator.generateKey());
			}

			// CM-marked entries still receive ids, but no INSERT action is recorded for them.
			if (!("2.16.840.1.113883.3.6418".equalsIgnoreCase(genericEntithy.getCustomRoot()) && Product.CM.name().equalsIgnoreCase(genericEntithy.getCustomExtension()))) {
				fillCMSectionMap(genericEntithy.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap,
						sectionName.getPortalSectionKey());
			}

			// unconsDocMap is keyed by platform section key, while cmSectionMap and resourceIdMap
			// use portal keys.
			String platformSectionKey = sectionName.getPlatformSectionKey();
			if(MapUtils.isNotEmpty(unconsDocMap)) {
				// The key comes from getKey, so a document matches only if it was stored under
				// exactly that string. The key is computed for every entry whenever the map is
				// non-empty, even if this section has no slice in it.
				String resourceKey = getKey(genericEntithy);

				if (unconsDocMap.containsKey(platformSectionKey) && MapUtils.isNotEmpty(unconsDocMap.get(platformSectionKey))) {
					if(unconsDocMap.get(platformSectionKey).containsKey(resourceKey)) {
						// The document gets a new key each time it matches. If two entries produce
						// the same getKey string, the document is re-keyed twice, ends up parented
						// to the later entry, and two PATIENT_DOCUMENT inserts are recorded.
						long resourceId = KeyGenerator.generateKey();
						unconsDocMap.get(platformSectionKey).get(resourceKey).setResourceId(resourceId);
						unconsDocMap.get(platformSectionKey).get(resourceKey).setParentSectionId(genericEntithy.getResourceId());
						fillCMSectionMap(resourceId, CMAction.INSERT.getValue(), cmSectionMap, SectionName.PATIENT_DOCUMENT.getPortalSectionKey());
					}
				}
			}
		}

		resourceIdMap.put(sectionName.getPortalSectionKey(), true);
	}

	/**
	 * Notes helper with the same id rule as generateResourceId. Every entry gets an INSERT, with
	 * no CM check and no document lookup.
	 */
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

	/**
	 * CCDA note helper following the same rules as generateNotesResourceId.
	 */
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

	/**
	 * Assessment list helper with the same id rule; every entry gets an INSERT.
	 */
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

	/**
	 * Unlike its siblings, this helper ignores the input type and gives every entry a new key
	 * before recording an INSERT for it.
	 */
	private static void generateHistoryOfPresentIllnessNoteResourceId(
			List<HistoryOfPresentIllness> ccdaNoteEntityList, Map<String, Boolean> resourceIdMap,
			Map<String, List<ResourceAction>> cmSectionMap, String sectionName) {
		for (HistoryOfPresentIllness ccdaEntity : ccdaNoteEntityList) {
			ccdaEntity.setResourceId(KeyGenerator.generateKey());
			fillCMSectionMap(ccdaEntity.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
		}

		resourceIdMap.put(sectionName, true);
	}

	/**
	 * Every observation gets an id under the usual rule before the CM test. CM-marked
	 * observations, and every observation under a CM-marked Results entry, therefore still receive
	 * ids but record no INSERT.
	 */
	private static void generateResultObsResourceId(List<Results> resultList, Map<String, Boolean> resourceIdMap,
			Map<String, List<ResourceAction>> cmSectionMap, String sectionName, MessageBean msgBean) {
		for (Results labResult : resultList) {
			for (ResultsObservation resultsObservation : labResult.getResultsObservations()) {
				if ((!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || resultsObservation.getResourceId() <= 0)) {
					resultsObservation.setResourceId(KeyGenerator.generateKey());
				}
				// The marker is checked on the parent Results entry and on the observation, and
				// either one is enough to skip the INSERT.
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

	/**
	 * Family history helper with the same id rule; every entry gets an INSERT, without a CM check.
	 */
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

	/**
	 * Appointment helper with the same id rule. It records an INSERT only for entries without the
	 * CM marker and does no document lookup.
	 */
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
	 * Same id rule as generateResourceId, written as an early continue. PATIENT_JSON entries with
	 * a positive id are skipped and all others get a fresh key. Nothing is recorded in any map.
	 */
	public static void generateResourceIds(List<? extends GenericEntity> clinicalSecetionList, MessageBean msgBean) {
		for (GenericEntity section : clinicalSecetionList) {
			if (InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) && section.getResourceId() > 0) {
				continue;
			}
			section.setResourceId(KeyGenerator.generateKey());
		}
	}

	/**
	 * Appointment version of generateResourceIds, with the same rule.
	 */
	public static void generateApponitmentResourceIds(List<Appointment> clinicalSecetionList, MessageBean msgBean) {
		for (Appointment section : clinicalSecetionList) {
			if (InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) && section.getResourceId() > 0) {
				continue;
			}
			section.setResourceId(KeyGenerator.generateKey());
		}
	}

	/**
	 * Family history version of generateResourceIds, with the same rule.
	 */
	public static void generateFamilyHistoryResourceIds(List<FamilyHistory> clinicalSecetionList, MessageBean msgBean) {
		for (FamilyHistory familyHist : clinicalSecetionList) {
			if (InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) && familyHist.getResourceId() > 0) {
				continue;
			}
			familyHist.setResourceId(KeyGenerator.generateKey());
		}
	}

	/**
	 * Assigns a new key to every MedicalEquipment, regardless of input type or existing id.
	 */
	public static void generateMedEquipResourceIds(List<MedicalEquipment> clinicalSecetionList) {
		for (MedicalEquipment medEquip : clinicalSecetionList) {
			medEquip.setResourceId(KeyGenerator.generateKey());
		}
	}

	/**
	 * Appends a ResourceAction for the given id and action to the list stored under sectionName,
	 * creating that list on first use. A null map makes this a no-op. Nothing is de-duplicated:
	 * recording the same id twice yields two actions, kept in call order.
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

	/**
	 * Notes version of generateResourceIds, with the same rule.
	 */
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
	 * Always assigns fresh keys to assessments, with no input-type check.
	 */
	public static void generateAssessmentResourceIds(List<Assessment> clinicalSecetionList) {
		for (Assessment section : clinicalSecetionList) {
			section.setResourceId(KeyGenerator.generateKey());
		}
	}

	/**
	 * Always assigns fresh keys to CCDA notes, with no input-type check.
	 */
	public static void generateCCDANoteResourceIds(List<? extends GenericCCDANote> ccdaNoteList) {
		for (GenericCCDANote section : ccdaNoteList) {
			section.setResourceId(KeyGenerator.generateKey());
		}
	}

	/**
	 * Records an INSERT for each note's current resource id without assigning any ids, so the ids
	 * must already be set.
	 */
	public static void fillGenericNotesEntityMap(List<? extends GenericNotesEntity> genericLst,
			Map<String, List<ResourceAction>> cmSectionMap, String sectionName) {
		for (GenericNotesEntity genericNotesEntithy : genericLst) {
			fillCMSectionMap(genericNotesEntithy.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap,
					sectionName);
		}
	}

	/**
	 * Returns the enterprise root and extension joined by calculateId. The result is -1 when the
	 * organization is null or its enterprise root is blank.
	 */
	public static String getEnterpriseId(ProviderOrganization providerOrganization) {
		String enterpriseId = "-1";
		if (providerOrganization != null) {
			enterpriseId = calculateId(providerOrganization.getEnterpriseRoot(),
					providerOrganization.getEnterpriseExtension());
		}
		return enterpriseId;
	}

	/**
	 * Removes the requested sections from the patient, either completely or
	 * limited by date range and/or codes, and reports whether anything was
	 * deleted.
	 */
	public static boolean getSection(String ppid, String enterpriseId, String practiceId, String periodFrom,
			String periodTo, Set<String> sectionNameSet, Patient patient, Set<String> codesToDel) {
		// Also returns false on every validation failure, not only when nothing matched; the logs
		// tell these cases apart.
		boolean isDeleted = false;
		Date fromDate = null, toDate = null;
		// The three ids are only checked for presence, and ppid for being all digits. They do not
		// select data; everything comes from the patient argument.
		if (StringUtils.isNotBlank(ppid) && StringUtils.isNotBlank(enterpriseId) && StringUtils.isNotBlank(practiceId)) {
			if (StringUtils.isNumeric(ppid)) {
				// Accepted period shapes are: neither period given, or each given period exactly
				// 14 characters long to fit yyyyMMddHHmmss. Any other length falls to the else
				// branch, which logs a format error before any section is touched.
				if (((StringUtils.isBlank(periodFrom)) && (StringUtils.isBlank(periodTo)))
						|| ((StringUtils.isBlank(periodTo)) && (StringUtils.isNotBlank(periodFrom))
								&& (periodFrom.length() == 14))
						|| ((StringUtils.isBlank(periodFrom)) && (StringUtils.isNotBlank(periodTo))
								&& (periodTo.length() == 14))
						|| ((StringUtils.isNotBlank(periodFrom)) && (StringUtils.isNotBlank(periodTo))
								&& (periodTo.length() == 14) && (periodFrom.length() == 14))) {
					// Both dates are parsed once, up front. A ParseException returns false before
					// any section is processed.
					try {

						if (StringUtils.isNotBlank(periodTo)) {
							toDate = DateParser.getDate(periodTo);

						}

						if (StringUtils.isNotBlank(periodFrom)) {
							fromDate = DateParser.getDate(periodFrom);
						}

						// A start after the end is only logged. Processing continues, and
						// filterSection's range test then accepts no entry, because nothing lies
						// both at or after the start and at or before the earlier end.
						if (fromDate != null && toDate != null) {
							if (fromDate.after(toDate)) {
								logger.info("StartDate should be less than or equal to EndDate");
							}
						}

					} catch (ParseException e) {
						logger.info("Invalid DateFormat it should be like yyyyMMddHHmmss");
						logger.error("Error : ", e);
						return isDeleted;
					}
					// Each name is trimmed and resolved as a portal key. Every section runs inside
					// its own try, so an exception in one is logged and the loop moves on to the
					// next; sections already cleared stay cleared.
					for (String section_Name : sectionNameSet) {
						SectionName sectionName = SectionName.getEnumByPortalKey(section_Name.trim());
						try {
							List<? extends GenericEntity> filteredSectionList = null;
							if (sectionName != null) {
								switch (sectionName) {
								case ENCOUNTERS:
									// With no dates and no codes, the whole section is replaced by
									// an empty list and its flag is dropped from the resource id
									// map. A non-null but empty codesToDel counts as a code
									// filter, not as delete-all, and then matches nothing.
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setEncounters(new ArrayList<>(0));
										// Removing the flag undoes the true value that the id
										// helpers put under the same portal key.
										patient.getResourceIdMap().remove(SectionName.ENCOUNTERS.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Encounters> encounterJsonList = patient.getEncounters();
										if (CollectionUtils.isNotEmpty(encounterJsonList)) {
											// Codes alone select by code. When any date is given,
											// entries are first cut to the date range and then, if
											// codes were given, narrowed to those whose
											// upper-cased code is in codesToDel. codesToDel must
											// therefore hold upper-case codes.
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(encounterJsonList,
														codesToDel);
											} else {
												filteredSectionList = filterSection(encounterJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													// With a date present, filterSection returns a new
													// list of the same elements. Removing from that list
													// narrows the candidates without touching the
													// patient's list.
													Iterator<Encounters> encounterIterator = (Iterator<Encounters>) filteredSectionList
															.iterator();
													while (encounterIterator.hasNext()) {
														Encounters en = encounterIterator.next();
														// A null code throws NullPointerException here. The
														// per-section catch logs it, and the patient's list
														// stays as it was because removal only happens
														// afterwards.
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															encounterIterator.remove();
														}
													}
												}
											}

											// isDeleted becomes true only when candidates remain.
											// A filter that matches nothing leaves the flag as
											// earlier sections set it.
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												// removeAll matches by equals, so which list entries
												// go depends on how the entity class defines
												// equality.
												patient.getEncounters().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}
									}
									break;
								case SERVICE_EVENT:
									// Service events follow the encounter pattern above.
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setServiceEventList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.SERVICE_EVENT.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<ServiceEvent> serviceEventJsonList = patient.getServiceEventList();
										if (CollectionUtils.isNotEmpty(serviceEventJsonList) && CollectionUtils.isNotEmpty(serviceEventJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(serviceEventJsonList,
														codesToDel);
											} else {
												filteredSectionList = filterSection(serviceEventJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<ServiceEvent> serviceEvnetIterator = (Iterator<ServiceEvent>) filteredSectionList
															.iterator();
													while (serviceEvnetIterator.hasNext()) {
														ServiceEvent en = serviceEvnetIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															serviceEvnetIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getServiceEventList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case ENCOMPASSING_ENCOUNTER:
									// The encompassing encounter is a single object and cannot be
									// narrowed by code; given codes are only logged.
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setEncompassingEncounter(null);
										patient.getResourceIdMap().remove(SectionName.ENCOMPASSING_ENCOUNTER.getPortalSectionKey());
										isDeleted = true;
									} else {
										EncompassingEncounter encompassingEncounterJson = patient.getEncompassingEncounter();
										if (encompassingEncounterJson != null) {
											if (codesToDel != null) {
												logger.info("you can not delete Encompassing Encounter using Codes");
											}
											// && binds tighter than ||. A start period alone
											// therefore always applies the date test, while an end
											// period alone applies it only when no codes were
											// given. The object is dropped whole when its low time
											// falls in the range.
											if (StringUtils.isNotBlank(periodFrom) || StringUtils.isNotBlank(periodTo) && codesToDel == null) {
												filteredSectionList = filterSection(Collections.singletonList(encompassingEncounterJson), fromDate, toDate);
											}
											// filteredSectionList stays null when only codes were
											// given, so nothing is removed in that case.
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.setEncompassingEncounter(null);
												isDeleted = true;
											}
										}

									}
									break;
								case PROBLEMS:
									// Problems, vital signs, results, procedures, medications,
									// immunizations and social history all follow the encounter
									// pattern.
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setProblems(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.PROBLEMS.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Problems> problemJsonList = patient.getProblems();
										if (CollectionUtils.isNotEmpty(problemJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(problemJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(problemJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<Problems> problemIterator = (Iterator<Problems>) filteredSectionList
															.iterator();
													while (problemIterator.hasNext()) {
														Problems en = problemIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															problemIterator.remove();
														}
													}
												}
											}

											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getProblems().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}
									}
									break;
								case VITALSIGNS:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setVitalSignsList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.VITALSIGNS.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Vitalsigns> vitalJsonList = patient.getVitalSignsList();
										if (CollectionUtils.isNotEmpty(vitalJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(vitalJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(vitalJsonList, fromDate, toDate);
												if (codesToDel != null) {
													Iterator<Vitalsigns> vitalsIterator = (Iterator<Vitalsigns>) filteredSectionList
															.iterator();
													while (vitalsIterator.hasNext()) {
														Vitalsigns en = vitalsIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															vitalsIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getVitalSignsList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								// At this level whole Results entries are removed, selected by the
								// entry's own code and low time. Individual observations are
								// handled by RESULT_OBS.
								case RESULTS:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setResultsLst(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.RESULTS.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Results> resultJsonList = patient.getResultsLst();
										if (CollectionUtils.isNotEmpty(resultJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(resultJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(resultJsonList, fromDate, toDate);
												if (codesToDel != null) {
													Iterator<Results> resultsIterator = (Iterator<Results>) filteredSectionList
															.iterator();
													while (resultsIterator.hasNext()) {
														Results en = resultsIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															resultsIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getResultsLst().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case PROCEDURE:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setProcedures(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.PROCEDURE.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Procedure> procedureJsonList = patient.getProcedures();
										if (CollectionUtils.isNotEmpty(procedureJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(procedureJsonList,
														codesToDel);
											} else {
												filteredSectionList = filterSection(procedureJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<Procedure> procedureIterator = (Iterator<Procedure>) filteredSectionList
															.iterator();
													while (procedureIterator.hasNext()) {
														Procedure en = procedureIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															procedureIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getProcedures().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case MEDICATION:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setMedications(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.MEDICATION.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Medication> medicationJsonList = patient.getMedications();
										if (CollectionUtils.isNotEmpty(medicationJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(medicationJsonList,
														codesToDel);
											} else {
												filteredSectionList = filterSection(medicationJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<Medication> medicationIterator = (Iterator<Medication>) filteredSectionList
															.iterator();
													while (medicationIterator.hasNext()) {
														Medication en = medicationIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															medicationIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getMedications().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case IMMUNIZATION:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setImmunizationsLst(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.IMMUNIZATION.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Immunization> immunizationJsonList = patient.getImmunizationsLst();
										if (CollectionUtils.isNotEmpty(immunizationJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(immunizationJsonList,
														codesToDel);
											} else {
												filteredSectionList = filterSection(immunizationJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<Immunization> immunizaIterator = (Iterator<Immunization>) filteredSectionList
															.iterator();
													while (immunizaIterator.hasNext()) {
														Immunization en = immunizaIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															immunizaIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getImmunizationsLst().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case SOCIALHISTORY:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setSocialHistoryList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.SOCIALHISTORY.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<SocialHistory> socialHistoryJsonList = patient
												.getSocialHistoryList();
										if (CollectionUtils.isNotEmpty(socialHistoryJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(socialHistoryJsonList,
														codesToDel);
											} else {
												filteredSectionList = filterSection(socialHistoryJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<SocialHistory> socialHistoryIterator = (Iterator<SocialHistory>) filteredSectionList
															.iterator();
													while (socialHistoryIterator.hasNext()) {
														SocialHistory en = socialHistoryIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															socialHistoryIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getSocialHistoryList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case FAMILY_HISTORY:
									// Family history can only be cleared as a whole. Any date
									// skips it, and codes are ignored, so a code-only request
									// still clears the whole section. Both the section flag and
									// the observation flag are dropped.
									if (fromDate == null && toDate == null) {
										patient.setFamilyHistoryList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.FAMILY_HISTORY.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.FAMILY_HISTORY_OBS.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case ALLERGY:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setAllergies(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.ALLERGY.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Allergies> allergyJsonList = patient.getAllergies();
										if (CollectionUtils.isNotEmpty(allergyJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(allergyJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(allergyJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<Allergies> allergiesIterator = (Iterator<Allergies>) filteredSectionList
															.iterator();
													while (allergiesIterator.hasNext()) {
														Allergies en = allergiesIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															allergiesIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getAllergies().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								// Payers are matched on insurance type code instead of code, and
								// filterSection dates them by coverage start.
								case PAYER:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setPayerList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.PAYER.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<Payer> payerJsonList = patient.getPayerList();
										if (CollectionUtils.isNotEmpty(payerJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(payerJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(payerJsonList, fromDate, toDate);
												if (codesToDel != null) {
													Iterator<Payer> payerIterator = (Iterator<Payer>) filteredSectionList
															.iterator();
													while (payerIterator.hasNext()) {
														Payer en = payerIterator.next();
														if (!codesToDel.contains(en.getInsuranceTypeCode().toUpperCase())) {
															payerIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getPayerList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case POC_ENCOUNTER:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setPocEncounterList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.POC_ENCOUNTER.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<PocEncounter> pocEncJsonList = patient.getPocEncounterList();
										if (CollectionUtils.isNotEmpty(pocEncJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(pocEncJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(pocEncJsonList, fromDate, toDate);
												if (codesToDel != null) {
													Iterator<PocEncounter> pocEncIterator = (Iterator<PocEncounter>) filteredSectionList
															.iterator();
													while (pocEncIterator.hasNext()) {
														PocEncounter en = pocEncIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															pocEncIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getPocEncounterList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case POC_PROCEDURE:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setPocProcedureList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.POC_PROCEDURE.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<PocProcedure> pocProcJsonList = patient.getPocProcedureList();
										if (CollectionUtils.isNotEmpty(pocProcJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(pocProcJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(pocProcJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<PocProcedure> pocProcIterator = (Iterator<PocProcedure>) filteredSectionList
															.iterator();
													while (pocProcIterator.hasNext()) {
														PocProcedure en = pocProcIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															pocProcIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getPocProcedureList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case POC_ACT:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setPocActList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.POC_ACT.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<PocAct> pocActJsonList = patient.getPocActList();
										if (CollectionUtils.isNotEmpty(pocActJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(pocActJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(pocActJsonList, fromDate, toDate);
												if (codesToDel != null) {
													Iterator<PocAct> pocActIterator = (Iterator<PocAct>) filteredSectionList
															.iterator();
													while (pocActIterator.hasNext()) {
														PocAct en = pocActIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															pocActIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getPocActList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case POC_OBSERVATION:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setPocObservationList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.POC_OBSERVATION.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<PocObservation> pocObsJsonList = patient.getPocObservationList();
										if (CollectionUtils.isNotEmpty(pocObsJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(pocObsJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(pocObsJsonList, fromDate, toDate);
												if (codesToDel != null) {
													Iterator<PocObservation> pocObsIterator = (Iterator<PocObservation>) filteredSectionList
															.iterator();
													while (pocObsIterator.hasNext()) {
														PocObservation en = pocObsIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															pocObsIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getPocObservationList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case POC_SUPPLY:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setPocSupplyList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.POC_SUPPLY.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<PocSupply> pocSplyJsonList = patient.getPocSupplyList();
										if (CollectionUtils.isNotEmpty(pocSplyJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(pocSplyJsonList, codesToDel);
											} else {
												filteredSectionList = filterSection(pocSplyJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<PocSupply> pocSplyIterator = (Iterator<PocSupply>) filteredSectionList
															.iterator();
													while (pocSplyIterator.hasNext()) {
														PocSupply en = pocSplyIterator.next();
														// Supplies are the one case that tolerates a blank
														// code. Such entries are dropped from the candidates
														// and therefore stay in the patient.
														if (StringUtils.isNotBlank(en.getCode())) {
															if (!codesToDel.contains(en.getCode().toUpperCase())) {
																pocSplyIterator.remove();
															}
														} else {
															pocSplyIterator.remove();
														}
													}
												}
											}
											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getPocSupplyList().removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case POC_SUB_ADMIN:
									if (fromDate == null && toDate == null && codesToDel == null) {
										patient.setPocSubstanceAdministration(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.POC_SUB_ADMIN.getPortalSectionKey());
										isDeleted = true;
									} else {
										List<PocSubstanceAdministration> pocSubAdminJsonList = patient
												.getPocSubstanceAdministration();
										if (CollectionUtils.isNotEmpty(pocSubAdminJsonList)) {
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& codesToDel != null) {
												filteredSectionList = filterSectionByCode(pocSubAdminJsonList,
														codesToDel);
											} else {
												filteredSectionList = filterSection(pocSubAdminJsonList, fromDate,
														toDate);
												if (codesToDel != null) {
													Iterator<PocSubstanceAdministration> pocSubAdminIterator = (Iterator<PocSubstanceAdministration>) filteredSectionList
															.iterator();
													while (pocSubAdminIterator.hasNext()) {
														PocSubstanceAdministration en = pocSubAdminIterator.next();
														if (!codesToDel.contains(en.getCode().toUpperCase())) {
															pocSubAdminIterator.remove();
														}
													}
												}
											}

											if (CollectionUtils.isNotEmpty(filteredSectionList)) {
												patient.getPocSubstanceAdministration()
														.removeAll(filteredSectionList);
												isDeleted = true;
											}
										}

									}
									break;
								case MEDICALEQUIPMENT:
									// Medical equipment, functional status, assessment, mental
									// status, goal, the note lists, and plan and assessment share
									// the family history rule. They are cleared whole when no
									// dates are given, codes are ignored, and they are left
									// untouched otherwise. Each case clears every related flag.
									if (fromDate == null && toDate == null) {
										patient.setMedicalEquipmentList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.MEDICALEQUIPMENT.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.NON_MED_SPLY_ACTIVITY.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.MED_EQUIP_PROCEDURE_ACTIVITIES.getPortalSectionKey());
										isDeleted = true;
									}

									break;
								
								case FUNCTIONAL_STATUS:
									if (fromDate == null && toDate == null) {
										patient.setFunctionalStatus(null);
										patient.getResourceIdMap().remove(SectionName.FUNCTIONAL_STATUS.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.FUNCTIONAL_STATUS_OBS.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.FUNCTIONAL_STATUS_COG_OBS.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.FUNCTIONAL_STATUS_PROB_OBS.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.FUNCTIONAL_STATUS_ORG.getPortalSectionKey());
										isDeleted = true;
                                    }
									break;
								
								// RESULT_OBS works one level down, on the observations inside
								// every Results entry. It leaves the Results entries and all
								// resource id map flags in place.
								case RESULT_OBS:
									if (fromDate == null && toDate == null && codesToDel == null) {
										// Delete-all replaces each Results entry's observations
										// with an empty set. isDeleted becomes true whenever there
										// is at least one Results entry, even one that had no
										// observations.
										if(CollectionUtils.isNotEmpty(patient.getResultsLst())) {
											patient.getResultsLst().forEach((result) -> {
												result.setResultsObservations(new HashSet<>(0));
											});
											isDeleted = true;
											
										}                               
									} else {
										List<Results> resultJsonList = patient.getResultsLst();
										// A one-element array is used because a lambda can only
										// read effectively final locals, but it may change an
										// array's contents.
										boolean[] found = {false};
										if (CollectionUtils.isNotEmpty(resultJsonList)) {
											// Here an empty code set counts as no codes. With no
											// dates it falls through to removeResultObsSection,
											// which returns false for an empty set.
											if (StringUtils.isBlank(periodFrom) && StringUtils.isBlank(periodTo)
													&& CollectionUtils.isNotEmpty(codesToDel)) {
												resultJsonList.forEach((result) -> {
													if (CollectionUtils.isNotEmpty(result.getResultsObservations())) {
														// Removes in place each observation that has a
														// non-blank code whose upper-cased form is in
														// codesToDel. Observations with blank codes always
														// stay.
														boolean removed = result.getResultsObservations()
																												.removeIf(resultObs -> StringUtils
																														.isNotBlank(resultObs
																																.getCode())
																														&& codesToDel.contains(resultObs
																																.getCode()
																																.toUpperCase()));
														if (removed) {
															found[0] = removed;
														}
													}
												});
											} else {
												// With dates, an observation is removed only if it
												// has a low time and a listed code. With dates and
												// null codes, nothing is removed.
												found[0] = removeResultObsSection(resultJsonList, fromDate,
														toDate, codesToDel);
											}
										}
										// OR-ing keeps a true set by a section processed earlier
										// in the same call when RESULT_OBS finds nothing.
										isDeleted = isDeleted || found[0];
									}
									break;
								
								case ASSESSMENT:
									if (fromDate == null && toDate == null) {
										patient.setAssessment(null);
										patient.getResourceIdMap().remove(SectionName.ASSESSMENT.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case Mental_STATUS:
									if (fromDate == null && toDate == null) {
										patient.setMentalStatus(null);	
										patient.getResourceIdMap().remove(SectionName.Mental_STATUS.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.Mental_STATUS_OBS.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.Mental_STATUS_ORG.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.ASSESMENT_SCALE_OBS.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case GOAL:
									if (fromDate == null && toDate == null) {
										patient.setGoal(null);
										patient.getResourceIdMap().remove(SectionName.GOAL.getPortalSectionKey());
										patient.getResourceIdMap().remove(SectionName.GOAL_OBS.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case NOTE:
									if (fromDate == null && toDate == null) {
										patient.setNotes(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.NOTE.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case NURSING_NOTE:
									if (fromDate == null && toDate == null) {
										patient.setCcdaNursingNotes(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.NURSING_NOTE.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case ED_NOTE:
									if (fromDate == null && toDate == null) {
										patient.setCcdaEDNotes(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.ED_NOTE.getPortalSectionKey());
										isDeleted = true;
                                    }
									break;
								case MISCELLANEOUS_NOTE:
									if (fromDate == null && toDate == null) {
										patient.setCcdaMiscNotes(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.MISCELLANEOUS_NOTE.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case HP_NOTE:
									if (fromDate == null && toDate == null) {
										patient.setCcdaHPNotes(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.HP_NOTE.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case HOPI_NOTE:
									if (fromDate == null && toDate == null) {
										patient.setCcdaHistoryPresentIllnessNotes(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.HOPI_NOTE.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								case PLAN_AND_ASSESSMENT:
									if (fromDate == null && toDate == null) {
										patient.setPlanAndAssessmentList(new ArrayList<>(0));
										patient.getResourceIdMap().remove(SectionName.PLAN_AND_ASSESSMENT.getPortalSectionKey());
										isDeleted = true;
									}
									break;
								// A resolved name that has no case here, such as APPOINTMENT, is
								// logged and skipped.
								default:
									logger.error("Section name is invalid");
									break;
								}
							} else {
								// Names that SectionName does not resolve are logged and skipped;
								// the other names in the set still run.
								logger.info("{{}} invalid section name", section_Name);
							}
						} catch (Exception e) {
							logger.error("Error : ", e);
						}
					}
				} else {
					logger.error("Invalid DateFormat it should be like yyyyMMddHHmmss");
				}
			} else {
				logger.error("Invalid PPID");
			}
		} else {
			logger.error("PPID, EnterpriseId and PracticeId should not be empty");
		}
		return isDeleted;
	}

    /**
     * Practice counterpart of getEnterpriseId: practice root and extension joined by calculateId,
     * or -1 for a null organization or a blank practice root.
     */
    public static String getPracticeId(ProviderOrganization providerOrganization) {
        String practiceId;
        if(providerOrganization!=null) {
            practiceId = PTFPatientUtil.calculateId(providerOrganization.getPracticeRoot(), providerOrganization.getPracticeExtension());
        }else{
            practiceId = "-1";
        }
        return practiceId;
    }

    /**
     * Collects distinct performer ids across all service events, skipping performers whose
     * calculated id is -1 because of a blank root. When no id remains, the set holds -1 alone, so
     * it is never empty. Example: performers (1.2, 7), (1.2, 7) and (blank, 9) give {1.2.7}.
     */
    public static Set<String> setProvidersList(List<ServiceEvent> serviceEventList){
        Set<String> providerIdList = new HashSet<>();
        for(ServiceEvent serviceEvent : serviceEventList){
            for(ServiceEventPerformer serviceEventPerformer : serviceEvent.getServiceEventPerformerList()){
                String providerId = PTFPatientUtil.calculateId(serviceEventPerformer.getRoot(), serviceEventPerformer.getExtension());
                if(!"-1".equalsIgnoreCase(providerId)) {
                    providerIdList.add(providerId);
                }
            }
        }
        if(CollectionUtils.isEmpty(providerIdList)){
            providerIdList.add("-1");
        }
        return providerIdList;
    }

    /**
     * Merges provider ids from four sources into one set: the service-event ids passed in, author
     * ids, encounter performer ids, and encompassing-encounter participants. Like
     * setProvidersList, it returns {-1} when nothing was found.
     */
    public static Set<String> setPerformersList(Patient patient, Set<String> seProviderIdList){
        Set<String> providerIdList = new HashSet<>();

        if (CollectionUtils.isNotEmpty(seProviderIdList)) {
            // A set that holds -1 is skipped entirely, even if it also holds real ids.
            if (!seProviderIdList.contains("-1")) {
                providerIdList.addAll(seProviderIdList);
            }
        }

        if(CollectionUtils.isNotEmpty(patient.getAuthorList())){
            for(Author author : patient.getAuthorList()){
                if(author.getAssignedAuthor() !=null) {
                    for(ID id: author.getAssignedAuthor().getIdList()) {
                        String providerId = PTFPatientUtil.calculateId(id.getRoot(), id.getExtension());
                        if(!"-1".equalsIgnoreCase(providerId)) {
                            providerIdList.add(providerId);
                        }
                    }
                }
            }
        }
        // getEncounters is iterated without a null check, so the patient must carry a list,
        // possibly empty. The same holds for each encounter's performer list.
        for(Encounters encounter : patient.getEncounters()){
            for(EncounterPerformer encounterPerformer : encounter.getEncounterPerformers()){
                String providerId = PTFPatientUtil.calculateId(encounterPerformer.getRoot(), encounterPerformer.getExtension());
                if(!"-1".equalsIgnoreCase(providerId)) {
                    providerIdList.add(providerId);
                }
            }
        }
        if (patient.getEncompassingEncounter() != null
                && CollectionUtils.isNotEmpty(patient.getEncompassingEncounter().getEncounterParticipantList())) {
            // Each participant contributes one id: the first whose root equals the fixed root
            // value, otherwise its first id. These ids are added without the -1 filter used above,
            // so a participant whose chosen id has a blank root adds -1 to the set.
            for (AssignedEntity participant : patient.getEncompassingEncounter().getEncounterParticipantList()) {
                if(CollectionUtils.isNotEmpty(participant.getIdList())){
                    boolean isProviderMapped = false;
                    for(ID id : participant.getIdList()){
                        if("2.16.840.1.113883.4.6".equalsIgnoreCase(id.getRoot())) {
                            String providerId = PTFPatientUtil.calculateId(id.getRoot(), id.getExtension());
                            providerIdList.add(providerId);
                            isProviderMapped = true;
                            break;
                        }
                    }
                    // The id list was checked as non-empty above, so get(0) always has an element.
                    if(!isProviderMapped){
                        ID id = participant.getIdList().get(0);
                        String providerId = PTFPatientUtil.calculateId(id.getRoot(), id.getExtension());
                        providerIdList.add(providerId);
                    }

                }

            }
        }
        if(CollectionUtils.isEmpty(providerIdList)){
            providerIdList.add("-1");
        }
        return providerIdList;
    }


    /**
     * Serialises the patient's demographic fields, plus the given enterprise, practice, provider
     * and performer ids, as JSON through the shared mapper. JsonProcessingException propagates to
     * the caller.
     */
    public static String getPatientDemographicJson(Patient consolidatedPatient, String enterpriseId, String practiceId,Set<String> providerIdList, Set<String> performerIdList) throws JsonProcessingException {
        PatientDemographics patientDemographics = new PatientDemographics();
        patientToPatientDemographics(consolidatedPatient, patientDemographics);
        patientDemographics.setEnterpriseId(enterpriseId);
        patientDemographics.setPracticeid(practiceId);
        patientDemographics.setProviderIdList(providerIdList);
        patientDemographics.setPerformerIdList(performerIdList);
        return mapper.writeValueAsString(patientDemographics);
    }


    /**
     * Copies identity and demographic fields. Gender becomes its code, or null when there is no
     * gender.
     */
    public static void patientToPatientDemographics(Patient patient, PatientDemographics patientDemographics) {
        patientDemographics.setId(Long.toString(patient.getId()));
        patientDemographics.setGivenName(patient.getGivenName());
        patientDemographics.setLastName(patient.getLastName());
        patientDemographics.setDateOfBirth(patient.getDateOfBirth());
        patientDemographics.setGender(patient.getGender()!=null?patient.getGender().getCode():null);
        patientDemographics.setDeceased(patient.isDeceased());
        patientDemographics.setDeceasedDate(patient.getDeceasedDate());
        patientDemographics.setIdRoot(patient.getIdRoot());
        patientDemographics.setIdExtension(patient.getIdExtension());
        // The first record in the records collection's iteration order supplies the document id
        // and record date; with no records both are null. getRecords must not return null.
        Record record = patient.getRecords().isEmpty() ? null : patient.getRecords().iterator().next();
        patientDemographics.setDocumentId(record!=null?record.getDocumentId():null);
        patientDemographics.setRecordDate(record!=null?record.getRecordDate():null);

    }

    /**
     * Returns root.ext when both are non-blank, root alone when only root is, and -1 whenever root
     * is blank, even if ext is set. Example: (1.2, A) gives 1.2.A, (1.2, blank) gives 1.2, and
     * (blank, A) gives -1. setProvidersList and setPerformersList filter on this -1 value.
     */
    public static String calculateId(String root,String ext){
        String id = "-1";
        if(StringUtils.isNotBlank(root)){
            if(StringUtils.isNotBlank(ext)){
                id = root +"."+ext;
            }else{
                id = root;
            }
        }
        return id;
    }

    /**
     * Joins like calculateId, but falls back to ext alone when root is blank and to the empty
     * string when both are blank. So (blank, A) gives A, not -1.
     */
    public static String getIdFromRootAndExt(String root,String ext){
        String id = "";
        if(StringUtils.isNotBlank(root)){
            if(StringUtils.isNotBlank(ext)){
                id = root +"."+ext;
            }else{
                id = root;
            }
        }else if(StringUtils.isNotBlank(ext) ){
            id = ext;
        }
        return id;
    }


    /**
     * Selects entries dated inside [periodFrom, periodTo], with both ends inclusive; a null end
     * leaves that side open. Payers are dated by coverage start and all other entries by low time,
     * and entries without that date are never selected. With no dates at all, the input list
     * itself is returned, not a copy. With a date and a null or empty input, the result is null.
     */
    public static List<? extends GenericEntity> filterSection(List<? extends GenericEntity> sectionList, Date periodFrom, Date periodTo) throws Exception {
        List<GenericEntity> filteredSectionLst = null;
        if (periodFrom == null && periodTo == null) {
            return sectionList;
        }

        if (CollectionUtils.isNotEmpty(sectionList)) {
            filteredSectionLst = new ArrayList<>(0);
            for (GenericEntity clinicalSection : sectionList) {
                // Payers are tested first because their date is the coverage start, not the low
                // time.
                if (clinicalSection instanceof com.altedor.ptf.common.ts.entity.Payer) {
                    if (((Payer) clinicalSection).getCoverageStartDate() == null) {
                        continue;
                    }
                    if (periodFrom != null && periodTo != null) {
                        // before-or-equals and after-or-equals make both bounds inclusive, so an
                        // entry whose date equals periodFrom exactly is kept.
                        if ((periodFrom.before(((Payer) clinicalSection).getCoverageStartDate()) || periodFrom
                                .equals(((Payer) clinicalSection).getCoverageStartDate()))
                                && (periodTo.after(((Payer) clinicalSection).getCoverageStartDate()) || periodTo
                                .equals(((Payer) clinicalSection).getCoverageStartDate()))) {
                            filteredSectionLst.add(clinicalSection);
                        }
                    }else if (periodFrom != null && periodTo==null ) {
                        if ((periodFrom.before(((Payer) clinicalSection).getCoverageStartDate()) || periodFrom
                                .equals(((Payer) clinicalSection).getCoverageStartDate()))) {

                            filteredSectionLst.add(clinicalSection);
                        }
                    }else if (periodFrom == null && periodTo!=null ) {
                        if ((periodTo.after(((Payer) clinicalSection).getCoverageStartDate()) || periodTo.equals(((Payer) clinicalSection).getCoverageStartDate()))) {
                            filteredSectionLst.add(clinicalSection);
                        }
                    }
                    // Payers never fall through to the low-time test.
                    continue;
                }

                if (clinicalSection.getLowTime() == null) {
                    continue;
                }

                if (periodFrom != null && periodTo != null) {
                    if ((periodFrom.before(clinicalSection.getLowTime()) || periodFrom
                            .equals(clinicalSection.getLowTime())) && (periodTo
                            .after(clinicalSection.getLowTime()) || periodTo
                            .equals(clinicalSection.getLowTime()))) {
                        filteredSectionLst.add(clinicalSection);
                    }
                }else if (periodFrom != null && periodTo==null) {
                    if ((periodFrom.before(clinicalSection.getLowTime()) || periodFrom.equals(clinicalSection.getLowTime()))) {
                        filteredSectionLst.add(clinicalSection);
                    }
                }else if (periodFrom == null && periodTo!=null) {
                    if ((periodTo.after(clinicalSection.getLowTime()) || periodTo.equals(clinicalSection.getLowTime()))) {
                        filteredSectionLst.add(clinicalSection);
                    }
                }
            }
        }

        return filteredSectionLst;
    }


    /**
     * Removes, in place, observations that have a low time inside the range and an upper-cased
     * code in codesToDel. Returns true if any Results entry lost an observation. Nothing happens
     * unless both the list and the code set are non-empty.
     */
    public static boolean removeResultObsSection(List<Results> sectionList, Date periodFrom, Date periodTo, Set<String> codesToDel) throws Exception {
        boolean[] isDeleted = {false};
        if (CollectionUtils.isNotEmpty(sectionList) && CollectionUtils.isNotEmpty(codesToDel)) {

            sectionList.forEach(result -> {
                // With no dates, every Results entry's observations are replaced by an empty set
                // regardless of codes, and this branch leaves the returned flag false.
                if (periodFrom == null && periodTo == null) {
                    result.setResultsObservations(new HashSet<>(0));
                } else {
                    if (CollectionUtils.isNotEmpty(result.getResultsObservations())) {
                        // The range test mirrors filterSection: inclusive bounds, open where a
                        // bound is null. Example: for a range from T1 to T2, an observation at
                        // exactly T2 with a listed code is removed.
                        boolean removed = result.getResultsObservations().removeIf(resultObs -> resultObs.getLowTime() != null &&
                                StringUtils.isNotBlank(resultObs.getCode()) && codesToDel.contains(resultObs.getCode().toUpperCase()) &&
                                ((periodFrom != null && periodTo != null && (periodFrom.before(resultObs.getLowTime()) || periodFrom.equals(resultObs.getLowTime())) && (
                                        periodTo.after(resultObs.getLowTime()) || periodTo.equals(resultObs.getLowTime())))
                                        || (periodFrom != null && periodTo == null && (periodFrom.before(resultObs.getLowTime()) || periodFrom.equals(resultObs.getLowTime())))
                                        || (periodFrom == null && periodTo != null && (periodTo.after(resultObs.getLowTime()) || periodTo.equals(resultObs.getLowTime())))));
                        if (removed) {
                            isDeleted[0] = removed;
                        }
                    }
                }
            });
        }

        return isDeleted[0];
    }


    /**
     * Set counterpart of filterSection for result observations. It applies an inclusive range on
     * low time and drops undated observations. It returns the input set itself when both dates are
     * null, and null for a null or empty input when a date is given.
     */
    public static Set<ResultsObservation> filterResultObsSection(Set<ResultsObservation> sectionList, Date periodFrom, Date periodTo) throws Exception {
        Set<ResultsObservation> filteredSectionLst = null;
        if (periodFrom == null && periodTo == null) {
            return sectionList;
        }

        if (CollectionUtils.isNotEmpty(sectionList)) {
            filteredSectionLst =new HashSet<>(0);
            for (ResultsObservation clinicalSection : sectionList) {
                if (clinicalSection.getLowTime() == null) {
                    continue;
                }

                if (periodFrom != null && periodTo != null) {
                    if ((periodFrom.before(clinicalSection.getLowTime()) || periodFrom
                            .equals(clinicalSection.getLowTime())) && (periodTo
                            .after(clinicalSection.getLowTime()) || periodTo
                            .equals(clinicalSection.getLowTime()))) {
                        filteredSectionLst.add(clinicalSection);
                    }
                }else if (periodFrom != null && periodTo==null ) {
                    if ((periodFrom.before(clinicalSection.getLowTime()) || periodFrom.equals(clinicalSection.getLowTime()))) {

                        filteredSectionLst.add( clinicalSection);
                    }
                }else if (periodFrom == null && periodTo!=null ) {
                    if ((periodTo.after(clinicalSection.getLowTime()) || periodTo.equals(clinicalSection.getLowTime()))) {
                        filteredSectionLst.add(clinicalSection);
                    }
                }
            }
        }

        return filteredSectionLst;
    }


    /**
     * Keeps entries whose upper-cased code is in codesToDel; for payers the insurance type code is
     * used instead. Blank codes never match. Returns a new list, or null for a null or empty
     * input. Example: code abc matches only if codesToDel holds ABC.
     */
    public static List<? extends GenericEntity> filterSectionByCode(List<? extends GenericEntity> sectionList, Set<String> codesToDel) throws Exception {
        List<GenericEntity> filteredSectionLst = null;
        if (CollectionUtils.isNotEmpty(sectionList)) {
            filteredSectionLst = new ArrayList<GenericEntity>(0);
            for (GenericEntity clinicalSection : sectionList) {

                if (clinicalSection instanceof com.altedor.ptf.common.ts.entity.Payer) {
                    if(StringUtils.isNotBlank(((Payer) clinicalSection).getInsuranceTypeCode())
                            && codesToDel.contains(((Payer) clinicalSection).getInsuranceTypeCode().toUpperCase())){
                        filteredSectionLst.add( clinicalSection);
                    }
                }else{
                    if(StringUtils.isNotBlank(clinicalSection.getCode()) && codesToDel.contains(clinicalSection.getCode().toUpperCase())){
                        filteredSectionLst.add( clinicalSection);
                    }
                }

            }
        }
        return filteredSectionLst;
    }


    /**
     * Returns the entries whose positive resource id, as a string, is in resourceIdsToDel, and
     * removes each matched id from that set. After the call the set holds only ids that matched
     * nothing, which callers report as not found. Returns null for a null or empty list.
     */
    public static List<? extends GenericEntity> filterSectionByResourceId(List<? extends GenericEntity> sectionList, Set<String> resourceIdsToDel) throws Exception {
        List<GenericEntity> filteredSectionLst = null;
        if (CollectionUtils.isNotEmpty(sectionList)) {
            filteredSectionLst = new ArrayList<GenericEntity>(0);
            for (GenericEntity clinicalSection : sectionList) {
                // Ids are compared as decimal strings. The positive check means entries without an
                // assigned id never match.
                if(clinicalSection.getResourceId()>0 && resourceIdsToDel.contains(String.valueOf(clinicalSection.getResourceId()))){
                    filteredSectionLst.add( clinicalSection);
                    // The set can be changed here because the loop iterates sectionList, not the
                    // set.
                    resourceIdsToDel.remove(String.valueOf(clinicalSection.getResourceId()));
                }
            }
        }
        return filteredSectionLst;
    }

    /**
     * Builds a slim copy through getPatientLog and adds the MRN set when it is non-empty.
     */
    public static Patient getPatientLog(Patient patient, Set<ID> mrnList){
        Patient patientLog = getPatientLog(patient);
        if(CollectionUtils.isNotEmpty(mrnList))
            patientLog.setMrnList(mrnList);
        return patientLog;
    }

    public static Patient getPatientLog(Patient patient){
        // Carries identity, records, provider organization, identifier extensions and demographic
        // fields over to a new Patient. Clinical sections are not set on it.
        Patient patientLog = new Patient(patient.getId(), patient.getIdRoot(), patient.getIdExtension());
        patientLog.setRecords(patient.getRecords());
        patientLog.setProviderOrganization(patient.getProviderOrganization());
        patientLog.setSsnExt(patient.getSsnExt());
        patientLog.setDlnExt(patient.getDlnExt());
        patientLog.setHicExt(patient.getHicExt());
        patientLog.setItinExt(patient.getItinExt());
        patientLog.setSuffix(patient.getSuffix());
        patientLog.setPrefix(patient.getPrefix());
        patientLog.setRace(patient.getRace());
        patientLog.setReilgion(patient.getReilgion());
        patientLog.setEthnicity(patient.getEthnicity());
        patientLog.setMaritalStatus(patient.getMaritalStatus());
        patientLog.setGivenName(patient.getGivenName());
        patientLog.setLastName(patient.getLastName());
        patientLog.setDateOfBirth(patient.getDateOfBirth());
        patientLog.setGender(patient.getGender());
        patientLog.setPlaceOfBirth(patient.getPlaceOfBirth());
        patientLog.setLoadDate(patient.getLoadDate());
        patientLog.setModifiedDate(patient.getModifiedDate());
        patientLog.setDeceased(patient.isDeceased());
        patientLog.setDeceasedDate(patient.getDeceasedDate());
        patientLog.setDeleted(patient.isDeleted());

        return patientLog;
    }

    /**
     * Builds a fixed test patient with test names, MRN, gender M, a provider organization and a
     * single record. ParseException from the date parser propagates to the caller.
     */
    public static Patient getTestProfile() throws ParseException {
        Patient testProfile = new Patient();
        testProfile.setGivenName("Test_Name_Given");
        testProfile.setLastName("Test_Name_Last");
        testProfile.setDateOfBirth("20200101");
        testProfile.setDob(DateParser.getDate("20200101"));
        testProfile.setGender(new CD("M"));
        testProfile.setIdRoot(D1Constants.d1Oid);
        testProfile.setIdExtension("Test_MRN");

        ProviderOrganization proOrg = new ProviderOrganization();
        proOrg.setEnterpriseId("TestMsgEnterprise");
        proOrg.setEnterpriseRoot("TestMsgEnterprise");
        proOrg.setPracticeId("TestMsgPractice");
        proOrg.setPracticeRoot("TestMsgPractice");

        testProfile.setProviderOrganization(proOrg);

        // Both the record date and the load date are set to the current time.
        Record record = new Record();
        record.setRecordDate(new Date());
        record.setLoaddate(new Date());
        testProfile.getRecords().add(record);

        return testProfile;
    }

    // Matches BMI vital signs against same-day BMI readings: older ones are updated (cons) or removed (!cons).
    private static void removeOldBMI(List<Vitalsigns> consVital, Map<Date, PQRSCalculateBMI> bmiMap, Map<String, List<ResourceAction>> cmSectionMap, boolean cons) {
        // Runs only when the vital list and bmiMap are both non-empty. Each BMI vital, code
        // 39156-5 (which calculateVitalBMI labels body mass index), is compared by calendar day
        // with each map key, and the first same-day key decides. If the vital is older than the
        // key, it is removed when cons is false, or, when cons is true, rewritten with the key's
        // time and BMI and logged as an UPDATE. If the key is older than the vital, the key is
        // dropped from the map instead.
        if(CollectionUtils.isNotEmpty(consVital) && bmiMap != null && !bmiMap.isEmpty()) {
            // A local formatter, so no thread shares it. Formatting and then parsing truncates a
            // date to midnight of its day for the comparison.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Iterator<Vitalsigns> iterator = consVital.iterator();
            while (iterator.hasNext()) {
                Vitalsigns vitalSign = iterator.next();
                // Vitals with a null type code are passed over.
                if (vitalSign.getVitalsignsTypeCode() != null && "39156-5".equalsIgnoreCase(vitalSign.getVitalsignsTypeCode().getCode())) {
                    for (Map.Entry<Date, PQRSCalculateBMI> entry : bmiMap.entrySet()) {
                        if (entry.getKey() != null) {
                            try {
                                Date dateKey = sdf.parse(sdf.format(entry.getKey()));
                                // A BMI vital with a null low time throws here. The catch below
                                // prints the exception and moves on to the next map entry.
                                Date dateToCompare = sdf.parse(sdf.format(vitalSign.getLowTime()));
                                if (dateKey.equals(dateToCompare)) {
                                    // Only strictly older vitals are changed. A vital at exactly
                                    // the key's time changes nothing but still ends the search for
                                    // this vital.
                                    if (vitalSign.getLowTime().before(entry.getKey())) {
                                        if (!cons) {
                                            iterator.remove();
                                        } else {
                                            String bmi = "";
                                            // The map entry's own BMI is preferred; otherwise one
                                            // is computed from the entry's height and weight. A
                                            // blank result leaves this vital untouched and moves
                                            // on to the next map entry.
                                            if (StringUtils.isBlank(entry.getValue().getBmi())) {
                                                bmi = generateBMI(entry.getValue().getHeight(), entry.getValue().getWeight());
                                            } else {
                                                bmi = entry.getValue().getBmi();
                                            }
                                            if (StringUtils.isBlank(bmi)) {
                                                continue;
                                            }
                                            // Both low-time fields take the key's timestamp, so
                                            // the updated vital reports the time of the newer
                                            // reading.
                                            vitalSign.setLowTime(entry.getKey());
                                            vitalSign.setVitalsLowTime(entry.getKey());
                                            vitalSign.setValue(bmi);
                                            // The break right after this change to bmiMap ends the
                                            // entrySet loop before its iterator advances again,
                                            // which would otherwise throw
                                            // ConcurrentModificationException. Removing the
                                            // consumed key also stops the same reading from
                                            // updating a second vital.
                                            bmiMap.remove(entry.getKey());
                                            fillCMSectionMap(vitalSign.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, SectionName.VITALSIGNS.getPortalSectionKey());
                                        }
                                    } else if (entry.getKey().before(vitalSign.getLowTime())) {
                                        // A map key older than an existing same-day vital is
                                        // dropped so that it is not applied later.
                                        bmiMap.remove(entry.getKey());
                                    }
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    public static void addBMIvital(List<Vitalsigns> unconsVital, List<Vitalsigns> consVital,  Map<String, List<ResourceAction>> cmSectionMap) {
    }

	/**
	 * Calculate BMI for vital signs
	 */
	public static void calculateVitalBMI(List<Vitalsigns> vitalList, Map<String, List<ResourceAction>> cmSectionMap, boolean consVital){
		// Groups the list's height, weight and BMI vitals by calendar day in bmiMap, keeping the
		// latest height and weight reading of each day. It then appends a computed BMI vital for
		// each day that has both but no BMI reading. Vitals without a type code or a unit are
		// ignored.
		if(CollectionUtils.isNotEmpty(vitalList)){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd") ;
			// LinkedHashMap keeps days in first-seen order, so new BMI vitals are appended in that
			// order. A vital with a null low time goes under the null key.
			Map<Date,PQRSCalculateBMI> bmiMap = new LinkedHashMap<> (0);
			PQRSCalculateBMI bmiObj;
			Iterator<Vitalsigns> iterator = vitalList.iterator();
			while(iterator.hasNext()){
				try{
					Vitalsigns vitalsign = iterator.next();
					Date key = null;
					if(vitalsign.getLowTime() != null){
						// Formatting and then parsing drops the time of day, so every reading of
						// one day shares a key.
						key = sdf.parse(sdf.format(vitalsign.getLowTime()));
					}
					if(vitalsign.getVitalsignsTypeCode() != null && StringUtils.isNotBlank(vitalsign.getUnit())){
						// Two codes are treated as height. Values are stored with their unit
						// appended, so value 175 and unit cm become 175cm for Units to parse
						// later.
						if("8302-2".equalsIgnoreCase(vitalsign.getVitalsignsTypeCode().getCode()) || "50373000".equalsIgnoreCase(vitalsign.getVitalsignsTypeCode().getCode())){
							if(bmiMap.containsKey(key)){
								bmiObj = bmiMap.get(key);
								// The first height of the day seeds the time. A later or equal
								// reading then replaces both value and time, so the latest height
								// wins; for example, 08:00 and 14:00 readings keep the 14:00 one.
								bmiObj.setHeightLowTime(bmiObj.getHeightLowTime() == null ? vitalsign.getLowTime():bmiObj.getHeightLowTime());
								if(vitalsign.getLowTime().compareTo(bmiObj.getHeightLowTime()) >= 0){
									bmiObj.setHeightLowTime(vitalsign.getLowTime());
									bmiObj.setHeight(vitalsign.getValue()+vitalsign.getUnit());
									bmiObj.setRecalculate(true);
								}
							}else{
								bmiObj = new PQRSCalculateBMI();
								bmiObj.setHeightLowTime(vitalsign.getLowTime());
								bmiObj.setHeight(vitalsign.getValue()+vitalsign.getUnit());
								bmiObj.setRecalculate(true);
								bmiMap.put(key,bmiObj);
							}
						}else if("3141-9".equalsIgnoreCase(vitalsign.getVitalsignsTypeCode().getCode()) || "363808001".equalsIgnoreCase(vitalsign.getVitalsignsTypeCode().getCode())||  "29463-7".equalsIgnoreCase(vitalsign.getVitalsignsTypeCode().getCode())){
							if(bmiMap.containsKey(key)){
								bmiObj = bmiMap.get(key);
								// Weight mirrors height: the day's first weight seeds the time,
								// and later or equal readings replace it.
								bmiObj.setWeightLowTime(bmiObj.getWeightLowTime() == null ? vitalsign.getLowTime():bmiObj.getWeightLowTime());
								if(vitalsign.getLowTime().compareTo(bmiObj.getWeightLowTime()) >= 0){
									bmiObj.setWeightLowTime(vitalsign.getLowTime());
									bmiObj.setWeight(vitalsign.getValue()+vitalsign.getUnit());
									bmiObj.setRecalculate(true);
								}
							}else{
								bmiObj = new PQRSCalculateBMI();
								bmiObj.setWeightLowTime(vitalsign.getLowTime());
								bmiObj.setWeight(vitalsign.getValue()+vitalsign.getUnit());
								bmiObj.setRecalculate(true);
								bmiMap.put(key,bmiObj);
							}
						}else if("60621009".equalsIgnoreCase(vitalsign.getVitalsignsTypeCode().getCode()) || "39156-5".equalsIgnoreCase(vitalsign.getVitalsignsTypeCode().getCode())){
							if(bmiMap.containsKey(key)){
								bmiObj = bmiMap.get(key);
								// The BMI time is overwritten before the comparison, so a later
								// reading on the same day always replaces the stored BMI value.
								bmiObj.setBmiLowTime(vitalsign.getLowTime());
								bmiObj.setBmiExist(true);
								if(vitalsign.getLowTime().compareTo(bmiObj.getBmiLowTime()) >= 0){
									bmiObj.setBmi(vitalsign.getValue()+vitalsign.getUnit());
								}
							}else{
								bmiObj = new PQRSCalculateBMI();
								bmiObj.setBmiExist(true);
								bmiObj.setBmiLowTime(vitalsign.getLowTime());
								bmiObj.setBmi(vitalsign.getValue()+vitalsign.getUnit());
								bmiMap.put(key,bmiObj);
							}
						}
					}
				}catch(Exception e){
					// A failing reading, for instance a second null-time vital meeting the
					// null-key entry, is logged and the loop continues with the next one.
					logger.error("Error : {}",e);
				}
			}
			String bmi = "";
			for(PQRSCalculateBMI objBmi:bmiMap.values()){
				// A BMI is computed only when the day received a height or weight, has no BMI
				// reading, and holds both values.
				if(objBmi.isRecalculate() && !objBmi.isBmiExist() && StringUtils.isNotBlank(objBmi.getHeight()) && StringUtils.isNotBlank(objBmi.getWeight())){
					bmi = generateBMI(objBmi.getHeight(), objBmi.getWeight());
					if(StringUtils.isNotBlank(bmi)){
						Vitalsigns bmiVital = new Vitalsigns();
						// setId gets a fresh key. The resource id is separate and is set only for
						// consolidated lists.
						bmiVital.setId(KeyGenerator.generateKey());
						// The new vital is dated at the later of the day's height time and weight
						// time.
						Date bmiDate = objBmi.getHeightLowTime().after(objBmi.getWeightLowTime()) ? objBmi.getHeightLowTime() : objBmi.getWeightLowTime();
						bmiVital.setLowTime(bmiDate);
						bmiVital.setVitalsLowTime(bmiDate);
						bmiVital.setValue(bmi);
						// Computed BMIs always carry the unit kg/m2.
						bmiVital.setUnit("kg/m2");
						bmiVital.setVitalsignsTypeCode(new CD("39156-5" , D1Constants.LoincSystemCode, D1Constants.LoincSystemName , "BODY MASS INDEX (BMI)"));
		      			// Only for consolidated lists does the new vital get a resource id and an
		      			// INSERT action.
		      			if(consVital){
		      				bmiVital.setResourceId(KeyGenerator.generateKey());
		      				fillCMSectionMap(bmiVital.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, SectionName.VITALSIGNS.getPortalSectionKey());
		      			}
						// The vital is added after the loop above has finished, so vitalList is
						// not changed while its iterator is in use.
						vitalList.add(bmiVital);
					}
				}
			}
		}
	}
	
	/*
	 * Generate BMI
	 */
	public static String generateBMI(String height, String weight){
		// Returns the BMI formatted with up to two decimals. It returns the empty string when
		// either input is blank, when either converted value is zero, or when conversion throws.
		String bmi = "";
		try {
			if(StringUtils.isNotBlank(height) && StringUtils.isNotBlank(weight)){
				// Both Units results are divided by 1E06, and the quotients are used as kilograms
				// and metres in weight over height squared. Example: 70 and 1.75 give 70 / 3.0625
				// = 22.857...
				double wtKg = Units.getGrams(weight, 1) / 1E06;
				double htMeter = Units.getMicrometers(height, 1) / 1E06;
				if (htMeter != 0 && wtKg != 0) {
					double bmi_d = wtKg / (htMeter * htMeter);
					// Pattern 0.## drops trailing zeros and rounds half-even, so 22.857 becomes
					// 22.86 and 25.0 becomes 25.
					DecimalFormat fmt = new DecimalFormat("0.##");
					bmi = fmt.format(bmi_d);
				}
			}
		} catch (Exception e) {
			logger.warn("Unable to calculate BMI, bad data received Height:{{}},Weight:{{}}", height, weight);
		}
		return bmi;
	}
	
	/**
	 * Groups encounters that have an external resource id by that id. Each id maps to a set of
	 * PayerEncounter objects holding code, low time and the id. Example: two encounters with id E1
	 * and one with E2 give key E1 with both entries, unless PayerEncounter equality merges them,
	 * and key E2 with one.
	 */
	public static Map<String, Set<PayerEncounter>> getEncounterMapByEncId(List<Encounters> encounterList){
		Map<String,Set<PayerEncounter>> payerEncounterMap = new HashMap<>(0);
		encounterList.forEach(encounter->{
			if(StringUtils.isNotBlank(encounter.getExternalResourceId())){
				PayerEncounter payerEncounter = new PayerEncounter();
				payerEncounter.setCode(encounter.getCode());
				payerEncounter.setLowTime(encounter.getLowTime());
				payerEncounter.setExternalResourceId(encounter.getExternalResourceId());
				// A new id starts its own set; a known id adds to the existing one.
				if(MapUtils.isEmpty(payerEncounterMap) || !payerEncounterMap.containsKey(encounter.getExternalResourceId()) ){
					Set<PayerEncounter> payerEncounterSet = new HashSet<>(0);
					payerEncounterSet.add(payerEncounter);
					payerEncounterMap.put(encounter.getExternalResourceId(), payerEncounterSet);
				}else if(payerEncounterMap.containsKey(encounter.getExternalResourceId())){
					payerEncounterMap.get(encounter.getExternalResourceId()).add(payerEncounter);
				}
			}
		});
		return payerEncounterMap;
	}
	
	/**
	 * Link Encounter to the Payer based on encounter id as external_resourceid
	 */
	public static void linkEncounterToPayer(List<Payer> payerList, List<Encounters> encounterList){
		// Only payers with sequence number 1 whose encounter id matches an encounter's external
		// resource id receive that id's PayerEncounters; other payers are left alone.
		// getPayerEncounters must not return null.
		Map<String, Set<PayerEncounter>> payerEncounterMap = getEncounterMapByEncId(encounterList);
		payerList.forEach(payer->{
			if(payer.getSequenceNumber() == 1 && payerEncounterMap.containsKey(payer.getEncounterId())){
				payer.getPayerEncounters().addAll(payerEncounterMap.get(payer.getEncounterId()));
			}
		});
	}
	
	/**
	 * Unlink the given Encounter(s) from the payers of consPayerList
	 */
	public static void unLinkEncounterFromConsPayer(List<Payer> consPayerList, List<Encounters> unconsEncounterList){
		// Removes from every consolidated payer the PayerEncounters whose external resource id
		// belongs to any of the given encounters, whichever payer they were linked to.
		Map<String, Set<PayerEncounter>> payerEncounterMap = getEncounterMapByEncId(unconsEncounterList);
		if(MapUtils.isNotEmpty(payerEncounterMap)){
			consPayerList.forEach(payer->{
        			if(CollectionUtils.isNotEmpty(payer.getPayerEncounters())){
        				// removeIf changes each payer's collection in place.
        				payer.getPayerEncounters().removeIf(payerEnc -> payerEncounterMap.containsKey(payerEnc.getExternalResourceId()));
        			}
			});
		}
	}
	
	/**
	 * Parses sectionData and adds it to the patient. List sections are appended to the existing
	 * list, which must not be null. Encompassing encounter and functional status replace the
	 * current object. Sections without a case are ignored, and parse failures propagate.
	 */
	public static void addSectionDataToPatien(Patient patient, SectionName sectionName, String sectionData) throws Exception {
		switch(sectionName) {
			case ENCOUNTERS : 
				patient.getEncounters().addAll((Collection<? extends Encounters>
						)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Encounters.class)));
				break;
			case SERVICE_EVENT : 
				patient.getServiceEventList().addAll((Collection<? extends ServiceEvent>
						)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, ServiceEvent.class)));
				break;
			case ENCOMPASSING_ENCOUNTER : patient.setEncompassingEncounter(mapper.readValue(sectionData, EncompassingEncounter.class));
				 break;
			case PROBLEMS : 
				patient.getProblems().addAll((Collection<? extends Problems>
						)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Problems.class)));
				 break;
			case VITALSIGNS : 
				 patient.getVitalSignsList().addAll((Collection<? extends Vitalsigns>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Vitalsigns.class)));
				 break;
			case RESULTS : 
				patient.getResultsLst().addAll((Collection<? extends Results>
				 			)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Results.class)));
				 break;
			case PROCEDURE : 
				 patient.getProcedures().addAll((Collection<? extends Procedure>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Procedure.class)));
				 break;
			case MEDICATION : 
				 patient.getMedications().addAll((Collection<? extends Medication>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Medication.class)));
				 break;
			case IMMUNIZATION : 
				patient.getImmunizationsLst().addAll((Collection<? extends Immunization>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Immunization.class)));
				 break;
			case SOCIALHISTORY : 
				patient.getSocialHistoryList().addAll((Collection<? extends SocialHistory>
				 			)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, SocialHistory.class)));
				 break;
			case FAMILY_HISTORY : 
				patient.getFamilyHistoryList().addAll((Collection<? extends FamilyHistory>
				 			)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, FamilyHistory.class)));
				 break;
			case ALLERGY : 
				patient.getAllergies().addAll((Collection<? extends Allergies>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Allergies.class)));
				 break;
			case PAYER : 
				patient.getPayerList().addAll((Collection<? extends Payer>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, Payer.class)));
				 break;
			case POC_ENCOUNTER : 
				patient.getPocEncounterList().addAll((Collection<? extends PocEncounter>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, PocEncounter.class)));
				 break;
			case POC_PROCEDURE : 
				patient.getPocProcedureList().addAll((Collection<? extends PocProcedure>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, PocProcedure.class)));
				 break;
			case POC_ACT : 
				patient.getPocActList().addAll((Collection<? extends PocAct>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, PocAct.class)));
				 break;
			case POC_OBSERVATION : 
				patient.getPocObservationList().addAll((Collection<? extends PocObservation>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, PocObservation.class)));
				 break;
			case POC_SUPPLY : 
				patient.getPocSupplyList().addAll((Collection<? extends PocSupply>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, PocSupply.class)));
				 break;
			case POC_SUB_ADMIN : 
				patient.getPocSubstanceAdministration().addAll((Collection<? extends PocSubstanceAdministration>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, PocSubstanceAdministration.class)));
				 break;
			case MEDICALEQUIPMENT : 
				patient.getMedicalEquipmentList().addAll((Collection<? extends MedicalEquipment>
				 		)mapper.readValue(sectionData, TypeFactory.defaultInstance().constructCollectionType(List.class, MedicalEquipment.class)));
				 break;
			case FUNCTIONAL_STATUS : patient.setFunctionalStatus(mapper.readValue(sectionData, FunctionalStatus.class));
				 break;
			default: break;
		}
	}
	
	/**
	 * Update High Date of the Patient portal sections by resource id
	 */
	public static boolean updatePatientSectionHighDate(String ppid, String enterpriseId, String practiceId,Set<String> resourceIdSet, Patient patient, 
						StringBuilder deletedSectionDetail, StringBuilder sectionResourceIdNotFoundDetail){

		// Clears the high time of encounters named by resource id. ENCOUNTERS is the only section
		// acted on; others are logged. Hits go to deletedSectionDetail and misses to
		// sectionResourceIdNotFoundDetail, and the result says whether any encounter changed.
		boolean isUpdated = false;
		if(StringUtils.isNotBlank(ppid) && StringUtils.isNotBlank(enterpriseId) && StringUtils.isNotBlank(practiceId)){

			if(StringUtils.isNumeric(ppid)){
				for (String resource_Id : resourceIdSet) {
					// Each entry is a portal section key followed by comma-separated ids in
					// brackets, and only the first bracket group is used. Example: KEY[12, 34]
					// yields ids {12, 34} and section KEY. An entry without brackets is logged as
					// malformed.
					String resourceIds [] = StringUtils.substringsBetween(resource_Id, "[", "]");

					if (null!=resourceIds) {
						// Whitespace is stripped before splitting, so ' 12 , 34 ' gives 12 and 34.
						// Empty brackets give an empty set.
						Set<String> sectionResourceIds = new HashSet<>(Arrays.asList(StringUtils.split(resourceIds[0].replaceAll("\\s+",""),",")));

						// Splitting on [ keeps everything before the first bracket as the section
						// name, which is trimmed below.
						String [] sectionWithResourceIds = StringUtils.split(resource_Id,"[");
						String section_Name = sectionWithResourceIds[0].trim();
						SectionName sectionName = SectionName.getEnumByPortalKey(section_Name.trim());

						try
						{
							List<? extends GenericEntity> filteredSectionList = null;
							if(sectionName != null)
							{
								switch (sectionName)
								{
									case ENCOUNTERS :
										List<Encounters> encounterJsonList = patient.getEncounters();
										if(CollectionUtils.isNotEmpty(encounterJsonList)){
											// With an empty id set, updateHighDateByResourceId
											// clears the high time of every encounter. Here that
											// case is not rejected, whereas getSectionByResourceId
											// rejects it.
											filteredSectionList = updateHighDateByResourceId(encounterJsonList,sectionResourceIds);
											if(CollectionUtils.isNotEmpty(filteredSectionList)){
												String prefix = "";
												// Updated ids are written as a new line such as
												// Encounter(s) with resourceID {12,34}.
												deletedSectionDetail.append("\n");
												deletedSectionDetail.append("Encounter(s) with resourceID {");
												for(GenericEntity encounter : filteredSectionList){
													deletedSectionDetail.append(prefix);
													prefix = ",";
													deletedSectionDetail.append(encounter.getResourceId());
												}
												deletedSectionDetail.append("}");
												isUpdated = true;

												// Ids left in the set after the update matched no
												// encounter and are reported as not found.
												if(sectionResourceIds.size() > 0)
													PTFPatientUtil.setResourceIdNotMatch("Encounter(s) with resourceID {" ,sectionResourceIds,sectionResourceIdNotFoundDetail);
											} else {
												PTFPatientUtil.setResourceIdNotMatch("Encounter(s) with resourceID {" ,sectionResourceIds,sectionResourceIdNotFoundDetail);
											}
										} else {
											PTFPatientUtil.setResourceIdNotMatch("Encounter(s) with resourceID {" ,sectionResourceIds,sectionResourceIdNotFoundDetail);
										}
										break;
									// Any other resolved section is logged and left unchanged.
									default: logger.error("Section name is invalid");
								}
							} else {
								logger.info("invalid section name {{}}",section_Name);
							}
						}catch (Exception e) {
							logger.error("Error : ",e);
						}
					} else {
						logger.error("The data in the resourceID column is not valid/invalid format");
					}
				}
			}else {
				logger.error("Invalid PPID");
			}
		} else {
			logger.error("PPID, EnterpriseId and PracticeId should not be empty");
		}
		return isUpdated;
	}
	
	/**
	 * Update High Date By ResourceId
	 */
	public static List<? extends GenericEntity> updateHighDateByResourceId(List<? extends GenericEntity> sectionList , Set<String> resourceIdsToDel) throws Exception {
		// Clears the high time of each entity whose positive resource id is in the set, removing
		// the matched ids from it. With an empty or null set, every entity is cleared. Returns the
		// changed entities, an empty list when none matched, or null for a null or empty input
		// list.
		List<GenericEntity> filteredSectionLst = null ;

		if(CollectionUtils.isNotEmpty(sectionList)){
			filteredSectionLst = new ArrayList<>(0);

			if(CollectionUtils.isNotEmpty(resourceIdsToDel)) {
				for (GenericEntity clinicalSection : sectionList) {
					if(clinicalSection.getResourceId() > 0 && resourceIdsToDel.contains(String.valueOf(clinicalSection.getResourceId()))){
						clinicalSection.setHighTime(null);
						filteredSectionLst.add(clinicalSection);
						resourceIdsToDel.remove(String.valueOf(clinicalSection.getResourceId()));
					}
				}
			} else {
				// An empty id set means every entry.
				for (GenericEntity clinicalSection : sectionList) {
					clinicalSection.setHighTime(null);
					filteredSectionLst.add(clinicalSection);
				}
			}
		}
		return filteredSectionLst ;
	}

    /**
     * This method is used to delete the resources using ppid,enterpriseId , practiceId and SectionName with resourceIds list
     *
     * @param ppid
     * numeric patient id
     * @param enterpriseId
     * @param practiceId
     * @param resourceIdSet
     * entries of a section name followed by its resourceIds in brackets
     * @param patient
     * patient whose sections are deleted
     * @param deletedSectionDetail
     * receives the deleted resourceIds per section
     * @param sectionResourceIdNotFoundDetail
     * receives the resourceIds that were not found per section
     * @return boolean
     */
    public static boolean getSectionByResourceId(String ppid, String enterpriseId, String practiceId, Set<String> resourceIdSet, Patient patient, StringBuilder deletedSectionDetail, StringBuilder sectionResourceIdNotFoundDetail) {
        // Removal counterpart of updatePatientSectionHighDate, covering most sections. Returns
        // true when any entry was removed.
        boolean isDeleted = false;
        if (StringUtils.isNotBlank(ppid) && StringUtils.isNotBlank(enterpriseId) && StringUtils.isNotBlank(practiceId)) {
            if (StringUtils.isNumeric(ppid)) {
                for (String resource_Id : resourceIdSet) {
                    //extracting the resourceIds between the brackets
                    String[] resourceIds = StringUtils.substringsBetween(resource_Id, "[", "]");
                    if (null != resourceIds) {
                        //removing the whitespace and splitting the resourceIds
                        Set<String> sectionResourceIds = new HashSet<String>(Arrays.asList(StringUtils.split(resourceIds[0].replaceAll("\\s+", ""), ",")));
                        String section_Name = "";
                        String[] sectionWithResourceIds = StringUtils.split(resource_Id, "[");
                        section_Name = sectionWithResourceIds[0].trim();
                        SectionName sectionName = SectionName.getEnumByPortalKey(section_Name.trim());
                        try {
                            List<? extends GenericEntity> filteredSectionList = null;
                            // Entries whose brackets hold no ids fall to the else branch and are
                            // logged as an invalid section name, so nothing is deleted for them.
                            if (sectionName != null && sectionResourceIds.size() > 0) {
                                switch (sectionName) {

                                    // For Encounter List
                                    case ENCOUNTERS:
                                        List<Encounters> encounterJsonList = patient.getEncounters();
                                        if (CollectionUtils.isNotEmpty(encounterJsonList)) {
                                            // filterSectionByResourceId removes every matched id
                                            // from sectionResourceIds, which is why the size check
                                            // afterwards identifies the unmatched ids.
                                            filteredSectionList = filterSectionByResourceId(encounterJsonList, sectionResourceIds);
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Encounter(s) with resourceID {");
                                                for (GenericEntity encounter : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(encounter.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getEncounters().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                // A partial match still counts as deleted; the
                                                // remaining ids are listed as not found.
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Encounter(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Encounter(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Encounter(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;

                                    // For Encompassing Encounter
                                    case ENCOMPASSING_ENCOUNTER:
                                        // The single encompassing encounter is wrapped in a list
                                        // so the generic filter can check its id. On a match, the
                                        // patient's field is set to null.
                                        EncompassingEncounter encompassingEncounterJson = patient.getEncompassingEncounter();
                                        if (encompassingEncounterJson != null) {
                                            filteredSectionList = filterSectionByResourceId(Collections.singletonList(encompassingEncounterJson), sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                //appending Deleted Encompassing Encounter(s) with resourceID to deletedSectionDetail
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Encompassing Encounter(s) with resourceID {");
                                                for (GenericEntity encompEncounter : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(encompEncounter.getResourceId());

                                                }
                                                deletedSectionDetail.append("}");
                                                //removing the Deleted Encompassing encounter from the patient
                                                patient.setEncompassingEncounter(null);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Encompassing Encounter(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Encompassing Encounter(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Encompassing Encounter(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;

                                    case SERVICE_EVENT:
                                        List<ServiceEvent> serviceEventJsonList = patient.getServiceEventList();
                                        if (CollectionUtils.isNotEmpty(serviceEventJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(serviceEventJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                //appending Deleted Service Event(s) with resourceID to deletedSectionDetail
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Service Event(s) with resourceID {");
                                                for (GenericEntity serviceEvent : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(serviceEvent.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                //For deleting section from updatedPatient record
                                                patient.getServiceEventList().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Service Event(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Service Event(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Service Event(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;
                                    // For Problems List
                                    case PROBLEMS:
                                        List<Problems> problemJsonList = patient.getProblems();
                                        if (CollectionUtils.isNotEmpty(problemJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(problemJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                //appending Deleted Problem(s) with resourceID to deletedSectionDetail
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Problem(s) with resourceID {");
                                                for (GenericEntity problem : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(problem.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getProblems().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Problem(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else
                                                setResourceIdNotMatch("Problem(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);

                                        } else
                                            setResourceIdNotMatch("Problem(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        break;

                                    // For Vital Sign List
                                    case VITALSIGNS:
                                        List<Vitalsigns> vitalJsonList = patient.getVitalSignsList();
                                        if (CollectionUtils.isNotEmpty(vitalJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(vitalJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Vital Sign(s) with resourceID {");
                                                for (GenericEntity vitalSign : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(vitalSign.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                // Vital signs are removed one at a time with
                                                // List.remove, which drops only the first element
                                                // equal to each one.
                                                filteredSectionList.forEach(vitalsign -> patient.getVitalSignsList().remove(vitalsign));
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Vital Sign(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);

                                            } else {
                                                setResourceIdNotMatch("Vital Sign(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Vital Sign(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;

                                    // For Result List
                                    case RESULTS:
                                        List<Results> resultJsonList = patient.getResultsLst();
                                        if (CollectionUtils.isNotEmpty(resultJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(resultJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Result(s) with resourceID {");
                                                for (GenericEntity result : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(result.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getResultsLst().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Result(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Result(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Result(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;

                                    // For Procedure List
                                    case PROCEDURE:
                                        List<Procedure> procedureJsonList = patient.getProcedures();
                                        if (CollectionUtils.isNotEmpty(procedureJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(procedureJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Procedure(s) with resourceID {");
                                                for (GenericEntity procedure : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(procedure.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getProcedures().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Procedure(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);

                                            } else {
                                                setResourceIdNotMatch("Procedure(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Procedure(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;

                                    // For Medication List
                                    case MEDICATION:
                                        List<Medication> medicationJsonList = patient.getMedications();
                                        //checking List is not empty
                                        if (CollectionUtils.isNotEmpty(medicationJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(medicationJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Medication(s) with resourceID {");
                                                for (GenericEntity medication : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(medication.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getMedications().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Medication(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Medication(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Medication(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;

                                    // For Immunization List
                                    case IMMUNIZATION:
                                        List<Immunization> immunizationJsonList = patient.getImmunizationsLst();
                                        if (CollectionUtils.isNotEmpty(immunizationJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(immunizationJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Immunization(s) with resourceID {");
                                                for (GenericEntity immunization : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(immunization.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getImmunizationsLst().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Immunization(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Immunization(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Immunization(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;

                                    // For SocialHistory List
                                    case SOCIALHISTORY:
                                        List<SocialHistory> socialHistoryJsonList = patient.getSocialHistoryList();
                                        if (CollectionUtils.isNotEmpty(socialHistoryJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(socialHistoryJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Social History with resourceID {");
                                                for (GenericEntity socialHistory : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(socialHistory.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getSocialHistoryList().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Social History with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Social History with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Social History with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;

                                    // For FamilyHistory List
                                    case FAMILY_HISTORY:
                                        // Family history, medical equipment, notes and CCDA note
                                        // sections remove matches through the iterator. They write
                                        // the header even when nothing matches, which gives an
                                        // empty {} in the deleted text alongside the not-found
                                        // report.
                                        final List<FamilyHistory> familyHistoryJsonList = patient.getFamilyHistoryList();
                                        boolean[] isFHFound = {false};
                                        // checking list is not empty
                                        if (CollectionUtils.isNotEmpty(familyHistoryJsonList)) {
                                            String prefix = "";
                                            deletedSectionDetail.append("\n");
                                            deletedSectionDetail.append("Family History with resourceID {");
                                            //remove family history whose resourceIds are in sectionResourceIds set
                                            Iterator<FamilyHistory> iterator = familyHistoryJsonList.iterator();
                                            while (iterator.hasNext()) {
                                                FamilyHistory familyHistory = iterator.next();
                                                // Uses the same positive-id and string-membership
                                                // test as filterSectionByResourceId. The matched id
                                                // is then taken out of the set so that the leftovers
                                                // can be reported.
                                                if (familyHistory.getResourceId() > 0 && sectionResourceIds.contains(String.valueOf(familyHistory.getResourceId()))) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(familyHistory.getResourceId());
                                                    iterator.remove();
                                                    isFHFound[0] = true;
                                                    // removing specified resourceID for which family history is deleted
                                                    sectionResourceIds.remove(String.valueOf(familyHistory.getResourceId()));
                                                }
                                            }
                                            deletedSectionDetail.append("}");
                                            if (sectionResourceIds.size() > 0)
                                                setResourceIdNotMatch("Family History with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        } else {
                                            setResourceIdNotMatch("Family History with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        // OR keeps a true value set by an earlier entry of
                                        // resourceIdSet.
                                        isDeleted = isDeleted || isFHFound[0];
                                        break;

                                    // For Allergy List
                                    case ALLERGY:
                                        List<Allergies> allergyJsonList = patient.getAllergies();
                                        if (CollectionUtils.isNotEmpty(allergyJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(allergyJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Allergy with resourceID {");
                                                for (GenericEntity allergy : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(allergy.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getAllergies().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Allergy with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Allergy with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Allergy with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;

                                    // For Payer List
                                    case PAYER:
                                        List<Payer> payerJsonList = patient.getPayerList();
                                        if (CollectionUtils.isNotEmpty(payerJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(payerJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Payer(s) with resourceID {");
                                                for (GenericEntity payer : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(payer.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getPayerList().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Payer(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Payer(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Payer(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;
                                    //For POCEncounter List
                                    case POC_ENCOUNTER:
                                        List<PocEncounter> pocEncJsonList = patient.getPocEncounterList();
                                        if (CollectionUtils.isNotEmpty(pocEncJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(pocEncJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Poc Encounter(s) with resourceID {");
                                                for (GenericEntity pocEncounter : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(pocEncounter.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getPocEncounterList().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Poc Encounter(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Poc Encounter(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Poc Encounter(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;
                                    //For POCProcedure List
                                    case POC_PROCEDURE:
                                        List<PocProcedure> pocProcJsonList = patient.getPocProcedureList();
                                        if (CollectionUtils.isNotEmpty(pocProcJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(pocProcJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Poc Procedure(s) with resourceID {");
                                                for (GenericEntity pocProcedure : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(pocProcedure.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getPocProcedureList().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Poc Procedure(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Poc Procedure(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Poc Procedure(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;
                                    //For POC act list
                                    case POC_ACT:
                                        List<PocAct> pocActJsonList = patient.getPocActList();
                                        if (CollectionUtils.isNotEmpty(pocActJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(pocActJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Poc Act(s) with resourceID {");
                                                for (GenericEntity pocAct : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(pocAct.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getPocActList().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Poc Act(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Poc Act(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Poc Act(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;
                                    //For POCObservation List
                                    case POC_OBSERVATION:
                                        List<PocObservation> pocObsJsonList = patient.getPocObservationList();
                                        if (CollectionUtils.isNotEmpty(pocObsJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(pocObsJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Poc Observation(s) with resourceID {");
                                                for (GenericEntity pocObservation : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(pocObservation.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getPocObservationList().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Poc Observation(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Poc Observation(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Poc Observation(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;
                                    //For POCSupply list
                                    case POC_SUPPLY:
                                        List<PocSupply> pocSplyJsonList = patient.getPocSupplyList();
                                        if (CollectionUtils.isNotEmpty(pocSplyJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(pocSplyJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Poc Supply with resourceID {");
                                                for (GenericEntity pocSupply : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(pocSupply.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getPocSupplyList().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Poc Supply with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Poc Supply with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Poc Supply with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;
                                    //For POCSubstanceAdministration List
                                    case POC_SUB_ADMIN:
                                        List<PocSubstanceAdministration> pocSubAdminJsonList = patient.getPocSubstanceAdministration();
                                        if (CollectionUtils.isNotEmpty(pocSubAdminJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(pocSubAdminJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Poc Sub Admin(s) with resourceID {");
                                                for (GenericEntity pocSubAdmin : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(pocSubAdmin.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getPocSubstanceAdministration().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Poc Sub Admin(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Poc Sub Admin(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Poc Sub Admin(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;
                                    case MEDICALEQUIPMENT:
                                        List<MedicalEquipment> medicalEquipmentJsonList = patient.getMedicalEquipmentList();
                                        boolean[] isMEFound = {false};
                                        // checking list is not empty
                                        if (CollectionUtils.isNotEmpty(medicalEquipmentJsonList)) {
                                            String prefix = "";
                                            deletedSectionDetail.append("\n");
                                            deletedSectionDetail.append("Medical Equipment(s) with resourceID {");
                                            //remove medical equipment whose resourceIds are in sectionResourceIds set
                                            Iterator<MedicalEquipment> iterator = medicalEquipmentJsonList.iterator();
                                            while (iterator.hasNext()) {
                                                MedicalEquipment medicalEquipment = iterator.next();
                                                if (medicalEquipment.getResourceId() > 0 && sectionResourceIds.contains(String.valueOf(medicalEquipment.getResourceId()))) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(medicalEquipment.getResourceId());
                                                    iterator.remove();
                                                    isMEFound[0] = true;
                                                    // removing specified resourceID for which Medical Equipment is deleted
                                                    sectionResourceIds.remove(String.valueOf(medicalEquipment.getResourceId()));
                                                }
                                            }
                                            deletedSectionDetail.append("}");
                                            if (sectionResourceIds.size() > 0)
                                                setResourceIdNotMatch("Medical Equipment(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        } else {
                                            setResourceIdNotMatch("Medical Equipment(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        isDeleted = isDeleted || isMEFound[0];
                                        break;

                                    // Result observations are matched inside every Results entry;
                                    // the Results entries themselves stay.
                                    case RESULT_OBS:
                                        List<Results> resultObsJsonList = patient.getResultsLst();
                                        boolean[] found = {false};
                                        // checking Results list is not empty
                                        if (CollectionUtils.isNotEmpty(resultObsJsonList)) {
                                            deletedSectionDetail.append("\n");
                                            deletedSectionDetail.append("Results Observation(s) with resourceID {");
                                            //remove result observations whose resourceIds are in sectionResourceIds set
                                            resultObsJsonList.forEach(result -> {
                                                if (CollectionUtils.isNotEmpty(result.getResultsObservations())) {
                                                    String prefix = "";
                                                    // Matched ids are collected while iterating the
                                                    // observation set and removed afterwards with
                                                    // removeIf. Removing from a set during a for-each
                                                    // over it would throw
                                                    // ConcurrentModificationException.
                                                    Set<String> matchedIds = new HashSet<>();
                                                    for (ResultsObservation observation : result.getResultsObservations()) {
                                                        if (observation.getResourceId() > 0 && sectionResourceIds.contains(String.valueOf(observation.getResourceId()))) {
                                                            deletedSectionDetail.append(prefix);
                                                            prefix = ",";
                                                            deletedSectionDetail.append(observation.getResourceId());
                                                            matchedIds.add(String.valueOf(observation.getResourceId()));
                                                        }
                                                    }
                                                    boolean removed = result.getResultsObservations().removeIf(resultObs ->
                                                            resultObs.getResourceId() > 0 && matchedIds.contains(String.valueOf(resultObs.getResourceId())));
                                                    // removing specified resourceIDs for which Results Observations are deleted
                                                    sectionResourceIds.removeAll(matchedIds);
                                                    if (removed)
                                                        found[0] = removed;
                                                }
                                            });
                                            deletedSectionDetail.append("}");
                                            if (sectionResourceIds.size() > 0)
                                                setResourceIdNotMatch("Results Observation(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        } else {
                                            setResourceIdNotMatch("Results Observation(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        isDeleted = isDeleted || found[0];
                                        break;

                                    // For Notes List
                                    case NOTE:
                                        // Notes are removed through the iterator, as for family
                                        // history.
                                        List<NotesEntity> notesEntityJsonList = patient.getNotes();
                                        boolean[] isNFound = {false};
                                        // checking Notes list is not empty
                                        if (CollectionUtils.isNotEmpty(notesEntityJsonList)) {
                                            String prefix = "";
                                            deletedSectionDetail.append("\n");
                                            deletedSectionDetail.append("Note(s) with resourceID {");
                                            //remove notes whose resourceIds are in sectionResourceIds set
                                            Iterator<NotesEntity> iterator = notesEntityJsonList.iterator();
                                            while (iterator.hasNext()) {
                                                NotesEntity notesEntity = iterator.next();
                                                if (notesEntity.getResourceId() > 0 && sectionResourceIds.contains(String.valueOf(notesEntity.getResourceId()))) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(notesEntity.getResourceId());
                                                    iterator.remove();
                                                    isNFound[0] = true;
                                                    // removing specified resourceID for which notes are deleted
                                                    sectionResourceIds.remove(String.valueOf(notesEntity.getResourceId()));
                                                }
                                            }
                                            deletedSectionDetail.append("}");
                                            if (sectionResourceIds.size() > 0)
                                                setResourceIdNotMatch("Note(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        } else {
                                            setResourceIdNotMatch("Note(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        isDeleted = isDeleted || isNFound[0];
                                        break;

                                    // For CCDANursing Notes List
                                    case NURSING_NOTE:
                                        List<CCDANursingNote> ccdaNursingNoteJsonList = patient.getCcdaNursingNotes();
                                        boolean[] isccdNNFound = {false};
                                        // checking Notes list is not empty
                                        if (CollectionUtils.isNotEmpty(ccdaNursingNoteJsonList)) {
                                            String prefix = "";
                                            deletedSectionDetail.append("\n");
                                            deletedSectionDetail.append("Nursing Note(s) with resourceID {");
                                            //remove notes whose resourceIds are in sectionResourceIds set
                                            Iterator<CCDANursingNote> iterator = ccdaNursingNoteJsonList.iterator();
                                            while (iterator.hasNext()) {
                                                CCDANursingNote ccdaNursingNote = iterator.next();
                                                if (ccdaNursingNote.getResourceId() > 0 && sectionResourceIds.contains(String.valueOf(ccdaNursingNote.getResourceId()))) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(ccdaNursingNote.getResourceId());
                                                    iterator.remove();
                                                    isccdNNFound[0] = true;
                                                    // removing specified resourceID for which notes are deleted
                                                    sectionResourceIds.remove(String.valueOf(ccdaNursingNote.getResourceId()));
                                                }
                                            }
                                            deletedSectionDetail.append("}");
                                            if (sectionResourceIds.size() > 0)
                                                setResourceIdNotMatch("Nursing Note(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        } else {
                                            setResourceIdNotMatch("Nursing Note(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        isDeleted = isDeleted || isccdNNFound[0];
                                        break;

                                    // For CCDAED Notes List
                                    case ED_NOTE:
                                        List<CCDAEmergencyDepartmentNote> ccdaEDNotesJsonList = patient.getCcdaEDNotes();
                                        boolean[] isccdEDNFound = {false};
                                        // checking Notes list is not empty
                                        if (CollectionUtils.isNotEmpty(ccdaEDNotesJsonList)) {
                                            String prefix = "";
                                            deletedSectionDetail.append("\n");
                                            deletedSectionDetail.append("ED Note(s) with resourceID {");
                                            //remove notes whose resourceIds are in sectionResourceIds set
                                            Iterator<CCDAEmergencyDepartmentNote> iterator = ccdaEDNotesJsonList.iterator();
                                            while (iterator.hasNext()) {
                                                CCDAEmergencyDepartmentNote ccdaEDNotes = iterator.next();
                                                if (ccdaEDNotes.getResourceId() > 0 && sectionResourceIds.contains(String.valueOf(ccdaEDNotes.getResourceId()))) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(ccdaEDNotes.getResourceId());
                                                    iterator.remove();
                                                    isccdEDNFound[0] = true;
                                                    // removing specified resourceID for which notes are deleted
                                                    sectionResourceIds.remove(String.valueOf(ccdaEDNotes.getResourceId()));
                                                }
                                            }
                                            deletedSectionDetail.append("}");
                                            if (sectionResourceIds.size() > 0)
                                                setResourceIdNotMatch("ED Note(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        } else {
                                            setResourceIdNotMatch("ED Note(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        isDeleted = isDeleted || isccdEDNFound[0];
                                        break;

                                    // For CCDAMisc List
                                    case MISCELLANEOUS_NOTE:
                                        List<CCDAMiscellaneousNote> ccdaMiscNotesJsonList = patient.getCcdaMiscNotes();
                                        boolean[] isccdMNFound = {false};
                                        // checking Notes list is not empty
                                        if (CollectionUtils.isNotEmpty(ccdaMiscNotesJsonList)) {
                                            String prefix = "";
                                            deletedSectionDetail.append("\n");
                                            deletedSectionDetail.append("Misc Note(s) with resourceID {");
                                            //remove notes whose resourceIds are in sectionResourceIds set
                                            Iterator<CCDAMiscellaneousNote> iterator = ccdaMiscNotesJsonList.iterator();
                                            while (iterator.hasNext()) {
                                                CCDAMiscellaneousNote ccdaMiscNotes = iterator.next();
                                                if (ccdaMiscNotes.getResourceId() > 0 && sectionResourceIds.contains(String.valueOf(ccdaMiscNotes.getResourceId()))) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(ccdaMiscNotes.getResourceId());
                                                    iterator.remove();
                                                    isccdMNFound[0] = true;
                                                    // removing specified resourceID for which notes are deleted
                                                    sectionResourceIds.remove(String.valueOf(ccdaMiscNotes.getResourceId()));
                                                }
                                            }
                                            deletedSectionDetail.append("}");
                                            if (sectionResourceIds.size() > 0)
                                                setResourceIdNotMatch("Misc Note(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        } else {
                                            setResourceIdNotMatch("Misc Note(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        isDeleted = isDeleted || isccdMNFound[0];
                                        break;

                                    // For CCDAHistoryAndPhysical Notes List
                                    case HP_NOTE:
                                        List<CCDAHistoryAndPhysicalNote> ccdaHPNotesJsonList = patient.getCcdaHPNotes();
                                        boolean[] isccdHPNFound = {false};
                                        // checking Notes list is not empty
                                        if (CollectionUtils.isNotEmpty(ccdaHPNotesJsonList)) {
                                            String prefix = "";
                                            deletedSectionDetail.append("\n");
                                            deletedSectionDetail.append("HP Note(s) with resourceID {");
                                            //remove notes whose resourceIds are in sectionResourceIds set
                                            Iterator<CCDAHistoryAndPhysicalNote> iterator = ccdaHPNotesJsonList.iterator();
                                            while (iterator.hasNext()) {
                                                CCDAHistoryAndPhysicalNote ccdaHPNotes = iterator.next();
                                                if (ccdaHPNotes.getResourceId() > 0 && sectionResourceIds.contains(String.valueOf(ccdaHPNotes.getResourceId()))) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(ccdaHPNotes.getResourceId());
                                                    iterator.remove();
                                                    isccdHPNFound[0] = true;
                                                    // removing specified resourceID for which notes are deleted
                                                    sectionResourceIds.remove(String.valueOf(ccdaHPNotes.getResourceId()));
                                                }
                                            }
                                            deletedSectionDetail.append("}");
                                            if (sectionResourceIds.size() > 0)
                                                setResourceIdNotMatch("HP Note(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        } else {
                                            setResourceIdNotMatch("HP Note(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        isDeleted = isDeleted || isccdHPNFound[0];
                                        break;

                                    // For CCDAHistoryOfPresentIllness Notes List
                                    case HOPI_NOTE:
                                        List<CCDAHistoryOfPresentIllnessNote> ccdaHistoryPresentIllnessNotesJsonList = patient.getCcdaHistoryPresentIllnessNotes();
                                        boolean[] isFound = {false};
                                        // checking Notes list is not empty
                                        if (CollectionUtils.isNotEmpty(ccdaHistoryPresentIllnessNotesJsonList)) {
                                            String prefix = "";
                                            deletedSectionDetail.append("\n");
                                            deletedSectionDetail.append("History Present Illness Note(s) with resourceID {");
                                            //remove notes whose resourceIds are in sectionResourceIds set
                                            Iterator<CCDAHistoryOfPresentIllnessNote> iterator = ccdaHistoryPresentIllnessNotesJsonList.iterator();
                                            while (iterator.hasNext()) {
                                                CCDAHistoryOfPresentIllnessNote ccdaHistoryPresentIllnessNotes = iterator.next();
                                                if (ccdaHistoryPresentIllnessNotes.getResourceId() > 0 && sectionResourceIds.contains(String.valueOf(ccdaHistoryPresentIllnessNotes.getResourceId()))) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(ccdaHistoryPresentIllnessNotes.getResourceId());
                                                    iterator.remove();
                                                    isFound[0] = true;
                                                    // removing specified resourceID for which notes are deleted
                                                    sectionResourceIds.remove(String.valueOf(ccdaHistoryPresentIllnessNotes.getResourceId()));
                                                }
                                            }
                                            deletedSectionDetail.append("}");
                                            if (sectionResourceIds.size() > 0)
                                                setResourceIdNotMatch("History Present Illness Note(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        } else {
                                            setResourceIdNotMatch("History Present Illness Note(s)) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        isDeleted = isDeleted || isFound[0];
                                        break;

                                    // For Plan and assessment List
                                    case PLAN_AND_ASSESSMENT:
                                        // Plan and assessment uses the generic filter, as
                                        // encounters do.
                                        List<PlanAndAssessment> planAndAssessmentListJsonList = patient.getPlanAndAssessmentList();
                                        //checking List is not empty
                                        if (CollectionUtils.isNotEmpty(planAndAssessmentListJsonList)) {
                                            filteredSectionList = filterSectionByResourceId(planAndAssessmentListJsonList, sectionResourceIds);
                                            //checking List is not empty
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Plan and Assessment(s) with resourceID {");
                                                for (GenericEntity planAssessment : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    prefix = ",";
                                                    deletedSectionDetail.append(planAssessment.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                patient.getPlanAndAssessmentList().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Plan and Assessment(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                setResourceIdNotMatch("Plan and Assessment(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Plan and Assessment(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;

                                    // Resolved sections without a case here, such as functional
                                    // status, are logged and skipped.
                                    default:
                                        logger.error("Section name is invalid");
                                        break;

                                }
                            } else {
                                logger.info("invalid section name {{}}", section_Name);
                            }
                        } catch (Exception e) {
                            logger.error("Error : ", e);
                        }
                    } else {
                        logger.error("The data in the resourceID column is not valid/invalid format");
                    }
                }
            } else {
                logger.error("Invalid PPID");
            }
        } else {
            logger.error("PPID, EnterpriseId and PracticeId should not be empty");
        }
        return isDeleted;
    }

    /**
     * Appends a newline, the label, the leftover ids in Set.toString form and a closing brace.
     * Example: label Problem(s) with resourceID { and ids {7, 9} give Problem(s) with resourceID
     * {[7, 9]}. HashSet order is not fixed, so 9 may come first.
     */
    public static void setResourceIdNotMatch(String resourceTypeName, Set<String> extractedResourceIds, StringBuilder detailsbuilder) {
        detailsbuilder.append("\n");
        detailsbuilder.append(resourceTypeName);
        detailsbuilder.append(extractedResourceIds.toString());
        detailsbuilder.append("}");
    }

    /**
     * Builds the string used to match clinical entries against unconsDocMap in generateResourceId.
     * The default is the code, or the display name when the code is blank, followed by the low
     * time in epoch milliseconds. Some types then reshape it, as below. Example: code X1 at millis
     * 1000 gives X11000.
     */
    public static String getKey(GenericEntity entity) {
        String key = GenericEntity.isNotBlank(entity.getCode()) ? entity.getCode() : entity.getDisplayName();
        if (entity.getLowTime() != null) {
            key = key + entity.getLowTime().getTime();
        }
        if (entity instanceof Problems) {
            if (StringUtils.isNotBlank(((Problems) entity).getEncounterId())) {
                // Problems linked to an encounter are prefixed with its id, so E9 with the key
                // above gives E9X11000.
                key = ((Problems) entity).getEncounterId() + key;
            }
        } else if (entity instanceof Encounters) {
            // An encounter with both an external resource id and a code uses just those two and
            // drops the time: E1 and 99 give E199.
            if (StringUtils.isNotBlank(((Encounters) entity).getExternalResourceId()) && StringUtils.isNotBlank(entity.getCode())) {
                key = ((Encounters) entity).getExternalResourceId() + entity.getCode();
            }
        } else if (entity instanceof Procedure) {
            // The procedure type is prefixed when present.
            if (StringUtils.isNotBlank(((Procedure) entity).getProcedureType())) {
                key = ((Procedure) entity).getProcedureType() + key;
            }
        } else if (entity instanceof FunctionalStatusObservation) {
            // The key is rebuilt from code and time, ignoring the display name; a null code or
            // time contributes the text null. The value is then appended according to the result
            // type: coded types add the result code, numeric types the value, ST the text, and any
            // other type nothing.
            key = entity.getCode() + (entity.getLowTime() != null ? entity.getLowTime().getTime() : null);
            ValueBean valueBean = ((FunctionalStatusObservation) entity).getValue();
            if (valueBean != null) {
                if ("CD".equalsIgnoreCase(valueBean.getResultType()) || "CE".equalsIgnoreCase(valueBean.getResultType())) {
                    key = key + valueBean.getResultType() + valueBean.getResultCode();
                } else if ("PQ".equalsIgnoreCase(valueBean.getResultType()) || "REAL".equalsIgnoreCase(valueBean.getResultType()) || "INT".equalsIgnoreCase(valueBean.getResultType())) {
                    key = key + valueBean.getResultType() + valueBean.getResultValue();
                } else if ("ST".equalsIgnoreCase(valueBean.getResultType())) {
                    key = key + valueBean.getResultType() + valueBean.getResultText();
                }
            }
        } else if (entity instanceof SocialHistory) {
            // Social history follows the same scheme, reading the result fields from the entity
            // itself.
            key = entity.getCode() + (entity.getLowTime() != null ? entity.getLowTime().getTime() : null);
            String resultType = ((SocialHistory) entity).getResultType();
            if (StringUtils.isNotBlank(resultType)) {
                if ("CD".equalsIgnoreCase(resultType) || "CE".equalsIgnoreCase(resultType)) {
                    key = key + resultType + ((SocialHistory) entity).getResultCode();
                } else if ("PQ".equalsIgnoreCase(resultType) || "REAL".equalsIgnoreCase(resultType) || "INT".equalsIgnoreCase(resultType)) {
                    key = key + resultType + ((SocialHistory) entity).getResultValue();
                } else if ("ST".equalsIgnoreCase(resultType)) {
                    key = key + resultType + ((SocialHistory) entity).getResultText();
                }
            }
        } else if (entity instanceof Payer) {
            Payer payer = (Payer) entity;
            // Payer keys ignore code and time entirely. They join the insurance type code, the
            // coverage start as Date.toString text, and the subscriber id, with each null printed
            // as null.
            key = payer.getInsuranceTypeCode() + payer.getCoverageStartDate() + payer.getSubscriberId() ;
        } else if (entity instanceof Vitalsigns) {
            // Both BMI codes share one fixed prefix followed by the day from the per-thread
            // formatter. Any two BMI readings on the same day therefore produce the same key,
            // whatever their code or time.
            if (("39156-5".equalsIgnoreCase(entity.getCode()) || "60621009".equalsIgnoreCase(entity.getCode()))
                    && entity.getLowTime() != null) {
                key = "39156-560621009" + stf_3.get().format(entity.getLowTime()); // compact date format,
                // no time, for 39156-5
            }
        }
        return key;
    }

    /**
     * Result observations use only the default part: code or display name plus low-time
     * milliseconds.
     */
    public static String getKey(ResultsObservation entity) {
        String key = GenericEntity.isNotBlank(entity.getCode()) ? entity.getCode() : entity.getDisplayName();
        if (entity.getLowTime() != null) {
            key = key + entity.getLowTime().getTime();
        }
        return key;
    }

    /**
     * Family history observations use the code plus low-time milliseconds, with no display-name
     * fallback. A null code gives a key starting with null.
     */
    public static String getKey(FamilyHistoryObservation obs) {
        String key = obs.getCode();
        if (obs.getLowTime() != null) {
            key = key + obs.getLowTime().getTime();
        }
        return key;
    }
}
