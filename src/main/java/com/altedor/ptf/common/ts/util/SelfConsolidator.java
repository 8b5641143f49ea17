/*
 * Removes duplicate clinical records from a Patient and folds one patient's records into another.
 * consolidateEntities goes through the Patient's section lists and hands each to a helper. The
 * helper groups entries by a match key, keeps the first entry of each group and calls set() on it
 * with each later match, then returns a new list that is stored back on the patient. Sections use
 * different keys: a string built by getKey for most coded entities, a CD for family history and
 * languages, the note id for text notes, the timestamp for CCDA notes, and the exam object itself
 * for physical exams. consolidateMPIPatient first appends or hands over a flagged patient's
 * sections to an MPI patient and only then calls consolidateEntities on the MPI patient, so the
 * combined lists are deduplicated in one pass. consolidateDuplicateSection applies the same
 * type-paired set() call to a single pair of entities.
 */
package com.altedor.ptf.common.ts.util;

import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AssessmentScaleObservation;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ChiefComplaint;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.FunctionalStatusOrganizer;
import com.altedor.ptf.common.ts.entity.GenericCCDANote;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.GenericNotesEntity;
import com.altedor.ptf.common.ts.entity.GoalsObservation;
import com.altedor.ptf.common.ts.entity.HistoryOfPresentIllness;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MentalStatusObservation;
import com.altedor.ptf.common.ts.entity.MentalStatusOrganizer;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.NotesEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PhysicalExam;
import com.altedor.ptf.common.ts.entity.PlanAndAssessment;
import com.altedor.ptf.common.ts.entity.PocAct;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.PocSubstanceAdministration;
import com.altedor.ptf.common.ts.entity.PocSupply;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureIntolerance;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ReviewOfSystems;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.entity.Vitalsigns;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Has no fields and only static methods, so it keeps no state between calls; all effects land on
 * the Patient and entity objects passed in.
 */
public class SelfConsolidator {

