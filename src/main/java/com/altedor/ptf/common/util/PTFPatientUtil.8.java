package com.altedor.ptf.common.util;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.CCDAEmergencyDepartmentNote;
import com.altedor.ptf.common.ts.entity.CCDAHistoryAndPhysicalNote;
import com.altedor.ptf.common.ts.entity.CCDAHistoryOfPresentIllnessNote;
import com.altedor.ptf.common.ts.entity.CCDAMiscellaneousNote;
import com.altedor.ptf.common.ts.entity.CCDANursingNote;
import com.altedor.ptf.common.ts.entity.EncompassingEncounter;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.NotesEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PlanAndAssessment;
import com.altedor.ptf.common.ts.entity.PocAct;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.PocSubstanceAdministration;
import com.altedor.ptf.common.ts.entity.PocSupply;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers that act on a Patient's section lists. The class keeps no state apart from its
 * logger, so calls share nothing but the Patient and builders they are given.
 */
public class PTFPatientUtil {

    private static final Logger logger = LoggerFactory.getLogger(PTFPatientUtil.class);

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
        // Becomes true once any entry in resourceIdSet removes at least one record. It is never
        // reset, so later entries that match nothing leave an earlier true in place.
        boolean isDeleted = false;
        // All three ids must be non-blank before any entry is read. Otherwise nothing is removed,
        // both builders stay untouched and false is returned.
        if (StringUtils.isNotBlank(ppid) && StringUtils.isNotBlank(enterpriseId) && StringUtils.isNotBlank(practiceId)) {
            // StringUtils.isNumeric accepts only Unicode digits, so a signed or decimal ppid such
            // as "-5" or "1.0" is rejected. Only ppid is checked this way; enterpriseId and
            // practiceId need only be non-blank.
            if (StringUtils.isNumeric(ppid)) {
                // Each entry is handled on its own, with its own try block. A failure in one
                // section does not stop later entries, and records removed by earlier entries stay
                // removed.
                for (String resource_Id : resourceIdSet) {
                    //extracting the resourceIds between the brackets
                    String[] resourceIds = StringUtils.substringsBetween(resource_Id, "[", "]");
                    // substringsBetween returns null when no "[...]" pair is present. Such an
                    // entry is logged and skipped without touching the patient.
                    if (null != resourceIds) {
                        //removing the whitespace and splitting the resourceIds
                        Set<String> sectionResourceIds = new HashSet<String>(Arrays.asList(StringUtils.split(resourceIds[0].replaceAll("\\s+", ""), ",")));
                        String section_Name = "";
                        // The section name is the text before the first "[". For "Problems [12]"
                        // this is "Problems", which is trimmed and then looked up by portal key.
                        String[] sectionWithResourceIds = StringUtils.split(resource_Id, "[");
                        section_Name = sectionWithResourceIds[0].trim();
                        // getEnumByPortalKey can return null for an unknown name. That case falls
                        // through to the "invalid section name" log below, and nothing is removed.
                        SectionName sectionName = SectionName.getEnumByPortalKey(section_Name.trim());
                        try {
                            List<? extends GenericEntity> filteredSectionList = null;
                            // An id list such as "[ ]" or "[,]" splits to no tokens. Its empty set
                            // skips the switch just like an unknown section name.
                            if (sectionName != null && sectionResourceIds.size() > 0) {
                                // Each case follows one pattern. It reads the patient's list for
                                // that section, finds the records whose ids are requested, records
                                // them in deletedSectionDetail as "\n<Label> with resourceID
                                // {a,b}", removes them from the patient, and passes any ids still
                                // in sectionResourceIds to setResourceIdNotMatch under the same
                                // label.
                                switch (sectionName) {

                                    // For Encounter List
                                    case ENCOUNTERS:
                                        List<Encounters> encounterJsonList = patient.getEncounters();
                                        // A null or empty list means no requested id can match, so
                                        // the whole id set goes to the not-found detail.
                                        if (CollectionUtils.isNotEmpty(encounterJsonList)) {
                                            // Returns the matching records. The check after the
                                            // loop below relies on sectionResourceIds holding only
                                            // the ids still unmatched after this call.
                                            filteredSectionList = filterSectionByResourceId(encounterJsonList, sectionResourceIds);
                                            if (CollectionUtils.isNotEmpty(filteredSectionList)) {
                                                String prefix = "";
                                                // Each section's block starts on a new line, so
                                                // several entries build up one multi-line report.
                                                deletedSectionDetail.append("\n");
                                                deletedSectionDetail.append("Encounter(s) with resourceID {");
                                                for (GenericEntity encounter : filteredSectionList) {
                                                    deletedSectionDetail.append(prefix);
                                                    // The separator is set after the first id is
                                                    // written, so ids come out as "1,2,3" with no
                                                    // leading or trailing comma.
                                                    prefix = ",";
                                                    deletedSectionDetail.append(encounter.getResourceId());
                                                }
                                                deletedSectionDetail.append("}");
                                                // removeAll drops every element equal to one in the
                                                // filtered list. This is the patient's own list, so
                                                // the change is visible to the caller.
                                                patient.getEncounters().removeAll(filteredSectionList);
                                                isDeleted = true;
                                                // A partial match reports both the ids that were
                                                // deleted and the ids left over in the set.
                                                if (sectionResourceIds.size() > 0)
                                                    setResourceIdNotMatch("Encounter(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            } else {
                                                // The section has records but none matched, so every
                                                // requested id is reported as not found.
                                                setResourceIdNotMatch("Encounter(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                            }
                                        } else {
                                            setResourceIdNotMatch("Encounter(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        break;

                                    // For Encompassing Encounter
                                    case ENCOMPASSING_ENCOUNTER:
                                        EncompassingEncounter encompassingEncounterJson = patient.getEncompassingEncounter();
                                        if (encompassingEncounterJson != null) {
                                            // The encompassing encounter is a single object, not a
                                            // list. It is wrapped so the same filter can be used
                                            // on it.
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
                                                // More than one id can be asked for here while at
                                                // most one can match, so the rest are reported as
                                                // not found.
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
                                                // Problems whose ids were not requested stay in the
                                                // list in their original order.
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
                                                // Each record is removed by remove(Object), which
                                                // drops only the first equal element of the vitals
                                                // list. The other cases use removeAll, which drops
                                                // every equal element.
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
                                                // RESULTS removes whole Results records.
                                                // Observations nested inside them are handled by
                                                // RESULT_OBS.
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
                                                // If the same Medication is present more than once,
                                                // removeAll removes every copy.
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
                                                // Immunization records are matched on their
                                                // resourceId like the other list sections.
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
                                                // The label has no "(s)", and the same label must be
                                                // used here and in the not-found detail so the two
                                                // reports line up.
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
                                        // Unlike most cases, this one matches in place with an
                                        // iterator instead of calling filterSectionByResourceId.
                                        final List<FamilyHistory> familyHistoryJsonList = patient.getFamilyHistoryList();
                                        // A one-element array serves as a mutable flag. It is read
                                        // after the loop to decide whether anything was deleted.
                                        boolean[] isFHFound = {false};
                                        // checking list is not empty
                                        if (CollectionUtils.isNotEmpty(familyHistoryJsonList)) {
                                            // The header is written whenever the list is
                                            // non-empty, even if nothing matches. An empty match
                                            // shows as "Family History with resourceID {}".
                                            String prefix = "";
                                            deletedSectionDetail.append("\n");
                                            deletedSectionDetail.append("Family History with resourceID {");
                                            //remove family history whose resourceIds are in sectionResourceIds set
                                            Iterator<FamilyHistory> iterator = familyHistoryJsonList.iterator();
                                            while (iterator.hasNext()) {
                                                FamilyHistory familyHistory = iterator.next();
                                                // Ids of zero or less never match. The check
                                                // compares decimal text, so a requested "007" does
                                                // not match resourceId 7.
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
                                            // Runs only when some requested ids are left. If every
                                            // id matched, no not-found entry is written.
                                            if (sectionResourceIds.size() > 0)
                                                setResourceIdNotMatch("Family History with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        } else {
                                            setResourceIdNotMatch("Family History with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        // The OR keeps a true result from an earlier entry when
                                        // this entry removed nothing.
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
                                                // Allergies use the "Allergy with resourceID {"
                                                // label, with no "(s)", in both reports.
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
                                                // Payers whose ids are not requested stay on the
                                                // patient.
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
                                                // POC sections follow the same filter, report and
                                                // removeAll pattern as the other list sections.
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
                                                // The label is "Poc Supply", with no "(s)".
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
                                                // The getter is named getPocSubstanceAdministration
                                                // but returns a list, which is changed in place.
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
                                        // Same in-place iterator pattern as FAMILY_HISTORY, with
                                        // its own found flag.
                                        boolean[] isMEFound = {false};
                                        // checking list is not empty
                                        if (CollectionUtils.isNotEmpty(medicalEquipmentJsonList)) {
                                            String prefix = "";
                                            deletedSectionDetail.append("\n");
                                            // The header and the closing brace are written even
                                            // when no equipment matches, which gives "{}".
                                            deletedSectionDetail.append("Medical Equipment(s) with resourceID {");
                                            //remove medical equipment whose resourceIds are in sectionResourceIds set
                                            Iterator<MedicalEquipment> iterator = medicalEquipmentJsonList.iterator();
                                            while (iterator.hasNext()) {
                                                MedicalEquipment medicalEquipment = iterator.next();
                                                // Only positive ids can match, and the match is on
                                                // the decimal text of the id.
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
                                        // Keeps any earlier true value of isDeleted.
                                        isDeleted = isDeleted || isMEFound[0];
                                        break;

                                    case RESULT_OBS:
                                        // Observations are nested inside each Results record. This
                                        // case searches every Results record and leaves the
                                        // Results records themselves in place.
                                        List<Results> resultObsJsonList = patient.getResultsLst();
                                        // An array is needed because a local boolean cannot be
                                        // assigned from inside the forEach lambda below.
                                        boolean[] found = {false};
                                        // checking Results list is not empty
                                        if (CollectionUtils.isNotEmpty(resultObsJsonList)) {
                                            // The header is written once for the whole section.
                                            // Ids from different Results records go inside the
                                            // same braces.
                                            deletedSectionDetail.append("\n");
                                            deletedSectionDetail.append("Results Observation(s) with resourceID {");
                                            //remove result observations whose resourceIds are in sectionResourceIds set
                                            resultObsJsonList.forEach(result -> {
                                                if (CollectionUtils.isNotEmpty(result.getResultsObservations())) {
                                                    // The prefix is reset for each Results record, so
                                                    // ids from two results run together with no comma
                                                    // between them. For example, matches 4 in one result
                                                    // and 9 in the next come out as "{49}".
                                                    String prefix = "";
                                                    // Matches are collected first and removed
                                                    // afterwards. Removing while the for-each loop runs
                                                    // would throw ConcurrentModificationException.
                                                    Set<String> matchedIds = new HashSet<>();
                                                    for (ResultsObservation observation : result.getResultsObservations()) {
                                                        // A match needs a positive id whose decimal text is
                                                        // in the set of ids still unmatched.
                                                        if (observation.getResourceId() > 0 && sectionResourceIds.contains(String.valueOf(observation.getResourceId()))) {
                                                            deletedSectionDetail.append(prefix);
                                                            prefix = ",";
                                                            deletedSectionDetail.append(observation.getResourceId());
                                                            matchedIds.add(String.valueOf(observation.getResourceId()));
                                                        }
                                                    }
                                                    // removeIf uses the same positive-id rule, so only
                                                    // the observations recorded above are removed.
                                                    // removeIf returns true if at least one was removed.
                                                    boolean removed = result.getResultsObservations().removeIf(resultObs ->
                                                            resultObs.getResourceId() > 0 && matchedIds.contains(String.valueOf(resultObs.getResourceId())));
                                                    // removing specified resourceIDs for which Results Observations are deleted
                                                    sectionResourceIds.removeAll(matchedIds);
                                                    // The flag is only ever set to true, so a later
                                                    // result with no matches cannot clear an earlier
                                                    // hit.
                                                    if (removed)
                                                        found[0] = removed;
                                                }
                                            });
                                            // The closing brace is written even when no
                                            // observation matched.
                                            deletedSectionDetail.append("}");
                                            // Any ids left here were not found under any Results
                                            // record.
                                            if (sectionResourceIds.size() > 0)
                                                setResourceIdNotMatch("Results Observation(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        } else {
                                            setResourceIdNotMatch("Results Observation(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        // Keeps an earlier true value of isDeleted when no
                                        // observation matched in this entry.
                                        isDeleted = isDeleted || found[0];
                                        break;

                                    // For Notes List
                                    case NOTE:
                                        // Plain notes use the same in-place iterator pattern with
                                        // a positive-id check.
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
                                                // Only positive ids can match, and ids are compared
                                                // as decimal text.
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
                                            // With a non-empty notes list, the block is written
                                            // even if nothing matched.
                                            deletedSectionDetail.append("}");
                                            if (sectionResourceIds.size() > 0)
                                                setResourceIdNotMatch("Note(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        } else {
                                            setResourceIdNotMatch("Note(s) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        // Keeps an earlier true value of isDeleted.
                                        isDeleted = isDeleted || isNFound[0];
                                        break;

                                    // For CCDANursing Notes List
                                    case NURSING_NOTE:
                                        // Nursing notes use their own list and label but the same
                                        // matching rules as NOTE.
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
                                        // ED notes follow the NOTE pattern.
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
                                        // Miscellaneous notes follow the NOTE pattern.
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
                                        // History-and-physical notes follow the NOTE pattern.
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
                                        // History-of-present-illness notes follow the NOTE
                                        // pattern.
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
                                            // This not-found label is written with "Note(s))", so
                                            // it differs from the label used a few lines above.
                                            setResourceIdNotMatch("History Present Illness Note(s)) with resourceID {", sectionResourceIds, sectionResourceIdNotFoundDetail);
                                        }
                                        isDeleted = isDeleted || isFound[0];
                                        break;

                                    // For Plan and assessment List
                                    case PLAN_AND_ASSESSMENT:
                                        List<PlanAndAssessment> planAndAssessmentListJsonList = patient.getPlanAndAssessmentList();
                                        //checking List is not empty
                                        if (CollectionUtils.isNotEmpty(planAndAssessmentListJsonList)) {
                                            // Plan and assessment goes back to the
                                            // filter-and-removeAll pattern.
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
                                                // Items are removed from the patient's own list, so
                                                // the caller sees the change.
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

                                    // Reached by a section that getEnumByPortalKey returns but
                                    // this switch has no case for. Nothing is removed, and neither
                                    // detail builder is written.
                                    default:
                                        logger.error("Section name is invalid");
                                        break;

                                }
                            } else {
                                // The braces in the pattern print the name wrapped in literal
                                // braces, for example "{Foo}".
                                logger.info("invalid section name {{}}", section_Name);
                            }
                        } catch (Exception e) {
                            // Any exception in this entry is logged and the loop moves on. Changes
                            // already made to the patient and to the builders for this entry stay
                            // in place.
                            logger.error("Error : ", e);
                        }
                    } else {
                        // This covers entries that have no "[...]" pair.
                        logger.error("The data in the resourceID column is not valid/invalid format");
                    }
                }
            } else {
                logger.error("Invalid PPID");
            }
        } else {
            logger.error("PPID, EnterpriseId and PracticeId should not be empty");
        }
        // Returns true if at least one record was removed across all entries. The builders hold
        // the details, including ids that were not found.
        return isDeleted;
    }

}
