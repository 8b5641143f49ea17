/*
 * Holds one family history observation, keyed by its own id and the id of the family history it
 * belongs to, with coded fields and low and high times inherited from GenericEntity. Its set
 * method folds a later occurrence of the same observation into this one, and translations gather
 * in a hash set across merges.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * An observation about a related subject of a family history entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FamilyHistoryObservation extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    private long familyHistoryId;

    /**
     * Starts as an empty set so that set(...) can call addAll without a null check; duplicates
     * collapse only as far as the translations' equals and hashCode allow.
     */
    private Set<FamilyHistoryTranslation> familyHistoryTranslation = new HashSet<>(0);

    public FamilyHistoryObservation() {
    }

    public FamilyHistoryObservation(long id, long familyHistoryId) {
        this.id = id;
        this.familyHistoryId = familyHistoryId;
    }

    public FamilyHistoryObservation(long id, long familyHistoryId, String code, String displayName, String codeSystem,
            String codeSystemName, Date lowTime, Date highTime) {
        this.id = id;
        this.familyHistoryId = familyHistoryId;
        this.code = code;
        this.displayName = displayName;
        this.codeSystem = codeSystem;
        this.codeSystemName = codeSystemName;
        // The times go through the inherited setters, while the coded strings above are assigned
        // to the fields directly.
        setLowTime(lowTime);
        setHighTime(highTime);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFamilyHistoryId() {
        return familyHistoryId;
    }

    public void setFamilyHistoryId(long familyHistoryId) {
        this.familyHistoryId = familyHistoryId;
    }

    public Set<FamilyHistoryTranslation> getFamilyHistoryTranslation() {
        return familyHistoryTranslation;
    }

    public void setFamilyHistoryTranslation(Set<FamilyHistoryTranslation> familyHistoryTranslation) {
        // Replaces the set reference; a null set here makes a later set(...) throw
        // NullPointerException at addAll.
        this.familyHistoryTranslation = familyHistoryTranslation;
    }

    /**
     * Merges a later occurrence into this one: a non-null high time and non-blank code system,
     * code system name and display name win, otherwise the current values stay. Translations are
     * accumulated.
     */
    public void set(FamilyHistoryObservation nextOccurance) {
        // If the later occurrence has no high time, this one keeps its own; if it has one, that
        // value replaces this high time even when it is earlier. The low time and the code are
        // never touched.
        this.setHighTime(nextOccurance.getHighTime() != null ? nextOccurance.getHighTime() : this.getHighTime());
        this.codeSystem = StringUtils.isNotBlank(nextOccurance.codeSystem) ? nextOccurance.codeSystem : this.codeSystem;
        this.codeSystemName = StringUtils.isNotBlank(nextOccurance.codeSystemName) ? nextOccurance.codeSystemName : this.codeSystemName;
        this.displayName = StringUtils.isNotBlank(nextOccurance.displayName) ? nextOccurance.displayName : this.displayName;
        // Adds the same translation objects to this set without copying them, so both observations
        // then share them.
        this.getFamilyHistoryTranslation().addAll(nextOccurance.getFamilyHistoryTranslation());
    }
}
