/*
 * Serializable bean for one electronic access entry: its id, its record id, whether API login
 * information was given and when. It has only accessors and no equals or hashCode of its own, so
 * instances compare by identity.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * The patient's electronic access through an API (meaningful use).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElectronicAccess implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    private long recordId;

    /**
     * A boxed Boolean, unlike the primitive flags in the other entry types here, so null can stand
     * for an answer never given, apart from false.
     */
    private Boolean wasApiLoginInformationGivenBoolean;

    private Date wasApiLoginInformationGivenDate;

    public ElectronicAccess() {
    }

    /**
     * Sets only the ids; the flag and the date stay null.
     */
    public ElectronicAccess(long id, long recordId) {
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

    public Boolean getWasApiLoginInformationGivenBoolean() {
        return wasApiLoginInformationGivenBoolean;
    }

    public void setWasApiLoginInformationGivenBoolean(Boolean wasApiLoginInformationGivenBoolean) {
        this.wasApiLoginInformationGivenBoolean = wasApiLoginInformationGivenBoolean;
    }

    public Date getWasApiLoginInformationGivenDate() {
        return wasApiLoginInformationGivenDate;
    }

    public void setWasApiLoginInformationGivenDate(Date wasApiLoginInformationGivenDate) {
        this.wasApiLoginInformationGivenDate = wasApiLoginInformationGivenDate;
    }
}
