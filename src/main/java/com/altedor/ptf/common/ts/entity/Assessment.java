/*
 * Carries an assessment entry of a record, with its resource id and action. It has only
 * constructors and accessors.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An assessment entry, synced to CM by resource id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Assessment implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    private long recordId;

    /**
     * Id of the linked resource, separate from the row id.
     */
    private long resourceId;

    /**
     * Free-text action, with no values enforced here.
     */
    private String action;

    public Assessment() {
    }

    public Assessment(long id, long recordId) {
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

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
