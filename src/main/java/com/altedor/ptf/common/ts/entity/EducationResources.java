/*
 * Serializable bean for one education resource entry: ids, suggested and given flags, the
 * suggestion date, documentation text and a provider id. Value equality and hashing use only the
 * five content fields, so two entries from different records with the same content compare equal
 * and collapse in hash-based collections. The two flags are primitives, so absent JSON values read
 * as false.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * A patient education resource entry (meaningful use).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EducationResources implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Left out of equals and hashCode, as is recordId.
     */
    private long id;

    private long recordId;

    private boolean wasResourceSuggestedBoolean;

    private boolean wasResourceGivenBoolean;

    /**
     * Compared and hashed; the mutable Date is stored as the reference passed to the setter.
     */
    private Date eduResourceSuggestedDate;

    private String eduResourceGivenDocumentation;

    private String providerId;

    public EducationResources() {
    }

    /**
     * Sets only the identifiers; the content fields stay false or null until their setters run.
     */
    public EducationResources(long id, long recordId) {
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

    public boolean isWasResourceSuggestedBoolean() {
        return wasResourceSuggestedBoolean;
    }

    public void setWasResourceSuggestedBoolean(boolean wasResourceSuggestedBoolean) {
        this.wasResourceSuggestedBoolean = wasResourceSuggestedBoolean;
    }

    public boolean isWasResourceGivenBoolean() {
        return wasResourceGivenBoolean;
    }

    public void setWasResourceGivenBoolean(boolean wasResourceGivenBoolean) {
        this.wasResourceGivenBoolean = wasResourceGivenBoolean;
    }

    public Date getEduResourceSuggestedDate() {
        return eduResourceSuggestedDate;
    }

    public void setEduResourceSuggestedDate(Date eduResourceSuggestedDate) {
        this.eduResourceSuggestedDate = eduResourceSuggestedDate;
    }

    public String getEduResourceGivenDocumentation() {
        return eduResourceGivenDocumentation;
    }

    public void setEduResourceGivenDocumentation(String eduResourceGivenDocumentation) {
        this.eduResourceGivenDocumentation = eduResourceGivenDocumentation;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * Equality covers the content fields only; id and recordId are left out, so the same entry
     * sent twice is kept once by the consolidation's unique list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so a subclass instance never equals a plain
        // EducationResources and the relation stays symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EducationResources tester = (EducationResources) o;
        if (wasResourceSuggestedBoolean != tester.wasResourceSuggestedBoolean) {
            return false;
        }
        if (wasResourceGivenBoolean != tester.wasResourceGivenBoolean) {
            return false;
        }
        // Null-safe comparison: two null dates match, a null and a non-null date do not;
        // Date.equals compares the millisecond values.
        if (eduResourceSuggestedDate != null ? !eduResourceSuggestedDate.equals(tester.eduResourceSuggestedDate) : tester.eduResourceSuggestedDate != null) {
            return false;
        }
        if (eduResourceGivenDocumentation != null ? !eduResourceGivenDocumentation.equals(tester.eduResourceGivenDocumentation) : tester.eduResourceGivenDocumentation != null) {
            return false;
        }
        if (providerId != null ? !providerId.equals(tester.providerId) : tester.providerId != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals with the usual 31 multiplier, so equal objects
        // hash equally; flags count as 1 or 0 and null references as 0. Example: both flags true
        // and all references null give 31*1+1=32, then 32*31*31*31=953312.
        int result = (wasResourceSuggestedBoolean ? 1 : 0);
        result = 31 * result + (wasResourceGivenBoolean ? 1 : 0);
        result = 31 * result + (eduResourceSuggestedDate != null ? eduResourceSuggestedDate.hashCode() : 0);
        result = 31 * result + (eduResourceGivenDocumentation != null ? eduResourceGivenDocumentation.hashCode() : 0);
        result = 31 * result + (providerId != null ? providerId.hashCode() : 0);
        return result;
    }
}