    /**
     * Rewrites the patient's section lists in place. Each helper returns a new list of the
     * surviving entries, and the matching setter stores it back. Most sections are touched only
     * when their list is non-empty, so a null or empty section stays exactly as it was. Entities
     * that survive may have been changed by set() calls made with the duplicates that were folded
     * into them.
     */
    public static void consolidateEntities(Patient unconsolidatedPat){


        // the patient's own id is not kept in 'mrnList'
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getMrnList())){
            // List.remove(Object) drops only the first element equal to the new ID, so this relies
            // on ID's equals comparing root and extension. A second equal copy further down the
            // list would stay.
            unconsolidatedPat.getMrnList().remove(new ID(unconsolidatedPat.getIdRoot(), unconsolidatedPat.getIdExtension()));
        }

        // Languages use their own helper because they are keyed by the language-code CD rather
        // than by getKey's string.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getLangCommunication())){
            List<LanguageCommunication> finalLangList = consolidateDuplicateLanguage(unconsolidatedPat.getLangCommunication());
            unconsolidatedPat.setLangCommunication(finalLangList);
        }

        // The raw List cast is needed because the helper returns List<? extends GenericEntity>
        // while the setters take typed lists. The returned elements are the same objects taken
        // from the input list, so each one already has the section's type.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getProblems())){
            // Problems are keyed by encounter id, then code or display name, then low time.
            // Entries that share a key are merged only when Problems.equals also holds; otherwise
            // both are kept.
            List<? extends GenericEntity> finalProblemsList = consolidateDuplicateEntities(unconsolidatedPat.getProblems());
            unconsolidatedPat.setProblems((List)finalProblemsList);
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getAllergies())){
            List<? extends GenericEntity> finalAllergiesList = consolidateDuplicateEntities(unconsolidatedPat.getAllergies());
            unconsolidatedPat.setAllergies((List)finalAllergiesList);
        }

        // For encounters, getKey uses external resource id plus code when both are present. Two
        // visits with the same resource id and code therefore merge even if their times differ.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getEncounters())){
            List<? extends GenericEntity> finalEncountersList = consolidateDuplicateEntities(unconsolidatedPat.getEncounters());
            unconsolidatedPat.setEncounters((List)finalEncountersList);
        }

        // A procedure type, when set, is put in front of the key, so the same code recorded under
        // two procedure types stays as two entries.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getProcedures())){
            List<? extends GenericEntity> finalProcedureList = consolidateDuplicateEntities(unconsolidatedPat.getProcedures());
            unconsolidatedPat.setProcedures((List)finalProcedureList);
        }

        // The null check guards the four nested getter calls below. Each of the four sub-lists is
        // consolidated on its own, and an empty one is skipped without affecting the others.
        if(unconsolidatedPat.getFunctionalStatus() != null){

            // Functional status observations get a key that adds the observed value (see getKey).
            // Two observations of the same code at the same time but with different values are
            // kept apart.
            if(CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusObservations())){
                List<? extends GenericEntity> finalFunctionalStatusObservationList =
                        consolidateDuplicateEntities(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusObservations());
                unconsolidatedPat.getFunctionalStatus().setFunctionalStatusObservations
                        ((List)finalFunctionalStatusObservationList);
            }

            // Cognitive status observations go through the same generic helper; their key comes
            // from whichever getKey branch matches their runtime type.
            if(CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getCognitiveStatusObservations())){
                List<? extends GenericEntity> finalCognitiveStatusObservationList =
                        consolidateDuplicateEntities(unconsolidatedPat.getFunctionalStatus().getCognitiveStatusObservations());
                unconsolidatedPat.getFunctionalStatus().setCognitiveStatusObservations
                        ((List)finalCognitiveStatusObservationList);
            }

            // Problem-type observations under functional status are consolidated separately from
            // the patient's main problem list, so a duplicate is only found within this sub-list.
            if(CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusProbObservations())){
                List<? extends GenericEntity> finalFunctionalStatusProbObservationList =
                        consolidateDuplicateEntities(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusProbObservations());
                unconsolidatedPat.getFunctionalStatus().setFunctionalStatusProbObservations
                        ((List)finalFunctionalStatusProbObservationList);
            }

            // Organizers use the generic key, code or display name plus low time, because getKey
            // has no branch of its own for them.
            if(CollectionUtils.isNotEmpty(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusOrganizers())){
                List<? extends GenericEntity> finalFunctionalStatusOrganizerList =
                        consolidateDuplicateEntities(unconsolidatedPat.getFunctionalStatus().getFunctionalStatusOrganizers());
                unconsolidatedPat.getFunctionalStatus().setFunctionalStatusOrganizers
                        ((List)finalFunctionalStatusOrganizerList);
            }
        }

        // Only the first medical equipment entry is consolidated. Its three sub-lists are each
        // replaced with the helper's result, and each replacement is independent of the other two.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getMedicalEquipmentList())){
            List<? extends GenericEntity> finalNonMedList =
                    consolidateDuplicateEntities(unconsolidatedPat.getMedicalEquipmentList().
                            get(0).getNonMedicinalSupplyActivities());
            unconsolidatedPat.getMedicalEquipmentList().get(0).setNonMedicinalSupplyActivities((List)finalNonMedList);

            List<? extends GenericEntity> finalDeviceOrderedList =
                    consolidateDuplicateEntities(unconsolidatedPat.getMedicalEquipmentList().
                            get(0).getDeviceOrderedList());
            unconsolidatedPat.getMedicalEquipmentList().get(0).setDeviceOrderedList((List)finalDeviceOrderedList);

            List<? extends GenericEntity> finalProcedureActivityList =
                    consolidateDuplicateEntities(unconsolidatedPat.getMedicalEquipmentList().
                            get(0).getProcedureActivities());
            unconsolidatedPat.getMedicalEquipmentList().get(0).setProcedureActivities((List)finalProcedureActivityList);
        }

        // Medications match on the generic key; when several rows share it, set() is called on the
        // first row with each later one.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getMedications())){
            List<? extends GenericEntity> finalMedicationsList = consolidateDuplicateEntities(unconsolidatedPat.getMedications());
            unconsolidatedPat.setMedications((List)finalMedicationsList);
        }

        // Vital signs also use the generic key, so two readings with the same code and low time
        // collapse into one entry.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getVitalSignsList())){
            List<? extends GenericEntity> finalVitalSignsList =
                    consolidateDuplicateEntities(unconsolidatedPat.getVitalSignsList());
            unconsolidatedPat.setVitalSignsList((List)finalVitalSignsList);
        }

        // Immunizations follow the same generic key and merge path as medications.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getImmunizationsLst())){
            List<? extends GenericEntity> finalImmunizationsList =
                    consolidateDuplicateEntities(unconsolidatedPat.getImmunizationsLst());
            unconsolidatedPat.setImmunizationsLst((List)finalImmunizationsList);
        }

        // Family history uses the related subject's code as the key, so all entries about the same
        // relative become one entry.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getFamilyHistoryList())){
            List<FamilyHistory> finalFamilyHistoryList =
                    consolidateDuplicateFamilyHistory(unconsolidatedPat.getFamilyHistoryList());
            unconsolidatedPat.setFamilyHistoryList(finalFamilyHistoryList);
        }

        // Social history keys add the result type and its matching value field, so one code
        // recorded at one time with two different answers stays as two entries.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getSocialHistoryList())){
            List<? extends GenericEntity> finalSocialHistoryList =
                    consolidateDuplicateEntities(unconsolidatedPat.getSocialHistoryList());
            unconsolidatedPat.setSocialHistoryList((List)finalSocialHistoryList);
        }

        // Results use the generic key; rows with equal code or display name and low time are
        // merged.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getResultsLst())){
            List<? extends GenericEntity> finalResultsList =
                    consolidateDuplicateEntities(unconsolidatedPat.getResultsLst());
            unconsolidatedPat.setResultsLst((List)finalResultsList);
        }

        // Payers match on insurance type code, coverage start date and coverage id only; code and
        // display name play no part.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getPayerList())){
            List<? extends GenericEntity> finalPayerList =
                    consolidateDuplicateEntities(unconsolidatedPat.getPayerList());
            unconsolidatedPat.setPayerList((List)finalPayerList);
        }

        // Each plan-of-care list is consolidated on its own, so a duplicate is only found among
        // entries of the same list.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getPocEncounterList())){
            List<? extends GenericEntity> finalPocEncounterList =
                    consolidateDuplicateEntities(unconsolidatedPat.getPocEncounterList());
            unconsolidatedPat.setPocEncounterList((List)finalPocEncounterList);
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getPocProcedureList())){
            List<? extends GenericEntity> finalPocProcedureList =
                    consolidateDuplicateEntities(unconsolidatedPat.getPocProcedureList());
            unconsolidatedPat.setPocProcedureList((List)finalPocProcedureList);
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getPocActList())){
            List<? extends GenericEntity> finalPocActList =
                    consolidateDuplicateEntities(unconsolidatedPat.getPocActList());
            unconsolidatedPat.setPocActList((List)finalPocActList);
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getPocSupplyList())){
            List<? extends GenericEntity> finalPocSupplyList =
                    consolidateDuplicateEntities(unconsolidatedPat.getPocSupplyList());
            unconsolidatedPat.setPocSupplyList((List)finalPocSupplyList);
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getPocObservationList())){
            List<? extends GenericEntity> finalPocObservationList =
                    consolidateDuplicateEntities(unconsolidatedPat.getPocObservationList());
            unconsolidatedPat.setPocObservationList((List)finalPocObservationList);
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getPocSubstanceAdministration())){
            List<? extends GenericEntity> finalPocSubAdminList =
                    consolidateDuplicateEntities(unconsolidatedPat.getPocSubstanceAdministration());
            unconsolidatedPat.setPocSubstanceAdministration((List)finalPocSubAdminList);
        }

        // Procedure intolerances use the generic key and their own set() branch in the helper.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getProcedureIntolerance())){
            List<? extends GenericEntity> finalProcedureIntolerance =
                    consolidateDuplicateEntities(unconsolidatedPat.getProcedureIntolerance());
            unconsolidatedPat.setProcedureIntolerance((List)finalProcedureIntolerance);
        }

        // Text sections such as review of systems, chief complaint and notes are matched on note
        // id rather than on codes.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getReviewOfSystems())){
            List<? extends GenericNotesEntity> reviewOfSystemsList =
                    consolidateDuplicateGenericTextEntity(unconsolidatedPat.getReviewOfSystems());
            unconsolidatedPat.setReviewOfSystems((List)reviewOfSystemsList);
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getChiefComplaint())){
            List<? extends GenericNotesEntity> chiefComplaintList =
                    consolidateDuplicateGenericTextEntity(unconsolidatedPat.getChiefComplaint());
            unconsolidatedPat.setChiefComplaint((List)chiefComplaintList);
        }

        // Physical exams are matched by the exam object's own equals and hashCode, not by a built
        // key.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getPhysicalExamList())){
            List<PhysicalExam> physicalExamList =
                    consolidateDuplicatePhysicalExam(unconsolidatedPat.getPhysicalExamList());
            unconsolidatedPat.setPhysicalExamList(physicalExamList);
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getNotes())){
            List<? extends GenericNotesEntity> notesList =
                    consolidateDuplicateGenericTextEntity(unconsolidatedPat.getNotes());
            unconsolidatedPat.setNotes((List)notesList);
        }

        // The five CCDA note lists are each keyed by their timestamp, so two notes of one kind
        // with the same date-time merge.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getCcdaHistoryPresentIllnessNotes())){
            List<? extends GenericCCDANote> historyOfPresntIlnessList =
                    consolidateDuplicateCDDANote(unconsolidatedPat.getCcdaHistoryPresentIllnessNotes());
            unconsolidatedPat.setCcdaHistoryPresentIllnessNotes((List)historyOfPresntIlnessList);
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getCcdaEDNotes())){
            List<? extends GenericCCDANote> edNotes =
                    consolidateDuplicateCDDANote(unconsolidatedPat.getCcdaEDNotes());
            unconsolidatedPat.setCcdaEDNotes((List)edNotes);
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getCcdaHPNotes())){
            List<? extends GenericCCDANote> hpNotes =
                    consolidateDuplicateCDDANote(unconsolidatedPat.getCcdaHPNotes());
            unconsolidatedPat.setCcdaHPNotes((List)hpNotes);
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getCcdaNursingNotes())){
            List<? extends GenericCCDANote> nursingNotes =
                    consolidateDuplicateCDDANote(unconsolidatedPat.getCcdaNursingNotes());
            unconsolidatedPat.setCcdaNursingNotes((List)nursingNotes);
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getCcdaMiscNotes())){
            List<? extends GenericCCDANote> miscNotes =
                    consolidateDuplicateCDDANote(unconsolidatedPat.getCcdaMiscNotes());
            unconsolidatedPat.setCcdaMiscNotes((List)miscNotes);
        }

        // Goal observations are only reached through the goal object, so both the object and its
        // list must be present.
        if(unconsolidatedPat.getGoal() != null && CollectionUtils.isNotEmpty(unconsolidatedPat.getGoal().getGoalsObservations())){
            List<? extends GenericEntity> goalsObs = consolidateDuplicateEntities(unconsolidatedPat.getGoal().getGoalsObservations());
            unconsolidatedPat.getGoal().setGoalsObservations((List)goalsObs);
        }

        // The three mental status sub-lists each repeat the null check on the mental status
        // object, so each block stands on its own.
        if(unconsolidatedPat.getMentalStatus() != null && CollectionUtils.isNotEmpty(unconsolidatedPat.getMentalStatus().getMentalStatusObservations())){
            List<? extends GenericEntity> msObs = consolidateDuplicateEntities(unconsolidatedPat.getMentalStatus().getMentalStatusObservations());
            unconsolidatedPat.getMentalStatus().setMentalStatusObservations((List) msObs);
        }

        if(unconsolidatedPat.getMentalStatus() != null && CollectionUtils.isNotEmpty(unconsolidatedPat.getMentalStatus().getAssessmentScaleObservations())){
            List<? extends GenericEntity> asObs = consolidateDuplicateEntities(unconsolidatedPat.getMentalStatus().getAssessmentScaleObservations());
            unconsolidatedPat.getMentalStatus().setAssessmentScaleObservations((List) asObs);
        }

        if(unconsolidatedPat.getMentalStatus() != null && CollectionUtils.isNotEmpty(unconsolidatedPat.getMentalStatus().getMentalStatusOrganizers())){
            List<? extends GenericEntity> msOrg = consolidateDuplicateEntities(unconsolidatedPat.getMentalStatus().getMentalStatusOrganizers());
            unconsolidatedPat.getMentalStatus().setMentalStatusOrganizers((List) msOrg);
        }

        // Runs last. Plan and assessment entries match on the generic key only, code or display
        // name plus low time, because getKey has no branch for them.
        List<? extends GenericEntity> finalPlanAndAssessment = consolidateDuplicateEntities(unconsolidatedPat.getPlanAndAssessmentList());
        unconsolidatedPat.setPlanAndAssessmentList((List) finalPlanAndAssessment);

    }

    /**
     * Keeps the first entity seen for each key from getKey and merges later entities with that key
     * into it through the type's set() method. Output order is first-seen order because of the
     * LinkedHashMap. For example, entries A1, B, A2 with A1 and A2 sharing a key give [A1 (merged
     * with A2), B]. A later entry whose key matches but which fits no branch below is kept
     * without being merged. This happens when the types differ, or when two Problems are not
     * equal.
     */
    public static List<? extends GenericEntity> consolidateDuplicateEntities(List<? extends GenericEntity> unconsolidatedList){

        // LinkedHashMap keeps insertion order, which makes the result list follow the first-seen
        // order of the input. A starting capacity of zero just grows as entries are added.
        Map<String, GenericEntity> duplicateEntityMap = new LinkedHashMap<>(0);
        GenericEntity nextOccurance;
        String key;

        // Index-based loop: the index i is also used to build the unique fallback key for entries
        // that cannot be merged.
        for(int i = 0; i < unconsolidatedList.size(); i++){

            nextOccurance = unconsolidatedList.get(i);
            // The key depends on the entity's runtime type; see getKey for what each type adds to
            // or puts in place of the base key.
            key = getKey(nextOccurance);

            // A later entry is always compared with the holder stored under the plain key, never
            // with fallback entries. For example, [A1 allergy key K, M medication key K, A2
            // allergy key K] stores A1 under K and M under "K#1". A2 is then merged into A1, and
            // the result is [A1, M].
            if(duplicateEntityMap.containsKey(key)){
                // Branches test instanceof in order, so if one listed type extends another, the
                // branch listed first is the one that fires. Both sides must match the same type,
                // so an allergy and a medication with one key are never merged.
                if(((duplicateEntityMap.get(key)) instanceof Allergies)
                        && ((nextOccurance) instanceof Allergies)){
                    ((Allergies)duplicateEntityMap.get(key)).set((Allergies)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof Encounters)
                        && ((nextOccurance) instanceof Encounters)){
                    ((Encounters)duplicateEntityMap.get(key)).set((Encounters)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof Procedure)
                        && ((nextOccurance) instanceof Procedure)){
                    ((Procedure)duplicateEntityMap.get(key)).set((Procedure)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof FunctionalStatusObservation)
                        && ((nextOccurance) instanceof FunctionalStatusObservation)){
                    ((FunctionalStatusObservation)duplicateEntityMap.get(key)).set((FunctionalStatusObservation)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof FunctionalStatusOrganizer)
                        && ((nextOccurance) instanceof FunctionalStatusOrganizer)){
                    ((FunctionalStatusOrganizer)duplicateEntityMap.get(key)).set((FunctionalStatusOrganizer)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof NonMedicinalSupplyActivity)
                        && ((nextOccurance) instanceof NonMedicinalSupplyActivity)){
                    ((NonMedicinalSupplyActivity)duplicateEntityMap.get(key)).set((NonMedicinalSupplyActivity)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof Medication)
                        && ((nextOccurance) instanceof Medication)){
                    ((Medication)duplicateEntityMap.get(key)).set((Medication)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof Vitalsigns)
                        && ((nextOccurance) instanceof Vitalsigns)){
                    ((Vitalsigns)duplicateEntityMap.get(key)).set((Vitalsigns)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof Immunization)
                        && ((nextOccurance) instanceof Immunization)){
                    ((Immunization)duplicateEntityMap.get(key)).set((Immunization)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof SocialHistory)
                        && ((nextOccurance) instanceof SocialHistory)){
                    ((SocialHistory)duplicateEntityMap.get(key)).set((SocialHistory)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof Results)
                        && ((nextOccurance) instanceof Results)){
                    ((Results)duplicateEntityMap.get(key)).set((Results)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof Payer)
                        && ((nextOccurance) instanceof Payer)){
                    ((Payer)duplicateEntityMap.get(key)).set((Payer)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof PocProcedure)
                        && ((nextOccurance) instanceof PocProcedure)){
                    ((PocProcedure)duplicateEntityMap.get(key)).set((PocProcedure)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof PocEncounter)
                        && ((nextOccurance) instanceof PocEncounter)){
                    ((PocEncounter)duplicateEntityMap.get(key)).set((PocEncounter)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof PocAct)
                        && ((nextOccurance) instanceof PocAct)){
                    ((PocAct)duplicateEntityMap.get(key)).set((PocAct)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof PocSupply)
                        && ((nextOccurance) instanceof PocSupply)){
                    ((PocSupply)duplicateEntityMap.get(key)).set((PocSupply)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof PocObservation)
                        && ((nextOccurance) instanceof PocObservation)){
                    ((PocObservation)duplicateEntityMap.get(key)).set((PocObservation)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof PocSubstanceAdministration)
                        && ((nextOccurance) instanceof PocSubstanceAdministration)){
                    ((PocSubstanceAdministration)duplicateEntityMap.get(key)).set((PocSubstanceAdministration)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof ProcedureIntolerance)
                        && ((nextOccurance) instanceof ProcedureIntolerance)){
                    ((ProcedureIntolerance)duplicateEntityMap.get(key)).set((ProcedureIntolerance)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof PlanAndAssessment)
                        && ((nextOccurance) instanceof PlanAndAssessment)){
                    ((PlanAndAssessment)duplicateEntityMap.get(key)).set((PlanAndAssessment)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof GoalsObservation)
                        && ((nextOccurance) instanceof GoalsObservation)){
                    ((GoalsObservation)duplicateEntityMap.get(key)).set((GoalsObservation)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof MentalStatusObservation)
                        && ((nextOccurance) instanceof MentalStatusObservation)){
                    ((MentalStatusObservation)duplicateEntityMap.get(key)).set((MentalStatusObservation)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof AssessmentScaleObservation)
                        && ((nextOccurance) instanceof AssessmentScaleObservation)){
                    ((AssessmentScaleObservation)duplicateEntityMap.get(key)).set((AssessmentScaleObservation)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof MentalStatusOrganizer)
                        && ((nextOccurance) instanceof MentalStatusOrganizer)){
                    ((MentalStatusOrganizer)duplicateEntityMap.get(key)).set((MentalStatusOrganizer)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof Problems)
                        && ((nextOccurance) instanceof Problems)
                        && ((Problems)duplicateEntityMap.get(key)).equals(((Problems)nextOccurance))){
                    ((Problems)duplicateEntityMap.get(key)).set((Problems)nextOccurance);
                }
                else{
                    // An entity that fits no branch is kept on its own, under a key of its own.
                    duplicateEntityMap.put(key + "#" + i, nextOccurance);
                }

            }
            else{
                // First entry for a key: it becomes the holder that later entries with this key
                // are merged into.
                duplicateEntityMap.put(key, nextOccurance);
            }
        }

        // A new ArrayList is returned and the input list keeps its elements; callers must store
        // the result with the section's setter for the deduplication to take effect.
        return new ArrayList<>(duplicateEntityMap.values());
    }

    /**
     * Builds the string used to match duplicates. The base is the code, or the display name when
     * the code is blank, followed by the low time; several types then add to it or put something
     * else in its place. String concatenation turns null parts into the text "null", so entities
     * missing the same fields can end up with equal keys.
     */
    private static String getKey(GenericEntity entity){

        // Example: code "A12" with low time T gives "A12" followed by T's text. A blank code with
        // display name "Asthma" gives "Asthma" followed by T's text, and a null low time adds
        // "null".
        String key = (GenericEntity.isNotBlank(entity.getCode()))?entity.getCode():entity.getDisplayName();
        key = key+entity.getLowTime();

        if(entity instanceof Problems){
            if(StringUtils.isNotBlank(((Problems) entity).getEncounterId())){
                // The encounter id goes in front, so key "A12T" becomes "E7A12T" for encounter
                // "E7". The same problem under two encounters then stays as two entries, while
                // repeats within one encounter merge.
                key = ((Problems) entity).getEncounterId()+key;
            }
        }
        else if(entity instanceof Encounters){
            // Both the external resource id and the code must be non-blank; otherwise the
            // encounter keeps the base key built above.
            if(StringUtils.isNotBlank(((Encounters) entity).getExternalResourceId())
                    && StringUtils.isNotBlank(entity.getCode())){
                // This replaces the key outright, dropping low time and display name: resource
                // "R1" with code "99" gives "R199" whatever the encounter times are.
                key = ((Encounters) entity).getExternalResourceId()+entity.getCode();
            }
        }
        else if(entity instanceof Procedure){
            if(StringUtils.isNotBlank(((Procedure) entity).getProcedureType())){
                // The procedure type goes in front of the base key, so "P" plus "A12T" gives
                // "PA12T".
                key = ((Procedure) entity).getProcedureType()+key;
            }
        }
        else if(entity instanceof FunctionalStatusObservation){

            // Rebuilt from the code alone, even when it is blank; the display name is not used
            // here, unlike the base key.
            key = entity.getCode()+entity.getLowTime();
            // A null value leaves the key as code plus low time, so observations without values
            // match on those two alone.
            ValueBean valueBean = ((FunctionalStatusObservation) entity).getValue();

            if(valueBean != null){

                // Type names are compared ignoring case, so "cd" and "CD" add the same suffix. A
                // result type outside these six adds nothing, and observations that differ only in
                // such a value share a key.
                if(("CD".equalsIgnoreCase(valueBean.getResultType()))
                        || ("CE".equalsIgnoreCase(valueBean.getResultType()))){
                    // Coded results add the type and result code. Code "X" at time T with type
                    // "CD" and result code "Y" gives "X" + T + "CD" + "Y".
                    key = key+valueBean.getResultType()+valueBean.getResultCode();
                }
                else if(("PQ".equalsIgnoreCase(valueBean.getResultType()))
                        || ("REAL".equalsIgnoreCase(valueBean.getResultType()))
                        || ("INT".equalsIgnoreCase(valueBean.getResultType()))){
                    // Numeric result types add the result value as text, so two equal amounts give
                    // equal keys.
                    key = key+valueBean.getResultType()+valueBean.getResultValue();
                }
                else if(("ST".equalsIgnoreCase(valueBean.getResultType()))){
                    // String results add the free text, so any difference in wording keeps the
                    // entries apart.
                    key = key+valueBean.getResultType()+valueBean.getResultText();
                }

            }
        }
        else if(entity instanceof SocialHistory){

            key = entity.getCode()+entity.getLowTime();
            // Social history carries its result fields on the entity itself, not in a ValueBean as
            // functional status observations do.
            String resultType = ((SocialHistory) entity).getResultType();

            // A blank result type leaves the key as code plus low time, so entries without a typed
            // answer match on code and time alone.
            if(StringUtils.isNotBlank(resultType)){

                if(("CD".equalsIgnoreCase(resultType))
                        || ("CE".equalsIgnoreCase(resultType))){
                    key = key+resultType
                    +((SocialHistory) entity).getResultCode();
                }
                else if(("PQ".equalsIgnoreCase(resultType))
                        || ("REAL".equalsIgnoreCase(resultType))
                        || ("INT".equalsIgnoreCase(resultType))){
                    // Numeric answers add the type and value text, matching how functional status
                    // observations build their keys.
                    key = key+resultType
                    +((SocialHistory) entity).getResultValue();
                }
                else if(("ST".equalsIgnoreCase(resultType))){
                    key = key+resultType
                    +((SocialHistory) entity).getResultText();
                }
            }
        }
        else if(entity instanceof Payer){
            Payer payer = (Payer) entity;
            // Replaces the key outright: type code "IT", start date S and coverage id "C1" give
            // "IT" + S + "C1". Code, display name and low time are ignored.
            key = payer.getInsuranceTypeCode()+payer.getCoverageStartDate()+payer.getCoverageId();

        }

        return key;
    }

    /**
     * Groups family history by related subject code in first-seen order; later entries for the
     * same relative are passed to set() on the first.
     */
    private static List<FamilyHistory> consolidateDuplicateFamilyHistory
            (List<FamilyHistory> unconsolidatedList){

        Map<CD, FamilyHistory> duplicateEntityMap = new LinkedHashMap<>(0);
        FamilyHistory nextOccurance;
        CD key;

        for(int i = 0; i < unconsolidatedList.size(); i++){

            nextOccurance = unconsolidatedList.get(i);
            // Matching depends on CD's equals and hashCode. LinkedHashMap accepts a null key, so
            // every entry with no related subject code falls into one group.
            key = nextOccurance.getRelatedSubjectCode();

            if(duplicateEntityMap.containsKey(key)){
                // The first entry for the relative stays in the map and in the output; the later
                // entry is not added on its own.
                duplicateEntityMap.get(key).set(nextOccurance);
            }
            else{
                duplicateEntityMap.put(key, nextOccurance);
            }
        }

        return new ArrayList<>(duplicateEntityMap.values());
    }

    /**
     * Uses each exam as both key and value, so duplicates are whatever PhysicalExam's equals and
     * hashCode treat as equal.
     */
    private static List<PhysicalExam> consolidateDuplicatePhysicalExam
            (List<PhysicalExam> unconsolidatedList){

        Map<PhysicalExam, PhysicalExam> duplicateEntityMap = new LinkedHashMap<>(0);
        PhysicalExam nextOccurance;

        for(int i = 0; i < unconsolidatedList.size(); i++){

            nextOccurance = unconsolidatedList.get(i);

            if(duplicateEntityMap.containsKey(nextOccurance)){
                // get returns the instance stored first, and set is called on it with the later
                // equal one. If the same object appears twice in the list, set is called on it
                // with itself.
                duplicateEntityMap.get(nextOccurance).set(nextOccurance);
            }
            else{
                duplicateEntityMap.put(nextOccurance, nextOccurance);
            }
        }

        return new ArrayList<>(duplicateEntityMap.values());
    }

    /**
     * Groups languages by language code in first-seen order and merges later ones into the first.
     */
    private static List<LanguageCommunication> consolidateDuplicateLanguage
            (List<LanguageCommunication> unconsolidatedList){

        Map<CD, LanguageCommunication> duplicateEntityMap = new LinkedHashMap<>(0);
        LanguageCommunication nextOccurance;
        CD key;

        for(int i = 0; i < unconsolidatedList.size(); i++){

            nextOccurance = unconsolidatedList.get(i);
            // A null language code is a usable LinkedHashMap key, so all entries without a code
            // become one entry.
            key = nextOccurance.getLanguageCode();

            if(duplicateEntityMap.containsKey(key)){
                duplicateEntityMap.get(key).set(nextOccurance);
            }
            else{
                duplicateEntityMap.put(key, nextOccurance);
            }
        }

        return new ArrayList<>(duplicateEntityMap.values());
    }

    /**
     * Groups text notes by note id and merges later notes into the first one of the same type.
     */
    private static List<? extends GenericNotesEntity> consolidateDuplicateGenericTextEntity
            (List<? extends GenericNotesEntity> unconsolidatedList){

        Map<String, GenericNotesEntity> duplicateEntityMap = new LinkedHashMap<>(0);
        GenericNotesEntity nextOccurance;
        String key;

        for(int i = 0; i < unconsolidatedList.size(); i++){

            nextOccurance = unconsolidatedList.get(i);
            // Notes with a null id all share the null key and are treated as one group.
            key = nextOccurance.getNoteId();

            // There is no fallback branch here. A later note whose id matches but whose type pairs
            // with none of the four branches is not put into the map and so is left out of the
            // returned list.
            if(duplicateEntityMap.containsKey(key)){
                if(((duplicateEntityMap.get(key)) instanceof ChiefComplaint)
                        && ((nextOccurance) instanceof ChiefComplaint)){
                    ((ChiefComplaint)duplicateEntityMap.get(key)).set((ChiefComplaint)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof HistoryOfPresentIllness)
                        && ((nextOccurance) instanceof HistoryOfPresentIllness)){
                    ((HistoryOfPresentIllness)duplicateEntityMap.get(key)).set((HistoryOfPresentIllness)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof ReviewOfSystems)
                        && ((nextOccurance) instanceof ReviewOfSystems)){
                    ((ReviewOfSystems)duplicateEntityMap.get(key)).set((ReviewOfSystems)nextOccurance);
                }
                else if(((duplicateEntityMap.get(key)) instanceof NotesEntity)
                        && ((nextOccurance) instanceof NotesEntity)){
                    ((NotesEntity)duplicateEntityMap.get(key)).set((NotesEntity)nextOccurance);
                }
            }
            else{
                duplicateEntityMap.put(key, nextOccurance);
            }
        }

        return new ArrayList<>(duplicateEntityMap.values());
    }

    /**
     * Groups CCDA notes by timestamp; later notes with the same instant are passed to set() on the
     * first.
     */
    private static List<? extends GenericCCDANote> consolidateDuplicateCDDANote
            (List<? extends GenericCCDANote> unconsolidatedList){

        Map<Date, GenericCCDANote> duplicateEntityMap = new LinkedHashMap<>(0);
        GenericCCDANote nextOccurance;
        Date key;

        for(int i = 0; i < unconsolidatedList.size(); i++){

            nextOccurance = unconsolidatedList.get(i);
            // Date equality compares the millisecond value, so notes match only on the exact same
            // instant. Notes with a null date all share one key.
            key = nextOccurance.getDateTime();

            if(duplicateEntityMap.containsKey(key)){
                duplicateEntityMap.get(key).set(nextOccurance);
            }
            else{
                duplicateEntityMap.put(key, nextOccurance);
            }
        }

        return new ArrayList<>(duplicateEntityMap.values());
    }

    /**
     * Moves the flagged patient's records onto the MPI patient section by section, then
     * deduplicates the MPI patient. The flagged patient's list objects are either appended from or
     * handed to the MPI patient's setters. Language, MRN and device-ordered lists are not carried
     * over here.
     */
    public static void consolidateMPIPatient(Patient flagPatient, Patient mpiPatient){

        // Pattern used for most sections: a flag list with entries is appended when the MPI list
        // has entries, and otherwise handed to the MPI setter. Empty flag lists are skipped.
        if(CollectionUtils.isNotEmpty(flagPatient.getEncounters())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getEncounters())){
                // addAll changes the MPI patient's own list, so that list must be modifiable; an
                // unmodifiable list would throw UnsupportedOperationException.
                mpiPatient.getEncounters().addAll(flagPatient.getEncounters());
            }
            else{
                // Reached when the MPI list is null or empty; the flag list is passed to the
                // setter instead of being appended.
                mpiPatient.setEncounters(flagPatient.getEncounters());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getProblems())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getProblems())){
                mpiPatient.getProblems().addAll(flagPatient.getProblems());
            }
            else{
                mpiPatient.setProblems(flagPatient.getProblems());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getAllergies())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getAllergies())){
                mpiPatient.getAllergies().addAll(flagPatient.getAllergies());
            }
            else{
                mpiPatient.setAllergies(flagPatient.getAllergies());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getProcedures())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getProcedures())){
                mpiPatient.getProcedures().addAll(flagPatient.getProcedures());
            }
            else{
                mpiPatient.setProcedures(flagPatient.getProcedures());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getMedications())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getMedications())){
                mpiPatient.getMedications().addAll(flagPatient.getMedications());
            }
            else{
                mpiPatient.setMedications(flagPatient.getMedications());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getVitalSignsList())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getVitalSignsList())){
                mpiPatient.getVitalSignsList().addAll(flagPatient.getVitalSignsList());
            }
            else {
                mpiPatient.setVitalSignsList(flagPatient.getVitalSignsList());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getImmunizationsLst())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getImmunizationsLst())){
                mpiPatient.getImmunizationsLst().addAll(flagPatient.getImmunizationsLst());
            }
            else {
                mpiPatient.setImmunizationsLst(flagPatient.getImmunizationsLst());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getSocialHistoryList())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getSocialHistoryList())){
                mpiPatient.getSocialHistoryList().addAll(flagPatient.getSocialHistoryList());
            }
            else {
                mpiPatient.setSocialHistoryList(flagPatient.getSocialHistoryList());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getResultsLst())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getResultsLst())){
                mpiPatient.getResultsLst().addAll(flagPatient.getResultsLst());
            }
            else {
                mpiPatient.setResultsLst(flagPatient.getResultsLst());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getPayerList())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getPayerList())){
                mpiPatient.getPayerList().addAll(flagPatient.getPayerList());
            }
            else {
                mpiPatient.setPayerList(flagPatient.getPayerList());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getPocProcedureList())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getPocProcedureList())){
                mpiPatient.getPocProcedureList().addAll(flagPatient.getPocProcedureList());
            }
            else {
                mpiPatient.setPocProcedureList(flagPatient.getPocProcedureList());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getPocEncounterList())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getPocEncounterList())){
                mpiPatient.getPocEncounterList().addAll(flagPatient.getPocEncounterList());
            }
            else {
                mpiPatient.setPocEncounterList(flagPatient.getPocEncounterList());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getPocActList())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getPocActList())){
                mpiPatient.getPocActList().addAll(flagPatient.getPocActList());
            }
            else {
                mpiPatient.setPocActList(flagPatient.getPocActList());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getPocSupplyList())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getPocSupplyList())){
                mpiPatient.getPocSupplyList().addAll(flagPatient.getPocSupplyList());
            }
            else {
                mpiPatient.setPocSupplyList(flagPatient.getPocSupplyList());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getPocObservationList())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getPocObservationList())){
                mpiPatient.getPocObservationList().addAll(flagPatient.getPocObservationList());
            }
            else {
                mpiPatient.setPocObservationList(flagPatient.getPocObservationList());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getPocSubstanceAdministration())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getPocSubstanceAdministration())){
                mpiPatient.getPocSubstanceAdministration().addAll(flagPatient.getPocSubstanceAdministration());
            }
            else {
                mpiPatient.setPocSubstanceAdministration(flagPatient.getPocSubstanceAdministration());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getProcedureIntolerance())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getProcedureIntolerance())){
                mpiPatient.getProcedureIntolerance().addAll(flagPatient.getProcedureIntolerance());
            }
            else {
                mpiPatient.setProcedureIntolerance(flagPatient.getProcedureIntolerance());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getPlanAndAssessmentList())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getPlanAndAssessmentList())){
                mpiPatient.getPlanAndAssessmentList().addAll(flagPatient.getPlanAndAssessmentList());
            }
            else {
                mpiPatient.setPlanAndAssessmentList(flagPatient.getPlanAndAssessmentList());
            }
        }

        // Family history is appended like the other sections; duplicate relatives are merged later
        // by consolidateEntities through their CD key.
        if(CollectionUtils.isNotEmpty(flagPatient.getFamilyHistoryList())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getFamilyHistoryList())){
                mpiPatient.getFamilyHistoryList().addAll(flagPatient.getFamilyHistoryList());
            }
            else {
                mpiPatient.setFamilyHistoryList(flagPatient.getFamilyHistoryList());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getReviewOfSystems())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getReviewOfSystems())){
                mpiPatient.getReviewOfSystems().addAll(flagPatient.getReviewOfSystems());
            }
            else {
                mpiPatient.setReviewOfSystems(flagPatient.getReviewOfSystems());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getChiefComplaint())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getChiefComplaint())){
                mpiPatient.getChiefComplaint().addAll(flagPatient.getChiefComplaint());
            }
            else {
                mpiPatient.setChiefComplaint(flagPatient.getChiefComplaint());
            }
        }

        // Physical exams from both patients are combined here; equal exams are collapsed later by
        // the equality-based helper.
        if(CollectionUtils.isNotEmpty(flagPatient.getPhysicalExamList())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getPhysicalExamList())){
                mpiPatient.getPhysicalExamList().addAll(flagPatient.getPhysicalExamList());
            }
            else {
                mpiPatient.setPhysicalExamList(flagPatient.getPhysicalExamList());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getNotes())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getNotes())){
                mpiPatient.getNotes().addAll(flagPatient.getNotes());
            }
            else {
                mpiPatient.setNotes(flagPatient.getNotes());
            }
        }

        // CCDA note lists are appended; notes from both patients with the same timestamp are
        // merged later.
        if(CollectionUtils.isNotEmpty(flagPatient.getCcdaNursingNotes())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getCcdaNursingNotes())){
                mpiPatient.getCcdaNursingNotes().addAll(flagPatient.getCcdaNursingNotes());
            }
            else {
                mpiPatient.setCcdaNursingNotes(flagPatient.getCcdaNursingNotes());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getCcdaEDNotes())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getCcdaEDNotes())){
                mpiPatient.getCcdaEDNotes().addAll(flagPatient.getCcdaEDNotes());
            }
            else {
                mpiPatient.setCcdaEDNotes(flagPatient.getCcdaEDNotes());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getCcdaMiscNotes())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getCcdaMiscNotes())){
                mpiPatient.getCcdaMiscNotes().addAll(flagPatient.getCcdaMiscNotes());
            }
            else {
                mpiPatient.setCcdaMiscNotes(flagPatient.getCcdaMiscNotes());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getCcdaHPNotes())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getCcdaHPNotes())){
                mpiPatient.getCcdaHPNotes().addAll(flagPatient.getCcdaHPNotes());
            }
            else {
                mpiPatient.setCcdaHPNotes(flagPatient.getCcdaHPNotes());
            }
        }

        if(CollectionUtils.isNotEmpty(flagPatient.getCcdaHistoryPresentIllnessNotes())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getCcdaHistoryPresentIllnessNotes())){
                mpiPatient.getCcdaHistoryPresentIllnessNotes().addAll(flagPatient.getCcdaHistoryPresentIllnessNotes());
            }
            else {
                mpiPatient.setCcdaHistoryPresentIllnessNotes(flagPatient.getCcdaHistoryPresentIllnessNotes());
            }
        }

        // Each of the four functional status sub-lists is moved only when the flagged patient's
        // copy has entries, and each block checks the MPI side again.
        if(flagPatient.getFunctionalStatus() != null){
            if(CollectionUtils.isNotEmpty(flagPatient.getFunctionalStatus().getFunctionalStatusObservations())){
                // When the MPI patient has a functional status object, sub-lists are appended or
                // set into it; otherwise the flagged patient's whole object is set on the MPI
                // patient.
                if(mpiPatient.getFunctionalStatus() != null){
                    if(CollectionUtils.isNotEmpty(mpiPatient.getFunctionalStatus().getFunctionalStatusObservations())){
                        mpiPatient.getFunctionalStatus().getFunctionalStatusObservations()
                                .addAll(flagPatient.getFunctionalStatus().getFunctionalStatusObservations());
                    }
                    else{
                        mpiPatient.getFunctionalStatus().setFunctionalStatusObservations
                                (flagPatient.getFunctionalStatus().getFunctionalStatusObservations());
                    }
                }
                else{
                    // With no MPI functional status, the flagged patient's object is set as a
                    // whole, carrying all four of its sub-lists with it.
                    mpiPatient.setFunctionalStatus(flagPatient.getFunctionalStatus());
                }
            }

            if(CollectionUtils.isNotEmpty(flagPatient.getFunctionalStatus().getCognitiveStatusObservations())){
                if(mpiPatient.getFunctionalStatus() != null){
                    if(CollectionUtils.isNotEmpty(mpiPatient.getFunctionalStatus().getCognitiveStatusObservations())){
                        mpiPatient.getFunctionalStatus().getCognitiveStatusObservations()
                                .addAll(flagPatient.getFunctionalStatus().getCognitiveStatusObservations());
                    }
                    else{
                        mpiPatient.getFunctionalStatus().setCognitiveStatusObservations
                                (flagPatient.getFunctionalStatus().getCognitiveStatusObservations());
                    }
                }
                else{
                    mpiPatient.setFunctionalStatus(flagPatient.getFunctionalStatus());
                }
            }

            if(CollectionUtils.isNotEmpty(flagPatient.getFunctionalStatus().getFunctionalStatusProbObservations())){
                if(mpiPatient.getFunctionalStatus() != null){
                    if(CollectionUtils.isNotEmpty(mpiPatient.getFunctionalStatus().getFunctionalStatusProbObservations())){
                        mpiPatient.getFunctionalStatus().getFunctionalStatusProbObservations()
                                .addAll(flagPatient.getFunctionalStatus().getFunctionalStatusProbObservations());
                    }
                    else{
                        mpiPatient.getFunctionalStatus().setFunctionalStatusProbObservations
                                (flagPatient.getFunctionalStatus().getFunctionalStatusProbObservations());
                    }
                }
                else{
                    mpiPatient.setFunctionalStatus(flagPatient.getFunctionalStatus());
                }
            }

            if(CollectionUtils.isNotEmpty(flagPatient.getFunctionalStatus().getFunctionalStatusOrganizers())){
                if(mpiPatient.getFunctionalStatus() != null){
                    if(CollectionUtils.isNotEmpty(mpiPatient.getFunctionalStatus().getFunctionalStatusOrganizers())){
                        mpiPatient.getFunctionalStatus().getFunctionalStatusOrganizers()
                                .addAll(flagPatient.getFunctionalStatus().getFunctionalStatusOrganizers());
                    }
                    else{
                        mpiPatient.getFunctionalStatus().setFunctionalStatusOrganizers
                                (flagPatient.getFunctionalStatus().getFunctionalStatusOrganizers());
                    }
                }
                else{
                    mpiPatient.setFunctionalStatus(flagPatient.getFunctionalStatus());
                }
            }
        }

        // Only the first equipment entry of each patient is used; the non-medicinal supply and
        // procedure activity lists are appended or set independently.
        if(CollectionUtils.isNotEmpty(flagPatient.getMedicalEquipmentList())){
            if(CollectionUtils.isNotEmpty(mpiPatient.getMedicalEquipmentList())){
                // The MPI side's first entry decides, per sub-list, whether to append or to set
                // the flag patient's list.
                if(CollectionUtils.isNotEmpty(mpiPatient.getMedicalEquipmentList().
                        get(0).getNonMedicinalSupplyActivities())){
                    mpiPatient.getMedicalEquipmentList().get(0).getNonMedicinalSupplyActivities()
                            .addAll(flagPatient.getMedicalEquipmentList().get(0).getNonMedicinalSupplyActivities());
                }
                else{
                    mpiPatient.getMedicalEquipmentList().get(0).setNonMedicinalSupplyActivities
                            (flagPatient.getMedicalEquipmentList().get(0).getNonMedicinalSupplyActivities());
                }

                if(CollectionUtils.isNotEmpty(mpiPatient.getMedicalEquipmentList().
                        get(0).getProcedureActivities())){
                    mpiPatient.getMedicalEquipmentList().get(0).getProcedureActivities()
                            .addAll(flagPatient.getMedicalEquipmentList().get(0).getProcedureActivities());
                }
                else{
                    mpiPatient.getMedicalEquipmentList().get(0).setProcedureActivities
                            (flagPatient.getMedicalEquipmentList().get(0).getProcedureActivities());
                }
            }
            else{
                // With no MPI equipment, the flag patient's whole equipment list is passed to the
                // setter.
                mpiPatient.setMedicalEquipmentList(flagPatient.getMedicalEquipmentList());
            }
        }

        // Goal observations are carried over into the MPI patient's goal object when it exists.
        // Without one, the flagged patient's goal object is adopted.
        if(flagPatient.getGoal() != null && CollectionUtils.isNotEmpty(flagPatient.getGoal().getGoalsObservations())){
            if(mpiPatient.getGoal() != null && CollectionUtils.isNotEmpty(mpiPatient.getGoal().getGoalsObservations())){
                mpiPatient.getGoal().getGoalsObservations().addAll(flagPatient.getGoal().getGoalsObservations());
            }
            else if(mpiPatient.getGoal() != null && CollectionUtils.isEmpty(mpiPatient.getGoal().getGoalsObservations())){
                mpiPatient.getGoal().setGoalsObservations(flagPatient.getGoal().getGoalsObservations());
            }
            else{
                // Reached only when the MPI patient has no goal object at all.
                mpiPatient.setGoal(flagPatient.getGoal());
            }
        }

        // When both patients have a mental status object, the three sub-lists are handled one by
        // one. When the MPI patient has none, the flagged patient's object is set whole.
        if(flagPatient.getMentalStatus() != null){
            if(mpiPatient.getMentalStatus() != null){
                // Only the MPI sub-list is tested here; when it is empty, the flag's sub-list is
                // passed to the setter as it is, empty or null included.
                if(CollectionUtils.isNotEmpty(mpiPatient.getMentalStatus().getMentalStatusObservations())){
                    mpiPatient.getMentalStatus().getMentalStatusObservations().addAll(flagPatient.getMentalStatus().getMentalStatusObservations());
                }
                else{
                    mpiPatient.getMentalStatus().setMentalStatusObservations(flagPatient.getMentalStatus().getMentalStatusObservations());
                }

                if(CollectionUtils.isNotEmpty(mpiPatient.getMentalStatus().getAssessmentScaleObservations())){
                    mpiPatient.getMentalStatus().getAssessmentScaleObservations().addAll(flagPatient.getMentalStatus().getAssessmentScaleObservations());
                }
                else{
                    mpiPatient.getMentalStatus().setAssessmentScaleObservations(flagPatient.getMentalStatus().getAssessmentScaleObservations());
                }

                if(CollectionUtils.isNotEmpty(mpiPatient.getMentalStatus().getMentalStatusOrganizers())){
                    mpiPatient.getMentalStatus().getMentalStatusOrganizers().addAll(flagPatient.getMentalStatus().getMentalStatusOrganizers());
                }
                else{
                    mpiPatient.getMentalStatus().setMentalStatusOrganizers(flagPatient.getMentalStatus().getMentalStatusOrganizers());
                }
            }
            else{
                // The flagged patient's mental status object is set on the MPI patient with all
                // three of its sub-lists.
                mpiPatient.setMentalStatus(flagPatient.getMentalStatus());
            }
        }

        // Runs after all sections are combined, so records from both patients that share a key are
        // merged. Without this call the combined lists would keep both copies.
        consolidateEntities(mpiPatient);
    }

    /**
     * Calls set() on consdEntity with unconsdEntity when both are the same listed type; Problems
     * are merged only when equals also holds. When no type pair matches, both entities are left
     * unchanged and nothing signals it. The direction is fixed: consdEntity receives and
     * unconsdEntity supplies.
     */
    public static void consolidateDuplicateSection(GenericEntity unconsdEntity, GenericEntity consdEntity){

        // Same type order as consolidateDuplicateEntities, so a type that extends another listed
        // type is handled by whichever branch comes first.
        if(((unconsdEntity) instanceof Allergies)
                && ((consdEntity) instanceof Allergies)){
            ((Allergies)consdEntity).set((Allergies)unconsdEntity);
        }
        else if(((consdEntity) instanceof Encounters)
                && ((unconsdEntity) instanceof Encounters)){
            ((Encounters)consdEntity).set((Encounters)unconsdEntity);
        }
        else if(((consdEntity) instanceof Procedure)
                && ((unconsdEntity) instanceof Procedure)){
            ((Procedure)consdEntity).set((Procedure)unconsdEntity);
        }
        else if(((consdEntity) instanceof FunctionalStatusObservation)
                && ((unconsdEntity) instanceof FunctionalStatusObservation)){
            ((FunctionalStatusObservation)consdEntity).set((FunctionalStatusObservation)unconsdEntity);
        }
        else if(((consdEntity) instanceof FunctionalStatusOrganizer)
                && ((unconsdEntity) instanceof FunctionalStatusOrganizer)){
            ((FunctionalStatusOrganizer)consdEntity).set((FunctionalStatusOrganizer)unconsdEntity);
        }
        else if(((consdEntity) instanceof NonMedicinalSupplyActivity)
                && ((unconsdEntity) instanceof NonMedicinalSupplyActivity)){
            ((NonMedicinalSupplyActivity)consdEntity).set((NonMedicinalSupplyActivity)unconsdEntity);
        }
        else if(((consdEntity) instanceof Medication)
                && ((unconsdEntity) instanceof Medication)){
            ((Medication)consdEntity).set((Medication)unconsdEntity);
        }
        else if(((consdEntity) instanceof Vitalsigns)
                && ((unconsdEntity) instanceof Vitalsigns)){
            ((Vitalsigns)consdEntity).set((Vitalsigns)unconsdEntity);
        }
        else if(((consdEntity) instanceof Immunization)
                && ((unconsdEntity) instanceof Immunization)){
            ((Immunization)consdEntity).set((Immunization)unconsdEntity);
        }
        else if(((consdEntity) instanceof SocialHistory)
                && ((unconsdEntity) instanceof SocialHistory)){
            ((SocialHistory)consdEntity).set((SocialHistory)unconsdEntity);
        }
        else if(((consdEntity) instanceof Results)
                && ((unconsdEntity) instanceof Results)){
            ((Results)consdEntity).set((Results)unconsdEntity);
        }
        else if(((consdEntity) instanceof Payer)
                && ((unconsdEntity) instanceof Payer)){
            ((Payer)consdEntity).set((Payer)unconsdEntity);
        }
        else if(((consdEntity) instanceof PocProcedure)
                && ((unconsdEntity) instanceof PocProcedure)){
            ((PocProcedure)consdEntity).set((PocProcedure)unconsdEntity);
        }
        else if(((consdEntity) instanceof PocEncounter)
                && ((unconsdEntity) instanceof PocEncounter)){
            ((PocEncounter)consdEntity).set((PocEncounter)unconsdEntity);
        }
        else if(((consdEntity) instanceof PocAct)
                && ((unconsdEntity) instanceof PocAct)){
            ((PocAct)consdEntity).set((PocAct)unconsdEntity);
        }
        else if(((consdEntity) instanceof PocSupply)
                && ((unconsdEntity) instanceof PocSupply)){
            ((PocSupply)consdEntity).set((PocSupply)unconsdEntity);
        }
        else if(((consdEntity) instanceof PocObservation)
                && ((unconsdEntity) instanceof PocObservation)){
            ((PocObservation)consdEntity).set((PocObservation)unconsdEntity);
        }
        else if(((consdEntity) instanceof PocSubstanceAdministration)
                && ((unconsdEntity) instanceof PocSubstanceAdministration)){
            ((PocSubstanceAdministration)consdEntity).set((PocSubstanceAdministration)unconsdEntity);
        }
        else if(((consdEntity) instanceof ProcedureIntolerance)
                && ((unconsdEntity) instanceof ProcedureIntolerance)){
            ((ProcedureIntolerance)consdEntity).set((ProcedureIntolerance)unconsdEntity);
        }
        else if(((consdEntity) instanceof PlanAndAssessment)
                && ((unconsdEntity) instanceof PlanAndAssessment)){
            ((PlanAndAssessment)consdEntity).set((PlanAndAssessment)unconsdEntity);
        }
        else if(((consdEntity) instanceof GoalsObservation)
                && ((unconsdEntity) instanceof GoalsObservation)){
            ((GoalsObservation)consdEntity).set((GoalsObservation)unconsdEntity);
        }
        else if(((consdEntity) instanceof MentalStatusObservation)
                && ((unconsdEntity) instanceof MentalStatusObservation)){
            ((MentalStatusObservation)consdEntity).set((MentalStatusObservation)unconsdEntity);
        }
        else if(((consdEntity) instanceof AssessmentScaleObservation)
                && ((unconsdEntity) instanceof AssessmentScaleObservation)){
            ((AssessmentScaleObservation)consdEntity).set((AssessmentScaleObservation)unconsdEntity);
        }
        else if(((consdEntity) instanceof MentalStatusOrganizer)
                && ((unconsdEntity) instanceof MentalStatusOrganizer)){
            ((MentalStatusOrganizer)consdEntity).set((MentalStatusOrganizer)unconsdEntity);
        }
        else if(((consdEntity) instanceof Problems)
                && ((unconsdEntity) instanceof Problems)
                && ((Problems)consdEntity).equals(((Problems)unconsdEntity))){
            ((Problems)consdEntity).set((Problems)unconsdEntity);
        }
    }

}
