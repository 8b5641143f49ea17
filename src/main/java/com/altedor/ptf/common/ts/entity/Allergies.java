/*
 * Holds one allergy entry of a record, with its type code, status, severity, onset time and child
 * translations and reaction observations. It inherits the common coded and time fields of
 * GenericEntity. set folds a later occurrence of the same allergy into this one, and isEqual
 * compares content without touching equals or hashCode.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * An allergy or intolerance entry of a record.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Allergies extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    private long recordId;

    private String typeCode;

    private String typeCodeSystem;

    private String typeDisplayName;

    private String statusCode;

    /**
     * Severity as a coded value, compared in isEqual through CD.isEqual rather than equals.
     */
    private CD severityCode;

    private Date adverseEventLowtime;

    /**
     * Both child sets start empty, so set can call addAll on them without a null check.
     */
    private Set<AllergyTranslation> allergyTranslation = new HashSet<>(0);

    private Set<AllergyReactionObservation> allergyReactionObservations = new HashSet<>(0);

    public Allergies() {
    }

    public Allergies(long id, long recordId) {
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

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCodeSystem() {
        return typeCodeSystem;
    }

    public void setTypeCodeSystem(String typeCodeSystem) {
        this.typeCodeSystem = typeCodeSystem;
    }

    public String getTypeDisplayName() {
        return typeDisplayName;
    }

    public void setTypeDisplayName(String typeDisplayName) {
        this.typeDisplayName = typeDisplayName;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public CD getSeverityCode() {
        return severityCode;
    }

    public void setSeverityCode(CD severityCode) {
        this.severityCode = severityCode;
    }

    public Date getAdverseEventLowtime() {
        return adverseEventLowtime;
    }

    public void setAdverseEventLowtime(Date adverseEventLowtime) {
        this.adverseEventLowtime = adverseEventLowtime;
    }

    public Set<AllergyTranslation> getAllergyTranslation() {
        return allergyTranslation;
    }

    public void setAllergyTranslation(Set<AllergyTranslation> allergyTranslation) {
        this.allergyTranslation = allergyTranslation;
    }

    public Set<AllergyReactionObservation> getAllergyReactionObservations() {
        return allergyReactionObservations;
    }

    public void setAllergyReactionObservations(Set<AllergyReactionObservation> allergyReactionObservations) {
        this.allergyReactionObservations = allergyReactionObservations;
    }

    /**
     * Merges a later occurrence into this one: non-null or non-blank values from nextOccurance
     * win, otherwise the current values stay. The type code system and display name travel with
     * the type code. Translations and reaction observations are accumulated, duplicates
     * collapsing by their equals.
     */
    public void set(Allergies nextOccurance) {
        // The three type fields move as a group: a blank next type code keeps all three current
        // values, even if the next occurrence has a code system or display name.
        if (StringUtils.isNotBlank(nextOccurance.typeCode)) {
            this.typeCode = nextOccurance.typeCode;
            this.typeCodeSystem = nextOccurance.typeCodeSystem;
            this.typeDisplayName = nextOccurance.typeDisplayName;
        }
        // Status uses a blank check, so "" or "  " does not overwrite; severity and the onset time
        // below use only a null check.
        this.statusCode = StringUtils.isNotBlank(nextOccurance.statusCode) ? nextOccurance.statusCode : this.statusCode;
        this.severityCode = (nextOccurance.severityCode != null) ? nextOccurance.severityCode : this.severityCode;
        this.adverseEventLowtime = (nextOccurance.adverseEventLowtime != null) ? nextOccurance.adverseEventLowtime : this.adverseEventLowtime;
        // The same element objects are added by reference, not copied, so later changes to them
        // show up in both entries.
        this.getAllergyTranslation().addAll(nextOccurance.getAllergyTranslation());
        this.getAllergyReactionObservations().addAll(nextOccurance.getAllergyReactionObservations());
    }

    /**
     * Field-by-field content comparison, separate from equals. Strings match ignoring case and
     * two nulls match; a null and a non-null value never match.
     */
    public boolean isEqual(Allergies allergies) {
        // The argument must be non-null. For each nullable pair the XOR term fails when exactly
        // one side is null; for example, a null low time here and a set one there gives true XOR,
        // negated to false. Dates must be exactly equal. Id, record id and both child sets are not
        // compared.
        return !((this.getLowTime() == null) ^ (allergies.getLowTime() == null)) &&
                !(this.getLowTime() != null && allergies.getLowTime() != null && !this.getLowTime().equals(allergies.getLowTime())) &&
                !((this.getHighTime() == null) ^ (allergies.getHighTime() == null)) &&
                !(this.getHighTime() != null && allergies.getHighTime() != null && !this.getHighTime().equals(allergies.getHighTime())) &&
                StringUtils.equalsIgnoreCase(this.code, allergies.code) &&
                StringUtils.equalsIgnoreCase(this.codeSystem, allergies.codeSystem) &&
                StringUtils.equalsIgnoreCase(this.codeSystemName, allergies.codeSystemName) &&
                StringUtils.equalsIgnoreCase(this.displayName, allergies.displayName) &&
                StringUtils.equalsIgnoreCase(this.getAction(), allergies.getAction()) &&
                StringUtils.equalsIgnoreCase(this.getCustomRoot(), allergies.getCustomRoot()) &&
                StringUtils.equalsIgnoreCase(this.getCustomExtension(), allergies.getCustomExtension()) &&
                StringUtils.equalsIgnoreCase(this.typeCode, allergies.typeCode) &&
                StringUtils.equalsIgnoreCase(this.typeCodeSystem, allergies.typeCodeSystem) &&
                StringUtils.equalsIgnoreCase(this.typeDisplayName, allergies.typeDisplayName) &&
                StringUtils.equalsIgnoreCase(this.statusCode, allergies.statusCode) &&
                !((this.severityCode == null) ^ (allergies.severityCode == null)) &&
                !(this.severityCode != null && allergies.severityCode != null && !this.severityCode.isEqual(allergies.severityCode)) &&
                !((this.adverseEventLowtime == null) ^ (allergies.adverseEventLowtime == null)) &&
                !(this.adverseEventLowtime != null && allergies.adverseEventLowtime != null && !this.adverseEventLowtime.equals(allergies.adverseEventLowtime));
    }
}
