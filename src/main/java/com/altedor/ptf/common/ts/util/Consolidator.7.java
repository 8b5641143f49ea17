package com.altedor.ptf.common.ts.util;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.util.PTFPatientUtil;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class Consolidator
{


    /**
     * Consolidated the header details and merges them from the incoming
     * un-consolidated patient into the consolidated patient.
     *
     * @param unconsolidatedPat the patient to be consolidated
     * @param consolidatedPat the final consolidated patient that is the result of all prior consolidations
     * @param isDischargeCase whether the provider organization must be left untouched
     * @return true
     */
    private static boolean consolidateHeader(Patient unconsolidatedPat, Patient consolidatedPat, boolean isDischargeCase) {

        if(unconsolidatedPat != null && consolidatedPat != null) {
            // Copied even when null, so an incoming patient without an attributed provider clears
            // the consolidated one.
            consolidatedPat.setAttributedProvider(unconsolidatedPat.getAttributedProvider());
        }
        /*
         * For ADT Case, PV1-3.4 is a faclity code; for CCDA Case, it is a HCO.
         * Blocked it in ADT case so that while building portal view, system can pick HCO from CCDA documents correctly.
         * */
        if (!isDischargeCase && (unconsolidatedPat != null && unconsolidatedPat.getProviderOrganization() != null && consolidatedPat != null)) {
            consolidatedPat.setProviderOrganization(unconsolidatedPat.getProviderOrganization());
        }
        //These fields are overwritten whenever the incoming patient has them.
        if(unconsolidatedPat.getDataEnterer() != null) {
            consolidatedPat.setDataEnterer(unconsolidatedPat.getDataEnterer());
        }
        if(unconsolidatedPat.getAuthenticator() != null) {
            consolidatedPat.setAuthenticator(unconsolidatedPat.getAuthenticator());
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getAuthorList())) {
            consolidatedPat.setAuthorList(unconsolidatedPat.getAuthorList());
        }
        if(unconsolidatedPat.getCustodian() != null) {
            consolidatedPat.setCustodian(unconsolidatedPat.getCustodian());
        }
        if(unconsolidatedPat.getLegalAuthenticator() != null) {
            consolidatedPat.setLegalAuthenticator(unconsolidatedPat.getLegalAuthenticator());
        }
        // Repeats the author list copy above; the result is the same either way.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getAuthorList())) {
            consolidatedPat.setAuthorList(unconsolidatedPat.getAuthorList());
        }

        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getInformant())) {
            consolidatedPat.setInformant(unconsolidatedPat.getInformant());
        }
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getRelatedInformant())) {
            consolidatedPat.setRelatedInformant(unconsolidatedPat.getRelatedInformant());
        }
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getInformationRecipientList())) {
            consolidatedPat.setInformationRecipientList(unconsolidatedPat.getInformationRecipientList());
        }
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getSupportingPersonList())) {
            consolidatedPat.setSupportingPersonList(unconsolidatedPat.getSupportingPersonList());
        }
        if(unconsolidatedPat.getConfidentialityCode() != null) {
            consolidatedPat.setConfidentialityCode(unconsolidatedPat.getConfidentialityCode());
        }
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getSdtcRaceList())) {
            consolidatedPat.setSdtcRaceList(unconsolidatedPat.getSdtcRaceList());
        }
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getSdtcEthnicityList())) {
            consolidatedPat.setSdtcEthnicityList(unconsolidatedPat.getSdtcEthnicityList());
        }
        if(unconsolidatedPat.getEncompassingEncounter() != null) {
            consolidatedPat.setEncompassingEncounter(unconsolidatedPat.getEncompassingEncounter());
        }
        return true;
    }
    /**
     * This is a generic method of updating all consolidated Demographic details from the unconsolidated source
     *
     * @param unconsolidatedPat
     * @param consolidatedPat
     * @param isLatestRecord : Is the record latest among the unconsolidated records for all sources
     * @param isDischargeCase
     * @return true

     */
    private static boolean updatePatientDemographics(Patient unconsolidatedPat, Patient consolidatedPat, boolean isLatestRecord, boolean isDischargeCase)
    {
        //Update Demographics if there are no newer (or equal) records from a different source
        if(isLatestRecord){
            // Blank strings count as missing, so a source cannot clear these values with an empty
            // field.
            if( StringUtils.isNotBlank(unconsolidatedPat.getSsnExt())){
                consolidatedPat.setSsnExt(unconsolidatedPat.getSsnExt());
            }
            if(StringUtils.isNotBlank(unconsolidatedPat.getDlnExt())){
                consolidatedPat.setDlnExt(unconsolidatedPat.getDlnExt());
            }
            if(StringUtils.isNotBlank(unconsolidatedPat.getHicExt())){
                consolidatedPat.setHicExt(unconsolidatedPat.getHicExt());
            }
            if(StringUtils.isNotBlank(unconsolidatedPat.getItinExt())){
                consolidatedPat.setItinExt(unconsolidatedPat.getItinExt());
            }
            if( StringUtils.isNotBlank(unconsolidatedPat.getSuffix())){
                consolidatedPat.setSuffix(unconsolidatedPat.getSuffix());
            }
            if( StringUtils.isNotBlank(unconsolidatedPat.getPrefix())){
                consolidatedPat.setPrefix(unconsolidatedPat.getPrefix());
            }
            if( unconsolidatedPat.getRace() != null){
                consolidatedPat.setRace(unconsolidatedPat.getRace());
            }

            if( unconsolidatedPat.getReilgion() != null){
                consolidatedPat.setReilgion(unconsolidatedPat.getReilgion());
            }
            if( unconsolidatedPat.getEthnicity() != null){
                consolidatedPat.setEthnicity(unconsolidatedPat.getEthnicity());
            }
            if( unconsolidatedPat.getMaritalStatus() != null){
                consolidatedPat.setMaritalStatus(unconsolidatedPat.getMaritalStatus());
            }
            if( StringUtils.isNotBlank(unconsolidatedPat.getGivenName())){
                consolidatedPat.setGivenName(unconsolidatedPat.getGivenName());
            }
            if( StringUtils.isNotBlank(unconsolidatedPat.getLastName())){
                consolidatedPat.setLastName(unconsolidatedPat.getLastName());
            }
            if( StringUtils.isNotBlank(unconsolidatedPat.getDateOfBirth())){
                consolidatedPat.setDateOfBirth(unconsolidatedPat.getDateOfBirth());
                // Dob is copied only together with the dateOfBirth string, so the two stay in
                // step; a blank string keeps both old values even if the incoming dob is set.
                consolidatedPat.setDob(unconsolidatedPat.getDob());
            }
            if( unconsolidatedPat.getGender() != null){
                consolidatedPat.setGender(unconsolidatedPat.getGender());
            }
            if( unconsolidatedPat.getPlaceOfBirth() != null){
                consolidatedPat.setPlaceOfBirth(unconsolidatedPat.getPlaceOfBirth());
            }
            // Runs only for the latest record, so an older source never moves the load date back.
            if(unconsolidatedPat.getLoadDate() != null){
                consolidatedPat.setLoadDate(unconsolidatedPat.getLoadDate());
            }
        }
        // In all cases, set or add any target identifiers (MRNs) to the consolidated patient
        // if it is not the identifier assigned by the HDCS

        consolidatedPat.setModifiedDate(unconsolidatedPat.getModifiedDate()); //update consolidated patient modified date to the current updated patient's modified date
        // An existing MRN list is extended in place; otherwise the incoming list itself is set, so
        // both patients then share one list object.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getMrnList())) {

            if (CollectionUtils.isNotEmpty(consolidatedPat.getMrnList())) {
                consolidatedPat.getMrnList().addAll(unconsolidatedPat.getMrnList());
            }else {
                consolidatedPat.setMrnList(unconsolidatedPat.getMrnList());
            }
            //HDCS Always in MRN List
            if (!unconsolidatedPat.getIdRoot().equalsIgnoreCase("2.16.840.1.113883.3.6418")) {
                // The incoming patient's own identifier is appended here unless its root is the
                // HDCS root; it is still appended when it matches the consolidated patient's
                // identifier, which the removal further down then takes out.
                consolidatedPat.getMrnList().add(new ID(unconsolidatedPat.getIdRoot(), unconsolidatedPat.getIdExtension()));
            }
        }
        else if(!unconsolidatedPat.getIdRoot().equalsIgnoreCase("2.16.840.1.113883.3.6418")
                && (!unconsolidatedPat.getIdRoot().equalsIgnoreCase(consolidatedPat.getIdRoot()) || !unconsolidatedPat.getIdExtension().equalsIgnoreCase(consolidatedPat.getIdExtension()))){

            consolidatedPat.setMrnList(PTFPatientUtil.populateMultipleMRN(unconsolidatedPat.getIdRoot(),unconsolidatedPat.getIdExtension(), consolidatedPat.getMrnList()));
        }

        if(CollectionUtils.isNotEmpty(consolidatedPat.getMrnList())) {
            // Runs after all MRN additions, so the patient's own root/extension never stays in its
            // MRN list, even when the incoming patient brought it in via its MRN list or
            // populateMultipleMRN.
            consolidatedPat.getMrnList().remove(new ID(consolidatedPat.getIdRoot(), consolidatedPat.getIdExtension()));
        }
        //These fields should always be overwritten.
        consolidatedPat.setDeceased(unconsolidatedPat.isDeceased());
        consolidatedPat.setDeceasedDate(unconsolidatedPat.getDeceasedDate());
        consolidatedPat.setMiddleName(unconsolidatedPat.getMiddleName());

        if(unconsolidatedPat.getLatestHPPhone() != null){
            consolidatedPat.setLatestHPPhone(unconsolidatedPat.getLatestHPPhone());
        }
        if(unconsolidatedPat.getLatestWPPhone() != null){
            consolidatedPat.setLatestWPPhone(unconsolidatedPat.getLatestWPPhone());
        }

        if(unconsolidatedPat.getLatestMCPhone() != null){
            consolidatedPat.setLatestMCPhone(unconsolidatedPat.getLatestMCPhone());
        }

        if(unconsolidatedPat.getLatestEmail() != null){
            consolidatedPat.setLatestEmail(unconsolidatedPat.getLatestEmail());
        }
        if(unconsolidatedPat.getLatestAddress() != null){
            consolidatedPat.setLatestAddress(unconsolidatedPat.getLatestAddress());
        }

        // Addresses and telecoms are appended without any duplicate check, so repeated
        // consolidation of the same source grows these lists; getAddresses and getTelecoms must
        // not return null.
        consolidatedPat.getAddresses().addAll(unconsolidatedPat.getAddresses());

        consolidatedPat.getTelecoms().addAll(unconsolidatedPat.getTelecoms());
        // Called after the incoming telecoms are already appended, so consolidateTelecom sees them
        // in both the incoming and the consolidated list.
        consolidateTelecom(unconsolidatedPat.getTelecoms(),consolidatedPat.getTelecoms());

        // The whole name list is replaced, not merged, whenever the incoming one has entries.
        if(CollectionUtils.isNotEmpty(unconsolidatedPat.getNameList())) {
            consolidatedPat.setNameList(unconsolidatedPat.getNameList());
        }

        // Practices are appended without a duplicate check.
        consolidatedPat.getPracticeList().addAll(unconsolidatedPat.getPracticeList());

        consolidatedPat.setAttributedPractice(unconsolidatedPat.getAttributedPractice());

        consolidatedPat.setShellPatientAddInfo(unconsolidatedPat.getShellPatientAddInfo());
        // Overwrites the organization even when the incoming one is null, unlike consolidateHeader
        // which copies only a non-null value; skipped for discharge so the ADT facility code is
        // not taken as the HCO.
        if(CollectionUtils.isNotEmpty(consolidatedPat.getPracticeList()) && !isDischargeCase) {
            consolidatedPat.setProviderOrganization(unconsolidatedPat.getProviderOrganization());
        }

        return true;
    }

    /**
     * This function checks if two encounters should be considered the same fundamental "visit":
     * it does so when the external resource id of the consolidated encounter matches the
     * extension of any of the IDs of the unconsolidated encounter.
     *
     * @param consEntity
     * @param unconsEntity
     * @return true if the encounters match
     */
    private static boolean isPrimeEncounter(GenericEntity consEntity, GenericEntity unconsEntity) {
        // Both entities must be Encounters, or the cast throws ClassCastException.
        Encounters consEncounter = (Encounters) consEntity;
        Encounters unconsEncounter = (Encounters) unconsEntity;
        // Matches case-insensitively against every incoming ID, whatever its root.
        for (ID id : unconsEncounter.getIdList()) {

            // Throws if the consolidated encounter has no external resource id; an empty id list
            // means no match.
            if (consEncounter.getExternalResourceId().equalsIgnoreCase(id.getExtension())) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method deletes HL7 v2 Resources in CM.
     * 
     * @param unconsList - Un-consolidated List (HL7 v2 List coming in from the HDCS).
     * @param consList - Consolidated List of entities that have already been sent to CM.
     * @param cmSectionMap  -  list of events to be sent to CM
     * @param syncedResourceMap - Stores resources that have been successfully synced to CM.
     * @param msgBean - message whose optional parameters are flagged as an HL7 v2 insert event
     */
    private static void hl7v2DeleteResourceInCM(List<? extends GenericEntity> unconsList, List<? extends GenericEntity> consList
                , Map<String, List<ResourceAction>> cmSectionMap, Map<String, Set<Long>> syncedResourceMap, MessageBean msgBean){

        // An empty or null consolidated list means nothing was sent to CM yet, so there is nothing
        // to delete.
        if (CollectionUtils.isNotEmpty(consList)) {
            Map<String, GenericEntity> consEntityMap = new LinkedHashMap<>(0);
            fillConsolidatedEntityMap(consEntityMap, consList);

            for (GenericEntity unconsEntity : unconsList) {

                String key = PTFPatientUtil.getKey(unconsEntity);
                // If there exists an equivalent entity in the consolidated set.
                GenericEntity consEntity = null;
                // A key with no consolidated entity leaves consEntity null; equals(null) is then
                // false, so the null is never dereferenced.
                if (consEntityMap.containsKey(key)) {
                    consEntity = consEntityMap.get(key);
                }
                // Deletes only entities the CM already holds; an entity not yet synced is neither
                // queued for deletion nor removed from consList.
                if (unconsEntity.equals(consEntity) && !isDataNotSyncedinCM(consEntity.getResourceId(), SectionName.ENCOUNTERS.getPortalSectionKey(), syncedResourceMap)) {
                    PTFPatientUtil.fillCMSectionMap(consEntity.getResourceId(),CMAction.DELETE.getValue(), cmSectionMap, SectionName.ENCOUNTERS.getPortalSectionKey());
                    // The incoming entity takes the consolidated resource id, so later processing
                    // refers to the same CM resource.
                    unconsEntity.setResourceId(consEntity.getResourceId());
                    //HL7 v2 Specific
                    msgBean.getOptionalParameters().put(MessageParameterKey.IS_HL7_V2_INSERT_EVENT, true);
                    // Removes every equal entity, not just the matched one, so duplicates in
                    // consList are dropped together.
                    consList.removeIf(enc -> unconsEntity.equals(enc)); // remove encounter from consolidated process encounter list.
                }
            }
        }

    }

    /**
     * Closes the latest open consolidated encounter: when its code differs from the incoming
     * encounter, its high time is set to the incoming encounter's low time and an update is queued for CM.
     *
     * @param unconsolidatedEncounetrs
     * @param consolidatedEncounetrs
     * @param cmSectionMap
     */
    private static void setLastHl7v2LastEncounterDischargeDate(List<Encounters> unconsolidatedEncounetrs, List<Encounters> consolidatedEncounetrs, Map<String, List<ResourceAction>> cmSectionMap){
        if (CollectionUtils.isNotEmpty(unconsolidatedEncounetrs)) {
            // Only the first incoming encounter is used as the event that closes the previous one.
            Encounters unConsolidatedEncounter = unconsolidatedEncounetrs.get(0);
            // Throws if consolidatedEncounetrs is null; an empty list leaves everything unchanged.
            List<Encounters> consEncountersListWithLowTime = consolidatedEncounetrs.stream().filter(p -> p.getLowTime() != null).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(consEncountersListWithLowTime)) {
                // The latest encounter is the one with the greatest low time; on equal low times
                // Collections.max may pick any of them, which the low-time comparison below allows
                // for.
                Encounters latestConsolidatedEncounter = Collections.max(consEncountersListWithLowTime, Comparator.comparing(c -> c.getLowTime()));

                for (Encounters consEncounter : consEncountersListWithLowTime ) {
                    if (consEncounter.getExternalResourceId() != null && unConsolidatedEncounter.getExternalResourceId() != null) {
                        if (unConsolidatedEncounter.getLowTime() != null && latestConsolidatedEncounter.getExternalResourceId() != null) {
                            // Only an open encounter, with no high time, that shares the external
                            // id and low time of the latest one is closed; older open encounters
                            // stay open.
                            if (consEncounter.getExternalResourceId().equalsIgnoreCase(latestConsolidatedEncounter.getExternalResourceId())
                                    && consEncounter.getHighTime() == null && consEncounter.getLowTime().equals(latestConsolidatedEncounter.getLowTime())) {
                                // The same code means the same kind of visit continues, so the
                                // encounter is left open; a null code on the consolidated
                                // encounter throws here.
                                if (!consEncounter.getCode().equalsIgnoreCase(unConsolidatedEncounter.getCode())) {
                                    consEncounter.setHighTime(unConsolidatedEncounter.getLowTime());
                                    PTFPatientUtil.fillCMSectionMap(consEncounter.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, SectionName.ENCOUNTERS.getPortalSectionKey());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
