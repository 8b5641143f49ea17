/*
 * Encounter of a record with admission, discharge, servicing facility and reason details, plus
 * sets of performers, locations, indications and translations and a list of principal diagnoses.
 * Repeated messages about the same encounter are folded together with set, which copies in the
 * later values and grows the four sets; isEqual reports whether two encounters carry the same
 * content, independent of equals and hashCode, which this class does not override. The four sets
 * start as empty HashSets so set can add to them without a null check, while principalDiagnosis
 * starts null.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * An encounter of a record. code, times, ids, action and resource id are inherited from
 * GenericEntity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Encounters extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * set never copies id or recordId, so a merged encounter keeps the identifiers of the object
     * set is called on; isEqual does not compare them either.
     */
    private long id;

    private long recordId;

    private String encClass;

    private String admissionType;

    private String hospitalService;

    private String admitSource;

    private String patientType;

    /**
     * Blank values never overwrite in set, and isEqual compares both external ids ignoring case.
     */
    private String externalResourceId;

    private String alternateExternalResourceId;

    /**
     * A CD rather than a string; set replaces it whole when the later one is non-null, and isEqual
     * compares it with CD.isEqual.
     */
    private CD dischargeDisposition;

    private String dischargeDestination;

    private String dischargeFacilityId;

    private String dischargeFacilityName;

    /**
     * Merged by set but not compared by isEqual.
     */
    private String dischargeFacilityEnterprise;

    private String servicingFacility;

    private String servicingFacilityName;

    private String bedStatus;

    private String reAdmissionIndicator;

    /**
     * isEqual compares reasonCode, reasonCodeSystem and reasonDisplayName but not
     * reasonCodeSystemName, so two encounters differing only in the system name still count as
     * equal.
     */
    private String reasonCode;

    private String reasonCodeSystem;

    private String reasonCodeSystemName;

    private String reasonDisplayName;

    /**
     * Primitive flag, so a later occurrence that omits it resets it to false in set.
     */
    private boolean negationInd;

    /**
     * Kept as strings, not dates; set treats a blank string like a missing one.
     */
    private String firstTimeSeenByProvider;

    private String firstTimeSeenInHospital;

    /**
     * Nullable date, so set keeps the current value whenever the later one is null.
     */
    private Date isInformationAvailableDate;

    /**
     * Boxed so that unset (null) differs from false; set only overwrites it with a non-null value.
     */
    private Boolean isInformationAvailable;

    private Boolean patientSummaryOfCareIncorporated;

    /**
     * Collections start empty so set and callers can add without null checks; after a setter call
     * with null, set fails with NullPointerException.
     */
    private Set<EncounterPerformer> encounterPerformers = new HashSet<>(0);

    private Set<EncounterLocation> encounterLocations = new HashSet<>(0);

    private Set<EncounterIndication> encounterIndications = new HashSet<>(0);

    private Set<EncounterTranslation> encounterTranslation = new HashSet<>(0);

    /**
     * Starts null, unlike the sets, and is neither merged by set nor compared by isEqual.
     */
    private List<Problems> principalDiagnosis;

    public Encounters() {
    }

    /**
     * Sets only the ids; the four sets are already empty from their initializers and
     * principalDiagnosis stays null.
     */
    public Encounters(long id, long recordId) {
        this.id = id;
        this.recordId = recordId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public String getEncClass() {
        return encClass;
    }

    public void setEncClass(String encClass) {
        this.encClass = encClass;
    }

    public String getAdmissionType() {
        return admissionType;
    }

    public void setAdmissionType(String admissionType) {
        this.admissionType = admissionType;
    }

    public String getHospitalService() {
        return hospitalService;
    }

    public void setHospitalService(String hospitalService) {
        this.hospitalService = hospitalService;
    }

    public String getAdmitSource() {
        return admitSource;
    }

    public void setAdmitSource(String admitSource) {
        this.admitSource = admitSource;
    }

    public String getPatientType() {
        return patientType;
    }

    public void setPatientType(String patientType) {
        this.patientType = patientType;
    }

    public String getExternalResourceId() {
        return externalResourceId;
    }

    public void setExternalResourceId(String externalResourceId) {
        this.externalResourceId = externalResourceId;
    }

    public String getAlternateExternalResourceId() {
        return alternateExternalResourceId;
    }

    public void setAlternateExternalResourceId(String alternateExternalResourceId) {
        this.alternateExternalResourceId = alternateExternalResourceId;
    }

    public CD getDischargeDisposition() {
        return dischargeDisposition;
    }

    /**
     * Stores the CD reference as given; set may later replace it whole but never merges its
     * fields.
     */
    public void setDischargeDisposition(CD dischargeDisposition) {
        this.dischargeDisposition = dischargeDisposition;
    }

    public String getDischargeDestination() {
        return dischargeDestination;
    }

    public void setDischargeDestination(String dischargeDestination) {
        this.dischargeDestination = dischargeDestination;
    }

    public String getDischargeFacilityId() {
        return dischargeFacilityId;
    }

    public void setDischargeFacilityId(String dischargeFacilityId) {
        this.dischargeFacilityId = dischargeFacilityId;
    }

    public String getDischargeFacilityName() {
        return dischargeFacilityName;
    }

    public void setDischargeFacilityName(String dischargeFacilityName) {
        this.dischargeFacilityName = dischargeFacilityName;
    }

    public String getDischargeFacilityEnterprise() {
        return dischargeFacilityEnterprise;
    }

    public void setDischargeFacilityEnterprise(String dischargeFacilityEnterprise) {
        this.dischargeFacilityEnterprise = dischargeFacilityEnterprise;
    }

    public String getServicingFacility() {
        return servicingFacility;
    }

    public void setServicingFacility(String servicingFacility) {
        this.servicingFacility = servicingFacility;
    }

    public String getServicingFacilityName() {
        return servicingFacilityName;
    }

    public void setServicingFacilityName(String servicingFacilityName) {
        this.servicingFacilityName = servicingFacilityName;
    }

    public String getBedStatus() {
        return bedStatus;
    }

    public void setBedStatus(String bedStatus) {
        this.bedStatus = bedStatus;
    }

    public String getReAdmissionIndicator() {
        return reAdmissionIndicator;
    }

    public void setReAdmissionIndicator(String reAdmissionIndicator) {
        this.reAdmissionIndicator = reAdmissionIndicator;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonCodeSystem() {
        return reasonCodeSystem;
    }

    public void setReasonCodeSystem(String reasonCodeSystem) {
        this.reasonCodeSystem = reasonCodeSystem;
    }

    public String getReasonCodeSystemName() {
        return reasonCodeSystemName;
    }

    public void setReasonCodeSystemName(String reasonCodeSystemName) {
        this.reasonCodeSystemName = reasonCodeSystemName;
    }

    public String getReasonDisplayName() {
        return reasonDisplayName;
    }

    public void setReasonDisplayName(String reasonDisplayName) {
        this.reasonDisplayName = reasonDisplayName;
    }

    public boolean isNegationInd() {
        return negationInd;
    }

    public void setNegationInd(boolean negationInd) {
        this.negationInd = negationInd;
    }

    public String getFirstTimeSeenByProvider() {
        return firstTimeSeenByProvider;
    }

    public void setFirstTimeSeenByProvider(String firstTimeSeenByProvider) {
        this.firstTimeSeenByProvider = firstTimeSeenByProvider;
    }

    public String getFirstTimeSeenInHospital() {
        return firstTimeSeenInHospital;
    }

    public void setFirstTimeSeenInHospital(String firstTimeSeenInHospital) {
        this.firstTimeSeenInHospital = firstTimeSeenInHospital;
    }

    public Date getIsInformationAvailableDate() {
        return isInformationAvailableDate;
    }

    public void setIsInformationAvailableDate(Date isInformationAvailableDate) {
        this.isInformationAvailableDate = isInformationAvailableDate;
    }

    public Boolean getIsInformationAvailable() {
        return isInformationAvailable;
    }

    public void setIsInformationAvailable(Boolean isInformationAvailable) {
        this.isInformationAvailable = isInformationAvailable;
    }

    public Boolean getPatientSummaryOfCareIncorporated() {
        return patientSummaryOfCareIncorporated;
    }

    public void setPatientSummaryOfCareIncorporated(Boolean patientSummaryOfCareIncorporated) {
        this.patientSummaryOfCareIncorporated = patientSummaryOfCareIncorporated;
    }

    /**
     * Returns the live set, not a copy, so callers adding to it change this encounter; set relies
     * on this to merge.
     */
    public Set<EncounterPerformer> getEncounterPerformers() {
        return encounterPerformers;
    }

    /**
     * Stores the given set itself; set later adds into it, so an unmodifiable set passed here
     * makes set throw UnsupportedOperationException.
     */
    public void setEncounterPerformers(Set<EncounterPerformer> encounterPerformers) {
        this.encounterPerformers = encounterPerformers;
    }

    public Set<EncounterLocation> getEncounterLocations() {
        return encounterLocations;
    }

    public void setEncounterLocations(Set<EncounterLocation> encounterLocations) {
        this.encounterLocations = encounterLocations;
    }

    public Set<EncounterIndication> getEncounterIndications() {
        return encounterIndications;
    }

    public void setEncounterIndications(Set<EncounterIndication> encounterIndications) {
        this.encounterIndications = encounterIndications;
    }

    public Set<EncounterTranslation> getEncounterTranslation() {
        return encounterTranslation;
    }

    public void setEncounterTranslation(Set<EncounterTranslation> encounterTranslation) {
        this.encounterTranslation = encounterTranslation;
    }

    /**
     * Returns null when no diagnoses were set.
     */
    public List<Problems> getPrincipalDiagnosis() {
        return principalDiagnosis;
    }

    public void setPrincipalDiagnosis(List<Problems> principalDiagnosis) {
        this.principalDiagnosis = principalDiagnosis;
    }

    /**
     * Merges a later occurrence into this one: non-null or non-blank values from nextOccurance
     * win, otherwise the current values stay, so a discharge time or disposition sent later is
     * added to the encounter. The reason code system and display name travel with the reason
     * code. Performers, locations, indications and translations are accumulated, duplicates
     * collapsing by their equals.
     */
    public void set(Encounters nextOccurance) {
        // Only the high time is merged; set leaves the low time untouched, so it keeps whatever
        // this occurrence already had. A null nextOccurance throws NullPointerException here,
        // before any field changes.
        this.setHighTime(nextOccurance.getHighTime() != null ? nextOccurance.getHighTime() : this.getHighTime());
        // isNotBlank treats null, empty and whitespace-only strings as missing. Example:
        // this.encClass is "A" and the later one is "  ", so "A" stays; if the later one is "B",
        // "B" replaces it.
        this.encClass = StringUtils.isNotBlank(nextOccurance.encClass) ? nextOccurance.encClass : this.encClass;
        this.admissionType = StringUtils.isNotBlank(nextOccurance.admissionType) ? nextOccurance.admissionType : this.admissionType;
        this.hospitalService = StringUtils.isNotBlank(nextOccurance.hospitalService) ? nextOccurance.hospitalService : this.hospitalService;
        this.admitSource = StringUtils.isNotBlank(nextOccurance.admitSource) ? nextOccurance.admitSource : this.admitSource;
        this.patientType = StringUtils.isNotBlank(nextOccurance.patientType) ? nextOccurance.patientType : this.patientType;
        this.externalResourceId = StringUtils.isNotBlank(nextOccurance.externalResourceId) ? nextOccurance.externalResourceId : this.externalResourceId;
        // Each external id is merged on its own, so a later message can fill in the alternate id
        // while the first id is kept.
        this.alternateExternalResourceId = StringUtils.isNotBlank(nextOccurance.alternateExternalResourceId) ? nextOccurance.alternateExternalResourceId : this.alternateExternalResourceId;
        // Non-null check only: a CD whose own fields are empty still replaces the current one.
        this.dischargeDisposition = (nextOccurance.dischargeDisposition != null) ? nextOccurance.dischargeDisposition : this.dischargeDisposition;
        this.dischargeDestination = StringUtils.isNotBlank(nextOccurance.dischargeDestination) ? nextOccurance.dischargeDestination : this.dischargeDestination;
        this.dischargeFacilityId = StringUtils.isNotBlank(nextOccurance.dischargeFacilityId) ? nextOccurance.dischargeFacilityId : this.dischargeFacilityId;
        this.dischargeFacilityName = StringUtils.isNotBlank(nextOccurance.dischargeFacilityName) ? nextOccurance.dischargeFacilityName : this.dischargeFacilityName;
        this.dischargeFacilityEnterprise = StringUtils.isNotBlank(nextOccurance.dischargeFacilityEnterprise) ? nextOccurance.dischargeFacilityEnterprise : this.dischargeFacilityEnterprise;
        this.servicingFacility = StringUtils.isNotBlank(nextOccurance.servicingFacility) ? nextOccurance.servicingFacility : this.servicingFacility;
        this.servicingFacilityName = StringUtils.isNotBlank(nextOccurance.servicingFacilityName) ? nextOccurance.servicingFacilityName : this.servicingFacilityName;
        this.bedStatus = StringUtils.isNotBlank(nextOccurance.bedStatus) ? nextOccurance.bedStatus : this.bedStatus;
        this.reAdmissionIndicator = StringUtils.isNotBlank(nextOccurance.reAdmissionIndicator) ? nextOccurance.reAdmissionIndicator : this.reAdmissionIndicator;
        // When the later reason code is blank the whole group is kept, even if the later system or
        // display name is set; when it is not blank, all four are copied even if some are null, so
        // a later code with no display name clears the old display name.
        if (StringUtils.isNotBlank(nextOccurance.reasonCode)) {
            this.reasonCode = nextOccurance.reasonCode;
            this.reasonCodeSystem = nextOccurance.reasonCodeSystem;
            this.reasonCodeSystemName = nextOccurance.reasonCodeSystemName;
            this.reasonDisplayName = nextOccurance.reasonDisplayName;
        }
        // A boolean has no unset state, so the negation flag is always taken.
        this.negationInd = nextOccurance.negationInd;
        // Same blank rule as the other strings; their content is not compared, so any non-blank
        // later value replaces the current one.
        this.firstTimeSeenByProvider = StringUtils.isNotBlank(nextOccurance.firstTimeSeenByProvider) ? nextOccurance.firstTimeSeenByProvider : this.firstTimeSeenByProvider;
        this.firstTimeSeenInHospital = StringUtils.isNotBlank(nextOccurance.firstTimeSeenInHospital) ? nextOccurance.firstTimeSeenInHospital : this.firstTimeSeenInHospital;
        // Null-only checks for the date and the two Boolean fields, so a later false is kept
        // because it is non-null.
        this.isInformationAvailableDate = (nextOccurance.isInformationAvailableDate != null) ? nextOccurance.isInformationAvailableDate : this.isInformationAvailableDate;
        // Example: current TRUE and later FALSE give FALSE; current TRUE and later null keep TRUE.
        this.isInformationAvailable = (nextOccurance.isInformationAvailable != null) ? nextOccurance.isInformationAvailable : this.isInformationAvailable;
        this.patientSummaryOfCareIncorporated = (nextOccurance.patientSummaryOfCareIncorporated != null) ? nextOccurance.patientSummaryOfCareIncorporated : this.patientSummaryOfCareIncorporated;
        // addAll changes this object's sets in place and leaves nextOccurance's sets as they are;
        // both sets must be non-null. Afterwards the element objects are shared between the two
        // encounters, not copied.
        this.getEncounterPerformers().addAll(nextOccurance.getEncounterPerformers());
        this.getEncounterLocations().addAll(nextOccurance.getEncounterLocations());
        this.getEncounterIndications().addAll(nextOccurance.getEncounterIndications());
        // principalDiagnosis is not merged, so the diagnoses of nextOccurance are not carried
        // over.
        this.getEncounterTranslation().addAll(nextOccurance.getEncounterTranslation());
    }

    /**
     * Field-by-field content comparison, separate from equals. Strings match ignoring case and
     * two nulls match; a null and a non-null value never match. Performers are compared with
     * EncounterPerformer.equalLists.
     */
    public boolean isEqual(Encounters encounter) {
        // Times come first: each XOR check makes null versus a value a mismatch, and the following
        // check compares two non-null times with equals, so two null low times pass and one null
        // fails. The && chain stops at the first false, and a null argument throws
        // NullPointerException at the first field access. Not compared at all: ids, recordId,
        // reasonCodeSystemName, dischargeFacilityEnterprise, both first-time-seen fields, the
        // information-available fields, patientSummaryOfCareIncorporated, locations, indications,
        // translations and principalDiagnosis.
        return this.negationInd == encounter.negationInd &&
                !((this.getLowTime() == null) ^ (encounter.getLowTime() == null)) &&
                !(this.getLowTime() != null && encounter.getLowTime() != null && !this.getLowTime().equals(encounter.getLowTime())) &&
                !((this.getHighTime() == null) ^ (encounter.getHighTime() == null)) &&
                !(this.getHighTime() != null && encounter.getHighTime() != null && !this.getHighTime().equals(encounter.getHighTime())) &&
                StringUtils.equalsIgnoreCase(this.code, encounter.code) &&
                StringUtils.equalsIgnoreCase(this.codeSystem, encounter.codeSystem) &&
                StringUtils.equalsIgnoreCase(this.codeSystemName, encounter.codeSystemName) &&
                StringUtils.equalsIgnoreCase(this.displayName, encounter.displayName) &&
                StringUtils.equalsIgnoreCase(this.getAction(), encounter.getAction()) &&
                StringUtils.equalsIgnoreCase(this.getCustomRoot(), encounter.getCustomRoot()) &&
                StringUtils.equalsIgnoreCase(this.getCustomExtension(), encounter.getCustomExtension()) &&
                StringUtils.equalsIgnoreCase(this.encClass, encounter.encClass) &&
                StringUtils.equalsIgnoreCase(this.admissionType, encounter.admissionType) &&
                StringUtils.equalsIgnoreCase(this.hospitalService, encounter.hospitalService) &&
                StringUtils.equalsIgnoreCase(this.admitSource, encounter.admitSource) &&
                StringUtils.equalsIgnoreCase(this.patientType, encounter.patientType) &&
                StringUtils.equalsIgnoreCase(this.externalResourceId, encounter.externalResourceId) &&
                StringUtils.equalsIgnoreCase(this.alternateExternalResourceId, encounter.alternateExternalResourceId) &&
                StringUtils.equalsIgnoreCase(this.dischargeDestination, encounter.dischargeDestination) &&
                StringUtils.equalsIgnoreCase(this.dischargeFacilityId, encounter.dischargeFacilityId) &&
                StringUtils.equalsIgnoreCase(this.dischargeFacilityName, encounter.dischargeFacilityName) &&
                StringUtils.equalsIgnoreCase(this.servicingFacility, encounter.servicingFacility) &&
                StringUtils.equalsIgnoreCase(this.servicingFacilityName, encounter.servicingFacilityName) &&
                StringUtils.equalsIgnoreCase(this.bedStatus, encounter.bedStatus) &&
                StringUtils.equalsIgnoreCase(this.reAdmissionIndicator, encounter.reAdmissionIndicator) &&
                StringUtils.equalsIgnoreCase(this.reasonCode, encounter.reasonCode) &&
                StringUtils.equalsIgnoreCase(this.reasonCodeSystem, encounter.reasonCodeSystem) &&
                StringUtils.equalsIgnoreCase(this.reasonDisplayName, encounter.reasonDisplayName) &&
                !((this.dischargeDisposition == null) ^ (encounter.dischargeDisposition == null)) &&
                !(this.dischargeDisposition != null && encounter.dischargeDisposition != null && !this.dischargeDisposition.isEqual(encounter.dischargeDisposition)) &&
                EncounterPerformer.equalLists(this.encounterPerformers, encounter.encounterPerformers);
    }
}
