/*
 * Links a coded reason to its parent through parentId, with the code and time fields coming from
 * GenericEntity; the two ids are primitive longs that default to 0 and are only stored, never
 * checked.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A reason (indication) of an immunization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImmunizationIndication extends GenericEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;

    private long parentId;

    public ImmunizationIndication() {
    }

    public ImmunizationIndication(long id, long parentId) {
        this.id = id;
        this.parentId = parentId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
