/*
 * Records whether a record's health information was accessed through an API, when that happened
 * and by which entity, and ties the access to the record through its record id. Jackson ignores
 * unknown JSON properties when binding into it.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * An access of the patient's health information through an API (meaningful use).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HealthInformationAccess implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    private long recordId;

    /**
     * The boxed Boolean allows three states: true, false, and null for not known, so callers that
     * unbox it must handle null.
     */
    private Boolean wasInformationAccessedApiBoolean;

    /**
     * The access date is stored and returned as the same mutable Date object.
     */
    private Date informationAccessedApiDate;

    private String informationAccessedApiEntity;

    public HealthInformationAccess() {
    }

    /**
     * Sets only the ids; the flag, the date and the entity stay null.
     */
    public HealthInformationAccess(long id, long recordId) {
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

    /**
     * With the get prefix on a Boolean getter, Jackson names the JSON property
     * wasInformationAccessedApiBoolean, the same as the field.
     */
    public Boolean getWasInformationAccessedApiBoolean() {
        return wasInformationAccessedApiBoolean;
    }

    public void setWasInformationAccessedApiBoolean(Boolean wasInformationAccessedApiBoolean) {
        this.wasInformationAccessedApiBoolean = wasInformationAccessedApiBoolean;
    }

    public Date getInformationAccessedApiDate() {
        return informationAccessedApiDate;
    }

    public void setInformationAccessedApiDate(Date informationAccessedApiDate) {
        this.informationAccessedApiDate = informationAccessedApiDate;
    }

    public String getInformationAccessedApiEntity() {
        return informationAccessedApiEntity;
    }

    public void setInformationAccessedApiEntity(String informationAccessedApiEntity) {
        this.informationAccessedApiEntity = informationAccessedApiEntity;
    }
}
