package com.altedor.ptf.common.ts.util;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.GoalsObservation;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MentalStatusObservation;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PocAct;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.PocSubstanceAdministration;
import com.altedor.ptf.common.ts.entity.PocSupply;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.util.PTFPatientUtil;
import com.altedor.ptf.hl7v2.enums.MessageType;
import com.altedor.ptf.hl7v2.enums.TriggerEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.list.SetUniqueList;
import org.apache.commons.lang.StringUtils;

public class Consolidator {

    //===========================================Results Section Consolidation===============================================

    public static boolean consolidateResultsSection(List<Results> unconsolidatedList,
                                                    List<Results> consolidatedList,
                                                    Channel channel,
                                                    List<String> resultsToDelete,
                                                    Map<String, List<ResourceAction>> cmSectionMap,
                                                    String sectionName,
                                                    Map<String, Set<Long>> syncedResourceMap,
                                                    boolean isHierarchyCase,
                                                    MessageBean msgBean) {

        boolean isConsolidated = false;

        // Delete the results marked for deletion
        if (Channel.PORTAL.equals(channel) && CollectionUtils.isNotEmpty(resultsToDelete) && CollectionUtils.isNotEmpty(consolidatedList)) {
            deleteMarkedResultSection(consolidatedList, resultsToDelete, cmSectionMap, sectionName);
        }

        if (Channel.CCM.equals(channel) && !isHierarchyCase) {
            // In the CCM channel, outside the hierarchy case, CM results are cleared before
            // matching, so the incoming CM data replaces them instead of merging.
            PTFPatientUtil.deleteCMResults(consolidatedList);
        }

        Map<String, Results> consResultMap = new LinkedHashMap<>(0);
        Map<String, Map<String, ResultsObservation>> consResultObsMap = new LinkedHashMap<>(0);

        if (CollectionUtils.isNotEmpty(unconsolidatedList)) {
            List<Results> finalResultList = new ArrayList<>(0);

            if (CollectionUtils.isNotEmpty(consolidatedList)) {
                fillConsolidatedResultMap(consResultMap, consResultObsMap, consolidatedList);

                for (Results unconsolidatedResult : unconsolidatedList) {
                    // Results without code and display name are ignored
                    if (StringUtils.isBlank(unconsolidatedResult.getCode()) && StringUtils.isBlank(unconsolidatedResult.getDisplayName())) {
                        continue;
                    }

                    Results consolidatedResult = null;
                    String resultKey = PTFPatientUtil.getKey(unconsolidatedResult);
                    if (consResultMap.containsKey(resultKey)) {
                        consolidatedResult = consResultMap.get(resultKey);
                    }

                    if (consolidatedResult != null) {

                        // In the hierarchy case, results that already come from CM are kept as they are
                        if (isHierarchyCase &&
                                StringUtils.isNotBlank(consolidatedResult.getCustomExtension()) &&
                                Product.CM.name().equalsIgnoreCase(consolidatedResult.getCustomExtension())) {
                            // A result matched to an existing entry is not modified when it
                            // already belongs to CM, is not added to the final list and stays in
                            // consResultMap, so it is re-appended unchanged at the end.
                            continue;
                        }

                        boolean isEqual = false;
                        isEqual = consolidatedResult.isEqual(unconsolidatedResult);

                        // Header fields are overwritten only for events that are neither same-date
                        // nor older HL7 v2 events, so a late message never replaces newer stored
                        // values; blank incoming code system, name or display name never blank out
                        // stored ones.
                        if (!msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_SAME_DATE_EVENT) &&
                                !msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_OLDER_EVENT)) {
                            if (StringUtils.isNotBlank(unconsolidatedResult.getCodeSystem())) {
                                consolidatedResult.setCodeSystem(unconsolidatedResult.getCodeSystem());
                            }
                            if (StringUtils.isNotBlank(unconsolidatedResult.getCodeSystemName())) {
                                consolidatedResult.setCodeSystemName(unconsolidatedResult.getCodeSystemName());
                            }
                            if (StringUtils.isNotBlank(unconsolidatedResult.getDisplayName())) {
                                consolidatedResult.setDisplayName(unconsolidatedResult.getDisplayName());
                            }
                            // Custom root and extension are copied even when blank, so the stored
                            // result takes on the CM marking of the incoming one.
                            consolidatedResult.setCustomRoot(unconsolidatedResult.getCustomRoot());
                            consolidatedResult.setCustomExtension(unconsolidatedResult.getCustomExtension());
                            if (unconsolidatedResult.getResultStatusCode() != null &&
                                    StringUtils.isNotBlank(unconsolidatedResult.getResultStatusCode().getCode())) {
                                consolidatedResult.setResultStatusCode(unconsolidatedResult.getResultStatusCode());
                            }
                        }

                        // This copy is the one the CM deletion acts on; the observations actually
                        // rebuilt below come from consolidatedResult itself and from obsMap.
                        List<ResultsObservation> list = new ArrayList<>(consolidatedResult.getResultsObservations());
                        List<ResultsObservation> finalObsList = new ArrayList<>(0);

                        if (Channel.CCM.equals(channel) && !isHierarchyCase) {
                            PTFPatientUtil.deleteCMResultObservations(list);
                        }

                        if (CollectionUtils.isNotEmpty(consolidatedResult.getResultsObservations())) {
                            // obsMap is filled by fillConsolidatedResultMap under the same result
                            // key, and matched entries are removed from it so that whatever
                            // remains afterwards is the set of stored observations with no
                            // incoming counterpart.
                            Map<String, ResultsObservation> obsMap = consResultObsMap.get(resultKey);

                            for (ResultsObservation unconsolidatedObs : unconsolidatedResult.getResultsObservations()) {
                                if (StringUtils.isBlank(unconsolidatedObs.getCode()) && StringUtils.isBlank(unconsolidatedObs.getDisplayName())) {
                                    continue;
                                }

                                ResultsObservation consolidatedObs = null;
                                String obsKey = PTFPatientUtil.getKey(unconsolidatedObs);
                                if (obsMap.containsKey(obsKey)) {
                                    consolidatedObs = obsMap.get(obsKey);
                                }

                                // Even when the hierarchy or event-age condition blocks the
                                // replacement, the loop continues, so the matched stored
                                // observation stays in obsMap and is kept as it was.
                                if (consolidatedObs != null) {
                                    // Observations that already come from CM are not replaced in the hierarchy case
                                    if (!msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_SAME_DATE_EVENT) &&
                                            !msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_OLDER_EVENT) &&
                                            (!isHierarchyCase ||
                                                    !StringUtils.isNotBlank(consolidatedObs.getCustomExtension()) ||
                                                    !Product.CM.name().equalsIgnoreCase(consolidatedObs.getCustomExtension()))) {
                                        long resourceId = consolidatedObs.getResourceId();
                                        // A stored observation without a positive resource id gets
                                        // a fresh key; otherwise the incoming observation takes
                                        // over the stored id, so the CM entry points at the same
                                        // resource.
                                        unconsolidatedObs.setResourceId(resourceId <= 0 ? KeyGenerator.generateKey() : resourceId);

                                        // The UPDATE entry is skipped when either the result or
                                        // the observation carries the CM root and the CM
                                        // extension. Otherwise it is recorded when the result
                                        // differs, or when the same resource id is not yet listed
                                        // as synced for this section.
                                        if ((!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedResult.getCustomRoot())
                                                || !Product.CM.name().equalsIgnoreCase(unconsolidatedResult.getCustomExtension()))
                                                && (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedObs.getCustomRoot())
                                                || !Product.CM.name().equalsIgnoreCase(unconsolidatedObs.getCustomExtension()))
                                                && (!isEqual || isDataNotSyncedinCM(unconsolidatedObs.getResourceId(), sectionName, syncedResourceMap))) {
                                            PTFPatientUtil.fillCMSectionMap(unconsolidatedObs.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
                                        }
                                        finalObsList.add(unconsolidatedObs);
                                        obsMap.remove(obsKey);
                                    }
                                    continue;
                                }

                                boolean update = false;
                                boolean insert = false;
                                ResultsObservation notEqualConsObs = null;
                                // Fall back to matching on the code or the display name
                                String notEqualObsKey = GenericEntity.isNotBlank(unconsolidatedObs.getCode()) ? unconsolidatedObs.getCode() : unconsolidatedObs.getDisplayName();

                                if (obsMap.containsKey(notEqualObsKey)) {
                                    notEqualConsObs = obsMap.get(notEqualObsKey);
                                    // An observation equal to its fallback match sets neither
                                    // update nor insert, so it is dropped from finalObsList and
                                    // the stored copy survives through obsMap instead.
                                    if (!unconsolidatedObs.equals(notEqualConsObs)) {
                                        update = true;
                                    }
                                } else {
                                    insert = true;
                                }

                                // An update blocked by a same-date or older event leaves the
                                // stored observation in obsMap, so it is kept unchanged.
                                if (update && !msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_SAME_DATE_EVENT) &&
                                        !msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_OLDER_EVENT)) {
                                    long resourceId = notEqualConsObs.getResourceId();
                                    unconsolidatedObs.setResourceId(resourceId <= 0 ? KeyGenerator.generateKey() : resourceId);

                                    if ((!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedResult.getCustomRoot())
                                            || !Product.CM.name().equalsIgnoreCase(unconsolidatedResult.getCustomExtension()))
                                            && (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedObs.getCustomRoot())
                                            || !Product.CM.name().equalsIgnoreCase(unconsolidatedObs.getCustomExtension()))
                                            && !isEqual) {
                                        PTFPatientUtil.fillCMSectionMap(unconsolidatedObs.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
                                    }
                                    finalObsList.add(unconsolidatedObs);
                                    obsMap.remove(notEqualObsKey);
                                }

                                if (insert) {
                                    // Inserted observations always get a new key, whatever id they
                                    // arrived with.
                                    unconsolidatedObs.setResourceId(KeyGenerator.generateKey());

                                    if ((!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedResult.getCustomRoot())
                                            || !Product.CM.name().equalsIgnoreCase(unconsolidatedResult.getCustomExtension()))
                                            && (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedObs.getCustomRoot())
                                            || !Product.CM.name().equalsIgnoreCase(unconsolidatedObs.getCustomExtension()))) {
                                        PTFPatientUtil.fillCMSectionMap(unconsolidatedObs.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
                                    }
                                    finalObsList.add(unconsolidatedObs);
                                }
                            }

                            // Observations left in the map are kept as they are
                            consolidatedResult.getResultsObservations().clear();
                            consolidatedResult.getResultsObservations().addAll(finalObsList);
                            // The order is rebuilt as processed incoming observations first, then
                            // untouched stored ones in their map order.
                            consolidatedResult.getResultsObservations().addAll(obsMap.values());
                        } else {
                            // The stored result has no observations, so every incoming observation
                            // is new; CM-marked ones still get a key but are not sent as INSERT.
                            for (ResultsObservation resultObs : unconsolidatedResult.getResultsObservations()) {
                                resultObs.setResourceId(KeyGenerator.generateKey());
                                if (("2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedResult.getCustomRoot())
                                        && Product.CM.name().equalsIgnoreCase(unconsolidatedResult.getCustomExtension()))
                                        || ("2.16.840.1.113883.3.6418".equalsIgnoreCase(resultObs.getCustomRoot())
                                        && Product.CM.name().equalsIgnoreCase(resultObs.getCustomExtension()))) {
                                    continue;
                                }
                                PTFPatientUtil.fillCMSectionMap(resultObs.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
                            }
                            consolidatedResult.getResultsObservations().addAll(unconsolidatedResult.getResultsObservations());
                        }

                        finalResultList.add(consolidatedResult);
                        // Removing the key means that a later incoming result with the same key is
                        // handled as a new result and appended separately.
                        consResultMap.remove(resultKey);
                        continue;
                    }

                    // New result, all of its observations are inserted
                    for (ResultsObservation resultObs : unconsolidatedResult.getResultsObservations()) {
                        resultObs.setResourceId(KeyGenerator.generateKey());
                        if (("2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedResult.getCustomRoot())
                                && Product.CM.name().equalsIgnoreCase(unconsolidatedResult.getCustomExtension()))
                                || ("2.16.840.1.113883.3.6418".equalsIgnoreCase(resultObs.getCustomRoot())
                                && Product.CM.name().equalsIgnoreCase(resultObs.getCustomExtension()))) {
                            continue;
                        }
                        PTFPatientUtil.fillCMSectionMap(resultObs.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
                    }
                    finalResultList.add(unconsolidatedResult);
                }

                //entries cannot be added inside consolidatedList directly since it is getting iterated
                consolidatedList.clear();
                consolidatedList.addAll(finalResultList);
                // Stored results never matched, and CM results skipped in the hierarchy case, keep
                // their place after all processed ones.
                consolidatedList.addAll(consResultMap.values());
            }
            else {
                // With nothing stored, incoming results are added as they are: no resource ids are
                // generated and nothing is written to cmSectionMap, and blank results are not
                // filtered out.
                consolidatedList.addAll(unconsolidatedList);
            }

            // True whenever there was incoming data, even if every entry was skipped.
            isConsolidated = true;
        }

        return isConsolidated;
    }

    /**
     * Dispatches on the runtime type of the incoming entity; any type not listed here is never
     * treated as equal.
     */
    private static boolean isEqual(Object consolidated, GenericEntity unconsolidated, boolean isFileTypeHL7v2x,
                                   Date consolRecordDate, Date unConsolRecordDate, String eventType) {

        if (unconsolidated instanceof Encounters) {
            // For HL7 v2 input, the incoming encounter inherits the stored high time when it has
            // none, or when the stored record date is later than the incoming one. For an ADT^A13
            // event the high time is cleared instead. Both changes mutate the incoming entity
            // before it is compared.
            if (isFileTypeHL7v2x &&
                    ((((Encounters) consolidated).getHighTime() != null
                            && ((Encounters) unconsolidated).getHighTime() == null) ||
                    (((Encounters) consolidated).getHighTime() != null && ((Encounters) unconsolidated).getHighTime() != null
                            && consolRecordDate.compareTo(unConsolRecordDate) > 0))) {
                ((Encounters) unconsolidated).setHighTime(((Encounters) consolidated).getHighTime());
            } else if ((MessageType.ADT.getValue() + "^" + TriggerEvent.A13.getValue()).equalsIgnoreCase(eventType)) {
                unconsolidated.setHighTime(null);
            }

            return ((Encounters) consolidated).isEqual((Encounters) unconsolidated);

        } else if (unconsolidated instanceof Medication) {

            return ((Medication) consolidated).isEqual((Medication) unconsolidated);

        } else if (unconsolidated instanceof Vitalsigns) {

            return ((Vitalsigns) consolidated).isEqual((Vitalsigns) unconsolidated);

        } else if (unconsolidated instanceof Immunization) {

            return ((Immunization) consolidated).isEqual((Immunization) unconsolidated);

        } else if (unconsolidated instanceof Procedure) {

            return ((Procedure) consolidated).isEqual((Procedure) unconsolidated);

        } else if (unconsolidated instanceof MentalStatusObservation) {

            return ((MentalStatusObservation) consolidated).isEqual((MentalStatusObservation) unconsolidated);

        } else if (unconsolidated instanceof GoalsObservation) {

            return ((GoalsObservation) consolidated).isEqual((GoalsObservation) unconsolidated);

        } else if (unconsolidated instanceof Allergies) {

            return ((Allergies) consolidated).isEqual((Allergies) unconsolidated);

        } else if (unconsolidated instanceof SocialHistory) {

            return ((SocialHistory) consolidated).isEqual((SocialHistory) unconsolidated);

        } else if (unconsolidated instanceof PocEncounter) {

            return ((PocEncounter) consolidated).isEqual((PocEncounter) unconsolidated);

        }
        return false;
    }

    /**
     * Only the first element is inspected, so the list must be non-empty and is taken to be
     * homogeneous.
     */
    private static boolean isPocObject(List<? extends GenericEntity> unconsolidatedList){
        return unconsolidatedList.get(0) instanceof PocAct ||
               unconsolidatedList.get(0) instanceof PocSupply ||
               unconsolidatedList.get(0) instanceof PocSubstanceAdministration ||
               unconsolidatedList.get(0) instanceof PocProcedure ||
               unconsolidatedList.get(0) instanceof PocEncounter ||
               unconsolidatedList.get(0) instanceof PocObservation;
    }

    private static boolean isFamilyHistoryObject(List<FamilyHistory> unConsolidatedList){
        return unConsolidatedList.get(0) instanceof FamilyHistory;
    }

    //===========================================Payer Section Consolidation===============================================

    public static boolean consolidatePayerSection(List<Payer> unconsolidatedList,
                                                  List<Payer> consolidatedList,
                                                  List<String> sectionListToDelete, Map<String, List<ResourceAction>> cmSectionMap,
                                                  String sectionName, boolean isHierarchyCase, MessageBean msgBean) {

        boolean isConsolidated = false;
        Channel channel = msgBean.getChannel();

        if(Channel.CCM.equals(channel) && !isHierarchyCase){
            PTFPatientUtil.deleteCMSections(consolidatedList);
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedList)) {

            // Lists of different payer types are not consolidated
            if(CollectionUtils.isNotEmpty(consolidatedList)) {
                // Payer lists whose first elements are of different classes are left untouched,
                // and the method reports that nothing was consolidated.
                if (unconsolidatedList.get(0).getClass() != consolidatedList.get(0).getClass()) {
                    return false;
                }
            }
            // The decorator enforces uniqueness through equals, so add silently ignores a payer
            // equal to one already present and indexOf finds an existing match.
            SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);
            if(CollectionUtils.isNotEmpty(consolidatedList)) {
                boolean update=false;
                boolean insert=false;
                int index = -1;
                int i = 0;

                for (Payer unconsolidatedPayer : unconsolidatedList) {

                    if(StringUtils.isBlank(unconsolidatedPayer.getInsuranceTypeCode()) ){
                        continue;
                    }

                    // The index from indexOf is used both for uniqueList and for consolidatedList,
                    // because the decorator writes through to the same list.
                    index = uniqueList.indexOf(unconsolidatedPayer);
                    insert = false;

                    // Check if the record can be updated
                    if(index != -1){
                        update = false;

                        // Indicates update.
                        if(!msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_SAME_DATE_EVENT) &&
                                !msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_OLDER_EVENT) ) {
                            Payer consolidatedPayer = (Payer) uniqueList.get(index);

                            // If the payer already points to the CM product, no need to update
                            if(isHierarchyCase &&
                                    StringUtils.isNotBlank(consolidatedPayer.getCustomExtension()) &&
                                    Product.CM.name().equalsIgnoreCase(consolidatedPayer.getCustomExtension())){
                                // A stored payer already owned by CM in the hierarchy case is
                                // kept, and the incoming one is discarded.
                                continue;//this to get next incoming record check
                            }
                            // The incoming payer replaces the stored one at the same index while
                            // keeping its resource id.
                            unconsolidatedPayer.setResourceId(consolidatedPayer.getResourceId());
                            // Payer encounters of the existing record are carried over for pipe delimited and HL7 v2.3 input
                            if (InputType.PIPE_DELIMITED_FILE == msgBean.getMsgInType() || InputType.HL7V2_2_3 == msgBean.getMsgInType()){
                                unconsolidatedPayer.getPayerEncounters().addAll(consolidatedPayer.getPayerEncounters());
                            }

                            //Updating the cm-mapping table record for the updated Payer section
                            if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedPayer.getCustomRoot())
                                    || !Product.CM.name().equalsIgnoreCase(unconsolidatedPayer.getCustomExtension())) {
                                PTFPatientUtil.fillCMSectionMap(unconsolidatedPayer.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
                            }

                            uniqueList.set(index, unconsolidatedPayer);
                        }

                    }
                    else{
                        // update is never set to true in this branch, so the update block below
                        // does not run; the compareTo result only decides whether to insert.
                        update=false;
                        i=0;  // index
                        // The loop stops at the first stored payer giving -3 or -2. Results -12,
                        // -4, -1 and 1 also mark an insert but keep scanning, and any other result
                        // leaves insert unchanged.
                        for (Payer consolidatedPayer : consolidatedList) {
                            int updateFlag = unconsolidatedPayer.compareTo(consolidatedPayer);

                            switch (updateFlag) {
                                case -12:
                                    insert = true;
                                    i++;
                                    continue;
                                case -4:
                                case -1:
                                case 1:
                                    insert = true;
                                    i++;
                                    continue;
                                case -3:
                                    update = false;// Should not update any existing record
                                    insert = true;
                                    break;
                                case -2:
                                    insert = true;
                                    break;
                                default:
                                    i++;
                                    continue;
                            }
                            break;
                        }
                        if (update && !msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_SAME_DATE_EVENT) &&
                                !msgBean.getOptionalParameters().containsKey(MessageParameterKey.IS_HL7_V2_OLDER_EVENT)  ) {

                            unconsolidatedPayer.setResourceId(((Payer) uniqueList.get(i)).getResourceId());
                            // Finally add the records in the list
                            uniqueList.set(i, unconsolidatedPayer);
                            // Updating the cm-mapping table record for the updated Payer section
                            if (!"2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedPayer.getCustomRoot())
                                    || !Product.CM.name().equalsIgnoreCase(unconsolidatedPayer.getCustomExtension())) {
                                PTFPatientUtil.fillCMSectionMap(unconsolidatedPayer.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, sectionName);
                            }
                        }
                        if (insert) {
                            // JSON patient input keeps a positive id it already carries; every
                            // other input type always receives a new key.
                            if (!InputType.PATIENT_JSON.equals(msgBean.getMsgInType()) || unconsolidatedPayer.getResourceId() <= 0) {
                                unconsolidatedPayer.setResourceId(KeyGenerator.generateKey());
                            }
                            uniqueList.add(unconsolidatedPayer);
                            if (!("2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedPayer.getCustomRoot())
                                    && Product.CM.name().equalsIgnoreCase(unconsolidatedPayer.getCustomExtension()))) {
                                PTFPatientUtil.fillCMSectionMap(unconsolidatedPayer.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
                            }
                        }
                    }
                }
            }
            else{
                // With no stored payers, ids come from generateResourceIds, and blank insurance
                // type codes are not filtered out here.
                PTFPatientUtil.generateResourceIds(unconsolidatedList, msgBean);

                // Adding record to CM Mapping table
                for(Payer unconsolidatedPayer : unconsolidatedList){
                    if(!("2.16.840.1.113883.3.6418".equalsIgnoreCase(unconsolidatedPayer.getCustomRoot())
                            && Product.CM.name().equalsIgnoreCase(unconsolidatedPayer.getCustomExtension()))){
                        PTFPatientUtil.fillCMSectionMap(unconsolidatedPayer.getResourceId(), CMAction.INSERT.getValue(), cmSectionMap, sectionName);
                    }
                }

                uniqueList.addAll(unconsolidatedList);

            }

            isConsolidated = true;
        }

        return isConsolidated;
    }

}
