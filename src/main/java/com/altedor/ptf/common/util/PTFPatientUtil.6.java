package com.altedor.ptf.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.mapper.PTFMapper;
import com.altedor.ptf.common.pqrs.entity.PQRSCalculateBMI;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PatientDemographics;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.common.utils.DateParser;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class PTFPatientUtil {

    private static final ObjectMapper mapper = PTFMapper.getSimpleObjectMapper();

    /**
     * Returns "-1" when there is no provider organization, matching the placeholder used by
     * calculateId.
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
        // Same rule as setPerformersList: the returned set is never empty, and "-1" stands alone
        // when no performer had a root.
        if(CollectionUtils.isEmpty(providerIdList)){
            providerIdList.add("-1");
        }
        return providerIdList;
    }

    public static Set<String> setPerformersList(Patient patient, Set<String> seProviderIdList){
        Set<String> providerIdList = new HashSet<>();

        if (CollectionUtils.isNotEmpty(seProviderIdList)) {
            // A caller's set holding the "-1" placeholder is treated as empty, so the placeholder
            // is not carried over next to real ids.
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
            for (AssignedEntity participant : patient.getEncompassingEncounter().getEncounterParticipantList()) {
                if(CollectionUtils.isNotEmpty(participant.getIdList())){
                    boolean isProviderMapped = false;
                    for(ID id : participant.getIdList()){
                        // A participant id with this root wins over the participant's other ids;
                        // the first such id is used.
                        if("2.16.840.1.113883.4.6".equalsIgnoreCase(id.getRoot())) {
                            String providerId = PTFPatientUtil.calculateId(id.getRoot(), id.getExtension());
                            // Unlike the other sources in this method, ids from encounter
                            // participants are added without filtering "-1".
                            providerIdList.add(providerId);
                            isProviderMapped = true;
                            break;
                        }
                    }
                    if(!isProviderMapped){
                        // Without that root, the participant's first id is used as is, and its
                        // value is added even when it is "-1".
                        ID id = participant.getIdList().get(0);
                        String providerId = PTFPatientUtil.calculateId(id.getRoot(), id.getExtension());
                        providerIdList.add(providerId);
                    }

                }

            }
        }
        // "-1" is added only when no source gave an id, so the result is never empty and holds
        // "-1" only when nothing else was found.
        if(CollectionUtils.isEmpty(providerIdList)){
            providerIdList.add("-1");
        }
        return providerIdList;
    }


    /**
     * Fills demographics from the patient, then overrides enterprise, practice and id sets with
     * the caller's values before serializing to JSON.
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


    public static void patientToPatientDemographics(Patient patient, PatientDemographics patientDemographics) {
        // patient.getId() is turned into text with Long.toString, so an unset id gives the string
        // form of that value.
        patientDemographics.setId(Long.toString(patient.getId()));
        patientDemographics.setGivenName(patient.getGivenName());
        patientDemographics.setLastName(patient.getLastName());
        patientDemographics.setDateOfBirth(patient.getDateOfBirth());
        patientDemographics.setGender(patient.getGender()!=null?patient.getGender().getCode():null);
        patientDemographics.setDeceased(patient.isDeceased());
        patientDemographics.setDeceasedDate(patient.getDeceasedDate());
        patientDemographics.setIdRoot(patient.getIdRoot());
        patientDemographics.setIdExtension(patient.getIdExtension());
        // Takes whichever record the records collection yields first; document id and record date
        // stay null when there are no records.
        Record record = patient.getRecords().isEmpty() ? null : patient.getRecords().iterator().next();
        patientDemographics.setDocumentId(record!=null?record.getDocumentId():null);
        patientDemographics.setRecordDate(record!=null?record.getRecordDate():null);

    }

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
     * Like calculateId, but a blank root with a non-blank extension yields the extension, and
     * all-blank yields "" instead of "-1".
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
     * Keeps entries whose date lies within the period, with both ends inclusive; a missing bound
     * leaves that side open. Payers are compared by coverage start date and all other entries by
     * low time. Entries without that date are dropped.
     */
    public static List<? extends GenericEntity> filterSection(List<? extends GenericEntity> sectionList, Date periodFrom, Date periodTo) throws Exception {
        List<GenericEntity> filteredSectionLst = null;
        // With no bounds at all the input list itself is returned, not a copy.
        if (periodFrom == null && periodTo == null) {
            return sectionList;
        }

        if (CollectionUtils.isNotEmpty(sectionList)) {
            filteredSectionLst = new ArrayList<>(0);
            for (GenericEntity clinicalSection : sectionList) {
                if (clinicalSection instanceof com.altedor.ptf.common.ts.entity.Payer) {
                    if (((Payer) clinicalSection).getCoverageStartDate() == null) {
                        continue;
                    }
                    if (periodFrom != null && periodTo != null) {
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

        // null when the input list is null or empty; otherwise a new list, possibly empty.
        return filteredSectionLst;
    }


    /**
     * Removes, in place, observations whose upper-cased code is in codesToDel and whose low time
     * lies in the inclusive period. Returns true if anything was removed from any result.
     */
    public static boolean removeResultObsSection(List<Results> sectionList, Date periodFrom, Date periodTo, Set<String> codesToDel) throws Exception {
        // One-element array so the lambda below can set the flag.
        boolean[] isDeleted = {false};
        // Nothing happens, and false is returned, when the result list or the code set is null or
        // empty.
        if (CollectionUtils.isNotEmpty(sectionList) && CollectionUtils.isNotEmpty(codesToDel)) {

            sectionList.forEach(result -> {
                if (periodFrom == null && periodTo == null) {
                    // With no period, every observation of every result is cleared, whatever its
                    // code. The return value still stays false in this case.
                    result.setResultsObservations(new HashSet<>(0));
                } else {
                    if (CollectionUtils.isNotEmpty(result.getResultsObservations())) {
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
     * Same inclusive period rule as filterSection, applied to a set of observations. Returns the
     * input itself when unbounded, and null for null or empty input.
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
     * Matches the upper-cased code against codesToDel, so the set must hold upper-case values;
     * payers are matched on insurance type code.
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
        // null for null or empty input; codesToDel must be non-null whenever there are entries.
        return filteredSectionLst;
    }


    public static List<? extends GenericEntity> filterSectionByResourceId(List<? extends GenericEntity> sectionList, Set<String> resourceIdsToDel) throws Exception {
        List<GenericEntity> filteredSectionLst = null;
        if (CollectionUtils.isNotEmpty(sectionList)) {
            filteredSectionLst = new ArrayList<GenericEntity>(0);
            for (GenericEntity clinicalSection : sectionList) {
                // Resource ids of zero or below never match, and ids are compared in their String
                // form.
                if(clinicalSection.getResourceId()>0 && resourceIdsToDel.contains(String.valueOf(clinicalSection.getResourceId()))){
                    filteredSectionLst.add( clinicalSection);
                    // Each matched id is removed from the caller's set, so the caller's set is
                    // changed and only the first entry with a given id is returned.
                    resourceIdsToDel.remove(String.valueOf(clinicalSection.getResourceId()));
                }
            }
        }
        return filteredSectionLst;
    }

    /**
     * The MRN list is replaced only when the given set is non-empty; otherwise the patient log
     * keeps what the single-argument version set.
     */
    public static Patient getPatientLog(Patient patient, Set<ID> mrnList){
        Patient patientLog = getPatientLog(patient);
        if(CollectionUtils.isNotEmpty(mrnList))
            patientLog.setMrnList(mrnList);
        return patientLog;
    }

    /**
     * Builds a new Patient carrying identity and demographic fields. Records and provider
     * organization are passed by reference, and encounters, authors and clinical sections are not
     * set.
     */
    public static Patient getPatientLog(Patient patient){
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
     * Builds a fixed patient with fixed names, MRN and organization, plus one record dated at call
     * time. Throws ParseException if the birth date string cannot be parsed.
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

        Record record = new Record();
        record.setRecordDate(new Date());
        record.setLoaddate(new Date());
        testProfile.getRecords().add(record);

        return testProfile;
    }

    // Matches BMI vital signs against same-day BMI readings: older ones are updated (cons) or removed (!cons).
    private static void removeOldBMI(List<Vitalsigns> consVital, Map<Date, PQRSCalculateBMI> bmiMap, Map<String, List<ResourceAction>> cmSectionMap, boolean cons) {
        // Does nothing when either the vital signs list or the BMI map is null or empty.
        if(CollectionUtils.isNotEmpty(consVital) && bmiMap != null && !bmiMap.isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Iterator<Vitalsigns> iterator = consVital.iterator();
            while (iterator.hasNext()) {
                Vitalsigns vitalSign = iterator.next();
                // Only vital signs whose type code equals "39156-5" (case-insensitive) are
                // compared; all others are left untouched.
                if (vitalSign.getVitalsignsTypeCode() != null && "39156-5".equalsIgnoreCase(vitalSign.getVitalsignsTypeCode().getCode())) {
                    for (Map.Entry<Date, PQRSCalculateBMI> entry : bmiMap.entrySet()) {
                        if (entry.getKey() != null) {
                            try {
                                // Both sides are formatted to yyyy-MM-dd and parsed back, so the
                                // match is by calendar day only; two readings at 08:00 and 17:00
                                // on the same day count as equal.
                                Date dateKey = sdf.parse(sdf.format(entry.getKey()));
                                Date dateToCompare = sdf.parse(sdf.format(vitalSign.getLowTime()));
                                if (dateKey.equals(dateToCompare)) {
                                    // Only a vital sign earlier than the BMI entry on the same day
                                    // is acted on. A later vital sign instead drops the entry from
                                    // bmiMap, and an exact timestamp match changes nothing.
                                    if (vitalSign.getLowTime().before(entry.getKey())) {
                                        if (!cons) {
                                            // Removal goes through the iterator so the list being
                                            // walked is not modified behind its back.
                                            iterator.remove();
                                        } else {
                                            String bmi = "";
                                            if (StringUtils.isBlank(entry.getValue().getBmi())) {
                                                bmi = generateBMI(entry.getValue().getHeight(), entry.getValue().getWeight());
                                            } else {
                                                bmi = entry.getValue().getBmi();
                                            }
                                            if (StringUtils.isBlank(bmi)) {
                                                // With no usable BMI value the vital sign and the
                                                // map entry stay as they are, and the loop moves on
                                                // to the next entry.
                                                continue;
                                            }
                                            vitalSign.setLowTime(entry.getKey());
                                            vitalSign.setVitalsLowTime(entry.getKey());
                                            vitalSign.setValue(bmi);
                                            // bmiMap is changed while its entrySet is being
                                            // iterated; the break just after keeps iteration from
                                            // continuing past the removal.
                                            bmiMap.remove(entry.getKey());
                                            // Each updated vital sign is recorded under the vital
                                            // signs portal key as an UPDATE action, keyed by its
                                            // resource id.
                                            fillCMSectionMap(vitalSign.getResourceId(), CMAction.UPDATE.getValue(), cmSectionMap, SectionName.VITALSIGNS.getPortalSectionKey());
                                        }
                                    } else if (entry.getKey().before(vitalSign.getLowTime())) {
                                        bmiMap.remove(entry.getKey());
                                    }
                                    // Stops after the first same-day entry, so a vital sign is
                                    // matched against at most one BMI entry.
                                    break;
                                }
                            } catch (Exception e) {
                                // A parse or formatting failure on one entry is printed and
                                // skipped, so the remaining entries are still compared.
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

}
